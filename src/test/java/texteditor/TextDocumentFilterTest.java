/*
 * Types and backspaces on the editor page to check the space indices the filter keeps and which
 * edits it refuses.
 */
package texteditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TextDocumentFilterTest extends Ui {

    @Test
    void aSpaceMovesBothIndicesAndMarksTheDocumentModified() throws Exception {
        assertFalse(Constants.isDocumentModified);
        type("one two ");
        assertEquals(7, Constants.lastSpaceIndex);
        assertEquals(3, Constants.secondLastSpaceIndex);
        assertTrue(Constants.isDocumentModified);
    }

    @Test
    void backspaceCorrectsTheWordBeforeAndNoFurther() throws Exception {
        type("one two three");
        for (int i = 0; i < 11; i++) {
            // Backspaces one to five delete three; the sixth removes the space at 7 and drops
            // lastSpaceIndex to 3; seven to nine delete two; the tenth removes the space at 3; the
            // eleventh, at offset 2, is refused.
            backspace();
        }
        assertEquals("one", text());
        type(" four");
        assertEquals("one four", text());
    }

    @Test
    void changesBeforeTheLastSpaceAreIgnored() throws Exception {
        type("one two");
        run(() -> BasicWordProcessor.m_monitor.setCaretPosition(0));
        // The typed x at 0 and the replacement of the selection from 2 both fall before
        // lastSpaceIndex 3, so the filter drops them.
        type("x");
        run(() -> BasicWordProcessor.m_monitor.select(2, 5));
        type("y");
        backspace();
        assertEquals("one two", text());
    }
}
