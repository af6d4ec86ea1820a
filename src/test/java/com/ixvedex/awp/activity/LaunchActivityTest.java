/*
 * Drives LaunchActivity on Robolectric's paused looper, moving the clock in 100 ms steps. A cold
 * start must restart ConfigPollTimer with a one-hour interval and, after ten seconds of ticks,
 * start MainActivity and finish. A splash that MainActivity starts with the top_activity extra, on
 * returning from the background, must finish without starting anything and leave home open.
 * Choreographer frames are paused so the looping splash animation cannot keep the looper busy, and
 * the open-ad manager's loading flag is reset after each test.
 */
package com.ixvedex.awp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.ads.AppOpenAdManager;
import app.core.ConfigPollTimer;

import helper.PrefsStore;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** The splash: config poll restarted, start-ad ticks (no ad fills here), then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /** Frames only as the clock moves: the splash animation loops for as long as it is shown. */
    @Before
    public void framesFollowTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    /** With no start-ad source the open-ad manager stays "loading"; the next test class starts clean. */
    @After
    public void clearAdLoading() {
        AppOpenAdManager.getInstance().loading = false;
    }

    /** Lets the splash's one-second ticks run for the given seconds. */
    private static void tick(int seconds) {
        // Ten 100 ms steps per second, so delayed posts run in time order instead of in one jump;
        // tick(10) makes 100 steps covering 10 s.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void splashRestartsThePollAndMovesOnToHome() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(ConfigPollTimer.instance.running);
        // One hour: 60 × 60000 = 3,600,000 ms.
        assertEquals(60 * 60000L, ConfigPollTimer.instance.intervalMillis);

        tick(10);
        // With no ad to show, ten seconds of ticks are enough for the splash to hand over to home.
        assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    /** Home, then the app goes to the background and comes back: the hot-start splash only closes. */
    @Test
    public void backFromTheBackgroundTheHotStartSplashOnlyCloses() {
        // Not a first launch, so home treats its restart as a return from the background.
        PrefsStore.putPref("is_first_launch", false);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Pause and stop, then restart and resume, stand for leaving the app and coming back to
        // it.
        home.pause().stop();
        home.restart().resume();
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("top_activity", false));

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, next).setup().get();
        tick(10);
        // Nothing is started: the hot-start splash only finishes, and the home below it stays
        // open.
        assertNull(shadowOf(launch).getNextStartedActivity());
        assertTrue(launch.isFinishing());
        assertFalse(home.get().isFinishing());
    }
}
