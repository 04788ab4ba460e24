/*
 * Binds home-feed recommendation items (HyBridRecommand) into a RecyclerView, reports their clicks
 * and exposures, and refreshes clicked rows in place. getItemType maps each item's info type to a
 * registered layout, and swaps goods types for dedicated layouts when compact mode is on.
 * onBindView dispatches that type to one of several bind routines, which share helpers for images,
 * titles, price text, tags and the worth-rate label. Some state is set from outside: compact mode,
 * the channel id, and the source and request index from trackItemClick. Later binds and reports
 * read it, so it must be set before the rows it should affect are bound. A click marks the item
 * clicked and triggers a partial rebind with PAYLOAD_CLICK, which only recolors text instead of
 * rebinding the whole card.
 */
package com.quasalia.ui.main.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quasalia.R;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.HyBridRecommand;
import com.quasalia.entity.OperationActivityInfo;
import com.quasalia.entity.Picture;
import com.quasalia.entity.PromotionInfo;
import com.quasalia.entity.PromotionTag;
import com.quasalia.entity.Recommand;
import com.quasalia.ui.home.HomeClickUtil;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.PromotionClickReporter;
import com.quasalia.utils.StarCommentRenderer;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.TitleUtil;
import com.quasalia.utils.ViewUtil2;
import com.quasalia.utils.glide.GlideUtil;
import com.quasalia.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.quasalia.view.richtextview.RichTextView;
import com.talvotix.utils.Session;
import com.talvotix.utils.ga.controller.HomeGaController;
import com.talvotix.utils.ga.model.HomeGaModel;
import com.talvotix.utils.ga.viewconfig.HomeGaViewConfig;
import com.syrora.entity.TagEntity;
import com.syrora.entity.TitleTagEntity;
import com.syrora.utils.FlowTagHelper;
import com.syrora.utils.ImageSizeUtils;
import com.syrora.utils.SpanHelper;
import com.syrora.utils.TextCheckUtil;
import com.syrora.view.GlideImageSpan;
import com.syrora.view.flowlayout.TagFlowLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.util.EmptyCheckUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.webview.EcoUtil;
import com.oblatia.sdk.core.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeCategoryAdapter extends HomeCategoryWrapperAdapter {

    /**
     * Used for image loading and for screen and dimension lookups; some methods use the inherited
     * activity and resources fields instead.
     */
    private final Activity adapterActivity;
    /**
     * Package-visible so BrightCommentClickListener can forward bright-comment clicks to it.
     */
    final HomeClickUtil clickUtil;
    private LayoutInflater appInflater;
    private Gson gson;
    /**
     * Generic Map<String, Object> type used by buildGaModel to parse an item's gaInfo JSON.
     */
    private Type mapType;
    /**
     * BrightCommentClickListener passes the same literal; updateClickedColors acts only on a
     * payload equal to it.
     */
    private static final String PAYLOAD_CLICK = "payload_click";
    /**
     * Assigned in initTagStyler during construction; isLeadingPromotion still guards against null.
     */
    private FlowTagHelper tagStyler;

    // 图片key中附带的序号，-1表示不附带
    private int requestIndex = -1;
    private static final int COLUMN_COUNT = 2;
    /**
     * One buffer is reused by every buildImageKey call and reset there, so each key is returned as
     * a String before the next call.
     */
    private StringBuffer urlBuffer;
    /**
     * Set by trackItemClick; sent with click tracking and appended to image keys when non-empty.
     */
    private String source;
    private String extraParam;
    private String channelId;
    /**
     * 是否使用紧凑样式
     */
    private boolean compactMode = false;

    /**
     * Layouts are registered and the tag helper is created here, so both exist before the first
     * bind. The inflater uses the application context rather than the activity.
     */
    public HomeCategoryAdapter(Activity activity, List items, int column) {
        super(activity, items, column);
        this.adapterActivity = activity;
        clickUtil = new HomeClickUtil(activity);
        appInflater = LayoutInflater.from(AppContextHolder.getContext());
        gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic parameters that Map.class alone would
        // lose.
        mapType = new TypeToken<Map<String, Object>>() {
        }.getType();
        registerItemLayouts();
        initTagStyler();
    }

    /**
     * 设置频道id
     *
     * @param channelId
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only enabling triggers a refresh, and it rebinds the adapter's last position; disabling
        // refreshes nothing.
        if (enabled) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * 注册布局
     */
    private void registerItemLayouts() {
        // Keys are the values getItemType returns. Compact mode maps types 3 and 4 to 9 or 10 and
        // type 5 to 8. Types 6 and 7 share a layout, as do types 2, 4 and 5.
        registerItemLayout(1, R.layout.item_home_category_image);
        registerItemLayout(3, R.layout.item_home_category_commodity);
        registerItemLayout(6, R.layout.item_home_category_commodity_daoshou);
        registerItemLayout(7, R.layout.item_home_category_commodity_daoshou);
        registerItemLayout(2, R.layout.item_home_category_product);
        registerItemLayout(4, R.layout.item_home_category_product);
        registerItemLayout(5, R.layout.item_home_category_product);
        registerItemLayout(8, R.layout.item_home_category_product_daoshou);
        registerItemLayout(9, R.layout.item_home_product_layout);
        registerItemLayout(10, R.layout.item_home_cd_product_layout);
    }

    /**
     * 设置是否使用紧凑样式
     */
    public void setCompactMode(boolean compactMode) {
        // Affects only rows bound after the change, because getItemType and the price-field choice
        // read it at bind time.
        this.compactMode = compactMode;
    }


    /**
     * 是否展示为凑单商品样式
     *
     * @param recommand 推荐数据
     */
    private boolean isLeadingPromotion(HyBridRecommand recommand){
        // A null item or a null helper counts as no leading promotion, so compact goods fall back
        // to type 9.
        if (recommand == null || tagStyler == null) {
            return false;
        }
        return tagStyler.hasPredictRoundingUpTag(recommand);
    }

    /**
     * 获取itemtype
     * @param item
     * @param position
     * @return
     */
    @Override
    protected int getItemType(HyBridRecommand item, int position) {
        // A null item yields type 0, which onBindView sends to its default branch.
        int recommendType = 0;
        if(item != null) {
            recommendType = item.getInfoType();
        }
        // 紧凑样式下商品改用对应的布局类型
        if(compactMode) {
            // Example in compact mode: info type 4 with the predicted rounding-up tag becomes 10,
            // and without it 9; type 5 becomes 8; types 1, 2 and the rest pass through unchanged.
            // Outside compact mode the info type is returned as is.
            switch (recommendType){
                case 3:
                case 4:
                    recommendType = isLeadingPromotion(item) ? 10 : 9;
                    break;
                case 5:
                    recommendType = 8;
                    break;
            }
        }
        return recommendType;
    }

    @Override
    protected void onItemClick(HyBridRecommand item, int viewType, int position) {
        // When the receiver intercepts, none of the tracking, flagging or click handling runs and
        // onMethodExit is not reported.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.main.adapter.HomeCategoryAdapter", this, "onItemClick",
                new Object[]{item, new Integer(viewType), new Integer(position)}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.main.adapter.HomeCategoryAdapter", this, "onItemClick",
                    new Object[]{item, new Integer(viewType), new Integer(position)}, "V");
            return;
        }
        if(item != null) {
            // Position is reported one-based, so the first feed item is sent as "1".
            StatsTracker.trackMall(StatsTracker.clickAction, item.getID(), "home_feeds",
                    source, String.valueOf(position + 1), item.getInfoType(),
                    item.getBusinessCode(), item.getMallProductID(), item.getReportAppendContent(), "",
                    item.getMallIdentifier()
            );
            reportClick(item, position);
            // 上报点击
            PromotionClickReporter.reportPromotionClick(item.getInfoType(), item.getID());
            // 标记为已点击
            item.setClicked(true);
            // Marks this as a card click; the bright-comment listener sets the same flag to true
            // instead.
            item.setBrightCommentClick(false);
            // 局部刷新点击状态
            notifyHeaderAwareItemChanged(position, PAYLOAD_CLICK);
        }
        // Runs even for a null item, after the row refresh has been requested.
        clickUtil.onClickEvent(item, position);
        AnnaReceiver.onMethodExit("com.quasalia.ui.main.adapter.HomeCategoryAdapter", this, "onItemClick",
                new Object[]{item, new Integer(viewType), new Integer(position)}, "V");
    }

    @Override
    protected void onBindView(@NonNull RecyclerView.ViewHolder holder, HyBridRecommand item, int position) {
        try {
            // Recomputes the type through getItemType. Any exception from a binder is caught and
            // printed, so reportExposure below still runs.
            int itemViewType = getItemType(item, position);
            switch (itemViewType) {

                case 1: { // 图片
                    bindBannerImage((BaseViewHolder) holder, item, position);
                    break;
                }

                // Types 2, 4 and 5 bind the product card plus the time and shop-nick row; unknown
                // types reach the same binder through default.
                case 5:
                case 2:
                case 4: {
                    bindImageCard((BaseViewHolder) holder, item, position);
                    break;
                }

                case 3: { // 商品
                    bindFullCommodity((BaseViewHolder) holder, item, position);
                    break;
                }

                case 6:
                case 7: {
                    bindDetailedCommodity((BaseViewHolder) holder, item, position);
                    break;
                }

                // Compact mode maps type 5 to 8; this layout shows the shop nick without the time.
                case 8: {
                    bindProductCardWithNick((BaseViewHolder) holder, item, position);
                    break;
                }

                case 9: {
                    bindCommodityWithTitleTags((BaseViewHolder) holder, item, position);
                    break;
                }
                case 10: {
                    bindCoudanCard((BaseViewHolder) holder, item, position);
                    break;
                }

                // Also reached for type 0 from a null item and for any type without its own
                // branch.
                default: {
                    bindImageCard((BaseViewHolder) holder, item, position);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exposure is reported on every full bind, including rebinds of a recycled holder.
        reportExposure(item, position, holder);
    }

    @Override
    protected void onBindView(@NonNull RecyclerView.ViewHolder holder, HyBridRecommand item, int position, Object payload) {
        // Payload binds only recolor the title and bright-comment text for the listed types. Types
        // 1, 2, 3 and 6 ignore the payload, and no exposure is reported on this path.
        int itemViewType = getItemType(item, position);
        switch (itemViewType) {
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:{
                updateClickedColors((BaseViewHolder) holder, item, position, payload);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public String getItemKey(int position) {
        // These lookups index items directly with the given position; an empty list or an
        // out-of-range position gives "" (or 0 for the type) instead of throwing.
        Recommand recommand = getRecommandAt(position, items);
        return recommand != null ? recommand.getBusinessCode() : "";
    }

    @Override
    public int getItemType2(int position) {
        Recommand recommand = getRecommandAt(position, items);
        return recommand != null ? recommand.getInfoType() : 0;
    }

    @Override
    public String getItemTitle(int position) {
        Recommand recommand = getRecommandAt(position, items);
        return recommand != null ? recommand.getReportAppendContent() : "";
    }

    @Override
    public int getHeaderViewsCount() {
        // When the wrapped adapter is a header/footer adapter, its header count is used instead of
        // the inherited one.
        if(this.wrappedAdapter != null && this.wrappedAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            return ((HeaderAndFooterRecyclerViewAdapter)wrappedAdapter).getHeaderViewsCount();
        }
        return super.getHeaderViewsCount();
    }

    @Override
    public String getItemUrl(int position) {
        Recommand recommand = getRecommandAt(position, items);
        return recommand != null ? recommand.getID() : "";
    }

    @Override
    public void trackItemClick(String source, int requestIndex, String extraParam) {
        this.source = source;
        this.requestIndex = requestIndex;
        this.extraParam = extraParam;
    }


    @Override
    public String getItemTag(int position) { // 获得商品id
        Recommand recommand = getRecommandAt(position, items);
        return recommand != null ? recommand.getMallProductID() : "";
    }

    @Override
    public String getItemImage(int position) {
        Recommand recommand = getRecommandAt(position, items);
        return recommand != null ? recommand.getMallIdentifier() : "";
    }


    /**
     * 绑定商品卡片，并显示时间和店铺名
     * @param holder
     * @param recommand
     * @param index
     */
    public void bindImageCard(BaseViewHolder holder, HyBridRecommand recommand, int index) {
        // Binds the shared product card first, then the time and shop-nick row.
        bindProductCard(holder, recommand, index);
        bindTimeAndNick(holder, recommand);
    }

    /**
     * 绑定商品混合布局
     * @param holder
     * @param recommand
     * @param position
     */
    public void bindProductCard(BaseViewHolder holder, HyBridRecommand recommand, int position) {
        // With a null item nothing in the card is changed.
        if (recommand == null) {
            return;
        }
        Picture entity = recommand.getPicture();
        String imgUrl = entity != null ? entity.getNewPictureUrl() : null;
        List<String> propertyTags = recommand.getPropertyTags();
        int status = recommand.getStatus(); // 2表示过期
        // Compact mode reads getFinallyPrice, otherwise getFinallyPrice2; bindImageCardFields
        // always reads getFinallyPrice.
        String finalPrice =  compactMode ? recommand.getFinallyPrice() : recommand.getFinallyPrice2();
        PromotionInfo promotionInfo = recommand.getPromotionInfo();
        String promotionText = promotionInfo != null ? promotionInfo.getPromotionText() : null;
        String promotionColor = promotionInfo != null ? promotionInfo.getPromotionColor() : null;
        // Loads a 120dp square image with 4dp corners. The last argument is the key from
        // buildImageKey, which carries the source and request index.
        int imgSize = DensityUtil.dip2px(AppContextHolder.getContext(), 120);
        int imgRadius = DensityUtil.dip2px(AppContextHolder.getContext(), 4);
        GlideUtil.loadRoundedImage(adapterActivity, imgUrl, (ImageView) holder.getView(R.id.ivProductImg), R.drawable.image_default_commodity, imgRadius, imgSize, imgSize, buildImageKey(imgUrl, source, requestIndex));
        tagStyler.setRoundBackground(holder.getView(R.id.flGoodsUpperCover), 4, "#05000000");
        // 角标
        bindOperationLabel(holder, recommand.getOperationActivityInfo());
        // 标题
        bindTitleByType(holder, recommand);
        bindPropertyTags((LinearLayout) holder.getView(R.id.llTagLayout), propertyTags);
        // Hidden when there are no tags, because bindPropertyTags returns without clearing the
        // layout in that case.
        holder.getView(R.id.llTagLayout).setVisibility(EmptyCheckUtil.isNotEmptyList(propertyTags) ? View.VISIBLE : View.GONE);
        boolean isOverDate = status == 2;
        if (isOverDate) {
            holder.getView(R.id.tvProductStatusOverDate).setVisibility(View.VISIBLE);
            holder.getView(R.id.viewLine).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tvProductStatusOverDate).setVisibility(View.GONE);
            holder.getView(R.id.viewLine).setVisibility(View.GONE);
        }

        // 价格与促销文案拼成一条
        StringBuilder builder = new StringBuilder();
        // Price and promotion text are joined without a separator: "99" and "限时" give "99限时".
        // Either part may be missing, leaving only the other.
        if (EmptyCheckUtil.isNotEmpty(finalPrice)) {
            builder.append(finalPrice);
        }
        if (EmptyCheckUtil.isNotEmpty(promotionText)) {
            builder.append(promotionText);
        }
        String priceShowText = builder.toString();
        holder.setText(R.id.tvPrice, priceShowText);
        // Expired items always use gray, even when they have a valid promotion color. A missing or
        // invalid color falls back to red before it reaches Color.parseColor, which throws on
        // strings it cannot parse.
        if (isOverDate) {
            promotionColor = "#FF999999";
        } else if (!EmptyCheckUtil.isValidColor(promotionColor)) {
            promotionColor = "#FFFF3444";
        }
        ((TextView) holder.getView(R.id.tvPrice)).setTextColor(Color.parseColor(promotionColor));
        // Hides the price line when both the price and the promotion text were empty.
        setVisibleIfNotEmpty(holder.getView(R.id.tvPrice), priceShowText);

        // Worth rate and bright comment come last; the bright-comment step also installs that
        // view's click listener for this position.
        bindWorthRate(holder, recommand);
        bindBrightComment(holder, recommand, position);
    }

    public void bindProductCardWithNick(BaseViewHolder holder, HyBridRecommand recommand, int position) {
        bindProductCard(holder, recommand, position);
        bindNickOnly(holder, recommand);
    }


    /**
     * 绑定普通商品布局(item_home_category_commodity_daoshou)
     * @param holder
     * @param recommand
     * @param index
     */
    private void bindDetailedCommodity(BaseViewHolder holder, HyBridRecommand recommand, int index) {
        // hideWorthNumIfCrowdedNoTag must run last. It measures the price, original-price and
        // worth views, whose text and visibility the earlier steps set.
        bindCommodityFields(holder, recommand, index);
        bindPriceTags(holder, recommand);
        setOriginPrice(holder, recommand);
        bindWorthRate(holder, recommand);
        bindBrightComment(holder, recommand, index);
        bindVolumeAndNick(holder,recommand, index);
        hideWorthNumIfCrowdedNoTag(holder);
    }

    /**
     * A null item leaves the card unchanged; bindCommodityWithTitleTags has the same guard.
     */
    private void bindCoudanCard(BaseViewHolder holder, HyBridRecommand recommand, int index) {
        if (recommand == null) {
            return;
        }
        bindImageCardFields(holder, recommand, index);
        bindTitleTags(holder, recommand);
        TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.flow_price_info_layout);
        // The compact rounding-up layout passes false as the last argument here, where
        // bindCommodityWithTitleTags passes true.
        tagStyler.setupLineLimit(tagFlowLayout,
                (TextView) holder.getView(R.id.tvTitle), recommand, false);

        tagStyler.bindPredictRoundingUp(
                holder.getView(R.id.clCouDanInfo),
                (ImageView) holder.getView(R.id.ivCDArrowUp),
                (TextView) holder.getView(R.id.tvCDPre),
                (TextView) holder.getView(R.id.tvCDSuff),
                recommand);
        // Runs after bindPredictRoundingUp, so the arrow and rounding-up info views already have
        // their final visibility when they are measured.
        hideWorthNumIfCrowdedCoupon(holder);
    }

    private void bindCommodityWithTitleTags(BaseViewHolder holder, HyBridRecommand recommand, int index) {
        if (recommand == null) {
            return;
        }
        bindImageCardFields(holder, recommand, index);
        tagStyler.setupLineLimit(
                (TagFlowLayout) holder.getView(R.id.flow_price_info_layout),
                (TextView) holder.getView(R.id.tvTitle),
                recommand,
                true);
        bindTitleTags(holder, recommand);
        // Runs after all price parts and the worth label are bound, because it measures them.
        hideWorthNumIfCrowded(holder);
    }

    /**
     * 绑定通用商品布局(item_home_category_commodity)
     *
     * @param holder
     * @param recommand
     * @param index
     */
    private void bindFullCommodity(BaseViewHolder holder, HyBridRecommand recommand, int index) {
        // bindSamePriceState runs after bindPriceLabels; when the original and final prices match,
        // it overrides the original-price views that bindPriceLabels showed.
        bindCommodityFields(holder, recommand, index);
        bindPriceLabels(holder, recommand);
        bindSamePriceState(holder, recommand);
    }

    /**
     * 绑定单图(除去banner)商品布局(item_home_category_commodity_daoshou & item_home_category_commodity)
     *
     * @param holder
     * @param recommand
     * @param index
     */
    private void bindCommodityFields(BaseViewHolder holder, HyBridRecommand recommand, int index) {
        if (recommand == null) {
            return;
        }
        Picture picture = recommand.getPicture();
        String pictureUrl = picture != null ? picture.getNewPictureUrl() : null;
        String pricePreText = recommand.getPricePreText();
        String finalPrice = "";
        // Same price-field choice as bindProductCard: compact mode uses getFinallyPrice, otherwise
        // getFinallyPrice2.
        if (compactMode) {
            finalPrice = recommand.getFinallyPrice();
        } else {
            finalPrice = recommand.getFinallyPrice2();
        }
        // 图片
        int imgSize = DensityUtil.dip2px(AppContextHolder.getContext(), 120);
        int imgRadius = DensityUtil.dip2px(AppContextHolder.getContext(), 4);
        // A failure while loading the image or setting the background is printed, and binding
        // continues with the label and title.
        try {
            GlideUtil.loadRoundedImage(adapterActivity, pictureUrl, (ImageView) holder.getView(R.id.ivGoodsImg), R.drawable.image_default_commodity, imgRadius, imgSize, imgSize, buildImageKey(pictureUrl, source, requestIndex));
            tagStyler.setRoundBackground(holder.getView(R.id.flGoodsUpperCover), 4, "#05000000");
        } catch (Exception e) { e.printStackTrace();}
        // 角标
        bindOperationLabel(holder, recommand.getOperationActivityInfo());

        // 标题
        bindTitleByType(holder, recommand);
        boolean hasPricePre = EmptyCheckUtil.isNotEmpty(pricePreText);
        boolean hasFinalPrice = EmptyCheckUtil.isNotEmpty(finalPrice);
        // The final-price line needs both the prefix text and the price. If either is empty, the
        // prefix, currency sign and price are all hidden.
        if (hasPricePre && hasFinalPrice) {
            // 到手价
            holder.setText(R.id.tvGoodsFinalPriceText, pricePreText);
            holder.getView(R.id.tvGoodsFinalPriceText).setVisibility(View.VISIBLE);
            bindFinalPrice(holder, finalPrice);
        } else {
            holder.getView(R.id.tvGoodsFinalPriceText).setVisibility(View.GONE);
            holder.getView(R.id.tvGoodsFinalPriceRmb).setVisibility(View.GONE);
            holder.getView(R.id.tvGoodsFinalPrice).setVisibility(View.GONE);
        }
    }

    /**
     * A null item or picture returns without changing the row's visibility; an empty URL hides the
     * whole item view.
     */
    public void bindBannerImage(BaseViewHolder holder, HyBridRecommand recommand, int index) {
        if(recommand == null) {
            return;
        }
        Picture entity  = recommand.getPicture();
        if(entity == null) {
            return;
        }
        String url = entity.getNewPictureUrl();
        if (EmptyCheckUtil.isNotEmpty(url)) {
            int marginLeftRight = DensityUtil.dip2px(AppContextHolder.getContext(), 24);
            // Available width is the display width minus 24dp of horizontal margin.
            int devWidth = ViewUtil2.getDisplayWidth(AppContextHolder.getContext()) - marginLeftRight;
            double width = entity.getPwidth();
            double height = entity.getPheight();
            // 按可用宽度等比缩放高度
            int imageW = devWidth;
            // Example: with 1000px available and a 750x375 picture, the ratio 0.5 is applied to
            // 1000 by scaleByRatio.
            int imageH = computeBannerHeight(imageW, width, height);
            ImageView imageView = (ImageView) holder.getView(R.id.ivBannerImg);
            // The height is written into the layout params before loading, so the row takes the
            // scaled height.
            imageView.getLayoutParams().height = imageH;
            GlideUtil.loadRoundedImage(adapterActivity, url, imageView, R.drawable.shape_home_category_banner_def_bg, 0, imageW, imageH, buildImageKey(url, source, requestIndex));
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * 格式化销量
     * 大于等于10000的销量以万为单位，如1.2万
     * @return
     */
    private String formatVolume(String volume) {
        // Only numeric strings of 10000 or more change. Smaller counts and unparsable text come
        // back as given, and a parse failure is printed and ignored.
        if (TextFormatUtils.isValidText(volume)) {
            try {
                long counts = Long.parseLong(volume);
                if (counts >= 10000) {
                    Object objResults = TextFormatUtils.divideAndFormat(counts, 10000, "#.0");
                    String wan = String.valueOf(objResults);
                    // A zero fraction is dropped: a quotient formatted as "2.0" for 20000 becomes
                    // "2", giving 2万.
                    if (wan.endsWith(".0")) {
                        wan = wan.substring(0, wan.indexOf("."));
                    }
                    volume = wan + "万";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return volume;
    }

    /**
     * Adds five 12dp gaps, the 120dp image and the measured arrow and rounding-up info widths. The
     * worth label is hidden if the rest of the device width is narrower than the label. Example at
     * 3px per dp: 180 + 360 + 30 + 300 = 870 of 1080 leaves 210, so a 240px label is hidden.
     */
    private void hideWorthNumIfCrowdedCoupon(BaseViewHolder holder) {
        TextView workNumView = (TextView) holder.getView(R.id.tvWorthNum);
        // 已经隐藏，不处理
        if (workNumView == null || workNumView.getVisibility() == View.GONE) {
            return;
        }
        // 5个12dp间距加120dp图片宽度
        int betweenAvoid = com.oblatia.framework.ui.utils.DensityUtil.dp2px(12f) * 5;
        int imgWidth = com.oblatia.framework.ui.utils.DensityUtil.dp2px(120f);
        int total = Session.getInstance().getDevWidth();
        int ivCDArrowUpWidth = measureViewWidth(holder.getView(R.id.ivCDArrowUp));
        int llCDInfoWidth = measureViewWidth(holder.getView(R.id.llCDInfo));
        // 每一块的宽度求和，剩余宽度不足时隐藏
        int used = betweenAvoid + imgWidth + ivCDArrowUpWidth + llCDInfoWidth;
        if (total - used < measureViewWidth(workNumView)) {
            workNumView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the type and value of each non-null promotion tag into a title tag. Null tags are
     * skipped, and an empty list still sets the plain title.
     */
    private void bindTitleTags(BaseViewHolder holder, HyBridRecommand recommand) {
        if (holder == null || recommand == null) {
            return;
        }
        TextView textView = (TextView) holder.getView(R.id.tvTitle);
        if (textView == null) {
            return;
        }

        List<PromotionTag> tags = recommand.getPromotionTagList();
        List<TitleTagEntity> tagList = new ArrayList<>();
        if (EmptyCheckUtil.isNotEmptyList(tags)) {
            for (int i = 0; i < tags.size(); i++) {
                PromotionTag tag = tags.get(i);
                if (tag != null) {
                    TitleTagEntity tagEntity = new TitleTagEntity();
                    tagEntity.setType(tag.getType());
                    tagEntity.setValue(tag.getValue());
                    tagList.add(tagEntity);
                }
            }
        }
        tagStyler.setTitleWithTags(
                textView,
                recommand.getTitle(),
                tagList);
    }

    /**
     * GONE views count as zero. UNSPECIFIED specs measure the natural content width, ignoring any
     * limit from the parent, and that width is what the crowding checks compare.
     */
    private int measureViewWidth(View targetView) {
        if (targetView.getVisibility() == View.GONE) {
            return 0;
        }
        int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        targetView.measure(wSpec, hSpec);
        return targetView.getMeasuredWidth();
    }

    /**
     * Available width is the device width minus four 15dp paddings, a 10dp left offset and the
     * 120dp image. The measured price parts are subtracted from that, and the worth label is
     * hidden if it no longer fits.
     */
    private void hideWorthNumIfCrowdedNoTag(BaseViewHolder holder) {
        TextView workNumView = (TextView) holder.getView(R.id.tvWorthNum);
        // 已经隐藏，不处理
        if (workNumView == null || workNumView.getVisibility() == View.GONE) {
            return;
        }
        int rightPadding = com.oblatia.framework.ui.utils.DensityUtil.dp2px(15f);
        int staticLeft = com.oblatia.framework.ui.utils.DensityUtil.dp2px(10f);
        int imgWidth = com.oblatia.framework.ui.utils.DensityUtil.dp2px(120f);
        int totalRest = Session.getInstance().getDevWidth();
        totalRest = totalRest - rightPadding*4 - staticLeft - imgWidth;

        int valueWidth = measureViewWidth(holder.getView(R.id.tvGoodsFinalPriceText));
        int rmbWidth = measureViewWidth(holder.getView(R.id.tvGoodsFinalPriceRmb));
        int priceWidth = measureViewWidth(holder.getView(R.id.tvGoodsFinalPrice));
        int originPriceWidth = measureViewWidth(holder.getView(R.id.tv_origin_price));
        // 每一块的宽度求和，剩余宽度不足时隐藏
        int used = valueWidth + rmbWidth + priceWidth +originPriceWidth;
        if (totalRest - used < measureViewWidth(workNumView)) {
            workNumView.setVisibility(View.GONE);
        }
    }

    /**
     * Same check as the coupon variant, but the used width is five 12dp gaps, the 120dp image and
     * the four measured price parts.
     */
    private void hideWorthNumIfCrowded(BaseViewHolder holder) {
        TextView workNumView = (TextView) holder.getView(R.id.tvWorthNum);
        // 已经隐藏，不处理
        if (workNumView == null || workNumView.getVisibility() == View.GONE) {
            return;
        }
        // 5个12dp间距加120dp图片宽度
        int betweenAvoid = com.oblatia.framework.ui.utils.DensityUtil.dp2px(12f) * 5;
        int workleft = com.oblatia.framework.ui.utils.DensityUtil.dp2px(120f);
        int total = Session.getInstance().getDevWidth();
        int valueWidth = measureViewWidth(holder.getView(R.id.tvGoodsFinalPriceText));
        int rmbWidth = measureViewWidth(holder.getView(R.id.tvGoodsFinalPriceRmb));
        int priceWidth = measureViewWidth(holder.getView(R.id.tvGoodsFinalPrice));
        int originPriceWidth = measureViewWidth(holder.getView(R.id.tv_origin_price));
        // 每一块的宽度求和，剩余宽度不足时隐藏
        int used = betweenAvoid + valueWidth + rmbWidth + priceWidth + originPriceWidth + workleft;
        if (total - used < measureViewWidth(workNumView)) {
            workNumView.setVisibility(View.GONE);
        }
    }

    /**
     * When a mall icon exists, a placeholder word and a space go before the title, and the
     * placeholder range is replaced by an image span that loads the icon. The span needs existing
     * text to cover, which is why the placeholder is there.
     */
    private void bindTitleWithMallIcon(BaseViewHolder holder, HyBridRecommand recommand) {
        if (holder == null || recommand == null) {
            return;
        }
        TextView textView = (TextView) holder.getView(R.id.tvTitle);
        if (textView == null) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        String mallIcon = recommand.getMallIcon();
        String title = recommand.getTitle();
        String target = null;
        if (EmptyCheckUtil.isNotEmpty(mallIcon)) {
            target = "[图标]";
            // 设置图标要有文本占位
            buffer.append(target);
            buffer.append(" ");
        }
        // 商品标题
        if (EmptyCheckUtil.isNotEmpty(title)) {
            buffer.append(title);
        }

        SpannableString stringBuilder = new SpannableString(buffer.toString());
        if (EmptyCheckUtil.isNotEmpty(target)) {
            int height = (int) adapterActivity.getResources().getDimension(R.dimen.px2dp_24);
            // The placeholder is the first text appended, so start is 0 and end is its length.
            int start = buffer.toString().indexOf(target);
            int end = start + target.length();
            if (EmptyCheckUtil.isNotEmpty(mallIcon)) {
                GlideImageSpan imageSpan = new GlideImageSpan(textView.getContext(), mallIcon, textView, R.drawable.tag_placeholder, height);
                stringBuilder.setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        // Gray applies only to clicked items of info types 4 and 5.
        boolean isClicked = isClickedRecommend(recommand);

        textView.setTextColor(Color.parseColor(isClicked ? "#FF999999" : "#FF333333"));
        textView.setText(stringBuilder);
        // INVISIBLE rather than GONE keeps the title's space in the layout when there is no title.
        textView.setVisibility(EmptyCheckUtil.isNotEmpty(title) ? View.VISIBLE : View.INVISIBLE);
    }


    private void bindTitleWithIconSpans(BaseViewHolder holder, HyBridRecommand recommand) {
        if (holder == null || recommand == null) {
            return;
        }
        TextView textView = (TextView) holder.getView(R.id.tvTitle);
        TitleUtil.IconTextSpanAttr attr = new TitleUtil.IconTextSpanAttr();

        // Compact mode uses the smaller tag height and text size.
        attr.tagHeightDpValue = compactMode ? 12 : 15;
        attr.tagTextSizeSpValue = compactMode ? 9f : 10;
        attr.topMarginDpValue = 1f;
        attr.rightMarginDpValue = 4f;
        TitleUtil.getInstance().applyTitleTag(textView, recommand, attr);

        boolean isClicked = isClickedRecommend(recommand);

        String title = recommand.getTitle();

        textView.setTextColor(Color.parseColor(isClicked ? "#FF999999" : "#FF333333"));
        textView.setVisibility(EmptyCheckUtil.isNotEmpty(title) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Compact mode and info types 4 and 5 use the tag-span title; other items use the mall-icon
     * title. recommend must be non-null, because getInfoType is called here before the helpers'
     * own null checks.
     */
    private void bindTitleByType(BaseViewHolder holder, HyBridRecommand recommend) {
        if (compactMode
                || recommend.getInfoType() == 4
                || recommend.getInfoType() == 5) {
            bindTitleWithIconSpans(holder, recommend);
        } else {
            bindTitleWithMallIcon(holder, recommend);
        }
    }

    private boolean isClickedRecommend(HyBridRecommand recommand) {
        int infoType = recommand.getInfoType();
        return recommand.isClicked() && (infoType == 4 || infoType == 5);
    }

    /**
     * Ignores any payload other than PAYLOAD_CLICK. Unlike a full bind, both colors follow
     * isClicked() alone, without the info-type restriction of isClickedRecommend.
     */
    private void updateClickedColors(BaseViewHolder holder, HyBridRecommand recommand, int index, Object payload) {
        if (recommand == null
                || !(payload instanceof String)
                || !PAYLOAD_CLICK.equals(payload)) {
            return;
        }
        TextView tvTitle = ((TextView) holder.getView(R.id.tvTitle));
        TextView tvBrightComment = ((TextView) holder.getView(R.id.textBrightComment));
        if (tvTitle != null) {
            tvTitle.setTextColor(ContextCompat.getColor(activity, recommand.isClicked() ? R.color.color_ff999999 : R.color.color_ff333333));
        }
        if (tvBrightComment != null) {
            tvBrightComment.setTextColor(ContextCompat.getColor(activity, !recommand.isClicked() ? R.color.fh_main_666666 : R.color.color_ff999999));
        }
    }

    /**
     * Adds tags left to right while they fit in the screen width minus 178dp. A tag that does not
     * fit is skipped, but a later, shorter one can still be added. Example: with 300px left, a
     * 200px tag fits and leaves 100, and a following 150px tag is skipped.
     */
    private void bindPropertyTags(LinearLayout tagLayout, List<String> tags) {
        if (tagLayout == null || !EmptyCheckUtil.isNotEmptyList(tags)) {
            return;
        }
        int remainWidth = ViewUtil2.getScreenWidth(this.adapterActivity) - DensityUtil.dip2px(this.adapterActivity, 178);
        tagLayout.removeAllViews();
        for (int i = 0 ; i < tags.size(); i++) {
            String tagText = tags.get(i);
            if (EmptyCheckUtil.isNotEmpty(tagText)) {
                // last is decided by list index, so only the final list entry gets no right
                // spacing, even when earlier entries were skipped.
                boolean last = i == tags.size() - 1;
                TextView textView = createTagView(tagText, last);
                // 预判新布局的宽度
                int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                textView.measure(wSpec, hSpec);
                int measuredWidth = textView.getMeasuredWidth();
                int paddingRight = DensityUtil.dip2px(this.adapterActivity, last ? 0: 5);
                measuredWidth += paddingRight;
                // 剩余空间放得下才添加
                if (remainWidth > measuredWidth) {
                    tagLayout.addView(textView);
                    remainWidth = remainWidth - measuredWidth;
                }
            }
        }
    }

    private TextView createTagView(String propertyText, boolean last) {
        int verticalMargin = DensityUtil.dip2px(this.adapterActivity, 2); // 上下padding
        int horizontalMargin = DensityUtil.dip2px(this.adapterActivity, 4); // 左右padding
        TextView textView = new TextView(this.adapterActivity);
        // Gives each tag view an id taken from its hash code.
        textView.setId(textView.hashCode());
        textView.setSingleLine();
        // No ellipsizing: a tag is either shown whole or not added.
        textView.setEllipsize(null);
        textView.setIncludeFontPadding(false); // 去除默认的padding

        textView.setBackgroundResource(R.drawable.shape_home_category_property_tag_bg);
        textView.setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12f);
        textView.setTextColor(this.adapterActivity.getResources().getColor(R.color.color_FF666666));
        textView.setText(propertyText);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtil.dip2px(this.adapterActivity, last ? 0 : 5); // 最后一个不留间距
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * 绑定商品图片、角标、店铺、销量和价格信息
     * @param holder
     * @param recommand
     */
    private void bindImageCardFields(BaseViewHolder holder, HyBridRecommand recommand, int index) {
        // One try covers every step, so a failure is printed and the steps after it are skipped
        // for this bind.
        try {
            // 图片
            Picture picture = recommand.getPicture();
            String pictureUrl = picture != null ? picture.getNewPictureUrl() : null;
            tagStyler.loadGoodsImage((ImageView) holder.getView(R.id.ivGoodsImg), pictureUrl, 8);
            tagStyler.setRoundBackground(holder.getView(R.id.flGoodsUpperCover), 4, "#05000000");
            // 角标
            bindOperationLabel(holder, recommand.getOperationActivityInfo());
            // 店铺名和销量
            String volumeText = isValidVolume(recommand.getVolume())
                    ? recommand.getVolumePre() + formatVolume(recommand.getVolume()) : null;
            tagStyler.bindNickAndVolume((TextView) holder.getView(R.id.tvShopNick), (TextView) holder.getView(R.id.tvVolume),
                    recommand.getNick(), volumeText);
            tagStyler.setTitleWithSuffix((TextView) holder.getView(R.id.tvShopNick), recommand.getNick(), recommand.getMallIcon());
            tagStyler.bindPriceInfoTags((TagFlowLayout) holder.getView(R.id.flow_price_info_layout), recommand);
            // 到手价
            String finalPrice = recommand.getFinallyPrice();
            tagStyler.setFinalPriceTexts((TextView) holder.getView(R.id.tvGoodsFinalPriceText),
                    (TextView) holder.getView(R.id.tvGoodsFinalPriceRmb),
                    (TextView) holder.getView(R.id.tvGoodsFinalPrice), R.dimen.px2sp_36, R.dimen.px2sp_28,
                    recommand.getPricePreText(), finalPrice);
            tagStyler.bindOriginPrice((TextView) holder.getView(R.id.tv_origin_price), recommand.getLastPrice(), finalPrice);
            bindWorthRate(holder, recommand);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定亮点评论
     * @param holder
     * @param recommand
     */
    private void bindBrightComment(BaseViewHolder holder, HyBridRecommand recommand, int index) {
        // Text is gray only for clicked items of types 4 and 5. A new listener is attached on
        // every bind, capturing this item and position.
        boolean isClicked = isClickedRecommend(recommand);
        TextView tvBrightComment
                = (TextView) holder.getView(R.id.textBrightComment);
        tvBrightComment.setTextColor(Color.parseColor(isClicked ? "#FF999999" : "#FF666666"));
        StarCommentRenderer.getInstance().bindStarComment(
                activity,
                (RichTextView) holder.getView(R.id.textBrightComment),
                holder.getView(R.id.viewCommentLine),
                recommand);
        holder.getView(R.id.textBrightComment).setOnClickListener(new BrightCommentClickListener(this, recommand, index));
    }

    /**
     * 运营角标：2为文字，3为图片
     */
    private void bindOperationLabel(BaseViewHolder holder, OperationActivityInfo info) {
        // Both label views are hidden first, so a recycled holder keeps no old label. Type 2 shows
        // the text, and type 3 loads the text as an image URL. Any other type, or a null info,
        // leaves both hidden.
        String text;
        int type;
        if (info != null) {
            text = info.getText();
            type = info.getType();
        } else {
            text = null;
            type = 0;
        }
        setVisibleIfNotEmpty(holder.getView(R.id.tvDiscountLabel), null);
        setVisibleIfNotEmpty(holder.getView(R.id.ivDiscountLabel), null);
        if (type == 2) {
            holder.getView(R.id.tvDiscountLabel).setBackgroundResource(R.drawable.image_label_bg);
            holder.setText(R.id.tvDiscountLabel, text);
            setVisibleIfNotEmpty(holder.getView(R.id.tvDiscountLabel), text);
        } else if (type == 3) {
            GlideUtil.loadImage(text, (ImageView) holder.getView(R.id.ivDiscountLabel), 0);
            setVisibleIfNotEmpty(holder.getView(R.id.ivDiscountLabel), text);
        }
    }

    private boolean isValidVolume(String volume) {
        // "0" counts as no volume, so a zero sales count is not shown.
        return EmptyCheckUtil.isNotEmpty(volume) && !"0".equals(volume);
    }


    private void bindVolumeAndNick(BaseViewHolder holder,HyBridRecommand recommand, int index) {
        String nick = recommand.getNick();
        // Formatted before the validity checks; "0" passes through formatVolume unchanged and is
        // then rejected.
        String volume = formatVolume(recommand.getVolume());
        String volumePre = recommand.getVolumePre();
        TextView tvVolume = (TextView) holder.getView(R.id.tvVolume);
        TextView shopNick = (TextView) holder.getView(R.id.tvShopNick);
        // 昵称和销量都有时，按剩余宽度限制昵称长度
        if (EmptyCheckUtil.isNotEmpty(nick) && isValidVolume(volume)) {
            String volumeV = volumePre + volume;
            tvVolume.setText(volumeV);
            tvVolume.setVisibility(View.VISIBLE);
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            tvVolume.measure(spec, spec);
            // 181dp为布局中其余部分占用的宽度
            int baseWidth = com.library.util.DensityUtil.dip2px(adapterActivity, 181f) + tvVolume.getMeasuredWidth();
            int maxWidth = ImageSizeUtils.getScreenWidth() - baseWidth;
            shopNick.setText(nick);
            shopNick.setVisibility(View.VISIBLE);
            shopNick.setMaxWidth(maxWidth);
            shopNick.setEllipsize(TextUtils.TruncateAt.END);
        }
        else {
            if (EmptyCheckUtil.isNotEmpty(nick)) {
                shopNick.setText(nick);
                shopNick.setVisibility(View.VISIBLE);
            } else {
                shopNick.setVisibility(View.GONE);
            }
            // The 5dp gap before the volume depends on the nick's visibility, which was set just
            // above.
            if (isValidVolume(volume)) {
                tvVolume.setText(volumePre + volume);
                tvVolume.setVisibility(View.VISIBLE);
                // 间距5dp
                int volumeSpace = shopNick.getVisibility() == View.VISIBLE ? com.library.util.DensityUtil.dip2px(adapterActivity, 5f) : 0;
                ((LinearLayout.LayoutParams) tvVolume.getLayoutParams()).leftMargin = volumeSpace;
                tvVolume.requestLayout();
            } else {
                tvVolume.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the struck-through original price only when it is non-empty and differs from
     * getFinallyPrice; the ¥ text is set either way.
     */
    private void setOriginPrice(BaseViewHolder holder, @NonNull HyBridRecommand recommand) {
        TextView tvOriginPrice = (TextView) holder.itemView.findViewById(R.id.tv_origin_price);
        String lastPrice = recommand.getLastPrice();
        String finalPrice =  recommand.getFinallyPrice();
        tvOriginPrice.setText("¥" + lastPrice);
        ViewUtil2.setStrikeThrough(tvOriginPrice);
        boolean isDiscount = (EmptyCheckUtil.isNotEmpty(lastPrice) && !lastPrice.equals(finalPrice)) ? true : false;
        tvOriginPrice.setVisibility(isDiscount ? View.VISIBLE : View.GONE);
    }

    /**
     * A null view is ignored. Passing null or "" is how callers hide a view.
     */
    private void setVisibleIfNotEmpty(View view, String text) {
        if (view == null) {
            return;
        }
        boolean hasText = EmptyCheckUtil.isNotEmpty(text);
        view.setVisibility(hasText ? View.VISIBLE : View.GONE);
    }

    /**
     * Acts only when the original price equals getFinallyPrice2; otherwise the state from
     * bindPriceLabels stays.
     */
    private void bindSamePriceState(BaseViewHolder holder, HyBridRecommand recommand) {
        String lastPrice = recommand.getLastPrice();
        String finalPrice = recommand.getFinallyPrice2();
        boolean isSamePrice = EmptyCheckUtil.isNotEmpty(lastPrice) && lastPrice.equals(finalPrice);
        if (isSamePrice) {
            // 原价与到手价相同时隐藏原价
            setVisibleIfNotEmpty(holder.getView(R.id.tvGoodsLastPriceRmb), "");
            setVisibleIfNotEmpty(holder.getView(R.id.tvGoodsLastPrice), "");
            setVisibleIfNotEmpty(holder.getView(R.id.tvGoodsFinalPriceText), recommand.getPricePreText());
            bindFinalPrice(holder, finalPrice);
        }
    }

    /**
     * 设置到手价及人民币符号的可见性和内容
     */
    private void bindFinalPrice(BaseViewHolder holder, String finalPrice) {
        // Formats the price with size dimensions from the inherited resources. An empty price
        // hides both the currency sign and the price view.
        boolean hasFinalPrice = EmptyCheckUtil.isNotEmpty(finalPrice);
        if (hasFinalPrice) {
            TextFormatUtils.setPriceTextWithFormat((TextView) holder.getView(R.id.tvGoodsFinalPrice), finalPrice, (int) resources.getDimension(R.dimen.px2sp_24), (int) resources.getDimension(R.dimen.px2sp_24), (int) resources.getDimension(R.dimen.px2sp_36), (int) resources.getDimension(R.dimen.px2sp_28), null);
            holder.getView(R.id.tvGoodsFinalPriceRmb).setVisibility(View.VISIBLE);
            holder.getView(R.id.tvGoodsFinalPrice).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tvGoodsFinalPriceRmb).setVisibility(View.GONE);
            holder.getView(R.id.tvGoodsFinalPrice).setVisibility(View.GONE);
        }
    }

    /**
     * 设置原价、券和返利文本的可见性和内容
     */
    private void bindPriceLabels(BaseViewHolder holder, HyBridRecommand recommand) {
        // The coupon text gets a 4dp left margin only when an original price exists and differs
        // from the final price; otherwise the margin is 0.
        String lastPrice = recommand.getLastPrice();
        String finalPrice = recommand.getFinallyPrice2();
        String couponPrice = recommand.getCouponPriceText();
        String returnedPrice = recommand.getReturnedPriceText();
        holder.setText(R.id.tvGoodsLastPrice, lastPrice);
        boolean hasLastPrice = EmptyCheckUtil.isNotEmpty(lastPrice);
        boolean isDiscount = (EmptyCheckUtil.isNotEmpty(lastPrice) && !lastPrice.equals(finalPrice)) ? true : false;
        setVisibleIfNotEmpty(holder.getView(R.id.tvGoodsLastPriceRmb), lastPrice);
        setVisibleIfNotEmpty(holder.getView(R.id.tvGoodsLastPrice), lastPrice);
        holder.setText(R.id.tvGoodsCouponPriceText, couponPrice);
        setVisibleIfNotEmpty(holder.getView(R.id.tvGoodsCouponPriceText), couponPrice);
        LinearLayout.LayoutParams priceParams = (LinearLayout.LayoutParams) holder.getView(R.id.tvGoodsCouponPriceText).getLayoutParams();
        // 有不同于到手价的原价时，券文本左间距4dp
        if (!(hasLastPrice && isDiscount)) {
            priceParams.leftMargin = DensityUtil.dip2px(adapterActivity, 0);
        } else {
            priceParams.leftMargin = DensityUtil.dip2px(adapterActivity, 4);
        }
        holder.getView(R.id.tvGoodsCouponPriceText).setLayoutParams(priceParams);
        holder.setText(R.id.tvGoodsReturnPriceText, returnedPrice);
        setVisibleIfNotEmpty(holder.getView(R.id.tvGoodsReturnPriceText), returnedPrice);
    }

    /**
     * The time gets a 5dp left margin only while the nick is visible, so the nick is bound first.
     */
    private void bindTimeAndNick(BaseViewHolder holder, HyBridRecommand recommand) {
        String timeText = recommand.getTimeText();
        String shopNick = recommand.getNick();
        holder.setText(R.id.tvShopNick, shopNick);
        setVisibleIfNotEmpty(holder.getView(R.id.tvShopNick), shopNick);
        holder.setText(R.id.tvTime, timeText);
        setVisibleIfNotEmpty(holder.getView(R.id.tvTime), timeText);
        RelativeLayout.LayoutParams timeParams = (RelativeLayout.LayoutParams) holder.getView(R.id.tvTime).getLayoutParams();
        // 显示店铺名时与时间间隔5dp
        if (holder.getView(R.id.tvShopNick).getVisibility() == View.VISIBLE) {
            timeParams.leftMargin = DensityUtil.dip2px(adapterActivity, 5);
        } else {
            timeParams.leftMargin = DensityUtil.dip2px(adapterActivity, 0);
        }
        holder.getView(R.id.tvTime).requestLayout();
    }

    private void bindNickOnly(BaseViewHolder holder, HyBridRecommand recommand) {
        String shopNick = recommand.getNick();
        holder.setText(R.id.tvShopNick, shopNick);
        setVisibleIfNotEmpty(holder.getView(R.id.tvShopNick), shopNick);
    }

    /**
     * Builds up to four tags in a fixed order: coupon, cash gift, rebate, discount. Each text is
     * formatted, passed through subZeroAndDot and skipped when empty, and all tags share the same
     * size params.
     */
    private void bindPriceTags(BaseViewHolder holder, HyBridRecommand recommand) {
        List<TagEntity> tags = new ArrayList<>();
        TagEntity.Params params = new TagEntity.Params();
        params.height = 18f;
        params.bottomMargin = 4f;
        // 券优惠
        String coupon = recommand.getCouponPriceText();
        coupon = com.oblatia.app.common.util.StringUtils.formatPriceText(coupon);
        coupon = EcoUtil.subZeroAndDot(coupon);
        if (!TextCheckUtil.isEmpty(coupon)) {
            tags.add(tagStyler.createTagEntity("coupon_amount_str",coupon, R.layout.fh_main_tag_coupon_qy, params));
        }

        // 礼金
        String tlj_amount_str = recommand.getCashGiftPriceText();
        tlj_amount_str = com.oblatia.app.common.util.StringUtils.formatPriceText(tlj_amount_str);
        tlj_amount_str = EcoUtil.subZeroAndDot(tlj_amount_str);
        if (!TextCheckUtil.isEmpty(tlj_amount_str)) {
            tags.add(tagStyler.createTagEntity("tlj_amount_str", tlj_amount_str, R.layout.fh_main_tag_tlj_qy, params));
        }

        // 返利
        String rebate = recommand.getReturnedPriceText();
        rebate = com.oblatia.app.common.util.StringUtils.formatPriceText(rebate);
        rebate = EcoUtil.subZeroAndDot(rebate);
        if (!TextCheckUtil.isEmpty(rebate)) {
            tags.add(tagStyler.createTagEntity("rebate_amount_str", rebate, R.layout.fh_main_tag_rebate_qy, params));
        }

        // 折扣
        String discountText = com.oblatia.app.common.util.StringUtils.formatPriceText(recommand.getDiscountText());
        discountText = EcoUtil.subZeroAndDot(discountText);
        if (!TextCheckUtil.isEmpty(discountText)) {
            tags.add(tagStyler.createTagEntity("discount_str", discountText, R.layout.fh_main_tag_discount_qy, params));
        }

        // The flow layout's line spacing is set on every bind, before the tags are applied.
        TagFlowLayout flowLayout = (TagFlowLayout) holder.getView(R.id.flow_price_info_layout);
        flowLayout.setExtraLineSpace(0, 1);
        flowLayout.setRemoveLastLineExtraSpace(true);
        tagStyler.setTagEntities(flowLayout, tags);
    }

    private void bindWorthRate(BaseViewHolder holder, HyBridRecommand recommand) {
        String worthRateText = recommand.getWorthRateText();
        holder.setText(R.id.tvWorthNum, worthRateText);
        setVisibleIfNotEmpty(holder.getView(R.id.tvWorthNum), worthRateText);
    }

    /**
     * The picture, rounded and title tag styles are set once here; later tag and title rendering
     * through tagStyler uses them.
     */
    private void initTagStyler() {
        tagStyler = new FlowTagHelper(adapterActivity);
        SpanHelper.BgSpanStyle picStyle = new SpanHelper.BgSpanStyle();
        picStyle.height = 12f;
        picStyle.defaultImg = R.drawable.tag_placeholder;
        SpanHelper.RoundSpanStyle roundStyle = new SpanHelper.RoundSpanStyle();
        roundStyle.height = 16f;
        roundStyle.textSize = 10f;
        roundStyle.radius = 4f;
        roundStyle.bold = false;
        roundStyle.strokeWidth = 0;
        // 标题标签
        SpanHelper.TagSpanStyle titleTagStyle = new SpanHelper.TagSpanStyle();
        titleTagStyle.height = 16f;
        titleTagStyle.textSize = 10f;
        titleTagStyle.bold = true;
        tagStyler.setStyles(picStyle, roundStyle, titleTagStyle);
    }

    /**
     * A non-positive picture width is replaced by the window width, which avoids dividing by zero.
     * Example: window 1000, picture width 0 and height 500 give a ratio of 0.5.
     */
    private int computeBannerHeight(int windowWidth, double imgPw, double imgPh) {
        if (imgPw <= 0) {
            imgPw = windowWidth;
        }
        // 高度 = 窗口宽度 / 图片宽度 × 图片高度
        float scaleDia = (float) (imgPh / imgPw);
        int result = com.library.util.ViewUtil2.scaleByRatio(windowWidth, scaleDia);
        return result;
    }

    /**
     * Example: url u, source home and index 3 give u&home&3. An empty source or an index of -1 is
     * omitted, and a null url appends the text null.
     */
    private String buildImageKey(String url, String source, int requestIndex) {
        if(urlBuffer == null) {
            urlBuffer = new StringBuffer();
        } else {
            urlBuffer.setLength(0);
        }
        urlBuffer.append(url);
        if (EmptyCheckUtil.isNotEmpty(source)) {
            urlBuffer.append("&").append(source);
        }
        if (requestIndex != -1) {
            urlBuffer.append("&").append(requestIndex);
        }
        return urlBuffer.toString();
    }

    private HyBridRecommand getRecommandAt(int pos, List<HyBridRecommand> items) {
        // Valid positions run from 0 to size - 1; anything else, or a null or empty list, returns
        // null.
        if (EmptyCheckUtil.isNotEmptyList(items) && pos >= 0 && pos <= items.size() - 1) {
            return items.get(pos);
        } else {
            return null;
        }
    }

    @NonNull
    private HomeGaModel buildGaModel(HyBridRecommand bean, int index) {
        HomeGaModel gaModel = new HomeGaModel();
        try {
            gaModel.setPid(bean.getPid());
            gaModel.setFloor(String.valueOf(index + 1));
            int infoType = bean.getInfoType();
            boolean isGoods = infoType == 3 || infoType == 4;//是否是商品卡片
            boolean isPromotion = infoType == 5;// 是否是专场卡片
            boolean isHomepageModule = infoType == 1;// 是否是运营图卡片

            if (isGoods) {
                gaModel.setEvent(HomeGaController.EVENT_GOODS);
            } else if (isPromotion) {
                gaModel.setEvent(HomeGaController.EVENT_PROMOTION);
            } else if (isHomepageModule) {
                gaModel.setEvent(HomeGaController.EVENT_HOMEPAGE_MODULE);
                gaModel.setYzj_homepage_module(HomeGaController.Companion.getInstance().YZJ_HOMEPAGE_MODULE_OPERATION);
                // Integer.valueOf throws for a null or non-numeric channelId. The catch absorbs
                // it, leaving the resource id and the ext map unset.
                gaModel.setYzj_channel_id(Integer.valueOf(channelId));
                gaModel.setYzj_homepage_resuorces_id(String.valueOf(bean.getID()));
            }

            // 添加业务自定义数据
            String gaInfo = bean.getGaInfo();
            if (StringUtils.isNotEmpty(gaInfo) && gson != null && mapType != null) {
                // Entries with a null key or value are skipped; malformed JSON throws and is
                // caught below.
                Map<String, Object> map = gson.fromJson(gaInfo, mapType);
                if (map != null && !map.isEmpty()) {
                    Map<String, Object> extMap = gaModel.getExtMap();
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            extMap.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return gaModel;
    }

    /**
     * 统计点击
     *
     * @param bean
     * @param index
     */
    final void reportClick(HyBridRecommand bean, int index) {
        try {
            HomeGaModel gaModel = buildGaModel(bean, index);
            boolean isGoods = HomeGaController.EVENT_GOODS.equalsIgnoreCase(gaModel.getEvent());
            boolean isPromotion = HomeGaController.EVENT_PROMOTION.equalsIgnoreCase(gaModel.getEvent());
            boolean isHomepageModule = HomeGaController.EVENT_HOMEPAGE_MODULE.equalsIgnoreCase(gaModel.getEvent());

            if (isGoods) {
                HomeGaController.Companion.getInstance().clickGoods(gaModel);
            } else if (isPromotion) {
                HomeGaController.Companion.getInstance().clickPromotion(gaModel);
            } else if (isHomepageModule) {
                if (!StringUtils.isNull(bean.getGaInfo())) {
                    gaModel.setUrl(StringUtils.isNull(bean.getAppPromotionUrl()) ? bean.getRedirectUri() : bean.getAppPromotionUrl());
                    HomeGaController.Companion.getInstance().clickOperation(gaModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计曝光
     *
     * @param bean
     * @param index
     */
    private void reportExposure(HyBridRecommand bean, int index, RecyclerView.ViewHolder holder) {
        try {
            HomeGaModel gaModel = buildGaModel(bean, index);

            boolean isHomepageModule = HomeGaController.EVENT_HOMEPAGE_MODULE.equalsIgnoreCase(gaModel.getEvent());

            if (isHomepageModule && !StringUtils.isNull(bean.getGaInfo())) {
                HomeGaViewConfig.Companion.getInstance().exposureOperation(holder.itemView, adapterActivity, gaModel);
            } else {
                HomeGaViewConfig.Companion.getInstance().exposureGoods(holder.itemView, activity, gaModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
