/*
 * Turns the binder in a transaction reply into an ObjectWrapper; the reply is recycled inside, so
 * callers must not read it afterwards.
 */
package codec;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import wrap.ObjectWrapper;

public final class ParcelCodec {

    private ParcelCodec() {
    }

    /**
     * Reads the reply's binder as an ObjectWrapper (the local one when the binder lives in this
     * process) and recycles the reply. A null binder gives null.
     */
    public static ObjectWrapper readWrapper(Parcel reply) {
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(ObjectWrapper.DESCRIPTOR);
        if (local instanceof ObjectWrapper) {
            return (ObjectWrapper) local;
        }
        // Binder from another process: the lambda is an ObjectWrapper whose one method returns
        // that binder.
        return () -> binder;
    }
}
