/*
 * Shows the result page of the speed check: upload and download rates from NetworkUtils, and the
 * connected time taken from the "connect_time" extra and then kept current by event type 18 on
 * EventBus. Leaving works two ways: back goes through an interstitial, and the security row opens
 * SecurityTestActivity. A banner is placed in adLayout on resume when the "should_show_native_ad"
 * pref is set, and finish sets that pref again. Event type 24 also shows the banner, but only
 * while the page is resumed and adLayout is gone.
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

import app.ads.AdRouter;
import app.ads.InterstitialManager;
import app.core.AppConfigManager;
import app.core.IntObjectPair;

import helper.NetworkUtils;
import helper.PrefsStore;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvedex.awp.AweApplication;
import com.ixvedex.awp.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.ThreadMode;

import stats.StatsUpdater;

import base.BaseActivity;

public class SpeedActivity extends BaseActivity implements View.OnClickListener
{
    @BindView(R.id.native_ad_layout)
    public FrameLayout adLayout;

    @BindView(R.id.header_layout)
    public RelativeLayout headerLayout;

    @BindView(R.id.back)
    public ImageView ivBack;

    @BindView(R.id.tv_down)
    public TextView tvDown;

    @BindView(R.id.time_value)
    public TextView tvTimeValue;

    @BindView(R.id.tv_upload)
    public TextView tvUpload;

    @BindView(R.id.to_security)
    public ConstraintLayout toSecurity;

    /**
     * Set true in onResume and false in onPause, so event type 24 can show the banner only while
     * the page is on screen.
     */
    public boolean isResumed;


    @Override
    public void initListeners() {
        this.ivBack.setOnClickListener(this);
        this.toSecurity.setOnClickListener(this);
    }

    @Override
    public void initData() {
        this.tvUpload.setText(NetworkUtils.getTxSpeed());
        this.tvDown.setText(NetworkUtils.getRxSpeed());
        // Seconds since connecting, or 0 if the extra is missing. Example: 3725 gives 3725 / 3600
        // = 1 hour, 3725 / 60 % 60 = 2 minutes and 3725 % 60 = 5 seconds, shown as 01:02:05.
        long connectTime = getIntent().getLongExtra("connect_time", 0);
        this.tvTimeValue.setText(String.format("%02d:%02d:%02d", connectTime / 3600, (connectTime / 60) % 60, connectTime % 60));
        this.tvUpload.setText(NetworkUtils.getTxSpeed());
        this.tvDown.setText(NetworkUtils.getRxSpeed());
        // Posts a StatsUpdater built with this activity to tvUpload's message queue, to run after
        // 1500 ms.
        this.tvUpload.postDelayed(new StatsUpdater(this), 1500);

    }

    @Override
    public void onClick(View view) {
        // If the interstitial with placement 9 is shown, the page stays open and closes later on
        // event type 11 carrying 9. Otherwise the code falls through to finish.
        if (view == this.ivBack) {
            FirebaseAnalytics.getInstance(this.context).logEvent("AWS_PAGE_speed_BACK", null);
            if (InterstitialManager.getInstance().showInterstitial(AppConfigManager.getInstance().isNonOrganic() && AppConfigManager.getInstance().isExtraFeaturesPageBack(), this.context,  9)) {
                return;
            }
        } else if (view != this.toSecurity) {
            return;
        } else {
            // Opening the security test also closes this page through the finish below.
            startActivity(new Intent(this, SecurityTestActivity.class));
        }
        finish();
    }


    @Override
    public void initView(Bundle bundle) {
        setContentView(R.layout.activity_speed);
        ButterKnife.bind(this);

        ImmersionBar statusBarConfig = ImmersionBar.with(this);

        statusBarConfig.fitsSystemWindows(false);
        statusBarConfig.statusBarDarkFont(true, 0.2f);
        statusBarConfig.init();

        // push the header below the status bar
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.headerLayout.getLayoutParams();
        layoutParams.topMargin = ImmersionBar.getStatusBarHeight(this);
        this.headerLayout.setLayoutParams(layoutParams);
        // Paired with unregister(this) in onDestroy, so keep the two calls together.
        EventBus.getDefault().register(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAppEventBus(IntObjectPair event) {
        // Uses the same hh:mm:ss formatting as initData, taking a Long value in seconds.
        if (18 == event.type) {
            long connectTime = ((Long) event.value).longValue();
            this.tvTimeValue.setText(String.format("%02d:%02d:%02d", connectTime / 3600, (connectTime / 60) % 60, connectTime % 60));
        } else if (11 == event.type && AweApplication.isForeground) {
            if (((Integer) event.value).intValue() == 9) {
                finish();
            }
        } else if (24 == event.type && this.adLayout.getVisibility() == View.GONE && this.isResumed) {
            AdRouter.getInstance().showBannerAt(this, adLayout, 3);

        }
    }

    @Override
    public void finish() {
        super.finish();
        // Marks that the banner should be requested on the next onResume that reads this pref.
        PrefsStore.putPref("should_show_native_ad", true);
    }

    @Override
    public void onBackPressed() {
        FirebaseAnalytics.getInstance(this.context).logEvent("AWS_PAGE_speed_BACK", null);
        // Uses the same ad flag and placement as the back icon. Without an ad, the page closes
        // right away.
        if (!InterstitialManager.getInstance().showInterstitial(AppConfigManager.getInstance().isNonOrganic() && AppConfigManager.getInstance().isExtraFeaturesPageBack(), this.context, 9)) {
            finish();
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
        this.isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isResumed = true;
        // The pref is cleared as soon as the banner is requested, so one set flag yields one
        // banner request.
        if (((Boolean) PrefsStore.getPref("should_show_native_ad", false)).booleanValue()) {
            AdRouter.getInstance().showBannerAt(this, adLayout, 3);
            PrefsStore.putPref("should_show_native_ad", false);
        }
    }

}
