/*
 * Binds a mixed feed of ad, evaluation (晒图) and product cards into a RecyclerView, choosing the
 * layout and binder for each item from the bean's info type. init registers one layout per type
 * and precomputes pixel sizes, icons and the column width that every picture is scaled to. A card
 * click sends a stats event and an A/B click, then passes the bean to HomeClickUtil. A like-button
 * tap goes through addRecommend, which updates the stored item and triggers a partial rebind
 * carrying PAYLOAD_LIKE. Report parameters set through trackItemClick and the setters are shared
 * state that is read later, at bind and click time.
 */
package com.quasalia.ui.main.adapter;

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
import com.quasalia.common.StatsTracker;
import com.quasalia.controllers.HomeABTestController;
import com.quasalia.entity.HyBridRecommand;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.VolatileInfo;
import com.quasalia.ui.home.HomeClickUtil;
import com.quasalia.utils.FeedTagSpanBuilder;
import com.quasalia.utils.ImageUrlUtil;
import com.quasalia.utils.PageJumpUtil;
import com.quasalia.utils.ShowOrderFavUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.glide.GlideUtil;
import com.quasalia.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.NetUtil;
import com.library.util.ViewUtil2;
import com.library.view.RoundCornerImageView;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * getItemType returns the bean's info type unchanged, so the TYPE constants below must equal the
 * info type values carried by the beans.
 */
public class HomeFeedsAdapter extends BaseHomeFeedsAdapter {

    //广告
    public final int TYPE_AD = 1;
    //晒图
    public final int TYPE_EVALUATION = 2;
    //产品
    public final int TYPE_PRODUCT = 3;
    /**
     * Bounds are set once in init because setCompoundDrawables draws nothing for a drawable
     * without bounds.
     */
    private Drawable vipLabelIcon;
    /**
     * Coin icon shown to the left of the return-price label. Its bounds are set once in init for
     * the same setCompoundDrawables reason.
     */
    private Drawable rebateIcon;
    /**
     * Event name sent to StatsTracker on card clicks. It stays null until setReportEvent or
     * trackItemClick sets it.
     */
    private String reportEvent;
    /**
     * Copied onto each clicked bean in reportItemClick before HomeClickUtil receives it.
     */
    public String mainTab;
    /**
     * 点赞 payload key
     */
    private static final String PAYLOAD_LIKE = "payload_like";
    /**
     * Reused by buildReportUrl, which creates it lazily on first use and clears it on every later
     * call.
     */
    private StringBuffer urlBuilder;
    /**
     * Receives every card click after the stats and A/B reports have been sent.
     */
    private final HomeClickUtil clickUtil;
    /**
     * Builds the product title with mall tag spans, and the sales-count text.
     */
    private FeedTagSpanBuilder tagSpanBuilder;

    /**
     * Horizontal list padding in px, 12dp on each side. It is subtracted when computing imageWidth
     * and also passed to the item decoration.
     */
    private int leftPadding;
    private int rightPadding;
    /**
     * Column width in px used for every picture. It is computed only when spanCount is 2 and stays
     * 0 for any other span count.
     */
    private int imageWidth;
    /**
     * 4dp in px, used as the corner radius for every loaded feed image.
     */
    private int cornerRadius;

    //各个item 间的 横向spacing
    private int itemSpacing;

    //上报 url 附加参数
    private String extraParam;
    /**
     * -1 means unset. buildReportUrl appends this value only when it differs from -1.
     */
    private int sourceType = -1;
    /**
     * Default page name for click events. setPageName only overwrites it with valid text.
     */
    private String pageName = "home_feeds";

    public HomeFeedsAdapter(Activity contextp, List<HyBridRecommand> listsp, int spanCountp) {
        super(contextp, listsp, spanCountp);
        clickUtil = new HomeClickUtil(contextp);
        init();
    }

