/*
 * Drives RTF Manager end to end through its own window, one test per job: each test opens the
 * frame on a written trace file or none, works menus, dialogs, the table and its popup through the
 * static Gui helpers, and checks the status bar, table cells, clipboard or the configuration XML
 * on disk. setUp copies a fixed configuration over the file RTFManager reads, so every test starts
 * from the same modules, labels and states, and clears the static expert flag by reflection.
 * tearDown puts System.out back, clears that flag again and closes every window. Most tests open
 * the frame, then poll the status bar with waitStatus before reading the table, because the rows
 * appear only once the loader has shown them.
 */
package com.intel.rtf;

import static com.intel.Gui.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Jobs R1 to R14: RTF Manager as its main joins its parts, on a copy of the stand-in configuration. */
public class RtfJobsTest {
    /**
     * Base window title; when a trace is open its file name follows after " - ", as r1 and r2
     * check.
     */
    static final String TITLE = "Runtime Trace Facility Manager";
    /**
     * If this file cannot be found, Files.copy in setUp throws and every test fails before it
     * starts.
     */
    static final File STUB_CONFIG = new File(System.getenv("INTEL_DIALOGIC_DIR"), "../../../stubs/install/cfg/RtfConfigLinux.xml");

    /**
     * Kept from construction so tearDown can undo the redirection that captureOut makes in r1.
     */
    PrintStream m_out = System.out;
    /**
     * Frame and its trace table, set by open or, in r1, found from the window that main opened.
     */
    RTFManager m_frame;
    JTable m_table;

