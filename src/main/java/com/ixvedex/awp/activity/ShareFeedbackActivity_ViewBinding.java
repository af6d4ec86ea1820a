/*
 * Assigns ShareFeedbackActivity's five bound view fields from the root view for ButterKnife.bind.
 * The share_view and feedback_view ids map to shareLayout and feedbackLayout. A lookup throws when
 * an id is missing or the view type differs.
 */
package com.ixvedex.awp.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.ixvedex.awp.R;

import butterknife.internal.Utils;

public class ShareFeedbackActivity_ViewBinding implements Unbinder {
  public ShareFeedbackActivity_ViewBinding(ShareFeedbackActivity target, View source) {
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'ivBack'", ImageView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_view, "field 'shareLayout'", RelativeLayout.class);
    target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedback_view, "field 'feedbackLayout'", RelativeLayout.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.native_ad_layout, "field 'adLayout'", FrameLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
  }

  /**
   * unbind is empty, so the fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
