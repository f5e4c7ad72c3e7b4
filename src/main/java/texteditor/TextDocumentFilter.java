package texteditor;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * The rule of a worst draft: the writer moves forward, and only the word
 * being written can be changed. Nothing before Constants.lastSpaceIndex
 * changes; deleting that last space lets the word before be corrected.
 */
public class TextDocumentFilter extends DocumentFilter {

    @Override
    public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
        replace(fb, offset, 0, text, attr);
    }

    @Override
    public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
        replace(fb, offset, length, "", null);
    }

    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
        // Edits starting before the last space are dropped without an error; deleting that space
        // itself is allowed.
        if (offset < Constants.lastSpaceIndex) {
            return;
        }
        fb.replace(offset, length, text, attrs);
        // Only one earlier space is kept, so correcting reaches back one word at most.
        if (length > 0 && offset == Constants.lastSpaceIndex) {
            Constants.lastSpaceIndex = Constants.secondLastSpaceIndex;
        }
        // With several whitespace characters in one insert, the last two set the indices.
        for (int i = 0; text != null && i < text.length(); i++) {
            if (Character.isWhitespace(text.charAt(i))) {
                Constants.secondLastSpaceIndex = Constants.lastSpaceIndex;
                Constants.lastSpaceIndex = offset + i;
            }
        }
        Constants.isDocumentModified = true;
    }
}
