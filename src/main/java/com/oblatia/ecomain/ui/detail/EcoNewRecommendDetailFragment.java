/*
 * Shows one product's detail page: a banner and header block with title, prices, countdown,
 * promotion, reward and shop-rating rows, then a two-column list of description pictures and
 * recommended products that a tab strip jumps between. requestData hands item_id and pid to a
 * RecommendDetailPresenter built with this fragment as its view, and onLoadSuccess binds the
 * header and rebuilds the list. The header layouts are header rows of an EcoRecycleAdapter
 * wrapping RecommendDetailAdapter, so every tab and scroll position is offset by its header count.
 * Clicks go back, open sharing, or hand a coupon or redirect URL to TradeHandler.
 */
package com.oblatia.ecomain.ui.detail;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.frescopainter.IFrescoImageView;
import com.oblatia.app.common.model.EventPayload;
import com.oblatia.app.common.event.AccountEvent;
import com.oblatia.app.common.util.ImageSizeParser;
import com.oblatia.app.common.util.StringCheckUtils;
import com.oblatia.ecobase.entitys.ExposureRecordDo;
import com.oblatia.ecobase.manager.ExposureParamManager;
import com.oblatia.ecobase.model.ChannelBrandItemDo;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecobase.utils.DateUtils;
import com.oblatia.ecobase.utils.EcoStringUtils;
import com.oblatia.ecobase.utils.EcoUrlUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.view.EcoShareView;
import com.oblatia.ecobase.view.EcoTimeTextView;
import com.oblatia.ecobase.view.EcoTopView;
import com.oblatia.ecobase.widget.imageloader.BannerImageLoader;
import com.oblatia.ecobase.widget.locationlayout.EcoLocationLayout;
import com.oblatia.ecobase.widget.locationlayout.LocationScrollHelper;
import com.oblatia.ecobase.widget.locationlayout.LocationTab;
import com.oblatia.ecobase.widget.recycle.EcoRecycleAdapter;
import com.oblatia.ecobase.widget.swipetoloadlayout.OnLoadMoreListener;
import com.oblatia.ecobase.widget.swipetoloadlayout.OnRefreshListener;
import com.oblatia.ecobase.widget.swipetoloadlayout.RefreshHeader;
import com.oblatia.ecobase.widget.swipetoloadlayout.SwipeToLoadLayout;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.delegate.ItemDelegate;
import com.oblatia.ecomain.delegate.RecommendDelegate;
import com.oblatia.ecomain.model.ChannelItemModel;
import com.oblatia.ecomain.model.ChannelViewItemModel;
import com.oblatia.ecomain.model.PriceItemDo;
import com.oblatia.ecomain.presenter.recommend.IRecommendDetailView;
import com.oblatia.ecomain.presenter.recommend.RecommendDetailPresenter;
import com.oblatia.ecomain.trade.TradeHandler;
import com.oblatia.ecomain.ui.adapter.RecommendDetailAdapter;
import com.oblatia.ecomain.util.PriceTextUtils;
import com.oblatia.ecomain.view.GridSpaceItemDecoration;
import com.oblatia.ecomain.view.ShareDialog;
import com.oblatia.framework.common.AppModeUtils;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.webview.EcoUtil;
import com.oblatia.framework.util.PreferenceUtils;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.ScreenUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 推荐详情页面
 */
