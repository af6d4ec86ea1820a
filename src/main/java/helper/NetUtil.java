/*
 * Scans interfaces and their addresses in the order the system lists them and stops at the first
 * match, so with several active networks the result depends on that order.
 */
package helper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network helpers beside NetworkUtils.
 */
public class NetUtil {

    /**
     * The device's first IPv4 address that is not a loopback one, or null when it has none.
     */
    public static String getIpAddress() {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logError(e.toString());
        }
        return null;
    }
}
