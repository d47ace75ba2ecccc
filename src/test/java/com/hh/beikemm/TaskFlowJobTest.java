/*
 * Walks a task through detail, sign-up, give-up, upload, staff review and re-upload. Each screen
 * is opened with openTask, and the checks cover both what it shows and what the server then
 * reports through detail or post. Steps a user can't take, such as approving or rejecting an
 * audit, are made with admin calls between taps. Each test signs in with its own phone number, so
 * one test's joins and audits stay out of another's.
 */
package com.hh.beikemm;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hh.beikemm.common.ImageViewPagerActivity;
import com.hh.beikemm.common.SingleImageActivity;
import com.hh.beikemm.mvp.model.bean.TaskBean;
import com.hh.beikemm.mvp.ui.activity.AuditRecordActivity;
import com.hh.beikemm.mvp.ui.activity.MainActivity;
import com.hh.beikemm.mvp.ui.activity.TaskDetailActivity;
import com.hh.beikemm.mvp.ui.activity.TaskUploadActivity;
import com.hh.beikemm.mvp.ui.activity.TaskUploadResultActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J9-J13 and J29: details, sign up, give up, upload, results, audit records and image viewers. */
public class TaskFlowJobTest extends AppTest {

    /**
     * Reads the text of the view found for this id; it throws ClassCastException if that view is
     * not a TextView.
     */
    private String text(String id) {
        return ((TextView) host.find(id, -1)).getText().toString();
    }

    @Test
    public void signUpStartsTheCountdownThenGiveUp() {
        signIn("13812340201");
        host.launch().back();
        openTask(TaskDetailActivity.class, 1002, false);
        // 立即完成可赚￥1.00元 means "finish now to earn ¥1.00".
        assertTrue(host.screen().contains("立即完成可赚￥1.00元"));
        host.tap("btn_start");
        // After signing up, the right button shows 上传验证 ("upload verification") and a countdown
        // that starts with 00:29:. That is between 29:00 and 29:59 left, so the time limit has
        // just started running.
        assertTrue(text("btn_right"), text("btn_right").startsWith("上传验证  00:29:"));
        host.tap("btn_left");
        assertTrue(host.screen().contains("确认放弃该任务?"));
        pause();
        // Confirming the 确认放弃该任务? ("give up this task?") dialog must return to the main screen and
        // leave the server's join_status at 2.
        host.tap("button1");
        assertEquals(MainActivity.class, host.top().getClass());
        assertEquals(2, detail(1002).get("join_status").getAsInt());
    }

    @Test
    public void countdownAtZeroBlocksTheUpload() {
        signIn("13812340202");
        host.launch().back();
        openTask(TaskDetailActivity.class, 1006, false);
        // This bean is built by hand and handed straight to the detail screen, without the server.
        // With join_status 1 and remain_timestamp 900, the screen must show 已超时,无法上传 ("timed out,
        // can't upload").
        TaskBean timedOut = new TaskBean("", "视频点赞", "", 50, 0, 1, 1, 0);
        timedOut.join_status = 1;
        timedOut.remain_timestamp = 900;
        ((TaskDetailActivity) host.top()).showTaskDetail(timedOut);
        host.settle();
        assertEquals("已超时,无法上传", text("btn_right"));
        host.tap("btn_right");
        assertTrue(host.screen().contains("(toast) 任务已超时,无法上传"));
    }

