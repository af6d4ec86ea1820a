/*
 * A base screen: onCreate sets the activity references and an AppManager, then calls the subclass
 * hooks; showLoading and hideLoading share one dialog made on first use, which onDestroy
 * dismisses.
 */
package base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: onCreate runs the three hooks in order, view (with the saved state),
 * listeners, then data.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Three names for the same activity, all set in onCreate and null before it.
     */
    public BaseActivity context;
    public BaseActivity activity;
    public BaseActivity currentActivity;
    public AppManager appManager;
    public ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = activity = currentActivity = this;
        appManager = new AppManager(this);
        // Subclasses can count on this order: initListeners and initData run after initView, so
        // they may use the views it created.
        initView(savedInstanceState);
        initListeners();
        initData();
    }

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initListeners();

    public abstract void initData();

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("Loading...");
            loadingDialog.setCancelable(false);
        }
        // Showing a dialog on a finishing activity can fail with a bad window token, so it is
        // skipped then.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
        hideLoading();
        super.onDestroy();
    }

    /** Leaves the app: closes every activity of its task. */
    public static class AppManager {
        private final Activity activity;

        public AppManager(Activity activity) {
            this.activity = activity;
        }

        public void exitApp() {
            activity.finishAffinity();
        }
    }
}
