package o4;

/**
 * Stand-in for a datatransport internal (obfuscated name, not served here): why an event was
 * dropped, as app.service.CursorRetryWriter reports it.
 */
public class c_2 {
    public enum a_2 {
        REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOAD, SERVER_ERROR
    }
}
