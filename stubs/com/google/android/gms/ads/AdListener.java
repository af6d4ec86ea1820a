package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdListener: events of a banner or native ad; each does nothing unless
 * overridden.
 */
public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
