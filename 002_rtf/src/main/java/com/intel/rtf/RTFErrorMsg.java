/*
 * Reports an error by appending the message and the Throwable's toString to RTFManager.log in the
 * working directory. It then shows the message in an error dialog when a parent component is
 * given.
 */
package com.intel.rtf;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * Output error messages to log file and message dialog
 */
public class RTFErrorMsg {
	// For testing only
	public static void main(String[] args) {
		show(null, new NullPointerException("NullPointerException"), "Testing error message");
		show(null, new IllegalArgumentException("IllegalArgumentException"), "Testing error message");
	}

	public static void show(Component parent, Throwable err, String msg) {		
		if (null != err) {
			BufferedWriter output = null;
			try {
				// Append mode keeps earlier entries, and the extra newLine leaves a blank line
				// between entries.
				output = new BufferedWriter(new FileWriter("RTFManager.log", true));
				output.write(msg + '\n');
				output.write(err.toString() + '\n');
				output.newLine();				
			}
			catch ( IOException e ) {
				e.printStackTrace();
			}
			finally {
				
				try {					
					if (output != null)
						output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		if (null != parent)
			JOptionPane.showMessageDialog(parent, msg, "Error", JOptionPane.ERROR_MESSAGE);
	}

}
