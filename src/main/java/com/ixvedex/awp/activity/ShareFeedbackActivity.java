/*
 * A screen with share and feedback rows, a banner slot and an interstitial when leaving. The back
 * key and the back arrow use the same check. When an interstitial shows, finishing waits for bus
 * event type 11 with value 9; otherwise the screen finishes at once. The overridden finish sets
 * "should_show_native_ad", which onResume consumes to show a banner. The resumed flag lets bus
 * event 24 show one only while the screen is in front.
 */
package com.ixvedex.awp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.core.AppConfigManager;
import app.core.IntObjectPair;

import app.ads.AdRouter;
import app.ads.InterstitialManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvedex.awp.AweApplication;
import com.ixvedex.awp.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.gyf.immersionbar.ImmersionBar;

import helper.PrefsStore;

import org.greenrobot.eventbus.ThreadMode;

import base.BaseActivity;

public class ShareFeedbackActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    public ImageView ivBack;
    @BindView(R.id.share_view)
    public RelativeLayout shareLayout;
    @BindView(R.id.feedback_view)
    public RelativeLayout feedbackLayout;
    @BindView(R.id.native_ad_layout)
    public FrameLayout adLayout;
    @BindView(R.id.header_layout)
    public RelativeLayout headerLayout;

    /**
     * True only between onResume and onPause; it gates the banner for type 24 events.
     */
    public boolean resumed;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_feedback);
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.fitsSystemWindows(false);
        statusBar.statusBarDarkFont(true, 0.2f);
        statusBar.init();
        // Unregistered in onDestroy, so events reach this screen for its whole life.
        EventBus.getDefault().register(this);
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        params.topMargin = ImmersionBar.getStatusBarHeight(this);
    }

    @Override
    public void onBackPressed() {
        // A null config counts as ads off. The ternary keeps isHomepagesharead from being called
        // on null, and tag 9 links the interstitial to the type 11 close event.
        if (!InterstitialManager.getInstance().showInterstitial(AppConfigManager.getInstance().isNonOrganic()&&(AppConfigManager.getInstance().getConfig()==null?false:AppConfigManager.getInstance().getConfig().isHomepagesharead()), currentActivity, 9)) {
            finish();

        }
    }

    @Override
    public void onClick(View v) {
        if (v == ivBack) {
            // Uses the same decision as onBackPressed, so the arrow and the back key behave alike.
            if (!InterstitialManager.getInstance().showInterstitial(AppConfigManager.getInstance().isNonOrganic()&&(AppConfigManager.getInstance().getConfig()==null?false:AppConfigManager.getInstance().getConfig().isHomepagesharead()), currentActivity, 9))
                finish();
        } else if (v == shareLayout) {
            // Builds the same store-page share text as the settings screen and lets the system
            // choose the receiving app.
            String share="https://play.google.com/store/apps/details?id="+currentActivity.getPackageName();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT,share);
            intent.setType("text/plain");
            currentActivity.startActivity(intent);
        } else if (v == feedbackLayout) {
            currentActivity.startActivity(new Intent(currentActivity, FeedBackActivity.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAppEventBus(IntObjectPair event) {
        if (11 == event.type) {
            // Finishes only when the value is 9 and the app is in the foreground; event.value must
            // be an Integer for the cast.
            if ((int) event.value == 9 && AweApplication.isForeground) {
                finish();
            }
        } else if (24 == event.type && adLayout.getVisibility() == View.GONE && resumed) {
            AdRouter.getInstance().showBannerAt(this, adLayout, 3);

        }
    }

    @Override
    public void initListeners() {
        shareLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Every close sets the flag, including one triggered by the type 11 event, so the screen
     * resumed next can show its banner.
     */
    @Override
    public void finish() {
        super.finish();
        PrefsStore.putPref("should_show_native_ad",true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
        // A one-shot flag that is cleared right after the banner is shown, so later resumes skip
        // it until some finish sets it again.
        if ((boolean) PrefsStore.getPref("should_show_native_ad", false)) {
            AdRouter.getInstance().showBannerAt(this, adLayout, 3);
            PrefsStore.putPref("should_show_native_ad", false);
        }
    }
}
