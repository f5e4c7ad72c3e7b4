/*
 * Runs a full-screen, always-on-top rich-text editor dialog whose text pane, styled document and
 * RTF editor kit are static, so the static auto-save writer can reach the same document. Menu
 * actions open, save, export and print the document. Saves go through writeFile, which picks
 * plain-text or RTF output from the file name. Document state (path, saved/modified flags, word
 * counts, space indexes) lives in static fields of Constants, which the menu actions, the window
 * listener and openFile read and reset. Word counts come from getAllTokens and are compared with
 * the count recorded when the file was opened to decide which exit prompts appear.
 */
package texteditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.EditorKit;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.rtf.RTFEditorKit;

/**
 * Undecorated-style dialog that fills the screen, stays on top and cannot be resized or moved.
 * Closing, minimizing and Exit all lead through word-count and save prompts before System.exit.
 */
public class BasicWordProcessor extends JDialog {
    private  JRadioButtonMenuItem normalFontMenuItem;
    private  JRadioButtonMenuItem largeFontMenuItem;
    private  JMenuItem preferencesMenuItem;
    private  JMenuItem helpMenuItem;
    private  JMenuItem aboutMenuItem;
    private  JMenuItem donateMenuItem;
    private  ButtonGroup buttonGroup;
    /**
     * Static so writeFileForAutoSave and editorKitFor can use the pane, document and kit without
     * an instance; replacing m_doc (New, Open) changes what the auto-save writer sees.
     */
    protected static JTextPane m_monitor;
    protected StyleContext m_context;
    protected static DefaultStyledDocument m_doc;
    protected static RTFEditorKit m_kit;
    protected JFileChooser m_chooser;
    protected JToolBar m_toolBar;
    protected JPanel leftPanel;
    protected JPanel rightPanel;
    protected static String rootDirectory = "";
    protected static String imagePath = "img/menu/";
    /**
     * Set to this in the constructor and used as the parent of every JOptionPane so prompts are
     * centred on the editor.
     */
    protected Component currentReference;
    protected Rectangle maximumBounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    protected int frameWidth = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
    protected int frameHeight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
    protected String m_fontName = "book antiqua";
    protected int m_fontSize = 14;
    /**
     * Raised while showAttributes reads the caret's attributes; setAttributeSet returns without
     * changing anything while it is true.
     */
    protected boolean m_skipUpdate;
    /**
     * Selection saved when the text pane loses focus; -1 means no selection has been saved yet, so
     * the restore step in focusGained is skipped.
     */
    protected int m_xStart = -1;
    protected int m_xFinish = -1;

    private AutoSaveThread autoSaveThread = new AutoSaveThread(this);

