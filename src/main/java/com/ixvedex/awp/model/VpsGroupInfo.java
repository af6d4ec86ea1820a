/*
 * Models one row of a grouped server list: either a country group carrying its servers, their
 * minimum ping and an expanded flag, or an ad row marked by type. Callers sort groups with one of
 * two comparators held on each instance. Both comparators read minPing as stored, since nothing
 * here computes it from the server list. Parcelling carries country, minPing, the server list and
 * the expanded flag, but not the row type.
 */
package com.ixvedex.awp.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.AppConfigManager;
import com.ixvedex.awp.model.VpsInfo.VpsData;
import entity.ListItem;
import helper.CommonUtils;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class VpsGroupInfo implements Parcelable, ListItem {
    /**
     * Puts a group first whenever its country appears in the comma-separated priority setting.
     * Otherwise it orders groups by ascending minimum ping.
     */
    public Comparator<VpsGroupInfo> comparatorCountry = new Comparator<VpsGroupInfo>() {

        @Override
        public int compare(VpsGroupInfo o1, VpsGroupInfo o2) {
            // The setting is fetched again on every comparison, so a change applies to the next
            // sort. Priority only takes effect when the setting contains a comma, so a single
            // country with no comma falls through to plain ping order.
            String countries = AppConfigManager.getInstance().getPriorityCountry();
            // A priority o2 goes first unless o1 is one too; the list test below then covers o1.
            if (!CommonUtils.isEmpty(countries) && countries.contains(",") && Arrays.asList(countries.split(",")).contains(o2.getCountry())) {
                // Example with priority "JP,SG": o1 "US" ping 50 against o2 "JP" ping 200 returns
                // 1, so JP goes first. With o1 "SG" ping 80 against the same o2, the result is 80
                // - 200 = -120, so two priority groups keep ping order.
                return Arrays.asList(countries.split(",")).contains(o1.getCountry()) ? o1.getMinPing() - o2.getMinPing() : 1;
            }
            if (!CommonUtils.isEmpty(countries) && countries.contains(",")) {
                String[] countryArr = countries.split(",");

                for (String priorityCountry : countryArr) {
                    // Reached only when o2 is not a priority country, so a matching o1 is placed
                    // first regardless of ping.
                    if (CommonUtils.equalsNullSafe(priorityCountry, o1.getCountry())) {
                        return -1;
                    }
                }
            }

            return o1.getMinPing() - o2.getMinPing();
        }
    };
    /**
     * Orders groups by ascending minPing alone. It reads nothing from its own instance, so any
     * group's copy can sort any list.
     */
    public Comparator<VpsGroupInfo> comparatorPing = new Comparator<VpsGroupInfo>() {

        @Override
        public int compare(VpsGroupInfo o1, VpsGroupInfo o2) {
            return o1.getMinPing() - o2.getMinPing();
        }
    };
    public static final int TYPE_AD = 1;
    public static final int TYPE_NODE = 0;
    private String country;
    private boolean isExpand;
    private int minPing;
    private int type = TYPE_NODE;
    private List<VpsData.VpsDetail> vpsDetailList;

    /**
     * 构造函数
     */
    public VpsGroupInfo(int type) {
        // Only the type is set here; country and the server list stay null, minPing stays 0 and
        // the group starts collapsed.
        this.type = type;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Type is not in the parcel, so a
     * recreated group keeps the TYPE_NODE default even if an ad row was written.
     */
    public VpsGroupInfo(Parcel in) {
        country = in.readString();
        minPing = in.readInt();
        vpsDetailList = in.createTypedArrayList(VpsData.VpsDetail.CREATOR);
        isExpand = in.readByte() != 0;
    }

    public VpsGroupInfo(String country, int minPing, List<VpsData.VpsDetail> vpsDetailList, boolean isExpand, int type) {
        this.country = country;
        this.minPing = minPing;
        this.vpsDetailList = vpsDetailList;
        this.isExpand = isExpand;
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCountry() {
        return country;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public int getMinPing() {
        return minPing;
    }

    public int getType() {
        return type;
    }

    public List<VpsData.VpsDetail> getVpsDetailList() {
        return vpsDetailList;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setMinPing(int minPing) {
        this.minPing = minPing;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVpsDetailList(List<VpsData.VpsDetail> vpsDetailList) {
        this.vpsDetailList = vpsDetailList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(country);
        dest.writeInt(minPing);
        dest.writeTypedList(vpsDetailList);
        dest.writeByte((byte) (isExpand ? 1 : 0));
    }

    public static final Creator<VpsGroupInfo> CREATOR = new Creator<VpsGroupInfo>() {
        @Override
        public VpsGroupInfo createFromParcel(Parcel in) {
            return new VpsGroupInfo(in);
        }

        @Override
        public VpsGroupInfo[] newArray(int size) {
            return new VpsGroupInfo[size];
        }
    };

}
