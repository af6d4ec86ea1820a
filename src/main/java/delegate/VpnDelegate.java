package delegate;

/**
 * Hook that VpnHelper holds for the tunnel; connectVpn only requires it to be set.
 */
public class VpnDelegate {
}
