package vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import delegate.VpnDelegate;

import java.util.Set;

import launcher.VpnLauncher;

/**
 * Holds the tunnel settings of the next start (app exclusions, certificate) and whether a tunnel is
 * running. stateReceiver listens to the "connectionState" local broadcast and hands each state (the
 * "state" extra) to stateListener.
 */
public class VpnHelper {
    public static final VpnHelper instance = new VpnHelper();

    public VpnDelegate delegate;
    public VpnStateListener stateListener;
    /** When false, packageList holds the apps kept out of the tunnel. */
    public boolean whiteListMode;
    public Set<String> packageList;
    public String certificate;
    public boolean running;

    /**
     * A BroadcastReceiver acts only once it is registered; this class builds it but does not
     * register it.
     */
    public final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives null, which matches no state and is still passed to the
            // listener.
            String state = intent.getStringExtra("state");
            if ("DISCONNECTED".equals(state)) {
                // running is cleared before the listener is called, so a listener that reads it
                // already sees false.
                running = false;
            }
            if (stateListener != null) {
                stateListener.onStateChanged(state);
            }
        }
    };

    public static VpnHelper getInstance() {
        return instance;
    }

    /** Stops the tunnel; its DISCONNECTED state follows on the broadcast. */
    public void stop() {
        // running drops at once, before the broadcast confirms the stop; the receiver clears it
        // again when DISCONNECTED arrives.
        running = false;
        VpnLauncher.stopVpn();
    }
}
