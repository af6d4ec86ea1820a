package com.ixvedex.awp.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvedex.awp.R;

import binding.ViewFinder;

public class ConnectFailedReportActivity_ViewBinding implements Unbinder {
  public ConnectFailedReportActivity_ViewBinding(ConnectFailedReportActivity activity, View view) {
    // Each lookup is keyed by layout id and checked against the expected view class.
    activity.back = (ImageView) ViewFinder.findView(view, R.id.back, "field 'back'", ImageView.class);
    activity.nativeAdContainer = (FrameLayout) ViewFinder.findView(view, R.id.native_ad_layout, "field 'nativeAdContainer'", FrameLayout.class);
    activity.tvCountry = (TextView) ViewFinder.findView(view, R.id.tv_country, "field 'tvCountry'", TextView.class);
    activity.tvIp = (TextView) ViewFinder.findView(view, R.id.tv_ip, "field 'tvIp'", TextView.class);
    activity.ivCountryIcon = (ImageView) ViewFinder.findView(view, R.id.country_icon, "field 'ivCountryIcon'", ImageView.class);
    activity.headerLayout = (RelativeLayout) ViewFinder.findView(view, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
    activity.speedLayout = (RelativeLayout) ViewFinder.findView(view, R.id.speed_layout, "field 'speedLayout'", RelativeLayout.class);
    activity.addressLayout = (RelativeLayout) ViewFinder.findView(view, R.id.address_layout, "field 'addressLayout'", RelativeLayout.class);
    activity.ivStart1 = (ImageView) ViewFinder.findView(view, R.id.star_1, "field 'ivStart1'", ImageView.class);
    activity.ivStart2 = (ImageView) ViewFinder.findView(view, R.id.star_2, "field 'ivStart2'", ImageView.class);
    activity.ivStart3 = (ImageView) ViewFinder.findView(view, R.id.star_3, "field 'ivStart3'", ImageView.class);
    activity.ivStart4 = (ImageView) ViewFinder.findView(view, R.id.star_4, "field 'ivStart4'", ImageView.class);
    activity.ivStart5 = (ImageView) ViewFinder.findView(view, R.id.star_5, "field 'ivStart5'", ImageView.class);
    activity.rateStarAnim = (LottieAnimationView) ViewFinder.findView(view, R.id.rate_star_anim, "field 'rateStarAnim'", LottieAnimationView.class);
    activity.rateLayout = (RelativeLayout) ViewFinder.findView(view, R.id.rate_layout, "field 'rateLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
