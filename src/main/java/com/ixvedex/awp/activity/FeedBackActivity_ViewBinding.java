/*
 * Fills FeedBackActivity's six @BindView fields from the root view when ButterKnife.bind runs in
 * initView. If an id is missing or the view has another class, findRequiredViewAsType throws and
 * names the field.
 */
package com.ixvedex.awp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvedex.awp.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
        target.tvConnectionIssue = Utils.findRequiredViewAsType(source, R.id.tv_connection_issue, "field 'tvConnectionIssue'", TextView.class);
        target.tvSlowSpeed = Utils.findRequiredViewAsType(source, R.id.tv_slow_speed, "field 'tvSlowSpeed'", TextView.class);
        target.tvOthers = Utils.findRequiredViewAsType(source, R.id.tv_others, "field 'tvOthers'", TextView.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'ivBack'", ImageView.class);
        target.edText = Utils.findRequiredViewAsType(source, R.id.ed_text, "field 'edText'", EditText.class);
    }

    /**
     * No field is reset here; the fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
