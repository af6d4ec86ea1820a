/*
 * Drives the real activities in order. It builds PrivacyActivity and clicks agree, then builds the
 * splash from the intent that click started and waits for the splash to finish. It then builds
 * MainActivity from the splash's next intent and waits until a server and groups are present. Each
 * step prints one line through show.
 */
package com.ixvedex.awp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixvedex.awp.activity.LaunchActivity;
import com.ixvedex.awp.activity.MainActivity;
import com.ixvedex.awp.activity.PrivacyActivity;
import com.ixvedex.awp.model.VpsGroupInfo;
import com.ixvedex.awp.service.ShadowRunningJobScheduler;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import server.BackendStandIn;

/**
 * Starts the app as Android would, under Robolectric (the host here), with the backend stand-in
 * running: AweApplication, the launcher activity (consent, agreed), the splash, then the home
 * screen, printing what each screen shows. Not a test: it runs only when asked for by name,
 * `mvn -B test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRunningJobScheduler.class)
public class AppStart {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        // One backend serves the whole class and is stopped after it.
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void start() {
        // With the choreographer paused, frame callbacks run only as the main looper's clock is
        // moved, which runUntil does in 100 ms steps.
        ShadowChoreographer.setPaused(true);
        PrivacyActivity consent = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        show("consent", consent.tipsDetail.getText());
        consent.tvAgree.performClick();
        show("consent", "agreed");

        Intent next = shadowOf(consent).getNextStartedActivity();
        // Building from the captured intent passes on the extras the agree click set.
        LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class, next).setup().get();
        show("splash", "waiting for the start ad");
        runUntil(() -> splash.isFinishing());
        show("splash", "no start ad shown, moving on");

        next = shadowOf(splash).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Both values arrive asynchronously, so this polls until a server is chosen and the group
        // list is filled.
        runUntil(() -> home.vpsDetail != null && !home.vpsGroups.isEmpty());
        show("home", "best server: " + home.vpsCountryName.getText() + " (" + home.vpsDetail.getAweVpsIp()
                + ", ping " + home.vpsDetail.getPing() + " ms)");
        for (VpsGroupInfo group : home.vpsGroups) {
            show("home", "country " + group.getCountry());
        }
    }

    private static void show(String screen, CharSequence what) {
        System.out.println("[" + screen + "] " + what);
    }

    /** Lets the main looper and the app's background work run until done, a minute at most. */
    private static void runUntil(BooleanSupplier done) {
        // The cap is 60,000 ms of wall time. Each round advances looper time by 100 ms and sleeps
        // 10 ms of real time so other threads can post, so at most about 6,000 rounds run. On
        // timeout or interrupt it returns without failing.
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
