package com.drabevia.sdk.mdsdk.common;

import com.drabevia.sdk.mdsdk.TaskInfo;
import com.drabevia.sdk.mdsdk.shouguan.bean.ShouGuanAdBean;

/**
 * Stand-in for the offer-wall SDK's common.AdCache (com.drabevia.sdk.mdsdk), which is not in the tree: the task
 * being done (and the TMS task being done) and the last known top screen, in memory.
 */
public class AdCache {
    public static String topActivityName = "";
    public static String topPackageName = "";
    private static TaskInfo current = new TaskInfo();
    private static ShouGuanAdBean currentTask;

    public static TaskInfo getCurrent() {
        return current;
    }

    public static void setCurrent(TaskInfo info) {
        current = info;
    }

    public static void save(TaskInfo info) {
        current = info;
    }

    public static ShouGuanAdBean getCurrentTask() {
        return currentTask;
    }

    public static void setCurrentTask(ShouGuanAdBean task) {
        currentTask = task;
    }
}
