/*
 * Provides view helpers that reach hidden View members through reflection, and finds a class
 * loader from a dedicated thread. setViewFrame and setViewFlags each look up their member once,
 * remember the outcome in a static flag and do nothing when the lookup failed. getClassLoader
 * caches the context class loader of a loader thread. It finds that thread, or starts one, in a
 * thread group named dynamiteLoader under the main thread's group. The three class-loader methods
 * are static synchronized on the same class lock, and the lock is reentrant, so they can call each
 * other while holding it.
 */
package dynamite.loader;

import android.graphics.Matrix;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.ixvedex.awp.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtilsBase {

    /**
     * Set after the first lookup attempt whether or not it succeeded, so a missing setFrame is
     * searched for only once and setFrameMethod stays null afterward.
     */
    public static boolean setFrameLookupDone;
    public static Method setFrameMethod;

    /**
     * Same once-only rule for the mViewFlags field lookup.
     */
    public static boolean viewFlagsLookupDone;
    public static Field viewFlagsField;

    /**
     * Assigned only from loadClassLoader. A null result leaves it null, so the next getClassLoader
     * call tries again.
     */
    public static volatile ClassLoader cachedClassLoader;

    /**
     * The thread found or started by findDynamiteThread, kept so that later lookups skip the
     * thread-group scan.
     */
    public static volatile Thread loaderThread;

    /**
     * Attribute id lists grouped by what they describe: coordinator layouts and their children,
     * color state, font providers, font families, gradients and gradient stops.
     */
    public static final int[] coordinatorLayoutAttrs = {R.attr.keylines, R.attr.statusBarBackground};
    public static final int[] coordinatorChildAttrs = {android.R.attr.layout_gravity, R.attr.layout_anchor, R.attr.layout_anchorGravity, R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge, R.attr.layout_keyline};
    public static final int[] colorStateAttrs = {android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, R.attr.alpha, R.attr.lStar};
    public static final int[] fontProviderAttrs = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery, R.attr.fontProviderSystemFontFamily};
    public static final int[] fontFamilyAttrs = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};
    public static final int[] gradientAttrs = {android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY};
    public static final int[] gradientStopAttrs = {android.R.attr.color, android.R.attr.offset};

    public static final ViewUtilsBase INSTANCE = new ViewUtilsBase();

    /**
     * Calls the hidden setFrame with the four edges. An IllegalAccessException is swallowed. An
     * exception thrown inside setFrame is rethrown as a RuntimeException wrapping its cause.
     */
    public void setViewFrame(View view, int left, int top, int right, int bottom) {
        if (!setFrameLookupDone) {
            try {
                setFrameMethod = View.class.getDeclaredMethod("setFrame", Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE);
                setFrameMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", e);
            }
            setFrameLookupDone = true;
        }
        Method method = setFrameMethod;
        if (method != null) {
            try {
                method.invoke(view, left, top, right, bottom);
            } catch (IllegalAccessException e) {
                // ignored
            } catch (InvocationTargetException e2) {
                throw new RuntimeException(e2.getCause());
            }
        }
    }

    /**
     * A cached non-null loader is returned without touching the thread again.
     */
    public static synchronized ClassLoader getClassLoader() {
        if (cachedClassLoader == null) {
            cachedClassLoader = loadClassLoader();
        }
        return cachedClassLoader;
    }

    public static synchronized ClassLoader loadClassLoader() {
        ClassLoader result = null;
        // When no thread is cached, the search runs. If it finds nothing, null is returned and
        // loaderThread stays null, so the search repeats on the next call.
        if (loaderThread == null) {
            loaderThread = findDynamiteThread();
            if (loaderThread == null) {
                return null;
            }
        }
        synchronized (loaderThread) {
            try {
                // A SecurityException here is logged and leaves result null.
                result = loaderThread.getContextClassLoader();
            } catch (SecurityException e) {
                Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + e.getMessage());
            }
        }
        return result;
    }

    public static synchronized Thread findDynamiteThread() {
        // The search is rooted at the main looper thread's group, and a missing group means there
        // is nothing to search.
        ThreadGroup mainGroup = Looper.getMainLooper().getThread().getThreadGroup();
        if (mainGroup == null) {
            return null;
        }
        Thread thread = null;
        synchronized (Void.class) {
            try {
                int count = mainGroup.activeGroupCount();
                ThreadGroup[] threadGroups = new ThreadGroup[count];
                mainGroup.enumerate(threadGroups);
                ThreadGroup loaderGroup = null;
                // Takes the first enumerated group named dynamiteLoader. If none matches, the
                // group is created under the main group.
                for (int i = 0; i < count; i++) {
                    ThreadGroup group = threadGroups[i];
                    if ("dynamiteLoader".equals(group.getName())) {
                        loaderGroup = group;
                        break;
                    }
                }
                if (loaderGroup == null) {
                    loaderGroup = new ThreadGroup(mainGroup, "dynamiteLoader");
                }
                int threadCount = loaderGroup.activeCount();
                Thread[] threads = new Thread[threadCount];
                loaderGroup.enumerate(threads);
                // Reuses an existing thread with the expected name. Otherwise a LoaderThread is
                // started in that group with its context class loader set to null before start.
                for (int i = 0; i < threadCount; i++) {
                    Thread candidate = threads[i];
                    if ("GmsDynamite".equals(candidate.getName())) {
                        thread = candidate;
                        break;
                    }
                }
                if (thread == null) {
                    thread = new LoaderThread(loaderGroup);
                    thread.setContextClassLoader(null);
                    thread.start();
                }
            } catch (SecurityException e) {
                // A SecurityException from enumeration or creation is logged, and the thread found
                // so far is returned, which may be null.
                Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.getMessage());
            }
        }
        return thread;
    }

    public void resetViewState(View view) {
        throw null;
    }

    public float getElevation(View view) {
        throw null;
    }

    public void resetTranslation(View view) {
        throw null;
    }

    public void setTranslationZ(View view, float translationZ) {
        throw null;
    }

    /**
     * Replaces only bits 0x4 and 0x8 of the hidden mViewFlags with the matching bits of flags. Any
     * other bits set in flags are ORed in as well. A failed field lookup makes the call do
     * nothing.
     */
    public void setViewFlags(View view, int flags) {
        if (!viewFlagsLookupDone) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsLookupDone = true;
        }
        Field field = viewFlagsField;
        if (field != null) {
            try {
                // For example, with prev 0x1D and flags 0x4, 0x1D & -13 is 0x11, and ORing in 0x4
                // gives 0x15.
                int prev = field.getInt(view);
                // clear the visibility bits (0xc) before applying the new ones
                viewFlagsField.setInt(view, flags | (prev & -13));
            } catch (IllegalAccessException ignored) {
            }

        }
    }

    public void setViewMatrix(View view, Matrix matrix) {
        throw null;
    }

    public void transformMatrix(View view, Matrix matrix) {
        throw null;
    }
}
