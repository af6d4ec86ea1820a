/*
 * The loop exists because wait can return on a notify or a spurious wakeup; only an interrupt ends
 * the thread.
 */
package dynamite.loader;

/**
 * The "GmsDynamite" thread: it only waits, so that its context class loader stays reachable.
 */
public class LoaderThread extends Thread {

    public LoaderThread(ThreadGroup group) {
        super(group, "GmsDynamite");
    }

    @Override
    public void run() {
        synchronized (this) {
            while (true) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
