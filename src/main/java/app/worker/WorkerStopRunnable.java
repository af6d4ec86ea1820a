package app.worker;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public class WorkerStopRunnable implements Runnable {

    public final ConstraintTrackingWorker worker;

    public final p7.a_2 callback;

    public WorkerStopRunnable(
            ConstraintTrackingWorker worker,
            p7.a_2 callback) {
        this.worker = worker;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The check of w and the call it leads to both run while holding worker.v.
        synchronized (worker.v) {
            if (worker.w) worker.b();
            else {
                worker.x.m(callback);
            }
        }
    }

}
