/*
 * ButterKnife binding for LaunchActivity: the constructor finds R.id.iv_launch in the source view
 * and assigns it to ivLaunchAnim, and unbind() clears nothing.
 */
package com.ixvedex.awp.activity;

import android.view.View;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvedex.awp.R;

public class LaunchActivity_ViewBinding implements Unbinder {
    public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
        target.ivLaunchAnim = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_launch, "field 'ivLaunchAnim'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {

    }
}
