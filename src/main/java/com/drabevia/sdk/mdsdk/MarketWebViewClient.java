/*
 * Intercepts navigation in the market web fragment. URLs with the mdtec scheme are page commands.
 * They copy query parameters into fragment fields, open an app or a new web page, fire the install
 * callback, or flag task finish or token expiry, and they are always consumed. Any other URL opens
 * in a new AsoWebViewActivity if more than a second has passed since the last such open. Within
 * that second, the listed app schemes go to the system as VIEW intents and startapp intent URLs
 * are started directly. Everything else loads in the WebView.
 */
package com.drabevia.sdk.mdsdk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.drabevia.sdk.mdsdk.utils.ActivityUtils;
import com.drabevia.sdk.mdsdk.utils.Logger;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URLDecoder;

class MarketWebViewClient extends WebViewClient {
    final MarketWebFragment fragment;

    MarketWebViewClient(MarketWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        Logger.log("hyw", "shouldOverrideUrlLoading url:" + url);
        Uri uri = Uri.parse(url);
        // Cleared on every intercepted URL, before any branch runs.
        this.fragment.refreshNeeded = false;
        // Commands are matched by substring anywhere in the URL, so the first branch whose keyword
        // appears wins.
        if (uri.getScheme().equals("mdtec")) {
            // Parameters missing from a basicMessage URL set their fields to null. The exceptions
            // are marketUrl, durationText and duration, which keep their old values.
            if (url.contains("basicMessage")) {
                this.fragment.packageName = uri.getQueryParameter("packageName");
                this.fragment.marketPackageName = uri.getQueryParameter("marketPackageName");
                String markerUrl = uri.getQueryParameter("mMarkerUrl");
                if (markerUrl != null) {
                    this.fragment.marketUrl = URLDecoder.decode(uri.getQueryParameter("mMarkerUrl"));
                }
                this.fragment.appId = uri.getQueryParameter("applinkid");
                String needPhoto = uri.getQueryParameter("needPhoto");
                // Duration is read only when needPhoto is present. A non-numeric value leaves the
                // old duration unchanged.
                if (needPhoto != null) {
                    this.fragment.durationText = uri.getQueryParameter("EperienceDurtion");
                    try {
                        this.fragment.duration = Integer.parseInt(this.fragment.durationText);
                    } catch (Exception e) {
                    }
                }
                this.fragment.needPhoto = uri.getQueryParameter("needPhoto");
                this.fragment.logo = uri.getQueryParameter("logo");
                this.fragment.rank = uri.getQueryParameter("rank");
                this.fragment.marketName = uri.getQueryParameter("marketName");
                this.fragment.activities = uri.getQueryParameter("activities");
                // A missing market name becomes a fixed prefix plus the current millis, so it is
                // never empty.
                if (TextUtils.isEmpty(this.fragment.marketName)) {
                    this.fragment.marketName = "应用市场" + System.currentTimeMillis();
                }
            } else if ("taskFinish".equals(uri.getHost())) {

                Log.e("hyw", "taskFinish");
                // Only the flag is set here; nothing else reacts in this method.
                this.fragment.taskFinished = true;
            } else if (url.contains("openApp")) {
                String packageName = uri.getQueryParameter("packageName");
                Logger.log("hyw", "package2:" + packageName);
                // The app is opened only if it is installed; otherwise the command is silently
                // consumed.
                if (!TextUtils.isEmpty(packageName) && ActivityUtils.isPackageInstalled(this.fragment.hostContext, packageName)) {
                    ActivityUtils.openApp(this.fragment.hostContext, packageName);
                }
            } else if (url.contains("jumpNewPage")) {
                String urlStr = url;
                // Takes the text after the first "pageUrl=", up to any second one, raw and
                // undecoded. For example, "...&pageUrl=P&x=1" gives "P&x=1". Without the marker,
                // the whole command URL is passed on.
                String[] pageParams = url.split("pageUrl=");
                if (pageParams.length > 1) {
                    urlStr = url.split("pageUrl=")[1];
                }
                Intent intentWebViewActivity = new Intent(this.fragment.hostContext, AsoWebViewActivity.class);
                intentWebViewActivity.putExtra("URL", urlStr);
                String title = uri.getQueryParameter("title");
                if (!TextUtils.isEmpty(title)) {
                    intentWebViewActivity.putExtra("TITLE", "" + URLDecoder.decode(uri.getQueryParameter("title")));
                }
                this.fragment.startActivity(intentWebViewActivity);
            } else if (url.contains("downloadPackage")) {
                this.fragment.packageName = uri.getQueryParameter("packageName");
                this.fragment.marketPackageName = uri.getQueryParameter("marketPackageName");
                // marketUrl must be present, since its value is decoded without a null check.
                this.fragment.marketUrl = URLDecoder.decode(uri.getQueryParameter("marketUrl"));
                this.fragment.appId = uri.getQueryParameter("applinkid");
                // The install callback fires unless is_uninstall is "1" and the package is already
                // installed. So is_uninstall=1 with the app present skips it.
                if (!"1".equals(uri.getQueryParameter("is_uninstall")) || !ActivityUtils.isPackageInstalled(this.fragment.hostContext, this.fragment.packageName)) {
                    this.fragment.notifyInstallCallback(true);
                }
            } else if (url.contains("openMA")) {
                this.fragment.marketPackageName = uri.getQueryParameter("marketPackageName");
                // This branch reads markeUrl, not mMarkerUrl or marketUrl as the other branches
                // do, and does not decode it.
                this.fragment.marketUrl = uri.getQueryParameter("markeUrl");
                Logger.log("hyw", "package2:" + this.fragment.marketPackageName);
                Logger.log("hyw", "marketUrl:" + this.fragment.marketUrl);
                if (!TextUtils.isEmpty(this.fragment.marketPackageName) && ActivityUtils.isPackageInstalled(this.fragment.hostContext, this.fragment.marketPackageName)) {
                    // Tells the page through JavaScript that the market app is installed.
                    this.fragment.callJsFunction("marketIsInstallCallback");
                }
                if (!TextUtils.isEmpty(uri.getQueryParameter("comment"))) {
                    URLDecoder.decode(uri.getQueryParameter("comment"));
                }
            } else if (!url.contains("openWeixinSearch") && !url.contains("openScreenshotMarket") && !url.contains("openMarket") && !url.contains("finishPage") && !url.contains("openTargetPage") && url.contains("tokenOutDate")) {
                // Reached only when the URL contains tokenOutDate and none of the five listed
                // keywords. Other mdtec commands fall through and are consumed untouched.
                this.fragment.onTokenOutDate();
            }
            // Every mdtec URL is consumed, so the WebView never tries to load it.
            return true;
        } else if (System.currentTimeMillis() - this.fragment.startTime > 1000) {
            this.fragment.startTime = System.currentTimeMillis();
            Intent startIntent = new Intent(this.fragment.getActivity(), AsoWebViewActivity.class);
            // The title comes from the manager's stored metec_news_title value, with a fixed
            // fallback when it is empty.
            String newsTitle = AdManager.getInstance(this.fragment.getActivity()).getValue("metec_news_title");
            if (TextUtils.isEmpty(newsTitle)) {
                newsTitle = "看看赚";
            }
            startIntent.putExtra("TITLE", newsTitle);
            startIntent.putExtra("URL", url);
            this.fragment.getActivity().startActivity(startIntent);
            return true;
        } else if (!url.startsWith("weixin://") && !url.startsWith("alipays://") && !url.startsWith("mailto://") && !url.startsWith("tel://") && !url.startsWith("dianping://") && !url.startsWith("tbopen://") && !url.startsWith("openapp.jdmobile://") && !url.startsWith("tmast://")) {
            // APK links are left to the default WebView handling.
            if (url.contains(".apk")) {
                return super.shouldOverrideUrlLoading(webview, url);
            }
            if (url.contains("platformapi/startapp")) {
                try {
                    // The URL is parsed as an intent URI. Component and selector are cleared and
                    // BROWSABLE is added, so only activities that accept browser links can receive
                    // it.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);
                    this.fragment.startActivity(intent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // The URL is consumed even when parsing or starting fails.
                return true;
            }
            return super.shouldOverrideUrlLoading(webview, url);
        } else {
            try {
                this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }
    }
}
