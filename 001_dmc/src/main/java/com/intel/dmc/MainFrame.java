package com.intel.dmc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.TitledBorder;

public class MainFrame extends JFrame implements ActionListener
{
    public static final String  m_Version = "1.1";      //DMC version
    
    public static final String  LOG_FILE = "dmc.log";   // logging
    public static final String	PROP_FILE  	= "dmc.xml";	// Property file
	public static final String	PROP_HEADER	= "DMC Properties File";	// Property file header
    
// Class Data Members
    private Properties  	m_props;	// Properties list
	// Standard UI components
	private StatusBar   m_statusBar;
    private MainMenu    m_menuBar;
    //Log Files Panel
    private PanelLogFiles     m_paneLogFiles;
    //Applications panel
    private PanelApps   m_paneLocalApps;
    private PanelApps   m_paneRemoteApps;
    private JPanel      m_paneApps;
    private JTextField      m_TextFieldLogLocation;
    private JButton         m_buttonBrowse;

    //Cofig Processor
    private DMCConfigProcessor  cp;
    
    //Hold the selected log file path
    private String      m_SelectedFile ="";
    
    //Hold the selected application type
    private String      m_SelectedAppStatus = "";
    //Hold the selected logs direcory
    private String      m_SelectedDirectory = "";
    /** Constructor
     *  @param  _title  String
     */
    public MainFrame(final String _title){
		// Java requires the base constructor first, so the title check below runs only after the
		// frame exists; an empty title is rejected the same way as null.
		super(_title);//call the base constructor of the title of the frame
//check to see if the title is null or not
		if (_title == null || _title.equals(""))
			throw new NullPointerException("Application title cannot be null or empty.");
//Load properties
        try{
            // The file name is appended with no separator, so the config directory string must
            // already end with one.
            String file = DMCUtility.GetDialogicCfgDir()+PROP_FILE;
            cp = new DMCConfigProcessor(file);
		//Set size of the window
		setSize(Integer.parseInt(cp.GetProperties().getProperty("Window_Width")),
                Integer.parseInt(cp.GetProperties().getProperty("Window_Height")));
	
		getContentPane().setLayout(new BorderLayout());
        // default Directory
        m_SelectedDirectory = DMCUtility.GetDialogicLogDir();
        
// Create Menu
        m_menuBar = new MainMenu(this);
        
        //Creat Log Panel
        m_paneLogFiles = new PanelLogFiles(this);
        m_paneLogFiles.setMinimumSize(new Dimension(200,200));
        //APP Panel
        m_paneApps = new JPanel();
        m_paneLocalApps = new PanelApps(this,"local");
        m_paneRemoteApps = new PanelApps(this,"remote");
        
        final class LogButton extends JButton implements ActionListener {
                public LogButton(String label) {
                    super(label);
                    addActionListener(this);
                }
                public void actionPerformed(ActionEvent e){
                 m_buttonBrowseActionPerformed(e);
                }
           }
         m_buttonBrowse = new LogButton("Browse");
         final class LogField extends JTextField {
            public LogField(String label, int size){
                super(label,size);
                setPreferredSize(new Dimension(size, 25));
            }
        }
        m_TextFieldLogLocation = new LogField("Enter log location",30);
        m_TextFieldLogLocation.setText(DMCUtility.GetDialogicLogDir());
        // Binding Enter in the field's focused InputMap replaces the field's default Enter action
        // with the reload below.
        InputMap im = m_TextFieldLogLocation.getInputMap();
        ActionMap am = m_TextFieldLogLocation.getActionMap();
        final String ENTER = "TRANSFER_TEXT";
        KeyStroke en = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0);
        im.put(en, ENTER);
        am.put(ENTER, new AbstractAction()
        {
          public void actionPerformed(ActionEvent evt)
          {
            String text = m_TextFieldLogLocation.getText();
            // The stored directory keeps the text as typed; only the copy passed to the list model
            // gets a trailing separator, e.g. "logs" becomes "logs/" on Unix-like systems.
            if (!text.endsWith(System.getProperty("file.separator"))){
                text += System.getProperty("file.separator");
            }
            try{
                m_paneLogFiles.SetLogFileListModel(new LogFileListModel(text));
                m_SelectedDirectory = m_TextFieldLogLocation.getText();
            }catch(DMCException excp){
             // The dialog's parent is a new panel that is in no window, so the warning is not tied
             // to this frame.
             JOptionPane.showMessageDialog(new JPanel(), excp.toString(), "Warning", JOptionPane.WARNING_MESSAGE);	
            }
          }
        });
        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());
        final JPanel pp = new JPanel();
        pp.setBorder(new TitledBorder("Log Files"));
        pp.add(new JLabel("Location:"), BorderLayout.NORTH);
        pp.add(m_TextFieldLogLocation,BorderLayout.EAST);
        pp.add(m_buttonBrowse,BorderLayout.SOUTH);
        
