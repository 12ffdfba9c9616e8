/*
 * Test helpers that run each Swing step through onEdt, which executes a Callable on the event
 * thread with invokeAndWait and rethrows its exception on the caller's thread. Private fields of
 * the frame are read by reflection through get, so tests reach the text area, status label, combos
 * and worker thread by their declared names. job starts a menu action on the event thread, joins
 * the worker it leaves in workerThread, then makes one more event-thread call so the finish() that
 * SwingWorkerTask posts has run before the test reads results.
 */
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/** Test helpers: a frame built as KeyToolW builds it, its parts, and a job run to its end. */
class Cfl {

    static <T> T onEdt(Callable<T> call) throws Exception {
        // One-element arrays carry the result and the error out of the lambda, which cannot assign
        // the enclosing method's local variables.
        Object[] result = new Object[1];
        Exception[] error = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = call.call();
            } catch (Exception e) {
                error[0] = e;
            }
        });
        // Any Exception thrown by call, checked or unchecked, is rethrown here as it is, not
        // wrapped.
        if (error[0] != null) {
            throw error[0];
        }
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    static void disposeFrames() throws Exception {
        onEdt(() -> {
            for (Frame f : Frame.getFrames()) {
                f.dispose();
            }
            return null;
        });
    }

    static ImageViewerFrame frame() throws Exception {
        return onEdt(ImageViewerFrame::new);
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) {
        try {
            // getDeclaredField looks only at the runtime class itself, not its superclasses, so
            // name must be a field declared in that class.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            // Unchecked cast: a wrong T surfaces as a ClassCastException where the caller uses the
            // value.
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static String text(ImageViewerFrame f) throws Exception {
        return onEdt(() -> Cfl.<JTextArea>get(f, "tA").getText());
    }

    static String status(ImageViewerFrame f) throws Exception {
        return onEdt(() -> Cfl.<JLabel>get(f, "label").getText());
    }

    static JMenuItem item(JFrame f, String text) {
        for (int m = 0; m < f.getJMenuBar().getMenuCount(); m++) {
            // getItem returns null for separators, hence the null check below.
            for (int i = 0; i < f.getJMenuBar().getMenu(m).getItemCount(); i++) {
                JMenuItem item = f.getJMenuBar().getMenu(m).getItem(i);
                if (item != null && item.getText().equals(text)) {
                    return item;
                }
            }
        }
        // Only the direct items of each top-level menu are searched; items inside submenus are not
        // reached.
        throw new AssertionError("no menu item " + text);
    }

    /** Starts a job as its menu listener does, on the event thread, and waits for its finish(). */
    static void job(ImageViewerFrame f, Runnable start) throws Exception {
        Thread worker = onEdt(() -> {
            start.run();
            return Cfl.<Thread>get(f, "workerThread");
        });
        // Waits at most sixty seconds; if the worker is still running then, the test goes on
        // regardless.
        worker.join(60000);
        // This empty call queues behind the finish() the worker posted with invokeLater before it
        // ended, so when it returns the frame shows the job's final state.
        onEdt(() -> null);
    }

    /** Waits, within ten seconds, until the condition holds. */
    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is evaluated on the event thread every 20 ms, and the deadline is checked
        // only after an evaluation returns false.
        while (!onEdt(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Returns the first showing window of the type in Window.getWindows() order, or null when none
     * is showing.
     */
    static Window shown(Class<?> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return w;
            }
        }
        return null;
    }
}
