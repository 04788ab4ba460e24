package com.oblatia.yunqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.ui.init.MountainMakerImpl;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.yunqi.base.operation.OperationData;
import com.oblatia.yunqi.base.operation.OperationDataHelper;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The operation positions (yunqi): fetched per page and cached; with no server the page gets none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OperationDataTest {

    // Error path: a fetch that no server answers hands the page null and caches nothing.
    @Test
    public void fetchWithoutServerGivesNoPositions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        FrameworkApplication.setApplication(app);
        MMKV.initialize(app);
        HttpHelper.init(app, false, "utf-8");
        // The app's init hands the request layer its task maker.
        HttpManager.setMaker(new MountainMakerImpl());
        List<Object> answers = new CopyOnWriteArrayList<>();
        OperationDataHelper.INSTANCE.initOperationData("home", 5L, data -> {
            answers.add(String.valueOf(data));
            return Unit.INSTANCE;
        });
        for (long end = System.currentTimeMillis() + 20_000; answers.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[null]", answers.toString());
        assertNull(OperationDataHelper.INSTANCE.getCachedData("home"));
    }
}
