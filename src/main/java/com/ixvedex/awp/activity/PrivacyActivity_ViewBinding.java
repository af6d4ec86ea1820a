package com.ixvedex.awp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ixvedex.awp.R;

import viewbind.ViewFinder;

public class PrivacyActivity_ViewBinding implements Unbinder {
  public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
    target.tipsDetail = ViewFinder.findRequiredViewAs(source, R.id.tips_detail, "field 'tipsDetail'", TextView.class);
    target.tvAgree = ViewFinder.findRequiredViewAs(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.ivClose = ViewFinder.findRequiredViewAs(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.headerLayout = ViewFinder.findRequiredViewAs(source, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
  }
}
