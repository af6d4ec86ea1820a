/*
 * Runs once per server ip. It times InetAddress.isReachable and records the result in the shared
 * AppConfigManager. It then adds the ip to manager.pingedIps under that set's lock and compares
 * the set with the ips of manager.vpsDetails. Only a task whose add completes that set posts the
 * ready event.
 */
package ping;

import analytics.AnalyticsLogger;

import app.core.AppConfigManager;

import com.ixvedex.awp.model.VpsInfo;

import helper.Logger2;

import java.net.InetAddress;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Measures the round trip to one server from this machine, stores it with
 * AppConfigManager.updatePing and, once every server of the list has its ping, posts event 9
 * (the list is ready). A server that does not answer within TIMEOUT_MILLIS gets that value.
 */
public class PingTask implements Runnable {
    public static final int TIMEOUT_MILLIS = 3000;

    public final String ip;
    public final boolean ipv6;
    public final Class<?> addressType;

    public PingTask(String ip, boolean ipv6, Class<?> addressType) {
        this.ip = ip;
        this.ipv6 = ipv6;
        this.addressType = addressType;
    }

    @Override
    public void run() {
        int ping = TIMEOUT_MILLIS;
        try {
            long start = System.nanoTime();
            // Example: 2,400,000 ns elapsed gives 2 ms, while 400,000 ns divides to 0 and is
            // raised to 1. Failures and timeouts keep 3000.
            if (InetAddress.getByName(ip).isReachable(TIMEOUT_MILLIS)) {
                // A round trip under a millisecond still counts as 1 (0 would read as "unknown").
                ping = (int) Math.max(1, (System.nanoTime() - start) / 1000000L);
            }
        } catch (Exception e) {
            Logger2.logInfo("ping " + ip + " failed: " + e);
        }
        AppConfigManager manager = AppConfigManager.getInstance();
        manager.updatePing(ip, ping);
        boolean ready;
        synchronized (manager.pingedIps) {
            // added is false for an ip already recorded, so a repeat ping of the same server never
            // posts. Doing the add and the containsAll as one locked step keeps two tasks that
            // finish together from both seeing the set complete.
            boolean added = manager.pingedIps.add(ip);
            Set<String> ips = new HashSet<>();
            List<VpsInfo.VpsData.VpsDetail> servers = manager.vpsDetails;
            // With vpsDetails null the ip set is empty and containsAll is true, so any newly added
            // ip posts the event.
            if (servers != null) {
                for (VpsInfo.VpsData.VpsDetail server : servers) {
                    ips.add(server.getAweVpsIp());
                }
            }
            ready = added && manager.pingedIps.containsAll(ips);
        }
        if (ready) {
            AnalyticsLogger.postEvent(9, null, EventBus.getDefault());
        }
    }
}
