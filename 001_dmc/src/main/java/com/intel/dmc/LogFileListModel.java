package com.intel.dmc;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;

/**
 *
 * Implements a list model holding the log files of a directory.
 * This model can be used with a list in order to display a list of log files
 * on the local machine.
 */

public class LogFileListModel extends DefaultListModel {

    /**
     * Constructs a LogFileListModel with a default list of dialogic log files.
     * @throws DMCException when current environtment lacks dialogic.
     *
     * @see LogFileListModel(String logPath)
     */
	public LogFileListModel() throws DMCException {
		// This depends on INTEL_DIALOGIC_DIR being set, because GetDialogicLogDir requires it.
		this(DMCUtility.GetDialogicLogDir());
	}

    /**
     * Constructs a list of log files as represented by a path string.
     * @param logPath A non-empty string representing the path to log the directory.
     * @throws DMCException when the log directory does not exist.
     * @see LogFileListModel()
     */
	public LogFileListModel(String logPath) throws DMCException {

		if(logPath == null || logPath.equals(""))
			throw new NullPointerException("Log file directory path cannot be null or empty.");

		File logDir = new File(logPath);

		if(! logDir.isDirectory())
			throw new DMCException("Invalid log file directory path.");

		m_logFiles = new ArrayList<LogFile>();

		// Only case-sensitive ".txt" and ".log" suffixes are kept, so "A.LOG" is skipped. Entries
		// are bare names without the directory.
		String[] logFiles = logDir.list(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.endsWith(".txt") || name.endsWith(".log");
			}

		});

		for(int i = 0; i < logFiles.length; i++) {
			LogFile log = new LogFile(logFiles[i]);
			m_logFiles.add(log);
		}

	}

	/**
	 * getSize and getElementAt read m_logFiles, not DefaultListModel storage, so addElement and
	 * similar calls do not change what the list shows.
	 */
	@Override
	/**
	 * Gets the log file name
	 */
	public Object getElementAt(int index){
		// Returns the name string, not the LogFile, so the path must be prepended before use.
		return m_logFiles.get(index).getName();
	}

	@Override
	/**
	 * Get the size of the log file list.
	 */
	public int getSize(){
		return m_logFiles.size();
	}

	public static void main(String[] args) {
	}

	List<LogFile> m_logFiles;

}
