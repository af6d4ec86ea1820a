package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's OnPaidEventListener: told when a shown ad earns money.
 */
public interface OnPaidEventListener {

    void onPaidEvent(AdValue adValue);
}
