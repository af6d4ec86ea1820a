package com.ixvedex.awp.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.ixvedex.awp.R;

import viewbinding.ViewFinder;

/**
 * Fills the activity's view fields from the given root. Every lookup is required, so the layout
 * must contain each of these ids with the view type named here, or binding fails before the screen
 * is used.
 */
public class VpsListActivity_ViewBinding implements Unbinder {
    public VpsListActivity_ViewBinding(VpsListActivity activity, View view) {
        activity.vpsRecycler = ViewFinder.findRequiredViewAsType(view, R.id.vps_recycler, "field 'vpsRecycler'", RecyclerView.class);
        activity.ivBack = ViewFinder.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        activity.tvTitle = ViewFinder.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        activity.ivRefresh = ViewFinder.findRequiredViewAsType(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
        activity.refreshView = ViewFinder.findRequiredViewAsType(view, R.id.refresh_view, "field 'refreshView'", SwipeRefreshLayout.class);
        activity.headerLayout = ViewFinder.findRequiredViewAsType(view, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
        activity.adLayout = ViewFinder.findRequiredViewAsType(view, R.id.ad_layout, "field 'adLayout'", FrameLayout.class);
    }
}
