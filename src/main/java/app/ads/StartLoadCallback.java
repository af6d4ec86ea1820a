/*
 * Handles the result of one interstitial request for AppOpenAdManager's start placement and drives
 * its fallback through the ad sources. It works directly on the owner's fields. A failure advances
 * sourceIndex and asks the owner to load the next source, or clears loading and posts event 5 when
 * none remain. A success stores the ad in interstitialCache with its weight and posts event 6.
 */
package app.ads;

import android.content.Context;
import android.os.SystemClock;

import analytics.AnalyticsLogger;

import app.core.AppConfigManager;
import app.core.IntObjectPair;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ixvedex.awp.model.UpdateServerInfo;

import helper.AdjustTracker;
import helper.CommonUtils;
import helper.Logger2;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 启动页加载广告的回调
 */
public class StartLoadCallback extends InterstitialAdLoadCallback {

    /**
     * weight and adUnitId describe the source this callback was created for; the success log
     * reports the weight before any bonus.
     */
    public final int weight;
    public final String adUnitId;
    public final AppOpenAdManager owner;
    public final Context context;

    public StartLoadCallback(AppOpenAdManager owner, int weight, String adUnitId, Context context) {
        this.owner = owner;
        this.weight = weight;
        this.adUnitId = adUnitId;
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Logger2.logInfo(new StringBuilder("Awesome : start 广告拉取失败 ，广告单元ID： ")
                .append(adUnitId).toString());
        owner.sourceIndex++;
        if (owner.sourceIndex < owner.adSources.size()) {
            owner.loadSource(context, owner.adSources.get(owner.sourceIndex));
        } else {
            // Event 5 is posted every time the whole list fails, since this class keeps no
            // first-load flag.
            owner.loading = false;
            AnalyticsLogger.postEvent(5, null, EventBus.getDefault());
        }

        Logger2.logError(String.format("domain: %s, code: %d, message: %s",
                loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage()));
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        owner.loading = false;
        UpdateServerInfo updateServerInfo = AppConfigManager.getInstance().updateServerInfo;
        Set<String> blacklist = AppConfigManager.getInstance().getBlackListPackages();
        boolean fromServer = !CommonUtils.isEmpty(updateServerInfo) && CommonUtils.isEmpty(blacklist);

        String adNetwork = interstitialAd.getResponseInfo().getMediationAdapterClassName();
        AdjustTracker.trackClickEvent(interstitialAd.getAdUnitId(), "start", AdjustTracker.getNetworkName(adNetwork));
        // Server-backed ads gain 100, so a source of weight 30 is cached as 130.
        int finalWeight = weight;
        if (fromServer) {
            finalWeight = weight + 100;
        }

        if (fromServer) {
            // The new holder replaces any earlier cached ad and records the current
            // elapsed-realtime as its load time.
            owner.interstitialCache = new InterstitialHolder(false, interstitialAd,
                    SystemClock.elapsedRealtime(), true,
                    updateServerInfo.getAweServerInfo().getAweServerIp(), finalWeight);
        } else {
            owner.interstitialCache = new InterstitialHolder(false, interstitialAd,
                    SystemClock.elapsedRealtime(),
                    false, "", finalWeight);
        }
        EventBus.getDefault().post(new IntObjectPair(6, null));


        Logger2.logInfo("Awesome : start 广告拉取成功 ，广告单元ID： " + interstitialAd.getAdUnitId()
                + "，weight is：" + weight);

    }
}
