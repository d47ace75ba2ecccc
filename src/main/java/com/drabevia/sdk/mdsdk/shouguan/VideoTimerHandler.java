/*
 * Counts watched seconds for the video page. Each what == 1 message adds one to playedSeconds.
 * When the count equals the page's duration and no task has been sent, it marks the task sent and
 * broadcasts SUBMIT_TASK with the seconds; otherwise it schedules the next tick one second later.
 */
package com.drabevia.sdk.mdsdk.shouguan;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class VideoTimerHandler extends Handler {
    final VideoWebview owner;

    VideoTimerHandler(VideoWebview videoWebview) {
        owner = videoWebview;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        if (msg.what == 1) {
            owner.playedSeconds = owner.playedSeconds + 1;
            if (owner.playedSeconds == owner.duration && !owner.taskSubmitted) {
                owner.taskSubmitted = true;
                Intent intent = new Intent();
                intent.setAction("SUBMIT_TASK");
                intent.putExtra("DIASPLAY_TIME", owner.playedSeconds);
                owner.sendBroadcast(intent);
            } else {
                this.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }
}
