/*
 * A modal dialog lets the user edit a working copy of the parent manager's filter list and writes
 * it back only when the user commits. The constructor clones each parent filter into m_filterList
 * and puts its description into m_listModel, and every later change keeps these two lists aligned
 * index by index. The New and Edit buttons open the inner EditFilterDialog, which builds a filter
 * through one of the static factories and hands it back through addFilter or updateFilter. On OK,
 * or on a confirmed window close, the parent's list is replaced in place and reloaded, while
 * Cancel drops the copy.
 */
package com.intel.rtf;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerDateModel;
import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Any change made here stays in this dialog's own fields until it is copied back into the parent's
 * m_filterList.
 */
public class RTFFilterDialog extends JDialog implements ActionListener {

    /** default constructor
     * @param p Parent Frame
     */
    public RTFFilterDialog(RTFManager p) {
        // The dialog is modal, so the caller's setVisible blocks until this dialog is hidden.
        super(p, "Filters", true);

        m_parent = p;

        // Closing the window asks to save only when something changed; showConfirmDialog returns
        // YES_OPTION for Yes, and JOptionPane defines YES_OPTION and OK_OPTION as the same value.
        // Unlike the OK button, this path does not reset m_intLoadPage before loadFirstPage.
        this.addWindowListener( new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if( m_bDirty ) {
                    int iRet = JOptionPane.showConfirmDialog(e.getComponent(), "Save Changes?" );
                    if( iRet == JOptionPane.OK_OPTION ) {
                        // The parent's list is cleared and refilled rather than replaced, so any
                        // code holding a reference to that list sees the new contents.
                        m_parent.m_filterList.clear();
                        m_parent.m_filterList.addAll( m_filterList );
                        m_parent.loadFirstPage();
                    }
                }
                setVisible( false );
                dispose();
            }
        });

        // arrange this dialog layout
        JPanel contentPane = (JPanel)this.getContentPane();
        contentPane.setLayout( new BorderLayout() );

        // create filter list
        m_filterList = new LinkedList();
        // The list model holds only description strings, at the same indexes as the Filter objects
        // in m_filterList.
        m_listModel = new DefaultListModel();
        m_jFilterList = new JList( m_listModel );
        // Single selection makes getSelectedIndex one index that can be used on both parallel
        // lists.
        m_jFilterList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

        for( Iterator itr = m_parent.m_filterList.iterator(); itr.hasNext(); ) {
            Filter filter = (Filter)itr.next();
            // Cloning each filter means edits and deletes here never touch the parent's objects
            // before the user commits.
            m_filterList.addLast(  filter.clone() );
            m_listModel.addElement( filter.getDescription() );
        }
        contentPane.add( new JScrollPane( m_jFilterList ), BorderLayout.CENTER );


        // add control buttons on the right side of the dialog
        SpringLayout layout = new SpringLayout();
        JPanel jControlPanel = new JPanel( layout );
        // xVal serves as both the 5-pixel left margin and the 5-pixel vertical gap between
        // buttons.
        Spring xVal = Spring.constant( 5 );
        Spring yVal = Spring.constant( 5 );

        // add control buttons
        JButton jButtons[] = {
            new JButton( "New" ),
            new JButton( "Edit" ),
            new JButton( "Delete" ),
            new JButton( "Delete All" )
        };

        Spring widthVal = Spring.constant( 0 );
        for( int i=0; i < jButtons.length; i++ ) {
            jButtons[i].addActionListener( this );
            jControlPanel.add( jButtons[i] );
            SpringLayout.Constraints constraints = layout.getConstraints( jButtons[i] );
            constraints.setX( xVal );
            constraints.setY( yVal );
            // The buttons are stacked downward; with 26-pixel-high buttons they sit at y = 5, 36,
            // 67 and 98.
            yVal = Spring.sum( yVal, Spring.sum( constraints.getHeight(), xVal ) ); // increase Y-position after each button
            // After the loop, widthVal tracks the widest button's width.
            widthVal = Spring.max( widthVal, constraints.getWidth() );
        }

        for( int i=0; i < jButtons.length; i++ ) {
            // Every button is given the shared width so the column lines up; a 90-pixel widest
            // button makes all four 90 wide.
            layout.getConstraints( jButtons[i] ).setWidth( widthVal );
        }

        // The panel's east edge is set to margin + width + margin, which gives the panel its width
        // in the EAST slot, for example 5 + 90 + 5 = 100.
        layout.putConstraint( SpringLayout.EAST, jControlPanel, Spring.sum( xVal, Spring.sum( widthVal, xVal ) ),
            SpringLayout.WEST, jControlPanel );

        contentPane.add( jControlPanel, BorderLayout.EAST );


        JPanel jButtonPanel = new JPanel();

        JButton jButton = new JButton( "OK" );
        jButton.addActionListener( this );
        jButtonPanel.add( jButton );

        jButton = new JButton( "Cancel" );
        jButton.addActionListener( this );
        jButtonPanel.add( jButton );

        contentPane.add( jButtonPanel, BorderLayout.SOUTH );

        // The size is fixed at 300 by 200 rather than packed; the filter list in the centre takes
        // whatever space the button column leaves.
        this.setSize( 300, 200 );
        this.validate();
        this.setLocationRelativeTo( p );
    }

    /**
     * process Action Events
     * @param e Event
     */
    public void actionPerformed(ActionEvent e) {
        // The action command defaults to the button label, so renaming a button also needs the
        // matching string below to change.
        String sCommand = e.getActionCommand();

        if( sCommand.equals( "New" )) {
            // The editor is modal; when the user presses its OK it calls addFilter before
            // setVisible returns here.
            EditFilterDialog newFilterDlg = new EditFilterDialog(this);
            newFilterDlg.setVisible( true );
        } else if( sCommand.equals( "Edit" )) {

            int iIdx = m_jFilterList.getSelectedIndex();
            if( iIdx < 0 ) {
                JOptionPane.showMessageDialog( this, "You must select an item to edit." );
            } else {
                // The existing filter is passed only so the editor can prefill its fields from
                // getOperands; the editor builds a new filter and updateFilter swaps it in at the
                // same index.
                Filter filter = (Filter)m_filterList.get( iIdx );
                EditFilterDialog editFilterDlg = new EditFilterDialog( this, filter );
                editFilterDlg.setVisible( true );
            }
        } else if( sCommand.equals( "Delete" )) {
            int iIdx = m_jFilterList.getSelectedIndex();
            if( iIdx < 0 ) {
                JOptionPane.showMessageDialog( this, "You must select an item to delete." );
            } else {
                // The item is removed from both lists at the same index so they stay aligned.
                m_bDirty = true;
                m_filterList.remove( iIdx );
                m_listModel.remove( iIdx );
            }
        } else if( sCommand.equals( "Delete All" )) {
            // Only a non-empty list marks the dialog dirty, so Delete All on an empty list does
            // not trigger the save prompt.
            if( m_filterList.size() > 0 ) {
                m_bDirty = true;
                m_filterList.clear();
                m_listModel.clear();
            }
        } else if( sCommand.equals( "OK" )) {
            // The dialog is disposed first; its fields remain usable afterwards, so the copy can
            // still be read. m_intLoadPage is reset to 0 before the reload.
            setVisible( false );
            dispose();
            if( m_bDirty ) {
                m_parent.m_filterList.clear();
                m_parent.m_filterList.addAll( m_filterList );
                m_parent.m_intLoadPage = 0;
                m_parent.loadFirstPage();
            }
        } else if( sCommand.equals( "Cancel" )) {
            // Cancel leaves the parent's list untouched and discards the working copy with the
            // dialog.
            setVisible( false );
            dispose();
        } else {
            // Any other command is only logged.
            System.err.println( "unhandled event " + sCommand );
        }
    }


    /**
     * add a filter
     * @param filter
     */
    private void addFilter( Filter filter ) {
        int iIdx = m_jFilterList.getSelectedIndex();
        m_bDirty = true;
        if( iIdx < 0 ) {
            m_filterList.addLast( filter );
            m_listModel.addElement( filter.getDescription() );
        } else {
            m_filterList.add( iIdx, filter );
            m_listModel.add( iIdx, filter.getDescription() );
        }
    }


    /**
     * update an existing filter
     * @param filter
     */
    private void updateFilter( Filter filter ) {
        int iIdx = m_jFilterList.getSelectedIndex();
        if( iIdx < 0 ) {
            throw new RuntimeException( "selection changed while modal dialog open" );
        }

        m_bDirty = true;

        // Removing and then adding at the same index keeps the item's position and the alignment
        // of the two lists.
        m_filterList.remove( iIdx );
        m_filterList.add( iIdx, filter );
        m_listModel.remove( iIdx );
        m_listModel.add( iIdx, filter.getDescription() );
    }

    /** timestamp filter */
    public static final Filter createTimestampFilter( Date start, Date end ) {
        return new Filter() {
            private final Date m_start = start;
            private final Date m_end = end;

            // A clone is built by calling the factory again with the same bound references.
            public Object clone() {
                return createTimestampFilter( m_start, m_end );
            }

            //  Tests to see if a String matches the Timestamp range.
            public boolean isFiltered(String value) {

                try {
                      // A value must parse with the same pattern the spinners display. The bounds
                      // are inclusive, because only before() and after() reject, so a value equal
                      // to m_start or m_end passes.
                      Date check = (new SimpleDateFormat("MM/dd/yyyy HH:mm:ss.SSS")).parse(value);
                        if(m_start != null )    // If null, assume it means I match everything.
                        {
                            if(check.before(m_start))    // if the date is before my start date, I return false
                                return false;           // filtered
                        }

                        if(m_end != null)       // If null, I assume it means I match for all.
                        {
                            if(check.after(m_end))    // if the date is after my end date, I return false.
                                return false;         // filtered
                        }
                        return true;        // I did not fail anything, so return true.
                    }
                    catch(ParseException pe)
                    {
                        System.err.println("RTFFilterDialog - Date parsing exception");
                        System.err.println("Error is: " + pe.getMessage());
                    }
                    catch(NullPointerException npe)
                    {
                        System.err.println("Date is Null or Invalid.");
                    }
                    catch(StringIndexOutOfBoundsException e) {

                      // Must be something other then a timestamp. Anything without a timestamp
                        // is ignored.
                        if(RTFManager.isDebug()) {
                            System.err.println("Timestamp[" + (m_start == null ? "null" : m_start.toString()) + "," + (m_end == null ? "null" : m_end.toString()) + "]: null");
                        }
                    }
                    catch(IllegalArgumentException e) {
                        System.err.println("Invalid Timestamp: " + value);
                    }

                return false;           // Filtered by default.
            }

            public int getType() {
                return RTFTableModel.TIMESTAMP;
            }

            public Object[] getOperands() {
                // The two bounds come back as clones in start, end order; the edit dialog reads
                // them as operands[0] and operands[1].
                Object operands[] = {m_start.clone(), m_end.clone()};
                return operands;
            }

            public String getDescription() {
                // The description is chosen by which bounds are null: none, only start, only end,
                // or both.
                if( m_start == null && m_end == null ) {
                    return "Occurred at any time";
                } else if( m_start == null ) {
                    return "Occurred before " + m_end.toString();
                } else if( m_end == null ) {
                    return "Occurred after " + m_start.toString();
                } else {
                    return "Occurred between " + m_start.toString() + " and "  + m_end.toString();
                }
            }
        };
    }

    /** process id filter */
    public static final Filter createPidFilter( String szPid  ) {
        // The process ID filter passes a value only if it equals the stored ID apart from case, so
        // "1A2" matches "1a2" but "1A" does not match "1A2".
        return new Filter() {
            private final String m_szPid = szPid;

            public Object clone() {
                return createPidFilter( m_szPid );
            }

            public boolean isFiltered( String value ) {
                return m_szPid.equalsIgnoreCase( value );
            }

            public int getType() {
                // getType tells the edit dialog which combo entry and card to show when editing
                // this filter.
                return RTFTableModel.PID;
            }

            public Object[] getOperands() {
                Object operands[] = {m_szPid};
                return operands;
            }

            public String getDescription() {
                return "Process ID is equal to " + m_szPid ;
            }
        };
    }

    /** thread id filter */
    public static final Filter createTidFilter( String szTid ) {
        // The thread ID filter uses the same case-insensitive whole-value match as the process ID
        // filter.
        return new Filter() {
            private final String m_szTid = szTid;

            public Object clone() {
                return createTidFilter( m_szTid );
            }

            public boolean isFiltered( String value ) {
                return m_szTid.equalsIgnoreCase( value );
            }

            public int getType() {
                return RTFTableModel.TID;
            }

            public Object[] getOperands() {
                Object operands[] = {m_szTid};
                return operands;
            }

            public String getDescription() {
                // The description string is what the filter list shows for this entry.
                return "Thread ID is equal to " + m_szTid;
            }
        };
    }

    /** module filter */
    public static final Filter createModuleFilter( String szModule ) {
        // The module filter uses the same case-insensitive whole-value equality against the module
        // column.
        return new Filter() {
            private final String m_szModule = szModule;

            public Object clone() {
                return createModuleFilter( m_szModule );
            }

            public boolean isFiltered( String value ) {
                return m_szModule.equalsIgnoreCase( value );
            }

            public int getType() {
                return RTFTableModel.MODULE;
            }

            public Object[] getOperands() {
                Object operands[] = {m_szModule};
                return operands;
            }

            public String getDescription() {
                return "Module is equal to " + m_szModule;
            }
        };
    }
    /** Client filter */
    public static final Filter createClientFilter( String szClient ) {
        // The client filter uses the same case-insensitive whole-value equality against the client
        // column.
        return new Filter() {
            private final String m_szClient = szClient;

            public Object clone() {
                return createClientFilter( m_szClient );
            }

            public boolean isFiltered( String value ) {
                return m_szClient.equalsIgnoreCase( value );
            }

            public int getType() {
                return RTFTableModel.CLIENT;
            }

            public Object[] getOperands() {
                Object operands[] = {m_szClient};
                return operands;
            }

            public String getDescription() {
                return "Client is equal to " + m_szClient;
            }
        };
    }

    /** Label filter */
    public static final Filter createLabelFilter( String szLabel ) {
        // The label filter uses the same case-insensitive whole-value equality against the label
        // column.
        return new Filter() {
            private final String m_szLabel = szLabel;

            public Object clone() {
                return createLabelFilter( m_szLabel );
            }

            public boolean isFiltered( String value ) {
                return m_szLabel.equalsIgnoreCase( value );
            }

            public int getType() {
                return RTFTableModel.LABEL;
            }

            public Object[] getOperands() {
                Object operands[] = {m_szLabel};
                return operands;
            }

            public String getDescription() {
                return "Label is equal to " + m_szLabel;
            }
        };
    }

    /** Message filter */
    public static final Filter createMessageFilter( String szMessage ) {
        return new Filter() {
            private final String m_szMessage = szMessage;

            public Object clone() {
                return createMessageFilter( m_szMessage );
            }

            public boolean isFiltered( String value ) {
                // The pattern is compiled again on every call. find() matches anywhere in the
                // value and is case-sensitive, so "err" matches "disk error". An invalid pattern
                // is not checked when the filter is built; Pattern.compile throws
                // PatternSyntaxException here instead.
                java.util.regex.Pattern pattern = java.util.regex.Pattern.compile( m_szMessage );
                java.util.regex.Matcher matcher = pattern.matcher( value );
                return matcher.find();
            }

            public int getType() {
                return RTFTableModel.MESSAGE;
            }

            public Object[] getOperands() {
                Object operands[] = {m_szMessage};
                return operands;
            }

            public String getDescription() {
                return "Message contains " + m_szMessage;
            }
        };
    }

    /**
     * edit/create filter dialog
     */
    private class EditFilterDialog extends JDialog implements ActionListener {

        private RTFFilterDialog m_parent;
        /**
         * This flag decides whether OK calls updateFilter (edit) or addFilter (new).
         */
        private boolean m_bEditing;
        private JComboBox m_jTypeComboBox;
        private CardLayout m_cardLayout;
        private JPanel m_centerPanel;
        private JSpinner m_jStartTimeSpinner;
        private JSpinner m_jEndTimeSpinner;
        private JTextField m_jPidTextField;
        private JTextField m_jTidTextField;
        private JTextField m_jModuleTextField;
        private JTextField m_jClientTextField;
        private JTextField m_jLabelTextField;
        private JTextField m_jMessageTextField;

        /** default constructor used to create new filter */
        public EditFilterDialog(RTFFilterDialog p) {
            super(p, "New Filter", true );

            m_parent = p;
            m_bEditing = false;

            Initialize();
        }

        /** constructor used to edit existing filter */
        public EditFilterDialog( RTFFilterDialog p, Filter filter ) {
            super(p, "Edit Filter", true );

            m_parent = p;
            m_bEditing = true;

            Initialize();

            // The type constant is used directly as the combo position, so the RTFTableModel
            // constants must follow the combo entries' order. Setting the index also fires an
            // action event, which the else branch of actionPerformed uses to show the matching
            // card.
            m_jTypeComboBox.setSelectedIndex( filter.getType() );
            Object operands[] = filter.getOperands();
            switch( filter.getType() ) {
                case RTFTableModel.TIMESTAMP:
                    // For a timestamp filter the operands are the start and end Dates; every other
                    // type has a single String operand.
                    m_jStartTimeSpinner.setValue( operands[0] );
                    m_jEndTimeSpinner.setValue( operands[1] );
                    break;
                case RTFTableModel.PID:
                    m_jPidTextField.setText( (String)operands[0] );
                    break;
                case RTFTableModel.TID:
                    m_jTidTextField.setText( (String)operands[0] );
                    break;
                case RTFTableModel.MODULE:
                    m_jModuleTextField.setText( (String)operands[0] );
                    break;
                case RTFTableModel.CLIENT:
                    m_jClientTextField.setText( (String)operands[0] );
                    break;
                case RTFTableModel.LABEL:
                    m_jLabelTextField.setText( (String)operands[0] );
                    break;
                case RTFTableModel.MESSAGE:
                    m_jMessageTextField.setText( (String)operands[0] );
                    break;
            }
        }

        /** initialize dialog */
        void Initialize() {
            // Closing the window just hides and disposes it, like Cancel, so nothing is sent to
            // the outer dialog.
            this.addWindowListener( new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    setVisible( false );
                    dispose();
                }
            });

            // arrange this dialog layout
            JPanel contentPane = (JPanel)this.getContentPane();
            contentPane.setLayout( new BorderLayout() );

            // create combo box listing each category
            JPanel jPanel = new JPanel();
            // The entry order matches the type constants, and each entry's text is also its card's
            // name, which lets the card be shown by the selected item's text.
            m_jTypeComboBox = new JComboBox( new String[] {
                "Timestamp",
                "Process ID",
                "Thread ID",
                "Module",
                "Client",
                "Label",
                "Message"
            } );
            m_jTypeComboBox.addActionListener( this );
            jPanel.add( m_jTypeComboBox );
            contentPane.add( jPanel, BorderLayout.WEST );


            // create panels
            m_cardLayout = new CardLayout();
            m_centerPanel = new JPanel( m_cardLayout );

            // Both spinners start at the current time, with no minimum or maximum, and step by
            // milliseconds.
            Date date = new Date();

            // timestamp
            JPanel jTimestampPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
            jTimestampPanel.add( new JLabel( " is between " ));
            m_jStartTimeSpinner = new JSpinner( new SpinnerDateModel(date, null, null, Calendar.MILLISECOND) );
            // The editor format is the same as the pattern createTimestampFilter parses with, so
            // the bounds are set at the same precision the rows are read at.
            m_jStartTimeSpinner.setEditor( new JSpinner.DateEditor( m_jStartTimeSpinner, "MM/dd/yyyy HH:mm:ss.SSS" ) );
            jTimestampPanel.add( m_jStartTimeSpinner );
            jTimestampPanel.add( new JLabel( " and " ));
            m_jEndTimeSpinner = new JSpinner( new SpinnerDateModel(date, null, null, Calendar.MILLISECOND) );
            m_jEndTimeSpinner.setEditor( new JSpinner.DateEditor( m_jEndTimeSpinner, "MM/dd/yyyy HH:mm:ss.SSS" ) );
            jTimestampPanel.add( m_jEndTimeSpinner );
            m_centerPanel.add( jTimestampPanel, "Timestamp");

            // process id
            JPanel jProcessIdPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
            jProcessIdPanel.add( new JLabel( " is equal to " ));
            m_jPidTextField = new JTextField( 30 );
            jProcessIdPanel.add( m_jPidTextField );
            m_centerPanel.add( jProcessIdPanel, "Process ID" );


            // thread id
            JPanel jThreadIdPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
            jThreadIdPanel.add( new JLabel( " is equal to " ));
            m_jTidTextField = new JTextField( 30 );
            jThreadIdPanel.add( m_jTidTextField );
            m_centerPanel.add( jThreadIdPanel, "Thread ID" );

            // module
            JPanel jModulePanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
            jModulePanel.add( new JLabel( " is equal to " ));
            m_jModuleTextField = new JTextField( 30 );
            jModulePanel.add( m_jModuleTextField );
            m_centerPanel.add( jModulePanel, "Module" );

            // client
            JPanel jClientPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
            jClientPanel.add( new JLabel( " is equal to " ));
            m_jClientTextField = new JTextField( 30 );
            jClientPanel.add( m_jClientTextField );
            m_centerPanel.add( jClientPanel, "Client" );

            // label
            JPanel jLabelPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
            jLabelPanel.add( new JLabel( " is equal to " ));
            m_jLabelTextField = new JTextField( 30 );
            jLabelPanel.add( m_jLabelTextField );
            m_centerPanel.add( jLabelPanel, "Label" );

            // message
            JPanel jMessagePanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
            jMessagePanel.add( new JLabel( " contains regular expression " ));
            m_jMessageTextField = new JTextField( 30 );
            jMessagePanel.add( m_jMessageTextField );
            m_centerPanel.add( jMessagePanel, "Message" );




            contentPane.add( m_centerPanel, BorderLayout.CENTER );


            JPanel jButtonPanel = new JPanel();

            JButton jButton = new JButton( "OK" );
            jButton.addActionListener( this );
            jButtonPanel.add( jButton );

            jButton = new JButton( "Cancel" );
            jButton.addActionListener( this );
            jButtonPanel.add( jButton );

            contentPane.add( jButtonPanel, BorderLayout.SOUTH );

            // pack sizes the dialog for the largest card, because a CardLayout's preferred size
            // covers all of its cards.
            this.pack();
            this.setLocationRelativeTo( m_parent );
        }

        /** action event */
        public void actionPerformed(ActionEvent e) {
            String sCommand = e.getActionCommand();

            if( sCommand.equals( "OK" )) {
                Filter filter = null;

                // The selected combo position, not its text, picks the factory; this relies on the
                // same order as the type constants.
                switch( m_jTypeComboBox.getSelectedIndex() ) {
                    case RTFTableModel.TIMESTAMP:
                        filter = createTimestampFilter(
                            ((SpinnerDateModel)m_jStartTimeSpinner.getModel()).getDate(),
                            ((SpinnerDateModel)m_jEndTimeSpinner.getModel()).getDate() );
                        break;
                    case RTFTableModel.PID:
                        filter = createPidFilter(  m_jPidTextField.getText() );
                        break;
                    case RTFTableModel.TID:
                        filter = createTidFilter( m_jTidTextField.getText() );
                        break;
                    case RTFTableModel.MODULE:
                        filter = createModuleFilter( m_jModuleTextField.getText() );
                        break;
                    case RTFTableModel.CLIENT:
                        filter = createClientFilter( m_jClientTextField.getText() );
                        break;
                    case RTFTableModel.LABEL:
                        filter = createLabelFilter( m_jLabelTextField.getText() );
                        break;
                    case RTFTableModel.MESSAGE:
                        filter = createMessageFilter( m_jMessageTextField.getText() );
                        break;
                }

                // The outer dialog's current selection decides where the new or updated filter
                // goes.
                if( m_bEditing ) {
                    m_parent.updateFilter( filter );
                } else {
                    m_parent.addFilter( filter );
                }

                setVisible( false );
                dispose();

            } else if( sCommand.equals( "Cancel" )) {
                setVisible( false );
                dispose();
            } else { // anything else must be a panel
                // Combo box changes arrive with their own command and land here; the card named
                // after the selected text is then shown.
                String sPage = (String) m_jTypeComboBox.getSelectedItem();
                m_cardLayout.show( m_centerPanel, sPage );
            }
        }
    }

    /**
     * filter interface
     */
    public interface Filter extends Cloneable {
        /**
         * clone is redeclared public so it can be called through the interface; Object.clone is
         * protected.
         */
        public Object clone();
        public boolean isFiltered( String value );
        public int getType();
        public Object[] getOperands();
        public String getDescription();
    };

    /**
     * The parent manager supplies the live filter list, m_intLoadPage and loadFirstPage, which
     * this dialog updates on commit.
     */
    private RTFManager m_parent;
    /**
     * The working copy of filters, at the same indexes as m_listModel.
     */
    private LinkedList m_filterList;
    /**
     * Holds the description strings shown in m_jFilterList.
     */
    private DefaultListModel m_listModel;
    private JList m_jFilterList;
    /**
     * Set by add, update, delete and a non-empty Delete All; it decides whether OK or a window
     * close writes the copy back.
     */
    private boolean m_bDirty;
}
