/*
 * Builds the modal Find or Find/Replace dialog with SpringLayout and passes its button presses to
 * a FindData. Form components fill a two-column grid in label, field order, index i going to
 * column i % 2 and row i / 2; buttons stack in a third column. Column and row springs grow to
 * their widest or tallest component, and running sums with 5-pixel gaps give each cell's corner
 * and the panel's size. Fields start from, and write back to, the FindData settings, so values
 * persist between openings.
 */
package com.intel.rtf;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.Spring;
import javax.swing.SpringLayout;

public class FindDialog extends JDialog implements ActionListener
{
	private FindData m_FindData = null;
	private JTextField jFind = null;
	private JTextField jReplace = null;
	private JCheckBox jCaseSensitive = null;
	private JRadioButton jForward = null;

	public FindDialog(RTFManager oParent, boolean bReplace, FindData oFindData)
	{
		super(oParent, "Find", true);
		m_FindData = oFindData;
		JPanel panel = (JPanel) getContentPane();
		SpringLayout layout = new SpringLayout();
		panel.setLayout(layout);
		// Twelve slots cover the largest case: eight form components plus four buttons in replace
		// mode.
		SpringLayout.Constraints[] c = new SpringLayout.Constraints[12];
		// nRowCount counts form components, not grid rows: 8 gives four rows with the Replace
		// line, 6 gives three.
		int nRowCount = bReplace ? 8: 6, nButtonCount = bReplace ? 4: 2;
		Spring[] column = new Spring[]{Spring.constant(0), Spring.constant(0), Spring.constant(0)};
		// row[0..3] are the form rows; row[4] is one shared height used by every button.
		Spring[] row = new Spring[]{Spring.constant(0), Spring.constant(0), Spring.constant(0), Spring.constant(0), Spring.constant(0)};
		Spring[] cx = new Spring[4], cy = new Spring[5];
		int i = 0;
		JLabel jLabel = new JLabel("Find what:");
		jLabel.setDisplayedMnemonic(KeyEvent.VK_N);
		panel.add(jLabel);
		c[i] = layout.getConstraints(jLabel);
		column[i % 2] = Spring.max(column[i % 2], c[i].getWidth()); 
		row[i / 2] = Spring.max(row[i / 2], c[i].getHeight());
		++i;
		jFind = new JTextField(40);
		jFind.setFocusAccelerator('N');
		jFind.setText(m_FindData.getPattern());
		panel.add(jFind);
		c[i] = layout.getConstraints(jFind);
		column[i % 2] = Spring.max(column[i % 2], c[i].getWidth());
		row[i / 2] = Spring.max(row[i / 2], c[i].getHeight());
		++i;
		if (bReplace)
		{
			jLabel = new JLabel("Replace with:");
			jLabel.setDisplayedMnemonic(KeyEvent.VK_P);
			panel.add(jLabel);
			c[i] = layout.getConstraints(jLabel);
			column[i % 2] = Spring.max(column[i % 2], c[i].getWidth());
			row[i / 2] = Spring.max(row[i / 2], c[i].getHeight());
			++i;
			jReplace = new JTextField(40);
			jReplace.setFocusAccelerator('P');
			jReplace.setText(m_FindData.getReplacement());
			panel.add(jReplace);
			c[i] = layout.getConstraints(jReplace);
			column[i % 2] = Spring.max(column[i % 2], c[i].getWidth());
			row[i / 2] = Spring.max(row[i / 2], c[i].getHeight());
			++i;
		}
		jLabel = new JLabel("Options:");
		panel.add(jLabel);
		c[i] = layout.getConstraints(jLabel);
		column[i % 2] = Spring.max(column[i % 2], c[i].getWidth());
		row[i / 2] = Spring.max(row[i / 2], c[i].getHeight());
		++i;
		jCaseSensitive = new JCheckBox("Match case");
		jCaseSensitive.setMnemonic(KeyEvent.VK_C);
		// Index 6 underlines the c of "case" rather than the first c, at index 3, in "Match".
		jCaseSensitive.setDisplayedMnemonicIndex(6);
		jCaseSensitive.setSelected(m_FindData.isCaseSensitive());
		panel.add(jCaseSensitive);
		c[i] = layout.getConstraints(jCaseSensitive);
		column[i % 2] = Spring.max(column[i % 2], c[i].getWidth());
		row[i / 2] = Spring.max(row[i / 2], c[i].getHeight());
		++i;
		jLabel = new JLabel("Direction:");
		panel.add(jLabel);
		c[i] = layout.getConstraints(jLabel);
		column[i % 2] = Spring.max(column[i % 2], c[i].getWidth());
		row[i / 2] = Spring.max(row[i / 2], c[i].getHeight());
		++i;
		Box box = Box.createHorizontalBox();
		ButtonGroup bg = new ButtonGroup();
		jForward = new JRadioButton("Forward", true);
		jForward.setMnemonic(KeyEvent.VK_O);
		jForward.setSelected(m_FindData.isForward());
		bg.add(jForward);
		box.add(jForward);
		JRadioButton jBackward = new JRadioButton("Backward", false);
		jBackward.setMnemonic(KeyEvent.VK_B);
		jBackward.setSelected(m_FindData.isBackward());
		bg.add(jBackward);
		box.add(jBackward);
		panel.add(box);
		c[i] = layout.getConstraints(box);
		column[i%2] = Spring.max(column[i%2], c[i].getWidth());
		row[i / 2] = Spring.max(row[i / 2], c[i].getHeight());
		++i;
		JButton jButton = new JButton("Find Next");
		jButton.setMnemonic(KeyEvent.VK_F);
		jButton.addActionListener(this);
		panel.add(jButton);
		c[i] =layout.getConstraints(jButton);
		column[2] = Spring.max(column[2], c[i].getWidth());
		row[4] = Spring.max(row[4], c[i].getHeight());
		++i;
		if (bReplace)
		{
			jButton = new JButton("Replace");
			jButton.setMnemonic(KeyEvent.VK_R);
			jButton.addActionListener(this);
			panel.add(jButton);
			c[i] =layout.getConstraints(jButton);
			column[2] = Spring.max(column[2], c[i].getWidth());
			row[4] = Spring.max(row[4], c[i].getHeight());
			++i;
			jButton = new JButton("Replace All");
			jButton.setMnemonic(KeyEvent.VK_A);
			// Index 8 underlines the capital A of "All" instead of the a at index 4 in "Replace".
			jButton.setDisplayedMnemonicIndex(8);
			jButton.addActionListener(this);
			panel.add(jButton);
			c[i] =layout.getConstraints(jButton);
			column[2] = Spring.max(column[2], c[i].getWidth());
			row[4] = Spring.max(row[4], c[i].getHeight());
			++i;
		}
		jButton = new JButton("Cancel");
		jButton.addActionListener(this);
		panel.add(jButton);
		c[i] =layout.getConstraints(jButton);
		column[2] = Spring.max(column[2], c[i].getWidth());
		row[4] = Spring.max(row[4], c[i].getHeight());
		++i;
		cx[0] = Spring.constant(5);
		// Positions are running sums: column widths 80, 300 and 100 give cx values 5, 90, 395 and
		// 500, the last being the panel's right edge.
		cx[1] = Spring.sum(cx[0], Spring.sum(column[0], Spring.constant(5)));
		cx[2] = Spring.sum(cx[1], Spring.sum(column[1], Spring.constant(5)));
		cx[3] = Spring.sum(cx[2], Spring.sum(column[2], Spring.constant(5)));
		cy[0] = Spring.constant(5);
		cy[1] = Spring.sum(cy[0], Spring.sum(row[0], Spring.constant(5)));
		cy[2] = Spring.sum(cy[1], Spring.sum(row[1], Spring.constant(5)));
		cy[3] = Spring.sum(cy[2], Spring.sum(row[2], Spring.constant(5)));
		// Without the Replace line only three rows exist, so the form's bottom is cy[3].
		if (bReplace) cy[4] = Spring.sum(cy[3], Spring.sum(row[3], Spring.constant(5)));
		else          cy[4] = cy[3];
		// Form constraints take the Spring objects now, so reusing cy below for button positions
		// does not move them.
		for (int j = 0; j < nRowCount; ++j)
		{
			c[j].setX(cx[j % 2]);
			c[j].setY(cy[j / 2]);
			c[j].setWidth(column[j % 2]);
			c[j].setHeight(row[j / 2]);
		}
		// Buttons step down by the shared button height plus 5 pixels from the same top margin.
		cy[1] = Spring.sum(cy[0], Spring.sum(row[4], Spring.constant(5)));
		cy[2] = Spring.sum(cy[1], Spring.sum(row[4], Spring.constant(5)));
		if (bReplace)
		{
			cy[3] = Spring.sum(cy[2], Spring.sum(row[4], Spring.constant(5)));
			// The panel's bottom is whichever is lower, the last form row or the last button.
			cy[4] = Spring.max(cy[4], Spring.sum(cy[3], Spring.sum(row[4], Spring.constant(5))));
		}
		else cy[4] = Spring.max(cy[4], cy[2]);
		for (int j = 0; j < nButtonCount; ++j)
		{
			c[nRowCount + j].setX(cx[2]);
			c[nRowCount + j].setY(cy[j]);
			c[nRowCount + j].setWidth(column[2]);
			c[nRowCount + j].setHeight(row[4]);
		}
		// Pinning the content pane's east and south edges to these sums gives it the preferred
		// size that pack applies.
		layout.getConstraints(panel).setConstraint(SpringLayout.EAST, cx[3]);
		layout.getConstraints(panel).setConstraint(SpringLayout.SOUTH, cy[4]);
		pack();
	}
	public void actionPerformed(ActionEvent oAE)
	{
		String s = oAE.getActionCommand();
		// A button's action command is its caption, so dispatch compares against the captions.
		if (s.equals("Cancel"))
		{
			// Cancel only hides the dialog, which ends the modal wait of whoever showed it.
			setVisible(false);
			return;
		}
		// An empty search field does nothing and keeps the dialog open.
		if (jFind.getText().equals("")) return;
		m_FindData.setPattern(jFind.getText());
		// jReplace exists only in replace mode, so a find-only dialog keeps the stored
		// replacement.
		if (jReplace != null) m_FindData.setReplacement(jReplace.getText());
		m_FindData.setCaseSensitive(jCaseSensitive.isSelected());
		m_FindData.setForward(jForward.isSelected());
		if (s.equals("Replace All")) m_FindData.replaceAll();
		else
		{
			// Replace changes the selected match, if any, then moves to the next one, so repeated
			// presses walk through the text.
			if (s.equals("Replace"))
			{//replace current selection if match
				m_FindData.replaceSelectionIfMatch();
			}
			m_FindData.findNext();//find the next instance of the pattern
		}
	}
}
