/*
 * Drives the main editor window through its File, Font and Help menus as a user would, and checks
 * the page text, window title, shared Constants fields and files written. draft and open set up an
 * existing document, and each test starts from the fresh window and reset state that Ui gives it.
 */
package texteditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.Test;

class BasicWordProcessorTest extends Ui {

    File draft(String name, String text) throws Exception {
        File file = new File(dir, name);
        // The smallest RTF that RTFEditorKit reads back: one group that holds the text as a single
        // paragraph.
        Files.writeString(file.toPath(), "{\\rtf1\\ansi " + text + "\\par}");
        return file;
    }

    void open(File file) throws Exception {
        click("File", "Open");
        // No type is named, so the chooser keeps its current filter.
        choose(file, null);
    }

    @Test
    void startShowsTheWorstDraftWindowWithItsMenus() throws Exception {
        assertTrue(get(window::isShowing));
        assertTrue(window.isAlwaysOnTop());
        assertEquals("Worst Draft", window.getTitle());
        assertEquals("File", window.getJMenuBar().getMenu(0).getText());
        assertEquals("Font", window.getJMenuBar().getMenu(1).getText());
        assertEquals("Help", window.getJMenuBar().getMenu(2).getText());
    }

    @Test
    void newEmptiesThePageAfterAskingToSave() throws Exception {
        type("lost words");
        click("File", "New");
        // No discards the words; the page still empties, and the title shows no file name.
        assertEquals("Do you want to save the changes made to the document?", answer(JOptionPane.NO_OPTION));
        until(() -> text().isEmpty());
        assertEquals("Worst Draft", window.getTitle());

        File kept = new File(dir, "kept.wd");
        // A document marked saved and given a path makes Yes write there with no file chooser.
        Constants.isDocumentSaved = true;
        Constants.documentPath = kept.getPath();
        type("kept words");
        click("File", "New");
        answer(JOptionPane.YES_OPTION);
        until(() -> text().isEmpty());
        assertEquals("kept words", read(kept).trim());
    }

    @Test
    void openShowsTheDraftAndCountsItsWords() throws Exception {
        open(draft("draft1.wd", "one two three"));
        until(() -> window.getTitle().equals("Worst Draft - draft1.wd"));
        assertEquals("one two three", text().trim());
        // Three words, the base that Exit subtracts from to count the words of this session.
        assertEquals(3, Constants.previousWordCount);

        open(new File(dir, "missing.wd"));
        assertEquals("Specified File does not exists", answer(JOptionPane.OK_OPTION));
    }

    @Test
    void saveAddsWdAndWritesTheDraft() throws Exception {
        type("my first draft");
        click("File", "Save");
        // No extension is typed; the save adds .wd, as the title and the file read below show.
        choose(new File(dir, "mine"), null);
        until(() -> window.getTitle().equals("Worst Draft - mine.wd"));
        assertEquals("my first draft", read(new File(dir, "mine.wd")).trim());
    }

    @Test
    void exportWritesTheChosenTypeAndLaterSavesGoThere() throws Exception {
        File exported = new File(dir, "exp2.Rtf");
        type("exported");
        click("File", "Export");
        // The filter described as Rtf makes the file exp2.Rtf, and documentPath becomes its
        // absolute path.
        choose(new File(dir, "exp2"), "Rtf");
        until(() -> exported.getAbsolutePath().equals(Constants.documentPath));
        assertEquals("exported", read(exported).trim());

        type(" again");
        click("File", "Save");
        until(() -> read(exported).trim().equals("exported again"));
        // This Save goes to the exported file with no chooser, so no plain exp2 file appears.
        assertFalse(new File(dir, "exp2").exists());

        File text = new File(dir, "exp3.Txt");
        click("File", "Export");
        choose(new File(dir, "exp3"), "Txt");
        until(() -> text.getAbsolutePath().equals(Constants.documentPath));
        // A Txt export is read as plain text rather than parsed as RTF.
        assertEquals("exported again", Files.readString(text.toPath()).trim());
    }

    @Test
    void largeFontAppliesToWhatIsTypedNext() throws Exception {
        click("Font", "Large Font");
        until(() -> !Constants.isFontDefault);
        type("big");
        // Large Font sets the size of what is typed after it, so the first character carries 18.
        assertEquals(18, StyleConstants.getFontSize(BasicWordProcessor.m_doc.getCharacterElement(0).getAttributes()));
    }

    @Test
    void exitReportsTheWordsWrittenInThisSession() throws Exception {
        open(draft("draft1.wd", "one two three"));
        until(() -> Constants.previousWordCount == 3);
        // Moves the caret to the end so the new words follow the draft's text.
        run(() -> BasicWordProcessor.m_monitor.setCaretPosition(BasicWordProcessor.m_doc.getLength()));
        type(" four five");
        click("File", "Exit");
        // Five words now minus the three opened gives 2; answering No leaves the window open.
        assertTrue(answer(JOptionPane.NO_OPTION).startsWith("You have written 2 words in this session"));
        assertTrue(get(window::isShowing));
    }

    @Test
    void aboutNamesWorstDraftAndItsButtonClosesIt() throws Exception {
        click("Help", "About");
        AboutDialog about = await(AboutDialog.class);
        assertEquals(window, about.getOwner());
        assertEquals("Worst Draft", get(() -> find(about, JLabel.class).getText()));
        run(() -> about.getRootPane().getDefaultButton().doClick());
        assertFalse(get(about::isShowing));
    }
}
