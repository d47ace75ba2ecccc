package com.drabevia.sdk.mdsdk;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.drabevia.sdk.mdsdk.market.MdTitleBar;

/**
 * Stand-in for the offer-wall SDK's ScreenShotWebViewActivity (com.drabevia.sdk.mdsdk), which is not in the tree:
 * the screenshot task's page (extras webview_url, TITLE) with the SDK's title bar, the page's mdtec links
 * (ScreenShotUrlClient) and its image input (ScreenShotChromeClient); back steps back in the page first.
 */
public class ScreenShotWebViewActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        MdTitleBar titleBar = new MdTitleBar(this);
        titleBar.setTitleText(getIntent().getStringExtra("TITLE"));
        titleBar.setBackPressListener(new ScreenShotBackClickListener(this));
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new ScreenShotUrlClient(this));
        webView.setWebChromeClient(new ScreenShotChromeClient(this));
        webView.loadUrl(getIntent().getStringExtra("webview_url"));
        root.addView(titleBar);
        root.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }
}
