package com.adjust.sdk;

import android.util.Log;

/**
 * Stand-in for Adjust (the attribution service can't be had here): keeps the called members only
 * and writes each event and revenue record to the log instead of sending it.
 */
public class Adjust {

    /**
     * Logs only; Adjust sends these records.
     */
    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", "event " + event);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        Log.i("Adjust", "ad revenue " + adRevenue);
    }
}
