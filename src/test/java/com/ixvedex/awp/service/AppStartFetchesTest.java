/*
 * Starts one BackendStandIn for the whole class, then waits for the events of the start's three
 * fetches while pumping the main looper, and checks what the config, server list and location left
 * in prefs and AppConfigManager.
 */
package com.ixvedex.awp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.AppConfigManager;
import app.core.IntObjectPair;

import helper.PrefsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendStandIn;

/**
 * A cold start (AweApplication) fetches the config, the server list (pinged here, then event 9)
 * and the location from the backend without any tap. The instrumentedPackages entry gives this
 * class a sandbox of its own, so that the job shadow reaches no other test class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRunningJobScheduler.class, instrumentedPackages = "com.ixvedex.awp.service")
public class AppStartFetchesTest {
    private static BackendStandIn backend;
    private final List<Integer> events = Collections.synchronizedList(new ArrayList<>());

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Subscribe
    public void onEvent(IntObjectPair event) {
        events.add(event.type);
    }

    @Test
    public void startFetchesConfigServerListAndLocation() throws InterruptedException {
        EventBus.getDefault().register(this);
        AppConfigManager manager = AppConfigManager.getInstance();
        // A wall-clock limit of 15 s, so a fetch that never ends fails the test instead of hanging
        // it.
        long end = System.currentTimeMillis() + 15000;
        // Event types as used here: 9 server list, 10 location, 14 config; all three must have
        // arrived.
        while (!(events.contains(9) && events.contains(10) && events.contains(14))) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs main-looper posts such as the work ShadowRunningJobScheduler queues
            // there; the sleep leaves time for background network threads.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        EventBus.getDefault().unregister(this);
        // The stored config must hold the aweAdCfgs key from the backend's answer.
        assertTrue(((String) PrefsStore.getPref("app_config_info", "")).contains("aweAdCfgs"));
        // The backend serves three servers.
        assertEquals(3, manager.vpsDetails.size());
        assertEquals("US", manager.locationData.getAweCountryShort());
    }
}
