package com.intel.rtf;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Table model that shows the rows of another model sorted by the column whose header was clicked;
 * another click on the same header reverses the order. Rows keep the order they were loaded in
 * until a header is clicked, and again after every change of the underlying model.
**/
public class RTFColumnSorter extends AbstractTableModel implements TableModelListener {
    private TableModel m_objModel;
    // view row -> model row, null while the rows are shown as loaded
    private Integer[] m_rowIndex = null;
    private int m_intSortColumn = -1;
    private boolean m_bAscending = true;

    public RTFColumnSorter(TableModel model) {
        m_objModel = model;
        m_objModel.addTableModelListener(this);
    }

    /**
     * Sorts on clicks on this header.
    **/
    public void setTableHeader(final JTableHeader header) {
        header.addMouseListener(new MouseAdapter(){
                @Override
                public void mouseClicked(MouseEvent event){
                    int column = header.columnAtPoint(event.getPoint());
                    if (column >= 0)
                        sortByColumn(header.getTable().convertColumnIndexToModel(column));
                }
        });
    }

    /**
     * Sorts the rows by the column, ascending, or reverses the order when it is already sorted by it.
    **/
    public void sortByColumn(final int column) {
        m_bAscending = (column != m_intSortColumn) || !m_bAscending;
        m_intSortColumn = column;
        Integer[] index = new Integer[m_objModel.getRowCount()];
        // each value is read once, not at every comparison
        final Comparable[][] keys = new Comparable[index.length][];
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss.SSS");
        for (int i = 0; i < index.length; i++) {
            index[i] = new Integer(i);
            keys[i] = sortKey(String.valueOf(m_objModel.getValueAt(i, column)), format);
        }
        Arrays.sort(index, new Comparator(){
                public int compare(Object a, Object b){
                    int result = compareValues(keys[((Integer)a).intValue()], keys[((Integer)b).intValue()]);
                    return m_bAscending ? result : -result;
                }
        });
        m_rowIndex = index;
        fireTableDataChanged();
    }

    /**
     * Times in the trace's format compare by the time they give, numbers by value, anything else by
     * its text; times come before numbers and numbers before text, so that the order is consistent.
    **/
    private static int compareValues(Comparable[] keyA, Comparable[] keyB) {
        int result = keyA[0].compareTo(keyB[0]);
        return result != 0 ? result : keyA[1].compareTo(keyB[1]);
    }

    /**
     * The kind of a value (0 a time in the trace's format, 1 a number, 2 text) and what it compares by.
    **/
    private static Comparable[] sortKey(String value, SimpleDateFormat format) {
        ParsePosition position = new ParsePosition(0);
        Date time = format.parse(value, position);
        if (time != null && position.getIndex() == value.length())
            return new Comparable[] { new Integer(0), time };
        try {
            return new Comparable[] { new Integer(1), new Long(Long.parseLong(value)) };
        } catch (NumberFormatException e) {
            return new Comparable[] { new Integer(2), value };
        }
    }

    public void tableChanged(TableModelEvent event) {
        m_rowIndex = null;
        m_intSortColumn = -1;
        fireTableChanged(new TableModelEvent(this, event.getFirstRow(), event.getLastRow(), event.getColumn(), event.getType()));
    }

    public int getRowCount() {
        return m_objModel.getRowCount();
    }

    public int getColumnCount() {
        return m_objModel.getColumnCount();
    }

    public String getColumnName(int column) {
        return m_objModel.getColumnName(column);
    }

    public Object getValueAt(int row, int column) {
        // rows are added without an event while a page loads: then show them as loaded
        boolean sorted = m_rowIndex != null && m_rowIndex.length == m_objModel.getRowCount();
        return m_objModel.getValueAt(sorted ? m_rowIndex[row].intValue() : row, column);
    }
}
