package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import app.core.AppConfigManager;

import b6.oa0;

import com.ixvedex.awp.model.AdPaidInfo;
import com.ixvedex.awp.model.AweConfInfo;
import com.ixvedex.awp.model.UpdateServerInfo;
import com.ixvedex.awp.service.AweIntentService;

import helper.CommonUtils;
import helper.Logger2;

import java.util.List;
import java.util.Set;

import x4.n_2;

/**
 * Loads one adaptive banner into a container and walks the configured sources in order when a load
 * fails. AdRouter sets the shared instance, its sources and index before the first call.
 */
public class BannerLoader {

    public static BannerLoader instance;
    public List<AweConfInfo.ConfigData.AweAdCfgs.AweAdSource> sources;
    public int index;

    public final void loadBanner(final Activity activity, final FrameLayout container, final String adUnitId, final y4.b_2 adView) {
        Logger2.logInfo("Awesome : 开始拉取banner 广告 ，广告单元ID： " + adUnitId);
        adView.setAdUnitId(adUnitId);
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // This is 0 before the container has been laid out, so the full screen width is used
        // instead.
        int adWidthPixels = container.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Width in dp, truncated. For example, 1080 px at density 2.75 gives 392.
        int adWidth = (int) (adWidthPixels / density);
        x4.f_2 size = x4.f_2.i_3;
        Handler mainHandler = oa0.b;

        Resources mResources;

        if (activity.getApplicationContext() != null) {
            mResources = activity.getApplicationContext().getResources();
        } else {
            mResources = activity.getResources();
        }

        int deviceHeight = -1;

        DisplayMetrics mDisplayMetrics;
        if (mResources != null && (mDisplayMetrics = mResources.getDisplayMetrics()) != null
                && mResources.getConfiguration() != null) {
            // Screen height in dp. It is used only to cap the banner height.
            deviceHeight = Math.round(mDisplayMetrics.heightPixels / mDisplayMetrics.density);
        }

        x4.f_2 adSize;
        if (deviceHeight == -1) {
            adSize = x4.f_2.q;
        } else {
            // Height is capped at 15% of the screen height and at 90 dp, but never drops below 50
            // dp because the floor is applied last. For example, a width of 392 dp falls in the
            // last band and gives round(392 / 320 * 50) = 61. On an 851 dp tall screen the cap is
            // min(90, 128) = 90, so the result is 392 x 61. A width of 800 dp gives 99, which the
            // cap cuts to 90.
            int maxHeight = Math.min(90, Math.round(deviceHeight * 0.15f));
            int adSourceAdaptiveBannerHeight;
            if (adWidth > 655) {
                adSourceAdaptiveBannerHeight = Math.round((adWidth / 728f) * 90);
            } else if (adWidth > 632) {
                adSourceAdaptiveBannerHeight = 81;
            } else if (adWidth > 526) {
                adSourceAdaptiveBannerHeight = Math.round((adWidth / 468f) * 60);
            } else if (adWidth > 432) {
                adSourceAdaptiveBannerHeight = 68;
            } else {
                adSourceAdaptiveBannerHeight = Math.round((adWidth / 320f) * 50);
            }
            adSize = new x4.f_2(adWidth, Math.max(Math.min(adSourceAdaptiveBannerHeight, maxHeight), 50));
        }
        adSize.d = true;
        adView.setAdSize(adSize);

        // Any previous banner, including one from a failed attempt, is removed so the container
        // holds only this view.
        container.removeAllViews();
        container.addView(adView);

        y4.a_2 adRequest = new y4.a_2(new y4.a_2.a_3());

        adView.setAdListener(new x4.b_2() {

            @Override
            public void c(x4.l_2 loadAdError) {
                Logger2.logInfo(androidx.activity.result.a_2.b("Awesome : banner 广告拉取失败，广告单元ID： ")
                        .append(adUnitId).toString());
                // A failure moves on to the next source with a fresh view. After the last source
                // the chain stops and nothing is shown.
                index++;
                if (index < sources.size()) {
                    y4.b_2 adView1 = new y4.b_2(activity);
                    loadBanner(activity, container, sources.get(index).getAweAdUnitId(), adView1);
                }
            }

            @Override
            public void e() {
                UpdateServerInfo updateServerInfo = AppConfigManager.getInstance().updateServerInfo;
                Set<String> set = AppConfigManager.getInstance().getBlackListPackages();
                if (!CommonUtils.isEmpty2(updateServerInfo) && !CommonUtils.isEmpty2(set)) {
                    adView.setOnPaidEventListener(new n_2() {
                        @Override
                        public void a(x4.g_2 adValue) {
                            AdPaidInfo adPaidInfo = new AdPaidInfo(updateServerInfo.getAweServerInfo().getAweServerIp(),
                                    adUnitId, adValue.b, adValue.a, adValue.c, "admob", "ban");
                            Logger2.logInfo(androidx.activity.result.a_2.b("Awesome : home native 广告上报价值：")
                                    .append(adPaidInfo.toString()).toString());

                            Intent intent = new Intent(AppConfigManager.getInstance().getApplication(), AweIntentService.class);
                            intent.putExtra("ad_paid", adPaidInfo);
                            intent.setAction("action_upload_adpaid");
                            AweIntentService.enqueueWork(intent);
                        }
                    });
                }
                Logger2.logInfo(androidx.activity.result.a_2.b("Awesome : banner 广告拉取成功，广告单元ID： ")
                        .append(adUnitId).toString());
                Logger2.logInfo("Awesome : banner 广告展示成功，广告单元ID： " + adUnitId);
            }
        });

        adView.a(adRequest);

    }
}
