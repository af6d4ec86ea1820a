/*
 * Holds one shared Retrofit client for the app and wraps each Api call in a transformer that
 * checks the reply's status code before handing typed data to the caller. A public method calls an
 * Api endpoint, then compose runs the matching handle method. On code 200 the reply, or for lists
 * only its data field, is turned to JSON and parsed again into the caller's class inside a
 * deferred Observable; any other code becomes a ServerException error. Every transformer
 * subscribes on the IO scheduler and delivers on the Android main thread. The constructor is
 * private, so getInstance is the way in.
 */
package com.ixvedex.awp.request;

import com.ixvedex.awp.model.AweConfInfo;
import com.ixvedex.awp.model.CertificateInfo;
import com.ixvedex.awp.model.LocationInfo;
import com.ixvedex.awp.model.VpsInfo;

import helper.JsonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import server.HostRedirect;

public class AppNetWork {
    /**
     * Volatile so a thread that skips the synchronized block in getInstance still sees a fully
     * built instance, not a half-published one.
     */
    private static volatile AppNetWork sInstance;
    private Api api;
    public final static int ERROR_NO_NO_PORTRAIT = 202;
    /**
     * Kept after the build so cleanConnectPool can reach its connection pool; the same client
     * backs every Api call.
     */
    public OkHttpClient client;

    /**
     * Double-checked locking: the unlocked test avoids taking the lock once the instance exists,
     * and the second test inside the lock stops two threads that both saw null from each building
     * a client.
     */
    public static AppNetWork getInstance() {
        if (sInstance == null) {
            synchronized (AppNetWork.class) {
                if (sInstance == null) {
                    sInstance = new AppNetWork();
                }
            }
        }
        return sInstance;
    }

    /**
     * Runs once, from getInstance, and builds the OkHttp client before the Retrofit instance that
     * depends on it.
     */
    private AppNetWork() {
        if (api == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Each timeout is 60 * 1000 = 60000 ms, that is 60 seconds, for connecting, reading
            // and writing alike.
            builder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS);
            builder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
            builder.retryOnConnectionFailure(true);
            // Points the app's hosts at the backend stand-in when its setting is on (tests, local runs).
            builder.addInterceptor(new HostRedirect());
            client = builder.build();
            // The base URL is only used by calls given a relative path, since the fixed endpoints
            // in Api are absolute. The converter factory handles both request bodies and replies,
            // and the RxJava2 adapter lets each endpoint return an Observable.
            api = new Retrofit.Builder()
                    .baseUrl("https://api.netservice.example/")
                    .addConverterFactory(AweConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build()
                    .create(Api.class);
        }
    }

