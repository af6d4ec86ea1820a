/*
 * Lists the nodes of one country group. Each row shows the node's alias, its ping as a
 * colour-coded delay, and a checkbox ticked when the node's IP matches selectedDetail.
 * VpsListAdapter creates one of these per group row, sets selectedDetail and the data, and updates
 * selectedDetail again before redrawing after a switch.
 */
package com.ixvedex.awp.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import adapter.HeaderFooterAdapter;

import app.core.AppConfigManager;

import com.ixvedex.awp.R;
import com.ixvedex.awp.model.VpsInfo;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import helper.CommonUtils;

public class VpsItemListAdapter extends HeaderFooterAdapter<VpsInfo.VpsData.VpsDetail, VpsItemListAdapter.SimpleAdapterViewHolder> {
    public VpsInfo.VpsData.VpsDetail selectedDetail;

    public VpsItemListAdapter() {
        // The adapter starts with no data; the group's node list arrives later through setNewData.
        super(R.layout.item_vps_detail_layout, null);
    }

    @Override
    public void convert(SimpleAdapterViewHolder holder, VpsInfo.VpsData.VpsDetail vpsDetail) {
        TextView textView;
        Resources resources;
        int colorId;
        holder.countryName.setText(vpsDetail.getAweAlias());
        holder.pingSpeed.setText(new StringBuilder("Time delay:").append(vpsDetail.getPing()).append("ms").toString());
        // There are three delay bands: under 200 ms, 200 to 399 ms, and 400 ms or more. For
        // example, a ping of 250 falls in the second band and gets the second colour.
        if (vpsDetail.getPing() < 200) {
            textView = holder.pingSpeed;
            resources = AppConfigManager.getInstance().getApplication().getResources();
            colorId = R.color.ff59ceff;
        } else if (vpsDetail.getPing() < 400) {
            textView = holder.pingSpeed;
            resources = AppConfigManager.getInstance().getApplication().getResources();
            colorId = R.color.ffffad59;
        } else {
            textView = holder.pingSpeed;
            resources = AppConfigManager.getInstance().getApplication().getResources();
            colorId = R.color.ffff5959;
        }
        textView.setTextColor(resources.getColor(colorId));
        // With no selection, the checkbox state is left unchanged.
        if (!CommonUtils.isEmpty(this.selectedDetail)) {
            holder.choiceBox.setChecked(CommonUtils.equalsNullSafe(this.selectedDetail.getAweVpsIp(), vpsDetail.getAweVpsIp()));
        }
    }

    public class SimpleAdapterViewHolder extends BaseViewHolder {
        public TextView countryName;
        public CheckBox choiceBox;
        public TextView pingSpeed;

        public SimpleAdapterViewHolder(View view) {
            super(view);
            countryName = view.findViewById(R.id.tv_country_name);
            pingSpeed = view.findViewById(R.id.tv_ping_speed);
            choiceBox = view.findViewById(R.id.cb_choice);
        }
    }
}
