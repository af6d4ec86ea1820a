/*
 * A settings screen with rows for rating, sharing, feedback and the privacy policy. One
 * DoubleClickListener serves all five tappable views and picks the action by comparing the clicked
 * view with each field; only single clicks act. The overridden finish sets "should_show_native_ad"
 * and posts event 12 on the default bus before closing. Screens that check that flag in onResume
 * then show their banner.
 */
package com.ixvedex.awp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.AppConfigManager;
import app.core.DoubleClickListener;

import helper.PrefsStore;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvedex.awp.R;
import com.ixvedex.awp.base.BaseWebViewActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.EventBus;

import com.gyf.immersionbar.ImmersionBar;

import analytics.AnalyticsLogger;

import base.BaseActivity;

import dialog.RateDialog;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.rate_layout)
    public RelativeLayout rateLayout;
    @BindView(R.id.share_layout)
    public RelativeLayout shareLayout;
    @BindView(R.id.feedback_layout)
    public RelativeLayout feedbackLayout;
    @BindView(R.id.privacy_layout)
    public RelativeLayout privacyLayout;
    @BindView(R.id.back)
    public ImageView ivBack;
    @BindView(R.id.header_layout)
    public RelativeLayout headerLayout;
    @BindView(R.id.tv_version)
    public TextView tvVersion;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.fitsSystemWindows(false);
        statusBar.statusBarDarkFont(true, 0.2f);
        statusBar.init();
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        params.topMargin = ImmersionBar.getStatusBarHeight(this);
        headerLayout.setLayoutParams(params);
        // The version label is a fixed string, not read from package info.
        tvVersion.setText("Version:V1.3.4");
        FirebaseAnalytics.getInstance(AppConfigManager.getInstance().getApplication()).logEvent("AWS_SETTING_PAGE_SHOW", null);


    }
    /**
     * A field initialiser, so the listener exists before initListeners attaches it. The
     * comparisons read the bound fields at click time.
     */
    public DoubleClickListener clickListener = new DoubleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == rateLayout) {
                RateDialog rateDialog = new RateDialog(currentActivity);
                rateDialog.show();
            } else if (v == shareLayout) {
                // The shared text is a store page address built from the package name. It is sent
                // as plain text through ACTION_SEND, and the system picks the app that receives
                // it.
                String share="https://play.google.com/store/apps/details?id="+currentActivity.getPackageName();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT,share);
                intent.setType("text/plain");
                currentActivity.startActivity(intent);
            }else if (v == feedbackLayout) {
                currentActivity.startActivity(new Intent(currentActivity,FeedBackActivity.class));
            }else if (v == privacyLayout) {
                Intent intent = new Intent(currentActivity, BaseWebViewActivity.class);
                // The page path goes to the web view screen through the "web_path" extra and
                // points at an HTML file bundled in the app's assets.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("web_path", "file:///android_asset/web/privacy_policy.html");
                currentActivity.startActivity(intent);
            }else if (v == ivBack) {
                finish();
            }
        }

        // Double clicks do nothing.
        @Override
        public void onDoubleClick(View v) {

        }
    };

    @Override
    public void initListeners() {
        rateLayout.setOnClickListener(clickListener);
        shareLayout.setOnClickListener(clickListener);
        feedbackLayout.setOnClickListener(clickListener);
        privacyLayout.setOnClickListener(clickListener);
        ivBack.setOnClickListener(clickListener);

    }

    @Override
    public void initData() {

    }

    @Override
    public void finish() {
        // Every close that goes through finish sets the flag and posts the event, including the
        // back arrow.
        PrefsStore.putPref("should_show_native_ad",true);
        AnalyticsLogger.postEvent(12, null, EventBus.getDefault());
        super.finish();
    }
}
