/*
 * Shared state for measurement listeners: each added listener is kept paired with the
 * ProxyListener given to the service, and RegisterTask reads measurementService when it runs, not
 * when it is queued.
 */
package analytics;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import events.MeasurementListener;

/**
 * The registered event listeners with their proxies, the measurement service (null until it is
 * bound) and the executor that retries work off the calling thread.
 */
public class AnalyticsCore {

    public final List<Pair<MeasurementListener, ProxyListener>> listeners = new ArrayList<>();
    public MeasurementService measurementService;
    public final Executor executor;

    public AnalyticsCore(MeasurementService measurementService, Executor executor) {
        this.measurementService = measurementService;
        this.executor = executor;
    }
}
