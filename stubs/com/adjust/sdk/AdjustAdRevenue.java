package com.adjust.sdk;

/**
 * Stand-in for Adjust's AdjustAdRevenue (the attribution service can't be had here): one ad
 * revenue record of a source.
 */
public class AdjustAdRevenue {

    final String source;
    Double revenue;
    String currency;
    String adRevenueNetwork;
    String adRevenueUnit;
    String adRevenuePlacement;

    /**
     * Stores any source as given, unlike the Adjust SDK, which leaves a null or empty source
     * unset.
     */
    public AdjustAdRevenue(String source) {
        this.source = source;
    }

    public void setRevenue(Double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setAdRevenueNetwork(String adRevenueNetwork) {
        this.adRevenueNetwork = adRevenueNetwork;
    }

    public void setAdRevenueUnit(String adRevenueUnit) {
        this.adRevenueUnit = adRevenueUnit;
    }

    public void setAdRevenuePlacement(String adRevenuePlacement) {
        this.adRevenuePlacement = adRevenuePlacement;
    }

    @Override
    public String toString() {
        return source + " " + revenue + " " + currency + " network " + adRevenueNetwork
                + " unit " + adRevenueUnit + " placement " + adRevenuePlacement;
    }
}
