/*
 * A vertical container that stacks a top title/back bar, a thin page-load progress bar and a
 * JavaScript-enabled bridge WebView, and wraps navigation, URL tracking and teardown around that
 * WebView. init builds the views in that order and wires three pieces: a chrome client that drives
 * the progress bar, a web client that records the current URL, shortens the title and toggles the
 * top bar, and a download listener. Page scripts reach native code through the "TAHandler"
 * interface, which stores reward data for getData and closes the hosting page, and through a
 * ComWebjsSdk bridge. Any download the page starts is handed to okdownload as an .apk named by the
 * URL's MD5. Its progress and outcome are pushed back to the page through callWebDownloadJs, and a
 * completed file is renamed and opened.
 */
package com.qs.magic.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.qs.magic.sdk.R;
import com.qs.magic.sdk.activity.BrowserActivity;
import com.qs.magic.sdk.util.AppUtil;
import com.qs.magic.sdk.util.CommonUtils;
import com.qs.magic.sdk.x5.jsbridge.ComWebjsSdk;

import java.io.File;
import java.util.List;
import java.util.Map;

public class MagicBrowserLayout extends LinearLayout {

    private Context mContext = null;

   /**
    * Created at the end of the settings block in init; the download callbacks use it to push
    * status into the page, and most of them check it for null first.
    */
   public ComWebjsSdk commWebViewSDK;
    public BridgeWebView mWebView = null;
    private TextView mTextView = null;
    private View mBrowserControllerView = null;
    private ImageButton mGoBackBtn = null;
    /**
     * Progress bar height, applied in COMPLEX_UNIT_PX, so applyDimension returns it unchanged and
     * the bar is 8 physical pixels tall on any screen density.
     */
    private int mBarHeight = 8;
    private ProgressBar mProgressBar = null;

    /**
     * While true, onProgressChanged keeps the progress bar hidden whatever the load progress is.
     */
    boolean mWindowIsTranslucent = false;


    /**
     * Set by loadUrl and setUrl, then overwritten by onPageStarted and onPageFinished, so after a
     * redirect it holds the page actually shown rather than the requested address.
     */
    private String mUrl;
    /**
     * Written only from page JavaScript through TAHandler.reward; it stays null until a page calls
     * it.
     */
    private String  mData;

