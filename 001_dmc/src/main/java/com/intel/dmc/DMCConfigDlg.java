/*
 * Shows a frame for editing the settings held in the properties of the MainFrame's
 * DMCConfigProcessor. The constructor turns each setting into one row of a three-column grid:
 * label, control, and then a button or a blank filler. The checkboxes, the combo box and both
 * browse buttons write into the properties as soon as they change, while the three remote text
 * fields are copied in only when OK is pressed. OK then calls UpdateConfigXML, rebuilds or clears
 * the main frame's remote applications panel and closes the frame. CANCEL only closes; edits
 * already written through GetProperties are not reverted.
 */
package com.intel.dmc;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

/**
 * Class DMCConfigDlg.java
 * 
 * Description: This class creates the configuration dialog for the DMC tool 
 *  
 */

public class DMCConfigDlg extends JFrame implements ActionListener
{
	/*	
	 * serialization version
	 */ 
    static final long serialVersionUID = 123456L;
    
    /*	
	 * m_WindowWidth,variable for  the Window width setting
	 */ 
    int m_WindowWidth;

    /*	
	 * m_WindowHeight,variable for  the Window height setting
	 */ 
    int m_WindowHeight; 
	
	/*	
	 * ref count to keep track of number of instances
	 * being created 
	 */ 
	static int m_refcount = 0;
	
	/*	
	 * Names of the different UI components to be displayed
	 * in the configuration dialog
	 */ 
	private final static String[] NAMES = {
							 "Log File Directory",				//0
							 "Remember Window Size Setting:",	//1
							 "Remote Execution of CLI tools:",  //2
							 "Remote Machine OS:",				//3
							 "Remote Machine Name:",			//4
							 "Remote Login UserName:",			//5
							 "Remote Tool Path" }; 				//6
	
	
	/**
	 * Each constructor call passes this mode to DMCSupport.SetTraceMode, so opening the dialog
	 * sets tracing to OFF.
	 */
	private static DMCSupport.TRACE_MODE m_TraceMode = DMCSupport.TRACE_MODE.OFF;
	JTextField m_RemoteToolPathTextField; 
	JTextField m_LogDirTextField; 
	JTextField m_RemoteMachineNameTextField;   
	JTextField m_RemoteUserNameTextField;
	
	JCheckBox m_WindowSizeSettingCheckBox;
	JComboBox m_RemoteMachineOSComboBox;
	JCheckBox m_RemoteCliToolCheckBox;
	
	JButton m_LogDirBrowseButton;
	JButton m_RemoteToolPathButton;
	JButton m_ConfigDlgOkButton;
	JButton m_ConfigDlgCancelButton;
	
