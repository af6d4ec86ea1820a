/*
 * Splits clicks in two: a click on the same view id within 800 ms of the previous click goes to
 * onDoubleClick, and any other click goes to onSingleClick.
 */
package app.core;

import android.os.SystemClock;
import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {
    public long lastClickTime;
    public int lastClickId;

    public abstract void onSingleClick(View v);

    public abstract void onDoubleClick(View v);

    @Override
    public void onClick(View v) {
        if ((lastClickId == v.getId()) && (SystemClock.elapsedRealtime() - lastClickTime <= 800)) {
            onDoubleClick(v);
        } else {
            onSingleClick(v);
        }
        // Updated after every click, including double clicks, so a quick third click also counts
        // as a double.
        lastClickTime = SystemClock.elapsedRealtime();
        lastClickId = v.getId();
    }
}
