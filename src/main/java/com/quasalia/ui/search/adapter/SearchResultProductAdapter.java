/*
 * Binds search-result product rows into a RecyclerView list, where every row uses one of two
 * layouts chosen by the adapter-wide isShopGuide flag rather than by the item itself. convert
 * first attaches a click handler, then binds the row by view type, then reports an exposure event.
 * bindPriceInfo writes the shared currentPrice field, and bindNormalPrice or bindSuperPrice read
 * it in the same pass. The search-tip block, first-level label grids and recommend title depend on
 * state pushed in beforehand through setDataWithLabels, setRecommendWords and
 * setSearchRecommendTitle. A small load-more state machine (loadMoreFail, resetLoadMoreState and
 * the footer tap in onCreateViewHolder) lets the page retry a failed page load.
 */
package com.quasalia.ui.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasalia.adapter.NavSearchReusltBannerTagGVAdapter;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.entity.FirstLabel;
import com.quasalia.entity.PromotionTag;
import com.quasalia.entity.SearchResultData;
import com.quasalia.entity.SecondLabel;
import com.quasalia.entity.VolatileInfo;
import com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity;
import com.quasalia.ui.search.listener.AppBarLayoutObserved;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.MultiTypeDelegate;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.ViewUtil2;
import com.quasalia.utils.glide.GlideUtil;
import com.syrora.view.GlideImageSpan;
import com.quasalia.view.RoundedTagSpan;
import com.quasalia.view.flowlayout.FlowLayout;
import com.quasalia.view.flowlayout.TagAdapter;
import com.quasalia.view.flowlayout.TagFlowLayout;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.kotlinext.ThreadExtKtKt;
import com.syrora.entity.TagEntity;
import com.syrora.entity.TitleTagEntity;
import com.syrora.ui.search.constants.SearchGaController;
import com.syrora.ui.search.constants.SearchGaViewConfig;
import com.syrora.ui.search.constants.SearchTrackData;
import com.syrora.utils.FlowTagHelper;
import com.library.util.DisplayUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生导购 搜索结果页面
 */
public class SearchResultProductAdapter extends BaseQuickAdapter<SearchResultData.ResultBean, BaseViewHolder> {

    /**
     * Host activity: passed to FlowTagHelper, to image spans and to analytics calls, and cast to
     * NativeSearchResultCategoryActivity when reading keyword and tracking data.
     */
    private Activity activity;
    /**
     * Application context from AppContextHolder, used for string, drawable and colour lookups.
     * View-sized work such as inflation and dp conversion mostly goes through the base adapter's
     * mContext.
     */
    private Context context;

    /**
     * View-type ids returned by the type delegate, registered with their layouts and matched in
     * the switch in convert. Both are constant variables, which is what allows them as case
     * labels, and they must stay distinct.
     */
    private final int normalItemType = 2;
    private final int guideItemType = 1;

    /**
     * Set only by setDataWithLabels, where it decides whether vipDrawable is created.
     */
    private boolean isVip;
    /**
     * Size in pixels handed to GlideUtil.loadGoodsImage. It is computed from 8dp in init, so on a
     * density of 3.0 it is 24px.
     */
    private int imageSize;

    private boolean hasSubsidyInfo;
    private String subsidyText;
    private String subsidyTip;
    private boolean gridMode;

    /**
     * Built with bounds in setDataWithLabels when isVip is true, and reset to null otherwise.
     */
    private Drawable vipDrawable;
    /**
     * Coin icon shown left of the returned-price label. Its bounds are fixed once in init.
     */
    private Drawable coinDrawable;
    /**
     * Mall labels read from string resources. jdSelfLabel is compared with each item's source mall
     * to decide whether the shop name row shows.
     */
    private String tmallLabel, taobaoLabel, jdLabel, jdSelfLabel;
    private Session session;

    /**
     * Scratch value for the row being bound. bindPriceInfo sets it, and bindNormalPrice and
     * bindSuperPrice read it, so those two must only run after it within the same bind. It is not
     * meaningful across rows.
     */
    private String currentPrice;
    /**
     * Written from the isGridMode argument of setDataWithLabels and exposed through
     * isShowTopBanner.
     */
    private boolean showTopBanner;
    private boolean useCashGift = false;
    /**
     * Helper for tag titles, rounded backgrounds, relative-layout rules and margins. If its
     * constructor throws in init the field stays null, and every bind that uses it then fails
     * inside convert's catch.
     */
    private FlowTagHelper layoutHelper;
    /**
     * Each FirstLabel carries a 1-based row position. The label whose position minus one equals a
     * data row's index gets its second-level grid drawn under that row.
     */
    private List<FirstLabel> firstLabels;

    /**
     * Size of the data list from the last setDataWithLabels call made with appliedAdditionalSuffix
     * and non-empty data. Other calls leave the previous value.
     */
    private int tipItemCount;

    /**
     * Receives product taps, second-level label taps and tip taps. Null means taps are ignored,
     * except that the offline toast still appears.
     */
    OnSearchResultItemClickListener itemClickListener;

    private String searchKeyword;
    private String searchRecommendTitle;
    private String gaSource;
    /**
     * Tip text that may contain tokenPlaceholder. The result is parsed as HTML before it is shown
     * on the first data row.
     */
    private String defaultSearchTip; //默认搜索提示语
    /**
     * Keyword substituted for the placeholder in defaultSearchTip after shortening by
     * ellipsizeKeyword.
     */
    private String tipKeyword;
    /**
     * Reused buffer for building the tip. It is cleared before every use so text from an earlier
     * bind never leaks in.
     */
    private StringBuffer tipTextBuffer;
    /**
     * Words shown as tags in the tip block. Null or empty hides the tag flow and widens the
     * block's bottom margin.
     */
    private ArrayList<String> recommendWords;
    private TagFlowLayout.OnTagClickListener tagClickListener;
    /**
     * Only the first occurrence of this marker in defaultSearchTip is replaced.
     */
    private String tokenPlaceholder = "{0}";
    private int titleSpanSize = 20;
    private int titleSpanSizeSmall = 19;

    /**
     * Read by the type delegate each time a row's type is requested, so a change only affects rows
     * created or rebound afterwards. Set it before supplying data.
     */
    private boolean isShopGuide;

    /**
     * 标记位，是否展示过搜索提示语
     */
    private boolean tipShown = false;

    /**
     * Passes item layout 0 because the real layouts are registered per view type by
     * initMultiTypeDelegate.
     */
    public SearchResultProductAdapter(Activity activity) {
        this(activity, 0, new ArrayList<SearchResultData.ResultBean>());
        init();
    }

    /**
     * Plain layout id with an empty list. init still registers the two typed layouts, which the
     * base adapter uses through the delegate.
     */
    public SearchResultProductAdapter(Activity activity, int itemResId) {
        super(itemResId, new ArrayList<SearchResultData.ResultBean>());
        this.activity = activity;
        init();
    }

    /**
     * Uses the caller's list as the adapter data.
     */
    public SearchResultProductAdapter(Activity activity, int itemResId, List<SearchResultData.ResultBean> data) {
        super(itemResId, data);
        this.activity = activity;
        init();
    }

