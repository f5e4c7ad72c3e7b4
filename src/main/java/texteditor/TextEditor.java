/*
 * Builds a Swing dialog that edits rich text in one shared text pane, with a menu bar, an icon
 * tool bar and a status bar placed at absolute pixel positions sized to the usable screen. The
 * constructor first runs the factory methods that configure each component. It then runs
 * frameSettings, which installs the absolute layout, and componentSettings, which positions
 * everything, so that order must be kept. Document state such as the saved and modified flags, the
 * current path and the active style lives in static fields of Constants, which the menu actions,
 * newDocumentSettings, exportFile and openFile read and update. Saving writes the styled document
 * as RTF through the shared RTFEditorKit, and the exit menu item and window closing offer to save
 * before calling System.exit.
 */
package texteditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.EditorKit;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.text.rtf.RTFEditorKit;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * All components are created by field initializers, so they exist before the constructor runs any
 * factory method; the factories only configure them and attach listeners.
 */
public class TextEditor extends JDialog
{
    private JPanel toolBarPanel = new JPanel();
    private JPanel statusBarPanel = new JPanel();
    
    /**
     * Static so setStyleAsNormal and setStyleAsLarge can reach it without an instance; every
     * TextEditor created in the process shares this one pane and its document.
     */
    public static JTextPane editorTextPane = new JTextPane();
    private JScrollPane editorScrollPane = new JScrollPane(editorTextPane);
    
    private JMenuBar menuBar = new JMenuBar();
    private JMenu fileMenu = new JMenu();
    private JMenu fontMenu = new JMenu();
    private JMenu helpMenu = new JMenu();

    private JMenuItem newMenuItem = new JMenuItem();
    private JMenuItem openMenuItem = new JMenuItem();
    private JMenuItem saveMenuItem = new JMenuItem();
    private JMenuItem saveAsMenuItem = new JMenuItem();
    private JMenuItem printMenuItem = new JMenuItem();
    private JMenuItem exitMenuItem = new JMenuItem();
    private JRadioButtonMenuItem normalFontMenuItem = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem largeFontMenuItem = new JRadioButtonMenuItem();
    private JMenuItem preferencesMenuItem = new JMenuItem();
    private JMenuItem helpMenuItem = new JMenuItem();
    private JMenuItem aboutMenuItem = new JMenuItem();
    private JMenuItem donateMenuItem = new JMenuItem();
    private ButtonGroup buttonGroup = new ButtonGroup();
    private JButton newButton = new JButton();
    private JButton openButton = new JButton();
    private JButton saveButton = new JButton();
    private JButton saveAsButton = new JButton();
    private JButton printButton = new JButton();
    private JLabel fontLabel = new JLabel();
    
    /**
     * Status bar widgets are static and start hidden; the progress bar's range is fixed at 0 to
     * 100.
     */
    public static JLabel autoSaveLabel = new JLabel();
    public static JProgressBar progressBar = new JProgressBar(0, 100);
    private JComboBox fontComboBox = new JComboBox<String>();
    
    private static final Font defaultFont = new Font("book antiqua", Font.PLAIN, 12);
    private static final Font headingFont = new Font("book antiqua", Font.PLAIN, 18);

    /**
     * Prefix joined to every icon path; with the empty default, icon paths resolve against the
     * process working directory.
     */
    public static String rootDirectoryPath = "";

    /**
     * Usable screen area for windows, read once when the dialog is built; frameWidth and
     * frameHeight copy it, and every absolute position is computed from them, so resizing the
     * dialog later does not move or stretch components.
     */
    private Rectangle maximumBounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    private int frameWidth = maximumBounds.width;
    private int frameHeight = maximumBounds.height;

    /**
     * Holds this so listeners in anonymous classes, where this would mean the listener, can pass
     * the dialog as parent to JOptionPane and the file choosers.
     */
    private Component currentReference;

    /**
     * Item texts of the font combo box; its listener compares the current selection against these
     * strings to choose a style.
     */
    private final String normalFont = "Normal";
    private final String largeFont = "Large";

    /**
     * Set in textPaneFactory; the save paths write styledDocument through rtfKit, so both must
     * remain the pane's kit and document.
     */
    protected RTFEditorKit rtfKit;
    protected StyleContext styleContext;
    protected DefaultStyledDocument styledDocument;
    /**
     * Chooser used by the Save action; the constructor points it at the working directory.
     */
    protected JFileChooser fc;
    /**
     * Constructed during field initialization with a reference to this dialog, but started only at
     * the end of the constructor, after every component has been configured and placed.
     */
    private AutoSaveThread autoSaveThread = new AutoSaveThread(this);

