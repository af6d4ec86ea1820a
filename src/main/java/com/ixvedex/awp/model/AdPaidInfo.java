/*
 * Holds one ad-paid record (IP address, ad unit, currency, type, value, code and format) that can
 * be passed between Android components as a Parcel. writeToParcel and the Parcel constructor must
 * handle the seven fields in the same order and with the same types, or values come back shifted
 * into the wrong fields. CREATOR is the hook Android uses to rebuild instances.
 */
package com.ixvedex.awp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdPaidInfo implements Parcelable {
    private String ipAddr;
    private String adunitId;
    private String currencyCode;
    private int p_type;
    private long valueMicros;
    private String adcode;
    private String adformat;

    /**
     * Reads in exactly the order writeToParcel writes: three strings, an int, a long, then two
     * strings. A new field has to be added at the same position in both methods.
     */
    public AdPaidInfo(Parcel in) {
        ipAddr = in.readString();
        adunitId = in.readString();
        currencyCode = in.readString();
        p_type = in.readInt();
        valueMicros = in.readLong();
        adcode = in.readString();
        adformat = in.readString();
    }

    public AdPaidInfo(String ipAddr, String adunitId, String currencyCode, int p_type, long valueMicros, String adcode, String adformat) {
        this.ipAddr = ipAddr;
        this.adunitId = adunitId;
        this.currencyCode = currencyCode;
        this.p_type = p_type;
        this.valueMicros = valueMicros;
        this.adcode = adcode;
        this.adformat = adformat;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getAdformat() {
        return adformat;
    }

    public String getAdunitId() {
        return adunitId;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public int getP_type() {
        return p_type;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setAdformat(String adformat) {
        this.adformat = adformat;
    }

    public void setAdunitId(String adunitId) {
        this.adunitId = adunitId;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public void setP_type(int p_type) {
        this.p_type = p_type;
    }

    public void setValueMicros(long valueMicros) {
        this.valueMicros = valueMicros;
    }

    @Override
    public String toString() {
        // The text includes ipAddr, so logging it writes the stored IP address to the log.
        return "AdPaidInfo{" +
                "ipAddr='" + ipAddr + '\'' +
                ", adunitId='" + adunitId + '\'' +
                ", currencyCode='" + currencyCode + '\'' +
                ", p_type=" + p_type +
                ", valueMicros=" + valueMicros +
                ", adcode='" + adcode + '\'' +
                ", adformat='" + adformat + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ipAddr);
        dest.writeString(adunitId);
        dest.writeString(currencyCode);
        dest.writeInt(p_type);
        dest.writeLong(valueMicros);
        dest.writeString(adcode);
        dest.writeString(adformat);
    }

    /**
     * Parcelable requires a public static field named CREATOR; Android looks it up to turn a
     * Parcel back into an AdPaidInfo.
     */
    public static final Creator<AdPaidInfo> CREATOR = new Creator<AdPaidInfo>() {
        @Override
        public AdPaidInfo createFromParcel(Parcel in) {
            return new AdPaidInfo(in);
        }

        @Override
        public AdPaidInfo[] newArray(int size) {
            return new AdPaidInfo[size];
        }
    };
}
