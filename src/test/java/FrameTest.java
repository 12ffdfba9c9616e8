/*
 * Tests the frame, built by KeyToolW.main or directly: its menus, a trial mode that depends on a
 * timestamp kept in user Preferences, settings restored from the same node, the font combos, and
 * the Edit and Find items. Tests that write to the node restore or remove their keys in finally
 * blocks, because Preferences persist beyond the test run and would change later frames.
 * Event-thread work goes through Cfl.onEdt, and jobs run through Cfl.job so their finish() has run
 * before the assertions.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Start, licence and trial, settings, font combos, Edit and Find menus. */
class FrameTest {

    /**
     * The node the frame reads when it is built; writes here persist in the user's stored
     * preferences.
     */
    private final Preferences node = Preferences.userRoot().node("/com/controlfilelist/cfl");

    @AfterEach
    void dispose() throws Exception {
        Cfl.disposeFrames();
    }

    @Test
    void startShowsTheFrameWithItsMenus() throws Exception {
        // main builds and shows the frame itself, so the test finds it among the showing windows
        // instead of holding a reference.
        KeyToolW.main(new String[0]);
        JFrame frame = Cfl.onEdt(() -> (JFrame) Cfl.shown(ImageViewerFrame.class));
        assertEquals("Control File List [CFL] 1.5", frame.getTitle());
        assertEquals(4, frame.getJMenuBar().getMenuCount());
        String menus = "";
        for (int m = 0; m < 4; m++) {
            menus += frame.getJMenuBar().getMenu(m).getText() + " ";
        }
        assertEquals("File Edit Find Help ", menus);
    }

    @Test
    void trialRunsOnAFreshStoreAndEndsAfterItsTime(@TempDir Path dir) throws Exception {
        ImageViewerFrame fresh = Cfl.frame();
        // The first frame is expected to show the demo text with Open still enabled.
        assertTrue(Cfl.text(fresh).contains("Demo mode Full version."));
        assertTrue(Cfl.item(fresh, "Open...").isEnabled());

        String old = node.get("flagBit", "0");
        // The stored value is set 2100000001 ms plus one minute before now, so the frame built
        // next sees that span as already passed.
        node.put("flagBit", "" + (System.currentTimeMillis() - 2100000001L - 60000));
        try {
            ImageViewerFrame over = Cfl.frame();
            assertFalse(Cfl.text(over).contains("Demo mode Full version."));
            // With the trial over, the fCFL check box is expected to have no parent, that is, not
            // to be added to any container.
            assertNull(Cfl.<JCheckBox>get(over, "fCFL").getParent());
            File file = Files.write(dir.resolve("a.txt"), "abc".getBytes()).toFile();
            // Checksum still runs after the trial ends, as the status read afterwards shows.
            Cfl.job(over, () -> over.checksumFile(file.getPath()));
            assertEquals("Checksum file", Cfl.status(over));
            for (String name : new String[] {"Open...", "Concise verify ...", "Correct...", "Complete..."}) {
                assertFalse(Cfl.item(over, name).isEnabled(), name);
            }
            // Verify stays enabled while Open, Concise verify, Correct and Complete are disabled.
            assertTrue(Cfl.item(over, "Verify...").isEnabled());
        } finally {
            // Puts back the earlier value, or writes "0" when the key was absent, so later frames
            // see the store as before.
            node.put("flagBit", old);
        }
    }

    @Test
    void storedSettingsAreRestored() throws Exception {
        node.put("algHash", "SHA-256");
        // Style 2 is Font.ITALIC and the size is in points; the frame is expected to apply both to
        // the text area.
        node.put("shrift", "2");
        node.put("shriftHight", "20");
        try {
            ImageViewerFrame f = Cfl.frame();
            assertEquals("SHA-256", Cfl.<JComboBox>get(f, "faceAlg").getSelectedItem());
            Font font = Cfl.<JTextArea>get(f, "tA").getFont();
            assertEquals(2, font.getStyle());
            assertEquals(20, font.getSize());
        } finally {
            node.remove("algHash");
            node.remove("shrift");
            node.remove("shriftHight");
        }
    }

    @Test
    void fontCombosChangeTheTextAreaAndStatusFont() throws Exception {
        ImageViewerFrame f = Cfl.frame();
        Font font = Cfl.onEdt(() -> {
            Cfl.<JComboBox>get(f, "fontNCombo").setSelectedItem("Serif");
            Cfl.<JComboBox>get(f, "sizeCombo").setSelectedItem("24");
            // Style "1" is Font.BOLD; each selection fires its combo's listener at once on the
            // event thread, so the font read next reflects all three.
            Cfl.<JComboBox>get(f, "styleCombo").setSelectedItem("1");
            return Cfl.<JTextArea>get(f, "tA").getFont();
        });
        assertEquals(new Font("Serif", 1, 24), font);
        // The status label is expected to carry the same font as the text area.
        assertEquals(font, Cfl.<JLabel>get(f, "label").getFont());
    }

    @Test
    void editMenuCutsCopiesAndPastes() throws Exception {
        ImageViewerFrame f = Cfl.frame();
        String text = Cfl.onEdt(() -> {
            JTextArea tA = Cfl.get(f, "tA");
            tA.setText("one two");
            tA.select(0, 4);
            Cfl.item(f, "Copy").doClick();
            tA.setCaretPosition(7);
            Cfl.item(f, "Paste").doClick();
            tA.select(0, 4);
            Cfl.item(f, "Cut").doClick();
            return tA.getText();
        });
        // Traced: copying "one " and pasting it at position 7 gives "one twoone ", then cutting
        // the first four characters leaves "twoone ".
        assertEquals("twoone ", text);
    }

    @Test
    void stepGoesToTheNextProblemLine() throws Exception {
        ImageViewerFrame f = Cfl.frame();
        // Each line carries a mark in its first two columns; Step is expected to pass the blank
        // and "+" marked lines and stop on the "*" and "-" lines.
        String text = "  head\n+ 1\"a\"\n* 2\"b\"\n  3\"c\"\n- 4\"d\"\nVerify file x\nFiles: ...\n";
        int[] carets = Cfl.onEdt(() -> {
            JTextArea tA = Cfl.get(f, "tA");
            tA.setText(text);
            tA.setCaretPosition(0);
            Cfl.item(f, "Step").doClick();
            int first = tA.getCaretPosition();
            Cfl.item(f, "Step").doClick();
            return new int[] {first, tA.getCaretPosition()};
        });
        // The caret lands two characters past the mark, at the start of the number that follows
        // it.
        assertEquals(text.indexOf("* ") + 2, carets[0]);
        assertEquals(text.indexOf("- ") + 2, carets[1]);
    }
}
