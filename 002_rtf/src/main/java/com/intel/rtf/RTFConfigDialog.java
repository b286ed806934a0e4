/*
 * Builds and runs the configuration window, which edits trace module states and general logging
 * settings and writes them back through RTFConfigXMLParser. The constructor parses the config file
 * and fills m_Modules and the shared RTFConfigGeneralSettings, then hands them to the General and
 * Filtering panels. Family checkboxes and technology sliders on the Filtering panel, and the
 * optional Advanced panel's tree callbacks, change Module objects in place and mark the window
 * dirty. OK copies the General panel fields into the settings and writes modules and settings
 * together. Cancel and Exit throw edits away, after a confirmation when changes exist.
 */
package com.intel.rtf;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;

public class RTFConfigDialog extends JFrame
{
    /**
     * Module list from the parser; every edit handler changes these objects in place, and OK
     * writes the same list out.
     */
    private List<Module> m_Modules;
    /**
     * Settings from the parser; the General panel's values are copied into it only when OK is
     * confirmed.
     */
    private RTFConfigGeneralSettings m_GeneralConfigSettings;
 
    private RTFConfigPnl_Advanced m_pnlAdvanced = null;
    /**
     * Gates the console trace lines in OnTechnologyChanged; nothing shown here sets it to true.
     */
    private boolean m_isDebug = false;
    /**
     * Set by every edit path, including General panel actions; Cancel uses it to decide whether a
     * discard prompt is needed.
     */
    private boolean m_isDirty = false;
    /** Creates new form RTFConfigDialog */
    public RTFConfigDialog(boolean isAdvanced) throws InstantiationException
    {
        // The icon is loaded from the classpath root, so /images/Icon.gif must be packaged with
        // the classes.
        setIconImage(new ImageIcon(getClass().getResource("/images/Icon.gif")).getImage());

        // Must run before anything below, because it creates pnlGeneralSettings, pnlFiltering,
        // tabPane and jMenuBar1.
        initComponents();
        RTFConfigXMLParser parser = new RTFConfigXMLParser();
        boolean parseOK = parser.ParseFile();

        if (parseOK)
        {
            this.m_Modules = parser.getModules();
            this.m_GeneralConfigSettings = parser.getGeneralSettings();

            // An empty module list is reported but not fatal: the window still opens and OK can
            // still save general settings.
            if (this.m_Modules.size() == 0)
            {
                String msg = "No modules were found.\nMake sure you are using the latest RtfConfig XML file.\nOnly general settings will be saved in this mode";
                String title = "RTF Config";
                JOptionPane.showMessageDialog(this, msg, title, JOptionPane.ERROR_MESSAGE);
            }

            this.pnlGeneralSettings.setGeneralSettings(this.m_GeneralConfigSettings);
            // The Filtering panel gets the same Module objects, so its controls and the handlers
            // below work on one shared list.
            this.pnlFiltering.setLevels(this.m_Modules);

            // Add listeners
            this.pnlFiltering.addFamilyActionListener(new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent e)
                {
                    OnFamilyChanged(e);
                }
            });
            this.pnlFiltering.addTechnologyActionListener(new javax.swing.event.ChangeListener()
            {
                public void stateChanged(javax.swing.event.ChangeEvent evt)
                {
                    OnTechnologyChanged(evt);
                }
            });

