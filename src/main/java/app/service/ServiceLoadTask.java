/*
 * Runnable that tops up each ad source for the service. The app-open manager loads only when
 * neither its interstitial nor its open ad is ready, and the interstitial and report native
 * loaders load when they hold no ad. The home native loader loads only when the configured home ad
 * type is "admob_nav" and it holds no ad. Each check is independent, so one source loading does
 * not stop the others.
 */
package app.service;

import com.ixvedex.awp.service.AweIntentService;

import app.ads.AppOpenAdManager;
import app.ads.HomeNativeAdLoader;
import app.ads.InterstitialManager;
import app.ads.ReportNativeAdLoader;
import app.core.AppConfigManager;

import helper.CommonUtils;

public class ServiceLoadTask implements Runnable {
    public final AweIntentService service;
    
    public ServiceLoadTask(AweIntentService service) {
        this.service = service;
    }
    
    @Override
    public void run(){
        AppOpenAdManager appOpenAdManager =  AppOpenAdManager.getInstance();
        boolean isAd = appOpenAdManager.isInterstitialReady();
       if (!isAd){
           isAd = appOpenAdManager.isOpenAdReady();
       }
        if (!isAd) {
            AppOpenAdManager.getInstance().loadAds(service);
        }
        if (!InterstitialManager.getInstance().isAdAvailable()){
            InterstitialManager.getInstance().prepare(service);
        }
        if (!ReportNativeAdLoader.getInstance().isAdAvailable()){
            ReportNativeAdLoader.getInstance().preload(service);
        }
        boolean isEqual = CommonUtils.equalsNullSafe("admob_nav", AppConfigManager.getInstance().getHomeAdType());
        if (isEqual && !HomeNativeAdLoader.getInstance().isAdAvailable()){
            HomeNativeAdLoader.getInstance().preload(service);
        }
    }
}
