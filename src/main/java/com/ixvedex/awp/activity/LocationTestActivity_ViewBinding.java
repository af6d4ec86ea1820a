/*
 * ButterKnife binding for LocationTestActivity: the constructor assigns the required views
 * R.id.test_anim and R.id.header_layout, typed as LottieAnimationView and RelativeLayout, to
 * testAnim and headerLayout, and unbind() leaves them set.
 */
package com.ixvedex.awp.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvedex.awp.R;

public class LocationTestActivity_ViewBinding implements Unbinder {
    public LocationTestActivity_ViewBinding(LocationTestActivity target, View source) {
        target.testAnim = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.test_anim, "field 'testAnim'", LottieAnimationView.class);
        target.headerLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {

    }
}
