/*
 * Carries a ping result for one server and passes it through Android Parcels: a nullable latency,
 * the server IP, the server country and a node alias. The ping is boxed so it can be absent. The
 * Parcel format records that absence with a presence byte written before the optional int.
 */
package com.ixvedex.awp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdatePingInfo implements Parcelable {
    private Integer awePing;
    private String aweServerIp;
    private String aweServerCountry;
    private String aweNodeAlias;

    public UpdatePingInfo(Integer awePing, String aweServerIp, String aweServerCountry, String aweNodeAlias) {
        this.awePing = awePing;
        this.aweServerIp = aweServerIp;
        this.aweServerCountry = aweServerCountry;
        this.aweNodeAlias = aweNodeAlias;
    }

    /**
     * Reads the presence byte first: 0 means the ping was null and no int follows, otherwise the
     * next int is the ping. The three strings follow in write order.
     */
    public UpdatePingInfo(Parcel in) {
        if (in.readByte() == 0) {
            awePing = null;
        } else {
            awePing = in.readInt();
        }
        aweServerIp = in.readString();
        aweServerCountry = in.readString();
        aweNodeAlias = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAweNodeAlias() {
        return aweNodeAlias;
    }

    public Integer getAwePing() {
        return awePing;
    }

    public String getAweServerCountry() {
        return aweServerCountry;
    }

    public String getAweServerIp() {
        return aweServerIp;
    }

    public void setAweNodeAlias(String aweNodeAlias) {
        this.aweNodeAlias = aweNodeAlias;
    }

    public void setAwePing(Integer awePing) {
        this.awePing = awePing;
    }

    public void setAweServerCountry(String aweServerCountry) {
        this.aweServerCountry = aweServerCountry;
    }

    public void setAweServerIp(String aweServerIp) {
        this.aweServerIp = aweServerIp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, a ping of 42 writes byte 1 then int 42. A null ping writes only byte 0, so
        // the reader must not read an int in that case.
        if (awePing == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(awePing);
        }
        dest.writeString(aweServerIp);
        dest.writeString(aweServerCountry);
        dest.writeString(aweNodeAlias);
    }

    /**
     * Looked up by name when unparcelling; it delegates to the Parcel constructor.
     */
    public static final Creator<UpdatePingInfo> CREATOR = new Creator<UpdatePingInfo>() {
        @Override
        public UpdatePingInfo createFromParcel(Parcel in) {
            return new UpdatePingInfo(in);
        }

        @Override
        public UpdatePingInfo[] newArray(int size) {
            return new UpdatePingInfo[size];
        }
    };
}