    /**
     * resources must be assigned before any drawable or dimension lookup below, because all of
     * them read it.
     */
    private void init() {
        registerItemLayout(TYPE_AD,R.layout.feeds_ad_item);
        registerItemLayout(TYPE_EVALUATION,R.layout.evaluation_list_item);
        registerItemLayout(TYPE_PRODUCT,R.layout.feeds_product_item_a);

        resources = AppContextHolder.getApplication().getResources();

        cornerRadius = DensityUtil.dip2px(AppContextHolder.getApplication(),4);

        vipLabelIcon = ResourcesCompat.getDrawable(resources, R.drawable.search_result_vip, null);
        vipLabelIcon.setBounds(0, 0, vipLabelIcon.getMinimumWidth(), vipLabelIcon.getMinimumHeight());

        leftPadding = rightPadding = DensityUtil.dip2px(FrameworkApplication.getContext(),12);
        // Two columns share the width left after both paddings and one inter-item space. Example:
        // on a 1080 px wide device at 3x density, the padding is 36 px per side; with a 30 px
        // space this gives Math.round((1080 - 36 - 36 - 30) / 2f) = 489 px.
        if (spanCount == 2) {
            imageWidth = Math.round((Session.getInstance().getDevWidth() - leftPadding - rightPadding - resources.getDimension(R.dimen.evaluation_list_item_space)) / 2f);
        }

        rebateIcon = ResourcesCompat.getDrawable(resources, R.drawable.ico_fan_jinbi, null);
        rebateIcon.setBounds(0, 0, rebateIcon.getMinimumWidth(), rebateIcon.getMinimumHeight());

        // Created from activity rather than the application context used for the other lookups.
        tagSpanBuilder = new FeedTagSpanBuilder(activity);
    }

    /**
     * A null bean maps to 0, which none of the TYPE constants use, so onBindView and the click
     * switch do nothing for it.
     */
    @Override
    protected int getItemType(HyBridRecommand mRecommand, int position) {
        if(mRecommand != null){
            return mRecommand.getInfoType();
        }
        return 0;
    }

    /**
     * Toggles the like state of the evaluation item stored at position, taking bean's isLike as
     * the state before the toggle. shouldTimeCheck false is the tap path from onDetailClick; true
     * is the success-callback path, where the stored count may already include the new like.
     * Logged-out users are instead sent through PageJumpUtil with the bean.
     */
    @Override
    public void addRecommend(@NonNull HyBridRecommand bean, int position, boolean shouldTimeCheck) {
        if(session.isLogin()){
            HyBridRecommand recommand = getRecommend(position);
            // Only evaluation items carry a like button, so any other item at that position is
            // left untouched.
            if(recommand==null||recommand.getInfoType() != TYPE_EVALUATION)return;
            boolean isLiked = bean.getIsLike() == 1 ? true : false;
            boolean isLike = !isLiked;
            int likes = bean.getLikes();
            // Callback path for a new like on the same ID. If the stored count still equals bean's
            // count it gets +1, otherwise the stored count is kept. Example: stored 5 and bean 5
            // gives 6, while stored 6 and bean 5 keeps 6.
            if(shouldTimeCheck && isLike && recommand != null &&
                    TextFormatUtils.isValidText(recommand.getID()) &&
                    recommand.getID().equals(bean.getID())){ //添加收藏成功回调
                likes = recommand.getLikes()==likes?likes+1:recommand.getLikes();
            }else{ //点赞
                // Tap path. Unliking decrements but never goes below 0, so 0 stays 0; liking adds
                // one, so 3 becomes 4.
                if(isLiked){
                    if(likes>0)likes--;
                    else likes = 0;
                }else{
                    likes ++;
                }
            }
            recommand.setIsLike(isLike ? 1 : 0);
            recommand.setLikes(likes);
            // replaceItem writes back only when the IDs match. PAYLOAD_LIKE is the value
            // bindLikePayload checks for, so only the heart and the count get refreshed.
            replaceItem(recommand,position);
            notifyHeaderAwareItemChanged(position,PAYLOAD_LIKE);

            // The favorite request is sent only on the tap path, after the local state and view
            // have already been updated.
            if (!shouldTimeCheck) { //点赞
                ShowOrderFavUtil.addOrCancelFav(activity, recommand.getID(), recommand.getTitle(), "4",
                        recommand.getPicture()!=null?recommand.getPicture().getNewPictureUrl():null);
            }
        }else{
            // Logged out: the bean records its position and origin tag before it is handed to the
            // page opened for result.
            bean.setPosition(position);
            bean.setComeFrom("home_evaluation_list_like");
            PageJumpUtil.openDataForResult(activity, true,
                    301,
                    "come_from",
                    "home_evaluation_list_like",
                    bean,1);
        }



    }

