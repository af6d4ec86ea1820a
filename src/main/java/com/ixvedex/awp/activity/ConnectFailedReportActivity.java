/*
 * Shows a report screen after a failed connection: the server's IP, country and flag, a five-star
 * rating row, and links to a speed test and a location test. Tapping back, speed or location first
 * offers an interstitial ad for slot 4, 7 or 6. When no ad is shown, the action runs at once.
 * Otherwise it waits for an EventBus message of type 11 that carries the slot number and then runs
 * the same action. The shared preference "should_show_native_ad" works as a one-shot flag: it is
 * set before leaving, and onResume uses it up to reload the native ad container.
 */
package com.ixvedex.awp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.AdRouter;
import app.ads.InterstitialManager;
import app.core.AppConfigManager;
import app.core.IntObjectPair;

import helper.CommonUtils;
import helper.IconResolver;
import helper.PrefsStore;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvedex.awp.AweApplication;
import com.ixvedex.awp.R;
import com.ixvedex.awp.model.VpsInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.ThreadMode;

import analytics.AnalyticsLogger;

import base.BaseActivity;

public class ConnectFailedReportActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back) public ImageView back;
    @BindView(R.id.native_ad_layout) public FrameLayout nativeAdContainer;

    @BindView(R.id.tv_country) public TextView tvCountry;
    @BindView(R.id.tv_ip) public TextView tvIp;
    @BindView(R.id.country_icon) public ImageView ivCountryIcon;
    @BindView(R.id.header_layout) public RelativeLayout headerLayout;
    @BindView(R.id.speed_layout) public RelativeLayout speedLayout;
    @BindView(R.id.address_layout) public RelativeLayout addressLayout;
    @BindView(R.id.rate_layout) public RelativeLayout rateLayout;
    @BindView(R.id.star_1) public ImageView ivStar1;
    @BindView(R.id.star_2) public ImageView ivStar2;
    @BindView(R.id.star_3) public ImageView ivStar3;
    @BindView(R.id.star_4) public ImageView ivStar4;
    @BindView(R.id.star_5) public ImageView ivStar5;
    @BindView(R.id.rate_star_anim) public LottieAnimationView rateStarAnim;
    /**
     * True between onResume and onPause. Event type 24 reloads the native ad only while this is
     * true.
     */
    public boolean resumed;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_connect_failed_report);
        ButterKnife.bind(this);
        ImmersionBar config = ImmersionBar.with(this);
        config.fitsSystemWindows(false);
        config.statusBarDarkFont(true, .2f);
        config.init();

        // The bar is set not to fit system windows, so the header would sit under the status bar.
        // Adding the status bar height as top margin pushes it down.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        params.topMargin = ImmersionBar.getStatusBarHeight(this);
        headerLayout.setLayoutParams(params);

        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to this
        // finished activity.
        EventBus.getDefault().register(this);
        FirebaseAnalytics.getInstance(AppConfigManager.getInstance().getApplication()).logEvent("AWS_REPORT_FAIL_PAGE_SHOW", null);
    }

    @Override
    public void onClick(View v) {
        // Interstitial slots: 4 = back, 7 = speed test, 5 = location.
        if (v == back) {
            // Finishes at once when no interstitial is shown. If one is shown, the finish happens
            // later through the type 11 event with value 4.
            if (!InterstitialManager.getInstance().showInterstitial(AppConfigManager.getInstance().isNonOrganic() && AppConfigManager.getInstance().isReportBackAd(), activity, 4))
                finish();
        }

        // Each star lights itself and every star to its left and clears the rest. For example,
        // tapping star 3 selects 1 to 3, clears 4 and 5, then hides the rating row. Only 4 or 5
        // stars lead to the store page.
        if (v == ivStar1) {
            ivStar1.setImageResource(R.mipmap.ic_common_rate_sel);
            ivStar2.setImageResource(R.mipmap.ic_common_rate_nor);
            ivStar3.setImageResource(R.mipmap.ic_common_rate_nor);
            ivStar4.setImageResource(R.mipmap.ic_common_rate_nor);
            ivStar5.setImageResource(R.mipmap.ic_common_rate_nor);
            postRateAction(false);
        }
        if (v == ivStar2) {
            ivStar1.setImageResource(R.mipmap.ic_common_rate_sel);
            ivStar2.setImageResource(R.mipmap.ic_common_rate_sel);
            ivStar3.setImageResource(R.mipmap.ic_common_rate_nor);
            ivStar4.setImageResource(R.mipmap.ic_common_rate_nor);
            ivStar5.setImageResource(R.mipmap.ic_common_rate_nor);
            postRateAction(false);
        }
        if (v == ivStar3) {
            ivStar1.setImageResource(R.mipmap.ic_common_rate_sel);
            ivStar2.setImageResource(R.mipmap.ic_common_rate_sel);
            ivStar3.setImageResource(R.mipmap.ic_common_rate_sel);
            ivStar4.setImageResource(R.mipmap.ic_common_rate_nor);
            ivStar5.setImageResource(R.mipmap.ic_common_rate_nor);
            postRateAction(false);
        }
        if (v == ivStar4) {
            ivStar1.setImageResource(R.mipmap.ic_common_rate_sel);
            ivStar2.setImageResource(R.mipmap.ic_common_rate_sel);
            ivStar3.setImageResource(R.mipmap.ic_common_rate_sel);
            ivStar4.setImageResource(R.mipmap.ic_common_rate_sel);
            ivStar5.setImageResource(R.mipmap.ic_common_rate_nor);
            postRateAction(true);
        }
        // The Lottie animation counts as a five-star tap. It is replaced by the static fifth star
        // so it cannot be tapped again.
        if (v == ivStar5 || v == rateStarAnim) {
            ivStar1.setImageResource(R.mipmap.ic_common_rate_sel);
            ivStar2.setImageResource(R.mipmap.ic_common_rate_sel);
            ivStar3.setImageResource(R.mipmap.ic_common_rate_sel);
            ivStar4.setImageResource(R.mipmap.ic_common_rate_sel);
            ivStar5.setImageResource(R.mipmap.ic_common_rate_sel);

            ivStar5.setVisibility(View.VISIBLE);
            rateStarAnim.setVisibility(View.GONE);
            postRateAction(true);
        }

        if (v == speedLayout) {
            FirebaseAnalytics.getInstance(activity).logEvent("AWS_REPORT_speed_click", null);
            if (!InterstitialManager.getInstance().showInterstitial(AppConfigManager.getInstance().isNonOrganic() && AppConfigManager.getInstance().isReportBackAd(), activity, 7)) {
                // Setting the flag makes this screen reload its native ad when it resumes after
                // the speed test.
                PrefsStore.putPref("should_show_native_ad", true);
                Intent it = new Intent(this, SpeedActivity.class);
                it.putExtra("connect_time", 0L);
                startActivity(it);
            }
        }

        if (v == addressLayout) {
            FirebaseAnalytics.getInstance(activity).logEvent("AWS_REPORT_location_click", null);
            // Location uses slot 6, matching the value 6 branch of the event handler.
            if (!InterstitialManager.getInstance().showInterstitial(AppConfigManager.getInstance().isNonOrganic() && AppConfigManager.getInstance().isReportBackAd(), activity, 6))
                startActivity(new Intent(this, LocationTestActivity.class));
        }
    }

    /**
     * Runs on the main thread, so it can touch views and start activities directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAppEventBus(IntObjectPair intObjectPair) {
        // 11 carries an interstitial slot id (4, 6 or 7); 4 and 24 show the native ad.
        switch (intObjectPair.type) {
            case 11:
                // When the app is not in the foreground, a slot event is dropped, so the pending
                // navigation or finish does not happen.
                if (AweApplication.isForeground) {
                    final int value = (int) intObjectPair.value;
                    if (value == 4)
                        finish();
                    else if (value == 7) {
                        PrefsStore.putPref("should_show_native_ad", true);
                        Intent it = new Intent(activity, SpeedActivity.class);
                        it.putExtra("connect_time", 0L);
                        activity.startActivity(it);
                    } else if (value == 6)
                        activity.startActivity(new Intent(activity, LocationTestActivity.class));
                }

                break;
            case 4:
                AdRouter.getInstance().showBannerAt(this, nativeAdContainer, 3);
                break;
            case 24:
                // Skips the reload if the container is already showing or the screen is not
                // resumed.
                if (nativeAdContainer.getVisibility() == View.GONE && resumed)
                    AdRouter.getInstance().showBannerAt(this, nativeAdContainer, 3);
                break;
        }
    }

    @Override
    public void initListeners() {
        back.setOnClickListener(this);
        speedLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        ivStar1.setOnClickListener(this);
        ivStar2.setOnClickListener(this);
        ivStar3.setOnClickListener(this);
        ivStar4.setOnClickListener(this);
        ivStar5.setOnClickListener(this);
        rateStarAnim.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // With no "vps_detail" extra, the method returns early and the IP, country and icon keep
        // their layout defaults.
        VpsInfo.VpsData.VpsDetail vpsDetail = getIntent().getParcelableExtra("vps_detail");
        if (CommonUtils.isEmpty(vpsDetail))
            return;

        tvIp.setText(vpsDetail.getAweVpsIp());
        tvCountry.setText(vpsDetail.getAweCountry());
        ivCountryIcon.setImageResource(IconResolver.getDrawableId(vpsDetail.getAweCountry()));
    }

    public void postRateAction(final boolean goTo) {
        // The action runs 500 ms later through rateStarAnim's handler, after the new star images
        // have been applied. A low rating only hides the row, while a high rating opens the app's
        // store listing.
        rateStarAnim.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (goTo) {
                    String packageName = activity.getPackageName();
                    if (packageName != null) {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // Keeps the store activity in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                } else {
                    rateLayout.setVisibility(View.GONE);
                }
            }
        }, 500);
    }

    @Override
    public void finish() {
        // Every exit path goes through here: the back icon, the system back key, and the value 4
        // event. Each one logs the event, posts analytics event 12 and sets the native ad flag.
        FirebaseAnalytics.getInstance(AppConfigManager.getInstance().getApplication()).logEvent("AWS_REPORT_PAGE_BACK", null);
        AnalyticsLogger.postEvent(12, null, EventBus.getDefault());
        PrefsStore.putPref("should_show_native_ad", true);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        if (!InterstitialManager.getInstance().showInterstitial(AppConfigManager.getInstance().isNonOrganic() && AppConfigManager.getInstance().isReportBackAd(), activity, 4))
            finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // The flag is read and cleared together, so each request reloads the banner only once.
        if ((boolean) PrefsStore.getPref("should_show_native_ad", false)) {
            AdRouter.getInstance().showBannerAt(this, nativeAdContainer, 3);
            PrefsStore.putPref("should_show_native_ad", false);
        }
    }
}
