/*
 * ButterKnife binding for LocationActivity: the constructor looks up each required view in the
 * source by id and assigns it, cast to its declared type, to the matching field on the target.
 * findRequiredViewAsType throws when a view is missing or of the wrong type, so the layout must
 * contain all twelve ids. unbind() does nothing, so the fields keep their views afterward.
 */
package com.ixvedex.awp.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.ixvedex.awp.R;

public class LocationActivity_ViewBinding implements Unbinder {
    public LocationActivity_ViewBinding(LocationActivity target, View source) {
        // Several ids differ from their field names: back goes to ivBack, tv_longitude_value to
        // tvLongitude, tv_latitude_value to tvLatitude, and native_ad_layout to adLayout.
        target.ivBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.back, "field 'ivBack'", ImageView.class);
        target.detailLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.detail_layout, "field 'detailLayout'", ConstraintLayout.class);
        target.ivCountry = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'ivCountry'", ImageView.class);
        target.tvCountry = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
        target.tvCityValue = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_city_value, "field 'tvCityValue'", TextView.class);
        target.tvLongitude = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_longitude_value, "field 'tvLongitude'", TextView.class);
        target.tvLatitude = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_latitude_value, "field 'tvLatitude'", TextView.class);
        target.adLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.native_ad_layout, "field 'adLayout'", FrameLayout.class);
        target.headerLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
        target.ivRefresh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
        target.locationTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.location_title, "field 'locationTitle'", TextView.class);
        target.toNetWorkTest = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.to_network_test, "field 'toNetWorkTest'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {

    }
}
