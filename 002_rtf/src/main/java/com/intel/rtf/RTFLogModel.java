package com.intel.rtf;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/** Model for table of RTF traces.
 *  The values of each row are held in an Object array and all rows
 *  are added to the main Vector object.
 * <p>
 * While all data exists here, the business logic for searching is not
 * contained here.
 *
 * @internal
 */
public class RTFLogModel extends AbstractTableModel
{

  /**
   * Order must match the index constants TIMESTAMP through MESSAGE, since each row array is
   * indexed by those constants and sized by this array's length.
   */
  static final String[] COLUMNS =
    {
      "TIMESTAMP",
      "PROCESS ID",
      "THREAD ID",
      "MODULE",
      "CLIENT",
      "LABEL",
      "MESSAGE",
    };
  static final int TIMESTAMP = 0;
  static final int PID = 1;
  static final int TID = 2;
  static final int MODULE = 3;
  static final int CLIENT = 4;
  static final int LABEL = 5;

  static final int MESSAGE = 6;

  /** Since the backing file for the logs is not delimited, values are
   *  retrieved by position. This string is a constant used for all
   *  logs and represents the blank space between each column.  This
   *  constant is used when loading the values for the table.
   */
  static final String szColumnDivider = " ";
  /**
   * Added after every fixed-width field to find where the next field starts.
   */
  static final int iColumnDividerSize = szColumnDivider.length ();

  // Column size constants for total number of characters each value,
  // excluding the divider size.
  static final int iTimestampColumnSize = 18;
  /**
   * Field start offsets in a line: timestamp 0, process ID 19, thread ID 25, module 31, client 42,
   * label 58, message 69. For example, process ID starts at 0 + 18 + 1 = 19.
   */
  static final int iPidColumnSize = 5;
  static final int iTidColumnSize = 5;
  static final int iModuleColumnSize = 10;
  static final int iClientColumnSize = 15;
  static final int iLabelColumnSize = 10;
  /**
   * Where the message field starts: the six fields before it, each with its divider.
   */
  static final int iMessageColumnStart = iTimestampColumnSize + iPidColumnSize + iTidColumnSize
    + iModuleColumnSize + iClientColumnSize + iLabelColumnSize + 6 * iColumnDividerSize;


  /**
   * Each element is an Object[] of COLUMNS.length cells.
   */
  private Vector m_RowData = new Vector ();
  /**
   * Set only by the filter constructor.
   */
  Filter m_Filter = null;

  /** Public constructor.
   *  Creates a new table for data.
   */
  public RTFLogModel()
  {
  }


  /** File constructor.
   *  Creates a model from the given file.
   */
  public RTFLogModel(File fLog)
  {
    String szLine = null;
    BufferedReader br = null;
    try
      {
        br = new BufferedReader(new FileReader(fLog));
        // Each line of the file that holds every field becomes one row.
        while((szLine = br.readLine()) != null)
          {
            int iStart;
            int iEnd;
            iStart = 0;
            // This row index equals the current row count, so the timestamp call appends a new row
            // and the later calls fill it in.
            iEnd = getRowCount ();
            // A line that ends before the message column (a blank line, for one) is skipped.
            if(szLine.length () < iMessageColumnStart)
              continue;

            // Get the timestamp.
            setValueAt(szLine.substring(iStart, iStart + iTimestampColumnSize).
                       trim (), iEnd, TIMESTAMP);
            // Get the process ID.
            iStart = iStart + iTimestampColumnSize + iColumnDividerSize;
            setValueAt(szLine.substring(iStart, iStart + iPidColumnSize).
                       trim (), iEnd, PID);
            // Get the thread ID.
            iStart = iStart + iPidColumnSize + iColumnDividerSize;
            setValueAt(szLine.substring(iStart, iStart + iTidColumnSize).
                       trim (), iEnd, TID);
            // Get the module.
            iStart = iStart + iTidColumnSize + iColumnDividerSize;
            setValueAt(szLine.substring(iStart, iStart + iModuleColumnSize).
                       trim (), iEnd, MODULE);
            // Get the client.
            iStart = iStart + iModuleColumnSize + iColumnDividerSize;
            setValueAt(szLine.substring(iStart, iStart + iClientColumnSize).
                       trim (), iEnd, CLIENT);
            // Get the label.
            iStart = iStart + iClientColumnSize + iColumnDividerSize;
            setValueAt(szLine.substring(iStart, iStart + iLabelColumnSize).
                       trim (), iEnd, LABEL);
            // Get the message.
            iStart = iStart + iLabelColumnSize + iColumnDividerSize;
            // The message is the rest of the line, so it has no fixed width and may be empty.
            setValueAt(szLine.substring(iStart).trim (), iEnd, MESSAGE);
          }
      }
    catch(Exception e)
      {
        // Any failure, including a missing file, ends loading with the rows read so far.
        System.out.println (e.toString ());
        e.printStackTrace ();
      }
    finally
      {
        try
          {
            // br stays null when opening the file failed.
            if(br != null)
              {
                br.close ();
              }
          }
        catch(Exception e)
          {
            System.out.println (e.toString ());
            e.printStackTrace ();
          }
      }
  }

