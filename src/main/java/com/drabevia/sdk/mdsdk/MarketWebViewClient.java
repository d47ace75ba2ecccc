package com.drabevia.sdk.mdsdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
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

    MarketWebViewClient(MarketWebFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        Logger.log("hyw", "shouldOverrideUrlLoading url:" + url);
        Uri uri = Uri.parse(url);
        this.fragment.refreshNeeded = false;
        if (uri.getScheme().equals("mdtec")) {
            if (url.contains("basicMessage")) {
                this.fragment.appName = uri.getQueryParameter("packageName");
                this.fragment.packageName = uri.getQueryParameter("marketPackageName");
                String mMarktUrl = uri.getQueryParameter("mMarkerUrl");
                if (mMarktUrl != null) {
                    this.fragment.appId = URLDecoder.decode(uri.getQueryParameter("mMarkerUrl"));
                }
                this.fragment.pageTitle = uri.getQueryParameter("applinkid");
                String needPhoto = uri.getQueryParameter("needPhoto");
                if (needPhoto != null) {
                    this.fragment.channel = uri.getQueryParameter("EperienceDurtion");
                    try {
                        this.fragment.pendingCount = Integer.valueOf(Integer.parseInt(this.fragment.channel));
                    } catch (Exception e) {
                    }
                }
                this.fragment.source = uri.getQueryParameter("needPhoto");
                this.fragment.state = uri.getQueryParameter("logo");
                this.fragment.taskId = uri.getQueryParameter("rank");
                this.fragment.marketName = uri.getQueryParameter("marketName");
                this.fragment.keyword = uri.getQueryParameter("activities");
                if (TextUtils.isEmpty(this.fragment.marketName)) {
                    this.fragment.marketName = "应用市场" + System.currentTimeMillis();
                }
            } else if ("taskFinish".equals(uri.getHost())) {

                Log.e("hyw", "taskFinish");
                this.fragment.taskFinished = true;
            } else if (url.contains("openApp")) {
                String packageName = uri.getQueryParameter("packageName");
                Logger.log("hyw", "package2:" + packageName);
                if (!TextUtils.isEmpty(packageName) && ActivityUtils.isPackageInstalled((Context) this.fragment.hostContext, packageName)) {
                    ActivityUtils.openApp(this.fragment.hostContext, packageName);
                }
            } else if (url.contains("jumpNewPage")) {
                String urlStr = url;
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
                this.fragment.appName = uri.getQueryParameter("packageName");
                this.fragment.packageName = uri.getQueryParameter("marketPackageName");
                this.fragment.appId = URLDecoder.decode(uri.getQueryParameter("marketUrl"));
                this.fragment.pageTitle = uri.getQueryParameter("applinkid");
                if (!"1".equals(uri.getQueryParameter("is_uninstall")) || !ActivityUtils.isPackageInstalled((Context) this.fragment.hostContext, this.fragment.appName)) {
                    this.fragment.notifyInstallCallback(true);
                }
            } else if (url.contains("openMA")) {
                this.fragment.packageName = uri.getQueryParameter("marketPackageName");
                this.fragment.appId = uri.getQueryParameter("markeUrl");
                Logger.log("hyw", "package2:" + this.fragment.packageName);
                Logger.log("hyw", "marketUrl:" + this.fragment.appId);
                if (!TextUtils.isEmpty(this.fragment.packageName) && ActivityUtils.isPackageInstalled((Context) this.fragment.hostContext, this.fragment.packageName)) {
                    this.fragment.callJsFunction("marketIsInstallCallback");
                }
                if (!TextUtils.isEmpty(uri.getQueryParameter("comment"))) {
                    URLDecoder.decode(uri.getQueryParameter("comment"));
                }
            } else if (!url.contains("openWeixinSearch") && !url.contains("openScreenshotMarket") && !url.contains("openMarket") && !url.contains("finishPage") && !url.contains("openTargetPage") && url.contains("tokenOutDate")) {
                this.fragment.resetState();
            }
            return true;
        } else if (System.currentTimeMillis() - this.fragment.startTime > 1000) {
            this.fragment.startTime = System.currentTimeMillis();
            Intent startIntent = new Intent(this.fragment.getActivity(), AsoWebViewActivity.class);
            String newsTitle = AdManager.getInstance(this.fragment.getActivity()).getValue("metec_news_title");
            if (TextUtils.isEmpty(newsTitle)) {
                newsTitle = "看看赚";
            }
            startIntent.putExtra("TITLE", newsTitle);
            startIntent.putExtra("URL", url);
            this.fragment.getActivity().startActivity(startIntent);
            return true;
        } else if (!url.startsWith("weixin://") && !url.startsWith("alipays://") && !url.startsWith("mailto://") && !url.startsWith("tel://") && !url.startsWith("dianping://") && !url.startsWith("tbopen://") && !url.startsWith("openapp.jdmobile://") && !url.startsWith("tmast://")) {
            if (url.contains(".apk")) {
                return super.shouldOverrideUrlLoading(webview, url);
            }
            if (url.contains("platformapi/startapp")) {
                try {
                    Intent intent = Intent.parseUri(url, 1);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);
                    this.fragment.startActivity(intent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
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
