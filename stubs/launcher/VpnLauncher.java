package launcher;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Stand-in for the OpenVPN engine and its VpnService (a device-level tunnel, which can't run
 * here). It takes the inline profile, reports VPN_GENERATE_CONFIG, then CONNECTED once the
 * profile's remote answers on this machine (udp: a datagram gets a reply; tcp: a connection is
 * accepted), and DISCONNECTED on stop. States go out on the "connectionState" local broadcast,
 * in the extra "state". No traffic is tunnelled.
 */
public class VpnLauncher {
    private static Tunnel current;

    public static void startVpn(Context context, String profile, boolean useEncryptPort, String user, String pass)
            throws RemoteException {
        String proto = null;
        String host = null;
        String port = null;
        for (String line : profile.split("\n")) {
            String[] words = line.trim().split("\\s+");
            if (words.length >= 2 && words[0].equals("proto")) {
                proto = words[1];
            } else if (words.length >= 3 && words[0].equals("remote")) {
                host = words[1];
                port = words[2];
            }
        }
        Tunnel tunnel;
        synchronized (VpnLauncher.class) {
            if (current != null) {
                current.stopped = true;
            }
            tunnel = new Tunnel(context.getApplicationContext(), proto, host, port);
            current = tunnel;
        }
        tunnel.report("VPN_GENERATE_CONFIG");
        new Thread(tunnel, "tunnel-stand-in").start();
    }

    /** Stops the running tunnel, if any, and reports DISCONNECTED. */
    public static void stopVpn() {
        synchronized (VpnLauncher.class) {
            if (current == null) {
                return;
            }
            current.stopped = true;
            current.report("DISCONNECTED");
            current = null;
        }
    }

    static class Tunnel implements Runnable {
        final Context context;
        final String proto;
        final String host;
        final String port;
        volatile boolean stopped;

        Tunnel(Context context, String proto, String host, String port) {
            this.context = context;
            this.proto = proto;
            this.host = host;
            this.port = port;
        }

        void report(String state) {
            Intent intent = new Intent("connectionState");
            intent.putExtra("state", state);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        /** Tries the remote once a second until it answers or the tunnel is stopped. */
        @Override
        public void run() {
            while (!stopped) {
                if (answers()) {
                    synchronized (VpnLauncher.class) {
                        if (!stopped) {
                            report("CONNECTED");
                        }
                    }
                    return;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }

        boolean answers() {
            try {
                int portNumber = Integer.parseInt(port);
                InetAddress address = InetAddress.getByName(host);
                if ("udp".equals(proto)) {
                    try (DatagramSocket socket = new DatagramSocket()) {
                        socket.setSoTimeout(1000);
                        byte[] hello = "hello".getBytes();
                        socket.send(new DatagramPacket(hello, hello.length, address, portNumber));
                        socket.receive(new DatagramPacket(new byte[512], 512));
                        return true;
                    }
                }
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(address, portNumber), 1000);
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }
    }
}
