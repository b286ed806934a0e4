/*
 * Runs the console from end to end: each test calls MainFrame.main against the installation
 * directory named by INTEL_DIALOGIC_DIR, reaches its windows and components through the static Gui
 * helpers, and checks panels, dialogs, dmc.xml and the commands the console launches. Before each
 * test, setUp deletes dmc.xml and the calls file and captures System.out. After it, tearDown
 * restores System.out and closes every window. Settings a test needs go through configure before
 * start, so the console starts with them. Launched outside commands are checked by reading back
 * the file named by FAKE_CALLS.
 */
package com.intel.dmc;

import static com.intel.Gui.*;
import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Jobs D1 to D10: the console as MainFrame joins its parts, on a copy of the stand-in installation. */
public class DmcJobsTest {
    /**
     * Both files come from environment variables set before the JVM starts; if FAKE_CALLS is
     * unset, new File(null) throws NullPointerException and the class fails to load.
     */
    static final String INSTALL = System.getenv("INTEL_DIALOGIC_DIR");
    static final File DMC_XML = new File(INSTALL, "cfg/dmc.xml");
    static final File CALLS = new File(System.getenv("FAKE_CALLS"));

    /**
     * Kept so tearDown can put back the stream that captureOut replaces.
     */
    PrintStream m_out = System.out;
    ByteArrayOutputStream m_printed;
    MainFrame m_frame;

    @Before
    public void setUp() throws Exception {
        DMCSupport.SetTraceMode(DMCSupport.TRACE_MODE.OFF);
        // Without dmc.xml the console writes its defaults, so every test starts from them; d1
        // checks that the file exists again after start.
        DMC_XML.delete();
        // calls() waits for this file to appear, so a record left by an earlier test must not be
        // there.
        CALLS.delete();
        m_printed = captureOut();
    }

    @After
    public void tearDown() throws Exception {
        System.setOut(m_out);
        closeAll();
    }

    /** Writes settings into dmc.xml before the console starts. */
    static void configure(String... keyValues) throws Exception {
        // Arguments come in key, value pairs: configure("a", "1", "b", "2") sets a to 1, then b to
        // 2; an odd count fails with ArrayIndexOutOfBoundsException on the last key.
        DMCConfigProcessor cp = new DMCConfigProcessor(DMC_XML.getPath());
        for (int i = 0; i < keyValues.length; i += 2)
            cp.UpdateProperties(keyValues[i], keyValues[i + 1]);
        // UpdateProperties alone leaves the file unchanged (DmcRulesTest shows this), so the write
        // here is what the next start reads.
        cp.UpdateConfigXML();
    }

    MainFrame start() {
        // The frame's title begins with the host name (d1 asserts the full text), so only the
        // shared part is given to look it up.
        MainFrame.main(new String[0]);
        m_frame = (MainFrame)window(": Diagnostics Management Console");
        return m_frame;
    }

    /**
     * Copies the model's elements in display order, so whole lists compare with List.of.
     */
    static List<Object> items(JList list) {
        List<Object> items = new ArrayList<Object>();
        ListModel model = list.getModel();
        for (int i = 0; i < model.getSize(); i++)
            items.add(model.getElementAt(i));
        return items;
    }

    JList logList() {
        // PanelLogFiles adds its JList directly, without a scroll pane, so the list's parent
        // identifies it.
        return find(m_frame, JList.class, l -> l.getParent() instanceof PanelLogFiles);
    }

    static JList appList(PanelApps panel) {
        // Each PanelApps holds at most one JList, so the first found is the application list; a
        // panel left empty has none.
        return find(panel, JList.class, l -> true);
    }

    String calls() throws Exception {
        // Blocks until the console has launched something; trim drops the trailing newline so
        // exact command lines compare.
        waitFor("a stand-in program called", () -> CALLS.exists());
        return new String(Files.readAllBytes(CALLS.toPath())).trim();
    }

    void select(JList list, Object value) throws Exception {
        // Passing true also scrolls the item into view; the selection change fires PanelApps'
        // selection listener.
        onEdt(() -> list.setSelectedValue(value, true));
    }

