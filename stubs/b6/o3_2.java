package b6;

/**
 * Stand-in for an ads SDK internal (obfuscated name, not served here): thrown by fb0.g when a
 * package carries no signature.
 */
public class o3_2 extends Exception {
    public o3_2(String message) {
        super(message);
    }
}
