/*
 * Keeps per-view animation records in a map whose entries vanish once their view is collected, and
 * reads a view's elevation through the platform's getElevation.
 */
package viewsupport;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewSupport {

    /**
     * The running animation of each view; views are held weakly.
     */
    public static final WeakHashMap<View, ViewAnimation> viewAnimators = new WeakHashMap<>();

    private ViewSupport() {
    }

    public static final class ElevationImpl {

        private ElevationImpl() {
        }

        public static float getElevation(View view) {
            return view.getElevation();
        }
    }
}
