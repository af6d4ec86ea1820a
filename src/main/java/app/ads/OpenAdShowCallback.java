package app.ads;

import android.app.Activity;

import analytics.AnalyticsLogger;

import db.b_2;
import helper.AdjustTracker;
import helper.Logger2;

/**
 * Show callbacks for the app-open ad. The activity is kept as the context for the follow-up load.
 */
public class OpenAdShowCallback extends x4.k_2 {
    public final AppOpenAdManager manager;
    public final Activity activity;
    public OpenAdShowCallback(AppOpenAdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }
    @Override
    public void c(x4.a_2 adError) {
        Logger2.logInfo("Awesome : open 广告展示失败 " + adError);
    }

    @Override
    public void d() {
        Logger2.logInfo("Awesome : open 广告展示成功 ，广告单元ID： " + manager.openCache.ad.a());
        AnalyticsLogger.postEvent(2, null, b_2.b());
        // Starts the next load. Setting shown makes isOpenAdReady false, so this ad is never shown
        // twice.
        manager.loadAds(activity);
        manager.openCache.shown = true;
    }

    @Override
    public void b() {
        Logger2.logInfo("Awesome : open 广告关闭 ，广告单元ID： " + manager.openCache.ad.a());
        AnalyticsLogger.postEvent(1, null, b_2.b());
    }

    @Override
    public void a() {
        z4.a_2 adLoader = manager.openCache.ad;
        String adNetwork = adLoader.b().a();
        AdjustTracker.trackRevenueEvent(adLoader.a(), "start",AdjustTracker.getNetworkName(adNetwork));
    }
}
