/*
 * Hosts a web task page in a Tencent X5 WebView. It loads the URL from the URL extra with
 * JavaScript, DOM storage and file access on and caching off, and talks to the page by calling
 * named global JavaScript functions. A private receiver, registered in onCreate and unregistered
 * in onDestroy, handles three broadcasts: PACKAGE_ADDED tells the page an install finished and
 * reports it, FINISH_ACTIVITY closes this screen when its URL matches a fragment, and
 * START_ACTIVITY opens a new instance on another URL. onResume pushes timing data and a refresh
 * request into the page, and back presses walk web history before closing.
 */
package com.drabevia.sdk.mdsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drabevia.sdk.mdsdk.market.MdTitleBar;
import com.drabevia.sdk.mdsdk.util.ActivityUtils;
import com.drabevia.sdk.mdsdk.util.Logger;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class AsoWebViewActivity extends BaseActivity {

    Context context;
    /**
     * Package the page is tracking; PACKAGE_ADDED broadcasts are compared to it ignoring case, and
     * it is the package checked by notifyInstallCallback.
     */
    String packageName;
    private String pendingTag = "";
    /**
     * When this is "1", a matching install calls installSuccessCallback; any other value,
     * including null, calls installComplete.
     */
    String needPhoto;
    String appId;
    String marketName = "应用市场";
    /**
     * Sent with notifyTime to timeNotifyCallback, but only while notifyTime is above zero.
     */
    private int notifyCount = 0;
    private long notifyTime;

    private PageEventReceiver installReceiver;

    private MdTitleBar titleBar;
    WebView webView;
    private RelativeLayout bottomBar;
    private TextView installButton;
    private ProgressBar progressBar;
    private TextView progressText;
    String pendingUrl;

    int duration = 0;
    String durationText;
    /**
     * Set after a taskClosed reload, so the next back press goes to the default back handling.
     */
    boolean closeOnBack;
    /**
     * When true, the next back press reloads the start URL instead of navigating.
     */
    boolean taskClosed;

    private Handler handler = new Handler();

    String targetPackage;
    String rank;
    String logo;
    String marketPackageName;
    String activities;
    String marketUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = AsoWebViewActivity.this;
        // initViews must run first because it assigns webView, and setupWebViewClient dereferences
        // it.
        initViews();
        registerInstallReceiver();
        setupWebViewClient();
    }

    final void initViews() {
        setContentView(R.layout.mdtec_activity_webview_tbs);

        titleBar = (MdTitleBar) findViewById(R.id.titlebar);
        titleBar.setBackPressListener(new BackClickListener(AsoWebViewActivity.this));

        webView = (WebView) findViewById(R.id.webview);
        bottomBar = (RelativeLayout) findViewById(R.id.rl_bottom);
        installButton = (TextView) findViewById(R.id.tv_install);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressText = (TextView) findViewById(R.id.tv_progress);
        bottomBar.setVisibility(View.GONE);

        String title = getIntent().getStringExtra("TITLE");
        titleBar.setTitleText(title);
        // Only these two titles give the title bar the page URL.
        if ("任务详情".equals(title) || "审核失败".equals(title)) {
            titleBar.setUrlActivity(getUrl());
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        // With LOAD_NO_CACHE every load goes to the network, so the page always reflects current
        // task state.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.loadUrl(getUrl());
    }

    final void setupWebViewClient() {
        webView.setWebViewClient(new AsoWebClient(AsoWebViewActivity.this));
    }

    private void registerInstallReceiver() {
        installReceiver = new PageEventReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("PACKAGE_ADDED");
        filter.addAction("FINISH_ACTIVITY");
        filter.addAction("START_ACTIVITY");
        // On API 33 and later the receiver is not exported, so only this app's broadcasts reach
        // it. Older versions instead require senders to hold the app-specific MDSDK_BROADCAST
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(installReceiver, filter, RECEIVER_NOT_EXPORTED);
        else registerReceiver(installReceiver, filter, getPackageName() + ".permission.MDSDK_BROADCAST", null);
        handler = new Handler();
    }

    /**
     * Calls isInstallCallback only when packageName is installed and either no permission check is
     * needed or the permission is granted. Passing false runs the same checks but only logs.
     */
    void notifyInstallCallback(boolean shouldCall) {
        if ((!ActivityUtils.needsPermissionCheck(context) || ActivityUtils.hasPermission(context))
                && ActivityUtils.isAppInstalled(context, packageName)) {
            Logger.debug("hyw", "javascript:isInstallCallback()");
            if (shouldCall) {
                callJavascript("isInstallCallback");
            }
        }
    }

    public String getUrl() {
        String url = getIntent().getStringExtra("URL");
        Logger.debug("hyw", "url:" + url);
        return url;
    }

    /**
     * Builds javascript:<method>(), so "installComplete" becomes javascript:installComplete(). On
     * KitKat and later evaluateJavascript runs it without navigating and hands the result to
     * JsResultCallback; older versions fall back to loadUrl.
     */
    void callJavascript(String method) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:" + method + "()", new JsResultCallback(AsoWebViewActivity.this));
        } else {
            webView.loadUrl("javascript:" + method + "()");
        }
    }

    // Intentionally empty.
    final void onTokenOutDate() {
    }


    /**
     * Inner receiver, so it reads the activity's current packageName, needPhoto and appId at the
     * moment each broadcast arrives.
     */
    private class PageEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("PACKAGE_ADDED")) {
                String name = intent.getStringExtra("packageName");
                if (name == null) return;
                if (name.contains("package:")) {
                    name = name.replace("package:", "");
                }
                if (name.equalsIgnoreCase(packageName)) {
                    Logger.debug("hyw", "安装了:" + name + "包名的程序needPhoto:" + needPhoto);
                    if ("1".equals(needPhoto)) {
                        callJavascript("installSuccessCallback");
                    } else {
                        callJavascript("installComplete");
                    }
                    // Reports the install with the literal event code "6" on the background
                    // runner.
                    AsyncTaskRunner.execute(new InstallTask(
                            AsoWebViewActivity.this.context, appId, "6", packageName));
                }
                Logger.debug("hyw", "安装了:" + name + "包名的程序");

            } else if (intent.getAction().equals("FINISH_ACTIVITY")) {
                // 接收关闭Activity的广播
                String targetPage = intent.getStringExtra("targetClosePage");
                // targetClosePage holds pipe-separated URL fragments: "detail|review" splits into
                // two, and the empty piece in "a||b" is skipped. The activity finishes if its
                // start URL contains any remaining piece.
                String[] pages = targetPage.split("\\|");
                String currentUrl = getUrl();
                Logger.debug("hyw", "pageUrl:" + targetPage);
                Logger.debug("hyw", "webviewUrl:" + currentUrl);
                for (String page : pages) {
                    if (!TextUtils.isEmpty(page) && currentUrl.contains(page)) {
                        AsoWebViewActivity.this.finish();
                    }
                }
            } else if (intent.getAction().equals("START_ACTIVITY")) {
                String url = intent.getStringExtra("newUrl");
                Logger.debug("hyw", "webviewUrl:" + url);

                // The new instance gets only the URL extra, so its title bar has no TITLE text.
                Intent intent2 = new Intent(AsoWebViewActivity.this.context, AsoWebViewActivity.class);
                intent2.putExtra("URL", url);
                AsoWebViewActivity.this.startActivity(intent2);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending handler work is dropped so nothing posted earlier runs against a destroyed
        // activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        webView = null;
        // Nulling the field after unregistering stops the receiver from being unregistered twice.
        if (installReceiver != null) {
            unregisterReceiver(installReceiver);
            installReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A notifyTime of zero means no timing data has been recorded, so the callback is skipped.
        if (notifyTime > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(
                        "javascript:timeNotifyCallback(" + notifyCount + "," + notifyTime + ")",
                        new TimeNotifyCallback(AsoWebViewActivity.this));
            } else {
                webView.loadUrl("javascript:timeNotifyCallback(" + notifyCount + "," + notifyTime + ")");
            }
        }

        // refreshPage is called on every resume, including the first one after onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(
                    "javascript:refreshPage()",
                    new RefreshCallback(AsoWebViewActivity.this));
        } else {
            webView.loadUrl("javascript:refreshPage()");
        }
    }

    @Override
    public void onBackPressed() {
        // With taskClosed set, a back press reloads the start URL and sets closeOnBack instead of
        // leaving. Otherwise the WebView history is stepped back until none remains, and then the
        // activity closes.
        Log.e("hyw", "onBackPressed:isTaskFinish:" + taskClosed);
        if (taskClosed) {
            webView.loadUrl(getUrl());
            taskClosed = false;
            closeOnBack = true;
            return;
        } else if (closeOnBack) {
            super.onBackPressed();
        }

        if (webView != null && webView.canGoBack()) {
            Log.e("hyw", "onBackPressed:canGoBack:");
            webView.goBack();
        } else {
            super.onBackPressed();
        }

    }

}