    @Before
    public void setUp() throws Exception {
        // The expert flag is static, so it outlives a test; it must be cleared before any frame
        // reads it.
        setExpert(false);
        // REPLACE_EXISTING matters because earlier tests rewrite this file or leave it truncated
        // and unreadable.
        Files.copy(STUB_CONFIG.toPath(), new File(RTFManager.getConfigFilename()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    @After
    public void tearDown() throws Exception {
        // Output is restored first so a failure while closing windows still prints normally.
        System.setOut(m_out);
        setExpert(false);
        closeAll();
    }

    /**
     * Writes RTFManager's private static m_bExpertMode; the null receiver works only because the
     * field is static, and a rename makes getDeclaredField throw NoSuchFieldException.
     */
    static void setExpert(boolean expert) throws Exception {
        Field f = RTFManager.class.getDeclaredField("m_bExpertMode");
        f.setAccessible(true);
        f.setBoolean(null, expert);
    }

    /** Opens RTF Manager as its main does, on the trace (or none). */
    RTFManager open(File trace) throws Exception {
        // The frame is built and shown on the event thread, as Swing requires; the lambda assigns
        // m_frame there.
        onEdt(() -> {
            m_frame = new RTFManager(TITLE, trace == null ? null : trace.getPath());
            m_frame.setVisible(true);
        });
        // The first JTable found is taken as the trace table; the predicate accepts any.
        m_table = find(m_frame, JTable.class, t -> true);
        return m_frame;
    }

    /** Current row, total rows and page of the status bar, once the loader has shown them. */
    String status() {
        // Finds the caption label by its text, then reads the value labels at indexes 1, 3 and 5
        // of the same bar, giving e.g. "1 4 1" for row 1 of 4 on page 1.
        JLabel first = find(m_frame, JLabel.class, l -> "Current Row: ".equals(l.getText()));
        Container bar = first.getParent();
        return ((JLabel)bar.getComponent(1)).getText() + " " + ((JLabel)bar.getComponent(3)).getText()
            + " " + ((JLabel)bar.getComponent(5)).getText();
    }

    void waitStatus(String expected) {
        // Also requires the table row count to equal the second number, so "1 4 1" waits for
        // split(" ")[1] = "4" rows as well as for the text.
        waitFor("status " + expected, () -> expected.equals(status()) && m_table.getRowCount() == Integer.parseInt(expected.split(" ")[1]));
    }

    List<String> column(int c) {
        // Reads every value of column c from the table model.
        return RtfRulesTest.column(m_table.getModel(), c);
    }

    static Element config() throws Exception {
        // Parses the file afresh on each call so it sees what RTFManager last wrote, not a cached
        // tree.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(RTFManager.getConfigFilename())).getDocumentElement();
    }

    /** The state of a module, or of its label or client when one is named. */
    static String state(String module, String child) throws Exception {
        // Searches Module elements by name; with no child it returns the module's state, otherwise
        // the first MLabel, then MClient, of that name; null when nothing matches.
        NodeList modules = config().getElementsByTagName("Module");
        for (int i = 0; i < modules.getLength(); i++) {
            Element m = (Element)modules.item(i);
            if (!m.getAttribute("name").equals(module))
                continue;
            if (child == null)
                return m.getAttribute("state");
            for (String tag : new String[] { "MLabel", "MClient" }) {
                NodeList children = m.getElementsByTagName(tag);
                for (int j = 0; j < children.getLength(); j++)
                    if (((Element)children.item(j)).getAttribute("name").equals(child))
                        return ((Element)children.item(j)).getAttribute("state");
            }
        }
        return null;
    }

    /** Waits until the file holds the state (null: no such entry). */
    static void waitState(String module, String child, String expected) {
        // A parse error counts as not yet, so the wait continues while the file is being
        // rewritten.
        waitFor(module + " " + child + " " + expected, () -> {
            try {
                return java.util.Objects.equals(expected, state(module, child));
            } catch (Exception e) {
                return false;
            }
        });
    }

    Window configWindow() {
        // Clicks the menu item and returns the configuration window once it is found.
        click(m_frame, "RTF Configuration...");
        return window("Runtime Trace Facility Configuration");
    }

    void clickHeader(int column) throws Exception {
        onEdt(() -> {
            Rectangle r = m_table.getTableHeader().getHeaderRect(column);
            // A synthetic MOUSE_CLICKED at the centre of the header cell, sent straight to the
            // header on the event thread, triggers the sort without moving the real mouse.
            m_table.getTableHeader().dispatchEvent(new MouseEvent(m_table.getTableHeader(), MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, r.x + r.width / 2, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
        });
    }

    void rightClick(int row, int column) throws Exception {
        onEdt(() -> {
            // The cell is selected first so the popup acts on that row; the click that follows
            // sets popupTrigger true and uses BUTTON3, two pixels inside the cell.
            m_table.changeSelection(row, column, false, false);
            Rectangle r = m_table.getCellRect(row, column, true);
            m_table.dispatchEvent(new MouseEvent(m_table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                r.x + 2, r.y + 2, 1, true, MouseEvent.BUTTON3));
        });
    }

    @Test
    public void r1CommandLine() throws Exception {
        ByteArrayOutputStream printed = captureOut();
        // -h prints the usage line and must open no window.
        RTFManager.main(new String[] { "-h" });
        assertTrue(printed.toString().startsWith("usage: RTFManager [-h|-help|-?] [-debug] [-expert]"));
        assertFalse(anyDisplayable());

        File trace = Traces.write(new File(Traces.dir(), "t.txt"), Traces.SAMPLE);
        // The file name follows -f with no space; the sample has four rows, hence "1 4 1" below.
        RTFManager.main(new String[] { "-debug", "-expert", "-f" + trace.getPath() });
        assertTrue(RTFManager.isDebug());
        assertTrue(RTFManager.isExpertMode());
        m_frame = (RTFManager)window(TITLE + " - t.txt");
        m_table = find(m_frame, JTable.class, t -> true);
        waitStatus("1 4 1");
        closeAll();

        // a file that cannot be opened: an error, and the program ends
        Thread start = new Thread(() -> RTFManager.main(new String[] { "-f/none/trace.txt" }));
        start.start();
        // main blocks on this error dialog, which is why it runs on its own thread; answering OK
        // lets it finish.
        assertEquals("Log file not found.", answer("Error", "OK"));
        // Bounded join: the thread must have ended within TIMEOUT, so the missing file ends the
        // program rather than leaving a frame.
        start.join(TIMEOUT);
        assertFalse(start.isAlive());
        waitFor("no window left", () -> !anyDisplayable());
    }

    @Test
    public void r2OpenTextTrace() throws Exception {
        File trace = Traces.write(new File(Traces.dir(), "text.txt"), Traces.SAMPLE);
        open(null);
        click(m_frame, "Open Log File...");
        JFileChooser chooser = find(window("Open File"), JFileChooser.class, c -> true);
        // Selecting and approving on the event thread stands in for the user's choice in the
        // chooser.
        onEdt(() -> { chooser.setSelectedFile(trace); chooser.approveSelection(); });
        waitStatus("1 4 1");
        assertEquals(TITLE + " - text.txt", m_frame.getTitle());
        assertEquals(List.of("TIMESTAMP", "PID", "TID", "MODULE", "CLIENT", "LABEL", "MESSAGE"),
            List.of(m_table.getColumnName(0), m_table.getColumnName(1), m_table.getColumnName(2), m_table.getColumnName(3),
                    m_table.getColumnName(4), m_table.getColumnName(5), m_table.getColumnName(6)));
        // The first row splits into the same seven fields in column order.
        assertEquals(List.of("12/17/2026 10:00:00.125", "1201", "1", "dm3lib", "ALL", "ERR1", "board 0 not started"),
            List.of(m_table.getValueAt(0, 0), m_table.getValueAt(0, 1), m_table.getValueAt(0, 2), m_table.getValueAt(0, 3),
                    m_table.getValueAt(0, 4), m_table.getValueAt(0, 5), m_table.getValueAt(0, 6)));
        // Table row index 2 shows as current row 3: the status bar counts from 1.
        onEdt(() -> m_table.setRowSelectionInterval(2, 2));
        waitStatus("3 4 1");
    }

    @Test
    public void r3OpenBinaryTraceThroughRtftool() throws Exception {
        File dir = Traces.dir();
        File text = Traces.write(new File(dir, "source.txt"), Traces.SAMPLE);
        File binary = new File(dir, "trace.bin");
        // The sample is written gzip-compressed so the frame has to convert it; the conversion
        // leaves EXPORT-trace.bin beside it.
        try (GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(binary))) {
            out.write(Files.readAllBytes(text.toPath()));
        }
        open(binary);
        waitStatus("1 4 1");
        assertTrue(new File(dir, "EXPORT-trace.bin").isFile());

        // a file rtftool cannot convert
        File bad = new File(dir, "bad.bin");
        Files.write(bad.toPath(), "not a trace".getBytes());
        click(m_frame, "Open Log File...");
        JFileChooser chooser = find(window("Open File"), JFileChooser.class, c -> true);
        onEdt(() -> { chooser.setSelectedFile(bad); chooser.approveSelection(); });
        // Two errors come in this order for one bad file, and the title keeps the name of the
        // earlier converted trace.
        assertEquals("Error converting file.", answer("Error", "OK"));
        assertEquals("Error converting text file.", answer("Error", "OK"));
        assertEquals(TITLE + " - EXPORT-trace.bin", m_frame.getTitle());
    }

    @Test
    public void r4CloseEmptiesTheTableAndExitEnds() throws Exception {
        open(Traces.write(new File(Traces.dir(), "t.txt"), Traces.SAMPLE));
        waitStatus("1 4 1");
        click(m_frame, "Close");
        // Close removes columns as well as rows and drops the file name from the title.
        waitFor("table emptied", () -> m_table.getRowCount() == 0 && m_table.getColumnCount() == 0);
        assertEquals(TITLE, m_frame.getTitle());

        // One-element array so the anonymous manager can record the exit status for the waiting
        // test thread.
        final Integer[] status = { null };
        // Allows every permission but turns System.exit into a SecurityException after recording
        // its status, so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {}
            public void checkExit(int s) { status[0] = s; throw new SecurityException("exit " + s); }
        });
        try {
            click(m_frame, "Exit");
            waitFor("System.exit", () -> status[0] != null);
            assertEquals(Integer.valueOf(0), status[0]);
        } finally {
            // Removed in finally so a failed assertion does not leave exits blocked for later
            // tests.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void r5PagesOfOneHundredThousandRows() throws Exception {
        // PAGESIZE + 5 rows give a full first page of 100000 rows and a second page of 5; each
        // generated row holds its line number in column 1.
        open(Traces.generated(new File(Traces.dir(), "big.txt"), RTFManager.PAGESIZE + 5));
        waitStatus("1 100000 1");
        assertTrue(button(m_frame, "Next").isEnabled());
        assertFalse(button(m_frame, "Previous").isEnabled());
        click(m_frame, "Next");
        waitStatus("1 5 2");
        assertEquals("100001", m_table.getValueAt(0, 1));
        assertFalse(button(m_frame, "Next").isEnabled());
        assertTrue(button(m_frame, "First").isEnabled());
        click(m_frame, "Previous");
        waitStatus("1 100000 1");
        assertEquals("1", m_table.getValueAt(0, 1));
        click(m_frame, "Next");
        waitStatus("1 5 2");
        click(m_frame, "First");
        waitStatus("1 100000 1");

        // with a filter on, going back from page 3 shows page 2 again
        open(Traces.generated(new File(Traces.dir(), "big.txt"), 4 * RTFManager.PAGESIZE + 10));
        waitStatus("1 100000 1");
        rightClick(0, 2);
        // The popup's items are searched from two levels above the content pane, not inside it.
        click(m_frame.getContentPane().getParent().getParent(), "Add filter: 1");
        // An empty task on the event thread waits for events already queued, such as the filter
        // being applied, to run first.
        onEdt(() -> {});
        waitStatus("1 100000 1");
        assertEquals("3", m_table.getValueAt(1, 1));
        click(m_frame, "Next");
        waitStatus("1 100000 2");
        click(m_frame, "Next");
        waitStatus("1 5 3");
        click(m_frame, "Previous");
        waitStatus("1 100000 2");
        // Page 2 of the filtered rows starts at the 100001st kept line, number 2 × 100000 + 1 =
        // 200001.
        assertEquals("200001", m_table.getValueAt(0, 1));
    }

    @Test
    public void r6HeaderClickSortsAndAnotherReverses() throws Exception {
        open(Traces.write(new File(Traces.dir(), "t.txt"), Traces.SAMPLE));
        waitStatus("1 4 1");
        clickHeader(1);
        // Ascending by number, not by text: as strings "1201" would sort before "903".
        assertEquals(List.of("903", "1201", "1305", "1305"), column(1));
        clickHeader(1);
        // A second click on the same header reverses the order; a different header starts
        // ascending again.
        assertEquals(List.of("1305", "1305", "1201", "903"), column(1));
        clickHeader(3);
        assertEquals(List.of("dm3lib", "ipmlib", "voxlib", "voxlib"), column(3));
    }

    @Test
    public void r7CopySelectedRowsTabSeparated() throws Exception {
        open(Traces.write(new File(Traces.dir(), "t.txt"), Traces.SAMPLE));
        waitStatus("1 4 1");
        onEdt(() -> m_table.setRowSelectionInterval(1, 2));
        click(m_frame, "Copy");
        // Columns are joined with tabs and each selected row, including the last, ends with a
        // newline.
        String expected = "12/17/2026 10:00:00.250\t903\t2\tvoxlib\tALL\tWARN\tchannel 3 busy\n"
            + "12/17/2026 10:00:01.500\t1305\t1\tipmlib\tipm_1\tINFO\tsession opened\n";
        waitFor("clipboard", () -> {
            try {
                // The clipboard is polled because the copy may not have landed yet and getData can
                // throw meanwhile.
                return expected.equals(Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** In the open Filters dialog, makes a filter of the type with the value through New or Edit. */
    void editFilter(Window filters, String button, String dialogTitle, int type, String value) throws Exception {
        click(filters, button);
        Window edit = window(dialogTitle);
        onEdt(() -> find(edit, JComboBox.class, c -> true).setSelectedIndex(type));
        onEdt(() -> find(edit, JTextField.class, f -> f.isShowing()).setText(value));
        click(edit, "OK");
        waitFor(dialogTitle + " closed", () -> !edit.isShowing());
    }

    @Test
    public void r8FilterDialog() throws Exception {
        open(Traces.write(new File(Traces.dir(), "t.txt"), Traces.SAMPLE));
        waitStatus("1 4 1");
        click(m_frame, "Filter...");
        Window filters = window("Filters");
        // Type 3 is the module column and type 5 the label column, matching the table's column
        // order.
        editFilter(filters, "New", "New Filter", 3, "voxlib");
        editFilter(filters, "New", "New Filter", 5, "warn");
        click(filters, "OK");
        // Both filters apply together and "warn" matches "WARN", leaving only the row with id 903.
        waitStatus("1 1 1");
        assertEquals("903", m_table.getValueAt(0, 1));

        // Edit the module filter, Delete the label filter
        click(m_frame, "Filter...");
        Window again = window("Filters");
        JList list = find(again, JList.class, l -> true);
        assertEquals(2, list.getModel().getSize());
        // The second entry of the list becomes a filter on id 1305, then the first entry is
        // deleted, so one filter on 1305 remains and two rows pass.
        onEdt(() -> list.setSelectedIndex(1));
        editFilter(again, "Edit", "Edit Filter", 1, "1305");
        onEdt(() -> list.setSelectedIndex(0));
        click(again, "Delete");
        waitFor("one filter left", () -> list.getModel().getSize() == 1);
        click(again, "OK");
        waitStatus("1 2 1");
        assertEquals(List.of("ipmlib", "voxlib"), column(3));

        // Cancel discards
        click(m_frame, "Filter...");
        Window cancelled = window("Filters");
        click(cancelled, "Delete All");
        click(cancelled, "Cancel");
        waitFor("Filters closed", () -> !cancelled.isShowing());
        // Cancel keeps the list as it was before Delete All.
        assertEquals(1, m_frame.m_filterList.size());

        click(m_frame, "Filter...");
        Window all = window("Filters");
        click(all, "Delete All");
        click(all, "OK");
        waitStatus("1 4 1");
    }

    @Test
    public void r9QuickFilterAddAndRemove() throws Exception {
        open(Traces.write(new File(Traces.dir(), "t.txt"), Traces.SAMPLE));
        waitStatus("1 4 1");
        rightClick(1, 3);
        click(m_frame.getContentPane().getParent().getParent(), "Add filter: voxlib");
        waitStatus("1 2 1");
        assertEquals(List.of("voxlib", "voxlib"), column(3));
        rightClick(0, 3);
        click(m_frame.getContentPane().getParent().getParent(), "Remove filter: voxlib");
        waitStatus("1 4 1");
    }

    @Test
    public void r10ConfigurationGeneralAndFiltering() throws Exception {
        open(null);
        Window config = configWindow();
        // General tab
        JTextField size = find(config, JTextField.class, f -> "300".equals(f.getText()));
        // Only the General tab's field showing "300" is changed, to 500; the Logfile size
        // attribute is checked after saving.
        onEdt(() -> size.setText("500"));
        // Filtering tab: HMP off disables the modules only HMP holds; Errors keeps level 0 labels only
        onEdt(() -> find(config, JTabbedPane.class, t -> true).setSelectedIndex(1));
        JCheckBox hmp = find(config, JCheckBox.class, c -> "HMP".equals(c.getText()));
        assertTrue(hmp.isSelected());
        onEdt(() -> hmp.doClick());
        click(config, "Errors");
        // Sets the slider named Media to the debug level; the voxlib labels checked below stay on.
        onEdt(() -> find(config, JSlider.class, s -> "Media".equals(s.getName())).setValue(Level.DEBUG_ID));
        click(config, "OK");
        // Yes confirms saving; the file is checked only after the window has closed.
        answer("RTFManager - Config Settings", "Yes");
        waitFor("configuration closed", () -> !config.isShowing());
        assertEquals("500", ((Element)config().getElementsByTagName("Logfile").item(0)).getAttribute("size"));
        assertEquals("0", state("dcblib", null));
        assertEquals("0", state("ipmlib", null));
        assertEquals("1", state("oamlib", null));
        assertEquals("1", state("dm3lib", "ERR1"));
        assertEquals("0", state("dm3lib", "WARN"));
        assertEquals("1", state("voxlib", "Debug"));
        assertEquals("1", state("voxlib", "ApiEntry"));

        // Cancel and File > Exit ask, then discard
        byte[] saved = Files.readAllBytes(new File(RTFManager.getConfigFilename()).toPath());
        for (String close : new String[] { "Cancel", "Exit" }) {
            Window again = configWindow();
            onEdt(() -> find(again, JTabbedPane.class, t -> true).setSelectedIndex(1));
            click(again, "Debugging");
            click(again, close);
            // Here Yes discards the Debugging change, so the bytes on disk must equal those saved
            // before the loop.
            answer("RTFManager - Config Settings", "Yes");
            waitFor("configuration closed", () -> !again.isShowing());
        }
        assertArrayEquals(saved, Files.readAllBytes(new File(RTFManager.getConfigFilename()).toPath()));

        // closing the window alone keeps RTF Manager open
        Window closed = configWindow();
        // A WINDOW_CLOSING event alone, without a button, must dispose of the configuration window
        // but not the frame.
        onEdt(() -> closed.dispatchEvent(new java.awt.event.WindowEvent(closed, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        waitFor("configuration closed", () -> !closed.isDisplayable());
        assertTrue(m_frame.isShowing());

        // a file that cannot be read
        Files.write(new File(RTFManager.getConfigFilename()).toPath(), "<RTFConfig>".getBytes());
        click(m_frame, "RTF Configuration...");
        assertEquals("There was an error reading the config file.", answer("RTF Manager", "OK"));
    }

    /** Selects the tree node whose path is given by names from the root. */
    void select(JTree tree, String... names) throws Exception {
        onEdt(() -> {
            // Walks down from the root matching each name against a node's toString; with no names
            // it selects the root.
            Object node = tree.getModel().getRoot();
            TreePath path = new TreePath(node);
            for (String name : names) {
                Object next = null;
                // If two children match, the last one wins; if none does, node becomes null and
                // pathByAddingChild throws.
                for (int i = 0; i < tree.getModel().getChildCount(node); i++)
                    if (tree.getModel().getChild(node, i).toString().equals(name))
                        next = tree.getModel().getChild(node, i);
                node = next;
                path = path.pathByAddingChild(node);
            }
            tree.setSelectionPath(path);
        });
    }

    @Test
    public void r11AdvancedTab() throws Exception {
        // The advanced tree used below is looked for only after expert mode is set.
        setExpert(true);
        open(null);
        Window config = configWindow();
        JTree tree = find(config, JTree.class, t -> true);

        select(tree);
        click(config, "Module");
        Window add = window("Add New Module");
        onEdt(() -> {
            find(add, JTextField.class, f -> true).setText("newlib");
            // The module is created with the HMP and IP buttons toggled on.
            button(add, "HMP").doClick();
            button(add, "IP").doClick();
        });
        click(add, "OK");
        waitState("newlib", null, "1");

        select(tree, "newlib");
        click(config, "Client");
        // Both Client and Label ask for the name through an input dialog with the same title.
        input("RTF Config - Add Label", "client7");
        waitState("newlib", "client7", "1");
        click(config, "Label");
        input("RTF Config - Add Label", "WARN");
        waitState("newlib", "WARN", "1");

        select(tree, "dm3lib", "DEBG");
        click(config, "Remove");
        waitState("dm3lib", "DEBG", null);

        select(tree, "voxlib");
        click(config, "Disable");
        select(tree, "faxlib");
        click(config, "Enable");
        select(tree, "dm3lib", "PSTN");
        click(config, "Edit");
        Window edit = window("Edit Existing Module");
        onEdt(() -> { button(edit, "HMP").doClick(); button(edit, "Conf").doClick(); });
        click(edit, "OK");
        // The first child of the first module in the tree shows its family, so this waits for the
        // edit to reach the tree.
        waitFor("tree edited", () -> tree.getModel().getChild(tree.getModel().getChild(tree.getModel().getRoot(), 0), 0).toString().equals("DM3,HMP"));

        // a file that cannot be read: Remove shows the error
        File file = new File(RTFManager.getConfigFilename());
        byte[] saved = Files.readAllBytes(file.toPath());
        // The file is made unreadable so that both a module and a label removal report the error,
        // then restored before OK so the save can succeed.
        Files.write(file.toPath(), "<RTFConfig>".getBytes());
        select(tree, "voxlib");
        click(config, "Remove");
        assertEquals("An error occured while trying to remove the entry", answer("RTF Config", "OK"));
        select(tree, "dm3lib", "WARN");
        click(config, "Remove");
        assertEquals("An error occured while trying to remove the entry", answer("RTF Config", "OK"));
        Files.write(file.toPath(), saved);
        click(config, "OK");
        answer("RTFManager - Config Settings", "Yes");
        waitFor("configuration closed", () -> !config.isShowing());
        assertEquals("0", state("voxlib", null));
        assertEquals("1", state("faxlib", null));
        Element dm3 = (Element)config().getElementsByTagName("Module").item(0);
        assertEquals("DM3,HMP", dm3.getAttribute("family"));
        assertEquals("Conf", dm3.getAttribute("technology"));
    }

    @Test
    public void r12HelpTopics() throws Exception {
        open(null);
        click(m_frame, "Help Topics");
        assertTrue(window("RTF Manager Help").isShowing());
        // The help title depends on the expert flag, so the frame is closed and reopened after
        // changing it.
        closeAll();
        setExpert(true);
        open(null);
        click(m_frame, "Help Topics");
        assertTrue(window("RTF Manager Help (expert mode)").isShowing());
    }

    @Test
    public void r13AboutShowsTheVersion() throws Exception {
        open(null);
        click(m_frame, "About");
        assertNotNull(find(window("About RTFManager"), JLabel.class, l -> "Version: 1.2".equals(l.getText())));
    }

    @Test
    public void r14RtfRestartReloadsOrShowsTheError() throws Exception {
        open(null);
        // An empty host name still succeeds.
        assertTrue(m_frame.rtfRestart(""));
        File calls = new File(System.getenv("FAKE_CALLS"));
        // Deleted first so the file holds only the command recorded for this call.
        calls.delete();
        assertTrue(m_frame.rtfRestart("board1"));
        assertEquals("ssh board1 rtftool reload", new String(Files.readAllBytes(calls.toPath())).trim());

        Files.write(new File(RTFManager.getConfigFilename()).toPath(), "<RTFConfig>".getBytes());
        final Boolean[] result = { null };
        // Run off the test thread because the error is shown in a modal dialog; result stays null
        // until rtfRestart returns.
        new Thread(() -> result[0] = m_frame.rtfRestart(null)).start();
        assertTrue(answer("Error", "OK").contains("RtfConfigLinux.xml is not well-formed"));
        waitFor("rtfRestart returned", () -> result[0] != null);
        assertFalse(result[0]);
    }
}
