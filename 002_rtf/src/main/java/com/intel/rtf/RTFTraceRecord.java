/*
 * Holds one row of trace data as a fixed-length array of strings, one per column, with
 * bounds-checked access by column index.
 */
package com.intel.rtf;

/**
 * A single trace record holding one string value per column.
 */
public class RTFTraceRecord
{

  /**
   * Length fixed at construction. Null entries stand for columns that have not been set.
   */
  protected String data[];

  public RTFTraceRecord(int iColumnNumber)
  {
    if(iColumnNumber <= 0)
      {
        throw new IllegalArgumentException ("Invalid column.");
      }
    data = new String[iColumnNumber];
  }

  public RTFTraceRecord(String[] data)
  {
    // Both a null and an empty array are rejected with NullPointerException. The given array is
    // kept rather than copied, so later writes to it show in the record.
    if(data == null || data.length <= 0)
      {
        throw new NullPointerException ("Invalid log record");
      }
    this.data = data;
  }

  public int getColumnCount()
  {
    return data.length;
  }

  public void setColumn(int iColumn, String szValue)
  {
    if(iColumn < 0 || iColumn >= this.data.length)
      {
        throw new IllegalArgumentException ("Invalid column.");
      }
    this.data[iColumn] = szValue;
  }

  public String getColumn(int iColumn)
  {
    if(iColumn < 0 || iColumn >= this.data.length)
      {
        throw new IndexOutOfBoundsException ("Invalid column.");
      }
    return data[iColumn];
  }

}
