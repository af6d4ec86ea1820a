/*
 * Each call is forwarded with its arguments unchanged; keeping the wrapped listener as a field
 * lets a listener be matched with its proxy.
 */
package analytics;

import android.os.Bundle;

import events.MeasurementListener;

/**
 * What the measurement service is given for one listener: passes each event on to it.
 */
public class ProxyListener implements MeasurementListener {

    public final MeasurementListener listener;

    public ProxyListener(MeasurementListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(String origin, String name, Bundle params, long timestampMillis) {
        listener.onEvent(origin, name, params, timestampMillis);
    }
}
