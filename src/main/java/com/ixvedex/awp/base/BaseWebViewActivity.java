/*
 * Shows one web page inside an in-app WebView with a title bar, a back button and a loading
 * progress bar. initView inflates the layout and looks up the views, initListeners wires the back
 * button, and initData configures the WebView through initWebSetting before loading the URL from
 * the "web_path" intent extra, so initView must have run before the other two. Web links stay in
 * the WebView, while other schemes and downloads go to outside apps. onDestroy tears the WebView
 * down.
 */
package com.ixvedex.awp.base;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ixvedex.awp.R;
import base.BaseActivity;

public class BaseWebViewActivity extends BaseActivity implements View.OnClickListener, android.content.DialogInterface.OnCancelListener {
    public String TAG = "---BaseWebViewActivity---";
    public WebView webView;
    public TextView titleView, rightView;
    public ImageView backButton;
    /**
     * Uptime in milliseconds of the last back press that showed the exit toast; starting at 0
     * means the first press shows the toast on any device that has been up for more than two
     * seconds.
     */
    public long lastBackPressTime = 0;
    public ProgressBar progressBar;
    public String webPath = "";

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // Two presses within 2000 ms exit. A toast press at uptime 10000 stores 10000. A
            // second press at 11500 exits because 12000 > 11500, while one at 12500 fails the
            // check and shows the toast again.
            if (lastBackPressTime + 2000 > SystemClock.elapsedRealtime()) {
                appManager.exitApp();
            } else {
                Toast.makeText(getBaseContext(), "Click the back button again to exit", Toast.LENGTH_SHORT).show();
                lastBackPressTime = SystemClock.elapsedRealtime();
            }
        }
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        progressBar.setMax(100);
        webPath = getIntent().getStringExtra("web_path");
        // Settings and clients are installed before loadUrl so the first page already gets
        // JavaScript, progress updates and link routing.
        initWebSetting();
        webView.loadUrl(webPath);
        Log.v(TAG, webPath);
        getIntent().getStringExtra("");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.com_webview);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        titleView = (TextView) findViewById(R.id.header_title);
        backButton = (ImageView) findViewById(R.id.back);
        rightView = (TextView) findViewById(R.id.header_right);
        progressBar = (ProgressBar) findViewById(R.id.pb_web_base);
        webView = (WebView) findViewById(R.id.web_base);
        // Passing true also drops cached files on disk, so each opening of this screen fetches the
        // page again.
        webView.clearCache(true);
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public void onClick(View v) {
        // Unlike the system back key, the header button only closes this screen with finish once
        // history runs out; it never exits the app.
        if (v == backButton) {
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            }
            finish();
        } else if (v == rightView) {
            startActivity(new Intent(".IM.ui.lottery.LotteryListActivity"));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any exception here, including one from the superclass, is swallowed; the branches only
        // log the new orientation.
        try {
            super.onConfigurationChanged(newConfig);
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Log.v(TAG, "onConfigurationChanged_ORIENTATION_LANDSCAPE");
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                Log.v(TAG, "onConfigurationChanged_ORIENTATION_PORTRAIT");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        // The view is detached from its parent first, then loading is stopped, JavaScript is
        // turned off and the page is swapped for about:blank. Only after that is it destroyed, and
        // the field is cleared so later null checks see it gone.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", webView.getUrl());
    }

    private void initWebSetting() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Wide viewport with overview mode lays the page out at its own width and zooms out to fit
        // the screen; pinch zoom stays available while the on-screen controls are hidden.
        webSettings.setUseWideViewPort(true); // 自适应页面
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSavePassword(true);
        webSettings.setDomStorageEnabled(true);
        webView.setSaveEnabled(true);
        webView.setKeepScreenOn(true);
        webView.setWebChromeClient(new WebChromeClient() {

            // Replaces the page's alert with a native dialog showing its message. Confirming or
            // cancelling settles the JsResult so the page's script stops waiting, and returning
            // true keeps the WebView from showing its own dialog.
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // 弹窗
                AlertDialog.Builder builder = new AlertDialog.Builder(BaseWebViewActivity.this);
                builder.setTitle("提示:看到这个，说明Java成功重写了Js的Alert方法");
                builder.setMessage(message);
                DialogInterface.OnClickListener ocl = (dialog, which) -> result.confirm();
                builder.setPositiveButton("确定", ocl);
                builder.setOnCancelListener(dialog -> result.cancel());
                builder.create().show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles containing "privacy_policy" are replaced with a readable label; all
                // others are shown as received.
                if (title.contains("privacy_policy")) {
                    title = "Privacy Policy";
                }
                titleView.setText(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Image loading is turned back on if it was switched off, so images load by the
                // time the page finishes.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links load in this same WebView, which keeps them in its history
                // for both back buttons.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return true;
                }
                try {
                    // Any other scheme is sent to the system as a browsable VIEW intent. Clearing
                    // the component and selector leaves the target to be resolved from the URI
                    // alone. If no app handles it, the exception is printed and the link is
                    // dropped.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Always true, so the WebView never tries to load a non-web scheme itself.
                return true;
            }

        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not saved by this activity; the URL is handed to whatever app
                // handles a browsable VIEW intent, and only a missing handler is caught.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri downloadUrl = Uri.parse(url);
                intent.setData(downloadUrl);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