    /**
     * Must run before any bind, because it fills layoutHelper, context, the labels, imageSize,
     * coinDrawable and the type delegate that every binding method relies on. useCashGift starts
     * from the session value here and is re-read in setDataWithLabels.
     */
    private void init() {
        try {
            // A failure here is only printed, leaving layoutHelper null.
            layoutHelper = new FlowTagHelper(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        session = Session.getInstance();
        context = AppContextHolder.getContext();
        tmallLabel = context.getString(R.string.search_result_tmall);
        taobaoLabel = context.getString(R.string.search_result_taobao);
        jdLabel = context.getString(R.string.search_result_jingdong);
        jdSelfLabel = context.getString(R.string.search_result_jingdongziying);
        imageSize = DensityUtil.dp2px(AppContextHolder.getContext(), 8.0F);
        useCashGift = session.isUseCashGift();
        coinDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ico_fan_jinbi, null);
        // setCompoundDrawables draws with the bounds already set on the drawable, so without these
        // bounds the coin icon would not appear in bindReturnedPrice.
        coinDrawable.setBounds(0, 0, coinDrawable.getMinimumWidth(), coinDrawable.getMinimumHeight());
        initMultiTypeDelegate();

    }

    /**
     * 类型分发
     */
    private void initMultiTypeDelegate() {
        // The item argument is ignored: every row gets the same type, decided by isShopGuide at
        // the moment the type is asked for.
        setMultiTypeDelegate(new MultiTypeDelegate<SearchResultData.ResultBean>() {
            @Override
            protected int getItemType(SearchResultData.ResultBean data) {
                if (isShopGuide) {
                    return guideItemType;
                }
                return normalItemType;
            }
        });

        // Type 2 inflates the normal layout and type 1 the guide layout with the flow-price area.
        getMultiTypeDelegate().addItemType(normalItemType, R.layout.native_search_result_items_a);
        getMultiTypeDelegate().addItemType(guideItemType, R.layout.native_search_result_items_a_daoshou);
    }

    /**
     * Forwards to the three-argument form using the adapter position. That position still counts
     * header rows; only bindItemCommon subtracts them, and only for its own local use.
     */
    @Override
    public void convert(BaseViewHolder helper, SearchResultData.ResultBean item) {
        convert(helper, item, helper.getAdapterPosition());
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultData.ResultBean item, int position) {
        // Any exception in click setup, binding or tracking is printed and swallowed, so a
        // malformed item leaves its row partly bound instead of crashing the list.
        try {
            bindItemClick(helper, item, position);
            // An unknown view type gets only the click handler and the exposure call.
            switch (helper.getItemViewType()) {
                case normalItemType:
                    bindNormalItem(helper, item, position);
                    break;
                case guideItemType:
                    bindShopGuideItem(helper, item, position);
                    break;
            }
            // The click is attached before binding and exposure after it. An exception while
            // binding skips the exposure for that row.
            trackItemEvent(helper, item, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 普通原生导购数据处理
     */
    private void bindNormalItem(BaseViewHolder holder, SearchResultData.ResultBean bean, int position) {
        // bindPriceInfo comes first because it binds the shared row parts and sets currentPrice,
        // which the normal price path reads. The other steps each set their own labels.
        bindPriceInfo(holder, bean, position);
        bindReturnedPrice(holder, bean);
        bindPlatformPriceSecond(holder, bean);
        bindSubsidyLabel(holder, bean);
        bindCouponLabel(holder, bean);
        bindPayment(holder, bean);
    }

    /**
     * 到手价样式数据处理
     */
    private void bindShopGuideItem(BaseViewHolder holder, SearchResultData.ResultBean bean, int position) {
        // Shares bindPriceInfo with the normal path, then uses the guide-only platform price, the
        // promotion tag flow and the rounding-up block.
        bindPriceInfo(holder, bean, position);
        bindPlatformPrice(holder, bean);
        bindPriceFlowLayout(holder, bean);
        // Hands the rounding-up container, its arrow and its prefix and suffix texts to the helper
        // together with the item.
        layoutHelper.bindPredictRoundingUp(holder.getView(R.id.clCouDanInfo), holder.getView(R.id.ivCDArrowUp), holder.getView(R.id.tvCDPre), holder.getView(R.id.tvCDSuff), bean);
    }

    /**
     * 绑定价格信息
     */
    private void bindPriceInfo(BaseViewHolder holder, SearchResultData.ResultBean bean, int position) {
        // Common parts such as image, title, shop, sales, tip and label grid are bound before the
        // price-specific views.
        bindItemCommon(holder, bean, position);
        // The guide layout reads SuperFinallyPrice and PricePreText; the normal layout reads the
        // "2" variants of the same fields.
        currentPrice = isShopGuide ? bean.getSuperFinallyPrice() : bean.getSuperFinallyPrice2();
        String discountType = isShopGuide ? bean.getPricePreText() : bean.getPricePreText2();
        // An empty prefix hides the discount-type label rather than leaving stale text from a
        // recycled row.
        if (EmptyCheckUtil.isNotEmpty(discountType)) {
            holder.getView(R.id.tvDiscountType).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvDiscountType, discountType);
        } else {
            holder.getView(R.id.tvDiscountType).setVisibility(View.GONE);
        }
        if (isShopGuide) {
            bindSuperPrice(holder, bean);
        } else {
            bindNormalPrice(holder, bean);
        }
        try {
            TextView newPriceTv = holder.getView(R.id.tvNewPrice);
            // Color.parseColor throws IllegalArgumentException on a malformed colour string. The
            // catch then skips all three colour calls, so those views keep whatever colour they
            // last had.
            int color = EmptyCheckUtil.isNotEmpty(bean.getSuperFinallyPriceColor()) ? Color.parseColor(bean.getSuperFinallyPriceColor()) :
                    ContextCompat.getColor(context, R.color.common_main_color);
            holder.setTextColor(R.id.tvDiscountType, color);
            newPriceTv.setTextColor(color);
            holder.setTextColor(R.id.tvMoneySymbol, color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定通用数据
     */
    private void bindItemCommon(BaseViewHolder holder, SearchResultData.ResultBean element, int position) {
        // Adapter positions include header rows. With one header, adapter position 1 becomes data
        // index 0, so the tip, label and recommend-title checks below work on data indexes.
        if (getHeaderLayoutCount() > 0) {
            position -= getHeaderLayoutCount();
        }
        //商品图
        GlideUtil.loadGoodsImage(element.getPicUrl(), (ImageView) holder.getView(R.id.ivProductImg), imageSize);
        // Gives the image overlay a rounded background of radius 5 with a nearly transparent
        // black.
        layoutHelper.setRoundBackground(holder.getView(R.id.flGoodsUpperCover), 5, "#05000000");
        holder.getView(R.id.tv_discount).setVisibility(View.GONE);

        //推荐位logo
        View rlTag = holder.getView(R.id.rl_tag);
        ImageView ivTag = holder.getView(R.id.iv_tag);
        // Both the container and the image are toggled together so a recycled row without a logo
        // shows neither.
        if (EmptyCheckUtil.isNotEmpty(element.getRecommendLogo())) {
            rlTag.setVisibility(View.VISIBLE);
            ivTag.setVisibility(View.VISIBLE);
            GlideUtil.loadTagImage(element.getRecommendLogo(), ivTag);
        } else {
            rlTag.setVisibility(View.GONE);
            ivTag.setVisibility(View.GONE);
        }

        //标题
        mContext.getResources().getString(R.string.sale_tag);
        String mall = element.getSourceMall();
        element.getMallIcon();
        // Promotion tags are copied into TitleTagEntity objects by type and value, skipping null
        // entries, and the helper draws them in front of the title.
        if (EmptyCheckUtil.isNotEmpty(element.getTitle())) {
            List<PromotionTag> nativeLabels = element.getPromotionTagList();
            ArrayList<TitleTagEntity> tagList = new ArrayList<TitleTagEntity>();
            if (EmptyCheckUtil.isNotEmptyList(nativeLabels)) {
                for (int i = 0; i < nativeLabels.size(); i++) {
                    PromotionTag nativeLabel = nativeLabels.get(i);
                    if (nativeLabel != null) {
                        TitleTagEntity entity = new TitleTagEntity();
                        entity.setType(nativeLabel.getType());
                        entity.setValue(nativeLabel.getValue());
                        tagList.add(entity);
                    }
                }
            }
            layoutHelper.setTitleWithTags(holder.getView(R.id.tvTitle), element.getTitle(), tagList);
            holder.getView(R.id.tvTitle).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the title's space, so rows without a title keep the
            // same height and alignment.
            holder.getView(R.id.tvTitle).setVisibility(View.INVISIBLE);
        }
        //店铺名
        TextView shopNameTv = holder.getView(R.id.tvShopName);
        // The shop row shows when the source mall equals the jdSelfLabel string, even with an
        // empty nick, or whenever a nick is present. equals on the label keeps a null mall from
        // throwing.
        boolean isJDSelf = jdSelfLabel.equals(mall);
        int visible = isJDSelf || EmptyCheckUtil.isNotEmpty(element.getNick()) ? View.VISIBLE : View.GONE;
        shopNameTv.setVisibility(visible);
        layoutHelper.setTitleWithSuffix(shopNameTv, element.getNick(), element.getMallIcon());
        //销量
        bindSalesVolume(holder, element);
        //搜索提示语
        LinearLayout ll_sl = holder.getView(R.id.SearchDefTip);
        // The tip block appears only on the first data row, and only when a tip exists. For
        // example, with tip "No results for {0}" and keyword "shoes", the text becomes "No results
        // for shoes" before HTML parsing.
        if (position == 0 && EmptyCheckUtil.isNotEmpty(defaultSearchTip)) {
            ll_sl.setVisibility(View.VISIBLE);
            TextView sds = holder.getView(R.id.tvSearchKeyword);
            if (tipTextBuffer == null) {
                tipTextBuffer = new StringBuffer();
            }
            tipTextBuffer.setLength(0);
            String textStr = ellipsizeKeyword(tipKeyword);
            appendHighlightedTip(tipTextBuffer, defaultSearchTip, textStr);
            // The flagged fromHtml overload exists from API 24. Older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sds.setText(Html.fromHtml(tipTextBuffer.toString(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                sds.setText(Html.fromHtml(tipTextBuffer.toString()));
            }
            // Marks that the tip has been displayed at least once. Nothing shown here resets it.
            tipShown = true;
            TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.tag_flow_layout);
            bindRecommendTags(ll_sl, tagFlowLayout);
        } else {
            ll_sl.setVisibility(View.GONE);
        }
        //一级标签
        if (bindFirstLabelGrid(holder.getView(R.id.gvBannerTag), firstLabels, position, holder.getView(R.id.tv_select))) {
            holder.getView(R.id.ll_banner).setVisibility(View.VISIBLE);
            // Called only when the grid is shown, so the exposure lookup finds the same label.
            bindBannerGa(holder, position);
        } else {
            holder.getView(R.id.gvBannerTag).setVisibility(View.GONE);
            holder.getView(R.id.ll_banner).setVisibility(View.GONE);
        }

        // This marks the last row of the batch recorded in tipItemCount. For example, with
        // tipItemCount 20 the title shows on the data row at position 19.
        if (EmptyCheckUtil.isNotEmpty(searchRecommendTitle) && position == tipItemCount - 1) {
            holder.getView(R.id.linTipInList).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_search_recommand_title, searchRecommendTitle);
        } else {
            holder.getView(R.id.linTipInList).setVisibility(View.GONE);
        }
    }

    /**
     * 绑定推荐tag
     */
    private void bindRecommendTags(LinearLayout ll_tag, TagFlowLayout tagFlowLayout) {
        // The cast assumes the tip block sits inside a LinearLayout. The bottom margin becomes 5dp
        // when tags follow it and 15dp when they do not.
        LinearLayout.LayoutParams paramYh = (LinearLayout.LayoutParams) ll_tag.getLayoutParams();
        if (EmptyCheckUtil.isNotEmptyList(recommendWords)) {
            paramYh.bottomMargin = DensityUtil.dp2px(mContext, 5.0f);
            tagFlowLayout.setVisibility(View.VISIBLE);
            // A new TagAdapter is built on every bind. Each word inflates recommend_lable without
            // attaching it, because the flow layout adds the view itself, and the word text is set
            // only when the root is a TextView.
            tagFlowLayout.setAdapter(new TagAdapter(recommendWords) {

                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    View recommendLable = null;
                    recommendLable = LayoutInflater.from(mContext).inflate(R.layout.recommend_lable, tagFlowLayout, false);
                    if (recommendLable instanceof TextView) {
                        ((TextView) recommendLable).setText((String) o);
                    }
                    return recommendLable;
                }
            });
            // A null listener leaves whatever listener the flow layout already has.
            if (tagClickListener != null) {
                tagFlowLayout.setOnTagClickListener(tagClickListener);
            }
        } else {
            paramYh.bottomMargin = DensityUtil.dp2px(mContext, 15.0f);
            tagFlowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定销量
     */
    private void bindSalesVolume(BaseViewHolder holder, SearchResultData.ResultBean item) {
        // Invalid volume text counts as 0. Counts from 0 to 9999 show as is, for example "8500"
        // becomes volumePre plus "8500". From 10000 up the count is divided by 10000 and marked
        // with 万.
        int salesInt;
        String volumePre = item.getVolumePre();
        if (TextFormatUtils.isValidText(item.getVolume())) {
            // A volume that passes isValidText but is not an integer throws NumberFormatException.
            // convert catches it, and the rest of that row is left unbound.
            salesInt = Integer.valueOf(item.getVolume());
        } else {
            salesInt = 0;
        }

        String priceStr = null;
        if (salesInt >= 0 && salesInt <= 9999) {
            priceStr = volumePre + salesInt;
        } else if (salesInt >= 10000) {
            // 10000 divides to 1, which formats as "1.0" and is trimmed to "1" for "1万". 123456
            // gives 12.3456, which shows as "12.3万".
            String salesStr = String.valueOf(TextFormatUtils.divideAndFormat(salesInt, 10000, "#.0"));
            if (salesStr.endsWith(".0")) {
                salesStr = salesStr.substring(0, salesStr.indexOf("."));
            }
            priceStr = volumePre + salesStr + "万";
        }
        // The sales label is forced visible on every bind, even when the text is built from a 0
        // count.
        holder.getView(R.id.tvSales).setVisibility(View.VISIBLE);
        holder.setText(R.id.tvSales, priceStr);
    }

    /**
     * 绑定普通样式价格
     */
    private void bindNormalPrice(BaseViewHolder holder, SearchResultData.ResultBean bean) {
        // The four price-related labels are moved together so they stay aligned.
        // getRelativeLayoutParams gives null for a view whose parent is not a RelativeLayout, and
        // setTopMargin then does nothing.
        TextView tvNewPrice = holder.getView(R.id.tvNewPrice);
        RelativeLayout.LayoutParams newPriceLp = getRelativeLayoutParams(tvNewPrice);
        RelativeLayout.LayoutParams discountTypeLp = getRelativeLayoutParams(holder.getView(R.id.tvDiscountType));
        RelativeLayout.LayoutParams moneySymbolLp = getRelativeLayoutParams(holder.getView(R.id.tvMoneySymbol));
        RelativeLayout.LayoutParams tvReturnLableLp = getRelativeLayoutParams(holder.getView(R.id.tvReturnLable));

        if (EmptyCheckUtil.isNotEmpty(currentPrice)) {
            tvNewPrice.setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tvMoneySymbol)).setVisibility(View.VISIBLE);
            // Prices longer than five characters, such as "1299.00", use plain 14sp text and sit
            // 2dp higher. Prices such as "99.00" use the formatted text at the lower offsets. Both
            // branches set every margin so a recycled row does not keep the other case.
            if (currentPrice.length() > 5) {
                tvNewPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvNewPrice.setText(currentPrice);
                setTopMargin(newPriceLp, DensityUtil.dp2px(mContext, 109));
                setTopMargin(discountTypeLp, DisplayUtil.dip2px(mContext, 115));
                setTopMargin(moneySymbolLp, DisplayUtil.dip2px(mContext, 114));
                setTopMargin(tvReturnLableLp, DisplayUtil.dip2px(mContext, 108));

            } else {
                setTopMargin(newPriceLp, DensityUtil.dp2px(mContext, 111));
                setTopMargin(discountTypeLp, DisplayUtil.dip2px(mContext, 117));
                setTopMargin(moneySymbolLp, DisplayUtil.dip2px(mContext, 116));
                setTopMargin(tvReturnLableLp, DisplayUtil.dip2px(mContext, 110));
                // The four dimension values are read as pixel sizes and passed to the formatter;
                // the final argument is null.
                TextFormatUtils.setPriceTextWithFormat(tvNewPrice, currentPrice,
                        (int) mContext.getResources().getDimension(R.dimen.px2sp_24),
                        (int) mContext.getResources().getDimension(R.dimen.px2sp_28),
                        (int) mContext.getResources().getDimension(R.dimen.px2sp_36),
                        (int) mContext.getResources().getDimension(R.dimen.px2sp_28), null);
            }
        } else {
            // Without a price both the number and the currency symbol are hidden.
            tvNewPrice.setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.tvMoneySymbol)).setVisibility(View.GONE);
        }
    }

