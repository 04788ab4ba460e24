/*
 * Fills one search-result list row from a SearchResultEntity. bindItem is the entry point: it
 * lazily builds a FlowTagHelper on first use and reuses it for every later row. It then binds, in
 * order, the image, title tags, shop and sales text, discount tags, prices, the guess-you-like
 * background, margins, sold-out state and the rounding-up area. The hidden flag and the style
 * change only how adjustMargins treats the row, so set them before binding.
 */
package com.syrora.searchresult;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talvotix.utils.ViewUtil;
import com.syrora.R;
import com.syrora.entity.SearchResultEntity;
import com.syrora.shoppingcart.model.HomeGoodsStreamModel;
import com.syrora.utils.FlowTagHelper;
import com.syrora.utils.ImageSizeUtils;
import com.syrora.utils.SpanHelper;
import com.syrora.view.flowlayout.TagFlowLayout;
import com.oblatia.app.common.util.StringUtils;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.DensityUtil;

public class SearchResultItemBinder {

    /** 普通样式 */
    public static final int STYLE_NORMAL = 0;
    /** 紧凑样式 */
    public static final int STYLE_COMPACT = 1;

    /**
     * Null until the first bindItem call with a non-null item, so getHelper returns null before
     * that.
     */
    private FlowTagHelper helper;
    private boolean hidden;
    private int style = STYLE_NORMAL;

    /** 填充价格相关信息 */
    private void bindPrice(BaseViewHolder holder, SearchResultEntity item) {
        // The steps must run in this order. The final price is written first, then
        // calcTitleMaxWidth measures how much of the 176dp budget remains for the original price.
        // After the original price has been shown or hidden, limitTextWidth lays the texts out
        // again.
        TextView tvFinalPricePreText = (TextView) holder.getView(R.id.tvFinalPricePreText);
        TextView tvFinalPriceText = (TextView) holder.getView(R.id.tvFinalPriceText);
        TextView tvRmb = (TextView) holder.getView(R.id.tvRmb);
        TextView tvOriginPrice = (TextView) holder.getView(R.id.tvOriginPrice);
        TextView tvSaveMoney = (TextView) holder.getView(R.id.tvSaveMoney);
        helper.bindPriceWithUnit(tvFinalPricePreText,
                tvRmb, tvFinalPriceText,
                R.dimen.px2sp_36,
                R.dimen.px2sp_28,
                item.getFinalPricePreStr(),
                item.getFinalPriceStr());
        helper.setTextOrHide(tvSaveMoney, item.getTotalSaveAmountStr());

        // 获取原价可用宽度
        int originPriceAvailableWidth = DensityUtil.dp2px(176.0f);
        int totalWidth = helper.calcTitleMaxWidth(tvFinalPricePreText, tvFinalPriceText,
                tvRmb, tvOriginPrice, tvSaveMoney, item.getReservePrice(),
                originPriceAvailableWidth, ImageSizeUtils.getScreenWidth());
        // A width of 0 or less means there is no room for the original price, so it is hidden
        // instead of being filled.
        if (totalWidth <= 0) { // 处理异常情况
            ViewUtil.showHideView(tvOriginPrice, false);
        } else { // 填充原价
            ViewUtil.showHideView(tvOriginPrice, true);
            helper.setPriceTextIfDiff(tvOriginPrice, item.getReservePrice(), item.getFinalPrice());
        }

        // 原价可用宽度变化了，重新布局
        helper.limitTextWidth(tvFinalPricePreText, tvFinalPriceText, tvRmb,
                tvOriginPrice, tvSaveMoney,
                originPriceAvailableWidth, ImageSizeUtils.getScreenWidth());
    }

    /** 填充店铺名和销量 */
    private void bindShop(BaseViewHolder holder, SearchResultEntity item) {
        // Rows from the home goods stream use setTwoTextsWithLimit; every other entity passes a
        // 181dp maximum width to setTextsWithMaxWidth.
        if (item instanceof HomeGoodsStreamModel.HomeGoodsStreamGoodsInfo) {
            TextView tvShopNick = (TextView) holder.getView(R.id.tvShopNick);
            TextView tvVolume = (TextView) holder.getView(R.id.tvVolume);
            helper.setTwoTextsWithLimit(tvShopNick, tvVolume, item.getShopTitle(), item.getVolumeStr());
        } else {
            int maxWidth = DensityUtil.dp2px(181.0f);
            TextView tvShopNick = (TextView) holder.getView(R.id.tvShopNick);
            TextView tvVolume = (TextView) holder.getView(R.id.tvVolume);
            helper.setTextsWithMaxWidth(tvShopNick, tvVolume, item.getShopTitle(), item.getVolumeStr(), maxWidth);
        }
        // Runs after either branch and writes to the same tvShopNick view, using the shop title
        // and the title tag list.
        helper.setTitleWithTags((TextView) holder.getView(R.id.tvShopNick), item.getShopTitle(), item.getTitleTagList());
    }

