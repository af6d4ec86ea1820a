package com.ixvedex.awp.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh runs the same request as the refresh button. The spinner is stopped when event
 * type 9 arrives.
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    public final VpsListActivity activity;

    public RefreshListener(VpsListActivity vpsListActivity) {
        this.activity = vpsListActivity;
    }

    @Override
    public void onRefresh() {
        this.activity.requestVpsList();
    }
}
