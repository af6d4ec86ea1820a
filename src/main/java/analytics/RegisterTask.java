/*
 * Built to run on AnalyticsCore's executor: one run makes at most one registration attempt and
 * neither retries nor rethrows.
 */
package analytics;

import android.os.RemoteException;
import android.util.Log;

/**
 * Registers a listener's proxy with the measurement service, off the calling thread.
 */
public class RegisterTask implements Runnable {

    public final AnalyticsCore core;
    public final ProxyListener listener;

    public RegisterTask(AnalyticsCore core, ProxyListener listener) {
        this.core = core;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Reading the field once means a service cleared by another thread after the null check
        // cannot cause a NullPointerException in the call.
        MeasurementService service = core.measurementService;
        if (service == null) {
            Log.w("FA", "Measurement service not available; event listener not registered.");
            return;
        }
        try {
            service.registerOnMeasurementEventListener(listener);
        } catch (RemoteException e) {
            Log.w("FA", "Failed to register event listener.", e);
        }
    }
}
