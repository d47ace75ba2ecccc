/*
 * Drives the earn tab end to end against the shared local server. Each test signs a distinct phone
 * in through the server's calls, launches the app and presses back once, then reaches a money-tab
 * page in one of three ways: a direct jump, taps, or a banner jump. It then checks the pager
 * position, the screen text or the top activity. Tests that change server state (the seeded
 * categories, the video cooldown) restore it in a finally block, because every later test uses the
 * same server instance.
 */
package com.hh.beikemm;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.drabevia.sdk.mdsdk.AsoWebViewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hh.beikemm.mvp.model.bean.BannerBean;
import com.hh.beikemm.mvp.ui.fragment.MoneyFragment;
import com.hh.beikemm.utils.BannerSkipHelper;
import com.hh.beikemm.utils.Skip;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14: the earn tab and its pages; J15: reward videos; J16: the game wall. */
public class EarnJobTest extends AppTest {

    /**
     * The money tab's ViewPager current item, so a test can tell which category page a jump or tap
     * selected.
     */
    private int moneyPage() {
        return ((ViewPager) host.find("view_pager_money", -1)).getCurrentItem();
    }

    @Test
    public void earnTabBuildsItsPagesFromTheServersCategories() {
        signIn("13812340301");
        host.launch().back();
        Skip.INSTANCE.goMoneyTab(host.top(), "category_welfare");
        host.settle();
        assertEquals(MoneyFragment.class, shownTab());
        // The welfare category code lands on page 1, so the page order follows the server's
        // category order.
        assertEquals(1, moneyPage());
        String screen = host.screen();
        assertTrue(screen, screen.contains("热门") && screen.contains("悬赏大厅") && screen.contains("活动"));
        assertTrue(screen.contains("[rv_tab_welfare] list of 3"));

        host.tap("热门");
        // Row 1 of the hot window moves the pager on to page 2, whose child list has 11 entries.
        host.tap("rv_tab_hot_window", 1);
        assertEquals(2, moneyPage());
        assertTrue(host.screen().contains("[rv_child] list of 11"));
        host.tap("闲鱼截图");
        assertTrue(host.screen().contains("web page https://h5.fish.example/#/screenshot"));
        host.tap("应用试玩");
        assertTrue(host.screen().contains("新人试玩"));
        host.tap("活动");
        assertTrue(host.screen().contains("web page https://h5.app.example/#/activity"));
    }

    /**
     * Puts a category whose page type the app does not handle at the front of both the top-level
     * categories and an inner list. The app must skip it.
     */
    @Test
    public void aCategoryOfAKindTheAppDoesNotKnowGetsNoTab() {
        // The server's seed JSON, reached by reflection; edits here change what every later test
        // sees until the finally block undoes them.
        JsonArray categories = ((JsonObject) ReflectionHelpers.getField(ReflectionHelpers.getField(server, "tasks"), "seed"))
                .getAsJsonArray("categories");
        // The third seeded category's inner list, which also gets the unknown entry at its front.
        JsonArray hall = categories.get(2).getAsJsonObject().getAsJsonArray("list");
        try {
            first(categories, unknown());
            first(hall, unknown());
            signIn("13812340305");
            host.launch().back();
            Skip.INSTANCE.goMoneyTab(host.top(), "category_welfare");
            host.settle();
            // Still page 1. Had the category inserted at index 0 got a page, the welfare page
            // would have moved to 2.
            assertEquals(1, moneyPage());
            assertFalse(host.screen().contains("新栏目"));
            host.tap("悬赏大厅");
            host.tap("闲鱼截图");
            assertTrue(host.screen().contains("web page https://h5.fish.example/#/screenshot"));
        } finally {
            // Removing index 0 undoes first(), which put the new element in front and kept the
            // rest in order.
            categories.remove(0);
            hall.remove(0);
        }
    }

    /**
     * A category with an unhandled page_type and an empty list, so it brings no child entries with
     * it.
     */
    private static JsonObject unknown() {
        JsonObject category = new JsonObject();
        category.addProperty("category_name", "新栏目");
        category.addProperty("category_code", "category_new");
        category.addProperty("page_type", "theme");
        category.add("list", new JsonArray());
        return category;
    }

    /**
     * Inserts element at the front in place; the array object itself must stay, since the server
     * holds this very instance. The old contents are deep-copied, the array is cleared, and the
     * copies are re-added after the element, so [a, b] becomes [element, a, b].
     */
    private static void first(JsonArray array, JsonObject element) {
        JsonArray rest = array.deepCopy();
        while (array.size() > 0) array.remove(0);
        array.add(element);
        array.addAll(rest);
    }

    @Test
    public void anOfferWallAdOpensItsTaskPage() {
        signIn("13812340304");
        host.launch().back();
        host.tap("赚钱");
        host.tap("悬赏大厅");
        host.tap("应用试玩");
        // Row 0 of the offer wall opens the ad's web-page activity.
        host.tap("rv_wall", 0);
        assertEquals(AsoWebViewActivity.class, host.top().getClass());
        assertTrue(host.screen().contains("web page https://md.example/ad/1"));

        // The page closes itself and names the page that follows it.
        WebView web = (WebView) ((ViewGroup) host.find("webview", -1)).getChildAt(0);
        // Hands the page's close-and-continue URL straight to the WebViewClient. Afterwards the
        // same activity type is on top, now loading the address given as newPage.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mdtec://finishPage?targetClosePage=ad/1&newPage=https://md.example/ad/2");
        host.settle();
        assertEquals(AsoWebViewActivity.class, host.top().getClass());
        assertTrue(host.screen().contains("web page https://md.example/ad/2"));
    }

    /**
     * Triggers a banner jump of the given type. The other fields are empty or zero, and the test
     * relies on the type alone to pick the destination.
     */
    private void banner(String type) {
        BannerSkipHelper.Companion.getInstance((AppCompatActivity) host.top())
                .skipType(host.top(), new BannerBean("", "", 0L, 0L, type, null, null, null, null, 0, 0L));
        host.settle();
    }

    @Test
    public void eachAdChannelPaysTheVideoThenTheCooldownShows() {
        signIn("13812340302");
        host.launch().back();
        // A cooldown of 0 lets three videos play back to back. Each pause() keeps the banner taps
        // more than 1.5 s apart so none is dropped.
        post("admin/settings", "{\"video_cooldown_seconds\":0}");
        try {
            for (int channel = 0; channel < 3; channel++) {
                pause();
                banner("video-earn");
                host.waitSeconds(6);
                // The message names the round's index, so a failure shows which of the three
                // rounds did not pay +20.
                assertTrue("channel " + channel, host.screen().contains("[tv_coin] \"+20\""));
                host.waitSeconds(3);
            }
        } finally {
            // Back to a 60 s cooldown, which the rest of the test depends on.
            post("admin/settings", "{\"video_cooldown_seconds\":60}");
        }
        pause();
        banner("video-earn");
        host.waitSeconds(6);
        // A second request within the 60 s cooldown shows the countdown dialog instead of a video.
        banner("video-earn");
        assertTrue(host.screen().contains("[tvCountLeft]"));
        host.tap("btnOk");
        host.waitSeconds(2);
        // After btnOk and two seconds, no dialog is left on top.
        assertTrue(host.topDialog() == null);
    }

    @Test
    public void theGameWallBannerOpensTheYuWanPage() {
        signIn("13812340303");
        host.launch().back();
        banner("yuwan-jifenqiang");
        // This banner type opens the game wall's web activity.
        assertEquals(YwSDK_WebActivity.class, host.top().getClass());
    }
}
