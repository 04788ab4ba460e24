package com.quavolix.crsdk;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.soloader.SoLoader;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.quavolix.crsdk.view.tabvideo.AdVideoCountDownView;
import com.quavolix.frescopainter.FrescoPainter;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ad views' status: the tab video's count-down ad. */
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
}
