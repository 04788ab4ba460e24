package com.quavolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.facebook.soloader.SoLoader;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.preference.Preferences;
import com.quavolix.cache.QuavolixBackupableCache;
import com.quavolix.cache.QuavolixFileCache;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.adapter.AdShortVideoAdapter;
import com.quavolix.crsdk.business.adapter.common.MixtureBaseAdapter;
import com.quavolix.crsdk.business.adapter.special.AdSuggestAdapter;
import com.quavolix.crsdk.business.adapter.special.NewAdSuggestAdapter;
import com.quavolix.crsdk.filter.AdFilterChain;
import com.quavolix.crsdk.manager.CRCacheManager;
import com.quavolix.crsdk.manager.CenterCacheManager;
import com.quavolix.crsdk.model.CRConfigModel;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRPositionModel;
import com.quavolix.crsdk.model.CRRule;
import com.quavolix.crsdk.model.CRValidateLog;
import com.quavolix.crsdk.model.CR_ID;
import com.quavolix.crsdk.util.LimitUtil;
import com.quavolix.frescopainter.FrescoPainter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ad SDK's rules (fill-in lists per position, the server's show rules, the awake splash's daily limit) and the key-value file caches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuavolixTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
    }

    private static CRModel ad(String id, String source) {
        CRModel ad = new CRModel(id);
        ad.source = source;
        return ad;
    }

    // Job: a position's answered ads are kept for fill-in (first list wins until cleared); a blacklisted ad is dropped.
    @Test
    public void adPositionCacheKeepsItsListForFillIn() {
        CRCacheManager cache = new CRCacheManager(app);
        List<CRModel> answer = Arrays.asList(ad("11", "a"), ad("12", "a"), ad("13", "a"));
        cache.addADListToCache(5, answer);
        cache.addADListToCacheIds(5, answer);
        assertEquals("11|12|13", cache.getLastIds(5));
        assertEquals("", cache.getLastIds(6));
        assertTrue(cache.isInADPisitionCache(5));
        cache.addADListToCache(5, Arrays.asList(ad("99", "a")));
        assertFalse(cache.isInADListCache("99"));
        assertTrue(cache.isInADListCache("12"));
        cache.removeAdFromCache("12");
        assertFalse(cache.isInADListCache("12"));
        cache.clearADCache(5);
        assertFalse(cache.isInADPisitionCache(5));
        assertFalse(cache.isInADListCache("11"));
    }

    // Rule: the server's show rules check an ad against the page: ignored keywords, ignored urls, per-source rules, then wanted ones.
    @Test
    public void showRulesCheckAdsAgainstThePage() {
        CRRule rule = JSON.parseObject("{\"keywords_ignore\":\"lottery,casino\",\"urls_ignore\":\"bad.example.com\","
                + "\"keywords\":\"baby\",\"source\":{\"net\":{\"keywords_ignore\":\"loan\"}}}", CRRule.class);
        CenterCacheManager.Instance().registerValidate(rule);
        CRCacheManager cache = new CRCacheManager(app);
        CRValidateLog log = cache.checkValidate(ad("7", "own"), "weekly casino night", "https://m.example.com/p/1");
        assertTrue(log.isIgnore());
        assertEquals("casino", log.getKeywords());
        assertEquals("7", log.getAd_id());
        log = cache.checkValidate(ad("7", "own"), "weekly news", "https://bad.example.com/p/1");
        assertTrue(log.isIgnore());
        assertEquals("bad.example.com", log.getUrl());
        assertTrue(cache.checkValidate(ad("8", "net"), "loan offers", "https://m.example.com/p").isIgnore());
        assertNull(cache.checkValidate(ad("8", "own"), "loan offers", "https://m.example.com/p"));
        log = cache.checkValidate(ad("9", "own"), "baby food", "https://m.example.com/p");
        assertFalse(log.isIgnore());
        assertEquals("baby", log.getKeywords());
    }

    // Rule: the awake (second) splash ad shows on at most restart-limit + 1 launches a day, and counts again the next day.
    @Test
    public void awakeSplashAdKeepsToItsDailyLimit() {
        CRConfigModel config = new CRConfigModel();
        config.setRestart_ad_show_limit(2);
        CenterCacheManager.Instance().registerConfig(config);
        CRPositionModel awake = new CRPositionModel();
        awake.setPage_id(CR_ID.WELCOME.value());
        awake.setIs_awake(2);
        for (int launch = 1; launch <= 3; launch++) assertFalse("launch " + launch, LimitUtil.kucunOverLimitToday(awake));
        assertTrue(LimitUtil.kucunOverLimitToday(awake));
        Preferences.putLong("second_screen_count_time", app, System.currentTimeMillis() - 24 * 3600_000L);
        assertFalse(LimitUtil.kucunOverLimitToday(awake));
        awake.setIs_awake(1);
        assertFalse(LimitUtil.kucunOverLimitToday(awake));
    }

    // Job: a file cache keeps its values across instances; the backup copy restores them when the file is damaged.
    @Test
    public void fileCachesKeepValuesAndRestoreFromBackup() throws Exception {
        QuavolixBackupableCache saved = new QuavolixBackupableCache(app, "Settings", "prefs");
        saved.put("city", "Xiamen");
        saved.put("vip", true);
        assertTrue(saved.save());
        QuavolixFileCache plain = new QuavolixFileCache(app, "Settings", "prefs");
        assertTrue(plain.restore());
        assertEquals("Xiamen", plain.getString("city", null));
        File file = new File(new File(app.getFilesDir(), "quavolix_cache"), "Settings_prefs");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        assertFalse(new QuavolixFileCache(app, "Settings", "prefs").restore());
        QuavolixBackupableCache restored = new QuavolixBackupableCache(app, "Settings", "prefs");
        assertTrue(restored.restore());
        assertEquals("Xiamen", restored.getString("city", null));
        assertTrue(restored.getBoolean("vip", false));
        assertTrue(restored.delete());
        assertFalse(new QuavolixBackupableCache(app, "Settings", "prefs").restore());
    }

    private static List<CRModel> twoInsertedAds() {
        CRModel first = ad("1", "a"), second = ad("2", "a");
        first.ordinal = 1;
        second.ordinal = 2;
        return Arrays.asList(first, second);
    }

    // Job: closing an inserted ad on a row view recycled from the row above removes that ad, not the one above.
    @Test
    public void adSuggestCloseOnARecycledRowRemovesItsOwnAd() {
        assertEquals("1", closeTheSecondAdOnARecycledRow(new AdSuggestAdapter(new ArrayAdapter<String>(app, 0), app)));
    }

    // Job: the same for the newer suggestion list.
    @Test
    public void newAdSuggestCloseOnARecycledRowRemovesItsOwnAd() {
        assertEquals("1", closeTheSecondAdOnARecycledRow(new NewAdSuggestAdapter(new ArrayAdapter<String>(app, 0), app)));
    }

    /** Returns the id of the ad left first after closing the second row, drawn on the first row's view. */
    private String closeTheSecondAdOnARecycledRow(MixtureBaseAdapter<?> adapter) {
        SoLoader.setInTestMode(); // the rows' image views draw through Fresco, set up as at the app's start
        FrescoPainter.init(app);
        adapter.setAdvertData(twoInsertedAds());
        FrameLayout parent = new FrameLayout(app);
        adapter.getView(1, adapter.getView(0, null, parent), parent).findViewById(R.id.iv_close).performClick();
        return ((CRModel) adapter.getItem(0)).id;
    }

    // Job: the same for the short-video list's inserted ads.
    @Test
    public void shortVideoAdCloseOnARecycledRowRemovesItsOwnAd() {
        SoLoader.setInTestMode();
        FrescoPainter.init(app);
        ListView list = new ListView(app);
        AdShortVideoAdapter adapter = new AdShortVideoAdapter(app, list, new ArrayAdapter<>(app, 0, Arrays.asList("v1", "v2")));
        adapter.setInsertData(twoInsertedAds());
        adapter.getView(1, adapter.getView(0, null, list), list).findViewById(R.id.v_close).performClick();
        assertEquals("[0]", adapter.getAdPosition().toString());
    }

    // Job: the ad filter chain runs each added filter and stops at its end, also when it has none.
    @Test
    public void adFilterChainRunsItsFiltersToTheEnd() {
        List<CRModel> ads = new ArrayList<>(Arrays.asList(ad("1", "a"), ad("2", "b")));
        new AdFilterChain().doFilter(null, new HashMap<>(), ads);
        new AdFilterChain().addFilter((config, byPosition, list, chain) -> {
            list.remove(1);
            chain.doFilter(config, byPosition, list, chain);
        }).doFilter(null, new HashMap<>(), ads);
        assertEquals(1, ads.size());
    }
}
