package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Sigmob ad SDK (com.sigmob.windad), which Maven Central does not serve: only the members this
 * app calls. Ad services are not rebuilt: every load gives an ad for its placement, and showing it reports, on the
 * main looper, the callbacks of a video watched to its end.
 */
public class WindRewardedVideoAd {
    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();
    private final Set<String> loaded = new HashSet<>();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final WindRewardAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded.add(request.placementId);
                if (listener != null) listener.onVideoAdLoadSuccess(request.placementId);
            }
        });
    }

    public boolean isReady(String placementId) {
        return loaded.contains(placementId);
    }

    public void show(Activity activity, final WindRewardAdRequest request) {
        loaded.remove(request.placementId);
        if (listener == null) return;
        final WindRewardedVideoAdListener l = listener;
        l.onVideoAdPlayStart(request.placementId);
        // The video plays for 5 s, then ends and closes.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                l.onVideoAdPlayEnd(request.placementId);
                l.onVideoAdClosed(new WindRewardInfo(true), request.placementId);
            }
        }, 5000);
    }
}
