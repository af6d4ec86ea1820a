/*
 * Handles the display events of an app-open ad shown by AppOpenAdManager.showOpenAd. Each handler
 * reads manager.openCache when it runs. An impression starts a new load and marks the record
 * shown, a dismissal posts analytics event 1, and a click is sent to AdjustTracker with the ad's
 * network.
 */
package app.ads;

import android.app.Activity;

import analytics.AnalyticsLogger;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.greenrobot.eventbus.EventBus;
import helper.AdjustTracker;
import helper.Logger2;

public class OpenAdShowCallback extends FullScreenContentCallback {
    public final AppOpenAdManager manager;
    public final Activity activity;
    public OpenAdShowCallback(AppOpenAdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Logger2.logInfo("Awesome : open 广告展示失败 " + adError);
    }

    @Override
    public void onAdImpression() {
        Logger2.logInfo("Awesome : open 广告展示成功 ，广告单元ID： " + manager.openCache.ad.getAdUnitId());
        AnalyticsLogger.postEvent(2, null, EventBus.getDefault());
        // shown is set after loadAds starts the request; because the load finishes later, it still
        // marks the displayed record and makes isOpenAdReady false.
        manager.loadAds(activity);
        manager.openCache.shown = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Logger2.logInfo("Awesome : open 广告关闭 ，广告单元ID： " + manager.openCache.ad.getAdUnitId());
        AnalyticsLogger.postEvent(1, null, EventBus.getDefault());
    }

    @Override
    public void onAdClicked() {
        AppOpenAd ad = manager.openCache.ad;
        String adNetwork = ad.getResponseInfo().getMediationAdapterClassName();
        AdjustTracker.trackRevenueEvent(ad.getAdUnitId(), "start",AdjustTracker.getNetworkName(adNetwork));
    }
}
