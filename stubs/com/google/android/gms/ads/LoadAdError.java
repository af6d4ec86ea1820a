package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's LoadAdError: the error a failed ad load hands to its callback.
 */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The stand-in's one answer to every load: no fill (code 3). */
    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }
}
