package com.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.braribex.entity.HomeBanner;
import com.library.util.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The shared JSON step that the modules parse server answers and cached rows with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryTest {

    @Test
    public void answerParsesIntoItsEntityAndTextThatIsNotJsonGivesNull() {
        // Job: a server answer fills its entity; an error page or cut-off text gives null, which callers treat as no data.
        assertEquals("k1", JsonUtil.fromJson("{\"key\":\"k1\",\"Advertisement\":[]}", HomeBanner.class).getKey());
        assertNull(JsonUtil.fromJson("<html>502</html>", HomeBanner.class));
        assertNull(JsonUtil.fromJson("{\"key\":\"k1\",\"Advertisement\":[", HomeBanner.class));
        assertTrue(JsonUtil.isValidJson("{\"data\":{}}"));
        assertFalse(JsonUtil.isValidJson("<html>502</html>"));
    }
}
