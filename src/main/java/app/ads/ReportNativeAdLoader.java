package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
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

import b6.ap;
import b6.cs;
import b6.do_;
import b6.h20;
import b6.kr;
import b6.lr;
import b6.rp;
import b6.vn;
import b6.vo;
import b6.vr;
import b6.wr;
import b6.y40;
import b6.yo;
import b6.z40;
import b6.zo;

import com.ixvedex.awp.R;
import com.ixvedex.awp.model.AdPaidInfo;
import com.ixvedex.awp.model.AweConfInfo;
import com.ixvedex.awp.model.UpdateServerInfo;
import com.ixvedex.awp.service.AweIntentService;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import f5.h1_2;
import q7.AnalyticsLogger;
import x4.n_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Same single-slot cache and source waterfall as the home loader, for the "report" placement, with
 * sources read directly from the config data.
 */
public class ReportNativeAdLoader {
    public static ReportNativeAdLoader instance;
    public AdCacheRecord cachedAd;
    public List<AweConfInfo.ConfigData.AweAdCfgs.AweAdSource> adSources;
    public int sourceIndex;
    public boolean loading;

    // 获取单例实例
    public static ReportNativeAdLoader getInstance() {
        if (instance == null) {
            instance = new ReportNativeAdLoader();
        }
        return instance;
    }

