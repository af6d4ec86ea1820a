/*
 * Mostly writes id-tagged fields into an Android Parcel: each present value gets a header int, a
 * length int and the payload, and the length is patched in after the payload is written, so
 * beginHeader and finishHeader must be called in pairs around exactly one payload. Array and list
 * writers nest each entry with its own length through writeNestedParcelable. Alongside are list
 * factories, HTTP method tests, a painter choice, a preferences lookup, shadow drawable updates on
 * a view's background, and a run callback that performs an Action.
 */
package helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewParent;

import ads.Action;
import ads.Mode;
import ads.ObjectCallback;
import ads.TaskRunner;

import check.NullChecks;

import collect.ArrayCollection;
import collect.ArrayUtils;
import collect.EmptyItems;

import overlay.EdgeConfig;

import paint.ShadowDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import viewsupport.ViewSupport;

public class ParcelUtils implements ObjectCallback, TaskRunner {
    public static final ParcelUtils DEFAULT = new ParcelUtils();
    public static final Mode DEFAULT_MODE = new Mode(1);
    public static final ParcelUtils secondary = new ParcelUtils();
    public static final ParcelUtils tertiary = new ParcelUtils();

    public ParcelUtils() {
    }

    /**
     * The result is in [min, max], both ends included: (3, 6) yields 3, 4, 5 or 6. min > max
     * gives 0, and min == max gives min.
     */
    public static int randomInRange(int min, int max) {
        if (min > max) return 0;
        else if (min == max) return min;
        Random rand = new Random();
        return min + rand.nextInt(max - min + 1);
    }

    public static final List singletonList(Object element) {
        List list = Collections.singletonList(element);
        NullChecks.checkNotNullValue(list, "java.util.Collections.singletonList(element)");
        return list;
    }

    /**
     * An empty call returns the shared EmptyItems.INSTANCE; otherwise ArrayUtils.asList builds the
     * list from the array.
     */
    public static final List listOf(Object... elements) {
        return elements.length > 0 ? ArrayUtils.asList(elements) : EmptyItems.INSTANCE;
    }

    /**
     * Exact, case-sensitive match: only "GET" and "HEAD" return false, so "get" or "OPTIONS"
     * returns true.
     */
    public static boolean isUnsafeMethod(String method) {
        return !method.equals("GET") &&!method.equals("HEAD");
    }

    /**
     * Only these five names count; "DELETE" and "GET" return false.
     */
    public static boolean isBodyMethod(String method) {
        return method.equals("POST") ||
                method.equals("PUT") ||
                method.equals("PATCH") ||
                method.equals("PROPPATCH") ||
                method.equals("REPORT");
    }
    public ParcelUtils(int first, float x, float y) {
        super();
    }

    @Override
    public void run(Object object) {
        // Any object other than an Action throws ClassCastException.
        final Action action = (Action) object;
        action.perform();
    }
    public static shape.Painter createPainter(int cap) {
        // Only cap 1 gives AlternatePainter; 0, 2 and every other value give DefaultPainter.
        return cap != 0 ? (cap != 1? new paint.DefaultPainter() : new paint.AlternatePainter()) : new paint.DefaultPainter();
    }
    public static SharedPreferences getPrefs(Context context) {
        // packageName + "_preferences" is the file name Android uses for default shared
        // preferences, so this opens the same store PreferenceManager does.
        return context.getSharedPreferences(
                context.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS );
    }

