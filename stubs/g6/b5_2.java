package g6;

import java.util.List;

/**
 * Stand-in for a measurement SDK internal (obfuscated name, not served here) that
 * app.service.ServiceHelper calls: checks that a function got its number of arguments.
 */
public class b5_2 {
    public static void h(String name, int count, List args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(String.format("%s operation requires %d parameters found %d", name, count, args.size()));
        }
    }
}
