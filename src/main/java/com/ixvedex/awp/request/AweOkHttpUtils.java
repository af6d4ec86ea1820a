/*
 * Adds the shared success code and two blocking helpers on top of the OkHttpUtils request
 * builders; each sends a form POST or a GET, waits for the response and parses its body as a JSON
 * object.
 */
package com.ixvedex.awp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

public class AweOkHttpUtils extends OkHttpUtils {

    /**
     * The value AppNetWork compares against each reply's code or status.
     */
    public static final int CODE_SUCCEED = 200;

    public AweOkHttpUtils(OkHttpClient client) {
        super(client);
    }

    /**
     * Blocks the calling thread until the response arrives, so it must not run on the Android main
     * thread. Any exception, from the network or from a body that is not a JSON object, prints its
     * stack trace and returns null.
     */
    public static JSONObject syncPostRequest(Object tag, String url, Map<String, String> map) {
        try {
            PostFormBuilder builder = OkHttpUtils.post();
            builder.tag(tag);
            builder.url(url);
            builder.params(map);
            RequestCall call = builder.build();
            // 执行同步请求
            Response response = call.execute();

            return new JSONObject(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * GET twin of syncPostRequest, with the same null result on failure.
     */
    public static JSONObject syncGetRequest(Object tag, String url, Map<String, String> map) {
        try {

            GetBuilder builder = OkHttpUtils.get();
            builder.tag(tag);
            builder.url(url);
            builder.params(map);
            RequestCall call = builder.build();
            // 执行同步请求
            Response response = call.execute();

            return new JSONObject(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
