package ads.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class FlagBinderParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int position = ParcelReader.readHeader(parcel);
        IBinder binder = null;
        boolean flag = false;
        while (parcel.dataPosition() < position) {
            int readInt = parcel.readInt();
            // the low 16 bits of a field header hold the field id
            char c2 = (char) readInt;
            switch (c2) {
                case '\u0001':
                    flag = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case '\u0002':
                    binder = ParcelReader.readBinder(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, position);
        return new FlagBinderParcel(flag, binder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FlagBinderParcel[size];
    }
}
