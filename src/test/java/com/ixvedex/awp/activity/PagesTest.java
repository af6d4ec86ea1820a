/*
 * Opens each secondary page with Robolectric the way the app does, following started intents from
 * page to page through next, and checks the texts and targets each page shows. One BackendStandIn
 * serves the whole class and is started before any page, so requests go to it; setting
 * HostRedirect.PROPERTY steers the location lookup between a failing address and that backend.
 * Every opened controller goes into opened so closePages destroys it, which keeps pages from
 * receiving EventBus posts made in later tests. Animator scale is set to zero before each test so
 * idle advances only the pages' timers.
 */
package com.ixvedex.awp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.ixvedex.awp.MainLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import app.core.AppConfigManager;
import app.core.IntObjectPair;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvedex.awp.R;
import com.ixvedex.awp.base.BaseWebViewActivity;
import com.ixvedex.awp.model.VpsInfo.VpsData.VpsDetail;

import helper.NetUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import server.BackendStandIn;
import server.HostRedirect;

/**
 * The report, speed, location, security, feedback and settings pages, opened as the app opens
 * them, against the backend stand-in (started before the app, so no request leaves this machine).
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /**
     * Static because startBackend starts it once for the whole class.
     */
    private static BackendStandIn backend;
    /**
     * Filled by open; closePages destroys each entry after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Animations off, as on a test device: a looping Lottie would run the clock on by frames. */
    @Before
    public void noAnimations() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
    }

    /** Closes the pages a test opened, so none of them hears the events of the next test. */
    @After
    public void closePages() {
        for (ActivityController<?> page : opened) {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void reportPagesShowTheirServerAndLeadOn() {
        VpsDetail server = new VpsDetail("us1", "US", 1, "US", "New York", "127.0.0.2", "United States",
                0, "udp:1194", "", "", "", "", "", 20);
        Context app = RuntimeEnvironment.getApplication();
        Activity succeed = open(ConnectSucceedReportActivity.class,
                new Intent(app, ConnectSucceedReportActivity.class).putExtra("vps_detail", server));
        assertEquals("127.0.0.2", text(succeed, R.id.tv_ip));
        assertEquals("US", text(succeed, R.id.tv_country));
        // assertOpens clicks a row and expects the named page as the next started activity.
        assertOpens(succeed, R.id.connect_test, SpeedTestActivity.class);
        assertOpens(succeed, R.id.location_layout, LocationTestActivity.class);
        assertOpens(succeed, R.id.connect_security, SecurityTestActivity.class);
        succeed.findViewById(R.id.star_2).performClick();
        // Tapping star_2 and idling 500 ms must hide rate_layout.
        idle(500);
        assertEquals(View.GONE, succeed.findViewById(R.id.rate_layout).getVisibility());

        Activity failed = open(ConnectFailedReportActivity.class,
                new Intent(app, ConnectFailedReportActivity.class).putExtra("vps_detail", server));
        assertEquals("127.0.0.2", text(failed, R.id.tv_ip));
        assertOpens(failed, R.id.address_layout, LocationTestActivity.class);
        failed.findViewById(R.id.rate_star_anim).performClick();
        idle(500);
        // The rating animation's click opens the store listing for com.ixvedex.awp after 500 ms.
        assertEquals("https://play.google.com/store/apps/details?id=com.ixvedex.awp",
                shadowOf(failed).getNextStartedActivity().getDataString());
        failed.findViewById(R.id.speed_layout).performClick();
        // The default of -1 makes the check fail if the extra is missing; it is 0 because this
        // page has no running connection.
        assertEquals(0L, next(failed, SpeedActivity.class).getIntent().getLongExtra("connect_time", -1));
    }

    @Test
    public void speedPageShowsTwoRatesAndTheClock() {
        Activity test = open(SpeedTestActivity.class, null);
        // Code 18 carries the connected seconds: 3725 s is 1 h 2 min 5 s, shown as 01:02:05.
        EventBus.getDefault().post(new IntObjectPair(18, 3725L));
        // Three seconds let the test page start SpeedActivity, which next then opens.
        idle(3000);
        Activity speed = next(test, SpeedActivity.class);
        assertEquals("01:02:05", text(speed, R.id.time_value));
        idle(1500);
        // Rates must be numbers with two decimals and an optional K, M or G unit, such as
        // 12.34KB/s; a leading minus is also accepted.
        assertTrue(text(speed, R.id.tv_upload).matches("-?\\d+\\.\\d\\d[KMG]?B/s"));
        assertTrue(text(speed, R.id.tv_down).matches("-?\\d+\\.\\d\\d[KMG]?B/s"));
        EventBus.getDefault().post(new IntObjectPair(18, 3726L));
        // A second post updates the clock at once, to 01:02:06.
        assertEquals("01:02:06", text(speed, R.id.time_value));
    }

    @Test
    public void locationPageShowsTheLookupOrItsFailure() throws InterruptedException {
        // Cleared so the page must look the location up rather than show a cached one.
        AppConfigManager.getInstance().ipLocationInfo = null;
        // The lookup is pointed at port 1 on loopback, so the first lookup fails.
        System.setProperty(HostRedirect.PROPERTY, "http://127.0.0.1:1");
        Activity test = open(LocationTestActivity.class, null);
        // The sleep gives the lookup thread time to fail before the looper is advanced.
        Thread.sleep(300);
        idle(3000);
        Activity page = next(test, LocationActivity.class);
        // A failed lookup leaves the city as the dashed placeholder.
        assertEquals("- - - -", text(page, R.id.tv_city_value));
        assertTrue(text(page, R.id.location_title).contains("IP information acquisition failed"));

        // Pointing HostRedirect at the backend makes the refresh succeed with the backend's New
        // York answer.
        System.setProperty(HostRedirect.PROPERTY, backend.baseUrl());
        page.findViewById(R.id.iv_refresh).performClick();
        // Polled because the lookup finishes on another thread.
        waitFor(() -> "US".equals(text(page, R.id.tv_country)));
        assertEquals("New York", text(page, R.id.tv_city_value));
        assertEquals("-74.006", text(page, R.id.tv_longitude_value));
        assertEquals("40.7128", text(page, R.id.tv_latitude_value));
    }

    @Test
    public void securityPageShowsTheWifiFields() {
        Context app = RuntimeEnvironment.getApplication();
        // The active network is reported as connected Wi-Fi, so the security page reads the Wi-Fi
        // details.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeNet");
        shadowOf(wifi).setBSSID("02:11:22:33:44:55");
        shadowOf(wifi).setRssi(-55);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        Activity test = open(SecurityTestActivity.class, null);
        idle(3000);
        Activity page = next(test, SecurityActivity.class);
        // Compared against wifi.getSSID so the expected text has the same form WifiInfo returns.
        assertEquals(wifi.getSSID(), text(page, R.id.tv_ssid_value));
        // An RSSI of -55 is shown as 55, without the sign.
        assertEquals("55", text(page, R.id.signal_strength_value));
        assertEquals("02:11:22:33:44:55", text(page, R.id.tv_mac_address_value));
        assertEquals(NetUtil.getIpAddress(), text(page, R.id.ip_address_value));
        assertEquals("Safe", text(page, R.id.tv_wifi_security_value));
    }

    @Test
    public void shareAndFeedbackReachTheirTargets() {
        Activity share = open(ShareFeedbackActivity.class, null);
        share.findViewById(R.id.share_view).performClick();
        // Share sends ACTION_SEND text that ends with the app's package id.
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.ixvedex.awp"));
        share.findViewById(R.id.feedback_view).performClick();
        Activity form = next(share, FeedBackActivity.class);
        View send = form.findViewById(R.id.tv_send);
        // Send stays disabled until a feedback type is chosen; tv_slow_speed enables it.
        assertFalse(send.isEnabled());
        form.findViewById(R.id.tv_slow_speed).performClick();
        assertTrue(send.isEnabled());
        ((EditText) form.findViewById(R.id.ed_text)).setText("too slow tonight");
        send.performClick();
        // The form finishes only after the upload, so waiting for that makes the first
        // /awe/userQuestion body available, with type label and text as JSON fields.
        waitFor(form::isFinishing);
        JsonObject body = JsonParser.parseString(backend.uploads("/awe/userQuestion").get(0)).getAsJsonObject();
        assertEquals("Slow Speed", body.get("aweFeedbackType").getAsString());
        assertEquals("too slow tonight", body.get("aweFeedbackContent").getAsString());
    }

    @Test
    public void settingsOpenTheirTargets() {
        Activity settings = open(SettingActivity.class, null);
        settings.findViewById(R.id.rate_layout).performClick();
        // The rate row opens a dialog rather than a page; it is dismissed so it stops being the
        // latest dialog.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertNotNull(rate);
        assertTrue(rate.isShowing());
        rate.dismiss();
        settings.findViewById(R.id.share_layout).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(settings).getNextStartedActivity().getAction());
        assertOpens(settings, R.id.feedback_layout, FeedBackActivity.class);
        settings.findViewById(R.id.privacy_layout).performClick();
        // Privacy opens BaseWebViewActivity with the bundled asset page in web_path.
        assertEquals("file:///android_asset/web/privacy_policy.html",
                next(settings, BaseWebViewActivity.class).getIntent().getStringExtra("web_path"));
    }

    @Test
    public void webPageStaysWhenNoAppOpensADownload() {
        Activity page = open(BaseWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BaseWebViewActivity.class).putExtra("web_path", "file:///android_asset/web/privacy_policy.html"));
        // checkActivities makes startActivity throw when no activity matches, so the page must
        // handle that and stay open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // An ftp download that no app handles goes straight to the page's download listener.
        shadowOf((WebView) page.findViewById(R.id.web_base)).getDownloadListener()
                .onDownloadStart("ftp://files.example/app.zip", "", "", "application/zip", 1);
        assertFalse(page.isFinishing());
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> page = Robolectric.buildActivity(cls, intent).setup();
        opened.add(page);
        return page.get();
    }

    /** Opens the activity that {@code from} started last, with the intent it was given. */
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks the started page before opening it with the same intent, so its extras reach the
        // new page.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    private static void assertOpens(Activity from, int row, Class<? extends Activity> target) {
        from.findViewById(row).performClick();
        assertEquals(target.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle(long millis) {
        // Moves the paused main looper's clock by the given milliseconds, running everything that
        // falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
