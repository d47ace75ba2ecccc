/*
 * Shows one web page in a full activity. onCreate inflates the layout and configures the WebView
 * with JavaScript, DOM storage, no cache and file access. It then loads the URL passed in the
 * "URL" extra and installs its own WebViewClient.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.drabevia.sdk.mdsdk.BaseActivity;
import com.drabevia.sdk.mdsdk.R;
import com.drabevia.sdk.mdsdk.market.MdTitleBar;

public class ShouGuanWebActivity extends BaseActivity {

    private MdTitleBar titleBar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_guan_web);
        // initWebView must run first because it assigns webView; the client is set after loadUrl
        // has already been issued.
        initWebView();
        webView.setWebViewClient(new ShouGuanWebViewClient(this));
    }

    private void initWebView() {
        titleBar = (MdTitleBar) findViewById(R.id.titlebar);
        // The title bar text is cleared, and no title is taken from the page here.
        titleBar.setTitleText("");
        webView = (WebView) findViewById(R.id.web_shouguan);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Third-party cookies can only be enabled on API 21 and later, where this CookieManager
        // method exists.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        Log.e("mdsdk", "ShouGuanWebActivity:" + getIntent().getStringExtra("URL"));
        // A missing extra passes null to loadUrl.
        webView.loadUrl(getIntent().getStringExtra("URL"));

    }
}
