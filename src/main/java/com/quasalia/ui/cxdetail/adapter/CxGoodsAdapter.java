/*
 * Binds each promotion entity into a goods card with a picture banner, title, price line,
 * promotion description, shop and sales labels and a buy button, then routes taps to an
 * OnClickCxDetailListener. init computes shared widths once, and bindItem then calls the binders
 * in a fixed order. adjustMargins must run after bindPromotionDesc because it reads the
 * visibilities that call sets. A description is either one HTML string rendered into a TextView or
 * a parsed list handed to a nested PromotionDescAdapter, which is sized by itemWidth and
 * innerWidth. Link and image taps inside rendered HTML come back through onClickLink and
 * onClickImg, because this adapter registers itself as the span listener.
 */
package com.quasalia.ui.cxdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasalia.R;
import com.quasalia.entity.BuyButtonInfo;
import com.quasalia.entity.PromotionInfo;
import com.quasalia.ui.cxdetail.entity.PromotionEntity;
import com.quasalia.ui.cxdetail.listener.OnClickCxDetailListener;
import com.quasalia.ui.cxdetail.viewholder.CxGoodsViewHodler;
import com.quasalia.utils.banner.NativeProductDetailBannerUtil;
import com.talvotix.annotation.SingleFuncClick;
import com.talvotix.entity.HtmlEntity;
import com.talvotix.utils.Session;
import com.talvotix.utils.html.HtmlUtil;
import com.talvotix.utils.html.config.HtmlConfig;
import com.talvotix.utils.html.config.ImageConfig;
import com.talvotix.utils.html.listener.OnClickImgSpanListener;
import com.talvotix.utils.html.listener.OnClickLinkSpanListener;
import com.library.util.EmptyCheckUtil;
import com.library.util.DensityUtil;
import com.oblatia.framework.base.FrameworkApplication;

import java.util.List;

public class CxGoodsAdapter extends RecyclerView.Adapter implements OnClickLinkSpanListener, OnClickImgSpanListener {

    private Context context;
    private LayoutInflater inflater;
    private List<PromotionEntity> promotions;
    private NativeProductDetailBannerUtil mediaBanner;
    private int contentWidth;// 顶部图片区域宽度
    /**
     * Reused by every bindPrice call, so it is cleared with setLength(0) before each card's price
     * is built.
     */
    private StringBuffer priceText;// 价格文案内容
    private Drawable coinDrawable;// 金币图标

    /**
     * Side of one square cell in the image-group rows, set by computeWidths and passed down as the
     * border view's size.
     */
    private int itemWidth = 0;
    /**
     * itemWidth minus the border stroke on both sides; the image inside each border is drawn at
     * this size.
     */
    private int innerWidth = 0;

    private OnClickCxDetailListener listener;// 点击监听事件

