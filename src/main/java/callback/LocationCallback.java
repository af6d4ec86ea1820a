/*
 * Handles the reply to the location refresh: each success replaces the stored lookup result, a
 * failure keeps the previous one, and both paths end in activity.initData, so the page always
 * redraws.
 */
package callback;

import com.ixvedex.awp.activity.LocationActivity;
import com.ixvedex.awp.model.IpLocationInfo;
import com.zhy.http.okhttp.callback.StringCallback;

import app.core.AppConfigManager;

import helper.JsonUtils;
import helper.Logger2;

import okhttp3.Call;

/**
 * Reply of LocationActivity's refresh: the IP lookup JSON is parsed and stored in
 * AppConfigManager.ipLocationInfo, then the page redraws. On failure the page redraws with what
 * is stored.
 */
public class LocationCallback extends StringCallback {

    public final LocationActivity activity;

    public LocationCallback(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int id) {
        Logger2.logInfo("getLocation info :" + response);
        // Overwrites whatever an earlier lookup, including LocationTestCallback's, stored.
        AppConfigManager.getInstance().ipLocationInfo = JsonUtils.fromJson(response, IpLocationInfo.class);
        activity.initData();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Logger2.logInfo("getLocation info e:" + e.toString());
        activity.initData();
    }
}