	/**
	 * Comes from the parent frame, and its properties are read and written for the dialog's whole
	 * life.
	 */
	DMCConfigProcessor cp;
	MainFrame m_frame;
	private String m_RemoteCliExecutionSetting;  	// enabled or disabled 
	private String m_RemoteMachineName;		 		// ip address or hostname
	private String m_DMCWindowHeight;	
	private String m_DMCWindowWidth;
	private String m_LogDirectory; 
	private String m_RemoteToolPath;      
	
	
	/*
	 * Constructor
	 */ 
	public DMCConfigDlg(MainFrame aFrame,int width, int height) 
	{
		// The title is fixed, the size comes from the caller, and closing the window disposes only
		// this frame.
		super("DMC Configuration Dialog");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		// A null parent is rejected before the reference count is touched.
		if( aFrame == null )
			throw new NullPointerException("Parent cannot be null.");
		if( !( aFrame instanceof MainFrame))
			throw new IllegalArgumentException("Parent should be an instance of MainFrame.");
			
		m_frame = aFrame;	
	
		// Counts every construction and is never decremented here, so GetReferenceCount reports
		// how many dialogs were ever created, not how many are open.
		m_refcount++;
		
		DMCSupport.SetTraceMode(m_TraceMode);
		
		// Seven names give seven grid rows.
		int numPairs = NAMES.length; 
		
		try{
				cp = m_frame.GetConfigProcessor();
		}catch(DMCException ex){
			JOptionPane.showMessageDialog(this, ex.toString(), "Error",JOptionPane.ERROR_MESSAGE);
		}
		JPanel middlePanel;
		
		JLabel[] labels = new JLabel[numPairs];
		
				
		JPanel mainPanel = (JPanel) this.getContentPane();
		mainPanel.setLayout(new BorderLayout());
		
		middlePanel = new JPanel();
		middlePanel.setLayout(new SpringLayout());
		
		int index = 0 ;

		labels[index]          = new JLabel(NAMES[index]);
		// The field is read-only; the Browse button is the only way to change the log directory.
		m_LogDirTextField      = new JTextField(cp.GetProperties().getProperty("Log_Directory"),20);
		m_LogDirTextField.setEditable(false);
		m_LogDirBrowseButton = new JButton("Browse");
		m_LogDirBrowseButton.addActionListener(this);
		
		middlePanel.add(labels[index]); 
		middlePanel.add(m_LogDirTextField);
		middlePanel.add(m_LogDirBrowseButton);
		
		index++;
		
		labels[index] = new JLabel(NAMES[index]);
		m_WindowSizeSettingCheckBox = new JCheckBox("");
		// Requires WindowSize_Setting to be present; any value other than "enabled" leaves the box
		// unchecked.
		if(cp.GetProperties().getProperty("WindowSize_Setting").equals("enabled"))
			m_WindowSizeSettingCheckBox.setSelected(true);
		else
			m_WindowSizeSettingCheckBox.setSelected(false);
		
		ActionListener actionListener = new ActionListener(){
			public void actionPerformed(ActionEvent actionEvent) {
				// Stores the frame size at the moment the box is checked, so a 1024 by 768 frame
				// gives "1024" and "768"; later resizing is not recorded unless the box is toggled
				// again.
				if( m_WindowSizeSettingCheckBox.isSelected()){
					Integer width = new Integer(m_frame.getWidth());
					Integer height	= new Integer(m_frame.getHeight());
					cp.GetProperties().setProperty("Window_Width", width.toString());
					cp.GetProperties().setProperty("Window_Height", height.toString());
					cp.GetProperties().setProperty("WindowSize_Setting", "enabled");
				}
				else{
					cp.GetProperties().setProperty("WindowSize_Setting", "disabled");		  
				}
		     }
		};
		
		m_WindowSizeSettingCheckBox.addActionListener(actionListener);		
		middlePanel.add(labels[index]);   
		middlePanel.add(m_WindowSizeSettingCheckBox);
		middlePanel.add(new JLabel(""));

		index++;
		
		labels[index] = new JLabel(NAMES[index]);
		m_RemoteCliToolCheckBox = new JCheckBox("");
		// Requires Remote_CliExecution to be present; any value other than "enabled" leaves the
		// box unchecked.
		if(cp.GetProperties().getProperty("Remote_CliExecution").equals("enabled"))
			m_RemoteCliToolCheckBox.setSelected(true);
		else
			m_RemoteCliToolCheckBox.setSelected(false);

		ActionListener actionListener2 = new ActionListener(){
			public void actionPerformed(ActionEvent actionEvent) {
				if( m_RemoteCliToolCheckBox.isSelected()){
					cp.GetProperties().setProperty("Remote_CliExecution", "enabled");
				}
				else{
					cp.GetProperties().setProperty("Remote_CliExecution", "disabled");	
				}
		     }
		};
		
		m_RemoteCliToolCheckBox.addActionListener(actionListener2);
		
		middlePanel.add(labels[index]);     
		middlePanel.add(m_RemoteCliToolCheckBox);
		middlePanel.add(new JLabel(""));

		index++;

		labels[index] = new JLabel(NAMES[index]); 
		String []OsTypes = { "Windows", "Linux"};
		m_RemoteMachineOSComboBox = new JComboBox(OsTypes);
		
		// Any value other than exactly "Windows", including "windows", selects Linux at index 1.
		if(cp.GetProperties().getProperty("Remote_OS_Type").equals("Windows"))
			m_RemoteMachineOSComboBox.setSelectedIndex(0);
		else
			m_RemoteMachineOSComboBox.setSelectedIndex(1);
		
		ActionListener actionListener3 = new ActionListener(){
			public void actionPerformed(ActionEvent actionEvent) {
				if( m_RemoteMachineOSComboBox.getSelectedItem().equals("Windows") ){
					
					cp.GetProperties().setProperty("Remote_OS_Type", "Windows");
				}
				else{
	
					cp.GetProperties().setProperty("Remote_OS_Type", "Linux");	
				}
		     }
		};
		// The listener is attached after the initial selection, so setting the combo box from the
		// stored value above does not write it back.
		m_RemoteMachineOSComboBox.addActionListener(actionListener3);
		
		middlePanel.add(labels[index]);
		middlePanel.add(m_RemoteMachineOSComboBox);
		middlePanel.add(new JLabel(""));
		
		index++;
		
		labels[index] = new JLabel(NAMES[index]); 
		// The three remote text fields reach the properties only when UpdateCurrentSettings runs
		// on OK, so typing alone changes nothing.
		m_RemoteMachineNameTextField = new JTextField(cp.GetProperties().getProperty("Remote_MachineName"),20);
		middlePanel.add(labels[index]);
		middlePanel.add(m_RemoteMachineNameTextField);
		middlePanel.add(new JLabel(""));
		
		index++; 

		labels[index] = new JLabel(NAMES[index]);  
		m_RemoteUserNameTextField = new JTextField(cp.GetProperties().getProperty("Remote_UserName"),20);
		middlePanel.add(labels[index]);
		middlePanel.add( m_RemoteUserNameTextField);
		middlePanel.add(new JLabel(""));		
		
		index++;
		
		labels[index] = new JLabel(NAMES[index]);	
		m_RemoteToolPathTextField = new JTextField(cp.GetProperties().getProperty("Remote_ToolPath"),20);
		m_RemoteToolPathButton = new JButton("Browse Path");
		m_RemoteToolPathButton.addActionListener(this);
		middlePanel.add(labels[index]);
		middlePanel.add(m_RemoteToolPathTextField);
		middlePanel.add(m_RemoteToolPathButton);
		  
		// Arranges the 21 components added above as 7 rows of 3 columns; it depends on every row
		// having added exactly three components, which is why blank labels fill the unused cells.
		SpringUtilities.makeCompactGrid(middlePanel,numPairs, 3, 3, 3, 6, 15);
		
		// Only frames created after this call pick up the decorated look; this frame already
		// exists.
		JFrame.setDefaultLookAndFeelDecorated(true);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());
		
