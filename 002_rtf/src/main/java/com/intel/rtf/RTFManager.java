package com.intel.rtf;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;
import java.util.zip.DataFormatException;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class is the main entry point for the trace viewer.
 * It contains the GUI for the trace viewer application.
 *
**/
public class RTFManager extends JFrame implements ActionListener, LoadPage {
    //---CONSTANTS---//
    private static String m_Version = "1.2";
    private static boolean m_bDebug = false;
    private static boolean m_bExpertMode = false;

    private static final String OS = System.getProperty("os.name");
    private static final String FS = System.getProperty("file.separator");

    //---MEMBERS---//
    private String m_strTitle;
    private String m_strLogPath;
    private File m_objLogFile;
    private BufferedReader m_objReader;

    static final int MIN = 0;
    static final int PAGESIZE = 100000;
    static final String DELIM = "#";

    private int m_intRecsPerPage;
    private int m_intCurrPage;
    int m_intLoadPage;

    private JLabel m_lblSelectedRow;
    private JLabel m_lblTotalRows;
    private JLabel m_lblPage;

    LinkedList m_filterList = null;

    private JTable m_objTable;
    private RTFTableModel m_objTableModel;

    private HashMap m_headers = null;
    private Vector m_objData;

    private Thread m_objLoader;
    private CustomProgress m_objProgress;

    // these hold the value of the cell that is right-clicked to perform a filter
    private static String m_currentCellValue = "";
    private static String m_currentColumn = "";

    //---COMMAND VARIABLES---//
    private static final Object[] MENUFILE = { new Integer(0), "File" };
    private static final Object[] ITEMFILEOPENTEXT = { new Integer(0), "Item_File_Open_Text" };
    private static final Object[] ITEMFILECLOSE = { new Integer(2), "Item_File_Close" };
    private static final Object[] ITEMFILEEXIT = { new Integer(3), "Item_File_Exit" };

    private static final Object[] MENUEDIT = { new Integer(1), "Edit" };
    private static final Object[] ITEMEDITCOPY = { new Integer(0), "Item_Edit_Copy" };

    private static final Object[] MENUTOOLS = { new Integer(2), "Tools" };
    private static final Object[] ITEMTOOLSFILTERS = { new Integer(0), "Item_Tools_Filters" };
    private static final Object[] ITEMTOOLSCONFIG = { new Integer(1), "Item_Tools_Config" };

    /**
     * setPagingMenu looks menus and items up by these index numbers. They must match the order of
     * menuBar.add and pageMenu.add in the constructor: Page is the fourth menu, with First, Next
     * and Previous at 0, 1 and 2.
     */
    private static final Object[] MENUPAGE = { new Integer(3), "Page" };
    private static final Object[] ITEMPAGEFIRST = { new Integer(0), "Item_Page_First" };
    private static final Object[] ITEMPAGENEXT = { new Integer(1), "Item_Page_Next" };
    private static final Object[] ITEMPAGEPREV = { new Integer(2), "Item_Page_Prev" };

    private static final Object[] MENUHELP = { new Integer(4), "Help" };
    private static final Object[] ITEMHELPABOUT = { new Integer(1), "Item_Help_About" };

    private JScrollPane scrollPane;
    private JPopupMenu popupMenu;
    private JMenuItem popUpItem_Filter = new JMenuItem();

    /**
     * Constructs the RTFManager object.
     * @param strTitle - title of the application.
     * @param logFileName - log file to open at startup, may be null or empty.
    **/
    public RTFManager(String strTitle, String logFileName) {
        super(strTitle);
        m_strTitle = strTitle;

        m_strLogPath = null;
        m_objLogFile = null;
        m_objReader = null;

        m_headers = new HashMap();
        m_objData = new Vector();

        m_intRecsPerPage = 0;
        m_intLoadPage = 0;
        m_intCurrPage = 0;

        //each filter is added to this list and is checked against
        // every row read in loadPageData
        m_filterList = new LinkedList();

        //default constructor
        m_objTableModel = new RTFTableModel(this);
        //create the sorter with our custom data model as the constructor argument
        m_objTable = new JTable(new RTFColumnSorter(m_objTableModel));
        //set the table header of the sorter
        ((RTFColumnSorter)m_objTable.getModel()).setTableHeader(m_objTable.getTableHeader());

        //disable auto resize
        m_objTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );

        m_objTable.setFont(new Font("Courier", Font.PLAIN, 11));
        m_objTable.addMouseListener(new MouseAdapter(){
                @Override
                public void mouseClicked(MouseEvent event){
                    objTable_MouseClicked(event);
                }
        });

        m_objLoader = null;
        // The progress range is MIN..PAGESIZE-1. updateView moves the value outside that range to
        // show a full or an empty bar.
        m_objProgress = new CustomProgress(MIN, PAGESIZE - 1);

        //Set the frame icon
        setIconImage(Toolkit.getDefaultToolkit().createImage(RTFManager.class.getResource("/images/Icon.gif")));

        //Add event listener for the close window button.
        addWindowListener(new WindowAdapter(){
                @Override
                public void windowClosing(WindowEvent event){
                    System.exit(0);
                }
        });

        //============ Setup menu ============
        //--- Create menu bar (used instead of toolbar) ---
        JMenuBar menuBar = new JMenuBar();

        //--- Create 'File' Menu ---
        JMenu fileMenu = new JMenu((String)MENUFILE[1]);
        fileMenu.setMnemonic(KeyEvent.VK_F);

