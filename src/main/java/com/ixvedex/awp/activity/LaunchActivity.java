/*
 * Runs the splash screen. It plays a two-phase Lottie intro and restarts the config poll timer
 * when its interval has changed. It then calls itself as a Runnable every second to choose between
 * an app-open ad, an interstitial, or moving straight on. EventBus IntObjectPair events set the
 * ad-state fields that run() reads, and can also stop, abort or restart that loop. Both exits,
 * goToMainOrFinish() and the type 1 handler, open MainActivity only on a cold start and then
 * finish.
 */
package com.ixvedex.awp.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.ixvedex.awp.AweApplication;
import com.ixvedex.awp.R;
import com.ixvedex.awp.model.AweConfInfo;

import app.ads.AppOpenAdManager;
import app.ads.InterstitialManager;
import app.core.AppConfigManager;
import app.core.ConfigPollTimer;
import app.core.IntObjectPair;
import app.core.ServiceLauncher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import helper.ActivityStack;
import helper.CommonUtils;
import helper.Logger2;
import helper.PrefsStore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

public class LaunchActivity extends AppCompatActivity implements Runnable {
    /**
     * Main-looper handler that reposts this activity as a Runnable: the first tick comes 500 ms
     * after scheduling, and each later one 1000 ms after the previous.
     */
    public final Handler handler = new Handler();
    /**
     * True while the polling loop should keep going. run() returns at once when it is false, and
     * every path that shows an ad or navigates clears it.
     */
    public boolean launchPending;
    /**
     * Ticks since the loop last started; reset to 0 whenever the loop is scheduled anew.
     */
    public int launchCount;
    /**
     * 0 until an event arrives: type 6 sets 1, which lets run() show the app-open ad, and type 5
     * sets 2.
     */
    public int topAdState;
    /**
     * 0 until an event arrives: type 8 sets 1, which lets run() show the interstitial, and type 7
     * sets 2. Only when this and topAdState are both 2 does run() give up on ads before the limit.
     */
    public int otherAdState;
    /**
     * While false, a cold start shows no ad before the limit and just keeps ticking. It is set in
     * onCreate or by a type 13 event.
     */
    public boolean adAllowed;
    public boolean isFirstLaunch;
    /**
     * Set by a type 2 event; after that, goToMainOrFinish() returns without navigating.
     */
    public boolean isAborted;
    /**
     * True when the intent carries "top_activity"; the screen then only finishes instead of
     * opening MainActivity.
     */
    public boolean isHotStart;

    /**
     * Tick at which run() stops waiting and makes a final choice; always at least 3.
     */
    public int launchLimit;