    /**
     * 绑定超级价格
     */
    private void bindSuperPrice(BaseViewHolder holder, SearchResultData.ResultBean bean) {
        // The guide layout keeps its price positions fixed, so unlike bindNormalPrice nothing is
        // moved here; only visibility and formatted text change.
        TextView tvNewPrice = holder.getView(R.id.tvNewPrice);
        if (EmptyCheckUtil.isNotEmpty(currentPrice)) {
            tvNewPrice.setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tvMoneySymbol)).setVisibility(View.VISIBLE);
            TextFormatUtils.setPriceTextWithFormat(tvNewPrice, currentPrice,
                    (int) mContext.getResources().getDimension(R.dimen.px2sp_24),
                    (int) mContext.getResources().getDimension(R.dimen.px2sp_28),
                    (int) mContext.getResources().getDimension(R.dimen.px2sp_36),
                    (int) mContext.getResources().getDimension(R.dimen.px2sp_28), null);
        } else {
            tvNewPrice.setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.tvMoneySymbol)).setVisibility(View.GONE);
        }
    }

    /**
     * Returns null for a null view or for params of any other type, so callers must handle null.
     * setTopMargin does.
     */
    @Nullable
    private RelativeLayout.LayoutParams getRelativeLayoutParams(View view) {
        RelativeLayout.LayoutParams lpNewPrice = null;
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                lpNewPrice = (RelativeLayout.LayoutParams) view.getLayoutParams();
            }
        }
        return lpNewPrice;
    }

    private void setTopMargin(RelativeLayout.LayoutParams lp, int topMargin) {
        if (lp != null) {
            lp.topMargin = topMargin;
        }
    }

    /**
     * 绑定返现价格
     */
    private void bindReturnedPrice(BaseViewHolder holder, SearchResultData.ResultBean bean) {
        // The early return covers a layout without tvReturnLable. The label shows only when
        // isNonZeroValue accepts the returned-price text, with the coin icon on its left and 2dp
        // of padding.
        String returnedPrice = bean.getReturnedPriceText();
        TextView tvReturnLable = holder.getView(R.id.tvReturnLable);
        if (tvReturnLable == null) {
            return;
        }
        if (TextFormatUtils.isNonZeroValue(returnedPrice)) {
            tvReturnLable.setCompoundDrawables(coinDrawable, null, null, null);
            tvReturnLable.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 2));
            tvReturnLable.setText(returnedPrice);
            tvReturnLable.setVisibility(View.VISIBLE);
        } else {
            tvReturnLable.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定优惠标签
     */
    private void bindCouponLabel(BaseViewHolder holder, SearchResultData.ResultBean bean) {
        // Shows the second coupon text when it is present. Otherwise the label is hidden so
        // recycled rows do not keep old text.
        if (EmptyCheckUtil.isNotEmpty(bean.getCouponPriceText2())) {
            holder.getView(R.id.tvDiscountLable).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvDiscountLable, bean.getCouponPriceText2());
        } else {
            holder.getView(R.id.tvDiscountLable).setVisibility(View.GONE);
        }
    }

    /**
     * 绑定补贴标签
     */
    private void bindSubsidyLabel(BaseViewHolder holder, SearchResultData.ResultBean element) {
        // Shows the cash-gift text as the subsidy label when it is present, and hides the label
        // otherwise.
        if (EmptyCheckUtil.isNotEmpty(element.getCashGiftPriceText())) {
            holder.getView(R.id.tvSubsidyLable).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvSubsidyLable, element.getCashGiftPriceText());
        } else {
            holder.getView(R.id.tvSubsidyLable).setVisibility(View.GONE);
        }
    }

    /**
     * 绑定动态信息文案
     */
    private void bindPayment(BaseViewHolder holder, SearchResultData.ResultBean item) {
        // A null VolatileInfo or empty text hides the payment line.
        VolatileInfo volatileInfo = item.getVolatileInfo();
        if (volatileInfo != null && EmptyCheckUtil.isNotEmpty(volatileInfo.getText())) {
            holder.getView(R.id.tv_payment).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_payment, volatileInfo.getText());
        } else {
            holder.getView(R.id.tv_payment).setVisibility(View.GONE);
        }
    }

    /**
     * 绑定预计到手价
     */
    private void bindPriceFlowLayout(BaseViewHolder holder, SearchResultData.ResultBean item) {
        // Tags are filled first, 18 high with a bottom margin of 4, and the count argument is 3.
        // With a rounding-up tag, the final layout depends on how many lines the tags and title
        // take, which is only known after layout. So a line-count listener re-adjusts later, and
        // the first adjustment uses counts already saved on the item.
        try {
            com.syrora.view.flowlayout.TagFlowLayout tagFlowLayout = (com.syrora.view.flowlayout.TagFlowLayout) holder.getView(R.id.flow_price_info_layout);
            View singlelayout = holder.getView(R.id.rl_single_vip_price);

            TextView title = (TextView) holder.getView(R.id.tvTitle);
            View clCouDanInfo = holder.getView(R.id.clCouDanInfo);
            TagEntity.Params params = new TagEntity.Params();
            params.height = 18f;
            params.bottomMargin = 4f;
            layoutHelper.fillPromotionTags(tagFlowLayout, item, params, 3);

            if (layoutHelper.hasPredictRoundingUpTag(item)) {
                tagFlowLayout.setOnLineNumChangeListener(lineNum -> onLineNumChanged(item, title, tagFlowLayout, clCouDanInfo, singlelayout, lineNum));
                adjustTitleLayout(item, clCouDanInfo, tagFlowLayout, singlelayout, title);
            } else {
                // Clearing the listener matters because a recycled flow layout may still hold a
                // listener bound to an earlier item.
                tagFlowLayout.setOnLineNumChangeListener(null);
                adjustSinglePriceLayout(clCouDanInfo, tagFlowLayout, singlelayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 行数发生变化回调
     */
    private void onLineNumChanged(SearchResultData.ResultBean item, TextView title, com.syrora.view.flowlayout.TagFlowLayout tagFlowLayout, View clCouDanInfo, View singlelayout, int lineNum) {
        // Saves both measured line counts on the item, so later binds of the same item lay out
        // correctly at once. The adjustment is posted 1ms later to run after the current layout
        // pass. The listener is removed first so the relayout it causes does not call back again
        // and loop.
        try {
            item.setMeasureTagLineNum(lineNum);
            int lineCount = title.getLineCount();
            item.setMeasureTitleTextLineNum(lineCount);
            ThreadExtKtKt.postDelayRunnable(new Runnable() {
                @Override
                public void run() {
                    tagFlowLayout.setOnLineNumChangeListener(null);
                    adjustTitleLayout(item, clCouDanInfo, tagFlowLayout, singlelayout, title);
                }
            }, 1L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调整标题和预计到手价布局
     */
    private void adjustTitleLayout(SearchResultData.ResultBean item, View clCouDanInfo, com.syrora.view.flowlayout.TagFlowLayout tagFlowLayout, View singlelayout, TextView title) {
        // When both tags and title wrap to more than one line there is no room under the shop
        // name, so the single-price layout is used. Otherwise the tags go below the shop name and
        // the price block below the tags.
        if (item.getMeasureTagLineNum() > 1 && item.getMeasureTitleTextLineNum() > 1) {
            adjustSinglePriceLayout(clCouDanInfo, tagFlowLayout, singlelayout);
        } else {
            // Each opposite rule is removed before the new one is added, so a view never carries
            // both an ABOVE and a BELOW anchor from a previous bind.
            layoutHelper.removeRelativeRule(tagFlowLayout, RelativeLayout.ABOVE);
            layoutHelper.addRelativeRule(tagFlowLayout, RelativeLayout.BELOW, R.id.tvShopName);
            if (tagFlowLayout.getViewCount() > 0 && tagFlowLayout.getVisibility() == View.VISIBLE) {
                // One line of tags with a one-line title gets a top gap of 27; any other mix gets
                // 10. With no visible tags, the gap of 27 moves to the price block instead.
                if (item.getMeasureTagLineNum() == 1 && item.getMeasureTitleTextLineNum() == 1) {
                    layoutHelper.setMargins(tagFlowLayout, -1, 27, -1, 2);
                } else {
                    layoutHelper.setMargins(tagFlowLayout, -1, 10, -1, 1);
                }
                layoutHelper.setMargins(singlelayout, -1, 0, -1, -1);
            } else {
                layoutHelper.setMargins(tagFlowLayout, -1, 0, -1, 2);
                layoutHelper.setMargins(singlelayout, -1, 27, -1, -1);
            }
            layoutHelper.removeRelativeRule(singlelayout, RelativeLayout.ALIGN_BOTTOM);
            layoutHelper.addRelativeRule(singlelayout, RelativeLayout.BELOW, R.id.flow_price_info_layout);
        }
    }

    /**
     * 调整单一价格布局
     */
    private void adjustSinglePriceLayout(View clCouDanInfo, View tagFlowLayout, View singlelayout) {
        // Pins the price block to the bottom of the product image and stacks the tag flow just
        // above it, with no top gap and a bottom gap of 2.
        layoutHelper.removeRelativeRule(tagFlowLayout, RelativeLayout.BELOW);
        layoutHelper.addRelativeRule(tagFlowLayout, RelativeLayout.ABOVE, R.id.rl_single_vip_price);
        layoutHelper.setMargins(tagFlowLayout, -1, 0, -1, 2);

        layoutHelper.removeRelativeRule(singlelayout, RelativeLayout.BELOW);
        layoutHelper.addRelativeRule(singlelayout, RelativeLayout.ALIGN_BOTTOM, R.id.ivProductImg);
        layoutHelper.setMargins(singlelayout, -1, 0, -1, -1);
    }

    /**
     * 绑定平台价
     */
    private void bindPlatformPrice(BaseViewHolder holder, SearchResultData.ResultBean bean) {
        // The struck-through "¥" price shows only when the last price is non-zero and differs from
        // the final price. For example, last "59.9" and final "49.9" differ by 10, so "¥59.9" is
        // shown crossed out; equal prices hide it.
        String superFinallyPrice = bean.getSuperFinallyPrice();
        String lastPrice = bean.getLastPrice();
        TextView tvPlatformPrice = holder.getView(R.id.tvPlatformPrice);
        if (TextFormatUtils.parseFloatSafe(lastPrice) - TextFormatUtils.parseFloatSafe(superFinallyPrice) != 0 && TextFormatUtils.isNonZeroValue(String.valueOf(lastPrice))) {
            holder.getView(R.id.tvPlatformPrice).setVisibility(View.VISIBLE);
            ViewUtil2.setStrikeThrough(tvPlatformPrice);
            holder.setText(R.id.tvPlatformPrice, "\u00a5" + lastPrice);
        } else {
            holder.getView(R.id.tvPlatformPrice).setVisibility(View.GONE);
        }
    }

    /**
     * 绑定平台价second
     */
    private void bindPlatformPriceSecond(BaseViewHolder holder, SearchResultData.ResultBean item) {
        // Same comparison as bindPlatformPrice but against the second final price. The currency
        // symbol is a separate view here, so the text carries no "¥" and no strike-through is
        // applied.
        String superFinallyPrice = item.getSuperFinallyPrice2();
        String lastPrice = item.getLastPrice();
        if (TextFormatUtils.parseFloatSafe(lastPrice) - TextFormatUtils.parseFloatSafe(superFinallyPrice) != 0 && TextFormatUtils.isNonZeroValue(String.valueOf(lastPrice))) {
            holder.getView(R.id.tvPlatformMoneySymbol).setVisibility(View.VISIBLE);
            holder.getView(R.id.tvPlatformPrice).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvPlatformPrice, lastPrice);
        } else {
            holder.getView(R.id.tvPlatformMoneySymbol).setVisibility(View.GONE);
            holder.getView(R.id.tvPlatformPrice).setVisibility(View.GONE);
        }
    }

    /**
     * 绑定一级标签
     *
     * @param gvBannerTag 显示一级标签的九宫格布局
     * @param model       数据
     */
    private boolean bindFirstLabelGrid(GridView gvBannerTag, List<FirstLabel> model, int cellPosition, TextView tv_select) {
        // FirstLabel positions are 1-based, and positions of 0 or less never match; a label at
        // position 5 matches data row 4. The first matching label with at least four second-level
        // labels sets the heading and decides the result. Matching labels with fewer than four are
        // skipped, and the search goes on.
        boolean isVisibility = false;
        if (model != null && model.size() > 0) {
            for (int p = 0; p < model.size(); p++) {
                FirstLabel firstLabel = model.get(p);
                if (firstLabel != null) {
                    if (cellPosition == firstLabel.getPosition() - 1 && firstLabel.getPosition() > 0) {
                        List<SecondLabel> second = firstLabel.getSecond();
                        if (second != null && second.size() >= 4) {
                            tv_select.setText(firstLabel.getName());
                            return bindSecondLabelGrid(gvBannerTag, second);
                        }
                    }
                }
            }
        }
        return isVisibility;
    }

    /**
     * 绑定二级标签
     *
     * @param gvBannerTag 显示2级标签的九宫格布局
     * @param model       数据
     */
    private boolean bindSecondLabelGrid(GridView gvBannerTag, List<SecondLabel> model) {
        // A fresh grid adapter and click listener are installed on every bind, replacing those of
        // a recycled row. An empty list hides the grid and returns false.
        boolean isVisibility = false;
        if (model != null && model.size() > 0) {
            NavSearchReusltBannerTagGVAdapter mAdapter = new NavSearchReusltBannerTagGVAdapter(mContext, model);
            gvBannerTag.setAdapter(mAdapter);
            gvBannerTag.setVisibility(View.VISIBLE);
            gvBannerTag.setOnItemClickListener((parent, view, position, id) -> onLabelItemClick(parent, view, position, id));
            isVisibility = true;
        } else {
            gvBannerTag.setVisibility(View.GONE);
        }
        return isVisibility;
    }

    /**
     * The tapped cell's SecondLabel is read from the view tag stored under
     * search_result_list_label. Missing or invalid items are ignored. The analytics report uses a
     * 1-based cell position and is sent only when a listener exists.
     */
    private void onLabelItemClick(AdapterView<?> parent, View view, int position, long id) {
        SecondLabel secondLabel = (SecondLabel) view.getTag(R.id.search_result_list_label);
        if (secondLabel == null || !TextFormatUtils.isValidText(secondLabel.getItem())) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onClickLabel(secondLabel.getItem());
            SearchGaViewConfig.Companion.getInstance().reportSearchEvent(SearchGaController.Companion.getInstance().getGaState().getNavId(), "细选", position + 1, secondLabel.getItem());
        }
    }

    /**
     * 绑定ga
     */
    private void bindBannerGa(BaseViewHolder holder, int position) {
        // Repeats the label lookup of bindFirstLabelGrid and stops at the first matching label
        // with at least four items, so it finds the same list the grid shows. The non-empty item
        // strings are then reported as an exposure of the banner container. The keyword stays
        // empty unless the host is the category result activity.
        try {
            String keyword = "";
            if (activity instanceof NativeSearchResultCategoryActivity) {
                keyword = ((NativeSearchResultCategoryActivity) activity).getKeyword();
                ((NativeSearchResultCategoryActivity) activity).getSearchKey();
            }
            List<SecondLabel> model = null;
            if (firstLabels != null && firstLabels.size() > 0) {
                for (int p = 0; p < firstLabels.size(); p++) {
                    FirstLabel firstLabel = firstLabels.get(p);
                    if (firstLabel != null) {
                        if (position == firstLabel.getPosition() - 1 && firstLabel.getPosition() > 0) {
                            model = firstLabel.getSecond();
                            if (model != null && model.size() >= 4) {
                                break;
                            }
                        }
                    }
                }
            }
            ArrayList<String> labels = new ArrayList<>();
            if (model != null) {
                for (SecondLabel secondLabel : model) {
                    if (StringUtils.isNotEmpty(secondLabel.getItem())) {
                        labels.add(secondLabel.getItem());
                    }
                }
            }
            SearchGaViewConfig.Companion.getInstance().exposeOperateWord(holder.getView(R.id.ll_banner), activity, SearchGaController.Companion.getInstance().getGaState().getNavId(), "细选", keyword, labels);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dropping firstLabels first keeps old label grids from matching rows of the next result set.
     */
    public void clearData() {
        firstLabels = null;
        if (getData() != null && getData().size() > 0) {
            getData().clear();
        }
    }

    /**
     * 是否展示过原生的搜索无结果提示文案
     */
    public boolean isTipShown() {
        return tipShown;
    }

    public void setUseCashGift(boolean useCashGift) {
        this.useCashGift = useCashGift;
    }

    /**
     * Changes which layout rows get; call it before giving the adapter data.
     */
    public void setShopGuide(boolean shopGuide) {
        isShopGuide = shopGuide;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
    }

    public boolean isShowTopBanner() {
        return showTopBanner;
    }

    public void setShowTopBanner(boolean showTopBanner) {
        this.showTopBanner = showTopBanner;
    }

    /**
     * All per-result fields are stored before setNewData so rows bound for the new data read the
     * new tip, labels and flags. tipItemCount changes only for a non-empty list with
     * appliedAdditionalSuffix, which fixes where the recommend title appears.
     */
    public void setDataWithLabels(List<SearchResultData.ResultBean> data, List<FirstLabel> firstLabels,
                                  int subsidyInfo, boolean isGridMode, boolean isVip,
                                  String defaultSearchTip, String tipKeyword, boolean appliedAdditionalSuffix) {
        this.firstLabels = firstLabels;
        this.showTopBanner = isGridMode;
        this.isVip = isVip;
        this.useCashGift = Session.getInstance().isUseCashGift();
        this.defaultSearchTip = defaultSearchTip;
        this.tipKeyword = tipKeyword;
        setNewData(data);
        if (EmptyCheckUtil.isNotEmptyList(data) && appliedAdditionalSuffix) {
            this.tipItemCount = data.size();
        }
        if (this.isVip) {
            // The VIP drawable gets bounds from its minimum size, matching the coin icon, so it is
            // ready for compound-drawable use.
            vipDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.search_result_vip, null);
            vipDrawable.setBounds(0, 0, vipDrawable.getMinimumWidth(), vipDrawable.getMinimumHeight());
        } else {
            vipDrawable = null;
        }
    }

    public void setTagClickListener(TagFlowLayout.OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    public void setItemClickListener(OnSearchResultItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setRecommendWords(ArrayList<String> recommendWord) {
        this.recommendWords = recommendWord;
    }

    /**
     * Sets the footer flag read by loadMoreEnd together with the title shown at row tipItemCount
     * minus one.
     */
    public void setSearchRecommendTitle(boolean isShowFooter, String title) {
        setShowFooter(isShowFooter);
        searchRecommendTitle = title;
    }

    public void setSubsidyInfo(boolean hasSubsidyInfo, String subsidyText, String subsidyTip) {
        this.hasSubsidyInfo = hasSubsidyInfo;
        this.subsidyText = subsidyText;
        this.subsidyTip = subsidyTip;
    }

    public void setGaSource(String gaSource) {
        this.gaSource = gaSource;
    }

    /** The page's sort type, label source, app bar and paging, as the result page sets them. */
    private String sortType;
    private boolean fromQuasaliaLables;
    private AppBarLayoutObserved appBarLayoutObserved;
    private int pageSize, pageNo;
    /** Whether the last page ends with the "no more" footer, as the reply asks. */
    private boolean showFooter = true;
    private boolean loadMoreFailed;
    private OnLoadMoreClickListener loadMoreClickListener;

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public void setFromQuasaliaLables(boolean fromQuasaliaLables) {
        this.fromQuasaliaLables = fromQuasaliaLables;
    }

    public void setAppBarLayoutObserved(AppBarLayoutObserved appBarLayoutObserved) {
        this.appBarLayoutObserved = appBarLayoutObserved;
    }

    /** The size and number of the page that was set or added last. */
    public void setPageInfo(int pageSize, int pageNo) {
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    /** The end footer shows only when the reply asks for it; otherwise the list just ends. */
    @Override
    public void loadMoreEnd() {
        // The base adapter's boolean overload hides the end view when given true, so showFooter
        // false maps to a hidden footer.
        loadMoreEnd(!showFooter);
    }

    @Override
    public void loadMoreFail() {
        // The flag is set before the base adapter switches the footer, so a tap on the failure
        // footer always sees it.
        loadMoreFailed = true;
        super.loadMoreFail();
    }

    /** Back to the plain footer, before a retried load. */
    public void resetLoadMoreState() {
        // Clears the failure flag so footer taps stop triggering retries, then returns the footer
        // to its normal state.
        loadMoreFailed = false;
        loadMoreComplete();
    }

    /** The recommended words show in the tip block of the first row. */
    public void showRecommendLabels(ArrayList<String> recommendWords) {
        // Rebinds all rows so the first data row picks up the new words in its tip block.
        setRecommendWords(recommendWords);
        notifyDataSetChanged();
    }

    public void setOnLoadMoreClickListener(OnLoadMoreClickListener loadMoreClickListener) {
        this.loadMoreClickListener = loadMoreClickListener;
    }

    /** A tap on the failed load-more footer hands the listener its state, 3 (failed). */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // LOADING_VIEW is the base adapter's footer type. The click listener is attached once,
        // when the footer holder is created, so loadMoreClickListener must be set before then.
        // Taps do nothing unless loadMoreFailed is set.
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        if (viewType == LOADING_VIEW && loadMoreClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                if (loadMoreFailed) {
                    loadMoreClickListener.onLoadMoreClick(3);
                }
            });
        }
        return holder;
    }

    /**
     * Receives the load state code when the user taps the footer.
     */
    public interface OnLoadMoreClickListener {
        void onLoadMoreClick(int loadType);
    }

    /**
     * Callbacks for a product row tap, a second-level label tap and a tip tap.
     */
    public interface OnSearchResultItemClickListener {
        void onClickProduct(View view, SearchResultData.ResultBean bean, int position);

        void onClickLabel(String label);

        void onClickSearchTip(String text);
    }

    /**
     * Reused buffer for building tag titles; its contents are replaced on each use.
     */
    private StringBuffer spanTextBuffer;

    /**
     * Builds "[text] [text1] [promotionLabel] title", adding each bracket only when its source is
     * non-empty, then covers the first two brackets with image spans and the third with a rounded
     * tag span. For example, text "A", text1 "B", promotion "P" and title "T" give "[A] [B] [P]
     * T". Returns null when text is not valid.
     */
    private SpannableString buildTagSpannable(String text, String text1, String tag, int subsidySpanTextSize, @NonNull TextView titleTv, String title, String tagTypeLabel, String promotionLabel) {
        SpannableString spannableString = null;
        if (TextFormatUtils.isValidText(text)) {
            if (spanTextBuffer == null) {
                spanTextBuffer = new StringBuffer();
            } else {
                spanTextBuffer.setLength(0);
            }
            String promotionTagLabel = null;
            String tagTypeStr = "";
            if (EmptyCheckUtil.isNotEmpty(tagTypeLabel)) {
                tagTypeStr = "[" + text + "]";
                spanTextBuffer.append(tagTypeStr).append(" ");
            }
            String subsidyStr = null;
            if (EmptyCheckUtil.isNotEmpty(tag)) {
                subsidyStr = "[" + text1 + "]";
                spanTextBuffer.append(subsidyStr).append(" ");
            }
            if (EmptyCheckUtil.isNotEmpty(promotionLabel)) {
                promotionTagLabel = "[" + promotionLabel + "]";
                spanTextBuffer.append(promotionTagLabel).append(" ");
            }
            if (TextFormatUtils.isValidText(title)) {
                spanTextBuffer.append(title);
            }
            spannableString = new SpannableString(spanTextBuffer.toString());
            if (TextFormatUtils.isValidText(tagTypeLabel)) {
                addIconSpan(tagTypeLabel, subsidySpanTextSize, titleTv, spannableString, tagTypeStr);
            }
            if (EmptyCheckUtil.isNotEmpty(tag)) {
                addIconSpan(tag, subsidySpanTextSize, titleTv, spannableString, subsidyStr);
            }
            if (EmptyCheckUtil.isNotEmpty(promotionTagLabel)) {
                applyTagSpan(spannableString, promotionTagLabel, promotionLabel);
            }
        }
        return spannableString;
    }

    /**
     * 设置带标签的标题，构建失败时直接显示标题
     */
    private void setTagTitleText(String text, String text1, String tag, int subsidySpanTextSize, @NonNull TextView titleTv, String title, String tagTypeLabel, String promotionLabel) {
        // A null result or any exception during building falls back to the plain title. Exceptions
        // are also reported to CrashReporter.
        try {
            SpannableString spannableString = buildTagSpannable(text, text1, tag, subsidySpanTextSize, titleTv, title, tagTypeLabel, promotionLabel);
            if (spannableString != null) {
                titleTv.setText(spannableString);
            } else {
                titleTv.setText(title);
            }
        } catch (Exception e) {
            titleTv.setText(title);
            CrashReporter.reportTryCatchException(AppContextHolder.getContext(), e);
        }
    }

    /**
     * 对目标文本应用圆角Span，绘制大促样式标签
     * @param spannableStr  文本
     * @param promotionTag  待设置Span的标签文本
     * @param label         标签文本
     */
    private void applyTagSpan(SpannableString spannableStr, String promotionTag, String label) {
        // Finds the bracketed tag by its first occurrence, which is the tag itself because tags
        // are written before the title. The span is given white and the main colour resources, the
        // label, and 2dp converted to pixels.
        int start = spannableStr.toString().indexOf(promotionTag);
        int end = start + promotionTag.length();
        spannableStr.setSpan(new RoundedTagSpan(mContext, R.color.white, R.color.common_main_color, label, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mContext.getResources().getDisplayMetrics())), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * The span covers the first occurrence of tagLabel. A String source is passed to
     * GlideImageSpan as an image address and an Integer as a resource id, with tag_placeholder as
     * the placeholder; any other type or null adds no span. The imageSize parameter here hides the
     * field of the same name.
     */
    private void addIconSpan(Object tagSource, int imageSize, @NonNull TextView titleTv, SpannableString spannableStr, String tagLabel) {
        int start = spannableStr.toString().indexOf(tagLabel);
        int end = start + tagLabel.length();
        if (tagSource != null) {
            if (tagSource instanceof String) {
                spannableStr.setSpan(new GlideImageSpan(activity, (String) tagSource, titleTv, R.drawable.tag_placeholder, imageSize), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (tagSource instanceof Integer) {
                spannableStr.setSpan(new GlideImageSpan(activity, (Integer) tagSource, titleTv, R.drawable.tag_placeholder, imageSize), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * 将给定keyword用给定高亮样式取代搜索提示语中的占位符，并拼接为字符串
     * @param textBuffer 待拼接文本
     * @param tipText  提示语，带占位符
     * @param tip  提示语中代替占位符的字符串，进行了高亮处理
     */
    private void appendHighlightedTip(StringBuffer textBuffer, String tipText, String tip) {
        // Empty tip text appends nothing, and tip text without the placeholder is appended
        // unchanged. A null or empty replacement simply removes the placeholder, so "No results
        // for {0}" with no keyword becomes "No results for ".
        if (EmptyCheckUtil.isNotEmpty(tipText)) {
            int placeholderIndex = tipText.indexOf(tokenPlaceholder);
            if (placeholderIndex != -1) {
                textBuffer.append(tipText.substring(0, placeholderIndex));
                textBuffer.append(EmptyCheckUtil.isNotEmpty(tip) ? tip : "");
                textBuffer.append(tipText.substring(placeholderIndex + tokenPlaceholder.length()));
            } else {
                textBuffer.append(tipText);
            }
        }
    }

    /**
     * Null or empty keywords return null, which makes appendHighlightedTip drop the placeholder.
     * Longer keywords are cut to the limit plus "…", so a 45-character keyword on a wide device
     * becomes its first 40 characters and the ellipsis.
     */
    private String ellipsizeKeyword(@NonNull String keyword) {
        //关键词为空就返回null，占位符处不追加内容
        if (!EmptyCheckUtil.isNotEmpty(keyword)) {
            return null;
        }

        int maxLength = getKeywordMaxLength();
        if (keyword.length() > maxLength) {
            keyword = keyword.substring(0, maxLength) + "\u2026";
        }

        return keyword;
    }

    /**
     * The limit depends only on the device width stored in the session: 40 characters at a width
     * of 1440 or more, 29 below that.
     */
    private int getKeywordMaxLength() {
        int maxLength;

        int width = session.getDevWidth();
        if (width >= 1440) {
            maxLength = 40;
        } else {
            maxLength = 29;
        }

        return maxLength;
    }

    /**
     * A new handler is created on every bind, capturing this bind's item and its adapter position,
     * which still includes header rows. A recycled row therefore always reports its current item.
     */
    private void bindItemClick(BaseViewHolder helper, SearchResultData.ResultBean element, int position) {
        helper.getView(R.id.rlProductItem).setOnClickListener(new ItemClickHandler(this, helper.getView(R.id.rlProductItem), element, position));
    }

    /**
     * fromPage stays -1 unless the host activity reports a guess dialog, in which case it is 0x2d.
     * Tracking data exists only when the host is the category result activity, and it carries that
     * activity's location and the item's skip type. The exposure is reported against the whole row
     * view.
     */
    private void trackItemEvent(BaseViewHolder helper, SearchResultData.ResultBean element, int position) {
        String keyword = "";
        String searchKey = "";
        int fromPage = -1;
        SearchTrackData trackData = null;
        if (activity instanceof NativeSearchResultCategoryActivity) {
            keyword = ((NativeSearchResultCategoryActivity) activity).getKeyword();
            searchKey = ((NativeSearchResultCategoryActivity) activity).getSearchKey();
            if (((NativeSearchResultCategoryActivity) activity).isGuessDialog()) {
                fromPage = 0x2d;
            }
            trackData = new SearchTrackData();
            trackData.setLocation(((NativeSearchResultCategoryActivity) activity).getGaLocation());
            trackData.setSkipType(element.getSkipType());
        }
        //曝光商详
        SearchGaViewConfig.Companion.getInstance().exposeSearchResultDetailed(helper.itemView, activity, fromPage, -1, position, keyword, String.valueOf(element.getSearchResultType()), element.getProductId(), element.getReportStatInfo(), searchKey, gaSource, trackData);
    }

    /**
     * 商品点击，带隐私授权页点击拦截
     */
    private static class ItemClickHandler implements View.OnClickListener {

        /**
         * Built once when the class loads and reused to create a join point on every click.
         */
        private static JoinPoint.StaticPart clickPointStatic;

        static {
            initPointcut();
        }

        final SearchResultProductAdapter adapter;
        final View view;
        final SearchResultData.ResultBean bean;
        final int position;

        ItemClickHandler(SearchResultProductAdapter adapter, View view, SearchResultData.ResultBean bean, int position) {
            this.adapter = adapter;
            this.view = view;
            this.bean = bean;
            this.position = position;
        }

        private static void initPointcut() {
            // The factory records the source file name and this class. makeSJP then describes the
            // execution of onClick(View) for the join points made later.
            Factory factory = new Factory("SearchResultProductAdapter.java", ItemClickHandler.class);
            clickPointStatic = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasalia.ui.search.adapter.SearchResultProductAdapter$2", "android.view.View", "v", "", "void"), 351);
        }

        /**
         * Offline taps only show the no-network toast. Online taps pass the row view captured at
         * bind time, not the view argument, together with the captured item and position.
         */
        private static final void handleClick(ItemClickHandler handler, View view, JoinPoint joinPoint) {
            if (NetUtil.isNetworkAvailable(handler.adapter.mContext)) {
                if (handler.adapter.itemClickListener != null) {
                    handler.adapter.itemClickListener.onClickProduct(handler.view, handler.bean, handler.position);
                }
            } else {
                ToastUtil.getInstance(handler.adapter.mContext).showShort(handler.adapter.mContext.getResources().getString(R.string.show_not_network_tip));
            }
        }

        /**
         * The clicked view is read from the join point's first argument. A view whose id is
         * top_open_auth_see_more_btn opens the authorization notice page through the IActivityJump
         * proxy and skips the normal click. Any other view continues to handleClick.
         */
        private static final Object fixPrivacyClick(ItemClickHandler handler, View view, JoinPoint joinPoint, AspectJFix aspectJFix,
                                                    ProceedingJoinPoint proceedingJoinPoint) {
            LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick:" + proceedingJoinPoint.toString());
            View viewClick = (View) proceedingJoinPoint.getArgs()[0];
            LogUtil.d("AspectJFix" + "==>fixAliBcPrivacyClick getDeclaringTypeName:" + proceedingJoinPoint.getSignature().getName());
            if (viewClick != null) {
                int viewId = viewClick.getId();
                LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + viewId);
                if (R.id.top_open_auth_see_more_btn == viewId) {
                    QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");
                    return null;
                }
            }
            handleClick(handler, view, proceedingJoinPoint);
            return null;
        }

        @Override
        public void onClick(View view) {
            // When onMethodEnter returns true, onIntercept handles the click and the method
            // returns at once, without the normal handling or the onMethodExit call.
            if (AnnaReceiver.onMethodEnter("com.quasalia.ui.search.adapter.SearchResultProductAdapter$2", this, "onClick",
                    new Object[]{view}, "V")) {
                AnnaReceiver.onIntercept("com.quasalia.ui.search.adapter.SearchResultProductAdapter$2", this, "onClick",
                        new Object[]{view}, "V");
                return;
            }
            JoinPoint onClickStatic = Factory.makeJP(clickPointStatic, this, this, view);
            // makeJP returns the AspectJ runtime's join point implementation, which also
            // implements ProceedingJoinPoint, so this cast succeeds and fixPrivacyClick can read
            // the click arguments.
            fixPrivacyClick(this, view, onClickStatic, AspectJFix.aspectOf(), (ProceedingJoinPoint) onClickStatic);
            AnnaReceiver.onMethodExit("com.quasalia.ui.search.adapter.SearchResultProductAdapter$2", this, "onClick",
                    new Object[]{view}, "V");
        }

    }

}
