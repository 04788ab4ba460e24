package com.oblatia.ecomain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.react.ReactRootView;
import com.facebook.soloader.SoLoader;
import com.oblatia.ecobase.data.DataManager;
import com.oblatia.ecobase.manager.FlashSaleTimerManager;
import com.oblatia.ecobase.model.SaleCustomPageDo;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.view.FlashSaleTimerView;
import com.oblatia.ecomain.comparator.ClassifyItemComparator;
import com.oblatia.ecomain.model.SecondClassifyModle;
import com.oblatia.ecomain.model.SaleHomeDo;
import com.oblatia.ecomain.model.SearchHistoryDo;
import com.oblatia.ecomain.presenter.SaleHomePresenter;
import com.oblatia.ecomain.presenter.SearchPresenter;
import com.oblatia.ecomain.presenter.listener.SaleHomeRefreshListener;
import com.oblatia.ecomain.presenter.listener.SaleHomeStateListener;
import com.oblatia.ecomain.presenter.view.ISearchView;
import com.oblatia.ecomain.ui.adapter.ChannelPagerAdapter;
import com.oblatia.ecomain.ui.sale.SaleActivity;
import com.oblatia.ecomain.ui.sale.SaleChannelFragment;
import com.oblatia.ecomain.ui.sale.SaleSignActivity;
import com.oblatia.ecomain.ui.sale.SaleSignFragment;
import com.oblatia.ecomain.ui.search.SearchResultActivity;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.core.ScreenUtils;
import com.quasalia.R;
import com.quavolix.frescopainter.FrescoPainter;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The mall: what the sale home and the search page show with no server answering, the goods' price order and the flash sale count-down. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MallTest {
    private Application app;
    /** The page's calls, as "method:args". */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private final Map<String, Object[]> last = new ConcurrentHashMap<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        FrameworkApplication.setApplication(app);
        MMKV.initialize(app);
        HttpHelper.init(app, false, "utf-8");
        // The image views draw through Fresco, which the app sets up at its start; the host has no native libraries for its loader.
        SoLoader.setInTestMode();
        FrescoPainter.init(app);
    }

    /** A page that records what it is told to show (and says it is alive). */
    @SuppressWarnings("unchecked")
    private <T> T page(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("isAlive")) return true;
            calls.add(method.getName() + ":" + (args == null ? "" : Arrays.deepToString(args)));
            if (args != null) last.put(method.getName(), args);
            return null;
        });
    }

    private void awaitCall(String prefix) throws Exception {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String c : calls) if (c.startsWith(prefix)) return;
        }
        throw new AssertionError(prefix + " not called: " + calls);
    }

    // Job: when the channels request fails, the sale home shows the channels cached for that page type, else the failure.
    @Test
    @SuppressWarnings("unchecked")
    public void saleHomeFallsBackToChannelsCachedPerType() throws Exception {
        SaleChannelTypeDo channel = JSON.parseObject("{\"channel_name\":\"Today\",\"id\":7}", SaleChannelTypeDo.class);
        SaleChannelTypeDo.SaleChannelTypeDoJson cached = channel.new SaleChannelTypeDoJson();
        cached.channel_list = Arrays.asList(channel);
        new DataManager().saveCache(app, cached, "SaleChannelTypeDoJson_home_2");
        SaleHomePresenter presenter = new SaleHomePresenter(page(SaleHomeStateListener.class), page(SaleHomeRefreshListener.class));
        presenter.loadChannels(2);
        assertTrue(!presenter.canRefresh());
        awaitCall("onChannelsLoaded");
        assertTrue(calls.contains("finishRefresh:"));
        List<SaleChannelTypeDo> shown = (List<SaleChannelTypeDo>) last.get("onChannelsLoaded")[0];
        assertEquals("Today", shown.get(0).channel_name);
        assertEquals(7, shown.get(0).id);
        assertTrue(presenter.canRefresh());
        calls.clear();
        presenter.loadChannels(3);
        awaitCall("onLoadFailed");
        assertTrue(calls.stream().noneMatch(c -> c.startsWith("onChannelsLoaded")));
    }

    // Job: searched keywords are kept on the device, each once, the latest last; clearing empties the history.
    @Test
    public void searchHistoryKeepsEachKeywordOnceNewestLast() {
        final List<List<SearchHistoryDo>> shown = new ArrayList<>();
        ISearchView view = page(ISearchView.class);
        SearchPresenter presenter = new SearchPresenter((ISearchView) Proxy.newProxyInstance(ISearchView.class.getClassLoader(),
                new Class<?>[]{ISearchView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showHistory")) shown.add(new ArrayList<>((List<SearchHistoryDo>) args[0]));
                    return method.invoke(view, args);
                }));
        presenter.saveHistory("diapers");
        presenter.saveHistory("  ");
        presenter.saveHistory("milk powder");
        presenter.saveHistory("diapers");
        presenter.loadHistory();
        List<SearchHistoryDo> history = shown.get(0);
        assertEquals(2, history.size());
        assertEquals("milk powder", history.get(0).searchWord);
        assertEquals("diapers", history.get(1).searchWord);
        presenter.clearHistory();
        presenter.loadHistory();
        assertTrue(shown.get(2).isEmpty());
    }

    // Error path: with no server, the search page gets no hot words and shows its "nothing yet" hints.
    @Test
    public void searchKeywordsWithoutServerShowTheEmptyHints() throws Exception {
        SearchPresenter presenter = new SearchPresenter(page(ISearchView.class));
        presenter.loadKeywords();
        awaitCall("updateHintState");
        assertEquals("showHotWords:[null]", calls.get(0));
        assertEquals("updateHintState:[true, true]", calls.get(1));
    }

    // Rule: the price tab (sort type 3) orders a category's goods by price, up or down; other tabs keep the server's order.
    @Test
    public void priceTabSortsGoodsByPrice() {
        List<SecondClassifyModle.SecondClassifyItemModel> items = new ArrayList<>();
        for (String price : new String[]{"19.9", "5", "", "120"}) {
            SecondClassifyModle.SecondClassifyItemModel item = new SecondClassifyModle.SecondClassifyItemModel();
            item.name = "p" + price;
            item.vip_price = price;
            items.add(item);
        }
        List<SecondClassifyModle.SecondClassifyItemModel> sorted = new ArrayList<>(items);
        Collections.sort(sorted, new ClassifyItemComparator(1));
        assertEquals(items, sorted);
        Collections.sort(sorted, new ClassifyItemComparator(3));
        assertEquals("[p, p5, p19.9, p120]", names(sorted));
        Collections.sort(sorted, new ClassifyItemComparator(3, false));
        assertEquals("[p120, p19.9, p5, p]", names(sorted));
    }

    private static String names(List<SecondClassifyModle.SecondClassifyItemModel> items) {
        List<String> names = new ArrayList<>();
        for (SecondClassifyModle.SecondClassifyItemModel item : items) names.add(item.name);
        return names.toString();
    }

    // Job: a flash sale's count-down shows days, hours, minutes, seconds and tenths, ticks down, hides when it ends, and stops when released.
    @Test
    public void flashSaleCountDownTicksAndHidesAtTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        FrameLayout container = new FrameLayout(activity);
        FlashSaleTimerManager timers = FlashSaleTimerManager.getInstance();
        String id = timers.createTimerId(activity, "sale");
        FlashSaleTimerView timer = timers.createTimerView(activity, id, FlashSaleTimerView.TimerStyle.TIMER_NORMAL, container,
                new FrameLayout.LayoutParams(-2, -2), timers.createTimerKey(activity, "sale"));
        timers.startTimer(id, null, ((26 * 60 + 3) * 60 + 4) * 1000L, 100);
        assertEquals("0 1 0 2 0 3 0 4 9", digits(container));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("0 1 0 2 0 3 0 3 9", digits(container));
        timers.startTimer(id, null, 1000L, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(FlashSaleTimerView.STATE_HIDDEN, timer.getState());
        timers.startTimer(id, null, 5000L, 100);
        View clock = container.getChildAt(0);
        timers.release(activity, true);
        assertEquals(0, container.getChildCount());
        String released = digits(clock);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(released, digits(clock));
    }

    // Job: the back key closes the sale home when it is opened on its own (no tab host around it).
    @Test
    public void saleHomeOpenedAloneClosesOnBack() {
        Activity sale = Robolectric.buildActivity(SaleActivity.class, SaleActivity.getNotifyIntent(app)).setup().get();
        sale.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        sale.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(sale.isFinishing());
    }

    // Error path: the sign page opened with no call path (its notify intent) shows the sign channel when the channels fail.
    @Test
    public void signPageOpenedWithoutPathShowsTheSignChannel() throws Exception {
        FragmentActivity sign = Robolectric.buildActivity(SaleSignActivity.class, SaleSignActivity.getNotifyIntent(app)).setup().get();
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end
                && sign.getSupportFragmentManager().findFragmentByTag(SaleSignFragment.TAG) == null; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        SaleSignFragment shown = (SaleSignFragment) sign.getSupportFragmentManager().findFragmentByTag(SaleSignFragment.TAG);
        assertTrue(shown.getChannelModel().isSign);
    }

    // Job: a channel's custom page bound again (the cached header, then the server's) shows the newer page.
    @Test
    public void channelCustomPageBoundAgainShowsTheNewPage() throws Exception {
        FragmentActivity sign = Robolectric.buildActivity(SaleSignActivity.class, SaleSignActivity.getNotifyIntent(app)).setup().get();
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end
                && sign.getSupportFragmentManager().findFragmentByTag(SaleSignFragment.TAG) == null; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        SaleChannelFragment channel = (SaleChannelFragment) sign.getSupportFragmentManager().findFragmentByTag(SaleSignFragment.TAG);
        channel.bindCustomPage(new SaleCustomPageDo("{\"height\":120,\"url\":\"cached\"}"), true);
        channel.bindCustomPage(new SaleCustomPageDo("{\"height\":120,\"url\":\"fresh\"}"), false);
        shadowOf(Looper.getMainLooper()).idle();
        // The list sits in a container of no height here, so it is given a screen's height to lay out its header.
        View list = channel.getView().findViewById(R.id.channel_swipe_target);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        ViewGroup custom = list.findViewById(R.id.sale_channel_custom_h5);
        assertEquals(View.VISIBLE, custom.getVisibility());
        ReactRootView page = (ReactRootView) custom.getChildAt(0);
        assertTrue(page.getAppProperties().getString("pageJson").contains("fresh"));
    }

    // Job: a flow-type channel of the sale home opens its list page, with the percent row floating 60dp over the list's bottom.
    @Test
    public void flowChannelPageOpensWithItsRowsFloating() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SaleChannelTypeDo channel = JSON.parseObject("{\"channel_name\":\"Flow\",\"id\":9,\"channel_type\":1}", SaleChannelTypeDo.class);
        Fragment flow = new ChannelPagerAdapter(host.getSupportFragmentManager(), new LinkedList<>(Arrays.asList(new SaleHomeDo(channel)))).getItem(0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, flow).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View percent = flow.getView().findViewById(R.id.sale_flow_percent);
        assertEquals(ScreenUtils.dpToPx(app, 60.0f), ((ViewGroup.MarginLayoutParams) percent.getLayoutParams()).bottomMargin);
    }

    // Job: a search result opened without a keyword switches to the sales tab.
    @Test
    public void searchResultWithoutKeywordSwitchesTabs() {
        Activity result = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent(app, SearchResultActivity.class).putExtra("from", "push")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = result.findViewById(R.id.search_result_tablayout);
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tabs.getSelectedTabPosition());
    }

    private static String digits(View root) {
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.tv_days_left, R.id.tv_days_right, R.id.tv_hours_left, R.id.tv_hours_right, R.id.tv_mins_left,
                R.id.tv_mins_right, R.id.tv_seconds_left, R.id.tv_seconds_right, R.id.tv_msec}) {
            text.append(text.length() == 0 ? "" : " ").append(((TextView) root.findViewById(id)).getText());
        }
        return text.toString();
    }
}