    /**
     * Closes the idle pooled connections so later requests open fresh ones, while calls in flight
     * keep theirs. Any exception is printed and swallowed, so callers never see a failure.
     */
    public void cleanConnectPool(){
        try {
            client.connectionPool().evictAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A response with code 200 is parsed again into cls. Any other code becomes a
     * ServerException carrying that code.
     */
    private static <T> ObservableTransformer<ResponseModel, T> handleObject(final Class<T> cls) {
        // The whole ResponseModel, not just its data, is serialized back to JSON and parsed into
        // cls, so cls must have fields that match the reply's envelope.
        return new ObservableTransformer<ResponseModel, T>() {
            @Override
            public ObservableSource<T> apply(Observable<ResponseModel> responseModelObservable) {
                // subscribeOn(io) makes the upstream network call run on an IO thread and
                // observeOn(mainThread) delivers results and errors on the Android main thread, so
                // observers can touch views directly.
                return responseModelObservable.flatMap(new Function<ResponseModel, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(final ResponseModel o) {
                        // For example a reply with code 200 is parsed, while one with code 404
                        // ends the stream with a ServerException holding 404.
                        if (o.getCode() == AweOkHttpUtils.CODE_SUCCEED) {
                            // Wrapping the parse in Observable.create defers it to subscription
                            // and turns a parse exception into onError instead of an exception
                            // thrown out of flatMap.
                            ObservableOnSubscribe<T> tObservableOnSubscribe = new ObservableOnSubscribe<T>() {
                                @Override
                                public void subscribe(ObservableEmitter<T> observableEmitter) {
                                    try {
                                        T result = JsonUtils.fromJson(JsonUtils.toJson(o), cls);
                                        observableEmitter.onNext(result);
                                        observableEmitter.onComplete();

                                    } catch (Exception e) {
                                        observableEmitter.onError(e);
                                    }
                                }
                            };
                            return Observable.create(tObservableOnSubscribe);
                        } else {
                            // The raw code is passed on so observers can branch on it.
                            ServerException exception = new ServerException(o.getCode());
                            return Observable.error(exception);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Unlike handleObject, only the reply's data field is serialized and then parsed, as a JSON
     * array, into a list of cls items.
     */
    private static <T> ObservableTransformer<ResponseModel, List<T>> handleList(final Class<T> cls) {
        return new ObservableTransformer<ResponseModel, List<T>>() {
            @Override
            public ObservableSource<List<T>> apply(Observable<ResponseModel> responseModelObservable) {
                return responseModelObservable.flatMap(new Function<ResponseModel, ObservableSource<List<T>>>() {
                    @Override
                    public ObservableSource<List<T>> apply(final ResponseModel o) {
                        if (o.getCode() == AweOkHttpUtils.CODE_SUCCEED) {
                            // Any exception from fromJsonList is caught in createList and sent as
                            // onError.
                            return createList(JsonUtils.toJson(o.getData()), cls);
                        } else {
                            ServerException exception = new ServerException(o.getCode());
                            return Observable.error(exception);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * The reply is already parsed as CertificateInfo by the converter; on code 200 it is written
     * out and read back as cls, so a caller may ask for a class other than CertificateInfo whose
     * fields match.
     */
    private static <T> ObservableTransformer<CertificateInfo, T> handleCertificate(final Class<T> cls) {
        return new ObservableTransformer<CertificateInfo, T>() {
            @Override
            public ObservableSource<T> apply(Observable<CertificateInfo> certificateInfoObservable) {
                return certificateInfoObservable.flatMap(new Function<CertificateInfo, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(final CertificateInfo o) {
                        if (o.getCode() == AweOkHttpUtils.CODE_SUCCEED) {
                            return createObject(JsonUtils.toJson(o), cls);
                        } else {
                            ServerException exception = new ServerException(o.getCode());
                            return Observable.error(exception);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Same pattern as handleCertificate, applied to the AweConfInfo reply of the config endpoint.
     */
    private static <T> ObservableTransformer<AweConfInfo, T> handleConfig(final Class<T> cls) {
        return new ObservableTransformer<AweConfInfo, T>() {
            @Override
            public ObservableSource<T> apply(Observable<AweConfInfo> aweConfInfoObservable) {
                return aweConfInfoObservable.flatMap(new Function<AweConfInfo, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(final AweConfInfo o) {
                        if (o.getCode() == AweOkHttpUtils.CODE_SUCCEED) {
                            return createObject(JsonUtils.toJson(o), cls);
                        } else {
                            ServerException exception = new ServerException(o.getCode());
                            return Observable.error(exception);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * The ad reply reports its result in a status field instead of a code field, and success is
     * still the value 200.
     */
    private static <T> ObservableTransformer<AdUploadRespond, T> handleAdUpload(final Class<T> cls) {
        return new ObservableTransformer<AdUploadRespond, T>() {
            @Override
            public ObservableSource<T> apply(Observable<AdUploadRespond> adUploadRespondObservable) {
                return adUploadRespondObservable.flatMap(new Function<AdUploadRespond, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(final AdUploadRespond o) {
                        if (o.getStatus() == AweOkHttpUtils.CODE_SUCCEED) {
                            return createObject(JsonUtils.toJson(o), cls);
                        } else {
                            ServerException exception = new ServerException(o.getStatus());
                            return Observable.error(exception);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Same pattern as handleCertificate for the LocationInfo reply.
     */
    private static <T> ObservableTransformer<LocationInfo, T> handleLocationInfo(final Class<T> cls) {
        return new ObservableTransformer<LocationInfo, T>() {
            @Override
            public ObservableSource<T> apply(Observable<LocationInfo> locationInfoObservable) {
                return locationInfoObservable.flatMap(new Function<LocationInfo, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(final LocationInfo o) {
                        if (o.getCode() == AweOkHttpUtils.CODE_SUCCEED) {
                            return createObject(JsonUtils.toJson(o), cls);
                        } else {
                            ServerException exception = new ServerException(o.getCode());
                            return Observable.error(exception);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Same pattern as handleCertificate for the VpsInfo reply.
     */
    private static <T> ObservableTransformer<VpsInfo, T> handleVpsInfo(final Class<T> cls) {
        return new ObservableTransformer<VpsInfo, T>() {
            @Override
            public ObservableSource<T> apply(Observable<VpsInfo> vpsInfoObservable) {
                return vpsInfoObservable.flatMap(new Function<VpsInfo, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(final VpsInfo o) {
                        if (o.getCode() == AweOkHttpUtils.CODE_SUCCEED) {
                            return createObject(JsonUtils.toJson(o), cls);
                        } else {
                            ServerException exception = new ServerException(o.getCode());
                            return Observable.error(exception);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Builds a cold Observable that parses data into cls each time it is subscribed, emitting one
     * item then completing, or emitting the exception as an error.
     */
    private static <T> Observable<T> createObject(final String data, final Class<T> cls) {
        ObservableOnSubscribe<T> tObservableOnSubscribe = new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> observableEmitter) {
                try {
                    T result = JsonUtils.fromJson(data, cls);
                    observableEmitter.onNext(result);
                    observableEmitter.onComplete();
                } catch (Exception e) {
                    observableEmitter.onError(e);
                }
            }
        };
        return Observable.create(tObservableOnSubscribe);
    }

    /**
     * List version of createObject: one emitted item holding the whole parsed list.
     */
    private static <T> Observable<List<T>> createList(final String data, final Class<T> cls) {
        ObservableOnSubscribe<List<T>> tObservableOnSubscribe = new ObservableOnSubscribe<List<T>>() {
            @Override
            public void subscribe(ObservableEmitter<List<T>> observableEmitter) {
                try {
                    List<T> lists = JsonUtils.fromJsonList(data, cls);
                    observableEmitter.onNext(lists);
                    observableEmitter.onComplete();
                } catch (Exception e) {
                    observableEmitter.onError(e);
                }
            }
        };
        return Observable.create(tObservableOnSubscribe);
    }

    /**
     * The url may be absolute or relative to the base URL; params are sent as form fields and the
     * reply's data is read as a list.
     */
    public <T> Observable<List<T>> postList(String url, Class<T> cls, Map<String, Object> params) {
        return api.post(url, params).compose(handleList(cls));
    }

    /**
     * The config, certificate, location and VPS-list calls post params as a JSON body through the
     * request converter and check the typed reply's code.
     */
    public <T> Observable<T> postConfig(Class<T> cls, Map<String, Object> params) {
        return api.getConfig(params).compose(handleConfig(cls));
    }

    public <T> Observable<T> postCertificate(Class<T> cls, Map<String, Object> params) {
        return api.getCertificate(params).compose(handleCertificate(cls));
    }

    public <T> Observable<T> getLocation(Class<T> cls, Map<String, Object> params) {
        return api.getLocation(params).compose(handleLocationInfo(cls));
    }

    public <T> Observable<T> postVpsList(Class<T> cls, Map<String, Object> params) {
        return api.getVpsList(params).compose(handleVpsInfo(cls));
    }

    /**
     * GET version of postList, with params going into the query string.
     */
    public <T> Observable<List<T>> getList(String url, Class<T> cls, Map<String, Object> params) {
        return api.get(url, params).compose(handleList(cls));
    }

    public <T> Observable<T> postObject(String url, Class<T> cls, Map<String, Object> params) {
        return api.post(url, params).compose(handleObject(cls));
    }

    public <T> Observable<T> getObject(String url, Class<T> cls, Map<String, Object> params) {
        return api.get(url, params).compose(handleObject(cls));
    }

    /**
     * Feedback, ping and server-status uploads share handleObject, so the whole ResponseModel
     * reply is parsed into cls.
     */
    public <T> Observable<T> sendFeedBack(Class<T> cls, Map<String, Object> params) {
        return api.sendFeedBack(params).compose(handleObject(cls));
    }

    public <T> Observable<T> uploadPing(Class<T> cls, Map<String, Object> params) {
        return api.uploadPing(params).compose(handleObject(cls));
    }

    public <T> Observable<T> uploadServer(Class<T> cls, Map<String, Object> params) {
        return api.uploadServer(params).compose(handleObject(cls));
    }

    /**
     * Uses handleAdUpload because this reply carries its result in status.
     */
    public <T> Observable<T> sendAdPaid(Class<T> cls, Map<String, Object> params) {
        return api.sendAdPaid(params).compose(handleAdUpload(cls));
    }


    private MultipartBody.Part filesToMultipartBodyPart(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        return MultipartBody.Part.createFormData("multipartFiles", file.getName(), requestBody);
    }

}
