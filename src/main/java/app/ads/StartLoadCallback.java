package app.ads;

import android.content.Context;
import android.os.SystemClock;

import analytics.AnalyticsLogger;

import app.core.AppConfigManager;
import app.core.IntObjectPair;

import com.ixvedex.awp.model.UpdateServerInfo;

import helper.AdjustTracker;
import helper.CommonUtils;
import helper.Logger2;

import java.util.Set;

/**
 * 启动页加载广告的回调
 */
public class StartLoadCallback extends g5.b_2 {

    /**
     * Base weight of the source. A 100 point boost is added on success when paid reporting
     * applies; for example, 5 becomes 105.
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
    public void a(x4.l_2 loadAdError) {
        Logger2.logInfo(androidx.activity.result.a_2.b("Awesome : start 广告拉取失败 ，广告单元ID： ")
                .append(adUnitId).toString());
        // Shares the owner's index and source list, so a failure advances the owner's chain. Event
        // 5 is sent once every source has failed.
        owner.sourceIndex++;
        if (owner.sourceIndex < owner.adSources.size()) {
            owner.loadSource(context, owner.adSources.get(owner.sourceIndex));
        } else {
            owner.loading = false;
            AnalyticsLogger.logEvent(5, null, db.b_2.b());
        }

        Logger2.logError(String.format("domain: %s, code: %d, message: %s",
                loadAdError.c, loadAdError.a, loadAdError.b));
    }

    @Override
    public void b(Object ad) {
        g5.a_2 interstitialAd = (g5.a_2) ad;
        owner.loading = false;
        UpdateServerInfo updateServerInfo = AppConfigManager.getInstance().updateServerInfo;
        Set<String> set = AppConfigManager.getInstance().getBlackListPackages();
        boolean hasPaid = !CommonUtils.isEmpty2(updateServerInfo) && CommonUtils.isEmpty2(set);

        String adId = interstitialAd.b().a();
        AdjustTracker.trackClickEvent(interstitialAd.a(), "start", AdjustTracker.getNetworkName(adId));
        int weight1 = weight;
        if (hasPaid) {
            weight1 = weight + 100;
        }

        if (hasPaid) {
            // Replaces the owner's cached ad. Event 6 is posted only after the cache is set.
            owner.interstitialCache = new InterstitialHolder(false, interstitialAd,
                    SystemClock.elapsedRealtime(), true,
                    updateServerInfo.getAweServerInfo().getAweServerIp(), weight1);
        } else {
            owner.interstitialCache = new InterstitialHolder(false, interstitialAd,
                    SystemClock.elapsedRealtime(),
                    false, "", weight1);
        }
        db.b_2.b().f(new IntObjectPair(6, null));


        // Logs the base weight, not the boosted one.
        Logger2.logInfo("Awesome : start 广告拉取成功 ，广告单元ID： " + interstitialAd.a()
                + "，weight is：" + weight);

    }
}
