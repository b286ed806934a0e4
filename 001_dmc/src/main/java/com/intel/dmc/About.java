package com.intel.dmc;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * Class About.java
 * 
 * Description: This class creates the about dialog
 *  
 */

public class About extends JDialog
{
	/**
	 * Constructor to create the about dialog
	 *
	 * @param parent
	 * 			The parent MainFrame
	 * @param title
	 * 			The text to be used for the title bar of the about dialog
	 * @param version
	 * 			The version of DMC shown below the image           
	 */
	
	public About(MainFrame parent,String title,String version) 
	{
		super(parent, title, true);
		 
		URL imgURL = About.class.getResource("/images/DMCAbout.gif");
	    ImageIcon image = new ImageIcon(imgURL);
		
	    JPanel panel   = new JPanel();
		panel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
	    
		JLabel label = new JLabel(image);
		label.setHorizontalTextPosition(JLabel.CENTER);
		label.setVerticalTextPosition(JLabel.BOTTOM);
		label.setForeground(new Color(0x040059));
		label.setText("Version: " + version);
		
		panel.add(label);
		getContentPane().add(panel);
	  
	    setUndecorated(true);
	    pack();
	  
	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	    setLocation((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) /2);
	    
	    addMouseListener(new MouseAdapter() {
	      public void mousePressed(MouseEvent e) {
	        setVisible(false);
	        dispose();
	      }
	    });
	    
	    addKeyListener(new KeyAdapter() {
	      public void keyTyped(KeyEvent e) {
	        setVisible(false);
	        dispose();
	      }
	    });

	    setVisible(true); 
	}
	
	/**
	 * Main to start testing
	 * 
	 * @param args
	 */
	
	public static void main(String[] args) 
	{
		DMCSupport.SetTraceMode(DMCSupport.TRACE_MODE.CONSOLE);
		MainFrame parent = new MainFrame("testing");	
		new About(parent,"DMC about", "test 0.1");
		
	}	
}
