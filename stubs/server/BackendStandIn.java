package server;

import com.alnonor.aescrypt.CryptTools;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the app's backend and the two public IP-lookup services (none of them can be had
 * here). A small HTTP server on 127.0.0.1 that answers the endpoints of request/Api.java with
 * bodies as AweRequestBodyConverter / AweResponseBodyConverter expect them (CryptTools' AES, the
 * reply gzipped), from the data files in server/data: the config, the server list (whose servers
 * are this machine: loopback addresses 127.0.0.x, one per server so that each gets its own ping,
 * on each of which a TCP port and a UDP port of this stand-in echo what they receive), the
 * certificate, and a small table that works out a location from the caller's address. It stores
 * what is uploaded (decrypted). start() sets the system property "awe.server" that HostRedirect
 * reads, which points the app's hosts at it; stop() clears it.
 */
public class BackendStandIn {
    public static final String AD_PAID_PATH = "/lWjq6C/tuh2/FW7KOAG4";
    public static final String HOST = "127.0.0.1";

    private final HttpServer http;
    private final List<ServerSocket> tcp = new ArrayList<>();
    private final List<DatagramSocket> udp = new ArrayList<>();
    private final Map<String, List<String>> uploads = new ConcurrentHashMap<>();
    private final Set<String> failing = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private volatile String pretendCaller;
    private boolean stopped;