            this.pnlGeneralSettings.registerActionListener(new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent evt)
                {
                    m_isDirty = true;
                }
            });
            // Advanced
            if (isAdvanced == true)
            {
                RTFConfigPnl_Advanced pnlAdvanced = new RTFConfigPnl_Advanced(this);
                this.tabPane.add(pnlAdvanced,"Advanced");
                pnlAdvanced.createModuleTree(m_Modules);
                this.jMenuBar1.add(pnlAdvanced.getMenu());
            }
        }
        else
        {
            String msg = "There was an error reading the config file.";
            String title = "RTF Manager";
            JOptionPane.showMessageDialog(this, msg, title, JOptionPane.ERROR_MESSAGE);
            // Throwing here stops the caller from getting a half-built window when the config file
            // cannot be read.
            throw (new InstantiationException("Error starting config app"));
        }

    }

    /**
     * Checking a family box turns on every module that lists that family. Unchecking turns a
     * module off unless it also lists another of DM3, SPWR or HMP whose box is still checked. For
     * example, unchecking DM3 with HMP still checked leaves a module listing both DM3 and HMP on.
     * A family name outside those three changes no state when unchecked.
     */
    private void OnFamilyChanged(ActionEvent evt)
    {
        // The family name comes from the checkbox's action command, so the panel must set it to
        // the name that Module.containsFamily expects.
        JCheckBox checkBox = (JCheckBox) evt.getSource();
        String familyChanged = checkBox.getActionCommand();
        boolean isSelected = checkBox.isSelected();

        m_isDirty = true;
        if (isSelected)
        {
            for (Module m : m_Modules)
            {
                if (m.containsFamily(familyChanged))
                {
                    m.setModuleState("1");
                }
            }
        }
        else
        {
            for (Module m : m_Modules)
            {
                if (m.containsFamily(familyChanged))
                {
                    if (familyChanged.equalsIgnoreCase("DM3"))
                    {
                        if (pnlFiltering.isSPWRSelected() && m.containsFamily("SPWR"))
                        {
                            // continue skips this module entirely; the three family branches below
                            // can't both apply, because familyChanged matches only one name.
                            continue;
                        }
                        if (pnlFiltering.isHMPSelected() && m.containsFamily("HMP"))
                        {
                            continue;
                        }
                        m.setModuleState("0");
                    }
                    if (familyChanged.equalsIgnoreCase("SPWR"))
                    {
                        if (pnlFiltering.isDM3Selected() && m.containsFamily("DM3"))
                        {
                            continue;
                        }
                        if (pnlFiltering.isHMPSelected() && m.containsFamily("HMP"))
                        {
                            continue;
                        }
                        m.setModuleState("0");
                    }
                    if (familyChanged.equalsIgnoreCase("HMP"))
                    {
                        
                        if (pnlFiltering.isSPWRSelected() && m.containsFamily("SPWR"))
                        {
                            continue;
                        }
                        if (pnlFiltering.isDM3Selected() && m.containsFamily("DM3"))
                        {
                            continue;
                        }
                        m.setModuleState("0");
                    }

                }
            }
        }
    }

    /**
     * Moves each label of every module using the slider's technology to match the slider level. A
     * label is on when its level id is at or below the slider value and off when above. For
     * example, with the slider at 3, a label at level 2 or 3 becomes "1" and one at level 4
     * becomes "0".
     */
    private synchronized void OnTechnologyChanged(ChangeEvent e)
    {
        // The dirty flag is set even for intermediate drag events, before the adjusting check
        // below.
        m_isDirty = true;
        JSlider slider = (JSlider) e.getSource();
        // Drag events are ignored until the user releases the slider, so labels are updated once
        // per move.
        if (!slider.getValueIsAdjusting())
        {
            int level = slider.getValue();
            // The slider's component name is taken as the technology symbol, so the panel must
            // name each slider after its technology.
            String symbolName = slider.getName();

            if(this.m_isDebug)
                System.out.println("Technology '"+symbolName+"' changed");

            for (Module m : m_Modules)
            {
                if (m.containsTechnology(symbolName))
                {
                    if(this.m_isDebug)
                        System.out.println("Module '"+m.getName()+"' contains this technology");
                    for (String label : (Set<String>) m.getAllLabels().keySet())
                    {
                        int keyLevel = Level.getLevelIdforLabel(label);
                        if(this.m_isDebug)
                            System.out.println("Key '"+label+"' is at level " + keyLevel + " level is at " + level);
                        if (keyLevel == level)
                        {
                            m.setLabelState(label, "1");
                        }
                        else if (keyLevel > level)
                        {
                            m.setLabelState(label, "0");
                        }
                        else if (keyLevel < level)
                        {
                            m.setLabelState(label, "1");
                        }
                    }
                }
            }
        }
    }

    /**
     * Expects the map keys "ModuleName", "Family" and "Technology". Only the first module whose
     * name matches exactly is changed; false means no module had that name, though the window is
     * marked dirty either way.
     */
    public boolean EditModuleFamilyTechnology(Map dataToSave)
    {
        String module = (String) dataToSave.get("ModuleName");
        String family = (String) dataToSave.get("Family");
        String technology = (String) dataToSave.get("Technology");

        m_isDirty = true;
        for (Module m : this.m_Modules)
        {
            if (m.getName().equals(module))
            {
                m.setFamily(family);
                m.setTechnology(technology);
                return true;
            }
        }

        return false;
    }

    /**
     * The module is added to the in-memory list only when the parser's addNewModule reports
     * success, so the list and the parser agree on failure. The appended entry is a new Module
     * built from the argument's name, families, technologies and state, not the argument itself.
     */
    public boolean AddNewModule(Module mod)
    {
        m_isDirty = true;
        RTFConfigXMLParser parser = new RTFConfigXMLParser();
        boolean result = parser.addNewModule(mod);
        if (result == true)
        {
            this.m_Modules.add(new Module(mod.getName(), mod.getFamilyList(), mod.getTechnologyList(), mod.getState()));
            return true;
        }
        return false;
    }

    /**
     * Finds the owning module from the node if it is a module node, otherwise from its parent; any
     * other shape returns false. parent is read only when node is not a module, so it may be null
     * for module nodes. The node type then picks module, label or client state, written as "1" or
     * "0".
     */
    public boolean SetElementState(boolean state, RTFConfigTreeNode parent, RTFConfigTreeNode node)
    {
        String moduleName = "";
        String theState = state ? "1" : "0";
        m_isDirty = true;

        if (node.getNodeType() == RTFConfigTreeNode.NODE_TYPE_MODULE)
        {
            moduleName = node.getNodeName();
        }else if (parent.getNodeType() == RTFConfigTreeNode.NODE_TYPE_MODULE)
        {
            moduleName = parent.getNodeName();
        }else{
            return false;
        }
        
        for (Module m : this.m_Modules)
        {
            if (m.getName().equals(moduleName))
            {
                // Set the correct state
                if (node.getNodeType() == RTFConfigTreeNode.NODE_TYPE_MODULE)
                {
                    m.setModuleState(theState);
                    return true;
                }
                else if (node.getNodeType() == RTFConfigTreeNode.NODE_TYPE_LABEL)
                {
                    m.setLabelState(node.getNodeName(), theState);
                    return true;
                }
                else if (node.getNodeType() == RTFConfigTreeNode.NODE_TYPE_CLIENT)
                {
                    m.setClientState(node.getNodeName(), theState);
                    return true;
                }
                else
                {
                    return false;
                }

            }
        }

        return false;
    }

    /**
     * Works only through a new parser instance; labels and clients both go through removeLabel,
     * and any other node type returns false.
     */
    public boolean RemoveElement(int nodeType, String module, String clientOrLabel)
    {
        m_isDirty = true;
        RTFConfigXMLParser rtfParser = new RTFConfigXMLParser();

        if (nodeType == RTFConfigTreeNode.NODE_TYPE_MODULE)
        {
            return rtfParser.removeModule(module);
        }
        else if (nodeType == RTFConfigTreeNode.NODE_TYPE_LABEL || nodeType == RTFConfigTreeNode.NODE_TYPE_CLIENT)
        {
            return rtfParser.removeLabel(module, clientOrLabel);
        }
        return false;
    }

    /**
     * type 0 adds a label and any other value adds a client, both starting in state "1". Returns
     * true only when the parser accepted the entry and a module with that exact name was found in
     * the list.
     */
    public boolean AddNewLabel(int type, String module, String clientOrLabel)
    {
        m_isDirty = true;
        RTFConfigXMLParser rtfParser = new RTFConfigXMLParser();
        boolean result = rtfParser.addNewLabel(type, module, clientOrLabel);
        if (result == true)
        {
            for (Module m : this.m_Modules)
            {
                if (m.getName().equals(module))
                {
                    if (type == 0)
                    {
                        m.addLabel(clientOrLabel, "1");

                    }
                    else
                    {
                        m.addClient(clientOrLabel, "1");
                    }

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Creates the tab pane, the General and Filtering tabs, the OK/Cancel button strip and the
     * File menu, then sizes the frame with pack().
     */
    private void initComponents()
    {
        pnlButtons = new javax.swing.JPanel();
        btnOK = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();
        tabPane = new javax.swing.JTabbedPane();
        pnlGeneralSettings = new RTFConfigPnl_General();
        pnlFiltering = new RTFConfigPnl_Filtering();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu_File = new javax.swing.JMenu();
        jMenu_File_Exit = new javax.swing.JMenuItem();

        // Closing from the title bar closes this window alone, without the save or discard prompts.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Runtime Trace Facility Configuration");
        setMinimumSize(new java.awt.Dimension(501, 459));
        // The window is fixed-size, so the preferred sizes set below set its final layout.
        setResizable(false);
        pnlButtons.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlButtons.setMinimumSize(new java.awt.Dimension(450, 40));
        pnlButtons.setPreferredSize(new java.awt.Dimension(450, 40));
        btnOK.setText("OK");
        btnOK.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnOKActionPerformed(evt);
            }
        });

        pnlButtons.add(btnOK);

        btnCancel.setText("Cancel");
        btnCancel.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnCancelActionPerformed(evt);
            }
        });

        pnlButtons.add(btnCancel);

        getContentPane().add(pnlButtons, java.awt.BorderLayout.PAGE_END);

        tabPane.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        tabPane.setMinimumSize(new java.awt.Dimension(450, 400));
        tabPane.setPreferredSize(new java.awt.Dimension(450, 400));
        tabPane.addTab("General", pnlGeneralSettings);

        pnlFiltering.setMinimumSize(new java.awt.Dimension(380, 300));
        pnlFiltering.setPreferredSize(new java.awt.Dimension(380, 300));
        tabPane.addTab("Filtering", pnlFiltering);

        getContentPane().add(tabPane, java.awt.BorderLayout.CENTER);

        jMenuBar1.setMinimumSize(new java.awt.Dimension(450, 30));
        jMenuBar1.setPreferredSize(new java.awt.Dimension(450, 30));
        jMenu_File.setMnemonic('f');
        jMenu_File.setText("File");
        jMenu_File.setRolloverEnabled(true);
        jMenu_File_Exit.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_X, java.awt.event.InputEvent.ALT_MASK));
        jMenu_File_Exit.setMnemonic('x');
        jMenu_File_Exit.setText("Exit");
        jMenu_File_Exit.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jMenu_File_ExitActionPerformed(evt);
            }
        });

        jMenu_File.add(jMenu_File_Exit);

        jMenuBar1.add(jMenu_File);

        setJMenuBar(jMenuBar1);

        pack();
    }

    /**
     * File > Exit always asks for confirmation, even when nothing has changed, unlike Cancel.
     */
    private void jMenu_File_ExitActionPerformed(java.awt.event.ActionEvent evt)
    {
        exitNoSave();
    }
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnOK;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JMenu jMenu_File;
    private javax.swing.JMenuItem jMenu_File_Exit;
    private javax.swing.JPanel pnlButtons;
    private RTFConfigPnl_Filtering pnlFiltering;
    private RTFConfigPnl_General pnlGeneralSettings;
    private javax.swing.JTabbedPane tabPane;

    /**
     * Nothing is copied or written unless the user answers Yes. On a failed write the window stays
     * open with edits intact, so the user can retry or cancel.
     */
    private void btnOKActionPerformed(java.awt.event.ActionEvent evt)
    {
        int answer;
        String msg = "Are you sure you want to save your changes?\nYou will have to run 'rtftool reload' after saving to activate your changes";
        String title = "RTFManager - Config Settings";
        answer = JOptionPane.showConfirmDialog(this, msg, title, JOptionPane.YES_NO_OPTION);
        if (answer == JOptionPane.YES_OPTION)
        {
            // save the changes
            this.m_GeneralConfigSettings.setGlobalTracing(this.pnlGeneralSettings.getEnableGlobalTracing());
            this.m_GeneralConfigSettings.setTimestamp(this.pnlGeneralSettings.getTimestamp());
            this.m_GeneralConfigSettings.setLogFormat(this.pnlGeneralSettings.getLogFormat());
            this.m_GeneralConfigSettings.setLogfileDirectory(this.pnlGeneralSettings.getLogfileDirectory());
            this.m_GeneralConfigSettings.setLogfileSize(this.pnlGeneralSettings.getLogfileSize());
            this.m_GeneralConfigSettings.setMaxBackups(this.pnlGeneralSettings.getMaximumBackups());
            this.m_GeneralConfigSettings.setRemoteExecution(this.pnlGeneralSettings.getRemoteExecution());
            this.m_GeneralConfigSettings.setRemoteMachine(this.pnlGeneralSettings.getRemoteMachine());

            RTFConfigXMLParser xmlParser = new RTFConfigXMLParser();
            boolean result = xmlParser.writeFile(this.m_Modules, this.m_GeneralConfigSettings);
            if (result)
            {
                // Dispose
                this.dispose();
            }
            else
            {
                String msg2 = "An error occured while trying to save the settings.";
                String title2 = "RTFManager - Config Settings";
                JOptionPane.showMessageDialog(this, msg2,
                        title2, JOptionPane.ERROR_MESSAGE);
            }


        }
    }

    /**
     * Closes at once when nothing was edited; otherwise it goes through the same discard prompt as
     * File > Exit.
     */
    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt)
    {
        
        if(!m_isDirty)
        {
            this.dispose();
        }else
            exitNoSave();
    }

    /**
     * Any answer but Yes leaves the window open with all edits kept.
     */
    private void exitNoSave()
    {
        int answer;
        String msg = "Are you sure you want to exit?\nAll of your changes will be lost.";
        String title = "RTFManager - Config Settings";
        answer = JOptionPane.showConfirmDialog(this, msg, title, JOptionPane.YES_NO_OPTION);
        if (answer == JOptionPane.YES_OPTION)
        {

            // Dispose
            this.dispose();
        }
    }
}
