package com.quasalia.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
        View searchBar = home.findViewById(com.quasalia.R.id.home_header_fold).findViewById(com.quasalia.R.id.rlSearchBar);
        assertTrue(searchBar.isShown() && searchBar.getHeight() > 0);
    }
}
