package adclient;

import android.os.IInterface;

/**
 * Binder interface of an ad's app-event listener.
 */
public interface AppEventListener extends IInterface {
}
