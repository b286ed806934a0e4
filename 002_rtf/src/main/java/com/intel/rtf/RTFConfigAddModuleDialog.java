/*
 * Modal Swing dialog that collects a module's name, one or more product families (DM3, SPWR, HMP
 * check boxes) and exactly one technology (a radio button group). Either show method blocks until
 * the dialog is disposed, then getSettings turns the controls into a Map with keys "ModuleName",
 * "Family" (comma-joined) and "Technology", or returns null if Cancel was pressed. OK disposes the
 * dialog only when all three inputs are filled. The window close button does nothing, so OK or
 * Cancel are the only ways out. The edit variant first loads an existing module's values into the
 * controls and locks the name field.
 */
package com.intel.rtf;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Class RTFConfigAddModuleDialog.java
 * <p>
 * Dialog used to add a new module or edit an existing one.
 */
public class RTFConfigAddModuleDialog extends JDialog
{
  
  /**
   * Builds every control; the dialog starts titled for adding, and showEditModuleDialog retitles
   * it when editing.
   */
  public RTFConfigAddModuleDialog()
  {    
    
    initComponents();
    
  }
  /**
   * Used to open the Add Dialog.
   * @param parentComponent Parent component.
   */
  public Map showAddNewModuleDialog(Component parentComponent)
  {
    // Because the dialog is modal, setVisible(true) does not return until OK or Cancel disposes
    // it, so getSettings reads the values the user left in the controls.
    this.setLocationRelativeTo(parentComponent);
    this.setVisible(true);
    return this.getSettings();

  }
  
  /**
   * Used to open the Edit Dialog in order to edit the currently selected Module.
   * @param parentComponent - Parent component the dialog is placed relative to
   * @param strModuleName - String containing the current Module Name
   */
  public Map showEditModuleDialog(Component parentComponent, String strModuleName, String strModuleFamilies, String strModuleTechnologies)
  {
    // The name is shown but cannot be edited, so the map returned still carries the same
    // ModuleName.
    this.setTitle("Edit Existing Module");
    this.txtModuleName.setText(strModuleName);
    this.txtModuleName.setEditable(false);
    // Families are matched as lowercase substrings of the whole string, so "DM3,HMP" ticks DM3 and
    // HMP, and a string that merely contains "dm3" anywhere also ticks DM3. Boxes already ticked
    // are never cleared here.
    if (strModuleFamilies.toLowerCase().contains("dm3"))
    {
      chkFamily_DM3.setSelected(true);
    }
    if (strModuleFamilies.toLowerCase().contains("spwr"))
    {
      chkFamily_SPWR.setSelected(true);
    }
    if (strModuleFamilies.toLowerCase().contains("hmp"))
    {
      chkFamily_HMP.setSelected(true);
    }
    // Technologies need an exact, case-insensitive match of the whole string: "IP" selects the IP
    // button, but "PSTN,IP" matches none, leaving the group as it was. These strings match the
    // radio button names set in initComponents, so a value this dialog returned loads back
    // correctly.
    if (strModuleTechnologies.toLowerCase().equals("pstn"))
    {
      rdoPSTN.setSelected(true);
    }
    else if (strModuleTechnologies.toLowerCase().equals("media"))
    {
      rdoMedia.setSelected(true);
    }
    else if (strModuleTechnologies.toLowerCase().equals("fax"))
    {
      rdoFax.setSelected(true);
    }
    else if (strModuleTechnologies.toLowerCase().equals("conf"))
    {
      rdoConf.setSelected(true);
    }
    else if (strModuleTechnologies.toLowerCase().equals("ip"))
    {
      rdoIP.setSelected(true);
    }
    else if (strModuleTechnologies.toLowerCase().equals("oam"))
    {
      rdoOAM.setSelected(true);
    }

    this.setLocationRelativeTo(parentComponent);
    this.setVisible(true);
    return this.getSettings();


  }
  
