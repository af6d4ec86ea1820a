/*
 * Registration takes the proxy, not the listener; binder failures surface as RemoteException.
 */
package analytics;

import android.os.RemoteException;

/**
 * The measurement service that event listeners are registered with.
 */
public interface MeasurementService {

    void registerOnMeasurementEventListener(ProxyListener listener) throws RemoteException;
}