    public String getData() {
        return mData;
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Used by the top bar's back button only once the WebView has no history left to go back
     * through.
     */
    private View.OnClickListener mClickListener;

    public void loadUrl(String url) {
        // Recorded before loading so getUrl returns the requested address even before
        // onPageStarted fires.
        this.mUrl = url;
        mWebView.loadUrl(url);
    }

    public boolean canGoBack() {
        return mWebView != null ? mWebView.canGoBack() : false;
    }

    public boolean canGoForward() {
        return mWebView != null ? mWebView.canGoForward() : false;
    }

    // 回退功能
    public void goBack() {
        if (mWebView != null) mWebView.goBack();
    }

    // 获取Url
    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    // 销毁内核
    public void destroy() {
        // The WebView is destroyed before the children are removed; the field itself keeps its
        // reference afterwards.
        if (mWebView != null) {
            mWebView.destroy();
            this.removeAllViews();
        }
    }

    // 前进功能
    public void goForward() {
        if (mWebView != null) {
            mWebView.goForward();
        }
    }

    // 获取WebView
    public WebView getWebView() {
        if (mWebView == null) {
            return null;
        }
        return mWebView;
    }

    /**
     * Both constructors run init, which casts the context to Activity, so this layout must be
     * created with an Activity context.
     */
    public MagicBrowserLayout(Context context) {
        super(context);
        init(context);
    }

    public MagicBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    // 隐藏掉自带的顶部导航
    public void hideBrowserController() {
        if (mBrowserControllerView != null) mBrowserControllerView.setVisibility(GONE);
    }

    // 显示出自带的顶部导航
    public void showBrowserController() {
        if (mBrowserControllerView != null) mBrowserControllerView.setVisibility(VISIBLE);
    }

    /**
     * Exposed to page scripts as window.TAHandler; its methods are called by the WebView on a
     * background thread, not the UI thread.
     */
    public class TAHandler
    {
        @JavascriptInterface
        public void reward(String data) {
            // data ==  额外参数
            mData = data;
        }

        /**
         * Finishing a page must happen on the UI thread, hence the runOnUiThread hop; the cast
         * requires the hosting context to be a BrowserActivity.
         */
        @JavascriptInterface
        public void close() {
            if (mContext ==  null){
                return;
            }            ((Activity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((BrowserActivity)mContext).finishPage();
                }
            });
        }

    }
    /**
     * Children are added in display order: top bar, progress bar, then the WebView, which takes
     * all remaining height.
     */
    private void init(Context context) {
        mContext = context;
        this.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams params;

        // 顶部导航栏(标题+左侧按钮)
        mBrowserControllerView = LayoutInflater.from(context)
                .inflate(R.layout.layout_magic_browser_controller, null);
        mGoBackBtn = mBrowserControllerView.findViewById(R.id.browser_controller_back);
        mTextView = mBrowserControllerView.findViewById(R.id.browser_controller_title);
        // Back first walks the WebView's own history; only when there is none left is the external
        // listener told, for example to close the page.
        mGoBackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canGoBack()) {
                    goBack();
                } else if (mClickListener != null) {
                    mClickListener.onClick(v);
                }
            }
        });

        // The bar starts hidden and is first shown by onPageFinished, so it never appears before a
        // page has loaded.
        mBrowserControllerView.setVisibility(GONE);
        addView(mBrowserControllerView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // 网页加载进度条
        mProgressBar = (ProgressBar) LayoutInflater.from(context)
                .inflate(R.layout.layout_magic_progress_horizontal, null);
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar, LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        mBarHeight, getResources().getDisplayMetrics()));

        // WebView 内核
        mWebView = new BridgeWebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Registers the reward/close handler under the name page scripts use; the settings below
        // then apply to the same WebView.
        mWebView.addJavascriptInterface(new TAHandler(), "TAHandler");

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setTextZoom(100);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // 开启对数据库存储的访问
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // Both blocks are gated by API level because setMediaPlaybackRequiresUserGesture exists
        // from API 17 and setMixedContentMode from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Built only after the WebView is configured; it needs an Activity, so a non-Activity
        // context fails here with a ClassCastException.
        commWebViewSDK =
                new ComWebjsSdk((Activity)mContext, mWebView);

        commWebViewSDK.registerJsBridge();

        // Height 0 with weight 1 makes the WebView fill whatever space the top bar and progress
        // bar leave.
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f);

        addView(mWebView, params);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                // Supplies the placeholder image the WebView draws before a video starts; it is
                // decoded again on each call.
                if (mContext == null) return null;
                return BitmapFactory.decodeResource(
                        mContext.getApplicationContext().getResources(), R.drawable.video_poster);
            }

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);

                // At 100 the bar hides; any lower value shows it at that percentage, e.g. 42 sets
                // the bar to 42 of its max of 100.
                if (mWindowIsTranslucent == false) {
                    if (progress == 100) {
                        mProgressBar.setVisibility(GONE);
                    } else {
                        mProgressBar.setVisibility(VISIBLE);
                        mProgressBar.setProgress(progress);
                    }
                } else {
                    mProgressBar.setVisibility(GONE);
                }
            }
        });

        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // Tracking the URL here as well as in onPageFinished keeps getUrl current while a
                // page is still loading.
                mUrl = url;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                mUrl = url;

                if (mWebView != null) {
                    String titleString = mWebView.getTitle();
                    if (!TextUtils.isEmpty(titleString)) {
                        // Titles of 9 or more characters are cut to their first 7 plus "...", e.g.
                        // "Download Center" becomes "Downloa..."; an 8-character title is shown
                        // whole. An empty title leaves the previous text in place.
                        if (titleString.length() >= 9){
                            mTextView.setText(titleString.substring(0,7)+"...");
                        }else{
                            mTextView.setText(titleString);
                        }
                    }

                    // Pages whose URL contains "magicVideoSDK" show no top bar; every other
                    // finished page shows it.
                    if (!TextUtils.isEmpty(mUrl) && mUrl.contains("magicVideoSDK")){
                        hideBrowserController();
                    }else{
                        showBrowserController();
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Do not load pages whose certificate cannot be verified
                sslErrorHandler.cancel();
            }
        });

        // All downloads the page triggers go through dealDownload; user agent, content type and
        // length are not used.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                dealDownload(url);
            }
        });
    }

    /**
     * Downloads the URL into the "magic" download folder as MD5(url).apk and reports progress to
     * the page; an empty URL is ignored.
     */
    private void dealDownload(String url) {

        if (CommonUtils.isEmpty(url)) {
            return;
        }


        if (!CommonUtils.isEmpty(url)) {
            // Same URL gives the same file name, which is what lets the status check below
            // recognise a download already in progress.
            DownloadTask task = new DownloadTask.Builder(url,
                    CommonUtils.getDownLoadPath("magic"),
                    EncryptUtils.encryptMD5ToString(url) + ".apk")
                    .setMinIntervalMillisCallbackProcess(30)
                    // the minimal interval millisecond for callback progress
                    .setPassIfAlreadyCompleted(false)
                    .setAutoCallbackToUIThread(true)
                    .setMinIntervalMillisCallbackProcess(300)
                    .build();

            // Tag key 1 carries the URL's MD5 on the task.
            task.addTag(1, EncryptUtils.encryptMD5ToString(url));

            // A second request for a URL that is still downloading only shows a toast and returns,
            // so no duplicate task is enqueued.
            if (StatusUtil.getStatus(task) == StatusUtil.Status.RUNNING) {
                ToastUtils.showShort("下载中...");
                return;
            }


            // A one-element array lets the anonymous listener update this byte counter, since
            // captured locals must be effectively final.
            final long[] oldProgress = {0};
            task.enqueue(new com.liulishuo.okdownload.DownloadListener() {
                @Override
                public void taskStart(@NonNull DownloadTask task) {
                    // Every callback that acts stops once the hosting Activity is finishing, so no
                    // page call or toast is made on a page that is closing.
                    if (mContext == null) return;
                    if (mContext != null && mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                        return;
                    }
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The start of a download is reported with every numeric argument set
                            // to 0.
                            commWebViewSDK.callWebDownloadJs(url, 0, 0, 0, 0);
                            ToastUtils.showShort("开始下载");
                        }
                    });
                }

                @Override
                public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {

                }

                @Override
                public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

                }

                @Override
                public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {

                }

                @Override
                public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {
                    // On resume the counter starts from the bytes already on disk, e.g. 4000, so
                    // the next 1000-byte fetch reports 5000 rather than 1000.
                    oldProgress[0] = info.getTotalOffset();
                }

                @Override
                public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

                }

                @Override
                public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

                }

                @Override
                public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {

                }

                @Override
                public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
                    if (mContext == null) return;
                    if (mContext != null && mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                        return;
                    }

                    // The total length comes from okdownload's current breakpoint info; if that is
                    // unavailable the page is sent 0 as the total.
                    BreakpointInfo info = StatusUtil.getCurrentInfo(task);

                    // Bytes from each block are added to one running sum, so with several blocks
                    // the reported value is the total fetched across all of them.
                    oldProgress[0] += increaseBytes;

                    if (commWebViewSDK != null) {
                        commWebViewSDK.callWebDownloadJs(url, oldProgress[0], info == null ? 0 : info.getTotalLength(), 0, 1);
                    }
                }

                @Override
                public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {

                }

                @Override
                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                    if (mContext == null) return;
                    if (mContext != null && mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                        return;
                    }
                    // The counter is reset and the task cancelled before the cause is looked at,
                    // whichever cause ended the task.
                    oldProgress[0] = 0;
                    if (task != null) {
                        task.cancel();
                    }

                    Log.d("MagicOkDownloadhandler", cause != null ? "cause=" + cause.name() : "cause");
                    Log.d("MagicOkDownloadhandler", realCause != null ? "realCause=" + realCause.getMessage() : "realCause");
                    if (cause == null) {
                        return;
                    }

                    // SAME_TASK_BUSY ends silently with no page call; causes other than ERROR and
                    // COMPLETED also fall through with nothing reported.
                    if (cause.name().contains(EndCause.SAME_TASK_BUSY.name())) return;

                    // Failure is reported with a code of 5, completion with 2, and 3 once a file
                    // has been located and is about to be opened.
                    if (cause.name().contains(EndCause.ERROR.name())) {
                        if (commWebViewSDK != null) {
                            commWebViewSDK.callWebDownloadJs(url, 100, 100, 5, 0);
                        }
                    } else if (cause.name().contains(EndCause.COMPLETED.name())) {
                        if (commWebViewSDK != null) {
                            commWebViewSDK.callWebDownloadJs(url, 100, 100, 2, 0);
                        }

                        ToastUtils.showShort("下载完成");
                        // The finished file is looked up again by its MD5 name; if it cannot be
                        // found, nothing is opened.
                        File tempFile = CommonUtils.checkFileExit("magic",
                                EncryptUtils.encryptMD5ToString(url) + ".apk");
                        if (tempFile != null && tempFile.exists()) {
                            // After a successful rename the file is looked up under
                            // MD5(url)tm.apk, and is opened only if that lookup finds it.
                            boolean renameResult = FileUtils.rename(tempFile, EncryptUtils.encryptMD5ToString(url) + "tm.apk");
                            if (renameResult) {
                                File renamedFile = CommonUtils.checkFileExit("magic",
                                        EncryptUtils.encryptMD5ToString(url) + "tm.apk");
                                if (renamedFile != null && renamedFile.exists()) {
                                    if (commWebViewSDK != null) {
                                        commWebViewSDK.callWebDownloadJs(url, 100, 100, 3, 0);
                                    }
                                    AppUtil.openFile(mContext, renamedFile);
                                }
                            } else {
                                // 重命名失败，则继续使用源文件
                                if (commWebViewSDK != null) {
                                    commWebViewSDK.callWebDownloadJs(url, 100, 100, 3, 0);
                                }
                                AppUtil.openFile(mContext, tempFile);
                            }
                        }
                    }

                }
            });
            return;
        }
    }
}
