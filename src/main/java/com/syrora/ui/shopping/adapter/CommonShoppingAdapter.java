/*
 * Binds a RecyclerView list of shopping items into one of four row layouts, chosen from
 * app-flavour flags that the constructor reads once. getItemViewType returns the same type for
 * every position, onCreateViewHolder inflates the matching layout, and onBindViewHolder dispatches
 * on the holder class. The common holder goes through bindCommonItem, which binds the title spans,
 * shop name and volume, then the price block, either as fixed views or as a tag flow. The Qy
 * holder goes through bindQyItem, which delegates nearly all drawing to the FlowTagHelper built in
 * initImageConfig. Rows read from the shared items list that setItems fills, and throttled clicks
 * are forwarded to the registered OnItemClickListener.
 */
package com.syrora.ui.shopping.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvotix.interfaces.OnItemClickListener;
import com.talvotix.utils.AppUtils;
import com.syrora.R;
import com.syrora.config.FeatureFlags;
import com.syrora.entity.MallShoppingItem;
import com.syrora.entity.TagEntity;
import com.syrora.entity.TitleTagEntity;
import com.syrora.ui.shopping.viewholder.CommonShoppingViewHolder;
import com.syrora.ui.shopping.viewholder.OnlineShoppingQyViewHolder;
import com.syrora.utils.FlowTagHelper;
import com.syrora.utils.TextFormatUtils;
import com.syrora.utils.SpanHelper;
import com.syrora.utils.ImageSizeUtils;
import com.syrora.view.TagSpan;
import com.syrora.view.flowlayout.FlowLayout;
import com.syrora.view.flowlayout.TagAdapter;
import com.syrora.view.flowlayout.TagFlowLayout;
import com.syrora.view.GlideImageSpan;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.EmptyCheckUtil;
import com.library.util.DensityUtil;
import com.library.util.glide.BaseGlideUtil;
import com.oblatia.app.common.util.StringUtils;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.DimenUtils;
import com.oblatia.framework.ui.webview.EcoUtil;
import com.oblatia.sdk.core.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 在线购物商品列表适配器
 */
public class CommonShoppingAdapter extends RecyclerView.Adapter {

    /**
     * View-type keys that onCreateViewHolder switches on; only their distinctness matters, and any
     * other value makes it return null.
     */
    private static final int VIEW_TYPE_XI_YOU = 2;
    private static final int VIEW_TYPE_YANG_MO = 4;  // 羊毛布局
    private static final int VIEW_TYPE_FAN_HUAN = 5;
    private static final int VIEW_TYPE_QY = 6;
    /**
     * Shared by the bracketed placeholder text in the title string and by the TagSpan drawn over
     * it, so both always show the same word.
     */
    private static final String SELF_OPERATED_LABEL = "自营";
    // 商品小图标
    private static final int TAG_TYPE_SHOP_ICON = 1;

    /**
     * Used for inflation, dp conversion, Glide loading and resources throughout binding; it is
     * also handed to FlowTagHelper.
     */
    private Activity activity;
    private LayoutInflater inflater;

    // 数据
    private List<MallShoppingItem> items = new ArrayList<>();
    /**
     * When true, bindCommonItem sets the content layout's top padding to 2dp on the first row and
     * 12dp on every other row. When false, padding is not touched at all.
     */
    private boolean hasTopPadding = false;  // 列表项是否需要顶部padding
    /**
     * The three flavour flags are fixed at construction; getItemViewType and the self-operated tag
     * colours test them in a fixed order, so a later flag is ignored once an earlier one is true.
     */
    private boolean isMenstrualApp;
    private boolean isSheepOnlineApp;
    private boolean isQuasaliaApp;

    /**
     * Pixel value of 5dp, passed to Glide as the rounded-corner radius of the cover image in
     * common rows.
     */
    private int cornerRadius;//商品圆角

    /**
     * Flags and radius are computed once here so that row binding does not query them per item;
     * initImageConfig runs last because it needs activity already assigned.
     */
    public CommonShoppingAdapter(Activity activity) {
        this.activity = activity;
        cornerRadius = DensityUtil.dpToPx(AppContextHolder.getContext(), 5f);
        isQuasaliaApp = AppUtils.isQuasaliaApp();
        isMenstrualApp = AppUtils.isMenstrualcycleApp();
        isSheepOnlineApp = AppUtils.isSheepOnlineApp();
        this.inflater = LayoutInflater.from(activity);
        initImageConfig();
    }

