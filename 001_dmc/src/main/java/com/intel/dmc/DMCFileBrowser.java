package com.intel.dmc;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 * Class DMCFileBrowser creates an instance File Chooser for opening popup window
 * file and directory browser.
 * 
 */

public class DMCFileBrowser {

	/**
		 * Constructor for Class DMCFileBrowser. Creates instance of frame and file
	 * chooser instance.
	 * 
	 * @param startDir
	 *            Empty String
	 * @param title
	 *            Empty String
	 */
	public DMCFileBrowser(String startDir, String title) {
		fc = new JFileChooser(new File(startDir));
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
		fc.setDialogTitle(title);
		frame = new JFrame();
		// showOpenDialog blocks, so the constructor returns only after the user approves or
		// cancels. The result is a JFileChooser option constant.
		m_status = fc.showOpenDialog(frame);
		frame.dispose();
		// The current directory is the fallback, so a cancelled dialog still yields a path. Use
		// GetOpenDialogReturnState to tell a cancel from an approval.
		m_SelectedFile = fc.getCurrentDirectory().toString();
		File selectedFile = fc.getSelectedFile();
		if (selectedFile != null)
			m_SelectedFile = selectedFile.toString();

	}

	/*
	 * GetSelectedFile Description: Accessor function returns instance of
	 * previously-selected directory.
	 * 
	 * @return String
	 */
	public String GetSelectedFile() {
		return m_SelectedFile;
	}

	/*
	 * GetOpenDialogReturnState Description: Accessor function returns status of
	 * directory/browsing request.
	 * 
	 * @return int
	 */
	public int GetOpenDialogReturnState() {
		return m_status;
	}

	private String m_SelectedFile;

	private JFileChooser fc;

	private JFrame frame;

	private int m_status;
}
