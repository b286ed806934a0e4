/*
 * Base for listeners that copy the whole text of a Swing Document into a DOM element whenever the
 * document reports an insert, a remove or an attribute change. Each event re-reads the full text
 * from offset 0 and hands it to the subclass's updateElement, which decides how the element is
 * written.
 */
package com.intel.rtf;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.w3c.dom.Element;

/**
 * Listener for DocumentEvents.
 */
public abstract class RTFTextFieldDocumentListener implements DocumentListener
{

  protected Element m_el = null;

  public RTFTextFieldDocumentListener(Element el)
  {
    m_el = el;
  }

  /**
   * Called once per event with the complete current text, not just the changed part.
   */
  protected abstract void updateElement(String szValue);

  public void changedUpdate(DocumentEvent e)
  {
    Document d = e.getDocument ();
    String szValue = "";
    try
      {
        // If the read fails, the exception is dropped and the initial empty value is passed on.
        szValue = d.getText (0, d.getLength ());
      }
    catch(BadLocationException exception)
      {
      }
    updateElement (szValue);
  }

  public void insertUpdate(DocumentEvent e)
  {
    String szValue = "";
    Document d = e.getDocument ();
    try
      {
        szValue = d.getText (0, d.getLength ());
      }
    catch(BadLocationException exception)
      {
      }
    updateElement (szValue);
  }

  public void removeUpdate(DocumentEvent e)
  {
    String szValue = "";
    Document d = e.getDocument ();
    try
      {
        szValue = d.getText (0, d.getLength ());
      }
    catch(BadLocationException exception)
      {
      }
    updateElement (szValue);
  }

}
