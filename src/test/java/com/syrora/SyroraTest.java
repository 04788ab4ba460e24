package com.syrora;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.oblatia.framework.app.AppContextHolder;
import com.syrora.search.SearchHistory;
import com.talvotix.utils.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/** The shopping module's search history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyroraTest {

    @Test
    public void searchHistoryKeepsFifteenWithARepeatedKeywordNewest() {
        // Job: the search page's history keeps 15 keywords in the session's store, the oldest dropped first.
        AppContextHolder.setApplication(RuntimeEnvironment.getApplication());
        Session.getInstance().setSearchHistory(new LinkedHashSet<String>());
        for (int i = 0; i < 17; i++) {
            SearchHistory.getInstance().addKeyword("k" + i);
        }
        SearchHistory.getInstance().addKeyword("k5");
        List<String> expected = new ArrayList<>();
        for (int i = 2; i < 17; i++) {
            if (i != 5) expected.add("k" + i);
        }
        expected.add("k5");
        assertEquals(expected, new ArrayList<>(Session.getInstance().getSearchHistory()));
    }
}
