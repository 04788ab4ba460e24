package com.quasalia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasalia.server.Servers;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.assistant.StoreActivity;
import com.quasalia.ui.main.HomeCategoryActivity;
import com.quasalia.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.syrora.ui.searchstore.activity.SearchStoreActivity;
import com.talvotix.entity.Mall;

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

    // Job: the home tab shows the server's categories and the first one's feed; scrolling down loads the next page,
    // pulling down reloads the first.
    @Test
    public void homeFeedPagesOnScrollAndReloadsOnPullDown() throws Exception {
        HomeCategoryActivity home = Robolectric.buildActivity(HomeCategoryActivity.class).setup().get();
        Jobs.waitFor("the server's answer", () -> home.getCategoryCount() == 7 && feed(home) != null && goods(feed(home)) == 10);
        RecyclerView feed = feed(home);
        // above the goods: the server's banners and the recently visited malls
        View header = ((HeaderAndFooterRecyclerViewAdapter) feed.getAdapter()).getHeaderView();
        ViewGroup banners = header.findViewById(R.id.linBannerContainer);
        assertEquals(1, banners.getChildCount());
        assertEquals(5, count(header.findViewById(R.id.rv_lately_mall)));

        View screen = home.getWindow().getDecorView();
        if (feed.getHeight() == 0 || feed.getHeight() > screen.getHeight()) {
            // the list as the screen gives it room (the home's layout leaves its pages no bounded height yet)
            feed.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
            feed.layout(0, 0, screen.getWidth(), screen.getHeight());
        }
        feed.scrollBy(0, 20000);
        Jobs.waitFor("the server's answer", () -> goods(feed) == 20);

        ((XRefreshView) home.findViewById(R.id.refreshView)).startRefresh();
        Jobs.waitFor("the server's answer", () -> goods(feed) == 10);
    }

    // Job: the stores tab lists the server's groups of stores; the store search finds a store by a part of its name.
    @Test
    public void storesListTheirGroupsAndTheSearchFindsAStoreByName() throws Exception {
        Activity stores = Robolectric.buildActivity(StoreActivity.class).setup().get();
        Jobs.waitFor("the server's answer", () -> count(stores.findViewById(R.id.left_rv)) == 2);
        assertEquals(2, count(stores.findViewById(R.id.right_rv)));

        Activity search = Robolectric.buildActivity(SearchStoreActivity.class).setup().get();
        idle();
        EditText keyword = search.findViewById(R.id.edit_search_store_name);
        keyword.setText("京");
        BaseQuickAdapter<?, ?> results = (BaseQuickAdapter<?, ?>) find(search.getWindow().getDecorView(),
                RecyclerView.class, list -> list.getAdapter() instanceof BaseQuickAdapter).getAdapter();
        Jobs.waitFor("the server's answer", () -> results.getData().size() == 1);
        assertEquals("京东", ((Mall) results.getData().get(0)).getBusinessName());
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

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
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
