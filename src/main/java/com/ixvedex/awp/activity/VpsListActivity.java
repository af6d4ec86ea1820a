/*
 * Shows VPN servers grouped by country in a RecyclerView, with an auto-choice header row and an ad
 * row, and reports the user's choice back to the caller. The list and the current server arrive as
 * intent extras; a refresh starts a service action, and event type 9 later rebuilds the groups
 * from AppConfigManager.vpsDetails. updateAdapter is the one place where the selection and the
 * rows are pushed to the adapter. finish always returns result code 102, and adds the chosen
 * server and the connect flag only when selectionChanged is set. The EventBus registration made in
 * initView is matched by unregister in onDestroy.
 */
package com.ixvedex.awp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.InterstitialManager;
import app.core.AppConfigManager;
import app.core.ServiceLauncher;

import adapter.HeaderFooterAdapter;

import helper.CommonDialog;
import helper.CommonUtils;
import helper.PrefsStore;

import listener.ItemClickCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvedex.awp.AweApplication;
import com.ixvedex.awp.R;
import com.ixvedex.awp.adapter.VpsListAdapter;
import com.ixvedex.awp.model.AweConfInfo;
import com.ixvedex.awp.model.VpsGroupInfo;
import com.ixvedex.awp.model.VpsInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import analytics.AnalyticsLogger;

import app.core.IntObjectPair;

import com.gyf.immersionbar.ImmersionBar;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

public class VpsListActivity extends BaseActivity implements View.OnClickListener
{

    @BindView(R.id.ad_layout)
    public FrameLayout adLayout;

    /**
     * Created in initView. It must exist before initListeners and initData run, since both
     * dereference it.
     */
    public VpsListAdapter adapter;

    /**
     * Replaced by the intent extra in initData, while event type 9 clears and refills it in place.
     * After updateAdapter, the ad row sits at index 1.
     */
    public ArrayList<VpsGroupInfo> groupList = new ArrayList<>();

    /**
     * The auto-choice box inside the list header. updateAdapter(true) ticks it, and the adapter
     * callback can tick or untick it.
     */
    public CheckBox choiceBox;

    // priority countries first, then by lowest ping
    public Comparator<VpsGroupInfo> groupComparator = new Comparator<VpsGroupInfo>() {
        @Override
        public int compare(VpsGroupInfo vpsGroupInfo, VpsGroupInfo vpsGroupInfo2) {
            String priorityCountry = AppConfigManager.getInstance().getPriorityCountry();
            // A priority second group goes first unless the first is one too; the list test below
            // then covers the first group.
            if (!CommonUtils.isEmpty(priorityCountry) && Arrays.asList(priorityCountry.split(",")).contains(vpsGroupInfo2.getCountry())) {
                // Example with priority "US,JP". US (ping 50) against DE (ping 20) returns -1 from
                // the loop below, and DE against US returns 1 here, so US sorts first. US (50)
                // against JP (30) gives 50 - 30 = 20, so JP goes before US.
                return Arrays.asList(priorityCountry.split(",")).contains(vpsGroupInfo.getCountry()) ? vpsGroupInfo.getMinPing() - vpsGroupInfo2.getMinPing() : 1;
            }
            if (!CommonUtils.isEmpty(priorityCountry)) {
                // A single country with no comma is compared whole instead of being split.
                if (priorityCountry.contains(",")) {
                    for (String country : priorityCountry.split(",")) {
                        if (CommonUtils.equalsNullSafe(country, vpsGroupInfo.getCountry())) {
                            return -1;
                        }
                    }
                } else if (CommonUtils.equalsNullSafe(priorityCountry, vpsGroupInfo.getCountry())) {
                    return -1;
                }
            }
            // Neither group is a priority one, so the lower minimum ping sorts first; for example,
            // 40 against 90 gives -50.
            return vpsGroupInfo.getMinPing() - vpsGroupInfo2.getMinPing();
        }
    };

    /**
     * Starts from the "is_connected" extra. It is cleared when the user confirms a refresh or a
     * reconnect, and copied to adapter.connected each time it changes.
     */
    public boolean connected;

    /**
     * finish sends this as "should_connect": true after the auto choice is picked, false after a
     * list refresh.
     */
    public boolean shouldConnect;

