/*
 * Handles the two buttons of the VPS list dialog through the activity held by its RefreshListener
 * host. Cancelling only stops the swipe-refresh spinner. Confirming reloads the node list, clears
 * the connected flag on both the activity and its adapter, and posts analytics event 15 on the
 * default EventBus.
 */
package com.ixvedex.awp.activity;

import android.view.View;

import analytics.AnalyticsLogger;

import org.greenrobot.eventbus.EventBus;

import helper.CommonDialog;

public class VpsListActionListener implements CommonDialog.ButtonListener {
    public final RefreshListener host;

    public VpsListActionListener(RefreshListener host) {
        this.host = host;
    }

    @Override // helper.CommonDialog.ButtonListener
    public void onCancel(View view) {
        host.activity.refreshView.setRefreshing(false);
    }

    @Override // helper.CommonDialog.ButtonListener
    public void onSure(View view) {
        VpsListActivity activity = host.activity;
        activity.requestVpsList();
        // Reloading the list drops the current connection state
        activity.connected = false;
        activity.adapter.connected = false;
        AnalyticsLogger.postEvent(15, null, EventBus.getDefault());
    }
}
