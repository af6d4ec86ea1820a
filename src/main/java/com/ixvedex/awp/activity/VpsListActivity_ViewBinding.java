/*
 * Binds the VPS list activity's views to its fields in the Butter Knife style, and clears them
 * again. The constructor looks up each required view by id under the given root and stores it in
 * the matching activity field. unbind nulls the same seven fields and drops the target, so it can
 * run only once per binding.
 */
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

import butterknife.internal.Utils;

public class VpsListActivity_ViewBinding implements Unbinder {
    private VpsListActivity target;

    /**
     * Each lookup throws, naming the field, if the id is missing or the view has a different
     * class, so a layout change to these ids must keep the view types.
     */
    public VpsListActivity_ViewBinding(VpsListActivity activity, View view) {
        this.target = activity;
        activity.vpsRecycler = Utils.findRequiredViewAsType(view, R.id.vps_recycler, "field 'vpsRecycler'", RecyclerView.class);
        activity.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        activity.ivRefresh = Utils.findRequiredViewAsType(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
        activity.refreshView = Utils.findRequiredViewAsType(view, R.id.refresh_view, "field 'refreshView'", SwipeRefreshLayout.class);
        activity.headerLayout = Utils.findRequiredViewAsType(view, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
        activity.adLayout = Utils.findRequiredViewAsType(view, R.id.ad_layout, "field 'adLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        VpsListActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a second unbind call fails the check above
        // instead of running again.
        this.target = null;
        activity.vpsRecycler = null;
        activity.ivBack = null;
        activity.tvTitle = null;
        activity.ivRefresh = null;
        activity.refreshView = null;
        activity.headerLayout = null;
        activity.adLayout = null;
    }
}
