/*
 * Binds feed product items to a single registered card layout. onBindView hands each item to
 * bindItem, which fills in the picture, cart icon, tagged title, sales count, discount labels and
 * final price. Each picture's height follows its own aspect ratio against imageWidth, and init
 * computes imageWidth only when there are two columns. The position lookups check bounds for
 * outside callers. A click records a stats event, posts an A/B click and opens the product detail
 * page. setRequestParams supplies extraParam and sortOrder, which buildReportParams appends to
 * image URLs, and also reportSource, which is sent with click stats.
 */
package com.quasalia.ui.jd.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.adapter.BaseFeedsAdapter;
import com.quasalia.common.StatsTracker;
import com.quasalia.controllers.HomeABTestController;
import com.quasalia.entity.Picture;
import com.quasalia.entity.VolatileInfo;
import com.quasalia.ui.jd.entity.JingDongFHRecomonds;
import com.quasalia.utils.ClickSerachResultGoodJingDongUtil;
import com.quasalia.utils.glide.GlideUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.FeedTagSpanBuilder;
import com.quasalia.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.utils.Session;
import com.library.util.EmptyCheckUtil;
import com.library.util.DensityUtil;
import com.library.util.ViewUtil2;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.app.AppContextHolder;

import java.util.List;

/**
 * 京东 feeds 页列表适配器
 */
public class HomeFeedsJingDongAdapter extends BaseHomeFeedsJingDongAdapter {
    public final int spanCount2 = 3;
    protected int layoutStyle = 1;
    //post 参数
    private int sortOrder = -1;

    /**
     * Sent as a field of the click stats event. It is null until setReportSource or
     * setRequestParams sets it.
     */
    private String reportSource;

    /**
     * Copied from the spacing given to applyItemDecoration.
     */
    private int itemSpacing;

    /**
     * Source label sent with click stats. setSourceName replaces it only with valid text, so
     * otherwise this default stays.
     */
    private String sourceName = "jd_quasalia";
    /**
     * The left and right edge margins are 12dp each, converted to pixels in init. They are passed
     * to the item decoration and are also subtracted when imageWidth is computed.
     */
    private int edgeMarginLeft;
    private int edgeMarginRight;
    /**
     * Pixel width of one product image. It is computed only when spanCount is 2; otherwise it
     * stays 0, and so do the heights that bindPicture derives from it.
     */
    private int imageWidth;
    /**
     * 4dp converted to pixels, passed twice to the rounded image loader on each picture load.
     */
    private int imageGap;
    private final ClickSerachResultGoodJingDongUtil clickUtil;
    private boolean hasMore;
    public static final int TYPE_DEFAULT = 1;
    /**
     * Equal to TYPE_DEFAULT, so getItemType sends infoType 3 items to the only layout that init
     * registers.
     */
    private static final int TYPE_PRODUCT = 1;
    private static final int TYPE_AD = 2;

    /**
     * Appended after an ampersand to the image report string when it is not empty. Set through
     * setRequestParams.
     */
    private String extraParam;

    /**
     * Both drawables get their bounds once in init, because setCompoundDrawables draws a drawable
     * only at the bounds it already has.
     */
    private Drawable vipDrawable;
    private Drawable coinDrawable;

    /**
     * Builds the tagged title text. It is created once in init and reused for every bound row.
     */
    private FeedTagSpanBuilder tagHelper;

    /**
     * Shared by every buildReportParams call. It is created on first use and then cleared instead
     * of reallocated.
     */
    private StringBuffer reportBuffer;

    public HomeFeedsJingDongAdapter(Activity activity, List datas, int spanCount) {
        super(activity, datas, spanCount);
        clickUtil = new ClickSerachResultGoodJingDongUtil(activity);
        // init reads the activity and spanCount fields, so it runs after super has returned.
        init();
    }

