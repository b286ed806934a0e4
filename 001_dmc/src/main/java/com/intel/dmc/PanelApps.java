package com.intel.dmc;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/** Panel listing the diagnostic applications of AppList.xml, run locally or remotely */
public class PanelApps extends JPanel
{
    private MainFrame   m_DMCMainFrame;
    private boolean     m_IsLocal;
    /** "local" or "remote": the panel holding the user's choice, kept by the local panel */
    private String      m_AppStatus = "";
    private List        m_Apps;
    private JList       m_listApps;

    /** Constructor
     *  @param _parent MainFrame
     *  @param _type "local" or "remote"
     *  @throws DMCException when AppList.xml cannot be read
     */
    public PanelApps(MainFrame _parent, String _type) throws DMCException
    {
        super(new BorderLayout());
        m_DMCMainFrame = _parent;
        m_IsLocal = _type.equals("local");
        setBorder(new TitledBorder(m_IsLocal ? "Local Applications" : "Remote Applications"));
        if (m_IsLocal || m_DMCMainFrame.GetConfigProcessor().GetProperties().getProperty("Remote_CliExecution").equals("enabled"))
            AddComponents();
    }

    /** (Re)fill the panel with the applications of AppList.xml */
    public void AddComponents() throws DMCException
    {
        try{
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            // do not resolve external entities
            builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document doc = builderFactory.newDocumentBuilder().parse(new File(DMCUtility.GetDialogicCfgDir() + "AppList.xml"));
            m_Apps = new CreateAppList(doc).getApps();
        }catch (Exception e){
            throw new DMCException("Cannot read application list: " + e.getMessage());
        }
        Vector names = new Vector();
        for (int i = 0; i < m_Apps.size(); i++)
            names.add(((DmcApp)m_Apps.get(i)).getM_appName());
        m_listApps = new JList(names);
        m_listApps.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_listApps.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                ChoosePanel();
            }
        });
        // a click on the application already selected changes no selection, and makes this panel the choice again
        m_listApps.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                ChoosePanel();
            }
        });
        removeAll();
        add(new JScrollPane(m_listApps), BorderLayout.CENTER);
        revalidate();
    }

    /** Make this panel the one holding the user's choice */
    private void ChoosePanel()
    {
        m_DMCMainFrame.GetLocalPanelApps().SetAppStatus(m_IsLocal ? "local" : "remote");
    }

    /** Return the selected application, null when none is */
    public DmcApp GetSelectedApp()
    {
        if (getComponentCount() == 0 || m_listApps.getSelectedIndex() < 0)
            return null;
        return (DmcApp)m_Apps.get(m_listApps.getSelectedIndex());
    }

    public String GetAppStatus()
    {
        return m_AppStatus;
    }

    public void SetAppStatus(String _status)
    {
        m_AppStatus = _status;
    }

    public void SetLocal(boolean _local)
    {
        m_IsLocal = _local;
    }

    /** Return the remote machine of the configuration */
    public String GetRemoteMachineName() throws DMCException
    {
        return m_DMCMainFrame.GetConfigProcessor().GetProperties().getProperty("Remote_MachineName");
    }
}
