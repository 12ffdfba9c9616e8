import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The long jobs of the File menu, each run as its listener runs it, on files made here. */
class JobTest {

    /**
     * This is the standard MD5 test vector for "abc".
     */
    static final String ABC_MD5 = "900150983CD24FB0D6963F7D28E17F72";

    @TempDir
    Path tmp;
    String dir;
    ImageViewerFrame f;

    @BeforeEach
    void frame() throws Exception {
        // The path is canonical and ends in "/", so dir plus a name gives exactly the paths that
        // the frame writes out.
        dir = tmp.toFile().getCanonicalPath() + "/";
        f = Cfl.frame();
        // Every test starts on MD5, and the expected hashes are MD5 unless a test picks another
        // algorithm.
        algorithm("MD5");
    }

    @AfterEach
    void dispose() throws Exception {
        Cfl.disposeFrames();
    }

    void algorithm(String name) throws Exception {
        // The Swing combo is only changed on the event thread.
        Cfl.onEdt(() -> {
            Cfl.<JComboBox>get(f, "faceAlg").setSelectedItem(name);
            return null;
        });
    }

    String write(String name, String content) throws Exception {
        File file = new File(dir + name);
        // Creates parent folders so that nested names such as "sub/a.txt" can be written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return dir + name;
    }

    String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    void checksumOfEveryAlgorithmMatchesTheTestVectors() throws Exception {
        String file = write("abc.txt", "abc");
        // These are the published digests of "abc", in upper-case hex.
        String[][] vectors = {
            {"CRC32", "352441C2"},
            {"MD5", ABC_MD5},
            {"SHA-1", "A9993E364706816ABA3E25717850C26C9CD0D89D"},
            {"SHA-256", "BA7816BF8F01CFEA414140DE5DAE2223B00361A396177A9CB410FF61F20015AD"},
            {"SHA-384", "CB00753F45A35E8BB5A03D699AC65007272C32AB0EDED1631A8B605A43FF5BED"
                + "8086072BA1E7CC2358BAECA134C825A7"},
            {"SHA-512", "DDAF35A193617ABACC417349AE20413112E6FA4E89A97EA20A9EEEE64B55D39A"
                + "2192992A274FC1A836BA3C23A3FEEBBD454D4423643CE80E2A9AC94FA54CA49F"},
            {"GOST R 34.11-94", "B285056DBF18D7392D7677369524DD14747459ED8143997E163B2986F92FD42C"},
        };
        for (String[] v : vectors) {
            algorithm(v[0]);
            Cfl.job(f, () -> f.checksumFile(file));
            // The output line is the hash followed by the quoted path. Text builds up across runs,
            // so only the end of it is checked.
            assertTrue(Cfl.text(f).endsWith(v[1] + "\"" + file + "\"\n"), v[0]);
        }
        assertEquals("Checksum file", Cfl.status(f));
        // A missing file shows up in the status, not in the text.
        Cfl.job(f, () -> f.checksumFile(dir + "none.txt"));
        assertEquals("File not found !", Cfl.status(f));
    }

    @Test
    void openShowsAFileAndSaveWritesTheTextBack() throws Exception {
        String file = write("list.cfl", "line 1\nline 2\n");
        Cfl.job(f, () -> f.openFile(file));
        assertEquals("line 1\nline 2\n", Cfl.text(f));
        assertEquals("Open " + file, Cfl.status(f));
        Cfl.onEdt(() -> {
            f.saveFile(dir + "copy.cfl");
            return null;
        });
        assertEquals("line 1\nline 2\n", read(dir + "copy.cfl"));
    }

    /** One good, one changed, one missing file, and a hash that does not fit MD5. */
    String problemList() throws Exception {
        write("a.txt", "abc");
        write("b.txt", "changed");
        return write("list.cfl", "Catalog = " + dir + "\n"
            + ABC_MD5 + "\"a.txt\"\n"
            + ABC_MD5 + "\"b.txt\"\n"
            + ABC_MD5 + "\"c.txt\"\n"
            + "352441C2\"a.txt\"\n");
    }

