/*
 * Shows an IP-based location (country flag, country, city, longitude, latitude) from
 * AppConfigManager's cached IpLocationInfo, with placeholders when none is cached. Refresh redraws
 * from the cache and sends a new request to ipapi.co whose response goes to LocationCallback. The
 * network-test card opens SpeedTestActivity. Back, by button or key, may first show an
 * interstitial, after which a type 11 event with value 9 finishes the screen. A banner goes into
 * adLayout on resume when the shared should_show_native_ad pref is set, or on a type 24 event
 * while the slot is hidden.
 */
package com.ixvedex.awp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvedex.awp.AweApplication;
import com.ixvedex.awp.R;
import com.ixvedex.awp.model.IpLocationInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.AdRouter;
import app.ads.InterstitialManager;
import app.core.AppConfigManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.gyf.immersionbar.ImmersionBar;

import helper.CommonUtils;
import helper.IconResolver;
import helper.Logger2;
import helper.PrefsStore;

import callback.LocationCallback;

import base.BaseActivity;

import org.greenrobot.eventbus.ThreadMode;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import app.core.IntObjectPair;

public class LocationActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    public ImageView ivBack;

    @BindView(R.id.iv_country)
    public ImageView ivCountry;

    @BindView(R.id.tv_country)
    public TextView tvCountry;

    @BindView(R.id.tv_city_value)
    public TextView tvCityValue;

    @BindView(R.id.tv_longitude_value)
    public TextView tvLongitude;

    @BindView(R.id.tv_latitude_value)
    public TextView tvLatitude;

    @BindView(R.id.location_title)
    public TextView locationTitle;

    @BindView(R.id.detail_layout)
    public ConstraintLayout detailLayout;

    @BindView(R.id.to_network_test)
    public ConstraintLayout toNetWorkTest;

    @BindView(R.id.native_ad_layout)
    public FrameLayout adLayout;

    @BindView(R.id.header_layout)
    public RelativeLayout headerLayout;

    @BindView(R.id.iv_refresh)
    public ImageView ivRefresh;

    /**
     * True between onResume and onPause, so a type 24 event does not load a banner into a screen
     * that is not showing.
     */
    public boolean isResumed;

    @Override
    public void initView(Bundle bundle) {
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.fitsSystemWindows(false);
        statusBarConfig.statusBarDarkFont(true, 0.2f);
        statusBarConfig.init();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        // System-window fitting is turned off above, so the header's top margin is set to the
        // status bar height to keep it below the bar; the params object is edited in place.
        params.topMargin = ImmersionBar.getStatusBarHeight(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        IpLocationInfo ipLocationInfo = AppConfigManager.getInstance().ipLocationInfo;
        if (!CommonUtils.isEmpty(ipLocationInfo)) {
            // The flag icon is chosen from the country name through IconResolver; on the
            // placeholder path the image is left as it was.
            ivCountry.setImageResource(IconResolver.getDrawableId(ipLocationInfo.getCountry()));
            tvCountry.setText(ipLocationInfo.getCountry());
            tvCityValue.setText(ipLocationInfo.getCity());
            tvLongitude.setText(String.valueOf(ipLocationInfo.getLongitude()));
            tvLatitude.setText(String.valueOf(ipLocationInfo.getLatitude()));
            String title = "Your current location is in the " + ipLocationInfo.getCountry() + ", do you need to test the network speed now?";
            locationTitle.setText(title);
        } else {
            tvCountry.setText("- - - -");
            tvCityValue.setText("- - - -");
            tvLongitude.setText("- - - -");
            tvLatitude.setText("- - - -");
            locationTitle.setText("Your current network is poor, and IP information acquisition failed. It is recommended that you try again.");
        }
    }

    @Override
    public void initListeners() {
        ivBack.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        toNetWorkTest.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The three checks are separate ifs, but a click comes from one view, so at most one
        // branch runs.
        if (v == ivBack) {
            FirebaseAnalytics.getInstance(context).logEvent("AWS_PAGE_location_BACK", null);
            // The interstitial is requested only for non-organic installs with extra-features back ads
            // enabled. If none shows, the screen finishes at once. Otherwise event 11 with value 9
            // closes it.
            if (!InterstitialManager.getInstance().showInterstitial(AppConfigManager.getInstance().isNonOrganic() && AppConfigManager.getInstance().isExtraFeaturesPageBack(), context, 9)) {
                finish();
            }
        }
        if (v == ivRefresh) {
            // Redraws from the cached info first, then asks ipapi.co again. The request is tagged
            // with this activity, and its response is handed to a LocationCallback built with this
            // activity.
            initData();
            GetBuilder request = OkHttpUtils.get();
            request.tag(this);
            request.url("https://ipapi.co/json");
            request.build().execute(new LocationCallback(this));
        }
        if (v == toNetWorkTest) {
            // Finishing here also raises should_show_native_ad through the finish override below.
            startActivity(new Intent(this, SpeedTestActivity.class));
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Raised on every finish, so the next screen that checks this pref on resume shows its
        // banner once.
        PrefsStore.putPref("should_show_native_ad", Boolean.TRUE);
    }

    @Override
    public void onBackPressed() {
        FirebaseAnalytics.getInstance(context).logEvent("AWS_PAGE_location_BACK", null);
        if (!InterstitialManager.getInstance().showInterstitial(AppConfigManager.getInstance().isNonOrganic() && AppConfigManager.getInstance().isExtraFeaturesPageBack(), context, 9)) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAppEventBus(IntObjectPair objectPair) {
        Logger2.logInfo("---LocationActivityreceiveAppEventBus le" + objectPair.type);
        // Type 11 finishes only while the app is in the foreground and only for value 9, the code
        // passed with the back interstitial.
        if (objectPair.type == 11
                && AweApplication.isForeground) {
            int dest = (int) objectPair.value;
            if (dest == 9) {
                finish();
            }
        } else if (objectPair.type == 24
                && adLayout.getVisibility() == View.GONE
                && isResumed) {
            // Reached only when the slot is still GONE and the screen is resumed, so a banner
            // already showing is not requested again.
            AdRouter.getInstance().showBannerAt(this, adLayout, 3);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        Logger2.logInfo("---LocationActivityonResume le");
        // The pref is consumed: it is reset to false right after the banner is requested, so each
        // raise of the flag gives one banner.
        if ((Boolean) PrefsStore.getPref("should_show_native_ad", Boolean.FALSE)) {
            AdRouter.getInstance().showBannerAt(this, adLayout, 3);
            PrefsStore.putPref("should_show_native_ad", Boolean.FALSE);
        }
    }
}
