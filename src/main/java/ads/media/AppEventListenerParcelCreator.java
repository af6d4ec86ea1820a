package ads.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class AppEventListenerParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        IBinder binder = null;
        IBinder extraBinder = null;
        boolean enabled = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of a field header hold the field id
            char fieldId = (char) header;
            if (fieldId != '\u0001') {
                if (fieldId != '\u0002') {
                    if (fieldId != '\u0003') {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        extraBinder = ParcelReader.readBinder(parcel, header);
                    }
                } else {
                    binder = ParcelReader.readBinder(parcel, header);
                }
            } else {
                enabled = ParcelReader.readBoolean(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new AppEventListenerParcel(enabled, binder, extraBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AppEventListenerParcel[size];
    }
}
