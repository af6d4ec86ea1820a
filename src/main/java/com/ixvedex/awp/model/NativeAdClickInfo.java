/*
 * Holds a long first-seen time and an int count as a plain mutable pair, with no Parcelable
 * support and no checks on either value.
 */
package com.ixvedex.awp.model;

public class NativeAdClickInfo {
    private long firstSeeTime;
    private int num;

    public NativeAdClickInfo(long firstSeeTime, int num) {
        this.firstSeeTime = firstSeeTime;
        this.num = num;
    }

    public long getFirstSeeTime() {
        return firstSeeTime;
    }

    public int getNum() {
        return num;
    }

    public void setFirstSeeTime(long firstSeeTime) {
        this.firstSeeTime = firstSeeTime;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
