package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's LoadAdError: the error a failed ad load hands to its callback.
 */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
