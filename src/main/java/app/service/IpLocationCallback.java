/*
 * Handles the string response of an OkHttp request. On success it parses the JSON body into
 * IpLocationInfo, stores it on AppConfigManager and posts an IntObjectPair with code 19 and the
 * raw body to the default EventBus. On error it posts code 19 through AnalyticsLogger instead.
 */
package app.service;

import analytics.AnalyticsLogger;
import com.zhy.http.okhttp.callback.StringCallback;
import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;

import helper.JsonUtils;
import helper.Logger2;

import com.ixvedex.awp.model.IpLocationInfo;
import com.ixvedex.awp.service.AweIntentService;

import app.core.AppConfigManager;
import app.core.IntObjectPair;

public class IpLocationCallback extends StringCallback {

    public IpLocationCallback(AweIntentService service) {
    }

    @Override
    public void onResponse(String data, int id) {

        Logger2.logInfo("getLocation info e:" + data);
        IpLocationInfo ipLocationInfo = JsonUtils.fromJson(data, IpLocationInfo.class);
        // Each response replaces the stored info, including with whatever JsonUtils returns for
        // the body.
        AppConfigManager.getInstance().ipLocationInfo = ipLocationInfo;
        EventBus.getDefault().post(new IntObjectPair(19, data));

    }


    @Override
    public void onError(Call call, Exception e, int id) {
        Logger2.logInfo("getLocation info e:" + e.toString());
        AnalyticsLogger.postEvent(19, null, EventBus.getDefault());
    }
}
