package com.quasalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;

import com.andview.refreshview.XRefreshView;
import com.quasalia.server.Servers;
import com.quasalia.start.Start;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.assistant.StoreActivity;
import com.quasalia.ui.main.HomeCategoryActivity;
import com.quasalia.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.syrora.ui.searchstore.activity.SearchStoreActivity;
import com.talvotix.utils.Session;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import server.AppServer;

/** The start's tab bar, the home tab's feed and the stores, against the server stand-in (stubs/server). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeJobsTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = Servers.start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    // Job: MainActivity builds its tab bar from the server's tab config (getTabInfos), in its order, home first.
    @Test
    public void tabBarFollowsTheServersTabConfig() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // the config puts the stores second (the local tabs put the cart there)
        Jobs.waitFor("the server's answer", () -> shadowOf(tabs).getSpecByTag("quanzhanfanhuan") != null && index(tabs, "quanzhanfanhuan") == 1);
        assertEquals(2, index(tabs, "tabShoppingCart880"));
        assertEquals(4, index(tabs, "mine"));
        assertEquals(StoreActivity.class.getName(),
                shadowOf(shadowOf(tabs).getSpecByTag("quanzhanfanhuan")).getContentAsIntent().getComponent().getClassName());
        tabs.setCurrentTab(0);
        assertEquals("chaogaofan", tabs.getCurrentTabTag());
    }

    // Job: from the start, the home tab shows the server's categories, the recently visited malls and the first
    // category's feed in its window; scrolling down loads the next page, pulling down reloads the first.
    @Test
    public void homeFeedPagesOnScrollAndReloadsOnPullDown() throws Exception {
        HomeCategoryActivity home = (HomeCategoryActivity) Start.Host.currentTab(Start.Host.reachMainQuietly());
        Jobs.waitFor("the feed", home, () -> home.getCategoryCount() == 7 && feed(home) != null && goods(feed(home)) == 10
                && Jobs.shows(home, "女装") && Jobs.shows(home, "淘宝") && Jobs.shows(home, "女装 连衣裙"));
        RecyclerView feed = feed(home);
        // above the goods: the server's banners
        View header = ((HeaderAndFooterRecyclerViewAdapter) feed.getAdapter()).getHeaderView();
        assertEquals(1, ((ViewGroup) header.findViewById(R.id.linBannerContainer)).getChildCount());

        feed.scrollBy(0, 20000);
        Jobs.waitFor("the next page", home, () -> goods(feed) == 20);
        feed.scrollBy(0, 20000);
        Jobs.waitFor("the next page's rows", home, () -> Jobs.shows(home, "数码 数据线"));
        // the row's price follows its prefix on one line
        View row = (View) Jobs.withText(feed, "数码 数据线").getParent().getParent();
        Rect prefix = new Rect();
        Rect price = new Rect();
        Jobs.withText(row, "券后").getGlobalVisibleRect(prefix);
        Jobs.withText(row, "165.9").getGlobalVisibleRect(price);
        assertTrue(prefix.right <= price.left && prefix.centerY() > price.top && prefix.centerY() < price.bottom);

        ((XRefreshView) home.findViewById(R.id.refreshView)).startRefresh();
        Jobs.waitFor("the first page again", home, () -> goods(feed) == 10 && Jobs.shows(home, "女装 连衣裙"));
    }

    // Job: logged in, from the start, the home feed scrolled past the browse task's goods (its PitsNum) finishes
    // the task: the server has it done, and the task tab shows its reward to collect (领金豆).
    @Test
    public void scrollingTheHomeFeedFinishesTheBrowseTask() throws Exception {
        Jobs.app();
        Jobs.login(server, "13800000000");
        Activity main = Start.Host.reachMainQuietly();
        HomeCategoryActivity home = (HomeCategoryActivity) Start.Host.currentTab(main);
        Jobs.waitFor("the feed", home, () -> feed(home) != null && goods(feed(home)) == 10);
        feed(home).smoothScrollBy(0, 3000);
        Jobs.waitFor("the browse task done", home, () -> server.store.table("coins").get(Jobs.USER_ID)
                .getAsJsonObject("tasks").get("4").getAsInt() == 1);
        Activity tasks = Start.Host.selectTab(main, "brand");
        Jobs.waitFor("the browse task's reward", tasks, () -> Jobs.shows(tasks, "逛首页") && Jobs.shows(tasks, "领金豆"));
    }

    // Job: from the start, the home header shows the new-user tip while the search course lasts; a new tab set
    // once the course is done takes the tip away.
    @Test
    public void theNewUserTipGoesOnceTheSearchCourseIsDone() throws Exception {
        HomeCategoryActivity home = (HomeCategoryActivity) Start.Host.currentTab(Start.Host.reachMainQuietly());
        Jobs.waitFor("the categories", home, () -> home.getCategoryCount() == 7);
        View tip = home.findViewById(R.id.ivNewUserTip);
        Session.getInstance().setSearchCourseCount(1);
        home.updateNewUserTipBanner("http://127.0.0.1/tip.png");
        assertEquals(View.VISIBLE, tip.getVisibility());
        Session.getInstance().setSearchedCount(1);
        home.updateNewUserTipBanner("http://127.0.0.1/tip.png");
        assertEquals(View.GONE, tip.getVisibility());
    }

    // Job: from the start, the stores tab lists the server's groups of stores; the store search finds a store by a
    // part of its name.
    @Test
    public void storesListTheirGroupsAndTheSearchFindsAStoreByName() throws Exception {
        Activity stores = Start.Host.selectTab(Start.Host.reachMainQuietly(), "quanzhanfanhuan");
        Jobs.waitFor("the groups", stores, () -> Jobs.shows(stores, "综合商城") && Jobs.shows(stores, "品牌特卖")
                && Jobs.shows(stores, "淘宝"));

        Activity search = Robolectric.buildActivity(SearchStoreActivity.class).setup().get();
        idle();
        ((EditText) search.findViewById(R.id.edit_search_store_name)).setText("京");
        Jobs.waitFor("the stores found", search, () -> Jobs.shows(search, "京东"));
    }

    /** The position of a tab, as selecting it shows. */
    private static int index(TabHost tabs, String tag) {
        tabs.setCurrentTabByTag(tag);
        return tabs.getCurrentTab();
    }

    private static RecyclerView feed(HomeCategoryActivity home) {
        View page = home.getCurrentFragment() == null ? null : home.getCurrentFragment().getView();
        return page == null ? null : find(page, RecyclerView.class,
                list -> list.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter);
    }

    /** The goods rows of the feed: its rows less the header and the footer. */
    private static int goods(RecyclerView feed) {
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) feed.getAdapter();
        return adapter.getItemCount() - adapter.getHeaderViewsCount() - (adapter.getFooterView() == null ? 0 : 1);
    }

    private static <T extends View> T find(View view, Class<T> type, java.util.function.Predicate<T> test) {
        List<View> views = new ArrayList<>();
        views.add(view);
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (type.isInstance(v) && test.test(type.cast(v))) {
                return type.cast(v);
            }
            if (v instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) {
                    views.add(((ViewGroup) v).getChildAt(c));
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
