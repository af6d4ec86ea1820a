/*
 * Shows the report screen after a connection succeeds: the server IP, country and flag from the
 * Intent's "vps_detail" extra, a five-star rating row, rows that open the speed, location and
 * security test screens, and a native ad slot. initView binds the views, and it must run before
 * initListeners and initData, which use them. The activity registers with EventBus for
 * IntObjectPair events that can fill the ad slot or close the screen, and it unregisters in
 * onDestroy. The ad slot is filled under the control of the "should_show_native_ad" preference,
 * which finish sets and onResume clears, together with the resumed flag.
 */
package com.ixvedex.awp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import helper.IconResolver;
import helper.CommonUtils;
import helper.PrefsStore;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvedex.awp.AweApplication;
import com.ixvedex.awp.R;
import com.ixvedex.awp.model.VpsInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.gyf.immersionbar.ImmersionBar;

import app.ads.AdRouter;
import app.ads.InterstitialManager;
import app.core.AppConfigManager;
import app.core.DoubleClickListener;
import app.core.IntObjectPair;

import analytics.AnalyticsLogger;

import base.BaseActivity;

public class ConnectSucceedReportActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.location_layout)
    public RelativeLayout addressLayout;
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.header_layout)
    public RelativeLayout headerLayout;
    @BindView(R.id.country_icon)
    public ImageView ivCountryIcon;
    @BindView(R.id.star_1)
    public ImageView ivStar1;
    @BindView(R.id.star_2)
    public ImageView ivStar2;
    @BindView(R.id.star_3)
    public ImageView ivStar3;
    @BindView(R.id.star_4)
    public ImageView ivStar4;
    @BindView(R.id.star_5)
    public ImageView ivStar5;
    @BindView(R.id.native_ad_layout)
    public FrameLayout nativeAdContainer;
    @BindView(R.id.rate_layout)
    public RelativeLayout rateLayout;
    @BindView(R.id.rate_star_anim)
    public LottieAnimationView rateStarAnim;
    @BindView(R.id.connect_security)
    public RelativeLayout securityLayout;
    @BindView(R.id.connect_test)
    public RelativeLayout speedLayout;
    @BindView(R.id.tv_country)
    public TextView tvCountry;
    @BindView(R.id.tv_ip)
    public TextView tvIp;
    /**
     * True between onResume and onPause; event 24 fills the ad slot only while it is true.
     */
    public boolean resumed;
    /**
     * One listener serves the stars, the animation and the three test rows, and it dispatches on
     * view identity. A star tap highlights stars from the left up to the tapped one, then calls
     * postRateAction: stars 1 to 3 pass false, while star 4, star 5 or the animation pass true.
     * The test rows open their screen and return before any rating. For example, tapping star 3
     * lights stars 1–3, leaves 4–5 plain, and 500 ms later hides the rating row.
     */
    public DoubleClickListener rateClickListener = new DoubleClickListener() {

        @Override
        public void onSingleClick(View v) {
            boolean rate = false;
            if (v == ivStar1) {
                ivStar1.setImageResource(R.mipmap.ic_common_rate_sel);
                ivStar2.setImageResource(R.mipmap.ic_common_rate_nor);
                ivStar3.setImageResource(R.mipmap.ic_common_rate_nor);
                ivStar4.setImageResource(R.mipmap.ic_common_rate_nor);
                ivStar5.setImageResource(R.mipmap.ic_common_rate_nor);
            } else if (v == ivStar2) {
                ivStar1.setImageResource(R.mipmap.ic_common_rate_sel);
                ivStar2.setImageResource(R.mipmap.ic_common_rate_sel);
                ivStar3.setImageResource(R.mipmap.ic_common_rate_nor);
                ivStar4.setImageResource(R.mipmap.ic_common_rate_nor);
                ivStar5.setImageResource(R.mipmap.ic_common_rate_nor);
            } else if (v == ivStar3) {
                ivStar1.setImageResource(R.mipmap.ic_common_rate_sel);
                ivStar2.setImageResource(R.mipmap.ic_common_rate_sel);
                ivStar3.setImageResource(R.mipmap.ic_common_rate_sel);
                ivStar4.setImageResource(R.mipmap.ic_common_rate_nor);
                ivStar5.setImageResource(R.mipmap.ic_common_rate_nor);
            } else if (v == ivStar4) {
                ivStar1.setImageResource(R.mipmap.ic_common_rate_sel);
                ivStar2.setImageResource(R.mipmap.ic_common_rate_sel);
                ivStar3.setImageResource(R.mipmap.ic_common_rate_sel);
                ivStar4.setImageResource(R.mipmap.ic_common_rate_sel);
                ivStar5.setImageResource(R.mipmap.ic_common_rate_nor);
                rate = true;
            } else if (v == ivStar5 || v == rateStarAnim) {
                ivStar1.setImageResource(R.mipmap.ic_common_rate_sel);
                ivStar2.setImageResource(R.mipmap.ic_common_rate_sel);
                ivStar3.setImageResource(R.mipmap.ic_common_rate_sel);
                ivStar4.setImageResource(R.mipmap.ic_common_rate_sel);
                ivStar5.setImageResource(R.mipmap.ic_common_rate_sel);
                ivStar5.setVisibility(View.VISIBLE);
                rateStarAnim.setVisibility(View.GONE);
                rate = true;
            } else if (v == speedLayout) {
                FirebaseAnalytics.getInstance(activity).logEvent("AWS_REPORT_speed_click", null);
                activity.startActivity(new Intent(activity, SpeedTestActivity.class));
                return;
            } else if (v == addressLayout) {
                activity.startActivity(new Intent(activity, LocationTestActivity.class));
                return;
            } else if (v == securityLayout) {
                activity.startActivity(new Intent(activity, SecurityTestActivity.class));
                return;
            } else {
                return;
            }
            postRateAction(rate);
        }

        @Override
        public void onDoubleClick(View v) {

        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        // The content must be set before ButterKnife.bind, which looks the views up in it through
        // ConnectSucceedReportActivity_ViewBinding.
        setContentView(R.layout.activity_connect_succeed_report);
        ButterKnife.bind(this);
        // Registering lets receiveAppEventBus get IntObjectPair posts; onDestroy undoes it.
        EventBus.getDefault().register(this);

        // With fitsSystemWindows off, the layout extends under the status bar, so the header's top
        // margin is set to the status bar height. The cast requires the header's parent to be a
        // LinearLayout, or it throws ClassCastException.
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.fitsSystemWindows(false);
        statusBarConfig.statusBarDarkFont(true, 0.2f);
        statusBarConfig.init();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
        params.topMargin = ImmersionBar.getStatusBarHeight(this);
        headerLayout.setLayoutParams(params);

        FirebaseAnalytics.getInstance(AppConfigManager.getInstance().getApplication()).logEvent("AWS_REPORT_SUC_PAGE_SHOW", null);
    }

    @Override
    public void initListeners() {
        back.setOnClickListener(this);
        ivStar1.setOnClickListener(rateClickListener);
        ivStar2.setOnClickListener(rateClickListener);
        ivStar3.setOnClickListener(rateClickListener);
        ivStar4.setOnClickListener(rateClickListener);
        ivStar5.setOnClickListener(rateClickListener);
        rateStarAnim.setOnClickListener(rateClickListener);
        // The test rows use rateClickListener, not this activity's onClick, which handles only the
        // back button.
        speedLayout.setOnClickListener(rateClickListener);
        addressLayout.setOnClickListener(rateClickListener);
        securityLayout.setOnClickListener(rateClickListener);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The extra may be absent. When CommonUtils.isEmpty reports it empty, the IP, country and
        // flag keep what the layout shows. IconResolver picks the flag drawable from the country
        // string.
        VpsInfo.VpsData.VpsDetail vpsDetail = intent.getParcelableExtra("vps_detail");
        if (!CommonUtils.isEmpty(vpsDetail)) {
            tvIp.setText(vpsDetail.getAweVpsIp());
            tvCountry.setText(vpsDetail.getAweCountry());
            ivCountryIcon.setImageResource(IconResolver.getDrawableId(vpsDetail.getAweCountry()));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        FirebaseAnalytics.getInstance(this).logEvent("AWS_REPORT_success_BACK", null);

        // finish runs here only when showInterstitial returns false. The flag passed is true only
        // for non-organic installs with the report-back ad enabled.
        if (!InterstitialManager.getInstance().showInterstitial(
                AppConfigManager.getInstance().isNonOrganic()
                        && AppConfigManager.getInstance().isReportBackAd(), activity, 3)) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // finish sets this flag to true, so the first resume of a later instance fills the slot
        // and clears the flag. Later resumes of that same instance skip it.
        if ((boolean) PrefsStore.getPref("should_show_native_ad", false)) {
            AdRouter.getInstance().showBannerAt(this, nativeAdContainer, 3);
            PrefsStore.putPref("should_show_native_ad", false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * Any path that calls finish, including onBackPressed when no interstitial is shown and event
     * 11, goes through this method. It logs the back event, posts event 12 and re-arms the ad flag
     * on each close.
     */
    @Override
    public void finish() {
        FirebaseAnalytics.getInstance(AppConfigManager.getInstance().getApplication()).logEvent("AWS_REPORT_PAGE_BACK", null);
        AnalyticsLogger.postEvent(12, null, EventBus.getDefault());
        PrefsStore.putPref("should_show_native_ad", true);
        super.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAppEventBus(IntObjectPair pair) {
        // pair.value is cast according to the type, so a value of another boxed type throws
        // ClassCastException.
        switch (pair.type) {
            case 24:
                // Event 24 fills the slot only if the slot is still GONE and the screen is
                // resumed.
                if (nativeAdContainer.getVisibility() != View.GONE || !resumed) {
                    return;
                }
                // falls through: show the ad like event 4
            case 4:
                AdRouter.getInstance().showBannerAt(this, nativeAdContainer, 3);
                break;
            case 11: {
                // Event 11 closes the screen only while the app is in the foreground and its value
                // is 3; it ignores other values.
                if (AweApplication.isForeground) {
                    if ((int) pair.value == 3) {
                        finish();
                    }
                }
                break;
            }
            case 18: {
                long duration = (long) pair.value;
                break;
            }
        }
    }

    /**
     * The runnable is posted on rateStarAnim and runs on the UI thread 500 ms later. If rate is
     * true, it opens the store details page for this package as a new task; otherwise it hides the
     * whole rating row.
     */
    public void postRateAction(boolean rate) {
        rateStarAnim.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rate) {
                    String packageName = activity.getPackageName();
                    if (packageName == null) {
                        return;
                    }
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } else {
                    rateLayout.setVisibility(View.GONE);
                }
            }
        }, 500);
    }
}
