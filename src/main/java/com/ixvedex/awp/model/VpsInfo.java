/*
 * Holds a server-list response and the server entry types, all Parcelable so they can be passed
 * between Android components. VpsInfo keeps a status code, a message and a raw JSON payload.
 * VpsData holds certificate fields plus separate free and pro lists of VpsDetail, each VpsDetail
 * carrying one server's text and numeric attributes and a ping. VpsDetail sorts by ping, and its
 * getter turns a ping of 0 into 1000, so such servers fall behind measured ones. Each class's
 * Parcel constructor must read fields in the same order its writeToParcel writes them, and VpsInfo
 * leaves its JSON payload out of the parcel.
 */
package com.ixvedex.awp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.JsonObject;

/**
 * VpsData is nested here as a type, not held as a field; the response payload stays as raw JSON in
 * data.
 */
public class VpsInfo implements Parcelable {
    public static class VpsData implements Parcelable {
        /**
         * Natural ordering is ascending ping via getPing, so sorting a list of details also
         * replaces any 0 ping with 1000 in each compared item.
         */
        public static class VpsDetail implements Comparable<VpsDetail>, Parcelable {
            public static final Creator<VpsDetail> CREATOR = new Creator<VpsDetail>() {

                public VpsDetail createFromParcel(Parcel source) {
                    return new VpsDetail(source);
                }

                public VpsDetail[] newArray(int size) {
                    return new VpsDetail[size];
                }
            };
            private String aweAlias;
            private String aweCity;
            private String aweCountry;
            private String aweCountryFullName;
            private String aweGroupName;
            /**
             * Boxed so it can be null; the parcel code writes a presence byte before its value.
             */
            private Integer aweLoadFactor;
            private String aweOpenVpnPorts;
            private Integer aweOsType;
            private String aweTports;
            private String aweVpsIp;
            private String encryptPort;
            private String icon;
            private String passWord;
            /**
             * A value of 0 is turned into 1000 by getPing on first read.
             */
            private int ping;
            private String userName;

            /**
             * Field order here defines the parcel layout and must stay in step with writeToParcel.
             * It differs from the declaration order, so adding a field means inserting it at the
             * same position in both methods.
             */
            public VpsDetail(Parcel in) {
                this.aweAlias = in.readString();
                this.aweCountry = in.readString();
                // Presence byte: 0 means the writer had null; anything else means an int follows.
                if (in.readByte() == 0) {
                    this.aweLoadFactor = null;
                } else {
                    this.aweLoadFactor = in.readInt();
                }
                this.aweGroupName = in.readString();
                this.aweCity = in.readString();
                this.aweVpsIp = in.readString();
                this.aweCountryFullName = in.readString();
                if (in.readByte() == 0) {
                    this.aweOsType = null;
                } else {
                    this.aweOsType = in.readInt();
                }
                this.aweOpenVpnPorts = in.readString();
                this.aweTports = in.readString();
                this.icon = in.readString();
                this.encryptPort = in.readString();
                this.passWord = in.readString();
                this.userName = in.readString();
                this.ping = in.readInt();
            }

            /**
             * Arguments follow the parcel order, not the declaration order. A ping of 0 passed
             * here is still read back as 1000.
             */
            public VpsDetail(String aweAlias, String aweCountry, Integer aweLoadFactor, String aweGroupName, String aweCity, String aweVpsIp, String aweCountryFullName, Integer aweOsType, String aweOpenVpnPorts, String aweTports, String icon, String encryptPort, String passWord, String userName, int ping) {
                this.aweAlias = aweAlias;
                this.aweCountry = aweCountry;
                this.aweLoadFactor = aweLoadFactor;
                this.aweGroupName = aweGroupName;
                this.aweCity = aweCity;
                this.aweVpsIp = aweVpsIp;
                this.aweCountryFullName = aweCountryFullName;
                this.aweOsType = aweOsType;
                this.aweOpenVpnPorts = aweOpenVpnPorts;
                this.aweTports = aweTports;
                this.icon = icon;
                this.encryptPort = encryptPort;
                this.passWord = passWord;
                this.userName = userName;
                this.ping = ping;
            }

