package com.quasalia.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The start, as the README's command runs it, reaches MainActivity with its tabs, the home tab's screen shown. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {

    @Test
    public void startReachesMainActivityShowingItsHomeTab() throws Exception {
        Activity main = Start.Host.reachMainQuietly();
        assertEquals(Start.MAIN, main.getClass().getName());
        // With no server answering, MainActivity lays out its local tabs: home first, "mine" last.
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        assertEquals("chaogaofan", tabs.getCurrentTabTag());
        TabHost.TabSpec mine = shadowOf(tabs).getSpecByTag("mine");
        assertEquals("com.quasalia.ui.my.MyActivity", shadowOf(mine).getContentAsIntent().getComponent().getClassName());
        // The home tab's activity shows in the tab content, with MainActivity as its parent.
        Activity home = Start.Host.currentTab(main);
        assertEquals("com.quasalia.ui.main.HomeCategoryActivity", home.getClass().getName());
        assertSame(main, home.getParent());
        ViewGroup content = main.findViewById(android.R.id.tabcontent);
        assertSame(home.getWindow().getDecorView(), content.getChildAt(0));
        // Its header (folded, with no brand picture) shows the search bar, which opens the search.
        View searchBar = home.findViewById(com.quasalia.R.id.home_header_fold).findViewById(com.quasalia.R.id.rlSearchBar);
        assertTrue(searchBar.isShown() && searchBar.getHeight() > 0);
        searchBar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.quasalia.ui.SearchTaobaoActivity",
                shadowOf(main.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myTabShowsOnlyItsFragmentsViews() throws Exception {
        Activity main = Start.Host.reachMainQuietly();
        Activity my = Start.Host.selectTab(main, "mine");
        assertEquals("com.quasalia.ui.my.MyActivity", my.getClass().getName());
        // The "my order" entry that the screen finds, shows and clicks is the fragment's: logged out, it asks for
        // a login first.
        View order = my.findViewById(com.quasalia.R.id.myOrder);
        assertTrue(order.isShown());
        order.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(main.getApplication()).getNextStartedActivity());
    }
}
