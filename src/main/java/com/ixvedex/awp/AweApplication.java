package com.ixvedex.awp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.core.AppConfigManager;
import app.core.ConfigPollTimer;
import app.core.InstallReferrerListener;
import app.core.ServiceLauncher;

import com.android.installreferrer.api.InstallReferrerClient;

/**
 * The app: makes itself known to AppConfigManager, keeps isForeground while one of its activities
 * is started, starts the install-referrer check and the first config, server-list and location
 * fetches.
 */
public class AweApplication extends Application implements Application.ActivityLifecycleCallbacks {

    public static boolean isForeground;

    public int startedActivities;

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
        startedActivities++;
        isForeground = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        isForeground = startedActivities > 0;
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
