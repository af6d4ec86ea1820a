/*
 * Static helper for writing binder interfaces into parcels; the private constructor keeps it from
 * being instantiated.
 */
package remote;

import android.os.IInterface;
import android.os.Parcel;

public final class ParcelWriter {

    private ParcelWriter() {
    }

    /**
     * Writes the interface's binder, or a null binder for a null interface.
     */
    public static void writeInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
