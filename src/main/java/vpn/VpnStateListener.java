package vpn;

/**
 * Hears each tunnel state that VpnHelper's stateReceiver gets: "VPN_GENERATE_CONFIG", "CONNECTED",
 * "DISCONNECTED", "RECONNECTING" or "CONNECTRETRY".
 */
public interface VpnStateListener {
    /**
     * Called from stateReceiver's onReceive, with a null state when the extra is missing.
     */
    void onStateChanged(String state);
}
