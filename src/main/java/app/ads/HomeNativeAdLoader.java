/*
 * Keeps one native ad for the home placement and draws it into a container the caller supplies.
 * preload runs the configured ad sources as a waterfall. loadAd requests one unit, and if it
 * fails, the failure listener advances sourceIndex and requests the next unit, until one fills or
 * the list runs out. A fill stores an AdCacheRecord in cachedAd, clears loading, and attaches a
 * paid-event listener that uploads revenue only for server-backed records. show checks
 * isAdAvailable, binds the ad's assets into an inflated NativeAdView, marks the ad shown and
 * starts preloading the next one. All of this state lives in public fields of a lazily created
 * singleton shared by every caller.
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
import app.core.IntObjectPair;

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

import java.util.List;
import java.util.Set;

public class HomeNativeAdLoader {
    /**
     * Null until the first getInstance call; after that it is never reassigned.
     */
    public static HomeNativeAdLoader instance;
    /**
     * The most recent fill. Each fill replaces it, even when the earlier ad was never shown. show
     * and the destroy path mark it as shown, but nothing resets it to null.
     */
    public AdCacheRecord cachedAd;
    /**
     * The waterfall list, reread from config on every preload. The failure listener indexes into
     * it, so it must be assigned before the first loadAd of a waterfall.
     */
    public List<AweConfInfo.ConfigData.AweAdCfgs.AweAdSource> adSources;
    /**
     * Index in adSources of the request in flight. For example, with three sources, two failures
     * move it to 2, and a third failure moves it to 3, which ends the waterfall.
     */
    public int sourceIndex;
    /**
     * Only three things set this back to false: an empty source list in preload, a fill, or the
     * failure of the last source.
     */
    public boolean loading;

    /**
     * Every caller gets the same loader, so the cache and the waterfall state are shared across
     * screens.
     */
    public static HomeNativeAdLoader getInstance() {
        if (instance == null) {
            instance = new HomeNativeAdLoader();
        }
        return instance;
    }

    /**
     * Returns this in every case. It does nothing when home ads are disabled, when the remaining
     * native click count is zero or below, or when a waterfall is already running.
     */
    public HomeNativeAdLoader preload(final Context context) {
        if (!AppConfigManager.getInstance().isHomeAdEnabled()) {
            return this;
        }
        if (AppConfigManager.getInstance().getRemainingNativeClicks() <= 0) {
            return this;
        }
        if (loading){
            return this;
        }
        // This is set before the first request. It is cleared with no source, on success or
        // after the last source fails, so preload calls made during a waterfall are ignored.
        loading = true;
        sourceIndex = 0;
        // Because the list is reread only here, a config change takes effect with the next
        // waterfall, never in the middle of one.
        adSources = AppConfigManager.getInstance().getHomeAdSources();
        if (!CommonUtils.isEmpty(adSources)) {
            // Only the first source is requested directly; later sources are reached through
            // onAdFailedToLoad.
            loadAd(context, adSources.get(0).getAweAdUnitId(), adSources.get(0).getAweAdWeight());
        } else {
            loading = false;
        }
        return this;
    }

    /**
     * Builds a new AdLoader for this one unit and returns before any callback fires. context and
     * weight are captured so that a failure can chain the next request and a fill can store the
     * weight with the ad.
     */
    public HomeNativeAdLoader loadAd(final Context context, final String adUnitId, final int weight) {
        AdjustTracker.trackLoadEvent(adUnitId, "home");
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(context, adUnitId);

        NativeAd.OnNativeAdLoadedListener nativeAdListener = new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Cleared first, so a preload called after this fill can start a fresh waterfall.
                loading = false;
                boolean fromServer = false;
                UpdateServerInfo updateServerInfo = AppConfigManager.getInstance().updateServerInfo;
                Set<String> blacklist = AppConfigManager.getInstance().getBlackListPackages();
                // Both conditions are needed for fromServer. For example, server info being
                // present together with one blacklisted package gives a non-server record, and
                // that record's paid events are not uploaded.
                if (!CommonUtils.isEmpty(updateServerInfo) && CommonUtils.isEmpty(blacklist)) {
                    fromServer = true;
                }
                if (nativeAd.getResponseInfo() != null) {
                    String netName = nativeAd.getResponseInfo().getMediationAdapterClassName();
                    AdjustTracker.trackClickEvent(adUnitId, "home", AdjustTracker.getNetworkName(netName));
                }
                Logger2.logInfo("Awesome : home native 广告拉取成功 ，广告单元ID： " + adUnitId + "，weight is：" + weight);
                EventBus.getDefault().post(new IntObjectPair(13, null));
                AnalyticsLogger.postEvent(24, null, EventBus.getDefault());

                // The record starts unshown and stamped with elapsedRealtime, which isAdAvailable
                // uses to expire it after an hour. Non-server records store an empty server IP.
                if (fromServer) {
                    cachedAd = new AdCacheRecord(false, nativeAd, SystemClock.elapsedRealtime(),
                            true, updateServerInfo.getAweServerInfo().getAweServerIp(), weight, adUnitId);
                } else {
                    cachedAd = new AdCacheRecord(false, nativeAd, SystemClock.elapsedRealtime(),
                            false, "", weight, adUnitId);
                }
                // The listener keeps this record: a later fill replaces the field, not this copy.
                final AdCacheRecord cachedAd = HomeNativeAdLoader.this.cachedAd;
                NativeAd loadedAd = cachedAd.ad;
                OnPaidEventListener paidEventListener = new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        // cachedAd is the local copy above, taken when this listener is
                        // attached. So fromServer, serverIp and the ad come from whichever record
                        // was current at that moment.
                        if (cachedAd.fromServer) {
                            if (cachedAd.ad.getResponseInfo() != null) {
                                String networkName = cachedAd.ad.getResponseInfo().getMediationAdapterClassName();
                                AdjustTracker.trackAdRevenue(adValue.getValueMicros(), adValue.getCurrencyCode(), AdjustTracker.getNetworkName(networkName), adUnitId, "home");
                            }
                            // The value stays in micros as reported. The upload is queued as work
                            // on the intent service rather than sent from this callback.
                            AdPaidInfo adPaidInfo = new AdPaidInfo(cachedAd.serverIp, cachedAd.adUnitId,
                                    adValue.getCurrencyCode(), adValue.getPrecisionType(), adValue.getValueMicros(), "admob", "nav");
                            Logger2.logInfo("Awesome : home native 广告上报价值：" + adPaidInfo.toString());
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
        // Each request gets its own listener. Its callbacks keep this request's adUnitId, but
        // onAdClicked reads cachedAd from the field at the moment of the click.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                NativeAd nativeAd = cachedAd.ad;
                if (nativeAd.getResponseInfo() != null) {
                    String netName = nativeAd.getResponseInfo().getMediationAdapterClassName();
                    AdjustTracker.trackRevenueEvent(adUnitId, "home", AdjustTracker.getNetworkName(netName));
                }
                // Each click is recorded with the config manager after it is tracked.
                AppConfigManager.getInstance().recordNativeAdClick();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Logger2.logInfo("Awesome : home native 广告拉取失败 ，广告单元ID： " + adUnitId);
                // This step forms the waterfall. With sources A, B and C, a failure on A requests
                // B; a failure on C moves the index to 3, stops, clears loading and posts event
                // 13.
                sourceIndex++;
                if (sourceIndex < adSources.size()) {
                    loadAd(context, adSources.get(sourceIndex).getAweAdUnitId(), adSources.get(sourceIndex).getAweAdWeight());
                } else {
                    loading = false;
                    AnalyticsLogger.postEvent(13, null, EventBus.getDefault());
                }
                // The error is logged after the next request has already been issued.
                Logger2.logError(String.format("domain: %s, code: %d, message: %s",
                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage()));
            }
        };
        adLoaderBuilder.withAdListener(adListener);
        AdLoader adLoader = adLoaderBuilder.build();

        // The request is sent only if the loader reports no load in progress.
        if (!adLoader.isLoading()) {
            Logger2.logInfo("Awesome : 开始拉取home native 广告 ，广告单元ID： " + adUnitId + "，weight is：" + weight);
            adLoader.loadAd(new AdRequest.Builder().build());
        }
        return this;
    }

    // A cached ad is usable for one hour and only once
    public boolean isAdAvailable() {
        // Example: an ad loaded at elapsedRealtime 1,000,000 ms stays available until just before
        // 4,600,000 ms. elapsedRealtime keeps counting during sleep and ignores wall-clock
        // changes.
        return cachedAd != null && cachedAd.ad != null && (!cachedAd.shown) && (SystemClock.elapsedRealtime() - cachedAd.loadTime) < 3600L * 1000;
    }

    /**
     * Returns true only when an ad was attached to container. With isShow false the container is
     * cleared and hidden, but the ad stays cached for a later call. If the activity is destroyed,
     * finishing or changing configuration, nothing is inflated and destroy() is called on the cached ad.
     * With no available ad the container is hidden and a preload starts.
     */
    public boolean show(boolean isShow, Activity activity, FrameLayout container, int layoutStyle) {
        if (isAdAvailable()) {
            if (!activity.isDestroyed() && !activity.isFinishing() && !activity.isChangingConfigurations()) {
                if (isShow) {
                    container.setVisibility(View.VISIBLE);
                    NativeAdView adView;
                    // Style 1 uses the home layout. Style 2 uses the report layout, and any other
                    // value falls through to the large report layout.
                    if (layoutStyle == 1){
                        adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.home_ad_view, null);
                    }else if (layoutStyle == 2){
                        adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.report_ad_view, null);
                    }else {
                        adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.report_large_ad_view, null);
                    }
                    NativeAd nativeAd = cachedAd.ad;
                    // Only the non-home layouts get a media view bound. With style 1,
                    // R.id.ad_media is never looked up.
                    if (layoutStyle != 1){
                        MediaView mediaView = adView.findViewById(R.id.ad_media);
                        adView.setMediaView(mediaView);
                        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                    }
                    // The asset views are registered on the NativeAdView before setNativeAd, so
                    // the ad is attached to a fully populated view.
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));

                    TextView headlineView = (TextView) adView.getHeadlineView();
                    String headline = nativeAd.getHeadline();
                    headlineView.setText(headline);

                    // A missing body or call to action becomes INVISIBLE and keeps its space; a
                    // missing icon below becomes GONE and gives its space up.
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

                    // Removing earlier children first leaves exactly one ad view in the container.
                    container.removeAllViews();
                    container.addView(adView);
                    // Marking the ad shown makes isAdAvailable false, so this ad is never bound
                    // twice. The preload that follows fetches a replacement, subject to preload's
                    // own checks.
                    cachedAd.shown = true;
                    Logger2.logInfo("Awesome : home native 广告展示成功 ，广告单元ID： " + cachedAd.adUnitId);
                    preload(activity);
                    return true;
                } else {
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                }
            } else {
                cachedAd.ad.destroy();
                // A destroyed ad is used up: the next show preloads instead.
                cachedAd.shown = true;
            }
        } else {
            // Reached when there is no ad, the ad was already shown, or it is an hour old or more.
            container.setVisibility(View.GONE);
            container.removeAllViews();
            preload(activity);
            Logger2.logInfo("Awesome : home native 广告展示失败");
        }
        return false;
    }
}