    /**
     * Returns early when report ads are disabled, the remaining native-click count is zero or
     * negative, updateServerInfo is null, or a waterfall is already running.
     */
    public ReportNativeAdLoader preload(final Context context) {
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
        new ArrayList<>();
        AweConfInfo.ConfigData configData = configManager.getConfigData();
        // Use the sorted sources of the first enabled "report" ad config
        List<AweConfInfo.ConfigData.AweAdCfgs.AweAdSource> reportSources = null;
        if (configData != null) {
            for (AweConfInfo.ConfigData.AweAdCfgs adCfgs : configData.getAweAdCfgs()) {
                if (CommonUtils.isEqual(adCfgs.getAweAdLocation(), "report") && adCfgs.isAweAdSwitch()) {
                    reportSources = adCfgs.getAweAdSource();
                    // Collections.sort reorders this list in place by the natural ordering of
                    // AweAdSource. This makes index 0 the first source in that order, and the
                    // waterfall follows it.
                    Collections.sort(reportSources);
                    break;
                }
            }
        }
        // When no enabled "report" config exists, adSources is null and no request is made.
        adSources = reportSources;
        if (!CommonUtils.isEmpty2(reportSources)) {
            loadAd(context, adSources.get(0).getAweAdUnitId(), adSources.get(0).getAweAdWeight());
        }
        return this;
    }
    /**
     * Same flow as the home loader's loadAd, with "report" as the placement name given to the
     * trackers. The failure callback reenters this method for each further source.
     */
    public ReportNativeAdLoader loadAd(final Context context, final String adUnitId, final int weight) {
        AdjustTracker.trackLoadEvent(adUnitId, "report");
        t5.m_2.i(context, "context cannot be null");
        yo clientFactory = ap.f.b;
        h20 adapterCreator = new h20();
        zo<rp> builderTask = new vo(clientFactory, context, adUnitId, adapterCreator);
        boolean isLoading = false;
        rp adLoaderBuilder = builderTask.d(context, false);
        k5.b_2.c_2 nativeAdListener = new k5.b_2.c_2() {
            @Override
            public void a(k5.b_2 nativeAd) {
                loading = false;
                boolean fromServer = false;
                UpdateServerInfo updateServerInfo = AppConfigManager.getInstance().updateServerInfo;
                Set<String> set = AppConfigManager.getInstance().getBlackListPackages();
                // Revenue reporting needs server info present and an empty blacklist set.
                // Otherwise the record is stored with fromServer false and an empty serverIp, and
                // the paid listener does nothing.
                if (!CommonUtils.isEmpty2(updateServerInfo) && CommonUtils.isEmpty2(set)){
                    fromServer = true;
                }
                if (nativeAd.d() != null) {
                    String netName = nativeAd.d().a();
                    AdjustTracker.trackClickEvent(adUnitId, "report", AdjustTracker.getNetworkName(netName));
                }
                Logger2.logInfo("Awesome : report \u5E7F\u544A\u62C9\u53D6\u6210\u529F \uFF0C\u5E7F\u544A\u5355\u5143ID\uFF1A "+ adUnitId+"\uFF0Cweight is\uFF1A"+weight);
                AnalyticsLogger.postEvent(24, null, db.b_2.b());
                // A new fill replaces cachedAd even if the earlier ad was never shown.
                // elapsedRealtime keeps the one-hour expiry independent of wall-clock changes.
                if (fromServer){
                    cachedAd = new AdCacheRecord(false, nativeAd, SystemClock.elapsedRealtime(),
                            true, updateServerInfo.getAweServerInfo().getAweServerIp(), weight, adUnitId);
                }else {
                    cachedAd = new AdCacheRecord(false, nativeAd, SystemClock.elapsedRealtime(),
                            false, "", weight, adUnitId);
                }
                k5.b_2 loadedAd = cachedAd.ad;
                n_2 paidEventListener = new n_2() {
                    @Override
                    public void a(x4.g_2 adValue) {
                        // cachedAd is read when the event fires, so the values come from whichever
                        // record is current then, not necessarily the ad this listener was
                        // attached to.
                        if (cachedAd.fromServer) {
                            if (cachedAd.ad.d()!=null){
                                String netName = cachedAd.ad.d().a();
                                AdjustTracker.trackAdRevenue(adValue.c, adValue.b, AdjustTracker.getNetworkName(netName), adUnitId, "report");
                            }
                            AdPaidInfo adPaidInfo = new AdPaidInfo(cachedAd.serverIp, cachedAd.adUnitId,
                                    adValue.b, adValue.a, adValue.c, "admob", "nav");
                            Logger2.logInfo("Awesome : report native 广告上报价值：" + adPaidInfo.toString());
                            // AweIntentService receives the AdPaidInfo under "ad_paid" with action
                            // "action_upload_adpaid".
                            Intent intent = new Intent(AppConfigManager.getInstance().getApplication(), AweIntentService.class);
                            intent.putExtra("ad_paid", adPaidInfo);
                            intent.setAction("action_upload_adpaid");
                            AweIntentService.enqueueWork(intent);
                        }
                    }
                };
                y40 nativeAdImpl = (y40) loadedAd;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    nativeAdImpl.a.c3(new cs(paidEventListener));
                } catch (RemoteException e) {
                    h1_2.h("Failed to setOnPaidEventListener", e);
                }
            }
        };
        try {
            if (false) {
                throw (RemoteException) null;
            }
            adLoaderBuilder.B1(new z40(nativeAdListener));
        } catch (RemoteException e) {
            h1_2.k("Failed to add google native ad listener", e);
        }
        x4.b_2 adListener = new x4.b_2() {
            @Override
            public void K() {
                // Relies on a fill having been stored in cachedAd before any click. Each click is
                // recorded with AppConfigManager, whose remaining-click count gates preload.
                k5.b_2 nativeAd = cachedAd.ad;
                if (nativeAd.d() != null) {
                    String netName = nativeAd.d().a();
                    AdjustTracker.trackRevenueEvent(adUnitId, "report", AdjustTracker.getNetworkName(netName));
                }
                AppConfigManager.getInstance().recordNativeAdClick();
            }

            @Override
            public void c(x4.l_2 loadAdError) {
                Logger2.logInfo("Awesome : report native 广告拉取失败 ，广告单元ID： " + adUnitId+"，weight is："+weight);
                // Advances to the next source. When all have failed, loading is cleared so a later
                // preload restarts from index 0; unlike the home loader, no analytics event is
                // posted. Example: with two sources, two failures give sourceIndex 2 and end the
                // waterfall.
                sourceIndex++;
                if (sourceIndex < adSources.size()) {
                    loadAd(context, adSources.get(sourceIndex).getAweAdUnitId(), adSources.get(sourceIndex).getAweAdWeight());
                }else {
                    loading = false;
                }
                Logger2.logError(String.format("domain: %s, code: %d, message: %s",
                        loadAdError.c, loadAdError.a, loadAdError.b));
            }
        };
        try {
            if (false) {
                throw (RemoteException) null;
            }
            adLoaderBuilder.F1(new vn(adListener));
        } catch (RemoteException e) {
            h1_2.k("Failed to set AdListener.", e);
        }
        x4.d_2 adLoader;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // If building throws, a fallback loader is built so adLoader is never null below.
            adLoader = new x4.d_2(context, adLoaderBuilder.b(), do_.a);
        } catch (RemoteException e) {
            h1_2.h("Failed to build AdLoader.", e);
            wr emptyLoader = new wr();
            adLoader = new x4.d_2(context, new vr(emptyLoader), do_.a);
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            isLoading = adLoader.c.h();
        } catch (RemoteException e) {
            h1_2.k("Failed to check if ad is loading.", e);
        }

        // The request is sent only when the loader reports no load in progress. A failed check
        // leaves isLoading false, and the request goes out anyway.
        if (!isLoading) {
            Logger2.logInfo("Awesome : 开始拉取report 广告 ，广告单元ID： "+adUnitId+"，weight is："+weight);
            kr builderRequest = new kr();
            builderRequest.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
            lr adRequest = new lr(builderRequest);
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                adLoader.c.S2(adLoader.a.a(adLoader.b, adRequest));
            } catch (RemoteException e) {
                h1_2.h("Failed to load ad.", e);
            }
        }
        return this;
    }

    // A cached ad is usable for one hour and only once
    public boolean isAdAvailable() {
        // 3600L * 1000 is 3,600,000 ms, computed in long arithmetic.
        return cachedAd != null && cachedAd.ad != null && (!cachedAd.shown) && (SystemClock.elapsedRealtime() - cachedAd.loadTime) < 3600L * 1000;
    }
    /**
     * Returns true only when an ad was attached. With isShow false the container is cleared and
     * hidden, and the ad is kept. A destroyed, finishing or reconfiguring activity gets no view,
     * and E() is called on the cached ad. With no available ad the container is hidden and preload
     * starts.
     */
    public boolean show(boolean isShow, Activity activity, FrameLayout container, int layoutStyle) {
        if (isAdAvailable()) {
            if (!activity.isDestroyed() && !activity.isFinishing() && !activity.isChangingConfigurations()) {
                if (isShow) {
                    container.setVisibility(View.VISIBLE);
                    NativeAdView adView;
                    // 1 selects home_ad_view with no ad_media binding; 2 selects report_ad_view;
                    // any other value selects report_large_ad_view.
                    if (layoutStyle == 1){
                        adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.home_ad_view, null);
                    }else if (layoutStyle == 2){
                        adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.report_ad_view, null);
                    }else {
                        adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.report_large_ad_view, null);
                    }
                    k5.b_2 nativeAd = cachedAd.ad;
                    if (layoutStyle != 1){
                        MediaView mediaView = adView.findViewById(R.id.ad_media);
                        adView.setMediaView(mediaView);
                        adView.getMediaView().setMediaContent(nativeAd.c());
                    }
                    // Asset views are registered before setNativeAd below, so the ad view knows
                    // which children belong to the ad.
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));

                    TextView headlineView = (TextView) adView.getHeadlineView();
                    String headline = null;
                    y40 nativeAdImpl = (y40) nativeAd;
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        headline = nativeAdImpl.a.s();
                    } catch (RemoteException e) {
                        h1_2.h("", e);
                    }
                    // A failed headline read leaves headline null and the view empty.
                    headlineView.setText(headline);

                    // A missing body or call to action is INVISIBLE, keeping its layout space; a
                    // missing icon is GONE.
                    if (nativeAd.a() == null) {
                        adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(nativeAd.a());
                    }

                    if (nativeAd.b() == null) {
                        adView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(nativeAd.b());
                    }

                    if (nativeAdImpl.c == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(nativeAdImpl.c.b);
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }
                    adView.setNativeAd(nativeAd);

                    container.removeAllViews();
                    container.addView(adView);
                    // Set after attaching so this record cannot be shown twice. The preload right
                    // after fetches the next ad.
                    cachedAd.shown = true;
                    Logger2.logInfo("Awesome : report 广告展示成功 ，广告单元ID： "+cachedAd.adUnitId);
                    preload(activity);
                    return true;
                } else {
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                }
            } else {
                y40 nativeAdImpl = (y40) cachedAd.ad;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    nativeAdImpl.a.E();
                } catch (RemoteException e) {
                    h1_2.h("", e);
                }
            }
        } else {
            container.setVisibility(View.GONE);
            container.removeAllViews();
            preload(activity);
        }
        return false;
    }

}
