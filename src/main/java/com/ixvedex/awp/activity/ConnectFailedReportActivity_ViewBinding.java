package com.ixvedex.awp.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvedex.awp.R;

import butterknife.internal.Utils;

public class ConnectFailedReportActivity_ViewBinding implements Unbinder {
  public ConnectFailedReportActivity_ViewBinding(ConnectFailedReportActivity activity, View view) {
    // Each lookup is keyed by layout id and checked against the expected view class.
    activity.back = (ImageView) Utils.findRequiredViewAsType(view, R.id.back, "field 'back'", ImageView.class);
    activity.nativeAdContainer = (FrameLayout) Utils.findRequiredViewAsType(view, R.id.native_ad_layout, "field 'nativeAdContainer'", FrameLayout.class);
    activity.tvCountry = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_country, "field 'tvCountry'", TextView.class);
    activity.tvIp = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_ip, "field 'tvIp'", TextView.class);
    activity.ivCountryIcon = (ImageView) Utils.findRequiredViewAsType(view, R.id.country_icon, "field 'ivCountryIcon'", ImageView.class);
    activity.headerLayout = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
    activity.speedLayout = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.speed_layout, "field 'speedLayout'", RelativeLayout.class);
    activity.addressLayout = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.address_layout, "field 'addressLayout'", RelativeLayout.class);
    activity.ivStart1 = (ImageView) Utils.findRequiredViewAsType(view, R.id.star_1, "field 'ivStart1'", ImageView.class);
    activity.ivStart2 = (ImageView) Utils.findRequiredViewAsType(view, R.id.star_2, "field 'ivStart2'", ImageView.class);
    activity.ivStart3 = (ImageView) Utils.findRequiredViewAsType(view, R.id.star_3, "field 'ivStart3'", ImageView.class);
    activity.ivStart4 = (ImageView) Utils.findRequiredViewAsType(view, R.id.star_4, "field 'ivStart4'", ImageView.class);
    activity.ivStart5 = (ImageView) Utils.findRequiredViewAsType(view, R.id.star_5, "field 'ivStart5'", ImageView.class);
    activity.rateStarAnim = (LottieAnimationView) Utils.findRequiredViewAsType(view, R.id.rate_star_anim, "field 'rateStarAnim'", LottieAnimationView.class);
    activity.rateLayout = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.rate_layout, "field 'rateLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
