/*
 * Receives event origin, name, parameters and time in milliseconds.
 */
package events;

import android.os.Bundle;

/**
 * Told of each logged measurement event.
 */
public interface MeasurementListener {

    void onEvent(String origin, String name, Bundle params, long timestampMillis);
}
