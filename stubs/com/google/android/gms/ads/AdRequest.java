package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdRequest: one ad request, made by its Builder.
 */
public class AdRequest {

    protected AdRequest(Builder builder) {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
