/*
 * Calls AweIntentService.onHandleWork directly with each action's intent and checks where the
 * result goes: the stored prefs, the AppConfigManager singleton, posted EventBus events, analytics
 * logs or the bodies BackendStandIn received. Before each test the manager's fields are cleared so
 * that waits on non-null values see only this test's work. Helpers search the collected events and
 * logs under the list's lock.
 */
package com.ixvedex.awp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ixvedex.awp.MainLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.core.AppConfigManager;
import app.core.ConfigPollTimer;
import app.core.IntObjectPair;
import app.service.VpsListCallback;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvedex.awp.model.AdPaidInfo;
import com.ixvedex.awp.model.UpdateServerInfo;
import com.ixvedex.awp.model.VpsInfo;
import com.ixvedex.awp.request.AppNetWork;
import com.ixvedex.awp.request.ResponseModel;

import helper.PrefsStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import server.BackendStandIn;
import server.HostRedirect;

/**
 * Each action of the service, run through the real AweIntentService against the backend
 * stand-in, ends where the code sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class AweIntentServiceTest {
    /**
     * Whole events are kept, not only types, so value(type) can read a payload.
     */
    private final List<IntObjectPair> events = Collections.synchronizedList(new ArrayList<>());
    private BackendStandIn backend;
    private AweIntentService service;
    private AppConfigManager manager;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        manager = AppConfigManager.getInstance();
        // The manager is a singleton, so values from earlier runs would otherwise satisfy the
        // waits below at once.
        manager.vpsDetails = null;
        manager.locationData = null;
        manager.ipLocationInfo = null;
        manager.englishVpsUrl = null;
        manager.updateServerInfo = null;
        EventBus.getDefault().register(this);
        // setupService runs onCreate; work is then handed in directly on the test thread, not
        // through the job scheduler.
        service = Robolectric.setupService(AweIntentService.class);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    @Subscribe
    public void onEvent(IntObjectPair event) {
        events.add(event);
    }

    @Test
    public void appConfigIsStoredAndChangesAreAnnounced() {
        run("action_get_app_config");
        waitFor(() -> posted(14));
        assertTrue(((String) PrefsStore.getPref("app_config_info", "")).contains("standin-native-home-1"));
        assertEquals("admob_nav", manager.getHomeAdType());
        // Besides 14, a new config also posts 16, 3 and 4.
        assertTrue(posted(16) && posted(3) && posted(4));
        // The config sets the poll interval to 60 minutes, 3 600 000 ms.
        assertEquals(60 * 60000L, ConfigPollTimer.instance.intervalMillis);
    }

    @Test
    public void serverErrorTakesTheErrorPath() {
        // Only the next request to this path fails.
        backend.failNext("/awe/config");
        run("action_get_app_config");
        // The error path is seen through the analytics log that ShadowLog records.
        waitFor(() -> firebaseLogged("AWS_GLOB_GET_FAIL"));
        assertFalse(posted(14));
        // The pref stays at the default passed, the empty string, so nothing was stored.
        assertEquals("", PrefsStore.getPref("app_config_info", ""));
    }

    @Test
    public void serverListIsPingedHereThenAnnounced() {
        run("action_get_vps_list");
        waitFor(() -> posted(9));
        assertEquals(3, manager.vpsDetails.size());
        for (VpsInfo.VpsData.VpsDetail server : manager.vpsDetails) {
            // Each server's ports are rewritten to the backend's own UDP and TCP ports, so the
            // pings reach it.
            assertEquals("udp:" + backend.udpPort() + ",tcp:" + backend.tcpPort(), server.getAweOpenVpnPorts());
            // The ping must have been measured, above 0 and under 1000.
            assertTrue(server.getPing() > 0 && server.getPing() < 1000);
        }
    }

    /** Each server's ping runs on a pool of its own, whose thread ends with the ping. */
    @Test
    public void serverListPingsLeaveNoThreadsBehind() {
        // Threads already running are counted first; the test then waits until no more than that
        // are left.
        long before = pingThreads();
        run("action_get_vps_list");
        waitFor(() -> posted(9));
        waitFor(() -> pingThreads() <= before);
    }

    /** An answer with no data field goes on to the fallback, as an empty list does. */
    @Test
    public void answerWithoutDataFallsBackToTheDefaultServer() {
        // The callback is fed directly an answer whose data is null.
        new VpsListCallback(service).onSuccess(new VpsInfo(200, "ok", null));
        waitFor(() -> manager.vpsDetails != null);
        assertEquals("s.relayhost.example", manager.englishVpsUrl);
    }

    @Test
    public void serverDownFallsBackToTheDefaultServer() {
        String down = backend.baseUrl();
        // The backend is stopped and HostRedirect's property points at its old address, so the
        // request cannot connect.
        backend.stop();
        System.setProperty(HostRedirect.PROPERTY, down);
        run("action_get_vps_list");
        waitFor(() -> manager.vpsDetails != null);
        assertEquals("s.relayhost.example", manager.englishVpsUrl);
        assertEquals("s.relayhost.example", manager.vpsDetails.get(0).getAweVpsIp());
        // The fallback fills in the default server but never posts 9.
        assertFalse(posted(9));
    }

    @Test
    public void locationIsStoredAndAnnounced() {
        run("action_get_location");
        waitFor(() -> posted(10));
        assertEquals("US", manager.locationData.getAweCountryShort());
        // The backend sees the client as the loopback address.
        assertEquals("127.0.0.1", manager.locationData.getAweIp());
    }

    @Test
    public void serverStatusReachesTheServer() {
        UpdateServerInfo.AweServerInfo.AwePortsInfo port = new UpdateServerInfo.AweServerInfo.AwePortsInfo();
        // One port entry built with its no-argument constructor.
        UpdateServerInfo info = new UpdateServerInfo("127.0.0.1", new UpdateServerInfo.AweServerInfo(
                1, 12, "127.0.0.1", "US", "US New York", Collections.singletonList(port)));
        run(new Intent("action_upload_server").putExtra("server_info", info));
        // Runs main-looper tasks due within the next 3 s before waiting on the upload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> !backend.uploads("/awe/clientstatus").isEmpty());
        // The first upload to the path is parsed as JSON.
        JsonObject body = JsonParser.parseString(backend.uploads("/awe/clientstatus").get(0)).getAsJsonObject();
        assertEquals("127.0.0.1", body.get("aweUserIp").getAsString());
        assertEquals("US New York", body.getAsJsonObject("aweServerInfo").get("aweNodeAlias").getAsString());
    }

    @Test
    public void adRevenueReachesTheServer() {
        AdPaidInfo paid = new AdPaidInfo("127.0.0.1", "standin-open-1", "USD", 1, 1500L, "open", "admob_open");
        run(new Intent("action_upload_adpaid").putExtra("ad_paid", paid));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> !backend.uploads(BackendStandIn.AD_PAID_PATH).isEmpty());
        JsonObject body = JsonParser.parseString(backend.uploads(BackendStandIn.AD_PAID_PATH).get(0)).getAsJsonObject();
        // The ad value reaches the server as given, 1500 micros.
        assertEquals(1500L, body.getAsJsonArray("adList").get(0).getAsJsonObject().get("valueMicros").getAsLong());
    }

    @Test
    public void ipLocationIsStoredAndAnnounced() {
        run("action_get_ip_location");
        waitFor(() -> posted(19));
        assertEquals("US", manager.ipLocationInfo.getCountry());
        assertEquals("New York", manager.ipLocationInfo.getCity());
    }

    @Test
    public void retryIpLocationAnnouncesTheRawAnswer() {
        run("action_get_retry_ip_location");
        waitFor(() -> posted(20));
        // Event 20 carries the raw answer text, which holds the country code.
        assertTrue(((String) value(20)).contains("\"countryCode\":\"US\""));
    }

    @Test
    public void checkAllAdvertiseAsksEverySlot() {
        // Loads the backend's config file whole (the \A delimiter makes next() read to the end)
        // into the pref, so the service finds the ad slots.
        PrefsStore.putPref("app_config_info", new Scanner(BackendStandIn.class.getResourceAsStream("data/config.json")).useDelimiter("\\A").next());
        // Server info with a user IP and no server details.
        manager.updateServerInfo = new UpdateServerInfo("127.0.0.1", null);
        run("action_check_all_advertise");
        shadowOf(Looper.getMainLooper()).idle();
        // Both the open and the interstitial ad requests are logged.
        assertTrue(firebaseLogged("Awesome_Get_Open_Ad") && firebaseLogged("Awesome_Get_Int_Ad"));
        assertTrue(posted(13));
    }

    @Test
    public void feedbackReachesTheServer() {
        Map<String, Object> params = new HashMap<>();
        params.put("aweFeedbackType", "Slow Speed");
        params.put("aweFeedbackContent", "too slow");
        List<ResponseModel> answers = Collections.synchronizedList(new ArrayList<>());
        // Goes straight to the request layer rather than through the service.
        AppNetWork.getInstance().sendFeedBack(ResponseModel.class, params).subscribe(answers::add);
        waitFor(() -> !answers.isEmpty());
        assertEquals(200, answers.get(0).getCode());
        assertTrue(backend.uploads("/awe/userQuestion").get(0).contains("too slow"));
    }

    private void run(String action) {
        run(new Intent(action));
    }

    private void run(Intent intent) {
        service.onHandleWork(intent);
    }

    private boolean posted(int type) {
        // A synchronized list locks only its single calls, so streaming over it needs its own lock
        // held for the whole walk.
        synchronized (events) {
            return events.stream().anyMatch(event -> event.type == type);
        }
    }

    private Object value(int type) {
        synchronized (events) {
            // findFirst().get() throws when no event of the type exists; callers wait on
            // posted(type) first.
            return events.stream().filter(event -> event.type == type).findFirst().get().value;
        }
    }

    /** Live threads of pools made with the default thread factory (the ping pools). */
    private static long pingThreads() {
        // Executors' default thread factory names threads pool-N-thread-M, so this counts only
        // those threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().matches("pool-\\d+-thread-\\d+")).count();
    }

    private static boolean firebaseLogged(String name) {
        // Matches log messages that start with the event name.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.startsWith(name));
    }
}
