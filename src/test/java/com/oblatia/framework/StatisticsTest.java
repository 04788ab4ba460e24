package com.oblatia.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.statistics.batch.db.GaBean;
import com.oblatia.framework.statistics.batch.db.GaDao;
import com.oblatia.sdk.common.http.HttpHelper;
import com.tencent.mmkv.MMKV;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The GA analytics: events that are not sent (no server here) are kept in the batch database; filtered ones are dropped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticsTest {
    private Application app;
    private GaController ga;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        FrameworkApplication.setApplication(app);
        MMKV.initialize(app);
        HttpHelper.init(app, false, "utf-8");
        ga = GaController.getInstance(app);
        ga.getConfig().enabled = true;
    }

    private GaBean kept(String path) {
        for (GaBean bean : GaDao.getInstance(app).queryByTcpHost(false)) {
            if (path.equals(bean.path)) return bean;
        }
        return null;
    }

    private GaBean awaitKept(String path) throws Exception {
        for (long end = System.currentTimeMillis() + 20_000; kept(path) == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        return kept(path);
    }

    // Job: an event that cannot be sent now is kept, with its params, for the batch upload; ignored paths are dropped.
    @Test
    public void unsentEventIsKeptForTheBatchUpload() throws Exception {
        ga.onEvent("bi_active", Collections.singletonMap("x", "1"));
        ga.onEvent("tap_buy", Collections.singletonMap("goods", "7"));
        GaBean bean = awaitKept("/tap_buy");
        assertNotNull(bean);
        assertTrue(bean.attributes, bean.attributes.contains("\"goods\":\"7\""));
        assertTrue(bean.timestamp > 0);
        assertNull(kept("/bi_active"));
    }

    // Rule: a batch path's events are stored at once, page events numbered in order; with collection off nothing is kept.
    @Test
    public void batchPathsAreStoredAtOnceAndTheSwitchTurnsCollectionOff() {
        ga.getConfig().batchPaths.add("/page_view");
        ga.onPageEvent("/page_view", Collections.singletonMap("page", "Home"));
        GaBean first = kept("/page_view");
        assertNotNull(first);
        ga.getConfig().enabled = false;
        ga.onEvent("/page_view_off", null);
        ga.getConfig().batchPaths.add("/page_view_off");
        assertNull(kept("/page_view_off"));
        ga.getConfig().enabled = true;
        ga.onPageEvent("/page_view_off", null);
        assertEquals(Integer.parseInt(first._order) + 1, Integer.parseInt(kept("/page_view_off")._order));
    }
}
