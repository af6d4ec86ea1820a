/*
 * Shows a waiting page for the speed test and, after 3 seconds, moves on to SpeedActivity, passing
 * the latest connected time it has seen. Event type 18 keeps connectTime current. If the timed
 * step shows an interstitial with placement 10, the same hand-off runs later when event type 11
 * carries 10. Back presses are ignored while the page is open.
 */
package com.ixvedex.awp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ads.InterstitialManager;
import app.core.AppConfigManager;
import app.core.IntObjectPair;

import helper.PrefsStore;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvedex.awp.AweApplication;
import com.ixvedex.awp.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.ThreadMode;

import base.BaseActivity;

public class SpeedTestActivity extends BaseActivity implements View.OnClickListener
{
    @BindView(R.id.back)
    public ImageView back;

    @BindView(R.id.header_layout)
    public RelativeLayout headerLayout;

    /**
     * Seconds connected, taken from the last event type 18. It stays 0 if no such event arrives
     * before the hand-off.
     */
    public long connectTime;

    /**
     * Kept so that onDestroy can remove the pending step from back's message queue.
     */
    private Runnable moveOn;

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(Bundle bundle) {
        setContentView(R.layout.activity_speed_test);
        ButterKnife.bind(this);

        ImmersionBar statusBarConfig = ImmersionBar.with(this);

        statusBarConfig.fitsSystemWindows(false);
        statusBarConfig.statusBarDarkFont(true, 0.2f);
        statusBarConfig.init();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.headerLayout.getLayoutParams();
        layoutParams.topMargin = ImmersionBar.getStatusBarHeight(this);
        this.headerLayout.setLayoutParams(layoutParams);
        EventBus.getDefault().register(this);

        // after the test delay, show the result page unless an interstitial is shown first
        this.back.postDelayed(moveOn = new Runnable() {
            @Override
            public void run() {
                if (!InterstitialManager.getInstance().showInterstitial(AppConfigManager.getInstance().isExtraFunctionAdEntrance(), SpeedTestActivity.this.context,  10)) {
                    SpeedTestActivity.this.finish();
                    PrefsStore.putPref("should_show_native_ad", true);
                    // Finishes first, sets the banner pref, then starts SpeedActivity with
                    // connect_time. receiveAppEventBus repeats the same steps for the delayed
                    // path.
                    Intent intent = new Intent(activity, SpeedActivity.class);
                    intent.putExtra("connect_time", connectTime);
                    activity.startActivity(intent);
                }
            }
        }, 3000);

    }

    @Override
    public void onClick(View view) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAppEventBus(IntObjectPair event) {
        if (18 == event.type) {
            this.connectTime = ((Long) event.value).longValue();
        } else if (11 == event.type && AweApplication.isForeground) {
            if (((Integer) event.value).intValue() == 10) {
                finish();
                PrefsStore.putPref("should_show_native_ad", true);
                Intent intent = new Intent(activity, SpeedActivity.class);
                intent.putExtra("connect_time", connectTime);
                activity.startActivity(intent);

            }
        }
    }

    /**
     * Left empty so that back cannot skip the timed step.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        // Removed before the activity is torn down, so the pending step cannot finish this page or
        // start another one afterwards.
        this.back.removeCallbacks(moveOn);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
