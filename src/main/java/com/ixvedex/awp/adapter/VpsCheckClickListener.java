/*
 * Handles a tap on a country group's checkbox by connecting at once, asking for confirmation
 * before a node switch, or just closing the list. It reads the adapter's shared connected flag and
 * selectedDetail. A change goes through VpsListAdapter.connectVps, either directly or from a
 * CommonDialog's confirm button, and that call records the choice on the activity and finishes it.
 */
package com.ixvedex.awp.adapter;

import android.view.View;
import android.widget.CheckBox;

import analytics.AnalyticsLogger;

import com.ixvedex.awp.R;
import com.ixvedex.awp.activity.VpsListActivity;
import com.ixvedex.awp.model.VpsGroupInfo;
import com.ixvedex.awp.model.VpsInfo;

import org.greenrobot.eventbus.EventBus;

import helper.CommonDialog;
import helper.CommonUtils;

import java.util.List;

public class VpsCheckClickListener implements View.OnClickListener {
    public final VpsListAdapter adapter;
    public final VpsGroupInfo info;
    public final CheckBox checkBox;

    public VpsCheckClickListener(VpsListAdapter adapter, VpsGroupInfo info, CheckBox checkBox) {
        this.adapter = adapter;
        this.info = info;
        this.checkBox = checkBox;
    }

    /**
     * A CheckBox toggles itself before its click listener runs, so isChecked is the state after
     * the tap: true means the box was just ticked, false means a ticked box was just unticked.
     */
    @Override
    public void onClick(View view) {
        List<VpsInfo.VpsData.VpsDetail> vpsDetailList = info.getVpsDetailList();
        if (checkBox.isChecked()) {
            // The tick is undone at once. It comes back through the dialog's confirm button or
            // through the rebind that connectVps schedules.
            checkBox.setChecked(false);
            if (adapter.connected) {
                if (!CommonUtils.isEmpty(vpsDetailList)) {
                    VpsInfo.VpsData.VpsDetail detail = vpsDetailList.get(0);
                    CommonDialog dialog = new CommonDialog(adapter.context, false);
                    // The message names the current selection's country first and the tapped
                    // group's first node second. That first node is the one connectVps will
                    // select.
                    dialog.setMessage(new StringBuilder("Are you sure you want to disconnect the VPN and switch ").append(adapter.selectedDetail.getAweCountry()).append(" to ").append(detail.getAweCountry()).append("?").toString());
                    dialog.setIcon(R.mipmap.img_pop_reconnect);
                    dialog.cancelButton.setText("Cancel");
                    dialog.sureButton.setText("Reconnect");
                    dialog.buttonListener = new CommonDialog.ButtonListener() {
                        @Override
                        public void onSure(View view) {
                            VpsListAdapter.connectVps(adapter, info);
                            checkBox.setChecked(true);
                            // After a confirmed change the adapter no longer counts as connected,
                            // so later taps skip the confirmation dialogs.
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
                return;
            }
        } else if (adapter.connected) {
            if (!CommonUtils.isEmpty(vpsDetailList)) {
                VpsInfo.VpsData.VpsDetail detail = vpsDetailList.get(0);
                if (!CommonUtils.isEmpty(detail) && !CommonUtils.isEmpty(adapter.selectedDetail)) {
                    // A different IP means the selection is on another node of this group. Only
                    // the first node's IP is compared, so moving to that node needs confirmation.
                    if (!CommonUtils.equalsNullSafe(detail.getAweVpsIp(), adapter.selectedDetail.getAweVpsIp())) {
                        CommonDialog dialog = new CommonDialog(adapter.context, false);
                        dialog.setMessage("Are you sure you want to Reconnect the VPN to the new node?");
                        dialog.setIcon(R.mipmap.img_pop_reconnect);
                        dialog.cancelButton.setText("Cancel");
                        dialog.sureButton.setText("Reconnect");
                        dialog.buttonListener = new CommonDialog.ButtonListener() {
                            @Override
                            public void onSure(View view) {
                                VpsListAdapter.connectVps(adapter, info);
                                checkBox.setChecked(true);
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
                    checkBox.setChecked(true);

                    // Same node as the current one: just close the list
                    VpsListActivity activity = ((VpsListActivity.VpsAdapterCallback) adapter.callback).activity;
                    // If the activity is not connected, these flags make it connect to the
                    // existing selection after it finishes. selectedVps is left unchanged.
                    if (!activity.connected) {
                        activity.selectionChanged = true;
                        activity.shouldConnect = true;
                    }
                    activity.finish();
                    return;
                }
                // If either node is missing, or the group is empty, nothing happens and the box
                // stays unticked.
                return;
            }
            return;
        }
        // When not connected, in either tick direction, this selects the group's first node and
        // closes the list without a dialog.
        VpsListAdapter.connectVps(adapter, info);
    }
}
