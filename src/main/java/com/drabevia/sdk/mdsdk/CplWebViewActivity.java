/*
 * Shows a game task page in a web view and carries out its download requests. handleUri takes a
 * URI from the page, reads its parameters through TrackingHelper, then offers to uninstall an old
 * version, opens an installed app, hands the link to a browser, or downloads the APK into the
 * public Downloads folder. Downloader reports progress, completion and failure through the
 * listener methods, which drive the bottom progress area and start installation. A package
 * receiver watches installs and removals of the requested package, reports them, and records
 * installedPackage. Storage permission is requested first, and the saved URI is replayed once it
 * is granted.
 */
package com.drabevia.sdk.mdsdk;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.drabevia.sdk.mdsdk.common.TrackingHelper;
import com.drabevia.sdk.mdsdk.market.CommonDialog;
import com.drabevia.sdk.mdsdk.market.MdTitleBar;
import com.drabevia.sdk.mdsdk.util.ActivityUtils;
import com.drabevia.sdk.mdsdk.util.Downloader;
import com.drabevia.sdk.mdsdk.util.Logger;

import java.io.File;

public class CplWebViewActivity extends BaseActivity implements View.OnClickListener, Downloader.DownloadListener2 {
    private WebView webView;
    private MdTitleBar titleBar;
    private TextView progressText;
    private ProgressBar progressBar;
    /**
     * Registered in registerReceivers and unregistered in onDestroy.
     */
    private PackageReceiver installReceiver;
    /**
     * Package last added or removed as seen by the receiver; handleUri skips the uninstall prompt
     * when the requested package matches it.
     */
    private String installedPackage;
    private String filePath;
    private Context appContext;
    /**
     * URI saved by handleUri so onRequestPermissionsResult can retry it after a grant.
     */
    private Uri pendingUri;
    /**
     * The "download_file" preferences, from which handleUri reads a try count keyed by the
     * download URL.
     */
    private SharedPreferences prefs;
    RelativeLayout bottomLayout;
    /**
     * Whether the download is treated as running; each tap on the progress text flips it.
     */
    private boolean downloading;
    private Downloader downloader;
    /**
     * "1" means the page asked for the installed version to be removed before installing.
     */
    private String isUninstall = "0";
    /**
     * Default text for the uninstall dialog, which setupWebView builds once.
     */
    private String uninstallMsg = "因游戏方要求，需卸载旧版重新安装";
    private CommonDialog uninstallDialog;
    String adId = "";
    String trackingExtra = "";
    String packageName;
    /**
     * Builds the start URL, reads URI parameters, and sends tracking events and status reports.
     */
    TrackingHelper tracker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdtec_ll_cpl);
        // Views must be found first, since registerReceivers sets the chrome client on webView and
        // setupWebView configures and loads it.
        initViews();
        registerReceivers();
        setupWebView();
    }

    private void initViews() {
        titleBar = findViewById(R.id.titlebar);
        String title = getIntent().getStringExtra("TITLE");
        if (TextUtils.isEmpty(title)) {
            title = "游戏任务";
        }
        titleBar.setTitleText(title);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressbar);
        progressText = findViewById(R.id.tv_progress);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        progressText.setOnClickListener(this);
    }

    private void setupWebView() {
        appContext = getApplicationContext();
        tracker = new TrackingHelper(this);
        prefs = appContext.getSharedPreferences("download_file", Context.MODE_PRIVATE);
        // Clears the shared set of in-progress download URLs, so an entry left over from before
        // this screen opened does not block a download in handleUri.
        if (Downloader.downloadUrls != null) {
            Downloader.downloadUrls.clear();
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        // No cache, so every load fetches the page from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        UrlClient client = new UrlClient(this);
        webView.setWebViewClient(client);
        // The start URL is built from the launching intent.
        String url = tracker.buildUrl(getIntent());
        webView.loadUrl(url);
        // UninstallCallback handles the dialog's buttons.
        uninstallDialog = new CommonDialog(this, null, uninstallMsg, new UninstallCallback(this));
        uninstallDialog.setDownloadText("卸载");
        uninstallDialog.setCancelText("取消");
    }

    private void registerReceivers() {
        installReceiver = new PackageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry "package:" data URIs, so without this data scheme the filter
        // would match none of them.
        filter.addDataScheme("package");
        registerReceiver(installReceiver, filter);
        webView.setWebChromeClient(new ChromeClient(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen asks the page to refresh through its tellWebRefresh function.
        webView.loadUrl("javascript:tellWebRefresh()");
    }

    void handleUri(Uri uri) {
        this.pendingUri = uri;
        // Without storage write permission the request goes out with code 1 and nothing else
        // happens now; a denial leaves the URI unhandled.
        if (ContextCompat.checkSelfPermission(appContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            String appUrl = tracker.getParam(uri, "appUrl");
            uninstallMsg = tracker.getParam(uri, "uninstallMsg");
            packageName = tracker.getParam(uri, "packageName");
            isUninstall = tracker.getParam(uri, "isuninstall");
            adId = tracker.getParam(uri, "mAdid");
            // The uninstall prompt needs isuninstall "1", a non-empty package that the receiver
            // has not just reported, and that package installed; returning here leaves the install
            // for a later request.
            if ("1".equals(isUninstall) && !TextUtils.isEmpty(packageName) && !packageName.equals(installedPackage) &&
                    ActivityUtils.isAppInstalled(appContext, packageName)) {
                uninstallDialog.show();
                tracker.track("removeClick", packageName, adId, trackingExtra);
                return;//卸载完，再进行安装
            }
            // An installed package is opened instead of downloaded, and a cplopen event is
            // tracked.
            if (ActivityUtils.isAppInstalled(appContext, packageName)) {
                ActivityUtils.openApp(appContext, packageName);
                tracker.track("cplopen", packageName, adId, trackingExtra);
                return;
            }
            // Downloads go to Downloads/external_files/, created when missing.
            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .getAbsolutePath() + File.separator + "external_files" + File.separator;
            File downloadFile = new File(filePath);
            if (!downloadFile.exists()) {
                downloadFile.mkdirs();
            }
            // Download type "1" opens the link in a browser, with no local download or progress
            // area.
            if ("1".equals(tracker.getParam(uri, "downloadtype"))) {
                ActivityUtils.openInBrowser(this, appUrl);
                return;
            } else if (!TextUtils.isEmpty(appUrl)) {
                // The file name is the URL's last path segment; a segment longer than 16
                // characters keeps its last 15, e.g. "abcdefghijklmnopq.apk" (21) becomes
                // "ghijklmnopq.apk", and ".apk" is appended when the URL lacks it.
                String[] arrSplit = appUrl.split("\\/");
                String nameEnd = arrSplit[arrSplit.length - 1];
                if (!TextUtils.isEmpty(nameEnd) && nameEnd.length() > 16) {
                    nameEnd = nameEnd.substring(nameEnd.length() - 15, nameEnd.length());
                }
                filePath = filePath + nameEnd;
                if (!appUrl.endsWith(".apk")) {
                    filePath = filePath + ".apk";
                }
                Logger.info("mdlog", "filePath:" + filePath);
            }
            bottomLayout.setVisibility(View.VISIBLE);
            tracker.track("cpldown", packageName, adId, trackingExtra);
            // A URL already in the shared set is not started again, though the progress area is
            // shown and cpldown tracked.
            if (Downloader.downloadUrls.contains(appUrl)) {
                //正在下载不再重复下载
                return;
            } else {
                // Under 10 recorded tries, any existing file at the path is deleted before
                // downloading; from 10 on the file is left in place.
                int tryCount = prefs.getInt(appUrl, 0);
                if (tryCount < 10) {
                    File dFile = new File(filePath);
                    if (dFile.exists()) {
                        dFile.delete();
                    }
                }
                // A new Downloader is made for each request, and downloading is set so the first
                // tap on the progress text pauses it.
                downloader = new Downloader(appContext, appUrl, filePath, packageName);
                downloader.setListener(this);
                downloader.start();
                downloading = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through web history and hides the progress area; only when there is no
        // history does the activity close.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            bottomLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_progress) {
            // When stopped, a tap restarts the download and labels the button for pausing; when
            // running, it pauses and labels it for downloading.
            if (!downloading) {
                progressText.setText("暂停");
                if (downloader != null) {
                    downloader.start();
                }
            } else {
                if (downloader != null) {
                    downloader.pause();
                }
                progressText.setText("下载");
            }
            downloading = !downloading;
        } else {
            // Any other clicked view acts as the back button.
            onBackPressed();
        }
    }

    @Override
    public void onProgress(int progress, String pkgName) {
        // Progress is shown only for the package this screen asked for.
        if (packageName.equals(pkgName)) {
            progressText.setText("当前进度 ：" + progress + " %");
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void onComplete(String filePath) {
        Logger.info("mdlog", "onComplete filePath:" + filePath);
        // The downloaded file goes to the installer; the receiver deletes it once the package is
        // added.
        ActivityUtils.installApk(appContext, filePath);
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure() {
        Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(installReceiver);
        // The downloader, if one was made, is paused and released.
        if (downloader != null) {
            downloader.pause();
            downloader.release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1, used by handleUri, is handled, and only a grant replays the saved URI.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                handleUri(pendingUri);
            }
        }
    }

    private class PackageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The data string has the form "package:com.x", reduced below to "com.x".
            String packageName = intent.getDataString();
            Logger.info("mdlog", "MyAppInstallReceive:" + intent.getAction() + "  packageName:" + packageName);
            if (packageName != null && packageName.length() > 0 && packageName.contains("package:")) {
                packageName = packageName.replace("package:", "");
            }
            if (TextUtils.isEmpty(packageName)) return;
            // Events for any package other than the one this screen requested are ignored.
            if (!packageName.equals(CplWebViewActivity.this.packageName)) return;
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                // An install reports status 1 and deletes the downloaded file; a removal reports
                // status 2, records the package so the uninstall prompt is not offered again, and
                // tracks removeOk.
                tracker.reportStatus(adId, 1);
                installedPackage = packageName;
                if (filePath != null) {
                    File downloadFile = new File(filePath);
                    if (downloadFile.exists()) {
                        downloadFile.delete();
                    }
                }
            } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                tracker.reportStatus(adId, 2);
                installedPackage = packageName;
                tracker.track("removeOk", CplWebViewActivity.this.packageName, adId, trackingExtra);
            }
        }
    }
}
