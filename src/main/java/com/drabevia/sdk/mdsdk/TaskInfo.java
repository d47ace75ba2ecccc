/*
 * Mutable holder for one task's fields, with plain getters and setters and no validation. from,
 * taskId, packageName and remark start as empty strings, and tips starts as null. activities also
 * stays null until it is set. Numeric fields start at zero and sign at false.
 */
package com.drabevia.sdk.mdsdk;

import java.util.ArrayList;

public class TaskInfo {
    private String from = "";
    private String taskId = "";
    private String packageName = "";
    /**
     * Held as a double, unlike duration, which is a long.
     */
    private double topTime = 0;
    private String remark = "";
    private long duration;
    /**
     * Stored as given, with no copy made.
     */
    private ArrayList<String> activities;
    private int progress;
    private boolean sign;
    private String tips;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public ArrayList<String> getActivities() {
        // Returns the stored list itself, so changes the caller makes to it show up in this task.
        return activities;
    }

    public void setActivities(ArrayList<String> activities) {
        this.activities = activities;
    }

    public double getTopTime() {
        return topTime;
    }

    public void setTopTime(double topTime) {
        this.topTime = topTime;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
