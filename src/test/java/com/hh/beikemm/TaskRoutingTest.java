/*
 * Checks how a task id is routed to a screen. open asks HttpUtils to act on a task from the top
 * activity, settles, notes which activity ended up on top, and backs out of it, so the next call
 * starts again from the main screen. The first test moves one task through join and submit with
 * direct server calls and expects the chosen screen to follow that state. The second builds
 * banners by hand and passes them to BannerSkipHelper.
 */
package com.hh.beikemm;

import androidx.appcompat.app.AppCompatActivity;

import com.hh.beikemm.mvp.model.bean.BannerBean;
import com.hh.beikemm.mvp.ui.activity.MainActivity;
import com.hh.beikemm.mvp.ui.activity.TaskDetailActivity;
import com.hh.beikemm.mvp.ui.activity.TaskUploadResultActivity;
import com.hh.beikemm.mvp.ui.activity.WebContentActivity;
import com.hh.beikemm.mvp.ui.fragment.MoneyFragment;
import com.hh.beikemm.utils.BannerSkipHelper;
import com.hh.beikemm.utils.HttpUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J8: a task opens by the caller's own join and audit state; banners dispatch by their type. */
public class TaskRoutingTest extends AppTest {

    /**
     * Only works once the task has been joined; the submit and give-up calls below take this join
     * id, not the task id.
     */
    private long joinId(long taskId) {
        return detail(taskId).get("join_id").getAsLong();
    }

    private Class<?> open(long taskId) {
        HttpUtils.Companion.getInstance(host.top()).getTaskDetailAction(taskId);
        host.settle();
        Class<?> shown = host.top().getClass();
        // Back is pressed only when another screen opened; when MainActivity is still on top,
        // pressing back would leave the main screen itself.
        if (shown != MainActivity.class) host.back();
        return shown;
    }

    @Test
    public void aTaskOpensByTheUsersJoinAndAuditState() {
        signIn("13812340102");
        host.launch().back();
        // Not joined, joined and submitted: the first two open the detail screen, and only the
        // submitted state opens the upload result.
        assertEquals(TaskDetailActivity.class, open(1006));
        post("v1/task/user/join/save", "{\"task_id\":1006}");
        assertEquals(TaskDetailActivity.class, open(1006));
        post("v1/task/user/submit/save", "{\"join_id\":" + joinId(1006) + ",\"upload_image_urls\":\"a.png\",\"upload_text\":\"ok\"}");
        assertEquals(TaskUploadResultActivity.class, open(1006));

        post("v1/task/user/join/save", "{\"task_id\":1007}");
        post("v1/task/user/giveup/save", "{\"join_id\":" + joinId(1007) + "}");
        assertEquals(MainActivity.class, open(1007));
        // A task that was given up opens no screen and shows 该任务已放弃 ("this task has been given
        // up").
        assertTrue(host.screen().contains("(toast) 该任务已放弃"));
    }

    private BannerBean banner(String type, String h5, String tab, String subTab, String taskId) {
        // The helper's five arguments fill the bean's fifth to ninth constructor slots in this
        // order: type, web URL, tab, sub-tab, task id. The other slots are fixed.
        return new BannerBean("b", "", 0L, 0L, type, h5, tab, subTab, taskId, 1, 0L);
    }

    @Test
    public void bannersDispatchByTheirType() {
        signIn("13812340103");
        host.launch().back();
        BannerSkipHelper helper = BannerSkipHelper.Companion.getInstance((AppCompatActivity) host.top());

        helper.skipType(host.top(), banner("h5", "https://h5.app.example/#/invite", null, null, null));
        host.settle();
        assertEquals(WebContentActivity.class, host.top().getClass());
        host.back();

        helper.skipType(host.top(), banner("theme-task-detail-id", null, null, null, "1001"));
        host.settle();
        assertEquals(TaskDetailActivity.class, host.top().getClass());
        host.back();

        // A navigation banner with tab earn_money and sub-tab category_welfare must select the
        // MoneyFragment tab on the main screen.
        helper.skipType(host.top(), banner("theme-navigation", null, "earn_money", "category_welfare", null));
        host.settle();
        assertEquals(MoneyFragment.class, shownTab());
    }
}
