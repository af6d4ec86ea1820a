/*
 * A single static helper wraps type and value in an IntObjectPair and posts it on whichever bus
 * the caller passes.
 */
package analytics;

import app.core.IntObjectPair;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the app's numbered events (IntObjectPair) on the event bus, where the screens and
 * loaders that wait for them receive them.
 */
public class AnalyticsLogger {

    public static void postEvent(int type, Object value, EventBus bus) {
        bus.post(new IntObjectPair(type, value));
    }
}
