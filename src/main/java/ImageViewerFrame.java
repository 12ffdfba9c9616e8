import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.GOST3411Digest;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.prefs.Preferences;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
Class ImageViewerFrame.
*/

class ImageViewerFrame extends JFrame {

    /**
    Calculate CRC32, MD5, SHA-1, SHA-256, SHA-384, SHA-512.
    Returns null if the file can't be read.
    */
    String calculate(String pathfol) {
        String filecrc32 = "";
        byte[] buf = new byte[8000];
        long countByte = 0;
        int bul;
        int updatePeriod = 5000;
        long labelTime = System.currentTimeMillis() + updatePeriod;
        Checksum checksumCRC32 = new CRC32();
        Digest digest = new GOST3411Digest();

        try {
            FileInputStream fis = new FileInputStream(pathfol);
            // currentAlgorithm is a shared field reused across files, so it is reset before each
            // one. Only one of the three accumulators is fed, chosen by algHash.
            currentAlgorithm.reset();
            digest.reset();
            bul = 0;
            for (;;) {
                // The count is added at the top of the loop, so the shown total lags by one buffer
                // and the last read is never shown.
                countByte += bul;
                // The byte count on the progress bar is refreshed at most once per 5000 ms.
                if (labelTime < System.currentTimeMillis()) {
                    labelTime = System.currentTimeMillis() + updatePeriod;
                    progressBar.setString(" " + countByte);
                }
                bul = fis.read(buf);
                if (bul < 0) {
                    break;
                }

                if (algHash.equals("CRC32")) {
                    checksumCRC32.update(buf, 0, bul);
                } else if (algHash.equals("GOST R 34.11-94")) {
                    digest.update(buf, 0, bul);
                } else {
                    currentAlgorithm.update(buf, 0, bul);
                }
                // On interrupt the loop stops and a hash of the bytes read so far is still
                // returned. Callers check the interrupt flag themselves.
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }
            }
            fis.close();
        } catch (Exception e) {
            System.out.println("001:: " + e.toString());
            label.setText("I/O Error ! Error 001");
            return null;
        }

