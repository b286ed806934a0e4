/*
 * Builds the menu bar for the DMC main frame and turns each menu item into an action on that
 * frame. The handlers read the frame's current state (selected log file and directory, selected
 * application and its local or remote status, and the config processor), then either start a
 * worker on a new thread or open a dialog. Help content is bound to a JavaHelp set loaded once in
 * the constructor.
 */
package com.intel.dmc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/** Main Menu  Bar of the DMC application */
public class MainMenu extends JMenuBar{
//// Public Defined values
    static final String[] FILE_MENU_ITEMS = {"Open Log file", "Execute application", "Exit",  };
    static final String[] TOOL_MENU_ITEMS = {"Configuration", };
    static final String[] HELP_MENU_ITEMS = {"Content", "Help"};
   
    /**File */
    private JMenuItem  m_menuItemOpenFile;
    private JMenuItem  m_menuItemExecuteApps;
    private JMenuItem  m_menuItemExitDMC;

    private JMenuItem  m_menuItemConfiguration; //Tools
    private JMenuItem  m_menuItemHelpContent;   //Help
    private JMenuItem  m_menuItemHelpAbout;     //Help
    /** Menu Classes */
    private JMenu      m_menuFile;
    private JMenu      m_menuTools;
	private JMenu      m_menuHelp;/** Main frame for event propagating    */
    private MainFrame   m_DMCMainFrame;
    /** Constructor
     *@param _parent MainFrame
     */
	public MainMenu(MainFrame _parent)
    {
		super();
//// throw exceptions
		if (_parent == null)
			throw new NullPointerException("Parent cannot be null.");
		if (!(_parent instanceof MainFrame))
			throw new IllegalArgumentException("Parent should be an instance of MainFrame.");
		// The frame is kept because every handler below reads the user's current selection from it
		// when the item is clicked, not when the menu is built.
		m_DMCMainFrame = _parent;
// Menu Panel
        // menu File
        m_menuFile = new JMenu("File");
        m_menuItemOpenFile = new JMenuItem("Open Log File");
      
        // Ctrl+O opens the log file; F5 and F4 below use no modifier.
        m_menuItemOpenFile.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK ));
        m_menuItemOpenFile.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { OpenFile_actionPerformed(e); } });
   
        m_menuItemExecuteApps =  new JMenuItem("Execute applications");
        m_menuItemExecuteApps.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5,0));
        m_menuItemExecuteApps.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { ExecuteApps_actionPerformed(e); } });

        m_menuItemExitDMC = new JMenuItem("Exit");
        m_menuItemExitDMC.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK ));
        m_menuItemExitDMC.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { ExitDMC_actionPerformed(e); } });
        m_menuFile.add(m_menuItemOpenFile);
        m_menuFile.add(m_menuItemExecuteApps);
        m_menuFile.add(m_menuItemExitDMC);
        
        //Tools menu
        m_menuTools = new JMenu("Tools");
        m_menuItemConfiguration = new JMenuItem("Configuration");
        m_menuItemConfiguration.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4,0));
        m_menuItemConfiguration.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e) { Configuration_actionPerformed(e);  }   });
        m_menuTools.add(m_menuItemConfiguration);  
        
        // Help menu
        m_menuHelp = new JMenu("Help");
        m_menuItemHelpContent = new JMenuItem("Content");
        m_menuItemHelpContent.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        URL hsURL = null;
        try{
            // The help set is looked up at the classpath root; if it cannot be loaded, the catch
            // disables the Content item so the rest of the menu still builds.
            hsURL = this.getClass().getResource("/help/DMChelp.hs");
            HelpSet  hs = new HelpSet(null, hsURL);
            HelpBroker hb  = hs.createHelpBroker();
            // DisplayHelpFromSource opens the broker's help viewer when the item fires.
            m_menuItemHelpContent.addActionListener(new CSH.DisplayHelpFromSource(hb)); 
		  }catch (HelpSetException e ){
             System.out.println("HelpSet "+ hsURL +" not found");
             m_menuItemHelpContent.setEnabled(false);
		  }      
        m_menuItemHelpAbout = new JMenuItem("About");
        m_menuItemHelpAbout.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { HelpAbout_actionPerformed(e); } });
         m_menuHelp.add(m_menuItemHelpContent);
         m_menuHelp.add(m_menuItemHelpAbout);
		// Add all Menu
        add(m_menuFile);
        add(m_menuTools);
        add(m_menuHelp);
	} 

    /** File->Open */
    private void OpenFile_actionPerformed(ActionEvent _e){
        try{
            DMCSupport.Trace("open");
            // Any exception from reading the selection or building the file or wrapper falls to
            // the catch below and is shown as an error dialog.
            LogFile file = new LogFile(m_DMCMainFrame.GetSelectedLogFile());
			String path = m_DMCMainFrame.GetCurrentDirectory();
			LogFileWrapper wrapper = new LogFileWrapper(file, path);
			// The log file is handled on its own thread so the Swing event thread is not blocked
			// while it runs.
			new Thread(wrapper).start();
        }
        catch ( Exception e){
             JOptionPane.showMessageDialog(this, e.toString(), "Error", JOptionPane.ERROR_MESSAGE );
        }
    }
    /** File->Execute */
    private void ExecuteApps_actionPerformed(ActionEvent _e){

	// GetSelectedApp also records whether the choice is local or remote, so it must run before
	// GetSelectedAppStatus is read below.
	if( m_DMCMainFrame.GetSelectedApp() == null)
	{
		 JOptionPane.showMessageDialog(this, "Please Select Application from panel", "Error", JOptionPane.ERROR_MESSAGE );
		 return;	
	}
        try{
           DMCSupport.Trace("current app is"+m_DMCMainFrame.GetSelectedApp().getM_appName());
           DMCSupport.Trace("current app is "+m_DMCMainFrame.GetSelectedAppStatus());
           String msg = m_DMCMainFrame.GetSelectedApp().getM_OptionPrompt();
		   String title = m_DMCMainFrame.GetSelectedApp().getM_appName() +" Command Line Option";
		   // Starts empty, so a local app with no option mode runs with "" and a remote app always
		   // gets "".
		   String Option = "";   
				if(m_DMCMainFrame.GetSelectedAppStatus().equals("local")){
                		DMCSupport.Trace("option is "+ m_DMCMainFrame.GetSelectedApp().getM_OptionMode());
                    		if(m_DMCMainFrame.GetSelectedApp().getM_OptionMode()){// Options required

						// Cancelling the prompt returns null, which skips the launch below; an
						// empty entry still launches with "".
						Option =  javax.swing.JOptionPane.showInputDialog(m_DMCMainFrame,msg,title,JOptionPane.PLAIN_MESSAGE);
						}// end options
						DMCSupport.Trace("is GUI "+m_DMCMainFrame.GetSelectedApp().getM_IsGUI());
						if(Option !=null){
						  DMCSupport.Trace("option is "+Option);
							ApplicationWrapper wr = new ApplicationWrapper(m_DMCMainFrame.GetSelectedApp(),Option,m_DMCMainFrame.GetSelectedApp().getM_IsGUI()  );
                    new Thread(wr).start();
						}
                }else{//remote application
                   // Remote launches take the machine name from the remote panel and the user name
                   // and tool path from the configuration; GetConfigProcessor throws if the config
                   // was never loaded, and that message is shown by the catch below.
                   ApplicationWrapper wr = new ApplicationWrapper(m_DMCMainFrame.GetSelectedApp(), m_DMCMainFrame.GetRemotePanelApps().GetRemoteMachineName(),
                                    m_DMCMainFrame.GetConfigProcessor().GetProperties().getProperty("Remote_UserName") ,
                                    m_DMCMainFrame.GetConfigProcessor().GetProperties().getProperty("Remote_ToolPath") , Option );
					new Thread(wr).start();		
                    }
	}catch(Exception excp)
		{
			JOptionPane.showMessageDialog(this,excp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE );
		}
    }
    /** File->Exit */
    private void ExitDMC_actionPerformed(ActionEvent _e){
            // Disposing the frame does not raise windowClosing, so the frame's window-size saving
            // does not run on this path.
            m_DMCMainFrame.dispose();
    }
   
    /** Tools->Configuration */
    private void Configuration_actionPerformed(ActionEvent _e){
    DMCSupport.Trace("configuration");
	 // The configuration dialog is owned by the main frame and opened at 500 by 400.
	 DMCConfigDlg cfgdlg = new DMCConfigDlg(m_DMCMainFrame,500 ,400);
          cfgdlg.setVisible(true);
    }

     /** Help->About */
    private void HelpAbout_actionPerformed(ActionEvent _e){
      DMCSupport.Trace("About");
      // The version shown comes from the MainFrame constant.
      About about = new About(m_DMCMainFrame, "DMC About", MainFrame.m_Version);
    }
}
