/*
 * Holds one staged ad task: id, name, two reward amounts, a currency label, icon and image URLs,
 * detail type, category id, start and end times, and a mutable isPlaying flag. All fourteen fields
 * are private, each with a plain getter and setter. No no-arg constructor is declared, so code
 * that builds it directly must supply every value through the all-args constructor.
 */
package com.hh.beikemm.mvp.model.bean;

public class YuWanItemBean {

    /**
     * stageId : 阶段任务id
     * adName : 任务名称
     * avgReward : 任务平均金额
     * taskTotalReward : 任务预估平均赚(单阶段获取的广告金额)
     * mediaCurrencyName : 媒体货币名称
     * appIcon : 广告商品图标
     * promoteTitle : 广告标题
     * promotePic : 广告图片
     * portraitPic : 竖版广告图片
     * detailType : 任务详情类型1-任务只需分享即可0-任务需要上传审核
     * advertCateId : 广告分类id,用于确定跳转类型
     * startTime : 任务开始时间
     * endTime : 任务结束时间
     */

    private long stageId;
    private String adName;
    /**
     * Kept as a double alongside taskTotalReward, so amounts keep whatever fraction the source
     * supplies and no rounding happens here.
     */
    private double avgReward;
    private double taskTotalReward;
    private String mediaCurrencyName;
    private String appIcon;
    private String promoteTitle;
    private String promotePic;
    private String portraitPic;
    /**
     * Not among the documented stage fields above. It changes only through the constructor or
     * setPlaying.
     */
    private boolean isPlaying;
    private int detailType;
    private int advertCateId;
    /**
     * Start and end times stay as raw strings. No parsing or format check happens here, so
     * comparing them as times is the caller's job.
     */
    private String startTime;
    private String endTime;

    public long getStageId() {
        return stageId;
    }

    public void setStageId(long stageId) {
        this.stageId = stageId;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public double getAvgReward() {
        return avgReward;
    }

    public void setAvgReward(double avgReward) {
        this.avgReward = avgReward;
    }

    public double getTaskTotalReward() {
        return taskTotalReward;
    }

    public void setTaskTotalReward(double taskTotalReward) {
        this.taskTotalReward = taskTotalReward;
    }

    public String getMediaCurrencyName() {
        return mediaCurrencyName;
    }

    public void setMediaCurrencyName(String mediaCurrencyName) {
        this.mediaCurrencyName = mediaCurrencyName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getPromoteTitle() {
        return promoteTitle;
    }

    public void setPromoteTitle(String promoteTitle) {
        this.promoteTitle = promoteTitle;
    }

    public String getPromotePic() {
        return promotePic;
    }

    public void setPromotePic(String promotePic) {
        this.promotePic = promotePic;
    }

    public String getPortraitPic() {
        return portraitPic;
    }

    public void setPortraitPic(String portraitPic) {
        this.portraitPic = portraitPic;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * The parameter is named playing, so the field can be assigned without this, unlike the other
     * setters.
     */
    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public int getAdvertCateId() {
        return advertCateId;
    }

    public void setAdvertCateId(int advertCateId) {
        this.advertCateId = advertCateId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Arguments are assigned one-to-one in declaration order. The adjacent doubles avgReward and
     * taskTotalReward, and the runs of String URL parameters, can be swapped by a caller without
     * any compile error, so check argument order at call sites.
     */
    public YuWanItemBean(long stageId, String adName, double avgReward, double taskTotalReward, String mediaCurrencyName, String appIcon, String promoteTitle, String promotePic, String portraitPic, boolean isPlaying, int detailType, int advertCateId, String startTime, String endTime) {
        this.stageId = stageId;
        this.adName = adName;
        this.avgReward = avgReward;
        this.taskTotalReward = taskTotalReward;
        this.mediaCurrencyName = mediaCurrencyName;
        this.appIcon = appIcon;
        this.promoteTitle = promoteTitle;
        this.promotePic = promotePic;
        this.portraitPic = portraitPic;
        this.isPlaying = isPlaying;
        this.detailType = detailType;
        this.advertCateId = advertCateId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Lists every field, including isPlaying. String fields are single-quoted, so null prints as
     * 'null', while numbers and the flag print raw. This makes the output usable for logging a
     * whole item.
     */
    @Override
    public String toString() {
        return "YuWanItemBean{" +
                "stageId=" + stageId +
                ", adName='" + adName + '\'' +
                ", avgReward=" + avgReward +
                ", taskTotalReward=" + taskTotalReward +
                ", mediaCurrencyName='" + mediaCurrencyName + '\'' +
                ", appIcon='" + appIcon + '\'' +
                ", promoteTitle='" + promoteTitle + '\'' +
                ", promotePic='" + promotePic + '\'' +
                ", portraitPic='" + portraitPic + '\'' +
                ", isPlaying=" + isPlaying +
                ", detailType=" + detailType +
                ", advertCateId=" + advertCateId +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }
}
