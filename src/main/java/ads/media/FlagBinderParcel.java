/*
 * Writes a boolean flag as field 1 and a binder as field 2 inside one object header.
 * FlagBinderParcelCreator reads the same two ids, skips any other id and rebuilds the object
 * through this constructor, which stores both values as given.
 */
package ads.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import helper.ParcelUtils;

import parcel.BaseParcelable;
import parcel.ParcelReader;

/**
 * Parcelable holding a boolean flag along with an {@link IBinder}.
 */
public final class FlagBinderParcel extends BaseParcelable {

    @RecentlyNonNull
    public static final Parcelable.Creator<FlagBinderParcel> CREATOR = new FlagBinderParcelCreator();

    public final boolean enabled;

    public final IBinder binder;

    public FlagBinderParcel(boolean enabled, IBinder binder) {
        this.enabled = enabled;
        this.binder = binder;
    }

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        int headerStart = ParcelUtils.beginHeader(parcel, ParcelReader.OBJECT_HEADER);
        // header of field 1 with a 4-byte payload
        parcel.writeInt(262145);
        parcel.writeInt(enabled ? 1 : 0);
        // The binder may be null and is handed to writeBinder unchanged.
        ParcelUtils.writeBinder(parcel, 2, binder, false);
        ParcelUtils.finishHeader(parcel, headerStart);
    }
}
