/*
 * Checks the home tab against the server's seeded data: banner, menu and list text, task-list
 * paging by scrolling, pull-to-refresh, the more link, and a page load that fails. Row counts are
 * written as tasks plus one further adapter row.
 */
package com.hh.beikemm;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.hh.beikemm.mvp.ui.fragment.MoneyFragment;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J7: the home tab shows the server's banners, menu and task lists, refreshes and pages. */
public class HomeJobTest extends AppTest {

    /**
     * The home list adapter's item count, which includes that extra row.
     */
    private int rows() {
        return ((RecyclerView) host.find("rv_home_tab", -1)).getAdapter().getItemCount();
    }

    @Test
    public void homeShowsTheServersDataThenPagesRefreshesAndLinksOn() {
        signIn("13812340101");
        host.launch().back();
        String screen = host.screen();
        for (String shown : new String[]{"常见问题", "下载注册领现金", "简单易做", "¥50.00"}) {
            assertTrue(shown, screen.contains(shown));
        }
        // The first page holds 10 tasks. Scrolling to the end adds 3, and scrolling again adds
        // none, so the server's list ends at 13.
        assertEquals(10 + 1, rows());
        host.scroll("rv_home_tab", -1);
        assertEquals(13 + 1, rows());
        host.scroll("rv_home_tab", -1);
        assertEquals(13 + 1, rows());
        // Back to position 0 before pulling; the refresh then resets the list to the first page of
        // 10.
        host.scroll("rv_home_tab", 0);
        host.pull("rv_home_tab");
        assertEquals(10 + 1, rows());

        host.tap("tv_more_gift");
        assertEquals(MoneyFragment.class, shownTab());
    }

    @Test
    public void aPageThatFailsToLoadOffersARetry() {
        signIn("13812340102");
        host.launch().back();
        assertEquals(10 + 1, rows());
        // The server stops answering the task lists' calls.
        Map<String, Object> routes = ReflectionHelpers.getField(server, "routes");
        Map<String, Object> lists = new HashMap<>(routes);
        // Keeps only paths of the form v1/task/<word>/list.
        lists.keySet().removeIf(path -> !path.matches("v1/task/\\w+/list"));
        routes.keySet().removeAll(lists.keySet());
        try {
            host.scroll("rv_home_tab", -1);
        } finally {
            routes.putAll(lists);
        }
        RecyclerView list = (RecyclerView) host.find("rv_home_tab", -1);
        // The load-more module records the failure, the state in which the list offers a retry.
        assertEquals(LoadMoreStatus.Fail, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getLoadMoreModule().getLoadMoreStatus());
    }
}
