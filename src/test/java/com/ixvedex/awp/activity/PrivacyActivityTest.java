package com.ixvedex.awp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;


import com.ixvedex.awp.R;
import com.ixvedex.awp.base.BaseWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import privacy.PolicyLinkSpan;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyActivityTest {

    @Test
    public void policyPageShowsTheLocalPolicy() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebViewActivity.class);
        intent.putExtra("web_path", PolicyLinkSpan.POLICY_PATH);
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.web_base);
        assertEquals("file:///android_asset/web/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());
    }
}
