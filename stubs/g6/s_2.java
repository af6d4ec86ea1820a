package g6;

/**
 * Stand-in for a measurement SDK internal (obfuscated name, not served here): a string value
 * (p) of the interpreter that app.service.ServiceHelper uses.
 */
public class s_2 extends o {
    public final String p;

    public s_2(String p) {
        this.p = p;
    }

    @Override
    public String h() {
        return p;
    }
}
