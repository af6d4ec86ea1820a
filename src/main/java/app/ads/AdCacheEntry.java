/*
 * A mutable record of one app-open ad: all six fields are public and non-final, so shown and the
 * other state can be updated in place after loading.
 */
package app.ads;

import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * One loaded app-open ad with the state checked before showing it: shown flag, load time, weight
 * and source.
 */
public class AdCacheEntry {
    public boolean shown;
    public AppOpenAd ad;
    public long loadTime;
    public boolean fromServer;
    public String serverIp;
    public int weight;

    public AdCacheEntry(boolean shown, AppOpenAd ad, long loadTime, boolean fromServer, String serverIp, int weight) {
        this.shown = shown;
        this.ad = ad;
        this.loadTime = loadTime;
        this.fromServer = fromServer;
        this.serverIp = serverIp;
        this.weight = weight;
    }
}
