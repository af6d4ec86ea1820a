package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Part of the okhttputils stand-in (the library can't be had here): a request's callback, also
 * the type the request internals in httpclient/* take. OkHttpUtils calls onBefore, then
 * parseNetworkResponse on OkHttp's thread, then onResponse or onError and onAfter on the main
 * thread.
 */
public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public void inProgress(float progress, long total, int id) {
    }

    /**
     * No validateReponse here; okhttputils' Callback has it, defaulting to
     * response.isSuccessful().
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
