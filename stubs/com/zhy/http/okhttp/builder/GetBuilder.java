package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import httpclient.GetRequest;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Part of the okhttputils stand-in (the library can't be had here): builds a GET; the params go
 * into the url's query.
 */
public class GetBuilder extends OkHttpRequestBuilder {

    @Override
    public RequestCall build() {
        String fullUrl = url;
        // Params are dropped if HttpUrl can't parse the url; okhttputils always appends them via
        // Uri.
        if (params != null && !params.isEmpty() && HttpUrl.parse(url) != null) {
            HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
            fullUrl = urlBuilder.build().toString();
        }
        return new GetRequest(fullUrl, tag, headers, params, id).build();
    }
}
