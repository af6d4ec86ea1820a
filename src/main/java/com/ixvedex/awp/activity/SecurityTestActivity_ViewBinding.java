/*
 * Sets SecurityTestActivity's animation view and header layout from the root view for
 * ButterKnife.bind; a missing id for either makes binding throw. unbind does nothing.
 */
package com.ixvedex.awp.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvedex.awp.R;

import butterknife.internal.Utils;

public class SecurityTestActivity_ViewBinding implements Unbinder {
  public SecurityTestActivity_ViewBinding(SecurityTestActivity target, View source) {
    target.testAnim = Utils.findRequiredViewAsType(source, R.id.test_anim, "field 'testAnim'", LottieAnimationView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
