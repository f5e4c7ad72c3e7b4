/*
 * Gives each test a fresh editor window and helpers that act on it as a user would. Swing calls
 * run on the event thread through get or run, which wait up to 10 seconds for the result; actions
 * that open a modal dialog are queued instead, and the test then waits for the dialog with await
 * and answers it with answer or choose. The shared Constants fields are reset before and after
 * each test, and System.exit throws instead while a test runs.
 */
package texteditor;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.Permission;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.rtf.RTFEditorKit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * The base of the tests: starts the window as main does, and drives it as a user would, through its menus,
 * typing, dialogs and file choosers.
 */
@SuppressWarnings("removal")
abstract class Ui {
    /**
     * JUnit gives each test a new empty directory and deletes it afterwards.
     */
    @TempDir
    File dir;
    BasicWordProcessor window;

    /** Exit quits the program: during a test it fails instead of ending the test JVM. */
    private static final SecurityManager NO_EXIT = new SecurityManager() {
        // Left empty, so every permission other than exit is granted.
        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("System.exit(" + status + ")");
        }
    };

    @BeforeEach
    void start() throws Exception {
        // The Constants fields are static, so without this one test's state would carry into the
        // next window.
        resetConstants();
        System.setSecurityManager(NO_EXIT);
        // Built on the Swing thread, as Swing components must be.
        window = get(BasicWordProcessor::new);
    }

    @AfterEach
    void close() throws Exception {
        // Disposes every window, including dialogs a test left open.
        run(() -> {
            for (Window open : Window.getWindows()) {
                open.dispose();
            }
        });
        System.setSecurityManager(null);
        resetConstants();
    }

    static void resetConstants() {
        Constants.isDocumentSaved = false;
        Constants.isDocumentModified = false;
        Constants.isDocumentNew = true;
        Constants.isFontDefault = true;
        Constants.documentPath = "";
        Constants.documentText = "";
        Constants.lastSpaceIndex = 0;
        Constants.secondLastSpaceIndex = 0;
        Constants.previousWordCount = 0;
        Constants.style = null;
    }

    /**
     * Queues the task on the event thread and waits up to 10 seconds; an exception in the task
     * comes back wrapped in ExecutionException, and a timeout throws TimeoutException.
     */
    static <T> T get(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<>(task);
        SwingUtilities.invokeLater(future);
        return future.get(10, TimeUnit.SECONDS);
    }

    static void run(Runnable task) throws Exception {
        get(() -> {
            task.run();
            return null;
        });
    }

    /** Chooses a menu item; the click goes on without the test, as a dialog it opens waits for an answer. */
    void click(String menu, String item) throws Exception {
        click(window, menu, item);
    }

    static void click(Window in, String menu, String item) throws Exception {
        // Looks the item up by menu text and item text; if none matches, null comes back and the
        // method reference below throws NullPointerException.
        JMenuItem menuItem = get(() -> {
            for (Component m : find(in, JMenuBar.class).getComponents()) {
                if (((JMenu) m).getText().equals(menu)) {
                    for (Component i : ((JMenu) m).getMenuComponents()) {
                        if (i instanceof JMenuItem && ((JMenuItem) i).getText().equals(item)) {
                            return (JMenuItem) i;
                        }
                    }
                }
            }
            return null;
        });
        // Queued and not awaited, so a modal dialog the item opens does not block the test.
        SwingUtilities.invokeLater(menuItem::doClick);
    }

    static void type(String text) throws Exception {
        // Inserts at the caret, so the text passes through the document's filter as typed text
        // would.
        run(() -> BasicWordProcessor.m_monitor.replaceSelection(text));
    }

    static void backspace() throws Exception {
        // Runs the editor's own delete-previous action, the one Backspace is bound to.
        run(() -> BasicWordProcessor.m_monitor.getActionMap().get(DefaultEditorKit.deletePrevCharAction)
                .actionPerformed(new ActionEvent(BasicWordProcessor.m_monitor, ActionEvent.ACTION_PERFORMED, null)));
    }

    static String read(File file) throws Exception {
        DefaultStyledDocument doc = new DefaultStyledDocument();
        try (InputStream in = new FileInputStream(file)) {
            // Parses the file as RTF, so the text comes back without RTF markup.
            new RTFEditorKit().read(in, doc, 0);
        }
        return doc.getText(0, doc.getLength());
    }

    static String text() throws Exception {
        return BasicWordProcessor.m_doc.getText(0, BasicWordProcessor.m_doc.getLength());
    }

    /** Answers the message or question that is showing, and returns what it said. */
    static String answer(int option) throws Exception {
        JOptionPane pane = await(JOptionPane.class);
        return get(() -> {
            String message = String.valueOf(pane.getMessage());
            // Setting a value closes the dialog that JOptionPane's show methods built, and that
            // method returns this option.
            pane.setValue(option);
            return message;
        });
    }

    /** Picks a file, and a type when one is named, in the file chooser that is showing. */
    static void choose(File file, String type) throws Exception {
        JFileChooser chooser = await(JFileChooser.class);
        run(() -> {
            // A null type matches no description, so the chooser keeps its current filter.
            for (FileFilter filter : chooser.getChoosableFileFilters()) {
                if (filter.getDescription().equals(type)) {
                    chooser.setFileFilter(filter);
                }
            }
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    static <T extends Component> T await(Class<T> type) throws Exception {
        // 200 polls 50 ms apart give about 10 seconds; only windows that are showing are searched.
        for (int i = 0; i < 200; i++) {
            T found = get(() -> {
                for (Window open : Window.getWindows()) {
                    T component = open.isShowing() ? find(open, type) : null;
                    if (component != null) {
                        return component;
                    }
                }
                return null;
            });
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        // fail throws AssertionFailedError, so nothing is returned.
        return fail("no " + type.getSimpleName() + " showed up");
    }

    /** Waits for a condition; one that throws, as a file read while it is written, is not met yet. */
    static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            try {
                if (get(condition)) {
                    return;
                }
            } catch (ExecutionException e) {
                // not met yet
            }
            Thread.sleep(50);
        }
        fail("waited 10 seconds in vain");
    }

    static <T extends Component> T find(Component component, Class<T> type) {
        // Depth-first, the component itself first, then its children in order; the first match
        // wins, and null means none.
        if (type.isInstance(component)) {
            return type.cast(component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
