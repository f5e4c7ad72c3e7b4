package texteditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleConstants;
import javax.swing.text.rtf.RTFEditorKit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BasicWordProcessorTest {
    @TempDir
    File dir;
    BasicWordProcessor window;

    @BeforeEach
    void start() throws Exception {
        window = Ui.start();
    }

    @AfterEach
    void close() throws Exception {
        Ui.close();
    }

    static String read(File file) throws Exception {
        DefaultStyledDocument doc = new DefaultStyledDocument();
        try (InputStream in = new FileInputStream(file)) {
            new RTFEditorKit().read(in, doc, 0);
        }
        return doc.getText(0, doc.getLength());
    }

    File draft(String name, String text) throws Exception {
        File file = new File(dir, name);
        Files.writeString(file.toPath(), "{\\rtf1\\ansi " + text + "\\par}");
        return file;
    }

    void open(File file) throws Exception {
        Ui.click(window, "File", "Open");
        Ui.choose(file, null);
    }

    @Test
    void startShowsTheWorstDraftWindowWithItsMenus() throws Exception {
        assertTrue(Ui.get(window::isShowing));
        assertTrue(window.isAlwaysOnTop());
        assertEquals("Worst Draft", window.getTitle());
        assertEquals("File", window.getJMenuBar().getMenu(0).getText());
        assertEquals("Font", window.getJMenuBar().getMenu(1).getText());
        assertEquals("Help", window.getJMenuBar().getMenu(2).getText());
    }

    @Test
    void newEmptiesThePageAfterAskingToSave() throws Exception {
        Ui.type("lost words");
        Ui.click(window, "File", "New");
        assertEquals("Do you want to save the changes made to the document?", Ui.answer(JOptionPane.NO_OPTION));
        Ui.until(() -> Ui.text().isEmpty());
        assertEquals("Worst Draft", window.getTitle());

        File kept = new File(dir, "kept.wd");
        Constants.isDocumentSaved = true;
        Constants.documentPath = kept.getPath();
        Ui.type("kept words");
        Ui.click(window, "File", "New");
        Ui.answer(JOptionPane.YES_OPTION);
        Ui.until(() -> Ui.text().isEmpty());
        assertEquals("kept words", read(kept).trim());
    }

    @Test
    void openShowsTheDraftAndCountsItsWords() throws Exception {
        open(draft("draft1.wd", "one two three"));
        Ui.until(() -> window.getTitle().equals("Worst Draft - draft1.wd"));
        assertEquals("one two three", Ui.text().trim());
        assertEquals(3, Constants.previousWordCount);

        open(new File(dir, "missing.wd"));
        assertEquals("Specified File does not exists", Ui.answer(JOptionPane.OK_OPTION));
    }

    @Test
    void saveAddsWdAndWritesTheDraft() throws Exception {
        Ui.type("my first draft");
        Ui.click(window, "File", "Save");
        Ui.choose(new File(dir, "mine"), null);
        Ui.until(() -> window.getTitle().equals("Worst Draft - mine.wd"));
        assertEquals("my first draft", read(new File(dir, "mine.wd")).trim());
    }

    @Test
    void exportWritesTheChosenTypeAndLaterSavesGoThere() throws Exception {
        File exported = new File(dir, "exp2.Rtf");
        Ui.type("exported");
        Ui.click(window, "File", "Export");
        Ui.choose(new File(dir, "exp2"), "Rtf");
        Ui.until(() -> exported.getAbsolutePath().equals(Constants.documentPath));
        assertEquals("exported", read(exported).trim());

        Ui.type(" again");
        Ui.click(window, "File", "Save");
        Ui.until(() -> read(exported).trim().equals("exported again"));
        assertFalse(new File(dir, "exp2").exists());
    }

    @Test
    void largeFontAppliesToWhatIsTypedNext() throws Exception {
        Ui.click(window, "Font", "Large Font");
        Ui.until(() -> !Constants.isFontDefault);
        Ui.type("big");
        assertEquals(18, StyleConstants.getFontSize(BasicWordProcessor.m_doc.getCharacterElement(0).getAttributes()));
    }

    @Test
    void exitReportsTheWordsWrittenInThisSession() throws Exception {
        open(draft("draft1.wd", "one two three"));
        Ui.until(() -> Constants.previousWordCount == 3);
        Ui.run(() -> BasicWordProcessor.m_monitor.setCaretPosition(BasicWordProcessor.m_doc.getLength()));
        Ui.type(" four five");
        Ui.click(window, "File", "Exit");
        assertTrue(Ui.answer(JOptionPane.NO_OPTION).startsWith("You have written 2 words in this session"));
        assertTrue(Ui.get(window::isShowing));
    }

    @Test
    void aboutNamesWorstDraftAndItsButtonClosesIt() throws Exception {
        Ui.click(window, "Help", "About");
        AboutDialog about = Ui.await(AboutDialog.class);
        assertEquals(window, about.getOwner());
        assertEquals("Worst Draft", Ui.get(() -> Ui.find(about, JLabel.class).getText()));
        Ui.run(() -> about.getRootPane().getDefaultButton().doClick());
        assertFalse(Ui.get(about::isShowing));
    }
}
