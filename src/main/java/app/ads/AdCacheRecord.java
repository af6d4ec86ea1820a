/*
 * Holds one loaded native ad with the state kept about it: whether it was shown, its load time,
 * whether it is tied to a server address, its weight and its unit id.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdCacheRecord {
    public String serverIp;

    public int weight;

    public String adUnitId;

    public boolean shown;
    public NativeAd ad;
    public long loadTime;
    public boolean fromServer;
    public AdCacheRecord(boolean shown, NativeAd ad, long loadTime,
                         boolean fromServer, String serverIp, int weight, String unitId) {
        this.shown = shown;
        this.ad = ad;
        this.loadTime = loadTime;
        this.fromServer = fromServer;
        this.serverIp = serverIp;
        this.weight = weight;
        adUnitId = unitId;
    }
}
