/*
 * Handles a tap on one node inside an expanded group. It compares the tapped node's IP with the
 * adapter's selectedDetail. A different node is switched to through VpsListAdapter.switchVps,
 * after a confirmation dialog if the adapter is connected. Tapping the already-selected node only
 * closes the list.
 */
package com.ixvedex.awp.adapter;

import android.view.View;

import adapter.HeaderFooterAdapter;

import analytics.AnalyticsLogger;

import com.ixvedex.awp.R;
import com.ixvedex.awp.activity.VpsListActivity;
import com.ixvedex.awp.model.VpsGroupInfo;
import com.ixvedex.awp.model.VpsInfo;

import org.greenrobot.eventbus.EventBus;

import helper.CommonDialog;
import helper.CommonUtils;

import listener.ItemClickCallback;

public class VpsItemChildClickListener implements ItemClickCallback {
    public final VpsListAdapter adapter;
    public final VpsGroupInfo info;
    public final VpsItemListAdapter itemAdapter;

    public VpsItemChildClickListener(VpsListAdapter adapter, VpsGroupInfo info, VpsItemListAdapter itemAdapter) {
        this.adapter = adapter;
        this.info = info;
        this.itemAdapter = itemAdapter;
    }

    @Override
    public void onItemClicked(HeaderFooterAdapter<?, ?> adapterView, View view, int position) {
        // The clicked node is read from the nested adapter's data, which VpsListAdapter.convert
        // fills with the group's sorted node list.
        VpsInfo.VpsData.VpsDetail detail = (VpsInfo.VpsData.VpsDetail) adapterView.data.get(position);

        // Nothing happens while no node is selected, so a first selection cannot be made from the
        // nested list.
        if (!CommonUtils.isEmpty(detail) && !CommonUtils.isEmpty(adapter.selectedDetail)) {
            if (!CommonUtils.equalsNullSafe(detail.getAweVpsIp(), adapter.selectedDetail.getAweVpsIp())) {
                if (adapter.connected) {
                    CommonDialog dialog = new CommonDialog(adapter.context, false);
                    dialog.setMessage(new StringBuilder("Are you sure you want to disconnect the VPN and switch ").append(adapter.selectedDetail.getAweCountry()).append(" to ").append(detail.getAweCountry()).append("?").toString());
                    dialog.setIcon(R.mipmap.img_pop_reconnect);
                    dialog.cancelButton.setText("Cancel");
                    dialog.sureButton.setText("Reconnect");
                    dialog.buttonListener = new CommonDialog.ButtonListener() {
                        @Override
                        public void onSure(View view) {
                            VpsListAdapter.switchVps(adapter, detail, info, itemAdapter);
                            // This runs only on confirm. Cancelling leaves the selection, the
                            // checkboxes and the connected flag as they were.
                            adapter.connected = false;
                            AnalyticsLogger.postEvent(15, null, EventBus.getDefault());
                        }

                        @Override
                        public void onCancel(View view) {
                        }
                    };
                    dialog.show();
                    return;
                }

                VpsListAdapter.switchVps(adapter, detail, info, itemAdapter);
                return;
            }

            // Same node as the current one: just close the list
            VpsListActivity activity = ((VpsListActivity.VpsAdapterCallback) adapter.callback).activity;
            // An activity that is not connected is told to connect to the current selection when
            // it finishes; a connected one just closes.
            if (!activity.connected) {
                activity.selectionChanged = true;
                activity.shouldConnect = true;
            }
            activity.finish();
        }
    }
}
