package com.intel.dmc;

import java.awt.BorderLayout;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

/** Panel listing the log files of the current log directory */
public class PanelLogFiles extends JPanel
{
    private JList       m_listLogFiles;

    /** Constructor
     *  @param _parent MainFrame
     *  @throws DMCException when the default log directory does not exist
     */
    public PanelLogFiles(MainFrame _parent) throws DMCException
    {
        super(new BorderLayout());
        m_listLogFiles = new JList(new LogFileListModel());
        m_listLogFiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(m_listLogFiles, BorderLayout.CENTER);
    }

    /** Show the log files of another directory */
    public void SetLogFileListModel(LogFileListModel _model)
    {
        m_listLogFiles.setModel(_model);
    }

    /** Return the name of the selected log file */
    public String GetSelectedFile() throws DMCException
    {
        Object selected = m_listLogFiles.getSelectedValue();
        if (selected == null)
            throw new DMCException("Please select a log file from the panel");
        return selected.toString();
    }
}
