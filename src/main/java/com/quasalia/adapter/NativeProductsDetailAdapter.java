/*
 * Shows a product detail page in a RecyclerView. It has six fixed rows: description with media
 * banner, shipping and services, evaluations, store, similar products and picture-section title.
 * After them comes one row per detail picture, or a single placeholder picture row when there are
 * none. setProductData, setDetailPics, setShopCredit and setSellerLevels store data in fields and
 * trigger a full or partial refresh, and the bind methods read those fields whenever RecyclerView
 * rebinds. Rows without data are collapsed to zero height or hidden instead of being removed, so
 * the fixed rows keep their positions. A non-empty payload on the store row rebinds only its
 * credit and level views.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.entity.ProductEvaluateRateInfo;
import com.quasalia.entity.ProductsDetailEntry;
import com.quasalia.entity.ProductsDetailShopEntry;
import com.quasalia.entity.ShopCreditDetailEntity;
import com.quasalia.entity.SimilarProductsData;
import com.quasalia.entity.Video;
import com.quasalia.entity.VolatileInfo;
import com.quasalia.utils.AttributeTagHandler;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.PageJumpUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.ViewUtil2;
import com.quasalia.utils.banner.NativeProductDetailBannerUtil;
import com.quasalia.utils.glide.GlideUtil;
import com.syrora.view.GlideImageSpan;
import com.quasalia.view.video.listener.FhVideoViewEventListener;
import com.talvotix.utils.Session;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.analytics.CrashReporter;
import com.library.util.glide.BaseGlideUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared against the raw RecyclerView.Adapter type. onBindViewHolder therefore picks the bind
 * method with instanceof checks on the holder rather than by view type.
 */
public class NativeProductsDetailAdapter extends RecyclerView.Adapter{
    /**
     * Positions 0 to 5 each hold one fixed row, and picture rows start at 6. A picture's list
     * index is position minus 6, and PIC_START_POSITION - 3 = 3 is the store row used for payload
     * refreshes.
     */
    public static final int PIC_START_POSITION=6;//图文开始下标
    /**
     * These view-type codes need only be distinct. getItemViewType maps positions to them, and
     * onCreateViewHolder maps them to layouts and holders.
     */
    private static final int VIEW_TYPE_DESCRIBE = 1;
    private static final int VIEW_TYPE_STORE = 2;
    private static final int VIEW_TYPE_SIMILAR = 3;
    private static final int VIEW_TYPE_PIC_TITLE = 4;
    private static final int VIEW_TYPE_PIC = 5;
    private static final int VIEW_TYPE_STORE_SERVICES = 6;
    private static final int VIEW_TYPE_EVALUATE = 7;
    private LayoutInflater inflater;
    private ArrayList<String> pics;
    private Video video;
    private ProductsDetailEntry.ProductsResultBean product;
    private ProductsDetailShopEntry.ShopBean shop;
    /**
     * Number of similar products per pager page. bindSimilar uses it to work out the page count.
     */
    private int similarSpan = 3;
    private List<SimilarProductsData.ResultBean> similarProducts;
    private ArrayList<String> detailPics;
    /**
     * bindPic leaves picture rows untouched until this is true. setProductData sets it when
     * description content exists, and setDetailPics always sets it.
     */
    private boolean hasDetailPics;
    private NativeProductDetailBannerUtil bannerHelper;
    private FhVideoViewEventListener videoEventListener;
    /**
     * Set by setProductData and cleared by the first describe bind after it. Later rebinds of the
     * description row, such as when it scrolls back into view, then do not rebuild the banner.
     */
    private boolean bannerPending;
    /**
     * Four icon tiers, each covering five credit levels in bindCreditStars: 1–5, 6–10, 11–15 and
     * 16–20.
     */
    private int[] creditLevelIcons = {R.drawable.ico_redheart_class,
            R.drawable.ico_bluejewel_class, R.drawable.ico_bluecrown_class,
            R.drawable.ico_goldcrown_class};
    /**
     * hasShopCredit becomes true only after setShopCredit parses a credit level. Until then
     * bindCreditStars does nothing.
     */
    private boolean hasShopCredit;
    private int creditLevel;
    /**
     * Device width from the session, read once in the constructor. It is used as the height of the
     * description banner.
     */
    private int devWidth;
    // 商品评价信息
    private ProductEvaluateRateInfo evaluateInfo;
    /**
     * 宝贝描述星级
     */
    private String babyDesLevel;
    /**
     * 服务星级
     */
    private String serviceLevel;
    /**
     * 物流星级
     */
    private String deliveryLevel;
    /**
     * 商家星级集
     */
    private ArrayList<ShopCreditDetailEntity.Data.Seller.Evaluates> sellerEvaluates;
    /**
     * The Activity given to the constructor. It is used for resources, colors, image loading and
     * page jumps.
     */
    private Context context;
    private String relationTransferUrl;
    private String similarSource;
    private IProductShopClickListener shopClickListener;
    /**
     * Reused buffer for the title text. setTagSpan searches it for placeholder positions, so it
     * must still hold the text that buildLabelText has just built.
     */
    private StringBuffer textBuffer;
    /**
     * Builds the banner helper and inflater from the Activity. Data arrives later through the
     * setters, and until then most rows bind as empty or collapsed.
     */
    public NativeProductsDetailAdapter(Activity context){
        this.context = context;
        bannerHelper=new NativeProductDetailBannerUtil(context);
        inflater = LayoutInflater.from(context);
        devWidth = Session.getInstance().getDevWidth();
    }