    @Test
    void verifyMarksEachFileAndConciseShowsOnlyTheProblems() throws Exception {
        String list = problemList();
        String summary = "Verify file " + list + "\nFiles: verify 2; (*) error 1; (-) lose 1; (!) warning 0.\n"
            + "Verdict error&lose = true.\n";
        Cfl.job(f, () -> {
            // verifyList adds to tA, so tA is cleared first to make the exact match possible.
            Cfl.<JTextArea>get(f, "tA").setText("");
            f.verifyList(dir, list, true);
        });
        assertEquals("  Catalog = " + dir + "\n"
            + "+ " + ABC_MD5 + "\"a.txt\"\n"
            + "* " + ABC_MD5 + "\"b.txt\"\n"
            + "- " + ABC_MD5 + "\"c.txt\"\n"
            + "  352441C2\"a.txt\"\n" + summary, Cfl.text(f));
        assertEquals("Verify " + list, Cfl.status(f));

        Cfl.job(f, () -> {
            Cfl.<JTextArea>get(f, "tA").setText("");
            // Concise mode keeps only the "*" and "-" lines, and the summary stays the same.
            f.verifyList(dir, list, false);
        });
        assertEquals("* " + ABC_MD5 + "\"b.txt\"\n"
            + "- " + ABC_MD5 + "\"c.txt\"\n" + summary, Cfl.text(f));

        Cfl.job(f, () -> f.verifyList(dir, dir + "none.cfl", true));
        assertEquals("File not found !", Cfl.status(f));
    }

    @Test
    void cflBoxVerifiesAGoodNestedListInTurn() throws Exception {
        write("sub/a.txt", "abc");
        String inner = write("sub/inner.cfl", ABC_MD5 + "\"a.txt\"\n");
        // The outer list holds the MD5 of the inner list's content. That makes the inner file
        // pass, and fCFL makes verify go on into it.
        String list = write("list.cfl", md5(ABC_MD5 + "\"a.txt\"\n") + "\"sub/inner.cfl\"\n");
        Cfl.onEdt(() -> {
            Cfl.<JCheckBox>get(f, "fCFL").doClick();
            Cfl.<JTextArea>get(f, "tA").setText("");
            return null;
        });
        Cfl.job(f, () -> f.verifyList(dir, list, true));
        String text = Cfl.text(f);
        // A nested list is shown between the "+++" and "---" banner lines that name it.
        assertTrue(text.startsWith("+++++++ CFL File +++++++ " + inner + "\n+ " + ABC_MD5 + "\"a.txt\"\n"), text);
        assertTrue(text.contains("------- CFL File ------- " + inner + "\n+ "), text);
        assertTrue(text.endsWith("Verdict error&lose = false.\n"), text);
    }

    @Test
    void correctReplacesChangedHashesAndDropsMissingFiles() throws Exception {
        String list = problemList();
        Cfl.job(f, () -> f.correctList(dir, list));
        // b.txt gets its new hash, the c.txt line is removed, and the CRC32 line is kept
        // unchanged. The footer has no final newline.
        assertEquals("Catalog = " + dir + "\n"
            + ABC_MD5 + "\"a.txt\"\n"
            + md5("changed") + "\"b.txt\"\n"
            + "352441C2\"a.txt\"\n"
            + "Correct 1. Delete 1. Files = 2", read(list));
        assertEquals("Correct " + list, Cfl.status(f));
    }

