package com.intel.dmc;

import javax.swing.JOptionPane;

/**
 * The class LogFileWrapper is intend to wrap a log file view in a thread.
 */
public class LogFileWrapper implements Runnable {

		/**
		 * Constructs a LogFileWrapper containing the specified dialogic log file and path.
		 *
		 * @param log The dialogic log file
		 * @param path A String containing the path of the log file. A trailing
		 * file separator is added by the viewer when it is missing.
		 */
	public LogFileWrapper(LogFile log, String path) {
		m_logFile = log;
		m_logPath = path;
	}


	/**
	 * Implements the run method of Runnable. This method will provide a view for
	 * the dialogic log file associate with this LogFileWrapper. If an exception
	 * is catched during the view, a simple GUI exception message is displayed.
	 *
	 */
	public void run() {
		// ViewLogFile blocks until the viewer exits, so this is meant to run on its own thread.
		LogFileViewer lf = new LogFileViewer();

		try {
			lf.ViewLogFile(m_logFile, m_logPath);
		}
		catch(DMCException ex) {
			// Only DMCException is shown, in a dialog with no parent. An IllegalArgumentException
			// from the viewer ends the thread instead.
			JOptionPane.showMessageDialog(null, ex.getMessage(), "DMC - Log File Viewer", JOptionPane.ERROR_MESSAGE);
		}

	}

	private LogFile m_logFile;
	private String m_logPath;

}
