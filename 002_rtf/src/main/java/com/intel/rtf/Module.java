package com.intel.rtf;

import java.util.HashMap;
import java.util.Map;

/**
 * Class Module.java
 * <p>
 * Used to define and allow access to predetermined module information.
 * 
 */
public class Module
{
  private String      m_Name     = "";
  private String[]    m_Family;
  private String[]    m_Technology;
  private String      m_ModuleState = "";
  // <String with labelValue, String with labelState>
  Map <String, String>   m_Labels	= new HashMap <String, String> ();
  // <String with clientValue, String with clientState>
  Map <String, String>   m_Clients	= new HashMap <String, String> ();

  /**
   * Creates a module from its name, comma-separated family and technology lists, and state.
   * @param moduleValue
   * @param familyValue
   * @param technologyValue
   * @param moduleState
   */
  public Module(String moduleValue, String familyValue, String technologyValue, String moduleState)
  {
    this.m_Name = moduleValue;
    // split(",") keeps inner empty entries, drops trailing ones and does not trim, so "DM3, HMP"
    // gives {"DM3", " HMP"}. A null argument throws NullPointerException.
    this.m_Family = familyValue.split(",");
    this.m_Technology = technologyValue.split(",");
    this.m_ModuleState = moduleState;
  }
  
  /**
   * Used to set this module's state of "active", "inactive", or "deleted".
   * @param moduleState
   */
  public void setModuleState(String moduleState)
  {
	  this.m_ModuleState = moduleState;
  }
  /**
   * Used to add a Label string and a Label state.
   */
  public void addLabel(String labelValue, String labelState)
  {
	  // Same put as setLabelState(): adding an existing label replaces its state, and setting an
	  // unknown label adds it.
	  m_Labels.put(labelValue, labelState);
  } 
  /**
   * Used to set a Label's state of "active", "inactive", or "deleted".
   */
  
  public void setLabelState(String labelValue, String labelState)
  {
	  m_Labels.put(labelValue, labelState);
  }
  /**
   * Used to add a Client string and a Client state.
   */
  public void addClient(String clientValue, String clientState)
  {
	  // As with labels, adding an existing client replaces its state.
	  m_Clients.put(clientValue, clientState);
  }
  /**
   * Used to set a Client's state of "active", "inactive", or "deleted".
   */
  
  public void setClientState(String clientValue, String clientState)
  {
	  m_Clients.put(clientValue, clientState);
  }
  
  /**
   * Used to set this module's comma-separated family list.
   * @param familyList
   */
  public void setFamily( String familyList )
  {
	  this.m_Family = familyList.split( "," );
  }

  /**
   * Used to set this module's comma-separated technology list.
   * @param techList
   */
  public void setTechnology( String techList )
  {
	  this.m_Technology = techList.split( "," );
  }
  
  /**
   * Used to get this module's name (ID).
   * @return String Module Name (and ID).
   */
  public String getName()
  {
    return this.m_Name;
  }
  
  /**
   * Used to get an array representation of this module's family list.
   * @return String[] The Module's Family list in array form.
   */
  public String[] getFamily()
  {
    // Returns a copy, so callers cannot change this module's family list through it.
    return this.m_Family.clone();
  }
  
  /**
   * Used to get a comma-separated representation of this module's family list.
   * @return String The Module's Family list in comma-separated form.
   */
  public String getFamilyList()
  {
    String strModuleFamily = "";
    
    for (String strFamily : this.m_Family)
    {
      // Joins with a trailing comma that is then cut: {"DM3", "HMP"} gives "DM3,HMP," and then
      // "DM3,HMP".
      strModuleFamily += strFamily + ",";
    }
    
    // Removes last comma.
    if (strModuleFamily.lastIndexOf(",") == strModuleFamily.length() - 1)
    {
      strModuleFamily = strModuleFamily.substring(0, strModuleFamily.length() - 1);
    }
    
    return strModuleFamily;
  }
  
  /**
   * Determines if this module's Family list contains specified family (case insensitive).
   * @return boolean True if found, false otherwise.
   */
  public boolean containsFamily(String familyFind)
  {
	boolean found = false;
	  
	for (String propFamily : this.m_Family)
	{
	  // Whole-entry match ignoring case. Entries are not trimmed, so " HMP" does not match "HMP".
	  if (propFamily.equalsIgnoreCase(familyFind))
	  {
		found = true;
		break;
	  }
	}
	
	return found;
  }
  
  /**
   * Used to get an array representation of this module's technology list.
   * @return String[] The Module's Technology list in array form.
   */
  public String[] getTechnology()
  {
    return this.m_Technology.clone();
  }
  
  /**
   * Used to get a comma-separated representation of this module's technology list.
   * @return String The Module's Technology list in comma-separated form.
   */
  public String getTechnologyList()
  {
    String strModuleTech = "";
    
    for (String strTech : this.m_Technology)
    {
      strModuleTech += strTech + ",";
    }
    
    // Removes last comma.
    if (strModuleTech.lastIndexOf(",") == strModuleTech.length() - 1)
    {
      strModuleTech = strModuleTech.substring(0, strModuleTech.length() - 1);
    }
    
    return strModuleTech;
  }
  
  /**
   * Determines if this module's Technology list contains specified technology (case-insensitive).
   * @return boolean true if found, false otherwise.
   */
  public boolean containsTechnology(String techFind)
  {
	boolean found = false;
	
	for (String propTech : this.m_Technology)
	{
	  if (propTech.equalsIgnoreCase(techFind))
	  {
		found = true;
		break;
	  }
	}
	  
	return found;
  }
  
  /**
   * Returns the state of this module (active, inactive, deleted)
   * @return String The state of the Module node.
   */
  public String getState()
  {
	  return this.m_ModuleState;
  }
  /**
   * Returns the state of this label
   * @param labelValue String The label to look up.
   */
  public String getLabelState(String labelValue)
  {
	  // Gives null for a label that was never added.
	  return this.m_Labels.get(labelValue);
  }
  
  public Map getAllLabels()
  {
	  // Returns this module's own map, so changes made through it alter the module's labels.
	  return this.m_Labels;
  }
  /**
   * Returns the state of this client
   * @param clientValue String The client to look up.
   */
  public String getClientState(String clientValue)
  {
	  return this.m_Clients.get(clientValue);
  }
  
  public Map getAllClients()
  {
	  return this.m_Clients;
  }
}
