package texteditor;

import javax.swing.text.Style;

/**
 * The state that the editor windows share. The start values describe a new,
 * unsaved document.
 */
public class Constants {
    public static boolean isDocumentSaved = false;
    public static boolean isDocumentModified = false;
    public static boolean isDocumentNew = true;
    public static boolean isFontDefault = true;
    public static String documentPath = "";
    public static String documentText = "";
    /**
     * Document offsets of the last and second-last whitespace written; nothing before
     * lastSpaceIndex can change, and 0 locks nothing.
     */
    public static int lastSpaceIndex = 0;
    public static int secondLastSpaceIndex = 0;
    public static int previousWordCount = 0;
    public static Style style = null;
}
