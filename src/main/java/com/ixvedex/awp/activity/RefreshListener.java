/*
 * Handles the swipe-to-refresh gesture for VpsListActivity. When activity is not connected, it
 * requests the server list at once. When connected, it first shows a confirm dialog warning that
 * refreshing disconnects the VPN, and that dialog's buttons go to a VpsListActionListener built
 * from this listener.
 */
package com.ixvedex.awp.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvedex.awp.R;

import helper.CommonDialog;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    public final VpsListActivity activity;

    public RefreshListener(VpsListActivity vpsListActivity) {
        this.activity = vpsListActivity;
    }

    @Override
    public void onRefresh() {
        if (!this.activity.connected) {
            this.activity.requestVpsList();
            return;
        }
        CommonDialog commonDialog = new CommonDialog(this.activity.context, false);
        commonDialog.setMessage("Refreshing will disconnect the VPN, are you sure?");
        commonDialog.cancelButton.setText("cancel");
        commonDialog.sureButton.setText("Refresh");
        commonDialog.setIcon(R.mipmap.img_pop_refresh);
        commonDialog.buttonListener = new VpsListActionListener(this);
        commonDialog.show();
    }
}
