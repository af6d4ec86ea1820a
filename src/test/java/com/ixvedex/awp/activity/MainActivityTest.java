/*
 * Runs MainActivity end to end under Robolectric against a local BackendStandIn. setUp starts the
 * backend, clears the cached server details so home fetches them, and blocks until home.vpsDetail
 * is filled. The tests drive connect, disconnect, protocol fallback and ad-wait paths through
 * clicks, onActivityResult and VpnHelper, then check connectState, the order of the
 * FirebaseAnalytics log, and the report page home starts. idle advances the paused main looper one
 * second at a time to move home's clock. tearDown stops the tunnel and unregisters VpnHelper's
 * stateReceiver because VpnHelper is a singleton that outlives each test.
 */
package com.ixvedex.awp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ixvedex.awp.MainLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.InterstitialManager;
import app.core.AppConfigManager;
import app.core.IntObjectPair;

import com.google.gson.Gson;
import com.ixvedex.awp.R;
import com.ixvedex.awp.model.LocationInfo;
import com.ixvedex.awp.model.VpsGroupInfo;
import com.ixvedex.awp.model.VpsInfo;
import com.ixvedex.awp.service.ShadowRunningJobScheduler;

import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVpnService;

import server.BackendStandIn;
import vpn.VpnHelper;

/**
 * The home screen as the app runs it: the work it queues for AweIntentService runs against the
 * backend stand-in, and the tunnel is the stand-in behind VpnLauncher. The instrumentedPackages
 * entry gives this class a sandbox of its own, so the job shadow reaches no other test class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRunningJobScheduler.class, instrumentedPackages = "com.ixvedex.awp.activity.home")
public class MainActivityTest {
    private BackendStandIn backend;
    private ActivityController<MainActivity> controller;
    private MainActivity home;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        // Cleared so home must fetch the server list from the backend rather than reuse one left
        // by an earlier test.
        AppConfigManager.getInstance().vpsDetails = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = controller.get();
        // Every test relies on home.vpsDetail, which is set only once the fetch has finished on a
        // background thread.
        waitFor(() -> home.vpsDetail != null);
    }

    @After
    public void tearDown() {
        VpnHelper.getInstance().stop();
        // destroyedHomeStopsItsClock has already destroyed home, so the controller is not driven
        // through destroy again.
        if (!home.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // The receiver belongs to the VpnHelper singleton, so it is removed here explicitly and
        // not left registered for the next test.
        LocalBroadcastManager.getInstance(home).unregisterReceiver(VpnHelper.getInstance().stateReceiver);
        backend.stop();
    }

    @Test
    public void homeShowsTheBestServerOfTheFetchedList() {
        // The config puts US and GB first; each of them has one server.
        String shown = home.vpsCountryName.getText().toString();
        // Either priority country can be shown, so both are accepted.
        assertTrue(shown, shown.equals("US New York") || shown.equals("GB London"));
        assertEquals(3, home.vpsGroups.size());
    }

    @Test
    public void connectThenDisconnect() {
        // A non-null prepare intent makes the first connect ask for VPN permission.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        home.connectAnim.performClick();
        // First use: the system asks the user to allow the VPN, who does.
        Intent ask = shadowOf(home).getNextStartedActivity();
        assertEquals("android.net.vpn.PREPARE", ask.getAction());
        // Cleared before the result comes back, so the retry after permission finds the VPN
        // already allowed.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(home).receiveResult(ask, Activity.RESULT_OK, null);
        waitFor(() -> "connected".equals(home.connectState));
        int connecting = logged("AWS_START_CONNECTING");
        // The connecting event must be logged, and before the success event; logged returns the
        // first position of each.
        assertTrue(connecting >= 0 && connecting < logged("AWS_CONNECTE_SUC"));
        assertEquals(ConnectSucceedReportActivity.class.getName(), nextStarted());
        idle(3);
        // Three one-second ticks give 00:00:03 on the connection clock.
        assertEquals("00:00:03", home.connectTime.getText().toString());
        // The status upload runs on a background thread, so it is polled for; it must name the
        // connected server's alias.
        waitFor(() -> !backend.uploads("/awe/clientstatus").isEmpty());
        assertTrue(backend.uploads("/awe/clientstatus").get(0).contains(home.vpsDetail.getAweAlias()));

        home.connectedImg.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to disconnect the VPN?", ((TextView) confirm.findViewById(R.id.dialog_message)).getText().toString());
        // Confirming the dialog disconnects, and home then starts the failure report.
        confirm.findViewById(R.id.btn_sure).performClick();
        waitFor(() -> "disconnect".equals(home.connectState));
        assertFalse(VpnHelper.getInstance().running);
        assertEquals(ConnectFailedReportActivity.class.getName(), nextStarted());
    }

    @Test
    public void silentUdpFallsBackToTcp() throws Exception {
        // UDP gets no answer on a port with no listener, while TCP reaches the backend.
        pickServer("udp:" + closedUdpPort() + ",tcp:" + backend.tcpPort());
        assertEquals("connecting", home.connectState);
        // Ten silent seconds on UDP make home switch connectProtocol to tcp.
        idle(10);
        assertEquals("tcp", home.connectProtocol);
        waitFor(() -> "connected".equals(home.connectState));
        assertEquals(ConnectSucceedReportActivity.class.getName(), nextStarted());
    }

    @Test
    public void silentUdpAndTcpOpenTheFailureReport() throws Exception {
        int tcp;
        // Binds an ephemeral TCP port and closes it at once, so nothing listens there and both
        // protocols stay silent.
        try (ServerSocket socket = new ServerSocket(0)) {
            tcp = socket.getLocalPort();
        }
        pickServer("udp:" + closedUdpPort() + ",tcp:" + tcp);
        // Ten seconds on UDP, then twenty on TCP, before home gives up and opens the failure
        // report; one more second lets connectState settle.
        idle(10);
        assertEquals("tcp", home.connectProtocol);
        idle(20);
        assertEquals(ConnectFailedReportActivity.class.getName(), nextStarted());
        idle(1);
        assertEquals("disconnect", home.connectState);
    }

    @Test
    public void dropOfALiveTunnelRestartsTheIdleAnimation() {
        pickServer("udp:" + backend.udpPort() + ",tcp:" + backend.tcpPort());
        waitFor(() -> "connected".equals(home.connectState));
        // Connected, the animation plays from frame 150; the 0.5 tolerance absorbs float rounding.
        assertEquals(150f, home.connectAnim.getMinFrame(), 0.5f);
        // Stopping the tunnel from outside home acts as a dropped connection.
        VpnHelper.getInstance().stop();
        waitFor(() -> "disconnect".equals(home.connectState));
        // back to the idle loop, frames 0-74
        assertEquals(0f, home.connectAnim.getMinFrame(), 0.5f);
        assertEquals(74f, home.connectAnim.getMaxFrame(), 1f);
    }

    @Test
    public void locationInMainlandChinaShowsTheRegionNotice() {
        // Code 10 carries a LocationData; the country short code cn makes home show the Attention
        // notice.
        EventBus.getDefault().post(new IntObjectPair(10, new Gson().fromJson("{\"aweCountryShort\":\"cn\"}", LocationInfo.LocationData.class)));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("Attention", ((TextView) notice.findViewById(R.id.dialog_message)).getText().toString());
    }

    /** An ad load under way outlasts the 10 s wait after connecting: home shows itself connected. */
    @Test
    public void adLoadEndingAfterTheWaitOpensNoSecondPage() {
        InterstitialManager ads = InterstitialManager.getInstance();
        // A load marked as under way makes home wait for it after connecting.
        ads.loading = true;
        pickServer("udp:" + backend.udpPort() + ",tcp:" + backend.tcpPort());
        waitFor(() -> logged("AWS_CONNECTE_SUC") >= 0);
        // Eleven seconds pass the ten-second wait, after which home must show itself connected and
        // open the success report.
        idle(11);
        assertEquals("connected", home.connectState);
        assertEquals(View.VISIBLE, home.connectLayout.getVisibility());
        assertEquals(ConnectSucceedReportActivity.class.getName(), nextStarted());
        // the load under way ends now (no fill)
        ads.loading = false;
        // Ending the load and preparing again must not start a second report page, since the wait
        // is already over.
        ads.prepare(home);
        idle(1);
        assertNull(nextStarted());
    }

    /** The tunnel drops while home still waits for that ad: the wait ends with the connection. */
    @Test
    public void tunnelDroppedDuringTheWaitStaysDisconnected() {
        InterstitialManager ads = InterstitialManager.getInstance();
        ads.loading = true;
        pickServer("udp:" + backend.udpPort() + ",tcp:" + backend.tcpPort());
        waitFor(() -> logged("AWS_CONNECTE_SUC") >= 0);
        // The tunnel is dropped while home still waits for the ad.
        VpnHelper.getInstance().stop();
        waitFor(() -> "disconnect".equals(home.connectState));
        idle(11);
        ads.loading = false;
        assertEquals("disconnect", home.connectState);
        // nothing waits for that ad any more
        assertNull(ads.listener);
    }

    @Test
    public void destroyedHomeStopsItsClock() {
        controller.pause().stop().destroy();
        long seconds = home.connectedSeconds;
        idle(3);
        // After destroy, connectedSeconds must not advance over three more seconds.
        assertEquals(seconds, home.connectedSeconds);
    }

    /** US and GB are the config's priority countries; two of them go by ping. */
    @Test
    public void priorityGroupsSortFirstOnEitherSide() {
        // Pings are US 50, JP 10, GB 40: both comparators put the priority countries ahead of JP
        // despite its lower ping, and GB (40) before US (50).
        VpsGroupInfo us = new VpsGroupInfo("US", 50, null, false, VpsGroupInfo.TYPE_NODE);
        VpsGroupInfo jp = new VpsGroupInfo("JP", 10, null, false, VpsGroupInfo.TYPE_NODE);
        VpsGroupInfo gb = new VpsGroupInfo("GB", 40, null, false, VpsGroupInfo.TYPE_NODE);
        List<VpsGroupInfo> groups = new ArrayList<>(List.of(us, jp, gb));
        groups.sort(home.pingComparator);
        assertEquals(List.of(gb, us, jp), groups);
        groups = new ArrayList<>(List.of(us, jp, gb));
        groups.sort(us.comparatorCountry);
        assertEquals(List.of(gb, us, jp), groups);
    }

    /** A server not yet pinged (0) counts as 1000 ms, so a measured one sorts before it. */
    @Test
    public void unpingedServerSortsLast() {
        VpsInfo.VpsData.VpsDetail measured = new Gson().fromJson("{\"ping\":500}", VpsInfo.VpsData.VpsDetail.class);
        VpsInfo.VpsData.VpsDetail unpinged = new Gson().fromJson("{\"ping\":0}", VpsInfo.VpsData.VpsDetail.class);
        List<VpsInfo.VpsData.VpsDetail> servers = new ArrayList<>(List.of(measured, unpinged));
        // A null comparator sorts by VpsDetail's own compareTo, so the type must be Comparable.
        servers.sort(null);
        assertEquals(List.of(measured, unpinged), servers);
    }

    @Test
    public void locationSurvivesAParcel() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("location", new Gson().fromJson("{\"aweCountryShort\":\"US\"}", LocationInfo.LocationData.class));
        Parcel parcel = Parcel.obtain();
        // Writing the Bundle to a Parcel and reading it back forces LocationData through its
        // Parcelable code, not just the in-memory map.
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle read = Bundle.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The read Bundle needs the model's class loader to rebuild LocationData.
        read.setClassLoader(LocationInfo.LocationData.class.getClassLoader());
        assertEquals("US", ((LocationInfo.LocationData) read.getParcelable("location")).getAweCountryShort());
    }

    /** The server list's answer (result 102) with a server on these ports, to connect to. */
    private void pickServer(String ports) {
        // Cleared so connecting needs no permission step.
        ShadowVpnService.setPrepareResult(null);
        VpsInfo.VpsData.VpsDetail server = home.vpsDetail;
        // The port string decides which protocols and ports the connection tries, in the form
        // udp:X,tcp:Y.
        server.setAweOpenVpnPorts(ports);
        Intent picked = new Intent().putExtra("vps_detail", server).putExtra("should_connect", true);
        // Request 101 with result 102 is the server list page returning a choice; should_connect
        // makes home start connecting at once.
        home.onActivityResult(101, 102, picked);
        // Half a second lets home react on the main looper, so callers can check connectState
        // right after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static int closedUdpPort() throws Exception {
        // Bound and closed at once, leaving a UDP port with no listener.
        try (DatagramSocket socket = new DatagramSocket()) {
            return socket.getLocalPort();
        }
    }

    /** Where the Firebase stand-in logged the event, or -1. */
    private static int logged(String event) {
        // Messages in logging order; indexOf gives the first position, which the tests compare to
        // check order.
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg);
        }
        return events.indexOf(event);
    }

    private String nextStarted() {
        Intent intent;
        // Drains the started activities, skipping pages that are not reports, and returns the
        // first report page's class name, or null once the queue is empty.
        while ((intent = shadowOf(home).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().contains("Report")) {
                return intent.getComponent().getClassName();
            }
        }
        return null;
    }

    /** Lets the given seconds of the home screen's clock pass, a tick at a time. */
    private static void idle(int seconds) {
        // Runs anything already due first, then ticks one second at a time so each of home's
        // per-second tasks runs in order.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}
