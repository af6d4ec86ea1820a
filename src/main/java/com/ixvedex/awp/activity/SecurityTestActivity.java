/*
 * Shows an animation screen for three seconds, then moves on to SecurityActivity. After the delay
 * it tries an interstitial tagged 11. If none shows it moves on at once; otherwise the move waits
 * for bus event type 11 with value 11. Both paths set "should_show_native_ad" so that
 * SecurityActivity shows its banner on resume.
 */
package com.ixvedex.awp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import app.core.AppConfigManager;
import app.core.IntObjectPair;

import app.ads.InterstitialManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvedex.awp.AweApplication;
import com.ixvedex.awp.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.gyf.immersionbar.ImmersionBar;

import helper.PrefsStore;

import org.greenrobot.eventbus.ThreadMode;

import base.BaseActivity;

public class SecurityTestActivity extends BaseActivity {
    @BindView(R.id.test_anim)
    public LottieAnimationView testAnim;
    @BindView(R.id.header_layout)
    public RelativeLayout headerLayout;
    /**
     * Holds the delayed runnable so that onDestroy can remove the same instance from the view's
     * queue.
     */
    private Runnable moveOn;


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_security_test);
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.fitsSystemWindows(false);
        statusBar.statusBarDarkFont(true, 0.2f);
        statusBar.init();
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        params.topMargin = ImmersionBar.getStatusBarHeight(this);
        headerLayout.setLayoutParams(params);

        EventBus.getDefault().register(this);
        // The 3000 ms delay is posted on the animation view, so it runs on the main thread.
        testAnim.postDelayed(moveOn = new Runnable() {
            @Override
            public void run() {
                if (!InterstitialManager.getInstance().showInterstitial(AppConfigManager.getInstance().isExtraFunctionAdEntrance(), currentActivity, 11)) {
                    finish();
                    // finish only marks the screen to close, so startActivity still launches
                    // SecurityActivity from this context.
                    PrefsStore.putPref("should_show_native_ad",true);
                    startActivity(new Intent(SecurityTestActivity.this, SecurityActivity.class));
                }
            }
        }, 3000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAppEventBus(IntObjectPair event) {
        if (11 == event.type) {
            if (AweApplication.isForeground&&(int) event.value == 11 ) {
                finish();
                PrefsStore.putPref("should_show_native_ad",true);
                startActivity(new Intent(this, SecurityActivity.class));
            }
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    /**
     * Back is ignored, so the user cannot skip the three-second wait or the interstitial.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        // Removing the callback first stops a pending run from opening SecurityActivity after this
        // screen is destroyed.
        testAnim.removeCallbacks(moveOn);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