            public int compareTo(VpsDetail info) {
                // Returns 1, 0 or -1 rather than a difference. Example: this ping 0 (read as 1000)
                // against 300 returns 1, so this server sorts after.
                return getPing() > info.getPing() ? 1 : getPing() == info.getPing() ? 0 : -1;
            }

            public int describeContents() {
                return 0;
            }

            public String getAweAlias() {
                return this.aweAlias;
            }

            public String getAweCity() {
                return this.aweCity;
            }

            public String getAweCountry() {
                return this.aweCountry;
            }

            public String getAweCountryFullName() {
                return this.aweCountryFullName;
            }

            public String getAweGroupName() {
                return this.aweGroupName;
            }

            public Integer getAweLoadFactor() {
                return this.aweLoadFactor;
            }

            public String getAweOpenVpnPorts() {
                return this.aweOpenVpnPorts;
            }

            public Integer getAweOsType() {
                return this.aweOsType;
            }

            public String getAweTports() {
                return this.aweTports;
            }

            public String getAweVpsIp() {
                return this.aweVpsIp;
            }

            public String getEncryptPort() {
                return this.encryptPort;
            }

            public String getIcon() {
                return this.icon;
            }

            public String getPassWord() {
                return this.passWord;
            }

            public int getPing() {
                // The substitution is stored, so after the first call the field itself holds 1000
                // and later parcels carry 1000 instead of 0. A ping set to exactly 0 therefore
                // reads the same as 1000.
                if (this.ping == 0) {
                    this.ping = 1000;
                }
                return this.ping;
            }

            public String getUserName() {
                return this.userName;
            }

            public void setAweAlias(String aweAlias) {
                this.aweAlias = aweAlias;
            }

            public void setAweCity(String aweCity) {
                this.aweCity = aweCity;
            }

            public void setAweCountry(String aweCountry) {
                this.aweCountry = aweCountry;
            }

            public void setAweCountryFullName(String aweCountryFullName) {
                this.aweCountryFullName = aweCountryFullName;
            }

            public void setAweGroupName(String aweGroupName) {
                this.aweGroupName = aweGroupName;
            }

            public void setAweLoadFactor(Integer aweLoadFactor) {
                this.aweLoadFactor = aweLoadFactor;
            }

            public void setAweOpenVpnPorts(String aweOpenVpnPorts) {
                this.aweOpenVpnPorts = aweOpenVpnPorts;
            }

            public void setAweOsType(Integer aweOsType) {
                this.aweOsType = aweOsType;
            }

            public void setAweTports(String aweTports) {
                this.aweTports = aweTports;
            }

            public void setAweVpsIp(String aweVpsIp) {
                this.aweVpsIp = aweVpsIp;
            }

            public void setEncryptPort(String encryptPort) {
                this.encryptPort = encryptPort;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setPassWord(String passWord) {
                this.passWord = passWord;
            }

            /**
             * Setting 0 is allowed, but the next getPing call replaces it with 1000.
             */
            public void setPing(int ping) {
                this.ping = ping;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.aweAlias);
                dest.writeString(this.aweCountry);
                // Mirrors the presence-byte scheme read back in the Parcel constructor; both
                // nullable Integers use it.
                if (this.aweLoadFactor == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(this.aweLoadFactor.intValue());
                }
                dest.writeString(this.aweGroupName);
                dest.writeString(this.aweCity);
                dest.writeString(this.aweVpsIp);
                dest.writeString(this.aweCountryFullName);
                if (this.aweOsType == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(this.aweOsType.intValue());
                }
                dest.writeString(this.aweOpenVpnPorts);
                dest.writeString(this.aweTports);
                dest.writeString(this.icon);
                dest.writeString(this.encryptPort);
                dest.writeString(this.passWord);
                dest.writeString(this.userName);
                // Writes the field directly rather than through getPing, so the 0-to-1000
                // substitution travels only if getPing ran first.
                dest.writeInt(this.ping);
            }
        }

