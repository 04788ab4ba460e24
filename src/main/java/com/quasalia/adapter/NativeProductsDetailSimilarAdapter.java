/*
 * Shows similar products as a paged banner in which each page holds a RecyclerView with up to
 * columnCount products. getRealCount decides how many pages exist, and setRecyclerViewAdapter
 * gives each page its slice of the shared products list. Each item holder sizes itself from the
 * screen width and columnCount. On bind, the bean's type and URLs are adjusted, bindItem picks a
 * price rule by productType, and a click opens the product detail route. The super-user flag is
 * read once, at construction.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalbeno.adapter.BaseRollPagerViewBannerAdapter;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.entity.SimilarProductsData;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.RouteUtil;
import com.quasalia.utils.StatEventUtil;
import com.quasalia.utils.TextFormatUtils;
import com.library.util.EmptyCheckUtil;
import com.library.util.ViewUtil2;
import com.library.util.analytics.CrashReporter;
import com.library.util.glide.BaseGlideUtil;
import com.library.view.newrollviewpager.RollPagerView;

import java.util.List;

public class NativeProductsDetailSimilarAdapter extends BaseRollPagerViewBannerAdapter<SimilarProductsData.ResultBean> {

    private List<SimilarProductsData.ResultBean> products;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private int itemWidth;
    private String sourceTag;
    private int columnCount;
    private Activity adapterActivity;
    /**
     * Copied from the application when the adapter is built, so a later change to that flag does
     * not reach this adapter.
     */
    private boolean isSuperUser;

    /**
     * columnCount must be positive, because page counting and item width both divide by it;
     * products is the same list reference handed to the base class.
     */
    public NativeProductsDetailSimilarAdapter(Activity activity, List<SimilarProductsData.ResultBean> products, RollPagerView rollPagerView, int columnCount, String sourceTag, boolean isCrop) {
        super(activity, products, rollPagerView, false, isCrop);
        this.sourceTag = sourceTag;
        this.products = products;
        this.columnCount = columnCount;
        inflater = LayoutInflater.from(activity);
        adapterActivity = activity;
        isSuperUser = QuasaliaApplication.getInstance().isIsSuperUser();
    }

    @Override
    public void onItemClick(View itemView, Object itemBean, int position) {
        
    }

    @Override
    public int getRealCount() {
        // Ceiling division: 7 products in 3 columns gives (7 - 1) / 3 + 1 = 3 pages, while a null
        // or empty list gives 0.
        return products != null && products.size() > 0 ?
                (products.size() - 1) / columnCount + 1 : 0;
    }

    @Override
    protected void loadBannerImage(String imageUrl, ImageView few) {
        BaseGlideUtil.loadImageAuto(activity, imageUrl, few, R.drawable.image_default_tuwen);
    }

    @Override
    protected void setRecyclerViewAdapter(RecyclerView recyclerView, int position) {
        // The bounds are clamped to the list size so subList does not throw on a short last page:
        // with 7 products, 3 columns and position 2, the range 6..9 becomes 6..7, holding one
        // item.
        int fromIndex = position * columnCount;
        int toIndex = (position + 1) * columnCount;
        fromIndex = Math.min(fromIndex, products.size());
        toIndex = Math.min(toIndex, products.size());
        // subList is a view backed by products, so the list should not change size while this
        // page's adapter is alive.
        SimilarProductsAdapter adapter = new SimilarProductsAdapter(products.subList(fromIndex, toIndex));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public String getImageUrl(SimilarProductsData.ResultBean bean) {
        return "";
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    class SimilarProductsAdapter extends RecyclerView.Adapter{
        private List<SimilarProductsData.ResultBean> items;

        public SimilarProductsAdapter(List<SimilarProductsData.ResultBean> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent is passed but not attached, so the item gets RecyclerView.LayoutParams,
            // which the holder constructor casts.
            View view = inflater.inflate(R.layout.recycler_item_similar_product, parent, false);
            return new ProductsSimilarItemViewHolder(view);
        }

        private void openProduct(SimilarProductsData.ResultBean resultBean, View view) {
            if (resultBean == null) {
                return;
            }
            // Writes productId and mall into the mall-related fields of the bean itself, which is
            // the same object held in products, before it is passed to the detail route.
            resultBean.setMallProductID(resultBean.getProductId());
            resultBean.setSourceMall(resultBean.getMall());
            resultBean.setMallIdentifier(resultBean.getMall());
            RouteUtil.openProductDetailFromRecommand(adapterActivity, resultBean, resultBean.getProductId(), "shangpinxiangqing", "native_products_detail_recommend");
            CrashReporter.onEvent(adapterActivity, StatEventUtil.SPXQ_TUIJIANSHANGPIN);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final View view = holder.itemView;
            if (holder instanceof ProductsSimilarItemViewHolder) {
                final SimilarProductsData.ResultBean bean = items.get(position);
                String tempProductType = bean.getProductType();
                // appPromotionUrl defaults to url; any type containing "lingquanjian" is reduced
                // to exactly that word, so bindItem's equals check matches, and its promotion URL
                // becomes popUpUrl.
                bean.setAppPromotionUrl(bean.getUrl());
                if(TextFormatUtils.isValidText(tempProductType) && tempProductType.contains("lingquanjian")) {
                    bean.setProductType("lingquanjian");
                    bean.setPopUpUrl(bean.getPopUpUrl());
                    bean.setAppPromotionUrl(bean.getPopUpUrl());
                }
                bindItem((ProductsSimilarItemViewHolder) holder, bean);
                // A new listener is set on every bind and captures this position's bean, so a
                // recycled view opens the item it currently shows.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProduct(bean, v);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


    }

    class ProductsSimilarItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_similar)
        ImageView ivSimilar;
        @BindView(R.id.tv_similar_title)
        TextView tvSimilarTitle;
        @BindView(R.id.tv_rmb_symbol)
        TextView tvRmbSymbol;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        public ProductsSimilarItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Each gap between columns takes 30dp. For example, a 1080px screen at density 3 with
            // 3 columns gives (1080 - 2 * 90) / 3 = 300px, and the image is then made a 300px
            // square.
            itemWidth = (ViewUtil2.getScreenWidth(activity) - (columnCount - 1)  * (DensityUtil.dpToPx(activity,15.0F) + DensityUtil.dpToPx(activity,15.0F))) / columnCount;
            ((RecyclerView.LayoutParams) itemView.getLayoutParams()).width = itemWidth;
            ivSimilar.getLayoutParams().width = itemWidth;
            ivSimilar.getLayoutParams().height = itemWidth;
        }
    }

    /**
     * Sets the title and the rounded image, then chooses a price rule by productType; for
     * "chaogaofan" and any type not listed here, the price views are not touched.
     */
    private void bindItem(ProductsSimilarItemViewHolder holder, SimilarProductsData.ResultBean bean) {
        holder.tvSimilarTitle.setText(bean.getTitle());
        BaseGlideUtil.loadImageTransformed(adapterActivity, bean.getPicUrl(), holder.ivSimilar, R.drawable.image_default_xgbb, DensityUtil.dpToPx(adapterActivity, 4.0F));
        String productType = bean.getProductType();
        if ("lingquanjian".equals(productType)) {
            bindFinalPrice(bean, holder);
        } else if ("zhekou".equals(productType)) {
            bindPopUpPrice(bean, holder);
        } else if ("chaogaofan".equals(productType)) {
        } else if ("quasalia".equals(productType)) {
            // A "quasalia" item with a pop-up url shows the final price; without one, the
            // super-user rule decides.
            if (TextFormatUtils.isValidText(bean.getPopUpUrl())) {
                bindFinalPrice(bean, holder);
            } else {
                bindSuperUserPrice(bean, holder);
            }
        }
    }

    /**
     * 显示普通到手价
     *
     * @param bean
     * @param holder
     */
    private void bindFinalPrice(SimilarProductsData.ResultBean bean, ProductsSimilarItemViewHolder holder) {
        bindPriceText(holder, bean.getFinallyPrice());
    }

    /**
     * 绑定超级用户价格
     *
     * @param bean
     * @param holder
     */
    private void bindSuperUserPrice(SimilarProductsData.ResultBean bean, ProductsSimilarItemViewHolder holder) {
        // Super users see the final price; everyone else sees the last price.
        if (isSuperUser) {
            bindPriceText(holder, bean.getFinallyPrice());
        } else {
            bindPriceText(holder, bean.getLastPrice());
        }
    }

    /**
     * 显示弹窗商品价格
     *
     * @param bean
     * @param holder
     */
    private void bindPopUpPrice(SimilarProductsData.ResultBean bean, ProductsSimilarItemViewHolder holder) {
        // A "zhekou" item with a pop-up URL shows the final price; without one, it shows the last
        // price.
        if (TextFormatUtils.isValidText(bean.getPopUpUrl())) {
            bindPriceText(holder, bean.getFinallyPrice());
        } else {
            bindPriceText(holder, bean.getLastPrice());
        }
    }

    private void bindPriceText(ProductsSimilarItemViewHolder holder, String fianlPrice) {
        // A non-empty price shows the currency symbol and formats tvPrice with four dimension
        // sizes cut to int; an empty price hides both views.
        if (EmptyCheckUtil.isNotEmpty(fianlPrice)) {
            holder.tvRmbSymbol.setVisibility(View.VISIBLE);
            TextFormatUtils.setPriceTextWithFormat(holder.tvPrice, fianlPrice, (int) activity.getResources().getDimension(R.dimen.px2sp_24)
                    , (int) activity.getResources().getDimension(R.dimen.px2sp_28), (int) activity.getResources().getDimension(R.dimen.px2sp_36),
                    (int) activity.getResources().getDimension(R.dimen.px2sp_28), null);
        } else {
            holder.tvPrice.setVisibility(View.INVISIBLE);
            holder.tvRmbSymbol.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Cuts to one decimal digit only when the dot index plus number's length is over 5: number
     * "12" with "1234.56" gives 4 + 2 = 6, so "1234.5". Text without a dot comes back as it is,
     * and invalid text gives an empty string. number must not be null.
     */
    private String formatPrice(String number, String finalPrice) {
        if (!TextFormatUtils.isValidText(finalPrice)) {
            return "";
        }
        if (!finalPrice.contains(".")) {
            return finalPrice;
        }
        int point = finalPrice.indexOf(".");
        //小数点后保留一位
        if ((point + number.length()) > 5) {
            if ((point + 2) < finalPrice.length()) {
                finalPrice = finalPrice.substring(0, point + 2);
            }
        }
        return finalPrice;
    }

    interface OnItemClickListener {

        void onItemClick(int position);
    }

}
