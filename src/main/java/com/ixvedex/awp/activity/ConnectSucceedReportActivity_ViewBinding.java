/*
 * Fills each @BindView field of ConnectSucceedReportActivity from the given root view;
 * ButterKnife.bind in initView creates it for that. Each lookup goes by id and type. If a view is
 * missing or has another class, findRequiredViewAsType throws, quoting the field name, so the
 * layout must hold all sixteen views.
 */
package com.ixvedex.awp.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvedex.awp.R;

public class ConnectSucceedReportActivity_ViewBinding implements Unbinder {
    public ConnectSucceedReportActivity_ViewBinding(ConnectSucceedReportActivity target, View source) {
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_layout, "field 'nativeAdContainer'", FrameLayout.class);
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
        target.tvIp = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tvIp'", TextView.class);
        target.ivCountryIcon = Utils.findRequiredViewAsType(source, R.id.country_icon, "field 'ivCountryIcon'", ImageView.class);
        target.ivStar1 = Utils.findRequiredViewAsType(source, R.id.star_1, "field 'ivStar1'", ImageView.class);
        target.ivStar2 = Utils.findRequiredViewAsType(source, R.id.star_2, "field 'ivStar2'", ImageView.class);
        target.ivStar3 = Utils.findRequiredViewAsType(source, R.id.star_3, "field 'ivStar3'", ImageView.class);
        target.ivStar4 = Utils.findRequiredViewAsType(source, R.id.star_4, "field 'ivStar4'", ImageView.class);
        target.ivStar5 = Utils.findRequiredViewAsType(source, R.id.star_5, "field 'ivStar5'", ImageView.class);
        target.rateStarAnim = Utils.findRequiredViewAsType(source, R.id.rate_star_anim, "field 'rateStarAnim'", LottieAnimationView.class);
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
        target.rateLayout = Utils.findRequiredViewAsType(source, R.id.rate_layout, "field 'rateLayout'", RelativeLayout.class);
        target.speedLayout = Utils.findRequiredViewAsType(source, R.id.connect_test, "field 'speedLayout'", RelativeLayout.class);
        target.addressLayout = Utils.findRequiredViewAsType(source, R.id.location_layout, "field 'addressLayout'", RelativeLayout.class);
        target.securityLayout = Utils.findRequiredViewAsType(source, R.id.connect_security, "field 'securityLayout'", RelativeLayout.class);
    }

    /**
     * No field is cleared here, so the activity's view fields keep their references after unbind.
     */
    @Override
    public void unbind() {
    }
}
