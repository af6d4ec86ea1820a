/*
 * Defines a binder interface with two calls, newSession and warmup, and a Proxy that sends each
 * call to another process through the IBinder it holds. Each proxy method writes the interface
 * token and then its argument into a pooled Parcel. It runs a blocking transaction with a fixed
 * code, rethrows any remote exception, and reads the int reply as a boolean, where non-zero means
 * true.
 */
package customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import android.support.customtabs.ICustomTabsCallback;

public interface ICustomTabsService extends IInterface {

    boolean newSession(ICustomTabsCallback session) throws RemoteException;

    boolean warmup(long flags) throws RemoteException;

    abstract class Stub extends Binder implements ICustomTabsService {

        public static final int baseTransaction = 0;

        public static class Proxy implements ICustomTabsService {

            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean newSession(ICustomTabsCallback session) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // A null session is sent as a null binder, so the receiving side gets no
                    // callback.
                    data.writeStrongBinder(session != null ? session.asBinder() : null);
                    // Codes 3 and 2 must match the codes the receiving side dispatches on. Flag 0
                    // makes the call wait for the reply.
                    remote.transact(3, data, reply, 0);
                    // This must run before readInt, because a failure on the remote side is
                    // written into the reply ahead of the result.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Recycling in finally hands both parcels back to the pool, even when transact
                    // or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean warmup(long flags) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeLong(flags);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