    /**
     * Produces upper-case hex so the result matches the frame's output.
     */
    static String md5(String s) throws Exception {
        String hex = "";
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex += String.format("%02X", b);
        }
        return hex;
    }

    @Test
    void createListsTheFolderWithOrWithoutSubfolders() throws Exception {
        write("a.txt", "abc");
        write("empty.txt", "");
        write("sub/b.txt", "changed");
        String list = write("list.cfl", "");
        Cfl.job(f, () -> f.createList(dir, list));
        // list.cfl sits in the folder but is not listed itself, and subfolder paths use "/".
        assertEquals("Catalog = " + dir + "\nFile = " + list + "\nAlgorithm MD5\n"
            + ABC_MD5 + "\"a.txt\"\n"
            + "D41D8CD98F00B204E9800998ECF8427E\"empty.txt\"\n"
            + md5("changed") + "\"sub/b.txt\"\n"
            + "Files = 3\n", read(list));
        assertEquals("Create " + list, Cfl.status(f));

        String listed = read(list);
        // A dangling link makes create fail partway, and the earlier list must come through
        // unchanged.
        Files.createSymbolicLink(new File(dir + "gone").toPath(), new File(dir + "none").toPath());
        Cfl.job(f, () -> f.createList(dir, list));
        assertEquals(listed, read(list));
        assertEquals("I/O Error ! Error 001", Cfl.status(f));

        Cfl.onEdt(() -> {
            // Turning fDir off leaves out subfolders, so only the two top-level files are listed.
            Cfl.<JCheckBox>get(f, "fDir").doClick();
            return null;
        });
        Cfl.job(f, () -> f.createList(dir, list));
        assertFalse(read(list).contains("sub/b.txt"));
        assertTrue(read(list).endsWith("\"empty.txt\"\nFiles = 2\n"));
    }

    @Test
    void completeAddsTheNewFilesAndKeepsTheListedOnes() throws Exception {
        write("a.txt", "abc");
        // The listed hash for a.txt is deliberately wrong. Complete must keep it and add only
        // files that are not listed yet.
        String list = write("list.cfl", "Algorithm MD5\n" + md5("old") + "\"a.txt\"\n");
        write("sub/new.txt", "changed");
        Cfl.job(f, () -> f.completeList(dir, list));
        assertEquals("Algorithm MD5\n" + md5("old") + "\"a.txt\"\n"
            + "Adding in file = " + list + "\n"
            + md5("changed") + "\"sub/new.txt\"\n"
            + "Adding files 1. Files = 2", read(list));
        assertEquals("Complete " + list, Cfl.status(f));

        String listed = read(list);
        Files.createSymbolicLink(new File(dir + "gone").toPath(), new File(dir + "none").toPath());
        Cfl.job(f, () -> f.completeList(dir, list));
        assertEquals(listed, read(list));
        assertEquals("I/O Error ! Error 001", Cfl.status(f));
    }

    @Test
    void cancelEndsARunningJob() throws Exception {
        String fifo = dir + "fifo";
        // Reading a FIFO blocks until something writes to it, which keeps the job running. mkfifo
        // needs a Unix-like system.
        assertEquals(0, new ProcessBuilder("mkfifo", fifo).start().waitFor());
        Thread worker = Cfl.onEdt(() -> {
            f.checksumFile(fifo);
            return Cfl.<Thread>get(f, "workerThread");
        });
        Cfl.until(() -> Cfl.item(f, "Cancel").isEnabled());
        assertFalse(Cfl.item(f, "Checksum...").isEnabled());
        // While a job runs, the algorithm combo refuses changes.
        assertEquals("MD5", Cfl.onEdt(() -> {
            Cfl.<JComboBox>get(f, "faceAlg").setSelectedItem("SHA-1");
            return Cfl.<JComboBox>get(f, "faceAlg").getSelectedItem();
        }));
        Cfl.onEdt(() -> {
            Cfl.item(f, "Cancel").doClick();
            return null;
        });
        // Writing ends the blocked read, so the worker can reach its cancel check and finish.
        try (OutputStream out = new FileOutputStream(fifo)) {
            out.write("abc".getBytes());
        }
        worker.join(60000);
        // Waits for events the worker queued, so the status and menu states are final before they
        // are checked.
        Cfl.onEdt(() -> null);
        assertEquals("Cancel", Cfl.status(f));
        assertFalse(Cfl.item(f, "Cancel").isEnabled());
        assertTrue(Cfl.item(f, "Checksum...").isEnabled());
        assertTrue(Cfl.item(f, "Open...").isEnabled());
    }
}
