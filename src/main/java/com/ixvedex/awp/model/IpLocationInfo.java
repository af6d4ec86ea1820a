/*
 * Holds one IP geolocation record and moves it across Android Parcels: address, network and
 * version strings, region and country details, coordinates, time zone, currency, languages,
 * country area and population, ASN and organisation. Values come in from a Parcel through the
 * constructor or one at a time through the setters, and go out through the getters. writeToParcel
 * and the Parcel constructor walk the same 27 fields in the same order. CREATOR ties the two
 * together so the platform can rebuild an instance from a Parcel.
 */
package com.ixvedex.awp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IpLocationInfo implements Parcelable {
    private String ip;
    private String network;
    private String version;
    private String city;
    private String region;
    private String regionCode;
    private String country;
    private String countryName;
    private String countryCode;
    private String countryCodeIso3;
    private String countryCapital;
    private String countryTld;
    private String continentCode;
    /**
     * Stored as a primitive, so an unset value reads as false rather than null. It travels through
     * the Parcel as a single byte.
     */
    private boolean inEu;
    private String postal;
    /**
     * The coordinates are primitives, so an unset location reads as 0.0, 0.0 and cannot be told
     * apart from a real point at that position.
     */
    private double latitude;
    private double longitude;
    private String timezone;
    private String utcOffset;
    private String countryCallingCode;
    private String currency;
    private String currencyName;
    private String languages;
    private double countryArea;
    /**
     * A Java int holds at most 2,147,483,647, so the population must fit that range. An unset
     * value reads as 0.
     */
    private int countryPopulation;
    private String asn;
    private String org;

    /**
     * Reads the fields strictly in the order writeToParcel writes them, ip first and org last. The
     * boolean comes as a byte, the coordinates and area as doubles and the population as an int. A
     * field added, removed or moved in one method must change the same way in the other, or every
     * later read lands on the wrong bytes. This is the only constructor, so every instance starts
     * from a Parcel.
     */
    public IpLocationInfo(Parcel in) {
        ip = in.readString();
        network = in.readString();
        version = in.readString();
        city = in.readString();
        region = in.readString();
        regionCode = in.readString();
        country = in.readString();
        countryName = in.readString();
        countryCode = in.readString();
        countryCodeIso3 = in.readString();
        countryCapital = in.readString();
        countryTld = in.readString();
        continentCode = in.readString();
        // A written byte of 1 gives true and 0 gives false; any other nonzero byte would also read
        // as true.
        inEu = in.readByte() != 0;
        postal = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        timezone = in.readString();
        utcOffset = in.readString();
        countryCallingCode = in.readString();
        currency = in.readString();
        currencyName = in.readString();
        languages = in.readString();
        countryArea = in.readDouble();
        countryPopulation = in.readInt();
        asn = in.readString();
        org = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    public String getAsn() {
        return asn;
    }

    public String getCity() {
        return city;
    }

    public String getContinentCode() {
        return continentCode;
    }

    public String getCountry() {
        return country;
    }

    public double getCountryArea() {
        return countryArea;
    }

    public String getCountryCallingCode() {
        return countryCallingCode;
    }

    public String getCountryCapital() {
        return countryCapital;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryCodeIso3() {
        return countryCodeIso3;
    }

    public String getCountryName() {
        return countryName;
    }

    public int getCountryPopulation() {
        return countryPopulation;
    }

    public String getCountryTld() {
        return countryTld;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public String getIp() {
        return ip;
    }

    public String getLanguages() {
        return languages;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getNetwork() {
        return network;
    }

    public String getOrg() {
        return org;
    }

    public String getPostal() {
        return postal;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getUtcOffset() {
        return utcOffset;
    }

    public String getVersion() {
        return version;
    }

    public boolean isInEu() {
        return inEu;
    }

    public void setAsn(String asn) {
        this.asn = asn;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContinentCode(String continentCode) {
        this.continentCode = continentCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryArea(double countryArea) {
        this.countryArea = countryArea;
    }

    public void setCountryCallingCode(String countryCallingCode) {
        this.countryCallingCode = countryCallingCode;
    }

    public void setCountryCapital(String countryCapital) {
        this.countryCapital = countryCapital;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryCodeIso3(String countryCodeIso3) {
        this.countryCodeIso3 = countryCodeIso3;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountryPopulation(int countryPopulation) {
        this.countryPopulation = countryPopulation;
    }

    public void setCountryTld(String countryTld) {
        this.countryTld = countryTld;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public void setInEu(boolean inEu) {
        this.inEu = inEu;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public void setPostal(String postal) {
        this.postal = postal;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setUtcOffset(String utcOffset) {
        this.utcOffset = utcOffset;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the layout that the Parcel constructor reads back. For example,
        // swapping city and region here without doing the same there would put the city name into
        // region on the receiving side.
        dest.writeString(ip);
        dest.writeString(network);
        dest.writeString(version);
        dest.writeString(city);
        dest.writeString(region);
        dest.writeString(regionCode);
        dest.writeString(country);
        dest.writeString(countryName);
        dest.writeString(countryCode);
        dest.writeString(countryCodeIso3);
        dest.writeString(countryCapital);
        dest.writeString(countryTld);
        dest.writeString(continentCode);
        // The boolean is packed as 1 or 0 with writeByte, which matches the readByte check in the
        // constructor.
        dest.writeByte((byte) (inEu ? 1 : 0));
        dest.writeString(postal);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(timezone);
        dest.writeString(utcOffset);
        dest.writeString(countryCallingCode);
        dest.writeString(currency);
        dest.writeString(currencyName);
        dest.writeString(languages);
        dest.writeDouble(countryArea);
        dest.writeInt(countryPopulation);
        dest.writeString(asn);
        dest.writeString(org);
    }

    /**
     * The platform finds this public static field by the name CREATOR when unparcelling. newArray
     * only allocates an array of nulls of the requested size.
     */
    public static final Creator<IpLocationInfo> CREATOR = new Creator<IpLocationInfo>() {
        @Override
        public IpLocationInfo createFromParcel(Parcel source) {
            return new IpLocationInfo(source);
        }

        @Override
        public IpLocationInfo[] newArray(int size) {
            return new IpLocationInfo[size];
        }
    };
}
