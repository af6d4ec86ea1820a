package viewsupport;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A running property animation of one view.
 */
public final class ViewAnimation {

    public final WeakReference<View> view;

    public ViewAnimation(View view) {
        // Held weakly so the animation does not keep the view alive; get() returns null once the
        // view is collected.
        this.view = new WeakReference<>(view);
    }
}
