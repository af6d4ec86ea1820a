/*
 * Three ListeningExecutor adapters: primary queues tasks on AsyncTask's shared pool, secondary on
 * its one-at-a-time serial queue, and fallback runs each task before execute returns.
 */
package ads;

import android.os.AsyncTask;

/**
 * The executors ad work may run on: the shared thread pool, the serial queue, or the calling
 * thread.
 */
public final class AdExecutors {

    public static final ListeningExecutor primary = AsyncTask.THREAD_POOL_EXECUTOR::execute;
    public static final ListeningExecutor secondary = AsyncTask.SERIAL_EXECUTOR::execute;
    public static final ListeningExecutor fallback = Runnable::run;

    private AdExecutors() {
    }
}
