/*
 * Posts the raw response body to the default EventBus as an IntObjectPair with code 20, without
 * parsing or storing it. On error it posts code 20 through AnalyticsLogger. Both paths log with
 * the same "getLocation info e:" prefix.
 */
package app.service;

import analytics.AnalyticsLogger;
import com.zhy.http.okhttp.callback.StringCallback;
import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;

import helper.Logger2;

import com.ixvedex.awp.service.AweIntentService;

import app.core.IntObjectPair;

public class SecondaryLocationCallback extends StringCallback {

    public SecondaryLocationCallback(AweIntentService service) {
    }

    @Override
    public void onResponse(String data, int id) {

        Logger2.logInfo("getLocation info e:" + data);
        EventBus.getDefault().post(new IntObjectPair(20, data));

    }


    @Override
    public void onError(Call call, Exception e, int id) {
        Logger2.logInfo("getLocation info e:" + e.toString());
        AnalyticsLogger.postEvent(20, null, EventBus.getDefault());
    }
}
