/*
 * Checks the privacy consent screen across its paths: on a first start it waits for a choice,
 * agreeing opens LaunchActivity and finishes, closing finishes without opening anything, and once
 * the first-launch flag is false it skips straight to LaunchActivity. The policy link is followed
 * through to the web page it loads.
 */
package com.ixvedex.awp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;

import com.ixvedex.awp.R;
import com.ixvedex.awp.base.BaseWebViewActivity;

import helper.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void firstStartAsksConsentAndAgreeGoesToTheSplash() {
        // setup() runs the activity through create, start and resume, so any redirect made in
        // onCreate has already happened by the next line.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertFalse(privacy.isFinishing());
        // No stored first-launch flag here, so the screen must stay open and start nothing until
        // the user picks.
        assertNull(shadowOf(privacy).getNextStartedActivity());

        privacy.tvAgree.performClick();
        Intent next = shadowOf(privacy).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        // The default passed is true, so this passes only if the extra was put and set to false; a
        // missing extra would fail it.
        assertFalse(next.getBooleanExtra("top_activity", true));
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void closeLeavesWithoutConsent() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        privacy.ivClose.performClick();
        assertTrue(privacy.isFinishing());
        assertNull(shadowOf(privacy).getNextStartedActivity());
    }

    @Test
    public void laterStartSkipsConsent() {
        // Stored before the activity is built, so onCreate already reads false and redirects at
        // once.
        PrefsStore.putPref("is_first_launch", false);
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertEquals(LaunchActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void policyLinkShowsTheLocalPolicyPage() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        Spanned text = (Spanned) privacy.tipsDetail.getText();
        // The first ClickableSpan in the tips text is taken to be the policy link; the next line
        // checks the text it covers.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("Privacy Policy", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // Called directly, as a tap on the span would, with the tips view as the clicked widget.
        links[0].onClick(privacy.tipsDetail);

        Intent next = shadowOf(privacy).getNextStartedActivity();
        // The page is built from the intent the link actually started, so the check covers what
        // that intent carries.
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, next).setup().get();
        WebView webView = page.findViewById(R.id.web_base);
        assertEquals("file:///android_asset/web/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());
    }
}
