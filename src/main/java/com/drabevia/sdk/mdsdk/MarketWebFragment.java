/*
 * Fragment that hosts a Tencent X5 WebView, loads a page built by UrlBuilder with JavaScript and
 * DOM storage on, and calls named JavaScript functions back into that page. MarketWebViewClient
 * handles navigation, and onResume asks the page to refresh each time the fragment returns. The
 * back key goes through BackKeyListener to handleBackPress, which reloads the start page after a
 * finished task, steps back in history, or leaves the press to the caller.
 */
package com.drabevia.sdk.mdsdk;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drabevia.sdk.mdsdk.common.UrlBuilder;
import com.drabevia.sdk.mdsdk.util.ActivityUtils;
import com.drabevia.sdk.mdsdk.util.Logger;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class MarketWebFragment extends Fragment {

    private WebView webView;
    private RelativeLayout bottomBar;
    private TextView installButton;
    private ProgressBar progressBar;
    private TextView progressText;
    String marketUrl;
    String rank;
    String logo;
    // 包名
    String marketPackageName;
    String packageName;
    String activities;
    /**
     * Set in onCreateView to the wall-clock time at which the view was created.
     */
    long startTime;
    // 应用市场名
    String marketName = "应用市场";


    private String lastUrl = "";

    String needPhoto;
    String durationText;

    private int loadCount = 0;
    int duration = 0;
    Context hostContext;
    /**
     * initHandler replaces this during onCreateView; onDestroy clears its queued callbacks and
     * nulls it.
     */
    private Handler handler = new Handler();
    /**
     * Set by handleBackPress after it reloads the start page for a finished task.
     */
    boolean refreshNeeded;
    /**
     * Mirrors the last value passed to setUserVisibleHint.
     */
    boolean visibleToUser;
    /**
     * While true, the next back press reloads the start URL instead of going back in history.
     */
    boolean taskFinished;
    String appId;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mdtec_fragment_kkz, container, false);
        // Kept so notifyInstallCallback can query package and usage-access state later.
        hostContext = getActivity();
        startTime = System.currentTimeMillis();
        initViews(view);
        initHandler();
        // The client is attached after initViews has already called loadUrl for the first page.
        setupWebClient();
        return view;
    }

    private void initViews(View view) {
        TextUtils.isEmpty(getActivity().getSharedPreferences(SdkConstants.PREFS_NAME,
                Context.MODE_PRIVATE).getString(PrefKeys.SAVED_VALUE, ""));
        webView = view.findViewById(R.id.webview);
        bottomBar = view.findViewById(R.id.rl_bottom);
        installButton = view.findViewById(R.id.tv_install);
        progressBar = view.findViewById(R.id.progressbar);
        progressText = view.findViewById(R.id.tv_progress);
        bottomBar.setVisibility(View.GONE);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        // No cache is used, so each load fetches the page fresh.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);

        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The first page load starts here, with a URL built from the host activity.
        webView.loadUrl(buildUrl());
    }

    private void setupWebClient() {
        webView.setWebViewClient(new MarketWebViewClient(this));

    }

    private void initHandler() {
        handler = new Handler();
    }

    final void onTokenOutDate() {
    }

    void notifyInstallCallback(boolean callJs) {
        // Returns early when the device needs usage access and it is not granted, so the page
        // hears nothing until permission is in place.
        if (ActivityUtils.needsUsageAccess(hostContext) && !ActivityUtils.hasUsageAccess(hostContext)) {
            return;
        }
        // Checks marketPackageName, not packageName; the JS callback runs only when that app is
        // installed and callJs is true.
        boolean installed = ActivityUtils.isAppInstalled(hostContext, this.marketPackageName);
        if (installed) {
            Logger.info("hyw", "javascript:isInstallCallback()");
            if (callJs) {
                callJsFunction("isInstallCallback");
            }
        }
    }

    /**
     * 构建URL参数
     */
    public String buildUrl() {
        String url = UrlBuilder.build(getActivity());
        Logger.info("hyw", "url:" + url);
        return url;
    }

    void callJsFunction(String name) {
        // From KitKat on, evaluateJavascript is used and its result goes to WebValueCallback;
        // older versions use a javascript: URL, which returns nothing. For "isInstallCallback",
        // either path runs javascript:isInstallCallback().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:" + name + "()", new WebValueCallback(this));
        } else {
            webView.loadUrl("javascript:" + name + "()");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops pending callbacks so nothing posted to this handler runs after the fragment is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        webView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Asks the page to run refreshPage() on every resume; on KitKat and later the result
            // goes to WebValueLogCallback.
            webView.evaluateJavascript("javascript:refreshPage()", new WebValueLogCallback(this));
        } else {
            webView.loadUrl("javascript:refreshPage()");
        }
        // 返回按钮调用
        getView().setFocusableInTouchMode(true);
        // The view must hold focus to receive key events, so that the back key reaches
        // BackKeyListener.
        getView().requestFocus();
        getView().setOnKeyListener(new BackKeyListener(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;

    }

    public boolean handleBackPress() {
        Log.e("hyw", "onBackPressed:isTaskFinish:" + taskFinished);
        // A finished task resets the WebView to the start URL, marks a refresh as needed and
        // consumes the back press.
        if (taskFinished) {
            this.webView.loadUrl(buildUrl());
            taskFinished = false;
            refreshNeeded = true;
            return true;
        }
        // Otherwise it goes back in WebView history when it can; returning false leaves the press
        // to the caller.
        if (webView != null && this.webView.canGoBack()) {
            Log.e("hyw", "onBackPressed:canGoBack:");
            this.webView.goBack();
            return true;
        }
        return false;
    }
}
