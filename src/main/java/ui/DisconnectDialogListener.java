package ui;

import android.view.View;

import com.ixvedex.awp.activity.MainActivity;

import helper.CommonDialog;

/**
 * Buttons of the disconnect confirmation: sure stops the tunnel, cancel keeps it.
 */
public class DisconnectDialogListener implements CommonDialog.ButtonListener {
    public final MainActivity activity;

    public DisconnectDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(View view) {
        // Only the flag is cleared; the tunnel keeps running.
        activity.isDisconnecting = false;
    }

    @Override
    public void onSure(View view) {
        // isDisconnecting stays set here, and onConnectClosed takes over the teardown.
        activity.onConnectClosed();
    }
}