        public static final Creator<VpsData> CREATOR = new Creator<VpsData>() {

            public VpsData createFromParcel(Parcel source) {
                return new VpsData(source);
            }

            public VpsData[] newArray(int size) {
                return new VpsData[size];
            }
        };
        /**
         * Public fields that also have matching getters and setters; either route reads and writes
         * the same values.
         */
        public String aweCertUrl;
        public String aweCertVer;
        public List<VpsDetail> aweFreeServers;
        public List<VpsDetail> aweProServers;

        /**
         * 构造函数
         */
        public VpsData(Parcel in) {
            // Reads the certificate version before the URL, matching writeToParcel though not the
            // declaration order. A list written as null comes back as null from
            // createTypedArrayList.
            this.aweCertVer = in.readString();
            this.aweCertUrl = in.readString();
            this.aweFreeServers = in.createTypedArrayList(VpsDetail.CREATOR);
            this.aweProServers = in.createTypedArrayList(VpsDetail.CREATOR);
        }

        /**
         * Stores the given list references as they are, so a caller that keeps a list sees later
         * changes made through this object.
         */
        public VpsData(String aweCertVer, String aweCertUrl, List<VpsDetail> aweFreeServers, List<VpsDetail> aweProServers) {
            this.aweCertVer = aweCertVer;
            this.aweCertUrl = aweCertUrl;
            this.aweFreeServers = aweFreeServers;
            this.aweProServers = aweProServers;
        }

        public int describeContents() {
            return 0;
        }

        public String getAweCertUrl() {
            return this.aweCertUrl;
        }

        public String getAweCertVer() {
            return this.aweCertVer;
        }

        public List<VpsDetail> getAweFreeServers() {
            return this.aweFreeServers;
        }

        public List<VpsDetail> getAweProServers() {
            return this.aweProServers;
        }

        public void setAweCertUrl(String aweCertUrl) {
            this.aweCertUrl = aweCertUrl;
        }

        public void setAweCertVer(String aweCertVer) {
            this.aweCertVer = aweCertVer;
        }

        public void setAweFreeServers(List<VpsDetail> aweFreeServers) {
            this.aweFreeServers = aweFreeServers;
        }

        public void setAweProServers(List<VpsDetail> aweProServers) {
            this.aweProServers = aweProServers;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.aweCertVer);
            dest.writeString(this.aweCertUrl);
            // writeTypedList stores each VpsDetail through its own writeToParcel, so changing
            // VpsDetail's layout changes this parcel too.
            dest.writeTypedList(this.aweFreeServers);
            dest.writeTypedList(this.aweProServers);
        }
    }

    public static final Creator<VpsInfo> CREATOR = new Creator<VpsInfo>() {

        public VpsInfo createFromParcel(Parcel source) {
            return new VpsInfo(source);
        }

        public VpsInfo[] newArray(int size) {
            return new VpsInfo[size];
        }
    };
    private int code;
    /**
     * JsonObject is left out of writeToParcel, so this payload exists only on an instance built by
     * the three-argument constructor or given one through setData.
     */
    private JsonObject data;
    private String message;

    /**
     * This is the only constructor that sets data.
     */
    public VpsInfo(int code, String message, JsonObject data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * 构造函数
     */
    public VpsInfo(Parcel in) {
        // Only code and message are restored, so data is null on a recreated instance.
        this.code = in.readInt();
        this.message = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public int getCode() {
        return this.code;
    }


    public JsonObject getData() {
        return this.data;
    }


    public String getMessage() {
        return this.message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Writes code, then message, the order the Parcel constructor reads them back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.message);
    }
}
