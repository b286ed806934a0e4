/*
 * Checks the parsing and display rules of the RTF trace viewer. Header entries become trimmed
 * columns, and rows are cut at the header's offsets. Filters match their column, level labels map
 * to levels, modules answer family and technology queries, the sorter orders and follows its
 * model, and a model reset clears the table above it. GUI steps are driven through the Gui
 * helpers, which answer error dialogs by their title.
 */
package com.intel.rtf;

import static com.intel.Gui.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.zip.DataFormatException;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Test;

/** The rules RTF Manager's jobs rest on. */
public class RtfRulesTest {
    @After
    public void tearDown() throws Exception {
        // Disposes every window after each test, so a dialog left showing cannot be found by the
        // next test's title lookup.
        closeAll();
    }

    @Test
    public void headerEntriesGiveTrimmedColumnsAndBlankEntriesAreRefused() throws Exception {
        // The width is kept as given, while the name loses its trailing padding; a name that is
        // all blanks raises DataFormatException.
        RTFLogColumn column = new RTFLogColumn(9, "PID      ");
        assertEquals("PID", column.getName());
        assertEquals(9, column.getWidth());
        try {
            new RTFLogColumn(3, "   ");
            fail();
        } catch (DataFormatException e) {
        }
    }

    @Test
    public void rowsAreCutByHeaderWidthsAndShortLinesAreSkipped() throws Exception {
        File trace = new File(Traces.dir(), "t.txt");
        // Entries start at each '#': "#A   " spans offsets 0-4, "#BB" 5-7, and MESSAGE runs from 8
        // to the end of the line, so "1234 56 a message..." gives "1234", "56" and the trimmed
        // message with its inner double space kept; the lines "12" and "" are skipped and reported
        // as two.
        Files.write(trace.toPath(), ("#A   #BB#MESSAGE\n"
            + "1234 56 a message  with spaces \n"
            + "12\n"
            + "\n"
            + "abcd ef last\n").getBytes());
        // A one-slot array lets the lambda hand the frame back to the test thread.
        RTFManager[] frame = { null };
        onEdt(() -> frame[0] = new RTFManager("t", trace.getPath()));
        assertEquals("Ignored invalid columns: 2", answer("Error", "OK"));
        JTable table = find(frame[0], JTable.class, t -> true);
        // Waits because the rows may not be in the table when construction returns.
        waitFor("rows", () -> table.getRowCount() == 2);
        assertEquals("A", table.getColumnName(0));
        assertEquals("1234", table.getValueAt(0, 0));
        assertEquals("56", table.getValueAt(0, 1));
        assertEquals("a message  with spaces", table.getValueAt(0, 2));
        assertEquals("ef", table.getValueAt(1, 1));

        // a file whose first line is empty is no trace
        File empty = new File(Traces.dir(), "empty.txt");
        Files.write(empty.toPath(), "\nrow\n".getBytes());
        // Opened on a thread of its own because the "Invalid log file" dialog must be answered
        // from this thread; the IllegalArgumentException that follows is expected.
        Thread open = new Thread(() -> {
            try {
                new RTFManager("t", empty.getPath());
            } catch (IllegalArgumentException e) {
            }
        });
        open.start();
        assertEquals("Invalid log file", answer("Error", "OK"));
    }

    @Test
    public void filterDialogFiltersMatchTheirColumn() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss.SSS");
        // Both bounds count, to the millisecond, and text that does not parse never matches; a
        // null start leaves no lower bound.
        RTFFilterDialog.Filter time = RTFFilterDialog.createTimestampFilter(format.parse("12/17/2026 10:00:00.000"),
                                                                            format.parse("12/17/2026 10:00:01.000"));
        assertTrue(time.isFiltered("12/17/2026 10:00:00.000"));
        assertTrue(time.isFiltered("12/17/2026 10:00:01.000"));
        assertFalse(time.isFiltered("12/17/2026 10:00:01.001"));
        assertFalse(time.isFiltered("12/17/2026 09:59:59.999"));
        assertFalse(time.isFiltered("not a time"));
        assertTrue(RTFFilterDialog.createTimestampFilter(null, format.parse("12/17/2026 10:00:01.000")).isFiltered("01/01/2000 00:00:00.000"));

        RTFFilterDialog.Filter[] exact = {
            RTFFilterDialog.createPidFilter("12A"), RTFFilterDialog.createTidFilter("12A"), RTFFilterDialog.createModuleFilter("12A"),
            RTFFilterDialog.createClientFilter("12A"), RTFFilterDialog.createLabelFilter("12A") };
        // The five exact filters have types 1 to 5 in this order. They ignore case but match the
        // whole value, so "12A3" fails, and a clone keeps the operand.
        for (int i = 0; i < exact.length; i++) {
            assertEquals(i + 1, exact[i].getType());
            assertTrue(exact[i].isFiltered("12a"));
            assertFalse(exact[i].isFiltered("12A3"));
            assertEquals("12A", ((RTFFilterDialog.Filter)exact[i].clone()).getOperands()[0]);
        }
        assertEquals(0, time.getType());

