/*
 * Builds the general-settings page of a configuration dialog as a Swing panel, laid out as a
 * two-column GridBagLayout grid with labels on the left and check boxes, a combo box and text
 * fields on the right. setGeneralSettings copies an RTFConfigGeneralSettings object into the
 * controls, and restoreDefaultSettings does the same with a freshly built one. The get methods
 * read the current control values back, returning text fields as raw unparsed strings.
 * registerActionListener sends every edit to one ActionListener so a caller can react to any
 * change. Every other method uses the control fields, so initComponents must run first, which the
 * constructor ensures.
 */
package com.intel.rtf;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Keeps no settings object of its own; the Swing controls are the only state, so values read back
 * are whatever the user last typed or setGeneralSettings last wrote.
 */
public class RTFConfigPnl_General extends JPanel
{
	public RTFConfigPnl_General() 
	{
		initComponents();
	}
	
	public boolean getEnableGlobalTracing()
	{
		return chkEnableGlobalTracing.isSelected();
	}
	
	public boolean getRemoteExecution()
	{
		return chkRemoteExecution.isSelected();
	}
	
	public String getLogFormat()
	{
		// Never null here: the model holds "text" and "binary", and a DefaultComboBoxModel built
		// from an array selects its first item, so the result is always one of those two strings.
		return cboLogFormat.getSelectedItem().toString();
	}
	
	public String getLogfileDirectory()
	{
		return txtLogfileDirectory.getText();
	}
	
	public String getLogfileSize()
	{
		// Returned exactly as typed, with no trimming or numeric check; the label gives the unit
		// as kilobytes, but any parsing or conversion is left to the caller.
		return txtLogfileSize.getText();
	}
	
	public String getMaximumBackups()
	{
		// Also raw text; an empty field or a non-number comes back unchanged.
		return txtMaximumBackups.getText();
	}
	
	public boolean getTimestamp()
	{
		return chkTimestamp.isSelected();
	}
	
	public String getRemoteMachine()
	{
		return txtRemoteMachine.getText();
	}
	
	/**
	 * Overwrites every control from the settings object, so settings must be non-null; no control
	 * keeps its earlier value.
	 */
	public void setGeneralSettings(RTFConfigGeneralSettings settings)
	{
		chkEnableGlobalTracing.setSelected(settings.getGlobalTracing());
		chkTimestamp.setSelected(settings.getTimestamp());
		// A non-editable JComboBox ignores a value that is not one of its items, so an unknown
		// format leaves the previous selection in place; unlike setSelected on the check boxes and
		// setText on the fields, this call can fire an ActionEvent to listeners already added by
		// registerActionListener.
		cboLogFormat.setSelectedItem(settings.getLogFormat());
		txtLogfileDirectory.setText(settings.getLogfileDirectory());
		txtLogfileSize.setText(settings.getLogfileSize());
		txtMaximumBackups.setText(settings.getMaxBackups());
		chkRemoteExecution.setSelected(settings.getRemoteExecution());
		txtRemoteMachine.setText(settings.getRemoteMachine());
	}
	
	public void restoreDefaultSettings()
	{
		// The default values come from the no-argument RTFConfigGeneralSettings constructor; none
		// are hard-coded in this panel.
		setGeneralSettings(new RTFConfigGeneralSettings());
	}
	
