/*
 * The application counts its started activities; a start that finds the count at zero after it has
 * dropped to zero counts as a return from the background. onCreate runs before any activity: it
 * stores the application in AppConfigManager, creates the config poll timer and registers the
 * lifecycle callbacks.
 */
package com.ixvedex.awp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import app.core.AppConfigManager;
import app.core.ConfigPollTimer;
import app.core.InstallReferrerListener;
import app.core.IntObjectPair;
import app.core.ServiceLauncher;

import com.android.installreferrer.api.InstallReferrerClient;
import com.ixvedex.awp.activity.LaunchActivity;

import helper.PrefsStore;

import org.greenrobot.eventbus.EventBus;

/**
 * The app: makes itself known to AppConfigManager, keeps isForeground while one of its activities
 * is started, starts the install-referrer check and the first config, server-list and location
 * fetches. Back from the background it opens the hot-start splash, or restarts a waiting splash's
 * ticks (event 21).
 */
public class AweApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so code without the application object can ask; true while startedActivities is
     * above zero.
     */
    public static boolean isForeground;

    public int startedActivities;

    /**
     * Set when the count reaches zero and never cleared in this class, so every later start from
     * zero counts as a return.
     */
    public boolean wentToBackground;

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfigManager.getInstance().application = this;
        ConfigPollTimer.instance = new ConfigPollTimer();
        registerActivityLifecycleCallbacks(this);
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(new InstallReferrerListener(this, referrerClient));
        ServiceLauncher.startAction(this, "action_get_app_config");
        ServiceLauncher.startAction(this, "action_get_vps_list");
        ServiceLauncher.startAction(this, "action_get_location");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Checked before the increment, so only the first activity started after a background
        // spell reaches this branch. Example: leaving the app drops the count from 1 to 0;
        // reopening a settings screen then starts LaunchActivity with top_activity true.
        if (startedActivities == 0 && wentToBackground) {
            if (activity instanceof LaunchActivity) {
                EventBus.getDefault().post(new IntObjectPair(21, null));
            } else if (!(Boolean) PrefsStore.getPref("is_first_launch", Boolean.TRUE)) {
                activity.startActivity(new Intent(activity, LaunchActivity.class).putExtra("top_activity", true));
            }
        }
        startedActivities++;
        isForeground = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        isForeground = startedActivities > 0;
        if (!isForeground) {
            wentToBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
