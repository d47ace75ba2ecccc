package com.sigmob.windad.rewardedVideo;

import java.util.Map;

/**
 * Stand-in for the Sigmob ad SDK (com.sigmob.windad), which Maven Central does not serve: only the members this
 * app calls.
 */
public class WindRewardAdRequest {
    final String placementId;

    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
