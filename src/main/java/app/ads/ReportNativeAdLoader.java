/*
 * Keeps one native ad for the report placement: it loads the ad through a waterfall of sources,
 * caches it, and draws it into a caller's container. preload builds its own source list from the
 * first enabled "report" ad config, sorts it, and requests the first unit. Each failure advances
 * sourceIndex to the next unit, and a fill stores an AdCacheRecord and attaches a paid-event
 * listener. show binds the cached ad into an inflated NativeAdView, marks it shown and preloads
 * the next one. Unlike a fill on the home placement, a fill here posts only analytics event 24,
 * and running out of sources only clears loading.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import helper.AdjustTracker;
import helper.CommonUtils;
import helper.Logger2;

import app.core.AppConfigManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;

import com.ixvedex.awp.R;
import com.ixvedex.awp.model.AdPaidInfo;
import com.ixvedex.awp.model.AweConfInfo;
import com.ixvedex.awp.model.UpdateServerInfo;
import com.ixvedex.awp.service.AweIntentService;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.greenrobot.eventbus.EventBus;

import analytics.AnalyticsLogger;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ReportNativeAdLoader {
    /**
     * Stays null until the first getInstance call, and is never reassigned after that.
     */
    public static ReportNativeAdLoader instance;
    /**
     * The most recent fill, replaced on every fill. show marks it shown but never sets it back to
     * null.
     */
    public AdCacheRecord cachedAd;
    /**
     * The sorted sources of the matching report config. It is set in preload before the first
     * request so the failure listener can index into it.
     */
    public List<AweConfInfo.ConfigData.AweAdCfgs.AweAdSource> adSources;
    /**
     * Index in adSources of the request in flight. Two failures over a two-source list move it to
     * 2 and end the waterfall.
     */
    public int sourceIndex;
    /**
     * Set by preload and cleared by a fill, by the last failure, or when no sources are found.
     */
    public boolean loading;

    // 获取单例实例
    public static ReportNativeAdLoader getInstance() {
        // The instance created here holds cachedAd and the waterfall state for every caller.
        if (instance == null) {
            instance = new ReportNativeAdLoader();
        }
        return instance;
    }

    /**
     * Returns this in every case. Beyond the enabled flag and the click count, this placement also
     * requires server info to be present before it loads anything.
     */
    public ReportNativeAdLoader preload(final Context context) {
        // serverInfo is only checked for null here. A fill makes its own fromServer decision later
        // from the config manager's current value.
        UpdateServerInfo serverInfo = AppConfigManager.getInstance().updateServerInfo;
        if (!AppConfigManager.getInstance().isReportAdEnabled()
                || AppConfigManager.getInstance().getRemainingNativeClicks() <= 0
                || serverInfo == null){
            return this;
        }
        if (loading){
            return this;
        }
        loading = true;
        sourceIndex = 0;
        AppConfigManager configManager = AppConfigManager.getInstance();
        // A null config leaves reportSources null, so the call ends with loading cleared and no
        // request sent.
        AweConfInfo.ConfigData configData = configManager.getConfig();
        // Use the sorted sources of the first enabled "report" ad config
        List<AweConfInfo.ConfigData.AweAdCfgs.AweAdSource> reportSources = null;
        if (configData != null) {
            for (AweConfInfo.ConfigData.AweAdCfgs adCfgs : configData.getAweAdCfgs()) {
                if (CommonUtils.equalsNullSafe(adCfgs.getAweAdLocation(), "report") && adCfgs.isAweAdSwitch()) {
                    reportSources = adCfgs.getAweAdSource();
                    // Sorts by AweAdSource's natural ordering, in place on the returned list. That
                    // order becomes the waterfall order.
                    Collections.sort(reportSources);
                    // Stops at the first match, so any later enabled report configs are ignored.
                    break;
                }
            }
        }
        adSources = reportSources;
        if (!CommonUtils.isEmpty(reportSources)) {
            // Only the first source is requested here; the rest are reached through
            // onAdFailedToLoad.
            loadAd(context, adSources.get(0).getAweAdUnitId(), adSources.get(0).getAweAdWeight());
        } else {
            loading = false;
        }
        return this;
    }
    /**
     * Builds a new AdLoader for one unit and returns right away. The context and weight are
     * captured so a failure can chain the next source and a fill can record the weight.
     */
    public ReportNativeAdLoader loadAd(final Context context, final String adUnitId, final int weight) {
        AdjustTracker.trackLoadEvent(adUnitId, "report");
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(context, adUnitId);
        NativeAd.OnNativeAdLoadedListener nativeAdListener = new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Cleared before the record is replaced, so a later preload can start a new
                // waterfall. An unshown earlier ad is overwritten here too.
                loading = false;
                boolean fromServer = false;
                UpdateServerInfo updateServerInfo = AppConfigManager.getInstance().updateServerInfo;
                Set<String> blacklist = AppConfigManager.getInstance().getBlackListPackages();
                // fromServer needs server info present and no blacklisted packages. One
                // blacklisted package is enough to turn off revenue uploads for this ad.
                if (!CommonUtils.isEmpty(updateServerInfo) && CommonUtils.isEmpty(blacklist)){
                    fromServer = true;
                }
                if (nativeAd.getResponseInfo() != null) {
                    String netName = nativeAd.getResponseInfo().getMediationAdapterClassName();
                    AdjustTracker.trackClickEvent(adUnitId, "report", AdjustTracker.getNetworkName(netName));
                }
                Logger2.logInfo("Awesome : report \u5E7F\u544A\u62C9\u53D6\u6210\u529F \uFF0C\u5E7F\u544A\u5355\u5143ID\uFF1A "+ adUnitId+"\uFF0Cweight is\uFF1A"+weight);
                AnalyticsLogger.postEvent(24, null, EventBus.getDefault());
                // The record starts unshown, with a load time that isAdAvailable uses for its
                // one-hour limit. Non-server records carry an empty server IP.
                if (fromServer){
                    cachedAd = new AdCacheRecord(false, nativeAd, SystemClock.elapsedRealtime(),
                            true, updateServerInfo.getAweServerInfo().getAweServerIp(), weight, adUnitId);
                }else {
                    cachedAd = new AdCacheRecord(false, nativeAd, SystemClock.elapsedRealtime(),
                            false, "", weight, adUnitId);
                }
                // The listener keeps this record: a later fill replaces the field, not this copy.
                final AdCacheRecord cachedAd = ReportNativeAdLoader.this.cachedAd;
                NativeAd loadedAd = cachedAd.ad;
                OnPaidEventListener paidEventListener = new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        // cachedAd is the local copy above, so the values come from whichever
                        // record held the ad this listener was
                        // attached to.
                        if (cachedAd.fromServer) {
                            if (cachedAd.ad.getResponseInfo() != null) {
                                String netName = cachedAd.ad.getResponseInfo().getMediationAdapterClassName();
                                AdjustTracker.trackAdRevenue(adValue.getValueMicros(), adValue.getCurrencyCode(), AdjustTracker.getNetworkName(netName), adUnitId, "report");
                            }
                            // The upload carries this record's server IP and unit ID with the
                            // value in micros. It is queued as intent-service work instead of
                            // being sent inline.
                            AdPaidInfo adPaidInfo = new AdPaidInfo(cachedAd.serverIp, cachedAd.adUnitId,
                                    adValue.getCurrencyCode(), adValue.getPrecisionType(), adValue.getValueMicros(), "admob", "nav");
                            Logger2.logInfo("Awesome : report native 广告上报价值：" + adPaidInfo.toString());
                            Intent intent = new Intent(AppConfigManager.getInstance().getApplication(), AweIntentService.class);
                            intent.putExtra("ad_paid", adPaidInfo);
                            intent.setAction("action_upload_adpaid");
                            AweIntentService.enqueueWork(intent);
                        }
                    }
                };
                loadedAd.setOnPaidEventListener(paidEventListener);
            }
        };
        adLoaderBuilder.forNativeAd(nativeAdListener);
        // The callbacks keep this request's adUnitId. onAdClicked reads cachedAd from the field
        // when the click happens, not when the ad loaded.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                NativeAd nativeAd = cachedAd.ad;
                if (nativeAd.getResponseInfo() != null) {
                    String netName = nativeAd.getResponseInfo().getMediationAdapterClassName();
                    AdjustTracker.trackRevenueEvent(adUnitId, "report", AdjustTracker.getNetworkName(netName));
                }
                AppConfigManager.getInstance().recordNativeAdClick();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Logger2.logInfo("Awesome : report native 广告拉取失败 ，广告单元ID： " + adUnitId+"，weight is："+weight);
                // For example, with sources A and B, a failure on A requests B; a failure on B
                // moves the index to 2 and clears loading.
                sourceIndex++;
                if (sourceIndex < adSources.size()) {
                    loadAd(context, adSources.get(sourceIndex).getAweAdUnitId(), adSources.get(sourceIndex).getAweAdWeight());
                }else {
                    loading = false;
                }
                // The error is logged after the follow-up request, if any, has been issued.
                Logger2.logError(String.format("domain: %s, code: %d, message: %s",
                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage()));
            }
        };
        adLoaderBuilder.withAdListener(adListener);
        AdLoader adLoader = adLoaderBuilder.build();

        // The request is sent only when the loader reports no load in progress.
        if (!adLoader.isLoading()) {
            Logger2.logInfo("Awesome : 开始拉取report 广告 ，广告单元ID： "+adUnitId+"，weight is："+weight);
            adLoader.loadAd(new AdRequest.Builder().build());
        }
        return this;
    }

    // A cached ad is usable for one hour and only once
    public boolean isAdAvailable() {
        // Example: loaded at elapsedRealtime 500,000 ms, the ad expires at 4,100,000 ms.
        // elapsedRealtime includes deep sleep and is not affected by clock changes.
        return cachedAd != null && cachedAd.ad != null && (!cachedAd.shown) && (SystemClock.elapsedRealtime() - cachedAd.loadTime) < 3600L * 1000;
    }
    /**
     * Returns true only when an ad was attached. With isShow false the container is cleared and
     * hidden, and the ad is kept. A destroyed, finishing or reconfiguring activity gets no view,
     * and destroy() is called on the cached ad. With no available ad the container is hidden and preload
     * starts.
     */
    public boolean show(boolean isShow, Activity activity, FrameLayout container, int layoutStyle) {
        if (isAdAvailable()) {
            if (!activity.isDestroyed() && !activity.isFinishing() && !activity.isChangingConfigurations()) {
                if (isShow) {
                    container.setVisibility(View.VISIBLE);
                    NativeAdView adView;
                    // Style 1 inflates the home layout and style 2 the report layout; every other
                    // value selects the large report layout.
                    if (layoutStyle == 1){
                        adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.home_ad_view, null);
                    }else if (layoutStyle == 2){
                        adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.report_ad_view, null);
                    }else {
                        adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.report_large_ad_view, null);
                    }
                    NativeAd nativeAd = cachedAd.ad;
                    // Media is bound only for non-home layouts, which are the ones expected to
                    // contain R.id.ad_media.
                    if (layoutStyle != 1){
                        MediaView mediaView = adView.findViewById(R.id.ad_media);
                        adView.setMediaView(mediaView);
                        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                    }
                    // All asset views are registered before setNativeAd is called further down.
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));

                    TextView headlineView = (TextView) adView.getHeadlineView();
                    String headline = nativeAd.getHeadline();
                    headlineView.setText(headline);

                    // A null body or call to action is hidden as INVISIBLE so the layout keeps its
                    // shape; a null icon is set GONE.
                    if (nativeAd.getBody() == null) {
                        adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                    }

                    if (nativeAd.getCallToAction() == null) {
                        adView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                    }

                    if (nativeAd.getIcon() == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }
                    adView.setNativeAd(nativeAd);

                    // Earlier children are removed so the container holds only this ad view.
                    container.removeAllViews();
                    container.addView(adView);
                    // Once shown, the ad fails isAdAvailable, and the preload that follows fetches
                    // its replacement if preload's checks allow it.
                    cachedAd.shown = true;
                    Logger2.logInfo("Awesome : report 广告展示成功 ，广告单元ID： "+cachedAd.adUnitId);
                    preload(activity);
                    return true;
                } else {
                    // The ad stays unshown here, so a later call with isShow true can still
                    // display it within the hour.
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                }
            } else {
                cachedAd.ad.destroy();
                // A destroyed ad is used up: the next show preloads instead.
                cachedAd.shown = true;
            }
        } else {
            // This branch covers a missing ad, an ad already shown, and an ad past its hour; no
            // log is written.
            container.setVisibility(View.GONE);
            container.removeAllViews();
            preload(activity);
        }
        return false;
    }

}
