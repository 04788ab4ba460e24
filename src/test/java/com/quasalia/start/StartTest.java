package com.quasalia.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The start, as the README's command runs it, reaches MainActivity with its tabs. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {

    @Test
    public void startReachesMainActivityWithItsTabs() throws Exception {
        Activity main = Start.Host.reachMainQuietly();
        assertEquals(Start.MAIN, main.getClass().getName());
        // With no server answering, MainActivity lays out its local tabs: home first, "mine" last.
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        assertEquals("chaogaofan", tabs.getCurrentTabTag());
        TabHost.TabSpec mine = shadowOf(tabs).getSpecByTag("mine");
        assertEquals("com.quasalia.ui.my.MyActivity", shadowOf(mine).getContentAsIntent().getComponent().getClassName());
    }
}
