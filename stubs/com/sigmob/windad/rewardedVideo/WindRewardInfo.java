package com.sigmob.windad.rewardedVideo;

/**
 * Stand-in for the Sigmob ad SDK (com.sigmob.windad), which Maven Central does not serve: only the members this
 * app calls.
 */
public class WindRewardInfo {
    private final boolean complete;

    public WindRewardInfo(boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }
}