public class EcoNewRecommendDetailFragment extends EcoBaseFragment implements View.OnClickListener, IRecommendDetailView {
    /**
     * Creates the fragment with the given bundle as its arguments. readIntentParams later reads
     * item_id, pid and collect_to_recommend from the hosting activity's intent extras, not from
     * these arguments.
     */
    public static EcoNewRecommendDetailFragment newInstance(Bundle bundle) {
        EcoNewRecommendDetailFragment fragment = new EcoNewRecommendDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static final String TAG = EcoNewRecommendDetailFragment.class.getSimpleName();

    /**
     * Values stored in ChannelViewItemModel.item_type. getSpanSize compares
     * adapter.getItemViewType against TYPE_RECOMMEND_ITEM, so these numbers have to agree with the
     * view types RecommendDetailAdapter reports. TITLE and RECOMMEND_HEADER rows also become tab
     * targets in tabPositions.
     */
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_DESCRIPTION = 3; // 描述类型
    private static final int TYPE_RECOMMEND_HEADER = 2;

    private static final int TYPE_RECOMMEND_ITEM = 4;

    private static final int TYPE_FOOTER = 5;

    /**
     * Kinds of buy button, picked by updateOpenButton from words in the button text. onClick
     * enters the coupon flow only for BUTTON_TYPE_COUPON, and buildActionUrl records a different
     * action for BUTTON_TYPE_EXCLUSIVE.
     */
    private static final int BUTTON_TYPE_COUPON = 10;
    private static final int BUTTON_TYPE_TAOBAO = 11;
    private static final int BUTTON_TYPE_TMALL = 12;
    private static final int BUTTON_TYPE_EXCLUSIVE = 13;
    private static final int TAG_BACKGROUND_RES = R.drawable.bg_red_rounded_white;
    /**
     * Highest seller credit level that gets an icon. Levels 1 to 20 are split into blocks of five,
     * one block per entry of shopLevelIcons, and getShopLevelIcon returns 0 for anything outside
     * that range.
     */
    private static final int MAX_SHOP_LEVEL_COUNT = 20;

    private View stateBarView;
    private SwipeToLoadLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private EcoRecycleAdapter wrapperAdapter;
    private View footerView;
    private ImageView headerLeftIcon;
    private ImageView headerRightIcon;
    private RelativeLayout headerWhiteLeft;
    private RelativeLayout headerWhiteRight;
    private TextView openCouponButton;
    private LoadingView loadingView;
    private RefreshHeader refreshHeader;
    private RelativeLayout gradientContentLayout;
    private ShareDialog shareDialog; // 分享界面
    /**
     * Set by scrollToItem when it jumps with scrollToPosition. The next onScrolled call clears it
     * and asks scrollHelper to adjust the offset for pendingScrollPosition under the title bar.
     */
    private boolean pendingScroll;
    private int pendingScrollPosition;
    /**
     * Running width of the promotion tags placed so far. It is compared with availableTagWidth to
     * decide whether the next tag still fits on the row.
     */
    private int tagsTotalWidth;
    private int availableTagWidth; // 可用的tag宽度，所有tag宽度之和不可以超过这个长度
    private boolean showPriceType;
    /**
     * Indexed by getShopLevelIcon with one icon per block of five credit levels, so levels 1-5 use
     * the first entry and levels 16-20 use the last.
     */
    private int[] shopLevelIcons = {R.drawable.icon_shop_level_red, R.drawable.icon_shop_level_blue, R.drawable.icon_shop_level_blue_top, R.drawable.icon_shop_level_golden};
    private int[] scoreBackgrounds = {R.drawable.bg_red_corner, R.drawable.bg_orange_corner, R.drawable.bg_green_corner};
    /**
     * Score colours for the evaluation tags 高, 平 and 低, in that order, as bindEvaluates uses them.
     */
    private int[] scoreColors = {R.color.tv_shop_score_high, R.color.tv_shop_scores_middle, R.color.tv_shop_scores_low};
    private boolean cutTitle;
    private String itemId;
    private long modelId;
    private boolean hasLoadedData;
    private String pid;
    private int shopLogoSize;
    /**
     * Scroll distance in pixels, set to three screen heights, after which the back-to-top view is
     * shown.
     */
    private int scrollThreshold;
    private int tagHeight;
    /**
     * Sum of every dy the scroll listener has seen since the last scrollToTop. It is compared with
     * scrollThreshold.
     */
    private int scrolledDistance;
    private List<ChannelViewItemModel> viewItems;
    private int buttonType;
    private RecommendDetailAdapter adapter;
    private View headerBannerView;
    private Banner banner;
    private TextView mainTitleView;
    private TextView tagTitleView;
    private TextView leftPriceView;
    private TextView vipPriceView;
    private TextView originalPriceView;
    private TextView postageView;
    private EcoTimeTextView countDownView;
    /**
     * List positions, in wrapper-adapter coordinates, that each tab scrolls to. Index 0 is always
     * 0 (the top), followed by one entry per TITLE or RECOMMEND_HEADER row. The same list object
     * is handed to scrollHelper and read by the tab listener, and updateViewItems refills it.
     */
    private List<Integer> tabPositions = new ArrayList<Integer>();
    private LocationScrollHelper scrollHelper;
    private RecommendDetailPresenter presenter;
    private LinearLayout promotionTagsContainer;
    private LinearLayout evaluateContainer;
    private LinearLayout ucoinTagsContainer;
    private View ucoinSeparatorView;
    private View reviewSeparatorView;
    private RelativeLayout shopContainer;
    private LoaderImageView shopLogoView;
    private TextView shopNameView;
    private LinearLayout shopLevelsLayout;
    private View shopSeparatorView;
    /**
     * Tab name read from the intent. If a nav tab has exactly this title, hasCollectTab makes
     * updateViewItems jump to the last tab after loading.
     */
    private String collectToRecommend = "";
    private GridLayoutManager gridLayoutManager;
    private GridSpaceItemDecoration itemDecoration;
    private boolean hasCollectTab = false;
    private ChannelItemModel channelItem; // 当前的商品
    /**
     * Called by RecommendDetailAdapter for exposed rows. Only RecommendDelegate.RecommendItem rows
     * are recorded, under the recommend_detail key with their position, plus the item id when the
     * row carries data.
     */
    private RecommendDetailAdapter.OnItemExposureListener exposureListener = new RecommendDetailAdapter.OnItemExposureListener() {
        @Override
        public void onItemExposure(int position, ItemDelegate.Item item) {
            if (item == null || !(item instanceof RecommendDelegate.RecommendItem)) {
                return;
            }
            RecommendDelegate.RecommendItem recommendItem = (RecommendDelegate.RecommendItem) item;
            ExposureRecordDo exposureRecordDo = ExposureRecordDo.getDo("recommend_detail", "" + position);
            if (recommendItem.data != null) {
                exposureRecordDo.item_id = "" + recommendItem.data.id;
            }
            exposureRecord(position, exposureRecordDo);
        }
    };

    private EcoLocationLayout locationLayout;

    @Override
    public int getLayout() {
        return R.layout.fragment_new_recommend_detail;
    }

    /**
     * Registers the page for prompts and sets the statistics page parameters and view id before
     * the views are built. It then reads dimensions, preferences and intent parameters through
     * initDimensions.
     */
    @Override
    public void beforeInitView(View view) {
        super.beforeInitView(view);
        registerPromptPages(TAG);
        Map<String, Object> params = new HashMap<>();
        params.put("view_type", "recommend_detail");
        StatisticsManager.getInstance().setPageParams(params);
        StatisticsManager.getInstance().setViewId("007000000");
        initDimensions();
        ViewUtils.initActivity(getActivity());
    }

    /**
     * Stops the countdown timer so it does not keep ticking after the fragment is destroyed, and
     * clears the statistics page state kept under the 007 key.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownView != null) {
            countDownView.stopTimer();
        }
        StatisticsManager.getInstance().clearPage("007");
    }

    /**
     * Prepares values that later binding depends on. Example: on a screen 1080 wide and 1920 tall
     * with a 48px content padding, scrollThreshold is 5760 and availableTagWidth starts at 984.
     * viewItems is created or emptied here so that updateViewItems can always clear and refill it.
     */
    private void initDimensions() {
        scrollThreshold = 3 * ScreenUtils.getScreenHeight(getActivity());
        availableTagWidth = ScreenUtils.getScreenWidth(getActivity()) - getResources().getDimensionPixelSize(R.dimen.padding_channel_header_contents) * 2;
        if (viewItems == null) {
            viewItems = new ArrayList<>();
        } else {
            viewItems.clear();
        }
        // Two preference flags. price_type makes bindOriginalPrice prefix the price with its
        // label, and title_cut limits the main title to one line in updateTitleLines.
        showPriceType = PreferenceUtils.getBoolean(getActivity(), "price_type", false);
        cutTitle = PreferenceUtils.getBoolean(getActivity(), "title_cut", false);
        shopLogoSize = getResources().getDimensionPixelSize(R.dimen.shop_logo_size_channel_item_detail);
        // getDimension returns a float and the cast truncates it, so 20.7 becomes 20.
        tagHeight = (int) getResources().getDimension(R.dimen.tag_height_channel_item_detail);
        readIntentParams();
    }

    /**
     * Reads from the hosting activity's intent. The first attempt goes through
     * EcoStringUtils.getBundleString, and only if itemId is still empty does it fall back to plain
     * getString. Only that fallback reads collect_to_recommend. Any exception while reading is
     * printed and swallowed, leaving the fields as they were.
     */
    private void readIntentParams() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            try {
                if (bundle != null) {
                    itemId = EcoStringUtils.getBundleString("item_id", bundle);
                    pid = EcoStringUtils.getBundleString("pid", bundle);
                }
                if (TextUtils.isEmpty(itemId)) {
                    if (bundle != null) {
                        itemId = bundle.getString("item_id");
                        collectToRecommend = bundle.getString("collect_to_recommend");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (banner != null) {
            banner.b();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.c();
        }
    }

    /**
     * Creates the presenter only once, so repeated initLogic calls keep the same instance, built
     * with this fragment as its view.
     */
    @Override
    public void initLogic(Bundle bundle) {
        super.initLogic(bundle);
        if (presenter == null) {
            presenter = new RecommendDetailPresenter(this);
        }
    }

    /**
     * Starts with an empty ChannelItemModel so channelItem is non-null until a load replaces it.
     * It then requests the item read from the intent as a first, non-refresh load.
     */
    @Override
    public void initData() {
        super.initData();
        if (channelItem == null) {
            channelItem = new ChannelItemModel();
        }
        requestData(false, itemId);
    }

    /**
     * Entry point for every load. Offline, a pull-to-refresh only shows a toast and ends the
     * refresh animation, while a first load shows the loading view and hides the list. Online,
     * item_id and pid go to presenter.loadData. Both branches need initView and initLogic to have
     * set loadingView, swipeRefreshLayout and presenter.
     */
    private void requestData(final boolean isRefresh, String itemId) {
        if (!NetworkUtils.isConnected(getActivity().getApplicationContext())) {
            if (isRefresh) {
                ToastUtils.show(getActivity(), getResources().getString(R.string.network_error_no_network));
                stopRefreshing();
            } else {
                loadingView.setVisibility(View.VISIBLE);
                setFooterVisible(false);
                // If the loading view is still in status 111101, the switch to status 30300001
                // waits 2 seconds. The runnable rechecks loadingView because it runs later.
                if (loadingView.getStatus() == 111101) {
                    loadingView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingView != null) {
                                loadingView.setStatus(30300001);
                            }
                        }
                    }, 2000L);
                } else {
                    loadingView.setStatus(30300001);
                }
            }
        } else {
            // A TreeMap keeps the request parameters sorted by key. pid stays null when the intent
            // or its extras were missing.
            TreeMap<String, String> maps = new TreeMap<>();
            maps.put("item_id", itemId);
            maps.put("pid", pid);
            presenter.loadData(isRefresh, maps, true);
        }
    }

    /**
     * Rebuilds the flat row list below the header and the tab targets. Example with two header
     * rows, descriptions [a, empty, b] and three recommends: rows are title 0, descriptions 1 and
     * 2, recommend header 3, items 4 to 6. tabPositions becomes [0, 2, 5] and item spacing starts
     * at 5. A null model skips the rebuild but still refreshes spacing, tabs and the adapter from
     * the existing rows.
     */
    private void updateViewItems(ChannelItemModel channelItem) {
        //数据容错处理
        if (channelItem != null) {
            viewItems.clear();
            List<String> navs = channelItem.nav_list;
            boolean hasDescriptionContent = false;
            int descriptionSize = 0;
            List<String> descriptions = null;
            if (channelItem.description_list != null && channelItem.description_list.size() > 0) {
                descriptions = channelItem.description_list;

                for (String text : descriptions) {
                    if (!TextUtils.isEmpty(text)) {
                        // A title row is added only when at least one description is non-empty, so
                        // a list of blanks adds no description section.
                        hasDescriptionContent = true;
                        break;
                    }
                }
                descriptionSize = descriptions.size();

                if (hasDescriptionContent) {
                    // Each row's position is the index it will take in viewItems, read from the
                    // list size before the row is added.
                    ChannelViewItemModel title = createViewItem(viewItems.size(), TYPE_TITLE, navs);
                    viewItems.add(title);
                }

                for (int i = 0; i < descriptionSize; i++) {
                    if (!TextUtils.isEmpty(descriptions.get(i))) {
                        ChannelViewItemModel detail = createViewItem(viewItems.size(), TYPE_DESCRIPTION, navs);
                        detail.pic = descriptions.get(i);
                        viewItems.add(detail);
                    }
                }
            }
            if (channelItem.recommend_list != null && channelItem.recommend_list.size() > 0) {
                int recommendSize = channelItem.recommend_list.size();
                List<ChannelBrandItemDo> recommends = channelItem.recommend_list;
                ChannelViewItemModel header = createViewItem(viewItems.size(), TYPE_RECOMMEND_HEADER, navs);
                viewItems.add(header);
                // Null recommend entries are skipped, but the header row is added whenever the
                // list is non-empty, even if every entry is null.
                for (ChannelBrandItemDo recommend : recommends) {
                    if (recommend != null) {
                        ChannelViewItemModel item = createViewItem(viewItems.size(), TYPE_RECOMMEND_ITEM, navs);
                        item.item = recommend;
                        viewItems.add(item);
                    }
                }
            }

            Logger.debug(TAG, "updateViewDataSet, view item size: " + viewItems.size());
        }
        itemDecoration.setSpaceEnabled(true);
        itemDecoration.setStartPosition(getFirstPositionOfType(TYPE_RECOMMEND_HEADER));
        tabPositions.clear();
        // Tab 0 always points at position 0, which is the banner header added first in
        // initBannerAndHeader.
        tabPositions.add(0);
        int count = wrapperAdapter.getHeaderCount();
        for (int i = 0, size = viewItems.size(); i < size; i++) {
            ChannelViewItemModel viewItemModel = viewItems.get(i);
            if (viewItemModel != null) {
                if (viewItemModel.item_type == TYPE_TITLE || viewItemModel.item_type == TYPE_RECOMMEND_HEADER) {
                    // Offset by the wrapper's header rows so the positions match what the
                    // RecyclerView and its LayoutManager use.
                    tabPositions.add(i + count);
                }

            }
        }
        scrollHelper.setPositions(tabPositions);
        adapter.updateData(viewItems);
        // When the requested tab name matched a nav title, the last tab is selected once the rows
        // exist. collectToRecommend is emptied after the match is used.
        if (hasCollectTab) {
            collectToRecommend = "";
            locationLayout.switchTab(0, tabPositions.size() - 1, true);
        }
    }

    /**
     * Returns the first row of the given type as a wrapper position. If no row matches or
     * viewItems is empty, it returns the header count, the same value as the first row. Example:
     * with two header rows and the recommend header at index 3, the result is 5.
     */
    private int getFirstPositionOfType(int type) {
        int position = 0;
        if (viewItems != null && viewItems.size() > 0) {
            for (int i = 0, size = viewItems.size(); i < size; i++) {
                ChannelViewItemModel itemModel = viewItems.get(i);
                if (itemModel != null && itemModel.item_type == type) {
                    position = i;
                    break;
                }
            }

        }
        return position + wrapperAdapter.getHeaderCount();
    }

    /**
     * Only title and recommend header rows get a title here. Description and item rows receive
     * their content from the caller.
     */
    private ChannelViewItemModel createViewItem(int position, int type, List<String> navs) {
        ChannelViewItemModel viewItemModel = new ChannelViewItemModel();
        viewItemModel.position = position;
        viewItemModel.item_type = type;
        if (type == TYPE_TITLE || type == TYPE_RECOMMEND_HEADER) {
            viewItemModel.title = buildTitle(navs, type);
        }
        return viewItemModel;
    }

    /**
     * Title rows read nav_list[1] and recommend headers read nav_list[2], matching tab indexes 1
     * and 2. A missing entry or an empty label falls back to 详情 or 推荐.
     */
    private String buildTitle(List<String> navs, int type) {
        String title = "";
        int index;
        if (type == TYPE_TITLE) {
            index = 1;
        } else {
            index = 2;
        }
        if (navs != null && navs.size() > index) {
            title = getLabel(navs.get(index));
        }

        if (TextUtils.isEmpty(title)) {
            if (type == TYPE_TITLE) {
                title = "详情";
            } else {
                title = "推荐";
            }
        }

        return title;
    }

    /**
     * A coupon counts only when its URL is set and DateUtils.isInTimeRange accepts the
     * coupon_start_at to coupon_end_at range.
     */
    private boolean hasCoupon(ChannelItemModel model) {
        return model != null && !TextUtils.isEmpty(model.coupon_url) && DateUtils.isInTimeRange(model.coupon_start_at, model.coupon_end_at);
    }

    /**
     * The text is chosen in this order: the server's button_text, then 领券购买 for a coupon redirect,
     * then 去淘宝购买 for shop_type 1, else 去天猫购买. The type is derived from the final text, tested for
     * 专享, 淘宝, 天猫 and 券 in that order. A server text such as 淘宝专享 therefore becomes EXCLUSIVE, and
     * text matching none of them falls back to TAOBAO.
     */
    private void updateOpenButton(ChannelItemModel model) {
        if (model == null) {
            return;
        }
        String buttonText = "";
        if (getLabel(model.button_text).length() > 0) {
            buttonText = getLabel(model.button_text);
        } else if (isCouponRedirect(model)) {
            buttonText = "领券购买";
        } else if (model.shop_type == 1) {
            buttonText = "去淘宝购买";
        } else {
            buttonText = "去天猫购买";
        }
        openCouponButton.setText(buttonText);
        if (buttonText.contains("专享")) {
            buttonType = BUTTON_TYPE_EXCLUSIVE;
        } else if (buttonText.contains("淘宝")) {
            buttonType = BUTTON_TYPE_TAOBAO;
        } else if (buttonText.contains("天猫")) {
            buttonType = BUTTON_TYPE_TMALL;
        } else if (buttonText.contains("券")) {
            buttonType = BUTTON_TYPE_COUPON;
        } else {
            buttonType = BUTTON_TYPE_TAOBAO;
        }
    }

    /**
     * The coupon flow applies only when redirect_type is 2 and hasCoupon holds.
     */
    private boolean isCouponRedirect(ChannelItemModel model) {
        return model != null && model.redirect_type == 2 && hasCoupon(model);
    }

    /**
     * Stores the model even when it is null, so channelItem can become null here. For a non-null
     * item it records the id for later reloads, binds the header, sets the buy button, and then
     * rebuilds the list rows.
     */
    @Override
    public void onLoadSuccess(ChannelItemModel item) {
        channelItem = item;
        if (item != null) {
            modelId = item.id;
            bindChannelItem(item);
            updateOpenButton(item);
            updateViewItems(item);
        }
    }

    /**
     * Acts only while refreshing. The header animation is stopped 350 ms after the refresh state
     * ends, with a null check because the runnable runs later.
     */
    private void stopRefreshing() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            refreshHeader.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshHeader != null) {
                        refreshHeader.stopRefreshAnimation();
                    }
                }
            }, 350L);
        }
    }

    @Override
    public void onLoadComplete() {
        stopRefreshing();
    }

    /**
     * The list and the footer always share one visibility, so callers show them as a unit opposite
     * the loading view.
     */
    private void setFooterVisible(boolean visible) {
        if (visible) {
            recyclerView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading(boolean show, boolean loadingFailed) {
        int visibility = show ? View.VISIBLE : View.GONE;
        loadingView.setVisibility(visibility);
        setFooterVisible(!show);
        if (show) {
            if (!loadingFailed) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    loadingView.setStatus(getActivity(), 111101);
                } else {
                    loadingView.setStatus(getActivity(), 30300001);
                }
            } else {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    loadingView.setStatus(getActivity(), 20200001);
                } else {
                    loadingView.setStatus(getActivity(), 30300001);
                }
            }
        }
    }

    /**
     * Finds the views, applies the special-mode and pre-API-23 adjustments, then wires the adapter
     * chain. Order matters here: wrapperAdapter must exist before initBannerAndHeader adds header
     * rows and before the span lookup in initRecyclerLayout reads its header count. scrollHelper
     * must exist before initListeners uses it.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        titleBarCommon.setCustomTitleBar(-1);
        loadingView = (LoadingView) view.findViewById(R.id.loading_view_channel_item);
        recyclerView = (RecyclerView) getRootView().findViewById(R.id.new_recommend_recyclerView);
        locationLayout = (EcoLocationLayout) getRootView().findViewById(R.id.tab_layout);
        gradientContentLayout = (RelativeLayout) getRootView().findViewById(R.id.ll_gradient_content);
        headerLeftIcon = (ImageView) getRootView().findViewById(R.id.header_left);
        headerRightIcon = (ImageView) getRootView().findViewById(R.id.header_right);
        headerWhiteLeft = (RelativeLayout) getRootView().findViewById(R.id.header_white_left);
        headerWhiteRight = (RelativeLayout) getRootView().findViewById(R.id.header_white_right);
        openCouponButton = (TextView) getRootView().findViewById(R.id.new_recommend_open_coupon);
        swipeRefreshLayout = (SwipeToLoadLayout) view.findViewById(R.id.new_recommend_refresh);
        refreshHeader = (RefreshHeader) view.findViewById(R.id.new_recommend_refresh_header);
        footerView = view.findViewById(R.id.layout_footer);
        // In special mode, the back-to-top view is moved to the bottom and the status bar
        // placeholder is painted black.
        if (AppModeUtils.isSpecialMode()) {
            adjustKeyTopView();
        }
        stateBarView = view.findViewById(R.id.header_state_bar);
        if (AppModeUtils.isSpecialMode()) {
            stateBarView.setBackgroundResource(R.color.black);
        }
        // 6.0以下隐藏状态栏占位，标题栏改用固定的上边距
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            stateBarView.setVisibility(View.GONE);
            View titleRoot = view.findViewById(R.id.rl_title_root);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleRoot.getLayoutParams();
            params.topMargin = (int) getResources().getDimension(R.dimen.dp_value_15);
            titleRoot.setLayoutParams(params);
            gradientContentLayout.setPadding(0, (int) getResources().getDimension(R.dimen.dp_value_13), 0, 0);
        }
        adapter = new RecommendDetailAdapter(getActivity());
        adapter.setExposureListener(exposureListener);
        wrapperAdapter = new EcoRecycleAdapter<>(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        initBannerAndHeader();
        initRecyclerLayout();
        scrollHelper = new LocationScrollHelper();
        // scrollHelper receives the same tabPositions list that updateViewItems later fills, along
        // with the title, tab and status-bar views it updates while scrolling.
        scrollHelper.setRecyclerView(recyclerView).setAdapter(wrapperAdapter).setStateBar(stateBarView).setTitleLayout(gradientContentLayout).setLocationLayout(locationLayout).setPositions(tabPositions);
        initListeners();
    }

    @Override
    public void initExposure() {
        super.initExposure();
        // The module key is 007, with item_id directly followed by the id, for example item_id123.
        getExposureRecordManager().setModule("007", "item_id" + itemId);
        TreeMap<String, String> params = ExposureParamManager.getInstance().getParams("007000000");
        getExposureRecordManager().setExtraParams(params);
    }

    /**
     * Replaces the top view's layout params with full-size params aligned to the parent's bottom,
     * with a 30dp bottom margin.
     */
    private void adjustKeyTopView() {
        View top = mEcoKeyTopView.getView();
        if (top != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = ScreenUtils.dp2px(getActivity().getApplicationContext(), 30f);
            top.setLayoutParams(params);
        }
    }

    /**
     * Inflates the banner header and the info header and adds them as the wrapper's first two
     * header rows, banner first, so tab position 0 is the banner. The banner starts at half the
     * display height until resizeBanner sets its size.
     */
    private void initBannerAndHeader() {
        headerBannerView = ViewUtils.getInflater(getActivity(), false).inflate(R.layout.header_new_recommend_banner, null);
        View headerView = ViewUtils.getInflater(getActivity(), false).inflate(R.layout.header_new_recommend, null);
        banner = (Banner) headerBannerView.findViewById(R.id.banner_new_recommend);
        banner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.getDisplayMetrics().heightPixels / 2));
        tagTitleView = (TextView) headerView.findViewById(R.id.tv_title_tag);
        mainTitleView = (TextView) headerView.findViewById(R.id.tv_main_title);
        // Must run after mainTitleView is found and after initDimensions has read title_cut.
        updateTitleLines();

        leftPriceView = (TextView) headerView.findViewById(R.id.tv_left_price);
        vipPriceView = (TextView) headerView.findViewById(R.id.tv_vip_price);
        originalPriceView = (TextView) headerView.findViewById(R.id.tv_original_price);
        postageView = (TextView) headerView.findViewById(R.id.tv_post_tips);
        countDownView = (EcoTimeTextView) headerView.findViewById(R.id.timer_view_old_style);
        countDownView.setCustomPrefixFlag(true);
        countDownView.setCustomPrefixStr(getResources().getString(R.string.timer_custom_prefix));
        ucoinSeparatorView = headerView.findViewById(R.id.view_separator_top_ucoin_tags);
        ucoinTagsContainer = (LinearLayout) headerView.findViewById(R.id.ll_ucoin_exchange_tags);
        ucoinSeparatorView.setVisibility(View.GONE);
        ucoinTagsContainer.setVisibility(View.GONE);
        reviewSeparatorView = headerView.findViewById(R.id.view_separator_top_review);
        shopContainer = (RelativeLayout) headerView.findViewById(R.id.layout_shop_container);
        shopLogoView = (LoaderImageView) headerView.findViewById(R.id.iv_shop_logo);
        shopNameView = (TextView) headerView.findViewById(R.id.tv_shop_name);
        shopLevelsLayout = (LinearLayout) headerView.findViewById(R.id.layout_shop_levels);
        shopSeparatorView = headerView.findViewById(R.id.view_separator_shop_evaluates);
        evaluateContainer = (LinearLayout) headerView.findViewById(R.id.layout_evaluate_container);
        promotionTagsContainer = (LinearLayout) headerView.findViewById(R.id.layout_tags_container);

        wrapperAdapter.addHeaderView(headerBannerView);
        wrapperAdapter.addHeaderView(headerView);
    }

    /**
     * Builds the two-column grid once; later calls return early. Header rows and every row type
     * except recommend items span both columns, so recommend items sit two per row. The spacing
     * decoration is created once here and configured later in updateViewItems.
     */
    private void initRecyclerLayout() {
        if (recyclerView == null) {
            return;
        }
        if (gridLayoutManager != null) {
            return;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int count = wrapperAdapter.getHeaderCount();
                if (position < count) {
                    return 2;
                } else {
                    int itemType = adapter.getItemViewType(position - count);
                    if (itemType == TYPE_RECOMMEND_ITEM) {
                        return 1;
                    } else {
                        return 2;
                    }
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        if (itemDecoration == null) {
            itemDecoration = new GridSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.eco_space_s), 2);
        }
        recyclerView.addItemDecoration(itemDecoration);
        gridLayoutManager = layoutManager;
    }

    /**
     * Sets the banner's layout size and returns the height passed to BannerImageLoader. Whatever
     * size is parsed from the URL, the final height equals the screen width, so on a 1080-wide
     * screen the banner is 1080 by 1080.
     */
    private int resizeBanner(String url) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        int[] size = ImageSizeParser.parseSize(url);
        if (size == null || size.length != 2) {
            params.height = ScreenUtils.getScreenWidth(getActivity());
        } else {
            // 根据图片缩放的比例缩放原图，以实现屏幕匹配；
            params.height = ScreenUtils.getScreenWidth(getActivity().getApplicationContext()) * size[1] / size[0];
            if (params.height > 2000) {
                params.height = ScreenUtils.getScreenHeight(getActivity().getApplicationContext()) / 3;
            }
        }
        // 使用宽高一致的banner图
        params.height = ScreenUtils.getScreenWidth(getActivity());
        params.width = ScreenUtils.getScreenWidth(getActivity().getApplicationContext());
        int bannerHeight = params.height;
        banner.requestLayout();
        return bannerHeight;
    }

    /**
     * Restyles the number indicator inside the banner to 40 by 23 dp, 30% opacity and a custom
     * background. It runs after the pictures are set and does nothing if the banner has no such
     * view.
     */
    private void setupBannerIndicator() {
        View indicator = banner.findViewById(R.id.numIndicator);
        if (indicator != null) {
            ViewGroup.LayoutParams params = indicator.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ScreenUtils.dp2px(getActivity(), 40), ScreenUtils.dp2px(getActivity(), 23));
            } else {
                params.width = ScreenUtils.dp2px(getActivity(), 40);
                params.height = ScreenUtils.dp2px(getActivity(), 23);
            }
            indicator.setLayoutParams(params);
            indicator.setAlpha(0.3f);
            indicator.setBackgroundResource(R.drawable.bg_banner_num_indicator);
        }
    }

    /**
     * A null or empty list returns before the banner is touched. The first picture sizes the
     * banner, a single picture gets a different configuration than several pictures, and the
     * computed height is handed to BannerImageLoader.
     */
    private void bindBanner(List<String> pictures) {
        if (pictures == null || pictures.size() <= 0) {
            return;
        }
        int size = pictures.size();
        int bannerHeight = resizeBanner(pictures.get(0));
        if (size != 1) {
            banner.a(5000).d(2).b(7).a(new BannerImageLoader(bannerHeight));
        } else {
            banner.d(0).a(new BannerImageLoader(bannerHeight));
        }
        banner.c(pictures);
        banner.setVisibility(View.VISIBLE);
        setupBannerIndicator();

        banner.a(new com.youth.banner.a.b() {
            @Override
            public void a(int position) {
                try {
                    EcoRouter.open(getActivity(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    /**
     * Resets the tag width budget from the screen width on every bind. It then subtracts the
     * postage text width, plus a 10px gap when postage text exists. Example: a budget of 984 with
     * postage text measuring 120px leaves 854. bindPromotions has to run after this, and
     * bindChannelItem keeps that order.
     */
    private void bindHeaderInfo(ChannelItemModel channelItem) {
        if (channelItem == null) {
            return;
        }
        availableTagWidth = ScreenUtils.getScreenWidth(getActivity()) - getResources().getDimensionPixelSize(R.dimen.padding_channel_header_contents) * 2;
        tagTitleView.setText("");
        // 标题前留出店铺标签的位置
        String name;
        if (channelItem.shop_type == 1) {
            tagTitleView.setBackgroundResource(R.drawable.ic_taobao_tag);
            name = "      ";
        } else {
            tagTitleView.setBackgroundResource(R.drawable.ic_tmall_tag);
            name = "         ";
        }

        name += getLabel(channelItem.name);
        mainTitleView.setText(name);
        postageView.setText(getLabel(channelItem.postage_text));
        availableTagWidth -= postageView.getPaint().measureText(getLabel(channelItem.postage_text));
        if (!TextUtils.isEmpty(getLabel(channelItem.postage_text))) {
            availableTagWidth -= 10;
        }
    }

    /**
     * Binds the header block in a fixed order. bindHeaderInfo comes before bindPromotions because
     * it sets the width budget the promotions are measured against. The price text line is hidden
     * when price_text is empty, and reward tags show only when is_show_prompt is set.
     */
    private void bindChannelItem(ChannelItemModel channelItem) {
        if (channelItem == null) {
            return;
        }
        bindBanner(channelItem.picture_list);
        initNavTabs(channelItem);
        bindHeaderInfo(channelItem);
        bindPromotions(channelItem.promotion_list);
        // Passes 0 as the current time, so any positive count_down shows the timer with count_down
        // as the remaining time.
        updateCountDown(0L, channelItem.count_down);
        if (getLabel(channelItem.price_text).length() > 0) {
            leftPriceView.setVisibility(View.VISIBLE);
            leftPriceView.setText(getLabel(channelItem.price_text));
        } else {
            leftPriceView.setVisibility(View.GONE);
        }
        bindVipPrice(vipPriceView, channelItem);
        bindOriginalPrice(originalPriceView, channelItem);
        if (channelItem.is_show_prompt) {
            bindUcoinTags(channelItem.prompt_arr);
        } else {
            ucoinTagsContainer.setVisibility(View.GONE);
            ucoinSeparatorView.setVisibility(View.GONE);
        }
        bindSeller(channelItem.seller);
    }

    /**
     * Hides the tab strip and gives the title layout fixed padding when there are neither
     * descriptions nor recommends, or when nav_list is empty. Otherwise it builds one tab per nav
     * title, and a title equal to collectToRecommend sets hasCollectTab. Tab indexes map into
     * tabPositions, and the bounds checks cover nav lists longer than the list of tab targets.
     */
    private void initNavTabs(ChannelItemModel channelItem) {
        List<String> descriptions = channelItem.description_list;
        List<ChannelBrandItemDo> recommends = channelItem.recommend_list;
        if ((descriptions == null || descriptions.size() == 0) && (recommends == null || recommends.size() == 0)) {
            ViewUtils.setVisible(locationLayout, false);
            gradientContentLayout.setPadding(0, (int) getResources().getDimension(R.dimen.dp_value_37), 0, (int) getResources().getDimension(R.dimen.dp_value_15));
            return;
        }
        List<LocationTab> navTabs = new ArrayList<LocationTab>();
        List<String> navs = channelItem.nav_list;
        if (navs != null && navs.size() > 0) {
            ViewUtils.setVisible(locationLayout, true);

            for (int i = 0; i < navs.size(); i++) {
                if (navs.get(i).equals(collectToRecommend)) {
                    hasCollectTab = true;
                }
                navTabs.add(new LocationTab.Builder().setTitle(navs.get(i)).build());
            }
            locationLayout.setTabs(navTabs);
            locationLayout.setOnTabSelectListener(new EcoLocationLayout.OnTabSelectListener() {
                @Override
                public void onTabSelected(LocationTab tab, boolean selected) {
                    if (selected && tab.getIndex() < tabPositions.size()) {
                        scrollToItem(tabPositions.get(tab.getIndex()));
                    }
                    // Selecting any tab other than the first makes the title layout fully opaque.
                    if (tab.getIndex() != 0) {
                        gradientContentLayout.setAlpha(1.0f);
                    }
                }

                @Override
                public void onTabReselected(LocationTab tab) {
                    if (tab.getIndex() < tabPositions.size()) {
                        scrollToItem(tabPositions.get(tab.getIndex()));
                    }
                }
            });
        } else {
            ViewUtils.setVisible(locationLayout, false);
            gradientContentLayout.setPadding(0, (int) getResources().getDimension(R.dimen.dp_value_37), 0, (int) getResources().getDimension(R.dimen.dp_value_15));
        }
    }

    /**
     * A seller counts only when it has both a shop title and a shop picture.
     */
    private boolean hasSeller(ChannelItemModel.SellerBean seller) {
        return seller != null && !TextUtils.isEmpty(seller.shop_title) && !TextUtils.isEmpty(seller.shop_picture);
    }

    /**
     * Rebuilds the reward tag rows. Each non-null entry inflates one full-width row with its label
     * and message, and a null or empty list hides the rows together with their separator.
     */
    private void bindUcoinTags(List<ChannelItemModel.UcoinTagItemBean> tags) {
        int count = 0;
        if (tags != null) {
            count = tags.size();
        }
        if (count > 0) {
            ucoinTagsContainer.removeAllViews();
            ucoinTagsContainer.setVisibility(View.VISIBLE);
            ucoinSeparatorView.setVisibility(View.VISIBLE);
            for (int i = 0; i < count; ++i) {
                ChannelItemModel.UcoinTagItemBean tag = tags.get(i);
                if (tag != null) {
                    LinearLayout tagLayout = (LinearLayout) ViewUtils.getInflater(getActivity(), false).inflate(R.layout.item_recommend_detail_ucoin_tag, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    ucoinTagsContainer.addView(tagLayout, params);
                    TextView tagView = (TextView) tagLayout.findViewById(R.id.tv_ucoin_tag);
                    TextView tagDesView = (TextView) tagLayout.findViewById(R.id.tv_ucoin_tag_des);
                    tagView.setText(getLabel(tag.label));
                    tagDesView.setText(getLabel(tag.msg));
                }
            }
        } else {
            ucoinTagsContainer.setVisibility(View.GONE);
            ucoinSeparatorView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the shop block only for a seller with a title and a picture. Type 1 sellers show
     * credit-level icons; all others show a single Tmall icon. The vertical separator is one line
     * wide and as tall as the logo plus twice the small spacing, for example 120 + 2 × 16 = 152px.
     */
    private void bindSeller(ChannelItemModel.SellerBean seller) {
        if (hasSeller(seller)) {
            reviewSeparatorView.setVisibility(View.VISIBLE);
            shopContainer.setVisibility(View.VISIBLE);
            loadShopLogo(seller.shop_picture);
            shopNameView.setText(getLabel(seller.shop_title));
            if (seller.type == 1) {
                showShopLevel(seller.credit_level);
            } else {
                showTmallLevel();
            }
            bindEvaluates(seller.evaluate_info_list);
            ViewGroup.LayoutParams params = shopSeparatorView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.line_px_value_1), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                params.width = getResources().getDimensionPixelSize(R.dimen.line_px_value_1);
            }
            params.height = shopLogoSize + getResources().getDimensionPixelSize(R.dimen.eco_space_s_a) * 2;
            shopSeparatorView.setLayoutParams(params);
        } else {
            reviewSeparatorView.setVisibility(View.GONE);
            shopContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any level icons with one Tmall image sized by dimension resources.
     */
    private void showTmallLevel() {
        shopLevelsLayout.removeAllViews();
        ImageView imageView = new ImageView(getActivity());
        int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
        int height = getResources().getDimensionPixelSize(R.dimen.tmall_icon_height);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        imageView.setBackgroundResource(R.drawable.icon_tmall);
        shopLevelsLayout.addView(imageView, params);
    }

    /**
     * Loads the logo at the square shopLogoSize with FIT_XY, no fade, and colour placeholders for
     * loading, failure and retry. An empty URL leaves the view as it was.
     */
    private void loadShopLogo(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageDisplayOptions options = new ImageDisplayOptions();
        options.placeholder = R.color.black_f;
        options.failureHolder = R.color.bg_transparent;
        options.retryHolder = R.color.bg_transparent;
        options.fadeIn = false;
        options.width = shopLogoSize;
        options.height = shopLogoSize;
        options.scaleType = ImageView.ScaleType.FIT_XY;
        ImageLoader2.getInstance().display(getContext().getApplicationContext(), shopLogoView, url, options, null);
    }

    /**
     * Draws level icons in blocks of five: the count is level mod 5, and a multiple of five draws
     * five. Example: level 7 draws 2 icons of the second kind, and level 10 draws 5 of the second
     * kind. Levels outside 1 to 20 draw five views with resource id 0, because getShopLevelIcon
     * returns 0 for them.
     */
    private void showShopLevel(int level) {
        shopLevelsLayout.removeAllViews();
        int iconId = getShopLevelIcon(level);
        if (level < 0 || level > MAX_SHOP_LEVEL_COUNT) {
            level = 0;
        }
        int count = level % 5 == 0 ? 5 : level % 5;
        int margin = getResources().getDimensionPixelSize(R.dimen.eco_space_s) / 4;
        for (int i = 0; i < count; ++i) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setBackgroundResource(iconId);
            int size = getResources().getDimensionPixelSize(R.dimen.dp_value_16);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = margin;
            shopLevelsLayout.addView(imageView, params);
        }
    }

    /**
     * Maps levels 1 to 20 to an index in blocks of five: 1-5 give 0, 6-10 give 1, 11-15 give 2 and
     * 16-20 give 3. The index is clamped to the array's last entry. Levels outside 1 to 20 return
     * 0.
     */
    private int getShopLevelIcon(int level) {
        int id = 0;
        if (shopLevelIcons.length > 0 && level >= 1 && level <= MAX_SHOP_LEVEL_COUNT) {
            int index;
            if (level % 5 == 0) {
                index = level / 5 - 1;
            } else {
                index = level / 5;
            }
            if (index >= 0) {
                index = index >= shopLevelIcons.length ? shopLevelIcons.length - 1 : index;
            }

            id = shopLevelIcons[index];

        }
        return id;
    }

    /**
     * Rebuilds one 100dp-wide row per non-null evaluation, showing its name, score and tag. Tags
     * 高, 平 and 低 colour the score text and the tag background with scoreColors 0, 1 and 2; other
     * tags keep the layout's colours. The tag view's background must be a GradientDrawable for the
     * cast to succeed.
     */
    private void bindEvaluates(List<ChannelItemModel.SellerBean.EvaluateInfoListBean> evaluates) {
        if (evaluates == null || evaluates.size() <= 0) {
            return;
        }
        evaluateContainer.removeAllViews();
        for (int i = 0, size = evaluates.size(); i < size; ++i) {
            ChannelItemModel.SellerBean.EvaluateInfoListBean evaluate = evaluates.get(i);
            if (evaluate != null) {
                RelativeLayout itemView = (RelativeLayout) ViewUtils.getInflater(getActivity(), false).inflate(R.layout.item_channel_detail_shop_evaluate, null);
                itemView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.dp2px(getActivity(), 100f), RelativeLayout.LayoutParams.WRAP_CONTENT));

                TextView tvName = (TextView) itemView.findViewById(R.id.tv_evaluate_comments);
                TextView tvScores = (TextView) itemView.findViewById(R.id.tv_evaluate_scores);
                TextView tvLevel = (TextView) itemView.findViewById(R.id.tv_evaluate_level);
                tvName.setText(getLabel(evaluate.name));
                tvScores.setText(getLabel(evaluate.score));
                tvLevel.setText(getLabel(evaluate.tag));
                GradientDrawable labelBackground = (GradientDrawable) tvLevel.getBackground();
                if (getLabel(evaluate.tag).equals("高")) {
                    tvScores.setTextColor(getResources().getColor(scoreColors[0]));
                    labelBackground.setColor(getResources().getColor(scoreColors[0]));
                } else if (getLabel(evaluate.tag).equals("平")) {
                    tvScores.setTextColor(getResources().getColor(scoreColors[1]));
                    labelBackground.setColor(getResources().getColor(scoreColors[1]));
                } else if (getLabel(evaluate.tag).equals("低")) {
                    tvScores.setTextColor(getResources().getColor(scoreColors[2]));
                    labelBackground.setColor(getResources().getColor(scoreColors[2]));
                }
                evaluateContainer.addView(itemView);
            }

        }
    }

    /**
     * An empty vip_price leaves the view's previous text. Otherwise the text is ¥ followed by the
     * price formatted by formatPrice and trimmed by subZeroAndDot. PriceTextUtils.build then
     * receives that text with two PriceItemDo entries, the second tied to the full text length.
     */
    private void bindVipPrice(TextView priceView, ChannelItemModel channelItem) {
        if (TextUtils.isEmpty(channelItem.vip_price)) {
            return;
        } else {
            StringBuilder price = new StringBuilder("¥");
            price.append(EcoUtil.subZeroAndDot(StringCheckUtils.formatPrice("" + channelItem.vip_price)));
            List<PriceItemDo> prices = new ArrayList<PriceItemDo>();
            prices.add(new PriceItemDo(15.0f, 1));
            prices.add(new PriceItemDo(29.0f, price.length()));
            priceView.setText(PriceTextUtils.build(price.toString(), prices));
        }
    }

    /**
     * Builds an optional price label plus a space, then ¥ and the formatted original_price.
     * baseLength marks where ¥ starts, so a 原价 label strikes through only the currency and the
     * amount: with the label shown, 原价 ¥99 is struck from index 3. If price_type is 原价 but the
     * label is hidden, baseLength is 0 and the whole text is struck.
     */
    private void bindOriginalPrice(TextView priceView, ChannelItemModel channelItem) {
        priceView.setVisibility(View.VISIBLE);
        StringBuilder price = new StringBuilder("");
        if (showPriceType && !TextUtils.isEmpty(getLabel(channelItem.price_type))) {
            price.append(getLabel(channelItem.price_type)).append(" ");
        }
        int baseLength = price.length();
        price.append("¥");
        price.append(EcoUtil.subZeroAndDot(StringCheckUtils.formatPrice("" + channelItem.original_price)));
        SpannableStringBuilder spannable = new SpannableStringBuilder(price.toString());
        if (getLabel(channelItem.price_type).equals("原价")) {
            StrikethroughSpan span = new StrikethroughSpan();
            spannable.setSpan(span, baseLength, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        priceView.setText(spannable);
        priceView.getPaint().setAntiAlias(true);
    }

    /**
     * Shows the timer only for a positive remaining time; zero or a negative value hides it.
     */
    private void updateCountDown(long currentTime, long endTime) {
        if (endTime - currentTime > 0) {
            countDownView.setTimerType(2);
            countDownView.setDownTime(endTime - currentTime);
            countDownView.setVisibility(View.VISIBLE);
        } else {
            countDownView.setVisibility(View.GONE);
        }
    }

    private void updateTitleLines() {
        if (cutTitle) {
            mainTitleView.setMaxLines(1);
        } else {
            mainTitleView.setMaxLines(2);
        }
    }

    /**
     * Rebuilds the promotion row. Type 1 entries become image tags and all others become text
     * tags. Each call receives its index, so the tag at index 0 resets the width total and adds no
     * gap to it.
     */
    private void bindPromotions(List<ChannelItemModel.PromotionListBean> promotions) {
        promotionTagsContainer.removeAllViews();
        int size = 0;
        if (promotions != null) {
            size = promotions.size();
        }
        for (int i = 0; i < size; ++i) {
            ChannelItemModel.PromotionListBean item = promotions.get(i);
            if (item != null) {
                if (item.type == 1) {
                    addPromotionImage(promotionTagsContainer, item.picture, i);
                } else {
                    String text = getLabel(item.text);
                    addPromotionText(promotionTagsContainer, text, i);
                }
            }
        }
    }

    /**
     * Skips an empty URL or one whose tag size cannot be parsed. The width follows the image's
     * ratio at tagHeight: with tagHeight 42 and a parsed size of 90 by 30, the width is 126. Width
     * plus gap is added before the check, and the image is dropped once the total reaches
     * availableTagWidth. Later tags are dropped as well, since the total is not reduced within one
     * pass.
     */
    private void addPromotionImage(ViewGroup promotionContainer, String pictureUrl, int index) {
        if (promotionContainer == null) return;

        if (TextUtils.isEmpty(pictureUrl)) return;
        if (index == 0) {
            tagsTotalWidth = 0;
        }

        Resources resources = getResources();
        int margin = index == 0 ? 0 : resources.getDimensionPixelSize(R.dimen.dp_value_8);
        int height = tagHeight;
        int width = 0;
        int[] size = ImageSizeParser.parseTagSize(pictureUrl);
        if (size == null || size.length <= 1) {
            return;
        }
        width = tagHeight * size[0] / size[1];
        tagsTotalWidth += (width + margin);
        if (tagsTotalWidth >= availableTagWidth) return;
        if (promotionContainer instanceof LinearLayout) {
            LoaderImageView imageView = new LoaderImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.gravity = Gravity.CENTER;
            params.rightMargin = resources.getDimensionPixelSize(R.dimen.dp_value_8);
            promotionContainer.addView(imageView, params);
            loadPromotionImage(pictureUrl, imageView, width, height);
        }
    }

    /**
     * Loads a promotion image at exactly the tag's computed size, with FIT_XY and colour
     * placeholders. An empty URL or a null view does nothing.
     */
    private void loadPromotionImage(String url, IFrescoImageView imageView, int width, int height) {
        if (TextUtils.isEmpty(url)) return;
        if (imageView == null) return;
        ImageDisplayOptions options = new ImageDisplayOptions();
        options.placeholder = R.color.black_f;
        options.failureHolder = R.color.bg_transparent;
        options.retryHolder = R.color.bg_transparent;
        options.fadeIn = false;
        options.scaleType = ImageView.ScaleType.FIT_XY;
        options.width = width;
        options.height = height;
        ImageLoader2.getInstance().display(getContext(), imageView, url, options, null);
    }

    /**
     * The text size is set before measuring so that the measured width matches what is drawn. A
     * tag costs gap + text width + padding on both sides: a first tag measuring 60px with 24px
     * padding adds 108. A tag that pushes the total past availableTagWidth is logged and not
     * added.
     */
    private void addPromotionText(ViewGroup promotionContainer, String promotionText, int index) {
        if (promotionContainer == null) return;
        if (TextUtils.isEmpty(promotionText)) {
            return;
        }
        if (index == 0) {
            tagsTotalWidth = 0;
        }
        Resources resources = getResources();
        TextView textView = new TextView(getActivity());
        textView.setText(promotionText);
        textView.setBackgroundResource(TAG_BACKGROUND_RES);
        textView.setTextSize(9.0f);
        textView.setTextColor(resources.getColor(R.color.red_b));
        textView.setLines(1);
        int margin = index == 0 ? 0 : resources.getDimensionPixelSize(R.dimen.dp_value_8);
        int padding = resources.getDimensionPixelSize(R.dimen.dp_value_8);
        tagsTotalWidth += margin + textView.getPaint().measureText(promotionText) + 2 * padding;
        if (tagsTotalWidth <= availableTagWidth) {
            if (promotionContainer instanceof LinearLayout) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                params.rightMargin = resources.getDimensionPixelSize(R.dimen.dp_value_8);
                promotionContainer.addView(textView, params);
            }
            textView.setPadding(padding, 0, padding, 0);
            textView.setGravity(Gravity.CENTER);
        } else {
            Logger.debug(TAG, "initTagTextView, tag index " + index + "over the right edge");
        }
    }

    /**
     * Hides the back-to-top view, resets the distance counter that decides when it reappears, and
     * jumps to the first row.
     */
    private void scrollToTop() {
        mEcoKeyTopView.hide();
        scrolledDistance = 0;
        recyclerView.scrollToPosition(0);
    }

    /**
     * Wires the scroll, refresh, back-to-top, header-icon and retry handling. It needs
     * scrollHelper, headerBannerView and the header views from initView.
     */
    private void initListeners() {
        mEcoKeyTopView.setKeyTopViewListener(new EcoTopView.KeyTopViewListener() {
            @Override
            public void onTopClick() {
                scrollToTop();
                ViewUtils.setVisible(gradientContentLayout, false);
                scrollHelper.selectTab(0);
            }
        });
        headerBannerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerBannerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // On each scroll, scrollHelper tracks the offset, and a pending tab jump gets its offset
        // corrected once. The title layout's alpha then follows scrolling relative to the banner's
        // height, and the selected tab follows the visible section.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int titleHeight = gradientContentLayout.getHeight();
                scrollHelper.onScrolled(dy, titleHeight);
                if (pendingScroll) {
                    pendingScroll = false;
                    scrollHelper.adjustOffset(pendingScrollPosition, titleHeight);
                }
                scrollHelper.updateAlpha(dy, titleHeight, headerBannerView.getHeight());
                scrollHelper.updateTab(titleHeight);
                scrolledDistance += dy; // 滚动距离超过阈值时显示回到顶部按钮
                if (scrolledDistance >= scrollThreshold) {
                    mEcoKeyTopView.show();
                } else {
                    mEcoKeyTopView.hide();
                }
            }
        });
        // Ignores a refresh when the activity is gone or finishing. Otherwise it starts the header
        // animation and reloads as a refresh, which stopRefreshing later ends through
        // onLoadComplete or the offline branch.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(true);
                refreshHeader.startRefreshAnimation();
                requestData(true, itemId);
            }
        });
        // Load-more is cancelled immediately, so pulling up never starts a request.
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                swipeRefreshLayout.setLoadingMore(false);
            }
        });

        headerLeftIcon.setOnClickListener(this);
        headerRightIcon.setOnClickListener(this);
        headerWhiteLeft.setOnClickListener(this);
        headerWhiteRight.setOnClickListener(this);

        openCouponButton.setOnClickListener(this);
        // Retries on tap unless the loading view is already in status 111101, so repeated taps in
        // that state do not start extra requests.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingView.getStatus() != 111101) {
                    loadingView.setStatus(111101);
                    requestData(false, itemId);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLazyInit(boolean lazyInit) {

    }

    /**
     * The left icons go back. The right icons build a share URL from a JSON description of the
     * item; JSONObject escapes each slash with a backslash, so removing backslashes restores
     * tae/web. The buy button uses the coupon flow only for a coupon button with a coupon
     * redirect, and an empty action URL does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == headerLeftIcon.getId() || v.getId() == headerWhiteLeft.getId()) {
            getActivity().onBackPressed();
        } else if (v.getId() == headerRightIcon.getId() || v.getId() == headerWhiteRight.getId()) {
            String bean = "";
            try {
                JSONObject json = new JSONObject();
                json.put("num_iid", channelItem != null ? getLabel(channelItem.num_iid) : "");
                json.put("uriPath", "tae/web");
                json.put("type", "item_detail");
                json.put("from", "recommend_detail");
                bean += json.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String shareUrl = "meiyouecoshare:///" + bean.replace("\\", "");
            // The dialog is created once with the first click's URL and then reused; later clicks
            // only refresh its item_id parameter.
            if (shareDialog == null) {
                shareDialog = new ShareDialog(getActivity(), shareUrl);
            }
            Map<String, Object> params = new HashMap<String, Object>();
            if (channelItem != null) {
                params.put("item_id", channelItem.item_id);
            }
            shareDialog.setParams(params);
            shareDialog.show();
            // The share listener is set again after the dialog is shown, on every click.
            setupShareDialog();
        } else if (v.getId() == openCouponButton.getId()) {
            if (channelItem != null) {
                // 领券按钮且跳转类型为优惠券时走领券流程
                boolean isCoupon = buttonType == BUTTON_TYPE_COUPON && isCouponRedirect(channelItem);
                String url = buildActionUrl(isCoupon);
                if (!TextUtils.isEmpty(url)) {
                    new TradeHandler(getActivity(), url, isCoupon).handle();
                }
            }
        }
    }

    /**
     * Needs a non-null channelItem, which onClick checks. For a coupon, it updates the statistics
     * page parameters and view id, then builds an in-app coupon URL whose params query carries the
     * coupon, redirect and item fields encoded by EcoUrlUtils. Otherwise it records action 006000
     * for an exclusive button or 004000 for others, and returns redirect_url, which may be empty.
     */
    private String buildActionUrl(boolean isCoupon) {
        String actionUrl = "";
        if (isCoupon) {
            Map<String, Object> params = StatisticsManager.getInstance().getPageParams();
            params.put("item_id", channelItem.item_id);
            params.put("view_type", "recommend_detail");
            StatisticsManager.getInstance().setPageParams(params);
            StatisticsManager.getInstance().setViewId("007005000");
            StringBuilder builder = new StringBuilder("oblatia:///tae/coupon/inner?params=");
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("coupon_url", channelItem.coupon_url);
            paramMap.put("redirect_url", channelItem.redirect_url);
            paramMap.put("coupon_type", channelItem.coupon_type);
            paramMap.put("item_id", channelItem.item_id);
            paramMap.put("pid", pid);
            paramMap.put("channel", channelItem.channel);
            paramMap.put("product_type", channelItem.product_type);
            paramMap.put("num_iid", channelItem.num_iid);
            builder.append(EcoUrlUtils.encodeParams(paramMap, true));
            actionUrl = builder.toString();
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("item_id", channelItem.item_id);
            params.put("view_type", "tbk_detail");
            StatisticsManager.getInstance().setCurrentPage("007");
            String action = buttonType == BUTTON_TYPE_EXCLUSIVE ? "006000" : "004000";
            StatisticsManager.getInstance().onAction(action, 0, params);
            actionUrl = channelItem.redirect_url;
        }
        return actionUrl;
    }

    /**
     * Brings a tab target under the overlaid title bar. Targets at or above the first visible row,
     * or below the last one, jump with scrollToPosition and set pendingScroll so that the next
     * onScrolled call corrects the offset. A visible target scrolls by its top minus the title
     * height: a top of 800 with a title of 150 scrolls 650 pixels. Target 0 also selects tab 0.
     */
    private void scrollToItem(int position) {
        if (gridLayoutManager == null) {
            return;
        }
        pendingScrollPosition = position;
        int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
        if (position <= firstVisibleItem) {
            recyclerView.scrollToPosition(position);
            pendingScroll = true;
        } else if (position <= lastVisibleItem) {
            int top = recyclerView.getChildAt(position - firstVisibleItem).getTop();
            recyclerView.scrollBy(0, top - gradientContentLayout.getHeight());
        } else {
            recyclerView.scrollToPosition(position);
            pendingScroll = true;
        }
        if (position == 0) {
            scrollHelper.selectTab(0);
        }
    }

    /**
     * Maps the qq, qq_circle, wechat, wechat_circle and copy buttons to their label strings and to
     * the types 2, 3, 0, 1 and 4 that shareTo records.
     */
    private void setupShareDialog() {
        if (shareDialog == null) {
            return;
        }
        shareDialog.setOnShareClickListener(new EcoShareView.OnShareClickListener() {
            @Override
            public void onShareClick(View view) {
                if (view.getId() == com.oblatia.ecobase.R.id.eco_tae_share_qq) {
                    shareTo(getResources().getString(R.string.eco_share_qq_friend), 2);
                } else if (view.getId() == com.oblatia.ecobase.R.id.eco_tae_share_qq_circle) {
                    shareTo(getResources().getString(R.string.eco_share_qq_zone), 3);
                } else if (view.getId() == com.oblatia.ecobase.R.id.eco_tae_share_wechat) {
                    shareTo(getResources().getString(R.string.eco_share_weixin_friend), 0);
                } else if (view.getId() == com.oblatia.ecobase.R.id.eco_tae_share_wechat_circle) {
                    shareTo(getResources().getString(R.string.eco_share_weixin_circle), 1);
                } else if (view.getId() == com.oblatia.ecobase.R.id.eco_tae_share_copy) {
                    shareTo(getResources().getString(R.string.eco_share_copy), 4);
                }
            }
        });
    }

    /**
     * 分享统计
     *
     * @param shareType 分享平台名称
     * @param shareTo   分享平台类型
     */
    private void shareTo(String shareType, int shareTo) {
        // Adds the platform label to the page parameters returned by StatisticsManager and records
        // page action 001000 under page 007 with the platform type.
        Map<String, Object> maps = StatisticsManager.getInstance().getPageParams();
        maps.put("share_platform", shareType);
        StatisticsManager.getInstance().setCurrentPage("007");
        StatisticsManager.getInstance().onPageAction("007", "001000", shareTo, maps);
    }

    /**
     * After a successful account event carrying data, reloads the item using the id from the last
     * successful load. Before any load, modelId is 0.
     */
    public void onEventMainThread(AccountEvent<EventPayload> event) {
        if (event == null || !event.isSuccess() || event.data == null) {
            return;
        }
        presenter.reloadItem(modelId);
    }
}
