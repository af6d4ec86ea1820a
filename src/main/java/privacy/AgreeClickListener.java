/*
 * Starts LaunchActivity with top_activity set to false, then finishes the consent activity so that
 * back from the splash does not return to it.
 */
package privacy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixvedex.awp.activity.LaunchActivity;

/**
 * Agree on the consent screen: goes on to the splash and closes the consent screen. The splash
 * stores that the first launch is over, so consent is not asked again.
 */
public class AgreeClickListener implements View.OnClickListener {

    public final Activity activity;

    public AgreeClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LaunchActivity.class);
        intent.putExtra("top_activity", false);
        activity.startActivity(intent);
        activity.finish();
    }
}
