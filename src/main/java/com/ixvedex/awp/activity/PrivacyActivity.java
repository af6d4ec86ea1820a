/*
 * Shows the privacy-consent screen: it builds the tips text with a tappable, coloured policy link,
 * hands the agree and close buttons to listener objects and pulses the agree button. The stored
 * "is_first_launch" preference is checked last. When it is false, the screen starts LaunchActivity
 * and finishes. Otherwise it logs a show event to Firebase Analytics.
 */
package com.ixvedex.awp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.AppConfigManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvedex.awp.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import helper.PrefsStore;

import privacy.AgreeClickListener;
import privacy.CloseClickListener;
import privacy.PolicyLinkSpan;

public class PrivacyActivity extends AppCompatActivity {

    @BindView(R.id.tips_detail)
    public TextView tipsDetail;
    @BindView(R.id.tv_agree)
    public TextView tvAgree;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.header_layout)
    public RelativeLayout headerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // ButterKnife fills the four annotated view fields here. It must run after setContentView
        // so that the views exist, and before any field is used below.
        ButterKnife.bind(this);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String tips = getResources().getString(R.string.privacy_policy_tips);
        builder.append(tips);
        PolicyLinkSpan policyLinkSpan = new PolicyLinkSpan(this);
        // link and colour only the "Privacy Policy" part of "our Privacy Policy"
        int policyIndex = tips.indexOf("our Privacy Policy");
        // "our " is 4 characters and "Privacy Policy" is 14, so the span runs from policyIndex+4 up to
        // policyIndex+18 and covers only the policy words. If the resource text changes, both offsets
        // must still fit it.
        builder.setSpan(policyLinkSpan, policyIndex+4, policyIndex + 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // At this point the text holds only the link span. The colour span is added afterwards.
        tipsDetail.setText(builder);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#5a46e0"));
        builder.setSpan(colorSpan, policyIndex+4, policyIndex + 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the TextView pass taps to the clickable span; without it the
        // policy words would show but not react.
        tipsDetail.setMovementMethod(LinkMovementMethod.getInstance());
        // The text is set again after the colour span and the movement method are in place, so the
        // shown text carries both spans.
        tipsDetail.setText(builder);
        tvAgree.setOnClickListener(new AgreeClickListener(this));
        ivClose.setOnClickListener(new CloseClickListener(this));

        Animation translateAnimation = AnimationUtils.loadAnimation(this,R.anim.scale);
        tvAgree.startAnimation(translateAnimation);
        // The stored flag defaults to true, so the consent screen shows when the preference has
        // never been written. The screen is inflated and animated before this check, so a redirect
        // still pays for that setup.
        if (!((boolean) PrefsStore.getPref("is_first_launch", true))) {
            Intent intent = new Intent(this, LaunchActivity.class);
            intent.putExtra("top_activity", false);
            startActivity(intent);
            finish();
        } else {
            FirebaseAnalytics.getInstance(AppConfigManager.getInstance().getApplication()).logEvent("AWS_PRIVACY_PROVACY_SHOW", null);
        }

    }

    /**
     * The back key is swallowed, and super is not called, so back never closes this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
