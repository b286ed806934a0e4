package com.intel.dmc;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

class InputStreamHandler extends Thread {

		public InputStreamHandler(InputStream is, ApplicationLauncher app) {
				m_InputStream = is;
				m_al = app;
				// The thread starts inside the constructor. Both fields are assigned first so that
				// run sees them.
				this.start();
		}

		public void run() {

				try {
						m_InputStreamReader = new InputStreamReader(m_InputStream);
						m_BufferedReader = new BufferedReader(m_InputStreamReader);
						String line = null;

						while ((line = m_BufferedReader.readLine()) != null) {
								m_Errors += line + System.getProperty("line.separator");
								System.out.println(line);
						}

						// SetErrors is called once, after the stream ends, and only if at least
						// one line was read and there is a launcher to hand the text to. A blank
						// line still counts, because it adds a separator.
						if (m_al != null && ! m_Errors.equals(""))
								m_al.SetErrors(m_Errors);

				}
				catch (Exception ioe) {
						ioe.printStackTrace();
				}
		}

		private InputStream           m_InputStream;
		private InputStreamReader     m_InputStreamReader;
		private BufferedReader        m_BufferedReader;
		private String                m_Errors = "";

	  ApplicationLauncher m_al;

}
