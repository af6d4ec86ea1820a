/*
 * The list writes through to the array: set changes it, while add and remove throw
 * UnsupportedOperationException.
 */
package collect;

import java.util.Arrays;
import java.util.List;

public final class ArrayUtils {

    private ArrayUtils() {
    }

    /**
     * A fixed-size list view of the array.
     */
    public static List<Object> asList(Object[] elements) {
        return Arrays.asList(elements);
    }
}
