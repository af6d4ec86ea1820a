package wrap;

import android.os.IInterface;

/**
 * An object handed across processes as a binder.
 */
public interface ObjectWrapper extends IInterface {

    /**
     * The interface token that a proxy writes before each call's arguments.
     */
    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";
}