    /**
     * Creates viewBinder and gives it one style for image tags and one for text tags; only the Qy
     * binding path uses viewBinder afterwards.
     */
    private void initImageConfig() {
        viewBinder = new com.syrora.utils.FlowTagHelper(activity);

        // 配置图片样式
        SpanHelper.BgSpanStyle iconStyle = new SpanHelper.BgSpanStyle();
        iconStyle.height = 12f;
        iconStyle.defaultImg = R.drawable.tag_placeholder;

        // 配置文本样式
        SpanHelper.RoundSpanStyle textStyle = new SpanHelper.RoundSpanStyle();
        textStyle.height = 12f;
        textStyle.textSize = 9f;
        textStyle.marginRight = 4f;

        viewBinder.useStyles(iconStyle, textStyle);
    }

    /**
     * 绑定列表项数据
     */
    private void bindCommonItem(final CommonShoppingViewHolder holder, int position) {
        // A null entry returns early without touching the holder, so a recycled row keeps whatever
        // it last displayed.
        final MallShoppingItem item = items.get(position);
        if (null == item) {
            return;
        }
        if (hasTopPadding) {
            int top = 0;
            // Example: with hasTopPadding set, position 0 gets 2dp of top padding and position 5
            // gets 12dp; left, right and bottom are forced to 0.
            if (position == 0) {
                top = DensityUtil.dpToPx(activity, 2);
            } else {
                top = DensityUtil.dpToPx(activity, 12);
            }
            holder.contentLayout.setPadding(0, top, 0, 0);
        }
        String guessLikeLogo = item.getGuessLikeLogo(); // 推荐标识图片地址
        String itemiMg = item.getItemImg(); // 商品图片地址
        String shopNick = item.getShopNick(); // 店铺名
        String volume = item.getVolume(); // 销量
        // 商品推荐icon
        if (EmptyCheckUtil.isNotEmpty(guessLikeLogo)) {
            holder.rlGuessLikeLogo.setVisibility(View.VISIBLE);
            BaseGlideUtil.loadImage(activity, guessLikeLogo, holder.ivGuessLikeLogo, R.drawable.fh_main_default_product_bg_alpha);
        } else {
            holder.rlGuessLikeLogo.setVisibility(View.GONE);
        }

        // 商品封面图
        if (EmptyCheckUtil.isNotEmpty(itemiMg)) {
            BaseGlideUtil.loadRoundedCorner(activity, itemiMg, holder.ivImg, R.drawable.fh_main_default_product_bg_radius_5, cornerRadius);
            holder.ivImg.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the image's space, so the text column does not
            // shift left for rows without a cover.
            holder.ivImg.setVisibility(View.INVISIBLE);
        }

        // 商品标题（带标签）
        bindTitleWithLabels(item, holder.tvTitle);

        // 设置店铺名称与销量
        if (EmptyCheckUtil.isNotEmpty(shopNick) && EmptyCheckUtil.isNotEmpty(volume)) {
            holder.tvVolume.setText(volume);
            holder.tvVolume.setVisibility(View.VISIBLE);
            // 动态计算店铺名称最大宽度
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            holder.tvVolume.measure(widthSpec, widthSpec);
            int volumeWidth = holder.tvVolume.getMeasuredWidth();
            // Example: screen width 1080px at density 3, 184dp is 552px, and a volume width of
            // 120px leaves 408px as the shop name's maximum width, ellipsized at the end.
            int shopNickMaxWidth = ImageSizeUtils.getScreenWidth() -
                    (DensityUtil.dpToPx(activity, 184) + volumeWidth);
            holder.tvShopNick.setText(shopNick);
            holder.tvShopNick.setVisibility(View.VISIBLE);
            holder.tvShopNick.setMaxWidth(shopNickMaxWidth);
            holder.tvShopNick.setEllipsize(TextUtils.TruncateAt.END);

        } else {
            if (EmptyCheckUtil.isNotEmpty(shopNick)) { // 仅参数存在店铺名称
                holder.tvShopNick.setText(shopNick);
                holder.tvShopNick.setVisibility(View.VISIBLE);
            } else {
                holder.tvShopNick.setVisibility(View.GONE);
            }
            if (EmptyCheckUtil.isNotEmpty(volume)) { // 仅参数存在销量
                holder.tvVolume.setText(volume);
                holder.tvVolume.setVisibility(View.VISIBLE);
                // 设置间距
                LinearLayout.LayoutParams volumeLayoutParams = (LinearLayout.LayoutParams) holder.tvVolume.getLayoutParams();
                // The 8dp gap before the volume applies only when the shop name is visible, so a
                // lone volume sits flush left.
                volumeLayoutParams.leftMargin = holder.tvShopNick.getVisibility() == View.VISIBLE ? DensityUtil.dpToPx(activity, 8) : 0;
                holder.tvVolume.requestLayout();

            } else {
                holder.tvVolume.setVisibility(View.GONE);
            }
        }
        // 设置到手价格相关
        bindPriceInfo(holder, item);

        // 底部分割线
        holder.viewBottomLine.setVisibility(isLastItem(position) ? View.VISIBLE : View.GONE);
        // 设置点击事件
        bindClickListener(holder, item, position);
    }

