/*
 * Collects user feedback: the user picks one of three categories, types text and sends both to the
 * server. onClick records the chosen category in feedbackType and restyles the three choices. The
 * send listener then reads feedbackType and the text box to build the request. showLoading runs
 * first, then the request goes through AppNetWork, with FeedbackRetryHandler governing retries and
 * FeedbackResultHandler receiving the outcome.
 */
package com.ixvedex.awp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvedex.awp.R;
import com.ixvedex.awp.request.AppNetWork;
import com.ixvedex.awp.request.ResponseModel;

import java.util.HashMap;

import callback.FeedbackResultHandler;
import callback.FeedbackRetryHandler;
import app.core.DoubleClickListener;

import base.BaseActivity;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_TYPE = 0;
    @BindView(R.id.ed_text)
    public EditText edText;
    @BindView(R.id.back)
    public ImageView ivBack;
    @BindView(R.id.tv_connection_issue)
    public TextView tvConnectionIssue;
    @BindView(R.id.tv_others)
    public TextView tvOthers;
    @BindView(R.id.tv_send)
    public TextView tvSend;
    @BindView(R.id.tv_slow_speed)
    public TextView tvSlowSpeed;
    /**
     * onClick sets this to "Connection Issue", "Slow Speed" or "Others". It stays null until a
     * category is tapped, and it is sent as aweFeedbackType.
     */
    public String feedbackType;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
    }

    @Override
    public void initListeners() {
        tvConnectionIssue.setOnClickListener(this);
        tvSlowSpeed.setOnClickListener(this);
        tvOthers.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // The request body holds the package name, a fixed country of "US", feedbackType and the
        // text, which may be empty. FeedBackActivity.this is passed to both handlers, which take
        // over once the request is issued.
        tvSend.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showLoading();
                HashMap<String, Object> params = new HashMap<>();
                params.put("awePkgName", activity.getPackageName());
                params.put("aweCountry", "US");
                params.put("aweFeedbackType", feedbackType);
                params.put("aweFeedbackContent", edText.getText().toString());
                // retry takes a limit of 2 together with FeedbackRetryHandler, and
                // FeedbackResultHandler receives what the retried request finally yields.
                AppNetWork.getInstance().sendFeedBack(ResponseModel.class, params)
                        .retry(2L, new FeedbackRetryHandler(FeedBackActivity.this))
                        .subscribe(new FeedbackResultHandler(FeedBackActivity.this));
            }

            @Override
            public void onDoubleClick(View v) {

            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Each category branch sets the same five views. The chosen view gets the white shadow
     * background and black text, the other two get the f5f5f5 background and c999999 text, and
     * send is enabled and restyled. For example, tapping Slow Speed after Others moves the
     * highlight to Slow Speed and sets feedbackType to "Slow Speed". A new category needs its own
     * branch and must be reset in every other branch.
     */
    @Override
    public void onClick(View v) {
        if (v == tvConnectionIssue) {
            tvConnectionIssue.setBackground(activity.getResources().getDrawable(R.drawable.com_shape_white_shadow_radius8));
            tvConnectionIssue.setTextColor(activity.getResources().getColor(R.color.black));
            tvSlowSpeed.setBackground(activity.getResources().getDrawable(R.drawable.com_shape_f5f5f5_radius8));
            tvSlowSpeed.setTextColor(activity.getResources().getColor(R.color.c999999));
            tvOthers.setBackground(activity.getResources().getDrawable(R.drawable.com_shape_f5f5f5_radius8));
            tvOthers.setTextColor(activity.getResources().getColor(R.color.c999999));
            // Once any category is chosen, send stays enabled, since no branch disables it again.
            tvSend.setEnabled(true);
            tvSend.setBackground(activity.getResources().getDrawable(R.drawable.com_shape_white_shadow_radius12));
            tvSend.setTextColor(activity.getResources().getColor(R.color.black));
            feedbackType = "Connection Issue";
        } else if (v == tvSlowSpeed) {
            tvConnectionIssue.setBackground(activity.getResources().getDrawable(R.drawable.com_shape_f5f5f5_radius8));
            tvConnectionIssue.setTextColor(activity.getResources().getColor(R.color.c999999));
            tvSlowSpeed.setBackground(activity.getResources().getDrawable(R.drawable.com_shape_white_shadow_radius8));
            tvSlowSpeed.setTextColor(activity.getResources().getColor(R.color.black));
            tvOthers.setBackground(activity.getResources().getDrawable(R.drawable.com_shape_f5f5f5_radius8));
            tvOthers.setTextColor(activity.getResources().getColor(R.color.c999999));
            tvSend.setEnabled(true);
            tvSend.setBackground(activity.getResources().getDrawable(R.drawable.com_shape_white_shadow_radius12));
            tvSend.setTextColor(activity.getResources().getColor(R.color.black));
            feedbackType = "Slow Speed";
        } else if (v == tvOthers) {
            tvConnectionIssue.setBackground(activity.getResources().getDrawable(R.drawable.com_shape_f5f5f5_radius8));
            tvConnectionIssue.setTextColor(activity.getResources().getColor(R.color.c999999));
            tvSlowSpeed.setBackground(activity.getResources().getDrawable(R.drawable.com_shape_f5f5f5_radius8));
            tvSlowSpeed.setTextColor(activity.getResources().getColor(R.color.c999999));
            tvOthers.setBackground(activity.getResources().getDrawable(R.drawable.com_shape_white_shadow_radius8));
            tvOthers.setTextColor(activity.getResources().getColor(R.color.black));
            tvSend.setEnabled(true);
            tvSend.setBackground(activity.getResources().getDrawable(R.drawable.com_shape_white_shadow_radius12));
            tvSend.setTextColor(activity.getResources().getColor(R.color.black));
            feedbackType = "Others";
        } else if (v == ivBack) {
            finish();
        }
    }
}
