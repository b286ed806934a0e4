package com.intel.dmc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

/**
 * <p/>
 * Class DMCConfigProcessor processes the DMC configuration file. It reads in
 * the configuration file and loads it into a Properties instance. It also
 * provides methods to access and update values of keys in the file.
 */
public class DMCConfigProcessor {
	/**
	 * Constructor - loads the configuration file into an instance of the
	 * Properties format.
	 * 
	 * @param FileName
	 *            Null String
	 */
	public DMCConfigProcessor(String FileName) throws DMCException {

		m_PropertyFile = FileName;
		PropertyFile = new File(m_PropertyFile);
		m_Property = new Properties();
		try {
			// A missing file is created and filled with the defaults first, so the load below
			// reads a file this object has just written.
			if (!PropertyFile.exists())
				LoadDefaultSetting();
		}
		catch (DMCException e) {

			throw e;
		}

		FileInputStream in = null;
		try {
			in = new FileInputStream(PropertyFile);
			DMCSupport.Trace("file is " + PropertyFile.toString());
			m_Property.loadFromXML(in);
		}
		catch (InvalidPropertiesFormatException e) {
			// A malformed file is overwritten with the defaults, but the exception is still
			// thrown, so the caller gets no instance. The next construction then loads the
			// defaults.
			LoadDefaultSetting();
			throw (new DMCException("Invalid properties format."));
		}
		catch (FileNotFoundException e) {
			throw (new DMCException("Properties file not found."));
		}
		catch (IOException e) {
			throw (new DMCException("Error reading from properties file."));
		}
		finally {
			// loadFromXML closes the stream only when it succeeds.
			try {
				if (in != null)
					in.close();
			}
			catch (IOException e) {
			}
		}
	}

	/**
	 * LoadDefaultSetting
	 * <p/>
	 * Description: Creates the configuration file and loads local
	 * ConfigProcessor object with the default settings.
	 * 
	 * @return void
	 */
	public void LoadDefaultSetting() throws DMCException {

		try {
			DMCSupport.Trace("DMC.xml file does not exist");
			PropertyFile.createNewFile();
			// KEYS and VALUES are paired by index, so both arrays must keep the same length and
			// order.
			for (int i = 0; i < KEYS.length; i++)
				m_Property.setProperty(KEYS[i], VALUES[i]);
			UpdateConfigXML();
		}
		catch (DMCException e) {
			throw e;
		}
		catch (IOException e) {
			throw (new DMCException(e.toString()));
		}
	}

	/**
	 * UpdateConfigXML
	 * <p/>
	 * Description: Saves in-memory version of configuration data out to the XML
	 * format file. GetProperties and UpdateProperties must be used to update
	 * keys on the in-memory version of the data.
	 * 
	 * @see GetProperties, UpdateProperties
	 * @return void
	 */
	public void UpdateConfigXML() throws DMCException {

		try {
			// FileOutputStream truncates the file, so every call rewrites the whole property set.
			FileOutputStream out = new FileOutputStream(new File(m_PropertyFile));
			m_Property.storeToXML(out, "DMC properties file");
			out.close();
		}
		catch (FileNotFoundException e) {
			throw (new DMCException("Properties file not found."));
		}
		catch (IOException e) {
			throw (new DMCException("Error writting properties file."));
		}
		catch (NullPointerException e) {
			throw (new DMCException("Null output file stream Error"));
		}

	}

	/**
	 * GetProperties
	 * <p/>
	 * Description: Accessor function returns in memory reference of properties
	 * data.
	 * 
	 * @see UpdateProperties
	 * @return Properties variable
	 */

	public Properties GetProperties() {
		// This is the live instance. Changes made through it reach the file only when
		// UpdateConfigXML is called.
		return m_Property;
	}

	/**
	 * UpdateProperties
	 * <p/>
	 * Description: Mutator function sets/resets existing key=value pair with in
	 * memory version of properties data.
	 * 
	 * @see GetProperties
	 * @param Key
	 *            Null String
	 * @param Value
	 *            Null String
	 * @return void
	 */
	public void UpdateProperties(String Key, String Value) throws DMCException {
		// Properties would reject a null key or value with NullPointerException. These checks
		// report it as DMCException instead.
		if (Key == null)
			throw (new DMCException("Key can not be null."));
		else if (Value == null)
			throw (new DMCException("Value can not be null"));

		// This changes memory only. Call UpdateConfigXML to persist it.
		m_Property.setProperty(Key, Value);
	}

	/**
	 * main Entry point for testing class functionality.
	 * 
	 * @param as
	 *            Null String array
	 * @return void
	 */

	public static void main(String as[]) {

	}

	// Class attributes

	private Properties m_Property;
	private String m_PropertyFile;
	private File PropertyFile;
	/**
	 * Default values, matched by position with VALUES below. For example, Window_Width gets "800".
	 */
	private static final String KEYS[] = {
			"Window_Width", "Window_Height", "Log_Directory", "Remote_MachineName", "Remote_OS_Type",
			"Remote_ToolPath", "Remote_UserName", "WindowSize_Setting", "Remote_CliExecution"
	};

	private static final String VALUES[] = {
			"800", "600", "/usr/dialogic/log", "remote machine", "Windows",
			"/usr/dialogic/bin", "root", "disabled", "disabled"
	};
}
