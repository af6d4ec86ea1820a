package g6;

import java.util.List;

/**
 * Stand-in for a measurement SDK internal (obfuscated name, not served here): a function value
 * of the interpreter that app.service.ServiceHelper calls with a context and arguments.
 */
public abstract class i_2 extends o {
    public abstract o a(d4_2 context, List args);
}
