package com.braribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.braribex.cache.BannerCacheHelper;
import com.braribex.entity.HomeBanner;
import com.library.util.JsonUtil;
import com.oblatia.framework.app.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The banner module's cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BraribexTest {

    @Test
    public void bannerCacheKeepsEachRoundUnderItsSortKey() {
        // Job: a home banner round, cached under its sort key, is what the next banner load reads back.
        AppContextHolder.setApplication(RuntimeEnvironment.getApplication());
        HomeBanner banner = JsonUtil.fromJson("{\"key\":\"k1\",\"Advertisement\":[{\"BackgroundColor\":\"#ff0000\"}]}", HomeBanner.class);
        new BannerCacheHelper().saveSortAd(BannerCacheHelper.TYPE_1, null, "home", "id9", banner);
        BannerCacheHelper next = new BannerCacheHelper();
        HomeBanner cached = next.getSortAd(BannerCacheHelper.TYPE_1, "home");
        assertEquals("k1", cached.getKey());
        assertEquals("#ff0000", cached.getAdvertisement().get(0).getBackgroundColor());
        assertEquals("id9", next.getSortAdKeys(BannerCacheHelper.TYPE_1).get("home"));
        assertNull(next.getSortAd(BannerCacheHelper.TYPE_1, "other"));
    }
}
