/*
 * Shows a modal, frameless box with a bundled image and the given version string beneath it,
 * centred on the screen, and closes it on any mouse press or typed key. Because the dialog is
 * modal and shown as the constructor's last step, constructing it blocks the caller until the user
 * dismisses it.
 */
package com.intel.rtf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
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
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class About extends JDialog
{
        public About(Frame oParent, String sVersion)
        {
                super(oParent, "About RTFManager", true);
                URL url = About.class.getResource("/images/About.gif");
                ImageIcon icon = new ImageIcon(url);
                JPanel panel = new JPanel();
                panel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
                JLabel label = new JLabel(icon);
                label.setHorizontalTextPosition(SwingConstants.CENTER);
                label.setVerticalTextPosition(SwingConstants.BOTTOM);
                label.setForeground(new Color(4, 0, 89));
                label.setText("Version: " + sVersion);
                panel.add(label);
                getContentPane().add(panel);
                // Removing the frame has to happen before pack, which makes the dialog
                // displayable; Swing rejects the change after that.
                setUndecorated(true);
                pack();
                Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
                // Centring example: a 1920x1080 screen and a 400x300 dialog put the top-left
                // corner at (760, 390).
                setLocation((size.width - getWidth()) / 2, (size.height - getHeight()) / 2);
                addMouseListener(new MouseAdapter()
                {
                        public void mousePressed(MouseEvent oE)
                        {
                                setVisible(false);
                                dispose();
                        }
                });
                addKeyListener(new KeyAdapter()
                {
                        public void keyTyped(KeyEvent oE)
                        {
                                setVisible(false);
                                dispose();
                        }
                });
                // Blocks here until one of the two listeners hides and disposes the dialog.
                setVisible(true);
        }
}
