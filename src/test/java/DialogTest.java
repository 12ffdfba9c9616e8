/*
 * Tests the file chooser behind every File item and the dialogs of the Help menu. Each menu click
 * is posted with invokeLater rather than run through onEdt, because the items open modal dialogs
 * that would block invokeAndWait until closed. The test then polls with Cfl.until until the dialog
 * shows, inspects it on the event thread, and closes it by cancel, approve or its button.
 * Checksum, the last chooser item, is approved on a small file, and the job's output line is
 * checked in the text area.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The file chooser of every File item, and the dialogs of the Help menu. */
class DialogTest {

    @AfterEach
    void dispose() throws Exception {
        // Disposing every frame after each test keeps one test's windows out of Cfl.shown in the
        // next.
        Cfl.disposeFrames();
    }

    @Test
    void chooserShowsFoldersAndCflFilesWithTheCflIcon(@TempDir Path dir) {
        CflFilter filter = new CflFilter();
        // A folder is accepted whatever its name; files match only an all-lower or all-upper .cfl
        // ending, so a.txt is refused.
        assertTrue(filter.accept(dir.toFile()));
        assertTrue(filter.accept(new File(dir.toFile(), "a.cfl")));
        assertTrue(filter.accept(new File(dir.toFile(), "B.CFL")));
        assertFalse(filter.accept(new File(dir.toFile(), "a.txt")));

        ImageIcon icon = new ImageIcon(KeyToolW.class.getResource("CFL.GIF"));
        FileIconView view = new FileIconView(filter, icon);
        assertSame(icon, view.getIcon(new File(dir.toFile(), "a.cfl")));
        // Folders get null, the look and feel's default icon, even though the filter accepts them.
        assertNull(view.getIcon(dir.toFile()));
        assertNull(view.getIcon(new File(dir.toFile(), "a.txt")));
    }

    @Test
    void everyFileItemOpensTheChooserAndChecksumRunsThroughIt(@TempDir Path dir) throws Exception {
        ImageViewerFrame f = Cfl.frame();
        JFileChooser chooser = Cfl.get(f, "chooser");
        String[][] items = {{"Open...", "Open"}, {"Save...", "Save"}, {"Create...", "Create"},
            {"Verify...", "Verify"}, {"Concise verify ...", "Concise verify"}, {"Correct...", "Correct"},
            {"Complete...", "Complete"}, {"Checksum...", "Checksum"}};
        for (String[] item : items) {
            // invokeLater, not onEdt: doClick opens the modal chooser and would not return until
            // it closed.
            SwingUtilities.invokeLater(() -> Cfl.item(f, item[0]).doClick());
            Cfl.until(chooser::isShowing);
            // The chooser dialog's title tells which item opened it.
            assertEquals(item[1], Cfl.onEdt(() -> ((JDialog) SwingUtilities.getWindowAncestor(chooser)).getTitle()));
            assertTrue(chooser.getFileFilter() instanceof CflFilter);
            if (item[1].equals("Checksum")) {
                // The file is written inside the JUnit temporary folder, which is deleted after
                // the test.
                File file = Files.write(dir.resolve("a.txt"), "abc".getBytes()).toFile();
                Cfl.onEdt(() -> {
                    chooser.setSelectedFile(file);
                    chooser.approveSelection();
                    return null;
                });
            } else {
                Cfl.onEdt(() -> {
                    chooser.cancelSelection();
                    return null;
                });
            }
            // Waiting for the chooser to close keeps one item's dialog from overlapping the next
            // click.
            Cfl.until(() -> !chooser.isShowing());
        }
        // Checksum runs as a background job, so the status label is polled until it reads Checksum
        // file instead of being read at once.
        Cfl.until(() -> "Checksum file".equals(Cfl.<JLabel>get(f, "label").getText()));
        // The expected line ends with an uppercase hex digest, then the folder's path, a slash and
        // the file name in double quotes, then a newline.
        assertTrue(Cfl.text(f).endsWith("900150983CD24FB0D6963F7D28E17F72\"" + dir.toFile().getPath() + "/a.txt\"\n"));
    }

    @Test
    void helpAboutAndLicenseShowTheirDialogsAndOkHidesThem() throws Exception {
        ImageViewerFrame f = Cfl.frame();
        String[][] items = {{"Help", "Info KeyToolW", "KeyToolW version 1.1 FREEWARE"},
            {"About", "Info KeyToolW", "(C) Alex Sample 2012"},
            {"License", "License", "Please, buy CFL Full version."}};
        for (String[] item : items) {
            SwingUtilities.invokeLater(() -> Cfl.item(f, item[0]).doClick());
            // One dialog is expected showing at a time, since shown returns the first it finds.
            Cfl.until(() -> Cfl.shown(JDialog.class) != null);
            JDialog dialog = Cfl.onEdt(() -> (JDialog) Cfl.shown(JDialog.class));
            assertEquals(item[1], dialog.getTitle());
            assertTrue(dialog.isModal());
            // The item name is passed as the failure message, so a failing check names its item.
            assertTrue(Cfl.onEdt(() -> find(dialog, JTextArea.class).getText()).contains(item[2]), item[0]);
            Cfl.onEdt(() -> {
                // The first button found in the dialog's component tree is taken as the one that
                // hides it.
                find(dialog, JButton.class).doClick();
                return null;
            });
            Cfl.until(() -> !dialog.isShowing());
        }
    }

    /**
     * Depth-first search of the component tree, returning the first match in child order, or null
     * when there is none.
     */
    static <T> T find(Container c, Class<T> type) {
        for (java.awt.Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
