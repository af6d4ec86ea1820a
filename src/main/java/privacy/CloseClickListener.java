/*
 * Only finishes the activity: no splash is started and nothing is recorded, so the app stops at
 * this screen.
 */
package privacy;

import android.app.Activity;
import android.view.View;

/**
 * Close on the consent screen: leaves without agreeing.
 */
public class CloseClickListener implements View.OnClickListener {

    public final Activity activity;

    public CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
