package b6;

/**
 * Stand-in for an ads SDK internal (obfuscated name, not served here) read by
 * app.service.ServiceHelper: holds the response info of an ad load.
 */
public class jo1 {
    public ao d;

    public jo1(ao d) {
        this.d = d;
    }
}
