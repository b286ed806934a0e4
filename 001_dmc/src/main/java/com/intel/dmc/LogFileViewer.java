package com.intel.dmc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

/**
 * <p/>
 *
 * Provides a log file viewing service, which allows a user to view a log file
 * with the default text viewer, or editor, typically Notepad, or emacs. In
 * addition to NT, or *nix log files, it also provides the ability to view
 * RTF log files with RTFManager.
 */
public class LogFileViewer {
    /**
     * Edits or views a dialogic log file in the form of a LogFile at the given
     * directory path.
     *
     * @param logFile
     *            A LogFile to be view or edited.
     * @param path
     *            A non-empty string representing the directory path where
     *            logFile's are stored.
     * @throws DMCException
     *             When exceptional processing occurs, along with a unique error
     *             string.
     */
    public void ViewLogFile(LogFile logFile, String path) throws DMCException {
        // Bad arguments raise the unchecked IllegalArgumentException, not DMCException.
        if (logFile == null || path == null || path.equals(""))
            throw new IllegalArgumentException(
                    "Arguments are not what was expected");

        // Ensures exactly one separator: "/var/log" and "x.log" give "/var/log/x.log".
        if (!path.endsWith(System.getProperty("file.separator")))
            path += System.getProperty("file.separator");

        try {
            String[] command;
            String fullName = path + logFile.getName();

            if (DMCUtility.IsWindows()) {
                // Files whose names start with "rtflog", in any case, open in RTFManager. Other
                // files open in Notepad or emacs.
                if (logFile.getName().toLowerCase().startsWith("rtflog")) {
                    // The path goes into a cmd.exe command line, where '"' would end the quoted
                    // argument and '%' would expand variables. Such names are refused.
                    if (fullName.indexOf('"') >= 0 || fullName.indexOf('%') >= 0)
                        throw new DMCException("Invalid log file name.");
                    // start opens a separate console, and /k keeps it open after the batch file
                    // ends.
                    command = new String[] { "cmd.exe", "/c", "start", "cmd.exe",
                            "/k", "call", "RTFManager.bat",
                            "\"-f" + fullName + "\"" };
                } else
                    command = new String[] { "Notepad", fullName };
            } else {
                if (logFile.getName().toLowerCase().startsWith("rtflog"))
                    command = new String[] { "RTFManager.sh", "-f" + fullName };
                else
                    command = new String[] { "emacs", fullName };
            }

            DMCSupport.Trace("command is " + Arrays.toString(command));

            // The array form passes each element as one argument, with no shell splitting of the
            // path.
            Process p = Runtime.getRuntime().exec(command);
            String line = "";
            BufferedReader error = new BufferedReader(new InputStreamReader(p
                    .getErrorStream()));
            String errorMessage = "";

            // stderr is read to its end before waitFor, so the call blocks until the viewer closes
            // its error stream.
            while ((line = error.readLine()) != null) {
                errorMessage += line
                        + System.getProperty("line.separator");
            }

            p.waitFor();
            error.close();
            p.getInputStream().close();
            p.getOutputStream().close();

            // A non-zero exit is reported with the collected stderr text, which may be empty.
            if (p.exitValue() != 0)
                throw new DMCException(errorMessage);

        } catch (IOException excption) {
            throw (new DMCException(excption.getMessage()));
        } catch (java.lang.InterruptedException intEx) {
            // No-op
        } catch (DMCException e) {
            throw (new DMCException(e.getMessage()));
        }
    }
}
