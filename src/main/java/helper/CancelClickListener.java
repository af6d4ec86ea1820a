/*
 * Handles a tap on the dialog's cancel button. It first notifies the ButtonListener, if one is
 * set, and then dismisses the dialog when autoDismiss is on.
 */
package helper;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final CommonDialog dialog;

    public CancelClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.buttonListener != null) {
            dialog.buttonListener.onCancel(v);
        }
        CommonDialog.dismissIfAutoDismiss(dialog);
    }
}
