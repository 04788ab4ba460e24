package com.oblatia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.ContextWrapper;

import com.oblatia.sdk.core.CacheDirUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.UniqueIdUtils;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The SDK core's device helpers: where files are kept and the device's id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkCoreTest {

    // Rule: without usable external storage, the files directory is the app's internal files directory, not its cache.
    @Test
    public void filesDirWithoutExternalStorageIsTheInternalFilesDir() {
        Application app = RuntimeEnvironment.getApplication();
        ContextWrapper noSdCard = new ContextWrapper(app) {
            @Override
            public File getExternalCacheDir() {
                return null;
            }
        };
        assertEquals(app.getFilesDir().getAbsolutePath(), CacheDirUtils.getFilesDir(noSdCard));
    }

    // Rule: when the Android id cannot be read, a random id takes its place.
    @Test
    public void unreadableAndroidIdIsReplacedByARandomId() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> info = UniqueIdUtils.getDeviceInfoMap(app);
        String id = info.get(UniqueIdUtils.DEVICES_INFO.ANDROID_ID.name());
        assertFalse(StringUtils.isNull(id));
    }
}
