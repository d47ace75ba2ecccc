package com.drabevia.sdk.mdsdk;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.drabevia.sdk.mdsdk.market.MdTitleBar;

/**
 * Stand-in for the offer-wall SDK's ServiceWebActivity (com.drabevia.sdk.mdsdk), which is not in the tree: the
 * service page (extras URL, TITLE) under the SDK's title bar; on the service page itself (isServicePage) the bar's
 * service entry is hidden.
 */
public class ServiceWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        MdTitleBar titleBar = new MdTitleBar(this);
        titleBar.setTitleText(getIntent().getStringExtra("TITLE"));
        if (getIntent().getBooleanExtra("isServicePage", false)) titleBar.setKKZFeedbackVisible(View.GONE);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("URL"));
        root.addView(titleBar);
        root.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(root);
    }
}