  /** Filter constructor.
   *  Returns a copy of the given model that contains all rows
   *  accepted by the filter.
   */
  public RTFLogModel(RTFLogModel rlmLog, Filter f)
  {
    // f must not be null. Its getType picks the column whose value is passed to isFiltered.
    m_Filter = f;
    int iVal = m_Filter.getType ();
    for(int iPos = 0; iPos < rlmLog.getRowCount (); iPos++)
      {
        // The cast relies on cells being Strings, which the file constructor always stores.
        if(m_Filter.isFiltered ((String)rlmLog.getValueAt (iPos, iVal)))
          {
            // getRow copies the row array, so setValueAt on either model leaves the other's rows
            // unchanged. The cell values themselves are shared.
            m_RowData.add (rlmLog.getRow (iPos));
          }
      }
  }

  /** Gets the column name.
   */
  public String getColumnName(int column)
  {
    // A column outside 0 to 6 throws ArrayIndexOutOfBoundsException.
    return COLUMNS[column];
  }

  /** Returns the row count.
   */
  public int getRowCount()
  {
    return m_RowData.size ();
  }

  /** Returns the column count.
   */
  public int getColumnCount()
  {
    return COLUMNS.length;
  }

  /** Gets the value in that cell.
   */
  public Object getValueAt(int row, int column)
  {
    // There is no bounds check here, so a bad row or column throws from Vector or the array.
    Object o[] = (Object[])m_RowData.get (row);
    return o[column];
  }

  /** Returns whether the cell is editable.
   *  @return False since none of the values should be editable.
   */
  public boolean isCellEditable(int row, int column)
  {
    return false;
  }

  /**
   * Deletes all data rows.
   */
  public void reset()
  {
    if(m_RowData != null && m_RowData.size () > 0)
      {
        m_RowData.clear ();
        fireTableDataChanged ();
      }
  }

  /** Sets the value in that cell.
   */
  public void setValueAt(Object value, int row, int column)
  {
    if(value == null)
      {
        throw new NullPointerException("Value to be set is blank or null");
      }
    // Checked before any row is appended, so a bad column adds no row.
    if(column < 0 || column >= COLUMNS.length)
      {
        throw new IndexOutOfBoundsException("Total number of columns cannot exceed "
                                            +
                                            COLUMNS.
                                            length);
      }

    // A row at or past the end appends one empty row and retries. For example, row 3 on an empty
    // model appends rows 0 to 3, and only row 3 gets the value.
    if(row >= getRowCount ())
      {
        Object o[] = new Object[COLUMNS.length];
        m_RowData.add (o);
        setValueAt (value, row, column);
      }
    else
      {
        Object o[] = (Object[])m_RowData.get (row);
        o[column] = value;
        m_RowData.set (row, o);
      }
  }

  /** Returns the row data.
   */
  public Vector getRowData()
  {
    // Returns the live Vector, so changes through it change this model.
    return m_RowData;
  }

  /** Returns a copy of the values in the given row.
   */
  public Object[] getRow(int row)
  {
    // Shallow copy: a new array holding the same cell objects.
    Object o[] = new Object[COLUMNS.length];
    for(int iPos = 0; iPos < COLUMNS.length; iPos++)
      {
        o[iPos] = getValueAt (row, iPos);
      }
    return o;
  }

  /**
   *  Filter interface.
   *  Used to determine whether or not
   *  the value in the column is allowed to appear in the table.
   *  A filter should ignore case.
   */
  public interface Filter extends Cloneable
  {
    /**
     * Returns a new filter with the same operands.
     */
    public Object clone();
    /**
     * True means the row is kept.
     */
    public boolean isFiltered(String szString);
    /**
     * Column index that the filter tests.
     */
    public int getType();
    public Object[] getOperands();
    public String getDescription();
  }

  /** Timestamp filter.
   *  Includes Timestamps that occur after the start and before the end.
   */
  public static final Filter createTimestampFilter(final Date start,
                                                   final Date end)
  {
    return new Filter()
      {
        private final Date m_start = start;
        private final Date m_end = end;
        public Object clone()
        {
          return RTFLogModel.createTimestampFilter (m_start, m_end);
        }
        public boolean isFiltered(String szDate)
        {
          try
            {
              // The pattern has no year, so parsed times fall in 1970, and start and end must use
              // the same year to compare sensibly. A new formatter is made per call, so filters
              // share no formatter state.
              Date dTimeStamp = new SimpleDateFormat(
                "MM/dd HH:mm:ss.SSS")
                .parse(
                szDate);
              // A null bound leaves that side open. before and after are strict, so a time equal
              // to a bound is kept.
              if(m_start != null)
                {
                  if(dTimeStamp.before (m_start))
                    {
                      return false;
                    }
                }
              if(m_end != null)
                {
                  if(dTimeStamp.after (m_end))
                    {
                      return false;
                    }
                }
              return true;
            }
          catch(ParseException e)
            {
              System.err.println ("Date parsing exception");
            }
          catch(NullPointerException e)
            {
              System.err.println ("Date is Null or Invalid.");
            }
          catch(StringIndexOutOfBoundsException e)
            {
              if(RTFManager.isDebug ())
                {
                  System.err.println (
                    "Timestamp[" +
                    (m_start == null ? "null" :
                     m_start.toString ()) + "," +
                    (m_end == null ? "null" :
                     m_end.toString ()) + "]: " + null);
                }
            }
          catch(IllegalArgumentException e)
            {
              System.err.println (
                "Invalid Timestamp: "
                + szDate);
            }

          // Timestamps that are null or cannot be parsed are excluded.
          return false;
        }

        public int getType()
        {
          return RTFLogModel.TIMESTAMP;
        }
        public Object[] getOperands()
        {
          // Returns copies so callers cannot change this filter's bounds.
          return new Object[] { m_start == null ? null : m_start.clone (),
                                m_end == null ? null : m_end.clone () };
        }
        public String getDescription()
        {
          if(m_start == null && m_end == null)
            {
              return "Occurred at any time";
            }
          if(m_start == null)
            {
              return "Occurred before " + m_end;
            }
          if(m_end == null)
            {
              return "Occurred after " + m_start;
            }
          return "Occurred between "
            +
            m_start
            + " and " +
            m_end;
        }
      };
  }