		m_ConfigDlgOkButton = new JButton("OK");
		m_ConfigDlgOkButton.addActionListener(this);

		m_ConfigDlgCancelButton = new JButton("CANCEL");
		m_ConfigDlgCancelButton.addActionListener(this);
		
		// The panel uses FlowLayout, so the buttons appear in the order added, OK to the left of
		// CANCEL.
		buttonPanel.add(m_ConfigDlgOkButton,BorderLayout.WEST );
		buttonPanel.add(m_ConfigDlgCancelButton,BorderLayout.EAST );
		

	    // Add components to content pane
	
	    mainPanel.add(middlePanel, BorderLayout.NORTH);
	    mainPanel.add(buttonPanel, BorderLayout.SOUTH);
	 
		  
		setResizable(false);
		// The frame keeps the width and height passed in by the caller, because resizing is turned
		// off.
		setSize(width, height);
			
	}
	
	
	/**
	 * Dispatches on the action command, which for these buttons is their label text; renaming a
	 * button without changing the matching string here stops its handler from running.
	 */
	public void actionPerformed(ActionEvent event ){
		String Command = event.getActionCommand(); 
		String path;
		if( Command.equals("OK")){
				try{
		
						// The text fields are copied first so that UpdateConfigXML writes their
						// current values too.
						UpdateCurrentSettings();
						cp.UpdateConfigXML();
					
						// When remote execution is disabled, the remote panel is emptied and
						// marked remote; otherwise its components are added again.
						if(cp.GetProperties().getProperty("Remote_CliExecution").equals("disabled")){
							m_frame.GetRemotePanelApps().SetLocal(false);
							m_frame.GetRemotePanelApps().SetAppStatus("remote");
							m_frame.GetRemotePanelApps().removeAll();
							m_frame.GetRemotePanelApps().repaint();
						}
						else{
							m_frame.GetRemotePanelApps().AddComponents();
							m_frame.GetRemotePanelApps().repaint(); 
						}
				}catch(DMCException ex){
					JOptionPane.showMessageDialog(this, ex.getMessage(), "Error",JOptionPane.ERROR_MESSAGE);
				}finally{	
					// The frame closes even when saving fails, after the error dialog has been
					// dismissed.
					dispose();
				}
				
			
		}
		else if( Command.equals("CANCEL")){			
			dispose();
		}
		else if( Command.equals("Browse Path")){	
		
			// Both browsers start in the directory returned by DMCUtility.GetDialogicLogDir.
			DMCFileBrowser browser = new DMCFileBrowser(DMCUtility.GetDialogicLogDir(),"Remote Path");

			if( browser.GetOpenDialogReturnState() == JFileChooser.APPROVE_OPTION ){
				m_RemoteToolPathTextField.setEnabled(true);	
				m_RemoteToolPathTextField.setText(browser.GetSelectedFile());
				path = browser.GetSelectedFile();
				if(  path.endsWith(System.getProperty("file.separator"))){
					path = path + System.getProperty("file.separator");
				}				
		
				cp.GetProperties().setProperty("Remote_ToolPath",path);
			}
		}
		else if( Command.equals("Browse")){
	
			DMCFileBrowser browser = new DMCFileBrowser(DMCUtility.GetDialogicLogDir(),"Log Directory");

			if( browser.GetOpenDialogReturnState() == JFileChooser.APPROVE_OPTION ){
				m_LogDirTextField.setEnabled(true);	
				m_LogDirTextField.setText(browser.GetSelectedFile());
				m_LogDirTextField.setEnabled(false);	
				// Updates the in-memory property at once; it reaches the file only when OK is
				// pressed.
				cp.GetProperties().setProperty("Log_Directory", browser.GetSelectedFile());
		
			} 
		}

	}
	
	/**
	 * Copies the text exactly as typed, without trimming, so an empty field stores an empty
	 * string.
	 */
	public  void UpdateCurrentSettings(){
		
		cp.GetProperties().setProperty("Remote_MachineName", m_RemoteMachineNameTextField.getText() );  
		cp.GetProperties().setProperty("Remote_ToolPath", m_RemoteToolPathTextField.getText()); 	
		cp.GetProperties().setProperty("Remote_UserName", m_RemoteUserNameTextField.getText());
		
	}

	public static int GetReferenceCount(){
		return m_refcount;
	}
	
	
	private void ShowCurrentSettings(){
		DMCSupport.Trace(m_DMCWindowHeight); 
		DMCSupport.Trace(m_DMCWindowWidth);
		DMCSupport.Trace(m_LogDirectory);
		DMCSupport.Trace(m_RemoteToolPath);
		DMCSupport.Trace(m_RemoteCliExecutionSetting);
		DMCSupport.Trace(m_RemoteMachineName);
	}	
	
	
	/**
	 * Standalone test: traces the local host name, then opens an 800 by 500 dialog over a new
	 * MainFrame.
	 */
	public static void main(String[] args){
		DMCSupport.SetTraceMode(DMCSupport.TRACE_MODE.CONSOLE);
		
		try{
			
			DMCSupport.Trace(DMCUtility.GetLocalHostName());
		}
		catch( Exception e){
			DMCSupport.Trace(e.getMessage());
		}
		DMCConfigDlg cfgdlg = new DMCConfigDlg( new MainFrame("test"),800,500);
		cfgdlg.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE);
			
		cfgdlg.setVisible(true);
		 
	}

}
