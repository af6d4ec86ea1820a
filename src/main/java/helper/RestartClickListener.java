/*
 * Handles a tap on the dialog's sure button. It calls buttonListener.onSure if one is set. If a
 * restartListener is set, it finishes every activity in ActivityStack and ends the process.
 * Otherwise it falls through to the auto-dismiss step.
 */
package helper;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;

import com.ixvedex.awp.activity.MainActivity;

public class RestartClickListener implements View.OnClickListener {
    public final CommonDialog dialog;

    public RestartClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }



    @Override
    public void onClick(View v) {
        if (dialog.buttonListener != null) {
            dialog.buttonListener.onSure(v);
        }
        if (dialog.restartListener!=null){
            // restartListener must be a MainActivity.RestartHandler. This cast sits outside the
            // try, so a different type throws ClassCastException to the caller.
            Context context = ((MainActivity.RestartHandler) dialog.restartListener).getContext();
            // close every activity, then end the process
            try {
                ActivityStack.finishAllActivities();
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).restartPackage(context.getPackageName());
                // Activities are finished first so none are left on screen when the process is
                // killed.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only when no restartListener is set, or when the restart steps threw.
        CommonDialog.dismissIfAutoDismiss(dialog);
    }
}
