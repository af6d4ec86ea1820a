/*
 * Backs the VPS list screen with a multi-type list of country groups and ad slots. Each group row
 * shows its first node after sorting, a checkbox ticked when any of its nodes is selected, and a
 * nested VpsItemListAdapter of all its nodes. The adapter holds the shared selection and connected
 * flag that the click listeners read. Its static connectVps and switchVps write the choice into
 * the owning VpsListActivity through the callback, then finish that activity.
 */
package com.ixvedex.awp.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.MultiTypeAdapter;

import app.ads.AdRouter;
import app.core.AppConfigManager;

import com.ixvedex.awp.R;
import com.ixvedex.awp.activity.VpsListActivity;
import com.ixvedex.awp.model.VpsGroupInfo;
import com.ixvedex.awp.model.VpsInfo;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import helper.CommonUtils;
import helper.IconResolver;
import helper.Logger2;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import tasks.AdapterUpdateRunnable;

public class VpsListAdapter extends MultiTypeAdapter {
    /**
     * Every use casts this to VpsListActivity.VpsAdapterCallback, so it must hold that type before
     * any click or connect.
     */
    public VpsSelectionCallback callback;
    /**
     * Ad rows cast this to Activity.
     */
    public Context context;
    public VpsInfo.VpsData.VpsDetail selectedDetail;
    /**
     * While this is set, the click listeners ask for confirmation before changing node; they clear
     * it once a change is confirmed.
     */
    public boolean connected;

    public interface VpsSelectionCallback {
    }

    public VpsListAdapter(Context context) {
        this.context = context;
        layouts.getValue().put(VpsGroupInfo.TYPE_NODE, R.layout.item_vps_list_layout);
        layouts.getValue().put(VpsGroupInfo.TYPE_AD, R.layout.item_vps_ad_layout);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        VpsGroupInfo info = (VpsGroupInfo) item;
        if (info.getType() == VpsGroupInfo.TYPE_AD) {
            FrameLayout nativeAdLayout = holder.getView(R.id.native_ad_layout);
            // Ad rows only get a banner shown in their frame.
            AdRouter.getInstance().showBannerAt((Activity) this.context, nativeAdLayout, 1);
            return;
        }
        if (info.getType() == VpsGroupInfo.TYPE_NODE) {
            ImageView countryIcon = holder.getView(R.id.iv_country);
            TextView countryName = holder.getView(R.id.tv_country_name);
            TextView pingSpeed = holder.getView(R.id.tv_ping_speed);
            CheckBox choiceBox = holder.getView(R.id.cb_choice);
            RecyclerView vpsRecycler = holder.getView(R.id.vps_recycler);

            List<VpsInfo.VpsData.VpsDetail> vpsDetailList = info.getVpsDetailList();
            // The group's own list is sorted in place into VpsDetail's natural order. This way the
            // node shown in the header, the node connectVps picks, and the first row of the nested
            // list are the same.
            Collections.sort(vpsDetailList);

            countryName.setText(vpsDetailList.get(0).getAweCountry());
            countryIcon.setImageResource(IconResolver.getDrawableId(vpsDetailList.get(0).getAweCountry()));
            pingSpeed.setText("Time delay:" + vpsDetailList.get(0).getPing() + "ms");
            if (vpsDetailList.get(0).getPing() < 200) {
                pingSpeed.setTextColor(AppConfigManager.getInstance().getApplication().getResources().getColor(R.color.ff59ceff));
            } else if (vpsDetailList.get(0).getPing() < 400) {
                pingSpeed.setTextColor(AppConfigManager.getInstance().getApplication().getResources().getColor(R.color.ffffad59));
            } else {
                pingSpeed.setTextColor(AppConfigManager.getInstance().getApplication().getResources().getColor(R.color.ffff5959));
            }

            // The group is checked when any of its nodes is the selected one
            boolean foundSelected = false;
            for (VpsInfo.VpsData.VpsDetail detail : vpsDetailList) {
                if (!CommonUtils.isEmpty(detail) && !CommonUtils.isEmpty(selectedDetail)) {
                    if (CommonUtils.equalsNullSafe(detail.getAweVpsIp(), selectedDetail.getAweVpsIp())) {
                        Logger2.logInfo("vpsDetail ip" + detail.getAweCountry() + "selectVpsDetail ip" + selectedDetail.getAweVpsIp());
                        foundSelected = true;
                        break;
                    }
                }
            }

            if (foundSelected) {
                choiceBox.setChecked(true);
            } else {
                choiceBox.setChecked(false);
            }

            // A new nested adapter is made on every bind. It receives the current selection before
            // its data, so its rows tick the selected node when drawn.
            VpsItemListAdapter itemAdapter = new VpsItemListAdapter();
            // Collapsed groups hide the nested list without leaving any space for it.
            vpsRecycler.setVisibility(info.isExpand() ? View.VISIBLE : View.GONE);
            vpsRecycler.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
            vpsRecycler.setAdapter(itemAdapter);

            itemAdapter.selectedDetail = selectedDetail;
            itemAdapter.setNewData(vpsDetailList);

            // The listeners are rebuilt on each bind so they capture this row's group and nested
            // adapter.
            choiceBox.setOnClickListener(new VpsCheckClickListener(this, info, choiceBox));
            itemAdapter.onItemClickListener = new VpsItemChildClickListener(this, info, itemAdapter);
        }
    }

