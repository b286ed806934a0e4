/*
 * Checks the console's parts one at a time, without its main window: the log folder model's filter
 * and errors, the defaults, saving and recovery of the settings file, the reading of application
 * entries from XML, log file extensions, the choice of executable by operating system, and the
 * local and remote launchers. Each test gets a new temporary folder and runs with tracing off.
 */
package com.intel.dmc;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;

/** The rules the console's jobs rest on. */
public class DmcRulesTest {
    File m_dir;

    @Before
    public void setUp() throws Exception {
        DMCSupport.SetTraceMode(DMCSupport.TRACE_MODE.OFF);
        m_dir = Files.createTempDirectory("dmc").toFile();
    }

    @Test
    public void logFileListModelKeepsTxtAndLogFilesOfAnExistingFolder() throws Exception {
        // C.LOG shows the extension match is case sensitive, and a name with no dot has no
        // extension, so only a.log and b.txt count.
        for (String name : new String[] { "a.log", "b.txt", "C.LOG", "d.dat", "log" })
            new File(m_dir, name).createNewFile();
        LogFileListModel model = new LogFileListModel(m_dir.getPath());
        assertEquals(2, model.getSize());
        // With the size already 2, this holds whatever order the folder is listed in.
        assertTrue(List.of("a.log", "b.txt").containsAll(List.of(model.getElementAt(0), model.getElementAt(1))));
        try {
            // A path that does not exist is refused with a message.
            new LogFileListModel(new File(m_dir, "none").getPath());
            fail();
        } catch (DMCException e) {
            assertEquals("Invalid log file directory path.", e.getMessage());
        }
        try {
            // An empty path ends in NullPointerException.
            new LogFileListModel("");
            fail();
        } catch (NullPointerException e) {
        }
    }

    @Test
    public void configProcessorDefaultsRewriteAndMalformedFile() throws Exception {
        File xml = new File(m_dir, "dmc.xml");
        // A missing file is created and filled with the defaults.
        DMCConfigProcessor cp = new DMCConfigProcessor(xml.getPath());
        assertTrue(xml.isFile());
        assertEquals("800", cp.GetProperties().getProperty("Window_Width"));
        assertEquals("600", cp.GetProperties().getProperty("Window_Height"));
        assertEquals("disabled", cp.GetProperties().getProperty("WindowSize_Setting"));
        assertEquals("disabled", cp.GetProperties().getProperty("Remote_CliExecution"));
        assertEquals("Windows", cp.GetProperties().getProperty("Remote_OS_Type"));

        cp.UpdateProperties("Remote_MachineName", "board1");
        // UpdateProperties changes only the object in memory; a new reader of the file still sees
        // the default until UpdateConfigXML writes it.
        assertEquals("remote machine", new DMCConfigProcessor(xml.getPath()).GetProperties().getProperty("Remote_MachineName"));
        cp.UpdateConfigXML();
        assertEquals("board1", new DMCConfigProcessor(xml.getPath()).GetProperties().getProperty("Remote_MachineName"));
        try {
            // A null value is refused at once, before anything is stored.
            cp.UpdateProperties("Remote_MachineName", null);
            fail();
        } catch (DMCException e) {
            assertEquals("Value can not be null", e.getMessage());
        }

        // a malformed file is refused, then replaced with the defaults
        Files.write(xml.toPath(), "<properties>".getBytes());
        try {
            new DMCConfigProcessor(xml.getPath());
            fail();
        } catch (DMCException e) {
            assertEquals("Invalid properties format.", e.getMessage());
        }
        // The failed read left the defaults in the file, so the next reader gets the default
        // machine name.
        assertEquals("remote machine", new DMCConfigProcessor(xml.getPath()).GetProperties().getProperty("Remote_MachineName"));
    }

