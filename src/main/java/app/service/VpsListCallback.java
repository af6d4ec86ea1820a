package app.service;

import android.os.Bundle;
import android.os.SystemClock;

import app.core.AppConfigManager;

import callback.ResultCallback;

import com.ixvedex.awp.model.VpsInfo;
import com.ixvedex.awp.service.AweIntentService;
import com.google.firebase.analytics.FirebaseAnalytics;

import helper.CommonUtils;
import helper.JsonUtils;
import helper.Logger2;
import helper.PrefsStore;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ping.PingTask;
import progress.ProgressInfo;

/**
 * Handles the VPS list response. When servers are present it pings each one and stops; otherwise,
 * and on failure, it goes on to useCachedOrFallbackServers.
 */
public class VpsListCallback implements ResultCallback {
    public final AweIntentService service;

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(ProgressInfo progressInfo) {

    }

    @Override
    public void onSuccess(Object o) {
        VpsInfo model = (VpsInfo) o;
        // vpsRequestTime holds the start time until here and is then overwritten with the elapsed
        // duration, so it must be set before the request is sent.
        service.vpsRequestTime = SystemClock.elapsedRealtime() - service.vpsRequestTime;
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(AppConfigManager.getInstance().getApplication());
        firebaseAnalytics.logEvent("AWS_VP_LIST_GET_SUC", null);
        Logger2.logInfo("Awesome VpsList is :" + JsonUtils.toJson(model.getData()));
        // Data that is present is saved before any checks, so an empty list is stored as well.
        if (model.getData() != null) {
            PrefsStore.putPref("APP_VPS_LIST", model.getData().toString());
        }
        if (!CommonUtils.isEmpty(model.getData())) {
            if (CommonUtils.isEmpty(model)) {
                return;
            }
            VpsInfo.VpsData vpsData = JsonUtils.fromJson(model.getData().toString(), VpsInfo.VpsData.class);
            List<VpsInfo.VpsData.VpsDetail> servers = vpsData.getAweFreeServers();
            AppConfigManager.getInstance().vpsDetails = servers;
            // pingedIps is cleared whenever the data is non-empty, even if the server list then
            // turns out to be empty.
            AppConfigManager.getInstance().pingedIps.clear();
            if (!CommonUtils.isEmpty(servers)) {
                for (VpsInfo.VpsData.VpsDetail vpsDetail : servers) {
                    // Each server gets its own three-thread pool, so the pings run in parallel.
                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
                    threadPoolExecutor.execute(new PingTask(vpsDetail.getAweVpsIp(), false, InetAddress.class));
                    // Its thread ends once the ping is done.
                    threadPoolExecutor.shutdown();
                }
                // Returning here skips useCachedOrFallbackServers. That call runs only when the data
                // or the server list is empty.
                AppConfigManager.getInstance().str = null;
                return;
            }
        }
        AweIntentService.useCachedOrFallbackServers(service);
    }

    @Override
    public void onFailure(Throwable throwable) {
        Logger2.logInfo("Awesome getVpsList error is :" + throwable.toString());
        service.vpsRequestTime = SystemClock.elapsedRealtime() - service.vpsRequestTime;
        Bundle bundle = new Bundle();
        bundle.putString("message", throwable.toString());
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(AppConfigManager.getInstance().getApplication());
        firebaseAnalytics.logEvent("AWS_VP_LIST_GET_FAIL", bundle);
        AweIntentService.useCachedOrFallbackServers(service);
    }

    public VpsListCallback(AweIntentService aweIntentService) {
        this.service = aweIntentService;
    }
}