    /** Presses the mouse on a list's item, as a user's click does. */
    void press(JList list, Object value) throws Exception {
        onEdt(() -> {
            Rectangle cell = list.getCellBounds(items(list).indexOf(value), items(list).indexOf(value));
            // The press lands one pixel inside the cell's top-left corner, which PanelApps' mouse
            // listener answers even when the selection stays the same.
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
                                              cell.x + 1, cell.y + 1, 1, false, MouseEvent.BUTTON1));
        });
    }

    @Test
    public void d1StartWritesDefaultsAndFillsThePanels() throws Exception {
        start();
        assertTrue(DMC_XML.isFile());
        assertEquals(new Dimension(800, 600), m_frame.getSize());
        assertEquals(DMCUtility.GetLocalHostName() + ": Diagnostics Management Console ", m_frame.getTitle());
        // With remote execution disabled, PanelApps builds no list, so the remote panel has no
        // components.
        assertEquals("disabled", m_frame.GetConfigProcessor().GetProperties().getProperty("Remote_CliExecution"));
        assertEquals(List.of("System Info", "Disk Usage"), items(appList(m_frame.GetLocalPanelApps())));
        assertEquals(0, m_frame.GetRemotePanelApps().getComponentCount());
        assertEquals(List.of("install.log"), items(logList()));
        // The second start must read the enabled setting from dmc.xml, so the first console is
        // closed before configure writes it.
        closeAll();

        configure("Remote_CliExecution", "enabled");
        start();
        assertEquals(List.of("System Info", "Disk Usage"), items(appList(m_frame.GetRemotePanelApps())));
    }

    @Test
    public void d2LogLocationEnterAndBrowse() throws Exception {
        File dir = Files.createTempDirectory("logs").toFile();
        new File(dir, "a.log").createNewFile();
        new File(dir, "b.txt").createNewFile();
        // Only .log and .txt names are listed, so of these three files c.dat stays out and the
        // list has 2 items.
        new File(dir, "c.dat").createNewFile();
        start();
        JTextField location = find(m_frame, JTextField.class, f -> true);
        onEdt(() -> {
            location.setText(dir.getPath());
            // Enter in the location field is what applies the typed folder.
            location.dispatchEvent(new KeyEvent(location, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        });
        assertEquals(2, items(logList()).size());
        assertTrue(items(logList()).containsAll(List.of("a.log", "b.txt")));
        assertEquals(dir.getPath(), m_frame.GetCurrentDirectory());

        // a folder that does not exist: a warning, and neither the list nor the folder changes
        later(() -> {
            location.setText(dir.getPath() + "/none");
            location.dispatchEvent(new KeyEvent(location, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        });
        assertTrue(answer("Warning", "OK").contains("Invalid log file directory path."));
        assertEquals(2, items(logList()).size());
        assertEquals(dir.getPath(), m_frame.GetCurrentDirectory());

        // Browse, approved: the chosen folder's list
        click(m_frame, "Browse");
        Window browser = window("Log Directory");
        JFileChooser chooser = find(browser, JFileChooser.class, c -> true);
        // Approving the chooser updates both the current directory and the location field, as the
        // next asserts check.
        onEdt(() -> { chooser.setSelectedFile(new File(INSTALL, "log")); chooser.approveSelection(); });
        waitFor("install log listed", () -> items(logList()).equals(List.of("install.log")));
        assertEquals(new File(INSTALL, "log").getPath(), m_frame.GetCurrentDirectory());
        assertEquals(new File(INSTALL, "log").getPath(), location.getText());

        // Browse, cancelled: nothing changes
        click(m_frame, "Browse");
        JFileChooser cancelled = find(window("Log Directory"), JFileChooser.class, c -> true);
        onEdt(() -> { cancelled.setCurrentDirectory(dir); cancelled.cancelSelection(); });
        waitFor("browser closed", () -> !cancelled.isShowing());
        // An empty task on the event thread lets pending work finish before the unchanged folder
        // is checked.
        onEdt(() -> {});
        assertEquals(new File(INSTALL, "log").getPath(), m_frame.GetCurrentDirectory());
    }

    @Test
    public void d3OpenLogFileInEmacsOrRtfManager() throws Exception {
        // Created in the installation's log folder and deleted in finally, so other tests still
        // see only install.log.
        File trace = new File(INSTALL, "log/rtflog_01.txt");
        trace.createNewFile();
        try {
            start();
            click(m_frame, "Open Log File");
            // The message carries the exception class name as a prefix, which is stripped before
            // comparing.
            assertEquals("Please select a log file from the panel", answer("Error", "OK").replace("com.intel.dmc.DMCException: ", ""));

            select(logList(), "install.log");
            click(m_frame, "Open Log File");
            // A .log file opens in the text editor command, with the log folder joined to the file
            // name.
            assertEquals("emacs " + DMCUtility.GetDialogicLogDir() + "install.log", calls());

            CALLS.delete();
            select(logList(), "rtflog_01.txt");
            click(m_frame, "Open Log File");
            // An rtflog text file goes to RTFManager.sh instead; no space separates -f from the
            // path.
            assertEquals("RTFManager.sh -f" + DMCUtility.GetDialogicLogDir() + "rtflog_01.txt", calls());
        } finally {
            trace.delete();
        }
    }

    @Test
    public void d4ExecuteLocalAndRemoteApplications() throws Exception {
        File dir = Files.createTempDirectory("du").toFile();
        // Enables the remote panel and gives the user, machine and tool path that the remote
        // command line is built from.
        configure("Remote_CliExecution", "enabled", "Remote_MachineName", "board1",
                  "Remote_UserName", "diag", "Remote_ToolPath", "/opt/diag");
        start();
        click(m_frame, "Execute applications");
        assertEquals("Please Select Application from panel", answer("Error", "OK"));

        // without options
        select(appList(m_frame.GetLocalPanelApps()), "System Info");
        click(m_frame, "Execute applications");
        // The expected text is produced by running uname -a in the test itself, so it matches
        // whatever machine runs the test.
        String uname = new String(new ProcessBuilder("uname", "-a").start().getInputStream().readAllBytes()).trim();
        waitFor("uname printed", () -> m_printed.toString().contains(uname));

        // with options, asked for
        select(appList(m_frame.GetLocalPanelApps()), "Disk Usage");
        click(m_frame, "Execute applications");
        // Disk Usage takes options, so the console asks for them, and the folder typed becomes
        // du's argument.
        input("Disk Usage Command Line Option", dir.getPath());
        // du prints a size, a tab and then the path, so the tab ties the match to du's own line.
        waitFor("du printed", () -> m_printed.toString().contains("\t" + dir.getPath()));

        // a failing run shows its error text
        click(m_frame, "Execute applications");
        input("Disk Usage Command Line Option", dir.getPath() + "/none");
        // A run that fails shows its error output in the launcher's dialog.
        String error = answer("DMC - Application Launcher", "OK");
        assertTrue(error, error.contains("du: cannot access '" + dir.getPath() + "/none'"));

        // remote, through ssh
        select(appList(m_frame.GetRemotePanelApps()), "System Info");
        click(m_frame, "Execute applications");
        // Remote runs go through ssh as user@machine, with the tool path joined to the remote
        // executable.
        assertEquals("ssh diag@board1 /opt/diag/uname -n", calls());

        // a click on the local application still selected makes it the choice again
        press(appList(m_frame.GetLocalPanelApps()), "Disk Usage");
        click(m_frame, "Execute applications");
        input("Disk Usage Command Line Option", INSTALL);
        waitFor("du printed", () -> m_printed.toString().contains("\t" + INSTALL));
    }

    @Test
    public void d5ConfigurationOkSavesAndCancelDiscards() throws Exception {
        start();
        click(m_frame, "Configuration");
        Window dialog = window("DMC Configuration Dialog");
        // The checkbox is matched by identity with the dialog's own field, as the dialog may hold
        // other checkboxes.
        JCheckBox remote = find(dialog, JCheckBox.class, c -> c == ((DMCConfigDlg)dialog).m_RemoteCliToolCheckBox);
        onEdt(() -> {
            // Remote execution starts disabled, so one click enables it.
            remote.doClick();
            ((DMCConfigDlg)dialog).m_RemoteMachineNameTextField.setText("board2");
            ((DMCConfigDlg)dialog).m_RemoteUserNameTextField.setText("diag");
        });
        click(dialog, "Browse");
        JFileChooser chooser = find(window("Log Directory"), JFileChooser.class, c -> true);
        onEdt(() -> { chooser.setSelectedFile(new File(INSTALL)); chooser.approveSelection(); });
        waitFor("log folder field", () -> ((DMCConfigDlg)dialog).m_LogDirTextField.getText().equals(INSTALL));
        click(dialog, "OK");
        waitFor("dialog closed", () -> !dialog.isShowing());
        DMCConfigProcessor saved = new DMCConfigProcessor(DMC_XML.getPath());
        assertEquals("enabled", saved.GetProperties().getProperty("Remote_CliExecution"));
        assertEquals("board2", saved.GetProperties().getProperty("Remote_MachineName"));
        assertEquals("diag", saved.GetProperties().getProperty("Remote_UserName"));
        assertEquals(INSTALL, saved.GetProperties().getProperty("Log_Directory"));
        // The remote list is built after OK, so the test waits for it before reading its items.
        waitFor("remote panel filled", () -> appList(m_frame.GetRemotePanelApps()) != null);
        assertEquals(List.of("System Info", "Disk Usage"), items(appList(m_frame.GetRemotePanelApps())));

        // CANCEL discards what was typed
        click(m_frame, "Configuration");
        Window again = window("DMC Configuration Dialog");
        onEdt(() -> ((DMCConfigDlg)again).m_RemoteMachineNameTextField.setText("board3"));
        click(again, "CANCEL");
        waitFor("dialog closed", () -> !again.isShowing());
        // The file still holds board2, so CANCEL wrote nothing.
        assertEquals("board2", new DMCConfigProcessor(DMC_XML.getPath()).GetProperties().getProperty("Remote_MachineName"));

        // OK with remote execution off empties the remote panel
        click(m_frame, "Configuration");
        Window off = window("DMC Configuration Dialog");
        // A second click turns remote execution off again.
        onEdt(() -> ((DMCConfigDlg)off).m_RemoteCliToolCheckBox.doClick());
        click(off, "OK");
        waitFor("remote panel emptied", () -> m_frame.GetRemotePanelApps().getComponentCount() == 0);
        assertEquals("disabled", new DMCConfigProcessor(DMC_XML.getPath()).GetProperties().getProperty("Remote_CliExecution"));
    }

    @Test
    public void d6WindowSizeSavedOnCloseAndUsedAtNextStart() throws Exception {
        // Only with this setting enabled does the closing size reach dmc.xml and set the next
        // start's size.
        configure("WindowSize_Setting", "enabled");
        start();
        onEdt(() -> {
            m_frame.setSize(900, 700);
            // the frame's own closing listeners; its EXIT_ON_CLOSE would end the test JVM
            for (WindowListener l : m_frame.getWindowListeners())
                l.windowClosing(new WindowEvent(m_frame, WindowEvent.WINDOW_CLOSING));
        });
        // The frame's listeners were called directly and the frame itself stays open, so it is
        // closed here before restarting.
        closeAll();
        start();
        assertEquals(new Dimension(900, 700), m_frame.getSize());
    }

    @Test
    public void d7HelpContentOpensTheHelpWindow() throws Exception {
        start();
        assertTrue(button(m_frame, "Content").isEnabled());
        click(m_frame, "Content");
        assertTrue(window("Diagnostics Management Console Help").isShowing());
    }

    @Test
    public void d8AboutShowsTheVersion() throws Exception {
        start();
        click(m_frame, "About");
        Window about = window("DMC About");
        assertNotNull(find(about, JLabel.class, l -> "Version: 1.1".equals(l.getText())));
    }

    @Test
    public void d1BadSettingsFileShowsTheErrorAndEnds() throws Exception {
        // An unterminated root element makes dmc.xml malformed before the console reads it.
        Files.write(DMC_XML.toPath(), "<properties>".getBytes());
        MainFrame.main(new String[0]);
        assertTrue(answer("Error", "OK").endsWith("Please Restart DMC "));
        // After the error is acknowledged the console gives up, disposing every window.
        waitFor("every window disposed", () -> !anyDisplayable());
    }

    @Test
    public void d9ExitEndsTheProgramEvenAfterBrowseAndConfiguration() throws Exception {
        start();
        click(m_frame, "Browse");
        JFileChooser chooser = find(window("Log Directory"), JFileChooser.class, c -> true);
        // The chooser is cancelled, then the configuration dialog is closed from its title bar, so
        // Exit must still end everything with both opened once.
        onEdt(() -> chooser.cancelSelection());
        // Configuration closed from its title bar
        click(m_frame, "Configuration");
        Window dialog = window("DMC Configuration Dialog");
        onEdt(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
        click(m_frame, "Exit");
        // with no window left the JVM of the program ends
        waitFor("every window disposed", () -> !anyDisplayable());
    }

    @Test
    public void d10DeveloperMains() throws Exception {
        DMCSupport.SetTraceMode(DMCSupport.TRACE_MODE.OFF);
        CreateAppList.main(new String[0]);
        DMCUtility.main(new String[0]);
        String[] lines = m_printed.toString().trim().split("\n");
        // DMCUtility.main prints the log folder and then the host name last.
        assertEquals(DMCUtility.GetLocalHostName(), lines[lines.length - 1]);
        assertEquals(DMCUtility.GetDialogicLogDir(), lines[lines.length - 2]);
        assertTrue(m_printed.toString().contains("\n2\n"));

        // About.main sets the trace mode itself, as in a new JVM
        DMCSupport.SetTraceMode(null);
        // main runs on its own thread so that the test thread can go on to find the About window.
        new Thread(() -> About.main(new String[0])).start();
        assertNotNull(find(window("DMC about"), JLabel.class, l -> "Version: test 0.1".equals(l.getText())));
        closeAll();
        // The dialog's main opens it on its own, without a main frame.
        DMCConfigDlg.main(new String[0]);
        assertTrue(window("DMC Configuration Dialog").isShowing());
    }
}
