package b6;

/**
 * Stand-in for an ads SDK internal (obfuscated name, not served here) read by
 * app.service.ServiceHelper: a load error whose holder carries the response (a jo1).
 */
public class fo1 {
    public final Holder a;

    public fo1(Object response) {
        a = new Holder(response);
    }

    public static class Holder {
        public final Object q;

        public Holder(Object q) {
            this.q = q;
        }
    }
}
