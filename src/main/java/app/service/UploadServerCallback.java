/*
 * Keeps the UpdateServerInfo it was built with so that onSuccess can print its server info.
 * onFailure prints the throwable, and onStart and onProgress are empty.
 */
package app.service;

import callback.ResultCallback;

import com.ixvedex.awp.model.UpdateServerInfo;
import com.ixvedex.awp.service.AweIntentService;

import helper.Logger2;

import progress.ProgressInfo;

/**
 * Only logs the outcome of uploading server info. The response is not read.
 */
public class UploadServerCallback implements ResultCallback {
    /**
     * Set once by the constructor and read only in onSuccess.
     */
    public final UpdateServerInfo info;

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(ProgressInfo progressInfo) {

    }

    @Override
    public void onSuccess(Object o) {
        // The logged text comes from the info passed in, not from the result object o.
        Logger2.logInfo("Awesome upload server succeed :" + this.info.getAweServerInfo().toString());
    }

    @Override
    public void onFailure(Throwable throwable) {
        Logger2.logInfo("Awesome upload server error is :" + throwable.toString());
    }

    public UploadServerCallback(AweIntentService aweIntentService, UpdateServerInfo updateServerInfo) {
        this.info = updateServerInfo;
    }
}
