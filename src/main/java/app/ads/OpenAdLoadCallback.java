/*
 * Receives the result of one app-open ad request started by AppOpenAdManager.loadSource. On
 * success it clears the manager's loading flag and adds 100 to the weight when server info is
 * present and no blacklist is set. It then stores the ad in openCache with the current
 * elapsedRealtime. On failure it moves the manager to the next source in adSources, or, when none
 * is left, clears loading and posts analytics event 5.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import analytics.AnalyticsLogger;
import app.core.AppConfigManager;

import org.greenrobot.eventbus.EventBus;
import helper.AdjustTracker;
import helper.CommonUtils;
import helper.Logger2;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ixvedex.awp.model.UpdateServerInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Set;

public class OpenAdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final Context context;
    public final int weight;
    public final AppOpenAdManager manager;
    public final String adUnitId;

    public OpenAdLoadCallback(AppOpenAdManager manager, Context context, int weight, String adUnitId) {
        this.manager = manager;
        this.context = context;
        this.weight = weight;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        FirebaseAnalytics.getInstance(context).logEvent("Awesome_Get_Open_Ad_Suc", null);
        manager.loading = false;
        UpdateServerInfo updateServerInfo = AppConfigManager.getInstance().updateServerInfo;
        Set<String> blacklist = AppConfigManager.getInstance().getBlackListPackages();
        int finalWeight = weight;
        // Example: a source weight of 5 with server info and an empty blacklist gives finalWeight
        // 105 and a record holding the server IP; otherwise the weight stays 5 and the IP is
        // empty.
        boolean fromServer = !CommonUtils.isEmpty(updateServerInfo) && (CommonUtils.isEmpty(blacklist));
        if (fromServer) {
            // 服务器优先展示，权重设为100+
            finalWeight += 100;
        }
        String adNetwork = ad.getResponseInfo().getMediationAdapterClassName();
        AdjustTracker.trackClickEvent(ad.getAdUnitId(),"start",
                AdjustTracker.getNetworkName(adNetwork));
        // Replacing openCache drops any earlier unshown open ad.
        manager.openCache = fromServer ? new AdCacheEntry(false, ad, SystemClock.elapsedRealtime(),
                true, updateServerInfo.getAweServerInfo().getAweServerIp(), finalWeight)
                : new AdCacheEntry(false, ad, SystemClock.elapsedRealtime(), false, "", finalWeight);
        Logger2.logInfo("Awesome : open 广告拉取成功 ，广告单元ID： " + ad.getAdUnitId() + "，weight is：" + weight);
        AnalyticsLogger.postEvent(6, null, EventBus.getDefault());
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Logger2.logInfo("Awesome : open 广告拉取失败 ，广告单元ID： " + adUnitId);
        // loading stays true while the next source is tried: with three sources, failures at index
        // 0 and 1 try sources 1 and 2, and a third failure ends the chain.
        manager.sourceIndex++;
        if(manager.sourceIndex < manager.adSources.size()){
            manager.loadSource(context, manager.adSources.get(manager.sourceIndex));
        }else{
            manager.loading = false;
            AnalyticsLogger.postEvent(5, null, EventBus.getDefault());
        }
        String errMsg = String.format("domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
        Logger2.logError( errMsg);

        Bundle bundle = new Bundle();
        bundle.putString("Awesome_Get_Open_Ad_error", errMsg);
        FirebaseAnalytics.getInstance(context).logEvent("Awesome_Get_Open_Ad_Fail", bundle);
    }
}
