/*
 * Loads an adaptive anchored banner into a container and, on failure, retries with the next
 * configured ad unit until the list runs out. The caller fills the shared instance's sources and
 * resets index before the first loadBanner. The failure callback then advances index and calls
 * loadBanner again with a fresh AdManagerAdView. On success it can attach a paid-event listener
 * that queues the ad's revenue for upload through AweIntentService.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import app.core.AppConfigManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import com.ixvedex.awp.model.AdPaidInfo;
import com.ixvedex.awp.model.AweConfInfo;
import com.ixvedex.awp.model.UpdateServerInfo;
import com.ixvedex.awp.service.AweIntentService;

import helper.CommonUtils;
import helper.Logger2;

import java.util.List;
import java.util.Set;


public class BannerLoader {

    /**
     * Singleton slot created by AdRouter. sources and index form the fallback cursor read by the
     * failure callback, so both must be set before loadBanner runs.
     */
    public static BannerLoader instance;
    public List<AweConfInfo.ConfigData.AweAdCfgs.AweAdSource> sources;
    public int index;

    public final void loadBanner(final Activity activity, final FrameLayout container, final String adUnitId, final AdManagerAdView adView) {
        Logger2.logInfo("Awesome : 开始拉取banner 广告 ，广告单元ID： " + adUnitId);
        adView.setAdUnitId(adUnitId);
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // The container width is 0 before its first layout pass, so the full screen width is used
        // instead.
        int adWidthPixels = container.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The adaptive size API takes density-independent pixels. A 1080 px width at density 2.75
        // gives 392.7, which the cast truncates to 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        adView.setAdSize(adSize);

        // Each attempt clears the container so only the newest ad view stays attached.
        container.removeAllViews();
        container.addView(adView);

        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Logger2.logInfo(new StringBuilder("Awesome : banner 广告拉取失败，广告单元ID： ")
                        .append(adUnitId).toString());
                // Incrementing index and loading into a new view moves to the next source. After
                // the last source fails, no further request is made.
                index++;
                if (index < sources.size()) {
                    AdManagerAdView nextAdView = new AdManagerAdView(activity);
                    loadBanner(activity, container, sources.get(index).getAweAdUnitId(), nextAdView);
                }
            }

            @Override
            public void onAdLoaded() {
                UpdateServerInfo updateServerInfo = AppConfigManager.getInstance().updateServerInfo;
                Set<String> blacklist = AppConfigManager.getInstance().getBlackListPackages();
                // A paid listener is attached only when server info is present and the blacklist
                // is empty. The reported server IP comes from the info object read at load time.
                if (!CommonUtils.isEmpty(updateServerInfo) && CommonUtils.isEmpty(blacklist)) {
                    adView.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(AdValue adValue) {
                            AdPaidInfo adPaidInfo = new AdPaidInfo(updateServerInfo.getAweServerInfo().getAweServerIp(),
                                    adUnitId, adValue.getCurrencyCode(), adValue.getPrecisionType(), adValue.getValueMicros(), "admob", "ban");
                            Logger2.logInfo(new StringBuilder("Awesome : home native 广告上报价值：")
                                    .append(adPaidInfo.toString()).toString());

                            Intent intent = new Intent(AppConfigManager.getInstance().getApplication(), AweIntentService.class);
                            intent.putExtra("ad_paid", adPaidInfo);
                            intent.setAction("action_upload_adpaid");
                            // The upload runs as queued work, with the AdPaidInfo carried under
                            // the ad_paid extra.
                            AweIntentService.enqueueWork(intent);
                        }
                    });
                }
                Logger2.logInfo(new StringBuilder("Awesome : banner 广告拉取成功，广告单元ID： ")
                        .append(adUnitId).toString());
                Logger2.logInfo("Awesome : banner 广告展示成功，广告单元ID： " + adUnitId);
            }
        });

        adView.loadAd(adRequest);

    }
}
