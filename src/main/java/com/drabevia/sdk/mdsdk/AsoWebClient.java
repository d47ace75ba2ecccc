/*
 * Intercepts navigations in the activity's web view and turns special links into actions on the
 * owning AsoWebViewActivity, whose fields it writes directly. Links with the "mdtec" scheme act as
 * commands and are never loaded: they store task details, mark a task finished, rebuild the page,
 * launch apps, open a new page, broadcast close requests or report an expired token. Links for a
 * fixed set of other app schemes go to the system as view intents. Intent-style
 * "platformapi/startapp" links are parsed and launched, and everything else gets the default
 * WebViewClient handling.
 */
package com.drabevia.sdk.mdsdk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.drabevia.sdk.mdsdk.util.ActivityUtils;
import com.drabevia.sdk.mdsdk.util.Logger;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URLDecoder;

class AsoWebClient extends WebViewClient {
  /**
   * The activity whose fields the command links fill in and whose methods they call; WebReloadTask
   * also reaches the activity through this field.
   */
  final AsoWebViewActivity activity;

  AsoWebClient(AsoWebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView webView, String url) {
    Logger.verbose("mdlog", "shouldOverrideUrlLoading url:" + url);
    Uri uri = Uri.parse(url);
    // Every navigation first clears closeOnBack, so following any link, command or not, resets it.
    activity.closeOnBack = false;
    if (uri.getScheme().equals("mdtec")) {
      // Branches are tested in order and the first match wins. Most use url.contains, so the word
      // anywhere in the URL, even inside a query value, selects the branch, while taskFinish and
      // newDetailPageClose compare only the host.
      if (url.contains("basicMessage")) {
        activity.packageName = uri.getQueryParameter("packageName");
        activity.marketPackageName = uri.getQueryParameter("marketPackageName");
        // The market URL arrives percent-encoded and is replaced only when present, so a
        // basicMessage without it keeps the previous marketUrl.
        if (uri.getQueryParameter("mMarkerUrl") != null) {
          activity.marketUrl = URLDecoder.decode(uri.getQueryParameter("mMarkerUrl"));
        }
        activity.appId = uri.getQueryParameter("applinkid");
        // The duration text is read only when needPhoto is present, and a non-numeric value leaves
        // duration unchanged because the parse failure is swallowed.
        if (uri.getQueryParameter("needPhoto") != null) {
          activity.durationText = uri.getQueryParameter("EperienceDurtion");
          try {
            activity.duration = Integer.valueOf(activity.durationText);
          } catch (Exception e) {
          }
        }
        activity.needPhoto = uri.getQueryParameter("needPhoto");
        activity.logo = uri.getQueryParameter("logo");
        activity.rank = uri.getQueryParameter("rank");
        activity.marketName = uri.getQueryParameter("marketName");
        activity.activities = uri.getQueryParameter("activities");
        // An empty market name gets a generated one with the current time in milliseconds
        // appended.
        if (TextUtils.isEmpty(activity.marketName)) {
          activity.marketName = "应用市场" + System.currentTimeMillis();
        }
      } else if ("taskFinish".equals(uri.getHost())) {//更新任务完成
        Log.e("mdlog", "taskFinish");
        activity.taskClosed = true;
      } else if ("newDetailPageClose".equals(uri.getHost())) {
        // The list page URL is decoded and stored, then WebReloadTask runs on the UI thread to
        // rebuild the web view and load the activity's URL.
        activity.pendingUrl = URLDecoder.decode(uri.getQueryParameter("listPageUrl"));
        activity.runOnUiThread(new WebReloadTask(this));
      } else if (url.contains("openApp")) {//启动三方App
        String packageName2 = uri.getQueryParameter("packageName");
        Logger.verbose("mdlog", "package2:" + packageName2);
        // The app is launched only when the package name is non-empty and the app is installed;
        // otherwise the link does nothing.
        if (!TextUtils.isEmpty(packageName2) && ActivityUtils.isAppInstalled(activity.context, packageName2)) {
          ActivityUtils.openApp(activity.context, packageName2);
        }
      } else if (url.contains("jumpNewPage")) {
        // 取pageUrl=之后的全部内容
        String pageUrl = url;
        String[] arr = url.split("pageUrl=");
        if (arr.length > 1) {
          pageUrl = arr[1];
        }
        Intent intent = new Intent(activity.context, AsoWebViewActivity.class);
        intent.putExtra("URL", pageUrl + "");
        if (!TextUtils.isEmpty(uri.getQueryParameter("title"))) {
          String title = URLDecoder.decode(uri.getQueryParameter("title"));
          intent.putExtra("TITLE", title + "");
        }
        activity.startActivity(intent);
      } else if (url.contains("downloadPackage")) {
        activity.packageName = uri.getQueryParameter("packageName");
        activity.marketPackageName = uri.getQueryParameter("marketPackageName");
        activity.marketUrl = URLDecoder.decode(uri.getQueryParameter("marketUrl"));
        activity.appId = uri.getQueryParameter("applinkid");
        String isforce = uri.getQueryParameter("is_uninstall");
        // With is_uninstall "1" and the package already installed, the handler returns before
        // notifyInstallCallback, though the activity's fields are already set.
        if ("1".equals(isforce) && ActivityUtils.isAppInstalled(activity.context, activity.packageName)) {
          return true;
        }
        activity.notifyInstallCallback(true);
      } else if (url.contains("openMA")) {//打开市场内其他应用
        activity.marketPackageName = uri.getQueryParameter("marketPackageName");
        activity.marketUrl = uri.getQueryParameter("markeUrl");
        Logger.verbose("mdlog", "package2:" + activity.marketPackageName);
        Logger.verbose("mdlog", "marketUrl:" + activity.marketUrl);
        // The page's marketIsInstallCallback function is called only when the market app is
        // present on the device.
        if (!TextUtils.isEmpty(activity.marketPackageName) && ActivityUtils.isAppInstalled(activity.context, activity.marketPackageName)) {
          activity.callJavascript("marketIsInstallCallback");
        }

        String comment=uri.getQueryParameter("comment");
        if(!TextUtils.isEmpty(comment)){comment=URLDecoder.decode(comment);}

      } else if (url.contains("openWeixinSearch") || url.contains("openScreenshotMarket")) {

      } else if (url.contains("openMarket")) {
      } else if (url.contains("finishPage")) {
        // A FINISH_ACTIVITY broadcast carrying targetClosePage goes out and then this activity
        // finishes.
        Intent intentLeast = new Intent();
        intentLeast.setAction("FINISH_ACTIVITY");
        intentLeast.putExtra("targetClosePage", uri.getQueryParameter("targetClosePage"));
        activity.sendBroadcast(intentLeast);
        activity.finish();
        //关闭且跳转 带上新页面
        if(!TextUtils.isEmpty(uri.getQueryParameter("newPage"))){
          try {
            // The new page is the raw text after "newPage=", so its own query string survives; it
            // is broadcast as newUrl with START_ACTIVITY, and any failure here is dropped while
            // the activity is already finishing.
            String newPage=url.split("newPage=")[1];
            Intent intent = new Intent();
            Logger.verbose("mdlog", "newPage:" + newPage);
            intent.setAction("START_ACTIVITY");
            intent.putExtra("newUrl", newPage);
            activity.sendBroadcast(intent);
          }catch (Exception e){

          }
        }
      } else if (url.contains("openTargetPage")) {
      } else if (url.contains("tokenOutDate")) {
        activity.onTokenOutDate();
      }
      // Command links return true even from the empty branches, so the web view never tries to
      // load an mdtec URL itself.
      return true;
    } else if (url.startsWith("weixin://") || url.startsWith("alipays://")
      || url.startsWith("mailto://") || url.startsWith("tel://")
      || url.startsWith("dianping://")
      || url.startsWith("tbopen://")//单独添加手机淘宝其他协议
      || url.startsWith("openapp.jdmobile://")
      || url.startsWith("tmast://")) {
      // A missing handler app is caught and logged, and the navigation is still consumed so the
      // web view does not load the unknown scheme.
      Intent intent = new Intent(Intent.ACTION_VIEW,
        Uri.parse(url));
      try {
        activity.startActivity(intent);
      } catch (ActivityNotFoundException e) {
        e.printStackTrace();
      }
      return true;
    } else if (url.contains(".apk")) {
      // APK links take the default handling before the startapp test, so a URL containing both
      // lands here.
      return super.shouldOverrideUrlLoading(webView, url);
    } else if (url.contains("platformapi/startapp")) {
      try {
        // The link is parsed as an intent URI, marked BROWSABLE and has its component cleared, so
        // the system resolves the target; parse or launch errors are logged and the navigation is
        // still consumed.
        Intent mIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        mIntent.addCategory("android.intent.category.BROWSABLE");
        mIntent.setComponent(null);
        activity.startActivity(mIntent);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return true;
    }
    return super.shouldOverrideUrlLoading(webView, url);
  }
}
