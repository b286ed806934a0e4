package com.intel.rtf;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Class Level.java
 * <p>
 * Defines and provides the error levels supported by the application.
 * <p>
 * The levels are statically declared and return a static reference to the
 * declared level. 
 * <p>
 * Public validator methods are provided to
 * confirm if a level meets certain criteria.
 * <p>
 */
public class Level
{
  /**
   * Integer value for ERROR log level.
   */
  public static final int ERROR_ID = 0;
  /**
   * Integer value for WARN log level.
   */
  public static final int WARN_ID  = 1;
  /**
   * Integer value for FLOW log level.
   */
  public static final int FLOW_ID  = 2;
  /**
   * Integer value for DEBUG log level.
   */
  public static final int DEBUG_ID = 3;
  
  /**
   * Error log level display name.
   */
  private static final String ERROR_LABEL = "Errors";
  /**
   * Warn log level display name.
   */
  private static final String WARN_LABEL  = "Warnings";
  /**
   * Flow level display name.
   */
  private static final String FLOW_LABEL  = "Program Flow";
  /**
   * Debug level display name.
   */
  private static final String DEBUG_LABEL = "Debugging";
  
  /**
   * Error log level labels.
   */
  private static final String[] ERROR_TAGS =
    {
        "ERR1",                   // Error.
        "ERR2",                   // Error.
        "EXCE",                   // Exception.
        "EINF",                   // Eventing Info.
        "Error",                  // Error.
        "ErrorEx",                // Error.
        "Exception"               // Exception.
    };

  /**
   * Warning log level labels.
   */
  private static final String[] WARN_TAGS =
    {
        "WARN",                   // Warning.
        "Warning",                // Warning.
        "Alert",                  // Alert.
    };
  
  /**
   * Flow log level labels.
   */
  private static final String[] FLOW_TAGS =
    {
        "INTF",                   // API Entry or Exit.
        "APPL",                   // Info.
        "INFO",                   // Info.
        "Info",                   // Info.
        "ApiEntry",               // API Entry.
        "ApiExit",                // API Exit.
        "Internal_Entry",         // Info.
        "Internal_Exit",          // Info.
        "Internal_Entry_Args",    // Info.
        "Internal_Exit_Args",     // Info.
        "External_Entry",         // Info.
        "External_Exit",          // Info.
        "External_Entry_Args",    // Info.
        "External_Exit_Args",     // Info.
        "Message_In",             // Info.
        "Message_Out",            // Info.
        "Stream_In",              // Info.
        "Stream_Out",             // Info.
        "Internal_Events",        // Info.
        "External_Events",        // Info.
        "Internal_Parms",         // Info.
        "External_Parms",         // Info.
        "FUNC"                    // Function Enter or Exit.
    };
  
  /**
   * Debug log level labels.
   */
  private static final String[] DEBUG_TAGS =
    {
        "DEBG",                   // Debug.
        "Debug",                  // Debug.
        "Eventing",               // Eventing.        
    };

  /**
   * Available log levels.
   */
  private static final Level ERROR = new Level(ERROR_ID, ERROR_LABEL, ERROR_TAGS);
  private static final Level WARN  = new Level(WARN_ID, WARN_LABEL, WARN_TAGS);
  private static final Level FLOW  = new Level(FLOW_ID, FLOW_LABEL, FLOW_TAGS);
  private static final Level DEBUG = new Level(DEBUG_ID, DEBUG_LABEL, DEBUG_TAGS);
  /**
   * All available levels.
   */
  private static final List levels = new ArrayList(4);
  /**
   * The list index of each level must equal its id, because get(), next() and containsTagUpto()
   * look levels up by id; add any new level here in id order.
   */
  static
  {
    levels.add(ERROR);    // index = 0
    levels.add(WARN);    // index = 1
    levels.add(FLOW);    // index = 2
    levels.add(DEBUG);    // index = 3
  }

  /**
   * Primary constructor.
   */
  private Level(int nId,
                String strLabel,
                String[] strTags)
    throws IndexOutOfBoundsException, IllegalArgumentException, NullPointerException
  {
    // Ids must lie between ERROR_ID and DEBUG_ID; a new level beyond DEBUG_ID needs this bound
    // moved as well.
    if ((nId < ERROR_ID) || (nId > DEBUG_ID))
      throw new IndexOutOfBoundsException("Level id is not within valid range");
    // An empty label is rejected with the same NullPointerException as a null one.
    if ((strLabel == null) || strLabel.equals(""))
      throw new NullPointerException("Level label cannot be null or empty");
    // A level needs at least one tag; an empty array is treated like null.
    if ((strTags == null) || (strTags.length <= 0))
      throw new NullPointerException("Level tags cannot be null or empty");

    m_nId = nId;
    m_strLabel = strLabel;
    // The array is kept as passed, and getTags() hands out this same array.
    m_strTags = strTags;
  }

  /**
   * Gets this Level 's unique ID number.
   */
  public int getId()
  {
    return m_nId;
  }

  /**
   * Gets this Level 's label.
   */
  public String getLabel()
  {
    return m_strLabel;
  }

  /**
   * Gets this Level 's tags.
   */
  public String[] getTags()
  {
    return m_strTags;
  }
  
  /**
   * Gets this Level 's tag at the specified index.
   */
  public String getTag(int index)
  {
    // An index outside 0 to getTags().length - 1 throws ArrayIndexOutOfBoundsException.
    return m_strTags[index];
  }
  
