package com.oblatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.oblatia.app.common.util.QuavolixFileCacheHelper;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.period.base.controller.FeedsReadHistoryHelper;
import com.oblatia.period.base.manager.FeedsReadHistoryManager;
import com.oblatia.period.base.model.FeedsReadHistoryDO;
import com.oblatia.period.base.model.IFeedsReadHistory;
import com.quavolix.cache.QuavolixFileCache;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The local stores of the maker's layers: the feeds read history (SQLite through the DAO) and the file cache helper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoresTest {
    private Application app;

    /** A feed item as the lists hold them. */
    static class Feed implements IFeedsReadHistory {
        final int id, type;
        Boolean read;

        Feed(int id, int type) { this.id = id; this.type = type; }

        public int getFeedsId() { return id; }

        public int getFeedsType() { return type; }

        public void setReadStatus(boolean read) { this.read = read; }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        FrameworkApplication.setApplication(app);
        MMKV.initialize(app);
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10_000; !done.call() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    // Job: a read feed item is saved in the history database, and lists coming in mark it read (by id and type).
    @Test
    public void readFeedsAreMarkedInLaterLists() throws Exception {
        FeedsReadHistoryHelper history = FeedsReadHistoryHelper.getInstance();
        history.saveHistory(new Feed(11, 2));
        final Feed again = new Feed(11, 2), otherType = new Feed(11, 3), unread = new Feed(12, 2), untracked = new Feed(11, 0);
        await(() -> {
            history.markReadStatus(Arrays.asList(again, otherType, unread, untracked));
            return Boolean.TRUE.equals(again.read);
        });
        assertEquals(Boolean.FALSE, otherType.read);
        assertEquals(Boolean.FALSE, unread.read);
        assertEquals(null, untracked.read);
    }

    // Rule: once a day the history drops the items read more than 15 days ago, before marking a list.
    @Test
    public void dailyCleanupDropsOldReads() {
        FeedsReadHistoryManager store = new FeedsReadHistoryManager(app);
        long day = 24 * 3600_000L;
        store.insertOrUpdate(new FeedsReadHistoryDO(21, 1, System.currentTimeMillis() - 20 * day));
        store.insertOrUpdate(new FeedsReadHistoryDO(22, 1, System.currentTimeMillis() - 2 * day));
        PreferenceHelper.putLong("delete_unless_feeds_timestamp", app, System.currentTimeMillis() - 2 * day);
        Feed old = new Feed(21, 1), recent = new Feed(22, 1);
        FeedsReadHistoryHelper.getInstance().markReadStatus(Arrays.asList(old, recent));
        assertEquals(Boolean.FALSE, old.read);
        assertEquals(Boolean.TRUE, recent.read);
        assertEquals(null, store.query(21, 1));
        assertEquals(22, store.query(22, 1).getId());
    }

    // Job: the file cache helper returns what was put, at once and from its file after the save, per group and key.
    @Test
    public void fileCacheHelperKeepsValuesPerGroupAndKey() throws Exception {
        QuavolixFileCacheHelper helper = QuavolixFileCacheHelper.getInstance();
        helper.putStringInGroup(" home ", "tabs", "[1,2]");
        assertEquals("[1,2]", helper.getStringInGroup("home", "tabs"));
        assertEquals("", helper.getStringInGroup("mine", "tabs"));
        assertFalse(helper.containsKeyInGroup("mine", "tabs"));
        final QuavolixFileCache onDisk = new QuavolixFileCache(app, "home_tabs");
        await(onDisk::restore);
        assertEquals("[1,2]", onDisk.getString("tabs", null));
    }
}
