package stats;

import com.ixvedex.awp.activity.SpeedActivity;

import helper.NetworkUtils;

/**
 * Refreshes SpeedActivity's upload and download rates, then posts itself again 1500 ms later. It
 * stops once the page is finishing or destroyed.
 */
public class StatsUpdater implements Runnable {

    public final SpeedActivity activity;

    public StatsUpdater(SpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.tvUpload.setText(NetworkUtils.getTxSpeed());
        activity.tvDown.setText(NetworkUtils.getRxSpeed());
        // Rescheduling through the view's handler keeps the loop on the main thread. Nothing
        // removes the callback, so the check at the top is the loop's only exit.
        activity.tvUpload.postDelayed(this, 1500);
    }
}
