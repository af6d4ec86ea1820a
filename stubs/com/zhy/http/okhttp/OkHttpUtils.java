package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import httpclient.RequestExecutor;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import server.HostRedirect;

/**
 * Stand-in for okhttputils' OkHttpUtils (the library can't be had here): one shared OkHttp 3
 * client, the request builders, and the asynchronous run of a built request whose callback
 * answers on the main thread. The request internals are the tree's own httpclient/* classes.
 */
public class OkHttpUtils {
    private static volatile OkHttpUtils instance;

    private final OkHttpClient okHttpClient;
    private final Executor delivery;

    public OkHttpUtils(OkHttpClient client) {
        // With no client given, this stub builds one with the HostRedirect interceptor; the
        // library's OkHttpUtils builds a plain OkHttpClient.
        okHttpClient = client != null ? client
                : new OkHttpClient.Builder().addInterceptor(new HostRedirect()).build();
        final Handler handler = new Handler(Looper.getMainLooper());
        delivery = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    public static OkHttpUtils initClient(OkHttpClient client) {
        synchronized (OkHttpUtils.class) {
            if (instance == null) {
                instance = new OkHttpUtils(client);
            }
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        return initClient(null);
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Executor getDelivery() {
        return delivery;
    }

    /**
     * Runs the call made by the executor. A non-2xx answer, a network failure or a parse failure
     * reaches onError; otherwise the parsed body reaches onResponse.
     */
    public void execute(final RequestExecutor requestCall, final Callback callback) {
        final int id = requestCall.requestData.id;
        if (callback != null) {
            delivery.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onBefore(requestCall.request, id);
                }
            });
        }
        requestCall.call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                sendFailure(c, e, callback, id);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (c.isCanceled()) {
                        sendFailure(c, new IOException("Canceled!"), callback, id);
                    } else if (!response.isSuccessful()) {
                        sendFailure(c, new IOException("request failed, response's code is: " + response.code()), callback, id);
                    } else if (callback != null) {
                        sendSuccess(callback.parseNetworkResponse(response, id), callback, id);
                    }
                } catch (Exception e) {
                    sendFailure(c, e, callback, id);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void sendFailure(final Call call, final Exception e, final Callback callback, final int id) {
        if (callback == null) {
            return;
        }
        delivery.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    private void sendSuccess(final Object result, final Callback callback, final int id) {
        delivery.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result, id);
                callback.onAfter(id);
            }
        });
    }
}
