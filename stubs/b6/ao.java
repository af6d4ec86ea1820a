package b6;

import android.os.Bundle;

/**
 * Stand-in for an ads SDK internal (obfuscated name, not served here) read by
 * app.service.ServiceHelper: the response info of an ad load (extras, ad string, contents).
 */
public class ao {
    public Bundle r;
    public String E;
    public Object H;
    public Object M;
}