        if (algHash.equals("CRC32")) {
            // CRC32 is padded to eight hex digits, e.g. 0x1A2B becomes "00001A2B", to match the
            // [0-9A-F]{8} pattern set in algSet.
            filecrc32 = Long.toHexString(checksumCRC32.getValue()).toUpperCase();
            for (;filecrc32.length() != 8;) {
                filecrc32 = "0" + filecrc32;
            }
        } else if (algHash.equals("GOST R 34.11-94")) {
            byte[] rezByte = new byte[digest.getDigestSize()];
            digest.doFinal(rezByte, 0);
            for (int i = 0; i < rezByte.length; i++) {
                // Each byte becomes two uppercase hex digits, e.g. 0xF1 gives "F1" and 10 gives
                // "0A". The GOST digest is 32 bytes, so 64 digits, as algSet expects.
                int uByte = rezByte[i] & 0xff;
                if (uByte < 16) {
                    filecrc32 += "0";
                }
                filecrc32 += Integer.toString(uByte, 16).toUpperCase();
            }
        } else {
            byte[] rezByte = currentAlgorithm.digest();
            for (int i = 0; i < rezByte.length; i++) {
                int uByte = rezByte[i] & 0xff;
                if (uByte < 16) {
                    filecrc32 += "0";
                }
                filecrc32 += Integer.toString(uByte, 16).toUpperCase();
            }
        }
        return filecrc32;
    }
    
    /**
    Replaces "\" -> "/",
    "\\" -> "/", "\\\" -> "/" ...
    */
    String removeSlesh(String path) {
        // Runs of backslashes produce no empty tokens, so they collapse to one slash. A leading or
        // trailing backslash yields no slash at all, so \dir\ becomes dir. Forward slashes pass
        // through unchanged.
        String pathTok = "";
        StringTokenizer stok = new StringTokenizer(path, "\\");
        
        for (;stok.hasMoreTokens();) {
            pathTok += stok.nextToken();
            if (stok.hasMoreTokens()) {
                pathTok += "/";
            }
        }
        return pathTok;
    }
    
    /**
     * Sets the font on a whole component tree. Every component must be a Container or the cast
     * fails; all Swing JComponents are.
     */
    private void changeFont(Component[] components, Font font) {
        for (int i = 0; i < components.length; i++) {
            components[i].setFont(font);
                    
            Component[] children = ((Container) components[i]).getComponents();
            if (children != null && children.length != 0) {
                changeFont(children, font);
            }
        }
    }
    
    /**
     * Disables every action but Cancel while a worker runs. The enabled state of Cancel is what
     * the algorithm combo uses to detect a running job.
     */
    public void initF() {
        openItem.setEnabled(false);
        saveItem.setEnabled(false);
        createItem.setEnabled(false);
        proverItem.setEnabled(false);
        proversItem.setEnabled(false);
        isprItem.setEnabled(false);
        addfItem.setEnabled(false);
        chsumItem.setEnabled(false);
        cancelItem.setEnabled(true);
    }
    
    /**
     * Re-enables the menu after a job. Clearing workerThread makes Cancel a no-op. In demo mode
     * Open, Concise verify, Correct and Complete stay disabled, as the constructor sets them.
     */
    public void finishF(boolean oomerror) {
        workerThread = null;
        saveItem.setEnabled(true);
        createItem.setEnabled(true);
        proverItem.setEnabled(true);
        chsumItem.setEnabled(true);
        if (demo) {
            openItem.setEnabled(false);
            proversItem.setEnabled(false);
            isprItem.setEnabled(false);
            addfItem.setEnabled(false);
        } else {
            openItem.setEnabled(true);
            proversItem.setEnabled(true);
            isprItem.setEnabled(true);
            addfItem.setEnabled(true);
        }
        cancelItem.setEnabled(false);
        if (oomerror) {
            label.setText("Error JVM - End memory! Please EXIT is program.");
        }
    }
    
    /**
     * Sets the entry pattern and hex length for algHash. The patterns accept uppercase hex only,
     * so lowercase entries are treated as plain lines. An unknown name leaves the previous
     * settings in place.
     */
    public void algSet() {
        if (algHash.equals("CRC32")) {
            hashPattern = Pattern.compile("[0-9A-F]{8}");
            lengthHash = 8;
        }
        if (algHash.equals("MD5")) {
            hashPattern = Pattern.compile("[0-9A-F]{32}");
            setAlgorithm("MD5");
            lengthHash = 32;
        }
        if (algHash.equals("SHA-1")) {
            hashPattern = Pattern.compile("[0-9A-F]{40}");
            setAlgorithm("SHA-1");
            lengthHash = 40;
        }
        if (algHash.equals("SHA-256")) {
            hashPattern = Pattern.compile("[0-9A-F]{64}");
            setAlgorithm("SHA-256");
            lengthHash = 64;
        }
        if (algHash.equals("SHA-384")) {
            hashPattern = Pattern.compile("[0-9A-F]{96}");
            setAlgorithm("SHA-384");
            lengthHash = 96;
        }
        if (algHash.equals("SHA-512")) {
            hashPattern = Pattern.compile("[0-9A-F]{128}");
            setAlgorithm("SHA-512");
            lengthHash = 128;
        }
        if (algHash.equals("GOST R 34.11-94")) {
            hashPattern = Pattern.compile("[0-9A-F]{64}");
            lengthHash = 64;
        }
    }
    
    /**
     * Builds a list for dir and saves it to frw. It holds a header, then one line per file with
     * the hash followed by the path in double quotes, then a count.
     */
    public void createList(final String dir, final String frw) {
        SwingWorkerTask workerTask1 = new SwingWorkerTask() {
            public void init() {
                initF();
            }
    
            public void update() {
            }
            
            public void finish() {
                finishF(oomerror);
            }

            public void work() {
                TreeSet set1 =  new TreeSet();
                String pathF = "";
                String filecrc32 = "";
                label.setText("View catalog ...");
                DirList1 dirl = new DirList1();
    
                if (fDir.isSelected()) {
                    dirl.dirnam(dir, pathF, set1);
                } else {
                    dirl.dirnamc(dir, pathF, set1);
                }
                // filecrc32 is still empty here, so this clears the text area.
                tA.setText(filecrc32);
                filecrc32 = "Catalog = " + dir;
                tA.append(filecrc32);
                tA.append("\n");
                
                filecrc32 = "File = " + frw;
                tA.append(filecrc32);
                tA.append("\n");
                
                filecrc32 = "Algorithm " + algHash;
                tA.append(filecrc32);
                tA.append("\n");
                                
                Iterator it = set1.iterator();
                // pr is the shared progress counter. The bar range is 0..1000, so the "n/total"
                // text carries the real progress.
                for (pr = 0;!Thread.currentThread().isInterrupted() && it.hasNext() ;) {
                    pathF = (String)it.next();
                    // Paths are appended directly to dir, so dir must end with a slash; the
                    // listeners pass it that way.
                    String pathFc = dir + pathF;
                    // The list file itself is skipped and removed from the set, so it is neither
                    // hashed nor counted in "Files =".
                    if (!pathFc.equals(frw)) {
                        label.setText("Calculation " + pathFc);
                        filecrc32 = calculate(pathFc);
                        if (filecrc32 == null) {
                            // An I/O error in calculate ends the job without saving; the partial
                            // text remains.
                            return;
                        }
                        filecrc32 = filecrc32 + "\"" + pathF + "\"";
                        tA.append(filecrc32);
                        tA.append("\n");
                        
                        progressBar.setValue(pr++);
                        filecrc32 = pr + "/" + set1.size();
                        progressBar.setString(filecrc32);
                        
                        doUpdate();
                    } else {
                        it.remove();
                    }
                }
                // A cancelled run clears the text and saves nothing.
                if (Thread.currentThread().isInterrupted()) {
                    tA.setText("");
                    label.setText("Cancel");
                } else {
                    filecrc32 = "Files = " + set1.size();
                    tA.append(filecrc32);
                    tA.append("\n");
                    filecrc32 = "Create " + frw;
                    label.setText(filecrc32);
                    saveFile(frw);
                }
            }
        };
        workerThread = new Thread(workerTask1);
        workerThread.start();
    }
    
    /**
     * Appends one hash line, with the full path, for a single file.
     */
    public void checksumFile(final String nameFile) {
        SwingWorkerTask workerTask1 = new SwingWorkerTask() {
            public void init() {
                initF();
            }
            
            public void update() {
            }
            
            public void finish() {
                finishF(oomerror);
            }

            public void work() {
                File fquest = new File(nameFile);
                if (fquest.exists()) {
                    label.setText("Calculation " + nameFile);
                    String filecrc32 = calculate(nameFile);
                    if (filecrc32 == null) {
                        return;
                    }
                    if (Thread.currentThread().isInterrupted()) {
                        label.setText("Cancel");
                    } else {
                        filecrc32 = filecrc32 + "\"" + nameFile + "\"";
                        tA.append(filecrc32);
                        tA.append("\n");
                        label.setText("Checksum file");
                    }
                } else {
                    label.setText("File not found !");
                }
            }
        };
        workerThread = new Thread(workerTask1);
        workerThread.start();
    }
    
    public void openFile(final String frw) {
        SwingWorkerTask workerTask1 = new SwingWorkerTask() {
            public void init() {
                initF();
            }
            
            public void update() {
            }
            
            public void finish() {
                finishF(oomerror);
            }

            public void work() {
                try {
                    BufferedReader brr; // Input file
                    File fquest = new File(frw);
                    if (fquest.exists()) {
                        brr = new BufferedReader(new InputStreamReader(new FileInputStream(frw), "UTF8"));
                        String strin1; // Single line string
                        tA.setText("");
                        while ((strin1 = brr.readLine()) != null) {
                            tA.append(strin1);
                            tA.append("\n");
                        }
                        brr.close();
                        String filecrc32 = "Open " + frw;
                        label.setText(filecrc32);
                    } else {
                        label.setText("File not found !");
                    }
                } catch (IOException e) {
                    System.out.println("002:: ");
                    e.printStackTrace();
                    label.setText("I/O Error ! Error 002");
                }
            }
        };
        workerThread = new Thread(workerTask1);
        workerThread.start();
    }
    
    /**
     * Verifies each entry of list frw against the files under dir. The markers are "+ " for a
     * match, "* " for a mismatch or unreadable file, "- " for a missing file or one that is not
     * regular, and two spaces for lines that are not entries. With fullsmall false only flagged
     * lines are printed.
     */
    public void verifyList(final String dir, final String frw, final boolean fullsmall) {
        SwingWorkerTask workerTask1 = new SwingWorkerTask() {
            private boolean errorfile;
 
            public void init() {
                initF();
            }

            public void update() {
            }
                        
            public void finish() {
                finishF(oomerror);
            }

            public void work() {
                try {
                    BufferedReader brr; // Input file
                    File fquest = new File(frw);
                    if (fquest.exists()) {
                        brr = new BufferedReader(new InputStreamReader(new FileInputStream(frw), "UTF8"));
                        String strin1; // Single line string
                        ArrayList stroki = new ArrayList();
                        // errorOrLoss is reset only here, so errors in nested lists also set the
                        // final verdict.
                        errorOrLoss = false;
                        String text = "";
                        String filecrc32 = "";
                        String problemFiles = "";
                        int sl = 0; // lose file
                        int se = 0; // error file
                        int sp = 0; // prov file
                        int sw = 0; // warning file
                        pr = 0;

                        while ((strin1 = brr.readLine()) != null) {
                            stroki.add(strin1);
                        }
                        for (Iterator it = stroki.iterator();it.hasNext();) {
                            text = (String)it.next();
                            // With the quote as delimiter, an entry HASH"path" gives the tokens
                            // HASH and path. Header lines without quotes give one token and are
                            // echoed as plain lines.
                            StringTokenizer stok = new StringTokenizer(text, "\"");
                            errorfile = false;
                            if (stok.countTokens() > 1) {
                                filecrc32 = stok.nextToken();
                                if (hashPattern.matcher(filecrc32).matches()) {
                                    String fileName = dir + stok.nextToken();
                                    File fr = new File(fileName);
                                    if (fr.exists()) {
                                        if (fr.isFile()) {
                                            label.setText("Calculation " + fileName);
                                            // calculate returns null on a read error. equals(null)
                                            // is false, so such a file is counted as an error.
                                            if (filecrc32.equals(calculate(fileName))) {
                                                // The canonical path is compared with the listed
                                                // one. Any difference, such as case, links or dot
                                                // segments, adds a "!" warning line.
                                                File cfl = fr.getCanonicalFile();
                                                String pathFileCCan = cfl.getParent() + "/" + cfl.getName();
                                                // With the CFL box on, a verified file ending in
                                                // .cfl is itself verified, relative to its own
                                                // directory and with the current algorithm.
                                                if (fCFL.isSelected()) {
                                                    String nameFn2 = cfl.getName();
                                                    String pathFn = cfl.getParent() + "/";
                                                    pathFn = removeSlesh(pathFn);
                                                    nameFn2 = pathFn + nameFn2;
                                                    if (nameFn2.endsWith(".cfl") || nameFn2.endsWith(".CFL")) {
                                                        verifyNestedList(pathFn, nameFn2, fullsmall);
                                                    }
                                                }
                                                pathFileCCan = removeSlesh(pathFileCCan);
                                                problemFiles = "+ ";
                                                if (!fileName.equals(pathFileCCan)) {
                                                    tA.append("! " + pathFileCCan + "\n");
                                                    sw++;
                                                    errorfile = true;
                                                }
                                            } else {
                                                se++;
                                                errorfile = true;
                                                errorOrLoss = true;
                                                File cfl = fr.getCanonicalFile();
                                                String pathFileCCan = cfl.getParent() + "/" + cfl.getName();
                                                pathFileCCan = removeSlesh(pathFileCCan);
                                                problemFiles = "* ";
                                                if (!fileName.equals(pathFileCCan)) {
                                                    tA.append("! " + pathFileCCan + "\n");
                                                    sw++;
                                                }
                                            }
                                            sp++;
                                        } else {
                                            problemFiles = "- ";
                                            sl++;
                                            errorfile = true;
                                            errorOrLoss = true;
                                        }
                                    } else {
                                        problemFiles = "- ";
                                        sl++;
                                        errorfile = true;
                                        errorOrLoss = true;
                                    }
                                } else {
                                    problemFiles = "  ";
                                }
                            } else {
                                problemFiles = "  ";
                            }

                            if (Thread.currentThread().isInterrupted()) {
                                break;
                            }
                            progressBar.setValue(pr++);
                            filecrc32 = " " + pr + "/" + stroki.size();
                            progressBar.setString(filecrc32);
                            if (fullsmall || errorfile) {
                                tA.append(problemFiles);
                                tA.append(text);
                                tA.append("\n");
                            }
                        }
                        brr.close();
                        if (Thread.currentThread().isInterrupted()) {
                            tA.setText("");
                            label.setText("Cancel");
                        } else {
                            label.setText("Verify " + frw);
                            text = "Verify file " + frw;
                            tA.append(text);
                            tA.append("\n");
                            text = "Files: verify " + sp + "; (*) error " + se + 
                                "; (-) lose " + sl + "; (!) warning " + sw + ".";
                            tA.append(text);
                            tA.append("\n");
                            // The verdict is true when any error or lost file was found, here or
                            // in nested lists.
                            text = "Verdict error&lose = " + errorOrLoss + ".";
                            tA.append(text);
                            tA.append("\n");
                        }
                    } else {
                        label.setText("File not found !");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println("003:: ");
                    e.printStackTrace();
                    label.setText("I/O Error ! Error 003");
                }
            }
        };
        workerThread = new Thread(workerTask1);
        workerThread.start();
    }

            /**
             * Verifies a nested list on the calling worker thread, with the same markers. Every
             * verified .cfl inside it recurses again, without checking the CFL box. Its output is
             * bracketed by +++ and --- lines.
             */
            public void verifyNestedList(String dir, String frw, boolean fullsmall) {
                try {
                    BufferedReader brr; // Input file
                    File fquest = new File(frw);
                    if (fquest.exists()) {
                        brr = new BufferedReader(new InputStreamReader(new FileInputStream(frw), "UTF8"));
                        String strin1; // Single line string
                        ArrayList stroki = new ArrayList();
                        String text = "";
                        String filecrc32 = "";
                        String problemFiles = "";
                        int sl = 0; // lose file
                        int se = 0; // error file
                        int sp = 0; // prov file
                        int sw = 0; // warning file
                        pr = 0;
                        tA.append("+++++++ CFL File +++++++ " + frw + "\n");

                        while ((strin1 = brr.readLine()) != null) {
                            stroki.add(strin1);
                        }
                        for (Iterator it = stroki.iterator();it.hasNext();) {
                            text = (String)it.next();
                            StringTokenizer stok = new StringTokenizer(text, "\"");
                            boolean errorfile = false;
                            if (stok.countTokens() > 1) {
                                filecrc32 = stok.nextToken();
                                if (hashPattern.matcher(filecrc32).matches()) {
                                    String fileName = dir + stok.nextToken();
                                    File fr = new File(fileName);
                                    if (fr.exists()) {
                                        if (fr.isFile()) {
                                            label.setText("Calculation " + fileName);
                                            if (filecrc32.equals(calculate(fileName))) {
                                                File cfl = fr.getCanonicalFile();
                                                String pathFileCCan = cfl.getParent() + "/" + cfl.getName();
                                                String nameFn2 = cfl.getName();
                                                String pathFn = cfl.getParent() + "/";
                                                pathFn = removeSlesh(pathFn);
                                                nameFn2 = pathFn + nameFn2;
                                                if (nameFn2.endsWith(".cfl") || nameFn2.endsWith(".CFL")) {
                                                    verifyNestedList(pathFn, nameFn2, fullsmall);
                                                }
                                                pathFileCCan = removeSlesh(pathFileCCan);
                                                problemFiles = "+ ";
                                                if (!fileName.equals(pathFileCCan)) {
                                                    tA.append("! " + pathFileCCan + "\n");
                                                    sw++;
                                                    errorfile = true;
                                                }
                                            } else {
                                                se++;
                                                errorfile = true;
                                                errorOrLoss = true;
                                                File cfl = fr.getCanonicalFile();
                                                String pathFileCCan = cfl.getParent() + "/" + cfl.getName();
                                                pathFileCCan = removeSlesh(pathFileCCan);
                                                problemFiles = "* ";
                                                if (!fileName.equals(pathFileCCan)) {
                                                    tA.append("! " + pathFileCCan + "\n");
                                                    sw++;
                                                }
                                            }
                                            sp++;
                                        } else {
                                            problemFiles = "- ";
                                            sl++;
                                            errorfile = true;
                                            errorOrLoss = true;
                                        }
                                    } else {
                                        problemFiles = "- ";
                                        sl++;
                                        errorfile = true;
                                        errorOrLoss = true;
                                    }
                                } else {
                                    problemFiles = "  ";
                                }
                            } else {
                                problemFiles = "  ";
                            }

                            if (Thread.currentThread().isInterrupted()) {
                                break;
                            }
                            progressBar.setValue(pr++);
                            filecrc32 = " " + pr + "/" + stroki.size();
                            progressBar.setString(filecrc32);
                            if (fullsmall || errorfile) {
                                tA.append(problemFiles);
                                tA.append(text);
                                tA.append("\n");
                            }
                        }
                        brr.close();
                        if (Thread.currentThread().isInterrupted()) {
                            tA.setText("");
                            label.setText("Cancel");
                        } else {
                            label.setText("Verify " + frw);
                            text = "Verify file " + frw;
                            tA.append(text);
                            tA.append("\n");
                            text = "Files: verify " + sp + "; (*) error " + se + 
                                "; (-) lose " + sl + "; (!) warning " + sw + ".";
                            tA.append(text);
                            tA.append("\n");
                            tA.append("------- CFL File ------- " + frw + "\n");
                        }
                    } else {
                        label.setText("File not found !");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println("003:: ");
                    e.printStackTrace();
                    label.setText("I/O Error ! Error 003");
                }
            }
    
    /**
     * Rewrites list frw and overwrites it. Entries whose file changed get the new hash, and
     * entries for missing or non-regular files are dropped. Other lines are kept.
     */
    public void correctList(final String dir, final String frw) {
        SwingWorkerTask workerTask1 = new SwingWorkerTask() {
            
            public void init() {
                initF();
            }
            
            public void update() {
            }
    
            public void finish() {
                finishF(oomerror);
            }

            public void work() {
                try {
                    BufferedReader brr; // Input file
                    File fquest = new File(frw);
                    if (fquest.exists()) {
                        brr = new BufferedReader(new InputStreamReader(new FileInputStream(frw), "UTF8"));
                        String strin1; // Single line string
                        ArrayList stroki = new ArrayList();
                        String text = "";
                        String filecrc32 = "";
                        String problemFiles = "";
                        int sp = 0; // prov file
                        int sc = 0; // correct file
                        int sd = 0; // delete file
                        
                        tA.setText(filecrc32);

                        pr = 0;
                        while ((strin1 = brr.readLine()) != null) {
                            stroki.add(strin1);
                        }
                        for (int i = 0;i < stroki.size() ;) {
                            text = (String)stroki.get(i++);
                            StringTokenizer stok = new StringTokenizer(text, "\"");
                            if (stok.countTokens() > 1) {
                                filecrc32 = stok.nextToken();
                                if (hashPattern.matcher(filecrc32).matches()) {
                                    String fileName = dir + stok.nextToken();
                                    File fr = new File(fileName);
                                    if (fr.exists()) {
                                        if (fr.isFile()) {
                                            label.setText("Calculation " + fileName);
                                            String crc2 = calculate(fileName);
                                            if (crc2 == null) {
                                                return;
                                            }
                                            if (!filecrc32.equals(crc2)) {
                                                // The line is assumed to start with the hash,
                                                // lengthHash characters long. For SHA-1 the first 40
                                                // characters are replaced and the quoted path after
                                                // them is kept.
                                                text = crc2 + text.substring(lengthHash, text.length());
                                                sc++;
                                            }
                                            tA.append(text);
                                            tA.append("\n");
                                            sp++;
                                            progressBar.setValue(pr++);
                                            filecrc32 = " " + pr + "/" + stroki.size();
                                            progressBar.setString(filecrc32);
                                        } else {
                                            // The line is not appended, so it is gone from the
                                            // saved list.
                                            sd++;
                                        }
                                    } else {
                                        sd++;
                                    }
                                } else {
                                    tA.append(text);
                                    tA.append("\n");
                                }
                            } else {
                                tA.append(text);
                                tA.append("\n");
                            }

                            doUpdate();
                            
                            if (Thread.currentThread().isInterrupted()) {
                                break;
                            }
                        }
                        if (Thread.currentThread().isInterrupted()) {
                            tA.setText("");
                            label.setText("Cancel");
                        } else {
                            filecrc32 = "Correct " + sc + ". Delete " + sd + ". Files = " + sp;
                            tA.append(filecrc32);
                            brr.close();
                            filecrc32 = "Correct " + frw;
                            label.setText(filecrc32);
                            saveFile(frw);
                        }
                    } else {
                        label.setText("File not found !");
                    }
                } catch (IOException e) {
                    System.out.println("004:: ");
                    e.printStackTrace();
                    label.setText("I/O Error ! Error 004");
                }
            }
        };
        workerThread = new Thread(workerTask1);
        workerThread.start();
    }
    
    /**
     * Adds entries for files under dir that are not yet in list frw. Existing lines are kept as
     * they are, including those for missing files.
     */
    public void completeList(final String dir, final String frw) {
        SwingWorkerTask workerTask1 = new SwingWorkerTask() {
            
            public void init() {
                initF();
            }
            
            public void update() {
            }
    
            public void finish() {
                finishF(oomerror);
            }
                
            public void work() {
                try {
                    BufferedReader brr; // Input file
                    File fquest = new File(frw);
                    if (fquest.exists()) {
                        label.setText("View catalog ...");
                        String text = "";
                        String filecrc32 = "";
                        int sp = 0;
                        tA.setText(text);
                        pr = 0;
                        brr = new BufferedReader(new InputStreamReader(new FileInputStream(frw), "UTF8"));
                        String strin1;
                        TreeSet set1 =  new TreeSet();
                        ArrayList stroki = new ArrayList();
                        
                        while ((strin1 = brr.readLine()) != null) {
                            stroki.add(strin1);
                        }
                        for (int i = 0;i < stroki.size() ;) {
                            text = (String)stroki.get(i++);
                            StringTokenizer stok = new StringTokenizer(text, "\"");
                            if (stok.countTokens() > 1) {
                                filecrc32 = stok.nextToken();
                                if (hashPattern.matcher(filecrc32).matches()) {
                                    // Paths are matched as exact strings, so only an identical
                                    // spelling counts as already listed.
                                    set1.add(stok.nextToken());
                                    sp++;
                                }
                            }
                            tA.append(text);
                            tA.append("\n");
                        }
        
                        TreeSet set2 =  new TreeSet();
                        DirList1 dirl = new DirList1();
                        String pathF = "";
                        if (fDir.isSelected()) {
                            dirl.dirnam(dir, pathF, set2);
                        } else {
                            dirl.dirnamc(dir, pathF, set2);
                        }
                        
                        // Leaves only the files not listed yet.
                        set2.removeAll(set1);
                        pr = 0;
                        text = "Adding in file = " + frw;
                        tA.append(text);
                        tA.append("\n");

                        Iterator it = set2.iterator();
                        for (;it.hasNext();) {
                            pathF = (String)it.next();
                            String pathFc = dir + pathF;
                            if (!pathFc.equals(frw)) {
                                label.setText("Calculation " + pathFc);
                                filecrc32 = calculate(pathFc);
                                if (filecrc32 == null) {
                                    return;
                                }
                                filecrc32 = filecrc32 + "\"" + pathF + "\"";
                                progressBar.setValue(pr++);
                                String progress = pr + "/" + set2.size();
                                progressBar.setString(progress);
                                
                                tA.append(filecrc32);
                                tA.append("\n");
                            } else {
                                it.remove();
                            }
                            doUpdate();
                            if (Thread.currentThread().isInterrupted()) {
                                break;
                            }
                        }
                        if (Thread.currentThread().isInterrupted()) {
                            tA.setText("");
                            label.setText("Cancel");
                        } else {
                            // The total is the entries read from the list plus the newly added
                            // ones.
                            sp += set2.size();
                            text = "Adding files " + set2.size() + ". Files = " + sp;
                            tA.append(text);
                            filecrc32 = "Complete " + frw;
                            label.setText(filecrc32);
                            saveFile(frw);
                        }
                    } else {
                        label.setText("File not found !");
                    }
                } catch (IOException e) {
                    System.out.println("005:: ");
                    e.printStackTrace();
                    label.setText("I/O Error ! Error 005");
                }
            }
        };
        workerThread = new Thread(workerTask1);
        workerThread.start();
    }

    /**
    Save "tA" in file.
    */
    public void saveFile(String nameFile) {
        // Writes the whole text area as UTF-8, replacing the file.
        try {
            String sbrr = tA.getText();
            OutputStreamWriter os = new OutputStreamWriter(new FileOutputStream(nameFile), "UTF8");
            PrintWriter pbrr = new PrintWriter(os, true);
            pbrr.print(sbrr);
            os.close();
        } catch (IOException e) {
            System.out.println("006:: ");
            e.printStackTrace();
            label.setText("File not saving ! Error 006");
        }
    }
    
    /**
    Constructor Class ImageViewerFrame.
    */
    public ImageViewerFrame() {
        // Closing the window stores the algorithm and font settings in Preferences before exit;
        // Exit does the same.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                node.put("algHash", algHash);
                node.put("shriftFont", shriftFont);
                node.put("shrift", "" + shrift);
                node.put("shriftHight", "" + shriftHight);
                System.exit(0);
            }
        });

        URL imgURL = KeyToolW.class.getResource("CFL.GIF");
        setIconImage(Toolkit.getDefaultToolkit().getImage(imgURL));
        setTitle("Control File List [CFL] 1.5");
        setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        setLocation(30, 30);

        JMenuBar mbar = new JMenuBar();
        setJMenuBar(mbar);

        // declare file menu
        JMenu fileMenu = new JMenu("File");
        mbar.add(fileMenu);
        JMenu edit = new JMenu("Edit");
        mbar.add(edit);
        JMenu find = new JMenu("Find");
        mbar.add(find);
        JMenu help = new JMenu("Help");
        mbar.add(help);

        openItem = new JMenuItem("Open...");
        fileMenu.add(openItem);
        openItem.addActionListener(new FileOpenListener());

        saveItem = new JMenuItem("Save...");
        fileMenu.add(saveItem);

        saveItem.addActionListener(new FileSaveListener());

        createItem = new JMenuItem("Create...");
        fileMenu.add(createItem);
        createItem.addActionListener(new FileCreateListener());

        proverItem = new JMenuItem("Verify...");
        fileMenu.add(proverItem);
        proverItem.addActionListener(new FileProverListener());

        proversItem = new JMenuItem("Concise verify ...");
        fileMenu.add(proversItem);
        proversItem.addActionListener(new FileProversListener());

        isprItem = new JMenuItem("Correct...");
        fileMenu.add(isprItem);
        isprItem.addActionListener(new FileIsprListener());

        addfItem = new JMenuItem("Complete...");
        fileMenu.add(addfItem);
        addfItem.addActionListener(new FileAddfListener());

        chsumItem = new JMenuItem("Checksum...");
        fileMenu.add(chsumItem);
        chsumItem.addActionListener(new FileChsumListener());

        cancelItem = new JMenuItem("Cancel");
        fileMenu.add(cancelItem);
        cancelItem.setEnabled(false);
        cancelItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                // Workers poll the interrupt flag between files and between read buffers.
                if (workerThread != null) {
                    workerThread.interrupt();
                }
            }
        });

        JMenuItem exitItem = new JMenuItem("Exit");
        fileMenu.add(exitItem);
        exitItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                node.put("algHash", algHash);
                node.put("shriftFont", shriftFont);
                node.put("shrift", "" + shrift);
                node.put("shriftHight", "" + shriftHight);
                System.exit(0);
            }
        });

        /*
        * HELP
        */
        JMenuItem helpItem = new JMenuItem("Help");
        help.add(helpItem);
        helpItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                if (helpDialog == null) {
                    helpDialog = new HelpDialog(ImageViewerFrame.this);
                }
                helpDialog.setVisible(true);
            }
        });

        JMenuItem aboutItem = new JMenuItem("About");
        help.add(aboutItem);
        aboutItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                if (aboutDialog == null) {
                    aboutDialog = new HelpDialog(ImageViewerFrame.this);
                }
                aboutDialog.setVisible(true);
            }
        });

        JMenuItem licenseItem = new JMenuItem("License");
        help.add(licenseItem);
        licenseItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                if (licenseDialog == null) {
                    licenseDialog = new LicDialog(ImageViewerFrame.this);
                }
                licenseDialog.setVisible(true);
            }
        });
        /*
        * HELP
        */

        /*
        * EDIT
        */
        JMenuItem cutItem = new JMenuItem("Cut");
        edit.add(cutItem);
        cutItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                tA.cut();
            }
        });
        
        JMenuItem pasteItem = new JMenuItem("Paste");
        edit.add(pasteItem);
        pasteItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                tA.paste();
            }
        });
        
        JMenuItem copyItem = new JMenuItem("Copy");
        edit.add(copyItem);
        copyItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                tA.copy();
            }
        });
        /*
        * EDIT
        */

        JMenuItem stepItem = new JMenuItem("Step");
        find.add(stepItem);
        stepItem.addActionListener(new ActionListener() {

            // Moves the caret to the next line starting with "- ", "* " or "! ". With fewer than 6
            // characters after the caret, the search restarts from the top. The last ten
            // characters are never searched.
            public void actionPerformed(ActionEvent event) {
                String text = tA.getText();
                if ((text.length() - tA.getCaretPosition()) < 6) {
                    tA.setCaretPosition(0);
                }
                for (int i = tA.getCaretPosition() + 1;i < text.length() - 10;) {
                    String sp = text.substring(i, i + 3);
                    if (sp.equals("\n- ") || sp.equals("\n* ") || sp.equals("\n! ")) {
                        tA.setCaretPosition(i + 3);
                        break;
                    }
                    ++i;
                }
            }
        });
        
        label = new JLabel();
        add(label, BorderLayout.SOUTH);

        tA = new JTextArea(10, 40);
        node = Preferences.userRoot().node("/com/controlfilelist/cfl");
        shriftFont = node.get("shriftFont", "Monospaced");
        // Style and size are stored as decimal strings; a non-number here throws and stops
        // construction.
        shrift = Integer.parseInt(node.get("shrift", "0"));
        shriftHight = Integer.parseInt(node.get("shriftHight", "14"));
        algHash = node.get("algHash", "MD5");
        // currentAlgorithm must be non-null before any call to calculate, which always resets it.
        // algSet leaves it untouched for CRC32 and GOST, so MD5 is loaded first as a fallback.
        setAlgorithm("MD5");
        algSet();
        
        tA.setFont(new Font(shriftFont, shrift, shriftHight));
        sP = new JScrollPane(tA);
        add(sP, BorderLayout.CENTER);
        
        demo = true;
        
        /*
        * CRC32 LICENSE.TXT
        */
        InputStream isLic = KeyToolW.class.getResourceAsStream("LICENSE.TXT");
        // Without LICENSE.TXT the program stays in demo mode.
        if (isLic != null) {
            Scanner sl = new Scanner(isLic,"UTF8");
            for (;sl.hasNext();) {
                tA.append(sl.nextLine() + "\n");
            }
            String tl = tA.getText();
            String licCRC = "";
            String licAdler = "";
            String licCRC1 = "";
            String licAdler1 = "";
            Checksum lcs = new CRC32();
            Checksum lad = new Adler32();
            int lj = 0;
            StringTokenizer stokL = new StringTokenizer(tl);
            for (; stokL.hasMoreTokens();) {
                String cs = stokL.nextToken();
                // lj is incremented once per token in the left operand, so the right-hand test
                // already sees the new count. The sixth and seventh whitespace-separated tokens of
                // LICENSE.TXT are taken as the expected CRC32 and Adler32 in hex, and are left out
                // of both checksums.
                if (++lj == 6 | lj == 7) {
                    if (lj == 6) {
                        licCRC = cs;
                    } else {
                        licAdler = cs;
                    }
                } else {
                    // Every other token is fed without the whitespace between tokens, in the
                    // platform default charset. Reflowing the text keeps both sums; changing any
                    // word or the charset does not.
                    byte[] bytes = cs.getBytes();
                    lcs.update(bytes, 0, bytes.length);
                    lad.update(bytes, 0, bytes.length);
                }
            }
            licCRC1 = Long.toHexString(lcs.getValue()).toUpperCase();
            licAdler1 = Long.toHexString(lad.getValue()).toUpperCase();
            
            for (;licCRC1.length() != 8;) {
                licCRC1 = "0" + licCRC1;
            }
            for (;licAdler1.length() != 8;) {
                licAdler1 = "0" + licAdler1;
            }
            
            // Non-short-circuit & evaluates all four tests. The license counts only if both sums
            // match and the text read into tA is longer than 500 and shorter than 1020 characters.
            // On success the license text stays in tA.
            if (
                licCRC1.equals(licCRC) & 
                licAdler1.equals(licAdler) & 
                tl.length() > 500 & 
                tl.length() < 1020
               ) {
                demo = false;
            }
        }
        /*
        * CRC32 LICENSE.TXT
        */
        if (demo) {
            // Demo mode drops the license text read above.
            tA.setText("");
            URL imgURLR = KeyToolW.class.getResource("REKLAMA.GIF");
            labelr = new JLabel();
            add(labelr, BorderLayout.WEST);
            if (imgURLR == null) {
                labelr.setText("Advertisement");
            } else {
                ImageIcon icon2 = new ImageIcon(imgURLR);
                labelr.setIcon(icon2);
            }

            tA.append("CFL Light - FREEWARE.\n");
            tA.append("Please, buy CFL Full version.\n");
            // flagBit holds a time in milliseconds. "0", the default, means nothing has been
            // stored yet, so the current time is stored now.
            long in = Long.parseLong(node.get("flagBit","0"));
            if (in == 0l) {
                in = System.currentTimeMillis();
                node.put("flagBit", "" + in);
            }
            // Full features stay on while now is no earlier than the stored time and less than
            // 2100000000 ms after it. The int literal is widened to long in the sum, so it cannot
            // overflow. A stored time later than now also fails the test.
            if (in + 2100000000 > System.currentTimeMillis() & in <= System.currentTimeMillis()) {
                demo = false;
                tA.append("Demo mode Full version.\n");
            } else {
                openItem.setEnabled(false);
                proversItem.setEnabled(false);
                isprItem.setEnabled(false);
                addfItem.setEnabled(false);
            }
        }
        
        ImageIcon icon = new ImageIcon(imgURL);
        chooser = new JFileChooser();
        CflFilter filter = new CflFilter();
        chooser.setFileFilter(filter);
        chooser.setFileView(new FileIconView(filter, icon));

        String fonts[] = GraphicsEnvironment.getLocalGraphicsEnvironment()
        .getAvailableFontFamilyNames();

        fontNCombo = new JComboBox();
        // Monospaced is added first as the default, so it can appear again among the system
        // families.
        fontNCombo.addItem("Monospaced");
        for (String a : fonts) {
            fontNCombo.addItem(a);
        }
        fontNCombo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                shriftFont = (String)fontNCombo.getSelectedItem();
                tA.setFont(new Font(shriftFont, shrift, shriftHight));
                changeFont(chooser.getComponents(), new Font(shriftFont, shrift, shriftHight));
                label.setFont(new Font(shriftFont, shrift, shriftHight));
            }
        });

        sizeCombo = new JComboBox();
        sizeCombo.addItem("8");
        sizeCombo.addItem("10");
        sizeCombo.addItem("12");
        sizeCombo.addItem("14");
        sizeCombo.addItem("16");
        sizeCombo.addItem("18");
        sizeCombo.addItem("20");
        sizeCombo.addItem("24");
        sizeCombo.addItem("28");
        sizeCombo.addItem("32");
        sizeCombo.addItem("36");
        sizeCombo.addItem("42");
        sizeCombo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                String size = (String)sizeCombo.getSelectedItem();
                shriftHight = Integer.parseInt(size);
                tA.setFont(new Font(shriftFont, shrift, shriftHight));
                changeFont(chooser.getComponents(), new Font(shriftFont, shrift, shriftHight));
                label.setFont(new Font(shriftFont, shrift, shriftHight));
            }
        });

        styleCombo = new JComboBox();
        // Style values 0 to 3 are Font.PLAIN, BOLD, ITALIC and BOLD|ITALIC.
        styleCombo.addItem("0");
        styleCombo.addItem("1");
        styleCombo.addItem("2");
        styleCombo.addItem("3");
        styleCombo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                String style = (String)styleCombo.getSelectedItem();
                shrift = Integer.parseInt(style);
                tA.setFont(new Font(shriftFont, shrift, shriftHight));
                changeFont(chooser.getComponents(), new Font(shriftFont, shrift, shriftHight));
                label.setFont(new Font(shriftFont, shrift, shriftHight));
            }
        });

        faceAlg = new JComboBox();
        faceAlg.addItem("CRC32");
        faceAlg.addItem("MD5");
        faceAlg.addItem("SHA-1");
        faceAlg.addItem("SHA-256");
        faceAlg.addItem("SHA-384");
        faceAlg.addItem("SHA-512");
        faceAlg.addItem("GOST R 34.11-94");
        faceAlg.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                // cancelItem is enabled only between initF and finishF, that is, while a worker
                // runs. A change is reverted then, because the worker reads algHash, hashPattern,
                // lengthHash and currentAlgorithm.
                if (cancelItem.isEnabled()) {
                    faceAlg.setSelectedItem(algHash);
                } else {
                    algHash = (String)faceAlg.getSelectedItem();
                    algSet();
                }
            }
        });
        // Selecting the stored values fires the listeners, which apply the algorithm and the
        // fonts. A stored value that is not in a combo leaves its selection unchanged.
        faceAlg.setSelectedItem(algHash);

        fontNCombo.setSelectedItem(shriftFont);
        styleCombo.setSelectedItem("" + shrift);
        sizeCombo.setSelectedItem("" + shriftHight);

        fDir = new JCheckBox("Dir", true);
        fDir.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
            }
        });

        fCFL = new JCheckBox("CFL", false);
        fCFL.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
            }
        });

        JPanel jPanel = new JPanel();

        labelFont = new JLabel();
        labelFont.setText("Font");
        labelAlg = new JLabel();
        labelAlg.setText("Algorithm");
        jPanel.add(labelFont);
        jPanel.add(fontNCombo);
        jPanel.add(sizeCombo);
        jPanel.add(styleCombo);
        jPanel.add(labelAlg);
        jPanel.add(faceAlg);
        jPanel.add(fDir);
        // The CFL box is shown only outside demo mode, so nested verification is unavailable
        // there.
        if (!demo) {
            jPanel.add(fCFL);
        }
        add(jPanel, BorderLayout.NORTH);
        // The bar range is 0..1000; the painted string, not the bar, shows the counts.
        progressBar = new JProgressBar(JProgressBar.VERTICAL, 0, 1000);
        progressBar.setStringPainted(true);
        progressBar.setString(" ");
        add(progressBar, BorderLayout.EAST);
        label.setText("  ;-)   www.hashverify.example");
    }

    private class FileOpenListener implements ActionListener {

        public void actionPerformed(ActionEvent event) {
            // dirF keeps the last folder between dialogs, starting from ".".
            chooser.setCurrentDirectory(new File(dirF));
            int result = chooser.showOpenDialog(ImageViewerFrame.this);
            if (result == JFileChooser.APPROVE_OPTION) {
                dirF = chooser.getSelectedFile().getParent();
                String nameFile = chooser.getSelectedFile().getPath();
                nameFile = removeSlesh(nameFile);
                openFile(nameFile);
            }
        }
    }

    /**
    File save.
    */
    private class FileSaveListener implements ActionListener {

        public void actionPerformed(ActionEvent event) {
            chooser.setCurrentDirectory(new File(dirF));
            int result = chooser.showDialog(ImageViewerFrame.this, "Save");
            if (result == JFileChooser.APPROVE_OPTION) {
                dirF = chooser.getSelectedFile().getParent();
                String nameFile = chooser.getSelectedFile().getPath();
                nameFile = removeSlesh(nameFile);
                String filecrc32 = "Save " + nameFile;
                label.setText(filecrc32);
                saveFile(nameFile);
            }
        }
    }

    /**
    File verify.
    */
    private class FileProverListener implements ActionListener {

        public void actionPerformed(ActionEvent event) {
            chooser.setCurrentDirectory(new File(dirF));
            int result = chooser.showDialog(ImageViewerFrame.this, "Verify");
            if (result == JFileChooser.APPROVE_OPTION) {
                dirF = chooser.getSelectedFile().getParent();
                String nameFile = chooser.getSelectedFile().getPath();
                nameFile = removeSlesh(nameFile);
                // The list's folder, with a trailing slash, is the base that entry paths are
                // appended to.
                String dirF1 = chooser.getSelectedFile().getParent() + "/";
                dirF1 = removeSlesh(dirF1);
                tA.setText("");
                verifyList(dirF1, nameFile, true);
            }
        }
    }

    /**
    Concise verify.
    */
    private class FileProversListener implements ActionListener {

        public void actionPerformed(ActionEvent event) {
            chooser.setCurrentDirectory(new File(dirF));
            int result = chooser.showDialog(ImageViewerFrame.this, "Concise verify");
            if (result == JFileChooser.APPROVE_OPTION) {
                dirF = chooser.getSelectedFile().getParent();
                String nameFile = chooser.getSelectedFile().getPath();
                nameFile = removeSlesh(nameFile);
                String dirF1 = chooser.getSelectedFile().getParent() + "/";
                dirF1 = removeSlesh(dirF1);
                tA.setText("");
                verifyList(dirF1, nameFile, false);
            }
        }
    }

    /**
    Correct.
    */
    private class FileIsprListener implements ActionListener {

        public void actionPerformed(ActionEvent event) {
            chooser.setCurrentDirectory(new File(dirF));
            int result = chooser.showDialog(ImageViewerFrame.this, "Correct");
            if (result == JFileChooser.APPROVE_OPTION) {
                dirF = chooser.getSelectedFile().getParent();
                String nameFile = chooser.getSelectedFile().getPath();
                nameFile = removeSlesh(nameFile);
                String dirF1 = chooser.getSelectedFile().getParent() + "/";
                dirF1 = removeSlesh(dirF1);
                correctList(dirF1, nameFile);
            }
        }
    }

    /**
    Complete.
    */
    private class FileAddfListener implements ActionListener {

        public void actionPerformed(ActionEvent event) {
            chooser.setCurrentDirectory(new File(dirF));
            int result = chooser.showDialog(ImageViewerFrame.this, "Complete");
            if (result == JFileChooser.APPROVE_OPTION) {
                dirF = chooser.getSelectedFile().getParent();
                String nameFile = chooser.getSelectedFile().getPath();
                nameFile = removeSlesh(nameFile);
                String dirF1 = chooser.getSelectedFile().getParent() + "/";
                dirF1 = removeSlesh(dirF1);
                completeList(dirF1, nameFile);
            }
        }
    }

    /**
    File create.
    */
    private class FileCreateListener implements ActionListener {

        public void actionPerformed(ActionEvent event) {
            chooser.setCurrentDirectory(new File(dirF));
            int result = chooser.showDialog(ImageViewerFrame.this, "Create");
            if (result == JFileChooser.APPROVE_OPTION) {
                dirF = chooser.getSelectedFile().getParent();
                String nameFile = chooser.getSelectedFile().getPath();
                nameFile = removeSlesh(nameFile);
                String dirF1 = chooser.getSelectedFile().getParent() + "/";
                dirF1 = removeSlesh(dirF1);
                createList(dirF1, nameFile);
            }
        }
    }

    /**
    Checksum file.
    */
    private class FileChsumListener implements ActionListener {

        public void actionPerformed(ActionEvent event) {
            chooser.setCurrentDirectory(new File(dirF));
            int result = chooser.showDialog(ImageViewerFrame.this, "Checksum");
            if (result == JFileChooser.APPROVE_OPTION) {
                dirF = chooser.getSelectedFile().getParent();
                String nameFile = chooser.getSelectedFile().getPath();
                nameFile = removeSlesh(nameFile);
                checksumFile(nameFile);
            }
        }
    }

    /**
     * For an unknown name only a message is printed, and the previous digest stays in use.
     */
    public void setAlgorithm(String algorithm) {
        try {
            currentAlgorithm = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            System.out.println("007:: " + e.toString());
        }
    }

    private String algHash;
    private Pattern hashPattern;
    private int lengthHash;
    private String shriftFont;
    private int shriftHight;
    private int shrift;
    private Preferences node;
    private boolean demo;

    private JProgressBar progressBar;
    private JComboBox fontNCombo;
    private JComboBox sizeCombo;
    private JComboBox styleCombo;
    private JComboBox faceAlg;
    private JCheckBox fDir;
    private JCheckBox fCFL;
    private JLabel label;
    private JLabel labelFont;
    private JLabel labelAlg;
    private JLabel labelr;
    private JFileChooser chooser;
    private LicDialog licenseDialog;
    private HelpDialog aboutDialog;
    private HelpDialog helpDialog;
    private JTextArea tA;
    private JScrollPane sP;
    private Thread workerThread;
    private MessageDigest currentAlgorithm;

    private JMenuItem openItem;
    private JMenuItem saveItem;
    private JMenuItem createItem;
    private JMenuItem proverItem;
    private JMenuItem proversItem;
    private JMenuItem isprItem;
    private JMenuItem addfItem;
    private JMenuItem chsumItem;
    private JMenuItem cancelItem;

    /**
     * pr is the progress counter shared by all jobs; nested verification resets it to 0.
     */
    public int pr = 0;
    public boolean errorOrLoss = false;
    public String dirF = ".";

    public static final int DEFAULT_WIDTH = 600;
    public static final int DEFAULT_HEIGHT = 620;
}
