/*
 * Builds the whole dialog once in the constructor: five tappable star images in a centered row
 * inside an AlertDialog with a title and message. The dialog object is its own click listener, so
 * every star goes to onClick, which uses the star's index as the rating.
 */
package dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.ixvedex.awp.R;

import java.util.Arrays;

/**
 * Star rating dialog of the settings page. A tap fills the stars up to the tapped one; 500 ms
 * later four or five stars open the app's store page, fewer only close the dialog.
 */
public class RateDialog implements View.OnClickListener {

    public final Activity activity;
    /**
     * Left to right; a star's index plus one is the rating it gives.
     */
    public final ImageView[] stars = new ImageView[5];
    public final AlertDialog dialog;

    public RateDialog(Activity activity) {
        this.activity = activity;
        LinearLayout starRow = new LinearLayout(activity);
        starRow.setGravity(Gravity.CENTER);
        // 40 dp in pixels: at density 2.0 each star is 80 px square with 10 px of padding on each
        // side.
        int size = (int) (40 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < stars.length; i++) {
            stars[i] = new ImageView(activity);
            stars[i].setPadding(size / 8, size / 8, size / 8, size / 8);
            stars[i].setImageResource(R.mipmap.ic_common_rate_nor);
            stars[i].setOnClickListener(this);
            starRow.addView(stars[i], new LinearLayout.LayoutParams(size, size));
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle("Rate us")
                .setMessage("If you enjoy the app, please give us five stars.")
                .setView(starRow)
                .create();
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Example: tapping the third star gives index 2 and count 3; stars 0 to 2 get the selected
        // image, the rest the plain one, and rate stays false.
        int count = Arrays.asList(stars).indexOf(v) + 1;
        for (int i = 0; i < stars.length; i++) {
            stars[i].setImageResource(i < count ? R.mipmap.ic_common_rate_sel : R.mipmap.ic_common_rate_nor);
        }
        final boolean rate = count >= 4;
        // The delay lets the new star images show before the dialog closes or the store opens.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                if (rate) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // The new-task flag lets the store page open in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            }
        }, 500);
    }
}
