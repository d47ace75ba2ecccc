package com.drabevia.sdk.mdsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.drabevia.sdk.mdsdk.common.AdData;
import com.drabevia.sdk.mdsdk.market.CommonDialog;
import com.drabevia.sdk.mdsdk.util.ActivityUtils;

/**
 * Stand-in for the offer-wall SDK's MarketDetailActivity (com.drabevia.sdk.mdsdk), which is not in the tree and which
 * nothing in the tree starts: only the state and steps its click listeners, dialog listeners and runnables use.
 */
public class MarketDetailActivity extends Activity {
    AdData adData;
    AdData appInfo;
    MarketInfo marketInfo;
    View applyButton;
    View openButton;
    View downloadButton;
    View retryButton;
    View statusView;
    View loadingView;
    CommonDialog installDialog;
    final Reporter reporter = new Reporter();
    ResultListener resultListener;
    final Handler handler = new Handler(Looper.getMainLooper());
    String keyword;
    String openPackage;
    String marketPackageName;
    String topPackageName;
    boolean isPreview;
    boolean launchedDirectly;
    boolean showMarketTip;
    boolean downloadStarted;
    boolean installReported;
    int currentDuration;
    int taskDuration;
    int state;
    int timeout;
    int timeoutSeconds;

    /** Reports one value of the task (e.g. the keyword searched). */
    void report(String key, String value) {
        AsyncTaskRunner.execute(new InstallTask(this, appInfo.getId(), key, value, appInfo.getPackage_name()));
    }

    /** Apply while not applied (state 0), open once applied (state 1). */
    void updateButtons() {
        applyButton.setEnabled(state == 0);
        openButton.setEnabled(state == 1);
    }

    void loadMarket() {
        ActivityUtils.openApp(this, marketPackageName);
    }

    /** Starts the task in the market and watches it. */
    class Reporter {
        void refresh() {
            updateButtons();
        }

        void report(String rank, boolean preview) {
            loadMarket();
            handler.postDelayed(new TaskProgressChecker(MarketDetailActivity.this), 5000);
        }
    }

    /** The market app that the task runs in. */
    static class MarketInfo {
        String marketName;
        String marketUrl;
        String id;
        String marketPackage;
        int timeout;

        String getMarketName() {
            return marketName;
        }

        String getMarketUrl() {
            return marketUrl;
        }

        String getId() {
            return id;
        }

        String getMarketPackage() {
            return marketPackage;
        }

        int getTimeout() {
            return timeout;
        }
    }
}