    public static void setShadowOpacity(View view, float opacity) {
        Drawable background = view.getBackground();
        // Backgrounds that are not ShadowDrawable are left alone; invalidateShadow runs only when
        // the opacity actually changes.
        if (background instanceof ShadowDrawable) {
            ShadowDrawable shadowDrawable = (ShadowDrawable) background;
            ShadowDrawable.State state = shadowDrawable.state;
            if (state.shadowOpacity != opacity) {
                state.shadowOpacity = opacity;
                shadowDrawable.invalidateShadow();
            }
        }
    }
    public static void updateShadowOffset(View view, ShadowDrawable shadowDrawable) {

        boolean enableEdge;
        EdgeConfig edgeConfig = shadowDrawable.state.edgeConfig;
        enableEdge = edgeConfig != null && edgeConfig.enabled;
        if (enableEdge) {
            float offset = 0.0F;

            // sum the elevation of every ancestor view
            for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
                View parentView = (View) p;
                offset += ViewSupport.ElevationImpl.getElevation(parentView);
            }

            ShadowDrawable.State state = shadowDrawable.state;
            // As in setShadowOpacity, the shadow is invalidated only on a change, and nothing
            // happens at all when edgeConfig is null or disabled.
            if (state.shadowOffset != offset) {
                state.shadowOffset = offset;
                shadowDrawable.invalidateShadow();
            }
        }
    }
    /**
     * A null value with writeNull set writes only the bare field id, no length word. Without it,
     * nothing is written. The other write methods below follow the same rule.
     */
    public static void writeBundle(Parcel parcel, int id, Bundle bundle, boolean writeNull) {
        if (bundle == null) {
            if (writeNull) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        int beginHeader = beginHeader(parcel, id);
        parcel.writeBundle(bundle);
        finishHeader(parcel, beginHeader);
    }
    public static void writeByteArray(Parcel parcel, int id, byte[] bytes, boolean writeNull) {
        if (bytes == null) {
            if (writeNull) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        int beginHeader = beginHeader(parcel, id);
        parcel.writeByteArray(bytes);
        finishHeader(parcel, beginHeader);
    }

    public static void writeBinder(Parcel parcel, int id, IBinder binder, boolean writeNull) {
        if (binder == null) {
            if (writeNull) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        int beginHeader = beginHeader(parcel, id);
        parcel.writeStrongBinder(binder);
        finishHeader(parcel, beginHeader);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable parcelable, int flags, boolean writeNull) {
        if (parcelable == null) {
            if (writeNull) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        int beginHeader = beginHeader(parcel, id);
        parcelable.writeToParcel(parcel, flags);
        finishHeader(parcel, beginHeader);
    }

    public static void writeString(Parcel parcel, int id, String str, boolean writeNull) {
        if (str == null) {
            if (writeNull) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        int beginHeader = beginHeader(parcel, id);
        parcel.writeString(str);
        finishHeader(parcel, beginHeader);
    }

    public static void writeStringArray(Parcel parcel, int id, String[] strings, boolean writeNull) {
        if (strings == null) {
            if (writeNull) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        int beginHeader = beginHeader(parcel, id);
        parcel.writeStringArray(strings);
        finishHeader(parcel, beginHeader);
    }

    public static void writeStringList(Parcel parcel, int id, List list, boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        int beginHeader = beginHeader(parcel, id);
        parcel.writeStringList(list);
        finishHeader(parcel, beginHeader);
    }

    /**
     * Writes the count, then each entry. A null entry is a single 0; any other entry goes through
     * writeNestedParcelable with the given flags.
     */
    public static void writeParcelableArray(Parcel parcel, int id, Parcelable[] parcelables, int flags, boolean writeNull) {
        if (parcelables == null) {
            if (writeNull) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        int beginHeader = beginHeader(parcel, id);
        // The count goes before the entries so a reader knows how many follow.
        int length = parcelables.length;
        parcel.writeInt(length);
        for (Parcelable parcelable : parcelables) {
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                writeNestedParcelable(parcel, parcelable, flags);
            }
        }
        finishHeader(parcel, beginHeader);
    }

    public static void writeParcelableList(Parcel parcel, int id, List list, boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        int beginHeader = beginHeader(parcel, id);
        int size = list.size();
        parcel.writeInt(size);
        for (int index = 0; index < size; index++) {
            // Each element must be Parcelable or null, otherwise ClassCastException; unlike
            // writeParcelableArray, nested writes always use flags 0.
            Parcelable parcelable = (Parcelable) list.get(index);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                writeNestedParcelable(parcel, parcelable, 0);
            }
        }
        finishHeader(parcel, beginHeader);
    }

    // writes the field header and a length placeholder, returns the payload start
    public static int beginHeader(Parcel parcel, int id) {
        // OR with -65536 sets all upper 16 bits, so only the id's low 16 bits stay distinguishable
        // in the header; the 0 written next is the length placeholder.
        parcel.writeInt(id | -65536);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    // fills in the length placeholder written by beginHeader
    public static void finishHeader(Parcel parcel, int payloadStart) {
        int dataPosition = parcel.dataPosition();
        // An int is 4 bytes, so payloadStart - 4 is the placeholder from beginHeader. E.g. header
        // at 100, placeholder at 104, payload from 108 to 120: 12 is written at 104 and the
        // position returns to 120.
        parcel.setDataPosition(payloadStart - 4);
        parcel.writeInt(dataPosition - payloadStart);
        // Restoring the end position lets the next field be appended after this payload rather
        // than over it.
        parcel.setDataPosition(dataPosition);
    }

    /**
     * Writes a 1 as a length placeholder, then the payload, then goes back, overwrites the 1 with
     * the payload length and returns to the end; each non-null entry is thus length then payload,
     * beside the single 0 written for a null entry.
     */
    public static void writeNestedParcelable(
            Parcel parcel,
            Parcelable parcelable,
            int flags) {
        int dataPosition = parcel.dataPosition();
        parcel.writeInt(1);
        int payloadStart = parcel.dataPosition();
        parcelable.writeToParcel(parcel, flags);
        int payloadEnd = parcel.dataPosition();
        parcel.setDataPosition(dataPosition);
        parcel.writeInt(payloadEnd - payloadStart);
        parcel.setDataPosition(payloadEnd);
    }
    public static final ArrayList newArrayList(Object... elements) {
        // Each call returns a new, modifiable ArrayList; non-empty input is copied through an
        // ArrayCollection wrapper of the array.
        return elements.length == 0 ? new ArrayList<>() : new ArrayList(new ArrayCollection(elements, true));
    }

}
