/*
 * Declares the HTTP endpoints as a Retrofit interface whose methods each return an RxJava
 * Observable. get and post take their URL and parameter map at call time, as query string or form
 * fields; the other calls post a map as the JSON body to a fixed absolute URL, and the converter
 * factory parses the reply into the declared model.
 */
package com.ixvedex.awp.request;

import com.ixvedex.awp.model.AweConfInfo;
import com.ixvedex.awp.model.CertificateInfo;
import com.ixvedex.awp.model.LocationInfo;
import com.ixvedex.awp.model.VpsInfo;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

interface Api {

    @GET
    Observable<ResponseModel> get(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Form encoding requires the map form, and each entry becomes one form field.
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseModel> post(@Url String url, @FieldMap Map<String, Object> params);

    @POST("https://api.netservice.example/awe/config")
    Observable<AweConfInfo> getConfig(@Body Map<String, Object> params);

    @POST("https://api.netservice.example/awe/certificate")
    Observable<CertificateInfo> getCertificate(@Body Map<String, Object> params);

    @POST("https://api.netservice.example/awe/location")
    Observable<LocationInfo> getLocation(@Body Map<String, Object> params);

    @POST("https://api.netservice.example/awe/vpslist")
    Observable<VpsInfo> getVpsList(@Body Map<String, Object> params);

    @Streaming
    @GET
    Observable<ResponseBody> down(@Url String url);

    @POST("https://api.netservice.example/awe/userQuestion")
    Observable<ResponseModel> sendFeedBack(@Body Map<String, Object> params);

    @POST("https://api.netservice.example/awe/updateping")
    Observable<ResponseModel> uploadPing(@Body Map<String, Object> params);

    @POST("https://api.netservice.example/awe/clientstatus")
    Observable<ResponseModel> uploadServer(@Body Map<String, Object> params);

    @POST("https://api.netservice.example/lWjq6C/tuh2/FW7KOAG4")
    Observable<AdUploadRespond> sendAdPaid(@Body Map<String, Object> params);


}
