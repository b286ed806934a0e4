/*
 * Shows and edits the RTF configuration as a Swing tree: the root holds module nodes, and each
 * module holds a product family node, a product technology node, then its labels and clients. One
 * set of Action objects drives the toolbar buttons, the right-click popup and the "Advanced" menu,
 * so the selection listener enables or disables all three together by node type. Every change is
 * first sent to the parent RTFConfigDialog, and the tree is changed only when that call returns
 * true. The constructor order matters: actions come first, then the components and menus built
 * from them.
 */
package com.intel.rtf;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Panel that owns the configuration tree and the controls acting on it; the parent dialog passed
 * to the constructor receives every add, remove, enable and edit request.
 */
public class RTFConfigPnl_Advanced extends JPanel
{

    // node types: 0 root, 1 module, 2 client, 3 label, 4 product family, 5 product technology
    private RTFConfigTreeNode m_rootNode = new RTFConfigTreeNode("RTF Configuration", "0", RTFConfigTreeNode.NODE_TYPE_ROOT);
    /**
     * Receives each requested change through SetElementState, RemoveElement, AddNewLabel,
     * AddNewModule or EditModuleFamilyTechnology; a false result leaves the tree untouched.
     */
    private RTFConfigDialog m_parent = null;

    /**
     * Each action is shared by a toolbar button, a popup item and an Advanced-menu item, so one
     * setEnabled call greys out or enables all three; all start disabled until the tree selection
     * enables them.
     */
    private Action m_aEnable;
    private Action m_aDisable;
    private Action m_aAddModule;
    private Action m_aAddClient;
    private Action m_aAddLabel;
    private Action m_aRemove;
    private Action m_aEdit;


    // Variables declaration - do not modify
    private JButton jAddClientButton;
    private JButton jAddLabelButton;
    private JButton jAddModuleButton;
    private JMenu jConfigureMenu;
    private JButton jDisableButton;
    private JButton jEditButton;
    private JButton jEnableButton;
    private JMenuBar jMenuBar1;
    private JButton jRemoveButton;
    private JToolBar jToolBar;
    /**
     * Scroll pane wrapping the configuration tree, placed in the panel's centre.
     */
    private JScrollPane m_ConfigTreeScrollView;
    /**
     * Tree whose DefaultTreeModel is rooted at m_rootNode; its selection decides which actions are
     * enabled and which node each action works on.
     */
    private JTree m_jConfigTree;
    /**
     * Created empty in initComponents and then replaced by createPopupMenus.
     */
    private JPopupMenu m_jPopupMenu;

    // End of variables declaration

    public RTFConfigPnl_Advanced(RTFConfigDialog parentDialog)
    {
        // buildActions must run before initComponents because the buttons are built from the
        // actions. createPopupMenus and createConfigMenuButtons must run after it, because they
        // fill jConfigureMenu, which initComponents creates.
        m_parent = parentDialog;
        buildActions();
        initComponents();
        createPopupMenus();
        createConfigMenuButtons();
    }

    /**
     * Appends one module node under m_rootNode for each list entry, in list order; an empty list
     * adds nothing and only refreshes the display.
     */
    public void createModuleTree(List<Module> lstModules)
    {
        //remove child components of the tree
        m_jConfigTree.removeAll();

        for (Module module : lstModules)
        {
            // Child order is fixed: family first, technology second, then labels, then clients.
            // editTreeNode relies on this, finding the partner of a family node with getChildAfter
            // and of a technology node with getChildBefore.
            RTFConfigTreeNode newModuleNode =  new RTFConfigTreeNode(module.getName(), module.getState(), RTFConfigTreeNode.NODE_TYPE_MODULE);

            //add product family and technology
            RTFConfigTreeNode familyNode =  new RTFConfigTreeNode(module.getFamilyList(), "1", RTFConfigTreeNode.NODE_TYPE_FAMILY);
            // Both the family node and the technology node store both values, so editing either
            // one can fill the edit dialog with the module's full family and technology pair.
            familyNode.setNodeFamily(module.getFamilyList());
            familyNode.setNodeTechnology(module.getTechnologyList());
            newModuleNode.add(familyNode);

            RTFConfigTreeNode technologyNode =  new RTFConfigTreeNode(module.getTechnologyList(), "1", RTFConfigTreeNode.NODE_TYPE_TECHNOLOGY);
            technologyNode.setNodeFamily(module.getFamilyList());
            technologyNode.setNodeTechnology(module.getTechnologyList());
            newModuleNode.add(technologyNode);

            //add labels
            Map map = module.getAllLabels();
            // Each map key becomes a node name, and the value's toString becomes the node's state
            // string.
            Iterator<String> iterator = map.keySet().iterator();

            while(iterator.hasNext())
            {
                String strKey = iterator.next();
                // Label nodes sit directly under the module, after the family and technology
                // nodes.
                newModuleNode.add(new RTFConfigTreeNode(strKey, map.get(strKey).toString(), RTFConfigTreeNode.NODE_TYPE_LABEL));
            }

            // add clients
            map = module.getAllClients();
            iterator = map.keySet().iterator();

            while(iterator.hasNext())
            {
                String strKey = iterator.next();
                // Client nodes are added after all labels, using the same name-to-state mapping.
                newModuleNode.add(new RTFConfigTreeNode(strKey, map.get(strKey).toString(), RTFConfigTreeNode.NODE_TYPE_CLIENT));
            }

            //add new module node
            m_rootNode.add(newModuleNode);
        }

        // Nodes were added directly rather than through the DefaultTreeModel, so no model event
        // fires; updateUI makes the tree re-read and repaint its nodes.
        m_jConfigTree.updateUI();
    }

