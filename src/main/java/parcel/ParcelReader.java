/*
 * Static decoder for one object block. readHeader returns the end position; the caller then reads
 * each field header and passes it to readBoolean, readBinder or skipField. Finally ensureAtEnd
 * checks that reading stopped exactly at that end.
 */
package parcel;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Reads what ParcelUtils writes: an object block (header 20293, then its length) holding fields.
 * A field header keeps the field id in its low 16 bits and the payload size in its high 16 bits;
 * all ones there mean the size follows as its own int.
 */
public final class ParcelReader {

    public static final int OBJECT_HEADER = 20293;

    private ParcelReader() {
    }

    public static int readSize(Parcel parcel, int header) {
        // Example: header 0x00080003 gives id 3 and size 8, while header 0xFFFF0003 takes its size
        // from the next int instead.
        if ((header & 0xFFFF0000) == 0xFFFF0000) {
            return parcel.readInt();
        }
        return (header >> 16) & 0xFFFF;
    }

    /**
     * Reads the object block's header and returns the position where the block ends.
     */
    public static int readHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if ((header & 0xFFFF) != OBJECT_HEADER) {
            throw new IllegalStateException("Expected object header, got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        // end < start catches a negative size or an int overflow of start + size; an end past
        // dataSize means the block claims more bytes than the parcel holds.
        if (end < start || end > parcel.dataSize()) {
            throw new IllegalStateException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    public static void skipField(Parcel parcel, int header) {
        parcel.setDataPosition(parcel.dataPosition() + readSize(parcel, header));
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        if (size != 4) {
            throw new IllegalStateException("Expected size 4 got " + size);
        }
        return parcel.readInt() != 0;
    }

    public static IBinder readBinder(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        IBinder binder = parcel.readStrongBinder();
        // Jumps to the field's end whatever readStrongBinder consumed, so the next field header is
        // read from the right place.
        parcel.setDataPosition(position + size);
        return binder;
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Overread allowed size end=" + end);
        }
    }
}
