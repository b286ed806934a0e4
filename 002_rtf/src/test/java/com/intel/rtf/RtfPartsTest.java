/*
 * Exercises the parts no screen uses, called as their own callers would: searching and replacing
 * in a text area, reading and filtering a fixed-width log into a table model, Swing models whose
 * value lives in a DOM attribute, iterating a DOM node list, and the arithmetic that centres a row
 * of dialog buttons. Each test builds its input in memory or in the traces directory and checks
 * return values, events and the changed text or attributes directly. tearDown closes any window
 * left open by the find-dialog part.
 */
package com.intel.rtf;

import static com.intel.Gui.*;
import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Jobs L1 to L4: the parts of 002_rtf that no screen uses, as a caller uses them. */
public class RtfPartsTest {
    @After
    public void tearDown() throws Exception {
        closeAll();
    }

    /**
     * The timeout stops a search loop that would otherwise never end.
     */
    @Test(timeout = 60000)
    public void l1FindAndReplaceInATextArea() throws Exception {
        JTextArea area = new JTextArea("one Two two TWO");
        FindData find = new FindData(area);
        find.setPattern("two");
        // Matching ignores case by default: "Two" at offset 4 is found, then "two" at 8, and
        // searching backward returns to 4.
        find.findNext();
        assertEquals(4, area.getSelectionStart());
        find.findNext();
        assertEquals(8, area.getSelectionStart());
        find.setForward(false);
        find.findNext();
        assertEquals(4, area.getSelectionStart());

        find.setCaseSensitive(true);
        find.setForward(true);
        area.select(0, 0);
        // With case sensitivity and the selection reset to 0, only the lowercase "two" at 8
        // matches.
        find.findNext();
        assertEquals(8, area.getSelectionStart());
        find.setReplacement("2");
        find.replaceSelectionIfMatch();
        assertEquals("one Two 2 TWO", area.getText());

        find.setCaseSensitive(false);
        find.setPattern("t");
        find.setReplacement("tt");
        // Case-insensitive replace with the text used as given: "Two" becomes "ttwo" and "TWO"
        // becomes "ttWO".
        find.replaceAll();
        assertEquals("one ttwo 2 ttWO", area.getText());
        find.setPattern("");
        find.setReplacement("");
        // An empty pattern replaces nothing.
        find.replaceAll();
        assertEquals("one ttwo 2 ttWO", area.getText());

        // the dialog drives the same search from its fields
        RTFManager[] frame = { null };
        // The frame is built on the event thread and serves only as the dialog's owner.
        onEdt(() -> frame[0] = new RTFManager("t", null));
        JTextArea text = new JTextArea("ab AB ab");
        FindData data = new FindData(text);
        FindDialog dialog = new FindDialog(frame[0], true, data);
        onEdt(() -> {
            find(dialog, JTextField.class, f -> true).setText("ab");
            button(dialog, "Match case").doClick();
            // With Match case on, both "ab" are removed and "AB" is kept, leaving " AB ".
            button(dialog, "Replace All").doClick();
        });
        assertEquals(" AB ", text.getText());
    }

    @Test
    public void l2LogModelOfAFixedWidthFileAndItsFilters() throws Exception {
        File log = new File(Traces.dir(), "log.txt");
        // Three lines: a full one, a blank one, one that stops after the module, then another full
        // one; only the two full lines become rows.
        Files.write(log.toPath(), ("12/17 10:00:00.125 1201  7     dm3lib     client1         ERR1       board down\n\n"
            + "12/17 10:00:00.500 1201  7     dm3lib\n"
            + "12/17 10:00:01.500 1305  8     voxlib     client2         WARN       busy\n").getBytes());
        RTFLogModel model = new RTFLogModel(log);
        assertEquals(2, model.getRowCount());
        assertEquals("PROCESS ID", model.getColumnName(RTFLogModel.PID));
        assertEquals(List.of("12/17 10:00:00.125", "1201", "7", "dm3lib", "client1", "ERR1", "board down"),
                     List.of(model.getRow(0)));

        // The module filter ignores case, and the message filter matches the whole message
        // ignoring case, so "bus" finds nothing.
        assertEquals(1, new RTFLogModel(model, RTFLogModel.createModuleFilter("VOXLIB")).getRowCount());
        assertEquals(1, new RTFLogModel(model, RTFLogModel.createMessageFilter("BUSY")).getRowCount());
        assertEquals(0, new RTFLogModel(model, RTFLogModel.createMessageFilter("bus")).getRowCount());
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm:ss.SSS");
        // A start time with a null end keeps rows from the start onward, here only the later row.
        RTFLogModel timed = new RTFLogModel(model, RTFLogModel.createTimestampFilter(format.parse("12/17 10:00:01.000"), null));
        assertEquals("1305", timed.getValueAt(0, RTFLogModel.PID));

        // Writing to row 3 grows the model to 4 rows; column 7 lies past the last column and
        // throws.
        model.setValueAt("x", 3, RTFLogModel.LABEL);
        assertEquals(4, model.getRowCount());
        try {
            model.setValueAt("x", 0, 7);
            fail();
        } catch (IndexOutOfBoundsException e) {
        }
        JTable table = new JTable(model);
        table.setRowSelectionInterval(3, 3);
        model.reset();
        assertEquals(0, model.getRowCount());
        // reset empties the model, and the table's selection is cleared with it.
        assertEquals(-1, table.getSelectedRow());
    }