    /**
     * 绑定到手价相关数据
     */
    private void bindPriceInfo(CommonShoppingViewHolder holder, MallShoppingItem item) {
        // The menstrual-cycle flavour binds the fixed price views of its layout. Every other
        // common layout uses the tag flow, which must contain flow_price_info_layout, or no price
        // is bound at all.
        if (isMenstrualApp) {
            bindPriceLayout(holder, item);
        } else {
            bindPriceTagFlow(holder, item);
        }
    }

    /**
     * Builds a two-entry TagAdapter in which position 0 inflates the current-price layout and
     * hides it, and position 1 inflates the coupon-tag layout and fills it. The final price and
     * the struck original price are then bound directly on holder views.
     */
    private void bindPriceTagFlow(CommonShoppingViewHolder holder, final MallShoppingItem item) {
        final TagFlowLayout flowLayout = holder.itemView.findViewById(R.id.flow_price_info_layout);
        // Layouts without this view skip the whole price block, including bindFinalPriceText and
        // bindOriginPrice.
        if (flowLayout == null) {
            return;
        }

        List<String> tags = new ArrayList<>();
        // getView never reads these strings; only the list size of two and each position decide
        // what is inflated.
        tags.add("price");
        tags.add("tag");
        flowLayout.setDefaultPadding(0);
        flowLayout.setAdapter(new TagAdapter(tags) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                int layout = R.layout.fh_main_online_shoping_single_tags_ym_daoshou;
                if (position == 0) {
                    layout = R.layout.fh_main_online_shoping_single_current_price_ym_daoshou;
                }
                // Inflated with attachToRoot false because TagFlowLayout adds the returned view
                // itself.
                View view = inflater.inflate(layout, flowLayout, false);
                if (position == 0) {
                    view.setVisibility(View.GONE);
                } else {
                    bindCouponTags(view, item);
                }
                return view;
            }
        });
        bindFinalPriceText(holder, item);
        bindOriginPrice(holder, item);
    }

    /**
     * Each price view is shown only when its text is non-empty. The original price is then hidden
     * when it equals the final price, and the coupon margin is adjusted. Last, the final price is
     * styled by its total length.
     */
    private void bindPriceLayout(CommonShoppingViewHolder holder, MallShoppingItem item) {
        // 到手价格先判断是否存在后作出展示与否的决策
        String currentPrice = item.getCurrentPrice();
        String couponText = item.getCouponText();
        String finalPricePreText = item.getFinalPricePreText();
        String finalPriceText = item.getFinalPriceText();
        String commissionText = item.getCommissionText();

        // 优惠券前原价
        if (EmptyCheckUtil.isNotEmpty(currentPrice)) {
            holder.tvCurrentPriceRmb.setVisibility(View.VISIBLE);
            holder.tvCurrentPrice.setText(currentPrice);
            holder.tvCurrentPrice.setVisibility(View.VISIBLE);
        } else {
            holder.tvCurrentPriceRmb.setVisibility(View.GONE);
            holder.tvCurrentPrice.setVisibility(View.GONE);
        }
        // 优惠券文本
        if (EmptyCheckUtil.isNotEmpty(couponText)) {
            holder.tvCouponText.setText(couponText);
            holder.tvCouponText.setVisibility(View.VISIBLE);
        } else {
            holder.tvCouponText.setVisibility(View.GONE);
        }
        // 到手价格前缀文本
        if (EmptyCheckUtil.isNotEmpty(finalPricePreText)) {
            holder.tvFinalPricePreText.setText(finalPricePreText);
            holder.tvFinalPricePreText.setVisibility(View.VISIBLE);
        } else {
            holder.tvFinalPricePreText.setVisibility(View.GONE);
        }

        // 到手价与原价相同时不展示原价
        if (EmptyCheckUtil.isNotEmpty(item.getFinalPriceText()) && EmptyCheckUtil.isNotEmpty(item.getCurrentPrice())) {
            holder.tvCurrentPriceRmb.setVisibility(item.getFinalPriceText().equals(item.getCurrentPrice()) ? View.GONE : View.VISIBLE);
            holder.tvCurrentPrice.setVisibility(item.getFinalPriceText().equals(item.getCurrentPrice()) ? View.GONE : View.VISIBLE);
            // 设置间距
            LinearLayout.LayoutParams couponLayoutParams = (LinearLayout.LayoutParams) holder.tvCouponText.getLayoutParams();
            couponLayoutParams.leftMargin = holder.tvCurrentPrice.getVisibility() == View.VISIBLE ? DensityUtil.dpToPx(activity, 4) : 0;
            holder.tvCouponText.requestLayout();
        }

        // 到手价佣金文本
        if (EmptyCheckUtil.isNotEmpty(commissionText)) {
            holder.tvCommissionText.setText(commissionText);
            holder.tvCommissionText.setVisibility(View.VISIBLE);
        } else {
            holder.tvCommissionText.setVisibility(View.GONE);
        }

        if (EmptyCheckUtil.isNotEmpty(finalPriceText)) {
            // 判断数字和前缀文本总长度大于小于8是否按照两种排版
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tvFinalPriceText.getLayoutParams();
            // The length is prefix length plus price length plus one. Example: prefix "到手价" (3)
            // and price "19.90" (5) give 9, which takes the shrinking path; "19.90" alone gives 6,
            // which takes the formatted path.
            int length = EmptyCheckUtil.isNotEmpty(finalPricePreText) ? finalPricePreText.length() + finalPriceText.length() + 1 : finalPriceText.length() + 1;

            // Long text starts as plain text at size 14 with a 5dp top margin before the width
            // check below.
            if (length > 8) {
                layoutParams.topMargin = DensityUtil.dpToPx(activity, 5);//距离顶部
                holder.tvFinalPriceText.setTextSize(14f);
                holder.tvFinalPriceText.setText(finalPriceText);

                // 动态计算到手价最大宽度
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                holder.tvFinalPricePreText.measure(widthSpec, widthSpec);
                holder.tvRmb.measure(widthSpec, widthSpec);
                holder.tvFinalPriceText.measure(widthSpec, widthSpec);
                holder.tvCommissionText.measure(widthSpec, widthSpec);
                // Reserved width is 170dp plus the measured widths of the prefix, the currency
                // symbol and the commission text; what remains of the screen width is the price's
                // maximum width.
                int title = DensityUtil.dpToPx(activity, 170) + holder.tvFinalPricePreText.getMeasuredWidth() +
                        holder.tvRmb.getMeasuredWidth() + holder.tvCommissionText.getMeasuredWidth();
                int finalPriceTextTextMaxWidth = ImageSizeUtils.getScreenWidth() - title;

                // The price shrinks one step at a time, 14, 13, 12, then 11, and is remeasured
                // after each step. It stops at 11 even if it is still wider than the limit.
                if (holder.tvFinalPriceText.getMeasuredWidth() > finalPriceTextTextMaxWidth) {
                    layoutParams.topMargin = DensityUtil.dpToPx(activity, 6);//距离顶部
                    holder.tvFinalPriceText.setTextSize(13f);
                    holder.tvFinalPriceText.setText(finalPriceText);
                    holder.tvFinalPriceText.measure(widthSpec, widthSpec);

                    if (holder.tvFinalPriceText.getMeasuredWidth() > finalPriceTextTextMaxWidth) {
                        layoutParams.topMargin = DensityUtil.dpToPx(activity, 6);//距离顶部
                        holder.tvFinalPriceText.setTextSize(12f);
                        holder.tvFinalPriceText.setText(finalPriceText);
                        holder.tvFinalPriceText.measure(widthSpec, widthSpec);

                        if (holder.tvFinalPriceText.getMeasuredWidth() > finalPriceTextTextMaxWidth) {
                            layoutParams.topMargin = DensityUtil.dpToPx(activity, 6);//距离顶部
                            holder.tvFinalPriceText.setTextSize(11f);
                            holder.tvFinalPriceText.setText(finalPriceText);
                            holder.tvFinalPriceText.measure(widthSpec, widthSpec);
                        }
                    }
                }

            } else {
                // Short text keeps a 2dp top margin and goes through
                // TextFormatUtils.setFormattedPrice with the four dimension sizes read here.
                layoutParams.topMargin = DensityUtil.dpToPx(activity, 2);//距离顶部
                TextFormatUtils.setFormattedPrice(holder.tvFinalPriceText, finalPriceText,
                        (int) AppContextHolder.getContext().getResources().getDimension(R.dimen.px2sp_24),
                        (int) AppContextHolder.getContext().getResources().getDimension(R.dimen.px2sp_24),
                        (int) AppContextHolder.getContext().getResources().getDimension(R.dimen.px2sp_36),
                        (int) AppContextHolder.getContext().getResources().getDimension(R.dimen.px2sp_28),
                        null);
            }
            holder.tvRmb.setVisibility(View.VISIBLE);
            // topMargin was changed on the existing params object, so requestLayout is needed for
            // the new margin to take effect.
            holder.tvFinalPriceText.requestLayout();
            holder.tvFinalPriceText.setVisibility(View.VISIBLE);
        } else {
            holder.tvRmb.setVisibility(View.GONE);
            holder.tvFinalPriceText.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定列表项数据
     */
    private void bindQyItem(final OnlineShoppingQyViewHolder holder, int position) {
        // The Qy layout is bound almost entirely through viewBinder; a null entry returns early,
        // as in bindCommonItem.
        final MallShoppingItem item = items.get(position);
        if (null == item) {
            return;
        }

        // 设置标签背景
        viewBinder.setProductBg(holder.rl_tag,holder.iv_tag,item.getGuessLikeLogo());

        // 设置商品图片
        int imgSize = DimenUtils.dpToPx(140f);
        viewBinder.loadImage(holder.iv_single_pic, item.getItemImg(),
                imgSize, 5, ImageView.ScaleType.CENTER_CROP, R.drawable.fh_main_default_product_bg_radius_5);

        // 设置标题和标签
        bindTitleTags(holder, item);

        // 设置店铺名称和销量
        int maxWidth = DimenUtils.dpToPx(181f);
        viewBinder.bindTextWithSuffix(holder.tv_single_shop_title,
                holder.tv_single_purchase_btn,
                item.getShopNick(),
                item.getVolume(),
                maxWidth);

        // 设置价格标签
        bindTagFlow(holder, item);

        // 设置预估到手价
        viewBinder.bindPriceWithUnit(holder.tv_single_vip_price_pre,
                holder.tv_single_vip_price_mid,
                holder.tv_single_vip_price,
                R.dimen.px2sp_36,
                R.dimen.px2sp_28,
                item.getFinalPricePreText(),
                item.getFinalPriceText());

        // 设置原价
        viewBinder.setPriceTextIfDiff(holder.tv_origin_price, item.getCurrentPrice(), item.getFinalPriceText());
        // 设置点击监听
        bindClickListener(holder, item, position);
    }

    /**
     * Assigned in initImageConfig during construction, so it is non-null before any bind.
     */
    private FlowTagHelper viewBinder;

    /**
     * Builds up to three price tags in a fixed order: coupon, promotion coupon, rebate. Each
     * amount goes through StringUtils.formatAmount and then EcoUtil.subZeroAndDot. A tag is
     * dropped when TextFormatUtils.isZeroValue reports the result as zero, so an item with all
     * three at zero gets an empty list.
     */
    private void bindTagFlow(OnlineShoppingQyViewHolder holder, MallShoppingItem item) {
        List<TagEntity> tagEntities = new ArrayList<>();
        // One params object, 18 high with a 4 bottom margin, is shared by all three tags.
        TagEntity.Params params = new TagEntity.Params();
        params.height = 18;
        params.bottomMargin = 4f;

        // 优惠券
        String couponDiscount = EcoUtil.subZeroAndDot(StringUtils.formatAmount(item.getCouponDiscount()));
        if (!TextFormatUtils.isZeroValue(couponDiscount)) {
            TagEntity couponTag = viewBinder.createTagEntity(
                    "coupon_amount_str",
                    couponDiscount,
                    R.layout.fh_main_tag_coupon_qy,
                    params);
            tagEntities.add(couponTag);
        }

        // 推广券
        String tuiguangjuanPrice = EcoUtil.subZeroAndDot(StringUtils.formatAmount(item.getTljAmount()));
        if (!TextFormatUtils.isZeroValue(tuiguangjuanPrice)) {
            TagEntity tljTag = viewBinder.createTagEntity(
                    "tlj_amount_str",
                    tuiguangjuanPrice,
                    R.layout.fh_main_tag_tlj_qy,
                    params);
            tagEntities.add(tljTag);
        }

        // 返利
        String commission = EcoUtil.subZeroAndDot(StringUtils.formatAmount(item.getCommission()));
        if (!TextFormatUtils.isZeroValue(commission)) {
            TagEntity rebateTag = viewBinder.createTagEntity(
                    "rebate_amount_str",
                    commission,
                    R.layout.fh_main_tag_rebate_qy,
                    params);
            tagEntities.add(rebateTag);
        }
        // Spacing options are set on the flow layout before the entities are handed over.
        holder.flow_price_info_layout.setExtraLineSpace(0, 1.0f);
        holder.flow_price_info_layout.setRemoveLastLineExtraSpace(true);
        viewBinder.setTagEntities(holder.flow_price_info_layout, tagEntities);
    }

    // 设置标题标签
    private void bindTitleTags(OnlineShoppingQyViewHolder holder, MallShoppingItem item) {
        // Title tags are added in order: the shop icon URL first, with type TAG_TYPE_SHOP_ICON,
        // then the literal self-operated text with type 2.
        List<TitleTagEntity> tags = new ArrayList<>();

        // 平台图标,网络图标
        if (!StringUtils.isEmpty(item.getShopIcon())) {
            TitleTagEntity platformTag = new TitleTagEntity();
            platformTag.setType(TAG_TYPE_SHOP_ICON);
            platformTag.setValue(item.getShopIcon());
            tags.add(platformTag);
        }

        // 自营
        if (item.getIsOwner() == 1) {
            TitleTagEntity ownTag = new TitleTagEntity();
            ownTag.setType(2);
            ownTag.setValue("自营");
            tags.add(ownTag);
        }

        // 设置标题和标签
        viewBinder.setTitleWithTags(holder.tv_single_title, item.getItemTitle(), tags);
    }

    /**
     * False for a null or empty list; otherwise true only for index size-1.
     */
    private boolean isLastItem(int index) {
        return EmptyCheckUtil.isNotEmptyList(items) && index == items.size() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // XI_YOU, YANG_MO and FAN_HUAN all create CommonShoppingViewHolder and therefore share
        // bindCommonItem; only QY has its own holder and binder.
        switch (viewType) {
            case VIEW_TYPE_XI_YOU:
                return new CommonShoppingViewHolder(inflater.inflate(
                        R.layout.fh_main_fragment_online_shopping_item_xi_you, parent, false));
            case VIEW_TYPE_YANG_MO:  // 羊毛
                return new CommonShoppingViewHolder(inflater.inflate(
                        R.layout.fh_main_fragment_online_shopping_item_yang_mo_daoshou, parent, false));
            case VIEW_TYPE_FAN_HUAN:
                return new CommonShoppingViewHolder(inflater.inflate(
                        R.layout.fh_main_fragment_online_shopping_item_fan_huan_daoshou, parent, false));
            case VIEW_TYPE_QY:
                return new OnlineShoppingQyViewHolder(inflater.inflate(
                        R.layout.fh_main_item_search_daoshou_qy, parent, false));
            // getItemViewType only ever returns one of the four handled types.
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, not by view type; a holder of any other class is left
        // unbound.
        if (holder instanceof CommonShoppingViewHolder) {
            bindCommonItem((CommonShoppingViewHolder) holder, position);
        } else if(holder instanceof OnlineShoppingQyViewHolder) {
            bindQyItem((OnlineShoppingQyViewHolder) holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type. Quasalia wins over all other flags. QY requires the
        // sheep-online flag together with FeatureFlags.isBindEnabled. Example: sheep-online with
        // binding disabled falls through to YANG_MO.
        if (isQuasaliaApp) {
            return VIEW_TYPE_FAN_HUAN;
        }
        if (isMenstrualApp) {
            return VIEW_TYPE_XI_YOU;
        }
        if(isSheepOnlineApp && FeatureFlags.getInstance().isBindEnabled()) {
            return VIEW_TYPE_QY;
        }
        return VIEW_TYPE_YANG_MO;//羊毛布局
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows.
        return EmptyCheckUtil.isNotEmptyList(items) ? items.size() : 0;
    }

    /**
     * 设置商品列表数据
     *
     * @param listTemp
     * @param isCleanData 是否需要清除总数据
     */
    public void setItems(List<MallShoppingItem> listTemp, boolean isCleanData) {
        // isCleanData true replaces the list and false appends to it. A null or empty listTemp
        // adds nothing, yet notifyDataSetChanged still runs, so clearing with an empty list
        // refreshes the view.
        if (isCleanData) {
            this.items.clear();
        }
        this.items.size();
        if (null != listTemp && listTemp.size() > 0) {
            // addAll copies the element references into the adapter's own list, so later changes
            // to listTemp's structure do not reach the adapter.
            this.items.addAll(listTemp);
            listTemp.size();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null at or beyond the size; a negative position reaches items.get, which throws
     * IndexOutOfBoundsException.
     */
    public MallShoppingItem getItem(int position) {
        if (position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public void setHasTopPadding(boolean hasTopPadding) {
        this.hasTopPadding = hasTopPadding;
    }

    /**
     * Read at click time by onItemClicked, so setting it after binding still takes effect for rows
     * already bound.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the adapter's own list rather than a copy; changes made through it are not followed
     * by any notify call here.
     */
    public List<MallShoppingItem> getData() {
        return items;
    }

    /**
     * Each of the three views gets its text and is shown only when that text is non-empty by
     * StringUtils.isEmpty. For the promotion coupon, the whole ll_tlj container is hidden rather
     * than just its text.
     */
    private void bindCouponTags(View view, MallShoppingItem item) {
        TextView couponView = view.findViewById(R.id.tvCouponText);
        LinearLayout tljLayout = view.findViewById(R.id.ll_tlj);
        TextView tljPrice = view.findViewById(R.id.tv_tlj);
        TextView commissionTv = view.findViewById(R.id.tvCommissionText);

        // 优惠券文本
        String couponText = item.getCouponText();
        couponView.setText(couponText);
        couponView.setVisibility(StringUtils.isEmpty(couponText) ? View.GONE : View.VISIBLE);

        // 推广券
        String tljAmountStr = item.getTljAmountStr();
        tljPrice.setText(tljAmountStr);
        tljLayout.setVisibility(StringUtils.isEmpty(tljAmountStr) ? View.GONE : View.VISIBLE);

        // 到手价佣金文本
        String commissionText = item.getCommissionText();
        commissionTv.setText(commissionText);
        commissionTv.setVisibility(StringUtils.isEmpty(commissionText) ? View.GONE : View.VISIBLE);
    }

    /**
     * The item and position are captured at bind time, and those are what the listener receives on
     * click.
     */
    private void bindClickListener(final RecyclerView.ViewHolder holder,
                                   final MallShoppingItem item,
                                   final int position) {
        // 500ms 内的重复点击只响应一次
        RxView.clicks(holder.itemView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(unused -> onItemClicked(holder, item, position, unused));
    }

    /**
     * With no listener set, the click is ignored; the Void argument is not used.
     */
    private void onItemClicked(RecyclerView.ViewHolder holder, MallShoppingItem item, int position, Void aVoid) {
        if (onItemClickListener != null) {
            onItemClickListener.onClick(holder.itemView, item, position);
        }
    }

    /**
     * The prefix is shown only when non-empty. The currency symbol's visibility follows the price
     * text's, so the two appear and disappear together.
     */
    private void bindFinalPriceText(CommonShoppingViewHolder holder, MallShoppingItem item) {
        String finalPriceText = item.getFinalPriceText();
        String finalPricePreText = item.getFinalPricePreText();

        holder.tvFinalPricePreText.setText(finalPricePreText);
        holder.tvFinalPricePreText.setVisibility(StringUtils.isEmpty(finalPricePreText) ?
                View.GONE : View.VISIBLE);

        // The first size argument is 0 here, where bindPriceLayout passes px2sp_24; the other
        // three sizes come from dimension resources.
        TextFormatUtils.setFormattedPrice(holder.tvFinalPriceText, finalPriceText, 0,
                (int) AppContextHolder.getContext().getResources().getDimension(R.dimen.px2sp_28),
                (int) AppContextHolder.getContext().getResources().getDimension(R.dimen.px2sp_36),
                (int) AppContextHolder.getContext().getResources().getDimension(R.dimen.px2sp_28),
                null
        );
        holder.tvFinalPriceText.setVisibility(StringUtils.isEmpty(finalPriceText) ?
                View.GONE : View.VISIBLE);
        holder.tvRmb.setVisibility(StringUtils.isEmpty(finalPriceText) ?
                View.GONE : View.VISIBLE);
    }

    /**
     * The text is always set to "¥" plus currentPrice and struck through, but the view is visible
     * only when currentPrice is non-empty and differs from the final price.
     */
    private void bindOriginPrice(CommonShoppingViewHolder holder, MallShoppingItem item) {
        TextView currentPriceView = holder.itemView.findViewById(R.id.tv_origin_price);
        String currentPrice = item.getCurrentPrice();
        String finalPrice = item.getFinalPriceText();
        currentPriceView.setText("¥" + currentPrice);
        ImageSizeUtils.setStrikeThrough(currentPriceView);
        boolean show = false;
        // equals compares the strings exactly, so "19.9" against "19.90" counts as different and
        // the original price stays visible.
        if (EmptyCheckUtil.isNotEmpty(currentPrice) && !currentPrice.equals(finalPrice)) {
            show = true;
        }
        currentPriceView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // 设置标题和标签
    private void bindTitleWithLabels(MallShoppingItem item, TextView titleView) {
        StringBuffer titleText = new StringBuffer();
        int platformType = item.getPlatformType(); // 平台类型
        String shopIcon = item.getShopIcon(); // 店铺图标
        int isOwner = item.getIsOwner(); // 是否自营
        String itemTitle = item.getItemTitle(); // 商品标题

        // 平台标签
        String platformLabel = null;
        if (EmptyCheckUtil.isNotEmpty(shopIcon)) {
            // A platformType of 1 gives one placeholder word and any other value gives the other;
            // either way the image span drawn from shopIcon covers it.
            platformLabel = "[" + (platformType == 1 ? "淘宝" : "京东") + "]";
            titleText.append(platformLabel);
            titleText.append(" ");
        }

        // 自营标签
        String selfOperatedLabel = null;
        if (isOwner == 1) {
            selfOperatedLabel = "[" + SELF_OPERATED_LABEL + "]";
            titleText.append(selfOperatedLabel);
            titleText.append(" ");
        }

        // 标题
        if (EmptyCheckUtil.isNotEmpty(itemTitle)) {
            // Example: shop icon present, platformType 1, owner 1 and title "T" give "[淘宝] [自营]
            // T". The platform span covers 0 to 4 and the self-operated span covers 5 to 9.
            titleText.append(itemTitle);
        }
        // 设置标题
        SpannableString spannable = new SpannableString(titleText.toString());
        // 设置平台标签
        if (EmptyCheckUtil.isNotEmpty(platformLabel)) {
            // 设置平台标签Span Start
            int size = (int) activity.getResources().getDimension(R.dimen.px2dp_24);
            // indexOf returns the first match; the labels are appended before the title, so the
            // first match is always the label itself and never text inside the title.
            int platformStart = titleText.toString().indexOf(platformLabel);
            int platformEnd = platformStart + platformLabel.length();
            // 设置标签
            if (EmptyCheckUtil.isNotEmpty(shopIcon)) {
                GlideImageSpan platformSpan = new GlideImageSpan(titleView.getContext(), shopIcon, titleView, R.drawable.tag_placeholder, size);
                spannable.setSpan(platformSpan, platformStart, platformEnd,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // 设置平台标签Span End
        }

        // 设置自营标签
        if (EmptyCheckUtil.isNotEmpty(selfOperatedLabel)) {
            // 设置自营标签Span Start
            int selfOperatedStart = titleText.toString().indexOf(selfOperatedLabel);
            int selfOperatedEnd = selfOperatedStart + selfOperatedLabel.length();
            int colorBg;
            int colorBorder;
            // The tag colours follow the same flavour order as getItemViewType: quasalia first,
            // then menstrual-cycle, then the default.
            if (isQuasaliaApp) {
                colorBg = R.color.fh_main_fh_common_main_color;
                colorBorder = R.color.fh_main_fh_common_main_color;
            } else if (isMenstrualApp) {
                colorBg = R.color.fh_main_F5658;
                colorBorder = R.color.fh_main_805658;
            } else {
                colorBg = R.color.fh_main_FF384F;
                colorBorder = R.color.fh_main_FF384F;
            }
            // White text with the flavour-specific background and border colours; the last
            // argument is 4dp converted by DeviceUtils.dpToPxScaled.
            TagSpan selfOperatedSpan = new TagSpan(titleView.getContext(),
                    R.color.white,
                    colorBg,
                    colorBorder,
                    SELF_OPERATED_LABEL, DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 4));
            spannable.setSpan(selfOperatedSpan,selfOperatedStart, selfOperatedEnd,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // 设置自营标签Span End
        }
        // Setting the spannable once, after all spans are attached, lets the TextView lay out the
        // final title in a single pass.
        titleView.setText(spannable);
    }

}
