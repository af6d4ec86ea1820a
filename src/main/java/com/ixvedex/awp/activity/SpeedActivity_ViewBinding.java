/*
 * Binds SpeedActivity's views. The constructor looks up each view id under the given root, checks
 * the view's type, and assigns it to the matching public field. Utils.findRequiredViewAsType fails
 * when a required view is absent or has another type. initView, initData and onClick read these
 * fields only after ButterKnife.bind has run.
 */
package com.ixvedex.awp.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.ixvedex.awp.R;

import butterknife.internal.Utils;

public class SpeedActivity_ViewBinding implements Unbinder {
    public SpeedActivity_ViewBinding(SpeedActivity speedActivity, View view) {
        speedActivity.ivBack = Utils.findRequiredViewAsType(view, R.id.back, "field 'ivBack'", ImageView.class);
        speedActivity.tvDown = Utils.findRequiredViewAsType(view, R.id.tv_down, "field 'tvDown'", TextView.class);
        speedActivity.tvUpload = Utils.findRequiredViewAsType(view, R.id.tv_upload, "field 'tvUpload'", TextView.class);
        speedActivity.tvTimeValue = Utils.findRequiredViewAsType(view, R.id.time_value, "field 'tvTimeValue'", TextView.class);
        speedActivity.adLayout = Utils.findRequiredViewAsType(view, R.id.native_ad_layout, "field 'adLayout'", FrameLayout.class);
        speedActivity.headerLayout = Utils.findRequiredViewAsType(view, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
        speedActivity.toSecurity = Utils.findRequiredViewAsType(view, R.id.to_security, "field 'toSecurity'", ConstraintLayout.class);
    }

    /**
     * Nothing is released here, so the fields keep their views after unbinding.
     */
    @Override
    public void unbind() {
    }
}
