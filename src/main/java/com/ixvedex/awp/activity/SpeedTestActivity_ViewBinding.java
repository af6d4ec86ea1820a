/*
 * Binds SpeedTestActivity's back icon and header layout to its fields by id, with a type check on
 * each. unbind does nothing, so the fields keep their views.
 */
package com.ixvedex.awp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.ixvedex.awp.R;

import butterknife.internal.Utils;

public class SpeedTestActivity_ViewBinding implements Unbinder {
    public SpeedTestActivity_ViewBinding(SpeedTestActivity speedTestActivity, View view) {
        speedTestActivity.back = Utils.findRequiredViewAsType(view, R.id.back, "field 'back'", ImageView.class);
        speedTestActivity.headerLayout = Utils.findRequiredViewAsType(view, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
    }
}
