/*
 * Marshals module requests to a remote loader interface through the binder held by RemoteProxy.
 * Each method takes a data parcel from obtainData and writes the caller's wrapper as an interface,
 * then the module name, then its other arguments in a fixed order. It sends the parcel with a
 * transaction code and decodes the reply into an ObjectWrapper with ParcelCodec.readWrapper. The
 * remote side reads arguments by position, so the write order and the code together choose and
 * feed the remote method.
 */
package dynamite.loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import codec.ParcelCodec;

import remote.ParcelWriter;
import remote.RemoteProxy;

import wrap.ObjectWrapper;

public final class DynamiteLoaderProxy extends RemoteProxy {

    public DynamiteLoaderProxy(IBinder binder) {
        super(binder, "com.google.android.gms.dynamite.IDynamiteLoader");
    }

    /**
     * Uses transaction 7 and is the only call that sends a boolean, written as 1 or 0, followed by
     * a long.
     */
    public final ObjectWrapper requestModuleWithFlag(ObjectWrapper wrapper, String name, boolean flag, long value) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, wrapper);
        data.writeString(name);
        data.writeInt(flag ? 1 : 0);
        data.writeLong(value);
        return ParcelCodec.readWrapper(transact(7, data));
    }

    /**
     * Transactions 2 and 4 carry identical arguments, and only the code tells the remote side
     * which method to run.
     */
    public final ObjectWrapper requestModule(ObjectWrapper wrapper, String name, int value) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, wrapper);
        data.writeString(name);
        data.writeInt(value);
        return ParcelCodec.readWrapper(transact(2, data));
    }

    public final ObjectWrapper requestModuleFallback(ObjectWrapper wrapper, String name, int value) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, wrapper);
        data.writeString(name);
        data.writeInt(value);
        return ParcelCodec.readWrapper(transact(4, data));
    }

    /**
     * Transaction 8 appends a second wrapper after the int.
     */
    public final ObjectWrapper requestModuleWithWrapper(ObjectWrapper wrapper, String name, int value, ObjectWrapper extra) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, wrapper);
        data.writeString(name);
        data.writeInt(value);
        ParcelWriter.writeInterface(data, extra);
        return ParcelCodec.readWrapper(transact(8, data));
    }
}
