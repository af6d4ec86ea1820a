/*
 * Mutable holder: both fields are public and non-final, so callers update one instance in place.
 */
package progress;

/**
 * Progress of a transfer: bytes done of the total (-1 when unknown).
 */
public class ProgressInfo {
    public long current;
    public long total;

    public ProgressInfo(long current, long total) {
        this.current = current;
        this.total = total;
    }
}
