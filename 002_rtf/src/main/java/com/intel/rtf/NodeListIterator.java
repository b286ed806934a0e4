/*
 * Adapts a DOM NodeList to java.util.Iterator, handing out items one at a time from index 0 by a
 * cursor that next advances; remove always throws UnsupportedOperationException.
 */
package com.intel.rtf;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.w3c.dom.NodeList;

/**
 * Class NodeListIterator.java
 * <p>
 * Implements an Iterator to allow iterating a NodeList.
 * <p>
 */
public class NodeListIterator implements Iterator
{
  private NodeList m_NodeList;
  private int current;
  private boolean m_bReady;

  public NodeListIterator(NodeList nodeList)
  {
    m_NodeList = nodeList;
    current = 0;
    m_bReady = false;
  }

  public boolean hasNext()
  {
    // The length is read again on every call, so a live list that shrinks ends the iteration
    // early.
    return (current < m_NodeList.getLength());
  }

  public Object next()
  {
    if (!hasNext())
    {
      throw new NoSuchElementException();
    }
    m_bReady = true;
    return m_NodeList.item(current++);
  }

  public void remove()
  {
    throw new UnsupportedOperationException();
  }
}