    /**
     * Shows the evaluation count and the first review only. The row collapses to height 0 when
     * evaluateInfo is null or its rate list is null or empty, so the row keeps its position.
     */
    private void bindEvaluate(ProductEvaluateViewHolder holder) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.rootView.getLayoutParams();
        if(evaluateInfo != null) {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            // The string resource is a format pattern, and the review count is substituted into
            // it.
            String evaluateText = AppContextHolder.getContext().getResources().getString(R.string.product_evaluate_info);
            holder.tvEvaluateNum.setText(String.format(evaluateText, evaluateInfo.getCount()));
            // The "all evaluations" click is wired only when the rate-list URL is valid.
            // openAllEvaluates reads the URL again at click time.
            if (TextFormatUtils.isValidText(evaluateInfo.getRateListUrl()))
                holder.lineAllEvaluate.setOnClickListener(v -> openAllEvaluates(v));
            final ArrayList<ProductEvaluateRateInfo.RateList> rateList = evaluateInfo.getRateList();
            if(rateList != null && rateList.size() > 0) {
                // Only index 0 is shown. Content and nickname hide themselves when they are
                // invalid text, and the avatar loads only when a head picture URL is present.
                ProductEvaluateRateInfo.RateList item = rateList.get(0);
                setTextOrHide(item.getContent(), holder.tvEvaluateInfo);
                setTextOrHide(item.getName(), holder.tvNick);
                if(EmptyCheckUtil.isNotEmpty(item.getHeadPic()))
                    GlideUtil.loadAvatar(item.getHeadPic(), holder.imgAvatar);
            } else {
                params.height = 0;
            }
        } else {
            params.height = 0;
        }
    }

    /**
     * Builds the banner once per setProductData call, then fills title, price, colors, old price,
     * labels and sales from product. If product is null, only the banner step can run and the text
     * views keep whatever they showed before.
     */
    private void bindDescribe(ProductsDescribeViewHolder holder,final int position){
        if(bannerPending){
            bannerHelper.bindVideoBanner(holder.llRollPager,holder.linVideOrPic,pics,video,videoEventListener);
            bannerPending=false;
        }
        if(product!=null) {
            bindCouponLabels(holder);
            String mallIcon=product.getMallIcon();
            // The arguments are passed in bindMallTitle's own order. The mall becomes the
            // bracketed icon placeholder, the mall icon becomes its image, and the product title
            // is the trailing text.
            bindMallTitle(product.getMall(), "", "", holder.tvTitle, product.getTitle(),mallIcon);
            setTextOrHide(product.getPricePreText2(), holder.tvNowPriceLabel);
            String finallyPrice =product.getFinallyPrice2();
            TextFormatUtils.setPriceTextWithFormat(holder.tvNowPrice, finallyPrice,(int)context.getResources().getDimension(R.dimen.px2sp_28), (int)context.getResources().getDimension(R.dimen.px2sp_28), (int)context.getResources().getDimension(R.dimen.px2sp_48), (int)context.getResources().getDimension(R.dimen.px2sp_28), null);
            int priceColor;
            // A server color, when present, overrides the default price color resource. The one
            // resulting color is applied to the price label, the price and the currency label.
            if(EmptyCheckUtil.isNotEmpty(product.getFinallyPriceInfoColor())){
                priceColor= Color.parseColor(product.getFinallyPriceInfoColor());
            }else{
                priceColor=ContextCompat.getColor(context, R.color.tv_bg_products_now_price_color);
            }
            holder.tvNowPriceLabel.setTextColor(priceColor);
            holder.tvNowPrice.setTextColor(priceColor);
            holder.tvRmbLabel.setTextColor(priceColor);
            bindOldPrice(finallyPrice,product.getOriginPrice(),holder.tvOldPrice);
            bindSales(holder);
        }
    }

    /**
     * The single placeholder row shown for an empty list gets the no-picture text. Otherwise the
     * row loads detailPics[position - 6] fitted to the display width; for example, position 8
     * loads detailPics[2]. An index out of range or an invalid URL leaves the image as it was.
     */
    private void bindPic(ProductsPicViewHolder holder, int position) {
        if(hasDetailPics){
            if(detailPics != null && detailPics.size() != 0){
                holder.tvPicNoData.setVisibility(View.GONE);
                holder.ivPic.setVisibility(View.VISIBLE);
                int index=position-PIC_START_POSITION;
                if(index >=0 && index<detailPics.size()){
                    String pic = detailPics.get(index);
                    if (TextFormatUtils.isValidText(pic))
                        GlideUtil.loadImageFitWidth(pic,holder.ivPic, ViewUtil2.getDisplayWidth(context),R.drawable.image_default_tuwen);
                }
            }else{
                holder.tvPicNoData.setVisibility(View.VISIBLE);
                holder.ivPic.setVisibility(View.GONE);
                holder.tvPicNoData.setText(R.string.products_detail_no_pic);
            }
        }
    }

    /**
     * The page count is the ceiling of products divided by span. For example, 7 products give
     * (7-1)/3+1 = 3 pages and 6 give 2. The row collapses to height 0 when the list is null or
     * empty.
     */
    private void bindSimilar(ProductsSimilarViewHolder holder, int position) {
        RecyclerView.LayoutParams layoutParams= (RecyclerView.LayoutParams) holder.llSimilar.getLayoutParams();
        if(similarProducts != null && similarProducts.size()>0){
            int pager = (similarProducts.size()-1) / similarSpan + 1;
            bannerHelper.bindSimilarProducts(holder.llSimilarRollPager, similarProducts, pager, similarSpan, similarSource);
            layoutParams.height= RecyclerView.LayoutParams.WRAP_CONTENT;
        }else{
            layoutParams.height=0;
        }
    }

    /**
     * Starts by making the section visible at full width and wrap height. A previous bind on the
     * same holder may have collapsed it at the end of this method.
     */
    private void bindStoreServices(ProductsStoreServicesViewHolder holder, int position) {
        ViewGroup.LayoutParams params = holder.shopServicesLayout.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        holder.shopServicesLayout.setVisibility(View.VISIBLE);
        holder.shopServicesLayout.setLayoutParams(params);
        if(product != null) {
            String address = product.getProvcity();
            if (TextFormatUtils.isValidText(address)) {
                holder.rlProductDataLayout.setVisibility(View.VISIBLE);
                holder.tvShopAddress.setText(address);
            } else {
                holder.rlProductDataLayout.setVisibility(View.GONE);
            }
            String postFeeText = product.getPostFeeText();
            if (TextFormatUtils.isValidText(postFeeText)) {
                holder.tvDelivery.setVisibility(View.VISIBLE);
                holder.tvDeliveryType.setVisibility(View.VISIBLE);
                holder.tvDeliveryType.setText(postFeeText);
            } else {
                holder.tvDelivery.setVisibility(View.GONE);
                holder.tvDeliveryType.setVisibility(View.GONE);
            }
            // The separator sits between address and delivery info, so it shows only when both
            // texts are valid.
            if (TextFormatUtils.isValidText(address) && TextFormatUtils.isValidText(postFeeText))
                holder.separatorView.setVisibility(View.VISIBLE);
            else
                holder.separatorView.setVisibility(View.GONE);

            // The bottom margin of the address block is 0 when the services line follows it, and
            // 15dp when it is the last item.
            String serviceText = product.getServiceText();
            if (TextFormatUtils.isValidText(serviceText)) {
                holder.llServicesLayout.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) holder.rlProductDataLayout.getLayoutParams();
                linearLayoutParams.setMargins(DensityUtil.dip2px(context, 15f), DensityUtil.dip2px(context, 15f), DensityUtil.dip2px(context, 15f), 0);
                holder.tvShopServices.setText(serviceText);
            } else {
                holder.llServicesLayout.setVisibility(View.GONE);
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) holder.rlProductDataLayout.getLayoutParams();
                linearLayoutParams.setMargins(DensityUtil.dip2px(context, 15f), DensityUtil.dip2px(context, 15f), DensityUtil.dip2px(context, 15f), DensityUtil.dip2px(context, 15f));
            }
            // The section collapses to zero height and GONE only when both the address block and
            // the services line are hidden. The delivery text does not count here.
            if(holder.rlProductDataLayout.getVisibility() == View.GONE && holder.llServicesLayout.getVisibility() == View.GONE){
                ViewGroup.LayoutParams params1 = holder.shopServicesLayout.getLayoutParams();
                params1.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params1.height = 0;
                holder.shopServicesLayout.setLayoutParams(params1);
                holder.shopServicesLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Stores fallback level texts and refreshes only the store row with a payload.
     * bindSellerLevels replaces these values whenever sellerEvaluates has exactly three entries,
     * so they take effect only otherwise.
     */
    public void setSellerLevels(String lineDes, String attitude, String speed){
        this.babyDesLevel = lineDes;
        this.serviceLevel = attitude;
        this.deliveryLevel = speed;
        notifyItemChanged(PIC_START_POSITION - 3, 1);
    }

    /**
     * Collapses the store row to height 0 when there is no shop or its nickname is empty.
     * Otherwise it fills image, name, scores, credit or brand icons, and the shop button.
     */
    private void bindStore(ProductsStoreViewHolder holder,int position){
        RecyclerView.LayoutParams layoutParams= (RecyclerView.LayoutParams) holder.llStore.getLayoutParams();
        if(shop==null){
            layoutParams.height=0;
            return;
        }
        String shopName=shop.getNick();
        if(!EmptyCheckUtil.isNotEmpty(shopName)){
            layoutParams.height=0;
            return;
        }
        layoutParams.height= RecyclerView.LayoutParams.WRAP_CONTENT;
        BaseGlideUtil.loadRoundedCorner(context,shop.getPic(),holder.ivShop,R.drawable.image_default_xgbb,DensityUtil.dip2px(context,5f));
        holder.tvShop.setText(shopName);
        final String mall = shop.getMall();
        // Score rows appear only when all three scores are non-empty. In that case rlShop gets a
        // fixed 101dp height; otherwise it wraps its content with a 15dp bottom margin.
        if (EmptyCheckUtil.isNotEmpty(shop.getItemScore()) && EmptyCheckUtil.isNotEmpty(shop.getServiceScore()) && EmptyCheckUtil.isNotEmpty(shop.getDeliveryScore())) {
            bindSellerLevels(holder, mall);
            bindScores(holder, shop);
            holder.llDes.setVisibility(View.VISIBLE);
            holder.llService.setVisibility(View.VISIBLE);
            holder.llDelivery.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams llShopParams = (RelativeLayout.LayoutParams) holder.llShop.getLayoutParams();
            llShopParams.bottomMargin = DensityUtil.dip2px(context, 10f);
            android.widget.LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 101f));
            holder.rlShop.setLayoutParams(rlParams);
        } else {
            holder.llDes.setVisibility(View.GONE);
            holder.llService.setVisibility(View.GONE);
            holder.llDelivery.setVisibility(View.GONE);
            RelativeLayout.LayoutParams llShopParams = (RelativeLayout.LayoutParams) holder.llShop.getLayoutParams();
            llShopParams.bottomMargin = DensityUtil.dip2px(context, 15f);
            holder.llShop.setLayoutParams(llShopParams);
            LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.rlShop.setLayoutParams(rlParams);
        }
        // 展示所有店标
        final String brandIcon =shop.getBrandIcon();
        // Icon priority: a brand icon, if present, replaces everything else. Otherwise the taobao
        // mall shows credit stars, and the tianmao mall hides the credit strip. Any other mall
        // leaves these views as they were.
        if (TextFormatUtils.isNotEmptyText(brandIcon)){
            holder.llCreditLevel.removeAllViews();
            holder.llCreditLevel.setVisibility(View.VISIBLE);
            final ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(AppContextHolder.getContext(), 12f));
            imageView.setLayoutParams(layoutParams1);
            // The brand icon loads asynchronously. The strip is cleared now, and the 12dp-high
            // image is added only when the load callback runs.
            ViewUtil2.loadBitmapAsync(brandIcon, R.drawable.white, (bitmap, throwable) -> onBrandIconLoaded(holder, imageView, bitmap, throwable));
        } else if (context.getResources().getString(R.string.products_detail_mall_taobao).equals(mall)) {
            // 展示星标
            bindCreditStars(holder);
        } else if (context.getResources().getString(R.string.products_detail_mall_tianmao).equals(mall)) {
            holder.llCreditLevel.setVisibility(View.GONE);
            holder.ivMall.setVisibility(View.GONE);
            holder.ivMall.setImageResource(R.drawable.ico_tianmaotext);
        }
        // This reads the strip's visibility at this moment. In a full bind the 16dp value
        // overrides the 19dp set by bindCreditStars, while the brand-icon callback later sets
        // 21dp.
        RelativeLayout.LayoutParams textViewParams = (RelativeLayout.LayoutParams) holder.tvShop.getLayoutParams();
        if (holder.llCreditLevel.getVisibility() == View.VISIBLE) {
            textViewParams.topMargin = DensityUtil.dip2px(context, 16f);
        } else {
            textViewParams.topMargin = DensityUtil.dip2px(context, 27f);
        }
        // The button shows only for a valid shop URL. A click is handed to the registered listener
        // rather than opened here.
        if (TextFormatUtils.isValidText(shop.getUrl())){
            holder.btnShop.setVisibility(View.VISIBLE);
            holder.btnShop.setOnClickListener(v -> onShopButtonClick(v));
        }else{
            holder.btnShop.setVisibility(View.GONE);
        }
    }
    /**
     * Does nothing when diyTagName is empty. Otherwise it shows that name on the given text view,
     * with the VIP icon, color and background or the normal color and background.
     */
    private void bindVipLabel(TextView mShopNameTextView, TextView labelTextView, String diyTag, String diyTagName, boolean isVipShop) {
        if (EmptyCheckUtil.isNotEmpty(diyTagName)) {
            Drawable drawable = FrameworkApplication.getContext().getResources().getDrawable(R.drawable.search_result_vip);
            // setCompoundDrawables draws using the drawable's own bounds, so they must be set
            // before it is called.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //此为必须写的
            if (isVipShop) {
                mShopNameTextView.setTextColor(context.getResources().getColor(R.color.search_result_vip));
                mShopNameTextView.setCompoundDrawables(drawable, null, null, null);
                mShopNameTextView.setBackgroundResource(R.drawable.native_search_result_vip_label_bg);
            } else {
                mShopNameTextView.setTextColor(context.getResources().getColor(R.color.search_result_normal));
                mShopNameTextView.setCompoundDrawables(null, null, null, null);
                mShopNameTextView.setBackgroundResource(R.drawable.native_search_result_lable_bg);
            }
            mShopNameTextView.setVisibility(View.VISIBLE);
            mShopNameTextView.setText(diyTagName);
        }
    }
    /**
     * Returns null when diyTag is invalid. Otherwise it builds text with bracketed placeholders
     * and puts image spans over them. For example, diyTag "T", diyTagName "N", tagName "Title" and
     * both icons valid give "[T] [N]   Title", with the icon image over "[T]" and the tag image
     * over "[N]".
     */
    private  SpannableString buildLabelText(String diyTag, String diyTagName, String tag, @NonNull TextView textView,String tagName,String diyTagIcon) throws Exception {
            if (TextFormatUtils.isValidText(diyTag)) {
                // The buffer is created on first use and emptied after that. setTagSpan relies on
                // it holding exactly this call's text.
                if(textBuffer == null)
                    textBuffer = new StringBuffer();
                else
                    textBuffer.setLength(0);
                String diyTagRealName = "";
                if (TextFormatUtils.isValidText(diyTagIcon)) {
                    diyTagRealName = "[" + diyTag + "]";
                    textBuffer.append(diyTagRealName).append(" ");
                }

                String tagRealName = null;
                if (TextFormatUtils.isValidText(tag)) {
                    tagRealName = "[" + diyTagName + "]";
                    textBuffer.append(tagRealName).append("   ");
                } else {
                    textBuffer.append(" ");
                }
                if (TextFormatUtils.isValidText(tagName)) {
                    textBuffer.append(tagName);
                }
                SpannableString spannableString = new SpannableString(textBuffer.toString());

                if (TextFormatUtils.isValidText(diyTagIcon)) {
                    setTagSpan(diyTagIcon, (int) context.getResources().getDimension(R.dimen.px2dp_30), textView, spannableString, diyTagRealName);
                }
                if (TextFormatUtils.isValidText(tag)) {
                    setTagSpan(tag, (int) context.getResources().getDimension(R.dimen.px2dp_30), textView, spannableString, tagRealName);
                }
                return spannableString;
            }
            return null;

    }

    /**
     * Returns the level text only when the entry's title equals the expected title. A null entry,
     * an empty title or a mismatch gives null, which the level binders then skip.
     */
    private String findEvaluateLevel(ShopCreditDetailEntity.Data.Seller.Evaluates evaluateBean, String title){
        if(evaluateBean != null && EmptyCheckUtil.isNotEmpty(title) && title.equals(evaluateBean.getTitle())){
            return evaluateBean.getLevelText();
        }
        return null;
    }

    /**
     * Opens the full evaluation list using the rate-list URL held in evaluateInfo when the click
     * happens.
     */
    private void openAllEvaluates(View view) {
        PageJumpUtil.openCommonProductWithTip(context, null, null, "", evaluateInfo.getRateListUrl(),
                "");
    }

    /**
     * Runs when the brand icon load finishes. It sets the shop name's top margin to 21dp, scales
     * the bitmap to the image view's 12dp height, and appends the image to the credit strip. The
     * throwable is not inspected.
     */
    private void onBrandIconLoaded(final ProductsStoreViewHolder holder, final ImageView imageView, Bitmap bitmap, Throwable throwable) throws Exception {
        RelativeLayout.LayoutParams textViewParams = (RelativeLayout.LayoutParams) holder.tvShop.getLayoutParams();
        textViewParams.setMargins(0, DensityUtil.dip2px(context, 21f), DensityUtil.dip2px(context, 15f), 0);
        holder.tvShop.setLayoutParams(textViewParams);
        ViewUtil2.fitImageToHeight(bitmap, imageView);
        holder.llCreditLevel.addView(imageView);
    }

    /**
     * Passes the shop field as it is at click time. Without a listener the click is ignored.
     */
    private void onShopButtonClick(View view) {
        if (shopClickListener != null) {
            shopClickListener.onShopClick(shop);
        }
    }

    /**
     * Appends the user id as the unid query parameter. For example, url "u" and user id 42 open
     * "u?unid=42".
     */
    private void openUrlWithUserId(String url, View view) {
        String shopLink = url + "?unid=" + Session.getInstance().getUserId();
        PageJumpUtil.openBrowserWithComeFrom(context, shopLink, "", "");
    }


    /**
     * Hides the view for invalid text. Otherwise it renders the HTML with a tag handler created
     * for the tag name "fhfont", which Html calls for tags it does not handle itself.
     */
    private void setHtmlText(String finallyPriceInfo, TextView textView) {
        if (textView == null) return;
        if (TextFormatUtils.isValidText(finallyPriceInfo)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(Html.fromHtml(finallyPriceInfo, null, new AttributeTagHandler(AppContextHolder.getContext(), "fhfont")),
                    TextView.BufferType.SPANNABLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private void bindCouponLabels(ProductsDescribeViewHolder holder) {
        if(product != null){
            // count includes only the coupon and cash-gift labels. When only the payment label has
            // text, it is set visible but the labels row itself is hidden.
            int count = 0;
            if (EmptyCheckUtil.isNotEmpty(product.getCouponPriceText())) {
                count++;
                holder.tvQuanLable.setText(product.getCouponPriceText());
                holder.tvQuanLable.setVisibility(View.VISIBLE);
            } else {
                holder.tvQuanLable.setVisibility(View.GONE);
            }
            if(EmptyCheckUtil.isNotEmpty(product.getCashGiftPriceText())) {
                count++;
                holder.tvSubsidyLable.setText(product.getCashGiftPriceText());
                holder.tvSubsidyLable.setVisibility(View.VISIBLE);
            } else {
                holder.tvSubsidyLable.setVisibility(View.GONE);
            }
            VolatileInfo volatileInfo=product.getVolatileInfo();
            if(volatileInfo!=null && EmptyCheckUtil.isNotEmpty(volatileInfo.getText())){
                GradientDrawable backgroundDrawable=new GradientDrawable();
                backgroundDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                // A single-color, 4dp rounded background is built for the payment label on each
                // bind.
                backgroundDrawable.setCornerRadius(com.library.util.DensityUtil.dp2px(FrameworkApplication.getContext(), 4f));
                holder.tvPaymentLable.setVisibility(View.VISIBLE);
                holder.tvPaymentLable.setText(volatileInfo.getText());
                // A blank or invalid background color falls back to the fixed default color below.
                if(EmptyCheckUtil.isNotBlank(volatileInfo.getBackgroundColor())){
                    try {
                        backgroundDrawable.setColor(Color.parseColor(volatileInfo.getBackgroundColor()));
                    } catch (IllegalArgumentException e) {
                        backgroundDrawable.setColor(Color.parseColor("#FF9616FE"));
                    }
                }else{
                    backgroundDrawable.setColor(Color.parseColor("#FF9616FE"));
                }
                holder.tvPaymentLable.setBackground(backgroundDrawable);
            }else{
                holder.tvPaymentLable.setVisibility(View.GONE);
            }
            holder.llLables.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the struck-through origin price only when it differs from the final price and
     * isNonZeroValue accepts it. For example, "99" against "79" gives a difference of 20 and is
     * shown, while "79" against "79" is hidden. The text comes from product, which here is the
     * same value passed as oldPrice.
     */
    private void bindOldPrice(String finallyPrice, String oldPrice, TextView textView) {
        float difFinallyPriceOldPrice = TextFormatUtils.parseFloatSafe(oldPrice) - TextFormatUtils.parseFloatSafe(finallyPrice);
        if (difFinallyPriceOldPrice != 0 && TextFormatUtils.isNonZeroValue(String.valueOf(oldPrice))) {
            textView.setVisibility(View.VISIBLE);
            ViewUtil2.setStrikeThrough(textView);
            textView.setText(product.getOriginPrice());
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Falls back to the plain title when buildLabelText returns null or throws. Exceptions are
     * reported to the crash reporter instead of being propagated.
     */
    private void bindMallTitle(String tag, String diyTag, String diyTagName, @NonNull TextView textView, String tagName,String tagIcon) {
        try {
            SpannableString spannableString = buildLabelText(tag, diyTag, diyTagName, textView,tagName,tagIcon);
            if (spannableString != null)
                textView.setText(spannableString);
            else
                textView.setText(tagName);
        } catch (Exception e) {
            textView.setText(tagName);
            CrashReporter.reportTryCatchException(AppContextHolder.getContext(), e);

        }
    }

    /**
     * A missing volume shows as 0, a negative one hides the view, and a non-numeric one throws
     * inside the try, leaving the view unchanged. For example, prefix "P" and volume "120" give
     * "P120"; without a prefix the fixed default prefix is used.
     */
    private void bindSales(ProductsDescribeViewHolder holder) {
        try {
            int volume=0;
            if(TextFormatUtils.isValidText(product.getVolume())) {
                volume = Integer.valueOf(product.getVolume());
            }
            if(volume >=0) {
                String volPre;
                if(EmptyCheckUtil.isNotEmpty(product.getVolumePre())){
                    volPre=product.getVolumePre();
                }else{
                    volPre="\u6708\u9500";
                }
                holder.tvSales.setText(volPre + volume);
                holder.tvSales.setVisibility(View.VISIBLE);
            } else {
                holder.tvSales.setVisibility(View.GONE);
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Each score view is shown with its text, or hidden when that score is invalid.
     */
    private void bindScores(ProductsStoreViewHolder holder, ProductsDetailShopEntry.ShopBean shopBean) {
        setScoreText(shopBean.getItemScore(), holder.tvDesScore);
        setScoreText(shopBean.getServiceScore(), holder.tvServiceScore);
        setScoreText(shopBean.getDeliveryScore(), holder.tvDeliveryScore);
    }

    /**
     * The span covers the first occurrence of tagName in the buffer. For example, in "[T] [N]
     * Title" the tag name "[N]" starts at 4, so the span covers indices 4 to 7. A String tag is
     * loaded as an image URL, an Integer as a drawable resource, and other types add no span.
     */
    private void setTagSpan(Object tag, int imageSize, @NonNull TextView textView, SpannableString spannableString, String tagName) {
        int tagIconEndIndex = textBuffer.toString().indexOf(tagName);
        if (tag != null) {
            if (tag instanceof String) {
                spannableString.setSpan(new GlideImageSpan(context, (String) tag, textView, R.drawable.tag_placeholder, imageSize, DensityUtil.dip2px(AppContextHolder.getContext(), 0f), 0), tagIconEndIndex, tagIconEndIndex + tagName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (tag instanceof Integer) {
                spannableString.setSpan(new GlideImageSpan(context, ((Integer) tag).intValue(), textView, R.drawable.tag_placeholder, imageSize), tagIconEndIndex, tagIconEndIndex + tagName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

    }
    /**
     * An invalid level leaves both views as they were. For the three known level values, the score
     * text and the level badge get the matching high, equal or low background and color. Any other
     * value is shown without restyling.
     */
    private void bindLevelStyle(TextView textView, TextView textLevel, String level) {
        if(TextFormatUtils.isValidText(level)){
            textLevel.setVisibility(View.VISIBLE);
            textLevel.setText(level);
            if ("高".equals(level)) {
                textLevel.setBackgroundResource(R.drawable.bg_shop_high_level);
                textView.setTextColor(ContextCompat.getColor(context, R.color.product_detail_shop_high_text_level));
                textLevel.setTextColor(ContextCompat.getColor(context, R.color.product_detail_shop_high_text_level));
            } else if ("平".equals(level)) {
                textLevel.setBackgroundResource(R.drawable.bg_shop_equal_level);
                textView.setTextColor(ContextCompat.getColor(context, R.color.product_detail_shop_equal_text_level));
                textLevel.setTextColor(ContextCompat.getColor(context, R.color.product_detail_shop_equal_text_level));
            } else if ("低".equals(level)) {
                textLevel.setBackgroundResource(R.drawable.bg_shop_low_level);
                textView.setTextColor(ContextCompat.getColor(context, R.color.product_detail_shop_low_text_level));
                textLevel.setTextColor(ContextCompat.getColor(context, R.color.product_detail_shop_low_text_level));
            }
        }
    }
    /**
     * A null view is ignored. Invalid text hides the view instead of clearing it.
     */
    private void setTextOrHide(String text, TextView textView) {
        if (textView == null)
            return;
        if (TextFormatUtils.isValidText(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }
    /**
     * Hides the price label and the old price, and moves the currency label to a 2dp left margin.
     */
    private void hidePriceLabels(ProductsDescribeViewHolder holder) {
        holder.tvNowPriceLabel.setVisibility(View.GONE);
        holder.tvOldPrice.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tvRmbLabel.getLayoutParams();
        layoutParams.leftMargin = DensityUtil.dip2px(context, 2f);
    }

    /**
     * Applies the equal-level style whatever the level value is, and leaves the score text color
     * unchanged.
     */
    private void bindEqualLevel(TextView textLevel, String level) {
        if(!TextFormatUtils.isValidText(level)){
            return;
        }

        textLevel.setVisibility(View.VISIBLE);
        textLevel.setText(level);
        textLevel.setBackgroundResource(R.drawable.bg_shop_equal_level);
        textLevel.setTextColor(ContextCompat.getColor(context, R.color.product_detail_shop_equal_text_level));
    }

    /**
     * Does nothing until setShopCredit has succeeded. Level 0 or below shows the taobao text icon
     * instead of icons. Otherwise the level maps to a tier and a count; for example, level 12
     * gives tier 2 and 12 - 10 = 2 icons. Levels above 20 match no tier, leave the count at 0, and
     * so show an empty strip.
     */
    private void bindCreditStars(ProductsStoreViewHolder holder) {
        if(!hasShopCredit) return;
        int res = 0;
        int num = 0;
        if(creditLevel <= 0){
            holder.llCreditLevel.setVisibility(View.GONE);
            holder.ivMall.setVisibility(View.VISIBLE);
            holder.ivMall.setImageResource(R.drawable.ico_taobaotext);
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.tvShop.getLayoutParams();
        // Sets a 19dp top margin for the name when icons are shown. A full bindStore then replaces
        // it with 16dp, but a payload bind keeps it.
        params.setMargins(0, DensityUtil.dip2px(context, 19f), DensityUtil.dip2px(context, 15f), 0);
        holder.tvShop.setLayoutParams(params);
        holder.ivMall.setVisibility(View.GONE);
        if(creditLevel > 0) {
            holder.llCreditLevel.setVisibility(View.VISIBLE);
            if (creditLevel <= 5) {
                res = creditLevelIcons[0];
                num = creditLevel;
            } else if (creditLevel <= 10) {
                res = creditLevelIcons[1];
                num = creditLevel - 5;
            } else if (creditLevel <= 15) {
                res = creditLevelIcons[2];
                num = creditLevel - 10;
            } else if (creditLevel <= 20) {
                res = creditLevelIcons[3];
                num = creditLevel - 15;
            }
            // The strip is cleared before icons are added, so repeated payload binds do not pile
            // up icons.
            holder.llCreditLevel.removeAllViews();
            for(int i = 0; i < num; i++){
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(res);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = DensityUtil.dip2px(context, 2f);
                imageView.setLayoutParams(layoutParams);
                holder.llCreditLevel.addView(imageView);
            }
        }
    }

    /**
     * Expects exactly three evaluates in the order description, service, delivery. Each entry must
     * carry the matching title, or its level becomes null. The taobao mall gets graded colors and
     * every other mall gets the equal style.
     */
    private void bindSellerLevels(ProductsStoreViewHolder holder, String mall) {
        if(sellerEvaluates != null && sellerEvaluates.size() == 3){
            babyDesLevel = findEvaluateLevel(sellerEvaluates.get(0), context.getResources().getString(R.string.product_detail_shop_baby_des));
            serviceLevel = findEvaluateLevel(sellerEvaluates.get(1), context.getResources().getString(R.string.product_detail_shop_service));
            deliveryLevel = findEvaluateLevel(sellerEvaluates.get(2), context.getResources().getString(R.string.product_detail_shop_delivery));
        }

        if (context.getResources().getString(R.string.products_detail_mall_taobao).equals(mall)) {
            bindLevelStyle(holder.tvDesScore, holder.tvDesLevel, babyDesLevel);
            bindLevelStyle(holder.tvServiceScore, holder.tvServiceLevel, serviceLevel);
            bindLevelStyle(holder.tvDeliveryScore, holder.tvDeliveryLevel, deliveryLevel);
        } else {
            bindEqualLevel(holder.tvDesLevel, babyDesLevel);
            bindEqualLevel(holder.tvServiceLevel, serviceLevel);
            bindEqualLevel(holder.tvDeliveryLevel, deliveryLevel);
        }
    }

    /**
     * Wires the link only when url is non-empty and the view is not yet visible. Once shown, later
     * calls leave the original listener in place.
     */
    private void bindShopLink(String url, TextView textViews, LinearLayout llShop) {
        if(!EmptyCheckUtil.isNotEmpty(url)) return;
        if (llShop.getVisibility() != View.VISIBLE) {
            llShop.setVisibility(View.VISIBLE);
            llShop.setOnClickListener(v -> openUrlWithUserId(url, v));
        }
    }

    private void setScoreText(String text, TextView textView) {
        if (TextFormatUtils.isValidText(text)) {
            if(textView.getVisibility() != View.VISIBLE){
                textView.setVisibility(View.VISIBLE);
            }
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public String getRelationTransferUrl(){
        return relationTransferUrl;
    }

    /**
     * Sets hasDetailPics even for a null or empty list, so the placeholder picture row shows the
     * "no picture" text. That case, or any change in item count, takes a full refresh.
     */
    public void setDetailPics(ArrayList<String> detailPics){
        LogUtil.d("NativeProductsDetailAdapter==>setDetailPics");
        // oldCount must be read before detailPics changes, because getItemCount depends on it. For
        // example, 7 rows with no pictures followed by 5 pictures gives 11 rows and a full
        // refresh, while replacing 5 pictures with 5 calls notifyItemRangeChanged(6, 5).
        int oldCount=getItemCount();
        this.detailPics=detailPics;
        hasDetailPics=true;
        if(detailPics == null || detailPics.size() == 0 || getItemCount() != oldCount)
            notifyDataSetChanged();
        else
            notifyItemRangeChanged(PIC_START_POSITION, detailPics.size());
    }

    public void setVideoEventListener(FhVideoViewEventListener listener){
        this.videoEventListener=listener;
    }
    public void setShopClickListener(IProductShopClickListener listener){ this.shopClickListener = listener; }
    /**
     * video is cleared even when product is null. pics, detailPics and the transfer URL are
     * replaced only for a non-null product, and detailPics only when description content exists;
     * otherwise earlier pictures stay. bannerPending makes the next describe bind rebuild the
     * banner.
     */
    public void setProductData(ProductsDetailEntry.ProductsResultBean product, ProductsDetailShopEntry.ShopBean shop, ProductEvaluateRateInfo evaluateInfo, List<SimilarProductsData.ResultBean> similarProducts) {
        this.product=product;
        video=null;
        if(product!=null){
            pics=product.getPics();
            video=this.product.getVideo();
            bannerPending=true;
            ArrayList<ProductsDetailEntry.ProductsResultBean.Desc>  descInfoList=product.getDescInfo();
            if(TextFormatUtils.isCollectionNotEmpty(descInfoList)) {
                detailPics=new ArrayList<>();
                hasDetailPics=true;
                for(int idx=0;idx<descInfoList.size();++idx){
                    // Each picture row uses the content of one description entry as its image URL,
                    // in list order.
                    detailPics.add(descInfoList.get(idx).getContent());
                }
            }
            relationTransferUrl=product.getFHRelationTransferUrl();
        }
        this.similarProducts = similarProducts;
        this.shop=shop;
        this.evaluateInfo = evaluateInfo;
        notifyDataSetChanged();
    }

    public void setSimilarSource(String source){
        this.similarSource = source;
    }



    /**
     * For example, 4 pictures give 6 + 4 = 10 rows, and none give 7 rows, the last being the
     * placeholder picture row.
     */
    @Override
    public int getItemCount() {
        if (detailPics != null && detailPics.size() > 0) {
            return PIC_START_POSITION + detailPics.size();
        }
        return PIC_START_POSITION + 1;
    }

    /**
     * Returns silently if the entity, its data or its seller is null. A credit level that fails to
     * parse is caught, leaving the credit fields, hasShopCredit and the store row unchanged.
     */
    public void setShopCredit(ShopCreditDetailEntity creditDetailEntity){
        if(creditDetailEntity == null)
            return;
        ShopCreditDetailEntity.Data data = creditDetailEntity.getData();
        if(data == null)
            return;
        ShopCreditDetailEntity.Data.Seller seller = data.getSeller();
        if(seller == null)
            return;
        try {
            creditLevel = Integer.parseInt(seller.getCreditLevel());
            sellerEvaluates = seller.getEvaluates();
            hasShopCredit = true;
            // Payload 1 sends the store row through the partial bind, which redraws only stars and
            // levels.
            notifyItemChanged(PIC_START_POSITION - 3, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Any non-empty payload refreshes only the credit and level views of the store row.
        // Payload binds are skipped while shop is unset, since shop.getMall() is read directly.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof ProductsStoreViewHolder && shop != null) {
                String mall = shop.getMall();
                // Stars are redrawn only for the taobao mall, while level labels are rebound for
                // every mall.
                if (context.getResources().getString(R.string.products_detail_mall_taobao).equals(mall))
                    bindCreditStars((ProductsStoreViewHolder) holder);
                bindSellerLevels((ProductsStoreViewHolder) holder, mall);
            }
        }
    }

    /**
     * Inflates with attachToRoot false, since RecyclerView adds the row itself. An unknown type
     * returns null, but every code from getItemViewType has a branch.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;
        if(viewType==VIEW_TYPE_DESCRIBE){
            viewHolder=new ProductsDescribeViewHolder(inflater.inflate(R.layout.recycler_item_detail,parent,false));
        }else if(viewType==VIEW_TYPE_STORE){
            viewHolder=new ProductsStoreViewHolder(inflater.inflate(R.layout.recycler_item_store,parent,false));
        }else if(viewType==VIEW_TYPE_SIMILAR){
            viewHolder=new ProductsSimilarViewHolder(inflater.inflate(R.layout.recycler_item_similar,parent,false));
        }else if(viewType==VIEW_TYPE_PIC_TITLE){
            viewHolder=new ProductsPicTitleViewHolder(inflater.inflate(R.layout.recycler_item_pic_title,parent,false));
        }else if(viewType==VIEW_TYPE_PIC){
            viewHolder=new ProductsPicViewHolder(inflater.inflate(R.layout.recycler_item_pic,parent,false));
        } else if(viewType == VIEW_TYPE_STORE_SERVICES){
            viewHolder = new ProductsStoreServicesViewHolder(inflater.inflate(R.layout.recycler_item_shop_services, parent, false));
        } else if (viewType == VIEW_TYPE_EVALUATE){
            viewHolder = new ProductEvaluateViewHolder(inflater.inflate(R.layout.recycler_item_product_evaluate, parent, false));
        }
        return viewHolder;
    }

    /**
     * The picture-title holder has no branch here. Its content is fixed when it is created.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ProductsDescribeViewHolder){
            bindDescribe((ProductsDescribeViewHolder) holder,position);
        }else if(holder instanceof ProductsStoreViewHolder){
            bindStore((ProductsStoreViewHolder) holder,position);
        }else if(holder instanceof ProductsSimilarViewHolder){
            bindSimilar((ProductsSimilarViewHolder) holder,position);
        }else if(holder instanceof ProductsPicViewHolder){
            bindPic((ProductsPicViewHolder) holder, position);
        } else if(holder instanceof ProductsStoreServicesViewHolder){
            bindStoreServices((ProductsStoreServicesViewHolder) holder ,position);
        } else if(holder instanceof ProductEvaluateViewHolder){
            bindEvaluate((ProductEvaluateViewHolder) holder);
        }
    }

    /**
     * Positions 0 to 5 get the fixed row types, and every position from 6 onward is a picture row.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType=VIEW_TYPE_PIC;
        if(position==0){
            viewType=VIEW_TYPE_DESCRIBE;
        }else if(position == 1){
            viewType = VIEW_TYPE_STORE_SERVICES;
        } else if (position == 2){
            viewType = VIEW_TYPE_EVALUATE;
        }else if(position==3){
            viewType=VIEW_TYPE_STORE;
        }else if(position== 4){
            viewType=VIEW_TYPE_SIMILAR;
        }else if(position== 5){
            viewType=VIEW_TYPE_PIC_TITLE;
        }
        return viewType;
    }

    class ProductsDescribeViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.flNavProductRollContainer)
        FrameLayout flNavProductRollContainer;
        @BindView(R.id.ll_rollPager)
        LinearLayout llRollPager;
        @BindView(R.id.linVideOrPic)
        LinearLayout linVideOrPic;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_now_price_label)
        TextView tvNowPriceLabel;
        @BindView(R.id.tv_rmb_label)
        TextView tvRmbLabel;
        @BindView(R.id.tv_now_price)
        TextView tvNowPrice;
        @BindView(R.id.tv_sales)
        TextView tvSales;
        @BindView(R.id.tv_old_price)
        TextView tvOldPrice;
        @BindView(R.id.product_separator_view)
        ImageView imgSeparator;
        @BindView(R.id.ll_lables)
        LinearLayout llLables;
        @BindView(R.id.tv_quan_lable)
        TextView tvQuanLable;
        @BindView(R.id.tv_subsidy_lable)
        TextView tvSubsidyLable;
        @BindView(R.id.tv_payment_lable)
        TextView tvPaymentLable;
        /**
         * The banner heights can be set only after ButterKnife.bind has filled the fields. Making
         * both views as tall as devWidth sizes the banner to the device width.
         */
        public ProductsDescribeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            flNavProductRollContainer.getLayoutParams().height=devWidth;
            llRollPager.getLayoutParams().height=devWidth;
        }
    }

    class ProductsStoreViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.ll_shop)
        LinearLayout llShop;
        @BindView(R.id.iv_shop)
        ImageView ivShop;
        @BindView(R.id.tv_shop)
        TextView tvShop;
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.tv_des_score)
        TextView tvDesScore;
        @BindView(R.id.tv_service)
        TextView tvService;
        @BindView(R.id.tv_service_score)
        TextView tvServiceScore;
        @BindView(R.id.tv_delivery)
        TextView tvDelivery;
        @BindView(R.id.tv_delivery_score)
        TextView tvDeliveryScore;
        @BindView(R.id.iv_mall)
        ImageView ivMall;
        @BindView(R.id.btn_shop)
        Button btnShop;
        @BindView(R.id.ll_store)
        LinearLayout llStore;
        @BindView(R.id.ll_credit_level)
        LinearLayout llCreditLevel;
        @BindView(R.id.tv_des_level)
        TextView tvDesLevel;
        @BindView(R.id.tv_service_level)
        TextView tvServiceLevel;
        @BindView(R.id.tv_delivery_level)
        TextView tvDeliveryLevel;
        @BindView(R.id.ll_des)
        LinearLayout llDes;
        @BindView(R.id.ll_service)
        LinearLayout llService;
        @BindView(R.id.ll_delivery)
        LinearLayout llDelivery;
        @BindView(R.id.rl_shop)
        RelativeLayout rlShop;
        @BindView(R.id.separator_img)
        ImageView imgSeparator;
        public ProductsStoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ProductsStoreServicesViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_send_products)
        TextView tvSendProducts;
        @BindView(R.id.img_address_sx)
        ImageView imgAddressSx;
        @BindView(R.id.tv_shop_address)
        TextView tvShopAddress;
        @BindView(R.id.tv_delivery_type)
        TextView tvDeliveryType;
        @BindView(R.id.tv_product_sales_label)
        TextView tvProductSalesLabel;
        @BindView(R.id.tv_product_sales)
        TextView tvProductSales;
        @BindView(R.id.tv_shop_services)
        TextView tvShopServices;
        @BindView(R.id.tv_delivery)
        TextView tvDelivery;
        @BindView(R.id.shop_services_layout)
        LinearLayout shopServicesLayout;
        @BindView(R.id.ll_services)
        LinearLayout llServicesLayout;
        @BindView(R.id.rl_product_data)
        RelativeLayout rlProductDataLayout;
        @BindView(R.id.separator_view)
        View separatorView;

        public ProductsStoreServicesViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ProductsPicViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_pic_no_data)
        TextView tvPicNoData;

        public ProductsPicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ProductsSimilarViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_pic_title)
        TextView tvPicTitle;
        @BindView(R.id.ll_similar_rollPager)
        LinearLayout llSimilarRollPager;
        @BindView(R.id.ll_similar)
        LinearLayout llSimilar;
        public ProductsSimilarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ProductsPicTitleViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_pic_title)
        TextView tvPicTitle;
        @BindView(R.id.relate_pic_title)
        RelativeLayout rootView;

        public ProductsPicTitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Stores the picture-article string on the root view under the relate_pic_title key.
            // It can be read back with getTag using the same id.
            rootView.setTag(R.id.relate_pic_title, context.getResources().getString(R.string.products_detail_pic_article));
        }
    }

    class ProductEvaluateViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_evaluate_num)
        TextView tvEvaluateNum;
        @BindView(R.id.line_all_evaluate)
        LinearLayout lineAllEvaluate;
        @BindView(R.id.img_avatar)
        ImageView imgAvatar;
        @BindView(R.id.tv_nick)
        TextView tvNick;
        @BindView(R.id.product_evaluate_info)
        TextView tvEvaluateInfo;
        @BindView(R.id.product_evaluate_layout)
        LinearLayout rootView;

        public ProductEvaluateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Of these callbacks, only onShopClick is invoked by this adapter, from the store button
     * click.
     */
    public interface IProductShopClickListener{
        void onShopClick(ProductsDetailShopEntry.ShopBean shop);
        void onWelfareInfoClick();
        void onSellerDiscount(ProductsDetailShopEntry.ShopBean shop);
    }
}
