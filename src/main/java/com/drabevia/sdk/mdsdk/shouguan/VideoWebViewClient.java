/*
 * Intercepts navigation in the video page's WebView and turns links with the mdtec scheme into
 * actions: closing the page, broadcasting a click report, or opening another page and broadcasting
 * that jump. Every mdtec link is consumed, even when its host is not one of the three; other links
 * go to the default handling.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabevia.sdk.mdsdk.util.Logger;

class VideoWebViewClient extends WebViewClient {
    final VideoWebview owner;

    VideoWebViewClient(VideoWebview videoWebview) {
        owner = videoWebview;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.debug("mdsdk", "shouldOverrideUrlLoading url:" + url);
        Uri uri = Uri.parse(url);
        if(uri.getScheme().equals("mdtec")){
            if("finishVideoPage".equals(uri.getHost())){
                owner.finish();
            }else if("SGTaskReportOnClick".equals(uri.getHost())){
                Intent intent = new Intent();
                intent.putExtra("JS_URL_H5", url);
                intent.putExtra("fromClose", owner.getUrlParam(uri, "fromClose"));
                intent.putExtra("DIASPLAY_TIME", (int)((System.currentTimeMillis()-owner.startTime)/1000));
                intent.putExtra("isHaveClick", owner.haveClicked);
                owner.haveClicked = true;
                intent.setAction("DOWNLOAD_H5");
                owner.sendBroadcast(intent);
            }else if("jumpNewPage".equals(uri.getHost())){
                String pageUrl = owner.getUrlParam(uri, "pagUrl");
                String pageScheme = Uri.parse(pageUrl).getScheme();
                // Only http or https targets open a new in-app page, but the jumpNewPage broadcast
                // is sent for every target. An empty pagUrl parses with no scheme and opens
                // nothing.
                if ("http".equalsIgnoreCase(pageScheme) || "https".equalsIgnoreCase(pageScheme)) {
                    Intent intent = new Intent(owner, ShouGuanWebActivity.class);
                    intent.putExtra("URL", pageUrl);
                    owner.startActivity(intent);
                }
                Intent intent2 = new Intent();
                intent2.setAction("jumpNewPage");
                intent2.putExtra("fromClose", owner.getUrlParam(uri, "fromClose"));
                owner.sendBroadcast(intent2);
            }
            return true;
        }else{
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
