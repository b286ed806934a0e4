package com.intel.dmc;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * DMCUtility class contains various static utility routines that are
 * used in various parts of the application.
 */

public class DMCUtility {

				/**
		   *
		   * IsWindows
		   *
		   * Description : Identify which OS we are currently running on.
		   *
		   * @return boolean
		   */
		public static boolean IsWindows() {

				boolean blnIsWindows = false;

				 // This is a case-insensitive substring match, so any os.name containing
				 // "windows", such as "Windows 10", counts.
				 if ((System.getProperty("os.name").toLowerCase()).indexOf("windows") != -1) {
						 blnIsWindows = true;
				 }
				 return blnIsWindows;
		}  // IsWindows

		  /**
		   *
		   * GetDialogicBinDir
		   *
		   * Description : returns directory path including file separator
		   *               to where the Dialogic binary executables are located
		   *               on the local machine.
		   *
		   * @return String
		   */
		public static String GetDialogicBinDir() {
			// INTEL_DIALOGIC_DIR must be set. getenv returns null otherwise, and endsWith then
			// throws NullPointerException. For example, "/opt/dialogic" becomes
			// "/opt/dialogic/bin/".
			m_BinDir = System.getenv("INTEL_DIALOGIC_DIR");

			// The separator is added only when missing, so "/opt/dialogic/" does not get a doubled
			// one.
			if (!m_BinDir.endsWith(m_fileSeparator)) {
					 m_BinDir += m_fileSeparator;
			}

			if (IsWindows()) {
					 m_BinDir += "bin\\";
			}
			else {
					 m_BinDir += "bin/";
			}
			return m_BinDir;
		} // GetDialogicBinDir

		/**
		 * GetDialogicDir
		 *
		 * Description : returns the directory path to where the Dialogic files are located
		 *               on the local machine.
		 *
		 * @return String
		 */
		public static String GetDialogicDir() {
			// Unlike the other getters, the value is returned as is: no trailing separator, and
			// null when the variable is unset.
			return System.getenv("INTEL_DIALOGIC_DIR");
		} //GetDialogicDir

	 /**
	  *
	  * GetDialogicCfgDir
	  *
	  * Description : returns the directory path to where the Dialogic cfg files are located
	  *               on the local machine.
	  *
	  * @return String
	  */
		public static String GetDialogicCfgDir() {
			// Built like GetDialogicBinDir, ending in "cfg" plus a separator. For example,
			// "C:\Dialogic" becomes "C:\Dialogic\cfg\".
			m_CfgDir = System.getenv("INTEL_DIALOGIC_DIR");

			if (!m_CfgDir.endsWith(m_fileSeparator)) {
			   m_CfgDir += m_fileSeparator;
			}

			if (IsWindows()) {
			   m_CfgDir += "cfg\\";
			}
			else {
			   m_CfgDir += "cfg/";
			}

			return m_CfgDir;
		} //GetDialogicCfgDir

	  /**
	   *
	   * GetDialogicLogDir
	   *
	   * Description : returns directory path including file separator
	   *               to where the Dialogic log files are located
	   *               on the local machine.
	   *
	   * @return String
	   */
		public static String GetDialogicLogDir() {

			  // Built like GetDialogicBinDir, ending in "log" plus a separator. This also requires
			  // INTEL_DIALOGIC_DIR to be set.
			  m_LogDir = System.getenv("INTEL_DIALOGIC_DIR");

			  if (!m_LogDir.endsWith(m_fileSeparator)) {
				  m_LogDir += m_fileSeparator;
			  }

			  if (IsWindows()) {
				  m_LogDir += "log\\";
			  }
			  else {
				  m_LogDir += "log/";
			  }
			  return m_LogDir;

			}  // GetDialogicLogDir

   /**
	 * GetLocalHostName
	 *
	 * Description : returns this machine's host name, or "localhost"
	 *               when it cannot be determined.
	 *
	 * @return String
	 */
	public static String GetLocalHostName() {

			try {
				// This is preset so that "localhost" remains when the lookup below throws.
				m_LocalHostName = "localhost";
				m_LocalHostName = InetAddress.getLocalHost().getHostName();
	 }
	 catch (UnknownHostException e) {
		// fall back to "localhost"
	}
	catch (Throwable t) {
		// fall back to "localhost"
	}
			return m_LocalHostName;
	} // GetLocalHostName

	public static void main(String args[]) {
		DMCSupport.SetTraceMode(DMCSupport.TRACE_MODE.CONSOLE);
		DMCSupport.Trace(DMCUtility.GetDialogicLogDir());
		DMCSupport.Trace(DMCUtility.GetLocalHostName());
	}

	// Private attributes

	private static String m_LocalHostName;

	/**
	 * Each getter overwrites its static field, so a returned string reflects only the most recent
	 * call.
	 */
	private static String m_LogDir;

	private static String m_BinDir;

	private static String m_CfgDir;

	/**
	 * Read once at class load and shared by all path builders.
	 */
	private static String m_fileSeparator = System.getProperty("file.separator");

 }  // DMCUtility
