package com.quasalia.view.pulllistview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.facebook.soloader.SoLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;

/** The pull-to-refresh list's load-more. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PullListViewTest {

    @Test
    public void disabledLoadMoreLoadsNothingWhenTheLastRowShows() {
        // A short list, all its rows in view, loads once; with load-more then turned off, no further load is asked for.
        SoLoader.setInTestMode();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PullListView list = new PullListView(page);
        list.setAdapter(new ArrayAdapter<>(page, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        int[] loads = {0};
        list.setOnListViewRefreshListener(new PullListView.OnListViewRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        list.setPullLoadEnable(true);
        list.onScroll(list, 0, 4, 4);
        assertEquals(1, loads[0]);
        list.stopLoadMore();
        list.setPullLoadEnable(false);
        list.onScroll(list, 0, 4, 4);
        assertEquals(1, loads[0]);
    }
}