    public class SimpleAdapterViewHolder extends BaseViewHolder {
        public SimpleAdapterViewHolder(View view) {
            super(view);
            ImageView countryIcon = (ImageView) view.findViewById(R.id.iv_country);
            TextView countryName = (TextView) view.findViewById(R.id.tv_country_name);
            TextView pingSpeed = (TextView) view.findViewById(R.id.tv_ping_speed);
            CheckBox choiceBox = (CheckBox) view.findViewById(R.id.cb_choice);
            RecyclerView vpsRecycler = (RecyclerView) view.findViewById(R.id.vps_recycler);
            ImageView iconArrow = (ImageView) view.findViewById(R.id.iv_arrow);
        }
    }

    /**
     * Selects the group's first node, hands it to the activity with the switch-and-connect flags,
     * and finishes the activity. The top-node flag is set only for the group at position 0; any
     * other row clears it. An empty node list does nothing.
     */
    public static void connectVps(VpsListAdapter adapter, VpsGroupInfo info) {
        Objects.requireNonNull(adapter);
        List<VpsInfo.VpsData.VpsDetail> vpsDetailList = info.getVpsDetailList();
        if (!CommonUtils.isEmpty(vpsDetailList)) {
            adapter.selectedDetail = vpsDetailList.get(0);
            if (adapter.getItemPosition(info) == 0) {
                ((VpsListActivity.VpsAdapterCallback) adapter.callback).setTopNodeSelected(true);
            } else {
                ((VpsListActivity.VpsAdapterCallback) adapter.callback).setTopNodeSelected(false);
            }
            // The list refresh is posted to the calling thread's looper, so it runs after the
            // current click handling.
            new Handler().post(new AdapterUpdateRunnable(adapter));

            VpsListActivity activity = ((VpsListActivity.VpsAdapterCallback) adapter.callback).activity;
            activity.selectedVps = adapter.selectedDetail;
            activity.selectionChanged = true;
            activity.shouldConnect = true;
            activity.finish();
        }
    }

    /**
     * Selects one specific node, redraws both lists, and finishes the activity with the
     * switch-and-connect flags. The top-node flag needs both the row at position 0 and that
     * group's first node. For example, picking the second node of row 0 clears the flag, and so
     * does any node in a later row.
     */
    public static void switchVps(VpsListAdapter adapter, VpsInfo.VpsData.VpsDetail selected, VpsGroupInfo info, VpsItemListAdapter itemAdapter) {
        adapter.selectedDetail = selected;
        int index = adapter.getItemPosition(info);
        List<VpsInfo.VpsData.VpsDetail> vpsDetailList = info.getVpsDetailList();

        if (!CommonUtils.isEmpty(vpsDetailList)) {
            if (index == 0 && CommonUtils.equalsNullSafe(adapter.selectedDetail.getAweVpsIp(), vpsDetailList.get(0).getAweVpsIp())) {
                ((VpsListActivity.VpsAdapterCallback) adapter.callback).setTopNodeSelected(true);
            } else {
                ((VpsListActivity.VpsAdapterCallback) adapter.callback).setTopNodeSelected(false);
            }
        }

        // Refresh both lists with the new selection
        adapter.notifyDataSetChanged();

        itemAdapter.selectedDetail = adapter.selectedDetail;
        itemAdapter.notifyDataSetChanged();

        VpsListActivity activity = ((VpsListActivity.VpsAdapterCallback) adapter.callback).activity;
        activity.selectedVps = adapter.selectedDetail;
        activity.selectionChanged = true;
        activity.shouldConnect = true;
        activity.finish();
    }
}
