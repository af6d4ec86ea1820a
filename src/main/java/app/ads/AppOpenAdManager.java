/*
 * Keeps one cached app-open ad and one cached interstitial for the "start" placement, loads them
 * from the configured ad sources and decides which to show. loadAds picks the first enabled
 * "start" config, sorts its sources and passes the first one to loadSource. OpenAdLoadCallback
 * stores a loaded open ad in openCache, or on failure advances sourceIndex and tries the next
 * source. The loading flag stops a second chain from starting while one is in flight. showOpenAd
 * compares the cached weight with InterstitialManager's loaded ad, shows the heavier one, and
 * otherwise falls back to the cached interstitial or a fresh load.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsLogger;
import app.core.AppConfigManager;
import app.core.IntObjectPair;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.ixvedex.awp.model.AdPaidInfo;
import com.ixvedex.awp.model.AweConfInfo;
import com.ixvedex.awp.service.AweIntentService;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.EventBus;
import helper.AdjustTracker;
import helper.CommonUtils;
import helper.Logger2;

import java.util.Collections;
import java.util.List;

public class AppOpenAdManager {

    /**
     * Sorted sources of the current load chain; each loadAds call replaces the list, and the
     * failure callback reads it through sourceIndex.
     */
    public List<AweConfInfo.ConfigData.AweAdCfgs.AweAdSource> adSources;
    /**
     * Cached app-open ad; AdPaidListener and OpenAdShowCallback read this field when their events
     * fire, not when they are attached.
     */
    public AdCacheEntry openCache;
    /**
     * True from loadAds until a load finishes or the chain runs out; while it is set, further
     * loadAds calls return at once.
     */
    public boolean loading;
    /**
     * Index into adSources of the source being loaded; loadAds resets it to 0 and
     * OpenAdLoadCallback increments it on each failure.
     */
    public int sourceIndex;
    public InterstitialHolder interstitialCache;
    /**
     * Shows the cached interstitial only when it is ready, the activity is alive and
     * canShow is true, and returns true only then. With nothing ready it starts a
     * load and returns false.
     */
    public boolean showInterstitial(boolean canShow, final Activity activity, int requestCode) {
        // Stored in the field, and the dismiss callback reads it at dismissal, so a later call
        // before dismissal changes the code that gets posted.
        this.requestCode = requestCode;
        if (isInterstitialReady()) {
            if (
                    !activity.isDestroyed() && !activity.isFinishing()
                            && !activity.isChangingConfigurations()
                            && canShow
            ) {
                // The callbacks keep the shown record; the next load replaces only the field.
                final InterstitialHolder interstitialCache = this.interstitialCache;
                // 展示后收益回报
                interstitialCache.ad.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        // Revenue is reported only for records tied to a server.
                        if (!interstitialCache.fromServer) {
                            return;
                        }
                        AdjustTracker.trackAdRevenue(
                                adValue.getValueMicros(),
                                adValue.getCurrencyCode(),
                                AdjustTracker.getNetworkName(interstitialCache.ad.getResponseInfo().getMediationAdapterClassName()),
                                interstitialCache.ad.getAdUnitId(),
                                "start");

                        AdPaidInfo adPaidInfo = new AdPaidInfo(interstitialCache.serverIp, interstitialCache.ad.getAdUnitId(), adValue.getCurrencyCode(), adValue.getPrecisionType(),
                                adValue.getValueMicros(), "admob", "int");

                        Logger2.logInfo("Awesome : start 广告上报价值：" + adPaidInfo.toString());
                        Intent intent = new Intent(AppConfigManager.getInstance().getApplication(), AweIntentService.class);
                        intent.putExtra("ad_paid", adPaidInfo);
                        intent.setAction("action_upload_adpaid");
                        AweIntentService.enqueueWork(intent);
                    }
                });
                // 设置展示结果回调
                interstitialCache.ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Logger2.logInfo("Awesome : start 广告展示失败： " + adError);
                    }

                    @Override
                    public void onAdImpression() {
                        Logger2.logInfo("Awesome : start 广告展示成功 ，广告单元ID： " + interstitialCache.ad.getAdUnitId());
                        AnalyticsLogger.postEvent(2, null, EventBus.getDefault());
                        // shown is set on the record that was displayed, so isInterstitialReady
                        // rejects it for as long as it stays cached.
                        loadAds(activity);
                        interstitialCache.shown = true;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Logger2.logInfo("Awesome : start 广告关闭 ，广告单元ID： " + interstitialCache.ad.getAdUnitId());
                        // Dismissal posts event 1 with no payload, then event 11 carrying the
                        // request code from the latest showInterstitial call.
                        EventBus.getDefault().post(new IntObjectPair(1, null));
                        EventBus.getDefault().post(new IntObjectPair(11, AppOpenAdManager.this.requestCode));
                    }

                    @Override
                    public void onAdClicked() {
                        InterstitialAd ad = interstitialCache.ad;
                        String adNetwork = ad.getResponseInfo().getMediationAdapterClassName();
                        AdjustTracker.trackRevenueEvent(ad.getAdUnitId(), "start",AdjustTracker.getNetworkName(adNetwork));
                    }
                });
                interstitialCache.ad.show(activity);
                return true;
            }

        } else {
            loadAds(activity);
            return false;
        }

        // Reached when an ad is ready but the activity is going away or canShow is false; no load
        // starts in that case.
        return false;
    }

    public static AppOpenAdManager instance;

    /**
     * Created on the first call and shared by all later callers.
     */
    public static AppOpenAdManager getInstance() {
        if (instance == null) {
            instance = new AppOpenAdManager();
        }
        return instance;
    }

    public int requestCode;

    /**
     * The open ad wins whenever it is ready, even with a lower weight: with an open ad of weight 5
     * and an interstitial of weight 105 both ready, this returns 5. It returns 0 when neither is
     * ready, so an InterstitialManager ad with a positive weight wins in showOpenAd.
     */
    public int getCachedWeight() {
        if(isOpenAdReady()){
            return openCache.weight;
        }
        if (isInterstitialReady()) {
            return interstitialCache.weight;
        }
        return 0;
    }

    // 缓存的广告未展示过且拉取后一小时内有效
    public boolean isInterstitialReady() {
        InterstitialHolder holder = interstitialCache;
        // 3600000 ms is the one-hour limit, measured with elapsedRealtime, so time in deep sleep
        // counts and wall-clock changes don't.
        return holder != null && holder.ad != null && !holder.shown
                && SystemClock.elapsedRealtime() - interstitialCache.loadTime < 3600000L;
    }

    // 缓存的广告未展示过且拉取后一小时内有效
    public boolean isOpenAdReady() {
        AdCacheEntry entry = openCache;
        return entry != null && entry.ad != null && !entry.shown
                && SystemClock.elapsedRealtime() - openCache.loadTime < 3600000L;
    }

    /**
     * Returns true only when this method shows an ad or InterstitialManager.showInterstitial
     * returns true. Example: a cached weight of 5 against an InterstitialManager ad of weight 105
     * gives 5 < 105, so that ad is tried if no fullscreen ad was shown yet and start ads are
     * enabled. Equal weights stay with this manager's ads.
     */
    public boolean showOpenAd(final FragmentActivity activity, boolean anyFullscreenAdShowed, int requestCode){
        int cachedWeight = getCachedWeight();
        int finishAdWeight = InterstitialManager.getInstance().isAdAvailable() ?
                InterstitialManager.getInstance().loadedAd.weight : 0;
        if(cachedWeight < finishAdWeight){
            // 插屏权重更高，则展示插屏
            if (!anyFullscreenAdShowed && AppConfigManager.getInstance().isStartAdEnabled()) {
                return InterstitialManager.getInstance().showInterstitial(true, activity, requestCode);
            }
            return false;
        }
        // 展示openAd
        if (isOpenAdReady()) {
            if (isOpenAdReady()) {
                // An open ad is never shown on a destroyed, finishing or recreating activity; that
                // case returns false without starting a load.
                if (
                        !activity.isDestroyed() && !activity.isFinishing()
                                && !activity.isChangingConfigurations()
                ) {
                    // 展示后收益回报
                    openCache.ad.setOnPaidEventListener(new AdPaidListener(this));
                    // 设置展示结果回调
                    openCache.ad.setFullScreenContentCallback(new OpenAdShowCallback(this, activity));
                    openCache.ad.show(activity);
                    return true;
                }
            } else {
                loadAds(activity);
            }
            return false;
        }else if (isInterstitialReady()) {
            // 若opend不可用，则展示插屏
            return showInterstitial(true, activity, requestCode);
        } else {
            // 缓存新广告
            loadAds(activity);
            // Nothing is cached here, so a load starts, and meanwhile InterstitialManager's ad is
            // tried under the same conditions as in the weight branch.
            if (!anyFullscreenAdShowed && AppConfigManager.getInstance().isStartAdEnabled()) {
                // 如果appopenAd展示失败，则展示插屏
                return InterstitialManager.getInstance().showInterstitial(true, activity, requestCode);
            }
            return false;
        }

    }

    public void loadAds(Context context) {
        // With start ads disabled, nothing loads and loading keeps its value.
        if(!AppConfigManager.getInstance().isStartAdEnabled())
            return;
        if (loading) {
            return;
        } else {
            loading = true;
        }
        // Each new chain starts from the first sorted source.
        sourceIndex = 0;
        AppConfigManager configManager = AppConfigManager.getInstance();
        AweConfInfo.ConfigData configData = configManager.getConfig();
        List<AweConfInfo.ConfigData.AweAdCfgs.AweAdSource> sources = null;
        // 取第一个开启的start位置的广告源，并排序
        if (configData != null) {
            for (AweConfInfo.ConfigData.AweAdCfgs adCfgs : configData.getAweAdCfgs()) {
                if (CommonUtils.equalsNullSafe(adCfgs.getAweAdLocation(), "start") && adCfgs.isAweAdSwitch()) {
                    sources = adCfgs.getAweAdSource();
                    // Collections.sort reorders the returned list in place with the sources' own
                    // ordering, and that order decides which unit is tried first.
                    Collections.sort(sources);
                    break;
                }
            }
        }
        adSources = sources;
        // A null config, no matching entry or an empty source list ends the chain at once by
        // clearing loading.
        if(!CommonUtils.isEmpty(adSources)){
            loadSource(context, adSources.get(0));
        } else {
            loading = false;
        }
    }

    public final void loadSource(Context context, AweConfInfo.ConfigData.AweAdCfgs.AweAdSource source) {
        // Only "admob_open" and "admob_int" start a request. Any other type clears loading.
        if (CommonUtils.equalsNullSafe("admob_open", source.getAweAdType())) {
            String adUnitId = source.getAweAdUnitId();
            int weight = source.getAweAdWeight();
            AdjustTracker.trackLoadEvent(adUnitId, "start");
            Logger2.logInfo("Awesome : 开始拉取open 广告 ，广告单元ID： " + adUnitId + "，weight is：" + weight);
            FirebaseAnalytics.getInstance(context).logEvent("Awesome_Get_Open_Ad", null);
            // The callback carries the weight and unit id, so a success can build the cache entry
            // and a failure can move on to the next source.
            OpenAdLoadCallback loadCallback = new OpenAdLoadCallback(this, context, weight, adUnitId);
            // Requests a portrait app-open ad; the result arrives later through the callback, so
            // loading stays true until then.
            AppOpenAd.load(context, adUnitId, new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);


        } else if (CommonUtils.equalsNullSafe("admob_int", source.getAweAdType())) {
            String adUnitId = source.getAweAdUnitId();
            int weight = source.getAweAdWeight();
            AdjustTracker.trackLoadEvent(adUnitId, "start");
            Logger2.logInfo("Awesome : 开始拉取start 广告 ，广告单元ID： " + adUnitId + "，weight is：" + weight);
            InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new StartLoadCallback(this, weight, adUnitId, context));

        } else {
            // An unknown type in the middle of a chain also ends the chain here, because
            // sourceIndex is not advanced.
            loading = false;
        }
    }

}
