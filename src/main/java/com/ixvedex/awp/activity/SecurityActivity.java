/*
 * Shows details of the current Wi-Fi connection and offers a link to a speed test, plus a banner
 * ad slot and an interstitial when leaving. initView inflates and binds the layout and registers
 * with EventBus. initData reads the active network and fills the text fields, and initListeners
 * routes taps to onClick. The resumed flag lets bus event 24 show a banner only while the screen
 * is in front. The "should_show_native_ad" preference is a one-shot flag that onResume consumes.
 */
package com.ixvedex.awp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.AppConfigManager;
import app.core.IntObjectPair;

import app.ads.AdRouter;
import app.ads.InterstitialManager;

import helper.NetUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvedex.awp.AweApplication;
import com.ixvedex.awp.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.gyf.immersionbar.ImmersionBar;

import helper.PrefsStore;

import org.greenrobot.eventbus.ThreadMode;

import base.BaseActivity;

public class SecurityActivity extends BaseActivity  implements View.OnClickListener {
    @BindView(R.id.ip_address_value)
    public TextView tvIpAddress;
    @BindView(R.id.tv_ssid_value)
    public TextView tvSSidValue;
    @BindView(R.id.signal_strength_value)
    public TextView tvSignalStrength;
    @BindView(R.id.tv_mac_address_value)
    public TextView tvMacAddress;
    @BindView(R.id.security_title)
    public TextView securityTitle;
    @BindView(R.id.tv_wifi_security_value)
    public TextView tvSecurity;
    @BindView(R.id.to_network_test)
    public ConstraintLayout toNetWorkTest;
    @BindView(R.id.header_layout)
    public RelativeLayout headerLayout;
    @BindView(R.id.native_ad_layout)
    public FrameLayout adLayout;
    @BindView(R.id.back)
    public ImageView ivBack;

    /**
     * True only between onResume and onPause; receiveAppEventBus reads it to decide whether a type
     * 24 event may show a banner.
     */
    public boolean resumed;

    @Override
    public void initData() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isWifiConn = false;
        // getActiveNetworkInfo returns null when no network is active, so isWifiConn stays false
        // and the placeholder branch runs.
        if (null != cm && null != cm.getActiveNetworkInfo()) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // Only TYPE_WIFI counts. Mobile data also leads to the placeholder text.
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                isWifiConn = true;
            }
        }
        if (isWifiConn) {
            securityTitle.setText("Your current network seems to be a bit slow, you can test the network speed to check.");
            WifiInfo wifiInfo = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            String wifiSSId = wifiInfo.getSSID();
            // getRssi gives a dBm value that is usually negative, and abs drops the sign, so -55
            // is shown as "55".
            String wifiSignalStrength = String.valueOf(Math.abs(wifiInfo.getRssi()));
            String ipAddress = NetUtil.getIpAddress();
            tvIpAddress.setText(ipAddress);
            tvSSidValue.setText(wifiSSId);
            tvSignalStrength.setText(wifiSignalStrength);
            // In this branch the security value is the fixed text "Safe" and is not derived from
            // wifiInfo.
            tvSecurity.setText("Safe");
            // The access point's BSSID is what fills the MAC-address field.
            tvMacAddress.setText(wifiInfo.getBSSID());
        } else {
            // Without Wi-Fi, all five value fields get the same dash placeholder, so none keeps
            // text from an earlier layout state.
            securityTitle.setText("You are not currently connected to wifi and cannot detect network security. Please connect to wifi and try again.");
            tvIpAddress.setText("- - - -");
            tvSSidValue.setText("- - - -");
            tvSignalStrength.setText("- - - -");
            tvMacAddress.setText("- - - -");
            tvSecurity.setText("- - - -");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_security);
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.fitsSystemWindows(false);
        statusBar.statusBarDarkFont(true, 0.2f);
        statusBar.init();

        // Registering here and unregistering in onDestroy keeps receiveAppEventBus receiving
        // IntObjectPair events for the activity's whole life.
        EventBus.getDefault().register(this);
        // fitsSystemWindows(false) lets content draw under the status bar, so the header is pushed
        // down by the status bar height.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        params.topMargin = ImmersionBar.getStatusBarHeight(this);
        headerLayout.setLayoutParams(params);

    }

    @Override
    public void onClick(View v) {
        // The speed test replaces this screen; finishing here means back from the speed test does
        // not return to it.
        if (v == toNetWorkTest) {
            startActivity(new Intent(this, SpeedTestActivity.class));
            finish();
        } else if (v == ivBack) {
            FirebaseAnalytics.getInstance(currentActivity).logEvent("AWS_PAGE_security_BACK", null);
            // Ads are allowed only when the user is non-organic and the back-ad switch is on, and
            // tag 9 identifies this placement. When an interstitial shows, the method returns
            // without finishing, and the close then comes from a type 11 event with value 9.
            if (InterstitialManager.getInstance().showInterstitial((AppConfigManager.getInstance().isNonOrganic()&&AppConfigManager.getInstance().isExtraFeaturesPageBack()), currentActivity, 9)) {
                return;
            }
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAppEventBus(IntObjectPair event) {
        // Type 11 with value 9 finishes the screen only while the app is in the foreground.
        // event.value must be an Integer here, or the cast throws.
        if (11 == event.type) {
            if(AweApplication.isForeground&&(int) event.value == 9){
                finish();
            }
        } else if (24 == event.type && adLayout.getVisibility() == View.GONE && resumed) {
            AdRouter.getInstance().showBannerAt(this, adLayout, 3);
        }
    }

    @Override
    public void initListeners() {
        toNetWorkTest.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back works the same way as the back arrow. super is not called, so the screen finishes
        // only when no interstitial shows.
        FirebaseAnalytics.getInstance(currentActivity).logEvent("AWS_PAGE_security_BACK", null);
        if (InterstitialManager.getInstance().showInterstitial((AppConfigManager.getInstance().isNonOrganic()&&AppConfigManager.getInstance().isExtraFeaturesPageBack()), currentActivity, 9)) {
            return;
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Other screens set this flag, including SecurityTestActivity before it opens this one. It
        // is reset right after the banner is shown, so only the first resume after it is set shows
        // a banner from here.
        if ((boolean)PrefsStore.getPref("should_show_native_ad",false)) {
            AdRouter.getInstance().showBannerAt(this, adLayout, 3);
            PrefsStore.putPref("should_show_native_ad",false);
        }
    }
}
