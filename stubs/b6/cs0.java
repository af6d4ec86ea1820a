package b6;

/**
 * Stand-in for an ads SDK internal interface (obfuscated name, not served here) that
 * app.service.ServiceHelper implements: looks up a string of a given type for a device id.
 */
public interface cs0 {
    String d(String deviceId, String stringType);
}