	/**
	 * Check boxes and the combo box deliver their own ActionEvents. Text fields have no
	 * per-keystroke action, so each one gets a KeyListener that turns keyTyped into a synthetic
	 * ActionEvent with id 0, the field as source and a per-field command string the listener can
	 * switch on. Calling this twice adds the listener twice, so each change is then reported
	 * twice.
	 */
	public void registerActionListener(final ActionListener listener) 
	{
		chkEnableGlobalTracing.addActionListener(listener);
		chkTimestamp.addActionListener(listener);
		cboLogFormat.addActionListener(listener);
		txtLogfileDirectory.addKeyListener(new KeyListener(){
			public void keyPressed(KeyEvent e){}
			public void keyReleased(KeyEvent e){}
			// Only keys that produce a character reach keyTyped, so moving the caret raises no
			// event, and text changed without the keyboard, such as through setText, raises none
			// either.
			public void keyTyped(KeyEvent e){listener.actionPerformed(new ActionEvent(txtLogfileDirectory, 0, "Logfile Direcrtory"));}
		});
		txtLogfileSize.addKeyListener(new KeyListener(){
			public void keyPressed(KeyEvent e){}
			public void keyReleased(KeyEvent e){}
			public void keyTyped(KeyEvent e){listener.actionPerformed(new ActionEvent(txtLogfileSize, 0, "Logfile Size"));}
		});
		txtMaximumBackups.addKeyListener(new KeyListener(){
			public void keyPressed(KeyEvent e){}
			public void keyReleased(KeyEvent e){}
			public void keyTyped(KeyEvent e){listener.actionPerformed(new ActionEvent(txtMaximumBackups, 0, "Maximum Backups"));}
		});
		chkRemoteExecution.addActionListener(listener);
		txtRemoteMachine.addKeyListener(new KeyListener(){
			public void keyPressed(KeyEvent e){}
			public void keyReleased(KeyEvent e){}
			public void keyTyped(KeyEvent e){listener.actionPerformed(new ActionEvent(txtRemoteMachine, 0, "Remote Machine"));}
		});
	}
	