    @Test
    public void l3SwingModelsKeptInDomAttributes() throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new ByteArrayInputStream("<r><m level=\"WARN\" on=\"1\" name=\"abcdefg\"/><m/><m/></r>".getBytes()));
        Element m = (Element)doc.getElementsByTagName("m").item(0);
        Attr level = m.getAttributeNode("level");

        RTFComboBoxModel combo = new RTFComboBoxModel(new String[] { "ERR1", "WARN", "INFO" }, level);
        List<ListDataEvent> events = new ArrayList<ListDataEvent>();
        combo.addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {}
            public void intervalRemoved(ListDataEvent e) {}
            public void contentsChanged(ListDataEvent e) { events.add(e); }
        });
        // The combo's selection is read from the attribute and written back to it; the change
        // fires contentsChanged with index1 2.
        assertEquals("WARN", combo.getSelectedItem());
        combo.setSelectedItem("INFO");
        assertEquals("INFO", m.getAttribute("level"));
        assertEquals(2, events.get(0).getIndex1());
        try {
            // Anything that is not one of the strings is rejected with IllegalArgumentException.
            combo.setSelectedItem(Integer.valueOf(1));
            fail();
        } catch (IllegalArgumentException e) {
        }

        RTFToggleBoxModel toggle = new RTFToggleBoxModel(m.getAttributeNode("on"));
        // Attribute value "1" reads as selected; setSelected(false) writes "0" and fires one
        // change event.
        assertTrue(toggle.isSelected());
        int[] changes = { 0 };
        toggle.addChangeListener(e -> changes[0]++);
        toggle.setSelected(false);
        assertEquals("0", m.getAttribute("on"));
        assertFalse(toggle.isSelected());
        assertEquals(1, changes[0]);
        List<ItemEvent> items = new ArrayList<ItemEvent>();
        toggle.addItemListener(items::add);
        toggle.setSelected(true);
        toggle.setSelected(false);
        // Item listeners see SELECTED, then DESELECTED, one event for each setSelected call that
        // changes the state.
        assertEquals(ItemEvent.ITEM_STATE_CHANGED, items.get(0).getID());
        assertEquals(ItemEvent.SELECTED, items.get(0).getStateChange());
        assertEquals(ItemEvent.DESELECTED, items.get(1).getStateChange());

        RTFTextFieldDocument text = new RTFTextFieldDocument(m.getAttributeNode("name"));
        // The document holds the attribute's text "abcdefg": length 7, and 3 characters from
        // offset 2 are "cde".
        assertEquals(7, text.getLength());
        assertEquals("cde", text.getText(2, 3));
        String[] updated = { null };
        RTFTextFieldDocumentListener listener = new RTFTextFieldDocumentListener(m) {
            protected void updateElement(String value) { updated[0] = value; }
        };
        // The event's offset and length are 0, yet updateElement receives the whole document text.
        listener.insertUpdate(new DocumentEvent() {
            public int getOffset() { return 0; }
            public int getLength() { return 0; }
            public javax.swing.text.Document getDocument() { return text; }
            public EventType getType() { return EventType.INSERT; }
            public ElementChange getChange(javax.swing.text.Element e) { return null; }
        });
        assertEquals("abcdefg", updated[0]);

        NodeListIterator nodes = new NodeListIterator(doc.getElementsByTagName("m"));
        int count = 0;
        while (nodes.hasNext()) {
            assertEquals("m", ((Element)nodes.next()).getTagName());
            count++;
        }
        assertEquals(3, count);
        // Once the three elements are used up, next throws NoSuchElementException.
        try {
            nodes.next();
            fail();
        } catch (NoSuchElementException e) {
        }
    }

    @Test
    public void l4SpringCentresARowOfButtons() {
        JPanel panel = new JPanel();
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        panel.setSize(300, 40);
        ok.setSize(80, 25);
        cancel.setSize(60, 25);
        DialogButtonCenterer centerer = new DialogButtonCenterer(panel, new JComponent[] { ok, cancel });
        // The expected numbers fit (panel width − button widths − 4) / 2: (300 − 140 − 4) / 2 =
        // 78.
        assertEquals(78, centerer.getValue());
        panel.setSize(200, 40);
        // The value stays 78 after the panel shrinks; setValue(Integer.MIN_VALUE) makes it
        // recompute (200 − 140 − 4) / 2 = 28.
        assertEquals(78, centerer.getValue());
        centerer.setValue(Integer.MIN_VALUE);
        assertEquals(28, centerer.getValue());
        panel.setPreferredSize(new Dimension(400, 40));
        ok.setPreferredSize(new Dimension(100, 25));
        cancel.setPreferredSize(new Dimension(100, 25));
        // The preferred value uses preferred sizes: (400 − 200 − 4) / 2 = 98; setting any other
        // value throws.
        assertEquals(98, centerer.getPreferredValue());
        try {
            centerer.setValue(5);
            fail();
        } catch (UnsupportedOperationException e) {
        }
    }
}
