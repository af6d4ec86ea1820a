/*
 * Wraps a binder from another process as an AppEventListener; asBinder returns the very binder
 * passed to the constructor.
 */
package adclient;

import android.os.IBinder;

/**
 * An app-event listener that lives in another process, reached through its binder.
 */
public class AppEventListenerProxy implements AppEventListener {

    public final IBinder remote;

    public AppEventListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