    @BindView(R.id.header_layout)
    public RelativeLayout headerLayout;

    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @BindView(R.id.iv_refresh)
    public ImageView ivRefresh;

    /**
     * Decides whether finish adds the extras to its result. Any refresh or auto-choice pick sets
     * it, and nothing clears it.
     */
    public boolean selectionChanged;

    /**
     * Starts as the "vps_detail" extra; updateAdapter(true) replaces it with the first server of
     * the first group.
     */
    public VpsInfo.VpsData.VpsDetail selectedVps;

    /**
     * The clickable row inside the inflated header view; onClick handles its taps.
     */
    public RelativeLayout listHeaderLayout;

    @BindView(R.id.refresh_view)
    public SwipeRefreshLayout refreshView;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.vps_recycler)
    public RecyclerView vpsRecycler;

    /**
     * Index of the first group in groupList, and of the first server within a group's sorted list.
     */
    public static final int DEFAULT_INDEX = 0;



    @Override
    public void initListeners() {
        this.ivBack.setOnClickListener(this);
        this.ivRefresh.setOnClickListener(this);
        this.listHeaderLayout.setOnClickListener(this);
        // The callback lets the adapter tick or untick the header's choice box.
        this.adapter.callback = new VpsAdapterCallback(this);
        this.adapter.onItemClickListener = new ItemClickCallback() {
            @Override
            @SuppressLint({"NotifyDataSetChanged"})
            public void onItemClicked(HeaderFooterAdapter<?, ?> adapter, View view, int position) {
                // Toggles the group's inner list in place. A visible list is hidden and shows the
                // expand arrow; a hidden one is shown with the collapse arrow. setExpand records
                // the new state on the group.
                VpsGroupInfo data = (VpsGroupInfo) adapter.data.get(position);
                // the list header occupies the first position
                int rowPosition = position + 1;
                RecyclerView recyclerView = (RecyclerView) adapter.getViewByPosition(rowPosition, R.id.vps_recycler);
                ImageView imageView = (ImageView) adapter.getViewByPosition(rowPosition, R.id.iv_arrow);
                // If the group, its inner list or its arrow is missing, the click does nothing.
                if (!CommonUtils.isEmpty(data) && !CommonUtils.isEmpty(recyclerView) && !CommonUtils.isEmpty(imageView)) {
                    if (recyclerView.getVisibility() == View.VISIBLE) {
                        imageView.setImageResource(R.mipmap.ic_common_expand);
                        recyclerView.setVisibility(View.GONE);
                        data.setExpand(false);
                        return;
                    }
                    imageView.setImageResource(R.mipmap.ic_common_closeup);
                    recyclerView.setVisibility(View.VISIBLE);
                    data.setExpand(true);
                }
            }
        };
        // Pull-to-refresh uses the same connected check as the refresh icon.
        this.refreshView.setOnRefreshListener(new RefreshListener(this));
    }


    @Override
    public void finish() {
        // The banner pref and the analytics event are set before super.finish on every exit path,
        // whether back, an ad close or a choice.
        PrefsStore.putPref("should_show_native_ad", true);
        FirebaseAnalytics.getInstance(AppConfigManager.getInstance().getApplication()).logEvent("AWS_VP_LIST_PAGE_BACK", null);
        Intent intent = new Intent();
        if (this.selectionChanged) {
            intent.putExtra("vps_detail", this.selectedVps);
            intent.putExtra("should_connect", this.shouldConnect);
        }
        // Result code 102 is returned even when nothing was chosen; in that case the intent
        // carries no extras.
        setResult(102, intent);
        AnalyticsLogger.postEvent(12, null, EventBus.getDefault());
        super.finish();
    }

    @Override
    public void initData() {
        // Either extra may be missing. The empty checks below then fall back to
        // updateAdapter(false), which keeps the given selection and leaves the choice box
        // untouched.
        this.selectedVps = getIntent().getParcelableExtra("vps_detail");
        this.groupList = getIntent().getParcelableArrayListExtra("vps_groupinfo_list");
        this.connected = getIntent().getBooleanExtra("is_connected", false);
        this.adapter.connected = this.connected;
        if (CommonUtils.isEmpty(this.groupList) || CommonUtils.isEmpty(this.selectedVps)) {
            updateAdapter(false);
            return;
        }
        VpsGroupInfo vpsGroupInfo = this.groupList.get(0);
        if (CommonUtils.isEmpty(vpsGroupInfo)) {
            updateAdapter(false);
            return;
        }
        List<VpsInfo.VpsData.VpsDetail> vpsDetailList = vpsGroupInfo.getVpsDetailList();
        if (CommonUtils.isEmpty(vpsDetailList)) {
            updateAdapter(false);
        } else if (CommonUtils.equalsNullSafe(this.selectedVps.getAweVpsIp(), vpsDetailList.get(0).getAweVpsIp())) {
            updateAdapter(true);
        } else {
            updateAdapter(false);
        }
    }

    @Override
    public void initView(Bundle bundle) {
        setContentView(R.layout.activity_vcs_list);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.fitsSystemWindows(false);
        statusBarConfig.statusBarDarkFont(true, 0.2f);
        statusBarConfig.init();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.headerLayout.getLayoutParams();
        layoutParams.topMargin = ImmersionBar.getStatusBarHeight(this);
        this.headerLayout.setLayoutParams(layoutParams);
        this.vpsRecycler.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
        this.adapter = new VpsListAdapter(this.context);
        View headerView = View.inflate(this.context, R.layout.vps_list_header_layout, null);
        this.listHeaderLayout = headerView.findViewById(R.id.list_header_layout);
        this.choiceBox = headerView.findViewById(R.id.cb_choice);
        VpsListAdapter vpsListAdapter = this.adapter;
        Objects.requireNonNull(vpsListAdapter);
        // add the inflated view as a list header
        if (vpsListAdapter.headerLayout == null) {
            // Created only once; any later header views are appended to the same vertical
            // container.
            vpsListAdapter.headerLayout = new LinearLayout(headerView.getContext());
            vpsListAdapter.headerLayout.setOrientation(LinearLayout.VERTICAL);
            vpsListAdapter.headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        vpsListAdapter.headerLayout.addView(headerView, vpsListAdapter.headerLayout.getChildCount());
        // Only the first header view adds an adapter row at position 0. Later ones grow that same
        // row without an insert notice.
        if (vpsListAdapter.headerLayout.getChildCount() == 1) {
            vpsListAdapter.notifyItemRangeInserted(0, 1);
        }
        this.vpsRecycler.setAdapter(vpsListAdapter);
        EventBus.getDefault().register(this);
        FirebaseAnalytics.getInstance(AppConfigManager.getInstance().getApplication()).logEvent("AWS_VP_LIST_PAGE_SHOW", null);
    }

    @Override
    public void onBackPressed() {
        InterstitialManager interstitialManager = InterstitialManager.getInstance();
        boolean showAd = false;
        // The interstitial is offered only for non-organic installs with the list-back flag on. A null
        // config means no ad. If an ad is shown, the page closes later on event type 11 carrying
        // 8.
        if (AppConfigManager.getInstance().isNonOrganic()) {
            AweConfInfo.ConfigData config = AppConfigManager.getInstance().getConfig();
            if (config == null ? false : config.isAWS_VPSLIST_BACK_AD()) {
                showAd = true;
            }
        }
        if (!interstitialManager.showInterstitial(showAd,this.context, 8)) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // The back icon repeats onBackPressed's ad check. When no ad is shown, the code falls
        // through to finish at the end.
        if (view == this.ivBack) {
            InterstitialManager interstitialManager = InterstitialManager.getInstance();
            boolean showAd = false;
            if (AppConfigManager.getInstance().isNonOrganic()) {
                AweConfInfo.ConfigData config = AppConfigManager.getInstance().getConfig();
                if (config == null ? false : config.isAWS_VPSLIST_BACK_AD()) {
                    showAd = true;
                }
            }
            if (interstitialManager.showInterstitial(showAd, this.context,  8)) {
                return;
            }
        } else if (view == this.ivRefresh) {
            // When not connected, the list is requested at once without a prompt.
            if (!this.connected) {
                requestVpsList();
            } else {
                CommonDialog commonDialog = new CommonDialog( this.context, false);
                commonDialog.setMessage("Refreshing will disconnect the VPN, are you sure?");
                commonDialog.cancelButton.setText("cancel");
                commonDialog.sureButton.setText("Refresh");
                commonDialog.setIcon(R.mipmap.img_pop_refresh);
                commonDialog.buttonListener = new CommonDialog.ButtonListener() {
                    @Override
                    public void onCancel(View view) {
                    }

                    @Override
                    public void onSure(View view) {
                        // Confirming refreshes the list, marks the page as disconnected and posts
                        // event type 15. The page stays open.
                        VpsListActivity.this.requestVpsList();
                        VpsListActivity.this.connected = false;
                        VpsListActivity.this.adapter.connected = VpsListActivity.this.connected;
                        AnalyticsLogger.postEvent(15, null, EventBus.getDefault());
                    }
                };
                commonDialog.show();
            }
            // The refresh icon never closes the page.
            return;
        } else if (view == this.listHeaderLayout && !CommonUtils.isEmpty(this.adapter.data)) {
            // The box is unticked, so the user is switching to the auto choice.
            if (!this.choiceBox.isChecked()) {
                if (this.connected) {
                    CommonDialog reconnectDialog = new CommonDialog( this.context, false);
                    reconnectDialog.setMessage("Switching node will reconnect the VPN, Are you sure?");
                    reconnectDialog.setIcon(R.mipmap.img_pop_reconnect);
                    reconnectDialog.cancelButton.setText("cancel");
                    reconnectDialog.sureButton.setText("Reconnect");
                    reconnectDialog.buttonListener = new CommonDialog.ButtonListener() {
                        @Override
                        public void onCancel(View view) {
                        }

                        @Override
                        public void onSure(View view) {
                            // Confirming selects the first server, marks the page disconnected and
                            // closes with selectionChanged and shouldConnect set. finish then
                            // returns that server to be connected. Event type 15 is posted after
                            // finish.
                            VpsListActivity.this.updateAdapter(true);
                            VpsListActivity.this.connected = false;
                            VpsListActivity.this.adapter.connected = VpsListActivity.this.connected;
                            VpsListActivity.this.selectionChanged = true;
                            VpsListActivity.this.shouldConnect = true;
                            VpsListActivity.this.finish();
                            AnalyticsLogger.postEvent(15, null, EventBus.getDefault());
                        }
                    };
                    reconnectDialog.show();
                    return;
                }
                // When not connected, the auto choice is selected without a prompt, and the page
                // closes through the finish below.
                updateAdapter(true);
                this.selectionChanged = true;
                this.shouldConnect = true;
            } else if (!this.connected) {
                this.selectionChanged = true;
                this.shouldConnect = true;
            }
        } else {
            // Clicks on any other view are ignored.
            return;
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAppEventBus(IntObjectPair event) {
        // Event type 9 means the server list has been fetched, so the groups are rebuilt from
        // AppConfigManager.vpsDetails.
        if (9 == event.type) {
            hideLoading();
            this.groupList.clear();
            String priorityCountry = AppConfigManager.getInstance().getPriorityCountry();
            List<VpsInfo.VpsData.VpsDetail> list = AppConfigManager.getInstance().vpsDetails;
            // group the servers by country
            HashMap<String, List<VpsInfo.VpsData.VpsDetail>> groupDetailMap = new HashMap<>();
            // Each server goes into the list keyed by its country string, so servers with the same
            // country share one list.
            for (VpsInfo.VpsData.VpsDetail detail : list) {
                String aweCountry = detail.getAweCountry();
                if (groupDetailMap.containsKey(aweCountry)) {
                    groupDetailMap.get(aweCountry).add(detail);
                } else {
                    ArrayList<VpsInfo.VpsData.VpsDetail> newGroup = new ArrayList<>();
                    newGroup.add(detail);
                    groupDetailMap.put(aweCountry, newGroup);
                }
            }
            // in priority countries, drop servers whose ping is more than 20% above the best one
            ArrayList<VpsInfo.VpsData.VpsDetail> removeVpsList = new ArrayList<>();
            if (!CommonUtils.isEmpty(priorityCountry)) {
                for (String country : priorityCountry.split(",")) {
                    List<VpsInfo.VpsData.VpsDetail> vpsDetails = groupDetailMap.get(country);
                    if (!CommonUtils.isEmpty(vpsDetails)) {
                        // Sorted by VpsDetail's own ordering, so index 0 is the reference server
                        // for the ping limit.
                        Collections.sort(vpsDetails);
                        VpsInfo.VpsData.VpsDetail best = vpsDetails.get(0);
                        Iterator<VpsInfo.VpsData.VpsDetail> it = vpsDetails.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            VpsInfo.VpsData.VpsDetail detail = it.next();
                            // Example: with a reference ping of 100 the limit is 100 * 6 / 5 =
                            // 120, so a ping of 121 is dropped while 120 is kept.
                            if (detail.getPing() > (best.getPing() * 6) / 5) {
                                removeVpsList.add(detail);
                            }
                        }
                        vpsDetails.removeAll(removeVpsList);
                    }
                }
            }
            // Each country becomes one collapsed node group, labelled with the country and ping of
            // its first server after sorting.
            for (List<VpsInfo.VpsData.VpsDetail> listDetail : new ArrayList<>(groupDetailMap.values())) {
                Collections.sort(listDetail);
                this.groupList.add(new VpsGroupInfo(listDetail.get(DEFAULT_INDEX).getAweCountry(), listDetail.get(DEFAULT_INDEX).getPing(), listDetail, false, VpsGroupInfo.TYPE_NODE));
            }
            Collections.sort(this.groupList, this.groupComparator);
            // Selecting the first server of the new first group also ticks the auto-choice box.
            // The swipe spinner is stopped last.
            updateAdapter(true);
            this.refreshView.setRefreshing(false);
        } else if (11 == event.type && AweApplication.isForeground && ((Integer) event.value).intValue() == 8) {
            finish();
        }
    }

    public final void requestVpsList() {
        // The loading view is hidden by event type 9 or by the 20-second timer below, whichever
        // comes first.
        showLoading();
        ServiceLauncher.startAction(this.context, "action_get_vps_list");
        // From here on, finish returns the current selection with should_connect set to false.
        this.selectionChanged = true;
        this.shouldConnect = false;
        this.ivRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                VpsListActivity.this.hideLoading();
            }
        }, 20000);
    }

    /**
     * If selectFirst, the auto-choice box is ticked and the first server of the first group becomes
     * the selection. The selection is pushed to the adapter either way.
     */
    public final void updateAdapter(boolean selectFirst) {
        if (selectFirst) {
            this.choiceBox.setChecked(true);
            if (!CommonUtils.isEmpty(this.groupList)) {
                List<VpsInfo.VpsData.VpsDetail> vpsDetailList = this.groupList.get(DEFAULT_INDEX).getVpsDetailList();
                if (!CommonUtils.isEmpty(vpsDetailList)) {
                    this.selectedVps = vpsDetailList.get(DEFAULT_INDEX);
                }
            }
        }
        // The adapter always gets the current selection, even when selectFirst found nothing to
        // pick.
        this.adapter.selectedDetail = this.selectedVps;
        // An entry added by an earlier call goes first, so the list keeps one.
        this.groupList.removeIf(group -> group.getItemType() == VpsGroupInfo.TYPE_AD);
        if (!CommonUtils.isEmpty(this.groupList)) {
            // Adds the ad row at index 1, right after the first group. The
            // emptiness check is needed because index 1 requires at least one group.
            this.groupList.add(1, new VpsGroupInfo(VpsGroupInfo.TYPE_AD));
        }
        // Pushes the rows and redraws all of them, since the selection, the ad position and the
        // order may all have changed.
        this.adapter.setNewData(this.groupList);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with register(this) in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The adapter's link back to this screen: the click listeners hand the choice to activity,
     * and the header's smart-choice box shows whether the top group's first server is the one.
     */
    public static class VpsAdapterCallback implements VpsListAdapter.VpsSelectionCallback {
        /**
         * Held so the adapter's callbacks can reach the header's choice box.
         */
        public final VpsListActivity activity;

        public VpsAdapterCallback(VpsListActivity activity) {
            this.activity = activity;
        }

        /**
         * Changes only the box; selectedVps, selectionChanged and shouldConnect keep their values.
         */
        public void setTopNodeSelected(boolean selected) {
            activity.choiceBox.setChecked(selected);
        }
    }
}