    public CxGoodsAdapter(Context context, List<PromotionEntity> promotions) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.promotions = promotions;
        init();
    }

    // 初始化
    private void init() {
        priceText = new StringBuffer();
        // The margin applies on both sides, so the banner width is the device width minus twice
        // this dimension.
        float marginleft = FrameworkApplication.getContext().getResources().getDimension(R.dimen.cx_detial_goods_marginLeft);

        contentWidth = (int)(Session.getInstance().getDevWidth() - marginleft * 2);
        // The cast requires the constructor's context to be an Activity; any other Context throws
        // ClassCastException here.
        mediaBanner = new NativeProductDetailBannerUtil((Activity) context);
        mediaBanner.setLayoutType(1);

        coinDrawable = ResourcesCompat.getDrawable(FrameworkApplication.getContext()
                .getResources(), R.drawable.image_jinbi_sx, null);
        // setCompoundDrawables draws a drawable at its own bounds, so they are set once here to
        // the minimum size; a drawable's default bounds are empty.
        coinDrawable.setBounds(0, 0, coinDrawable.getMinimumWidth(), coinDrawable.getMinimumHeight());

        computeWidths();
    }

    // 计算元素宽度
    private void computeWidths() {
        int screenWidth = Session.getInstance().getDevWidth();
        // Both paddings are doubled because each applies on the left and on the right.
        int itemInnerPadding = DensityUtil.dip2px(FrameworkApplication.getContext(), (float)10) * 2;// 内间距
        int scrollParentPadding = DensityUtil.dip2px(FrameworkApplication.getContext(), (float)27) * 2;// 滑动区域父容器的左右边距
        int strokeWidth = DensityUtil.dip2px(FrameworkApplication.getContext(), 0.5f);// 图片边框宽度

        // 屏幕宽度 - 父容器边距 - 内边距 / 3.0 = 元素宽度（正方形）
        itemWidth = (int) ((screenWidth - scrollParentPadding - itemInnerPadding) / 3.0f);
        // Example: on a 1080 px screen, if 10 dp, 27 dp and 0.5 dp convert to 30, 81 and 2 px,
        // itemWidth is (1080−162−60)/3 = 286 and innerWidth is 286−4 = 282, which leaves a 2 px
        // border around each image.
        innerWidth = itemWidth - strokeWidth * 2;// 内部图片宽度（去除边框宽度）
    }

    // 更新UI
    private void bindItem(final CxGoodsViewHodler hodler, int position) {
        // An empty or null list, or a position past the end, returns without touching the holder.
        if (!EmptyCheckUtil.hasItems(promotions)) {
            return;
        }
        PromotionEntity entity = null;
        int size = promotions.size();
        if (position < size) {
            entity = promotions.get(position);
        }
        if (entity == null) {
            return;
        }

        // 圆角布局
        float topRadius = context.getResources().getDimension(R.dimen.px2dp_20);
        // Only the top corners are rounded, and the bottom corners stay square.
        hodler.flCxGoodsRollParent.setRadius(topRadius, topRadius, 0, 0);

        // 视频和图片展示区
        mediaBanner.bindPictureBanner(hodler.llRollPager, hodler.linVideOrPic, entity.getPics(), contentWidth);

        // 标题
        hodler.tvCxGoodsTitle.setText(entity.getTitle());
        // A blank title collapses the view instead of leaving an empty gap, and the same rule is
        // used for the shop and sales labels.
        hodler.tvCxGoodsTitle.setVisibility(EmptyCheckUtil.hasText(entity.getTitle()) ? View.VISIBLE : View.GONE);

        // 价格
        bindPrice(hodler, entity);

        // 优惠说明
        bindPromotionDesc(hodler, entity);

        // 商店、销量
        hodler.tvCxGoodsMall.setText(entity.getShopLable());
        hodler.tvCxGoodsMall.setVisibility(EmptyCheckUtil.hasText(entity.getShopLable()) ? View.VISIBLE : View.GONE);
        hodler.tvCxGoodsSale.setText(entity.getVolumeText());
        hodler.tvCxGoodsSale.setVisibility(EmptyCheckUtil.hasText(entity.getVolumeText()) ? View.VISIBLE : View.GONE);

        // 跳转按钮
        bindBuyButton(hodler, entity);

        // 设置内间距（每个item的间距）
        int top = position == 0 ? (int) context.getResources().getDimension(R.dimen.px2dp_30) : 0;
        // --size turns the count into the last index before the comparison, so only the final card
        // gets the larger bottom padding. For example, with 5 entities position 4 gets px2dp_40
        // and positions 0 to 3 get px2dp_20.
        int bottom = position == --size ? (int) context.getResources().getDimension(R.dimen.px2dp_40)
                : (int) context.getResources().getDimension(R.dimen.px2dp_20);
        // Padding is set on every bind because a holder can be recycled between first, middle and
        // last positions.
        hodler.itemView.setPadding(0, top, 0, bottom);

        // 根据优惠说明，调整商店、销量、跳转按钮的上边距
        adjustMargins(hodler);

        // Stores the adapter position on the card view under cx_goods_position, for code that
        // reads it back from the view.
        hodler.itemView.setTag(R.id.cx_goods_position, position);

        // 点击事件绑定
        bindClickListeners(hodler, entity, position);
    }

    // 根据优惠说明，调整商店、销量、跳转按钮的上边距
    private void adjustMargins(final CxGoodsViewHodler hodler) {
        // Default gaps are 22 dp above the shop and sales labels and 12 dp above the buy button.
        // They widen to 26 dp and 15 dp when either description view is showing.
        int top1 = DensityUtil.dip2px(context, 22);
        int top2 = DensityUtil.dip2px(context, 12);
        if (hodler.rvCxGoodsStrategy.getVisibility() == View.VISIBLE ||
                hodler.tvCxGoodsStrategy.getVisibility() == View.VISIBLE) {
            top1 = DensityUtil.dip2px(context, 26);
            top2 = DensityUtil.dip2px(context, 15);
        }
        // 商店
        ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) hodler.tvCxGoodsMall.getLayoutParams();
        lp1.topMargin = top1;
        // 销量
        ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) hodler.tvCxGoodsSale.getLayoutParams();
        lp2.topMargin = top1;
        // 跳转按钮
        ConstraintLayout.LayoutParams lp3 = (ConstraintLayout.LayoutParams) hodler.llCxGoodsBuy.getLayoutParams();
        lp3.topMargin = top2;
    }

    // 绑定跳转按钮
    private void bindBuyButton(final CxGoodsViewHodler hodler, final PromotionEntity entity) {
        BuyButtonInfo cb = entity.getBuyButtonInfo();
        // Without button info the whole button container is hidden, and the return skips the
        // background and visibility work below.
        if (cb == null) {
            hodler.llCxGoodsBuy.setVisibility(View.GONE);
            return;
        }

        // Target type 2 shows only the coupon label. Any other type shows the main text plus an
        // optional sub text carrying the coin icon.
        int type = entity.getTargetType();// 2：领券
        // The background resource is reset on each bind, which discards a gradient that a recycled
        // holder may still carry from another entity.
        hodler.llCxGoodsBuy.setBackgroundResource(R.drawable.btn_goto_buy_bg);

        // 非领券类型
        if (type != 2) {
            hodler.tvGetTake.setVisibility(View.GONE);
            // 文案（金额 or 文字）
            hodler.tvText.setText(cb.getText());// 金额或文字
            hodler.tvText.setVisibility(EmptyCheckUtil.hasText(cb.getText()) ? View.VISIBLE : View.GONE);
            // 辅助文案（空 or 金币）
            hodler.tvSubText.setCompoundDrawables(coinDrawable, null, null, null);
            hodler.tvSubText.setCompoundDrawablePadding(DensityUtil.dip2px(FrameworkApplication.getContext(), 2));
            hodler.tvSubText.setText(cb.getSubText());
            hodler.tvSubText.setVisibility(EmptyCheckUtil.hasText(cb.getSubText()) ? View.VISIBLE : View.GONE);
        }
        // 否则为领券类型
        else {
            hodler.tvText.setVisibility(View.GONE);
            hodler.tvSubText.setVisibility(View.GONE);
            hodler.tvGetTake.setText(cb.getText());// 文字
            hodler.tvGetTake.setVisibility(EmptyCheckUtil.hasText(cb.getText()) ? View.VISIBLE : View.GONE);
        }

        // 背景色
        if (EmptyCheckUtil.hasText(cb.getBackgroundColor())
                && EmptyCheckUtil.hasText(cb.getEndBackgroundColor())) {
            // Both colors must be present. If either is blank, the button keeps the colors of
            // btn_goto_buy_bg.
            Drawable d = hodler.llCxGoodsBuy.getBackground();
            // The cast assumes btn_goto_buy_bg inflates to a GradientDrawable.
            GradientDrawable gd = (GradientDrawable) d;
            // mutate gives this view its own drawable state, so setColors does not recolor other
            // views that use the same resource.
            gd.mutate();

            // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
            // IllegalArgumentException for any other string.
            int start = Color.parseColor(cb.getBackgroundColor());
            int end = Color.parseColor(cb.getEndBackgroundColor());
            gd.setColors(new int[] {start, end});
            hodler.llCxGoodsBuy.setBackground(gd);
        }

        hodler.llCxGoodsBuy.setVisibility(View.VISIBLE);
    }

    // 绑定优惠说明
    private void bindPromotionDesc(final CxGoodsViewHodler hodler, PromotionEntity entity) {
        // 0：无优惠信息  1：文本类  2：图文类
        int strategyType = 0;

        List<HtmlEntity> promotionAnalyseList = entity.getPromotionDescAnalyseList();
        // A non-empty parsed list selects the image-and-text mode (2). Otherwise the raw
        // description string is tried (1), and the type drops to 0 if that string yields no HTML.
        strategyType = EmptyCheckUtil.hasItems(promotionAnalyseList) ? 2 : 1;

        // 文本类
        if (strategyType == 1) {
            hodler.rvCxGoodsStrategy.setVisibility(View.GONE);
            String html = HtmlUtil.insertLastPTag(entity.getPromotionDesc());
            boolean hasHtml = EmptyCheckUtil.hasText(html);
            if (!hasHtml) {
                hodler.tvCxGoodsStrategy.setVisibility(View.GONE);
                // Type 0 makes the outer description container collapse at the end of this method.
                strategyType = 0;
            } else {
                float screenWidth = Session.getInstance().getDevWidth();
                float scrollViewPadding = DensityUtil.dip2px(context, 54);// 滑动区域父布局边距
                float strategyViewPadding = DensityUtil.dip2px(context, 20);// 优惠说明区域内边距

                // Mirrors the cell width from computeWidths, with 27 dp and 10 dp margins counted
                // on both sides, so thumbnails in text mode match cells in image-group mode.
                int imgSize = (int) ((screenWidth - scrollViewPadding - strategyViewPadding) / 3.0f);// 图片尺寸
                // The border width is half of 1 dp in pixels, truncated by integer division; if 1
                // dp converts to 3 px, the border is 1 px.
                ImageConfig ic = new ImageConfig()
                        .setImgRadius(DensityUtil.dip2px(context, 4))// 边框圆角
                        .setImgSpace(DensityUtil.dip2px(context, 10))// 图片间隔
                        .setWidth(imgSize).setHeight(imgSize)
                        .setImgAutoCenter(false)
                        .setBorderWidth((int)(DensityUtil.dip2px(context, 1)/2))
                        .setBorderColor(Color.parseColor("#E0E0E0"));


                // The #cart#, #coupon# and #link# placeholders in the HTML are replaced by local
                // drawables. Span taps are routed back to this adapter's onClickImg and
                // onClickLink.
                HtmlConfig cfg = new HtmlConfig()
                        .setTextView(hodler.tvCxGoodsStrategy)
                        .setHtml(html)
                        .addImageConfig(1, ic)// 设定图片样式
                        .addLocalImg("#cart#", R.drawable.icon_cart_yhrb)
                        .addLocalImg("#coupon#", R.drawable.icon_quan_yhrb)
                        .addLocalImg("#link#", R.drawable.icon_link_yhrb)
                        .addOnClickSpanListener(this);

                // 显示html
                hodler.tvCxGoodsStrategy.setText(new HtmlUtil().fromHtml(cfg));
                // 设置 Textview 响应超贴链接
                hodler.tvCxGoodsStrategy.setMovementMethod(LinkMovementMethod.getInstance());
                hodler.tvCxGoodsStrategy.setVisibility(View.VISIBLE);
                // Tags the entity on the TextView under cx_goods_info, so code that only holds the
                // view can recover which promotion it shows.
                hodler.tvCxGoodsStrategy.setTag(R.id.cx_goods_info, entity);
            }
        }
        // 图文类
        else {
            hodler.tvCxGoodsStrategy.setVisibility(View.GONE);
            if (!EmptyCheckUtil.hasItems(promotionAnalyseList)) {
                hodler.rvCxGoodsStrategy.setVisibility(View.GONE);
                return;
            }
            // A new nested adapter is built on every bind, and the current listener is copied into
            // it. A listener set later reaches only cards bound after that.
            PromotionDescAdapter adapter = new PromotionDescAdapter(context, promotionAnalyseList,
                    itemWidth, innerWidth);

            adapter.setPromotionEntity(entity);
            adapter.setSpanListener(this);
            adapter.setListener(listener);

            hodler.rvCxGoodsStrategy.setAdapter(adapter);
            hodler.rvCxGoodsStrategy.setVisibility(View.VISIBLE);
        }

        // The container is visible for modes 1 and 2 and hidden for mode 0.
        hodler.flCxGoodsStrategy.setVisibility(strategyType != 0 ? View.VISIBLE : View.GONE);
    }

    // 绑定点击事件
    private void bindClickListeners(final CxGoodsViewHodler hodler, final PromotionEntity entity,
                                    int position) {

        // 标题
        hodler.tvCxGoodsTitle.setOnClickListener(v -> onTitleClick(hodler, entity, position, v));
        // 价格
        hodler.tvCxGoodsPrice.setOnClickListener(v -> onPriceClick(hodler, entity, position, v));
        // 跳转按钮
        hodler.llCxGoodsBuy.setOnClickListener(v -> onBuyClick(hodler, entity, position, v));
    }

    // 标题点击事件
    private void onTitleClick(CxGoodsViewHodler hodler, PromotionEntity entity, int position,
                              View v) {
        // Each tap path calls onClickEvent with its own bound view, so the listener can tell a
        // title, price or button tap apart by the view.
        onClickEvent(hodler.tvCxGoodsTitle, entity, position);
    }

    // 价格点击事件
    private void onPriceClick(CxGoodsViewHodler hodler, PromotionEntity entity, int position,
                              View v) {
        onClickEvent(hodler.tvCxGoodsPrice, entity, position);
    }

    // 按钮点击事件
    private void onBuyClick(CxGoodsViewHodler hodler, PromotionEntity entity, int position,
                            View v) {
        onClickEvent(hodler.llCxGoodsBuy, entity, position);
    }

    // 通过切面防止重复点击
    @SingleFuncClick(timer = 500)
    void onClickEvent(View view, PromotionEntity entity, int position) {
        // Taps that arrive before a listener is set are dropped.
        if (listener != null) {
            listener.onClick(view, entity, position);
        }
    }

    // 绑定价格
    private void bindPrice(final CxGoodsViewHodler hodler, final PromotionEntity entity) {
        // tag is the promotion text appended after the price. It stays null when the entity has no
        // PromotionInfo.
        String tag = null;
        int priceColor = Color.WHITE;
        PromotionInfo pi = entity.getPromotionInfo();
        if (pi != null) {
            // With PromotionInfo, the price uses its color or falls back to color_FFFF3444.
            // Without PromotionInfo, the price color stays white.
            priceColor = EmptyCheckUtil.hasText(pi.getPromotionColor())
                    ? Color.parseColor(pi.getPromotionColor())
                    : ContextCompat.getColor(context, R.color.color_FFFF3444);
            tag = pi.getPromotionText();
        }

        int status = entity.getStatus();
        // Clears the text left by the previous bind, because all cards share one buffer.
        priceText.setLength(0);
        // Status 2 adds the expired prefix and forces gray over any promotion color. For example,
        // an expired entity with price 9.9 and tag X shows "过期 | 9.9X" in color_ff999999.
        if (status == 2) {
            priceText.append("过期 | ");
            priceColor = ContextCompat.getColor(context, R.color.color_ff999999);
        }
        if (EmptyCheckUtil.hasText(entity.getFinallyPrice2())) {
            priceText.append(entity.getFinallyPrice2());
        }

        if (EmptyCheckUtil.hasText(tag)) {
            priceText.append(tag);
        }

        hodler.tvCxGoodsPrice.setText(priceText.toString());
        hodler.tvCxGoodsPrice.setTextColor(priceColor);
        // The price view is hidden only when the expiry prefix, price and tag are all absent.
        hodler.tvCxGoodsPrice.setVisibility(EmptyCheckUtil.hasText(priceText.toString()) ? View.VISIBLE
                : View.GONE);
    }

    /**
     * Set this before the list binds, since the description adapters created during binding copy
     * the listener at that moment.
     */
    public void setOnClickCxDetailListener(OnClickCxDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return promotions != null ? promotions.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View v = inflater.inflate(R.layout.recycler_item_cx_detail_goods_item, parent, false);
        return new CxGoodsViewHodler(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hodler, int position) {
        // Other holder types are ignored, and this adapter only ever creates CxGoodsViewHodler.
        if (hodler instanceof CxGoodsViewHodler) {
            bindItem((CxGoodsViewHodler) hodler, position);
        }
    }

    // 点击图片
    @Override
    public void onClickImg(String url, int spanType) {
        if (listener != null) {
            // An HTML image span carries only a URL, so both list arguments are null and the index
            // is 0.
            listener.onClickScreenshot(null, null, url, 0);
        }
    }

    // 点击链接
    @Override
    public void onClickLink(View view, String url, String type) {
        if (listener != null) {
            // Forwards the tapped view, URL and link type unchanged.
            listener.onClickDescribeLink(view, url, type);
        }
    }
}
