/*
 * Assigns SecurityActivity's ten bound view fields from the inflated root view, and
 * ButterKnife.bind in initView depends on it. Each id here must exist in activity_security with
 * the listed type, or binding throws with an error naming the field.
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

public class SecurityActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup fails on its own, so a single missing or mistyped view stops the whole bind before
   * initData runs.
   */
  public SecurityActivity_ViewBinding(SecurityActivity target, View source) {
    target.tvIpAddress = Utils.findRequiredViewAsType(source, R.id.ip_address_value, "field 'tvIpAddress'", TextView.class);
    target.tvSSidValue = Utils.findRequiredViewAsType(source, R.id.tv_ssid_value, "field 'tvSSidValue'", TextView.class);
    target.tvSignalStrength = Utils.findRequiredViewAsType(source, R.id.signal_strength_value, "field 'tvSignalStrength'", TextView.class);
    target.tvMacAddress = Utils.findRequiredViewAsType(source, R.id.tv_mac_address_value, "field 'tvMacAddress'", TextView.class);
    target.securityTitle = Utils.findRequiredViewAsType(source, R.id.security_title, "field 'securityTitle'", TextView.class);
    target.tvSecurity = Utils.findRequiredViewAsType(source, R.id.tv_wifi_security_value, "field 'tvSecurity'", TextView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.native_ad_layout, "field 'adLayout'", FrameLayout.class);
    // The exact instance stored here gets the click listener, and onClick compares views with it
    // by identity.
    target.toNetWorkTest = Utils.findRequiredViewAsType(source, R.id.to_network_test, "field 'toNetWorkTest'", ConstraintLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'ivBack'", ImageView.class);
  }

  /**
   * unbind is empty, so the fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