    public TextEditor()
    {
        currentReference = this;
        editorScrollPane.setHorizontalScrollBarPolicy ( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
        
        // Order matters: menuFactory replaces menuBar with a new instance and must run before
        // componentSettings adds it, and frameSettings installs AbsoluteLayout on the dialog
        // before componentSettings adds children with AbsoluteConstraints.
        buttonFactory();
        labelFactory();
        progressBarFactory();
        textPaneFactory();
        comboBoxFactory();
        menuFactory();
        panelFactory();
        frameSettings();
        componentSettings();

        fc = new JFileChooser();
        fc.setCurrentDirectory(new File("."));
        
        // Closing asks about saving only when Constants reports the document as unsaved or
        // modified; whatever the answer, the process then ends.
        addWindowListener (new WindowAdapter()
        {
            @Override
            public void windowClosing (WindowEvent evt)
            {
                if (Constants.isDocumentSaved == false || Constants.isDocumentModified == true)
                {
                    int option = JOptionPane.showConfirmDialog(currentReference, "Do you want to save the changes made to the document?", "Save Document", JOptionPane.YES_NO_OPTION);
                    if (option == JOptionPane.YES_OPTION)
                    {
                        // saveFile runs its chooser and write on this thread, so the save finishes
                        // before System.exit below is reached.
                        saveFile("Save");
                    }
                }
                System.exit(0);
            }
            
            @Override
            public void windowLostFocus (WindowEvent e)
            {
                int option = JOptionPane.showConfirmDialog(currentReference, "Do you want to save the document before you exit?", "Closing", JOptionPane.YES_NO_OPTION);
                
                if (option == JOptionPane.YES_OPTION)
                {
                    System.exit(0);
                }
                else if (option == JOptionPane.NO_OPTION)
                {
                    System.exit(0);
                }
            }
            
            // Minimizing is handled as quitting: Yes saves and exits, No exits without saving, and
            // dismissing the prompt any other way leaves the editor open.
            @Override
            public void windowIconified (WindowEvent e)
            {
                int option = JOptionPane.showConfirmDialog(currentReference, "Do you want to save the document before you exit?", "Closing", JOptionPane.YES_NO_OPTION);

                if (option == JOptionPane.YES_OPTION)
                {
                    saveFile("Save");
                    System.exit(0);
                }
                else if (option == JOptionPane.NO_OPTION)
                {
                    System.exit(0);
                }
            }
        });
        
        // Started last, once the layout and listeners are in place.
        autoSaveThread.start();
        // Splits a fixed sample sentence and prints its words to standard output; the returned
        // list is not kept.
        tokenize("Hello My Name is Jane Doe");       
    }

    /**
     * Places every component at fixed pixel positions. With usable bounds of 1920 by 1040, the
     * menu bar sits at 0,0 sized 1920x20, the tool bar at 0,20 sized 1920x42, the editor at 100,62
     * sized 1720x933, leaving 100 pixels on each side, and the status bar at y 995, 25 high, so
     * the editor ends exactly where the status bar begins.
     */
    private void componentSettings()
    {
        // Tool bar buttons are 32 pixels square, spaced 37 pixels apart, which leaves a 5 pixel
        // gap between them.
        toolBarPanel.add(newButton, new AbsoluteConstraints(5, 5, 32, 32));
        toolBarPanel.add(openButton, new AbsoluteConstraints(42, 5, 32, 32));
        toolBarPanel.add(saveButton, new AbsoluteConstraints(79, 5, 32, 32));
        toolBarPanel.add(printButton, new AbsoluteConstraints(116, 5, 32, 32));
        toolBarPanel.add(fontLabel, new AbsoluteConstraints(190, 10, 50, 20));
        toolBarPanel.add(fontComboBox, new AbsoluteConstraints(230, 5, 100, 30));

        statusBarPanel.add(autoSaveLabel, new AbsoluteConstraints(50, 2, 80, 20));
        statusBarPanel.add(progressBar, new AbsoluteConstraints(110, 5, 200, 15));

        add(menuBar, new AbsoluteConstraints(0, 0, frameWidth, 20));
        add(toolBarPanel, new AbsoluteConstraints(0, 20, frameWidth, 42));
        add(editorScrollPane, new AbsoluteConstraints(100, 62, frameWidth - 200, frameHeight - 107));
        add(statusBarPanel, new AbsoluteConstraints(0, frameHeight - 45, frameWidth, 25));
    }

    /**
     * Sizes the dialog to the full usable screen, centres it and installs AbsoluteLayout. The
     * dialog is left hidden, so whoever constructs it must make it visible.
     */
    private void frameSettings()
    {
        pack();
    
        setTitle("Worst Draft");
        setSize(frameWidth, frameHeight);
        setBackground(Color.LIGHT_GRAY);

        setLayout(new AbsoluteLayout());
        setResizable(true);
        setLocationRelativeTo(null);

        // The window icon path uses the same rootDirectoryPath prefix as the menu icons.
        setIconImage(new ImageIcon(rootDirectoryPath + "src/img/menu/WorstDraftIcon.png").getImage());
        validate();
        setVisible(false);
    }

    /**
     * Both bars use AbsoluteLayout so componentSettings can place their children with
     * AbsoluteConstraints.
     */
    private void panelFactory()
    {
        // tool bar panel settings
        toolBarPanel.setEnabled(true);
        toolBarPanel.setVisible(true);
        toolBarPanel.setLayout(new AbsoluteLayout());
        toolBarPanel.setBorder(BorderFactory.createEtchedBorder());

        // status bar settings
        statusBarPanel.setEnabled(true);
        statusBarPanel.setVisible(true);
        statusBarPanel.setLayout(new AbsoluteLayout());
        statusBarPanel.setBorder(BorderFactory.createEtchedBorder());
    }

    /**
     * The auto-save label reads Saving... and starts hidden, as does the progress bar next to it.
     */
    private void labelFactory()
    {
        // font label settings
        fontLabel.setText("Font");
        fontLabel.setFont(new Font("sansserif", Font.PLAIN, 14));

        // auto save label settings
        autoSaveLabel.setText("Saving...");
        autoSaveLabel.setFont(new Font("sansserif", Font.PLAIN, 12));
        autoSaveLabel.setVisible(false);
    }

    /**
     * Starts at 0 with its percentage text painted, and hidden until shown elsewhere.
     */
    private void progressBarFactory()
    {
        progressBar.setValue(0);
        progressBar.setStringPainted(true);
        progressBar.setVisible(false);
    }

    private void textPaneFactory()
    {
        // The kit, the style context and the document are kept in fields because the Save action
        // and saveFile write styledDocument through rtfKit.
        rtfKit = new RTFEditorKit();
        styleContext = new StyleContext();
        styledDocument = new DefaultStyledDocument(styleContext);

        editorTextPane.setEditorKit(rtfKit);
        // Must follow setEditorKit, because installing a kit gives the pane a fresh default
        // document; this order keeps styledDocument, the one that saving writes, as the pane's
        // document.
        editorTextPane.setDocument(styledDocument);
        // With no highlighter installed, text selections are not painted.
        editorTextPane.setHighlighter(null);

        editorTextPane.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyTyped (KeyEvent e)
            {                
            }
        });
    }
    
    /**
     * Builds a style chain in the pane's document and returns its 14 point leaf: small inherits
     * from regular, which inherits from the default style of the shared default StyleContext. The
     * font family is set on that shared default style, so it reaches small through inheritance and
     * also changes every other style that resolves through it. Callers store the result in
     * Constants.style.
     */
    public static Style setStyleAsNormal()
    {
        StyledDocument doc = editorTextPane.getStyledDocument();
        
        Style def = StyleContext.getDefaultStyleContext().getStyle( StyleContext.DEFAULT_STYLE );
        Style regular = doc.addStyle( "regular", def );
        Style small = doc.addStyle( "small", regular );
        
        StyleConstants.setFontSize( small, 14 );
        StyleConstants.setFontFamily(def, "book antiqua");
        
        return small;
    }
    
    /**
     * Same chain as setStyleAsNormal, but the leaf is named large and set to 18 points; the shared
     * default style again receives the font family.
     */
    public static Style setStyleAsLarge()
    {
        StyledDocument doc = editorTextPane.getStyledDocument();
        
        Style def = StyleContext.getDefaultStyleContext().getStyle( StyleContext.DEFAULT_STYLE );
        Style regular = doc.addStyle( "regular", def );
        Style large = doc.addStyle( "large", regular );
        
        StyleConstants.setFontSize( large, 18 );
        StyleConstants.setFontFamily(def, "book antiqua");
        
        return large;
    }

    /**
     * The combo box and the two font radio menu items mirror each other; whichever one the user
     * changes, the same Constants fields end up set.
     */
    private void comboBoxFactory()
    {
        fontComboBox.setFont(new Font("sansserif", Font.PLAIN, 14));
        
        fontComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed (ActionEvent e)
            {
                // Selecting Normal marks the font as default and stores the 14 point style;
                // selecting Large clears the flag and stores the 18 point style. Any other
                // selection text changes nothing.
                if(fontComboBox.getSelectedItem().toString().equals(normalFont))
                {
                    normalFontMenuItem.setSelected(true);
                    largeFontMenuItem.setSelected(false);
                    
                    Constants.isFontDefault = true;
                    Constants.style = setStyleAsNormal();
                }
                else if(fontComboBox.getSelectedItem().toString().equals(largeFont))
                {
                    normalFontMenuItem.setSelected(false);
                    largeFontMenuItem.setSelected(true);
                    
                    Constants.isFontDefault = false;
                    Constants.style = setStyleAsLarge();
                }
            }
        });

        // The listener is registered before the items are added, so adding the first item to the
        // empty combo box selects it and runs the Normal branch, which sets the initial
        // Constants.style.
        fontComboBox.addItem(normalFont);
        fontComboBox.addItem(largeFont);
    }

    /**
     * Tool bar buttons are drawn as bare icons, with no border and no filled content area, and
     * each shows a tool tip.
     */
    private void buttonFactory()
    {
        // new button settings
        newButton.setIcon(new ImageIcon(rootDirectoryPath + "img/toolbar/new.png"));
        newButton.setToolTipText("New Document");
        newButton.setEnabled(true);
        newButton.setBorder(BorderFactory.createEmptyBorder());
        newButton.setContentAreaFilled(false);

        newButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed (ActionEvent e)
            {

            }
        });

        // open button settings
        openButton.setIcon(new ImageIcon(rootDirectoryPath + "img/toolbar/open.png"));
        openButton.setToolTipText("Open a document");
        openButton.setEnabled(true);
        openButton.setBorder(BorderFactory.createEmptyBorder());
        openButton.setContentAreaFilled(false);

        openButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed (ActionEvent e)
            {

            }
        });

        // save button settings
        saveButton.setIcon(new ImageIcon(rootDirectoryPath + "img/toolbar/save.png"));
        saveButton.setToolTipText("Save document");
        saveButton.setEnabled(true);
        saveButton.setBorder(BorderFactory.createEmptyBorder());
        saveButton.setContentAreaFilled(false);

        saveButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed (ActionEvent e)
            {

            }
        });

        // save as button settings
        saveAsButton.setIcon(new ImageIcon(rootDirectoryPath + "img/toolbar/saveas.png"));
        saveAsButton.setToolTipText("Save document as");
        saveAsButton.setEnabled(true);
        saveAsButton.setBorder(BorderFactory.createEmptyBorder());
        saveAsButton.setContentAreaFilled(false);

        saveAsButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed (ActionEvent e)
            {

            }
        });

        // print button settings
        printButton.setIcon(new ImageIcon(rootDirectoryPath + "img/toolbar/print.png"));
        printButton.setToolTipText("Print document");
        printButton.setEnabled(true);
        printButton.setBorder(BorderFactory.createEmptyBorder());
        printButton.setContentAreaFilled(false);

        printButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed (ActionEvent e)
            {
                // print opens the platform print dialog and prints the pane's contents; a
                // PrinterException is reported in an error dialog instead of propagating.
                try
                {
                    editorTextPane.print();
                }
                catch (PrinterException exc)
                {
                    JOptionPane.showMessageDialog(null, "Error occured while printing document", "Print Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        });
    }

    /**
     * Creates the menu items with their mnemonics, accelerators and listeners, then builds new
     * File, Font and Help menus and a new menu bar, replacing the instances made by the field
     * initializers.
     */
    private void menuFactory()
    {
        // exit menu item settings
        exitMenuItem.setText("Exit");
        exitMenuItem.setIcon(new ImageIcon(rootDirectoryPath + "src/img/menu/exit.png"));
        exitMenuItem.setMnemonic(KeyEvent.VK_F4);
        // Alt+F4 triggers Exit from the keyboard.
        KeyStroke exitMenuKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F4, ActionEvent.ALT_MASK);
        exitMenuItem.setAccelerator(exitMenuKeyStroke);
        
        exitMenuItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed (ActionEvent evt)
            {
                // Same rule as window closing: offer to save only when the document is unsaved or
                // modified, then exit either way.
                if (Constants.isDocumentSaved == false || Constants.isDocumentModified == true)
                {
                    int option = JOptionPane.showConfirmDialog(currentReference, "Do you want to save the changes made to the document?", "Save Document", JOptionPane.YES_NO_OPTION);
                    if (option == JOptionPane.YES_OPTION)
                    {
                        saveFile("Save");
                    }
                }
                System.exit(0);
            }
        });

        // new menu item settings
        newMenuItem.setText("New");
        newMenuItem.setIcon(new ImageIcon(rootDirectoryPath + "src/img/menu/new.png"));
        newMenuItem.setMnemonic(KeyEvent.VK_N);

        KeyStroke newMenuKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK);
        newMenuItem.setAccelerator(newMenuKeyStroke);

        // Offers to save in both the untitled and the titled case, then clears the editor whatever
        // the answer.
        newMenuItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed (ActionEvent evt)
            {
                if(Constants.documentPath.equals(""))
                {
                    int option = JOptionPane.showConfirmDialog(currentReference, "Do you want to save the changes in your document?", "Confirm Saving Changes", JOptionPane.YES_NO_OPTION);                    
                    if (option == JOptionPane.YES_OPTION)
                    {
                        saveFile("Save");
                    }
                }
                else
                {
                    int option = JOptionPane.showConfirmDialog(currentReference, "Do you want to save the changes in your document?", "Confirm Saving Changes", JOptionPane.YES_NO_OPTION);                    
                    if (option == JOptionPane.YES_OPTION)
                    {
                        saveFile("Save");
                    }
                }
                
                // Runs after saveFile has returned, so any save is complete before
                // newDocumentSettings clears the text.
                newDocumentSettings();
            }
        });

        // open menu item settings
        openMenuItem.setText("Open");
        openMenuItem.setIcon(new ImageIcon(rootDirectoryPath + "src/img/menu/open.png"));
        openMenuItem.setMnemonic(KeyEvent.VK_O);
        
        KeyStroke openMenuKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK);
        openMenuItem.setAccelerator(openMenuKeyStroke);

        openMenuItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed (ActionEvent evt)
            {
            }
        });

        // save menu item settings
        saveMenuItem.setText("Save");
        saveMenuItem.setMnemonic(KeyEvent.VK_S);

        KeyStroke saveMenuKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK);
        saveMenuItem.setAccelerator(saveMenuKeyStroke);

        ImageIcon saveIcon = new ImageIcon(rootDirectoryPath + "src/img/menu/save.png");

        // This action is added to the File menu directly, so Swing builds the Save... item from
        // its name and icon.
        Action actionSave = new AbstractAction( "Save...", saveIcon )
        {
            @Override
            public void actionPerformed (ActionEvent e)
            {
               // The wait cursor is set before the worker starts and is reset on every way out of
               // run: after a cancel, and after the write whether or not it failed.
               setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
               
               Thread runner = new Thread()
               {
                 @Override
                 public void run()
                 {
                   // The chooser is shown from the worker thread; anything but approval ends the
                   // action without writing.
                   if ( fc.showSaveDialog( TextEditor.this ) != JFileChooser.APPROVE_OPTION )
                   {
                      setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
                      return;
                   }
                   
                   TextEditor.this.repaint();
                   File fChoosen = fc.getSelectedFile();
                   
                   try
                   {
                     OutputStream out = new FileOutputStream( fChoosen );
                     // Writes the whole document, from offset 0 through its length, as RTF to the
                     // chosen file; FileOutputStream replaces any existing contents.
                     rtfKit.write( out, styledDocument, 0, styledDocument.getLength() );
                     out.close();
                   }
                   catch ( Exception ex )
                   {
                      JOptionPane.showMessageDialog(currentReference, "Error occured while writing data to file", "File Writing Error", JOptionPane.ERROR_MESSAGE);
                   }
                   
                   // Rescanning lets the chooser list the newly written file the next time it
                   // opens.
                   fc.rescanCurrentDirectory();
                   
                   setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
                 }
               };
               
               runner.start();
            }
         };

       // The item labelled Export hands off to exportFile with Export as the dialog title.
       saveAsMenuItem.setText( "Export" );
       saveMenuItem.setIcon(new ImageIcon(rootDirectoryPath + "src/img/menu/saveas.png"));
       saveAsMenuItem.addActionListener( new ActionListener()
       {
          @Override
          public void actionPerformed( ActionEvent evt )
          {
              exportFile("Export");
          }
       });

        // print menu item settings
        printMenuItem.setText("Print");
        printMenuItem.setIcon(new ImageIcon(rootDirectoryPath + "src/img/menu/print.png"));
        printMenuItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed (ActionEvent evt)
            {
                try
                {
                    editorTextPane.print();
                }
                catch (PrinterException exc)
                {
                    JOptionPane.showMessageDialog(null, "Error occured while printing document", "Print Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        });

        // normal font menu item settings
        normalFontMenuItem.setText("Normal Font");
        // Normal starts selected, which matches the Normal item the combo box selects at start-up.
        normalFontMenuItem.setSelected(true);
        normalFontMenuItem.setIcon(new ImageIcon(rootDirectoryPath + "src/img/menu/normalfont.png"));
        normalFontMenuItem.setMnemonic(KeyEvent.VK_D);

        KeyStroke normalFontMenuKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.ALT_MASK);
        normalFontMenuItem.setAccelerator(normalFontMenuKeyStroke);

        normalFontMenuItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed (ActionEvent evt)
            {
                // The ButtonGroup keeps the two font items exclusive. The listener acts only while
                // the item is selected, mirroring the choice into the combo box and Constants.
                if(normalFontMenuItem.isSelected())
                {
                    fontComboBox.setSelectedItem(normalFont);
                    
                    Constants.isFontDefault = true;
                    Constants.style = setStyleAsNormal();
                }
            }
        });

        // large font menu item settings
        largeFontMenuItem.setText("Large Font");
        largeFontMenuItem.setSelected(false);
        largeFontMenuItem.setIcon(new ImageIcon(rootDirectoryPath + "src/img/menu/largefont.png"));
        largeFontMenuItem.setMnemonic(KeyEvent.VK_L);

        KeyStroke largeFontMenuKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.ALT_MASK);
        largeFontMenuItem.setAccelerator(largeFontMenuKeyStroke);

        largeFontMenuItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed (ActionEvent evt)
            {
                // Mirrors the Normal item's listener, with the large style and isFontDefault
                // cleared.
                if(largeFontMenuItem.isSelected())
                {
                    fontComboBox.setSelectedItem(largeFont);
                    
                    Constants.isFontDefault = false;
                    Constants.style = setStyleAsLarge();
                }
            }
        });

        // preferences menu item settings
        preferencesMenuItem.setText("Preferences");
        preferencesMenuItem.setIcon(new ImageIcon(rootDirectoryPath + "src/img/menu/preferences.png"));
        preferencesMenuItem.setMnemonic(KeyEvent.VK_P);

        KeyStroke preferencesMenuKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.ALT_MASK);
        preferencesMenuItem.setAccelerator(preferencesMenuKeyStroke);

        preferencesMenuItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed (ActionEvent evt)
            {

            }
        });

        
        // help menu item settings
        helpMenuItem.setText("Help");
        helpMenuItem.setMnemonic(KeyEvent.VK_H);

        KeyStroke helpMenuKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_H, ActionEvent.ALT_MASK);
        helpMenuItem.setAccelerator(helpMenuKeyStroke);

        helpMenuItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed (ActionEvent evt)
            {
                // Opens the page in the system browser; any failure, including a platform without
                // Desktop support, is shown as an error dialog.
                try
                {
                    Desktop.getDesktop().browse(new URI("http://www.editor.example/help.html"));
                }
                catch(Exception ex)
                {
                    JOptionPane.showMessageDialog(currentReference, "Error while opening the donate page", "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        
        // about menu item settings
        aboutMenuItem.setText("About");
        aboutMenuItem.setMnemonic(KeyEvent.VK_A);

        KeyStroke aboutMenuKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.ALT_MASK);
        aboutMenuItem.setAccelerator(aboutMenuKeyStroke);

        aboutMenuItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed (ActionEvent evt)
            {
                // The about dialog is built only where the platform supports Desktop, and receives
                // this dialog as its parent.
                if(Desktop.isDesktopSupported())
                {               
                    new AboutDialog(currentReference);
                }
            }
        });

        // donate menu item settings
        donateMenuItem.setText("Donate");
        donateMenuItem.setMnemonic(KeyEvent.VK_A);

        // Alt+B is the keyboard shortcut for Donate.
        KeyStroke donateMenuKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.ALT_MASK);
        donateMenuItem.setAccelerator(donateMenuKeyStroke);

        donateMenuItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed (ActionEvent evt)
            {
                if(Desktop.isDesktopSupported())
                {
                    try
                    {
                        // On Yes the page opens in the browser and the process exits with no save
                        // prompt. If browse throws, control jumps to the catch before System.exit,
                        // so the editor stays open.
                        int option = JOptionPane.showConfirmDialog(currentReference, "You are about to exit Worst Draft and open the donation page\n Are you sure you want to quit?", "Confirm Quit", JOptionPane.YES_NO_OPTION);
                        
                        if(option == JOptionPane.YES_OPTION)
                        {
                            Desktop.getDesktop().browse(new URI("http://www.editor.example/donate.html"));
                            System.exit(0);
                        }
                    }
                    catch(Exception ex)
                    {
                        JOptionPane.showMessageDialog(currentReference, "Error while opening the donate page", "Error", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        });
       
        // Grouping makes selecting one font item deselect the other.
        buttonGroup.add(normalFontMenuItem);
        buttonGroup.add(largeFontMenuItem);

        // The File menu lists New, Open, the Save action, Export, Print and Exit, in that order.
        fileMenu = new JMenu( "File" );
        fileMenu.setMnemonic( KeyEvent.VK_F );
        fileMenu.add(newMenuItem);
        fileMenu.add(openMenuItem);
        fileMenu.add( actionSave );
        fileMenu.add( saveAsMenuItem );
        fileMenu.add(printMenuItem);
        fileMenu.add(exitMenuItem);

        fontMenu = new JMenu("Font");
        fontMenu.add(normalFontMenuItem);
        fontMenu.add(largeFontMenuItem);
        
        helpMenu = new JMenu("Help");
        helpMenu.setMnemonic(KeyEvent.VK_H);
        helpMenu.add(helpMenuItem);
        helpMenu.add(donateMenuItem);
        helpMenu.add(aboutMenuItem);

        // This new bar replaces the field's initial one; componentSettings, which runs later, adds
        // this instance to the dialog.
        menuBar = new JMenuBar();
        menuBar.add(fileMenu);
        menuBar.add(fontMenu);
        menuBar.add(helpMenu);
    }
    
    /**
     * Clears the pane, restores the plain title and resets the document fields in Constants to the
     * state of a new, never-saved document, with both space indexes back at 0. The chosen font
     * style is left as it is.
     */
    public void newDocumentSettings()
    {
        editorTextPane.setText("");
        setTitle("Worst Draft");
        
        Constants.documentPath = "";
        Constants.documentText = "";
        Constants.isDocumentModified = false;
        Constants.isDocumentNew = true;
        Constants.isDocumentSaved = false;
        Constants.lastSpaceIndex = 0;
        Constants.secondLastSpaceIndex = 0;
    }

    
    /**
     * Splits input on StringTokenizer's default delimiters (space, tab, newline, carriage return
     * and form feed) and drops empty pieces; for example, "a  b\tc" gives [a, b, c], and empty or
     * all-blank input gives an empty list. Each token is also printed to standard output. A null
     * input makes the StringTokenizer constructor throw NullPointerException.
     */
    public ArrayList<String> tokenize(String input)
    {
        ArrayList<String> tokenCollection = new ArrayList<>();
        StringTokenizer tokenizer = new StringTokenizer(input);
        String token = "";
        
        while(tokenizer.hasMoreTokens())
        {
            token = tokenizer.nextToken();
            tokenCollection.add(token);
            System.out.println(token);
        }
        
        return tokenCollection;
    }
    
    /**
     * Asks for a target through a fresh chooser, which shadows the fc field, offering only rtf,
     * txt and doc filters, and records the choice as the current document path. The dialog's
     * return value is not checked; the path is used whenever the chooser holds a selected file.
     */
    public void exportFile( String title )
    {
        String fullPath = "";
        
        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle(title);
        fc.setFileSelectionMode( JFileChooser.FILES_AND_DIRECTORIES );
        fc.setAcceptAllFileFilterUsed( false );
               
        fc.addChoosableFileFilter( new FileNameExtensionFilter( "Rtf", "rtf" ) );
        fc.addChoosableFileFilter( new FileNameExtensionFilter( "Txt", "txt" ) );
        fc.addChoosableFileFilter( new FileNameExtensionFilter( "Doc", "doc" ) );
        
        fc.showSaveDialog(this);
        
        if (fc.getSelectedFile() != null)
        {
            fullPath = fc.getSelectedFile().getPath();
            // .wd is appended unless the path already ends with it, so choosing notes.rtf records
            // notes.rtf.wd, while the title shows the chosen name without that suffix.
            if (!fullPath.endsWith(".wd"))
            {
                fullPath += ".wd";
            }
            
            setTitle("Worst Draft - " + fc.getSelectedFile().getName());          
            
            // The document now counts as saved under the recorded path, which later save prompts
            // consult.
            Constants.isDocumentSaved = true;
            Constants.documentPath = fullPath;
        }
    }

    /**
     * Shows a chooser filtered to .wd files and writes styledDocument as RTF to the chosen file,
     * showing the wait cursor throughout. The body sits in a Thread subclass but is invoked with
     * run rather than start, so it executes on the calling thread and finishes before saveFile
     * returns. The file name is used exactly as typed, with no extension added.
     */
    public void saveFile( String title )
    {
        setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
        
        Thread runner = new Thread()
        {
            FileNameExtensionFilter docFileFilter = new FileNameExtensionFilter("Worst Draft Files (*.wd)", "wd");
            JFileChooser fc = new JFileChooser();

            @Override
            public void run()
            {
                fc.setDialogTitle("Save File");
                fc.setFileFilter(docFileFilter);
                fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        
                // A cancel restores the normal cursor and returns without writing.
                if (fc.showSaveDialog(currentReference) != JFileChooser.APPROVE_OPTION)
                {
                    setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
                    return;
                }

                File fChoosen = fc.getSelectedFile();
                
                try
                {
                    OutputStream out = new FileOutputStream( fChoosen );
                    rtfKit.write( out, styledDocument, 0, styledDocument.getLength() );
                    out.close();
                }
                catch ( Exception ex )
                {
                    // A failed write is reported, and execution falls through so the chooser is
                    // rescanned and the cursor is still restored.
                    JOptionPane.showMessageDialog(currentReference, "Error occured while writing data to file", "File Writing Error", JOptionPane.ERROR_MESSAGE);
                }
                
                fc.rescanCurrentDirectory();
                
                setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
            }
        };
        
        runner.run();
    }
    
    /**
     * True only for a path that exists and is not a directory; a missing path or a folder gives
     * false.
     */
    public static boolean isFileExist(String filePath)
    {
        File file = new File(filePath);
        
        if(file.exists() && !file.isDirectory())
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * Lets the user pick a .wd file and loads it into the shared pane through a file URL. The
     * title and Constants are updated only when loading succeeds. Any failure, including the
     * rethrown IOException, ends in the outer catch with an error dialog and leaves the title and
     * state unchanged.
     */
    public void openFile()
    {
        String fullPath = "";
        String text = "";

        FileNameExtensionFilter docFileFilter = new FileNameExtensionFilter("Worst Draft Files (*.wd)", "wd");
        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle("Open Document");
        fc.setFileFilter(docFileFilter);
        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        
        // The dialog's result is not checked; whether a file is selected decides if loading
        // proceeds.
        fc.showOpenDialog(this);
        
        if (fc.getSelectedFile() != null)
        {
            fullPath = fc.getSelectedFile().getPath();
            
            try
            {
                EditorKit kit = editorTextPane.getEditorKit();                
                kit.createDefaultDocument();           

                File f = new File(fullPath);
                URL fileURL = null;
                try
                {
                    fileURL = f.toURI().toURL();
                }
                catch(MalformedURLException malformedUrlEx)
                {
                    malformedUrlEx.printStackTrace();
                }
                
                try
                {
                    // setPage loads the file's contents into the pane. An IOException is printed,
                    // then rethrown so the outer catch reports it and the state updates below are
                    // skipped.
                    editorTextPane.setPage(fileURL);
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                    throw e;
                }
                
                // The title shows just the file name, while documentPath keeps the full path.
                setTitle("Worst Draft - " + fc.getSelectedFile().getName());          
                
                Constants.documentText = text;
                Constants.isDocumentNew = false;
                Constants.isDocumentSaved = true;
                Constants.documentPath = fullPath;
            }
            
            catch(Exception ex)
            {
                JOptionPane.showMessageDialog(null, "Failed to open the file", "File Open Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }   
}
