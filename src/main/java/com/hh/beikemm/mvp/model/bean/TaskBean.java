package com.hh.beikemm.mvp.model.bean;

public class TaskBean {
    /**
     * audit_id : 缓存的审核步骤库的id
     * audit_status : 状态：1已提交审核 2 审核通过 3 审核驳回
     * audit_upload_image_urls : 审核步骤库的image_urls转化为用图片链接表示的需要上传的真实站图
     * audit_upload_time : 审核步骤库的审核时间
     * category_code : 任务分类code
     * commission : 佣金
     * content : 任务内容
     * detail_type : 任务详情类型 1-任务只需分享即可0-任务需要上传审核
     * end_time : 任务结束时间
     * explanation : 任务说明
     * high_volume_flag : 高单价 1是 2否
     * hot_flag : 是否热门 1是 2否
     * id : 任务id
     * join_id : 缓存的参与任务的id
     * join_status : 根据本地缓存的参与任务情况和缓存的审核步骤库情况确定：1已分享 2已提交审核 3审核通过 4审核驳回
     * join_time : 参与时间
     * main_image_url : 任务主图
     * name : 任务标题
     * new_flag : 是否最新 1是 2否
     * remain_num : 任务剩余数量
     * remain_timestamp : 任务结束剩余时间戳
     * remark : 审核驳回或审核通过的备注
     * status : 状态：1待开启 2进行中 -1已结束
     * step_explanation : 步骤说明
     * sub_category_code : 任务子分类code
     * upload_text : 上传文字
     * welfare_flag : 是否福利 1是 2否
     */

    public String audit_image_urls;
    /**
     * Fields the note calls flags use 1 for yes and 2 for no, so a default of 0 means neither.
     */
    public int audit_status;
    public long audit_upload_time;
    public String category_code;
    public int commission;
    public String content;
    public int detail_type;
    public long end_time;
    public String explanation;
    public int high_volume_flag;
    public int hot_flag;
    public long id;
    public long join_id;
    public int join_status;
    public long join_time;
    public String main_image_url;
    public String name;
    public int new_flag;
    public int remain_num;
    public long remain_timestamp;
    public String remark;
    public int status;
    public String step_explanation;
    public String sub_category_code;
    public int welfare_flag;
    public int max_commission_virtual;
    public int max_commission;
    public String upload_text;
    public int commission_type;

    public int new_user_flag;
    public int commission_virtual;
    public long start_time;
    public int cycle_type;
    public int allow_update_flag;

    public int simple_flag;
    public int limit_num;
    public int join_num;
    public long audit_time;
    public String audit_upload_image_urls;
    public long audit_id;
    public String recommend;
    public String url;

    /**
     * Sets only eight fields. Every other field keeps its Java default, 0 or null, so for example
     * status reads 0, which matches none of the documented status codes.
     */
    public TaskBean(String main_image_url, String name, String content, int commission, long start_time, int remain_num, int limit_num, int join_num) {
        this.main_image_url = main_image_url;
        this.name = name;
        this.content = content;
        this.commission = commission;
        this.start_time = start_time;
        this.remain_num = remain_num;
        this.limit_num = limit_num;
        this.join_num = join_num;
    }
}