        JScrollPane scrollPane = new JScrollPane(m_paneLogFiles);
        scrollPane.setPreferredSize(new Dimension(210, 230));
        p.add(pp, BorderLayout.NORTH);
        p.add(scrollPane, BorderLayout.CENTER);
        // Local and remote application panels on the left, log files on the right
        JSplitPane pTree = new JSplitPane(JSplitPane.VERTICAL_SPLIT, m_paneLocalApps, m_paneRemoteApps);
        // Divider positions are in pixels from the top and left edges.
        pTree.setDividerLocation(250);  
        JSplitPane pAll = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, pTree, p);
        pAll.setOneTouchExpandable(true);
        pAll.setDividerLocation(250);
       
		setJMenuBar(m_menuBar);
         add(pAll, BorderLayout.CENTER);
		setVisible(true);
	
        // With EXIT_ON_CLOSE, windowClosing listeners run before the process exits, so the size
        // save below still happens.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        //Save the window size on close
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                try{
                      // if the user wants to save the prefered window size save it to the xml file before the program dies                                                       
                    if(cp.GetProperties().getProperty("WindowSize_Setting").equals("enabled")){
                        cp.UpdateProperties("Window_Width", String.valueOf(getWidth()));
                        cp.UpdateProperties("Window_Height", String.valueOf(getHeight()));  
                        cp.UpdateConfigXML();
                    }
                }catch(Exception excp){
                    // do nothing
                }
            }
        });
		}catch (Exception e){
		  // Any setup failure lands here; the frame is disposed, so the program ends once the
		  // dialog is closed, and cp stays null if the config could not be read.
		  JOptionPane.showMessageDialog(this, e.getMessage()+"\nPlease Restart DMC ", "Error", JOptionPane.ERROR_MESSAGE );
		  dispose();
		}
	}
 // Event handlers
    public void actionPerformed(ActionEvent e){}   
    
    /** Return configuration processor */
    public DMCConfigProcessor GetConfigProcessor() throws DMCException{
        // cp is null only when the constructor failed before the config was loaded.
        if (cp != null){
            return cp;
        }else{
            throw new DMCException("Invalid Config processor");
        }
    }
  
    /**Return currently selected logs directory*/
    public String GetCurrentDirectory(){
        return m_SelectedDirectory;
    }
    
 
    /**Return the log file selected in the log file panel*/
    public String GetSelectedLogFile() throws DMCException {
       try{
            m_SelectedFile  = m_paneLogFiles.GetSelectedFile();
            DMCSupport.Trace("file is"+m_SelectedFile);
            return m_SelectedFile;
       }catch ( DMCException e){
           // The exception is rethrown unchanged, so the trace runs only when a file is returned.
           throw e;
       }
    }
    
    /**Return the remote applications panel*/
    public PanelApps GetRemotePanelApps(){
        return m_paneRemoteApps;
    }
    /**Return the local applications panel*/
    public PanelApps GetLocalPanelApps(){
        return m_paneLocalApps;
    }
    /** Return selected application*/
    public DmcApp GetSelectedApp(){
        // Only the local panel's status is checked; any value other than "local" selects the
        // remote panel. GetSelectedAppStatus reflects the result of the latest call here.
        if(m_paneLocalApps.GetAppStatus().equals("local")){
            m_SelectedAppStatus = "local";
            DMCSupport.Trace("selected app option"+m_paneLocalApps.GetSelectedApp().getM_OptionMode());
            return m_paneLocalApps.GetSelectedApp();
        }else {
            m_SelectedAppStatus = "remote";
            return m_paneRemoteApps.GetSelectedApp();     
        }
    }
    
     /** Return selected application status*/
     public String  GetSelectedAppStatus(){
         return m_SelectedAppStatus;
     }
    public static void main(final String[] argv){
		DMCSupport.SetTraceMode(DMCSupport.TRACE_MODE.OFF);
        final Runnable doCreateAndShowGUI = new Runnable() {
    					/** Run methode of runnable 	*/
			        public void run(){createAndShowGUI();}
        };
        // The frame is built on the Swing event thread rather than on the main thread.
        SwingUtilities.invokeLater(doCreateAndShowGUI);
      }

    /**
     * Any look-and-feel failure ends the process with status 1 before a frame is created.
     */
    public static void createAndShowGUI(){
      try {
        // Set System L&F
        UIManager.setLookAndFeel(
        UIManager.getSystemLookAndFeelClassName());
            } 
    catch (ClassNotFoundException e) {
         System.err.println("System L&F error: Class could not be found."); 
                e.printStackTrace(); 
                System.exit(1);
    } 
    catch (InstantiationException e) {
                System.err.println("System L&F error: New instance of the class coud not be created."); 
                e.printStackTrace(); 
                System.exit(1); 
    } 
    catch (IllegalAccessException e) {
         System.err.println("System L&F error: Class of initializer is not accessible."); 
         e.printStackTrace(); 
         System.exit(1); 
    } 
    catch (UnsupportedLookAndFeelException e) {
         System.err.println("System look and feel is not supported.");
         e.printStackTrace(); 
         System.exit(1);
    }
   
    // The constructor shows the frame itself, so the reference is not used afterwards.
    MainFrame  mainFrame = new MainFrame(DMCUtility.GetLocalHostName()+": Diagnostics Management Console ");
        } 
    /** Handler for browse button */
	private void m_buttonBrowseActionPerformed(ActionEvent _e){
            DMCSupport.Trace("browse");
            // The chosen path becomes the selected directory only on APPROVE_OPTION, once its
            // file list is shown.
            DMCFileBrowser browser  = new DMCFileBrowser(DMCUtility.GetDialogicDir(),"Log Directory");
            if (browser.GetOpenDialogReturnState () == JFileChooser.APPROVE_OPTION){
                try{
                    m_paneLogFiles.SetLogFileListModel(new LogFileListModel(browser.GetSelectedFile()));
                    m_SelectedDirectory = browser.GetSelectedFile();
                    m_TextFieldLogLocation.setText(m_SelectedDirectory );
                }catch(DMCException e){
                    JOptionPane.showMessageDialog(this, e.toString(), "Warning", JOptionPane.WARNING_MESSAGE);	
                }   
            }
            DMCSupport.Trace("selected Directory " +m_SelectedDirectory);     
	}
}
