/*
 * Reports the revenue of a shown app-open ad. When the ad SDK fires a paid event, it reads the
 * manager's current openCache record and skips records not marked fromServer. It sends the value
 * to AdjustTracker under the "start" location. It then wraps the same figures with the record's
 * server IP in an AdPaidInfo and queues it on AweIntentService as an "action_upload_adpaid" job.
 */
package app.ads;

import android.content.Intent;

import app.core.AppConfigManager;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.ixvedex.awp.model.AdPaidInfo;
import com.ixvedex.awp.service.AweIntentService;

import helper.AdjustTracker;
import helper.Logger2;

public class AdPaidListener implements OnPaidEventListener {
    public final AppOpenAdManager manager;

    public AdPaidListener(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        // The record is read when the event fires, not when the listener was attached.
        if(!manager.openCache.fromServer){
            return;
        }
        AdjustTracker.trackAdRevenue(adValue.getValueMicros(),
                adValue.getCurrencyCode(), AdjustTracker.getNetworkName(manager.openCache.ad.getResponseInfo().getMediationAdapterClassName()),
                manager.openCache.ad.getAdUnitId(),
                "start");

        AdPaidInfo adPaidInfo = new AdPaidInfo(manager.openCache.serverIp, manager.openCache.ad.getAdUnitId(),
                adValue.getCurrencyCode(),
                adValue.getPrecisionType(),
                adValue.getValueMicros(), "admob", "open");

        Logger2.logInfo("Awesome : start 广告上报价值：" + adPaidInfo.toString());
        Intent intent = new Intent(AppConfigManager.getInstance().getApplication(), AweIntentService.class);
        intent.putExtra("ad_paid", adPaidInfo);
        intent.setAction("action_upload_adpaid");
        AweIntentService.enqueueWork(intent);
    }
}
