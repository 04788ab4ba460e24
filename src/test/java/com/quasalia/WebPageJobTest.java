package com.quasalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import com.dalvatia.BrowerActivity;
import com.facebook.soloader.SoLoader;
import com.quasalia.server.Servers;
import com.quasalia.start.Start;
import com.quasalia.utils.PageJumpUtil;

import server.AppServer;

/** A web page opened in the app's own browser shows its title bar over the page, and its back control closes it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebPageJobTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        SoLoader.setInTestMode();
        server = Servers.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void aWebPageShowsItsTitleBarAndBackClosesIt() throws Exception {
        // from the start, as a screen opens a page with its title (PageJumpUtil.openWebPage)
        Activity main = Start.Host.reachMainQuietly();
        PageJumpUtil.openWebPage(main, "https://m.shop.example/act/rules?id=1", "活动规则");
        Activity page = Jobs.started(RuntimeEnvironment.getApplication(), main);
        assertEquals(BrowerActivity.class, page.getClass());
        View back = page.findViewById(R.id.mTopBarBack);
        Jobs.waitFor("the web page", page, () -> Jobs.shows(page, "活动规则") && back.isShown()
                && back.getHeight() > 0 && back.getGlobalVisibleRect(new Rect())
                && page.findViewById(com.calrovel.R.id.iv_top_bar_back).getHeight() > 0);
        // the page fills the window under the bar
        View frame = page.findViewById(R.id.mFramWebview);
        assertTrue(frame.getTop() >= back.getBottom() && frame.getHeight() > 5 * back.getHeight());
        back.performClick();
        assertTrue(page.isFinishing());
    }
}