  /** Process ID filter.
   */
  public static final Filter createPidFilter(final String szPid)
  {
    return new Filter()
      {
        private final String m_szPid = szPid;
        public Object clone()
        {
          return RTFLogModel.createPidFilter (m_szPid);
        }
        public boolean isFiltered(String value)
        {
          // Whole-value match ignoring case. A null cell gives false, and a null operand throws
          // NullPointerException.
          return m_szPid.equalsIgnoreCase (value);
        }
        public int getType()
        {
          return RTFLogModel.PID;
        }
        public Object[] getOperands()
        {
          return new Object[] { m_szPid };
        }
        public String getDescription()
        {
          return "Process ID is equal to "
            + m_szPid;
        }
      };
  }

    /** Thread ID filter.
     */
    public static final Filter createTidFilter(final String szTid)
    {
        return new Filter()
        {
          private final String m_szTid = szTid;
          public Object clone()
          {
              return RTFLogModel.createTidFilter(m_szTid);
          }
          public boolean isFiltered(String value)
          {
              return m_szTid.equalsIgnoreCase(value);
          }
          public int getType()
          {
              return RTFLogModel.TID;
          }
          public Object[] getOperands()
          {
              return new Object[]{m_szTid};
          }
          public String getDescription()
          {
              return "Thread ID is equal to " + m_szTid;
          }
      };
    }

  /** Module filter.
   */
  public static final Filter createModuleFilter(final String szModule)
  {
    return new Filter()
      {
        private final String m_szModule = szModule;
        public Object clone()
        {
          return RTFLogModel.createModuleFilter (m_szModule);
        }
        public boolean isFiltered(String value)
        {
          return m_szModule.equalsIgnoreCase (value);
        }
        public int getType()
        {
          return RTFLogModel.MODULE;
        }
        public Object[] getOperands()
        {
          return new Object[] { m_szModule };
        }
        public String getDescription()
        {
          return "Module is equal to "
            +
            m_szModule;
        }
      };
  }

  /** Client filter.
   */
  public static final Filter createClientFilter(final String szClient)
  {
    return new Filter()
      {
        private final String m_szClient = szClient;
        public Object clone()
        {
          return RTFLogModel.createClientFilter (m_szClient);
        }
        public boolean isFiltered(String value)
        {
          return m_szClient.equalsIgnoreCase (value);
        }
        public int getType()
        {
          return RTFLogModel.CLIENT;
        }
        public Object[] getOperands()
        {
          return new Object[] { m_szClient };
        }
        public String getDescription()
        {
          return "Client is equal to "
            +
            m_szClient;
        }
      };
  }

  /** Label filter.
   */
  public static final Filter createLabelFilter(final String szLabel)
  {
    return new Filter()
      {
        private final String m_szLabel = szLabel;
        public Object clone()
        {
          return RTFLogModel.createLabelFilter (m_szLabel);
        }
        public boolean isFiltered(String value)
        {
          return m_szLabel.equalsIgnoreCase (value);
        }
        public int getType()
        {
          return RTFLogModel.LABEL;
        }
        public Object[] getOperands()
        {
          return new Object[] { m_szLabel };
        }
        public String getDescription()
        {
          return "Label is equal to "
            +
            m_szLabel;
        }
      };
  }


  /** Message filter.
   */
  public static final Filter createMessageFilter(final String szMessage)
  {
    return new Filter()
      {
        private final String m_szMessage = szMessage;
        public Object clone()
        {
          return RTFLogModel.createMessageFilter (m_szMessage);
        }
        public boolean isFiltered(String value)
        {
          // True only when the whole message equals the operand, ignoring case.
          return m_szMessage.equalsIgnoreCase (value);
        }
        public int getType()
        {
          return RTFLogModel.MESSAGE;
        }
        public Object[] getOperands()
        {
          return new Object[] { m_szMessage };
        }
        public String getDescription()
        {
          return "Message contains "
            + m_szMessage;
        }
      };
  }
}
