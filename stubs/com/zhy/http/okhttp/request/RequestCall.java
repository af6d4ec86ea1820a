package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.callback.Callback;

import httpclient.BaseRequest;
import httpclient.RequestExecutor;

import java.io.IOException;

import okhttp3.Response;

/**
 * Part of the okhttputils stand-in (the library can't be had here): a built request, run on
 * OkHttp either asynchronously with a callback or synchronously.
 */
public class RequestCall extends RequestExecutor {

    public RequestCall(BaseRequest request) {
        super(request);
    }

    public void execute(Callback callback) {
        executeAsync(callback);
    }

    public Response execute() throws IOException {
        return createCall(null).execute();
    }
}
