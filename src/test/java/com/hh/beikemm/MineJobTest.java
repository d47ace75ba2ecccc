/*
 * Drives a signed-in user through the mine tab on a simulated device, checking the screen, the
 * clipboard and the server's own answers. Each test signs in with its own phone number, sets up
 * server state through post (staff approvals, task joins), launches and presses back once, then
 * taps into 我的 ("mine"). The tests share the host, the UserSession singleton and the server state
 * that post reaches, and no test here resets them. Because the phone numbers differ, one test's
 * credits, joins and profile edits don't show up in another test's checks.
 */
package com.hh.beikemm;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hh.beikemm.app.UserSession;
import com.hh.beikemm.mvp.ui.activity.CashRecordActivity;
import com.hh.beikemm.mvp.ui.activity.EMoneyRecordActivity;
import com.hh.beikemm.mvp.ui.activity.LoginActivity;
import com.hh.beikemm.mvp.ui.activity.MainActivity;
import com.hh.beikemm.mvp.ui.activity.TaskDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J20-J23, J26, J27: the mine tab, income records, contacts, profile and settings. */
public class MineJobTest extends AppTest {

    /**
     * Reads the current text of the view that host.find gives for this id. The cast throws
     * ClassCastException if that view is not a TextView, so a wrong id fails loudly instead of
     * comparing empty text.
     */
    private String text(String id) {
        return ((TextView) host.find(id, -1)).getText().toString();
    }

    /**
     * Reads the first item of the top activity's primary clip. getPrimaryClip() gives null when
     * nothing was copied, so a missing copy fails with NullPointerException rather than passing a
     * null comparison.
     */
    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) host.top().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void mineShowsTheProfileTheAccountAndUnfinishedTasks() {
        signIn("13812340501");
        // Approving this submission is what puts the 1.00 checked below on the account. Joining
        // 1001 without submitting leaves it among the unfinished tasks that are tapped at the end.
        post("admin/audit/review", "{\"audit_id\":" + submitted(1002, "a.png") + ",\"approve\":true}");
        post("v1/task/user/join/save", "{\"task_id\":1001}");
        host.launch().back();
        host.tap("我的");
        assertEquals("用户0501", text("tv_nick_name"));
        assertEquals("1.00", text("tv_amonut"));
        assertTrue(host.screen().contains("下载注册领现金"));
        host.tap("tv_copy_invite_code");
        // The copy button must place exactly the session's own invite code on the clipboard.
        assertEquals(UserSession.INSTANCE.getInviteCode(), clipboard());
        pause();
        host.tap("rv_task_incomplete", 0);
        assertEquals(TaskDetailActivity.class, host.top().getClass());
    }

    @Test
    public void cashAndCoinRecordsListTheCredits() {
        signIn("13812340502");
        post("admin/audit/review", "{\"audit_id\":" + submitted(1002, "a.png") + ",\"approve\":true}");
        // Task 1002 is expected to credit cash under 关注公众号 ("follow the official account"), and
        // task 1003, submitted with two images, to credit +500 coins under 试玩小游戏 ("try a mini
        // game"). Each record screen below checks only its own kind.
        post("admin/audit/review", "{\"audit_id\":" + submitted(1003, "a.png,b.png") + ",\"approve\":true}");
        host.launch().back();
        host.tap("我的");
        host.tap("btn_my_cash");
        assertEquals(CashRecordActivity.class, host.top().getClass());
        String cash = host.screen();
        // Passing the whole screen as the assertion message prints it when the check fails.
        assertTrue(cash, cash.contains("[tv_title] \"关注公众号\"") && cash.contains("+1.00"));
        host.back();
        host.tap("btn_e_money");
        assertEquals(EMoneyRecordActivity.class, host.top().getClass());
        String coins = host.screen();
        assertTrue(coins, coins.contains("[tv_title] \"试玩小游戏\"") && coins.contains("+500"));
        host.tap("btn_exchange");
        // The exchange button leaves the app screens for a web page, which the host reports by its
        // address.
        assertTrue(host.screen().contains("web page https://h5.app.example/#/bkExchange"));
    }

    @Test
    public void serviceAndMentorGiveTheirWeChatIdsToCopy() {
        signIn("13812340503");
        host.launch().back();
        host.tap("我的");
        host.tap("btn_service");
        assertTrue(host.screen().contains("beike_kefu01"));
        // button1 is the positive button of the platform's alert dialog; tapping it must copy the
        // service WeChat id shown in the dialog.
        host.tap("button1");
        assertEquals("beike_kefu01", clipboard());
        host.tap("btn_teacher");
        assertTrue(host.screen().contains("beike_mentor01"));
    }

    @Test
    public void settingsSaveTheAvatarNicknameAndSex() {
        signIn("13812340504");
        host.launch().back();
        host.tap("我的");
        host.tap("btn_setting");
        host.tap("iv_user_avatar");
        host.pick(screenshot("avatar"));
        host.tap("btn_nickname");
        // A two-character nickname is refused with the toast 昵称过短 ("nickname too short"), and the
        // four-character one is then accepted. This pins the minimum length above two and at most
        // four.
        host.type("edit", "小明");
        pause();
        host.tap("button1");
        assertTrue(host.screen().contains("(toast) 昵称过短"));
        host.type("edit", "小明同学");
        pause();
        host.tap("button1");
        host.tap("btn_sex");
        host.tap("女");
        assertEquals("小明同学", text("tv_nickname"));
        assertEquals("女", text("tv_sex"));
        // Reads the profile back from the server, so the checks cover what was saved and not only
        // what the screen shows. Picking 女 ("female") must be stored as sex 2, and the uploaded
        // avatar as a URL under /files/.
        JsonObject user = post("v1/user/detail/query", "{}").getAsJsonObject("result");
        assertTrue(user.get("head_image_url").getAsString().contains("/files/"));
        assertEquals(2, user.get("sex").getAsInt());
    }

    @Test
    public void settingsCheckForUpdatesAndLogOut() {
        signIn("13812340505");
        host.launch().back();
        host.tap("我的");
        host.tap("btn_setting");
        host.tap("btn_check_version");
        // 暂无新版本 means "no new version for now".
        assertTrue(host.screen().contains("(toast) 暂无新版本"));
        host.tap("btn_exit");
        assertEquals(LoginActivity.class, host.top().getClass());
        // Logging out must clear the session as well as open the login screen.
        assertFalse(UserSession.INSTANCE.isLogin());
        host.back();
        // Pressing back from the login screen must not return to the signed-in main screen: there
        // is either no activity left or a different one on top.
        assertTrue(host.top() == null || host.top().getClass() != MainActivity.class);
    }
}
