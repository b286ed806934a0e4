/*
 * Holds the general logging options: global tracing, timestamps, log format, log directory, file
 * size, backup count and remote execution target. Every field is static, so all instances share
 * one set of values: a value set through one instance is read back through any other. The parser
 * and the config window pass instances between them, but the data lives in the class.
 */
package com.intel.rtf;

public class RTFConfigGeneralSettings
{
    private static boolean m_EnableGlobalTracing = false;
    private static boolean m_Timestamp = true;
    private static String m_LogFormat = "text";
    /**
     * The default directory holds an unexpanded $(...) variable and a Windows separator, kept
     * verbatim as a string.
     */
    private static String m_LogfileDirectory = "$(INTEL_DIALOGIC_DIR)\\log";
    /**
     * File size and backup count are kept as strings, as typed and written, with no numeric
     * parsing in this class.
     */
    private static String m_LogfileSize = "300";
    private static String m_MaxBackups = "10";
    private static boolean m_RemoteExecution = false;
    private static String m_RemoteMachine = "127.0.0.1";

    /**
     * The parameter shadows the static field name, so the class-qualified name is needed to write
     * the field.
     */
    public void setGlobalTracing(boolean m_EnableGlobalTracing)
    {
        RTFConfigGeneralSettings.m_EnableGlobalTracing = m_EnableGlobalTracing;
    }

    public void setTimestamp(boolean m_Timestamp)
    {
        RTFConfigGeneralSettings.m_Timestamp = m_Timestamp;
    }

    public void setLogFormat(String logFormat)
    {
        RTFConfigGeneralSettings.m_LogFormat = logFormat;
    }

    public void setLogfileDirectory(String m_LogfileDirectory)
    {
        RTFConfigGeneralSettings.m_LogfileDirectory = m_LogfileDirectory;
    }

    public void setLogfileSize(String m_LogfileSize)
    {
        RTFConfigGeneralSettings.m_LogfileSize = m_LogfileSize;
    }

    public void setMaxBackups(String m_MaxBackups)
    {
        RTFConfigGeneralSettings.m_MaxBackups = m_MaxBackups;
    }

    public void setRemoteExecution(boolean m_RemoteExecution)
    {
        RTFConfigGeneralSettings.m_RemoteExecution = m_RemoteExecution;
    }

    public void setRemoteMachine(String m_RemoteMachine)
    {
        RTFConfigGeneralSettings.m_RemoteMachine = m_RemoteMachine;
    }

    public boolean getGlobalTracing()
    {
        return m_EnableGlobalTracing;
    }

    public boolean getTimestamp()
    {
        return m_Timestamp;
    }

    public String getLogFormat()
    {
        return m_LogFormat;
    }

    public String getLogfileDirectory()
    {
        return m_LogfileDirectory;
    }

    public String getLogfileSize()
    {
        return m_LogfileSize;
    }

    public String getMaxBackups()
    {
        return m_MaxBackups;
    }

    public boolean getRemoteExecution()
    {
        return m_RemoteExecution;
    }

    public String getRemoteMachine()
    {
        return m_RemoteMachine;
    }
}
