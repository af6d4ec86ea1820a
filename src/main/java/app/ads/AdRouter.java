/*
 * Chooses which ad fills a given FrameLayout. When the configured home ad type is "admob_nav", it
 * picks between the cached native ads of HomeNativeAdLoader and ReportNativeAdLoader. Otherwise
 * showBanner starts an adaptive banner through the shared BannerLoader, and showBannerAt hands the
 * slot to ReportNativeAdLoader. Each loader's show returns false when it did not display, which
 * lets the caller try the other loader as a fallback. Both methods read their switches from
 * AppConfigManager on every call, so a config change applies to the next placement.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.core.AppConfigManager;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import helper.CommonUtils;

/**
 * 广告加载器
 */
public class AdRouter {

    public static AdRouter instance;

    /**
     * Creates the object on the first call; every later call returns that same one.
     */
    public static AdRouter getInstance() {
        if (null == instance) {
            instance = new AdRouter();
        }
        return instance;
    }

    public void showBanner(Activity activity, FrameLayout container) {

        String homeAdType = AppConfigManager.getInstance().getHomeAdType();
        if (CommonUtils.equalsNullSafe("admob_nav", homeAdType)) {

            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            container.setLayoutParams(layoutParams);

            // Weight decides only when both loaders hold a usable ad, and ties go to the home
            // loader here. For home 105 and report 20, the home ad is tried first and the report
            // ad only if that show returns false.
            if (HomeNativeAdLoader.getInstance().isAdAvailable() && ReportNativeAdLoader.getInstance().isAdAvailable()) {
                int homeCacheWeight = HomeNativeAdLoader.getInstance().isAdAvailable() ? HomeNativeAdLoader.getInstance().cachedAd.weight : 0;
                int reportCacheWeight = ReportNativeAdLoader.getInstance().isAdAvailable() ? ReportNativeAdLoader.getInstance().cachedAd.weight : 0;
                if (homeCacheWeight >= reportCacheWeight) {
                    // The home loader is always given true, while the report loader receives
                    // isHomeAdEnabled as its permission flag.
                    if (!HomeNativeAdLoader.getInstance().show(true, activity, container, 1)) {
                        ReportNativeAdLoader.getInstance().show(AppConfigManager.getInstance().isHomeAdEnabled(), activity, container, 1);
                    }
                } else {
                    if (!ReportNativeAdLoader.getInstance().show(AppConfigManager.getInstance().isHomeAdEnabled(), activity, container, 1)) {
                        HomeNativeAdLoader.getInstance().show(true, activity, container, 1);
                    }
                }
            } else {
                // With at most one cached ad, the report loader is tried first and the home loader
                // serves as fallback.
                if (!ReportNativeAdLoader.getInstance().show(AppConfigManager.getInstance().isHomeAdEnabled(), activity, container, 1)) {
                    HomeNativeAdLoader.getInstance().show(true, activity, container, 1);
                }
            }

        } else {
            // This cast requires RelativeLayout.LayoutParams, that is, a RelativeLayout parent;
            // any other parent throws ClassCastException here. The margins are zeroed before the
            // banner is sized to the container.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(0);
            container.setLayoutParams(layoutParams);

            // BannerLoader keeps its source list and position in shared fields. Resetting index to
            // 0 and assigning sources before loadBanner is what lets its failure callback walk to
            // the next unit.
            if (BannerLoader.instance == null) {
                BannerLoader.instance = new BannerLoader();
            }
            BannerLoader bannerLoader = BannerLoader.instance;
            bannerLoader.index = 0;
            if (AppConfigManager.getInstance().isHomeAdEnabled()) {
                bannerLoader.sources = AppConfigManager.getInstance().getHomeAdSources();
                AdManagerAdView adView = new AdManagerAdView(activity);
                // Starts with the first home source, so getHomeAdSources must return at least one
                // entry or get(0) throws.
                bannerLoader.loadBanner(activity, container, bannerLoader.sources.get(bannerLoader.index).getAweAdUnitId(), adView);
            } else {
                // INVISIBLE rather than GONE keeps the container's space in the layout.
                container.setVisibility(View.INVISIBLE);
            }

        }
    }

    public void showBannerAt(Activity activity, FrameLayout container, int layoutStyle) {
        String type = AppConfigManager.getInstance().getHomeAdType();
        if (CommonUtils.equalsNullSafe("admob_nav", type)) {
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            container.setLayoutParams(layoutParams);
            // Mirrors showBanner with the roles swapped: ties go to the report loader, which
            // always gets true, while the home loader is gated by isReportAdEnabled. layoutStyle
            // is passed through unchanged.
            if (HomeNativeAdLoader.getInstance().isAdAvailable() && ReportNativeAdLoader.getInstance().isAdAvailable()) {
                int reportCacheWeight = ReportNativeAdLoader.getInstance().isAdAvailable() ? ReportNativeAdLoader.getInstance().cachedAd.weight : 0;
                int homeCacheWeight = HomeNativeAdLoader.getInstance().isAdAvailable() ? HomeNativeAdLoader.getInstance().cachedAd.weight : 0;
                if (reportCacheWeight >= homeCacheWeight) {
                    if (!ReportNativeAdLoader.getInstance().show(true, activity, container, layoutStyle)) {
                        HomeNativeAdLoader.getInstance().show(AppConfigManager.getInstance().isReportAdEnabled(), activity, container, layoutStyle);
                    }
                } else {
                    if (!HomeNativeAdLoader.getInstance().show(AppConfigManager.getInstance().isReportAdEnabled(), activity, container, layoutStyle)) {
                        ReportNativeAdLoader.getInstance().show(true, activity, container, layoutStyle);
                    }
                }
            } else {
                if (!ReportNativeAdLoader.getInstance().show(true, activity, container, layoutStyle)) {
                    HomeNativeAdLoader.getInstance().show(AppConfigManager.getInstance().isReportAdEnabled(), activity, container, layoutStyle);
                }
            }
        } else {
            // For any other ad type only the report native ad is tried, with no fallback.
            ReportNativeAdLoader.getInstance().show(true, activity, container, layoutStyle);
        }

    }

}
