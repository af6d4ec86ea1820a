/*
 * Drives the home screen of a VPN client. It picks a server, builds an OpenVPN profile and starts
 * or stops the tunnel, then reflects tunnel state in the views and hands off to ad and report
 * pages. Tunnel state comes from the VPN helper's broadcast receiver through
 * onConnectStateChanged, which maps it onto setOpenVpnStatus. App events come through EventBus
 * into receiveAppEventBus. The activity is also a Runnable that ticks once a second on
 * mainHandler, and that tick enforces connect timeouts, the udp-to-tcp fallback and the session
 * time limit. Shared fields such as connectState, connectProtocol, isDisconnecting,
 * shouldReportFailure and connectedSeconds carry state between these paths, so the order in which
 * they are set and reset decides what the next disconnect or tick does.
 */
package com.ixvedex.awp.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.AdRouter;
import app.ads.InterstitialManager;
import app.ads.ReportNativeAdLoader;
import app.core.AppConfigManager;
import app.core.DoubleClickListener;
import app.core.IntObjectPair;
import app.core.ServiceLauncher;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.ixvedex.awp.R;
import com.ixvedex.awp.model.AweConfInfo;
import com.ixvedex.awp.model.LocationInfo;
import com.ixvedex.awp.model.UpdateServerInfo;
import com.ixvedex.awp.model.VpsGroupInfo;
import com.ixvedex.awp.model.VpsInfo;
import com.ixvedex.awp.request.AppNetWork;
import com.ixvedex.awp.service.AweIntentService;
import com.google.firebase.analytics.FirebaseAnalytics;

import delegate.VpnDelegate;

import helper.CommonDialog;
import helper.CommonUtils;
import helper.GeneralUtils;
import helper.IconResolver;
import helper.Logger2;
import helper.NetUtil;
import helper.ParcelUtils;
import helper.PrefsStore;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import launcher.VpnLauncher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.gyf.immersionbar.ImmersionBar;

import ui.ConnectingTask;
import ui.DisconnectDialogListener;

import vpn.VpnHelper;
import vpn.VpnStateListener;

/**
 * Its run method is the one-second tick; initView posts it and onDestroy removes it.
 */
public class MainActivity extends BaseActivity implements Runnable {
  @BindView(R.id.iv_setting)
  public ImageView ivSetting;
  @BindView(R.id.iv_share)
  public ImageView shareLayout;
  @BindView(R.id.connect_test)
  public RelativeLayout speedLayout;
  @BindView(R.id.location_layout)
  public RelativeLayout locationLayout;
  @BindView(R.id.vps_country_icon)
  public ImageView vpsCountryIcon;
  @BindView(R.id.vps_country_name)
  public TextView vpsCountryName;
  @BindView(R.id.connect_anim)
  public LottieAnimationView connectAnim;
  @BindView(R.id.to_vps_layout)
  public RelativeLayout toVpsLayout;
  @BindView(R.id.connected_img)
  public ImageView connectedImg;
  @BindView(R.id.connect_time)
  public TextView connectTime;
  @BindView(R.id.connected_layout)
  public RelativeLayout connectLayout;
  @BindView(R.id.no_connect_test)
  public RelativeLayout noConnectTest;
  @BindView(R.id.no_connect_location)
  public RelativeLayout noConnectLocation;
  @BindView(R.id.header_layout)
  public RelativeLayout headerLayout;
  @BindView(R.id.iv_close)
  public ImageView ivGuideClose;
  @BindView(R.id.guide_layout)
  public RelativeLayout guideLayout;
  @BindView(R.id.bg_guide)
  public View bgGuide;
  @BindView(R.id.guide_anim)
  public View guideAnim;
  @BindView(R.id.native_ad_layout)
  public FrameLayout adLayout;
  @BindView(R.id.connect_security)
  public RelativeLayout connectSecurity;
  @BindView(R.id.no_connect_security)
  public RelativeLayout noConnectSecurity;

  /**
   * One dialog is reused for the update prompt and the disconnect confirmation. Each use sets the
   * message, icon, button texts and listener again before show.
   */
  public CommonDialog confirmDialog;

  /**
   * Holds "connecting", "connected" or "disconnect" once a status has arrived, and null before
   * that. Click handling and the tick both branch on it.
   */
  public String connectState;
  /**
   * Holds "type_auto", "udp" or "tcp". The tick picks its timeout rule from this, and startConnect
   * begins a connection only when it is "type_auto".
   */
  public String connectMode = "type_auto";
  /**
   * Protocol of the current attempt in auto mode. startConnect sets udp and the tick switches it
   * to tcp after a udp timeout. connectVpn uses it in place of "type_auto".
   */
  public String connectProtocol;
  /**
   * Has two roles. Set before connectVpn, it turns that call into the disconnect confirmation. Set
   * before a disconnect status, it makes setOpenVpnStatus restore the idle animation, and
   * setOpenVpnStatus clears it there.
   */
  public boolean isDisconnecting;
  /**
   * Holds elapsedRealtime taken at the end of connectVpn; uploadServerInfo measures the attempt's
   * duration from it.
   */
  public long connectStartTime;
  /**
   * Port and protocol of the last attempt, filled in by connectVpn. Callers set its status before
   * uploadServerInfo: 0 on the connected path and 1 on the failure paths.
   */
  public UpdateServerInfo.AweServerInfo.AwePortsInfo portsInfo = new UpdateServerInfo.AweServerInfo.AwePortsInfo();
  /**
   * The selected server. It is null until loadVpsList or the server-list result sets it, and
   * connectVpn returns at once while it is empty.
   */
  public VpsInfo.VpsData.VpsDetail vpsDetail;
  /**
   * Country groups rebuilt by loadVpsList and handed to the server-list page as a parcelable list.
   */
  public ArrayList<VpsGroupInfo> vpsGroups = new ArrayList<>();
  public final Handler mainHandler = new Handler();
  /**
   * One counter serves two uses: seconds spent on the current attempt while connecting, and
   * seconds online while connected. connectVpn, the connected status, onConnectClosed and the
   * disconnect path all reset it.
   */
  public long connectedSeconds;
  /**
   * Set in initView; run returns without reposting itself once this is false.
   */
  public boolean timerRunning;
  /**
   * Only connectSuccessTask is posted here, so removeCallbacks on it cancels the pending success
   * page.
   */
  public final Handler timeoutHandler = new Handler();

  /**
   * When false, the next disconnect status skips the failure interstitial and report page.
   * setOpenVpnStatus sets it back to true after every disconnect, so clearing it silences exactly
   * one disconnect.
   */
  public boolean shouldReportFailure = true;
  /**
   * Event 16 sets it and event 12 consumes it, but only when the home ad type is not "admob_nav".
   */
  public boolean adReady;
  /**
   * True between onResume and onPause; event 24 shows the banner only while it is true.
   */
  public boolean isResumed;
  /**
   * Makes sure that only one of connectSuccessTask and the interstitial load listener shows the
   * success interstitial or report page. The disconnect status clears it for the next connection.
   */
  public boolean nativeAdShown;