        // The operand is a regular expression found anywhere in the text, with case kept: "on
        // channel 3 busy" matches, "Channel 3" does not.
        RTFFilterDialog.Filter message = RTFFilterDialog.createMessageFilter("ch.nnel [0-9]");
        assertEquals(6, message.getType());
        assertTrue(message.isFiltered("on channel 3 busy"));
        assertFalse(message.isFiltered("Channel 3"));
        assertEquals("Message contains ch.nnel [0-9]", message.getDescription());
    }

    @Test
    public void levelOfALabelIgnoresCaseAndDefaultsToErrors() {
        // Lookup ignores case ("alert" gives WARN), and any unknown label falls back to ERROR.
        assertEquals(Level.ERROR_ID, Level.getLevelIdforLabel("EXCE"));
        assertEquals(Level.WARN_ID, Level.getLevelIdforLabel("alert"));
        assertEquals(Level.FLOW_ID, Level.getLevelIdforLabel("ApiEntry"));
        assertEquals(Level.DEBUG_ID, Level.getLevelIdforLabel("debug"));
        assertEquals(Level.ERROR_ID, Level.getLevelIdforLabel("unknown"));
        assertTrue(Level.get(Level.FLOW_ID).containsTagUpto("WARN"));
        assertFalse(Level.get(Level.WARN_ID).containsTagUpto("INFO"));
        // containsTag does not match "debug" for the debug level, though getLevelIdforLabel
        // accepts it; there are four levels, so index 4 is out of range.
        assertFalse(Level.get(Level.DEBUG_ID).containsTag("debug"));
        assertTrue(Level.isStandardTag("Eventing"));
        assertEquals("Debugging", Level.getMaxLevel().getLabel());
        try {
            Level.get(4);
            fail();
        } catch (IndexOutOfBoundsException e) {
        }
    }

    @Test
    public void moduleFamiliesTechnologiesAndStates() {
        Module m = new Module("voxlib", "DM3,SPWR", "Media", "1");
        assertTrue(m.containsFamily("spwr"));
        assertFalse(m.containsFamily("HMP"));
        assertTrue(m.containsTechnology("MEDIA"));
        // Families are split on commas without trimming, so " HMP" with its leading space does not
        // match "HMP".
        assertFalse(new Module("x", "DM3, HMP", "IP", "1").containsFamily("HMP"));
        m.setFamily("HMP,DM3");
        assertEquals("HMP,DM3", m.getFamilyList());
        assertEquals("Media", m.getTechnologyList());
        m.addLabel("WARN", "1");
        m.setLabelState("WARN", "0");
        m.addClient("ALL", "1");
        assertEquals("0", m.getLabelState("WARN"));
        assertEquals("1", m.getClientState("ALL"));
        // A label that was never added has no state and gives null.
        assertNull(m.getLabelState("INFO"));
    }

    @Test
    public void sorterOrdersTimesThenNumbersThenTextAndResetsOnModelChange() {
        // Timestamps sort by time across the year change, and "bad" goes last; in TID, "2" and
        // "10" sort as numbers before the text "103d" and "1af".
        DefaultTableModel model = new DefaultTableModel(new Object[][] {
            { "01/01/2027 00:00:00.500", "1af" }, { "12/31/2026 23:59:59.500", "2" }, { "bad", "10" },
            { "12/31/2026 23:59:58.000", "103d" } }, new Object[] { "TIMESTAMP", "TID" });
        RTFColumnSorter sorter = new RTFColumnSorter(model);
        TableModelEvent[] seen = { null };
        sorter.addTableModelListener(e -> seen[0] = e);
        sorter.sortByColumn(0);
        assertEquals(List.of("12/31/2026 23:59:58.000", "12/31/2026 23:59:59.500", "01/01/2027 00:00:00.500", "bad"),
                     column(sorter, 0));
        sorter.sortByColumn(1);
        assertEquals(List.of("2", "10", "103d", "1af"), column(sorter, 1));
        // Sorting the same column again reverses the order.
        sorter.sortByColumn(1);
        assertEquals(List.of("1af", "103d", "10", "2"), column(sorter, 1));
        // Replacing the data fires a header-row event that the sorter passes on. Afterwards the
        // sorter shows the new column, and the rows appear in model order, unsorted.
        model.setDataVector(new Vector(), new Vector(java.util.List.of("A")));
        assertEquals(TableModelEvent.HEADER_ROW, seen[0].getFirstRow());
        assertEquals("A", sorter.getColumnName(0));
        model.addRow(new Object[] { "z" });
        model.addRow(new Object[] { "y" });
        assertEquals("z", sorter.getValueAt(0, 0));
    }

    @Test
    public void resetEmptiesTheTableShowingTheRows() throws Exception {
        HashMap headers = new HashMap();
        headers.put(Integer.valueOf(0), new RTFLogColumn(4, "PID"));
        RTFTableModel model = new RTFTableModel(null, headers);
        Vector rows = new Vector();
        rows.add(new RTFTraceRecord(new String[] { "1" }));
        rows.add(new RTFTraceRecord(new String[] { "2" }));
        model.setVectorData(rows);
        JTable table = new JTable(new RTFColumnSorter(model));
        // Selects row 1 so the test can check that the reset also clears the selection.
        table.setRowSelectionInterval(1, 1);
        model.reset();
        assertEquals(0, table.getRowCount());
        assertEquals(-1, table.getSelectedRow());
    }

    /** A column's values in the order the model shows them. */
    static List<String> column(TableModel model, int column) {
        // String.valueOf turns a null cell into "null" rather than failing.
        List<String> values = new ArrayList<String>();
        for (int row = 0; row < model.getRowCount(); row++)
            values.add(String.valueOf(model.getValueAt(row, column)));
        return values;
    }
}
