/*
 * Full-screen activity that plays a web video and tracks how long it was watched. onCreate loads
 * the URL and required duration from the intent and installs a client for the page's mdtec links.
 * onResume starts playback through a page script and starts the one-second tick; onPause pauses
 * playback and removes the tick; onDestroy broadcasts VIDEO_CLOSE. The timer handler and link
 * client share the start time, duration, played seconds and the click and submit flags.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.drabevia.sdk.mdsdk.R;
import com.drabevia.sdk.mdsdk.util.Logger;

import java.net.URLDecoder;

public class VideoWebview extends Activity {

    private WebView webView;
    /**
     * Ticks run only while the activity is resumed, since onPause and onDestroy clear the
     * handler's queue.
     */
    private Handler timerHandler = new VideoTimerHandler(this);
    /**
     * Wall-clock start that the click report uses to compute displayed seconds; it is set after
     * loadUrl.
     */
    long startTime;
    /**
     * Required seconds from the DURATION_H5 extra, 0 if absent; the timer submits when
     * playedSeconds equals it.
     */
    int duration;
    /**
     * It is not reset on resume, so watched time adds up across pauses.
     */
    int playedSeconds;
    boolean taskSubmitted;
    boolean haveClicked;// 是否点击过视频

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_webview);
        webView = (WebView) findViewById(R.id.video_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        String videoUrl = getIntent().getStringExtra("video_url");
        duration = getIntent().getIntExtra("DURATION_H5", 0);
        playedSeconds = 0;
        Logger.debug("mdsdk", "url:" + videoUrl+ "  durationH5:" + duration);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The compatibility mixed-content mode can be set only from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Allowing playback without a user gesture lets the videoStart script called from
            // onResume start the video.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webView.loadUrl(videoUrl);
        setupWebViewClient();
        startTime = System.currentTimeMillis();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        taskSubmitted = false;
    }

    private void setupWebViewClient() {
        webView.setWebViewClient(new VideoWebViewClient(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pending ticks are cleared so that no count or submit runs after the page is gone.
        timerHandler.removeCallbacksAndMessages(null);
        Intent intent = new Intent();
        intent.setAction("VIDEO_CLOSE");
        sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    protected void onResume() {
        super.onResume();
        playVideo();
        // Each resume schedules the first tick one second out, and counting continues from the
        // earlier value.
        timerHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
        timerHandler.removeCallbacksAndMessages(null);
    }

    private void playVideo() {
        // evaluateJavascript needs API 19; older versions run the same call as a javascript: URL
        // with no result callback.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:videoStart()", new EvaluateStartCallback(this));
        } else {
            webView.loadUrl("javascript:videoStart()");
        }
    }

    private void pauseVideo() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:videoPause()", new EvaluatePauseCallback(this));
        } else {
            webView.loadUrl("javascript:videoPause()");
        }
    }

    /**
     * Returns the URL-decoded query value, or an empty string when the key is absent or empty or
     * the lookup throws. If decoding throws, the undecoded value is returned.
     */
    public String getUrlParam(Uri uri, String key){
        String ret = "";
        try{
            ret = uri.getQueryParameter(key);
            if(TextUtils.isEmpty(ret))
                ret = "";
            else
                ret = URLDecoder.decode(ret);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return ret;
    }
}
