package statusbar;

import android.app.Activity;

/**
 * Part of the ImmersionBar replacement (see StatusBarConfig): the status bar's height in pixels.
 */
public class StatusBarHeight {

    public final int height;

    public StatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