    @Test
    public void createAppListReadsEveryField() throws Exception {
        // B lacks most elements; its option value yes does not enable options, while 1 does for A.
        String xml = "<AppList><DiagApp><AppName>A</AppName><WinExe>a.exe</WinExe><WinMode>GUI</WinMode>"
            + "<LinuxExe>a</LinuxExe><LinuxMode>CLI</LinuxMode><RemoteExe>ra</RemoteExe><IconFile>a.gif</IconFile>"
            + "<CommandLineOption>1</CommandLineOption><OptionPrompt>Options?</OptionPrompt></DiagApp>"
            + "<DiagApp><AppName>B</AppName><CommandLineOption>yes</CommandLineOption></DiagApp></AppList>";
        List apps = new CreateAppList(DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new ByteArrayInputStream(xml.getBytes()))).getApps();
        assertEquals(2, apps.size());
        DmcApp a = (DmcApp)apps.get(0);
        assertEquals("A", a.getM_appName());
        assertEquals("a.exe", a.getM_WinExeName());
        assertEquals("GUI", a.getM_WinExeMode());
        assertEquals("a", a.getM_LinuxExeName());
        assertEquals("CLI", a.getM_LinuxExeMode());
        assertEquals("ra", a.getM_RemoteExe());
        assertEquals("a.gif", a.getM_iconFile());
        assertTrue(a.getM_OptionMode());
        assertEquals("Options?", a.getM_OptionPrompt());
        assertFalse(((DmcApp)apps.get(1)).getM_OptionMode());
    }

    @Test
    public void logFileExtensionIsTheLastDottedPart() {
        // The extension is the text from the last dot on, dot included, so a.b.log gives .log; a
        // name without a dot gives null, and an empty one throws NullPointerException.
        assertEquals(".log", new LogFile("a.b.log").getExt());
        assertNull(new LogFile("rtflog").getExt());
        try {
            new LogFile("");
            fail();
        } catch (NullPointerException e) {
        }
    }

    @Test
    public void dmcAppChoosesExecutableAndModeByOs() {
        DmcApp app = new DmcApp();
        app.setM_WinExeName("a.exe");
        app.setM_WinExeMode("GUI");
        app.setM_LinuxExeName("a");
        app.setM_LinuxExeMode("CLI");
        // os.name is read when the name and mode are asked for, so it is swapped here and put back
        // in finally for the tests after this one.
        String os = System.getProperty("os.name");
        try {
            System.setProperty("os.name", "Windows 10");
            assertEquals("a.exe", app.getM_ExeName());
            assertTrue(app.getM_IsGUI());
            System.setProperty("os.name", "Linux");
            assertEquals("a", app.getM_ExeName());
            assertFalse(app.getM_IsGUI());
        } finally {
            System.setProperty("os.name", os);
        }
    }

    /**
     * The time limit turns a launcher that waits forever into a failure.
     */
    @Test(timeout = 60000)
    public void launcherChecksTheLinuxNameOnLinuxAndReportsTheErrorStream() throws Exception {
        DmcApp app = new DmcApp();
        app.setM_appName("Listing");
        app.setM_LinuxExeName("ls");
        new ApplicationLauncher().ExecuteApplication(app, m_dir.getPath(), false);
        // more output than a pipe holds
        app.setM_LinuxExeName("seq");
        PrintStream out = System.out;
        // The launcher prints the program's output to System.out, silenced here for the hundred
        // thousand lines.
        System.setOut(new PrintStream(OutputStream.nullOutputStream()));
        try {
            new ApplicationLauncher().ExecuteApplication(app, "100000", false);
        } finally {
            System.setOut(out);
        }
        // the error stream ends first, the output later
        File script = new File(m_dir, "fails");
        // The script writes err to the error stream, closes it, waits 0.3 s, writes two output
        // lines and exits with 2; the exception's message must be exactly the error text.
        Files.write(script.toPath(), "echo err >&2\nexec 2>&-\nsleep 0.3\necho out1\necho out2\nexit 2\n".getBytes());
        app.setM_LinuxExeName("sh");
        try {
            new ApplicationLauncher().ExecuteApplication(app, script.getPath(), false);
            fail();
        } catch (DMCException e) {
            assertEquals("err", e.getMessage().replace("com.intel.dmc.DMCException: ", "").trim());
        }
        // On Linux only the Linux name counts, so an empty one is refused even with a Windows name
        // set.
        app.setM_LinuxExeName("");
        app.setM_WinExeName("ls.exe");
        try {
            new ApplicationLauncher().ExecuteApplication(app, "", false);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Application information is missing", e.getMessage());
        }
    }

    @Test
    public void remoteLauncherRunsTheRemoteNameOnLinux() throws Exception {
        File calls = new File(System.getenv("FAKE_CALLS"));
        calls.delete();
        DmcApp app = new DmcApp();
        app.setM_appName("Listing");
        app.setM_LinuxExeName("ls");
        app.setM_RemoteExe("dir");
        new ApplicationLauncher().ExecuteApplication(app, "board1", "diag", "/opt/diag", "-l");
        // The remote command is ssh user@machine, then the tool path joined to the remote name,
        // then the options; the Linux name plays no part.
        assertEquals("ssh diag@board1 /opt/diag/dir -l", new String(Files.readAllBytes(calls.toPath())).trim());
        // Without a remote name the remote run is refused.
        app.setM_RemoteExe("");
        try {
            new ApplicationLauncher().ExecuteApplication(app, "board1", "diag", "/opt/diag", "");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Application information is missing", e.getMessage());
        }
    }
}
