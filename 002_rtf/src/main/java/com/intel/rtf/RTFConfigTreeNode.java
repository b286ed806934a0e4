/*
 * Tree node for the configuration tree, carrying a name, one of six node types, a numeric state
 * and optional family and technology strings on top of DefaultMutableTreeNode's child handling.
 * toString gives the label that JTree and the renderer show, and it is also the key that equals
 * compares against XML Element name attributes and plain strings. The static converters turn type
 * and state codes into display words.
 */
package com.intel.rtf;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Element;

class RTFConfigTreeNode extends DefaultMutableTreeNode
{
	final static int NODE_TYPE_ROOT = 0;
	final static int NODE_TYPE_MODULE = 1;
	final static int NODE_TYPE_CLIENT = 2;
	final static int NODE_TYPE_LABEL = 3;
    final static int NODE_TYPE_FAMILY = 4;
    final static int NODE_TYPE_TECHNOLOGY = 5;
    
    final static int NODE_STATE_DISABLED = 0;
    final static int NODE_STATE_ENABLED = 1;
    final static int NODE_STATE_NEUTRAL = 2;
    
    private String m_sNodeName = "";
    private int m_iNodeType;
    private int m_iNodeState;
    private String m_sNodeFamily = "";
    private String m_sNodeTechnology = "";
    
    /**
     * sNodeState must be a decimal integer string, or Integer.parseInt throws
     * NumberFormatException; the value is not checked against the three state constants, so "7" is
     * stored and later counts as disabled.
     */
    public RTFConfigTreeNode(String sNodeName, String sNodeState, int iNodeType)
    {
            m_sNodeName = sNodeName;
            m_iNodeType = iNodeType;
            m_iNodeState = Integer.parseInt(sNodeState);
    }
    
    public void setNodeName(String sNodeName)
    {
            m_sNodeName = sNodeName;
    }
    
    public void setNodeFamily(String sNodeFamily)
    {
        m_sNodeFamily = sNodeFamily;
    }

    public void setNodeTechnology(String sNodeTechnology)
    {
        m_sNodeTechnology = sNodeTechnology;
    }

    public String getNodeFamily()
    {
        return m_sNodeFamily;
    }

    public String getNodeTechnology()
    {
        return m_sNodeTechnology;
    }

    public boolean isEnabled()
    {
            if (m_iNodeState == NODE_STATE_ENABLED) return true;
            return false;
    }
    
    /**
     * Returns the negation of isEnabled, so NEUTRAL and any unknown state value also count as
     * disabled.
     */
    public boolean isDisabled()
    {
            if (m_iNodeState == NODE_STATE_ENABLED) return false;
            return true;
    }
    
    public void setState(int iNodeState)
    {
            m_iNodeState = iNodeState;
    }
    
    public int getNodeType()
    {
            return m_iNodeType;
    }
    
    public String getNodeName()
    {
            return m_sNodeName;
    }
    
    public String toString()
    {
            // The root's display text is fixed, so its own stored name is never shown or matched
            // by equals.
            if (m_iNodeType == NODE_TYPE_ROOT) return "RTF Configuration";
            return m_sNodeName;
    }	

	/**
	 * An Element matches when its name attribute equals toString(), and a String when it equals
	 * toString(); for a non-root node named "Core", both "Core" and an Element with name="Core"
	 * compare equal. Any other object falls back to the inherited equals.
	 */
	public boolean equals(Object o) 
	{
        if (o instanceof Element) 
        {
            // hasAttribute is checked first because DOM getAttribute returns an empty string for a
            // missing attribute, which would otherwise match a node whose name is empty.
            if (!((Element)o).hasAttribute("name")) return false;
            return ((Element)o).getAttribute("name").equals(toString());
        } 
        else if (o instanceof String) 
        {
            return ((String)o).equals(toString());
        }
        return super.equals(o);
    }

	/**
	 * Any code outside 0 to 5 throws IllegalArgumentException with no message.
	 */
	public static String NodeTypeToString(int iNodeType)
	{
		switch(iNodeType)
		{
			case NODE_TYPE_ROOT:
				return "Root";
			case NODE_TYPE_MODULE:
				return "Module";
			case NODE_TYPE_CLIENT:
				return "Client";
			case NODE_TYPE_LABEL:
				return "Label";
			case NODE_TYPE_FAMILY:
				return "Family";
			case NODE_TYPE_TECHNOLOGY:
				return "Technology";
			default:
				throw new IllegalArgumentException();
		}
	}
	
	/**
	 * Any code outside 0 to 2 throws IllegalArgumentException with no message.
	 */
	public static String NodeStateToString(int iNodeState)
	{
		switch(iNodeState)
		{
			case NODE_STATE_DISABLED:
				return "Disabled";
			case NODE_STATE_ENABLED:
				return "Enabled";
			case NODE_STATE_NEUTRAL:
				return "Neutral";
			default:
				throw new IllegalArgumentException();
		}
	}
}
