/*
 * DmcApp describes one launchable application: its display name, icon, executable name and mode
 * for Windows and for Linux, whether it needs options and with what prompt, and its
 * remote-execution settings. The full constructor checks its arguments and then fills both OS
 * executable slots with the same name; the setters can later make them differ. getM_ExeName and
 * getM_IsGUI ask DMCUtility.IsWindows on every call which OS slot to read. Both mode fields start
 * as empty strings, so getM_IsGUI is false until a setter stores exactly "GUI".
 */
package com.intel.dmc;

public class DmcApp {
		  private String m_appName = "";
		  private String m_WinExeName = "";
		  private String m_WinExeMode = "";
		  private String m_LinuxExeName = "";
		  private String m_LinuxExeMode = "";
		  private String m_RemoteExeName = "";
		  private boolean m_IsRemoteEnabled = false;
		  /**
		   * Defaults to false until the full constructor or setM_OptionMode sets it.
		   */
		  private boolean m_OptionMode; // does exe require options to be run
		  private String m_OptionPrompt = ""; // prompt string for options dialog
		  private String m_iconFile = "";

	 /**
	  * Skips every check, leaving the names empty and both flags false.
	  */
	 public DmcApp() {
	 }

	  public DmcApp(String appName, String exeName, String iconFile, boolean optionMode, boolean remoteEnable) {

	  super();
	  // Checks run in order name, executable, icon, so with several bad arguments the message
	  // names the first one. Each check rejects null and "" alike with NullPointerException, and
	  // no field is assigned when any check fails.
	  if ((appName != null) && (!appName.equals(""))) {

					  if ((exeName != null) && (!exeName.equals(""))) {

									  if ((iconFile != null) && (!iconFile.equals(""))) {
									  }
									  else {
										  throw new NullPointerException("Icon file name cannot be null or empty");
									  }
					  }
					else {
							throw new NullPointerException("Application executable name cannot be null or empty");
					}
	  }
	  else {
			 throw new NullPointerException("Application name cannot be null or empty");
	  }
	  // The one executable name serves every OS.
	  m_appName = appName;
	  m_WinExeName = exeName;
	  m_LinuxExeName = exeName;
	  m_iconFile = iconFile;
	  m_OptionMode = optionMode;
	  m_IsRemoteEnabled = remoteEnable;
	}

	  /**
	   * The OS is tested on each call, not at construction; the remote executable name is never
	   * returned here.
	   */
	  public String getM_ExeName() {
		if (DMCUtility.IsWindows()) {
			return m_WinExeName;
		}
	  return m_LinuxExeName;
	  }

	  /**
	   * The comparison is exact and case-sensitive, so "gui" or "GUI " gives false.
	   */
	  public boolean getM_IsGUI() {
		if (DMCUtility.IsWindows()) {
			if (m_WinExeMode.equals("GUI")) {
				return true;
			}
			else
				 return false;
		}
		else {
			if (m_LinuxExeMode.equals("GUI")) {
				return true;
			}
			else
				return false;
		}
	  }

	public String getM_WinExeName() {
		return m_WinExeName;
	}

	public void setM_WinExeName(String winExeName) {
		m_WinExeName = winExeName;
	}

	public String getM_WinExeMode() {
		return m_WinExeMode;
	}

	public void setM_WinExeMode(String winExeMode) {
		m_WinExeMode = winExeMode;
	}

	public String getM_LinuxExeName() {
		return m_LinuxExeName;
	}

	public void setM_LinuxExeName(String linuxExeName) {
		m_LinuxExeName = linuxExeName;
	}

	public String getM_LinuxExeMode() {
		return m_LinuxExeMode;
	}

	public void setM_LinuxExeMode(String linuxExeMode) {
		m_LinuxExeMode = linuxExeMode;
	}

	public String getM_appName() {
		return m_appName;
	}

	public void setM_appName(String appName) {
		m_appName = appName;
	}

	public String getM_iconFile() {
		return m_iconFile;
	}

	public void setM_iconFile(String fileName) {
		m_iconFile = fileName;
	}

	public void setM_OptionMode(boolean mode) {
		m_OptionMode = mode;
	}

	public boolean getM_OptionMode() {
		return m_OptionMode;
	}

	public void setM_OptionPrompt(String prompt) {
	  m_OptionPrompt = prompt;
	}

	public String getM_OptionPrompt() {
	  return m_OptionPrompt;
	}

	/**
	 * Neither constructor sets the remote executable, so it stays "" until this is called.
	 */
	public void setM_RemoteExe(String remoteExeName) {
		m_RemoteExeName = remoteExeName;
	}

	public String getM_RemoteExe() {
		return m_RemoteExeName;
	}

	public boolean getM_IsRemoteEnabled() {
		return m_IsRemoteEnabled;	
	}

	public void setM_RemoteEnabled(boolean mode) {
		m_IsRemoteEnabled = mode;
	}

  } // DmcApp