    private BackendStandIn() throws IOException {
        InetAddress loopback = InetAddress.getByName(HOST);
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        bindEchoPorts();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "backend-stand-in-http");
            thread.setDaemon(true);
            return thread;
        }));
    }

    /** Starts the stand-in on free ports of 127.0.0.1 and points the app's hosts at it. */
    public static BackendStandIn start() {
        try {
            BackendStandIn standIn = new BackendStandIn();
            standIn.http.start();
            for (ServerSocket socket : standIn.tcp) {
                standIn.daemon(() -> echoTcp(socket));
            }
            for (DatagramSocket socket : standIn.udp) {
                standIn.daemon(() -> echoUdp(socket));
            }
            System.setProperty(HostRedirect.PROPERTY, standIn.baseUrl());
            return standIn;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    /** Stops it and clears the setting, so the code's own hosts apply again. */
    public synchronized void stop() {
        System.clearProperty(HostRedirect.PROPERTY);
        if (stopped) {
            return;
        }
        stopped = true;
        http.stop(0);
        closeEchoPorts();
    }

    public String baseUrl() {
        return "http://" + HOST + ":" + http.getAddress().getPort();
    }

    /** The TCP echo port, the same on every server address of the list. */
    public int tcpPort() {
        return tcp.get(0).getLocalPort();
    }

    /** The UDP echo port, the same on every server address of the list. */
    public int udpPort() {
        return udp.get(0).getLocalPort();
    }

    /** The decrypted request bodies received on a path, oldest first. */
    public List<String> uploads(String path) {
        List<String> bodies = uploads.get(path);
        return bodies == null ? new ArrayList<>() : new ArrayList<>(bodies);
    }

    /** Makes the next answer on the path a server error: code (or status) 500 in the body. */
    public void failNext(String path) {
        failing.add(path);
    }

    /** Treats the following requests as coming from this address (for the location table). */
    public void pretendCaller(String ip) {
        pretendCaller = ip;
    }

    public static void main(String[] args) throws InterruptedException {
        BackendStandIn standIn = start();
        System.out.println("backend stand-in on " + standIn.baseUrl() + " (tcp echo " + standIn.tcpPort()
                + ", udp echo " + standIn.udpPort() + "); run the app with -D" + HostRedirect.PROPERTY + "="
                + standIn.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String host = exchange.getRequestHeaders().getFirst(HostRedirect.HOST_HEADER);
            String caller = pretendCaller != null ? pretendCaller : exchange.getRemoteAddress().getAddress().getHostAddress();
            if ("GET".equals(exchange.getRequestMethod()) && "/json".equals(path)) {
                // Every caller gets a location row here, loopback and private addresses included.
                // The real lookup services answer reserved addresses with an error instead: the
                // ipapi-style one with error true and a reason, the ip-api-style one with status
                // "fail" and a message.
                JsonObject place = lookUp(caller);
                boolean second = host != null && host.startsWith("ip-api");
                send(exchange, 200, (second ? ipApiAnswer(caller, place) : ipapiAnswer(caller, place)).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, new byte[0]);
                return;
            }
            String body = decode(readAll(exchange.getRequestBody()));
            uploads.computeIfAbsent(path, key -> Collections.synchronizedList(new ArrayList<>())).add(body);
            JsonObject answer;
            switch (path) {
                case "/awe/config":
                    answer = envelope(path, load("config.json"));
                    break;
                case "/awe/vpslist":
                    answer = envelope(path, load("vpslist.json"));
                    break;
                case "/awe/certificate":
                    answer = envelope(path, load("certificate.json"));
                    break;
                case "/awe/location":
                    answer = envelope(path, locationData(caller, lookUp(caller)));
                    break;
                case "/awe/userQuestion":
                case "/awe/updateping":
                case "/awe/clientstatus":
                    answer = envelope(path, new JsonObject());
                    break;
                case AD_PAID_PATH:
                    answer = new JsonObject();
                    boolean fail = failing.remove(path);
                    answer.addProperty("status", fail ? 500 : 200);
                    answer.addProperty("msg", fail ? "server error" : "success");
                    break;
                default:
                    send(exchange, 404, new byte[0]);
                    return;
            }
            send(exchange, 200, gzip(CryptTools.encrypt(answer.toString().getBytes(StandardCharsets.UTF_8))));
        } catch (RuntimeException e) {
            send(exchange, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject envelope(String path, JsonElement data) {
        JsonObject answer = new JsonObject();
        if (failing.remove(path)) {
            answer.addProperty("code", 500);
            answer.addProperty("message", "server error");
        } else {
            answer.addProperty("code", 200);
            answer.addProperty("message", "success");
            answer.add("data", data);
        }
        return answer;
    }

    /** A request body: gzip (if it is) of CryptTools' AES of the JSON. */
    private static String decode(byte[] raw) throws IOException {
        if (raw.length > 1 && (raw[0] & 0xff) == 0x1f && (raw[1] & 0xff) == 0x8b) {
            raw = readAll(new GZIPInputStream(new ByteArrayInputStream(raw)));
        }
        return new String(CryptTools.decrypt(raw), StandardCharsets.UTF_8);
    }

    private JsonElement load(String name) throws IOException {
        return JsonParser.parseString(readData(name)
                .replace("${host}", HOST)
                .replace("${tcp}", String.valueOf(tcpPort()))
                .replace("${udp}", String.valueOf(udpPort())));
    }

    private static String readData(String name) throws IOException {
        InputStream in = BackendStandIn.class.getResourceAsStream("data/" + name);
        if (in == null) {
            in = new FileInputStream(new File("stubs/server/data", name));
        }
        return new String(readAll(in), StandardCharsets.UTF_8);
    }

    /** The first row of the address table whose range holds the address (IPv6 reads as loopback). */
    private JsonObject lookUp(String ip) throws IOException {
        long address = 0x7f000001L;
        try {
            InetAddress parsed = InetAddress.getByName(ip);
            if (parsed instanceof Inet4Address) {
                address = 0;
                for (byte part : parsed.getAddress()) {
                    address = (address << 8) | (part & 0xff);
                }
            }
        } catch (IOException ignored) {
        }
        for (JsonElement row : (JsonArray) load("iptable.json")) {
            String[] cidr = row.getAsJsonObject().get("cidr").getAsString().split("/");
            long network = 0;
            for (String part : cidr[0].split("\\.")) {
                network = (network << 8) | Integer.parseInt(part);
            }
            int bits = Integer.parseInt(cidr[1]);
            long mask = bits == 0 ? 0 : (0xffffffffL << (32 - bits)) & 0xffffffffL;
            if ((address & mask) == (network & mask)) {
                return row.getAsJsonObject();
            }
        }
        throw new IllegalStateException("iptable.json has no default row");
    }

    private static JsonObject locationData(String ip, JsonObject place) {
        JsonObject data = new JsonObject();
        data.addProperty("aweCountryShort", place.get("countryShort").getAsString());
        data.addProperty("aweCountryLong", place.get("countryLong").getAsString());
        data.addProperty("aweRegion", place.get("region").getAsString());
        data.addProperty("aweCity", place.get("city").getAsString());
        data.addProperty("aweIp", ip);
        data.addProperty("aweLatitude", place.get("latitude").getAsString());
        data.addProperty("aweLongitude", place.get("longitude").getAsString());
        return data;
    }

    /** The answer of the first lookup service (ipapi-style keys). */
    private static JsonObject ipapiAnswer(String ip, JsonObject place) {
        // Only a subset of the real ipapi-style answer. The real one also carries keys such as
        // country_code_iso3, continent_code, in_eu, country_calling_code and currency_name, which
        // are absent here.
        JsonObject answer = new JsonObject();
        answer.addProperty("ip", ip);
        answer.addProperty("network", place.get("cidr").getAsString());
        answer.addProperty("version", ip.contains(":") ? "IPv6" : "IPv4");
        answer.addProperty("city", place.get("city").getAsString());
        answer.addProperty("region", place.get("region").getAsString());
        answer.addProperty("region_code", place.get("regionCode").getAsString());
        answer.addProperty("country", place.get("countryShort").getAsString());
        answer.addProperty("country_name", place.get("countryLong").getAsString());
        answer.addProperty("country_code", place.get("countryShort").getAsString());
        answer.addProperty("postal", place.get("postal").getAsString());
        answer.add("latitude", place.get("latitude"));
        answer.add("longitude", place.get("longitude"));
        answer.addProperty("timezone", place.get("timezone").getAsString());
        answer.addProperty("utc_offset", place.get("utcOffset").getAsString());
        answer.addProperty("currency", place.get("currency").getAsString());
        answer.addProperty("languages", place.get("languages").getAsString());
        answer.addProperty("asn", place.get("asn").getAsString());
        answer.addProperty("org", place.get("org").getAsString());
        return answer;
    }

    /** The answer of the second lookup service (ip-api-style keys). */
    private static JsonObject ipApiAnswer(String ip, JsonObject place) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("country", place.get("countryLong").getAsString());
        answer.addProperty("countryCode", place.get("countryShort").getAsString());
        answer.addProperty("region", place.get("regionCode").getAsString());
        answer.addProperty("regionName", place.get("region").getAsString());
        answer.addProperty("city", place.get("city").getAsString());
        answer.addProperty("zip", place.get("postal").getAsString());
        answer.add("lat", place.get("latitude"));
        answer.add("lon", place.get("longitude"));
        answer.addProperty("timezone", place.get("timezone").getAsString());
        answer.addProperty("isp", place.get("org").getAsString());
        answer.addProperty("org", place.get("org").getAsString());
        answer.addProperty("as", place.get("asn").getAsString() + " " + place.get("org").getAsString());
        answer.addProperty("query", ip);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        }
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(data);
        }
        return out.toByteArray();
    }

    private static void daemon(Runnable loop) {
        Thread thread = new Thread(loop, "backend-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    /** Binds a TCP and a UDP echo port, the same two numbers on each server address of the list. */
    private void bindEchoPorts() throws IOException {
        Set<String> hosts = new java.util.LinkedHashSet<>();
        hosts.add(HOST);
        for (JsonElement server : JsonParser.parseString(readData("vpslist.json")).getAsJsonObject().getAsJsonArray("aweFreeServers")) {
            hosts.add(server.getAsJsonObject().get("aweVpsIp").getAsString());
        }
        for (int attempt = 0; ; attempt++) {
            try {
                for (String host : hosts) {
                    InetAddress address = InetAddress.getByName(host);
                    tcp.add(new ServerSocket(tcp.isEmpty() ? 0 : tcpPort(), 50, address));
                    udp.add(new DatagramSocket(new InetSocketAddress(address, udp.isEmpty() ? 0 : udpPort())));
                }
                return;
            } catch (IOException taken) {
                closeEchoPorts();
                if (attempt == 20) {
                    throw taken;
                }
            }
        }
    }

    private void closeEchoPorts() {
        for (DatagramSocket socket : udp) {
            socket.close();
        }
        for (ServerSocket socket : tcp) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        tcp.clear();
        udp.clear();
    }

    private static void echoTcp(ServerSocket server) {
        while (!server.isClosed()) {
            try {
                final Socket socket = server.accept();
                daemon(() -> {
                    try (Socket s = socket) {
                        byte[] buffer = new byte[8192];
                        int count;
                        while ((count = s.getInputStream().read(buffer)) != -1) {
                            s.getOutputStream().write(buffer, 0, count);
                        }
                    } catch (IOException ignored) {
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void echoUdp(DatagramSocket udp) {
        byte[] buffer = new byte[65535];
        while (!udp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                udp.receive(packet);
                udp.send(new DatagramPacket(packet.getData(), packet.getLength(), packet.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }
}
