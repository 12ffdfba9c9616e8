import javax.swing.SwingUtilities;

/**
Class SwingWorkerTask.
A long job of the frame: init() and finish() on the event thread,
work() on the thread that runs this task.
*/

abstract class SwingWorkerTask implements Runnable {

    /**
    Before work: runs on the event thread.
    */
    public abstract void init();

    /**
    During work: runs on the event thread, called by doUpdate().
    */
    public abstract void update();

    /**
    After work: runs on the event thread.
    */
    public abstract void finish();

    /**
    The work itself: runs on the task's thread.
    */
    public abstract void work();

    /**
    Runs update() on the event thread.
    */
    public void doUpdate() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                update();
            }
        });
    }

    /**
    init(), then work(), then finish(), always.
    An interrupt while waiting for init() is kept for work(): a Cancel.
    */
    public void run() {
        boolean cancel = false;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    init();
                } finally {
                    synchronized (SwingWorkerTask.this) {
                        started = true;
                        SwingWorkerTask.this.notifyAll();
                    }
                }
            }
        });
        synchronized (this) {
            while (!started) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    cancel = true;
                }
            }
        }
        if (cancel) {
            Thread.currentThread().interrupt();
        }
        try {
            work();
        } catch (OutOfMemoryError e) {
            oomerror = true;
        } finally {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    finish();
                }
            });
        }
    }

    private boolean started = false;

    /**
    True when work() ran out of memory.
    */
    protected boolean oomerror = false;
}
