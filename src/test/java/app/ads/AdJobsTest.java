/*
 * Runs the ad managers under Robolectric against an ad config stored in PrefsStore. setUp writes
 * the config, drops the four manager singletons so each test builds fresh ones, and registers the
 * test on EventBus, so IntObjectPair events are collected by type in events. Tests start a load,
 * drain the main looper so posted callbacks run, and assert on the collected types and the loading
 * flags. WorkRecorder, installed through @Config, captures the work the paid-event path enqueues.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.app.JobIntentService;

import app.core.AppConfigManager;
import app.core.IntObjectPair;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ixvedex.awp.model.AdPaidInfo;
import com.ixvedex.awp.model.UpdateServerInfo;

import helper.PrefsStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The ad jobs against the no-fill stand-ins: each chain ends so the screens move on, slots stay hidden. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = AdJobsTest.WorkRecorder.class)
public class AdJobsTest {

    /**
     * Filled by onEvent in posting order, so an assertEquals on the list checks both which types
     * came and that nothing else did.
     */
    private final List<Integer> events = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The manager gets the application and the server info before the config is stored or any
        // manager is built.
        AppConfigManager.getInstance().application = app;
        AppConfigManager.getInstance().updateServerInfo = new UpdateServerInfo("10.0.0.2", null);
        // Default config: AWS_NATIVE_CLICK_LIMIT is 2, and each location has one switched-on slot.
        // start has an admob_int source of weight 1 and an admob_open source of weight 2; the
        // other slots have one source each.
        PrefsStore.putPref("app_config_info", "{\"AWS_NATIVE_CLICK_LIMIT\":2,\"aweAdCfgs\":["
                + slot("start", source("admob_int", "s2", 1) + "," + source("admob_open", "s1", 2)) + ","
                + slot("finish", source("admob_int", "f1", 1)) + "," + slot("home", source("admob_nav", "h1", 1))
                + "," + slot("report", source("admob_nav", "r1", 1)) + "]}");
        // The singletons survive between tests in the same process; nulling them makes getInstance
        // build new ones that read this test's config.
        AppOpenAdManager.instance = null;
        InterstitialManager.instance = null;
        HomeNativeAdLoader.instance = null;
        ReportNativeAdLoader.instance = null;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        // Unregistering stops later tests' posts from reaching this instance's list.
        EventBus.getDefault().unregister(this);
        AppConfigManager.getInstance().updateServerInfo = null;
        forgetEnqueuers();
    }

    /** JobIntentService keeps its enqueuer (and the JobScheduler it holds) across tests. */
    static void forgetEnqueuers() throws ReflectiveOperationException {
        // Reads the library's private static map by name; if that field is renamed,
        // getDeclaredField throws NoSuchFieldException and every test fails in tearDown.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    @Subscribe
    public void onEvent(IntObjectPair pair) {
        events.add(pair.type);
    }

    static String slot(String location, String sources) {
        // Example: slot("home", "") gives a switched-on home slot with an empty aweAdSource array,
        // which the no-source test relies on.
        return "{\"aweAdLocation\":\"" + location + "\",\"aweAdSwitch\":true,\"aweAdSource\":[" + sources + "]}";
    }

    static String source(String type, String unit, int weight) {
        return "{\"aweAdType\":\"" + type + "\",\"aweAdUnitId\":\"" + unit + "\",\"aweAdWeight\":" + weight + "}";
    }

    @Test
    public void startChainEndsWithEvent5SoTheSplashMovesOn() {
        AppOpenAdManager.getInstance().loadAds(app);
        // Idling runs everything posted to the main looper, so the load's callbacks have finished
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(5), events);
        assertFalse(AppOpenAdManager.getInstance().loading);
    }

    @Test
    public void finishInterstitialReportsOnLoadedFalse() {
        List<Boolean> results = new ArrayList<>();
        // results records each value the listener is given; the single false expected below is the
        // interstitial's load result.
        InterstitialManager.getInstance().listener = results::add;
        InterstitialManager.getInstance().prepare(app);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(false), results);
        assertEquals(Arrays.asList(7), events);
    }

    @Test
    public void nativeSlotsStayHiddenAndTheHomeChainEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout homeSlot = new FrameLayout(activity);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        homeSlot.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        FrameLayout reportSlot = new FrameLayout(activity);
        reportSlot.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        AdRouter.getInstance().showBanner(activity, homeSlot);
        AdRouter.getInstance().showBannerAt(activity, reportSlot, 3);
        shadowOf(Looper.getMainLooper()).idle();

        // Both slots end GONE, and only one event, type 13, is posted for the two requests.
        assertEquals(View.GONE, homeSlot.getVisibility());
        assertEquals(View.GONE, reportSlot.getVisibility());
        assertEquals(Arrays.asList(13), events);
        assertFalse(ReportNativeAdLoader.getInstance().loading);
    }

    @Test
    public void nativePreloadStopsAtTheDailyClickLimit() {
        // Two clicks reach the config's limit of 2, so the remaining count is 2 - 2 = 0 and
        // preload starts no load.
        AppConfigManager.getInstance().recordNativeAdClick();
        AppConfigManager.getInstance().recordNativeAdClick();

        assertEquals(0, AppConfigManager.getInstance().getRemainingNativeClicks());
        assertFalse(HomeNativeAdLoader.getInstance().preload(app).loading);
    }

    @Test
    public void paidOpenAdIsHandedToTheUploadService() throws ReflectiveOperationException {
        // Cleared here before anything is enqueued, so JobIntentService builds an enqueuer over
        // this test's JobScheduler, the one WorkRecorder shadows.
        forgetEnqueuers();
        AppOpenAdManager manager = AppOpenAdManager.getInstance();
        manager.openCache = new AdCacheEntry(false, new PaidOpenAd(), 0, true, "10.0.0.1", 102);
        // The AdValue reports 1,500,000 micros in USD. The expected string below shows that the ip
        // comes from the cache entry in openCache and the unit id from PaidOpenAd.
        new AdPaidListener(manager).onPaidEvent(new AdValue(1, "USD", 1500000L));

        // WorkRecorder.work is static and never cleared, so the last item is taken rather than the
        // first.
        Intent intent = WorkRecorder.work.get(WorkRecorder.work.size() - 1).getIntent();
        AdPaidInfo info = intent.getParcelableExtra("ad_paid");
        assertEquals("action_upload_adpaid", intent.getAction());
        // Five fields joined by spaces are compared at once: ip, unit id, currency, micros and
        // format.
        assertEquals("10.0.0.1 open1 USD 1500000 open", info.getIpAddr() + " " + info.getAdunitId() + " "
                + info.getCurrencyCode() + " " + info.getValueMicros() + " " + info.getAdformat());
    }

    @Test
    public void slotsWithNoSourceToRequestLeaveNoLoadRunning() {
        // Every slot gets an empty source list. The asserts follow directly, without idling the
        // looper, since no load should have started.
        PrefsStore.putPref("app_config_info", "{\"AWS_NATIVE_CLICK_LIMIT\":2,\"aweAdCfgs\":[" + slot("start", "") + ","
                + slot("finish", "") + "," + slot("home", "") + "," + slot("report", "") + "]}");
        AppOpenAdManager.getInstance().loadAds(app);
        InterstitialManager.getInstance().prepare(app);
        HomeNativeAdLoader.getInstance().preload(app);
        ReportNativeAdLoader.getInstance().preload(app);

        assertEquals("false false false false", AppOpenAdManager.getInstance().loading + " "
                + InterstitialManager.getInstance().loading + " " + HomeNativeAdLoader.getInstance().loading + " "
                + ReportNativeAdLoader.getInstance().loading);
    }

    @Test
    public void startSourceOfAnotherTypeLeavesNoLoadRunning() {
        // The only source offered for start is admob_nav, and the open-ad manager must start
        // nothing for it.
        PrefsStore.putPref("app_config_info", "{\"aweAdCfgs\":[" + slot("start", source("admob_nav", "s1", 1)) + "]}");
        AppOpenAdManager.getInstance().loadAds(app);

        assertFalse(AppOpenAdManager.getInstance().loading);
    }

    @Test
    public void nativeAdDestroyedForAFinishingScreenIsNoLongerAvailable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.finish();
        // The cached records are stamped with the current elapsedRealtime; calling show for a
        // finishing screen must leave neither ad available afterwards.
        HomeNativeAdLoader.getInstance().cachedAd = new AdCacheRecord(false, new LoadedNativeAd(), SystemClock.elapsedRealtime(), false, "", 1, "h1");
        ReportNativeAdLoader.getInstance().cachedAd = new AdCacheRecord(false, new LoadedNativeAd(), SystemClock.elapsedRealtime(), false, "", 1, "r1");
        HomeNativeAdLoader.getInstance().show(true, activity, new FrameLayout(activity), 1);
        ReportNativeAdLoader.getInstance().show(true, activity, new FrameLayout(activity), 3);

        assertFalse(HomeNativeAdLoader.getInstance().isAdAvailable());
        assertFalse(ReportNativeAdLoader.getInstance().isAdAvailable());
    }

    @Test
    public void secondaryConnectConfigIsTheConnectType2One() {
        // Mode type 1 lists connect types 1 and 2; the secondary config is the type 2 entry, which
        // has timeout 20.
        PrefsStore.putPref("app_config_info", "{\"aweConnectModes\":[{\"aweModeType\":1,\"aweConfigs\":["
                + "{\"aweConnectType\":1,\"aweTimeOut\":10},{\"aweConnectType\":2,\"aweTimeOut\":20}]}]}");

        assertEquals(2, AppConfigManager.getInstance().getSecondaryConnectConfig().getAweConnectType());
        assertEquals(20, AppConfigManager.getInstance().getSecondaryConnectConfig().getAweTimeOut());
    }

    /** A loaded native ad: nothing of it is read before destroy(). */
    static class LoadedNativeAd extends NativeAd {
        public String getHeadline() { return null; }
        public String getBody() { return null; }
        public String getCallToAction() { return null; }
        public Image getIcon() { return null; }
        public MediaContent getMediaContent() { return null; }
        public ResponseInfo getResponseInfo() { return null; }
        public void setOnPaidEventListener(OnPaidEventListener listener) { }
        /**
         * destroy does nothing, so the test sees the destroyed state only through isAdAvailable.
         */
        public void destroy() { }
    }

    /** The ad the SDK would have loaded: only what the revenue report reads. */
    static class PaidOpenAd extends AppOpenAd {
        public String getAdUnitId() { return "open1"; }
        /**
         * ResponseInfo is built with a mediation adapter class name, the only response detail this
         * ad gives.
         */
        public ResponseInfo getResponseInfo() { return new ResponseInfo("com.google.ads.mediation.admob.AdMobAdapter"); }
        public void setFullScreenContentCallback(FullScreenContentCallback callback) { }
        public void setOnPaidEventListener(OnPaidEventListener listener) { }
        public void show(Activity activity) { }
    }

    /** Keeps the work that JobIntentService enqueues, which Robolectric's JobScheduler drops. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class WorkRecorder extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final List<JobWorkItem> work = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            // Records the item before delegating, so Robolectric's own enqueue behavior is kept.
            work.add(item);
            return super.enqueue(job, item);
        }
    }
}