    @Override
    public void removeItem(int position) {

    }

    /**
     * Like the other getItem* accessors, this bounds-checks position and returns an empty string
     * for a null list, an out-of-range index or a null item. Here the tag is the mall product ID.
     */
    @Override
    public String getItemTag(int position) {
        if(items!=null&&items.size()-1>=position&&position>=0) {
            Recommand recommand = items.get(position);
            if(recommand!=null)return recommand.getMallProductID();
        }
        return "";
    }

    /**
     * The image value returned here is the mall identifier, with the same bounds handling.
     */
    @Override
    public String getItemImage(int position) {
        if(items!=null&&items.size()-1>=position&&position>=0) {
            Recommand recommand = items.get(position);
            if(recommand!=null)return recommand.getMallIdentifier();
        }
        return "";
    }

    /**
     * The url value returned here is the item ID.
     */
    @Override
    public String getItemUrl(int position) {
        if(items!=null&&items.size()-1>=position&&position>=0) {
            Recommand recommand = items.get(position);
            if(recommand!=null)return recommand.getID();
        }
        return "";
    }

    /**
     * The title value returned here is the report append content.
     */
    @Override
    public String getItemTitle(int position) {
        if (items != null && items.size() - 1 >= position && position >= 0) {
            Recommand recommand = items.get(position);
            if (recommand != null)
                return recommand.getReportAppendContent();
        }
        return "";
    }

    /**
     * The key value returned here is the business code.
     */
    @Override
    public String getItemKey(int position) {
        if(items!=null&&items.size()-1>=position&&position>=0) {
            Recommand recommand = items.get(position);
            if(recommand!=null)return recommand.getBusinessCode();
        }
        return "";
    }

    /**
     * Returns null for a negative or out-of-range position, or for an empty list. addRecommend and
     * replaceItem both rely on this null.
     */
    @Override
    public HyBridRecommand getRecommend(int position) {
        if(position<0||items.size()<=0||position>=items.size())return null;
        HyBridRecommand bean = items.get(position);
        return bean;
    }

    /**
     * When wrapped in a HeaderAndFooterRecyclerViewAdapter, the header count comes from that
     * wrapper; otherwise it comes from the base class.
     */
    @Override
    public int getHeaderViewsCount() {
        if (wrappedAdapter != null && wrappedAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            return ((HeaderAndFooterRecyclerViewAdapter) wrappedAdapter).getHeaderViewsCount();
        }
        return super.getHeaderViewsCount();
    }

    /**
     * Same result as getItemType but looked up by position, with the Recommand element cast to
     * HyBridRecommand. Returns 0 when out of range.
     */
    @Override
    public int getItemType2(int position) {
        if(items!=null&&items.size()-1>=position&&position>=0) {
            Recommand recommand = items.get(position);
            if(recommand!=null)return ((HyBridRecommand)recommand).getInfoType();
        }
        return 0;
    }

