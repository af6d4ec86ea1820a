package g6;

/**
 * Stand-in for a measurement SDK internal (obfuscated name, not served here): the evaluation
 * context of the interpreter that app.service.ServiceHelper uses; b evaluates a value (plain
 * values evaluate to themselves).
 */
public class d4_2 {
    public o b(o value) {
        return value;
    }
}
