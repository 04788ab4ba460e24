package com.syrora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.library.util.JsonUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.syrora.R;
import com.syrora.search.SearchHistory;
import com.syrora.shoppingcart.adapter.delegate.adapter.FSCHistoryAdapter;
import com.syrora.shoppingcart.model.HomeGoodsStreamModel;
import com.syrora.ui.searchstore.adapter.SearchStoreAdapter;
import com.syrora.webclient.JsInterface;
import com.talvotix.entity.Mall;
import com.talvotix.utils.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;

/** The shopping module's search history, store list and delayed route. */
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

    @Test
    public void storeListBindsEachStoreWithADividerBetweenRows() {
        // Job: the store search list shows each store's name and cash-back text, with no divider under the last row.
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        List<Mall> malls = new ArrayList<>();
        malls.add(JsonUtil.fromJson("{\"AppIcon\":\"https://img.shop.example/a.png\",\"BusinessName\":\"Store A\",\"fh_desc\":\"5%\"}", Mall.class));
        malls.add(JsonUtil.fromJson("{\"AppIcon\":\"https://img.shop.example/b.png\",\"BusinessName\":\"Store B\",\"fh_desc\":\"8%\"}", Mall.class));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new SearchStoreAdapter(malls));
        activity.setContentView(list);
        layout(list);
        View first = list.getChildAt(0);
        assertEquals("Store A", ((TextView) first.findViewById(R.id.tv_store_name)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.view_line).getVisibility());
        // Each row is as tall as the list: scroll to the last one.
        list.scrollToPosition(1);
        layout(list);
        View last = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("8%", ((TextView) last.findViewById(R.id.tv_quasalia_benefit)).getText().toString());
        assertNotEquals(View.VISIBLE, last.findViewById(R.id.view_line).getVisibility());
    }

    @Test
    public void delayedRouteOpensItsTargetAfterTheDelay() throws Exception {
        // Job: the /fh/delay route (H5 and push) opens its redirect_url once its duration has passed.
        Application app = RuntimeEnvironment.getApplication();
        com.quasalia.RoutesTest.startRouter(app);
        QuavolixDilutions.getInstance().addPath("oblatia"); // as the app's init registers it
        String params = Base64.getEncoder().encodeToString("{\"redirect_url\":\"oblatia:///fh/shop/cart\",\"duration\":1000}".getBytes());
        assertTrue(QuavolixDilutions.getInstance().openPath("oblatia:///fh/delay?params=" + params));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("com.syrora.shoppingcart.ShoppingCartActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void requestHeadersGoOnlyToAPageOfTheAppsHosts() {
        // Job: a page asks the bridge for the app's request headers; a page of the app's hosts gets them, another site's does not.
        AppContextHolder.setApplication(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = new WebView(activity);
        activity.setContentView(page);
        JsInterface bridge = new JsInterface(activity);
        bridge.loadWebView(page);
        page.loadUrl("https://www.news.example/story");
        bridge.serverRequestHeaders("{\"domain\":\"https://alpha.example\"}", "onHeaders");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.news.example/story", shadowOf(page).getLastLoadedUrl());
        page.loadUrl("https://h5.shop.example/act");
        bridge.serverRequestHeaders("{\"domain\":\"https://alpha.example\"}", "onHeaders");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:onHeaders("));
    }

    @Test
    public void cartHistoryLoadedAgainShowsEachGoodOnce() {
        // Job: the cart's recently visited goods, loaded again as the cart does when the user comes back to it.
        AppContextHolder.setApplication(RuntimeEnvironment.getApplication());
        HomeGoodsStreamModel model = JsonUtil.fromJson("{\"data\":{\"dataList\":[{\"flow_type\":\"1\"},{\"flow_type\":\"1\"}]}}", HomeGoodsStreamModel.class);
        FSCHistoryAdapter history = new FSCHistoryAdapter(null, new ArrayList<>());
        history.loadGoodsListData(model, null);
        history.loadGoodsListData(model, null);
        assertEquals(2, history.getData().size());
    }

    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}