  /**
   * Fallback that runs 10 seconds after a connected status when no interstitial was ready. It
   * shows the connected views, then the interstitial, or the success report page if
   * showInterstitial returns false.
   */
  public Runnable connectSuccessTask = new Runnable() {
    @Override
    public void run() {
      connectState = "connected";
      // Shows the connected views and drops the load listener, as onLoaded does, so a later load
      // shows nothing more.
      resetConnectAnim();
      connectLayout.setVisibility(View.VISIBLE);
      connectAnim.setVisibility(View.INVISIBLE);
      InterstitialManager.getInstance().listener = null;
      if (!nativeAdShown) {
        nativeAdShown = InterstitialManager.getInstance().showInterstitial(true, context, 1);
        if (!nativeAdShown) {
          // Setting this flag makes showNativeAd show the banner once, when the user returns from
          // the report page.
          PrefsStore.putPref("should_show_native_ad", true);
          Intent intent = new Intent(context, ConnectSucceedReportActivity.class);
          intent.putExtra("vps_detail", vpsDetail);
          context.startActivity(intent);
        }
      }
    }
  };

  /**
   * Groups whose country is in the comma-separated priority list sort first. All others sort by
   * ascending minimum ping, and so do two priority groups.
   */
  public Comparator<VpsGroupInfo> pingComparator = new Comparator<VpsGroupInfo>() {
    @Override
    public int compare(VpsGroupInfo o1, VpsGroupInfo o2) {
      // This is read on every comparison. Example with the list "US,JP": o1 DE at ping 50 against
      // o2 US at ping 200 returns 1, so US sorts first; o1 US at ping 200 against o2 JP at ping 80
      // returns 120, so JP sorts before US.
      String priorityCountry = AppConfigManager.getInstance().getPriorityCountry();
      // A priority o2 goes first unless o1 is one too; the list test below then covers o1.
      if (!CommonUtils.isEmpty(priorityCountry) && Arrays.asList(priorityCountry.split(",")).contains(o2.getCountry())) {
        return Arrays.asList(priorityCountry.split(",")).contains(o1.getCountry()) ? o1.getMinPing() - o2.getMinPing() : 1;
      }
      if (!CommonUtils.isEmpty(priorityCountry)) {
        // Without a comma, the whole string must equal o1's country exactly, which gives the same
        // result as splitting a one-item list.
        if (priorityCountry.contains(",")) {
          String[] split = priorityCountry.split(",");
          for (String s : split) {
            if (CommonUtils.equalsNullSafe(s, o1.getCountry())) {
              return -1;
            }
          }
        } else {
          if (CommonUtils.equalsNullSafe(priorityCountry, o1.getCountry())) {
            return -1;
          }
        }
      }
      // Neither country has priority, so the lower minimum ping comes first; for example, 40
      // against 90 returns -50.
      return o1.getMinPing() - o2.getMinPing();
    }
  };

