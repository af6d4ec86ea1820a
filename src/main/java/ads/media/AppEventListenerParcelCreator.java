package ads.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class AppEventListenerParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int position = ParcelReader.readHeader(parcel);
        IBinder binder = null;
        IBinder binder2 = null;
        boolean flag = false;
        while (parcel.dataPosition() < position) {
            int readInt = parcel.readInt();
            // the low 16 bits of a field header hold the field id
            char c2 = (char) readInt;
            if (c2 != '\u0001') {
                if (c2 != '\u0002') {
                    if (c2 != '\u0003') {
                        ParcelReader.skipField(parcel, readInt);
                    } else {
                        binder2 = ParcelReader.readBinder(parcel, readInt);
                    }
                } else {
                    binder = ParcelReader.readBinder(parcel, readInt);
                }
            } else {
                flag = ParcelReader.readBoolean(parcel, readInt);
            }
        }
        ParcelReader.ensureAtEnd(parcel, position);
        return new AppEventListenerParcel(flag, binder, binder2);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AppEventListenerParcel[size];
    }
}
