package com.intel.dmc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ApplicationLauncher
{	
	private String m_Errors;
	
	public ApplicationLauncher(){
		m_Errors = "";
	}
	
	
	/**
	 * This function launches an application. 
	 * 
	 * @param app        the Diagnostics application to be launched
	 * @param option     a string to be passed to the application as command 
	 *                   line argument
	 * @param isGui      indicate if the application is a GUI based application 
	 * @return           void
	 * @exception  DMCException if any errors       
	 */	
	public void ExecuteApplication(DmcApp app,String option, boolean isGui) throws DMCException
	{ 		
		if( app == null)
			throw new IllegalArgumentException("Application can not be null");
		
		if( DMCUtility.IsWindows() )
		{
			if( app.getM_WinExeName().equals("") || app.getM_appName().equals(""))
			{
				DMCSupport.Trace("null application");
				throw new IllegalArgumentException("Application information is missing");
			}
		}
		else
		{
			if( app.getM_LinuxExeName().equals("") || app.getM_appName().equals(""))
				throw new IllegalArgumentException("Application information is missing");
		}

		try
		{
			String cmd = app.getM_ExeName();
			DMCSupport.Trace("cmd is " + cmd);
			if( DMCUtility.IsWindows() )
			{ 
				if( !isGui )
				{
					cmd = "cmd.exe /c start " +  "cmd.exe /k " + cmd + " " + option;
				}
				else
				{
					cmd = cmd + " " + option;
				}
			}
			else
			{
				cmd = cmd + " " + option;
			}
			
			DMCSupport.Trace("command is " + cmd);
			
			Process process = Runtime.getRuntime().exec(cmd);
			
			// the output is only printed, so the error text is what the error stream's reader hands on
			InputStreamHandler out = new InputStreamHandler(process.getInputStream(),null);
			InputStreamHandler err = new InputStreamHandler(process.getErrorStream(),this);
			process.waitFor();
			out.join();
			err.join();
				
			if( process.exitValue() != 0)
				throw new DMCException(m_Errors);
	
		}
		catch (IOException e)
		{ 
			throw new DMCException(e.toString());
		}
		catch(InterruptedException e)
		{ 
			throw new DMCException(e.toString());				
		}
		catch(DMCException e)
		{ 
			throw new DMCException(e.toString());				
		}
	}
	/**
	 * This function launches a remote application through ssh
	 * (ssh2.exe on Windows).
	 * 
	 * @param app         the Diagnostics application to be launched
	 * @param hostname    the hostname of the remote machine
	 * @param username    the username that will logon to the remote machine
	 * @param remotepath  the remote machine directory where the application resides  
	 * @param option      a string to be passed to the application as command 
	 *                    line argument
	 *               
	 * @return            void
	 * @exception DMCException if any errors   
	 * 
	 */	
	
	public void ExecuteApplication(DmcApp app, String hostname, String username, String remotepath,String option) throws DMCException
	{		
		if( app == null)
			throw new IllegalArgumentException("Application can not be null");
		
		if( DMCUtility.IsWindows() )
		{
			if( app.getM_WinExeName().equals("") || app.getM_appName().equals("") || hostname.equals("") )
				throw new IllegalArgumentException("Application information is missing");
		}
		else
		{
			if( app.getM_RemoteExe().equals("") || app.getM_appName().equals("") || hostname.equals("") )
				throw new IllegalArgumentException("Application information is missing");
		}


		try
		{
			String cmd = "";
			String exefile = app.getM_RemoteExe();
			if( DMCUtility.IsWindows() ) 
			    cmd = "cmd.exe /c start " +  "cmd.exe /k ssh2.exe " + username + "@" + hostname + " " + remotepath + "/" + exefile + " " + option;
			else
				cmd = "ssh " + username + "@" + hostname + " " + remotepath + "/" + exefile + " " + option;

			DMCSupport.Trace("cmd is " + cmd);
			Process process = Runtime.getRuntime().exec(cmd);

			InputStreamHandler err = new InputStreamHandler(process.getErrorStream(),this);
			InputStreamHandler out = new InputStreamHandler(process.getInputStream(),null);
			process.waitFor();
			err.join();
			out.join();
			
			if( process.exitValue() != 0)
				throw new DMCException(m_Errors);
	
	
		}catch (IOException e){ 
			throw new DMCException(e.getMessage());
		}
		catch(InterruptedException e){ 
			throw new DMCException(e.getMessage());
				
		}
		catch(DMCException e){ 
			throw new DMCException(e.getMessage());
				
		}
	}
	
	/**
	 * set error message string
	 * 
	 * @param msg    the error message
	 * @return       void
	 * 
	 */	
	
	public void SetErrors(String msg){
		m_Errors = msg;
	}
	/**
	 * get error  message string
	 * 
	 * @return       the error message
	 * 
	 */	

	public  String GetErrors(){
		return m_Errors;
	}
	
	private void OutputResult(InputStream inputStream){
		try
		{
			InputStreamReader reader = new InputStreamReader(inputStream);
			BufferedReader bufferedreader = new BufferedReader(reader);
			String data = null;
			
			while( (data=bufferedreader.readLine()) != null ){
		
				m_Errors = m_Errors + data ;
				System.out.println(m_Errors);
			} 
		}
		catch (Exception e) { 
			e.printStackTrace();
		}
		
	}
	
	public static void main(String args[]){
		DMCSupport.SetTraceMode(DMCSupport.TRACE_MODE.CONSOLE);
		try {
		ApplicationLauncher launcher = new ApplicationLauncher();
		DmcApp app = new DmcApp();
		app.setM_WinExeName("getver.exe");
		app.setM_appName("GetVer");
		app.setM_iconFile("getver.gif");
		app.setM_WinExeMode("CLI");
		launcher.ExecuteApplication(app," ",false);
		DMCSupport.Trace("testing"); 
		}
		
		catch(DMCException e){
			DMCSupport.Trace(e.getMessage());
		}
	}
}
