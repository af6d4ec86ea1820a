package s4;


import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a datatransport internal (obfuscated name, not served here) that the apply()
 * halves of app.service.CursorRetryWriter and CursorSetMapWriter use: an event store that records
 * dropped events (d), a row function (b_2) and an event's metadata (c_2).
 */
public class v_2 {
    public final List<String> dropped = new ArrayList<>();

    public void d(long eventId, o4.c_2.a_2 reason, String transport) {
        dropped.add(eventId + " " + reason + " " + transport);
    }

    public interface b_2 {
        Object apply(Object input);
    }

    public static class c_2 {
        public final String key;
        public final String value;
        public final Object extra;

        public c_2(String key, String value, Object extra) {
            this.key = key;
            this.value = value;
            this.extra = extra;
        }
    }
}
