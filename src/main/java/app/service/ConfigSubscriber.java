/*
 * Receives the result of a config request as an RxJava observer for the service. On success it
 * logs a Firebase event and saves the config data and fetch time to PrefsStore. It then posts
 * EventBus events for ad settings that differ across that save, resets the poll interval and posts
 * a final event. On failure it logs a Firebase failure event. Both paths rewrite the service's
 * configRequestTime from a start time into a duration, so it must hold the start time when either
 * callback runs.
 */
package app.service;

import analytics.AnalyticsLogger;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.os.SystemClock;

import helper.CommonUtils;
import helper.Logger2;
import helper.PrefsStore;

import com.ixvedex.awp.model.AweConfInfo;
import com.ixvedex.awp.service.AweIntentService;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.AppConfigManager;
import app.core.ConfigPollTimer;

import java.util.Objects;

public class ConfigSubscriber implements Observer<Object> {
    public final AweIntentService service;

    public ConfigSubscriber(AweIntentService service) {
        this.service = service;
    }


    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onError(Throwable throwable) {
        Logger2.logInfo("Relay e is :" + throwable.toString());
        // Turns the stored request start time into the elapsed duration
        service.configRequestTime = SystemClock.elapsedRealtime() - service.configRequestTime;
        // The logged value is the duration in ms; a start of 10,000 and a current time of 12,500
        // logs 2,500.
        Logger2.logInfo("Relay \u8017\u65f6 is :" + service.configRequestTime);
        Bundle bundle = new Bundle();
        bundle.putString("message", throwable.toString());
        // The failure event carries the throwable's toString under "message"; no prefs or timer
        // state is touched on this path.
        FirebaseAnalytics.getInstance(AppConfigManager.getInstance().getApplication()).logEvent("AWS_GLOB_GET_FAIL", bundle);
    }

    @Override
    public void onNext(Object objectAweConfInfo) {
        // Any item that is not an AweConfInfo throws ClassCastException here.
        AweConfInfo aweConfInfo = (AweConfInfo) objectAweConfInfo;
        FirebaseAnalytics.getInstance(AppConfigManager.getInstance().getApplication()).logEvent("AWS_GLOB_GET_SUC", null);
        // These three values are read before the prefs writes so they can be compared with the
        // values read again below. Each one that differs posts its own event: 16 for the ad type,
        // 3 for the home ad and 4 for the report ad.
        boolean isHomeAd = AppConfigManager.getInstance().isHomeAdEnabled();
        boolean isReportAd = AppConfigManager.getInstance().isReportAdEnabled();
        String homeAdType = AppConfigManager.getInstance().getHomeAdType();
        Logger2.logInfo("Relay AppConfig is :" + aweConfInfo.getData());
        PrefsStore.putPref("app_config_info", aweConfInfo.getData().toString());
        PrefsStore.putPref("last_get_config_time", SystemClock.elapsedRealtime());
        if (!CommonUtils.equalsNullSafe(homeAdType, AppConfigManager.getInstance().getHomeAdType())) {
            AnalyticsLogger.postEvent(16, null, EventBus.getDefault());
        }
        if (isHomeAd != AppConfigManager.getInstance().isHomeAdEnabled()) {
            AnalyticsLogger.postEvent(3, null, EventBus.getDefault());
        }
        if (isReportAd != AppConfigManager.getInstance().isReportAdEnabled()) {
            AnalyticsLogger.postEvent(4, null, EventBus.getDefault());
        }
        // Turns the stored request start time into the elapsed duration
        service.configRequestTime = SystemClock.elapsedRealtime() - service.configRequestTime;
        Logger2.logInfo("Relay \u8017\u65f6 is :" + service.configRequestTime);
        ConfigPollTimer timer = ConfigPollTimer.instance;
        // Throws NullPointerException with this message if ConfigPollTimer.instance was never set,
        // after the prefs writes and events above have already happened.
        Objects.requireNonNull(timer, "---TimerTask--- is null.");
        // The gap is multiplied by 60000L, so a gap of 30 gives 1,800,000; the L suffix keeps the
        // product in long arithmetic.
        timer.intervalMillis = AppConfigManager.getInstance().getGlobalGetGap() * 60000L;
        AnalyticsLogger.postEvent(14, null, EventBus.getDefault());
    }
}
