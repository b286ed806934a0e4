package com.intel.rtf;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/** Model for table of RTF traces.
 *
 * @internal
 */
public class RTFTableModel extends AbstractTableModel
{

  // Constant columns used in searching.
  static final int TIMESTAMP = 0;
  /**
   * Column indexes passed to RTFTraceRecord.getColumn.
   */
  static final int PID = 1;
  static final int TID = 2;
  static final int MODULE = 3;
  static final int CLIENT = 4;
  static final int LABEL = 5;
  static final int MESSAGE = 6;

  /** Since the backing file for the logs is not delimited, values are
   *  retrieved by position. This string is a constant used for all
   *  logs and represents the blank space between each column.
   */
  static final String szColumnDivider = " ";
  static final int iColumnDividerSize = szColumnDivider.length ();

  /** Table data source.
   */
  private Vector m_Data = new Vector ();

  /** Column headers.
   */
  private HashMap m_Headers;

  /** Public constructor.
   *  Creates a new table for data.
   */
  public RTFTableModel(RTFManager manager)
  {
    // An empty header map gives a table with no columns.
    this (manager, new HashMap ());
  }


  /** Headers constructor.
   *  Creates a new table with the given column headers.
   */
  public RTFTableModel(RTFManager manager, HashMap hmHeaders)
  {
    m_Headers = hmHeaders;
  }

  /** Gets the column name.
   */
  public String getColumnName(int column)
  {
    if(column < 0 || column >= m_Headers.size ())
      {
        throw new IllegalArgumentException("Invalid column.");
      }
    // Headers are keyed by Integer column index, with RTFLogColumn values. The size check assumes
    // the keys run from 0 to size - 1; a missing key gives null and a NullPointerException.
    return ((RTFLogColumn)m_Headers.get (new Integer (column))).getName ();
  }

  /** Returns the column count.
   */
  public int getColumnCount()
  {
    return m_Headers.size ();
  }

  /** Returns the row count.
   */
  public int getRowCount()
  {
    return m_Data.size ();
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
    if(!m_Data.isEmpty ())
      {
        m_Data.clear ();
        fireTableDataChanged ();
      }
  }

  /** Gets the value in that cell.
   */
  public Object getValueAt(int row, int column)
  {
    if(row < 0 || row >= m_Data.size ())
      {
        throw new IllegalArgumentException("Invalid data row.");
      }
    if(column < 0 || column >= m_Headers.size ())
      {
        throw new IllegalArgumentException("Invalid data column.");
      }
    // Each row must be an RTFTraceRecord. A record with fewer columns than the headers throws
    // IndexOutOfBoundsException.
    return ((RTFTraceRecord)m_Data.get (row)).getColumn (column);
  }

    public void setVectorData(Vector vTableData)
    {
        m_Data = vTableData;
        // The Vector is held, not copied. A structure change makes the table re-read column count
        // and names as well as rows.
        fireTableStructureChanged ();
    }

    public void setHeaders(HashMap vTableHeaders)
    {
        // No event is fired, so the table sees the new headers only after the next structure
        // change.
        m_Headers = vTableHeaders;
    }

    public HashMap getHeaders()
    {
        return m_Headers;
    }

}
