package com.ixvedex.awp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.AppConfigManager;
import app.core.IntObjectPair;

import com.ixvedex.awp.R;
import com.ixvedex.awp.model.VpsGroupInfo;
import com.ixvedex.awp.model.VpsInfo.VpsData.VpsDetail;
import com.ixvedex.awp.service.ShadowRunningJobScheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.BackendStandIn;

/**
 * The server list as the home screen opens it (its groups, current server and connected flag),
 * with the server list the app fetched from the backend stand-in at its start. The service's
 * work runs (ShadowRunningJobScheduler) in a sandbox of this class's own (instrumentedPackages).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRunningJobScheduler.class, instrumentedPackages = "com.ixvedex.awp.adapter")
public class VpsListActivityTest {
    private final List<Integer> events = Collections.synchronizedList(new ArrayList<>());
    private BackendStandIn backend;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        EventBus.getDefault().register(this);
        // the app's own start fetches the server list (event 9 once pinged)
        waitFor(() -> events.contains(9));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    @Subscribe
    public void onEvent(IntObjectPair event) {
        events.add(event.type);
    }

    @Test
    public void rowsExpandAndAPickedServerGoesBackToHome() {
        List<VpsDetail> servers = AppConfigManager.getInstance().vpsDetails;
        VpsListActivity list = open(groups(servers), servers.get(0), false);
        RecyclerView rows = list.vpsRecycler;
        // header, first group, ad row, the other groups
        assertEquals(2 + servers.size(), rows.getAdapter().getItemCount());
        assertEquals(servers.get(0).getAweCountry(), text(row(rows, 1), R.id.tv_country_name));

        View last = row(rows, servers.size() + 1);
        RecyclerView lastServers = last.findViewById(R.id.vps_recycler);
        assertEquals(View.GONE, lastServers.getVisibility());
        last.performClick();
        idle();
        assertEquals(View.VISIBLE, lastServers.getVisibility());
        VpsDetail picked = servers.get(servers.size() - 1);
        assertEquals(picked.getAweAlias(), text(row(lastServers, 0), R.id.tv_country_name));

        row(lastServers, 0).performClick();
        assertTrue(list.isFinishing());
        assertEquals(102, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals(picked.getAweVpsIp(), ((VpsDetail) result.getParcelableExtra("vps_detail")).getAweVpsIp());
        assertTrue(result.getBooleanExtra("should_connect", false));
    }

    @Test
    public void whileConnectedSwitchAndRefreshAskFirst() {
        List<VpsDetail> servers = AppConfigManager.getInstance().vpsDetails;
        VpsListActivity list = open(groups(servers), servers.get(0), true);
        View group = row(list.vpsRecycler, 3);
        group.performClick();
        row(group.findViewById(R.id.vps_recycler), 0).performClick();
        assertFalse(list.isFinishing());
        sure();
        assertTrue(list.isFinishing() && events.contains(15));
        assertEquals(102, shadowOf(list).getResultCode());
        assertTrue(shadowOf(list).getResultIntent().getBooleanExtra("should_connect", false));

        // the home screen's list is older than the server's: one server only
        list = open(groups(servers.subList(0, 1)), servers.get(0), true);
        int asked = backend.uploads("/awe/vpslist").size();
        list.refreshView.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(list.refreshView, "mListener")).onRefresh();
        idle();
        assertEquals(asked, backend.uploads("/awe/vpslist").size());
        sure();
        assertFalse(list.connected);
        VpsListActivity shown = list;
        waitFor(() -> !shown.refreshView.isRefreshing());
        assertEquals(asked + 1, backend.uploads("/awe/vpslist").size());
        assertEquals(2 + servers.size(), list.vpsRecycler.getAdapter().getItemCount());
    }

    private static ArrayList<VpsGroupInfo> groups(List<VpsDetail> servers) {
        ArrayList<VpsGroupInfo> groups = new ArrayList<>();
        for (VpsDetail server : servers) {
            groups.add(new VpsGroupInfo(server.getAweCountry(), server.getPing(), new ArrayList<>(Collections.singletonList(server)), false, 0));
        }
        return groups;
    }

    private static VpsListActivity open(ArrayList<VpsGroupInfo> groups, VpsDetail current, boolean connected) {
        Intent intent = new Intent(AppConfigManager.getInstance().getApplication(), VpsListActivity.class);
        intent.putExtra("vps_detail", current);
        intent.putExtra("is_connected", connected);
        intent.putParcelableArrayListExtra("vps_groupinfo_list", groups);
        VpsListActivity list = Robolectric.buildActivity(VpsListActivity.class, intent).setup().get();
        idle();
        return list;
    }

    private static void sure() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_sure).performClick();
        idle();
    }

    private static View row(RecyclerView rows, int position) {
        idle();
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
