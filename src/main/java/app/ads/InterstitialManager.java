/*
 * Keeps at most one preloaded interstitial for the "finish" placement and shows it on request,
 * competing with the interstitial held by AppOpenAdManager. prepare picks the enabled "finish" ad
 * sources, and loadAd tries them one by one until one loads; the result is stored in loadedAd with
 * its load time and a weight. showInterstitial decides by weight whether this ad or
 * AppOpenAdManager's goes first, and showAd attaches revenue and lifecycle callbacks before
 * displaying. An impression marks the holder used and calls prepare again, so the next ad is
 * fetched after each display.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsLogger;

import app.core.AppConfigManager;
import app.core.IntObjectPair;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ixvedex.awp.model.AdPaidInfo;
import com.ixvedex.awp.model.AweConfInfo;
import com.ixvedex.awp.model.UpdateServerInfo;
import com.ixvedex.awp.service.AweIntentService;
import com.google.firebase.analytics.FirebaseAnalytics;

import helper.AdjustTracker;
import helper.CommonUtils;
import helper.Logger2;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import com.google.android.gms.ads.OnPaidEventListener;

import org.greenrobot.eventbus.EventBus;

public class InterstitialManager {

    /**
     * Position in sources of the unit being loaded; prepare resets it and each failure advances
     * it.
     */
    public int sourceIndex;
    public List<AweConfInfo.ConfigData.AweAdCfgs.AweAdSource> sources;
    public InterstitialHolder loadedAd;
    public InterstitialManager.LoadListener listener;
    public int requestCode;
    /**
     * True from prepare's start until a source loads or every source fails. prepare returns early
     * while it is set, so only one load chain runs at a time.
     */
    public boolean loading;
    /**
     * Ensures event 8 (first success) or event 7 (first full failure) is posted once; whichever
     * happens first clears the flag.
     */
    public boolean firstLoad = true;
    public static InterstitialManager instance;

    /**
     * An ad counts only if it is loaded, not yet shown, and younger than 3,600,000 ms (one hour)
     * on the elapsed-realtime clock, which keeps counting during sleep.
     */
    public boolean isAdAvailable() {
        return loadedAd != null
                && loadedAd.ad != null
                && !loadedAd.shown
                && SystemClock.elapsedRealtime() - loadedAd.loadTime < 3600000L;
    }

    public InterstitialManager prepare(final Context context) {
        UpdateServerInfo updateServerInfo = AppConfigManager.getInstance().updateServerInfo;
        // Nothing is loaded while the finish switch is off or no server info is present; the call
        // still returns this.
        if (AppConfigManager.getInstance().isFinishAdEnabled() && updateServerInfo != null) {
            if (loading) {
                return this;
            }
            loading = true;
            sourceIndex = 0;
            List<AweConfInfo.ConfigData.AweAdCfgs.AweAdSource> list = null;
            AweConfInfo.ConfigData configData = AppConfigManager.getInstance().getConfig();
            if (configData != null) {
                // first enabled "finish" slot; its sources are sorted before use
                for (AweConfInfo.ConfigData.AweAdCfgs adCfgs : configData.getAweAdCfgs()) {
                    if (CommonUtils.equalsNullSafe(adCfgs.getAweAdLocation(), "finish") && adCfgs.isAweAdSwitch()) {
                        list = adCfgs.getAweAdSource();
                        Collections.sort(list);
                        break;
                    }
                }
            }
            // sources is replaced even with null. A missing or empty list clears loading at once,
            // so a later prepare can retry.
            sources = list;

            if (!CommonUtils.isEmpty(list)) {
                AweConfInfo.ConfigData.AweAdCfgs.AweAdSource adSource = sources.get(0);
                loadAd(context, adSource);
            } else {
                loading = false;
            }
        }

        return this;
    }

    public void loadAd(final Context context, final AweConfInfo.ConfigData.AweAdCfgs.AweAdSource adSource) {
        // Every attempt, including each fallback, is tracked and logged to Firebase before the
        // request goes out.
        AdjustTracker.trackLoadEvent(adSource.getAweAdUnitId(), "finish");
        Logger2.logInfo(new StringBuilder("Awesome : 开始拉取finish 广告，广告单元ID： ")
                .append(adSource.getAweAdUnitId()).append("，weight is：").append(adSource.getAweAdWeight()).toString());
        FirebaseAnalytics.getInstance(context).logEvent("Awesome_Get_Int_Ad", null);
        InterstitialAd.load(context, adSource.getAweAdUnitId(), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Logger2.logInfo("Awesome : finish 广告拉取失败");
                // Failures walk down the sorted list. Once the last source fails, loading is
                // cleared, so the next prepare starts over from index 0.
                sourceIndex++;
                if (sourceIndex < sources.size()) {
                    loadAd(context, sources.get(sourceIndex));
                } else {
                    loading = false;
                    if (firstLoad) {
                        AnalyticsLogger.postEvent(7,
                                null, EventBus.getDefault());
                        firstLoad = false;
                    }
                }

                // The listener hears every failed source, not just the final one.
                if (listener != null) {
                    listener.onLoaded(false);
                }

                String msg = String.format("domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                Bundle bundle = new Bundle();
                bundle.putString("Awesome_Get_Int_Ad_error", msg);
                FirebaseAnalytics.getInstance(context).logEvent("Awesome_Get_Int_Ad_Fail", bundle);
                Logger2.logError(msg);
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                loading = false;
                UpdateServerInfo updateServerInfo = AppConfigManager.getInstance().updateServerInfo;
                Set<String> blacklist = AppConfigManager.getInstance().getBlackListPackages();
                // fromServer requires server info and an empty blacklist. It decides both the
                // weight bonus and whether paid events are later uploaded with the saved server
                // IP.
                boolean fromServer = !CommonUtils.isEmpty(updateServerInfo) && CommonUtils.isEmpty(blacklist);

                String adNetwork = interstitialAd.getResponseInfo().getMediationAdapterClassName();
                AdjustTracker.trackClickEvent(interstitialAd.getAdUnitId(), "finish", AdjustTracker.getNetworkName(adNetwork));
                FirebaseAnalytics.getInstance(context).logEvent("Awesome_Get_Int_Ad_Suc", null);
                // Server-backed ads get 100 added, so a source of weight 5 is stored as 105 and
                // wins showInterstitial's comparison against any cached weight up to 105.
                int weight = adSource.getAweAdWeight();
                if (fromServer) {
                    weight = weight + 100;
                }
                Logger2.logInfo(new StringBuilder("Awesome : finish 广告拉取成功 ，广告单元ID： ")
                        .append(adSource.getAweAdWeight()).toString());
                if (fromServer) {
                    // Replacing loadedAd drops any earlier unshown ad. The stored load time starts
                    // the one-hour window checked by isAdAvailable.
                    loadedAd = new InterstitialHolder(false, interstitialAd,
                            SystemClock.elapsedRealtime(), true, updateServerInfo.getAweServerInfo().getAweServerIp(), weight);
                } else {
                    loadedAd = new InterstitialHolder(false, interstitialAd,
                            SystemClock.elapsedRealtime(), false, "", weight);
                }

                if (listener != null) {
                    listener.onLoaded(true);
                }
                Logger2.logInfo(new StringBuilder("Awesome : isFirstLoad： ").append(firstLoad).toString());
                if (firstLoad) {
                    AnalyticsLogger.postEvent(8,
                            null, EventBus.getDefault());
                    firstLoad = false;
                }
            }

        });
    }

    /**
     * 展示结束页广告
     */
    public boolean showInterstitial(boolean canShow, FragmentActivity activity, int requestCode) {
        // Stored so the dismissal callback can post it back with event 11.
        this.requestCode = requestCode;
        String startAdType = "";

        // startAdType becomes admob_int only when AppOpenAdManager has no open ad ready but does
        // have an interstitial ready. In every other case only this manager's ad is tried.
        AppOpenAdManager appOpenAdManager = AppOpenAdManager.getInstance();
        if (appOpenAdManager.isOpenAdReady()) {
            startAdType = "admob_open";
        } else if (appOpenAdManager.isInterstitialReady()) {
            startAdType = "admob_int";
        }
        if ("admob_int".equals(startAdType)) {
            // If this manager has no valid ad, showAd starts a new load and returns false. The
            // other manager's interstitial is then tried, gated by canShow and the finish switch.
            if (!AppOpenAdManager.getInstance().isInterstitialReady() || !isAdAvailable()) {
                boolean res = showAd(canShow, activity);
                if (res) {
                    return res;
                }

                return AppOpenAdManager.getInstance().showInterstitial(canShow && AppConfigManager.getInstance().isFinishAdEnabled(), activity, requestCode);
            } else {
                // 展示weight大的那一条
                int cacheWeight = isAdAvailable() ? loadedAd.weight : 0;
                // Ties favour this manager. With an own weight of 105 and a cached weight of 10,
                // this ad is shown first, and the other is tried only if showAd returns false.
                if (cacheWeight >= AppOpenAdManager.getInstance().getCachedWeight()) {
                   boolean res = showAd(canShow, activity);
                   if (res)
                       return res;

                   return AppOpenAdManager.getInstance().showInterstitial(canShow && AppConfigManager.getInstance().isFinishAdEnabled(), activity, requestCode);
                } else {
                    // When the other cache is heavier it goes first, and this ad becomes the
                    // fallback.
                    boolean res = AppOpenAdManager.getInstance().showInterstitial(canShow && AppConfigManager.getInstance().isFinishAdEnabled(), activity, requestCode);
                    if (res)
                        return res;

                    return showAd(canShow, activity);
                }
            }

        } else {
            return showAd(canShow, activity);
        }
    }


    public final boolean showAd(boolean canShow, Activity activity) {
        // With no usable ad, a new load is started so a later call can succeed, and false tells
        // the caller to fall back.
        if (!isAdAvailable()) {
            prepare(activity);
            return false;
        }

        // The ad is shown only when canShow is set and the activity is alive. Otherwise false is
        // returned and no new load starts.
        if (!activity.isDestroyed() && !activity.isFinishing() && !activity.isChangingConfigurations() && canShow) {
            // The callbacks keep the shown record; a later prepare replaces only the field.
            final InterstitialHolder loadedAd = this.loadedAd;
            // Revenue always goes to AdjustTracker. The copy to AweIntentService is queued only
            // for ads that loaded with server info, using the IP saved in the holder.
            loadedAd.ad.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    AdjustTracker.trackAdRevenue(adValue.getValueMicros(), adValue.getCurrencyCode(),
                            AdjustTracker.getNetworkName(loadedAd.ad.getResponseInfo().getMediationAdapterClassName()),
                            loadedAd.ad.getAdUnitId(), "finish");
                    if (loadedAd.fromServer) {
                        AdPaidInfo adPaidInfo = new AdPaidInfo(loadedAd.serverIp, loadedAd.ad.getAdUnitId(),
                                adValue.getCurrencyCode(), adValue.getPrecisionType(), adValue.getValueMicros(), "admob", "int");
                        Logger2.logInfo(new StringBuilder("Awesome : finish 广告上报价值：")
                                .append(adPaidInfo.toString()).toString());
                        Intent intent = new Intent(AppConfigManager.getInstance().getApplication(), AweIntentService.class);
                        intent.putExtra("ad_paid", adPaidInfo);
                        intent.setAction("action_upload_adpaid");
                        AweIntentService.enqueueWork(intent);
                    }
                }
            });

            loadedAd.ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    String adNetwork = loadedAd.ad.getResponseInfo().getMediationAdapterClassName();
                    AdjustTracker.trackRevenueEvent(loadedAd.ad.getAdUnitId(), "finish", AdjustTracker.getNetworkName(adNetwork));
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Logger2.logInfo("Awesome : finish 展示失败： " + adError);
                }

                @Override
                public void onAdImpression() {
                    Logger2.logInfo(new StringBuilder("Awesome : finish 广告展示成功 ，广告单元ID： ")
                            .append(loadedAd.weight).toString());
                    AnalyticsLogger.postEvent(2,
                            null, EventBus.getDefault());
                    // Marking the holder shown makes isAdAvailable false even though loadedAd
                    // still points to it; prepare then loads the replacement.
                    loadedAd.shown = true;
                    prepare(activity);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Logger2.logInfo(new StringBuilder("Awesome : finish 广告关闭 ，广告单元ID： ")
                            .append(loadedAd.ad.getAdUnitId()).toString());
                    // Dismissal posts event 1 and then event 11 with requestCode read from the
                    // field at that moment. A showInterstitial call made before dismissal
                    // therefore changes the code sent.
                    EventBus.getDefault().post(new IntObjectPair(1, null));
                    EventBus.getDefault().post(new IntObjectPair(11, requestCode));
                }
            });

            // Returns true once show is called. A display failure is only logged by the callback
            // and does not change this result.
            loadedAd.ad.show(activity);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Created on the first call; later calls return the same object, whose fields carry the load
     * state between calls.
     */
    public static InterstitialManager getInstance() {
        if (null == instance) {
            instance = new InterstitialManager();
        }
        return instance;
    }

    /**
     * Called with true when a source loads and with false after each failed source.
     */
    public interface LoadListener {
        void onLoaded(boolean loaded);
    }
}
