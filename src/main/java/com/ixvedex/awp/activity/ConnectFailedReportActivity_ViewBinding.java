/*
 * Copies each view named in the activity's layout into the matching public field of
 * ConnectFailedReportActivity. ButterKnife.bind(this) in initView finds and builds this class, so
 * its lookups must match the activity's fields and the layout's IDs.
 */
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
  /**
   * Each findRequiredViewAsType call throws if the ID is missing from the view tree or has a
   * different type. A layout change then fails here at bind time rather than later as a null
   * field. No click listeners are attached here; initListeners does that.
   */
  public ConnectFailedReportActivity_ViewBinding(ConnectFailedReportActivity activity, View view) {
    activity.back = Utils.findRequiredViewAsType(view, R.id.back, "field 'back'", ImageView.class);
    activity.nativeAdContainer = Utils.findRequiredViewAsType(view, R.id.native_ad_layout, "field 'nativeAdContainer'", FrameLayout.class);
    activity.tvCountry = Utils.findRequiredViewAsType(view, R.id.tv_country, "field 'tvCountry'", TextView.class);
    activity.tvIp = Utils.findRequiredViewAsType(view, R.id.tv_ip, "field 'tvIp'", TextView.class);
    activity.ivCountryIcon = Utils.findRequiredViewAsType(view, R.id.country_icon, "field 'ivCountryIcon'", ImageView.class);
    activity.headerLayout = Utils.findRequiredViewAsType(view, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
    activity.speedLayout = Utils.findRequiredViewAsType(view, R.id.speed_layout, "field 'speedLayout'", RelativeLayout.class);
    activity.addressLayout = Utils.findRequiredViewAsType(view, R.id.address_layout, "field 'addressLayout'", RelativeLayout.class);
    activity.ivStar1 = Utils.findRequiredViewAsType(view, R.id.star_1, "field 'ivStar1'", ImageView.class);
    activity.ivStar2 = Utils.findRequiredViewAsType(view, R.id.star_2, "field 'ivStar2'", ImageView.class);
    activity.ivStar3 = Utils.findRequiredViewAsType(view, R.id.star_3, "field 'ivStar3'", ImageView.class);
    activity.ivStar4 = Utils.findRequiredViewAsType(view, R.id.star_4, "field 'ivStar4'", ImageView.class);
    activity.ivStar5 = Utils.findRequiredViewAsType(view, R.id.star_5, "field 'ivStar5'", ImageView.class);
    activity.rateStarAnim = Utils.findRequiredViewAsType(view, R.id.rate_star_anim, "field 'rateStarAnim'", LottieAnimationView.class);
    activity.rateLayout = Utils.findRequiredViewAsType(view, R.id.rate_layout, "field 'rateLayout'", RelativeLayout.class);
  }

  /**
   * Does nothing, so the activity's view fields stay set after unbinding.
   */
  @Override
  public void unbind() {
  }
}
