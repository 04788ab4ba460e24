package com.quasalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import com.facebook.soloader.SoLoader;
import com.google.gson.JsonObject;
import com.oblatia.dilutions.QuavolixDilutions;
import com.quasalia.server.Servers;
import com.quasalia.service.ConfigsService;
import com.quasalia.service.ServiceLauncher;
import com.quasalia.start.Start;
import com.quasalia.ui.SearchTaobaoActivity;
import com.quasalia.ui.cxdetail.activity.PromotionDetailActivity;
import com.quasalia.ui.cxdetail.activity.PromotionDetailCommentActivity;
import com.quasalia.ui.cxdetail.activity.PromotionDetailV2Activity;
import com.quasalia.ui.cxdetail.model.PromotionModel;
import com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity;
import com.quasalia.ui.search.view.NoviceViewHelper;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.Session;

import server.AppServer;

/** Search and its results, product detail and promotion comments, against the server stand-in in this process. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchJobsTest {
    private AppServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        SoLoader.setInTestMode();
        server = Servers.start();
        // a new process has no router yet: this test's app start makes it (its init keeps the first one it finds)
        Field router = QuavolixDilutions.class.getDeclaredField("instance");
        router.setAccessible(true);
        router.set(null, null);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void searchShowsHotWordsSuggestionsThenResultsAndKeepsTheKeyword() throws Exception {
        loadConfigs();
        Activity search = Robolectric.buildActivity(SearchTaobaoActivity.class,
                new Intent(app, SearchTaobaoActivity.class)).setup().get();
        // hot words: the best-selling products' names
        Jobs.waitFor("hot words", search, () -> Jobs.shows(search, "台灯"));
        // each hot word is its own control, a word in the flow under 大家都在搜; pressing one searches it
        View hot = Jobs.withText(search.getWindow().getDecorView(), "台灯");
        assertTrue(Jobs.shows(search, "大家都在搜") && hot.getWidth() < search.getWindow().getDecorView().getWidth() / 3);
        Jobs.click(hot);
        assertEquals("台灯", shadowOf(search).getNextStartedActivity().getStringExtra("keyword"));
        ((TextView) search.findViewById(R.id.et_taobao_search)).setText("旗舰店");
        // suggestions: the names of the products that match (all 24: their shops)
        Jobs.waitFor("suggestions", search, () -> Jobs.shows(search, "连衣裙"));
        // each suggestion is a one-line row (44 dp) holding its word; pressing the row searches that word
        View suggestion = Jobs.withText(search.getWindow().getDecorView(), "连衣裙");
        ExpandableListView suggestions = search.findViewById(R.id.lv_taobao_result);
        View row = suggestion;
        while (row.getParent() != suggestions) {
            row = (View) row.getParent();
        }
        assertTrue(row.getHeight() < 48 * search.getResources().getDisplayMetrics().density);
        suggestions.performItemClick(row, suggestions.getPositionForView(row), 0);
        assertEquals("连衣裙", shadowOf(search).getNextStartedActivity().getStringExtra("keyword"));
        search.findViewById(R.id.btnSearch).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(NativeSearchResultCategoryActivity.class.getName(), next.getComponent().getClassName());
        Activity results = Robolectric.buildActivity(NativeSearchResultCategoryActivity.class, next).setup().get();
        // the tabs of the search tab config, and the first tab's result row with its price
        Jobs.waitFor("results", results, () -> Jobs.shows(results, "唯品会") && Jobs.shows(results, "女装 连衣裙")
                && Jobs.shows(results, "27.20"));
        assertTrue(Session.getInstance().getSearchHistory().contains("旗舰店"));
        // the row's rebate tag stands on its own line, clear of 券后 and the price
        View screen = results.getWindow().getDecorView();
        row = Jobs.withText(screen, "27.20");
        while (row.getId() != R.id.rlProductItem) {
            row = (View) row.getParent();
        }
        View tag = Jobs.withText(row, "返¥1.11");
        Rect tagRect = new Rect(), priceRect = new Rect(), typeRect = new Rect();
        assertTrue(tag.getGlobalVisibleRect(tagRect) && Jobs.withText(row, "27.20").getGlobalVisibleRect(priceRect)
                && Jobs.withText(row, "券后¥").getGlobalVisibleRect(typeRect));
        assertFalse(Rect.intersects(tagRect, priceRect) || Rect.intersects(tagRect, typeRect));
        // 价格 sorts the 淘宝 tab's goods (淘宝 and 天猫) by price, the cheapest first; pressed again, the dearest first
        Jobs.click(Jobs.withText(screen, "价格"));
        Jobs.waitFor("price ascending", results, () -> rows(screen, R.id.tvNewPrice).toString()
                .startsWith("[27.20, 56.40"));
        Jobs.click(Jobs.withText(screen, "价格"));
        Jobs.waitFor("price descending", results, () -> rows(screen, R.id.tvNewPrice).toString()
                .startsWith("[173.20, 165.90"));
        // the 京东 tab lists 京东's goods only (the pager slides to it as the screen draws its frames, which the host
        // draws only when asked)
        Jobs.click(Jobs.withText(screen, "京东"));
        Jobs.waitFor("the 京东 tab", results, () -> Jobs.drawn(screen) && Jobs.shows(results, "女装 针织开衫"));
        List<String> shops = rows(screen, R.id.tvShopName);
        assertTrue(shops.toString(), shops.stream().allMatch(shop -> shop.endsWith("京东旗舰店")));
        assertFalse(Jobs.shows(results, "女装 连衣裙"));
        // back on the search page, the words searched are in the flow under 历史搜索, each a control that searches it
        Activity again = Robolectric.buildActivity(SearchTaobaoActivity.class,
                new Intent(app, SearchTaobaoActivity.class)).setup().get();
        Jobs.waitFor("history", again, () -> Jobs.shows(again, "历史搜索") && Jobs.shows(again, "旗舰店"));
        Jobs.click(Jobs.withText(again.findViewById(R.id.mFlowLayout_history), "旗舰店"));
        assertEquals("旗舰店", shadowOf(again).getNextStartedActivity().getStringExtra("keyword"));
    }

    /** The texts of the view of this id in each result row in the window, top to bottom. */
    private static List<String> rows(View screen, int id) {
        List<String> texts = new ArrayList<>();
        collectRows(screen, id, texts);
        return texts;
    }

    private static void collectRows(View view, int id, List<String> texts) {
        if (view.getId() == id && view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectRows(((ViewGroup) view).getChildAt(i), id, texts);
        }
    }

    @Test
    public void theNoviceHelpHidesItsPlayButtonAfterAnEarlierCancel() throws Exception {
        // Job: the search page's novice help, played with a delay after its auto-hide was cancelled, still hides its
        // play button when the delay has run.
        loadConfigs();
        Session.getInstance().setSearchCourseCount(1);
        Session.getInstance().setSearchedCount(0);
        // played before, so the page's own help does not play it itself
        Session.getInstance().setIsFirstPlayNoviceHelp(0, false);
        Activity search = Robolectric.buildActivity(SearchTaobaoActivity.class,
                new Intent(app, SearchTaobaoActivity.class)).setup().get();
        Jobs.waitFor("hot words", search, () -> Jobs.shows(search, "台灯"));
        NoviceViewHelper help = new NoviceViewHelper(search);
        help.cancelAutoHide();
        help.showDelayed(0, 1, 1500);
        assertFalse(help.isButtonHidden());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(help.isButtonHidden());
    }

    @Test
    public void aKeywordWithNoMatchShowsTheEmptyView() throws Exception {
        loadConfigs();
        Intent intent = new Intent(app, NativeSearchResultCategoryActivity.class);
        intent.putExtra("keyword", "没有这种东西");
        intent.putExtra("is_from_search_taobao", true);
        Activity results = Robolectric.buildActivity(NativeSearchResultCategoryActivity.class, intent).setup().get();
        String empty = app.getString(R.string.nav_search_no_result_one);
        Jobs.waitFor("no result", results, () -> Jobs.shows(results, empty));
    }

    @Test
    public void aTagChosenAgainKeepsTheTagsChosenBefore() {
        // The older results page's filter: a label reported chosen again, or let go when it was not chosen, leaves
        // the chosen tags as they were.
        com.quasalia.fragment.NativeSearchResultFragment page = new com.quasalia.fragment.NativeSearchResultFragment();
        page.resetFilters();
        page.applyFilter(1, "品牌", "a", true);
        page.applyFilter(1, "品牌", "b", true);
        page.applyFilter(1, "品牌", "a", true);
        page.applyFilter(1, "品牌", "c", false);
        assertEquals(" a b", page.getSelectedTags());
    }

    @Test
    public void aPromotionKeepsItsCommentsAndCountsThumbsUp() throws Exception {
        // Job: a logged-in user with a phone presses 说两句吧… below the promotion, writes a comment in the input
        // dialog and presses 发布: the page lists it and the server keeps it; the user gives it a thumbs-up.
        Jobs.login(server, "13800000000");
        Intent intent = new Intent(app, PromotionDetailActivity.class);
        intent.putExtra("id", "1007");
        intent.putExtra("TargetType", 1);
        Activity page = Robolectric.buildActivity(PromotionDetailActivity.class, intent).setup().get();
        // below the promotion's own row: the user scrolls down to the post box
        RecyclerView list = page.findViewById(R.id.rv_detail);
        View screen = page.getWindow().getDecorView();
        Jobs.waitFor("the post box", page, () -> scrolledTo(page, list, "说两句吧…"));
        Jobs.click(Jobs.withText(screen, "说两句吧…"));
        Jobs.waitFor("the input dialog", page, () -> ShadowDialog.getLatestDialog() != null
                && Jobs.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发布") != null);
        View input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText box = Jobs.ofType(input, EditText.class);
        assertTrue(box.isShown() && box.getGlobalVisibleRect(new Rect()));
        box.setText("好价，已买");
        Jobs.click(Jobs.withText(input, "发布"));
        Jobs.waitFor("the comment", page, () -> scrolledTo(page, list, "好价，已买") && !ShadowDialog.getLatestDialog().isShowing());
        JsonObject kept = server.store.table("comments").values().iterator().next();
        assertEquals("好价，已买", kept.get("CommentContent").getAsString());
        View row = list.findContainingItemView(Jobs.withText(screen, "好价，已买"));
        Jobs.click(row.findViewById(R.id.llLikeLayout));
        Jobs.waitFor("the thumbs-up", page, () -> Jobs.withText(row, "1") != null && kept.getAsJsonArray("likes").size() == 1
                && ((ImageView) row.findViewById(R.id.ivZan)).getDrawable() != null && row.findViewById(R.id.llLikeLayout).isEnabled());
        // the user presses 认为值 in the bottom bar: the bar turns to the result with the new count, which the server
        // keeps
        Jobs.click(Jobs.withText(screen, "认为值"));
        Jobs.waitFor("worth", page, () -> Jobs.withText(page.findViewById(R.id.llRedLayout), "认为值") != null
                && Jobs.withText(page.findViewById(R.id.llRedLayout), "1") != null
                && server.store.table("promotionCounts").get("1007").get("worth").getAsInt() == 1);
        // a user without a phone who presses the post box is asked to bind one first
        Jobs.login(server, "");
        Thread.sleep(600); // the post box drops a second tap within 500 ms (its SingleFuncClick timer)
        Jobs.click(Jobs.withText(screen, "说两句吧…"));
        Jobs.waitFor("the bind prompt", page, () -> Jobs.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消") != null
                && Jobs.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
        assertFalse(page.isFinishing());
    }

    /** Whether the page shows text once the user has scrolled list to its last row. */
    private static boolean scrolledTo(Activity page, RecyclerView list, String text) {
        list.scrollToPosition(Math.max(list.getAdapter().getItemCount() - 1, 0));
        return Jobs.shows(page, text);
    }

    @Test
    public void theSecondPromotionPageShowsItsPictureTitleAndPrice() throws Exception {
        // Job: from the start, the route /item/detail/page opens the promotion's second page, whose first row shows
        // the product's picture, its title and its price.
        Activity main = Start.Host.reachMainQuietly();
        ProtocolUriManager.getInstance().parserUri("quasalia:///item/detail/page?incr_product_id=1007&mall_product_id=1007");
        Activity page = Jobs.started(app, main);
        assertEquals(PromotionDetailV2Activity.class, page.getClass());
        // the price after the coupon (券后¥71) after the mall's price
        Jobs.waitFor("picture, title and price", page, () -> picture(page.findViewById(R.id.ll_rollPager)) != null
                && Jobs.shows(page, "男装 夹克") && Jobs.shows(page, "券后") && Jobs.shows(page, "71") && Jobs.shows(page, "¥92.3"));
        // the first promotion page (/native/promotion/detail, a home feed's promotion) opens from its route too; on
        // sale, both pages stay open well past their close delay (1.5 s)
        ProtocolUriManager.getInstance().parserUri("quasalia:///native/promotion/detail?id=1006");
        Activity first = Jobs.started(app, main);
        assertEquals(PromotionDetailActivity.class, first.getClass());
        Jobs.waitFor("first page", first, () -> Jobs.shows(first, "男装 T恤") && Jobs.shows(first, "去购买"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(page.isFinishing() || first.isFinishing());
        assertTrue(Jobs.shows(page, "男装 夹克") && Jobs.shows(first, "男装 T恤"));
    }

    @Test
    public void theAllCommentsPageTakesAReplyToAComment() throws Exception {
        // Job: from the start, the route /native/goods/detail/comment lists the promotion's comments; a logged-in user
        // with a phone presses a comment, types a reply and publishes it: the reply shows under the comment, the
        // server keeps it and lists it under the comment next time.
        Activity main = Start.Host.reachMainQuietly();
        PromotionModel model = new PromotionModel();
        model.commitComment(1007, 1, "好价，已买", 0, 0, null);
        Jobs.waitFor("the seeded comment", () -> server.store.table("comments").size() == 1);
        String seeded = server.store.table("comments").keySet().iterator().next();
        model.commitThumbsUp(1007, 1, Integer.parseInt(seeded), null);
        Jobs.login(server, "13800000000");
        String route = "quasalia:///native/goods/detail/comment?id=1007&TargetType=1";
        ProtocolUriManager.getInstance().parserUri(route);
        Activity page = Jobs.started(app, main);
        assertEquals(PromotionDetailCommentActivity.class, page.getClass());
        // the comment's name, time, like count and text, and the post box
        Jobs.waitFor("comments", page, () -> Jobs.shows(page, "用户") && Jobs.shows(page, "1分钟前") && Jobs.shows(page, "1")
                && Jobs.shows(page, "好价，已买") && Jobs.shows(page, app.getString(R.string.speak_two_lines)));
        Jobs.click(Jobs.withText(page.getWindow().getDecorView(), "好价，已买"));
        Jobs.waitFor("the reply box", page, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog box = ShadowDialog.getLatestDialog();
        ((TextView) box.findViewById(R.id.fh_emoji_kb_input)).setText("同款，我也买了");
        Jobs.click(Jobs.withText(box.getWindow().getDecorView(), "发布"));
        // the reply under the comment in the list, kept by the server under the comment, listed there next time
        Jobs.waitFor("the reply", page, () -> Jobs.withText(page.findViewById(R.id.rv_detail), "同款，我也买了") != null
                && server.store.table("comments").values().stream().anyMatch(c -> c.get("BelongCommentId").getAsString()
                        .equals(seeded) && c.get("CommentContent").getAsString().equals("同款，我也买了")));
        ProtocolUriManager.getInstance().parserUri(route);
        Activity again = Jobs.started(app, page);
        Jobs.waitFor("the reply listed", again, () -> Jobs.withText(again.findViewById(R.id.rv_detail), "同款，我也买了") != null
                && Jobs.shows(again, "小返"));
    }

    /** A shown image below view with a drawable, inside the window, or null. */
    private static ImageView picture(View view) {
        if (view == null || !view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return (ImageView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView found = picture(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The sys config, as a log-in or a return to the foreground loads it (NewConfigUtil.startService). */
    private void loadConfigs() throws Exception {
        ServiceLauncher.startServiceWithExtra(app, ServiceLauncher.typeConfigs, ServiceLauncher.extraCommand,
                ServiceLauncher.commandLoad);
        Intent started = shadowOf(app).getNextStartedService();
        while (started.getIntExtra(ServiceLauncher.extraCommand, 0) != ServiceLauncher.commandLoad) {
            started = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(ConfigsService.class, started).create().startCommand(0, 1);
        Jobs.waitFor("the server's answer", () -> Session.getInstance().getSearchTabConfig() != null);
    }
}
