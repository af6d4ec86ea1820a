/*
 * Proxy for a second loader interface. Both methods send a wrapper, a name, an int and a second
 * wrapper in that order and read back an ObjectWrapper. They differ only in transaction code, 3
 * for requestModuleAlt and 2 for requestModule.
 */
package dynamite.loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import codec.ParcelCodec;

import remote.ParcelWriter;
import remote.RemoteProxy;

import wrap.ObjectWrapper;

public final class DynamiteLoaderV2Proxy extends RemoteProxy {

    public DynamiteLoaderV2Proxy(IBinder binder) {
        super(binder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
    }

    public final ObjectWrapper requestModuleAlt(ObjectWrapper wrapper, String name, int value, ObjectWrapper extra) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, wrapper);
        data.writeString(name);
        data.writeInt(value);
        // The second wrapper must follow the int, because the remote side reads arguments in the
        // order they were written.
        ParcelWriter.writeInterface(data, extra);
        return ParcelCodec.readWrapper(transact(3, data));
    }

    public final ObjectWrapper requestModule(ObjectWrapper wrapper, String name, int value, ObjectWrapper extra) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, wrapper);
        data.writeString(name);
        data.writeInt(value);
        ParcelWriter.writeInterface(data, extra);
        return ParcelCodec.readWrapper(transact(2, data));
    }

}