        //Open
        JMenuItem itemFileOpen = new JMenuItem("Open Log File...");
        itemFileOpen.setToolTipText("Open an existing trace file in text format.");
        itemFileOpen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK));
        itemFileOpen.setActionCommand((String)ITEMFILEOPENTEXT[1]);
        itemFileOpen.addActionListener(this);
        fileMenu.add(itemFileOpen);

        //Close
        JMenuItem itemFileClose = new JMenuItem("Close");
        itemFileClose.setToolTipText("Close the current trace.");
        itemFileClose.setActionCommand((String)ITEMFILECLOSE[1]);
        itemFileClose.addActionListener(this);
        fileMenu.add(itemFileClose);

        //Separator
        fileMenu.add(new JSeparator());

        //Exit
        JMenuItem itemFileExit = new JMenuItem("Exit");
        itemFileExit.setToolTipText("Exit the Application");
        itemFileExit.setActionCommand((String)ITEMFILEEXIT[1]);
        itemFileExit.addActionListener(this);
        fileMenu.add(itemFileExit);

        menuBar.add(fileMenu);

        //--- Create 'Edit' Menu---
        JMenu editMenu = new JMenu((String)MENUEDIT[1]);
        editMenu.setMnemonic(KeyEvent.VK_E);

        //Copy
        JMenuItem itemEditCopy = new JMenuItem("Copy");
        itemEditCopy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK));
        itemEditCopy.setToolTipText("Copy selected rows to clipboard");
        itemEditCopy.setActionCommand((String)ITEMEDITCOPY[1]);
        itemEditCopy.addActionListener(this);
        editMenu.add(itemEditCopy);

        menuBar.add(editMenu);

        //--- Create 'Tools' Menu ---
        JMenu toolsMenu = new JMenu((String)MENUTOOLS[1]);
        toolsMenu.setMnemonic(KeyEvent.VK_T);

        //Filters
        JMenuItem itemToolsFilters = new JMenuItem("Filter...");
        itemToolsFilters.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK));
        itemToolsFilters.setToolTipText("Generate and apply filters");
        itemToolsFilters.setActionCommand((String)ITEMTOOLSFILTERS[1]);
        itemToolsFilters.addActionListener(this);
        toolsMenu.add(itemToolsFilters);

        //Config
        JMenuItem itemToolsConfig = new JMenuItem("RTF Configuration...");
        itemToolsConfig.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3,0));
        itemToolsConfig.setActionCommand((String)ITEMTOOLSCONFIG[1]);
        itemToolsConfig.addActionListener(this);
        toolsMenu.add(itemToolsConfig);

        menuBar.add(toolsMenu);

        //--- Create 'Page' menu (for paging options) ---
        JMenu pageMenu = new JMenu((String)MENUPAGE[1]);
        pageMenu.setMnemonic(KeyEvent.VK_P);

        //First
        JMenuItem itemPageFirst = new JMenuItem("First");
        itemPageFirst.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK));
        itemPageFirst.setActionCommand((String)ITEMPAGEFIRST[1]);
        itemPageFirst.addActionListener(this);
        itemPageFirst.setEnabled(false);
        pageMenu.add(itemPageFirst);

        //Next
        JMenuItem itemPageNext = new JMenuItem("Next");
        itemPageNext.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK));
        itemPageNext.setActionCommand((String)ITEMPAGENEXT[1]);
        itemPageNext.addActionListener(this);
        itemPageNext.setEnabled(false);
        pageMenu.add(itemPageNext);

        //Previous
        JMenuItem itemPagePrev = new JMenuItem("Previous");
        itemPagePrev.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK));
        itemPagePrev.setActionCommand((String)ITEMPAGEPREV[1]);
        itemPagePrev.addActionListener(this);
        itemPagePrev.setEnabled(false);
        pageMenu.add(itemPagePrev);

        menuBar.add(pageMenu);

        //--- Create 'Help' Menu---
        JMenu helpMenu = new JMenu((String)MENUHELP[1]);
        helpMenu.setMnemonic(KeyEvent.VK_H);

        //Help Topic
        JMenuItem helpItem = new JMenuItem("Help Topics");
        helpItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1,0));
       	URL hsURL=null;
       	HelpSet hs=null;
       	// The expert flag is set only by main before this constructor runs, so it chooses the help
       	// set once. If that help set is missing, Help Topics is disabled rather than failing the
       	// window.
       	if (isExpertMode())
	       	hsURL = RTFManager.class.getResource("/help/RTF_Manager_Advanced.hs");
       	else 
       		hsURL = RTFManager.class.getResource("/help/RTF_Manager.hs");
        HelpBroker hb;
		try {
			hs = new HelpSet(null, hsURL);
			hb = hs.createHelpBroker();
			ActionListener listener = new CSH.DisplayHelpFromSource(hb);
	        helpItem.addActionListener(listener);
		} catch (HelpSetException e) {
			System.out.println("HelpSet "+ hsURL +" not found");
			helpItem.setEnabled(false);
		}
        helpMenu.add(helpItem);

        //separator
        helpMenu.addSeparator();

        //About
        JMenuItem itemAbout = new JMenuItem("About");
        itemAbout.setActionCommand((String)ITEMHELPABOUT[1]);
        itemAbout.addActionListener(this);
        helpMenu.add(itemAbout);

        menuBar.add(helpMenu);

        //--- Set the menu bar ---
        setJMenuBar(menuBar);

        //============ setup popup menu ============
        popupMenu = new JPopupMenu();

        JMenuItem popupItem_Copy = new JMenuItem("Copy");
        popupItem_Copy.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent actionEvent){
                    popupMenu_CopyActionPerformed(actionEvent);
                }
        });
        popupMenu.add(popupItem_Copy);

        //-- add a separator menu item here
        popupMenu.addSeparator();

        popUpItem_Filter.setText("Add filter: ");
        popUpItem_Filter.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent actionEvent){
                popUpItem_Filter_FilterActionPerformed(actionEvent);
            }
        });
        popupMenu.add(popUpItem_Filter);

        //-- add a separator menu item here
        popupMenu.addSeparator();

        JMenuItem popupItem_FilterDialog = new JMenuItem("Show Filter Dialog...");
        popupItem_FilterDialog.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent actionEvent){
                popUpItem_FilterDialog_ActionPerformed(actionEvent);
            }
        });
        popupMenu.add(popupItem_FilterDialog);

        //============ Setup status bar ============
        JPanel panStatus = new JPanel();

        panStatus.add(new JLabel("Current Row: "));
        m_lblSelectedRow = new JLabel("0");
        panStatus.add(m_lblSelectedRow);

        panStatus.add(new JLabel("     Total Rows: "));
        m_lblTotalRows = new JLabel("0");
        panStatus.add(m_lblTotalRows);

        panStatus.add(new JLabel("     Page: "));
        m_lblPage = new JLabel("0");
        panStatus.add(m_lblPage);

        panStatus.add(m_objProgress);

        // This listener enables the status bar to show the current row
        m_objTable.getSelectionModel().addListSelectionListener( new ListSelectionListener(){
                public void valueChanged(ListSelectionEvent event){
                    // The label is 1-based. With no selection getMinSelectionIndex is -1, so the
                    // label shows 0.
                    if ( event.getValueIsAdjusting() ) return;
                    ListSelectionModel model = (ListSelectionModel)event.getSource();
                    m_lblSelectedRow.setText(String.valueOf(model.getMinSelectionIndex()+1));
                }
        });

        //============ Setup the content pane ============
        Container contentPane = getContentPane();
        scrollPane = new JScrollPane(m_objTable);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        contentPane.add(scrollPane, BorderLayout.CENTER);
        contentPane.add(panStatus, BorderLayout.SOUTH);

        setSize(960, 720);

        //This is to make it work from command line
        //try to open the log file from the command line
        if ( logFileName != null && !logFileName.equals("") ){
            File f = verifyFile( new File(logFileName) );
            // A file given on the command line that cannot be used throws out of the constructor,
            // so main never shows the window and the program ends.
            if ( f != null && f.isFile() ){
                if ( !f.equals(m_objLogFile) ){
                    m_objLogFile = f;
                }

                // Sets the starting directory for the file chooser used by Open.
                m_strLogPath = m_objLogFile.getParent();

                //Store headers.
                m_headers = parseHeader(m_objLogFile);

                setTitle(m_strTitle + " - " + m_objLogFile.getName());

                loadFirstPage();
            }else{
                // The error dialogs above are owned by this frame, which must go for the program to end.
                dispose();
                throw new IllegalArgumentException("Not a valid filename.");
            }

        }
    }

    /**
     * Listens to the menu item actions.
    **/
    public void actionPerformed(ActionEvent event){
        // Menu items send the text at index 1 of the command arrays as their action command. Each
        // branch below compares against that same text.
        String cmd = event.getActionCommand();
        System.out.println("Action = " + cmd);

        if(cmd.equals(ITEMFILEOPENTEXT[1])){
            doOpenFile();
        } else if(cmd.equals(ITEMFILECLOSE[1])){
            doCloseFile();
        } else if(cmd.equals(ITEMFILEEXIT[1])){
            System.exit(0);
        } else if(cmd.equals(ITEMEDITCOPY[1])){
            copyToClipboard();
        } else if(cmd.equals(ITEMTOOLSFILTERS[1])){
            RTFFilterDialog filterDialog = new RTFFilterDialog(this);
            filterDialog.setVisible(true);
        } else if(cmd.equals(ITEMTOOLSCONFIG[1])){
            RTFConfigDialog cd = null;
            try{
                cd = new RTFConfigDialog(m_bExpertMode);
                cd.setLocationRelativeTo(this);
                cd.setVisible(true);
            }catch (InstantiationException ex){
                //if there was an error finding the location of the config file then dispose
                //of the dialog
                if (cd != null) cd.dispose();
            }
        } else if(cmd.equals(ITEMPAGEFIRST[1])){
            loadFirstPage();
        } else if(cmd.equals(ITEMPAGENEXT[1])){
            loadNextPage();
        } else if(cmd.equals(ITEMPAGEPREV[1])){
            loadPreviousPage();
        } else if(cmd.equals(ITEMHELPABOUT[1])){
            new About(this, m_Version);
        } else{
            JOptionPane.showMessageDialog(this, "Unimplemented command: " + cmd);
            System.out.println("Unimplemented command: " + cmd);
        }
    }

    /**
     * Provides open file dialog box.
    **/
    private void doOpenFile(){
        // A null path opens the chooser in its default directory.
        JFileChooser fileChooser = new JFileChooser(m_strLogPath);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setDialogTitle("Open File");

        //return value of showOpenDialog can be: open OR cancel OR error
        int rc = fileChooser.showOpenDialog(this);
        if(rc == JFileChooser.APPROVE_OPTION){
            File f = fileChooser.getSelectedFile();
            m_strLogPath = fileChooser.getCurrentDirectory().toString();

            f = verifyFile(f);
            if ( f != null && f.isFile() ){
                // Choosing the file that is already open does nothing, so the current page and
                // filters stay as they are.
                if ( !f.equals(m_objLogFile) ){
                    m_objLogFile = f;

                    //store headers
                    m_headers = parseHeader(m_objLogFile);

                    setTitle(m_strTitle + " - " + m_objLogFile.getName());
                    loadFirstPage();
                }
            }

        }
    }

    /**
     * Checks if the text log file in t is valid.
     * "Valid" means that the 1st char is '#'; otherwise the file is
     * converted from binary to text.
     *
     * @param t - The log file to be processed.
     * @return The valid text log file, null if failed.
    **/
    private File verifyFile(File t){

        BufferedReader tmpReader = null;
        boolean bValid = false;
        File file = null;

        try{
            // The caller opens the file this returns, not necessarily t: a binary file is swapped
            // for its converted text copy.
            tmpReader = new BufferedReader(new FileReader(t));
            String row = tmpReader.readLine();
            // A text trace starts with '#'. An empty first line throws IndexOutOfBoundsException
            // and is reported as an invalid log file. Any other first character sends the file to
            // rtftool.
            bValid = row.substring(0,1).equals("#"); //this means its a text log trace file

            //***********************************************************//
            //***  Invoke rtftool to covert the binary to text format ***//
            //***********************************************************//
            if ( !bValid ){
                //bValid == false means this is a binary file.
                //then try to convert the binary file to text
                file = convertBinaryToText(t);
                // If the conversion fails, the user gets this message on top of any message shown
                // by convertBinaryToText.
                if ( file != null && file.isFile() ){
                    bValid = true;

                }else{
                    RTFErrorMsg.show(this, null, "Error converting text file.");
                    bValid = false;
                }

            }else file = t;

        }catch(IllegalArgumentException iae){
            RTFErrorMsg.show(this, iae, "Invalid log file");

        }catch(FileNotFoundException fnfe){
            RTFErrorMsg.show(this, fnfe, "Log file not found.");

        }catch(IndexOutOfBoundsException ioobe){
            RTFErrorMsg.show(this, ioobe, "Invalid log file");

        }catch(InterruptedException ie){
            //thrown from execution of rtf conversion tool
            RTFErrorMsg.show(null, ie, "Error in convertor thread execution.");

        }catch(IOException ioe){
            //thrown from execution of rtf conversion tool
            RTFErrorMsg.show(this, ioe, "Error executing RTF conversion tool.");

        }catch(Exception e){
            RTFErrorMsg.show(this, e, "Unknown error.");

        }finally{
            try{ if (tmpReader != null) tmpReader.close(); }catch(IOException iox){ RTFErrorMsg.show(null, iox, "Error closing reader");}
        }

        // null means the caller must not touch the current file or view.
        return bValid ? file : null;

    }

    /**
     * Executes the rtf command line conversion tool.
     *
     * @param binFile - The binary trace file to be converted.
     * @return The converted trace file.
    **/
    private File
    convertBinaryToText ( File binFile ) throws SecurityException, NullPointerException, IndexOutOfBoundsException, InterruptedException, IOException, Exception{
        File logFile = null;

        /* Invoke rtftool to covert the binary file and create the text log file */
        if ( binFile == null || !binFile.isFile() ){
            throw new NullPointerException( "Binary file not found or invalid log file." );
        }

        //the exported text file is written next to the binary file
        String filename = FS + "EXPORT-" + binFile.getCanonicalFile().getName();
        // The output file is written next to the input. For example, /data/trace.bin is exported
        // to /data/EXPORT-trace.bin.
        int err_code = -1;

        //run rtftool
        String cmd[] = new String[]{"rtftool", "export", "-s", binFile.getAbsolutePath(), "-f", binFile.getCanonicalFile().getParent() + filename};
        System.out.println(cmd);
        // The command is passed as an array, so no shell parses it and a path containing spaces
        // stays one argument.
        Process process = java.lang.Runtime.getRuntime().exec( cmd );

        //Read stderr from the command line process.
        RtfCmdStream ce = new RtfCmdStream( process.getErrorStream() );
        // stderr and stdout are drained on their own threads so the child cannot stall on a full
        // pipe while waitFor blocks this thread.
        ce.start();
        new RtfCmdStream( process.getInputStream() ).start();

        //wait for process execution
        err_code = process.waitFor();

        // Only exit status 0 counts as success. Any other status returns null.
        if ( err_code == 0 ){
            logFile = new File(binFile.getCanonicalFile().getParent() + filename);
        }else{
            RTFErrorMsg.show(this, null, "Error converting file.");
        }

        if ( logFile != null ){
            System.out.println(logFile.getAbsoluteFile());
        }
        return logFile;
    }

    /**
     * Closes the current log file
    **/
    private void doCloseFile(){
        // With m_intLoadPage at 0 the loader reads nothing, and closing the reader first makes
        // sure of it. The table is reset to the now empty headers.
        m_intLoadPage = 0;
        m_intRecsPerPage = 0;

        m_objLogFile = null;
        m_headers.clear();

        closeReader();

        updateView();

        setTitle(m_strTitle);
    }



    /**
     * Implements LoadPage.
    **/
    public void loadFirstPage(){
        // From page 0, updateView loads exactly one page, page 1.
        m_intCurrPage = 0;
        m_intLoadPage = 1;
        openReader();
    }

    /**
     * Implements LoadPage.
    **/
    public void loadNextPage(){
        // The reader is not reopened. It continues from where the previous page stopped, and the
        // current page count matches that position.
        m_intLoadPage++;
        updateView();
    }

    /**
     * Implements LoadPage.
    **/
    public void loadPreviousPage(){
        // Reading cannot go backwards, so the file is reopened and the pages before the target are
        // skipped.
        m_intLoadPage--;

        openReader();
    }

    /**
     * Updates the GUI.
    **/
    private void updateView(){
        // The model is reset and given the headers before the loader thread starts filling it.
        m_objTableModel.reset();
        m_objTableModel.setHeaders(m_headers);

        // Going back means the reader was reopened at the first record, so counting restarts from
        // page zero. Going forward keeps the current count and the reader's position.
        if(m_intLoadPage < m_intCurrPage){
            m_intCurrPage = MIN;
        }

        // The page is read on a separate thread. The reader must already sit at the start of page
        // m_intCurrPage + 1: the loop below reads forward from there, keeping the rows of the last
        // page only and counting through the ones before it. For example, going back from page 3
        // to page 2 reopens the file, resets the current page to 0, skips page 1 and loads page 2.
        m_objLoader = new Thread(new Runnable(){
                public void run(){
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                    m_objProgress.setProgressValue(MIN);
                    new Thread(m_objProgress, "ThreadCustomProgress").start();

                    // When m_intLoadPage is 0, as after close, the loop never runs and no page is
                    // read.
                    while(m_intCurrPage < m_intLoadPage){
                        m_intCurrPage++;
                        boolean bLoad = (m_intCurrPage == m_intLoadPage);
                        loadPageData(bLoad);
                    }

                    // Fewer than PAGESIZE rows means the file ran out on this page. A page that
                    // was filled exactly leaves the bar as it stands.
                    if(m_intRecsPerPage < PAGESIZE){
                        //If we finished loading the data then make the progress bar full
                        //otherwise, if it's at zero then it's at the beginning and should be empty
                        if(m_intRecsPerPage > MIN){
                            // PAGESIZE + 1 lies past the bar's range of MIN..PAGESIZE-1, which
                            // fills it, and -1 empties it.
                            m_objProgress.setProgressValue(PAGESIZE + 1);
                        } else{
                            m_objProgress.setProgressValue(-1);
                        }
                    }

                    m_objTableModel.setVectorData(m_objData);

                    //set some columns to sensible widths
                    try {
                        // These are view column positions. With fewer than seven columns getColumn
                        // throws, the catch below swallows it, and the remaining widths keep their
                        // defaults.
                        m_objTable.getColumnModel().getColumn(0).setPreferredWidth(170); //timestamp is larger
                        m_objTable.getColumnModel().getColumn(3).setPreferredWidth(90);
                        m_objTable.getColumnModel().getColumn(5).setPreferredWidth(90); //label
                        m_objTable.getColumnModel().getColumn(6).setPreferredWidth(1200); //message is larger
                    }
                    catch (Exception ex){}

                    setPagingMenu();

                    m_objTable.getTableHeader().resizeAndRepaint();

                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
        }, "ThreadPageLoader");

        m_objLoader.start();

        // This runs right after the loader starts and does not wait for it, so the loader sets the
        // wait cursor itself and resets it when it is done.
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * load a page of data according to PAGESIZE.
     * While reading from the file, only rows accepted by every filter in the
     * filter list are added and counted.
     * @param (boolean bLoad) true if the rows of this page are to be stored
    **/
    private void loadPageData(boolean bLoad){
        //variable for reading a line
        String line = null;
        RTFTraceRecord record = null;

        m_intRecsPerPage = MIN;
        //keep track of how many misconfigured lines are there
        int invalidColumns = 0;

        try{
            // Each call counts from zero, so m_intRecsPerPage ends up holding the rows kept on
            // this page alone. setPagingMenu and updateView read that count afterwards.
            m_objProgress.setString("Loading...");
            //loop until we load PAGESIZE records or we ran out of records
            while((m_intRecsPerPage < PAGESIZE) && ((line = m_objReader.readLine()) != null)){
                //every page is parsed and filtered, so that a page skipped on the way back ends
                //where it ended when it was loaded; only the page to load stores its rows
                //now check if we need to filter or not
                boolean add = true;
                // A line shorter than the header's fixed widths throws
                // IndexOutOfBoundsException in parseRow. That line is counted as invalid and
                // skipped, and reading goes on.
                try{
                    //one column per header entry
                    record = new RTFTraceRecord(m_headers.size());

                    //fill it through private method by parsing a line
                    this.parseRow(line, record);

                    //check the record against each entry of the filter list;
                    //keep it only if every filter accepts it
                    Iterator iter = m_filterList.iterator();
                    // Stops at the first filter that rejects the record, so a row is kept only
                    // when every filter accepts it. With an empty filter list every row is
                    // kept.
                    while(add && iter.hasNext()){
                        RTFFilterDialog.Filter filter = (RTFFilterDialog.Filter) iter.next();
                        add = filter.isFiltered(record.getColumn(filter.getType()));
                    }

                    if(add){
                        //add the read data as a vector to the data vector
                        if(bLoad)
                            m_objData.add(record);
                        m_intRecsPerPage++;
                    }
                }catch(IndexOutOfBoundsException e){
                    invalidColumns++;
                    // The figure shown is a rough record position. For example, page 2 with 5
                    // rows kept gives 2 * 100000 + 5 = 200005.
                    RTFErrorMsg.show(null, e, String.valueOf(m_intCurrPage * PAGESIZE + m_intRecsPerPage));
                }
                m_objProgress.setProgressValue(m_intRecsPerPage);
            }

            //if we had at least one invalid column in one of the parsed lines
            //report it, once, when its page is loaded
            if (bLoad && invalidColumns > 0){
                RTFErrorMsg.show(this, null, "Ignored invalid columns: " + invalidColumns);
            }

        }catch(IOException e){
            RTFErrorMsg.show(this, e, "Error reading from log file.");
        }catch(Exception e){
            RTFErrorMsg.show(this, e, "Unknown error. See log for details.");
        }
    }

    /**
     * Parse a single line into a RTFTraceRecord.
     * line    - The line to be parsed.
     * record  - The RTFTraceRecord to be filled.
    **/
    private void parseRow(String line, RTFTraceRecord record) throws IndexOutOfBoundsException{
        // An empty line is an invalid row, like a short one: loadPageData counts it and reads on.
        if(line == null || line.length() <= 0)
            throw new IndexOutOfBoundsException("Invalid row of data.");

        int marker = 0;
        int i = 0;

        //fill the record with the column values by dynamically parsing the set
        // with the data we got from the header in the beginning
        // trim() removes the padding whitespace
        for ( i = 0; i < m_headers.size() - 1; i++ )
        {
            // Each column has a fixed width, set by the length of its header text. Example: with a
            // header of "#AAAA#BB#MSG" the widths are 4 and 2, and the row "1234#56#hello" gives
            // "1234" from 0..4, then marker 5 gives "56", then marker 8 gives "hello" as the last
            // column.
            RTFLogColumn col = (RTFLogColumn)m_headers.get(new Integer(i));

            // +1 skips the delimiter between columns
            record.setColumn(i, line.substring(marker, marker+col.getWidth()).trim());
            // The skipped delimiter is a single character, whatever it is. The header's padding
            // decides where every later column starts.
            marker += col.getWidth() + 1;
        }

        // the last column is always the MESSAGE and since we dont know 
        // how big it can get, the only way to get it correctly is to call
        // the substring with the second parameter, which means cut the whole
        // string from marker to the end
        record.setColumn(i, line.substring(marker).trim());
    }

    /**
     * Opens the BufferedReader.
    **/
    private void
    openReader(){
        // With no file open there is nothing to read, and the table is left as it is.
        if(m_objLogFile == null) return;
        // The reader is reopened so that reading restarts at the top of the file. Going back a
        // page depends on this.
        if(m_objReader != null){
            closeReader();
        }
        try{
            // A failure to open is reported here and updateView is not called, so the table keeps
            // its previous contents.
            m_objReader = new BufferedReader(new FileReader(m_objLogFile));
            //skip the header
            m_objReader.readLine();


            // The header line was skipped just above because parseHeader has already read it into
            // m_headers.
            updateView();
        }catch(FileNotFoundException e){
            JOptionPane.showMessageDialog(this, "File not found.", "Error", JOptionPane.ERROR_MESSAGE);
            System.err.println(e.toString());
            e.printStackTrace();
        }catch (Exception e) {
            System.err.println(e.toString());
            e.printStackTrace();
        }
    }

    /**
     * If the m_objReader stream is open close it.
    **/
    private void closeReader(){
        try{
            if(m_objReader != null){
                m_objReader.close();
                m_objReader = null;
            }
        }catch (Exception e) {
            System.err.println(e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Parses the header of the rtf log file and assemblies the columns information.
     * It's a HashMap of RTFLogColumn objects keyed by the Integer column index.
     *
     * @param f - The log file to be processed.
     * @return The parsed header.
    **/
    private HashMap
    parseHeader( File f ){
        BufferedReader in = null;
        String line = null;
        HashMap map = null;

        try{
            in = new BufferedReader( new FileReader( f ) );
            //read header
            line = in.readLine();

            //because header is separated by DELIM
            // read it by that delimeter
            String[] cols = line.split(DELIM);

            // The header line starts with DELIM, so cols[0] is the empty text before it, and
            // column i of the record is cols[i + 1]. split drops trailing empty strings, so a
            // header that ends in DELIM adds no empty column.
            map = new HashMap(cols.length - 1);
            //start at one that's where we find columns header in the log file
            for( int i = 1; i < cols.length; i++ ){
                // The key must be an Integer. parseRow looks columns up with new Integer(i), and
                // the record's column count is taken from the map size.
                map.put( new Integer(i-1), new RTFLogColumn( cols[i].length(), cols[i] ) );
            }
        }catch( DataFormatException de ){
            de.printStackTrace();
            return null;
        }catch( PatternSyntaxException pe ){
            pe.printStackTrace();
            return null;
        }catch( FileNotFoundException fe ) {
            fe.printStackTrace();
            return null;
        }catch( IOException ioe ){
            ioe.printStackTrace();
            return null;
        }finally{
            try{ if ( in != null ) in.close(); }
            catch( IOException ioe ) { ioe.printStackTrace(); }
        }

        return map;
    }

    /**
     * Depending on the state, enable/disable the jmenu options pertaining to
     * paging, and update the status bar.
    **/
    private void setPagingMenu(){
        boolean bLoadFirst;
        boolean bLoadNext;
        boolean bLoadPrev;

        JMenuBar menuBar = getJMenuBar();

        // Next is enabled only when a full page was kept. A file whose rows end exactly on a page
        // boundary still enables Next, and that next page comes up empty.
        if(m_intRecsPerPage >= PAGESIZE){
            bLoadNext = true;
            menuBar.getMenu(((Integer)MENUPAGE[0]).intValue()).getItem(((Integer)ITEMPAGENEXT[0]).intValue()).setEnabled(bLoadNext);
        }else{
            bLoadNext = false;
            menuBar.getMenu(((Integer)MENUPAGE[0]).intValue()).getItem(((Integer)ITEMPAGENEXT[0]).intValue()).setEnabled(bLoadNext);
        }

        // Pages are counted from 1, so First and Previous are offered from page 2 on.
        if(m_intLoadPage > 1){
            bLoadFirst = true;
            bLoadPrev  = true;
            menuBar.getMenu(((Integer)MENUPAGE[0]).intValue()).getItem(((Integer)ITEMPAGEFIRST[0]).intValue()).setEnabled(bLoadFirst);
            menuBar.getMenu(((Integer)MENUPAGE[0]).intValue()).getItem(((Integer)ITEMPAGEPREV[0]).intValue()).setEnabled(bLoadPrev);
        }else{
            bLoadFirst = false;
            bLoadPrev  = false;
            menuBar.getMenu(((Integer)MENUPAGE[0]).intValue()).getItem(((Integer)ITEMPAGEFIRST[0]).intValue()).setEnabled(bLoadFirst);
            menuBar.getMenu(((Integer)MENUPAGE[0]).intValue()).getItem(((Integer)ITEMPAGEPREV[0]).intValue()).setEnabled(bLoadPrev);
        }

        // Selecting row 0 fires the selection listener, which sets the current-row label to 1.
        if (m_objTable.getRowCount() <= 0){
            m_lblSelectedRow.setText("0");
        }else{
            m_objTable.setRowSelectionInterval(0, 0);
            m_objTable.requestFocus();
        }

        m_lblTotalRows.setText(Integer.toString(m_objTable.getRowCount()));
        m_lblPage.setText(Integer.toString(m_intCurrPage));
    }

    // ====== MAIN PROGRAM METHODS ======
    /**
     * Check if this object was invoked from command line with -debug option.
     * 
     * @return True if was invoked with -debug. False otherwise.
     * */
    public static boolean isDebug(){
    	return m_bDebug;
    }
    
    public static boolean isExpertMode(){
    	return m_bExpertMode;
    }
    
    /** 
     * Return the name of the config file according to the OS.
     * Uses the INTEL_DIALOGIC_DIR variable.
     * @throws Exception 
     */ 
    public static String getConfigFilename() throws Exception{
    	String logFileName = "";
    	
        // Both spellings are checked because indexOf is case-sensitive. Any OS other than Windows
        // or Linux throws.
        if (OS.indexOf("windows") >= 0 || OS.indexOf("Windows") >= 0){
            logFileName = "RtfConfigWin.xml";
        }else if (OS.indexOf("linux") >= 0 || OS.indexOf("Linux") >= 0){
            logFileName = "RtfConfigLinux.xml";
        }else
        	throw new Exception("Cannot load config file for unknown OS");
        
        // A separator is added only when the directory lacks one.
        String rdir = System.getenv("INTEL_DIALOGIC_DIR");
        if (!rdir.endsWith(FS))
        	rdir += FS;
        // For example, "/opt/x" on Linux gives "/opt/x/cfg/RtfConfigLinux.xml".
        logFileName = rdir + "cfg" + FS + logFileName;
        
        return logFileName;
    }
    
    /** 
     * Restarts the rtftool on the target machine.
     * @param targetAddress - address of the target machine. Localhost will be used if null or empty 
     * @return true if the command succeeded
     */
    public boolean rtfRestart(String targetAddress){
    	int retval = -1;
    	String [] cmd;
    	// With no address the reload runs locally. Otherwise the same command runs on that machine
    	// over ssh.
    	if ((targetAddress == null) || targetAddress.equals("")){
        	cmd = new String[2];
        	cmd[0] = "rtftool";
        	cmd[1] = "reload";
    	}
    	else{
        	cmd = new String[4];
        	cmd[0] = "ssh";
        	cmd[1] = targetAddress;
        	cmd[2] = "rtftool";
        	cmd[3] = "reload";
    	}
    	
    	try{
    		//invoke the command
	        Process p = java.lang.Runtime.getRuntime().exec( cmd );
	
	        //Read stderr from the command line process.
	        RtfCmdStream ce = new RtfCmdStream( p.getErrorStream() );
	        ce.start();
	        new RtfCmdStream( p.getInputStream() ).start();
	
	        //wait for process execution
	        retval = p.waitFor();
	        ce.join();
	        
	        // Only a non-zero exit status is reported. The text shown comes from the stderr
	        // reader.
	        if (retval != 0)
	        RTFErrorMsg.show(this, null, ce.getMsg());
    	}
    	catch(IOException ioe){
    		RTFErrorMsg.show(this, ioe, "Error executing conversion tool.");
    	}
    	catch(InterruptedException ie){
    		RTFErrorMsg.show(this, ie, "Unknown error. See log for details.");
    	}
        // retval stays -1 when exec or waitFor throws, so the method returns true only for exit
        // status 0.
        return (retval == 0);	
    }
    
    /** 
     * Remembers the current clicked value in the table and the column in cases the user 
     * wants to add filter on this value
     */ 
    private void objTable_MouseClicked(MouseEvent event) {
        if (m_objTable.getSelectedColumn() > -1) {
            String objSelectedColumnData = m_objTable.getValueAt(m_objTable.getSelectedRow(),
                                                                 m_objTable.getSelectedColumn()).toString();
            boolean addFilter = true;

            // The message column gets no quick filter, so its popup item is hidden.
            if (m_objTable.getColumnName(m_objTable.getSelectedColumn()).toLowerCase().equals("message")) {
                popUpItem_Filter.setVisible(false);
            } else {
                popUpItem_Filter.setVisible(true);
                // If any current filter already accepts the value, the item offers removal instead
                // of adding.
                if (objSelectedColumnData != null) {
                    // iterate over filter list to find out if this value is being
                    // filtered already
                    for (int i = 0; i < m_filterList.size(); i++) {
                        // checking if this value is being filtered out of the current list
                        if (((RTFFilterDialog.Filter) m_filterList.get(i)).isFiltered(objSelectedColumnData)) {
                            addFilter = false;
                        }
                    }
                    
                    // The item has no action command of its own, so Swing uses its text. The
                    // "Add"/"Remove" prefix set here is how the filter handler tells the two
                    // actions apart.
                    if (addFilter == false) {
                        popUpItem_Filter.setText("Remove filter: " + objSelectedColumnData);
                    } else {
                        popUpItem_Filter.setText("Add filter: " + objSelectedColumnData);
                    }

                    // store the values in the variables to use in the popup handlers
                    m_currentCellValue = objSelectedColumnData;
                    m_currentColumn = m_objTable.getColumnName(m_objTable.getSelectedColumn());
                }
            }
            // the popup is shown only for the right button; a left click only selects the row
            if (event.getButton() == MouseEvent.BUTTON3) {
                // Only the right button opens the popup. The cell value is taken from the table's
                // current selection.
                popupMenu.show(event.getComponent(), event.getX(), event.getY());
            }
        }
    }

    /** 
     * (Popup) Copies the data in the table to the clipboard
     */ 
    private void popupMenu_CopyActionPerformed(ActionEvent actionEvent) {
        copyToClipboard();
    }

    /** 
     * (Popup) Adds or removes a filter on the value clicked in the JTable.
     */ 
    private void popUpItem_Filter_FilterActionPerformed(ActionEvent action) {
        RTFFilterDialog.Filter filter = null;
        boolean valuesChanged = false;

        String command = action.getActionCommand();

        // The command is the item text set in objTable_MouseClicked, either "Add filter: <value>"
        // or "Remove filter: <value>".
        if (command.startsWith("Add")) {
            if (m_currentColumn.toLowerCase().equals("timestamp")) {
                // The cell text must match this pattern exactly. If parsing fails, filter stays
                // null and nothing changes.
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss.SSS");
                try {
                    Date date = formatter.parse(m_currentCellValue);

                    // The start and end are the same instant, so only rows with exactly this
                    // timestamp match.
                    filter = RTFFilterDialog.createTimestampFilter(date, date);
                } catch (Exception e) {
                    System.out.println("ERROR: " + e.getMessage());
                }
            } else if (m_currentColumn.toLowerCase().equals("pid")) {
                filter = RTFFilterDialog.createPidFilter(m_currentCellValue);
            } else if (m_currentColumn.toLowerCase().equals("tid")) {
                filter = RTFFilterDialog.createTidFilter(m_currentCellValue);
            } else if (m_currentColumn.toLowerCase().equals("module")) {
                filter = RTFFilterDialog.createModuleFilter(m_currentCellValue);
            } else if (m_currentColumn.toLowerCase().equals("client")) {
                filter = RTFFilterDialog.createClientFilter(m_currentCellValue);
            } else if (m_currentColumn.toLowerCase().equals("label")) {
                filter = RTFFilterDialog.createLabelFilter(m_currentCellValue);
            } else if (m_currentColumn.toLowerCase().equals("message")) {
                filter = RTFFilterDialog.createMessageFilter(m_currentCellValue);
            }
            // A column name not listed above leaves filter null, and the view is not reloaded.
            if (filter != null) {
                m_filterList.add(filter);
                valuesChanged = true;
            }
        } else {
            // we are removing, search the list and delete the value
            int index = 0;
            // Removes the first filter that accepts the clicked value.
            while (index < m_filterList.size()) {
                if (((RTFFilterDialog.Filter) m_filterList.get(index)).isFiltered(m_currentCellValue)) {
                    break;
                }
                index++;
            }

            m_filterList.remove(index);
            valuesChanged = true;
        } // filtering values calculated and values changed set

        //now load the first page
        if (valuesChanged == true) {
            // Filters change which rows fall on each page, so the view restarts at page 1 from the
            // top of the file.
            m_intLoadPage = 0;
            loadFirstPage();
        }
    }

    /** 
     * Method to pop up the filtering dialog (also accessible via the menu)
     */ 
    private void popUpItem_FilterDialog_ActionPerformed(ActionEvent event) {
        RTFFilterDialog filterDialog = new RTFFilterDialog(this);
        filterDialog.setVisible(true);
    }

    /** 
     * Copies the selected rows of the RTFTable to the clipboard
     */ 
    private void copyToClipboard() {
        String content = "";
        StringBuffer buff = new StringBuffer();
        int numCol = m_objTable.getColumnCount();
        int[] selectedRows = m_objTable.getSelectedRows();
        // read the selected rows only, not from all
        for (int row = 0; row < selectedRows.length; row++) {
            // Columns are written in view order and separated by tabs, one line per selected row.
            // For example, two selected rows of three columns give "a\tb\tc\nd\te\tf\n".
            for (int column = 0; column < numCol; column++) {
                buff.append(m_objTable.getValueAt(selectedRows[row], column));
                if (column < (numCol - 1)) {
                    buff.append("\t");
                }
            }
            buff.append("\n");
        }
        content = buff.toString();
        
        // now we have all the selected lines into this content string
        StringSelection stringSelection = new StringSelection(content);
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        clipboard.setContents(stringSelection, stringSelection);
    }


    /**
     * Entry point of the application.
    **/
    public static void main(String args[]){
    	
    	boolean printUsage = false;
    	//the log file name
    	String fileName = null;
    	
        //parse args
		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
	        // Every argument must start with '-' or '/'. Anything else only turns on the usage
	        // text, and the window is not opened.
	        if (!(arg.startsWith("-") || arg.startsWith("/"))){
	        	printUsage = true;
	        	continue;
	        }
	        
			// The prefix is stripped, so "-debug" and "/debug" are handled the same.
			arg = arg.substring(1);
	        if (arg.equals("?") || arg.equals("h") || arg.equals("help")){
	        	printUsage = true;
	        	continue;
	        }
	        
			// The debug and expert flags must be set before the constructor runs, because it reads
			// the expert flag to choose the help set.
			if (arg.equalsIgnoreCase("debug")){
				m_bDebug = true;
				continue;
			}
			
			if (arg.equalsIgnoreCase("expert")){
				m_bExpertMode = true;
				continue;
			}
			
			// Any option starting with f or F is taken as a file, with the name written directly
			// after the letter: "-ftrace.log" opens "trace.log". A bare "-f" gives an empty name,
			// which opens nothing.
			if ((arg.charAt(0) == 'f')||(arg.charAt(0) == 'F')){
				fileName  = arg.substring(1);
				System.out.println("Opening log file: "+fileName);
				continue;
			}
        }
        
        if (printUsage == true){
        	System.out.println("usage: RTFManager [-h|-help|-?] [-debug] [-expert] [-f\"<log_file_name>\"]");
        	System.out.println("\t-help    print this message");
        	System.out.println("\t-debug   output RTFManager internal tracing to stderr for debugging RTFManager itself");
        	System.out.println("\t-expert  activate expert-mode features");
        	System.out.println("\t-f\"log_file_name\" open log file");
        }
        else{
            System.out.println("Loading RTFManager...");
            try{
                // If the system look and feel cannot be set, the default one is used.
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            }catch(Exception ex){
            }
            new RTFManager("Runtime Trace Facility Manager", fileName).setVisible(true);
        }
    }
}
