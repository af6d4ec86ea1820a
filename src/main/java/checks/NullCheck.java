/*
 * Example: checkNotNull(null, "context") throws with "context must not be null"; non-null returns
 * silently.
 */
package checks;

public final class NullCheck {

    private NullCheck() {
    }

    /**
     * Throws a NullPointerException naming the value when it is null.
     */
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }
}
