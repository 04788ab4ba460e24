/*
 * Binds one promotion row of a search result list. convert accepts only SearchResultItem rows; it
 * fills the background image, price texts, divider and shadow label from the item's promotion,
 * then makes the whole row open the promotion's redirect_url when tapped. The image target size is
 * computed once in the constructor and reused for every row. The background is loaded either
 * through ImageLoader2 with DisplayOptions or through a Glide helper, depending on FhImgLoader's
 * isUseFresco switch. Exceptions during binding, image loading and the tap are caught and printed
 * rather than thrown.
 */
package com.syrora.ui.guesslike.adapter.delegate;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.AMultiAdapterDelegate;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.ViewUtil;
import com.talvotix.utils.img.FhImgLoader;
import com.syrora.R;
import com.syrora.entity.SearchResultEntity;
import com.syrora.ui.guesslike.item.SearchResultItem;
import com.library.util.glide.BaseGlideUtil;
import com.oblatia.app.common.util.StringUtils;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.photo.GifUrlUtil;
import com.oblatia.framework.ui.utils.DensityUtil;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.StringUtil;

public class PromotionItemDelegate extends AMultiAdapterDelegate<MultiItemEntity> {
    /**
     * Target pixel size for the background image, set once by initSizes and used by both loader
     * branches.
     */
    private int imageWidth;
    private int imageHeight;

