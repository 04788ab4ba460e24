package com.oblatia.monitor;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.oblatia.common.new_apm.frame.FrameDropMonitor;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.monitor.core.MonitorManagerProxy;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The frame monitor of the APM: how it grades a frame's draw time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameMonitorTest {

    // Rule: a frame within one 60 Hz frame is normal (-1), up to the drop standard's frames it is slow (0), beyond it dropped (1).
    @Test
    public void gradesFramesByTheDropStandard() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        FrameworkApplication.setApplication(app);
        MMKV.initialize(app);
        FrameDropMonitor listener = new FrameDropMonitor(app, false, false);
        int standard = listener.getMaxCacheSize();
        MonitorManagerProxy monitor = MonitorManagerProxy.getInstance();
        monitor.init(app, listener);
        long frame = 16_666_666L;
        long ms = 1_000_000L;
        assertEquals(-1, monitor.getConfig().getLevel(10 * ms));
        assertEquals(standard > 1 ? 0 : 1, monitor.getConfig().getLevel(frame * standard - ms));
        assertEquals(1, monitor.getConfig().getLevel(frame * standard + ms));
    }
}
