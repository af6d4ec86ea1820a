/*
 * Handles a location lookup result. It parses the result's data into LocationInfo.LocationData,
 * stores it on the shared AppConfigManager and posts it on the default EventBus. onFailure only
 * logs the throwable, and onStart and onProgress do nothing.
 */
package app.service;

import app.core.AppConfigManager;
import app.core.IntObjectPair;

import callback.ResultCallback;

import com.ixvedex.awp.model.LocationInfo;
import com.ixvedex.awp.service.AweIntentService;

import org.greenrobot.eventbus.EventBus;

import helper.CommonUtils;
import helper.JsonUtils;
import helper.Logger2;

import progress.ProgressInfo;

public class LocationCallback implements ResultCallback {
    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(ProgressInfo progressInfo) {

    }

    @Override
    public void onSuccess(Object o) {
        LocationInfo model = (LocationInfo) o;
        Logger2.logInfo("Awesome location is :" + model.getData());
        // Empty data ends the call here, so nothing is stored and no event is posted.
        if (CommonUtils.isEmpty(model.getData()) || CommonUtils.isEmpty(model)) {
            return;
        }
        LocationInfo.LocationData locationData = JsonUtils.fromJson(model.getData().toString(), LocationInfo.LocationData.class);
        // The data is stored before the event is posted, so subscribers reading AppConfigManager
        // already see the new value.
        AppConfigManager.getInstance().locationData = locationData;
        // Subscribers receive the parsed data paired with the int 10.
        EventBus.getDefault().post(new IntObjectPair(10, locationData));
    }

    @Override
    public void onFailure(Throwable throwable) {
        Logger2.logInfo("Awesome location error is :" + throwable.toString());
    }

    public LocationCallback(AweIntentService aweIntentService) {
    }
}
