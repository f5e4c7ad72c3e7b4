package texteditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AutoSaveThreadTest {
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

    @Test
    void writesTheChangesOfASavedDocumentOnly() throws Exception {
        File file = new File(dir, "a.wd");
        Ui.type("never saved");
        Constants.documentPath = file.getPath();
        new AutoSaveThread(window).saveChanges();
        assertFalse(file.exists());

        Constants.isDocumentSaved = true;
        Ui.type(" until now");
        new AutoSaveThread(window).saveChanges();
        assertEquals("never saved until now", BasicWordProcessorTest.read(file).trim());
        assertFalse(Constants.isDocumentModified);
    }
}