    /**
     * 注册所有的 itemType 布局
     */
    private void init() {
        // The only layout registered here. Any item whose getItemType result is 1 uses it.
        registerItemLayout(TYPE_DEFAULT, R.layout.feeds_product_item_a_jing_dong);

        // Assigns the inherited resources field, which the bind methods later read dimensions
        // from.
        resources = AppContextHolder.getApplication().getResources();
        imageGap = DensityUtil.dip2px(AppContextHolder.getApplication(), 4);

        vipDrawable = ResourcesCompat.getDrawable(resources, R.drawable.search_result_vip, null);
        vipDrawable.setBounds(0, 0, vipDrawable.getMinimumWidth(), vipDrawable.getMinimumHeight());

        edgeMarginLeft = DensityUtil.dip2px(FrameworkApplication.getContext(), 12);
        edgeMarginRight = edgeMarginLeft;
        // Two columns share the device width minus both edge margins and one inter-column space.
        // For example, a width of 1080 px with 36 px margins and a 24 px space gives round((1080 -
        // 36 - 36 - 24) / 2) = 492 px.
        if (spanCount == 2) {
            float dimension = resources.getDimension(R.dimen.evaluation_list_item_space);
            imageWidth = Math.round(((float) Session.getInstance().getDevWidth() - edgeMarginLeft - edgeMarginRight - dimension) / 2);
        }
        coinDrawable = ResourcesCompat.getDrawable(resources, R.drawable.ico_fan_jinbi, null);
        coinDrawable.setBounds(0, 0, coinDrawable.getMinimumWidth(), coinDrawable.getMinimumHeight());

        tagHelper = new FeedTagSpanBuilder(activity);
    }


    @Override
    public void applyItemDecoration(@NonNull RecyclerView recyclerView, int gap, int spacing) {
        // Gives the decoration the same edge margins that init subtracted for imageWidth, so the
        // images fit the columns it lays out.
        super.setItemDecoration(recyclerView, gap, spacing, edgeMarginLeft, edgeMarginRight);
        itemSpacing = spacing;
    }

    /**
     * 绑定数据到 view
     *
     * @param baseViewHolder
     * @param recomonds
     */
    public void bindItem(BaseFeedsAdapter<JingDongFHRecomonds>.BaseViewHolder baseViewHolder, JingDongFHRecomonds recomonds, int position) {
        // A null item leaves the recycled view showing whatever it was last bound with.
        if (recomonds == null) {
            return;
        }
        //设置背景color
        String color = "#ffffff";
        int backgroundRes = R.drawable.evaluation_list_item_bg;
        ViewUtil2.setBackgroundColorOrRes(color, backgroundRes, baseViewHolder.itemView);

        //商品图片
        ImageView ivPbImg = (ImageView) baseViewHolder.getView(R.id.ivPbImg);
        // Besides loading the image, this also sets the image view's height.
        bindPicture(recomonds, ivPbImg);
        View ivPbOrderIcon = baseViewHolder.getView(R.id.iv_gwc_jdsp);
        // The cart icon is shown only for items whose type is 0.
        setCartIconVisibility(recomonds, ivPbOrderIcon);

        //商品名称
        int highLight = recomonds.getUserType();
        String mallIdentifier = recomonds.getMallIdentifier();
        String tag = recomonds.getTitleTagPic();
        String title = recomonds.getTitle();
        String jdImg = recomonds.getMallIcon();
        // Passes the user type, mall identifier, sale tag string, tag picture, the px2dp_24 size,
        // title and mall icon to tagHelper, which writes the result into tvDesc.
        tagHelper.setFeedTagText(highLight, mallIdentifier, AppContextHolder.getContext().getResources().getString(R.string.sale_tag), tag, (int) resources.getDimension(R.dimen.px2dp_24), (TextView) baseViewHolder.getView(R.id.tvDesc), title, jdImg);

        //买了多少
        bindSalesText(recomonds, (TextView) baseViewHolder.getView(R.id.tvSales), 1);
        //优惠信息
        bindDiscountLabels(baseViewHolder, recomonds);
        //显示最终价格
        bindPriceLabels(baseViewHolder, recomonds);
    }

