package com.intel.dmc;

/**
 *
 * LogFile represents a Dialogic log file and log file extension. This class
 * supports the LogFileListModel class, which uses it to represent all log
 * files.
 *
 * @see LogFileListModel
 */
public class LogFile {

		/**
		 * Constructs a LogFile containing the specified dialogic log file name.
		 * The extention is infered from the last '.' in the file name, if any.
		 *
		 * @param logFileName The name of the dialogic log file.
		 */
	public LogFile(String logFileName) {
		
		if(logFileName == null || logFileName.equals(""))
			throw new NullPointerException("Invalid log file name.");
		
		// The extension keeps the dot: "a.b.log" gives ".log". A name with no dot leaves m_ext
		// null.
		int extIndex = logFileName.lastIndexOf(".");
		if(extIndex >= 0)
			m_ext = logFileName.substring(extIndex, logFileName.length());
			
		m_name = logFileName;

	}

		/**
		 * Constructs a LogFile containing the specified dialogic log file name
		 * with the spcified extention.
		 *
		 * @param logName The name of the dialogic log file.
		 * @param logExt The log file name extention.
		 */
	public LogFile (String logName, String logExt) {
		// Both name and extension must be non-empty. The extension is not checked against the
		// name.
		setName(logName);
		setExt(logExt);
	}

    /**
     * Gets the log file name extention.
     * @return A String contatining the log file name extention.
     * @see setExt
     */
	public String getExt() {
		return m_ext;
	}

    /**
     * Sets the log file name extention.
     * @param logExt A string representing the log file name extention.
     * @throws NullPointerException when argument is null or empty.
     */
	public void setExt(String logExt) {

		// An empty extension is rejected the same way as a null one.
		if(logExt == null || logExt.equals(""))
			throw new NullPointerException("Invalid log file extention.");

		m_ext = logExt;

	}

		/**
		 * Gets the log file name.
		 * @return A String contatining the log file name.
		 * @see setName
		 */

	public String getName() {
		return m_name;
	}

		/**
		 * Sets the log file name
		 * @param logFileName A String contatining the log file name.
		 * @throws NullPointerException when argument is null or empty.
		 * @see getName
		 */
	public void setName(String logFileName) {

		// An empty name is rejected the same way as a null one.
		if(logFileName == null || logFileName.equals(""))
			throw new NullPointerException("Invalid log file extention.");

		m_name = logFileName;

	}

	private String m_name;
	private String m_ext;
}
