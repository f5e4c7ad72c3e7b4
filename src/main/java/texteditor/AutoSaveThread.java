package texteditor;

import java.awt.Component;
import java.io.File;

import javax.swing.SwingUtilities;

/**
 * Writes the changes of a document that has a file to that file, every 30
 * seconds. A new document that was never saved is not written anywhere.
 */
public class AutoSaveThread extends Thread {
    protected static final long INTERVAL = 30000;

    public AutoSaveThread(Component parent) {
        // A daemon, so this endless loop never keeps the JVM alive by itself.
        setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            try {
                Thread.sleep(INTERVAL);
            } catch (InterruptedException ex) {
                return;
            }
            // The save runs on the event thread, where the editor also changes Constants and the
            // document.
            SwingUtilities.invokeLater(this::saveChanges);
        }
    }

    protected void saveChanges() {
        if (Constants.isDocumentSaved && Constants.isDocumentModified) {
            BasicWordProcessor.writeFileForAutoSave(new File(Constants.documentPath));
            Constants.isDocumentModified = false;
        }
    }
}