    public PromotionItemDelegate(RecyclerView.Adapter adapter) {
        super(adapter);
        initSizes();
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fh_main_search_single_goods_dialog_qy_list_item;
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        try {
            // Rows of any other type are left untouched. Any exception, such as reading a null
            // promotion in bindPromotion, is caught and printed, so a row can end up only partly
            // bound.
            if (item != null && item instanceof SearchResultItem) {
                SearchResultItem searchItem = (SearchResultItem) item;
                bindPromotion(helper, searchItem);
                bindClickListener(helper, searchItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 绑定优惠权益
     */
    private void bindPromotion(BaseViewHolder helper, SearchResultItem item) {
        // Every text view below takes its color from the same promotion.color string, and a view
        // whose text is empty is hidden instead of cleared.
        SearchResultEntity.Promotion promotion = item.promotion;
        LoaderImageView iv_promotion_divide = helper.getView(R.id.ivPromotionBg);
        loadBackgroundImage(iv_promotion_divide, promotion.background_img, imageWidth, imageHeight);
        TextView tv_promotion_pre_price = helper.getView(R.id.tvPricePreText);
        bindTextView(tv_promotion_pre_price, promotion.price_pre_text, promotion.color);
        TextView tv_promotion_price = helper.getView(R.id.tvPrice);
        bindTextView(tv_promotion_price, promotion.content, promotion.color);
        // With a limit of 7 characters, "99.9" (4) and "1299.00" (7) both get size 18, while
        // "12999.00" (8) drops to 14.
        setTextSizeByLength(tv_promotion_price, promotion.content, 7, 18, 14);
        TextView tv_promotion_back_price = helper.getView(R.id.tvPriceSuffixText);
        bindTextView(tv_promotion_back_price, promotion.price_suffix_text, promotion.color);
        TextView tv_promotion_describe = helper.getView(R.id.tvPromoionDesc);
        bindTextView(tv_promotion_describe, promotion.desc, promotion.color);
        TextView tvTypeText = helper.getView(R.id.tvTypeText);
        bindTextView(tvTypeText, promotion.type_text, promotion.color);
        ImageView ivPromotionDivide = helper.getView(R.id.ivPromotionDivide);
        setDivideImage(ivPromotionDivide, promotion.color);
        TextView tvPrice_shadow = helper.getView(R.id.tvPrice_shadow);
        bindShadowText(tvPrice_shadow, item);
    }

    /**
     * 绑定有优惠权益的点击跳转
     */
    private void bindClickListener(BaseViewHolder helper, SearchResultItem item) {
        // The listener captures this item, so redirect_url is read at tap time; binding the holder
        // again replaces the listener with one for the new item.
        helper.itemView.setOnClickListener(v -> {
            try {
                ProtocolUriManager.getInstance().parserUri(item.promotion.redirect_url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void initSizes() {
        imageWidth = DensityUtil.dp2px(276);
        imageHeight = DensityUtil.dp2px(32);
    }


    private void bindTextView(TextView tv, String text, String color) {
        // Null or empty text hides the view, so a promotion with missing parts simply hides those
        // parts.
        if (!StringUtils.isEmpty(text)) {
            ViewUtil.showHideView(tv, true);
            ViewUtil.setText(tv, text);
            ViewUtil.setTextColor(tv, color);
        } else {
            ViewUtil.showHideView(tv, false);
        }
    }

    /**
     * 设置文本的size
     */
    private void setTextSizeByLength(TextView tv, String content, int requestLength, int textSize1, int textSize2) {
        // A null view or empty content leaves the current size as it is, so a recycled row keeps
        // the size set for its previous item.
        if (tv != null && StringUtil.isNotEmpty(content)) {
            if (content.length() <= requestLength) {
                // TextView.setTextSize(float) treats the value as sp.
                tv.setTextSize(textSize1);
            } else {
                tv.setTextSize(textSize2);
            }
        }
    }

    /**
     * 加载背景图片
     */
    private void loadBackgroundImage(LoaderImageView loaderImageView, String iv_promotion_divide, int width, int height) {
        try {
            if (FhImgLoader.Companion.getInstance().isUseFresco()) {
                DisplayOptions options = new DisplayOptions();

                // Transparent error, placeholder and loading colors mean nothing is drawn while
                // the image loads or when it fails.
                options.errorResId = R.color.bg_transparent;
                options.placeholderResId = R.color.bg_transparent;
                options.loadingResId = R.color.bg_transparent;

                options.scaleType = ImageView.ScaleType.FIT_XY;
                options.targetWidth = width;
                options.targetHeight = height;
                // Only GIF URLs get animation, the fixed-size flag and the repeat-load check;
                // static URLs go straight to displayUrl.
                if (GifUrlUtil.isGifUrl(iv_promotion_divide)) {
                    // 要加载GIF类型的图片
                    options.animated = true;
                    // Must run after targetWidth and targetHeight are set above, because it
                    // compares them and may reset them.
                    iv_promotion_divide = appendImageFixedFlag(options, iv_promotion_divide);
                    int image_gif_tag_id = R.id.image_gif_tag;
                    // 防止重复加载
                    Object currentImageUrl = loaderImageView.getTag(image_gif_tag_id);
                    if (currentImageUrl != null && (currentImageUrl instanceof String)) {
                        // The comparison is by reference, so the early return happens only when
                        // the tag holds the very String object computed here.
                        if (currentImageUrl == iv_promotion_divide) {
                            return;
                        }
                    }
                    // Records the URL on the view so the check above can see it on the next bind
                    // of this view.
                    loaderImageView.setTag(image_gif_tag_id, iv_promotion_divide);
                }


                ImageLoader2.getInstance().displayUrl(mContext, loaderImageView, iv_promotion_divide, options, null);
            } else {
                // This branch loads at the same fixed width and height, with no callback.
                BaseGlideUtil.loadImageFixedSizeWithCallback(AppContextHolder.getContext(), iv_promotion_divide, loaderImageView, width, height, R.color.transparent, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When either target dimension exceeds half the display, both targets are set to 0 and
     * "?ifixed=true" is appended. For example, a 1080-pixel-wide display gives a limit of 540, so
     * an 828-pixel target triggers this, while a 500-pixel target keeps the URL and sizes as they
     * are. Null options return the URL unchanged.
     */
    private String appendImageFixedFlag(DisplayOptions options, String imageUrl) {
        if (options == null) {
            return imageUrl;
        }
        int screenWidth = DeviceUtils.getDisplayWidth(AppContextHolder.getContext()) / 2;
        int screenHeight = DeviceUtils.getDisplayHeight(AppContextHolder.getContext()) / 2;
        if ((options.targetWidth > screenWidth) || (options.targetHeight > screenHeight)) {
            options.targetHeight = 0;
            options.targetWidth = 0;
            imageUrl = imageUrl + "?ifixed=true";
        }
        return imageUrl;
    }

    /**
     * Writes label to the shadow text view without the empty check that bindTextView applies, so
     * this view is never hidden here.
     */
    private void bindShadowText(TextView tv, SearchResultItem item) {
        if (item != null) {
            ViewUtil.setText(tv, item.label);
        }
    }

    private void setDivideImage(ImageView iv, String color) {
        if (iv == null) {
            return;
        }
        // Only exactly "#FF5000" or "#FFFF5000" picks the yellow line; any other value, including
        // null or lowercase hex, picks the red one.
        iv.setImageResource("#FF5000".equals(color) || "#FFFF5000".equals(color)
                ? R.drawable.fh_main_image_line_yellow : R.drawable.fh_main_image_line_red);
    }
}
