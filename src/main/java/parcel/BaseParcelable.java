/*
 * Fixes describeContents at 0 for every subclass, so none reports special contents such as file
 * descriptors.
 */
package parcel;

import android.os.Parcelable;

/**
 * Base of the parcelables written field by field with ParcelUtils' header blocks.
 */
public abstract class BaseParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
