package g6;

/**
 * Stand-in for a measurement SDK internal (obfuscated name, not served here) used by
 * app.service.ServiceHelper.callObjectFunction: a value of its small script interpreter, with
 * the true (l) and false (m) values.
 */
public class o {
    public static final o l = new s_2("true");
    public static final o m = new s_2("false");

    public String h() {
        return String.valueOf(this);
    }
}