    /**
     * Creates the six shared actions, each with a name, an icon from /images, a tooltip and the
     * disabled state; the selection listener later turns them on per node type.
     */
    private void buildActions()
    {
        m_aEnable = new AbstractAction("Enable",
                    new ImageIcon(getClass().getResource("/images/tb_yes.gif"))) {
                public void actionPerformed(ActionEvent e)
                {
                    enableTreeNodes(true);
                }
            };
        // Shift+E, Shift+D and Shift+R are the keyboard shortcuts for Enable, Disable and Remove;
        // the add and edit actions have none.
        m_aEnable.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.SHIFT_MASK));
        m_aEnable.putValue(Action.SHORT_DESCRIPTION, "Enable selected tree items");
        m_aEnable.setEnabled(false);

        m_aDisable = new AbstractAction("Disable",
                    new ImageIcon(getClass().getResource("/images/tb_no.gif"))) {
                public void actionPerformed(ActionEvent e)
                {
                    enableTreeNodes(false);
                }
            };
        m_aDisable.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.SHIFT_MASK));
        m_aDisable.putValue(Action.SHORT_DESCRIPTION, "Disable selected tree items");
        m_aDisable.setEnabled(false);

        m_aAddModule = new AbstractAction("Module",
                new ImageIcon(getClass().getResource("/images/ModuleIcon.gif"))) {
                    public void actionPerformed(ActionEvent e)
                    {
                        addNewModule();
                    }
            };
        m_aAddModule.putValue(Action.SHORT_DESCRIPTION, "Add module(s) to selected tree items");
        m_aAddModule.setEnabled(false);

        m_aAddClient = new AbstractAction("Client",
                new ImageIcon(getClass().getResource("/images/ClientIcon.gif"))) {
                    public void actionPerformed(ActionEvent e)
                    {
                        // Argument 1 selects the client path in addNewLabel; the Label action
                        // below passes 0.
                        addNewLabel(1);
                    }
            };
        m_aAddClient.putValue(Action.SHORT_DESCRIPTION, "Add client(s) to selected tree items");
        m_aAddClient.setEnabled(false);

        m_aAddLabel = new AbstractAction("Label",
                new ImageIcon(getClass().getResource("/images/LabelIcon.gif"))) {
                    public void actionPerformed(ActionEvent e)
                    {
                        addNewLabel(0);
                    }
            };
        m_aAddLabel.putValue(Action.SHORT_DESCRIPTION, "Add label(s) to selected tree items");
        m_aAddLabel.setEnabled(false);

        m_aRemove = new AbstractAction("Remove",
                    new ImageIcon(getClass().getResource("/images/tb_cut.gif"))) {
                public void actionPerformed(ActionEvent e)
                {
                    removeTreeNodes();
                }
            };
        m_aRemove.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.SHIFT_MASK));
        m_aRemove.putValue(Action.SHORT_DESCRIPTION, "Remove selected tree items");
        m_aRemove.setEnabled(false);

        m_aEdit = new AbstractAction("Edit",
                    new ImageIcon(getClass().getResource("/images/tb_edit.gif"))) {
                public void actionPerformed(ActionEvent e)
                {
                    editTreeNode();
                }
            };
        m_aEdit.putValue(Action.SHORT_DESCRIPTION, "Edit the Family and Technology");
        m_aEdit.setEnabled(false);
    }

    /**
     * Builds the right-click menu from the shared actions; the add actions are grouped in an "Add"
     * submenu.
     */
    private void createPopupMenus()
    {
        m_jPopupMenu = new JPopupMenu();

        JMenu menu = new JMenu("Add");
        // Each container gets its own JMenuItem around the same action, because a Swing component
        // can only have one parent; the enabled state still follows the action.
        menu.add(new JMenuItem(m_aAddModule));
        menu.add(new JMenuItem(m_aAddClient));
        menu.add(new JMenuItem(m_aAddLabel));
        m_jPopupMenu.add(menu);

        m_jPopupMenu.add(new JMenuItem(m_aRemove));
        m_jPopupMenu.addSeparator();                
        m_jPopupMenu.add(new JMenuItem(m_aEnable));
        m_jPopupMenu.add(new JMenuItem(m_aDisable));
        m_jPopupMenu.addSeparator();
        m_jPopupMenu.add(new JMenuItem(m_aEdit));
    }

    /**
     * Fills the Advanced menu with the same actions as the popup, in a slightly different order,
     * and gives the "Add" submenu an icon.
     */
    private void createConfigMenuButtons()
    {
        jConfigureMenu.add(new JMenuItem(m_aEnable));
        jConfigureMenu.add(new JMenuItem(m_aDisable));
        jConfigureMenu.add(new JSeparator());
        JMenu add = new JMenu("Add");
        add.setIcon(new ImageIcon(getClass().getResource("/images/tb_attachment.gif")));
        add.add(new JMenuItem(m_aAddModule));
        add.add(new JMenuItem(m_aAddClient));
        add.add(new JMenuItem(m_aAddLabel));
        jConfigureMenu.add(add);
        jConfigureMenu.add(new JMenuItem(m_aRemove));
        jConfigureMenu.add(new JSeparator());
        jConfigureMenu.add(new JMenuItem(m_aEdit));
    }

    /**
     * Acts only on the last selected node, even when several are selected; if nothing is selected,
     * the instanceof test fails and nothing happens.
     */
    private void enableTreeNodes(boolean bEnable)
    {
        int nEnable = (bEnable)?1:0;

        Object oSelected = m_jConfigTree.getLastSelectedPathComponent();

        //if selected items is not null
        if(oSelected instanceof RTFConfigTreeNode)
        {
            RTFConfigTreeNode rtfSelectedNode = (RTFConfigTreeNode)oSelected;
            // For a module the parent is the root node; for a label or client it is the owning
            // module. The parent dialog receives both nodes so it can locate the element.
            RTFConfigTreeNode rtfNodeParent = (RTFConfigTreeNode)rtfSelectedNode.getParent();

            //enable/disable element
            if (m_parent.SetElementState(bEnable, rtfNodeParent, rtfSelectedNode))
            {
                //update tree after enabling/disabling parent/selected element
                rtfSelectedNode.setState(nEnable);
                // The node's state becomes 1 or 0 only after the parent dialog accepted the
                // change, keeping the tree and the stored configuration in step.
                m_jConfigTree.updateUI();
            }
        }

    }

    /**
     * Deletes the last selected node once the parent dialog has removed the matching element; the
     * Remove action is enabled only for module, label and client nodes.
     */
    private void removeTreeNodes()
    {
        RTFConfigTreeNode rtfSelectedNode = (RTFConfigTreeNode)m_jConfigTree.getLastSelectedPathComponent();
        
        // A module removal sends an empty label name. A label or client removal sends its own name
        // plus its parent module's name, e.g. removing label "X" under module "M" sends ("M",
        // "X").
        String sModuleName = "";
        String sLabelName = "";

        if (rtfSelectedNode != null)
        {
            if (rtfSelectedNode.getNodeType() == RTFConfigTreeNode.NODE_TYPE_MODULE)
                sModuleName = rtfSelectedNode.getNodeName();
            else if ((rtfSelectedNode.getNodeType() == RTFConfigTreeNode.NODE_TYPE_LABEL) || (rtfSelectedNode.getNodeType() == RTFConfigTreeNode.NODE_TYPE_CLIENT))
            {
                sLabelName = rtfSelectedNode.getNodeName();
                sModuleName = ((RTFConfigTreeNode)rtfSelectedNode.getParent()).getNodeName();
            }

            // removeNodeFromParent goes through the model, so the tree is notified of the removal;
            // on failure the node stays and an error dialog is shown.
            if (m_parent.RemoveElement(rtfSelectedNode.getNodeType(), sModuleName, sLabelName))
            {
                ((DefaultTreeModel)m_jConfigTree.getModel()).removeNodeFromParent(rtfSelectedNode);
                m_jConfigTree.updateUI();
            }
            else //problem removing selected tree node
            {
                JOptionPane jOptionPane = new JOptionPane();
                // showMessageDialog is static, so the JOptionPane instance above only serves to
                // reach it.
                jOptionPane.showMessageDialog(this, "An error occured while trying to remove the entry",
                        "RTF Config", JOptionPane.ERROR_MESSAGE);
            }
        }

    }

    /**
     * The type value 0 adds a label and 1 adds a client; it picks the prompt text and node type,
     * and is passed unchanged to the parent dialog.
     */
    private void addNewLabel(int type)
    {
        //get selected module
        Object oSelected = m_jConfigTree.getLastSelectedPathComponent();
        String strDialogString = (type == 0)?"MLabel":"MClient";
        int nType = (type == 0)?RTFConfigTreeNode.NODE_TYPE_LABEL:RTFConfigTreeNode.NODE_TYPE_CLIENT;

        // The Add Label and Add Client actions are enabled only when a module is selected, so the
        // selected node's name is sent as the module name.
        if(oSelected instanceof RTFConfigTreeNode)
        {
            RTFConfigTreeNode rtfSelectedNode = (RTFConfigTreeNode)oSelected;

            JOptionPane jOptionPane = new JOptionPane();
            String sLabelName = jOptionPane.showInputDialog(this, "Enter the name for this new " + strDialogString,
                    "RTF Config - Add Label", JOptionPane.WARNING_MESSAGE);

            // A cancelled dialog returns null and an empty entry is ignored; in both cases neither
            // the parent dialog nor the tree is changed.
            if(sLabelName != null && !sLabelName.equals(""))
            {

                // New labels and clients start with state "1". The node is created before the
                // request but attached only if the parent dialog accepts it.
                RTFConfigTreeNode rtfNewNode = new RTFConfigTreeNode(sLabelName,
                        "1", nType);

                 //request to add label, add to parent node
                if (m_parent.AddNewLabel(type, rtfSelectedNode.getNodeName(), sLabelName))
                {
                    //update tree
                    rtfSelectedNode.add(rtfNewNode);
                    m_jConfigTree.updateUI();
                }
            }
        }

    }

    /**
     * Edits the family and technology of the module owning the selected family or technology node,
     * then updates both sibling nodes. Returns at once when nothing is selected.
     */
    private void editTreeNode()
    {
        TreePath tpParent = m_jConfigTree.getSelectionPath();
        if(tpParent == null)
            return;

        //get last component
        Object oSelected = tpParent.getLastPathComponent();

        RTFConfigTreeNode tnChild = null;
        
        //get parent from path
        if(oSelected instanceof RTFConfigTreeNode)
        {
            RTFConfigTreeNode tnSelected = (RTFConfigTreeNode)oSelected;
            // A family or technology node's level is one deeper than its module's, so the path
            // component at level - 1 is the owning module.
            RTFConfigTreeNode tnModule = (RTFConfigTreeNode)tpParent.getPathComponent(tnSelected.getLevel() - 1);

            // Because family is always the first child and technology the second, selecting family
            // (index 0) finds technology at index 1 via getChildAfter, and selecting technology
            // (index 1) finds family at index 0 via getChildBefore.
            if( tnSelected.getNodeType() == RTFConfigTreeNode.NODE_TYPE_FAMILY)
                tnChild = (RTFConfigTreeNode)tnModule.getChildAfter(tnSelected);
            else
                tnChild = (RTFConfigTreeNode)tnModule.getChildBefore(tnSelected);

            Map map;

            //bring up edit module dialog
            map = new RTFConfigAddModuleDialog().showEditModuleDialog(this, tnModule.getNodeName(), tnSelected.getNodeFamily(),
                                                          tnSelected.getNodeTechnology());

            // The returned map must hold "Family" and "Technology" entries; they are written to
            // the tree only after the parent dialog accepted them.
            if(map != null && m_parent.EditModuleFamilyTechnology(map))
            {
                // Both sibling nodes keep the full pair, so a later edit from either one shows
                // current values.
                tnSelected.setNodeFamily((String)map.get("Family"));
                tnSelected.setNodeTechnology((String)map.get("Technology"));

                tnChild.setNodeFamily((String)map.get("Family"));
                tnChild.setNodeTechnology((String)map.get("Technology"));

                // Display names follow node type: the family node shows the family value and the
                // technology node shows the technology value, whichever of the two was selected.
                if(tnSelected.getNodeType() == RTFConfigTreeNode.NODE_TYPE_FAMILY)
                {
                    tnSelected.setNodeName((String)map.get("Family"));
                    tnChild.setNodeName((String)map.get("Technology"));
                }
                else
                {
                    tnChild.setNodeName((String)map.get("Family"));
                    tnSelected.setNodeName((String)map.get("Technology"));
                }

                m_jConfigTree.updateUI();
            }
        }
    }

    /**
     * Prompts once for a new module and tries it once per selected path; returns early if nothing
     * is selected. The Add Module action is enabled when the root is the lead selection.
     */
    private void addNewModule()
    {
        TreePath[] treePath = m_jConfigTree.getSelectionPaths();

        if(treePath == null)
            return;

        Map map;
        
        //bring up add module dialog
        map = new RTFConfigAddModuleDialog().showAddNewModuleDialog(this);

        // A null map means the dialog was dismissed, so nothing is added.
        if(map != null)
        {
            for(int i = 0; i < treePath.length; i++)
            {
                boolean bAddModule = true;
                String strModuleName = map.get("ModuleName").toString();
                RTFConfigTreeNode tnNode = (RTFConfigTreeNode)treePath[i].getLastPathComponent();

                int nNumOfChildren = tnNode.getChildCount();

                //check to make sure module doesnt' already exist
                for(int nChildNum = 0; nChildNum < nNumOfChildren; nChildNum++)
                {
                    if(((RTFConfigTreeNode)tnNode.getChildAt(nChildNum)).equals(strModuleName))
                    {
                        JOptionPane.showMessageDialog(this, "Module " + strModuleName + " already exists.",
                                                                  "RTF Config", JOptionPane.WARNING_MESSAGE);
                        bAddModule = false;
                        break;
                    }
                }

                //if module not found, add it
                if (bAddModule)
                {
                    //create new module node
                    RTFConfigTreeNode newModuleNode = new RTFConfigTreeNode(map.get("ModuleName").toString(), "1", RTFConfigTreeNode.NODE_TYPE_MODULE);
                    newModuleNode.setNodeFamily(map.get("Family").toString());
                    newModuleNode.setNodeTechnology(map.get("Technology").toString());

                    //add product family and technology
                    RTFConfigTreeNode familyNode =  new RTFConfigTreeNode(newModuleNode.getNodeFamily(), "1", RTFConfigTreeNode.NODE_TYPE_FAMILY);
                    familyNode.setNodeFamily(newModuleNode.getNodeFamily());
                    familyNode.setNodeTechnology(newModuleNode.getNodeTechnology());
                    newModuleNode.add(familyNode);

                    RTFConfigTreeNode technologyNode =  new RTFConfigTreeNode(newModuleNode.getNodeTechnology(), "1", RTFConfigTreeNode.NODE_TYPE_TECHNOLOGY);
                    technologyNode.setNodeFamily(newModuleNode.getNodeFamily());
                    technologyNode.setNodeTechnology(newModuleNode.getNodeTechnology());
                    newModuleNode.add(technologyNode);

                    // The Module object passed to the parent dialog carries the name, family,
                    // technology and initial state "1".
                    Module module = new Module(newModuleNode.getNodeName(), newModuleNode.getNodeFamily(), newModuleNode.getNodeTechnology(), "1");

                    //request to add module, add new module to root
                    if (m_parent.AddNewModule(module))
                    {
                        // The node always goes under m_rootNode, and only after the parent dialog
                        // accepted the module.
                        m_rootNode.add(newModuleNode);
                        m_jConfigTree.updateUI();
                    }
                }
            }
        }
    }

    /**
     * Returns the Advanced menu built by createConfigMenuButtons, whose items share the panel's
     * actions.
     */
    public JMenu getMenu()
    {
        return jConfigureMenu;
    }


    /**
     * Lays out the toolbar above the scrolling tree and installs the tree's renderer and
     * listeners. Uses the actions built earlier, so it must run after buildActions.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        m_jPopupMenu = new JPopupMenu();

        jMenuBar1 = new JMenuBar();
        jConfigureMenu = new JMenu();
        jToolBar = new JToolBar();
        // Each button is built from its shared action so it follows that action's enabled state;
        // clearing the text leaves an icon-only button.
        jEnableButton = new JButton(m_aEnable);
        jEnableButton.setText("");
        jDisableButton = new JButton(m_aDisable);
        jDisableButton.setText("");
        jAddModuleButton = new JButton(m_aAddModule);
        jAddModuleButton.setText("");
        jAddClientButton = new JButton(m_aAddClient);
        jAddClientButton.setText("");
        jAddLabelButton = new JButton(m_aAddLabel);
        jAddLabelButton.setText("");
        jRemoveButton = new JButton(m_aRemove);
        jRemoveButton.setText("");
        jEditButton = new JButton(m_aEdit);
        jEditButton.setText("");
        m_ConfigTreeScrollView = new JScrollPane();
        m_jConfigTree = new JTree();
        // The tree model wraps m_rootNode, the same root that createModuleTree and addNewModule
        // extend.
        DefaultTreeModel treeModel = new DefaultTreeModel(m_rootNode);
        m_jConfigTree.setModel(treeModel);

        jConfigureMenu.setText("Advanced");
        jMenuBar1.add(jConfigureMenu);

        setLayout(new BorderLayout());

        // Minimum and preferred size are both 455 by 370 pixels.
        setMinimumSize(new Dimension(455, 370));
        setPreferredSize(new Dimension(455, 370));
        jToolBar.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jToolBar.setFloatable(false);
        // The icon and tooltip are set again on the button, matching the action's values except
        // the Edit tooltip below.
        jEnableButton.setIcon(new ImageIcon(getClass().getResource("/images/tb_yes.gif")));
        jEnableButton.setToolTipText("Enable selected tree items");
        jEnableButton.setActionCommand("Enable");
        jToolBar.add(jEnableButton);

        jDisableButton.setIcon(new ImageIcon(getClass().getResource("/images/tb_no.gif")));
        jDisableButton.setToolTipText("Disable selected tree items");
        jDisableButton.setActionCommand("Disable");
        jToolBar.add(jDisableButton);

        jAddModuleButton.setIcon(new ImageIcon(getClass().getResource("/images/ModuleIcon.gif")));
        jAddModuleButton.setToolTipText("Add module(s) to selected tree items");
        jAddModuleButton.setActionCommand("Module");
        jToolBar.add(jAddModuleButton);

        jAddClientButton.setIcon(new ImageIcon(getClass().getResource("/images/ClientIcon.gif")));
        jAddClientButton.setToolTipText("Add client(s) to selected tree items");
        jAddClientButton.setActionCommand("Client");
        jToolBar.add(jAddClientButton);

        jAddLabelButton.setIcon(new ImageIcon(getClass().getResource("/images/LabelIcon.gif")));
        jAddLabelButton.setToolTipText("Add label(s) to selected tree items");
        jAddLabelButton.setActionCommand("Label");
        jToolBar.add(jAddLabelButton);

        jRemoveButton.setIcon(new ImageIcon(getClass().getResource("/images/tb_cut.gif")));
        jRemoveButton.setToolTipText("Remove selected tree items");
        jRemoveButton.setActionCommand("Remove");
        jToolBar.add(jRemoveButton);

        jEditButton.setIcon(new ImageIcon(getClass().getResource("/images/tb_edit.gif")));
        jEditButton.setToolTipText("Edit a product family or technology");
        jToolBar.add(jEditButton);

        add(jToolBar, java.awt.BorderLayout.NORTH);

        // RTFConfigTreeCellRenderer draws the configuration nodes.
        m_jConfigTree.setCellRenderer(new RTFConfigTreeCellRenderer());
        // Mouse clicks are used only to open the right-click popup.
        m_jConfigTree.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e)
            {
                m_jConfigTreeMouseClicked(e);
            }
        });
        // Selection changes drive the enabled state of all shared actions.
        m_jConfigTree.addTreeSelectionListener(new TreeSelectionListener() {

            public void valueChanged(TreeSelectionEvent e)
            {
                m_jConfigTreeValueChanged(e);
            }
        });

        m_ConfigTreeScrollView.setViewportView(m_jConfigTree);
        add(m_ConfigTreeScrollView, java.awt.BorderLayout.CENTER);

    }//GEN-END:initComponents


    /**
     * Enables exactly the actions that fit the newly selected node's type. If the selection is
     * cleared, the path is null and the actions keep their previous state.
     */
    private void m_jConfigTreeValueChanged(TreeSelectionEvent evt)
    {
        TreePath treePath = evt.getNewLeadSelectionPath();

        if(treePath == null )
            return;

        Object oSelected = treePath.getLastPathComponent();

        if(oSelected instanceof RTFConfigTreeNode)
        {
            int typeNode = ((RTFConfigTreeNode)oSelected).getNodeType();

            switch(typeNode)
            {
                // At the root only modules can be added.
                case RTFConfigTreeNode.NODE_TYPE_ROOT:
                    m_aAddModule.setEnabled(true);
                    m_aAddLabel.setEnabled(false);
                    m_aAddClient.setEnabled(false);
                    m_aRemove.setEnabled(false);
                    m_aEnable.setEnabled(false);
                    m_aDisable.setEnabled(false);
                    m_aEdit.setEnabled(false);
                    break;

                // A module can take labels and clients and can be removed, enabled or disabled;
                // new modules go only under the root.
                case RTFConfigTreeNode.NODE_TYPE_MODULE:
                    m_aAddModule.setEnabled(false);
                    m_aAddLabel.setEnabled(true);
                    m_aAddClient.setEnabled(true);
                    m_aRemove.setEnabled(true);
                    m_aEnable.setEnabled(true);
                    m_aDisable.setEnabled(true);
                    m_aEdit.setEnabled(false);
                    break;

                // Labels and clients are leaves: they can be removed, enabled or disabled, but
                // nothing can be added under them.
                case RTFConfigTreeNode.NODE_TYPE_CLIENT:
                case RTFConfigTreeNode.NODE_TYPE_LABEL:
                    m_aAddModule.setEnabled(false);
                    m_aAddLabel.setEnabled(false);
                    m_aAddClient.setEnabled(false);
                    m_aRemove.setEnabled(true);
                    m_aEnable.setEnabled(true);
                    m_aDisable.setEnabled(true);
                    m_aEdit.setEnabled(false);
                    break;

                // Family and technology nodes can only be edited, which opens the
                // family/technology dialog.
                case RTFConfigTreeNode.NODE_TYPE_FAMILY:
                case RTFConfigTreeNode.NODE_TYPE_TECHNOLOGY:
                    m_aAddModule.setEnabled(false);
                    m_aAddLabel.setEnabled(false);
                    m_aAddClient.setEnabled(false);
                    m_aRemove.setEnabled(false);
                    m_aEnable.setEnabled(false);
                    m_aDisable.setEnabled(false);
                    m_aEdit.setEnabled(true);
                    break;
            }
        }

    }

    /**
     * Opens the popup on a right click, but only when the clicked node is already selected, so the
     * enabled actions match the node the user clicked.
     */
    private void m_jConfigTreeMouseClicked(MouseEvent evt)
    {
        // BUTTON3 is the right mouse button; other buttons fall through with no effect.
        if(evt.getButton() == MouseEvent.BUTTON3)
        {
            TreePath treePath = m_jConfigTree.getPathForLocation(evt.getX(), evt.getY());

            //if a node was clicked on
            if(treePath != null)
            {
                TreePath pathSel[] = m_jConfigTree.getSelectionPaths();

                // With no selection there is nothing for the actions to work on, so no popup is
                // shown.
                if(pathSel == null)
                    return;

                boolean bFoundMatch = false;
                for(int i = 0; i < pathSel.length; i++)
                {
                    //check to make sure that the clicked on tree node is one of the tree selections
                    if(treePath.getLastPathComponent().equals(pathSel[i].getLastPathComponent()))
                    {
                            bFoundMatch = true;
                            break;
                    }
                }

                if(!bFoundMatch)
                    return;

                // The popup opens at the click point, relative to the component that received the
                // event.
                m_jPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
            }
        }
    }
}
