package com.quasalia;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's resources load from the .ap_ that aapt builds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void appStringResolvesThroughBuiltResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Quasalia", context.getString(R.string.app_name));
    }
}
