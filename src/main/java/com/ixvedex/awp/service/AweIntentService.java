/*
 * Runs background jobs picked by intent action, usually by building a shared map of device and app
 * details and starting a network request whose result goes to a callback object built around this
 * service. The config and VPS list actions stamp their start time in public fields before the
 * request is made. The server and ad-revenue uploads wait three seconds on the service handler
 * before they build and send. The IP location actions call public lookup services without the
 * shared map, and the certificate and ping actions do nothing.
 */
package com.ixvedex.awp.service;

import androidx.core.app.JobIntentService;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.core.AppConfigManager;

import app.service.CursorRetryWriter;
import app.service.CursorSetMapWriter;
import app.service.ConfigSubscriber;
import app.service.IntentServiceErrorLogger;
import app.service.IntentServiceFailureLogger;
import app.service.IpLocationCallback;
import app.service.LocationCallback;
import app.service.SecondaryLocationCallback;
import app.service.ServiceHelper;
import app.service.ServiceLoadTask;
import app.service.UploadServerCallback;
import app.service.VpsListCallback;
import app.service.VpsListSubscriber;
import app.service.VpsServerPublisher;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import helper.CommonUtils;
import helper.Logger2;
import helper.PrefsStore;

import com.ixvedex.awp.model.AdPaidInfo;
import com.ixvedex.awp.model.AweConfInfo;
import com.ixvedex.awp.model.LocationInfo;
import com.ixvedex.awp.model.UpdateServerInfo;
import com.ixvedex.awp.model.VpsInfo;
import com.ixvedex.awp.request.AdUploadRespond;
import com.ixvedex.awp.request.AppNetWork;
import com.ixvedex.awp.request.ResponseModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AweIntentService extends JobIntentService {
    public static final int defaultValue = 0;
    /**
     * Created without a looper, so it posts to the looper of the thread that constructs the
     * service; the delayed uploads run there.
     */
    public Handler handler = new Handler();

    /**
     * The job id is 10001. Any exception is printed and swallowed, so the intent is dropped.
     */
    public static void enqueueWork(Intent intent){
        try {
            // The component is built against the application context that AppConfigManager holds.
            Application application = AppConfigManager.getInstance().getApplication();
            ComponentName serviceName = new ComponentName(application, AweIntentService.class);
            JobIntentService.enqueueWork(application, serviceName, 10001, intent);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHandleWork(final Intent intent) {
        if (CommonUtils.isEmpty(intent)) return;

        final String action = intent.getAction();
        if (CommonUtils.isEmpty(action)) return;

        Logger2.logInfoTag("---ComIntentService", "init action："+action);

        if ("action_get_app_config".equals(action)) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppConfigManager.getInstance().getApplication());
            mFirebaseAnalytics.logEvent("AWS_GLOB_GET", null);
            // elapsedRealtime is monotonic, so a later difference from this stamp is unaffected by
            // wall-clock changes.
            configRequestTime = SystemClock.elapsedRealtime();
            final Map<String, Object> map = buildRequestParams();
            AppNetWork.getInstance().postConfig(AweConfInfo.class, map)
                    .subscribe(new ConfigSubscriber(this));
        } else if ("action_get_certificate".equals(action)) {
        } else if ("action_get_vps_list".equals(action)) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppConfigManager.getInstance().getApplication());
            mFirebaseAnalytics.logEvent("AWS_VP_LIST_GET", null);
            vpsRequestTime = SystemClock.elapsedRealtime();
            final Map<String, Object> map = buildRequestParams();
            AppNetWork.getInstance().postVpsList(VpsInfo.class, map)
                    .retry(2, new IntentServiceErrorLogger(this))
                    .subscribe(new VpsListCallback(this));
        } else if ("action_get_location".equals(action)) {
            final Map<String, Object> map = buildRequestParams();
            AppNetWork.getInstance().getLocation(LocationInfo.class, map)
                    .retry(2, new CursorRetryWriter(this))
                    .subscribe(new LocationCallback(this));
        } else if ("action_upload_ping".equals(action)) {
        } else if ("action_upload_server".equals(action)) {
            // The request is built inside the runnable, so the map's timestamp is taken when the
            // upload actually starts, three seconds on.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 最终参数
                    final Map<String, Object> map = buildRequestParams();
                    // 上报参数
                    UpdateServerInfo updateServer = intent.getParcelableExtra("server_info");
                    // The user IP and server details from the parcelable extra are added on top of
                    // the common parameters.
                    map.put("aweUserIp", updateServer.getAweUserIp());
                    // 上报服务器信息
                    map.put("aweServerInfo", updateServer.getAweServerInfo());

                    AppNetWork.getInstance().uploadServer(ResponseModel.class, map)
                            .retry(2, new CursorSetMapWriter(AweIntentService.this))
                            .subscribe(new UploadServerCallback(AweIntentService.this, updateServer));
                }
            }, 3000);
        } else if ("action_get_ip_location".equals(action)) {
            // The request is tagged with this service, and the response goes straight to the
            // callback with no retry.
            GetBuilder request = OkHttpUtils.get();
            request.tag(this);
            request.url("https://ipapi.co/json");
            request.build()
                    .execute(new IpLocationCallback(this));
        } else if ("action_get_retry_ip_location".equals(action)) {
            // Same lookup through a second public service, used for the retry action.
            GetBuilder request = OkHttpUtils.get();
            request.tag(this);
            request.url("http://ip-api.com/json");
            request.build()
                    .execute(new SecondaryLocationCallback(this));
        } else if ("action_check_all_advertise".equals(action)) {
            Logger2.logInfo("Awesome : 检查所有广告位广告");
            // The task is posted to the main looper because this method runs on a worker thread.
            new Handler(Looper.getMainLooper()).post(new ServiceLoadTask(this));
        } else if ("action_upload_adpaid".equals(action)) {
            // 广告收益上报
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 上报参数
                    AdPaidInfo adpaidInfo = intent.getParcelableExtra("ad_paid");
                    // 最终参数
                    final Map<String, Object> map = buildRequestParams();
                    // The single revenue record is wrapped in a one-element list stored under
                    // "adList".
                    List<AdPaidInfo> adList = new ArrayList<>();
                    adList.add(adpaidInfo);
                    map.put("adList", adList);
                    Logger2.logInfo("Awesome : 广告上报价值："+new Gson().toJson(map));
                    AppNetWork.getInstance().sendAdPaid(AdUploadRespond.class, map)
                            .retry(2, new IntentServiceFailureLogger(AweIntentService.this))
                            .subscribe(new ServiceHelper(AweIntentService.this));
                }
            }, 3000);
        }
    }

    /**
     * Gathers package, version, device ID, SDK level, locale, advertising ID, timestamps, SIM
     * country and whether a server is stored into a new HashMap that callers may extend before
     * sending.
     */
    public final Map<String, Object> buildRequestParams() {
        String sysVersion = Build.VERSION.RELEASE;
        // Keeps only the major version, so "13.0.1" becomes "13" while "14" stays unchanged.
        if (sysVersion.contains(".")) {
            sysVersion = sysVersion.split("\\.")[0];
            Logger2.logInfo("sysVersion is:"+sysVersion);
        }

        Context context = AppConfigManager.getInstance().getApplication();
        // 安装时间
        long firstInstallTime = System.currentTimeMillis();
        int versionCode = 1;
        try {
            PackageInfo packageInfo = AppConfigManager.getInstance().getApplication().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            firstInstallTime = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Used below only for the SIM country code.
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

        // 获取androidID
        String androidId= Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        Map<String, Object> map = new HashMap<>();
        map.put("awePkgName", AppConfigManager.getInstance().getApplication().getPackageName());// 包名
        map.put("aweAppVer", versionCode);//应用版本号
        map.put("aweAndroidID", androidId);//androidID
        map.put("aweSdkVer", Build.VERSION.SDK_INT);// sdk版本号
        map.put("aweLang", Locale.getDefault().getLanguage());//语言
        map.put("aweAdId", PrefsStore.getPref("awe_gaid", ""));//谷歌id
        map.put("aweRequestTimeStamp", System.currentTimeMillis());//请求时间戳
        map.put("aweFirstInstallTime", firstInstallTime);//安装时间
        map.put("aweSimCountry", telephonyManager.getSimCountryIso());// sim国
        map.put("aweCountry",  Locale.getDefault().getCountry());// 国家

        // True when updateServerInfo is not empty by CommonUtils.isEmpty.
        map.put("aweIsVpn", !CommonUtils.isEmpty(AppConfigManager.getInstance().updateServerInfo));// 是否存在vpn

        return map;
    }

    /**
     * Set from elapsedRealtime just before the config request is sent.
     */
    public long configRequestTime;
    /**
     * Set from elapsedRealtime just before the VPS list request is sent.
     */
    public long vpsRequestTime;

    @Override
    public void onCreate() {
        Logger2.logInfoTag("---ComIntentService", "onCreate");
        super.onCreate();
    }

    /**
     * Builds an observable from the publisher, runs it on the io scheduler and delivers its
     * results on the main thread to the VPS list subscriber, both wrapping the given service.
     */
    public static void useCachedOrFallbackServers(AweIntentService aweIntentService) {
        VpsServerPublisher publisher = new VpsServerPublisher(aweIntentService);
        Observable.create(publisher).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VpsListSubscriber(aweIntentService));
    }
}
