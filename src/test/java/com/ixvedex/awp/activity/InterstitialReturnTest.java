/*
 * Checks that ShareFeedbackActivity and ConnectFailedReportActivity wait for an EventBus
 * IntObjectPair with code 11 before finishing or moving on, and react only when its second value
 * is the slot of their own ad. Each test opens one page through open, which records the controller
 * so close can tear the page down and clear the shared InterstitialManager.loadedAd. FilledAd
 * supplies a do-nothing InterstitialAd, so a page finds an ad ready without any network load.
 */
package com.ixvedex.awp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import app.ads.InterstitialHolder;
import app.ads.InterstitialManager;
import app.core.IntObjectPair;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ixvedex.awp.AweApplication;

import helper.PrefsStore;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Pages that wait for their interstitial to close (event 11 with their own slot) before moving on. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialReturnTest {
    /**
     * Set by open; close assumes every test opened a page through it.
     */
    private ActivityController<?> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
        // InterstitialManager is a singleton, so a planted ad would otherwise carry over into the
        // next test.
        InterstitialManager.getInstance().loadedAd = null;
    }

    @Test
    public void shareBackWaitsForTheShownInterstitial() {
        PrefsStore.putPref("app_config_info", "{\"homepagesharead\":true,\"aweAdCfgs\":[]}");
        // Planting a holder around FilledAd makes an ad available to the share page without
        // loading one.
        InterstitialManager.getInstance().loadedAd = new InterstitialHolder(false, new FilledAd(), SystemClock.elapsedRealtime(), false, "", 1);
        ShareFeedbackActivity share = open(ShareFeedbackActivity.class);
        share.ivBack.performClick();
        // Back showed the ad, so the page stays open until that ad reports it has closed.
        assertFalse(share.isFinishing());

        // Code 11 with slot 9, the share page's own slot, is the close signal it waits for; the
        // finish is checked right after the post.
        EventBus.getDefault().post(new IntObjectPair(11, 9));
        assertTrue(share.isFinishing());
    }

    @Test
    public void failedReportOpensLocationTestOnlyForItsOwnSlot() {
        ConnectFailedReportActivity report = open(ConnectFailedReportActivity.class);
        AweApplication.isForeground = true;
        // LocationTestActivity's own interstitial (slot 5) closing is not the report's business
        EventBus.getDefault().post(new IntObjectPair(11, 5));
        // Slot 5 is not the report's slot, so nothing is started.
        assertNull(shadowOf(report).getNextStartedActivity());

        report.addressLayout.performClick();
        // No ad was planted for this page, so the address row starts LocationTestActivity without
        // any close event.
        Intent next = shadowOf(report).getNextStartedActivity();
        assertEquals(LocationTestActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * setup takes the page through create, start and resume; the controller is kept for close.
     */
    private <T extends Activity> T open(Class<T> page) {
        ActivityController<T> pageController = Robolectric.buildActivity(page).setup();
        controller = pageController;
        return pageController.get();
    }

    /** A filled interstitial, as the ad network would hand one over. */
    private static class FilledAd extends InterstitialAd {
        /**
         * Only what the pages touch is overridden; show does nothing, so no close callback ever
         * fires and the tests post event 11 themselves.
         */
        @Override
        public String getAdUnitId() {
            return "unit";
        }

        @Override
        public ResponseInfo getResponseInfo() {
            return null;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        }

        @Override
        public void setOnPaidEventListener(OnPaidEventListener listener) {
        }

        @Override
        public void show(Activity activity) {
        }
    }
}