    /**
     * 显示最终价格、续贴隐藏显示、实付款信息
     *
     * @param vh
     */
    private void bindPriceLabels(BaseFeedsAdapter<JingDongFHRecomonds>.BaseViewHolder vh, JingDongFHRecomonds recomonds) {
        //显示续贴
        int labelCount = 0;
        // When its text is not empty, this info drives the payment badge and also counts as one
        // discount label further down.
        VolatileInfo volatileInfo = recomonds.getVolatileInfo();
        TextView tv_payment = (TextView) vh.getView(R.id.tv_payment);
        if (volatileInfo != null && EmptyCheckUtil.isNotEmpty(volatileInfo.getText())) {
            // A new drawable is created on each bind, so a recycled view never keeps another
            // item's badge color.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            drawable.setCornerRadius(DensityUtil.dip2px(activity, 3));
            tv_payment.setVisibility(View.VISIBLE);
            tv_payment.setText(volatileInfo.getText());
            if (EmptyCheckUtil.isNotBlank(volatileInfo.getBackgroundColor())) {
                try {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // read. That case falls back to the same default color used for a blank value.
                    drawable.setColor(Color.parseColor(volatileInfo.getBackgroundColor()));
                } catch (IllegalArgumentException e) {
                    drawable.setColor(Color.parseColor("#FF9616FE"));
                }
            } else {
                drawable.setColor(Color.parseColor("#FF9616FE"));
            }
            tv_payment.setBackground(drawable);
        } else {
            tv_payment.setVisibility(View.GONE);
        }

        //显示补贴
        if (TextFormatUtils.isValidText(recomonds.getCashGiftPriceText())) ++labelCount;

        //显示优惠券
        if (TextFormatUtils.isValidText(recomonds.getCouponPriceText())) ++labelCount;

        // Repeats the badge check so that a shown payment badge counts as one label.
        if (volatileInfo != null && EmptyCheckUtil.isNotEmpty(volatileInfo.getText())) {
            ++labelCount;
        }
        //最后的那个标签
        if (labelCount == 0 && vh.getView(R.id.tvSales).getVisibility() == View.GONE) {
            // Reached only when no label is valid and bindSalesText, which bindItem calls earlier,
            // has already hidden tvSales. The whole discount row is then hidden.
            vh.getView(R.id.rlDiscountInfo).setVisibility(View.GONE);
        } else {
            // tvSales is positioned by label count. All three rules are removed first because a
            // recycled view may still carry the rules of an earlier item.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vh.getView(R.id.tvSales).getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.removeRule(RelativeLayout.BELOW);
            if (labelCount == 0) {
                vh.getView(R.id.linDiscountLables).setVisibility(View.GONE);
                // With no labels, the label row is hidden and the sales text sits on the left with
                // a 7dp top margin and a 1dp bottom margin.
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.topMargin = DensityUtil.dip2px(activity, 7);
                params.bottomMargin = DensityUtil.dip2px(activity, 1);
            } else {
                vh.getView(R.id.linDiscountLables).setVisibility(View.VISIBLE);
                if (labelCount == 1) {
                    // With one label, the sales text stays on the same line but aligns to the
                    // right.
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.topMargin = DensityUtil.dip2px(activity, 7);
                    params.bottomMargin = DensityUtil.dip2px(activity, 0);
                } else if (labelCount > 1) {
                    // With two or more labels, the sales text drops below the label row. For
                    // example, valid subsidy and coupon texts give labelCount 2, which chooses
                    // this branch with a 5dp top margin.
                    params.addRule(RelativeLayout.BELOW, R.id.linDiscountLables);
                    params.topMargin = DensityUtil.dip2px(activity, 5);
                    params.bottomMargin = DensityUtil.dip2px(activity, 0);
                }
            }
            vh.getView(R.id.rlDiscountInfo).setVisibility(View.VISIBLE);
        }

        //显示实付款金额
        String finalPrice = recomonds.getSuperFinallyPrice2();
        //设置价格
        if (TextFormatUtils.isValidText(finalPrice)) {
            TextView tvNewPrice = (TextView) vh.getView(R.id.tvNewPrice);
            TextView tvMoneySymbol = (TextView) vh.getView(R.id.tvMoneySymbol);

            // A price longer than five characters, such as 12345.6, is shown plainly at 14sp.
            // Shorter prices go through setPriceTextWithFormat with the px2sp 24, 24, 36 and 28
            // dimensions.
            if (finalPrice.length() > 5) {
                tvNewPrice.setTextSize(14);
                tvNewPrice.setText(finalPrice);
            } else {
                TextFormatUtils.setPriceTextWithFormat(tvNewPrice,
                        finalPrice,
                        (int) resources.getDimension(R.dimen.px2sp_24),
                        (int) resources.getDimension(R.dimen.px2sp_24),
                        (int) resources.getDimension(R.dimen.px2sp_36),
                        (int) resources.getDimension(R.dimen.px2sp_28),
                        null);
            }
            //设置文字颜色
            try {
                // An unreadable color string throws here. The catch below then skips both
                // setVisibility calls, so the views keep the visibility from their previous bind.
                if (EmptyCheckUtil.isNotEmpty(recomonds.getFinallyPriceColor())) {
                    tvNewPrice.setTextColor(Color.parseColor(recomonds.getFinallyPriceColor()));
                    tvMoneySymbol.setTextColor(Color.parseColor(recomonds.getFinallyPriceColor()));
                } else {
                    tvNewPrice.setTextColor(ContextCompat.getColor(activity, R.color.common_main_color));
                    tvMoneySymbol.setTextColor(ContextCompat.getColor(activity, R.color.common_main_color));
                }
                tvNewPrice.setVisibility(View.VISIBLE);
                tvMoneySymbol.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a valid final price, both the price and its currency symbol are hidden.
            vh.getView(R.id.tvNewPrice).setVisibility(View.GONE);
            vh.getView(R.id.tvMoneySymbol).setVisibility(View.GONE);
        }
    }


    /**
     * 绑定 销量数据
     *
     * @param view
     */
    public boolean bindSalesText(JingDongFHRecomonds item, TextView view, int flag) {
        // Default prefix, used when the sales count comes from volume.
        String temp = "月销";
        boolean ret = false;
        try {
            String sales;
            // A positive comment count takes priority and is shown with the review prefix.
            // Otherwise the volume is used instead, and with flag 2 the item's own volume prefix
            // replaces the default.
            int count = parseIntSafe(item.getCommentCount());
            if (count > 0) {
                temp = "评价";
            } else {
                temp = flag == 2 ? item.getVolumePre() : temp;
                count = parseIntSafe(item.getVolume());
            }

            // Counts from 1 to 9999 are printed in full after the prefix, for example the prefix
            // followed by 356.
            if (count > 0 && count <= 9999) {
                sales = temp + count;
            } else if (count >= 10000) {
                // Counts of 10000 or more are divided by 10000 and formatted with one decimal. A
                // trailing .0 is then dropped, so 30000 gives 3.0, then 3, followed by the
                // ten-thousand unit.
                sales = String.valueOf(TextFormatUtils.divideAndFormat(count, 10000, "#.0"));
                if (sales.endsWith(".0")) {
                    sales = sales.substring(0, sales.indexOf("."));
                }
                sales = temp + sales + "万";
            } else {
                // A count of zero or less, including unparsable text that parseIntSafe turns into
                // 0, leaves sales null, and the view is then hidden.
                sales = null;
            }

            if (EmptyCheckUtil.isNotEmpty(sales) && count != 0) {
                view.setText(sales);
                view.setVisibility(View.VISIBLE);
                ret = true;
            } else {
                view.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }
        // Returns true only when the text was set and shown. If an exception is thrown, the view's
        // visibility is left as it was and the method returns false.
        return ret;
    }

    /**
     * 绑定折扣信息
     *
     * @param baseViewHolder
     * @param recomonds
     */
    private void bindDiscountLabels(BaseFeedsAdapter<JingDongFHRecomonds>.BaseViewHolder baseViewHolder, JingDongFHRecomonds recomonds) {
        TextView tvSubsidyLable = (TextView) baseViewHolder.getView(R.id.tvSubsidyLable);
        // The subsidy, coupon and return labels are each shown only when their text is valid, and
        // hidden otherwise.
        if (TextFormatUtils.isValidText(recomonds.getCashGiftPriceText())) {
            tvSubsidyLable.setVisibility(View.VISIBLE);
            tvSubsidyLable.setText(recomonds.getCashGiftPriceText());
            tvSubsidyLable.setBackgroundResource(R.drawable.native_search_result_subsidy_lable_bg);
        } else {
            tvSubsidyLable.setVisibility(View.GONE);
        }

        TextView tvDiscountLable = (TextView) baseViewHolder.getView(R.id.tvDiscountLable);
        if (TextFormatUtils.isValidText(recomonds.getCouponPriceText())) {
            tvDiscountLable.setVisibility(View.VISIBLE);
            tvDiscountLable.setText(recomonds.getCouponPriceText());
            tvDiscountLable.setBackgroundResource(R.drawable.image_quan_bg_a);
        } else {
            tvDiscountLable.setVisibility(View.GONE);
        }

        TextView tvReturnLable = (TextView) baseViewHolder.getView(R.id.tvReturnLable);
        if (TextFormatUtils.isValidText(recomonds.getReturnedPriceText())) {
            tvReturnLable.setVisibility(View.VISIBLE);
            // The coin icon is drawn at the left of the return label with 2dp of padding, using
            // the bounds that init set.
            tvReturnLable.setCompoundDrawables(coinDrawable, null, null, null);
            tvReturnLable.setCompoundDrawablePadding(DensityUtil.dip2px(activity, 2));
            tvReturnLable.setText(recomonds.getReturnedPriceText());
        } else {
            tvReturnLable.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the image view from the picture's aspect ratio, then loads the image with rounded
     * corners. For example, an 800x1000 picture gives a scale of 1.25, so an imageWidth of 492
     * yields a height of about 615. Without a picture object, the 400x400 defaults make the image
     * square.
     */
    private void bindPicture(@NonNull JingDongFHRecomonds item, ImageView iv) {
        //真实显示的高度
        int realHeight = 0;
        //图片宽度
        double width = 400;
        //图片高度
        double height = 400;
        Picture picture = item.getPicture();
        if (picture != null) {
            width = item.getPicture().getWidth();
            height = item.getPicture().getHeight();
        }

        // If either dimension is zero or less, the layout height is left unchanged and, below, no
        // image is loaded.
        if (width > 0 && height > 0) {
            double scale = height / width;
            realHeight = ViewUtil2.multiplyScale(imageWidth, scale);
            iv.getLayoutParams().height = realHeight;
        }

        // The picture object takes priority. getPicUrl is used only when there is no picture
        // object.
        if (item.getPicture() != null) {
            if (width > 0 && height > 0) {
                GlideUtil.loadRoundedImageWithCorners(activity, item.getPicture().getNewPictureUrl(), iv,
                        R.drawable.nav_pb_three_default_bg,
                        imageWidth, realHeight,
                        imageGap, imageGap, 0, 0f,
                        buildReportParams(item.getPicture().getNewPictureUrl()));

            }
        } else if (item.getPicUrl() != null && EmptyCheckUtil.isNotEmpty(item.getPicUrl())) {
            if (width > 0 && height > 0) {
                GlideUtil.loadRoundedImageWithCorners(activity, item.getPicUrl(), iv,
                        R.drawable.nav_pb_three_default_bg,
                        imageWidth, realHeight,
                        imageGap, imageGap, 0, 0f,
                        buildReportParams(item.getPicUrl()));
            }
        }
    }

    /**
     * Builds the url, then appends an ampersand and extraParam if it is not empty, then an
     * ampersand and sortOrder unless it is -1. For example, extraParam a=1 with sortOrder 2 gives
     * url&a=1&2.
     */
    private String buildReportParams(String url) {
        if (reportBuffer == null) {
            reportBuffer = new StringBuffer();
        } else {
            reportBuffer.setLength(0);
        }
        reportBuffer.append(url);
        if (EmptyCheckUtil.isNotEmpty(extraParam)) {
            reportBuffer.append("&").append(extraParam);
        }
        if (sortOrder != -1) {
            reportBuffer.append("&").append(sortOrder);
        }
        return reportBuffer.toString();
    }

    /**
     * 跳转商品详情
     *
     * @param item
     */
    private void openProductDetail(JingDongFHRecomonds item, int position, int browseType) {
        if (item != null) {
            // position + 1 makes the reported position 1-based. The item's ID, product type,
            // product id and report content go into the stats event together with sourceName and
            // reportSource.
            StatsTracker.trackProductDetail(StatsTracker.clickAction, item.getID(), sourceName, reportSource, String.valueOf(position + 1), 0, item.getProductType(), item.getProductId(), item.getReportAppendContent(), "");
            HomeABTestController.getInstance().postClick(item.getAbtestAlias());
            // Opens the product detail screen through a proxy of IActivityJump, passing the
            // product id and the redirect mall.
            QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToNativeProductsDetailActivity(item.getProductId(), "", "", "", item.getRedirectMall());
        }
    }

    /**
     * 同一 id 的商品替换到对应位置
     */
    private void replaceItemAt(@NonNull JingDongFHRecomonds item, int position) {
        // Replaces the item only when the item at that position exists and both carry the same
        // non-empty ID. An out-of-range position yields null here, so nothing is changed.
        JingDongFHRecomonds current = getItemAt(position);
        if (current != null && EmptyCheckUtil.isNotEmpty(item.getID()) && item.getID().equals(current.getID())) {
            items.set(position, item);
        }
    }

    /**
     * 绑定 占位数据
     *
     * @param viewHolder
     * @param recomonds
     */
    public void bindItemPlaceholder(BaseFeedsAdapter<JingDongFHRecomonds>.BaseViewHolder viewHolder, JingDongFHRecomonds recomonds, int position) {
    }


    private void bindTextPlaceholder(TextView textView, String bindText, boolean hasValue) {
    }


    /**
     * 绑定之前的 parseInt 安全包装
     *
     * @param string
     * @return
     */
    public int parseIntSafe(String string) {
        // Returns 0 for null, empty or non-numeric text. For example, "12a", or a value too large
        // for an int, prints a stack trace and yields 0.
        int number = 0;
        try {
            if (EmptyCheckUtil.isNotEmpty(string)) {
                number = Integer.valueOf(string);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return number;
    }

    @Override
    protected int getItemType(JingDongFHRecomonds item, int position) {
        if (item != null) {
            // infoType 3 maps to TYPE_PRODUCT, which is 1. Other info types are returned
            // unchanged, and a null item gives 0.
            if (item.getInfoType() == 3) {
                return TYPE_PRODUCT;
            } else {
                return item.getInfoType();
            }
        } else {
            return 0;
        }
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, JingDongFHRecomonds item, int position) {
        getItemType(item, position);
        // Every item is bound through bindItem. The cast expects holders created by the base
        // adapter as its BaseViewHolder.
        this.bindItem((BaseFeedsAdapter.BaseViewHolder) holder, item, position);
    }


    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, JingDongFHRecomonds item, int position, Object payload) {
    }

    @Override
    protected void onItemClick(JingDongFHRecomonds item, int adapterPosition, int position) {
        // If onMethodEnter returns true, the call is handed to onIntercept and the method returns
        // at once. No detail page opens and onMethodExit is not called.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.jd.adapter.HomeFeedsJingDongAdapter", this, "onItemClick",
                new Object[]{item, new Integer(adapterPosition), new Integer(position)}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.jd.adapter.HomeFeedsJingDongAdapter", this, "onItemClick",
                    new Object[]{item, new Integer(adapterPosition), new Integer(position)}, "V");
            return;
        }
        openProductDetail(item, position, 1);
        AnnaReceiver.onMethodExit("com.quasalia.ui.jd.adapter.HomeFeedsJingDongAdapter", this, "onItemClick",
                new Object[]{item, new Integer(adapterPosition), new Integer(position)}, "V");
    }

    public void setSourceName(String pageName) {
        // Text that is not valid keeps the current source name.
        if (TextFormatUtils.isValidText(pageName)) {
            this.sourceName = pageName;
        }
    }

    public void setReportSource(String reportSource) {
        this.reportSource = reportSource;
    }

    private void setCartIconVisibility(JingDongFHRecomonds recomonds, View iv_gwc_jdsp) {
        iv_gwc_jdsp.setVisibility(recomonds.getType() == 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onItemExposed(@NonNull JingDongFHRecomonds item, int position, boolean lastPosition) {

    }

    @Override
    public void setLayoutStyle(int layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    /**
     * 获取商品位置的 infoType
     *
     * @param position 商品位置
     * @return infoType
     */
    @Override
    public int getInfoTypeAt(int position) {
        // position must lie in the range 0 to size - 1. Anything outside that range, or a null
        // item, returns 0.
        if (items != null && items.size() - 1 >= position && position >= 0) {
            JingDongFHRecomonds item = items.get(position);
            if (item != null) {
                return item.getInfoType();
            }
        }
        return 0;
    }

    @Override
    public JingDongFHRecomonds getItemAt(final int position) {
        // Returns null for a negative position, an empty list or a position at or beyond the size.
        if (position >= 0 && items.size() > 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public String getProductTypeAt(int position) {
        if (items != null && items.size() - 1 >= position && position >= 0) {
            JingDongFHRecomonds item = items.get(position);
            if (item != null) {
                return item.getProductType();
            }
        }
        // Returns an empty string when the position is out of range or the item is null.
        return "";
    }

    /**
     * 获取商品位置的 id
     *
     * @param position 商品位置
     * @return
     */
    @Override
    public String getIdAt(int position) {
        String id = "";
        if (items != null && items.size() - 1 >= position && position >= 0) {
            JingDongFHRecomonds item = items.get(position);
            if (item != null) {
                id = item.getID();
            }
        }
        // Returns an empty string when the position is out of range or the item is null, but
        // returns "0" when the item exists and its ID is null.
        return id == null ? "0" : id;
    }

    @Override
    public String getReportContentAt(int position) {
        if (items != null && items.size() - 1 >= position && position >= 0) {
            JingDongFHRecomonds item = items.get(position);
            if (item != null) {
                return item.getReportAppendContent();
            }
        }
        // Returns an empty string when the position is out of range or the item is null.
        return "";
    }

    @Override
    public String getProductIdAt(int position) {
        if (items != null && items.size() - 1 >= position && position >= 0) {
            JingDongFHRecomonds item = items.get(position);
            if (item != null) {
                return item.getProductId();
            }
        }
        // Returns an empty string when the position is out of range or the item is null.
        return "";
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void setRequestParams(String extraParam, int sortOrder, String reportSource) {
        this.extraParam = extraParam;
        this.sortOrder = sortOrder;
        // This overwrites any value that setReportSource set earlier.
        this.reportSource = reportSource;
    }

    @Override
    public int getHeaderViewsCount() {
        // When the adapter is wrapped by the header-and-footer adapter, that wrapper's header
        // count is used so that positions line up with it. Otherwise the base count is returned.
        if (wrappedAdapter != null && wrappedAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            return ((HeaderAndFooterRecyclerViewAdapter) wrappedAdapter).getHeaderViewsCount();
        }
        return super.getHeaderViewsCount();
    }

}
