package k6;

/**
 * Stand-in for a measurement SDK internal interface (obfuscated name, not served here) that
 * app.service.ServiceHelper implements: a callback that receives a config object.
 */
public interface i1_2 {
    void h(Object configCore);
}
