/*
 * Binds search-result products into a RecyclerView in one of two card layouts, chosen by the
 * daoshouMode flag. getItemType reads the flag, and onCreateViewHolder inflates the matching
 * layout. onBindView then sends each row to either bindProductA or bindDaoshouItem, and both of
 * those go through bindBasePrice and bindCommonItem for the shared image, title, shop, sales and
 * price fields. Several setters store state that later binds read: the tip text and its row, the
 * analytics values, the VIP tag background and the mode flag. None of these setters refreshes the
 * list, so they take effect on rows bound afterwards.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.SearchResultData.ResultBean;
import com.quasalia.entity.VolatileInfo;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.TitleUtil;
import com.quasalia.utils.ImageUrlUtil;
import com.quasalia.utils.ViewUtil2;
import com.quasalia.utils.glide.GlideUtil;
import com.syrora.ui.search.constants.SearchGaViewConfig;
import com.syrora.utils.common.GoodsViewUtils;
import com.syrora.utils.common.ViewDataHolder;
import com.library.util.EmptyCheckUtil;
import com.library.util.DensityUtil;
import com.oblatia.app.common.util.StringUtils;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.meetyouwatcher.PageWatcher;

import java.util.List;

public class NavSearchPopResultAdapter extends RecommandAdapter {
    /**
     * Receives item clicks through onClickEvent; it may be null, in which case clicks are not
     * forwarded.
     */
    private NavSearchPopResultAdapter.Callback callback;

    public interface Callback {
        void onClickItem(Recommand bean, int position);
    }
    /**
     * Icon placed left of the rebate label in bindReturnLabel; its bounds are fixed once in the
     * constructor.
     */
    private Drawable tlj;
    /**
     * This value, gaPosition and gaReportInfo are passed unchanged into every exposure report made
     * by trackExposure.
     */
    private String gaSourceTag;
    private int gaPosition;
    private String gaReportInfo;
    /**
     * Tip text shown above the single row whose adapter position equals tipPosition; while it is
     * empty, no row shows the tip.
     */
    private String searchTip;
    private int tipPosition;
    /**
     * View-type codes returned by getItemType and matched in onCreateViewHolder; these two are the
     * only values it produces.
     */
    private final int typeDaoshou = 1;
    private final int typeProductA = 2;
    private boolean daoshouMode = false;
    /**
     * Placeholder resource Glide shows for the product image while loading or on failure.
     */
    private final int imageOptions = R.drawable.native_search_result_def_goods_pic;

    public NavSearchPopResultAdapter(Activity activity, List<Recommand> feedList, int jumpMode, Callback callback) {
        super(activity, feedList, null, jumpMode);
        this.callback = callback;
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set here
        // to the icon's minimum size. Without them the rebate icon would have zero size.
        tlj = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ico_fan_jinbi, null);
        tlj.setBounds(0, 0, tlj.getMinimumWidth(), tlj.getMinimumHeight());
    }

    @Override
    protected int getItemType(int position, Recommand feed) {
        // Every row gets the same type, so flipping daoshouMode after views exist leaves old
        // holders of the other layout in the recycled pool.
        return daoshouMode ? typeDaoshou : typeProductA;
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder viewHolder, Recommand feed, int position) {
        // The daoshou cast assumes the holder was created while daoshouMode had its current value,
        // because getItemType chose the layout from that same flag.
        if (viewHolder instanceof BaseRecommandAdapter.SearchProductAViewHolder) {
            if (daoshouMode) {
                bindDaoshouItem((SearchProductAViewDaoshouHolder) viewHolder, feed, position);
            } else {
                bindProductA((SearchProductAViewHolder) viewHolder, feed, position);
            }
        }
    }

    @Override
    protected void onClickEvent(@NonNull Recommand bean, int jumpMode) {
        // Forwards the bean and jumpMode to the callback when one was given; otherwise the click
        // stops here.
        if (callback != null) {
            callback.onClickItem(bean, jumpMode);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == typeDaoshou) {
            return new SearchProductAViewDaoshouHolder(inflater.inflate(R.layout.search_pop_product_item_a_daoshou, parent, false));
        }

        if (viewType == typeProductA) {
            return new SearchProductAViewHolder(inflater.inflate(R.layout.search_pop_product_item_a, parent, false));
        }
        // Only reached for a viewType other than the two codes getItemType returns.
        return null;
    }

    /**
     * Stores the VIP state in the inherited showAd and tagBackground fields. Rows already on
     * screen keep their old look until they are bound again.
     */
    public void setVipMode(boolean isVip) {
        showAd = isVip;
        if (isVip) {
            tagBackground = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.search_result_vip, null);
            // The bounds are sized to the drawable's minimum width and height so it can be drawn
            // wherever tagBackground is set as a compound drawable.
            tagBackground.setBounds(0, 0, tagBackground.getMinimumWidth(), tagBackground.getMinimumHeight());
        } else {
            tagBackground = null;
        }
    }

    /**
     * Fills the fields shared by both layouts: click handling, image, recommend logo, title, shop
     * name, sales and the in-list tip. A holder of either layout can be passed here because both
     * are CommonSearchProductViewHolder types.
     */
    private void bindCommonItem(CommonSearchProductViewHolder holder, ResultBean bean, int position) {
        bindClickDebounce(holder.rlProductItem, bean, position);
        GlideUtil.loadImage(bean.getPicUrl(), holder.ivProductImg, imageOptions);
        holder.tvDiscount.setVisibility(View.GONE);
        if (EmptyCheckUtil.isNotEmpty(bean.getRecommendLogo())) {
            holder.rlTag.setVisibility(View.VISIBLE);
            holder.ivTag.setVisibility(View.VISIBLE);
            GlideUtil.loadIcon(bean.getRecommendLogo(), holder.ivTag);
        } else {
            holder.rlTag.setVisibility(View.GONE);
            holder.ivTag.setVisibility(View.GONE);
        }
        String sourceMall = bean.getSourceMall();
        if (EmptyCheckUtil.isNotEmpty(bean.getTitle())) {
            String mallIcon;
            // Only a source mall equal to one of these two fixed values reads the bean's mall
            // icon; every other mall gets an empty icon string.
            if (!"tmall".equals(sourceMall) && !"\u5929\u732b".equals(sourceMall)) {
                mallIcon = "";
            } else {
                ImageUrlUtil.getMallIconRes(sourceMall);
                mallIcon = bean.getMallIcon();
            }
            // A plain title is used only when there is neither a valid mall icon nor a shop label;
            // otherwise TitleUtil builds the decorated title.
            if (!TextFormatUtils.isValidText(mallIcon) && !EmptyCheckUtil.isNotEmpty(bean.getShopLable())) {
                holder.tvTitle.setText(bean.getTitle());
            } else {
                TitleUtil.getInstance().applyRecommendTitle(holder.tvTitle, bean, daoshouMode);
            }
            holder.tvTitle.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the title's space, so the card layout does not
            // shift when a title is missing.
            holder.tvTitle.setVisibility(View.INVISIBLE);
        }
        // The shop name shows for the self-run store name even when the nick is empty; in that
        // case the row shows an empty visible text.
        boolean showShopName = jingdongSelfRunName.equals(sourceMall) || EmptyCheckUtil.isNotEmpty(bean.getNick());
        holder.tvShopName.setVisibility(showShopName ? View.VISIBLE : View.GONE);
        holder.tvShopName.setText(bean.getNick());
        bindSales(holder, bean);
        // Shows the tip only at tipPosition. Since tipPosition starts at 0, calling setTipText
        // with a tip and no new position puts it above the first row.
        if (position == tipPosition && EmptyCheckUtil.isNotEmpty(searchTip)) {
            holder.linTipInList.setVisibility(View.VISIBLE);
            holder.tvSearchRecommandTitle.setText(searchTip);
        } else {
            holder.linTipInList.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the default layout; the discount and payment labels are set only for ResultBean items.
     */
    private void bindProductA(SearchProductAViewHolder viewHolder, Recommand feed, int position) {
        bindBasePrice(viewHolder, feed, position);
        bindReturnLabel(viewHolder, feed);
        bindPlatformPrice(viewHolder, feed);
        bindSubsidyLabel(viewHolder, feed);
        if (feed instanceof ResultBean) {
            ResultBean bean = (ResultBean)feed;
            bindDiscountLabel(viewHolder, bean);
            bindPayment(viewHolder, bean);
        }
    }

    /**
     * Does nothing for items that are not ResultBean, so such rows keep whatever a recycled holder
     * showed before.
     */
    private void bindBasePrice(SearchProductAViewHolder holder, Recommand feed, int position) {
        if (feed instanceof ResultBean) {
            ResultBean bean = (ResultBean) feed;
            final ViewGroup layout = holder.rlProductItem;
            bindCommonItem(holder, bean, position);
            trackExposure(layout, bean, position);
            // productName (inherited) holds the final price string. Daoshou mode reads the first
            // price/prefix pair and the default mode reads the second. bindNormalPrice and
            // bindDaoshouPrice then read this field, so it must be set before either runs.
            productName = daoshouMode ? bean.getSuperFinallyPrice() : bean.getSuperFinallyPrice2();
            String discountType = daoshouMode ? bean.getPricePreText() : bean.getPricePreText2();
            if (EmptyCheckUtil.isNotEmpty(discountType)) {
                holder.tvDiscountType.setVisibility(View.VISIBLE);
                holder.tvDiscountType.setText(discountType);
            } else {
                holder.tvDiscountType.setVisibility(View.GONE);
            }
            if (daoshouMode) {
                bindDaoshouPrice(holder);
            } else {
                bindNormalPrice(holder);
            }
            // Color.parseColor throws on a malformed color string such as "red1". The catch then
            // leaves the three price views with their previous colors.
            try {
                int color;
                if (EmptyCheckUtil.isNotEmpty(bean.getSuperFinallyPriceColor())) {
                    color = Color.parseColor(bean.getSuperFinallyPriceColor());
                } else {
                    color = ContextCompat.getColor(activity,R.color.common_main_color);
                }
                holder.tvDiscountType.setTextColor(color);
                holder.tvNewPrice.setTextColor(color);
                holder.tvMoneySymbol.setTextColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void bindDaoshouItem(SearchProductAViewDaoshouHolder holder, Recommand feed, int position) {
        bindBasePrice(holder, feed, position);
        bindDaoshouPlatformPrice(holder, feed);
        bindGaViewInfo(holder, feed);
    }

    /**
     * Returns null for a null view or one not inside a RelativeLayout; setTopMargin treats null as
     * "skip".
     */
    private RelativeLayout.LayoutParams getRelativeParams(TextView view) {
        if (view == null) {
            return null;
        }
        RelativeLayout.LayoutParams params = null;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            params = (RelativeLayout.LayoutParams) layoutParams;
        }

        return params;
    }

    /**
     * Prices longer than five characters are drawn at 14sp as plain text, with each top margin 2dp
     * smaller. For example, "129.90" (6 chars) gets margins 109/115/114/108. "12.90" (5 chars)
     * gets 111/117/116/110 and the size-formatted price text.
     */
    private void bindNormalPrice(SearchProductAViewHolder holder) {
        if (EmptyCheckUtil.isNotEmpty(productName)) {
            RelativeLayout.LayoutParams rl_price_params = getRelativeParams(holder.tvNewPrice);
            RelativeLayout.LayoutParams rl_discount_type_params = getRelativeParams(holder.tvDiscountType);
            RelativeLayout.LayoutParams rl_money_params = getRelativeParams(holder.tvMoneySymbol);
            RelativeLayout.LayoutParams rl_return_fan_params = getRelativeParams(holder.tvReturnLable);
            holder.tvNewPrice.setVisibility(View.VISIBLE);
            holder.tvMoneySymbol.setVisibility(View.VISIBLE);
            if (productName.length() > 5) {
                holder.tvNewPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                holder.tvNewPrice.setText(productName);
                setTopMargin(rl_price_params,109);
                setTopMargin(rl_discount_type_params,115);
                setTopMargin(rl_money_params,114);
                setTopMargin(rl_return_fan_params,108);
            } else {
                setTopMargin(rl_price_params,111);
                setTopMargin(rl_discount_type_params,117);
                setTopMargin(rl_money_params,116);
                setTopMargin(rl_return_fan_params,110);
                TextFormatUtils.setPriceTextWithFormat(holder.tvNewPrice,productName,(int) activity.getResources().getDimension(R.dimen.px2sp_24),(int) activity.getResources().getDimension(R.dimen.px2sp_28),(int) activity.getResources().getDimension(R.dimen.px2sp_36),(int) activity.getResources().getDimension(R.dimen.px2sp_28), null);
            }
        } else {
            holder.tvNewPrice.setVisibility(View.GONE);
            holder.tvMoneySymbol.setVisibility(View.GONE);
        }
    }

    /**
     * Daoshou cards skip the margin changes and always use the formatted price text.
     */
    private void bindDaoshouPrice(SearchProductAViewHolder holder) {
        if (EmptyCheckUtil.isNotEmpty(productName)) {
            holder.tvNewPrice.setVisibility(View.VISIBLE);
            holder.tvMoneySymbol.setVisibility(View.VISIBLE);
            TextFormatUtils.setPriceTextWithFormat(holder.tvNewPrice,productName,(int) activity.getResources().getDimension(R.dimen.px2sp_24),(int) activity.getResources().getDimension(R.dimen.px2sp_28),(int) activity.getResources().getDimension(R.dimen.px2sp_36),(int) activity.getResources().getDimension(R.dimen.px2sp_28), null);
        } else {
            holder.tvNewPrice.setVisibility(View.GONE);
            holder.tvMoneySymbol.setVisibility(View.GONE);
        }
    }

    /**
     * Layouts without a rebate view leave tvReturnLable null, so the method returns early for
     * them.
     */
    private void bindReturnLabel(SearchProductAViewHolder holder, Recommand feed) {
        String fan = feed.getReturnedPriceText();
        TextView tvFan = holder.tvReturnLable;
        if (tvFan == null) {
            return;
        }
        // The label shows only when the rebate text holds a non-zero value; the coin icon is
        // placed on the left with 2dp padding.
        if (TextFormatUtils.isNonZeroValue(fan)) {
            tvFan.setCompoundDrawables(tlj, null, null, null);
            tvFan.setCompoundDrawablePadding(DensityUtil.dip2px(AppContextHolder.getContext(), 2.0F));
            tvFan.setText(fan);
            tvFan.setVisibility(View.VISIBLE);
        } else {
            tvFan.setVisibility(View.GONE);
        }
    }

    private void bindDiscountLabel(SearchProductAViewHolder holder, ResultBean bean) {
        if (EmptyCheckUtil.isNotEmpty(bean.getCouponPriceText2())) {
            holder.tvDiscountLable.setVisibility(View.VISIBLE);
            holder.tvDiscountLable.setText(bean.getCouponPriceText2());
        } else {
            holder.tvDiscountLable.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the price-info container and the coupon, rebate and cash-gift texts to GoodsViewUtils
     * under its own keys, and bindTags lays out the tags from them.
     */
    private void bindGaViewInfo(SearchProductAViewDaoshouHolder holder, Recommand recommand) {
        if (recommand instanceof ResultBean) {
            ViewDataHolder viewDataHolder = new ViewDataHolder();
            viewDataHolder.getViewMap().put(R.id.flow_price_info_layout, holder.flow_price_info_layout);
            viewDataHolder.getStringMap().put(GoodsViewUtils.Companion.getInstance().getCouponKey(), recommand.getCouponPriceText());
            viewDataHolder.getStringMap().put(GoodsViewUtils.Companion.getInstance().getFanKey(), recommand.getReturnedPriceText());
            viewDataHolder.getStringMap().put(GoodsViewUtils.Companion.getInstance().getTljKey(), ((ResultBean) recommand).getCashGiftPriceText());
            GoodsViewUtils.Companion.getInstance().bindTags(viewDataHolder);
        }
    }

    private void bindPayment(SearchProductAViewHolder holder, ResultBean bean) {
        VolatileInfo volatileInfo = bean.getVolatileInfo();
        if (volatileInfo != null && EmptyCheckUtil.isNotEmpty(volatileInfo.getText())) {
            holder.tvPayment.setVisibility(View.VISIBLE);
            holder.tvPayment.setText(volatileInfo.getText());
        } else {
            holder.tvPayment.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the list price only when it differs from the second final price and is itself
     * non-zero. For example, last price 59.9 and final 39.9 give a difference of 20, so 59.9 is
     * shown; equal prices hide it.
     */
    private void bindPlatformPrice(SearchProductAViewHolder holder, Recommand feed) {
        String finalPriceStr = feed.getSuperFinallyPrice2();
        String priceStr = feed.getLastPrice();
        float finalPrice = TextFormatUtils.parseFloatSafe(priceStr) - TextFormatUtils.parseFloatSafe(finalPriceStr);
        if (finalPrice != 0 && TextFormatUtils.isNonZeroValue(String.valueOf(priceStr))) {
            holder.tvPlatformMoneySymbol.setVisibility(View.VISIBLE);
            holder.tvPlatformPrice.setVisibility(View.VISIBLE);
            holder.tvPlatformPrice.setText(priceStr);
        } else {
            holder.tvPlatformMoneySymbol.setVisibility(View.GONE);
            holder.tvPlatformPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Daoshou version of the same check, comparing against the first final price. It strikes the
     * list price through and puts it after the fixed prefix character in one text view.
     */
    private void bindDaoshouPlatformPrice(SearchProductAViewDaoshouHolder holder, Recommand feed) {
        if (feed instanceof ResultBean) {
            ResultBean bean = (ResultBean) feed;
            String finalPriceStr = bean.getSuperFinallyPrice();
            String priceStr = bean.getLastPrice();
            final TextView priceTextView = holder.tvPlatformPrice;
            float finalPrice = TextFormatUtils.parseFloatSafe(priceStr) - TextFormatUtils.parseFloatSafe(finalPriceStr);
            if (finalPrice != 0 && TextFormatUtils.isNonZeroValue(String.valueOf(priceStr))) {
                holder.tvPlatformPrice.setVisibility(View.VISIBLE);
                ViewUtil2.setStrikeThrough(priceTextView);
                holder.tvPlatformPrice.setText("\u00A5" + priceStr);
            } else {
                holder.tvPlatformPrice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reports the card's exposure with a 1-based row number (position + 1) along with the stored
     * analytics values and the bean's type, id and report info.
     */
    private void trackExposure(@NonNull final View v, @NonNull ResultBean bean, int position) {
        SearchGaViewConfig.Companion.getInstanceHolder()
                .exposeSearchResult(
                        v,
                        activity,
                        45,
                        gaPosition,
                        position + 1,
                        gaSourceTag,
                        String.valueOf(bean.getSearchResultType()),
                        bean.getProductId(),
                        bean.getReportStatInfo(),
                        gaReportInfo,
                        "");
    }

    /**
     * A zero or invalid volume hides the label. Values 0 to 9999 show as-is after the prefix. From
     * 10000 up, the count is divided by 10000 and formatted with one decimal, and a trailing ".0"
     * is cut, so a result of 2.0 shows as "2", before the suffix character is added.
     */
    private void bindSales(CommonSearchProductViewHolder holder, ResultBean bean) {
        if (!TextFormatUtils.isNonZeroValue(bean.getVolume())){
            holder.tvSales.setVisibility(View.GONE);
            return;
        }
        String volumePre = bean.getVolumePre();
        String volume = "";
        String volumeString = null;
        int volumesInt = 0;
        if (TextFormatUtils.isValidText(bean.getVolume())) {
            volumesInt = Integer.valueOf(bean.getVolume());
        }
        if (volumesInt >= 0 && volumesInt <= 9999) {
            volume = String.valueOf(volumesInt);
            volumeString = volumePre + volume;
        } else if (volumesInt >= 10000) {
            String volume1 = String.valueOf(TextFormatUtils.divideAndFormat(volumesInt, 10000, "#.0"));
            volume = volume1.endsWith(".0") ? volume1.substring(0, volume1.indexOf(".")) : volume1;
            volumeString = volumePre + volume + "万";
        }
        holder.tvSales.setVisibility(View.VISIBLE);
        holder.tvSales.setText(volumeString);
    }

    private void bindSubsidyLabel(SearchProductAViewHolder holder, Recommand recommand) {
        if (recommand instanceof ResultBean) {
            ResultBean bean = (ResultBean) recommand;
            if (EmptyCheckUtil.isNotEmpty(bean.getCashGiftPriceText())) {
                holder.tvSubsidyLable.setVisibility(View.VISIBLE);
                holder.tvSubsidyLable.setText(bean.getCashGiftPriceText());
            } else {
                holder.tvSubsidyLable.setVisibility(View.GONE);
            }
        }
    }

    private void bindTlj(SearchProductAViewDaoshouHolder holder, Recommand recommand) {
        holder.tvSubsidyLable.setVisibility(View.GONE);
        LinearLayout ll_tlj = holder.ll_tlj;
        TextView tv_tlj = holder.tv_tlj;
        tv_tlj.setText("淘礼金8990");
        ll_tlj.setVisibility(StringUtils.isEmpty("淘礼金8990") ? View.GONE : View.VISIBLE);
    }

    /**
     * topMargin is given in dp and converted to pixels. Null params are skipped.
     */
    private void setTopMargin(RelativeLayout.LayoutParams rl,int topMargin) {
        if (rl != null) {
            rl.topMargin = DensityUtil.dip2px(activity, topMargin);
        }
    }

    /**
     * A null or empty list changes nothing, even when isCleanData is true, so the old rows stay.
     * Otherwise the new items are added after any kept ones and the whole list is redrawn.
     */
    public void appendData(List<ResultBean> list, boolean isCleanData) {
        if (list != null && list.size() > 0) {
            if (isCleanData) {
                itemList.clear();
            }
            itemList.addAll(itemList.size(), list);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not refresh the list; the new layout choice applies only to views created and bound
     * after this call.
     */
    public void setDaoshouMode(boolean daoshouMode) {
        this.daoshouMode = daoshouMode;
    }

    public void setGaSourceTag(String gaSourceTag) {
        this.gaSourceTag = gaSourceTag;
    }

    public void setGaPosition(int gaPosition) {
        this.gaPosition = gaPosition;
    }

    public void setGaReportInfo(String gaReportInfo) {
        this.gaReportInfo = gaReportInfo;
    }

    /**
     * Both values are read on every bind of the shared fields, so a new call moves the tip to a
     * different row on the next redraw.
     */
    public void setTipText(String tip, int position) {
        searchTip = tip;
        tipPosition = position;
    }
}
