/*
 * Registers event listeners with an AnalyticsCore. Each listener is stored once in the service's
 * shared listener list, paired with a new ProxyListener, under a lock on that list. The proxy is
 * then registered directly with the measurement service if one is present; if none is present or
 * that call throws one of the listed exceptions, a RegisterTask is queued on the service executor.
 */
package measurement;

import android.os.NetworkOnMainThreadException;
import android.util.Log;
import android.util.Pair;

import analytics.AnalyticsCore;
import analytics.ProxyListener;
import analytics.RegisterTask;

import events.MeasurementListener;

public class EventListenerRegistry {

    public final AnalyticsCore service;
    
    public interface OnEventListener extends MeasurementListener {
    }
    
    public EventListenerRegistry(AnalyticsCore service) {
        this.service = service;
    }

    public void registerListener(OnEventListener listener) {
        AnalyticsCore service = this.service;
        ProxyListener proxy;
        // The lock covers both the duplicate check and the add, so two threads cannot register the
        // same listener twice.
        synchronized (service.listeners) {
            for (int i = 0; i < service.listeners.size(); i++) {
                // Duplicates are found with equals on the stored listener, not on the proxy; a
                // repeat only logs a warning.
                if (listener.equals(service.listeners.get(i).first)) {
                    Log.w("FA", "OnEventListener already registered.");
                    return;
                }
            }
            proxy = new ProxyListener(listener);
            service.listeners.add(new Pair(listener, proxy));
        }

        // 先尝试在调用线程上注册，失败后交给执行器重试
        if (service.measurementService != null) {
            // Registration happens outside the lock, so a slow remote call does not block other
            // threads using the list.
            try {
                service.measurementService.registerOnMeasurementEventListener(proxy);
                // Returning here keeps a successful direct registration from also being queued.
                return;
            } catch (android.os.RemoteException | android.os.BadParcelableException
                    | IllegalArgumentException | IllegalStateException
                    | NetworkOnMainThreadException | NullPointerException | SecurityException
                    | UnsupportedOperationException e) {
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        // This path runs both when no measurement service exists yet and after a caught failure.
        RegisterTask registerTask = new RegisterTask(service, proxy);
        service.executor.execute(registerTask);
    }
}
