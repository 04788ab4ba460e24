package com.talvotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.oblatia.framework.app.AppContextHolder;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.FastClickUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.RegexUtil;
import com.talvotix.utils.UrlUtils;
import com.talvotix.utils.adapter.android11.FhAdapterAndroid11Controller;
import com.talvotix.utils.cobub.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The shared HTTP client and URL rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TalvotixTest {

    @Test
    public void requestToADeadServerEndsInTheCallersFailure() throws Exception {
        // Job: a request that no server answers reaches the caller's onFailure, on the main thread.
        AppContextHolder.setApplication(RuntimeEnvironment.getApplication());
        final AtomicReference<Throwable> failure = new AtomicReference<>();
        final boolean[] success = {false};
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        HttpClientUtil.getInstance().get("https://gw.shop.example/api/list", params, 2000, new ResponseCallBack() {
            public void onSuccess(int statusCode, String body) { success[0] = true; }

            public void onFailure(int statusCode, String content, Throwable error) { failure.set(error); }
        });
        for (long end = System.currentTimeMillis() + 60_000; failure.get() == null && !success[0] && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(failure.get());
        assertEquals(false, success[0]);
    }

    @Test
    public void secondClickWithinTheWindowIsIgnoredPerScreenAndTag() throws Exception {
        // Job: a quick second tap on the same control does not open its page twice; another tag, or the screen's recycle, frees it.
        assertFalse(FastClickUtil.isFastClick("screenA-buy", 1000));
        Thread.sleep(5);
        assertTrue(FastClickUtil.isFastClick("screenA-buy", 1000));
        assertFalse(FastClickUtil.isFastClick("screenA-share", 1000));
        FastClickUtil.recycle("screenA");
        Thread.sleep(5);
        assertFalse(FastClickUtil.isFastClick("screenA-buy", 1000));
    }

    @Test
    public void urlParametersAreDecodedAndAKeyAloneIsEmpty() {
        // Job: a link's query turns into the parameters that the pages read.
        Map<String, String> p = UrlUtils.UrlParameters("https://h5.shop.example/item?id=12&name=%E5%A5%BD%20a&flag");
        assertEquals("12", p.get("id"));
        assertEquals("好 a", p.get("name"));
        assertEquals("", p.get("flag"));
        assertEquals(3, p.size());
    }

    @Test
    public void cookieValueIsReadForItsOwnKeyOnly() {
        // Job: the shop user id is read from the cookie by its key, not by one that ends in it.
        assertEquals("6", RegexUtil.getParamValue("munb=5; unb=6", "unb"));
    }

    @Test
    public void unreadableExternalSaltKeepsTheInternalSalt() {
        // Job: the device id's salt stays the same when its external copy cannot be read.
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        String salt = CommonUtil.getSALT(app);
        assertEquals(32, salt.length());
        File external = new File(FhAdapterAndroid11Controller.Companion.getInstance().getCacheRootPath(), app.getPackageName().replace(".", ""));
        assertTrue(external.delete() && external.mkdir());
        assertEquals(salt, CommonUtil.getSALT(app));
    }
}
