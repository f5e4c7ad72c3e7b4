package texteditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TextDocumentFilterTest {

    @BeforeEach
    void start() throws Exception {
        Ui.start();
    }

    @AfterEach
    void close() throws Exception {
        Ui.close();
    }

    @Test
    void aSpaceMovesBothIndicesAndMarksTheDocumentModified() throws Exception {
        assertFalse(Constants.isDocumentModified);
        Ui.type("one two ");
        assertEquals(7, Constants.lastSpaceIndex);
        assertEquals(3, Constants.secondLastSpaceIndex);
        assertTrue(Constants.isDocumentModified);
    }

    @Test
    void backspaceCorrectsTheWordBeforeAndNoFurther() throws Exception {
        Ui.type("one two three");
        for (int i = 0; i < 11; i++) {
            Ui.backspace();
        }
        assertEquals("one", Ui.text());
        Ui.type(" four");
        assertEquals("one four", Ui.text());
    }

    @Test
    void changesBeforeTheLastSpaceAreIgnored() throws Exception {
        Ui.type("one two");
        Ui.run(() -> BasicWordProcessor.m_monitor.setCaretPosition(0));
        Ui.type("x");
        Ui.run(() -> BasicWordProcessor.m_monitor.select(2, 5));
        Ui.type("y");
        Ui.backspace();
        assertEquals("one two", Ui.text());
    }
}