    @BindView(R.id.iv_launch)
    public LottieAnimationView ivLaunchAnim;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.fitsSystemWindows(false);
        statusBarConfig.statusBarDarkFont(true, 0.2f);
        statusBarConfig.init();
        // Must run before ivLaunchAnim is used below, because the LaunchActivity_ViewBinding
        // constructor is what assigns that field.
        ButterKnife.bind(this);
        ActivityStack.addActivity(this);
        EventBus.getDefault().register(this);
        ConfigPollTimer timerTask = ConfigPollTimer.instance;
        Objects.requireNonNull(timerTask, "---TimerTask--- is null.");
        Logger2.logInfoTag("---TimerTask---", "---启动获取appconfig轮询");
        // The gap from config is in minutes, so a gap of 5 gives 300000 ms.
        long currentInterval = AppConfigManager.getInstance().getGlobalGetGap() * 60000L;
        // Only a changed interval resets the timer: a running timer is stopped and its pending
        // callback removed, then its run() is called at once. An unchanged interval leaves the
        // existing poll alone.
        if (timerTask.intervalMillis != currentInterval) {
            timerTask.intervalMillis = currentInterval;
            if (timerTask.running) {
                Logger2.logInfoTag("---TimerTask---", "onDestroy");
                timerTask.running = false;
                timerTask.handler.removeCallbacks(timerTask);
            }
            timerTask.run();
        } else {
            Logger2.logInfoTag("---TimerTask---", "---已经启动过轮询无需再启动,下次轮询时间间隔为：1次/" + timerTask.intervalMillis / 1000L + "秒");
        }
        // Frames 0 to 30 play once; when they end, the listener replays frames 30 to 120 in an
        // endless loop.
        ivLaunchAnim.setMinAndMaxFrame(0, 30);
        ivLaunchAnim.setRepeatCount(0);
        ivLaunchAnim.setRepeatMode(LottieDrawable.RESTART);
        ivLaunchAnim.playAnimation();
        ivLaunchAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ivLaunchAnim.setMinAndMaxFrame(30, 120);
                ivLaunchAnim.setRepeatCount(LottieDrawable.INFINITE);
                ivLaunchAnim.setRepeatMode(LottieDrawable.RESTART);
                ivLaunchAnim.playAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // On API 26, translucent or floating windows get their fixed orientation cleared
            boolean isTranslucentOrFloating = false;
            try {
                // Reads the framework's internal Window styleable array by reflection. Any failure
                // is only printed and leaves isTranslucentOrFloating false, so nothing is changed.
                int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
                final TypedArray ta = obtainStyledAttributes(styleableRes);
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                isTranslucentOrFloating = (boolean) m.invoke(null, ta);
                ta.recycle();
                m.setAccessible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isTranslucentOrFloating) {
                try {
                    // Activity keeps its ActivityInfo in the private mActivityInfo field, so it is
                    // reached by reflection and edited in place.
                    Field field = Activity.class.getDeclaredField("mActivityInfo");
                    field.setAccessible(true);
                    ActivityInfo activityInfo = (ActivityInfo) field.get(this);
                    // UNSPECIFIED drops the fixed orientation for
                    // this window.
                    activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                    field.setAccessible(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Defaults to true when the pref is absent. It is written as false at the end of onCreate,
        // so only the very first launch sees true.
        isFirstLaunch = (Boolean) PrefsStore.getPref("is_first_launch", Boolean.TRUE);
        AweConfInfo.ConfigData config = AppConfigManager.getInstance().getConfig();
        if (config == null) {
            Logger2.logInfoTag(AppConfigManager.TAG, "StartPgTm : 10");
            launchLimit = 10;
        } else {
            Logger2.logInfoTag(AppConfigManager.TAG, "StartPgTm : " + config.getAWS_START_LIMIT());
            // A null config or a limit of 0 falls back to 10. The next line raises anything below
            // 3 to 3, so 1 becomes 3 and 12 stays 12.
            launchLimit = config.getAWS_START_LIMIT() == 0 ? 10 : config.getAWS_START_LIMIT();
        }
        launchLimit = launchLimit >= 3 ? launchLimit : 3;
        Logger2.logInfo("launch  onCreate");
        // A first launch leaves adAllowed false unless the home ad type equals "admob_ban"; any
        // later launch allows ads from the start.
        if (CommonUtils.equalsNullSafe("admob_ban", AppConfigManager.getInstance().getHomeAdType()) || !isFirstLaunch) {
            adAllowed = true;
        }
        isHotStart = getIntent().getBooleanExtra("top_activity", false);
        // Guards against scheduling a second loop; the type 21 event uses the same guard.
        if (!launchPending) {
            launchPending = true;
            launchCount = 0;
            handler.postDelayed(this, 500);
        }
        PrefsStore.putPref("is_first_launch", Boolean.FALSE);
    }

    /**
     * Runs on the main thread, like run(), so both share these fields without locking.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAppEventBus(IntObjectPair objectPair) {
        // Type 1 stops the loop and, after 500 ms, opens MainActivity on a cold start and
        // finishes. With the screen off or the app in the background, it returns and the screen
        // stays. Unlike goToMainOrFinish(), this path does not check isAborted.
        if (objectPair.type == 1) {
            Logger2.logInfo("launch  Event finish");
            launchPending = false;
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (!powerManager.isScreenOn() || !AweApplication.isForeground) {
                return;
            }
            ivLaunchAnim.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isHotStart) {
                        startActivity(new Intent(LaunchActivity.this, MainActivity.class));
                    }
                    finish();
                }
            }, 500);
        } else if (objectPair.type == 2) {
            // Type 2 stops the loop and blocks every later goToMainOrFinish() call.
            isAborted = true;
            launchPending = false;
        } else if (objectPair.type == 6) {
            topAdState = 1;
        } else if (objectPair.type == 5) {
            topAdState = 2;
        } else if (objectPair.type == 7) {
            otherAdState = 2;
        } else if (objectPair.type == 8) {
            otherAdState = 1;
        } else if (objectPair.type == 13) {
            adAllowed = true;
        } else if (objectPair.type == 21) {
            // Type 21 restarts the loop from tick 0 if it is not already running.
            if (!launchPending) {
                launchPending = true;
                launchCount = 0;
                handler.postDelayed(this, 500);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Raised on every finish so the next screen's onResume can show its banner once.
        PrefsStore.putPref("should_show_native_ad", Boolean.TRUE);
    }

    /**
     * Back is ignored while the splash is up.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the "action_check_all_advertise" action through ServiceLauncher on each resume.
        ServiceLauncher.startAction(this, "action_check_all_advertise");
    }

    /**
     * With launchLimit 10, ticks 1 and 2 (about 0.5 s and 1.5 s) only reschedule. Ticks 3 to 9 try
     * a ready ad, and tick 10 (about 9.5 s) forces a decision. With launchLimit 3, the middle
     * range is empty, so tick 3 goes straight to the final branch.
     */
    @Override
    public void run() {
        if (!launchPending) {
            return;
        }
        launchCount++;
        Logger2.logInfo("Awesome : launch times : " + launchCount + " isHot " + isHotStart);
        if (3 <= launchCount && launchCount < launchLimit) {

            Logger2.logInfo("Awesome : launch : " + (isFirstLaunch && !AppConfigManager.getInstance().isFirstStartAd() ? true : false));
            // Skips ads when the start ad is disabled, on a first launch without a first-start ad,
            // or for an organic install.
            if (!AppConfigManager.getInstance().isStartAdEnabled() || (isFirstLaunch && !AppConfigManager.getInstance().isFirstStartAd())
                    || !AppConfigManager.getInstance().isNonOrganic()) {
                goToMainOrFinish();
                return;
            }
            // A hot start shows the app-open ad without waiting for ad-state events and stops the
            // loop either way; if no ad shows, it moves on at once.
            if (isHotStart) {
                boolean shown = AppOpenAdManager.getInstance().showOpenAd(this, false, 0);
                launchPending = false;
                if (!shown) {
                    goToMainOrFinish();
                }
            } else if (adAllowed) {
                if (topAdState == 1) {
                    launchPending = false;
                    if (!AppOpenAdManager.getInstance().showOpenAd(this, false, 0)) {
                        goToMainOrFinish();
                    }
                } else if (otherAdState == 1) {
                    launchPending = false;
                    if (!InterstitialManager.getInstance().showInterstitial(true, this, 0)) {
                        goToMainOrFinish();
                    }
                } else if (topAdState == 2 && otherAdState == 2) {
                    goToMainOrFinish();
                }
            }

        } else if (launchCount >= launchLimit) {
            // Unlike the earlier branch, the final choice does not check isNonOrganic; it only
            // checks that the start ad is enabled and allowed for this launch.
            if (AppConfigManager.getInstance().isStartAdEnabled() && (!isFirstLaunch || AppConfigManager.getInstance().isFirstStartAd())) {
                boolean shown = AppOpenAdManager.getInstance().showOpenAd(this, false, 0);
                launchPending = false;
                if (!shown) {
                    goToMainOrFinish();
                }
            } else {
                goToMainOrFinish();
            }
            return;
        }
        // Also reached after an ad was shown above; that next tick then returns at once because
        // launchPending is false.
        handler.postDelayed(this, 1000);
    }

    /**
     * Shared exit: clears launchPending, opens MainActivity on a cold start and finishes. It does
     * nothing once a type 2 event has aborted the launch.
     */
    public final void goToMainOrFinish() {
        if (isAborted) {
            return;
        }
        launchPending = false;
        if (!isHotStart) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
