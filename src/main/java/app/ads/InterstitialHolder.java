/*
 * A mutable record of one loaded interstitial: all six fields are public and non-final, so shown
 * can be flipped in place once the ad has been displayed.
 */
package app.ads;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * One loaded interstitial with the state checked before showing it: shown flag, load time, weight
 * and source.
 */
public class InterstitialHolder {
    public boolean shown;
    public InterstitialAd ad;
    public long loadTime;
    public boolean fromServer;
    public String serverIp;
    public int weight;

    public InterstitialHolder(boolean shown, InterstitialAd ad, long loadTime, boolean fromServer, String serverIp, int weight) {
        this.shown = shown;
        this.ad = ad;
        this.loadTime = loadTime;
        this.fromServer = fromServer;
        this.serverIp = serverIp;
        this.weight = weight;
    }
}