    /**
     * Builds the whole window, wires the listeners, starts the auto-save thread and only then
     * shows the dialog, so auto-save is running before the user can type.
     */
    public BasicWordProcessor(){
        normalFontMenuItem = new JRadioButtonMenuItem();
        largeFontMenuItem = new JRadioButtonMenuItem();
        preferencesMenuItem = new JMenuItem();
        helpMenuItem = new JMenuItem();
        aboutMenuItem = new JMenuItem();
        donateMenuItem = new JMenuItem();
        buttonGroup = new ButtonGroup();
        setTitle("Worst Draft");
        // Uses the full screen size read at field initialisation; together with
        // setResizable(false) and the componentMoved handler the window keeps that size at the
        // origin.
        setSize(frameWidth, frameHeight);
        setIconImage(new ImageIcon(getClass().getResource("WorstDraftIcon.png")).getImage());
        getRootPane().setWindowDecorationStyle(JRootPane.PLAIN_DIALOG);
        // DO_NOTHING_ON_CLOSE leaves closing entirely to windowClosing; if the user declines the
        // quit prompt there, the window simply stays open.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setResizable(false);
        setVisible(false);
        setAlwaysOnTop(true);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        WindowListener exitListener = new WindowAdapter() {

            // Exit flow for the title-bar close button. When previousWordCount is zero (after New,
            // or after opening a file with no words) every word is counted as this session's, a
            // congratulation shows if there is at least one, the save prompt appears if needed and
            // the program exits. Otherwise the session count is total minus previousWordCount,
            // clamped at zero; e.g. previous 100 and now 250 gives 150, which beats 100, so the
            // congratulation shows and the program exits, while now 180 gives 80 and asks for quit
            // confirmation first.
            @Override
            public void windowClosing(WindowEvent e) {
                if(Constants.previousWordCount == 0){
                    try {
                        int wordCount = getAllTokens(m_doc.getText(0, m_doc.getLength())).size();
                        if (wordCount > 0) {
                            JOptionPane.showMessageDialog(currentReference, "              Congratulations!\n" + wordCount + " words is a new record for this project\n           Keep up the good work!", "Worst Draft", JOptionPane.INFORMATION_MESSAGE);
                        }
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(currentReference, "Error occured while counting typed words in current session", "Error", JOptionPane.ERROR_MESSAGE);
                    }
                    // A save is offered when the document was never saved or has changes; a saved
                    // document is rewritten in place, otherwise saveFile asks for a path.
                    // System.exit runs afterwards whatever the answer or the save result.
                    if(!Constants.isDocumentSaved || Constants.isDocumentModified){
                        int option = JOptionPane.showConfirmDialog(
                                currentReference,
                                "Do you want to save the changes made to the document?",
                                "Save Document",
                                JOptionPane.YES_NO_OPTION);
                        // JOptionPane.OK_OPTION and YES_OPTION are both 0, so comparing a
                        // YES_NO_OPTION result with OK_OPTION tests for Yes.
                        if(option == JOptionPane.OK_OPTION){
                            if(Constants.isDocumentSaved){
                                File f = new File(Constants.documentPath);
                                writeFile(f);
                            }
                            else{
                                saveFile();
                            }
                        }
                    }
                    System.exit(0);
                }
                else{
                    // System.exit in this branch sits inside the try, so if reading the text
                    // throws, the error dialog shows and the window stays open.
                    try {
                            int wordCount = getAllTokens(m_doc.getText(0, m_doc.getLength())).size() - Constants.previousWordCount;
                            if(wordCount < 0){
                                wordCount = 0;
                            }
                            // The session count is compared with the word count the file had when
                            // opened, so only a session that more than doubles the file's words
                            // counts as a record.
                            if (wordCount > Constants.previousWordCount) {
                                JOptionPane.showMessageDialog(currentReference, "              Congratulations!\n" + wordCount + " words is a new record for this project\n           Keep up the good work!", "Worst Draft", JOptionPane.INFORMATION_MESSAGE);
                                if(!Constants.isDocumentSaved || Constants.isDocumentModified){
                                    int opt = JOptionPane.showConfirmDialog(
                                            currentReference,
                                            "Do you want to save the changes made to the document?",
                                            "Save Document",
                                            JOptionPane.YES_NO_OPTION);
                                    if(opt == JOptionPane.OK_OPTION){
                                        if(Constants.isDocumentSaved){
                                            File f = new File(Constants.documentPath);
                                            writeFile(f);
                                        }
                                        else{
                                            saveFile();
                                        }
                                    }
                                }
                                System.exit(0);
                            }
                            else{
                                // Answering No here returns without exiting; the dialog keeps
                                // running.
                                int option = JOptionPane.showConfirmDialog(currentReference, "You have written " + wordCount + " words in this session\n     Are you sure you want to quit?", "Worst Draft", JOptionPane.YES_NO_OPTION);
                                if(option == JOptionPane.OK_OPTION){
                                    if(!Constants.isDocumentSaved || Constants.isDocumentModified){
                                    int opt = JOptionPane.showConfirmDialog(
                                            currentReference,
                                            "Do you want to save the changes made to the document?",
                                            "Save Document",
                                            JOptionPane.YES_NO_OPTION);
                                    if(opt == JOptionPane.OK_OPTION){
                                        if(Constants.isDocumentSaved){
                                            File f = new File(Constants.documentPath);
                                            writeFile(f);
                                        }
                                        else{
                                            saveFile();
                                        }
                                    }
                                }
                                System.exit(0);
                                }
                            }

                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(currentReference, "Error occured while counting typed words in current session", "Error", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }

            // Minimizing runs the same word-count and save-prompt sequence as closing, so
            // iconifying the window leads to System.exit on the same paths.
            @Override
            public void windowIconified(WindowEvent e) {
                if(Constants.previousWordCount == 0){
                    try {
                        int wordCount = getAllTokens(m_doc.getText(0, m_doc.getLength())).size();
                        if (wordCount > 0) {
                            JOptionPane.showMessageDialog(currentReference, "              Congratulations!\n" + wordCount + " words is a new record for this project\n           Keep up the good work!", "Worst Draft", JOptionPane.INFORMATION_MESSAGE);
                        }
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(currentReference, "Error occured while counting typed words in current session", "Error", JOptionPane.ERROR_MESSAGE);
                    }
                    if(!Constants.isDocumentSaved || Constants.isDocumentModified){
                        int option = JOptionPane.showConfirmDialog(
                                currentReference,
                                "Do you want to save the changes made to the document?",
                                "Save Document",
                                JOptionPane.YES_NO_OPTION);
                        if(option == JOptionPane.OK_OPTION){
                            if(Constants.isDocumentSaved){
                                File f = new File(Constants.documentPath);
                                writeFile(f);
                            }
                            else{
                                saveFile();
                            }
                        }
                    }
                    System.exit(0);
                }
                else{
                    try {
                            int wordCount = getAllTokens(m_doc.getText(0, m_doc.getLength())).size() - Constants.previousWordCount;
                            if(wordCount < 0){
                                wordCount = 0;
                            }
                            if (wordCount > Constants.previousWordCount) {
                                JOptionPane.showMessageDialog(currentReference, "              Congratulations!\n" + wordCount + " words is a new record for this project\n           Keep up the good work!", "Worst Draft", JOptionPane.INFORMATION_MESSAGE);
                                if(!Constants.isDocumentSaved || Constants.isDocumentModified){
                                    int opt = JOptionPane.showConfirmDialog(
                                            currentReference,
                                            "Do you want to save the changes made to the document?",
                                            "Save Document",
                                            JOptionPane.YES_NO_OPTION);
                                    if(opt == JOptionPane.OK_OPTION){
                                        if(Constants.isDocumentSaved){
                                            File f = new File(Constants.documentPath);
                                            writeFile(f);
                                        }
                                        else{
                                            saveFile();
                                        }
                                    }
                                }
                                System.exit(0);
                            }
                            else{
                                int option = JOptionPane.showConfirmDialog(currentReference, "You have written " + wordCount + " words in this session\n     Are you sure you want to quit?", "Worst Draft", JOptionPane.YES_NO_OPTION);
                                if(option == JOptionPane.OK_OPTION){
                                    if(!Constants.isDocumentSaved || Constants.isDocumentModified){
                                    int opt = JOptionPane.showConfirmDialog(
                                            currentReference,
                                            "Do you want to save the changes made to the document?",
                                            "Save Document",
                                            JOptionPane.YES_NO_OPTION);
                                    if(opt == JOptionPane.OK_OPTION){
                                        if(Constants.isDocumentSaved){
                                            File f = new File(Constants.documentPath);
                                            writeFile(f);
                                        }
                                        else{
                                            saveFile();
                                        }
                                    }
                                }
                                System.exit(0);
                                }
                            }

                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(currentReference, "Error occured while counting typed words in current session", "Error", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }

            @Override
            public void windowLostFocus(WindowEvent e) {
                int option = JOptionPane.showConfirmDialog(currentReference, "Do you want to save the document before you exit?", "Closing", JOptionPane.YES_NO_OPTION);

                if(option == JOptionPane.OK_OPTION){
                    System.exit(0);
                }
                else if(option == JOptionPane.NO_OPTION){
                    System.exit(0);
                }
            }

        };

        this.addWindowListener(exitListener);

        currentReference = this;
        // Each side panel gets half of the screen width beyond 796 pixels; on a 1920-wide screen
        // that is (1920 - 796) / 2 = 562 each, leaving about 796 pixels for the centred text area.
        rightPanel = new JPanel();
        rightPanel.setPreferredSize(new Dimension((frameWidth - 796) / 2, frameHeight));
        leftPanel = new JPanel();
        leftPanel.setPreferredSize(new Dimension((frameWidth - 796) / 2, frameHeight));
        m_monitor = new JTextPane();
        // No highlighter is installed, so selections are not painted; the same call is repeated
        // wherever a new document is installed.
        m_monitor.setHighlighter(null);
        
        // 48-pixel margins on every side of the text inside the pane.
        m_monitor.setMargin(new Insets(48, 48, 48, 48));
        m_kit = new RTFEditorKit();
        // The kit must be set before the document, because setEditorKit installs a fresh default
        // document that the next lines replace.
        m_monitor.setEditorKit(m_kit);
        // Create a document to match the editor kit
        m_context = new StyleContext();
        // The document uses the shared m_context; New and Open build their documents from the same
        // context.
        m_doc = new DefaultStyledDocument(m_context);
        m_monitor.setDocument(m_doc);
        // The filter is attached to this specific document object, so every place that swaps in a
        // new DefaultStyledDocument must install a fresh TextDocumentFilter again.
        m_doc.setDocumentFilter(new TextDocumentFilter());
        JScrollPane ps = new JScrollPane(m_monitor);
        getContentPane().add(rightPanel, BorderLayout.EAST);
        getContentPane().add(leftPanel, BorderLayout.WEST);
        getContentPane().add(ps, BorderLayout.CENTER);
        JMenuBar menuBar = createMenuBar();
        setJMenuBar(menuBar);
        m_chooser = new JFileChooser();
        m_chooser.setCurrentDirectory(new File("."));

        // Listen to caret events to show attributes
        CaretListener lst = new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                // Every caret move reloads m_fontName and m_fontSize from the character at the new
                // dot.
                showAttributes(e.getDot());
            }
        };
        m_monitor.addCaretListener(lst);

        // Restore the previous selection when the text pane regains focus
        FocusListener flst = new FocusListener() {
            // Restores the selection saved in focusLost, e.g. after a font menu item took focus
            // and then called grabFocus.
            @Override
            public void focusGained(FocusEvent e) {
                if (m_xStart >= 0 && m_xFinish >= 0) {
                    // When the caret already sits at the saved start, the caret is placed at the
                    // end and moved back to the start, so the selection is restored with its dot
                    // at the start; otherwise select sets it from start to end.
                    if (m_monitor.getCaretPosition() == m_xStart) {
                        m_monitor.setCaretPosition(m_xFinish);
                        m_monitor.moveCaretPosition(m_xStart);
                    } else {
                        m_monitor.select(m_xStart, m_xFinish);
                    }

                }
            }

            @Override
            public void focusLost(FocusEvent e) {
                // Saved even when nothing is selected; start equals finish then, and
                // setAttributeSet treats that as no selection.
                m_xStart = m_monitor.getSelectionStart();
                m_xFinish = m_monitor.getSelectionEnd();
            }

        };
        m_monitor.addFocusListener(flst);
        // Keep the window pinned to the top-left corner
        this.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentMoved(ComponentEvent e) {
                setLocation(0, 0);
            }
            
        });
        // The thread was built at field initialisation with this window; it is started here, after
        // the document and kit exist.
        autoSaveThread.start();
        setVisible(true);
    }
    
    /**
     * Builds the File, Font and Help menus. File items are Actions with icons loaded from class
     * resources and Ctrl accelerators; Font and Help items are the pre-built fields with Alt
     * accelerators.
     */
    protected JMenuBar createMenuBar() {
        JMenuBar menuBar = new JMenuBar();
        
        // File menu
        JMenu mFile = new JMenu("File");
        mFile.setMnemonic('f');
        
        JMenu mFont = new JMenu("Font");
        mFont.setMnemonic('t');

        JMenu mHelp = new JMenu("Help");
        mHelp.setMnemonic('h');
        
        // File->New
        ImageIcon iconNew = new ImageIcon(getClass().getResource("new.png"));
        // New document: offers to save unsaved or modified work, then, whatever the answer,
        // installs a fresh empty document with its filter and resets the document state in
        // Constants.
        Action actionNew = new AbstractAction("New", iconNew) {
            public void actionPerformed(ActionEvent e) {
               if (!Constants.isDocumentSaved || Constants.isDocumentModified) {
                    int option = JOptionPane.showConfirmDialog(
                            currentReference,
                            "Do you want to save the changes made to the document?",
                            "Save Document",
                            JOptionPane.YES_NO_OPTION);
                    if (option == JOptionPane.OK_OPTION) {
                        if (Constants.isDocumentSaved) {
                            File f = new File(Constants.documentPath);
                            writeFile(f);
                        } else {
                            saveFile();
                        }
                    }
                }
                // A new DefaultStyledDocument is created instead of clearing the old one, so the
                // filter and highlighter settings must be reapplied on the next lines.
                m_doc = new DefaultStyledDocument(m_context);                
                m_monitor.setDocument(m_doc);
                m_monitor.setHighlighter(null);
                m_doc.setDocumentFilter(new TextDocumentFilter());
                // Resetting previousWordCount to zero makes the exit prompts count every word in
                // the new document as written this session.
                Constants.documentPath = "";
                Constants.documentText = "";
                Constants.isDocumentModified = false;
                Constants.isDocumentNew = true;
                Constants.isDocumentSaved = false;
                Constants.lastSpaceIndex = 0;
                Constants.secondLastSpaceIndex = 0;
                Constants.previousWordCount = 0;
                setTitle("Worst Draft");
            }
        };
        JMenuItem item = mFile.add(actionNew);
        item.setMnemonic(KeyEvent.VK_N);
        KeyStroke newMenuKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK);
        item.setAccelerator(newMenuKeyStroke);

        // File->Open
        ImageIcon iconOpen = new ImageIcon(getClass().getResource("open.png"));
        Action actionOpen = new AbstractAction("Open", iconOpen) {
            public void actionPerformed(ActionEvent e) {

                // The Thread object is never started; invokeLater runs its run method later on the
                // event dispatch thread, where the file chooser dialog is shown.
                Thread runner = new Thread() {
                    public void run() {
                        openFile();
                    }
                };
                SwingUtilities.invokeLater(runner);
            }
        };
        item = mFile.add(actionOpen);
        item.setMnemonic(KeyEvent.VK_O);
        KeyStroke openMenuKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK);
        item.setAccelerator(openMenuKeyStroke);

        // File->Save
        ImageIcon iconSave = new ImageIcon(getClass().getResource("save.png"));
        // Save runs saveFile later on the event dispatch thread, the same way as Open.
        Action actionSave = new AbstractAction("Save", iconSave) {
            public void actionPerformed(ActionEvent e) {
                Thread runner = new Thread() {
                    public void run() {
                        saveFile();
                    }
                };
                SwingUtilities.invokeLater(runner);
                   
            }
        };
        item = mFile.add(actionSave);
        item.setMnemonic(KeyEvent.VK_S);
        KeyStroke saveMenuKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK);
        item.setAccelerator(saveMenuKeyStroke);
        // File->Export
        ImageIcon iconExport = new ImageIcon("export.gif");
        // Export writes the document under a chosen name with an extension taken from the selected
        // filter; see exportFile.
        Action actionExport = new AbstractAction("Export", iconExport) {
            public void actionPerformed(ActionEvent e) {
                Thread runner = new Thread() {

                    public void run() {
                        exportFile("Export File");
                    }
                };
                SwingUtilities.invokeLater(runner);
            }
        };
        item = mFile.add(actionExport);
        item.setMnemonic(KeyEvent.VK_E);
        KeyStroke exportMenuKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK);
        item.setAccelerator(exportMenuKeyStroke);

        // File->Print
        ImageIcon iconPrint = new ImageIcon(getClass().getResource("print.png"));
        // Printing is started on a separate thread, so JTextPane.print runs off the event dispatch
        // thread.
        Action actionPrint = new AbstractAction("Print", iconPrint) {
            public void actionPerformed(ActionEvent e) {
                Thread runner = new Thread() {

                    public void run() {
                        try {
                            // Always-on-top is turned off while printing so the print dialog is
                            // not kept beneath this full-screen window, and it is turned back on
                            // both after success and after a PrinterException.
                            setAlwaysOnTop(false);
                            m_monitor.print();
                            setAlwaysOnTop(true);
                        } catch (PrinterException exc) {
                            setAlwaysOnTop(true);
                            JOptionPane.showMessageDialog(null, "Error occured while printing document", "Print Error", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                };
                runner.start();             
            }
        };
        item = mFile.add(actionPrint);
        item.setMnemonic(KeyEvent.VK_P);
        KeyStroke printMenuKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK);
        item.setAccelerator(printMenuKeyStroke);
        mFile.addSeparator();

        // File->Exit
        ImageIcon iconExit = new ImageIcon(getClass().getResource("exit.png"));
        // Menu Exit follows the same word-count, quit-confirmation and save sequence as
        // windowClosing.
        Action actionExit = new AbstractAction("Exit",iconExit) {
            public void actionPerformed(ActionEvent e) {
                // previousWordCount is zero after New or after opening a file with no words; then
                // every current token counts as this session's.
                if (Constants.previousWordCount == 0) {
                    try {
                        int wordCount = getAllTokens(m_doc.getText(0, m_doc.getLength())).size();
                        if (wordCount > 0) {
                            JOptionPane.showMessageDialog(currentReference, "              Congratulations!\n" + wordCount + " words is a new record for this project\n           Keep up the good work!", "Worst Draft", JOptionPane.INFORMATION_MESSAGE);
                        }
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(currentReference, "Error occured while counting typed words in current session", "Error", JOptionPane.ERROR_MESSAGE);
                    }
                    if (!Constants.isDocumentSaved || Constants.isDocumentModified) {
                        int option = JOptionPane.showConfirmDialog(
                                currentReference,
                                "Do you want to save the changes made to the document?",
                                "Save Document",
                                JOptionPane.YES_NO_OPTION);
                        if (option == JOptionPane.OK_OPTION) {
                            if (Constants.isDocumentSaved) {
                                File f = new File(Constants.documentPath);
                                writeFile(f);
                            } else {
                                saveFile();
                            }
                        }
                    }
                    System.exit(0);
                } else {
                    try {
                        // Session words are the current total minus the count recorded by
                        // openFile, clamped at zero when text was deleted; e.g. 40 words opened
                        // and 30 now gives 0.
                        int wordCount = getAllTokens(m_doc.getText(0, m_doc.getLength())).size() - Constants.previousWordCount;
                        if (wordCount < 0) {
                            wordCount = 0;
                        }
                        // A record needs more new words than the file had when opened; e.g. 40
                        // opened and 100 now gives 60, which beats 40.
                        if (wordCount > Constants.previousWordCount) {
                            JOptionPane.showMessageDialog(currentReference, "              Congratulations!\n" + wordCount + " words is a new record for this project\n           Keep up the good work!", "Worst Draft", JOptionPane.INFORMATION_MESSAGE);
                            if (!Constants.isDocumentSaved || Constants.isDocumentModified) {
                                int opt = JOptionPane.showConfirmDialog(
                                        currentReference,
                                        "Do you want to save the changes made to the document?",
                                        "Save Document",
                                        JOptionPane.YES_NO_OPTION);
                                if (opt == JOptionPane.OK_OPTION) {
                                    if (Constants.isDocumentSaved) {
                                        File f = new File(Constants.documentPath);
                                        writeFile(f);
                                    } else {
                                        saveFile();
                                    }
                                }
                            }
                            System.exit(0);
                        } else {
                            // Declining this confirmation leaves the window open; only Yes leads
                            // to the save prompt and exit.
                            int option = JOptionPane.showConfirmDialog(currentReference, "You have written " + wordCount + " words in this session\n     Are you sure you want to quit?", "Worst Draft", JOptionPane.YES_NO_OPTION);
                            if (option == JOptionPane.OK_OPTION) {
                                if (!Constants.isDocumentSaved || Constants.isDocumentModified) {
                                    int opt = JOptionPane.showConfirmDialog(
                                            currentReference,
                                            "Do you want to save the changes made to the document?",
                                            "Save Document",
                                            JOptionPane.YES_NO_OPTION);
                                    if (opt == JOptionPane.OK_OPTION) {
                                        if (Constants.isDocumentSaved) {
                                            File f = new File(Constants.documentPath);
                                            writeFile(f);
                                        } else {
                                            saveFile();
                                        }
                                    }
                                }
                                System.exit(0);
                            }
                        }

                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(currentReference, "Error occured while counting typed words in current session", "Error", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        };
        item = mFile.add(actionExit);
        item.setMnemonic(KeyEvent.VK_F4);
        // Alt+F4 is bound to the Exit action, so the keyboard shortcut goes through the same
        // prompts.
        KeyStroke exitMenuKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F4, ActionEvent.ALT_MASK);
        item.setAccelerator(exitMenuKeyStroke);
        
        normalFontMenuItem.setText("Normal Font");
        normalFontMenuItem.setSelected(true);
        normalFontMenuItem.setIcon(new ImageIcon(getClass().getResource("normalfont.png")));
        normalFontMenuItem.setMnemonic('D');
        KeyStroke normalFontMenuKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_D,
                ActionEvent.ALT_MASK);
        normalFontMenuItem.setAccelerator(normalFontMenuKeyStroke);
        // Switches to 14-point book antiqua. The attributes go to the current or saved selection,
        // or become the input attributes for typing when nothing is selected; Constants.style is
        // set from TextEditor.setStyleAsNormal.
        normalFontMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {                 
                if (normalFontMenuItem.isSelected()) {
                    Constants.isFontDefault = true;
                    Constants.style = TextEditor.setStyleAsNormal();
                    m_fontName = "book antiqua";
                    m_fontSize = 14;
                    MutableAttributeSet attr = new SimpleAttributeSet();
                    StyleConstants.setFontFamily(attr, m_fontName);
                    StyleConstants.setFontSize(attr, m_fontSize);
                    // Runs while the menu holds focus, so setAttributeSet uses the selection saved
                    // in focusLost.
                    setAttributeSet(attr);
                    // Returning focus to the pane triggers focusGained, which reselects the saved
                    // range.
                    m_monitor.grabFocus();
                }
            }
        });
        
        
        
        largeFontMenuItem.setText("Large Font");
        largeFontMenuItem.setSelected(false);
        largeFontMenuItem.setIcon(new ImageIcon(getClass().getResource("largefont.png")));
        largeFontMenuItem.setMnemonic('L');
        KeyStroke largeFontMenuKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_L,
                ActionEvent.ALT_MASK);
        largeFontMenuItem.setAccelerator(largeFontMenuKeyStroke);
        // Same as the normal item but with 18-point size, isFontDefault false and the style from
        // TextEditor.setStyleAsLarge.
        largeFontMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (largeFontMenuItem.isSelected()) {
                    Constants.isFontDefault = false;
                    Constants.style = TextEditor.setStyleAsLarge();
                    m_fontName = "book antiqua";
                    m_fontSize = 18;
                    MutableAttributeSet attr = new SimpleAttributeSet();
                    StyleConstants.setFontFamily(attr, m_fontName);
                    StyleConstants.setFontSize(attr, m_fontSize);
                    setAttributeSet(attr);
                    m_monitor.grabFocus();
                }
            }
        });
        
        
        
        preferencesMenuItem.setText("Preferences");
        preferencesMenuItem.setIcon(new ImageIcon(getClass().getResource("preferences.png")));
        preferencesMenuItem.setMnemonic('P');
        KeyStroke preferencesMenuKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_P,
                ActionEvent.ALT_MASK);
        preferencesMenuItem.setAccelerator(preferencesMenuKeyStroke);
        preferencesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            }
        });
        
        
        helpMenuItem.setText("Help");
        helpMenuItem.setMnemonic('H');
        KeyStroke helpMenuKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_H,
                ActionEvent.ALT_MASK);
        helpMenuItem.setAccelerator(helpMenuKeyStroke);
        // Asks for confirmation, opens the help page in the system browser, then exits the
        // program; when Desktop is unsupported the item does nothing.
        helpMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (Desktop.isDesktopSupported()) {
                    try {
                        int option = JOptionPane.showConfirmDialog(currentReference, "You are about to exit Worst Draft and open the help page\n Are you sure you want to quit?", "Confirm Quit", JOptionPane.YES_NO_OPTION);
                        if (option == JOptionPane.OK_OPTION) {
                            // Any failure from browse or from building the URI lands in the catch
                            // below, and the program keeps running.
                            Desktop.getDesktop().browse(new URI("http://www.writer-site.example/help.html"));
                            System.exit(0);
                        }

                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(currentReference, "Error while opening the help page", "Error", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        });
        
        
        aboutMenuItem.setText("About");
        aboutMenuItem.setMnemonic('A');
        KeyStroke aboutMenuKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_A,
                ActionEvent.ALT_MASK);
        aboutMenuItem.setAccelerator(aboutMenuKeyStroke);
        aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
               // The about dialog is only created when Desktop is supported; otherwise the item
               // does nothing.
               if (Desktop.isDesktopSupported()) {
                   new AboutDialog(currentReference);
                }
            }
        });
        
        
        donateMenuItem.setText("Donate");
        donateMenuItem.setMnemonic('A');
        KeyStroke donateMenuKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_B,
                ActionEvent.ALT_MASK);
        donateMenuItem.setAccelerator(donateMenuKeyStroke);
        // Same confirm, browse and exit sequence as Help, for the donation page.
        donateMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (Desktop.isDesktopSupported()) {
                    try {
                        int option = JOptionPane.showConfirmDialog(currentReference, "You are about to exit Worst Draft and open the donation page\n Are you sure you want to quit?", "Confirm Quit", JOptionPane.YES_NO_OPTION);
                        if (option == JOptionPane.OK_OPTION) {
                            Desktop.getDesktop().browse(new URI("http://www.writer-site.example/donate.html"));
                            System.exit(0);
                        }
                        

                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(currentReference, "Error while opening the donate page", "Error", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        });
        
        buttonGroup = new ButtonGroup();
        // The button group keeps exactly one of the two font items selected, which is why each
        // listener checks isSelected before applying its size.
        buttonGroup.add(normalFontMenuItem);
        buttonGroup.add(largeFontMenuItem);
        mFont.add(normalFontMenuItem);
        mFont.add(largeFontMenuItem);
        mHelp.add(helpMenuItem);
        mHelp.add(donateMenuItem);
        mHelp.add(aboutMenuItem);
        
         
        
        menuBar.add(mFile);
        menuBar.add(mFont);
        menuBar.add(mHelp);
        return menuBar;
    }

  
  /**
   * Entry point: the constructor builds the window and makes it visible.
   */
  public static void main(String [] argv){
      new BasicWordProcessor();
  }
  
  /**
   * Copies the font family and size of the character at position into m_fontName and m_fontSize,
   * so the fields follow the caret rather than the last menu choice.
   */
  protected void showAttributes(int position) {
    // The flag is raised only for the duration of the read and lowered again before returning.
    m_skipUpdate = true;
    AttributeSet attributes = m_doc.getCharacterElement(position).getAttributes();
    String name = StyleConstants.getFontFamily(attributes);
    if (!m_fontName.equals(name))
      m_fontName = name;
    int size = StyleConstants.getFontSize(attributes);
    if (m_fontSize != size)
      m_fontSize = size;
    m_skipUpdate = false;
  }

  /**
   * Applies attr to the selected range, or adds it to the kit's input attributes when the range is
   * empty so that text typed next uses it. Does nothing while m_skipUpdate is set.
   */
  protected void setAttributeSet(AttributeSet attr) {
    if (m_skipUpdate)
      return;
    int xStart = m_monitor.getSelectionStart();
    int xFinish = m_monitor.getSelectionEnd();
    // When the pane lacks focus (a menu was clicked), the range saved in focusLost is used instead
    // of the live selection; if no range was ever saved both values are -1 and the input-attribute
    // branch runs.
    if (!m_monitor.hasFocus()) {
      xStart = m_xStart;
      xFinish = m_xFinish;
    }
    if (xStart != xFinish) {
      // The false argument merges attr into the existing character attributes instead of replacing
      // them, so only family and size change.
      m_doc.setCharacterAttributes(xStart, xFinish-xStart, attr, false);
    }
    else {
      // Input attributes are held by the shared RTF kit, so they apply to the next characters
      // typed in this pane.
      MutableAttributeSet inputAttributes =
	m_kit.getInputAttributes();
      inputAttributes.addAttributes(attr);
    }
  }
  
  /**
   * Asks for a target name and a filter, appends the filter's description as the extension and
   * writes the document there. On success the export becomes the current document path, so later
   * saves go to the exported file.
   */
  public void exportFile(String title) {
        String fullPath = "";
        String ext = "";
        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle(title);
        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        fc.setAcceptAllFileFilterUsed(false);
        // The filter description is used as the file extension
        fc.addChoosableFileFilter(new FileNameExtensionFilter("Rtf","rtf"));
        fc.addChoosableFileFilter(new FileNameExtensionFilter("Txt","txt"));
        fc.addChoosableFileFilter(new FileNameExtensionFilter("Doc","doc"));
        fc.showSaveDialog(this);
        // The dialog result is not checked; the write happens whenever a file was selected or
        // typed.
        if (fc.getSelectedFile() != null) {
            fullPath = fc.getSelectedFile().getPath();
            ext = fc.getFileFilter().getDescription();
            // The extension is the description text, so choosing the Rtf filter and typing notes
            // gives notes.Rtf, and typing notes.rtf gives notes.rtf.Rtf.
            File f = new File(fullPath + "." + ext);
            // Only an existing regular file triggers the overwrite prompt; answering No leaves the
            // path and saved flag unchanged and writes nothing.
            if (isFileExist(f.getAbsolutePath())) {
                int option = JOptionPane.showConfirmDialog(currentReference, "File with same name already exists. Do you want to overwrite existing file?", "File Overwrite", JOptionPane.YES_NO_OPTION);
                if (option == JOptionPane.OK_OPTION) {
                    writeFile(f);
                    // Marks the document as saved at this path, so the exit and New prompts
                    // rewrite this file directly instead of asking for a name.
                    Constants.isDocumentSaved = true;
                    Constants.documentPath = f.getAbsolutePath();
                }
            } else {
                writeFile(f);
                Constants.isDocumentSaved = true;
                Constants.documentPath = f.getAbsolutePath();
            }

        }
    }

    /**
     * Loads a chosen file through the RTF kit into a new document, trims its trailing whitespace
     * to one space, installs it in the pane and records path, text, word count and the last-space
     * indexes in Constants.
     */
    public void openFile() {
        FileNameExtensionFilter docFileFilter = new FileNameExtensionFilter(
                "Worst Draft Files (*.wd)", "wd");
        // The chooser offers the .wd filter selected by default, plus the all-files filter that
        // setAcceptAllFileFilterUsed(true) keeps after the reset.
        m_chooser.setAcceptAllFileFilterUsed(true);
        m_chooser.resetChoosableFileFilters();
        m_chooser.setFileFilter(docFileFilter);
        m_chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        // Cancelling or closing the chooser returns without touching the current document.
        if (m_chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        repaint();
        File fChoosen = m_chooser.getSelectedFile();
        try {
            InputStream in = new FileInputStream(fChoosen);
            // The new document replaces the static m_doc before reading, so m_doc already points
            // to the loaded document even if reading fails.
            m_doc = new DefaultStyledDocument(m_context);
            m_kit.read(in, m_doc, 0);
            // Length of the text without trailing whitespace; e.g. "Hello world\n\n" has length 13
            // and end 11.
            int end = m_doc.getText(0, m_doc.getLength()).replaceAll("\\s+$", "").length();
            if (end < m_doc.getLength()) {
                // Replaces the trailing whitespace with a single space carrying the attributes
                // found at end; in the example the two newlines become one space and the length
                // drops to 12.
                m_doc.replace(end, m_doc.getLength() - end, " ", m_doc.getCharacterElement(end).getAttributes());
            }
            // Caret goes to the end so typing continues after the last word.
            m_monitor.setDocument(m_doc);
            m_monitor.setCaretPosition(m_doc.getLength());
            in.close();
            // The opened path becomes the save target, so Save and the exit prompts rewrite this
            // file without asking.
            Constants.documentPath = fChoosen.getAbsolutePath();
            Constants.isDocumentSaved = true;
            Constants.documentText = m_doc.getText(0, m_doc.getLength());
            Constants.isDocumentNew = false;
            Constants.isDocumentSaved = true;
            // The opened file's word count becomes previousWordCount, the baseline the exit
            // prompts subtract.
            ArrayList<String> tokenCollection = getAllTokens(m_doc.getText(0, m_doc.getLength()));
            Constants.previousWordCount = tokenCollection.size();
            Constants.lastSpaceIndex = 0;
            Constants.secondLastSpaceIndex = 0;
            if (tokenCollection.size() > 1) {
                // Derived from the document length and the lengths of the last two tokens; e.g.
                // for "one two three " (length 14) lastSpaceIndex = 14 - (5 + 1) = 8 and
                // secondLastSpaceIndex = 8 - (3 + 2) = 3.
                Constants.lastSpaceIndex = m_doc.getLength() - (tokenCollection.get(tokenCollection.size() - 1).length() + 1);
                Constants.secondLastSpaceIndex = Constants.lastSpaceIndex - (tokenCollection.get(tokenCollection.size() - 2).length() + 2);
                System.out.println("Document Length = " + m_doc.getLength());
                System.out.println("Last Space Index = " + Constants.lastSpaceIndex);
                System.out.println("2nd Index = " + Constants.secondLastSpaceIndex);
            } else if (tokenCollection.size() == 1) {
                // With a single token the index is the trimmed text length minus that token's
                // length; for "hello " it is 5 - 5 = 0.
                Constants.lastSpaceIndex = m_doc.getText(0, m_doc.getLength()).trim().length() - tokenCollection.get(tokenCollection.size() - 1).length();
            }
            m_monitor.setHighlighter(null);
            // The filter is attached only after loading and trimming, so those edits do not pass
            // through it; the earlier lines reset both indexes to 0 when there are no tokens.
            m_doc.setDocumentFilter(new TextDocumentFilter());
            setTitle("Worst Draft - " + fChoosen.getName());
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(currentReference, "Specified File does not exists", "File Not Found Error", JOptionPane.ERROR_MESSAGE);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(currentReference, "Unknown error has occured, while opening file", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Writes straight to Constants.documentPath when the document has been saved before. Otherwise
     * it asks for a name, appends .wd when missing, confirms before overwriting an existing file
     * and then records the path and saved flag.
     */
    public void saveFile() {
        m_chooser.setAcceptAllFileFilterUsed(false);
        m_chooser.resetChoosableFileFilters();
        m_chooser.addChoosableFileFilter(new FileNameExtensionFilter("wd", "Worst Draft File"));
        // isDocumentSaved decides between asking for a name and rewriting the known path; it is
        // set by openFile, exportFile and the first successful save here.
        if (!Constants.isDocumentSaved) {
            FileNameExtensionFilter docFileFilter = new FileNameExtensionFilter(
                    "Worst Draft Files (*.wd)", "wd");
            m_chooser.setFileFilter(docFileFilter);
            m_chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            // Cancelling returns before any state changes, so the document stays unsaved and the
            // exit flow still exits afterwards.
            if (m_chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            repaint();
            File f = m_chooser.getSelectedFile();
            File fchoosen;
            // The .wd suffix is added when missing: draft becomes draft.wd, while draft.wd is kept
            // as is.
            if (!f.getAbsolutePath().endsWith(".wd")) {
                fchoosen = new File(f.getAbsolutePath() + "." + "wd");
            } else {
                fchoosen = new File(f.getAbsolutePath());
            }
            // Only an existing regular file prompts; declining writes nothing and leaves the saved
            // flag false.
            if (isFileExist(fchoosen.getAbsolutePath())) {
                int option = JOptionPane.showConfirmDialog(currentReference, "File with same name already exists. Do you want to overwrite existing file?", "File Overwrite", JOptionPane.YES_NO_OPTION);
                if (option == JOptionPane.OK_OPTION) {
                    writeFile(fchoosen);
                    Constants.documentPath = fchoosen.getAbsolutePath();
                    setTitle("Worst Draft - " + fchoosen.getName());
                    Constants.isDocumentSaved = true;
                    Constants.documentPath = fchoosen.getAbsolutePath();
                }
            } else {
                writeFile(fchoosen);
                Constants.documentPath = fchoosen.getAbsolutePath();
                setTitle("Worst Draft - " + fchoosen.getName());
                Constants.isDocumentSaved = true;
            }
            // Rescans so the chooser lists the new file next time it opens.
            m_chooser.rescanCurrentDirectory();

        } else {
            // Rewrites the known path without any prompt, using the kit that editorKitFor picks
            // from that file name.
            File fchoosen = new File(Constants.documentPath);
            writeFile(fchoosen);
        }
    }

    /**
     * True only for a path that exists and is not a directory, so a directory path never triggers
     * an overwrite prompt.
     */
    public static boolean isFileExist(String filePath) {
        File file = new File(filePath);
        if (file.exists() && !file.isDirectory()) {
            return true;
        }
        return false;
    }

    // A file exported as Txt holds the plain text; every other file is RTF
    protected static EditorKit editorKitFor(File fchoosen) {
        // The match is case-sensitive on .Txt, which is the suffix exportFile builds from the Txt
        // filter description; a file ending in .txt or .wd is written as RTF.
        return fchoosen.getName().endsWith(".Txt") ? new DefaultEditorKit() : m_kit;
    }

    /**
     * Writes the whole document, from offset 0 to its length, to the file; failures are shown as a
     * dialog and not thrown, so callers set their saved flags even when the write failed.
     */
    public void writeFile(File fchoosen) {
        try {
            OutputStream out = new FileOutputStream(fchoosen);
            editorKitFor(fchoosen).write(out, m_doc, 0, m_doc.getLength());
            out.close();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(currentReference, "Error occured while writing data to file", "File Writing Error", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Static counterpart of writeFile for auto-save: it writes the static m_doc with the same kit
     * choice, and its error dialog has no parent component.
     */
    public static void writeFileForAutoSave(File fchoosen){
        try{
            OutputStream out = new FileOutputStream(fchoosen);
            editorKitFor(fchoosen).write(out, m_doc, 0, m_doc.getLength());
            out.close();
        }catch(Exception ex){
           JOptionPane.showMessageDialog(null, "Error occured while writing data to autosave file", "File Writing Error", JOptionPane.ERROR_MESSAGE); 
        }
    }
    
    /**
     * Splits text into words on the StringTokenizer defaults (space, tab, newline, carriage
     * return, form feed), keeping punctuation attached; e.g. "  Hello,  world!\n" gives ["Hello,",
     * "world!"] and empty or blank text gives an empty list.
     */
    public ArrayList<String> getAllTokens(String text){
        // Trailing whitespace is removed first; the token count is the same either way, since the
        // tokenizer skips delimiters at both ends.
        text = text.replaceFirst("\\s+$", "");
        ArrayList<String> tokenCollection = new ArrayList<String>();
        StringTokenizer tokenizer = new StringTokenizer(text);
        String token = "";
        while(tokenizer.hasMoreTokens()){
            token = tokenizer.nextToken();
            tokenCollection.add(token);
        }
        return tokenCollection;
    }
}
