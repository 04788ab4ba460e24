package com.quasalia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.soloader.SoLoader;
import com.quasalia.R;
import com.quasalia.server.Servers;
import com.quasalia.ui.cxdetail.adapter.PromotionDetailV2Adapter;
import com.quasalia.ui.cxdetail.adapter.promotion2.MultiPositionItem;
import com.quasalia.ui.cxdetail.adapter.promotion2.Type12Item;
import com.quasalia.ui.cxdetail.entity.PromotionEntity;
import com.quasalia.ui.cxdetail.entity.PromotionWorth;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentItem;
import com.quasalia.ui.cxdetail.view.WorthView;
import com.quasalia.ui.cxdetail.view.WorthViewNew;
import com.talvotix.utils.Session;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import server.AppServer;

/**
 * The promotion pages' worth bars roll a vote back when its report fails and report the user's next vote; the second
 * page's list is told of a reply row that it inserts.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PromotionWorthBarsTest {
    private AppServer server;
    private Activity page;
    private final List<Integer> reported = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = Servers.start();
        SoLoader.setInTestMode();
        page = Robolectric.buildActivity(Activity.class).setup().get();
        Session.getInstance().setToken("tok-1001");
        Session.getInstance().setUserId("1001");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static PromotionWorth worth(int yes, int no) {
        PromotionWorth worth = new PromotionWorth();
        worth.setWorthCount(yes);
        worth.setUnWorthCount(no);
        return worth;
    }

    /** Lets the bar's animations run to their end, and the clicks' 600 ms throttle pass. */
    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(700);
    }

    @Test
    public void aVoteWhoseReportFailsOfflineIsRolledBackAndTheNextIsReported() throws Exception {
        WorthView bar = new WorthView(page);
        page.setContentView(bar);
        bar.initData(page, worth(5, 3));
        bar.setOnWorthSelectListener(reported::add);
        bar.findViewById(R.id.llYesWorth).performClick();
        settle();
        // the report fails and the device is offline when the bar rolls the vote back
        ConnectivityManager connectivity = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        bar.refreshDataBecauseReportFail();
        settle();
        assertEquals(View.VISIBLE, bar.findViewById(R.id.llGrayRootLayout).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.llPinkRootLayout).getVisibility());
        assertEquals("5", ((TextView) bar.findViewById(R.id.tvYesWorthNum)).getText().toString());
        // back online, the user's next vote is reported
        shadowOf(connectivity).setActiveNetworkInfo(online);
        bar.findViewById(R.id.llYesWorth).performClick();
        assertEquals(Arrays.asList(1, 1), reported);
    }

    @Test
    public void aFailedVoteTakenBackMeanwhileLeavesTheNextVoteReported() throws Exception {
        WorthViewNew bar = new WorthViewNew(page);
        page.setContentView(bar);
        PromotionEntity promotion = new PromotionEntity();
        promotion.setPromotionWorth(worth(5, 3));
        bar.initData(page, promotion);
        bar.setOnWorthSelectListener(reported::add);
        bar.findViewById(R.id.llZhiLayout).performClick();
        settle();
        // the user takes the vote back; the first vote's report fails while the cancel still plays
        bar.findViewById(R.id.llRedLayout).performClick();
        bar.refreshDataBecauseReportFail();
        settle();
        bar.findViewById(R.id.llZhiLayout).performClick();
        assertEquals(Arrays.asList(1, 0, 1), reported);
    }

    @Test
    public void aReplyRowInsertedUnderTheCommentTitleIsNotified() {
        List<MultiItemEntity> rows = new ArrayList<>(Arrays.asList(new Type12Item(), new MultiPositionItem()));
        PromotionDetailV2Adapter adapter = new PromotionDetailV2Adapter(rows, page, null);
        List<Integer> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        adapter.addReplyItem(new PromotionCommentItem());
        assertEquals(3, rows.size());
        assertEquals(Arrays.asList(1), inserted);
    }
}
