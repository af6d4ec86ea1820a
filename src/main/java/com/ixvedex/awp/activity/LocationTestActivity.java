/*
 * Plays a loading animation while a request to ipapi.co is sent with a LocationTestCallback, then
 * after 3 seconds tries an interstitial and opens LocationActivity. If no interstitial shows, the
 * delayed step opens LocationActivity itself; if one shows, a type 11 event with value 5 does the
 * same later. Either way, should_show_native_ad is raised so LocationActivity shows its banner on
 * resume.
 */
package com.ixvedex.awp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvedex.awp.AweApplication;
import com.ixvedex.awp.R;

import app.ads.InterstitialManager;
import app.core.AppConfigManager;
import app.core.IntObjectPair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.gyf.immersionbar.ImmersionBar;

import helper.PrefsStore;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import callback.LocationTestCallback;

import base.BaseActivity;

import org.greenrobot.eventbus.ThreadMode;

public class LocationTestActivity extends BaseActivity {

    @BindView(R.id.test_anim)
    public LottieAnimationView testAnim;

    @BindView(R.id.header_layout)
    public RelativeLayout headerLayout;

    /**
     * Kept so onDestroy can remove the delayed step from testAnim's message queue.
     */
    private Runnable moveOn;

    @Override
    public void initView(Bundle bundle) {
        setContentView(R.layout.activity_location_test);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.fitsSystemWindows(false);
        statusBarConfig.statusBarDarkFont(true, 0.2f);
        statusBarConfig.init();
        RelativeLayout.LayoutParams headerParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        headerParams.topMargin = ImmersionBar.getStatusBarHeight(this);
        headerLayout.setLayoutParams(headerParams);
        EventBus.getDefault().register(this);
        // The step fires 3000 ms after initView, whether or not the location request has finished.
        testAnim.postDelayed(moveOn = new Runnable() {
            @Override
            public void run() {
                // The interstitial is requested only when isExtraFunctionAdEntrance is true, with
                // code 5, which the event handler below matches.
                if (!InterstitialManager.getInstance().showInterstitial(AppConfigManager.getInstance().isExtraFunctionAdEntrance(), context, 5)) {
                    finish();
                    PrefsStore.putPref("should_show_native_ad", Boolean.TRUE);
                    startActivity(new Intent(LocationTestActivity.this, LocationActivity.class));
                }
            }
        }, 3000);

    }

    @Override
    public void initData() {
        GetBuilder request = OkHttpUtils.get();
        request.tag(this);
        request.url("https://ipapi.co/json");
        request.build().execute(new LocationTestCallback(this));
    }

    @Override
    public void initListeners() {

    }

    /**
     * Back is ignored so the screen cannot be left before the delayed step runs.
     */
    @Override
    public void onBackPressed() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAppEventBus(IntObjectPair objectPair) {
        if (objectPair.type == 11
                && AweApplication.isForeground) {
            // Same steps as the no-ad path of moveOn, taken only in the foreground and only for
            // value 5.
            int dest = (int) objectPair.value;
            if (dest == 5) {
                finish();
                PrefsStore.putPref("should_show_native_ad", Boolean.TRUE);
                startActivity(new Intent(this, LocationActivity.class));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy() so the pending step cannot start LocationActivity from
        // a destroyed screen.
        testAnim.removeCallbacks(moveOn);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
