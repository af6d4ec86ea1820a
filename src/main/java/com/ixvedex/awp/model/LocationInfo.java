/*
 * Models a server response made of an integer code, a text message and a Gson JsonObject payload
 * left unparsed. Alongside it sits a separate Parcelable LocationData record of country, region,
 * city, IP and coordinates. The envelope is filled and read only through plain accessors.
 * LocationData can be built from its seven values or from a Parcel, and is written back to a
 * Parcel in the same field order.
 */
package com.ixvedex.awp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

/**
 * Response envelope holding a numeric code, a message and a JsonObject payload. The envelope
 * itself does not implement Parcelable.
 */
public class LocationInfo {

    /**
     * Primitive, so a response without a code leaves it at 0.
     */
    private int code;

    /**
     * Kept as a raw JsonObject, so its keys are read by the caller rather than bound to a type
     * here. It is null until set.
     */
    private JsonObject data;
    private String message;

    public int getCode() {
        return code;
    }

    public JsonObject getData() {
        return data;
    }

    public String getMessage() {
        return message;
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
     * All seven fields are Strings, latitude and longitude included, so coordinates stay as text
     * and any numeric use needs parsing by the reader. This static nested type is not held by any
     * field of the envelope.
     */
    public static class LocationData implements Parcelable {
        //国家简写
        private String aweCountryShort;
        //国家全名
        private String aweCountryLong;
        //地区
        private String aweRegion;
        //城市
        private String aweCity;
        //ip
        private String aweIp;
        //纬度
        private String aweLatitude;
        //经度
        private String aweLongitude;


        public LocationData(String aweCountryShort, String aweCountryLong, String aweRegion, String aweCity, String aweIp, String aweLatitude, String aweLongitude) {
            this.aweCountryShort = aweCountryShort;
            this.aweCountryLong = aweCountryLong;
            this.aweRegion = aweRegion;
            this.aweCity = aweCity;
            this.aweIp = aweIp;
            this.aweLatitude = aweLatitude;
            this.aweLongitude = aweLongitude;
        }

        /**
         * Reads the seven strings in the order writeToParcel writes them, short country name first
         * and longitude last. Changing either order alone swaps values between fields.
         */
        public LocationData(Parcel in) {
            aweCountryShort = in.readString();
            aweCountryLong = in.readString();
            aweRegion = in.readString();
            aweCity = in.readString();
            aweIp = in.readString();
            aweLatitude = in.readString();
            aweLongitude = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getAweCity() {
            return aweCity;
        }

        public String getAweCountryLong() {
            return aweCountryLong;
        }

        public String getAweCountryShort() {
            return aweCountryShort;
        }

        public String getAweIp() {
            return aweIp;
        }

        public String getAweLatitude() {
            return aweLatitude;
        }

        public String getAweLongitude() {
            return aweLongitude;
        }

        public String getAweRegion() {
            return aweRegion;
        }

        public void setAweCity(String aweCity) {
            this.aweCity = aweCity;
        }

        public void setAweCountryLong(String aweCountryLong) {
            this.aweCountryLong = aweCountryLong;
        }

        public void setAweCountryShort(String aweCountryShort) {
            this.aweCountryShort = aweCountryShort;
        }

        public void setAweIp(String aweIp) {
            this.aweIp = aweIp;
        }

        public void setAweLatitude(String aweLatitude) {
            this.aweLatitude = aweLatitude;
        }

        public void setAweLongitude(String aweLongitude) {
            this.aweLongitude = aweLongitude;
        }

        public void setAweRegion(String aweRegion) {
            this.aweRegion = aweRegion;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(aweCountryShort);
            dest.writeString(aweCountryLong);
            dest.writeString(aweRegion);
            dest.writeString(aweCity);
            dest.writeString(aweIp);
            dest.writeString(aweLatitude);
            dest.writeString(aweLongitude);
        }

        /**
         * Looked up by name when unparcelling; createFromParcel delegates to the Parcel
         * constructor.
         */
        public static final Creator<LocationData> CREATOR = new Creator<LocationData>() {
            @Override
            public LocationData createFromParcel(Parcel in) {
                return new LocationData(in);
            }

            @Override
            public LocationData[] newArray(int size) {
                return new LocationData[size];
            }
        };
    }
}
