package b6;

/**
 * Stand-in for an ads SDK internal (obfuscated name, not served here) that
 * app.service.ServiceHelper keeps in a static field: a job factory with a kind.
 */
public class wi0 {
    public final int kind;

    public wi0(int kind) {
        this.kind = kind;
    }
}
