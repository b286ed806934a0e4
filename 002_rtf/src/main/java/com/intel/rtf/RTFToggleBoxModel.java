/*
 * Button model for a toggle whose selected state lives in one DOM attribute: "1" means selected,
 * and any other value reads as not selected. Pressing the button while it is armed flips the
 * attribute through setSelected. setSelected then notifies item listeners first and change
 * listeners after. Armed, pressed, rollover, enabled, mnemonic and action command are held only in
 * fields of this object.
 */
package com.intel.rtf;

import java.awt.ItemSelectable;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;
import java.util.LinkedHashSet;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.w3c.dom.Attr;

/**
 * Tied to a single attribute.
 * Cannot have multiple attributes correspond to the same item group.
 * Will not be safe if multiple attributes have the same name.
 * Will always be considered a single row.
 */
public class RTFToggleBoxModel implements ButtonModel,
  ItemSelectable
{

  /**
   * Holds the selection state. It is read on every isSelected call rather than cached, so a change
   * made to the attribute elsewhere shows at once.
   */
  private Attr m_Attr = null;
  private String m_sActionCommand = "";
  private boolean m_bArmed = false;
  private boolean m_bEnabled = true;
  private ButtonGroup m_bgButtonGroup = null;
  private int m_iMnemonic = 0;
  private boolean m_bPressed = false;
  private boolean m_bRollover = false;

  /**
   * Insertion-ordered sets, so item and change listeners are notified in the order they were
   * added, and a duplicate add is ignored.
   */
  private LinkedHashSet m_ActionListeners = new LinkedHashSet ();
  private LinkedHashSet m_ChangeListeners = new LinkedHashSet ();
  private LinkedHashSet m_ItemListeners = new LinkedHashSet ();

  RTFToggleBoxModel(Attr attr)
  {
    m_Attr = attr;
  }

  public void addActionListener(ActionListener l)
  {
    if(l != null)
      {
        m_ActionListeners.add (l);
      }
  }

  public void addChangeListener(ChangeListener l)
  {
    if(l != null)
      {
        m_ChangeListeners.add (l);
      }
  }

  public void addItemListener(ItemListener l)
  {
    if(l != null)
      {
        m_ItemListeners.add (l);
      }
  }

  public String getActionCommand()
  {
    synchronized(m_sActionCommand)
      {
        return m_sActionCommand;
      }
  }

  public int getMnemonic()
  {
    return m_iMnemonic;
  }

  public boolean isArmed()
  {
    return m_bArmed;
  }

  public boolean isEnabled()
  {
    return m_bEnabled;
  }

  public boolean isPressed()
  {
    return m_bPressed;
  }

  public boolean isRollover()
  {
    return m_bRollover;
  }

  public boolean isSelected()
  {
    // Exact, case-sensitive match on "1", so both "true" and "0" read as not selected.
    return m_Attr.getValue ().equals ("1");
  }

  public void removeActionListener(ActionListener l)
  {
    m_ActionListeners.remove (l);
  }

  public void removeChangeListener(ChangeListener l)
  {
    m_ChangeListeners.remove (l);
  }

  public void removeItemListener(ItemListener l)
  {
    m_ItemListeners.remove (l);
  }

  public void setActionCommand(String actionCommand)
  {
    synchronized(m_sActionCommand)
      {
        m_sActionCommand = actionCommand;
      }
  }

  public void setArmed(boolean b)
  {
    m_bArmed = b;
  }

  public void setEnabled(boolean b)
  {
    m_bEnabled = b;
  }

  public void setGroup(ButtonGroup group)
  {
    m_bgButtonGroup = group;
  }

  public void setMnemonic(int key)
  {
    m_iMnemonic = key;
  }

  public void setPressed(boolean b)
  {
      // Pressing while armed toggles the selection.
      if((m_bPressed = b) && m_bArmed)
        {
          // Releasing (b false) never toggles. When the value is "1", a press while armed writes
          // "0".
          setSelected (!isSelected ());
        }
  }

  public void setRollover(boolean b)
  {
    m_bRollover = b;
  }

  /**
   * Writes "1" or "0" and notifies listeners even when the value was already the one requested, so
   * a repeated setSelected(true) still fires both events.
   */
  public void setSelected(boolean b)
  {
    if(b)
      {
        m_Attr.setValue ("1");
      }
    else
      {
        m_Attr.setValue ("0");
      }
      // The attribute itself is the event's item, so listeners can tell which attribute changed.
      ItemEvent ev = new ItemEvent(this,
                                ItemEvent.ITEM_STATE_CHANGED,
                                m_Attr,
                                b ? ItemEvent.SELECTED : ItemEvent.DESELECTED);
    Iterator i = m_ItemListeners.iterator ();
    while(i.hasNext ())
      {
        ((ItemListener)i.next ()).itemStateChanged (ev);
      }

    // A single ChangeEvent is built after all item listeners have run.
    ChangeEvent evc = new ChangeEvent(this);
    i = m_ChangeListeners.iterator ();
    while(i.hasNext ())
      {
        ((ChangeListener)i.next ()).stateChanged (evc);
      }
  }

  /**
   * Returns the raw attribute value, "1" or "0" after setSelected, in a one-element array whatever
   * the selection.
   */
  public Object[] getSelectedObjects()
  {
    return new Object[] { m_Attr.getValue () };
  }
}
