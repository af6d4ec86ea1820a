/*
 * Assigns PrivacyActivity's four bound view fields from the inflated root view, matching each
 * field to its layout id. ButterKnife.bind(this) in that activity depends on this class to set
 * them.
 */
package com.ixvedex.awp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ixvedex.awp.R;

import butterknife.internal.Utils;

public class PrivacyActivity_ViewBinding implements Unbinder {
  public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
    // findRequiredViewAsType throws when the id is absent or the view is of another type, and puts
    // the quoted field name in the error.
    target.tipsDetail = Utils.findRequiredViewAsType(source, R.id.tips_detail, "field 'tipsDetail'", TextView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
  }

  /**
   * unbind does nothing, so the fields keep their views after it runs.
   */
  @Override
  public void unbind() {
  }
}
