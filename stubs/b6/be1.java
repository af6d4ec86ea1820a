package b6;

/**
 * Stand-in for an ads SDK internal (obfuscated name, not served here) used by
 * app.service.ServiceHelper.h: a config that can be marked as applied.
 */
public class be1 {
    public boolean applied;

    public void K() {
        applied = true;
    }
}
