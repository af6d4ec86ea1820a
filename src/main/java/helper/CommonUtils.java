/*
 * Static helpers: an emptiness test that accepts null and several container types, a null-safe
 * string comparison, and a reader that loads a whole asset file into a String.
 */
package helper;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Common Utility Class.
 */

public class CommonUtils {
    /**
     * <p>Checks if an object (obj) be empty.</p>
     * Supported type is: Null, String, Array, Collection, Map, SparseArray, SparseBooleanArray, SparseIntArray and SparseLongArray.
     * <p>
     * The string "null" counts as empty; any other type is not empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) return true;

        if (obj instanceof String) {
            // "" and "null" are empty, but " " is not, because nothing is trimmed.
            return obj.toString().length() == 0 || "null".equals(obj);
        } else if (obj.getClass().isArray()) {
            // Reflection covers arrays of any component type, including primitive arrays such as
            // int[].
            return Array.getLength(obj) == 0;
        } else if (obj instanceof Collection<?>) {
            return ((Collection<?>) obj).isEmpty();
        } else if (obj instanceof Map<?, ?>) {
            return ((Map<?, ?>) obj).isEmpty();
        } else if (obj instanceof SparseArray<?>) {
            return ((SparseArray<?>) obj).size() == 0;
        } else if (obj instanceof SparseBooleanArray) {
            return ((SparseBooleanArray) obj).size() == 0;
        } else if (obj instanceof SparseIntArray) {
            return ((SparseIntArray) obj).size() == 0;
        } else if (obj instanceof SparseLongArray) {
            return ((SparseLongArray) obj).size() == 0;
        }

        // Any other type counts as not empty, so Integer 0 returns false.
        return false;

    }

    /**
     * Return whether the strings equal.
     */
    public static boolean equalsNullSafe(String str1, String str2) {
        if (str1 == null || str2 == null) {
            // Reference comparison here gives true when both are null and false when only one is.
            return str1 == str2;
        } else {
            return str1.equals(str2);
        }
    }

    /**
     * Reading assets text.
     *
     */
    public static String readAssetFile(Context context, String filename) {
        InputStream input = null;
        String text = null;
        ByteArrayOutputStream baos = null;
        try {
            // A missing asset throws here. That exception is caught below, and the method returns
            // null.
            input = context.getAssets().open(filename);
            if (null != input) {
                byte[] buffer = new byte[1024];
                int size = 0;
                baos = new ByteArrayOutputStream();
                // Copies the stream in 1024-byte chunks until read returns -1 at end of stream.
                while ((size = input.read(buffer)) != -1) {
                    baos.write(buffer, 0, size);
                }
                input.close();
                baos.close();
                // Bytes are decoded with the platform default charset, which is UTF-8 on Android.
                text = new String(baos.toByteArray());
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Closing again covers the case where read threw before the close above. Closing a
            // stream that is already closed has no effect.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The result is null when the file could not be opened or read.
        return text;
    }

}