  /**
   * Returns "true" if the specified tag is one of this Level's tags.
   */
  public boolean containsTag(String strTag)
  {
    for (int ndx = 0; ndx < m_strTags.length; ndx++)
    {
      // Exact, case-sensitive match, so "error" does not match "Error". A null tag gives false.
      if (m_strTags[ndx].equals(strTag))
        return true;
    }
    
    return false;
  }
  
  /**
   * Returns "true" if the specified tag belongs to this Level or to any
   * Level with a lower id; otherwise "false".
   * 
   * @return true else false
   */
  public boolean containsTagUpto(String logLevel)
  {
    // Checks every level from ERROR up to this one. For FLOW (id 2), "WARN" and "INFO" give true
    // and "DEBG" gives false.
    for (int level = ERROR_ID; level <= getId(); level++)
    {
      if (get(level).containsTag(logLevel))
        return true;
    }

    return false;
  }

  /**
   * Equality handler.
   */
  public boolean isEqual(Level logLevel)
  {
    // Compares ids only; a null argument throws NullPointerException, as in the comparisons below.
    return (m_nId == logLevel.getId());
  }
  
  /**
   * INEquality handler.
   */
  public boolean isGreaterThan(Level logLevel)
  {
    return (m_nId > logLevel.getId());
  }

  /**
   * INEquality handler.
   */
  public boolean isGreaterThanOrEqual(Level logLevel)
  {
    return (m_nId >= logLevel.getId());
  }

  /**
   * INEquality handler.
   */
  public boolean isLessThan(Level logLevel)
  {
    return (m_nId < logLevel.getId());
  }

  /**
   * INEquality handler.
   */
  public boolean isLessThanOrEqual(Level logLevel)
  {
    return (m_nId <= logLevel.getId());
  }
  
  /**
   * Gets the Level with the next higher id.
   */
  public Level next()
  {
    // Called on the highest level this throws IndexOutOfBoundsException, since no id follows
    // DEBUG_ID.
    return get(m_nId + 1);
  }

  /**
   * Retrieves an iterator of all log levels.
   */
  public static Iterator iterator()
  {
    // Each call returns a fresh cursor that yields the levels in id order, ERROR first; remove()
    // is unsupported.
    return new Iterator()
    {
      int current = ERROR_ID;
  
      public boolean hasNext()
      {
        return (current < levels.size());
      }
      
      public Object next()
      {
        if (hasNext())
        {
          return levels.get(current++);
        }
        else
        {
          throw new NoSuchElementException();
        }
      }
      
      public void remove()
      {
        throw new UnsupportedOperationException();
      }
    };
  }

  /**
   * Gets the Level based on the specified integer value.
   * 
   * @param index Integer log level.
   * @return Log Level.
   */
  public static Level get(int index)
    throws IndexOutOfBoundsException
  {
    // Valid indexes are 0 to size() - 1, which match the ids ERROR_ID to DEBUG_ID.
    if ((index < ERROR_ID) || ((index >= levels.size())))
      throw new IndexOutOfBoundsException("Level id is not within valid range");

    return (Level)levels.get(index);
  }

  /**
   * Gets the minimum (lowest) Level.
   */
  public static Level getMinLevel()
  {
    return (Level)levels.get(0);
  }

  /**
   * Gets the maximum (highest) Level.
   */
  public static Level getMaxLevel()
  {
    return (Level)levels.get(levels.size() - 1);
  }
  
  /**
   * Returns the tagid for a given log level string.
   * 
   * @param sLogLevel
   * 
   * @return 'tag id'
   */
  public static int getLevelIdforLabel(String sLogLevel)
  {
    // Unlike containsTag(), matching here ignores case, so "debug" yields DEBUG_ID. Groups are
    // checked from ERROR to DEBUG and the first match wins. An unknown or null label falls through
    // to ERROR_ID.
    for (String sTag : ERROR_TAGS)
    {
      if (sTag.equalsIgnoreCase(sLogLevel))
        return ERROR_ID;
    }
    
    for (String sTag : WARN_TAGS)
    {
      if (sTag.equalsIgnoreCase(sLogLevel))
        return WARN_ID;
    }
    
    for (String sTag : FLOW_TAGS)
    {
      if (sTag.equalsIgnoreCase(sLogLevel))
        return FLOW_ID;
    }
    
    for (String sTag : DEBUG_TAGS)
    {
      if (sTag.equalsIgnoreCase(sLogLevel))
        return DEBUG_ID;
    }
    
    // Not found, use default (lowest).
    return ERROR_ID;
  }

  /**
   * Returns the current size (count) of the levels.
   */
  public static int size()
  {
    return levels.size();
  }

  /**
   * For Debug Purposes.
   */
  public String toString()
  {
    return "ID: " + m_nId + ", Label: " + m_strLabel;
  }
  
  /**
   * Determine if supplied tag is found in any level
   */
  public static boolean isStandardTag(String strTag)
  {
    boolean bIsStandard = false;
    
    // Walks every id from the lowest level to the highest, which assumes the ids are contiguous.
    for (int ndx = Level.getMinLevel().getId(); ndx <= Level.getMaxLevel().getId(); ndx++)
    {
      if (Level.get(ndx).containsTag(strTag))
      {
        // No need to continue if tag found in one.
        bIsStandard = true;
        break;
      }
    }
    
    return bIsStandard;
  }

  private int m_nId;
  private String m_strLabel;
  private String[] m_strTags;
}
