package com.quavolix.crsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.facebook.soloader.SoLoader;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.quavolix.crsdk.view.tabvideo.AdVideoCountDownView;
import com.quavolix.frescopainter.FrescoPainter;
import com.quavolix.utils.IDLEListenerUtil;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ad views' status and waits: the tab video's count-down ad and the wait for a list to stop scrolling. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdViewsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        FrameworkApplication.setApplication(app);
        MMKV.initialize(app);
        // The count-down view shows an image through Fresco, which the app sets up at its start; the host has no native libraries for its loader.
        SoLoader.setInTestMode();
        FrescoPainter.init(app);
    }

    // Job: a tab video's count-down ad posts its stock once; a failed ad request for that video does not undo it.
    @Test
    public void failedRequestKeepsStockPosted() {
        AdVideoCountDownView view = new AdVideoCountDownView(app);
        view.setNewsId(66);
        view.putCache();
        view.setUploadKuCun(true); // as VideoCountDownManager.onComplete does once the stock is posted
        view.setCanShowAd(false); // as the manager does when the ad request fails
        assertTrue(view.isUploadKuCun());
    }

    // Job: a caller waiting for a list that keeps scrolling gets an answer once the wait is over.
    @Test
    public void listStillScrollingAfterTheWaitIsAnswered() throws Exception {
        RecyclerView list = new RecyclerView(app) {
            @Override
            public int getScrollState() { return SCROLL_STATE_DRAGGING; }
        };
        List<Integer> results = new ArrayList<>();
        IDLEListenerUtil.waitForIdle(100, list, results::add);
        for (int i = 0; i < 40 && results.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[" + IDLEListenerUtil.STATE_ERROR + "]", results.toString());
    }
}
