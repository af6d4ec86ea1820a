package g6;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a measurement SDK internal (obfuscated name, not served here): an object of the
 * interpreter that app.service.ServiceHelper uses, with named members (i: has, L: get).
 */
public class k_2 extends o {
    public final Map<String, o> members = new HashMap<>();

    public boolean i(String name) {
        return members.containsKey(name);
    }

    public o L(String name) {
        return members.get(name);
    }
}