    @Test
    public void uploadEverySlotThenReviewThenModifyTheRecord() {
        signIn("13812340203");
        post("v1/task/user/join/save", "{\"task_id\":1001}");
        host.launch().back();
        openTask(TaskUploadActivity.class, 1001, false);
        host.tap("ll_img", 0);
        host.pick(screenshot("first"));
        host.tap("btn_submit");
        // Submitting with only the first slot filled is refused with 请按示例图上传全部截图 ("upload all
        // screenshots as in the samples"). So every slot must hold an image before the submit goes
        // through.
        assertTrue(host.screen().contains("(toast) 请按示例图上传全部截图"));
        host.tap("ll_img", 1);
        host.pick(screenshot("second"));
        pause();
        host.tap("btn_submit");
        assertEquals(TaskUploadResultActivity.class, host.top().getClass());
        // 待审核 means "pending review".
        assertEquals("任务状态：待审核", text("tv_status"));

        long audit = detail(1001).get("audit_id").getAsLong();
        // The rejection carries a remark and allow_update_flag 1; the modify button used further
        // down depends on that flag being set.
        post("admin/audit/review", "{\"audit_id\":" + audit + ",\"approve\":false,\"remark\":\"截图不清晰\",\"allow_update_flag\":1}");
        host.back();
        openTask(TaskUploadResultActivity.class, 1001, false);
        // 审核拒绝 means "review rejected", and the staff remark must appear on the result screen.
        assertEquals("任务状态：审核拒绝", text("tv_status"));
        assertTrue(host.screen().contains("截图不清晰"));

        host.tap("btn_log");
        assertEquals(AuditRecordActivity.class, host.top().getClass());
        host.tap("rv_pic", 1);
        assertEquals(ImageViewPagerActivity.class, host.top().getClass());
        host.swipe("view_pager", -1);
        // After the swipe the indicator must read 2/2, the last of the two uploaded images.
        assertEquals("2/2", text("tv_indicator"));
        host.back();
        host.tap("btn_modify", 0);
        assertEquals(TaskUploadActivity.class, host.top().getClass());
        host.tap("ll_img", 0);
        host.pick(screenshot("third"));
        pause();
        host.tap("ll_img", 1);
        host.pick(screenshot("fourth"));
        host.tap("btn_submit");
        JsonObject records = post("v1/task/user/submit/list", "{\"task_id\":1001,\"current_page\":1,\"page_size\":10}").getAsJsonObject("result");
        // total_count stays 1, so modifying replaced the rejected record instead of adding a
        // second one. Its audit_status is then 1.
        assertEquals(1, records.get("total_count").getAsInt());
        assertEquals(1, records.getAsJsonArray("rows").get(0).getAsJsonObject().get("audit_status").getAsInt());
    }

    @Test
    public void reUploadFollowsTheCycleAndTheUpdateFlag() {
        signIn("13812340204");
        host.launch().back();
        // Task 1009 is submitted once and approved; 1010 and 1006 are only submitted. Each then
        // gives a different answer to the re-upload button.
        long once = submitted(1009, "a.png");
        post("admin/audit/review", "{\"audit_id\":" + once + ",\"approve\":true}");
        openTask(TaskUploadResultActivity.class, 1009, false);
        assertEquals("任务状态：审核通过", text("tv_status"));
        host.tap("btn_right");
        // 1009's toast says it is a one-time task, so it can't be uploaded again.
        assertTrue(host.screen().contains("(toast) 该任务为一次性任务，无法继续上传验证"));
        host.back();

        submitted(1010, "a.png");
        openTask(TaskUploadResultActivity.class, 1010, false);
        pause();
        host.tap("btn_right");
        // 1010's toast says it is a once-a-day task and to come back tomorrow.
        assertTrue(host.screen().contains("(toast) 该任务为一天一次任务，请明日再来"));
        host.back();

        submitted(1006, "a.png");
        openTask(TaskUploadResultActivity.class, 1006, false);
        pause();
        host.tap("btn_right");
        // 1006 asks for confirmation instead: continuing to upload does not overwrite the records
        // already uploaded. Confirming opens the upload screen.
        assertTrue(host.screen().contains("继续上传验证不覆盖原已上传记录"));
        pause();
        host.tap("button1");
        assertEquals(TaskUploadActivity.class, host.top().getClass());
    }

    @Test
    public void aSampleImageOpensTheSingleViewer() {
        signIn("13812340205");
        host.launch().back();
        openTask(TaskDetailActivity.class, 1001, false);
        host.tap("rv_sample", 1);
        // A sample image opens the single-image viewer, not the pager used for uploaded images.
        assertEquals(SingleImageActivity.class, host.top().getClass());
    }
}
