/*
 * Singleton that answers app-wide configuration questions for ads, connection modes and the server
 * list. Most getters call getConfig and read one field, using a fixed fallback when no config
 * parses. getConfig decodes a Base64 asset into default JSON, and a JSON string saved in
 * preferences overrides it. Ad placement switches are found by matching each ad entry's location
 * string. Native ad clicks are counted per day in preferences and compared with a configured
 * limit. The application field must be set before any config call, because assets are read through
 * getApplication.
 */
package app.core;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import helper.CommonUtils;
import helper.DateUtils;
import helper.JsonUtils;
import helper.Logger2;
import helper.PrefsStore;

import com.ixvedex.awp.model.AweConfInfo;
import com.ixvedex.awp.model.AweConfInfo.ConfigData;
import com.ixvedex.awp.model.AweConfInfo.ConfigData.AweAdCfgs;
import com.ixvedex.awp.model.AweConfInfo.ConfigData.AweAdCfgs.AweAdSource;
import com.ixvedex.awp.model.AweConfInfo.ConfigData.AweConnectModes;
import com.ixvedex.awp.model.AweConfInfo.ConfigData.AweConnectModes.AweConfigs;
import com.ixvedex.awp.model.IpLocationInfo;
import com.ixvedex.awp.model.LocationInfo;
import com.ixvedex.awp.model.NativeAdClickInfo;
import com.ixvedex.awp.model.UpdateServerInfo;
import com.ixvedex.awp.model.VpsInfo;
import com.ixvedex.awp.model.VpsInfo.VpsData.VpsDetail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AppConfigManager {

    /**
     * Created when the class loads, so getInstance throws only if this field is later set to null.
     */
    public static AppConfigManager instance = new AppConfigManager();

    public static String TAG = "AppManager";

    public String str;

    public List<VpsInfo.VpsData.VpsDetail> vpsDetails;

    public IpLocationInfo ipLocationInfo;

    public UpdateServerInfo updateServerInfo;

    public LocationInfo.LocationData locationData;

    /**
     * Must be assigned before getConfig, getCertificate or anything that calls them, or
     * getApplication throws.
     */
    public Application application;

    public String englishVpsUrl;

    public Set<String> pingedIps = new HashSet<>();

    public static AppConfigManager getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new NullPointerException(TAG + " is null.");
    }


    public boolean isFirstStartAd() {
        // Defaults to true when no config parses.
        AweConfInfo.ConfigData config = getConfig();
        if (config != null) {
            return config.isAWS_FIRST_START_AD();
        }
        return true;
    }

    //埋点 存储点击原生广告时间和次数
    public void recordNativeAdClick() {
        // Stored as JSON under click_native_ad_num, holding the first click time of a day and a
        // count.
        String json = (String) PrefsStore.getPref("click_native_ad_num", "");
        NativeAdClickInfo nativeAdClickInfo = JsonUtils.fromJson(json, NativeAdClickInfo.class);
        // A missing record, or one that DateUtils.isSameDay rejects, restarts the count at 1 with
        // the current time. For example, a stored count of 2 that passes the check becomes 3,
        // while a rejected stored count of 5 becomes 1.
        if (nativeAdClickInfo == null) {
            nativeAdClickInfo = new NativeAdClickInfo(System.currentTimeMillis(), 1);
        } else if (DateUtils.isSameDay(nativeAdClickInfo.getFirstSeeTime())) {
            nativeAdClickInfo.setNum(nativeAdClickInfo.getNum() + 1);
        } else {
            nativeAdClickInfo = new NativeAdClickInfo(System.currentTimeMillis(), 1);
        }
        PrefsStore.putPref("click_native_ad_num", JsonUtils.toJson(nativeAdClickInfo));
    }

    public Application getApplication() {
        if (application != null) {
            return application;
        }
        throw new NullPointerException(TAG + "getApplication is null.");
    }

    /**
     * 获取黑名单配置
     *
     * @return
     */
    public Set<String> getBlackListPackages() {
        // When isNonOrganic() is true the list comes from config. Otherwise a fixed set of four
        // packages is returned.
        AweConfInfo.ConfigData config = getConfig();
        Set blacklist = new HashSet();
        // Organic installs, and any install whose flag is not stored, follow the config branch.
        // Only installs stored as organic get the fixed defaults.
        if (isNonOrganic()) {
            if (config != null) {
                String packageNames = config.getAWS_BLACK_LIST_PACKAGE();//黑名单包名用逗号隔开
                if (!CommonUtils.isEmpty(packageNames)) {
                    String packages[] = packageNames.split(",");
                    // Only values with more than two comma-separated entries are used, so "a,b"
                    // leaves the set empty.
                    if (!CommonUtils.isEmpty(packages) && packages.length > 2) {
                        blacklist.addAll(Arrays.asList(packages));
                    }
                }
            }
        } else {//默认添加的包名
            blacklist.add("com.google.android.gms");
            blacklist.add("com.google.android.gsf");
            blacklist.add("com.android.vending");
            blacklist.add("com.lightspeed.godvpn");
        }
        return blacklist;
    }

    /**
     * 获取配置信息
     *
     * @return
     */
    public ConfigData getConfig() {
        // The asset is read, decoded and parsed again on every call.
        String base64 = CommonUtils.readAssetFile(getApplication(), "config.txt");
        byte[] decoded = Base64.decode(base64.getBytes(), Base64.DEFAULT);
        String json = new String(decoded);
        // A JSON string stored under app_config_info takes precedence; the decoded asset text is
        // only the default.
        json = (String) PrefsStore.getPref("app_config_info", json);
        // Callers treat a null result as missing config and fall back to their own defaults.
        return JsonUtils.fromJson(json, ConfigData.class);
    }

    public int getGlobalGetGap() {
        ConfigData config = getConfig();
        if (config == null) {
            Logger2.logInfoTag(TAG, "GlobalGetCy : " + 60);
            return 60;
        }
        Logger2.logInfoTag(TAG, "GlobalGetCy : " + config.getAWS_GLO_GET_GAP());
        // Zero counts as unset, so both a missing config and a configured 0 give 60.
        return config.getAWS_GLO_GET_GAP() != 0 ? config.getAWS_GLO_GET_GAP() : 60;
    }

    public List<AweAdCfgs.AweAdSource> getHomeAdSources() {
        List<AweAdSource> sources = new ArrayList<>();
        ConfigData config = getConfig();
        if (config != null) {
            // The first "home" entry whose switch is on wins, and its source list is sorted in
            // place by the elements' natural order.
            for (AweAdCfgs adCfgs : config.getAweAdCfgs()) {
                if (CommonUtils.equalsNullSafe(adCfgs.getAweAdLocation(), "home")
                        && adCfgs.isAweAdSwitch()) {
                    sources = adCfgs.getAweAdSource();
                    Collections.sort(sources);
                    return sources;
                }
            }
        }
        // Returns null, not an empty list, when there is no config or no enabled home entry.
        return null;
    }

    public String getHomeAdType() {
        // Unlike getHomeAdSources, this ignores the switch and does not stop at the first match.
        // The first source of the last "home" entry with a non-empty list decides, and "admob_ban"
        // stays when no entry qualifies.
        String adType = "admob_ban";
        ConfigData config = getConfig();
        if (config != null) {
            for (AweAdCfgs adCfgs : config.getAweAdCfgs()) {
                if (CommonUtils.equalsNullSafe(adCfgs.getAweAdLocation(), "home")) {
                    List<AweAdSource> sources = adCfgs.getAweAdSource();
                    if (!CommonUtils.isEmpty(sources)) {
                        adType = sources.get(0).getAweAdType();
                    }
                }
            }
        }
        return adType;
    }

    public String getCertificate() {
        // Decodes the Base64 text of the certificate.txt asset. The decoded text is logged and
        // also returned.
        String base64 = CommonUtils.readAssetFile(getApplication(), "certificate.txt");
        byte[] decoded = Base64.decode(base64.getBytes(), Base64.DEFAULT);
        Logger2.logInfo("certificate  decode string is : " + new String(decoded));
        String certificate = new String(decoded);
        return certificate;
    }

    public String getPriorityCountry() {
        ConfigData config = getConfig();
        if (config != null) {
            return config.getAWS_PRORITY_COUNTRY();
        }
        // An empty string is returned only when there is no config.
        return "";
    }

    /**
     * 获取本次配置列表的剩余可点击原生广告的次数
     *
     * @return
     */
    public int getRemainingNativeClicks() {
        String json = (String) PrefsStore.getPref("click_native_ad_num", "");
        NativeAdClickInfo nativeAdClickInfo = JsonUtils.fromJson(json, NativeAdClickInfo.class);
        int todayClicks = 0;
        // Only a record that DateUtils.isSameDay accepts counts; any other record contributes 0.
        if (nativeAdClickInfo != null && DateUtils.isSameDay(nativeAdClickInfo.getFirstSeeTime())) {
            todayClicks = nativeAdClickInfo.getNum();
            Logger2.logInfo("Awesome SeeNativeAdNum is : " + todayClicks);
        }
        ConfigData config = getConfig();
        if (config != null) {
            // The result can go negative. With a limit of 3, one click today gives 2 and five
            // clicks give -2. Without config the method returns 1.
            return config.getAWS_NATIVE_CLICK_LIMIT() - todayClicks;
        }
        return 1;
    }

    public AweConfigs getPrimaryConnectConfig() {
        // Fallback when nothing matches: timeout 15 and connect type 1.
        AweConfigs defaultConfig = JsonUtils.fromJson("{\"aweTimeOut\":15,\"aweConnectType\":1}", AweConfigs.class);
        ConfigData config = getConfig();
        if (!CommonUtils.isEmpty(config)) {
            List<AweConnectModes> connectModes = config.getAweConnectModes();
            if (!CommonUtils.isEmpty(connectModes)) {
                // Every mode of type 1 is checked, and a later match overwrites an earlier one.
                // Only the first entry of its list is accepted, and only when that entry's connect
                // type is 1.
                for (AweConnectModes connectMode : connectModes) {
                    if (connectMode.getAweModeType() == 1) {
                        List<AweConfigs> configs = connectMode.getAweConfigs();
                        if (!CommonUtils.isEmpty(configs) && configs.get(0).getAweConnectType() == 1) {
                            defaultConfig = configs.get(0);
                        }
                    }
                }
            }

        }
        return defaultConfig;
    }

    public AweConfigs getSecondaryConnectConfig() {
        // Fallback when nothing matches: timeout 15 and connect type 2.
        AweConfigs defaultConfig = JsonUtils.fromJson("{\"aweTimeOut\":15,\"aweConnectType\":2}", AweConfigs.class);
        ConfigData config = getConfig();
        if (!CommonUtils.isEmpty(config)) {
            List<AweConnectModes> connectModes = config.getAweConnectModes();
            if (!CommonUtils.isEmpty(connectModes)) {
                for (AweConnectModes connectMode : connectModes) {
                    if (connectMode.getAweModeType() == 1) {
                        List<AweConfigs> configs = connectMode.getAweConfigs();
                        // The list needs at least two entries, and the second is used only when
                        // its connect type is 2.
                        if (!CommonUtils.isEmpty(configs) && configs.size() > 1 && configs.get(1).getAweConnectType() == 2) {
                            defaultConfig = configs.get(1);
                        }
                    }
                }
            }

        }
        return defaultConfig;
    }


    public boolean isNonOrganic() {
        // Until InstallReferrerListener writes this value, the empty default makes the install
        // count as non-organic.
        String organic = (String) PrefsStore.getPref("IS_ORGANIC", "");
        if (TextUtils.isEmpty(organic)) {
            return true;
        }
        // Only the exact string "organic" yields false.
        return !"organic".equals(organic);
    }

    public boolean isExtraFunctionAdEntrance() {
        boolean isExtraFunctionAdSwitch = false;
        ConfigData config = getConfig();
        if (config != null) {
            // False when no config parses.
            isExtraFunctionAdSwitch = config.isExtrafunctionadentrance();
        }
        return isExtraFunctionAdSwitch;
    }

    public boolean isExtraFeaturesPageBack() {
        boolean isExtraFeaturesPageBack = false;
        ConfigData config = getConfig();
        if (config != null) {
            isExtraFeaturesPageBack = config.isExtrafeaturespageback();
        }
        return isExtraFeaturesPageBack;
    }

    public boolean isFinishAdEnabled() {
        // Defaults to on when there is no config or no "finish" entry; otherwise the switch of the
        // last "finish" entry wins.
        boolean isEnable = true;
        ConfigData config = getConfig();
        if (config != null) {
            for (AweAdCfgs adCfgs : config.getAweAdCfgs()) {
                if (CommonUtils.equalsNullSafe(adCfgs.getAweAdLocation(), "finish")) {
                    isEnable = adCfgs.isAweAdSwitch();
                }
            }
        }
        return isEnable;
    }

    public boolean isHomeAdEnabled() {
        // Defaults to off; otherwise the switch of the last "home" entry wins.
        boolean isEnable = false;
        ConfigData config = getConfig();
        if (config != null) {
            for (AweAdCfgs adCfgs : config.getAweAdCfgs()) {
                if (CommonUtils.equalsNullSafe(adCfgs.getAweAdLocation(), "home")) {
                    isEnable = adCfgs.isAweAdSwitch();
                }
            }
        }
        return isEnable;
    }

    public boolean isReportAdEnabled() {
        // Defaults to off; otherwise the switch of the last "report" entry wins.
        boolean isEnable = false;
        ConfigData config = getConfig();
        if (config != null) {
            for (AweAdCfgs adCfgs : config.getAweAdCfgs()) {
                if (CommonUtils.equalsNullSafe(adCfgs.getAweAdLocation(), "report")) {
                    isEnable = adCfgs.isAweAdSwitch();
                }
            }
        }
        return isEnable;
    }

    public boolean isStartAdEnabled() {
        // Defaults to on; otherwise the switch of the last "start" entry wins.
        boolean isEnable = true;
        ConfigData config = getConfig();
        if (config != null) {
            for (AweAdCfgs adCfgs : config.getAweAdCfgs()) {
                if (CommonUtils.equalsNullSafe(adCfgs.getAweAdLocation(), "start")) {
                    isEnable = adCfgs.isAweAdSwitch();
                }
            }
        }
        return isEnable;
    }

    public boolean isReportBackAd() {
        boolean isReportBackAd = false;
        ConfigData config = getConfig();
        if (config != null) {
            isReportBackAd = config.isAWS_REPORT_BACK_AD();
        }
        return isReportBackAd;
    }

    /**
     * Sets the ping only on the first server whose IP equals ip. Nothing happens when vpsDetails
     * was never assigned or no server matches, and exceptions during the scan are printed and
     * swallowed.
     */
    public void updatePing(String ip, int ping) {
        if (null != vpsDetails) {
            try {
                for (VpsDetail vpsDetail : vpsDetails) {
                    if (CommonUtils.equalsNullSafe(ip, vpsDetail.getAweVpsIp())) {
                        vpsDetail.setPing(ping);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