    /**
     * Each type has its own binder. The casts require every holder to be a BaseViewHolder, and
     * unknown types bind nothing.
     */
    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, HyBridRecommand bean, int position) {
        int type = getItemType(bean,position);
        switch (type) {
            case TYPE_AD:
                bindAdHolder((BaseViewHolder) holder, bean,position);
                break;
            case TYPE_EVALUATION:
                bindEvaluationHolder((BaseViewHolder) holder,bean,position);
                break;
            case TYPE_PRODUCT:
                bindProductHolder((BaseViewHolder) holder, bean,position);
                break;
            default:
                break;
        }
    }

    /**
     * Partial rebind: only evaluation items react to a payload, and ad and product views stay as
     * they are.
     */
    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, HyBridRecommand bean, int position, Object payload) {

        int type = getItemType(bean, position);
        switch (type) {
            case TYPE_EVALUATION: // 晒图点赞
                bindLikePayload((BaseViewHolder) holder, bean,payload);
                break;
            default:
                break;
        }
    }

    /**
     * All three types share reportItemClick, and any other type is ignored.
     */
    @Override
    protected void onItemClick(HyBridRecommand bean, int type, final int position) {
        switch (type) {
            case TYPE_PRODUCT:
                reportItemClick(bean,position,TYPE_PRODUCT);
                break;
            case TYPE_EVALUATION:
                reportItemClick(bean,position,TYPE_EVALUATION);
                break;
            case TYPE_AD:
                reportItemClick(bean,position,TYPE_AD);
                break;

        }
    }

    /**
     * 获取 feeds item name
     *
     * @param type
     * @return
     */
    public String getFeedsName(int type) {
        // Maps a TYPE constant to its stats name; an unknown type gives an empty string.
        String name = "";
        switch (type)
        {
            case TYPE_AD:
                name = "feeds_banner";
                break;
            case TYPE_EVALUATION:
                name = "feeds_content";
                break;
            case TYPE_PRODUCT:
                name = "feeds_commodity";
                break;
            default:
                break;

        }
        return name;
    }

    /**
     * 广告
     * @param holder
     * @param bean
     */
    public void bindAdHolder(BaseViewHolder holder,HyBridRecommand bean,int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.ivAdImg);
        // bindPicture sets the view height from the picture's aspect ratio before loading it.
        bindPicture(bean, imageView);

        ViewUtil2.setBackgroundColorOrRes(bean.getBackgroundColor(), R.drawable.evaluation_list_ad_bg, holder.itemView);
    }

    /**
     * 晒图
     *
     */
    public void bindEvaluationHolder(BaseViewHolder holder, HyBridRecommand bean, int position) {

        // Evaluation cards pass a fixed white color to the same helper the ad card uses with the
        // bean's color.
        String bgColor = "#ffffff";
        ViewUtil2.setBackgroundColorOrRes(bgColor, R.drawable.evaluation_list_item_bg, holder.itemView);

        ImageView ivImage = (ImageView) holder.getView(R.id.ivImg);
        bindPicture(bean, ivImage);

        //文说明
        if (EmptyCheckUtil.isNotEmpty(bean.getTitle())) {
            holder.setText(R.id.tvDesc, bean.getTitle());
            holder.getView(R.id.tvDesc).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tvDesc).setVisibility(View.GONE);
        }

        ImageView ivUserIcon = (ImageView) holder.getView(R.id.ivUserIcon);
        // Avatars may be static images or GIFs, with a default background drawable.
        GlideUtil.loadImageOrGif(activity, bean.getAvatar(), ivUserIcon, R.drawable.evaluation_list_avatar_def_bg);

        //用户nick
        if (EmptyCheckUtil.isNotEmpty(bean.getNick())) {
            holder.setText(R.id.tvUserNick, bean.getNick());
            holder.getView(R.id.tvUserNick).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tvUserNick).setVisibility(View.GONE);
        }

        //赞
        if (bean.getLikes() > 0) {
            // A count of 0 or less shows the 赞 label instead of a number.
            holder.setText(R.id.tvSupport, bean.getLikes() + "");
        } else {
            holder.setText(R.id.tvSupport, "赞");
        }


        // Logged-in users see the pressed heart when isLike is 1, and a liked item with a count of
        // 0 shows "1". Logged-out users always see the normal heart.
        if (session.isLogin()) {
            boolean isLiked = bean.getIsLike() == 1 ? true : false;
            holder.getView(R.id.ivLike).setBackgroundResource(isLiked ? R.drawable.btn_like_pressed : R.drawable.btn_like_normal);
            if (isLiked && bean.getLikes() == 0) {
                holder.setText(R.id.tvSupport, "1");
            }
        } else {
            holder.getView(R.id.ivLike).setBackgroundResource(R.drawable.btn_like_normal);
        }
        // A new throttled click subscription is attached every time this holder is bound.
        bindLikeClick(holder.getView(R.id.ivLike), bean, position);

    }

    /**
     * 产品
     * @param holder
     * @param bean
     */
    public void bindProductHolder(BaseViewHolder holder, HyBridRecommand bean, int position) {
        // Unlike the ad and evaluation binders, a null bean is tolerated here and leaves the
        // holder as it was.
        if (bean == null) return;

        String bgColor = "#ffffff";
        ViewUtil2.setBackgroundColorOrRes(bgColor, R.drawable.evaluation_list_item_bg, holder.itemView);

        ImageView imageView = (ImageView) holder.getView(R.id.ivPbImg);
        bindPicture(bean, imageView);

        //描述
        String identifier = bean.getMallIdentifier();
        String titleTagUrl = bean.getTitleTagPic();
        String productTitle = bean.getTitle();
        String tagHalfUrl = bean.getMallIcon();
        // Local mall icon resource for the identifier, passed to setTagText together with the tag
        // picture URLs.
        int errorId = ImageUrlUtil.getMallIconRes(identifier);

        tagSpanBuilder.setTagText(identifier, errorId, AppContextHolder.getContext().getResources().getString(R.string.sale_tag), titleTagUrl,
                (int) resources.getDimension(R.dimen.px2dp_24), (TextView) holder.getView(R.id.tvDesc), productTitle, tagHalfUrl);

        //销量
        tagSpanBuilder.bindSalesCount(bean, (TextView) holder.getView(R.id.tvSales),1);

        // bindDiscountInfo reads tvSales visibility, so it runs after the sales count has been
        // bound.
        bindPriceLabels(holder,bean);

        // 绑定 Price
        bindDiscountInfo(holder, bean);

    }

    /**
     * 绑定 discount info
     */
    private void bindDiscountInfo(BaseViewHolder holder,HyBridRecommand bean) {
        VolatileInfo volatileInfo = bean.getVolatileInfo();
        TextView tvPayment = (TextView) holder.getView(R.id.tv_payment);
        // 3dp corner radius for the payment badge background.
        final int corner = DensityUtil.dip2px(activity, 3);
        if ((volatileInfo != null) && EmptyCheckUtil.isNotEmpty(volatileInfo.getText())) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(corner);
            tvPayment.setVisibility(View.VISIBLE);
            tvPayment.setText(volatileInfo.getText());
            // Uses the bean's background color when it passes isValidColor, otherwise a fixed
            // default color.
            if (EmptyCheckUtil.isValidColor(volatileInfo.getBackgroundColor())) {
                gradientDrawable.setColor(Color.parseColor(volatileInfo.getBackgroundColor()));
            } else {
                gradientDrawable.setColor(Color.parseColor("#FF9616FE"));
            }

            tvPayment.setBackground(gradientDrawable);
        } else {
            tvPayment.setVisibility(View.GONE);
        }

        // Counts the cash-gift, coupon and payment labels. The return-price label from
        // bindPriceLabels is not counted.
        int labelCount = 0;
        //三个选项至少要有一个才显示
        if (TextFormatUtils.isValidText(bean.getCashGiftPriceText())) {
            labelCount++;
        }
        if (TextFormatUtils.isValidText(bean.getCouponPriceText())) {
            labelCount++;
        }
        if (volatileInfo != null && EmptyCheckUtil.isNotEmpty(volatileInfo.getText())) {
            labelCount++;
        }


        // The whole discount row is hidden only when there are no labels and the sales text is
        // already hidden.
        if (labelCount == 0 && holder.getView(R.id.tvSales).getVisibility() == View.GONE) {
            holder.getView(R.id.rlDiscountInfo).setVisibility(View.GONE);
        } else {
            // All three position rules are removed first because a recycled holder may still carry
            // rules from a previous item.
            RelativeLayout.LayoutParams tvSalesLayoutParams = (RelativeLayout.LayoutParams) (holder.getView(R.id.tvSales).getLayoutParams());
            tvSalesLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            tvSalesLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tvSalesLayoutParams.removeRule(RelativeLayout.BELOW);
            // With 0 labels, sales sits on the left with 7dp/1dp margins. With 1 label, it sits on
            // the right of the same row. With 2 or more, e.g. a coupon plus a payment badge, it
            // moves below the label row.
            if (labelCount == 0) {
                holder.getView(R.id.linDiscountLables).setVisibility(View.GONE);
                tvSalesLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                tvSalesLayoutParams.topMargin = DensityUtil.dip2px(activity, 7);
                tvSalesLayoutParams.bottomMargin = DensityUtil.dip2px(activity, 1);
            } else {
                holder.getView(R.id.linDiscountLables).setVisibility(View.VISIBLE);
                if (labelCount == 1) {
                    tvSalesLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    tvSalesLayoutParams.topMargin = DensityUtil.dip2px(activity, 8);
                    tvSalesLayoutParams.bottomMargin = DensityUtil.dip2px(activity, 0f);
                } else if (labelCount > 1) {
                    tvSalesLayoutParams.addRule(RelativeLayout.BELOW, R.id.linDiscountLables);
                    tvSalesLayoutParams.topMargin = DensityUtil.dip2px(activity, 5);
                    tvSalesLayoutParams.bottomMargin = DensityUtil.dip2px(activity, 0);
                }
            }
            holder.getView(R.id.rlDiscountInfo).setVisibility(View.VISIBLE);
        }

        String price = bean.getFinallyPrice2();
        if (TextFormatUtils.isValidText(price)) {
            TextView tvNewPrice = (TextView) holder.getView(R.id.tvNewPrice);
            TextView tvMoneySumbol = (TextView) holder.getView(R.id.tvMoneySymbol);

            // Prices longer than five characters, e.g. "1299.00" (7 characters), are shown as
            // plain 14sp text. Shorter ones such as "99.9" get the split-size formatting.
            if (price.length() > 5) {
                tvNewPrice.setTextSize(14);
                tvNewPrice.setText(price);
            } else {
                // These four values are pixel sizes read from dimension resources and passed by
                // position to setPriceTextWithFormat.
                int priceDecimalColor = (int) resources.getDimension(R.dimen.px2sp_24);
                int priceIntegerColor = (int) resources.getDimension(R.dimen.px2sp_24);
                int priceSpaceColor = (int) resources.getDimension(R.dimen.px2sp_36);
                int priceMoneySymbolColor = (int) resources.getDimension(R.dimen.px2sp_28);
                TextFormatUtils.setPriceTextWithFormat(tvNewPrice, price, priceDecimalColor, priceIntegerColor, priceSpaceColor, priceMoneySymbolColor,null);
            }
            // Color.parseColor throws on a malformed color string. The catch then skips the two
            // setVisibility calls below as well.
            try {
                if (EmptyCheckUtil.isNotEmpty(bean.getFinallyPriceColor())) {
                    tvNewPrice.setTextColor(Color.parseColor(bean.getFinallyPriceColor()));
                    tvMoneySumbol.setTextColor(Color.parseColor(bean.getFinallyPriceColor()));
                } else {
                    tvNewPrice.setTextColor(ContextCompat.getColor(activity, R.color.common_main_color));
                    tvMoneySumbol.setTextColor(ContextCompat.getColor(activity, R.color.common_main_color));
                }
                tvNewPrice.setVisibility(View.VISIBLE);
                tvMoneySumbol.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without valid price text, both the price and the currency symbol are hidden.
            holder.getView(R.id.tvNewPrice).setVisibility(View.GONE);
            holder.getView(R.id.tvMoneySymbol).setVisibility(View.GONE);
        }
    }

    private void bindLabel(TextView tvLabel, String labelTest, boolean isVip) {
        if (EmptyCheckUtil.isNotEmpty(labelTest)) {
            if (isVip) {   //vip
                tvLabel.setTextColor(activity.getResources().getColor(R.color.search_result_vip));
                tvLabel.setCompoundDrawables(vipLabelIcon, null, null, null);
                tvLabel.setBackgroundResource(R.drawable.native_search_result_vip_label_bg);
            } else {
                tvLabel.setTextColor(activity.getResources().getColor(R.color.search_result_normal));
                tvLabel.setCompoundDrawables(null, null, null, null);
                tvLabel.setBackgroundResource(R.drawable.native_search_result_return_7_bg);
            }

            tvLabel.setText(labelTest);
            tvLabel.setCompoundDrawablePadding(DensityUtil.dip2px(activity, 2));
            tvLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when there is no picture or either dimension is not positive, leaving the
     * view's layout height as it was.
     */
    private void bindPicture(@NonNull HyBridRecommand recommand, ImageView imageView) {
        if (recommand.getPicture() != null) {
            double width = recommand.getPicture().getWidth();
            double height = recommand.getPicture().getHeight();
            if (width > 0 && height > 0) {
                // Passes imageWidth and the height-to-width ratio, e.g. 800 / 600 for a 600 px
                // wide, 800 px tall picture. The result becomes both the layout height and the
                // load size.
                int showHeight = ViewUtil2.multiplyScale(imageWidth, height / width);
                imageView.getLayoutParams().height = showHeight;
                switch (recommand.getInfoType()) {
                    case TYPE_AD:

                        // itemSpacing is 0 until applyItemDecoration has run.
                        if(imageView instanceof RoundCornerImageView){
                            //设置大图圆角白边的颜色
                            ((RoundCornerImageView)imageView).setTargetOutSideColor(itemSpacing);
                        }
                        // Ads load the S image URL with one corner radius. Evaluation and product
                        // images load the new picture URL with the radius on the first two corner
                        // arguments and 0 on the last two.
                        GlideUtil.loadRoundedImage(activity, recommand.getPicture().getSImageUrl(), imageView,
                                R.drawable.nav_pb_three_default_bg, cornerRadius, imageWidth, showHeight, buildReportUrl(recommand.getPicture().getSImageUrl()));
                        break;
                    case TYPE_EVALUATION:
                    case TYPE_PRODUCT:
                        GlideUtil.loadRoundedImageWithCorners(activity, recommand.getPicture().getNewPictureUrl(), imageView,
                                R.drawable.nav_pb_three_default_bg, imageWidth, showHeight, cornerRadius, cornerRadius, 0, 0, buildReportUrl(recommand.getPicture().getNewPictureUrl()));
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * 构建统一的上报各种统计的 url
     * @return
     */
    private String buildReportUrl(String originUrl) {
        // Example: origin "u", extraParam "a=1" and sourceType 3 give "u&a=1&3". With no extra
        // param and sourceType -1, the URL is returned as given. toString copies the shared
        // builder's contents, so reusing the builder does not change earlier results.
        if (urlBuilder == null) {
            urlBuilder = new StringBuffer();
        } else {
            urlBuilder.setLength(0);
        }
        urlBuilder.append(originUrl);
        if (EmptyCheckUtil.isNotEmpty(extraParam)) {
            urlBuilder.append("&").append(extraParam);
        }
        if (sourceType != -1) {
            urlBuilder.append("&").append(sourceType);
        }

        return urlBuilder.toString();
    }

    /**
     * 点赞
     */
    private void onDetailClick(HyBridRecommand bean, int position, Void aVoid) {

        // A like tap first sends a detail_dot click event. With a network connection it then
        // toggles the like through addRecommend's tap path; offline, it shows a toast and changes
        // nothing.
        StatsTracker.trackMall(StatsTracker.clickAction, bean.getID(), pageName, "detail_dot",
                String.valueOf(position + 1), bean.getInfoType(), bean.getBusinessCode(), bean.getMallProductID(), bean.getReportAppendContent(), "", bean.getMallIdentifier());
        if (!NetUtil.isNetworkAvailable(activity)) {
            ToastUtil.getInstance(activity).showShort(activity.getResources().getString(R.string.show_not_network_tip));
        } else {
            addRecommend(bean, position, false);
        }
    }

    /**
     * 点赞局部刷新
     * @param holder
     * @param bean
     */
    public void bindLikePayload(BaseViewHolder holder,HyBridRecommand bean, Object payload) {
        // Only a String payload equal to PAYLOAD_LIKE triggers a refresh; anything else leaves the
        // holder untouched.
        if(bean != null && payload != null && payload instanceof String && PAYLOAD_LIKE.equals(payload)){
            //已登录并且feeds已经赞过（收藏过），红心显示“已选”状态
            if (session.isLogin()) {
                boolean isLiked = bean.getIsLike() == 1 ? true : false;
                holder.getView(R.id.ivLike).setBackgroundResource(isLiked ? R.drawable.btn_like_pressed : R.drawable.btn_like_normal);
            } else {
                holder.getView(R.id.ivLike).setBackgroundResource(R.drawable.btn_like_normal);
            }
            //feeds赞数显示
            if (bean.getLikes() > 0) {
                holder.setText(R.id.tvSupport, bean.getLikes() + "");
            } else {
                holder.setText(R.id.tvSupport, "赞");
            }
        }
    }

    /**
     * 点击跳转，上报
     * @param bean
     * @param position
     */
    private void reportItemClick(HyBridRecommand bean,int position,int feedType){
        // Null beans are ignored. The order is: tag the bean with mainTab, send the click event
        // with the 1-based position (position 0 reports "1"), record the A/B alias click, then
        // hand the bean to HomeClickUtil.
        if(bean != null){
            bean.setMainTab(mainTab);
            StatsTracker.trackMall(StatsTracker.clickAction, bean.getID(), pageName, reportEvent,
                String.valueOf(position + 1), bean.getInfoType(), bean.getBusinessCode(), bean.getMallProductID(), bean.getReportAppendContent(), "", bean.getMallIdentifier());

            HomeABTestController.getInstance().postClick(bean.getAbtestAlias());
            clickUtil.onClickEvent(bean,position);
        }
    }

    /***
     * 绑定折扣、优惠、返现等标签
     *
     * @param holder
     * @param bean
     */
    private void bindPriceLabels(BaseViewHolder holder, HyBridRecommand bean) {
        // Each label is explicitly hidden when its text is invalid, so a recycled holder does not
        // keep a previous item's label.
        TextView tvSubsidyLable = (TextView) holder.getView(R.id.tvSubsidyLable);
        if (TextFormatUtils.isValidText(bean.getCashGiftPriceText())) {
            tvSubsidyLable.setVisibility(View.VISIBLE);
            tvSubsidyLable.setText(bean.getCashGiftPriceText());
            tvSubsidyLable.setBackgroundResource(R.drawable.native_search_result_subsidy_lable_bg);
        } else {
            tvSubsidyLable.setVisibility(View.GONE);
        }

        TextView tvDiscountLable = (TextView) holder.getView(R.id.tvDiscountLable);
        if (TextFormatUtils.isValidText(bean.getCouponPriceText())) {
            tvDiscountLable.setVisibility(View.VISIBLE);
            tvDiscountLable.setText(bean.getCouponPriceText());
            tvDiscountLable.setBackgroundResource(R.drawable.image_quan_bg_a);
        } else {
            tvDiscountLable.setVisibility(View.GONE);
        }

        TextView tvReturnLable = (TextView) holder.getView(R.id.tvReturnLable);
        if (TextFormatUtils.isValidText(bean.getReturnedPriceText())) {
            tvReturnLable.setVisibility(View.VISIBLE);
            // The coin icon's bounds were set in init, which setCompoundDrawables needs.
            tvReturnLable.setCompoundDrawables(rebateIcon, null, null, null);
            tvReturnLable.setCompoundDrawablePadding(DensityUtil.dip2px(activity, 2));
            tvReturnLable.setText(bean.getReturnedPriceText());
        } else {
            tvReturnLable.setVisibility(View.GONE);
        }
    }

    /**
     * 替换商品数据
     *
     * @param model
     * @param position
     */
    private void replaceItem(@NonNull HyBridRecommand model, int position) {
        // Writes model into items only when an item exists at position and its ID matches model's
        // non-empty ID; otherwise the list is unchanged.
        Recommand recommand = getRecommend(position);
        if (recommand != null) {
            if (EmptyCheckUtil.isNotEmpty(model.getID())) {
                if (model.getID().equals(recommand.getID())) {
                    items.set(position, model);
                }
            }
        }
    }

    /**
     * 设置各个item的空白间隔
     *
     * @param layoutSpace 用于wrap_content方向的空白
     * @param calSpace 用于match_parent方向上的空白
     */
    @Override
    public void applyItemDecoration(@NonNull RecyclerView recyclerView, int layoutSpace, int calSpace) {
        // Uses the same 12dp paddings as the imageWidth computation, and keeps calSpace for the ad
        // image border.
        super.setItemDecoration(recyclerView, layoutSpace, calSpace, leftPadding, rightPadding);
        itemSpacing = calSpace;
    }

    public void setPageName(String pageName) {
        // Invalid text is ignored, and the previous page name stays in place.
        if (TextFormatUtils.isValidText(pageName)) {
            this.pageName = pageName;
        }
    }

    public void setReportEvent(String reportEvent) {
        this.reportEvent = reportEvent;
    }

    public void setMainTab(String mainTab) {
        this.mainTab = mainTab;
    }

    public void bindLikeClick(View view, HyBridRecommand bean, int position) {
        // throttleFirst keeps only the first click in each 200 ms window, so a rapid double tap
        // toggles the like once.
        RxView.clicks(view).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            onDetailClick(bean, position, aVoid);
        });
    }

    /**
     * Sets the report parameters read by buildReportUrl and reportItemClick. They affect only
     * images loaded and clicks made after this call.
     */
    @Override
    public void trackItemClick(String extraParam,int sourceType,String reportEvent) {
        this.extraParam = extraParam;
        this.sourceType = sourceType;
        this.reportEvent = reportEvent;
    }

}
