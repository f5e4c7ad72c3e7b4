/*
 * Checks the auto-save step without waiting out the thread's 30-second sleep by calling
 * saveChanges directly: an unsaved document with a path stays unwritten, and a saved, modified one
 * is written and marked unmodified.
 */
package texteditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;

import org.junit.jupiter.api.Test;

class AutoSaveThreadTest extends Ui {

    @Test
    void writesTheChangesOfASavedDocumentOnly() throws Exception {
        File file = new File(dir, "a.wd");
        type("never saved");
        Constants.documentPath = file.getPath();
        new AutoSaveThread(window).saveChanges();
        assertFalse(file.exists());

        Constants.isDocumentSaved = true;
        type(" until now");
        new AutoSaveThread(window).saveChanges();
        assertEquals("never saved until now", read(file).trim());
        assertFalse(Constants.isDocumentModified);
    }
}
