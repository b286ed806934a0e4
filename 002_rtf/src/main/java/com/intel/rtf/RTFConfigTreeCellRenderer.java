/*
 * Draws each row of the configuration JTree as a coloured label with an icon, reusing one JLabel
 * that is reconfigured on every call and returned as the cell. getTreeCellRendererComponent stores
 * the selection flag in m_bIsSelected, and paint later reads it to fill the background before the
 * label draws its text and icon. Each row must therefore be configured before it is painted.
 */
package com.intel.rtf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

public class RTFConfigTreeCellRenderer extends JLabel implements TreeCellRenderer
{
	public RTFConfigTreeCellRenderer() {}
	
	/**
	 * Written on every render call and read by paint, because the same component instance is
	 * reused for every row.
	 */
	private boolean m_bIsSelected = false;
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus) 
	{
		m_bIsSelected = isSelected;
		
		RTFConfigTreeNode node = null;
		if(value instanceof RTFConfigTreeNode)
		{
			node = (RTFConfigTreeNode)value;
		}
		
		// Values that are not RTFConfigTreeNode get only their text; icon and colour stay as the
		// previous cell left them.
		if(node == null)
		{
			setText(value.toString());
			return this;
		}
		
		// Colour priority is the selection colour, then black for family and technology nodes,
		// then dark red for any state other than enabled (isDisabled is true for neutral too),
		// then green; for example an unselected neutral module is drawn in (150, 0, 0).
		if(isSelected)
		{
			setForeground(UIManager.getColor("Tree.selectionForeground"));
		}
        else if(node.getNodeType() == RTFConfigTreeNode.NODE_TYPE_FAMILY || node.getNodeType() == RTFConfigTreeNode.NODE_TYPE_TECHNOLOGY)
        {
        	setForeground(Color.black);
        }
		else if(node.isDisabled())
		{
			setForeground(new Color(150, 0, 0));
		}
		else if(node.isEnabled())
		{
			setForeground(new Color(0, 150, 0));
		}
		else
		{
			setForeground(Color.black);
		}
		
		switch(node.getNodeType())
		{
			case RTFConfigTreeNode.NODE_TYPE_ROOT:
			{
				setIcon(null);
				// Root text is reset to black even when selected, replacing the selection colour
				// set above.
				setForeground(Color.black);
				break;
			}
			case RTFConfigTreeNode.NODE_TYPE_MODULE:
			{
				// A new ImageIcon is built from the classpath resource on every render; node types
				// outside these six keep whatever icon the previous cell set.
				setIcon(new ImageIcon(getClass().getResource("/images/ModuleIcon.gif")));
				break;
			}
			case RTFConfigTreeNode.NODE_TYPE_CLIENT:
			{
				setIcon(new ImageIcon(getClass().getResource("/images/ClientIcon.gif")));
				break;
			}
			case RTFConfigTreeNode.NODE_TYPE_LABEL:
			{
				setIcon(new ImageIcon(getClass().getResource("/images/LabelIcon.gif")));
				break;
			}
            case RTFConfigTreeNode.NODE_TYPE_FAMILY:
			{
                setIcon(new ImageIcon(getClass().getResource("/images/FamilyIcon.gif")));
				break;
            }
            case RTFConfigTreeNode.NODE_TYPE_TECHNOLOGY:
			{
                setIcon(new ImageIcon(getClass().getResource("/images/TechnologyIcon.gif")));
				break;
            }
		}

		setText(value.toString());
		return this;
	}
	
	public void paint(Graphics g) 
	{		
		// fill the background wider than the label so the selection highlight covers the icon gap
		g.setColor(m_bIsSelected ? UIManager.getColor("Tree.selectionBackground") : Color.white);
        g.fillRect(0, 0, getWidth()+24, getHeight());
		super.paint(g);
	}
}
