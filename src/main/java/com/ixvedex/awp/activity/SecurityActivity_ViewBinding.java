package com.ixvedex.awp.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.ixvedex.awp.R;

import viewbind.ViewFinder;

public class SecurityActivity_ViewBinding implements Unbinder {
  public SecurityActivity_ViewBinding(SecurityActivity target, View source) {
    target.tvIpAddress = ViewFinder.findRequiredViewAs(source, R.id.ip_address_value, "field 'tvIpAddress'", TextView.class);
    target.tvSSidValue = ViewFinder.findRequiredViewAs(source, R.id.tv_ssid_value, "field 'tvSSidValue'", TextView.class);
    target.tvSignalStrength = ViewFinder.findRequiredViewAs(source, R.id.signal_strength_value, "field 'tvSignalStrength'", TextView.class);
    target.tvMacAddress = ViewFinder.findRequiredViewAs(source, R.id.tv_mac_address_value, "field 'tvMacAddress'", TextView.class);
    target.securityTitle = ViewFinder.findRequiredViewAs(source, R.id.security_title, "field 'securityTitle'", TextView.class);
    target.tvSecurity = ViewFinder.findRequiredViewAs(source, R.id.tv_wifi_security_value, "field 'tvSecurity'", TextView.class);
    target.headerLayout = ViewFinder.findRequiredViewAs(source, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
    target.adLayout = ViewFinder.findRequiredViewAs(source, R.id.native_ad_layout, "field 'adLayout'", FrameLayout.class);
    target.toNetWorkTest = ViewFinder.findRequiredViewAs(source, R.id.to_network_test, "field 'toNetWorkTest'", ConstraintLayout.class);
    target.ivBack = ViewFinder.findRequiredViewAs(source, R.id.back, "field 'ivBack'", ImageView.class);
  }
}