	private void initComponents() 
	{

        lblEnableGlobalTracing = new JLabel();
        lblTimestamp = new JLabel();
        lblLogFormat = new JLabel();
        lblLogfileDirectory = new JLabel();
        lblLogfileSize = new JLabel();
        lblMaximumBackups = new JLabel();
        lblRemoteExecution = new JLabel();
        lblRemoteMachine = new JLabel();
        chkEnableGlobalTracing = new JCheckBox();
        chkTimestamp = new JCheckBox();
        cboLogFormat = new JComboBox<>();
        txtLogfileDirectory = new JTextField();
        txtLogfileSize = new JTextField();
        txtMaximumBackups = new JTextField();
        chkRemoteExecution = new JCheckBox();
        txtRemoteMachine = new JTextField();

        // Column 0 holds the labels and column 1 the editors, and each row pairs one label with
        // its control.
        setLayout(new GridBagLayout());

        // Minimum and preferred are both 455 by 370, so a container that honours them gives the
        // page this fixed size.
        setMinimumSize(new Dimension(455, 370));
        setPreferredSize(new Dimension(455, 370));

        lblEnableGlobalTracing.setText("Enable Global Tracing");
        // A fixed 140-pixel preferred width keeps column 0 the same width whatever the label text;
        // GridBagLayout does not use the 150 maximum.
        lblEnableGlobalTracing.setMaximumSize(new Dimension(150, 30));
        lblEnableGlobalTracing.setMinimumSize(new Dimension(140, 30));
        lblEnableGlobalTracing.setPreferredSize(new Dimension(140, 30));
        // gridx and gridy stay RELATIVE on this first component, which places it at row 0, column
        // 0.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // WEST left-aligns the component in its cell when the column is wider than the component.
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(lblEnableGlobalTracing, gridBagConstraints);

        lblTimestamp.setText("Timestamp");
        lblTimestamp.setMaximumSize(new Dimension(150, 30));
        lblTimestamp.setMinimumSize(new Dimension(140, 30));
        lblTimestamp.setPreferredSize(new Dimension(140, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(lblTimestamp, gridBagConstraints);

        lblLogFormat.setText("Log Format");
        lblLogFormat.setMaximumSize(new Dimension(150, 30));
        lblLogFormat.setMinimumSize(new Dimension(140, 30));
        lblLogFormat.setPreferredSize(new Dimension(140, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(lblLogFormat, gridBagConstraints);

        lblLogfileDirectory.setText("Logfile Directory");
        lblLogfileDirectory.setMaximumSize(new Dimension(150, 30));
        lblLogfileDirectory.setMinimumSize(new Dimension(140, 30));
        lblLogfileDirectory.setPreferredSize(new Dimension(140, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(lblLogfileDirectory, gridBagConstraints);

        lblLogfileSize.setText("Logfile Size (KB)");
        lblLogfileSize.setMaximumSize(new Dimension(150, 30));
        lblLogfileSize.setMinimumSize(new Dimension(140, 30));
        lblLogfileSize.setPreferredSize(new Dimension(140, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Rows jump from 3 to 5; GridBagLayout gives a row with no components zero height, so row
        // 4 adds no gap.
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(lblLogfileSize, gridBagConstraints);

        lblMaximumBackups.setText("Maximum Backups");
        lblMaximumBackups.setMaximumSize(new Dimension(150, 30));
        lblMaximumBackups.setMinimumSize(new Dimension(140, 30));
        lblMaximumBackups.setPreferredSize(new Dimension(140, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(lblMaximumBackups, gridBagConstraints);

        lblRemoteExecution.setText("Remote Execution");
        lblRemoteExecution.setMaximumSize(new Dimension(150, 30));
        lblRemoteExecution.setMinimumSize(new Dimension(140, 30));
        lblRemoteExecution.setPreferredSize(new Dimension(140, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(lblRemoteExecution, gridBagConstraints);

        lblRemoteMachine.setText("Remote Machine");
        lblRemoteMachine.setMaximumSize(new Dimension(150, 30));
        lblRemoteMachine.setMinimumSize(new Dimension(140, 30));
        lblRemoteMachine.setPreferredSize(new Dimension(140, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(lblRemoteMachine, gridBagConstraints);

        // Removing the border and margin shrinks the check box to about the size of its box icon,
        // so it sits flush left in column 1.
        chkEnableGlobalTracing.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkEnableGlobalTracing.setMargin(new Insets(0, 0, 0, 0));
        // Both grid coordinates stay RELATIVE, so GridBagLayout puts this box on row 0 in the
        // first free column, which is column 1 beside lblEnableGlobalTracing.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(chkEnableGlobalTracing, gridBagConstraints);

        chkTimestamp.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkTimestamp.setMargin(new Insets(0, 0, 0, 0));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(chkTimestamp, gridBagConstraints);

        // These two strings are the only values getLogFormat can return and the only ones
        // setGeneralSettings can select.
        cboLogFormat.setModel(new DefaultComboBoxModel<>(new String[] {"text", "binary"}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(cboLogFormat, gridBagConstraints);

        // The directory and remote-machine fields are 230 pixels wide and the size and backup
        // fields 70; minimum equals preferred so GridBagLayout does not shrink them when space is
        // short.
        txtLogfileDirectory.setMinimumSize(new Dimension(230, 20));
        txtLogfileDirectory.setPreferredSize(new Dimension(230, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(txtLogfileDirectory, gridBagConstraints);

        txtLogfileSize.setMinimumSize(new Dimension(70, 20));
        txtLogfileSize.setPreferredSize(new Dimension(70, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(txtLogfileSize, gridBagConstraints);

        txtMaximumBackups.setMinimumSize(new Dimension(70, 20));
        txtMaximumBackups.setPreferredSize(new Dimension(70, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(txtMaximumBackups, gridBagConstraints);

        chkRemoteExecution.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkRemoteExecution.setMargin(new Insets(0, 0, 0, 0));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(chkRemoteExecution, gridBagConstraints);

        txtRemoteMachine.setMinimumSize(new Dimension(230, 20));
        txtRemoteMachine.setPreferredSize(new Dimension(230, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(txtRemoteMachine, gridBagConstraints);
	}
	
	/**
	 * Assigned only in initComponents; after layout, the label fields are not read anywhere in
	 * this class.
	 */
	private JCheckBox chkEnableGlobalTracing;
    private JCheckBox chkRemoteExecution;
    private JCheckBox chkTimestamp;
    private JComboBox<String> cboLogFormat;
    private JLabel lblEnableGlobalTracing;
    private JLabel lblLogFormat;
    private JLabel lblLogfileDirectory;
    private JLabel lblLogfileSize;
    private JLabel lblMaximumBackups;
    private JLabel lblRemoteExecution;
    private JLabel lblRemoteMachine;
    private JLabel lblTimestamp;
    private JTextField txtLogfileDirectory;
    private JTextField txtLogfileSize;
    private JTextField txtMaximumBackups;
    private JTextField txtRemoteMachine;

}
