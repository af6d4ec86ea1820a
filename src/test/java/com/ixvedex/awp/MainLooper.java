/*
 * Polls a condition while repeatedly draining the Robolectric main looper, so callbacks that real
 * background threads post to it actually run; the 15 s deadline turns a hang into an assertion
 * failure.
 */
package com.ixvedex.awp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Test help: runs the main looper while the app's background work goes on. */
public final class MainLooper {

    /** Idles the main looper until done, while network and worker threads run; fails after 15 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives background threads time to progress and post before the
                // next idle pass.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
