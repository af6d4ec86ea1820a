package app.ads;

import android.content.Intent;

import app.core.AppConfigManager;

import com.ixvedex.awp.model.AdPaidInfo;
import com.ixvedex.awp.service.AweIntentService;

import helper.AdjustTracker;
import helper.Logger2;

/**
 * Reports paid events for a shown app-open ad, reading the manager's current openCache when the
 * callback fires.
 */
public class AdPaidListener implements x4.n_2 {
    public final AppOpenAdManager manager;

    public AdPaidListener(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(x4.g_2 adValue) {
        // Only entries cached with server info are reported. The server IP is sent along with the
        // value.
        if(!manager.openCache.fromServer){
            return;
        }
        AdjustTracker.trackAdRevenue(adValue.c,
                adValue.b, AdjustTracker.getNetworkName(manager.openCache.ad.b().a()),
                manager.openCache.ad.a(),
                "start");

        AdPaidInfo adPaidInfo = new AdPaidInfo(manager.openCache.serverIp, manager.openCache.ad.a(),
                adValue.b,
                adValue.a,
                adValue.c, "admob", "open");

        Logger2.logInfo("Awesome : start 广告上报价值：" + adPaidInfo.toString());
        Intent intent = new Intent(AppConfigManager.getInstance().getApplication(), AweIntentService.class);
        intent.putExtra("ad_paid", adPaidInfo);
        intent.setAction("action_upload_adpaid");
        AweIntentService.enqueueWork(intent);
    }
}