  /**
   * Wires every tappable view to the single clickListener and hooks up the VPN helper. The
   * helper's state receiver listens for local "connectionState" broadcasts, and its stateListener
   * forwards each state to onConnectStateChanged.
   */
  @Override
  public void initListeners() {
    ivSetting.setOnClickListener(clickListener);
    toVpsLayout.setOnClickListener(clickListener);
    connectAnim.setOnClickListener(clickListener);
    shareLayout.setOnClickListener(clickListener);
    speedLayout.setOnClickListener(clickListener);
    locationLayout.setOnClickListener(clickListener);
    ivGuideClose.setOnClickListener(clickListener);
    bgGuide.setOnClickListener(clickListener);
    connectedImg.setOnClickListener(clickListener);
    noConnectTest.setOnClickListener(clickListener);
    noConnectLocation.setOnClickListener(clickListener);
    noConnectSecurity.setOnClickListener(clickListener);
    connectSecurity.setOnClickListener(clickListener);
    VpnHelper vpnHelper = VpnHelper.getInstance();
    // A delegate is set here because connectVpn requires a non-null delegate before it starts a
    // tunnel.
    vpnHelper.delegate = new VpnDelegate();
    LocalBroadcastManager.getInstance(context).registerReceiver(vpnHelper.stateReceiver, new IntentFilter("connectionState"));
    vpnHelper.stateListener = new VpnStateListener() {
      @Override
      public void onStateChanged(String state) {
        onConnectStateChanged(state);
      }
    };
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_main);
    // Binding has to come before any use of the annotated fields below, including the header
    // margin and the views that loadVpsList updates.
    ButterKnife.bind(this);
    ImmersionBar statusBarConfig = ImmersionBar.with(this);
    statusBarConfig.fitsSystemWindows(false);
    statusBarConfig.statusBarDarkFont(true, 0.2f);
    statusBarConfig.init();
    // With fitsSystemWindows off the layout draws under the status bar, so the header gets a top
    // margin equal to the status bar height.
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
    layoutParams.topMargin = ImmersionBar.getStatusBarHeight(MainActivity.this);
    headerLayout.setLayoutParams(layoutParams);
    // Registering here lets receiveAppEventBus get events from the start; onDestroy unregisters.
    EventBus.getDefault().register(this);
    loadVpsList();
    // Starts the one-second tick with a zeroed counter; run keeps reposting itself while
    // timerRunning stays true.
    timerRunning = true;
    connectedSeconds = 0;
    mainHandler.post(this);
    AweConfInfo.ConfigData configData = AppConfigManager.getInstance().getConfig();
    AweConfInfo.ConfigData.AweUpdateCfg updateCfg = configData != null ? configData.getAweUpdateCfg() : null;
    // Idle animation: frames 0 to 74 played forward and then backward, without end, until a
    // connection replaces it.
    connectAnim.setRepeatCount(LottieDrawable.INFINITE);
    connectAnim.setMinAndMaxFrame(0, 74);
    connectAnim.setRepeatMode(LottieDrawable.REVERSE);
    connectAnim.playAnimation();
    // The dialog is created before the update check because showUpdateDialog writes into it.
    confirmDialog = new CommonDialog(context, false);
    if (!CommonUtils.isEmpty(updateCfg)) {
      // The fixed version code 34 is compared with the configured start version; any start version
      // above 34 opens the update dialog.
      int versionCode = 34;
      if (versionCode < updateCfg.getAweStartVersion()) {
        showUpdateDialog(updateCfg);
      }
    }
    AweConfInfo.ConfigData data = AppConfigManager.getInstance().getConfig();
    // A missing config counts as guide disabled.
    boolean homeGuide = data != null ? data.isShowHomeGuide() : false;
    boolean hasShowGuide = (boolean) PrefsStore.getPref("has_show_guide", false);
    // There are three cases. Guide enabled and never dismissed shows the overlay; enabled but
    // already dismissed shows only the small guide animation; disabled hides all of it.
    if (homeGuide) {
      if (!hasShowGuide) {
        guideLayout.setVisibility(View.VISIBLE);
        bgGuide.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams guideParams = bgGuide.getLayoutParams();
        // the display is looked up once and cached
        if (GeneralUtils.display == null) {
          GeneralUtils.display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }
        // Stretches the dimming background to the full display height so it covers the whole
        // screen under the guide.
        guideParams.height = GeneralUtils.display.getHeight();
        bgGuide.setLayoutParams(guideParams);
      } else {
        guideLayout.setVisibility(View.GONE);
        bgGuide.setVisibility(View.GONE);
        guideAnim.setVisibility(View.VISIBLE);
      }
    } else {
      guideLayout.setVisibility(View.GONE);
      bgGuide.setVisibility(View.GONE);
      guideAnim.setVisibility(View.INVISIBLE);
    }
    FirebaseAnalytics.getInstance(AppConfigManager.getInstance().getApplication()).logEvent("AWS_MAIN_PAGE_SHOW", null);
  }

  /**
   * Rebuilds vpsGroups from the config manager's server list and selects a random server from the
   * top group. On an empty list it returns right after clearing, which leaves vpsGroups empty and
   * the current server unchanged.
   */
  public final void loadVpsList() {
    vpsGroups.clear();
    String priorityCountry = AppConfigManager.getInstance().getPriorityCountry();
    List<VpsInfo.VpsData.VpsDetail> listData = AppConfigManager.getInstance().vpsDetails;
    if (CommonUtils.isEmpty(listData)) return;

    // Groups servers by country and keeps their list order within each group before any sorting.
    HashMap<String, List<VpsInfo.VpsData.VpsDetail>> groupDetailHashMap = new HashMap<>();
    for (VpsInfo.VpsData.VpsDetail vpsDetail : listData) {
      String aweCountry = vpsDetail.getAweCountry();

      if (groupDetailHashMap.containsKey(aweCountry)) {
        List<VpsInfo.VpsData.VpsDetail> vpsDetails = groupDetailHashMap.get(aweCountry);
        vpsDetails.add(vpsDetail);
      } else {
        List<VpsInfo.VpsData.VpsDetail> groupDetails = new ArrayList<>();
        groupDetails.add(vpsDetail);
        groupDetailHashMap.put(aweCountry, groupDetails);
      }
    }
    ArrayList<VpsInfo.VpsData.VpsDetail> removeVpsList = new ArrayList<>();
    // In each priority country that has servers, entries slower than six fifths of the first
    // sorted server's ping are dropped.
    if (!CommonUtils.isEmpty(priorityCountry)) {
      String[] priorityCountries = priorityCountry.split(",");
      for (String country : priorityCountries) {
        if (!CommonUtils.isEmpty(groupDetailHashMap.get(country))) {
          List<VpsInfo.VpsData.VpsDetail> vpsDetails = groupDetailHashMap.get(country);
          //排序
          Collections.sort(vpsDetails);
          VpsInfo.VpsData.VpsDetail vps = vpsDetails.get(0);
          for (VpsInfo.VpsData.VpsDetail detail : vpsDetails) {
            // Integer math: a first ping of 100 gives a limit of 120, so a server at 120 stays and
            // one at 130 is removed; a first ping of 7 gives 42 / 5 = 8.
            int offset = vps.getPing() * 6 / 5;
            if (detail.getPing() > offset) {
              removeVpsList.add(detail);
            }
          }
          vpsDetails.removeAll(removeVpsList);
        }
      }
    }
    // Each group's ping is the ping of its first server after sorting. The groups come out in
    // HashMap order, which the comparator sort below replaces.
    for (List<VpsInfo.VpsData.VpsDetail> listDetail : new ArrayList<>(groupDetailHashMap.values())) {
      Collections.sort(listDetail);
      vpsGroups.add(new VpsGroupInfo(listDetail.get(0).getAweCountry(), listDetail.get(0).getPing(), listDetail, false, VpsGroupInfo.TYPE_NODE));
    }
    // Priority countries sort first, then the lowest ping. The list cannot be empty here because
    // listData was not empty.
    Collections.sort(vpsGroups, pingComparator);
    List<VpsInfo.VpsData.VpsDetail> aweServerList = vpsGroups.get(0).getVpsDetailList();
    if (!CommonUtils.isEmpty(aweServerList)) {
      // Picks one server at random from the top group, passing both ends of the range, 0 and size
      // - 1.
      vpsDetail = aweServerList.get(ParcelUtils.randomInRange(0, aweServerList.size() - 1));
      vpsCountryIcon.setImageResource(IconResolver.getDrawableId(vpsDetail.getAweCountry()));
      vpsCountryName.setText(vpsDetail.getAweAlias());
    }
  }

  /**
   * Starts the tunnel when none is running and stops it when one is. When isDisconnecting is set,
   * it shows the disconnect confirmation instead.
   */
  public final void connectVpn(String connectType) {
    // "type_auto" becomes connectProtocol, the protocol of the current auto attempt; any other
    // value is used as given.
    connectType = CommonUtils.equalsNullSafe(connectType, "type_auto") ? connectProtocol : connectType;

    if (CommonUtils.isEmpty(vpsDetail)) {
      return;
    }
    // startConnect sets this when a connection is already up or in progress, so the tap asks
    // before tearing down. DisconnectDialogListener handles the answer.
    if (isDisconnecting) {
      confirmDialog.setMessage("Are you sure you want to disconnect the VPN?");
      confirmDialog.setIcon(R.mipmap.img_pop_disconnect);
      confirmDialog.cancelButton.setText("cancel");
      confirmDialog.sureButton.setText("Disconnect");
      confirmDialog.buttonListener = new DisconnectDialogListener(this);
      confirmDialog.show();
      return;
    }
    // type_auto, udp, tcp
    Logger2.logInfo("Nimbus connect open vpn " + connectType + " start ");

    // A non-empty encrypted port list is used, and useEncryptPort is passed on to VpnLauncher.
    // Otherwise the server's OpenVPN ports are used, or a built-in list when those are null.
    boolean useEncryptPort = !CommonUtils.isEmpty(vpsDetail.getEncryptPort());
    String openvpnPort = useEncryptPort ? vpsDetail.getEncryptPort() != null ? vpsDetail.getEncryptPort() : "tcp:443,udp:119,udp:110,udp:107" : vpsDetail.getAweOpenVpnPorts() != null ? vpsDetail.getAweOpenVpnPorts() : "tcp:103,udp:383,udp:126,udp:118";
    String port = null;
    String host = null;
    String protocol = null;
    String certificate = null;
    try {
      String[] portGroup = openvpnPort.split(",");
      ArrayList<String> ports = new ArrayList<>();
      for (String s : portGroup) {
        // This is a substring match, so connectType must be "udp" or "tcp". Example:
        // "tcp:443,udp:119" with udp keeps only "udp:119".
        if (s.contains(connectType)) {
          ports.add(s);
        }
      }
      // One matching entry is picked at random. If none matches, get throws; the catch prints the
      // error, and host, port, protocol and certificate stay null.
      int random = ports.size() > 1 ? ParcelUtils.randomInRange(0, ports.size() - 1) : 0;
      // An entry such as "udp:119" splits into "udp" and "119", so the port number is at index 1.
      String[] split = ports.get(random).split(":");
      host = vpsDetail.getAweVpsIp();
      portsInfo.setAwePortName(Integer.valueOf(split[1]));
      // Port type code: 2 for tcp and 1 otherwise.
      portsInfo.setAweConnetType(CommonUtils.equalsNullSafe("tcp", connectType) ? 2 : 1);
      port = split[1];
      protocol = connectType;
      certificate = AppConfigManager.getInstance().getCertificate();
    } catch (Exception e) {
      e.printStackTrace();
    }

    Set<String> blackListPackageInfo = AppConfigManager.getInstance().getBlackListPackages();

    VpnHelper vpnHelper = VpnHelper.getInstance();
    // Whitelist mode is turned off and the configured blacklist package set is handed to the
    // helper before the tunnel starts.
    vpnHelper.whiteListMode = false;
    vpnHelper.packageList = blackListPackageInfo;
    String userName = vpsDetail.getUserName();
    String passWord = vpsDetail.getPassWord();
    vpnHelper.certificate = certificate;
    // The running flag decides the direction: with no tunnel running this call starts one, and
    // with one running the same call stops it.
    if (!vpnHelper.running) {
      Objects.requireNonNull(vpnHelper.delegate);
      NetworkInfo activeNetInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
      // A connected or connecting network is required. Otherwise only the toast shows, although
      // the timer fields at the end are still reset.
      if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {
        // prepare returns an intent while the user has not yet granted VPN consent. In that case
        // the system dialog starts with request code 1, and onActivityResult calls connectVpn
        // again on RESULT_OK.
        Intent intent = VpnService.prepare(context);
        if (intent != null) {
          context.startActivityForResult(intent, 1);
        } else {
          vpnHelper.certificate = certificate;
          try {
            String remote = host + " " + port;
            // The profile holds a tun device, the chosen protocol, a "host port" remote such as
            // "host 443", a fixed cipher and auth, and the certificate block appended at the end.
            String config = "dev tun\nproto " + protocol + "\nremote " + remote
                + "\n;http-proxy-retry\n;http-proxy [proxy server] [proxy port]\ncipher AES-128-CBC\nauth SHA1\nresolv-retry infinite\nnobind\npersist-key\npersist-tun\nclient\nverb 3\n"
                + vpnHelper.certificate;
            // The profile is read back line by line and rebuilt with "\n" endings, then handed to
            // VpnLauncher with the server's credentials. running is set right after the start, so
            // the next call takes the stop branch.
            BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(config.getBytes(Charset.forName("UTF-8")))));
            String profile = "";
            while (true) {
              String line = reader.readLine();
              if (line == null) {
                reader.readLine();
                VpnLauncher.startVpn(context, profile, useEncryptPort, userName, passWord);
                vpnHelper.running = true;
                break;
              }
              profile = profile + line + "\n";
            }
          } catch (IOException | RemoteException e) {
            e.printStackTrace();
          }
        }
      } else {
        Toast.makeText(context, "you have no internet connection !!", Toast.LENGTH_SHORT)
        .show();
      }
    } else {
      vpnHelper.stop();
    }
    // Every path past the two early returns reaches this, so a missing network or a consent prompt
    // also restarts the attempt clock and counter.
    connectStartTime = SystemClock.elapsedRealtime();
    connectedSeconds = 0;
  }

  /**
   * Replaces the idle loop with a single play of frames 150 to 175. When that play ends, the
   * listener removes all animator listeners, itself included, so listeners do not pile up across
   * connections.
   */
  public final void resetConnectAnim() {
    connectAnim.cancelAnimation();
    connectAnim.setRepeatCount(0);
    connectAnim.setRepeatMode(LottieDrawable.RESTART);
    connectAnim.setMinAndMaxFrame(150, 175);
    connectAnim.addAnimatorListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        connectAnim.removeAllAnimatorListeners();
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });
    connectAnim.playAnimation();
  }

  /**
   * Applies one of three statuses, "connecting", "connected" or "disconnect", to the views, the ad
   * flow and the server report; any other value is only logged.
   */
  public final void setOpenVpnStatus(String status) {
    Logger2.logInfo("Nimbus : setOpenVPNStatus : " + status);
    if (CommonUtils.equalsNullSafe(status, "connecting")) {
      connectState = "connecting";
      connectLayout.setVisibility(View.GONE);
      connectAnim.setVisibility(View.VISIBLE);
      FirebaseAnalytics.getInstance(AppConfigManager.getInstance().getApplication()).logEvent("AWS_START_CONNECTING", null);
      // In auto mode ConnectingTask is posted only during the udp phase. In the fixed modes it is
      // always posted, after a 500 ms delay.
      if (CommonUtils.equalsNullSafe(connectMode, "type_auto")) {
        if (!CommonUtils.equalsNullSafe(connectProtocol, "udp")) {
          return;
        }
      }
      connectAnim.postDelayed(new ConnectingTask(this), 500);
    } else if (CommonUtils.equalsNullSafe(status, "connected")) {
      // On success the connection pool is cleared, a status-0 report is uploaded and stored, and
      // the connect button becomes clickable again.
      AppNetWork.getInstance().cleanConnectPool();
      FirebaseAnalytics.getInstance(AppConfigManager.getInstance().getApplication()).logEvent("AWS_CONNECTE_SUC", null);
      portsInfo.setAweStatus(0);
      uploadServerInfo(portsInfo);
      connectAnim.setClickable(true);
      // When an interstitial is ready, the connected views and the ad show at once; if
      // showInterstitial returns false, the success report page opens instead.
      if (InterstitialManager.getInstance().isAdAvailable()) {
        connectState = "connected";
        resetConnectAnim();
        connectLayout.setVisibility(View.VISIBLE);
        connectAnim.setVisibility(View.INVISIBLE);
        if (!InterstitialManager.getInstance().showInterstitial(true, context, 1)) {
          PrefsStore.putPref("should_show_native_ad", true);
          Intent intent = new Intent(context, ConnectSucceedReportActivity.class);
          intent.putExtra("vps_detail", vpsDetail);
          context.startActivity(intent);
        }
      } else {
        // Otherwise it preloads the report ad and races two paths: the load listener and
        // connectSuccessTask after 10 s. The listener cancels the task, and the task clears the
        // listener.
        ReportNativeAdLoader.getInstance().preload(context);
        timeoutHandler.postDelayed(this.connectSuccessTask, 10000);
        InterstitialManager interstitialManager = InterstitialManager.getInstance();
        interstitialManager.listener = new InterstitialManager.LoadListener() {
          @Override
          public void onLoaded(boolean loaded) {
            resetConnectAnim();
            connectState = "connected";
            connectLayout.setVisibility(View.VISIBLE);
            connectAnim.setVisibility(View.INVISIBLE);
            timeoutHandler.removeCallbacks(connectSuccessTask);
            InterstitialManager.getInstance().listener = null;
            if (!nativeAdShown) {
              nativeAdShown = InterstitialManager.getInstance().showInterstitial(true, context, 1);
              if (!nativeAdShown) {
                PrefsStore.putPref("should_show_native_ad", true);
                Intent intent = new Intent(context, ConnectSucceedReportActivity.class);
                intent.putExtra("vps_detail", vpsDetail);
                context.startActivity(intent);
              }
            }
          }
        };
        interstitialManager.prepare(context);
      }
      // Online time counts from zero starting here.
      connectedSeconds = 0;
    } else if (CommonUtils.equalsNullSafe(status, "disconnect")) {
      // A success page still waiting for its ad belongs to the connection that just ended.
      timeoutHandler.removeCallbacks(connectSuccessTask);
      // Clearing the listener stops a late interstitial load from showing the success page after
      // the connection is gone.
      InterstitialManager.getInstance().listener = null;
      nativeAdShown = false;
      AppNetWork.getInstance().cleanConnectPool();
      connectLayout.setVisibility(View.GONE);
      connectAnim.setVisibility(View.VISIBLE);
      AppConfigManager.getInstance().updateServerInfo = null;
      // The idle loop comes back only after a real connection or a requested disconnect; an
      // attempt that never connected keeps its current animation.
      if (CommonUtils.equalsNullSafe(connectState, "connected") || isDisconnecting) {
        connectAnim.cancelAnimation();
        connectAnim.setMinAndMaxFrame(0, 74);
        connectAnim.setRepeatCount(LottieDrawable.INFINITE);
        connectAnim.setRepeatMode(LottieDrawable.REVERSE);
        connectAnim.playAnimation();
        connectedSeconds = 0;
        isDisconnecting = false;
      }
      connectState = "disconnect";
      // Shows the failure interstitial with source 2, or the failure report page, unless a caller
      // cleared shouldReportFailure first.
      if (shouldReportFailure) {
        if (!InterstitialManager.getInstance().showInterstitial(true, context, 2)) {
          PrefsStore.putPref("should_show_native_ad", true);
          Intent intent = new Intent(context, ConnectFailedReportActivity.class);
          intent.putExtra("vps_detail", vpsDetail);
          context.startActivity(intent);
        }
      }
      // Turns reporting back on, so a cleared flag silences only this one disconnect.
      shouldReportFailure = true;
    }
  }

  /**
   * Handles single taps only; double taps do nothing. While the guide overlay is visible most
   * views ignore taps, but the connect views dismiss the guide and connect.
   */
  public DoubleClickListener clickListener = new DoubleClickListener() {
    @Override
    public void onDoubleClick(View v) {
    }

    @Override
    public void onSingleClick(View v) {
      if (v == ivSetting) {
        if (bgGuide.getVisibility() == View.VISIBLE) {
          return;
        }
        // A tap during connecting does not return here; it falls through to the toast at the end
        // of the method.
        if (!CommonUtils.equalsNullSafe(connectState, "connecting")) {
          context.startActivity(new Intent(context, SettingActivity.class));
          return;
        }
      } else if (v == toVpsLayout) {
        if (bgGuide.getVisibility() == View.VISIBLE) {
          return;
        }
        if (!CommonUtils.equalsNullSafe(connectState, "connecting")) {
          Intent intent = new Intent(context, VpsListActivity.class);
          intent.putExtra("vps_detail", vpsDetail);
          intent.putExtra("is_connected", CommonUtils.equalsNullSafe(connectState, "connected"));
          intent.putParcelableArrayListExtra("vps_groupinfo_list", vpsGroups);
          // The server-list page answers through onActivityResult with result code 102.
          context.startActivityForResult(intent, 101);
          return;
        }
      } else if (v == connectAnim || v == bgGuide || v == connectedImg) {
        if (bgGuide.getVisibility() == View.VISIBLE) {
          PrefsStore.putPref("has_show_guide", true);
          bgGuide.setVisibility(View.GONE);
          guideLayout.setVisibility(View.GONE);
        }
        // startConnect decides between starting a connection and asking to disconnect.
        startConnect(MainActivity.this, false);
        return;
      } else {
        if (v == shareLayout || v == speedLayout || v == noConnectTest) {
          if (bgGuide.getVisibility() == View.VISIBLE) return;
          if (!CommonUtils.equalsNullSafe(connectState, "connecting")) {
            // noConnectTest logs as a speed click and opens the speed test, the same as
            // speedLayout.
            FirebaseAnalytics.getInstance(context).logEvent(v == shareLayout ? "AWS_HOME_share_click" : "AWS_HOME_speed_click", null);
            openTestPage(v == shareLayout ? 6 : 7);
          } else {
            Toast.makeText(context, "VPN is connecting, please wait a moment.", Toast.LENGTH_SHORT)
            .show();
          }
          return;
        }
        if (v == locationLayout || v == noConnectLocation) {
          if (bgGuide.getVisibility() == View.VISIBLE) return;
          if (!CommonUtils.equalsNullSafe(connectState, "connecting")) {
            FirebaseAnalytics.getInstance(context).logEvent("AWS_HOME_location_click", null);
            openTestPage(5);
          } else {
            Toast.makeText(context, "VPN is connecting, please wait a moment.", Toast.LENGTH_SHORT)
            .show();
          }
          return;
        }
        if (v == noConnectSecurity || v == connectSecurity) {
          if (bgGuide.getVisibility() == View.VISIBLE) return;
          if (!CommonUtils.equalsNullSafe(connectState, "connecting")) {
            FirebaseAnalytics.getInstance(context).logEvent("AWS_HOME_SECURITY_click", null);
            openTestPage(11);
          } else {
            Toast.makeText(context, "VPN is connecting, please wait a moment.", Toast.LENGTH_SHORT)
            .show();
          }
          return;
        }
        if (v == ivGuideClose) {
          PrefsStore.putPref("has_show_guide", true);
          guideLayout.setVisibility(View.GONE);
          bgGuide.setVisibility(View.GONE);
          // The banner is held back while the guide is showing, so closing the guide gives a
          // pending banner its chance.
          showNativeAd();
        }
        return;
      }
      Toast.makeText(context, "VPN is connecting, please wait a moment.", Toast.LENGTH_SHORT)
      .show();
    }
  };

  /**
   * Example: with connectState "connected" and force false, isDisconnecting is set and connectVpn
   * shows the disconnect dialog. Passing force skips that branch and goes straight to the network
   * check.
   */
  public static void startConnect(MainActivity activity, boolean force) {
    activity.guideAnim.setVisibility(View.INVISIBLE);
    if (force || (!CommonUtils.equalsNullSafe(activity.connectState, "connected")
    && !CommonUtils.equalsNullSafe(activity.connectState, "connecting"))) {
      ConnectivityManager connectivityManager = (ConnectivityManager) activity.context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
      // Requires an available active network; connectVpn later checks isConnectedOrConnecting as
      // well.
      if ((activeNetInfo != null && activeNetInfo.isAvailable())) {
      } else {
        Toast.makeText(activity.context, "you have no internet connection !!", Toast.LENGTH_SHORT)
        .show();
        return;
      }
    } else {
      activity.isDisconnecting = true;
    }
    // A connection starts only in auto mode, and always with udp first; the tick switches to tcp
    // on timeout.
    if (CommonUtils.equalsNullSafe(activity.connectMode, "type_auto")) {
      activity.connectProtocol = "udp";
      FirebaseAnalytics.getInstance(AppConfigManager.getInstance().getApplication()).logEvent("AWS_CLICK_START_CONNECT", null);
      activity.connectVpn("udp");
    }
  }

  /**
   * Maps page codes to pages: 5 location test, 6 share feedback, 7 speed test, 11 security test.
   * Any other code does nothing. Code 6 also sets the banner flag for the return.
   */
  public void openTestPage(int select) {
    if (select == 5) {
      Intent intent = new Intent(context, LocationTestActivity.class);
      context.startActivity(intent);
      return;
    }
    if (select == 6) {
      PrefsStore.putPref("should_show_native_ad", true);
      context.startActivity(new Intent(context, ShareFeedbackActivity.class));
      return;
    }
    if (select == 7) {
      Intent intent = new Intent(this, SpeedTestActivity.class);
      startActivity(intent);
      return;
    }
    if (select == 11) {
      Intent intent = new Intent(this, SecurityTestActivity.class);
      startActivity(intent);
      return;
    }
  }

  /**
   * Fills the shared dialog with the update text. With autoDismiss off, the dialog stays open
   * after Upgrade; a forced update hides the cancel button. onPause still dismisses it.
   */
  public final void showUpdateDialog(final AweConfInfo.ConfigData.AweUpdateCfg updateCfg) {
    confirmDialog.setMessage(updateCfg.getAweUpdateTitle());
    confirmDialog.setTips(updateCfg.getAweUpdateMsg());
    confirmDialog.setIcon(R.mipmap.img_pop_upgrade);
    confirmDialog.cancelButton.setText("cancel");
    confirmDialog.sureButton.setText("Upgrade");
    confirmDialog.autoDismiss = false;
    confirmDialog.buttonListener = new CommonDialog.ButtonListener() {
      @Override
      public void onCancel(View view) {
        confirmDialog.dismiss();
      }

      @Override
      public void onSure(View view) {
        // Upgrade opens the store page for the configured package name, in a new task.
        if (context.getPackageName() != null) {
          Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + updateCfg.getAwePkgName());
          Intent intent = new Intent(Intent.ACTION_VIEW, uri);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
        }
      }
    };
    if (updateCfg.isAweIsForce()) {
      confirmDialog.hideCancelButton();
    }
    confirmDialog.show();
  }


  /**
   * Builds the server report from the selected server and the given port info, stores it in the
   * config manager on success, and queues its upload.
   */
  public final void uploadServerInfo(UpdateServerInfo.AweServerInfo.AwePortsInfo portsInfo) {
    long times = SystemClock.elapsedRealtime() - connectStartTime;
    ArrayList<UpdateServerInfo.AweServerInfo.AwePortsInfo> portsInfos = new ArrayList<>();
    // Attempts up to 30000 ms report their real duration; for example, 8000 ms is sent as 8000. A
    // longer failure (status 1) is sent as 15000, and a longer non-failure as 15000 minus 1000
    // times randomInRange(0, 5).
    portsInfo.setAweTimes(times > 30000 ? portsInfo.getAweStatus() != 1 ? 15000 - 1000 * ParcelUtils.randomInRange(0, 5) : 15000 : times);
    portsInfos.add(portsInfo);
    // The server type comes from connectProtocol, 1 for udp and 2 otherwise, separately from the
    // port type set in connectVpn.
    int type = CommonUtils.equalsNullSafe(connectProtocol, "udp") ? 1 : 2;
    String aweVpsIp = vpsDetail.getAweVpsIp();
    // The IP is replaced with a fixed host name when it equals englishVpsUrl.
    aweVpsIp = CommonUtils.equalsNullSafe(vpsDetail.getAweVpsIp(), AppConfigManager.getInstance().englishVpsUrl) ? "s.nimbus-relay.example" : aweVpsIp;
    UpdateServerInfo.AweServerInfo aweServerInfo = new UpdateServerInfo.AweServerInfo(type, vpsDetail.getPing(), aweVpsIp, vpsDetail.getAweCountry(), vpsDetail.getAweAlias(), portsInfos);

    LocationInfo.LocationData locationData = AppConfigManager.getInstance().locationData;
    String aweIp = !CommonUtils.isEmpty(locationData) ? locationData.getAweIp() : "";
    // The client IP comes from the location data when present, and from NetUtil otherwise.
    aweIp = CommonUtils.isEmpty(aweIp) ? NetUtil.getIpAddress() : aweIp;
    UpdateServerInfo updateServerInfo = new UpdateServerInfo(aweIp, aweServerInfo);
    // Only a status-0 report stays stored in the config manager; any other status clears it.
    if (portsInfo.getAweStatus() == 0) {
      AppConfigManager.getInstance().updateServerInfo = updateServerInfo;
    } else {
      AppConfigManager.getInstance().updateServerInfo = null;
    }
    Logger2.logInfo("upload server :" + portsInfo.toString());
    Intent intent = new Intent(AppConfigManager.getInstance().getApplication(), AweIntentService.class);
    intent.putExtra("server_info", updateServerInfo);
    intent.setAction("action_upload_server");
    AweIntentService.enqueueWork(intent);
  }

  /**
   * Main-thread EventBus handler keyed on event.type; unknown types are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveAppEventBus(final IntObjectPair event) {
    if (9 == event.type) {
      loadVpsList();
      return;
    }
    if (10 == event.type) {
      LocationInfo.LocationData value = (LocationInfo.LocationData) event.value;
      if (CommonUtils.isEmpty(value)) {
        return;
      }
      Logger2.logInfo("Nimbus locationData : " + value.getAweCountryShort());
      // The country code is compared in upper case. A match opens a notice with an OK button only,
      // and RestartHandler is attached to that button.
      if (CommonUtils.equalsNullSafe("CN", value.getAweCountryShort().toUpperCase())) {
        CommonDialog commonDialog = new CommonDialog(context, false);
        commonDialog.setTips("Due to policy reasons, this service has been suspended in mainland China, thank you for your understanding. \n因政策原因，本服務暫停在中國大陸使用，謝謝諒解。");
        commonDialog.setMessage("Attention");
        commonDialog.cancelButton.setText("");
        commonDialog.sureButton.setText("OK");
        commonDialog.setIcon(R.mipmap.img_pop_attention);
        commonDialog.hideCancelButton();
        commonDialog.restartListener = new RestartHandler() {

        };
        commonDialog.show();
      }
      return;
    }
    if (3 == event.type) {
      showNativeAd();
      return;
    }
    if (24 == event.type) {
      // Shows the banner only when it is not already showing, the activity is resumed and the
      // guide does not cover the screen; then it clears the pending flag.
      if (adLayout.getVisibility() == View.GONE && isResumed && bgGuide.getVisibility() != View.VISIBLE) {
        Logger2.logInfo("report home 广告展示原生广告");
        AdRouter.getInstance().showBanner(this, adLayout);
        PrefsStore.putPref("should_show_native_ad", false);
      }
      return;
    }
    if (11 == event.type) {
      // The value selects the page: 1 success report, 2 failure report, 6 share feedback. The
      // first two match the source codes passed to showInterstitial.
      int from = (int) event.value;
      if (from == 1) {
        PrefsStore.putPref("should_show_native_ad", true);
        Intent intent = new Intent(context, ConnectSucceedReportActivity.class);
        intent.putExtra("vps_detail", vpsDetail);
        context.startActivity(intent);
        return;
      }
      if (from == 2) {
        PrefsStore.putPref("should_show_native_ad", true);
        Intent intent = new Intent(context, ConnectFailedReportActivity.class);
        intent.putExtra("vps_detail", vpsDetail);
        context.startActivity(intent);
        return;
      }
      if (from == 6) {
        PrefsStore.putPref("should_show_native_ad", true);
        context.startActivity(new Intent(context, ShareFeedbackActivity.class));
      }
      return;
    } else if (16 == event.type) {
      adReady = true;
      return;
    } else if (12 == event.type) {
      // For any home ad type other than "admob_nav", the banner waits for event 16 and uses it up
      // once.
      if (!CommonUtils.equalsNullSafe("admob_nav", AppConfigManager.getInstance().getHomeAdType())) {
        if (!adReady) return;
        adReady = false;
      }
      showNativeAd();
      return;
    } else if (14 == event.type) {
      AweConfInfo.ConfigData data = AppConfigManager.getInstance().getConfig();
      AweConfInfo.ConfigData.AweUpdateCfg update = data != null ? data.getAweUpdateCfg() : null;
      if (CommonUtils.isEmpty(update)) return;
      // Same fixed version check as in initView.
      int versionCode = 34;
      if (versionCode < update.getAweStartVersion()) {
        showUpdateDialog(update);
      }
      return;
    } else if (15 == event.type) {
      // Silent close: the resulting disconnect shows no failure page.
      shouldReportFailure = false;
      onConnectClosed();
      return;
    } else if (17 == event.type) {
      // Acts only when not connected. It marks a requested disconnect so the idle animation
      // returns, applies the disconnect status, then stops the tunnel.
      if (!CommonUtils.equalsNullSafe(connectState, "connected")) {
        isDisconnecting = true;
        shouldReportFailure = false;
        setOpenVpnStatus("disconnect");
        onConnectClosed();
      }
      return;
    }
  }

  @Override
  public void run() {
    if (!timerRunning) return;
    //状态
    long maximumTime;
    if (CommonUtils.equalsNullSafe(connectState, "connected")) {
      AweConfInfo.ConfigData data = AppConfigManager.getInstance().getConfig();
      // Limit in minutes, 120 when config is missing, compared in seconds: 120 minutes means a
      // silent close at 7200 ticks.
      maximumTime = data != null ? data.getAWS_MAXIMUM_TIME() : 120;
      if (connectedSeconds >= maximumTime * 60) {
        shouldReportFailure = false;
        onConnectClosed();
      }
    } else if (CommonUtils.equalsNullSafe(connectState, "connecting")) {
      if (CommonUtils.equalsNullSafe(connectMode, "type_auto")) {
        // Auto-mode timeouts are in seconds from config. The udp phase waits the secondary timeout
        // and the tcp phase waits secondary plus primary; for example, 10 and 15 give 10 and 25.
        long second = AppConfigManager.getInstance().getSecondaryConnectConfig().getAweTimeOut();
        maximumTime = CommonUtils.equalsNullSafe(connectProtocol, "tcp") ? second + AppConfigManager.getInstance().getPrimaryConnectConfig().getAweTimeOut() : second;
        // The non-zero check skips the tick that follows a reset.
        if (connectedSeconds != 0 && connectedSeconds >= maximumTime) {
          if (CommonUtils.equalsNullSafe(connectProtocol, "udp")) {
            VpnHelper.getInstance()
            .stop();
            // A fresh port info records the udp failure, so the shared portsInfo can be refilled
            // by the tcp attempt; only the port name is copied over.
            UpdateServerInfo.AweServerInfo.AwePortsInfo portsInfo = new UpdateServerInfo.AweServerInfo.AwePortsInfo();
            portsInfo.setAweStatus(1);
            portsInfo.setAwePortName(this.portsInfo.getAwePortName());
            portsInfo.setAweConnetType(1);
            uploadServerInfo(portsInfo);
            // connectVpn resets connectedSeconds, so the tcp timeout counts from here. The flags
            // are set afterward so the udp teardown stays silent and the state stays connecting
            // for the next tick's tcp check.
            connectVpn("tcp");
            isDisconnecting = false;
            shouldReportFailure = false;
            connectState = "connecting";
            connectProtocol = "tcp";
          } else if (CommonUtils.equalsNullSafe(connectProtocol, "tcp")) {
            // Both phases timed out, so this is a requested and silent disconnect. It uploads the
            // failure itself and then shows the failure interstitial or report page.
            isDisconnecting = true;
            shouldReportFailure = false;
            VpnHelper.getInstance()
            .stop();
            this.portsInfo.setAweStatus(1);
            uploadServerInfo(this.portsInfo);
            if (!InterstitialManager.getInstance().showInterstitial(true, context, 2)) {
              FirebaseAnalytics.getInstance(AppConfigManager.getInstance().getApplication()).logEvent("AWS_CONNECTE_FAIL", null);
              PrefsStore.putPref("should_show_native_ad", true);
              Intent intent = new Intent(context, ConnectFailedReportActivity.class);
              intent.putExtra("vps_detail", vpsDetail);
              context.startActivity(intent);
            }
          }
        }
      } else if (CommonUtils.equalsNullSafe(connectMode, "udp")) {
        // Fixed udp mode uses the secondary timeout; fixed tcp mode below uses the primary one.
        maximumTime = AppConfigManager.getInstance().getSecondaryConnectConfig().getAweTimeOut();
        if (connectedSeconds != 0 && connectedSeconds >= maximumTime) {
          isDisconnecting = true;
          VpnHelper.getInstance()
          .stop();
          portsInfo.setAweStatus(1);
          uploadServerInfo(portsInfo);
          if (!InterstitialManager.getInstance().showInterstitial(true, context, 2)) {
            FirebaseAnalytics.getInstance(AppConfigManager.getInstance().getApplication()).logEvent("AWS_CONNECTE_FAIL", null);
            PrefsStore.putPref("should_show_native_ad", true);
            Intent intent = new Intent(context, ConnectFailedReportActivity.class);
            intent.putExtra("vps_detail", vpsDetail);
            context.startActivity(intent);
          }
        }
      } else if (CommonUtils.equalsNullSafe(connectMode, "tcp")) {
        maximumTime = AppConfigManager.getInstance().getPrimaryConnectConfig().getAweTimeOut();
        if (connectedSeconds != 0 && connectedSeconds >= maximumTime) {
          isDisconnecting = true;
          VpnHelper.getInstance()
          .stop();
          portsInfo.setAweStatus(1);
          uploadServerInfo(portsInfo);
          if (!InterstitialManager.getInstance().showInterstitial(true, context, 2)) {
            FirebaseAnalytics.getInstance(AppConfigManager.getInstance().getApplication()).logEvent("AWS_CONNECTE_FAIL", null);
            PrefsStore.putPref("should_show_native_ad", true);
            Intent intent = new Intent(context, ConnectFailedReportActivity.class);
            intent.putExtra("vps_detail", vpsDetail);
            context.startActivity(intent);
          }
        }
      }
    }
    // The counter goes up after the checks on every tick, whatever the state.
    this.connectedSeconds++;
    if (CommonUtils.equalsNullSafe(connectState, "connected")) {
      // Event 18 carries the seconds online to other listeners.
      EventBus.getDefault().post(new IntObjectPair(18, connectedSeconds));
      // Example: 3725 seconds gives 3725 / 3600 = 1, (3725 / 60) % 60 = 2 and 3725 % 60 = 5, shown
      // as "01:02:05".
      String time = String.format("%02d:%02d:%02d", connectedSeconds / 3600,
      (connectedSeconds / 60) % 60, connectedSeconds % 60);
      connectTime.setText(time);
    }
    // Reposts itself, which keeps the tick running until onDestroy removes it or timerRunning is
    // false.
    mainHandler.postDelayed(this, 1000);
  }

  @Override
  public void initData() {
    // Asks the app service to fetch location data at start-up.
    ServiceLauncher.startAction(AppConfigManager.getInstance().getApplication(), "action_get_location");
  }

  public void onConnectStateChanged(String state) {
    // A reconnect or retry stops the tunnel and zeroes the counter. CONNECTRETRY also marks a
    // requested disconnect, so the idle animation comes back.
    if ("RECONNECTING".equals(state) || "CONNECTRETRY".equals(state)) {
      if ("CONNECTRETRY".equals(state)) {
        isDisconnecting = true;
      }
      connectedSeconds = 0;
      VpnHelper.getInstance()
      .stop();
      return;
    }
    Logger2.logInfo("showConnectAnim :" + state);
    if (CommonUtils.isEmpty(state)) return;
    // Only three helper states map to statuses; any other non-empty state is only logged.
    if (CommonUtils.equalsNullSafe(state, "DISCONNECTED")) {
      setOpenVpnStatus("disconnect");
    } else if (CommonUtils.equalsNullSafe(state, "CONNECTED")) {
      setOpenVpnStatus("connected");
    } else if (CommonUtils.equalsNullSafe(state, "VPN_GENERATE_CONFIG")) {
      setOpenVpnStatus("connecting");
    }
  }

  /**
   * One-shot banner: it shows only when the pref flag is set and clears the flag right away.
   * Report and share paths set the flag before leaving this screen.
   */
  public final void showNativeAd() {
    boolean shouldShowNativeAd = (boolean) PrefsStore.getPref("should_show_native_ad", false);
    if (shouldShowNativeAd) {
      AdRouter.getInstance().showBanner(this, adLayout);
      PrefsStore.putPref("should_show_native_ad", false);
    }
  }

  /**
   * Callers clear shouldReportFailure first when the resulting disconnect should stay silent.
   */
  public final void onConnectClosed() {
    FirebaseAnalytics.getInstance(AppConfigManager.getInstance().getApplication()).logEvent("AWS_CONNECTE_CLOSE", null);
    VpnHelper.getInstance()
    .stop();
    connectedSeconds = 0;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Result code 102 comes from the server-list page whatever the request code. A picked server
    // replaces the current one, and should_connect starts a forced connect after 500 ms.
    if (resultCode == 102) {
      VpsInfo.VpsData.VpsDetail pickedDetail = data.getParcelableExtra("vps_detail");
      boolean shouldConnect = data.getBooleanExtra("should_connect", false);
      if (!CommonUtils.isEmpty(pickedDetail)) {
        this.vpsDetail = pickedDetail;
        vpsCountryIcon.setImageResource(IconResolver.getDrawableId(vpsDetail.getAweCountry()));
        vpsCountryName.setText(vpsDetail.getAweAlias());
        if (shouldConnect) {
          vpsCountryName.postDelayed(new Runnable() {
            @Override
            public void run() {
              startConnect(MainActivity.this, true);
            }
          }, 500);
        }
      }
    } else if (resultCode == RESULT_OK) {
      showNativeAd();
      connectVpn(connectMode);
    } else if (requestCode == 1) {
      Toast.makeText(context, "Permission Deny !!", Toast.LENGTH_SHORT)
      .show();
    }
  }

  /**
   * Empty on purpose in effect: the back key leaves the activity on screen.
   */
  @Override
  public void onBackPressed() {
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // Ends the one-second tick loop started in initView.
    mainHandler.removeCallbacks(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Closes whichever prompt the shared dialog holds; event 14 can show the update prompt again
    // later.
    confirmDialog.dismiss();
    isResumed = false;
  }

  @Override
  public void onResume() {
    super.onResume();
    isResumed = true;
    if (bgGuide.getVisibility() != View.VISIBLE) {
      Logger2.logInfo("report home resume 广告展示原生广告");
      showNativeAd();
    }
  }

  /** Marks the region notice's OK button as the one that closes the app (RestartClickListener). */
  public class RestartHandler implements CommonDialog.RestartListener {
    /**
     * Gives the dialog the outer activity's context.
     */
    public Context getContext() {
      return context;
    }
  }
}
