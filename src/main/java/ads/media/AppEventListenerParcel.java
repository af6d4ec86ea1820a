/*
 * Carries an enabled flag, an optional app event listener and an extra binder through a Parcel as
 * one object with numbered fields. The constructor turns a raw binder into a listener, and
 * writeToParcel turns that listener back into a binder. AppEventListenerParcelCreator reads fields
 * 1 to 3 in any order, skips unknown ids and passes the values to this constructor. The field
 * numbers written here must therefore match the ones it reads.
 */
package ads.media;

import adclient.AppEventListener;
import adclient.AppEventListenerProxy;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import helper.ParcelUtils;

import parcel.BaseParcelable;
import parcel.ParcelReader;

/**
 * The application event listener's parcel.
 */
@Deprecated
public final class AppEventListenerParcel extends BaseParcelable {

    @RecentlyNonNull
    public static final Parcelable.Creator<AppEventListenerParcel> CREATOR = new AppEventListenerParcelCreator();

    public final boolean enabled;

    public final AppEventListener listener;

    public final IBinder extraBinder;

    public AppEventListenerParcel(boolean enabled, IBinder binder, IBinder extraBinder) {
        this.enabled = enabled;
        AppEventListener eventListener;
        // A null binder gives a null listener. Otherwise the local object for the listener
        // descriptor is used when queryLocalInterface returns an AppEventListener, and the binder
        // is wrapped in AppEventListenerProxy in every other case.
        if (binder != null) {
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
            if (queryLocalInterface instanceof AppEventListener) {
                eventListener = (AppEventListener) queryLocalInterface;
            } else {
                eventListener = new AppEventListenerProxy(binder);
            }
        } else {
            eventListener = null;
        }
        this.listener = eventListener;
        this.extraBinder = extraBinder;
    }

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        IBinder binder;
        // headerStart is handed back to finishHeader after all three fields, so every field has to
        // be written between these two calls.
        int headerStart = ParcelUtils.beginHeader(parcel, ParcelReader.OBJECT_HEADER);
        // header of field 1 with a 4-byte payload
        parcel.writeInt(262145);
        parcel.writeInt(enabled ? 1 : 0);
        AppEventListener eventListener = this.listener;
        if (eventListener == null) {
            binder = null;
        } else {
            binder = eventListener.asBinder();
        }
        // A null listener goes out as a null binder, so a reader rebuilds a null listener through
        // the constructor.
        ParcelUtils.writeBinder(parcel, 2, binder, false);
        ParcelUtils.writeBinder(parcel, 3, this.extraBinder, false);
        ParcelUtils.finishHeader(parcel, headerStart);
    }
}
