/*
 * Presents the value of one DOM attribute as a Swing Document. Length and text are read from the
 * attribute each time they are asked for, while edits passed in through insertString and remove
 * leave the attribute as it is. Listeners and properties are kept in local collections, and reads
 * lock on the attribute object.
 */
package com.intel.rtf;

import java.util.LinkedHashSet;
import java.util.Properties;

import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.Segment;

import org.w3c.dom.Attr;

/**
 * Tied to a single attribute.
 * Will not be safe if multiple attributes have the same name.
 * Will always be considered a single row.
 */
public class RTFTextFieldDocument implements Document
{

  /**
   * The attribute whose value is the whole text of this document. It is also the lock object for
   * getLength and getText, so it must not be null.
   */
  private Attr m_Attr = null;

  /**
   * Insertion-ordered sets, so adding the same listener twice keeps one entry, and removing a
   * listener that was never added does nothing.
   */
  private LinkedHashSet m_DocumentListeners = new LinkedHashSet ();
  private LinkedHashSet m_UndoableEditListeners = new LinkedHashSet ();

  /**
   * Backs getProperty and putProperty. Being a Hashtable, it throws NullPointerException on a null
   * key or value.
   */
  private Properties m_Properties = new Properties ();

  RTFTextFieldDocument(Attr attr)
  {
    m_Attr = attr;
  }

  public void addDocumentListener(DocumentListener listener)
  {
    if(listener != null)
      {
        m_DocumentListeners.add (listener);
      }
  }



  public void addUndoableEditListener(UndoableEditListener listener)
  {
    if(listener != null)
      {
        m_UndoableEditListeners.add (listener);
      }
  }

  public Position createPosition(int offset)
  {
    return null;
  }

  public Element getDefaultRootElement()
  {
    return null;
  }

  public Position getEndPosition()
  {
    return null;
  }

  /**
   * Reads the attribute value at call time, so the length follows any change made to the attribute
   * elsewhere.
   */
  public int getLength()
  {
    synchronized(m_Attr)
      {
        return m_Attr.getValue ().length ();
      }
  }

  public Object getProperty(Object key)
  {
    return m_Properties.get (key);
  }

  public Element[] getRootElements()
  {
    return null;
  }

  public Position getStartPosition()
  {
    return null;
  }



  /**
   * Takes a substring of the current attribute value, starting at offset and running for length
   * characters. For the value "abc", getText(1, 2) gives "bc", while getText(2, 5) runs past the
   * end and is reported as a BadLocationException.
   */
  public String getText(int offset, int length) throws BadLocationException
  {
    synchronized(m_Attr)
      {
        String szReturn = null;
        try
          {
            szReturn = m_Attr.getValue ().substring(offset, offset + length);
          }
        catch(IndexOutOfBoundsException e)
          {
            // The position passed is always 0, not the failing offset; only the message of the
            // index exception is carried over.
            throw new BadLocationException(e.getMessage (), 0);
          }
        return szReturn;
      }
  }

  public void getText(int offset, int length, Segment txt) throws
    BadLocationException
  {
    synchronized(m_Attr)
      {
        throw new BadLocationException("Not Implemented", offset);
      }
  }

  /**
   * Inserted text is not applied to the attribute.
   */
  public void insertString(int offset, String str, AttributeSet a)
  {
    synchronized(m_Attr)
      {
      }
  }

  public void putProperty(Object key, Object value)
  {
    m_Properties.put (key, value);
  }

  /**
   * Removed text is not applied to the attribute.
   */
  public void remove(int offset, int len)
  {
  }

  public void removeDocumentListener(DocumentListener listener)
  {
    m_DocumentListeners.remove (listener);
  }

  public void removeUndoableEditListener(UndoableEditListener listener)
  {
    m_UndoableEditListeners.remove (listener);
  }

  /**
   * Does nothing.
   */
  public void render(Runnable r)
  {
  }
}
