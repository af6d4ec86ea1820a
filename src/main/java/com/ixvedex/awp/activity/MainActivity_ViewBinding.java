/*
 * ButterKnife binding for MainActivity: the constructor looks up twenty-one required views by id
 * in the source view and assigns each to a field on the target. The layout must contain every id
 * or binding throws. Most lookups use findRequiredViewAsType, which also checks the view's class.
 * unbind() is empty, so the fields stay set.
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

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity_ViewBinding(MainActivity target, View source) {
        target.ivSetting = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
        target.toVpsLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.to_vps_layout, "field 'toVpsLayout'", RelativeLayout.class);
        target.headerLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
        target.vpsCountryIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vps_country_icon, "field 'vpsCountryIcon'", ImageView.class);
        target.vpsCountryName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vps_country_name, "field 'vpsCountryName'", TextView.class);
        target.adLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.native_ad_layout, "field 'adLayout'", FrameLayout.class);
        // The field names do not follow the ids here: R.id.iv_share is bound to shareLayout as an
        // ImageView, and R.id.connect_test to speedLayout as a RelativeLayout.
        target.shareLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'shareLayout'", ImageView.class);
        target.speedLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.connect_test, "field 'speedLayout'", RelativeLayout.class);
        target.connectSecurity = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.connect_security, "field 'connectSecurity'", RelativeLayout.class);
        target.locationLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.location_layout, "field 'locationLayout'", RelativeLayout.class);
        target.guideLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.guide_layout, "field 'guideLayout'", RelativeLayout.class);
        target.ivGuideClose = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivGuideClose'", ImageView.class);
        // bgGuide and guideAnim use findRequiredView, which only checks that the view exists and
        // does no cast, so these fields hold plain View references.
        target.bgGuide = butterknife.internal.Utils.findRequiredView(source, R.id.bg_guide, "field 'bgGuide'");
        target.guideAnim = butterknife.internal.Utils.findRequiredView(source, R.id.guide_anim, "field 'guideAnim'");
        target.connectAnim = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.connect_anim, "field 'connectAnim'", LottieAnimationView.class);
        target.connectLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.connected_layout, "field 'connectLayout'", RelativeLayout.class);
        target.connectTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.connect_time, "field 'connectTime'", TextView.class);
        target.connectedImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.connected_img, "field 'connectedImg'", ImageView.class);
        // The three no_connect_* ids bind to noConnectTest, noConnectSecurity and
        // noConnectLocation, separate fields from the connect_test, connect_security and
        // location_layout views bound above.
        target.noConnectTest = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_connect_test, "field 'noConnectTest'", RelativeLayout.class);
        target.noConnectSecurity = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_connect_security, "field 'noConnectSecurity'", RelativeLayout.class);
        target.noConnectLocation = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_connect_location, "field 'noConnectLocation'", RelativeLayout.class);
    }

    @Override
    public void unbind() {

    }
}