    /** 调整边距 */
    private void adjustMargins(BaseViewHolder holder, SearchResultEntity item, int position) {
        // When hidden is set, the row keeps whatever margins its recycled views last had.
        if (hidden) {
            return;
        }

        try {
            ImageView ivImg = (ImageView) holder.getView(R.id.ivImg);
            View rsGuessYouLikeLayout = holder.getView(R.id.rlGuessYouLike);

            // 首张图通过调整图片边距和猜你喜欢的边距来定制
            boolean hasGuessImg = !StringUtils.D0(item.getGuessImg());

            // Position 0 in normal style gets a 1.5dp image top margin when a guess image is
            // present and 0dp otherwise. Every other case gets 12dp and 10.5dp, including the -1
            // that getAdapterPosition returns while the adapter has pending updates.
            if (position == 0 && style != STYLE_COMPACT) { // 紧凑样式始终按普通处理
                // 第一张图
                ((ViewGroup.MarginLayoutParams) ivImg.getLayoutParams()).topMargin = DensityUtil.dp2px(hasGuessImg ? 1.5f : 0f);
                ((ViewGroup.MarginLayoutParams) rsGuessYouLikeLayout.getLayoutParams()).topMargin = 0;

            } else {
                // 普通的
                ((ViewGroup.MarginLayoutParams) ivImg.getLayoutParams()).topMargin = DensityUtil.dp2px(12.0f);
                ((ViewGroup.MarginLayoutParams) rsGuessYouLikeLayout.getLayoutParams()).topMargin = DensityUtil.dp2px(10.5f);
            }

        } catch (Exception e) {
            // Reached if a view is missing or its layout params are not MarginLayoutParams; any
            // margin set before the failure stays applied.
            e.printStackTrace();
        }
    }

    private void bindDiscount(BaseViewHolder holder, SearchResultEntity item) {
        try {
            // Exceptions from tag binding are printed, and the row keeps the rest of its bound
            // data.
            helper.setFlowTags((TagFlowLayout) holder.getView(R.id.tflDiscountInfo), item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the helper once, using the context from AppContextHolder and two span styles: a
     * 12-high image placeholder and a 16-high round tag with text size 10 and a right margin of 4.
     */
    private void ensureHelper() {
        if (helper != null) { // 已确保配置
            return;
        }

        // 填充帮助类
        helper = new FlowTagHelper(AppContextHolder.getContext());
        SpanHelper.BgSpanStyle placeHolderStyle = new SpanHelper.BgSpanStyle();
        placeHolderStyle.height = 12f;
        placeHolderStyle.defaultImg = R.drawable.tag_placeholder;
        SpanHelper.RoundSpanStyle tagRoundSpanStyle = new SpanHelper.RoundSpanStyle();
        tagRoundSpanStyle.height = 16f;
        tagRoundSpanStyle.textSize = 10f;
        tagRoundSpanStyle.marginRight = 4f;
        tagRoundSpanStyle.bold = false;
        tagRoundSpanStyle.textOffsetY = 0;
        SpanHelper.TagSpanStyle tagTextSpanStyle = new SpanHelper.TagSpanStyle();
        tagTextSpanStyle.height = 16f;
        tagTextSpanStyle.textSize = 10f;
        tagTextSpanStyle.bold = true;
        helper.useStyles(placeHolderStyle, tagRoundSpanStyle);
    }

    /**
     * A null item returns before the helper is created and leaves the row unchanged.
     */
    public void bindItem(BaseViewHolder holder, SearchResultEntity item) {
        if (item == null) {
            return;
        }

        ensureHelper();

        // 加载大图
        helper.loadDefaultImage((ImageView) holder.getView(R.id.ivImg), item.getPictUrl(), 4);

        // 标题富文本
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        helper.setTitleWithTags(tvTitle, item.getTitleDisplay(), item.getPromotion_tag_list());

        // 商铺、营销和价格
        bindShop(holder, item);
        bindDiscount(holder, item);
        bindPrice(holder, item);

        // 填充猜你喜欢数据
        helper.setProductBg(
                holder.getView(R.id.rlGuessYouLike),
                (ImageView) holder.getView(R.id.ivGuessLikeLogo),
                item.getGuessImg());

        // 调整边距
        adjustMargins(holder, item, holder.getAdapterPosition());

        // 状态控制
        helper.showSoldOut(holder.itemView, item.getStatus());

        // 领取凑单
        helper.bindPredictRoundingUp(holder.getView(R.id.clCouDanInfo), (ImageView) holder.getView(R.id.ivCDArrowUp),
                (TextView) holder.getView(R.id.tvCDPre), (TextView) holder.getView(R.id.tvCDSuff), item);
    }

    public FlowTagHelper getHelper() {
        return helper;
    }

    /**
     * 为true时绑定数据不再调整边距
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * 在绑定数据之前设置列表样式
     */
    public void setStyle(int style) {
        // Only adjustMargins reads the style. STYLE_COMPACT drops the special first-row margins,
        // and rows already bound keep their margins until they are bound again.
        this.style = style;
    }
}
