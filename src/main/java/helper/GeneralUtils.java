/*
 * Static helpers: checks that throw unchecked exceptions, typed reads and writes of Bundle values,
 * an identity string for any object, the screen width in pixels, and a shared counter that
 * decrementPending lowers toward zero. cardViewAttrs lists attribute ids in a fixed order, so
 * indices into a styled-attribute lookup built from it depend on that order.
 */
package helper;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;

import com.ixvedex.awp.R;

public class GeneralUtils {

    public static Display display;
    public static final GeneralUtils INSTANCE = new GeneralUtils();
    public static final int[] cardViewAttrs = new int[]{
            android.R.attr.minWidth,
            android.R.attr.minHeight,
            R.attr.cardBackgroundColor,
            R.attr.cardCornerRadius,
            R.attr.cardElevation,
            R.attr.cardMaxElevation,
            R.attr.cardPreventCornerOverlap,
            R.attr.cardUseCompatPadding,
            R.attr.contentPadding,
            R.attr.contentPaddingBottom,
            R.attr.contentPaddingLeft,
            R.attr.contentPaddingRight,
            R.attr.contentPaddingTop};

    /**
     * Appends the class's simple name, an opening brace and the hex identity hash, e.g.
     * "Foo{1a2b3c"; a null object appends just "null" with no brace.
     */
    public static void appendObjectIdentity(Object obj, StringBuilder sb) {
        String identity;
        if (obj == null) {
            identity = "null";
        } else {
            String simpleName = obj.getClass().getSimpleName();
            // Anonymous classes have an empty simple name, so the full name is cut after its last
            // dot, e.g. "a.b.Outer$1" becomes "Outer$1".
            if (simpleName.length() <= 0) {
                simpleName = obj.getClass().getName();
                int lastDot = simpleName.lastIndexOf('.');
                if (lastDot > 0) {
                    simpleName = simpleName.substring(lastDot + 1);
                }
            }
            sb.append(simpleName);
            sb.append('{');
            identity = Integer.toHexString(System.identityHashCode(obj));
        }
        sb.append(identity);
    }
    public static float decrementPending(String str) {

        // The counter is floored at zero; the argument is not read and the result is 0.0F on every
        // call.
        if (pendingCount > 0) {
            pendingCount--;
        }
        return 0.0F;
    }
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int pendingCount;

    /**
     * Valid only for 0 <= index < size, so size <= 0 always throws. The return value is always 0.
     */
    public static int checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException();
        } else {
            return 0;
        }
    }
    public static Object getConditionalProperty(Bundle bundle, String key,
                                                Class<?> cls, Object obj) {
        // A missing key and a key mapped to null both return the default obj.
        Object value = bundle.get(key);
        if (value == null) {
            return obj;
        }
        // Subtypes pass: an Integer value is accepted when cls is Number.
        if (!cls.isAssignableFrom(value.getClass())) {
            throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                    key, cls.getCanonicalName(), value.getClass().getCanonicalName()));
        }
        return value;
    }
    /**
     * Always writes under the key "value"; Double and Long keep their type, anything else becomes
     * its toString, so Integer 5 is stored as the string "5" and a null obj throws
     * NullPointerException.
     */
    public static void putValue(Bundle bundle, Object obj) {
        if (obj instanceof Double) {
            bundle.putDouble("value", ((Double) obj).doubleValue());
        } else if (obj instanceof Long) {
            bundle.putLong("value", ((Long) obj).longValue());
        } else {
            bundle.putString("value", obj.toString());
        }
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
    /**
     * When the check fails, message must be a String or null, or the cast throws ClassCastException.
     */
    public static void checkArgumentMessage(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException((String) message);
        }
    }
    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }
    /**
     * As with checkArgumentMessage, a failing check needs a String or null message or the cast
     * throws ClassCastException.
     */
    public static void checkStateMessage(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalStateException((String) message);
        }
    }

}
