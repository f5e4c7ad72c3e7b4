/*
 * Exercises the older TextEditor window directly, building one on the Swing thread before each
 * test. It checks that its saves write the text or report a failed write, that New and closing the
 * window save after a Yes, and that it has a toolbar combo box and a progress bar.
 */
package texteditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The earlier form of the editor window: nothing opens it, but its saves must keep the writer's words. */
class TextEditorTest extends Ui {
    TextEditor editor;

    @BeforeEach
    void create() throws Exception {
        editor = get(TextEditor::new);
    }

    /**
     * Inserts at the caret of TextEditor's shared text pane, on the Swing thread.
     */
    static void write(String text) throws Exception {
        run(() -> TextEditor.editorTextPane.replaceSelection(text));
    }

    @Test
    void saveWritesTheTypedTextOrSaysItFailed() throws Exception {
        File file = new File(dir, "typed.wd");
        write("typed words");
        // Queued rather than run through get, since saveFile shows a modal chooser that would
        // block until choose answers it.
        SwingUtilities.invokeLater(() -> editor.saveFile("Save"));
        choose(file, null);
        until(() -> read(file).trim().equals("typed words"));

        SwingUtilities.invokeLater(() -> editor.saveFile("Save"));
        // The directory does not exist, so the write fails and an error message shows.
        choose(new File(dir, "missing/typed.wd"), null);
        assertEquals("Error occured while writing data to file", answer(JOptionPane.OK_OPTION));
    }

    @Test
    void newAndClosingSaveWhenTheWriterSaysYes() throws Exception {
        File first = new File(dir, "first.wd");
        Constants.documentPath = new File(dir, "opened.wd").getPath();
        write("first words");
        click(editor, "File", "New");
        answer(JOptionPane.YES_OPTION);
        choose(first, null);
        until(() -> TextEditor.editorTextPane.getDocument().getLength() == 0);
        assertEquals("first words", read(first).trim());

        File last = new File(dir, "last.wd");
        write("last words");
        // Closing is queued too, as it waits on the save question and then on a chooser.
        SwingUtilities.invokeLater(() -> editor.dispatchEvent(new WindowEvent(editor, WindowEvent.WINDOW_CLOSING)));
        assertEquals("Do you want to save the changes made to the document?", answer(JOptionPane.YES_OPTION));
        choose(last, null);
        until(() -> read(last).trim().equals("last words"));
    }

    @Test
    void showsItsToolBarAndStatusBar() throws Exception {
        assertNotNull(find(editor, JComboBox.class));
        assertNotNull(find(editor, JProgressBar.class));
    }
}
