/*
 * Parses like LocationCallback but touches no view: success only replaces the stored result, and
 * failure only logs, leaving the previous value in place.
 */
package callback;

import com.ixvedex.awp.activity.LocationTestActivity;
import com.ixvedex.awp.model.IpLocationInfo;
import com.zhy.http.okhttp.callback.StringCallback;

import app.core.AppConfigManager;

import helper.JsonUtils;
import helper.Logger2;

import okhttp3.Call;

/**
 * Reply of LocationTestActivity's IP lookup: the JSON is parsed and stored in
 * AppConfigManager.ipLocationInfo, where LocationActivity reads it.
 */
public class LocationTestCallback extends StringCallback {

    public final LocationTestActivity activity;

    public LocationTestCallback(LocationTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int id) {
        // The raw body is logged before parsing, so it is recorded even when parsing throws.
        Logger2.logInfo("getLocation info :" + response);
        AppConfigManager.getInstance().ipLocationInfo = JsonUtils.fromJson(response, IpLocationInfo.class);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Logger2.logInfo("getLocation info e:" + e.toString());
    }
}
