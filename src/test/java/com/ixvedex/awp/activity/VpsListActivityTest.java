/*
 * Drives the server list as home opens it: home is built against BackendStandIn and waited on
 * until its groups exist, then each test taps home's server row, rebuilds the list activity from
 * the parcelled intent and works it through its rows, dialogs and refresh. Results go back to home
 * through receiveResult with the same request intent, so home's own result handling is exercised
 * as well. Event types from EventBus are collected so the tests can wait on announcements.
 */
package com.ixvedex.awp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.ixvedex.awp.MainLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.IntObjectPair;

import com.ixvedex.awp.R;
import com.ixvedex.awp.model.VpsGroupInfo;
import com.ixvedex.awp.model.VpsInfo.VpsData.VpsDetail;
import com.ixvedex.awp.service.ShadowRunningJobScheduler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

import server.BackendStandIn;

import vpn.VpnHelper;

/**
 * The server list as the home screen opens it (its groups, current server and connected flag),
 * with the server list the app fetched from the backend stand-in at its start, and the pick
 * going back to home. The service's work runs (ShadowRunningJobScheduler) in a sandbox of this
 * class's own (instrumentedPackages).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRunningJobScheduler.class, instrumentedPackages = "com.ixvedex.awp.adapter")
public class VpsListActivityTest {
    /**
     * Event types in arrival order, appended by onEvent and polled by the waitFor conditions.
     */
    private final List<Integer> events = Collections.synchronizedList(new ArrayList<>());
    private BackendStandIn backend;
    private MainActivity home;
    /**
     * The intent home started for a result; kept so that receiveResult can hand the list's answer
     * back against the same request.
     */
    private Intent toList;

    @Before
    public void setUp() {
        // Started before home is built, so the fetches the app makes when it starts reach it.
        backend = BackendStandIn.start();
        // Registered before home is built, so event 9 from the start's fetch is caught and not
        // missed.
        EventBus.getDefault().register(this);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the app's own start fetches the server list (event 9 once pinged), home groups it
        waitFor(() -> events.contains(9) && !home.vpsGroups.isEmpty());
    }

    @After
    public void tearDown() {
        // Stops any VPN that connectHome turned on, so it does not stay running into the next
        // test.
        VpnHelper.getInstance().stop();
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    /** On the main thread, as home's own handler: once the test sees event 9, home has regrouped. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntObjectPair event) {
        events.add(event.type);
    }

    @Test
    public void rowsExpandAndAPickedServerGoesBackToHome() {
        // Takes the first server of each group, in the order of home's groups, so index i matches
        // group row i.
        List<VpsDetail> servers = home.vpsGroups.stream().map(group -> group.getVpsDetailList().get(0)).collect(Collectors.toList());
        VpsListActivity list = openFromHome();
        RecyclerView rows = list.vpsRecycler;
        // header, first group, ad row, the other groups
        assertEquals(2 + servers.size(), rows.getAdapter().getItemCount());
        // Row 1 is the first group, and it shows its country name.
        assertEquals(servers.get(0).getAweCountry(), text(row(rows, 1), R.id.tv_country_name));

        // With three groups the rows are 0 header, 1 first group, 2 ad, 3 and 4 the other groups,
        // so the last group sits at servers.size() + 1 = 4.
        View last = row(rows, servers.size() + 1);
        RecyclerView lastServers = last.findViewById(R.id.vps_recycler);
        // A group's nested server list is hidden until the group row is tapped.
        assertEquals(View.GONE, lastServers.getVisibility());
        last.performClick();
        // Lets the expand and the nested list's layout run before its visibility is read.
        idle();
        assertEquals(View.VISIBLE, lastServers.getVisibility());
        VpsDetail picked = servers.get(servers.size() - 1);
        assertEquals(picked.getAweAlias(), text(row(lastServers, 0), R.id.tv_country_name));

        // Picking a server while not connected finishes the list at once with result code 102.
        row(lastServers, 0).performClick();
        assertTrue(list.isFinishing());
        assertEquals(102, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals(picked.getAweVpsIp(), ((VpsDetail) result.getParcelableExtra("vps_detail")).getAweVpsIp());
        assertTrue(result.getBooleanExtra("should_connect", false));
        // Delivers the result to home as the framework would, keyed by the original request
        // intent.
        shadowOf(home).receiveResult(toList, 102, result);
        assertEquals(picked.getAweAlias(), home.vpsCountryName.getText().toString());
    }

    @Test
    public void whileConnectedSwitchAndRefreshAskFirst() {
        connectHome();
        VpsListActivity list = openFromHome();
        // Row 3 is the second group (after header, first group and ad row), so this needs at least
        // two groups.
        View group = row(list.vpsRecycler, 3);
        group.performClick();
        row(group.findViewById(R.id.vps_recycler), 0).performClick();
        // While connected, a pick does not finish; a confirm dialog is shown first.
        assertFalse(list.isFinishing());
        sure();
        // After confirming, the list finishes and event 15 is posted.
        assertTrue(list.isFinishing() && events.contains(15));
        assertEquals(102, shadowOf(list).getResultCode());
        assertTrue(shadowOf(list).getResultIntent().getBooleanExtra("should_connect", false));

        // Home must be disconnected before connectHome can connect again.
        waitFor(() -> "disconnect".equals(home.connectState));
        connectHome();
        list = openFromHome();
        // Counts server-list requests so far, so the one caused by the refresh can be told apart.
        int asked = backend.uploads("/awe/vpslist").size();
        // setRefreshing alone does not call the listener, so the listener held in the private
        // mListener field is invoked as a swipe would.
        list.refreshView.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(list.refreshView, "mListener")).onRefresh();
        idle();
        // No request yet: while connected, the refresh waits on the dialog.
        assertEquals(asked, backend.uploads("/awe/vpslist").size());
        sure();
        // Confirming the refresh drops the list's connected flag.
        assertFalse(list.connected);
        // An effectively final copy so the waitFor lambda can use it.
        VpsListActivity shown = list;
        // the refreshing spinner stops when the reloaded list is in (event 9)
        waitFor(() -> !shown.refreshView.isRefreshing());
        // Exactly one more request, the confirmed refresh.
        assertEquals(asked + 1, backend.uploads("/awe/vpslist").size());
        assertEquals(2 + home.vpsGroups.size(), list.vpsRecycler.getAdapter().getItemCount());
    }

    /** US and GB are the config's priority countries; two of them go by ping. */
    @Test
    public void priorityGroupsSortFirstOnEitherSide() {
        // GB at 40 sorts ahead of US at 50, and JP follows both even though 10 is the lowest value
        // of the three.
        VpsGroupInfo us = new VpsGroupInfo("US", 50, null, false, VpsGroupInfo.TYPE_NODE);
        VpsGroupInfo jp = new VpsGroupInfo("JP", 10, null, false, VpsGroupInfo.TYPE_NODE);
        VpsGroupInfo gb = new VpsGroupInfo("GB", 40, null, false, VpsGroupInfo.TYPE_NODE);
        List<VpsGroupInfo> groups = new ArrayList<>(List.of(us, jp, gb));
        // The comparator comes from a list opened from home, so it works with the config home has.
        groups.sort(openFromHome().groupComparator);
        assertEquals(List.of(gb, us, jp), groups);
    }

    private void connectHome() {
        // A null prepare result makes VpnService.prepare report permission as granted, so no
        // consent screen is started.
        ShadowVpnService.setPrepareResult(null);
        // Waits out the same double-tap window that openFromHome waits out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.connectAnim.performClick();
        waitFor(() -> "connected".equals(home.connectState));
    }

    /** Taps home's server row and opens the list with what home sends (parcelled, as on a device). */
    private VpsListActivity openFromHome() {
        // home takes taps on the same view within 800 ms for a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.toVpsLayout.performClick();
        toList = shadowOf(home).getNextStartedActivityForResult().intent;
        // Writing the intent out and reading it back means every extra must survive parcelling, as
        // between two activities on a device.
        Parcel parcel = Parcel.obtain();
        toList.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent sent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The list is built from the copy read back, not from the intent home made.
        VpsListActivity list = Robolectric.buildActivity(VpsListActivity.class, sent).setup().get();
        idle();
        return list;
    }

    private static void sure() {
        // The most recent dialog is taken as the confirm dialog; it must be on screen before its
        // confirm button is pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_sure).performClick();
        idle();
    }

    private static View row(RecyclerView rows, int position) {
        // Idles first so pending layout passes place the rows; a position not laid out gives a
        // null holder and a failure that names it.
        idle();
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs every task now due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
