/*
 * Sends ad analytics to the Adjust SDK. The load, click and revenue helpers each build a map of
 * callback parameters with the ad unit, format and, except for load, the network name. They pass
 * it to trackEvent under a fixed event token. trackAdRevenue reports an amount given in micros.
 * getNetworkName turns a mediation adapter class name into the short network label used in these
 * calls.
 */
package helper;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustEvent;

import java.util.HashMap;
import java.util.Map;

public class AdjustTracker {

    public static void trackRevenueEvent(String unitId, String adFormat, String networkName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("AwesomeAdUnit", unitId);
        map.put("AwesomeAdPosition", adFormat);
        map.put("AwesomeRevenueChannel", networkName);
        // isOnce is false, so this event fires on every call.
        trackEvent("ADJUST_TOKEN_REVENUE", map, false);
    }

    public static void trackClickEvent(String unitId, String adFormat, String networkName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("AwesomeAdUnit", unitId);
        map.put("AwesomeAdPosition", adFormat);
        map.put("AwesomeRevenueChannel", networkName);
        trackEvent("ADJUST_TOKEN_CLICK", map, false);
    }

    public static void trackLoadEvent(String unitId, String adFormat) {
        HashMap<String, String> map = new HashMap<>();
        map.put("AwesomeAdUnit", unitId);
        map.put("AwesomeAdPosition", adFormat);
        trackEvent("ADJUST_TOKEN_LOAD", map, false);
    }

    /**
     * With isOnce, the token doubles as the prefs key and as the Adjust order ID, so the event is
     * sent only until that pref is cleared. A null map throws; an empty one sends no callback
     * parameters.
     */
    public static void trackEvent(String eventToken, Map<String, String> params, boolean isOnce) {
        if (isOnce) {
            // With no stored pref, the default is false, so the first call goes through.
            boolean isTracked = (boolean) PrefsStore.getPref(eventToken, false);
            if (isTracked) return;
        }
        AdjustEvent event = new AdjustEvent(eventToken);
        if (isOnce) event.setOrderId(eventToken);
        if (!params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                event.addCallbackParameter(key, value);
            }
        }
        Adjust.trackEvent(event);
        if (isOnce) {
            // The pref is written only after Adjust.trackEvent returns, so an exception before
            // this line leaves the event unmarked and it can be sent again.
            PrefsStore.putPref(eventToken, true);
        }
    }

    public static void trackAdRevenue(long microRevenue,String currency,String network,String unitId,String format) {
        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("admob_sdk");
        // Micros are divided by one million, so 1,250,000 becomes 1.25 in the given currency.
        adjustAdRevenue.setRevenue(microRevenue/1e6,currency);
        adjustAdRevenue.setAdRevenueNetwork(network);
        adjustAdRevenue.setAdRevenuePlacement(format);
        adjustAdRevenue.setAdRevenueUnit(unitId);
        Adjust.trackAdRevenue(adjustAdRevenue);
    }

    /**
     * The checks are case-sensitive substring tests, and the first match wins. A name containing
     * both "unity" and "vungle" yields "unity". Null, empty or unmatched names yield "".
     */
    public static String getNetworkName(String adapterClassName) {
        if (TextUtils.isEmpty(adapterClassName)) return "";
        String networkName = "";
        if (adapterClassName.contains("AdMobAdapter")) {
            networkName = "admob";
        } else if (adapterClassName.contains("adcolony")) {
            networkName = "adcolony";
        } else if (adapterClassName.contains("chartboost")) {
            networkName = "chartboost";
        } else if (adapterClassName.contains("inmobi")) {
            networkName = "inmobi";
        } else if (adapterClassName.contains("ironsource")) {
            networkName = "ironsource";
        } else if (adapterClassName.contains("pangle")) {
            networkName = "pangle";
        } else if (adapterClassName.contains("unity")) {
            networkName = "unity";
        } else if (adapterClassName.contains("vungle")) {
            networkName = "vungle";
        } else if (adapterClassName.contains(".mtg")) {
            networkName = "mintegral";
        }
        return networkName;
    }
}
