/*
 * Wraps one launch request so it can run on its own thread. The first constructor records a local
 * launch with its option and GUI flag, and the second records a remote launch with host, user,
 * path and option. run() passes the stored values to a new ApplicationLauncher and shows any
 * DMCException or IllegalArgumentException in an error dialog, so neither escapes the thread.
 */
package com.intel.dmc;

import javax.swing.JOptionPane;

public class ApplicationWrapper implements Runnable{
	private DmcApp m_application;
	private String m_hostname = "";
	private String m_username = "";
	private String	m_option = "";   
	private String m_remotepath = "";
	private boolean m_isGUI = false;
	/**
	 * Chooses which ExecuteApplication overload run() calls; only the second constructor sets it
	 * to true.
	 */
	private boolean m_isRemote = false;

	public ApplicationWrapper(DmcApp app,String option, boolean isGui ){
		m_application = app;
		m_option = option;
		m_isGUI = isGui;
		m_isRemote = false;
	}
	public ApplicationWrapper(DmcApp app,String hostname,String username,String remotepath,String option){
		m_application = app;
		m_hostname = hostname; 
		m_username = username; 
		m_option = option; 
		m_remotepath = remotepath;
		m_isRemote = true;
	}

	/**
	 * Blocks until the launched process exits, because ExecuteApplication waits for the process
	 * and its stream readers before returning.
	 */
	public void run(){        	 	
		try        		  
		{
			ApplicationLauncher l = new ApplicationLauncher();
			if( m_isRemote == false ){
				l.ExecuteApplication(m_application,m_option,m_isGUI);
				 
			}else {
				 
				l.ExecuteApplication(m_application, m_hostname, m_username, m_remotepath, m_option);
			} 
			
		}
		catch(DMCException e)       
		{
			JOptionPane pane = new JOptionPane();             
			pane.showMessageDialog(null, e.getMessage(), "DMC - Application Launcher", JOptionPane.ERROR_MESSAGE);       
		}
		catch(IllegalArgumentException e)
		{
			JOptionPane pane = new JOptionPane();             
			pane.showMessageDialog(null, e.getMessage(), "DMC - Application Launcher", JOptionPane.ERROR_MESSAGE);  
		}

    
	}
}
