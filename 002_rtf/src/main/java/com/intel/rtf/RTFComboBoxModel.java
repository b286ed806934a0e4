package com.intel.rtf;

import java.util.Iterator;
import java.util.LinkedHashSet;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.w3c.dom.Attr;

/**
 * Class RTFComboBoxModel.java
 * <p>
 * Defines functionality provided by a Document-based ComboBoxModel; keeps the
 * selected item as the value of an attribute on the Document.
 * <p>
 */
public class RTFComboBoxModel implements ComboBoxModel
{
  private String[] m_Items      = new String[0];
  private Attr m_Attr         = null;
  private LinkedHashSet m_Listeners = new LinkedHashSet();

  /*
   * Package-private constructor.
   */
  RTFComboBoxModel(String[] strItems, Attr attr)
  {
    m_Items = strItems;
    m_Attr = attr;
  }

  /**
   * Gets the active (selected) item.
   */
  public Object getSelectedItem()
  {
    // The selection lives only in the attribute, so changes made to it elsewhere change what the
    // combo box shows.
    return m_Attr.getValue();
  }

  /**
   * Sets the new selected item; broadcasts an event to listeners.
   */
  public void setSelectedItem(Object object)
  {
    // Only strings are accepted; null or any other type throws IllegalArgumentException.
    if (object instanceof String)
    {
      m_Attr.setValue((String)object);

      // Broadcast ...
      ListDataEvent event = new ListDataEvent(this, 0, 0, m_Items.length - 1);
      // Every listener is told the whole item range changed, in the order the listeners were
      // added.
      for (Iterator iter =
        m_Listeners.iterator(); iter.hasNext();)
      {
        ((ListDataListener)iter.next()).contentsChanged(event);
      }
    }
    else
    {
      throw new IllegalArgumentException();
    }
  }

  /**
   * Adds the specified listener.
   */
  public void addListDataListener(ListDataListener object)
  {
    // Null listeners are ignored; a listener added twice is kept and notified once.
    if (object != null)
      m_Listeners.add(object);
  }

  /**
   * Retrieves the item at the specified index.
   */
  public Object getElementAt(int index)
  {
    return m_Items[index];
  }

  /**
   * Gets the list's item count.
   */
  public int getSize()
  {
    return m_Items.length;
  }

  /**
   * Remove the specified listener.
   */
  public void removeListDataListener(ListDataListener object)
  {
    m_Listeners.remove(object);
  }
}