  /** This method is called from within the constructor to
   * initialize the form.
   */ //GEN-BEGIN:initComponents
  private void initComponents()
  {
    // Creates the controls and lays them out in a three-row GridBag panel: name, families,
    // technology. The OK and Cancel buttons sit in a strip below.
    btnGroup_Technologies = new javax.swing.ButtonGroup();
    pnlMain = new javax.swing.JPanel();
    lblModuleName = new javax.swing.JLabel();
    txtModuleName = new javax.swing.JTextField();
    lblProductFamily = new javax.swing.JLabel();
    pnlCheckBoxes = new javax.swing.JPanel();
    chkFamily_DM3 = new javax.swing.JCheckBox();
    chkFamily_SPWR = new javax.swing.JCheckBox();
    chkFamily_HMP = new javax.swing.JCheckBox();
    lblTechnology = new javax.swing.JLabel();
    pnlOptionButtons = new javax.swing.JPanel();
    rdoPSTN = new javax.swing.JRadioButton();
    rdoMedia = new javax.swing.JRadioButton();
    rdoFax = new javax.swing.JRadioButton();
    rdoConf = new javax.swing.JRadioButton();
    rdoIP = new javax.swing.JRadioButton();
    rdoOAM = new javax.swing.JRadioButton();
    pnlDialogButtons = new javax.swing.JPanel();
    btnOK = new javax.swing.JButton();
    btnCancel = new javax.swing.JButton();

    // The close box is disabled and formWindowClosing is empty, so closing the window does
    // nothing.
    setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    setTitle("Add New Module");
    // Modal mode is what makes the show methods wait for the user before they return.
    setModal(true);
    setName("AddNewModuleDialog"); // NOI18N
    setResizable(false);
    addWindowListener(new java.awt.event.WindowAdapter()
    {
      public void windowClosing(java.awt.event.WindowEvent evt)
      {
        formWindowClosing(evt);
      }
    });

    pnlMain.setLayout(new java.awt.GridBagLayout());

    pnlMain.setBorder(javax.swing.BorderFactory.createEtchedBorder());
    lblModuleName.setText("Module Name");
    java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    pnlMain.add(this.lblModuleName, gridBagConstraints1);

    txtModuleName.setMinimumSize(new java.awt.Dimension(150, 20));
    txtModuleName.setPreferredSize(new java.awt.Dimension(150, 20));
    java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
    gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
    pnlMain.add(this.txtModuleName, gridBagConstraints2);

    lblProductFamily.setText("Product Family");
    java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 1;
    gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
    pnlMain.add(this.lblProductFamily, gridBagConstraints3);

    chkFamily_DM3.setText("DM3");
    chkFamily_DM3.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkFamily_DM3.setMargin(new java.awt.Insets(0, 0, 0, 0));
    pnlCheckBoxes.add(this.chkFamily_DM3);

    chkFamily_SPWR.setText("SPWR");
    chkFamily_SPWR.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkFamily_SPWR.setMargin(new java.awt.Insets(0, 0, 0, 0));
    pnlCheckBoxes.add(this.chkFamily_SPWR);

    chkFamily_HMP.setText("HMP");
    chkFamily_HMP.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkFamily_HMP.setMargin(new java.awt.Insets(0, 0, 0, 0));
    pnlCheckBoxes.add(this.chkFamily_HMP);

    java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
    gridBagConstraints4.gridx = 1;
    gridBagConstraints4.gridy = 1;
    gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
    pnlMain.add(this.pnlCheckBoxes, gridBagConstraints4);

    lblTechnology.setText("Technology");
    java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 2;
    gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
    pnlMain.add(this.lblTechnology, gridBagConstraints5);

    // Putting all six radio buttons in one ButtonGroup keeps at most one technology selected. It
    // also lets the OK handler check getSelection() for null when none is chosen.
    btnGroup_Technologies.add(rdoPSTN);
    rdoPSTN.setText("PSTN");
    rdoPSTN.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    rdoPSTN.setMargin(new java.awt.Insets(0, 0, 0, 0));
    // getSettings returns each button's component name, not its text, as the "Technology" value,
    // so the names must stay equal to the strings the edit dialog compares against.
    rdoPSTN.setName("PSTN"); // NOI18N
    pnlOptionButtons.add(this.rdoPSTN);

    btnGroup_Technologies.add(rdoMedia);
    rdoMedia.setText("Media");
    rdoMedia.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    rdoMedia.setMargin(new java.awt.Insets(0, 0, 0, 0));
    rdoMedia.setName("Media"); // NOI18N
    pnlOptionButtons.add(this.rdoMedia);

    btnGroup_Technologies.add(rdoFax);
    rdoFax.setText("Fax");
    rdoFax.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    rdoFax.setMargin(new java.awt.Insets(0, 0, 0, 0));
    rdoFax.setName("Fax"); // NOI18N
    pnlOptionButtons.add(this.rdoFax);

    btnGroup_Technologies.add(rdoConf);
    rdoConf.setText("Conf");
    rdoConf.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    rdoConf.setMargin(new java.awt.Insets(0, 0, 0, 0));
    rdoConf.setName("Conf"); // NOI18N
    pnlOptionButtons.add(this.rdoConf);

    btnGroup_Technologies.add(rdoIP);
    rdoIP.setText("IP");
    rdoIP.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    rdoIP.setMargin(new java.awt.Insets(0, 0, 0, 0));
    rdoIP.setName("IP"); // NOI18N
    pnlOptionButtons.add(this.rdoIP);

    btnGroup_Technologies.add(rdoOAM);
    rdoOAM.setText("OAM");
    rdoOAM.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    rdoOAM.setMargin(new java.awt.Insets(0, 0, 0, 0));
    rdoOAM.setName("OAM"); // NOI18N
    pnlOptionButtons.add(this.rdoOAM);

    java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
    gridBagConstraints6.gridx = 1;
    gridBagConstraints6.gridy = 2;
    gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
    pnlMain.add(this.pnlOptionButtons, gridBagConstraints6);

    // The main form fills the centre of the content pane, and the button strip goes to the south.
    getContentPane().add(pnlMain, java.awt.BorderLayout.CENTER);

    pnlDialogButtons.setBorder(javax.swing.BorderFactory.createEtchedBorder());
    btnOK.setLabel("OK");
    btnOK.setMaximumSize(new java.awt.Dimension(73, 26));
    btnOK.setMinimumSize(new java.awt.Dimension(73, 26));
    btnOK.setPreferredSize(new java.awt.Dimension(73, 26));
    btnOK.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        btnOKActionPerformed(evt);
      }
    });

    pnlDialogButtons.add(btnOK);

    btnCancel.setText("Cancel");
    btnCancel.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        btnCancelActionPerformed(evt);
      }
    });

    pnlDialogButtons.add(btnCancel);

    getContentPane().add(pnlDialogButtons, java.awt.BorderLayout.SOUTH);

    // pack sizes the dialog to the preferred sizes of the controls, which with setResizable(false)
    // fixes its size.
    pack();
  }//GEN-END:initComponents
  private void formWindowClosing(java.awt.event.WindowEvent evt)//GEN-FIRST:event_formWindowClosing
  {//GEN-HEADEREND:event_formWindowClosing
  }//GEN-LAST:event_formWindowClosing
  
  private void btnCancelActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnCancelActionPerformed
  {//GEN-HEADEREND:event_btnCancelActionPerformed
    // The flag makes getSettings return null instead of a map; disposing also releases the blocked
    // show call.
    this.isCancel = true;
    this.dispose();
  }//GEN-LAST:event_btnCancelActionPerformed

  /**
   * Builds the result only after the dialog has closed. A cancelled dialog gives null, never an
   * empty map, so callers must check for null.
   */
  private Map getSettings()
  {
    Map map = new HashMap();

    if (!this.isCancel)
    {
      map.put("ModuleName", this.txtModuleName.getText());
      String familyList = "";
      if (this.chkFamily_DM3.isSelected())
      {
        familyList = "DM3";
      }
      if (this.chkFamily_SPWR.isSelected())
      {
        // A non-empty list is detected by length > 1; every family name has at least three
        // letters, so this works. Example: DM3 and HMP ticked gives "DM3" then "DM3,HMP"; SPWR
        // alone gives "SPWR".
        if (familyList.length() > 1)
        {
          familyList += ",SPWR";
        }
        else
        {
          familyList = "SPWR";
        }
      }
      if (this.chkFamily_HMP.isSelected())
      {
        if (familyList.length() > 1)
        {
          familyList += ",HMP";
        }
        else
        {
          familyList = "HMP";
        }
      }
      
      map.put("Family", familyList);
      
      
      String technologyList = "";
      // Only one button in the group can be selected, so the order of these checks does not change
      // the result. If none is selected, the value stays "".
      if (this.rdoPSTN.isSelected())
      {
        technologyList = rdoPSTN.getName();
      }
      else if (this.rdoOAM.isSelected())
      {
        technologyList = rdoOAM.getName();
      }
      else if (this.rdoMedia.isSelected())
      {
        technologyList = rdoMedia.getName();
      }
      else if (this.rdoIP.isSelected())
      {
        technologyList = rdoIP.getName();
      }
      else if (this.rdoFax.isSelected())
      {
        technologyList = rdoFax.getName();
      }
      else if (this.rdoConf.isSelected())
      {
        technologyList = rdoConf.getName();
      }
      
      map.put("Technology", technologyList);
    }
    else
    {
      // Null tells the caller the user cancelled.
      map = null;
    }
    return map;
  }
  
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JButton btnCancel;
  private javax.swing.ButtonGroup btnGroup_Technologies;
  private javax.swing.JButton btnOK;
  private javax.swing.JCheckBox chkFamily_DM3;
  private javax.swing.JCheckBox chkFamily_HMP;
  private javax.swing.JCheckBox chkFamily_SPWR;
  private javax.swing.JLabel lblModuleName;
  private javax.swing.JLabel lblProductFamily;
  private javax.swing.JLabel lblTechnology;
  private javax.swing.JPanel pnlCheckBoxes;
  private javax.swing.JPanel pnlDialogButtons;
  private javax.swing.JPanel pnlMain;
  private javax.swing.JPanel pnlOptionButtons;
  private javax.swing.JRadioButton rdoConf;
  private javax.swing.JRadioButton rdoFax;
  private javax.swing.JRadioButton rdoIP;
  private javax.swing.JRadioButton rdoMedia;
  private javax.swing.JRadioButton rdoOAM;
  private javax.swing.JRadioButton rdoPSTN;
  private javax.swing.JTextField txtModuleName;
  // End of variables declaration//GEN-END:variables
  
  private boolean isCancel = false;
  
  private void btnOKActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnOKActionPerformed
  {//GEN-HEADEREND:event_btnOKActionPerformed
    // The checks run in order (name, then families, then technology), and only the first failure
    // is reported. The dialog stays open after each warning, so the user can correct the input and
    // press OK again.
    if (this.txtModuleName.getText().equals(""))
    {
      JOptionPane OP = new JOptionPane();
      OP.showMessageDialog(this, "Module Name can not be blank.", "Add New Module", JOptionPane.WARNING_MESSAGE );
    }
    else if (!(this.chkFamily_DM3.isSelected() || this.chkFamily_SPWR.isSelected() || this.chkFamily_HMP.isSelected()))
    {
      JOptionPane OP = new JOptionPane();
      OP.showMessageDialog(this, "You must select at least one Product Family.", "Add New Module", JOptionPane.WARNING_MESSAGE );
    }
    else if ( this.btnGroup_Technologies.getSelection() == null)
    {
      JOptionPane OP = new JOptionPane();
      OP.showMessageDialog(this, "You must choose a Technology", "Add New Module", JOptionPane.WARNING_MESSAGE );
    }
    else
    {
      // All three inputs are present, so closing here guarantees getSettings sees a non-empty
      // name, at least one family and one technology.
      this.dispose();
    }
  }//GEN-LAST:event_btnOKActionPerformed
  
  /**
  * @param args the command line arguments
  */
  public static void main( String args[] )
  {
    // Opens a standalone add dialog on the event dispatch thread; whatever the user enters is not
    // read back.
    java.awt.EventQueue.invokeLater(new Runnable() {
      public void run() {
        new RTFConfigAddModuleDialog().setVisible(true);
      }
    });
  }
  
}
