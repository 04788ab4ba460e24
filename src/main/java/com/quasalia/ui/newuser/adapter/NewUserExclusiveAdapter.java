/*
 * Shows new-user recommended products in a RecyclerView through BaseFeedsAdapter, using one item
 * layout for every row. For each row, onBindView calls bindItem. bindItem first rewrites the
 * product's status from the id set through setSelectedId. It then fills in the image, the title
 * with an optional shop-tag image, the prices, the sales volume, a gold-coin tips label and a
 * zero-price button whose look depends on that status, and registers an exposure report. Clicks
 * pass through onItemClick to the listener given to setItemClickListener. The title buffer and the
 * coin icon are shared by all rows.
 */
package com.quasalia.ui.newuser.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.adapter.BaseFeedsAdapter;
import com.quasalia.entity.XrzxRecommand;
import com.quasalia.ui.newuser.listener.OnClickItemListener;
import com.quasalia.utils.glide.GlideUtil;
import com.quasalia.utils.TextUtil;
import com.quasalia.view.NetImageSpan;
import com.talvotix.utils.ga.model.HomeGaModel;
import com.talvotix.utils.ga.viewconfig.HomeGaViewConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.util.StringUtil;
import com.library.util.DensityUtil;
import com.library.util.report.ExceptionReporter;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.util.StringHelper;
import com.oblatia.framework.app.ContextHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class NewUserExclusiveAdapter extends BaseFeedsAdapter<XrzxRecommand> {

    /**
     * The only view type: getItemType returns 1 for every item, and init registers the product
     * layout under it.
     */
    private final int viewType = 1;

    private OnClickItemListener itemClickListener;

    /**
     * Id of the product marked as claimed; while it is null or empty, each product keeps the
     * status it arrived with.
     */
    private String selectedId;

    /**
     * Reused by every bindTitle call and created lazily on first use.
     */
    private StringBuffer titleBuffer = null;

    private Drawable goldIcon;

    public NewUserExclusiveAdapter(Activity activity, List<XrzxRecommand> list, int spanCount) {
        super(activity, list, spanCount);
        init();
    }

    private void init() {
        registerItemLayout(viewType, R.layout.xrzx_product_item);
        goldIcon = ResourcesCompat.getDrawable(resources, R.drawable.ico_jinbi_xrzx, null);
        // setCompoundDrawables in bindItem draws a drawable only within its bounds, so the bounds
        // are set once here to the icon's minimum size.
        goldIcon.setBounds(0, 0, goldIcon.getMinimumWidth(), goldIcon.getMinimumHeight());
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder viewHolder, XrzxRecommand xrzxRecommand, int position) {
        // Every item is type 1, so this branch always runs; the adapter position is also stored on
        // the item view under xrzx_product_position.
        int itemType = getItemType(xrzxRecommand, position);
        if (itemType == viewType) {
            bindItem((BaseViewHolder) viewHolder, xrzxRecommand, position);
            viewHolder.itemView.setTag(R.id.xrzx_product_position, position);
        }
    }

    /**
     * 绑定商品
     *
     * @param goodsViewHolder
     * @param product
     * @param position
     */
    private void bindItem(BaseViewHolder goodsViewHolder, XrzxRecommand product, int position) {
        if (product != null) {
            // The status must be set before bindZeroGainButton and the iv_geted badge read it
            // below.
            product = markGoodsStatus(product, position);
            loadImage((ImageView) goodsViewHolder.getView(R.id.iv_pb_img), product.getImgUrl());
            bindTitle((TextView) goodsViewHolder.getView(R.id.tv_title), product.getMallIdentifier(), product.getMallIcon(), product.getTitle());
            // Each price part is hidden when its text is empty, and the currency symbol is shown
            // or hidden together with its price.
            if (StringUtil.isNotEmpty(product.getLastPricePreText())) {
                goodsViewHolder.setText(R.id.tv_original_price_prefix, product.getLastPricePreText());
                goodsViewHolder.getView(R.id.tv_original_price_prefix).setVisibility(View.VISIBLE);
            } else {
                goodsViewHolder.getView(R.id.tv_original_price_prefix).setVisibility(View.GONE);
            }
            if (StringUtil.isNotEmpty(product.getLastPriceText())) {
                goodsViewHolder.setText(R.id.tv_original_price_text, product.getLastPriceText());
                goodsViewHolder.getView(R.id.tv_original_price_text).setVisibility(View.VISIBLE);
                goodsViewHolder.getView(R.id.tv_original_price_rmb_symbol).setVisibility(View.VISIBLE);
            } else {
                goodsViewHolder.getView(R.id.tv_original_price_text).setVisibility(View.GONE);
                goodsViewHolder.getView(R.id.tv_original_price_rmb_symbol).setVisibility(View.GONE);
            }

            //销量
            bindVolume(product,(TextView) goodsViewHolder.getView(R.id.tv_sales));

            goodsViewHolder.setText(R.id.tv_pay_price_prefix, product.getPayPricePreText());
            // The prefix text is set even when it is empty and is then hidden.
            goodsViewHolder.getView(R.id.tv_pay_price_prefix).setVisibility(StringUtil.isNotEmpty(product.getPayPricePreText()) ? View.VISIBLE : View.GONE);
            //支付金额
            if (StringUtil.isNotEmpty(product.getPayPriceText())) {
                goodsViewHolder.setText(R.id.tv_pay_price, product.getPayPriceText());
                goodsViewHolder.getView(R.id.tv_pay_price).setVisibility(View.VISIBLE);
                goodsViewHolder.getView(R.id.tv_rmb_symbol).setVisibility(View.VISIBLE);
            } else {
                goodsViewHolder.getView(R.id.tv_pay_price).setVisibility(View.GONE);
                goodsViewHolder.getView(R.id.tv_rmb_symbol).setVisibility(View.GONE);
            }

            TextView returnLable = (TextView) goodsViewHolder.getView(R.id.tv_return_lable);
            if (StringUtil.isNotEmpty(product.getTipsText())) {
                returnLable.setCompoundDrawables(goldIcon, null, null, null);
                returnLable.setCompoundDrawablePadding(DensityUtil.dp2px(activity, 2));
                returnLable.setText(product.getTipsText());
                returnLable.setVisibility(View.VISIBLE);
            } else {
                returnLable.setVisibility(View.GONE);
            }


            bindZeroGainButton(goodsViewHolder, product);

            // Status 3 marks the selected product (see markGoodsStatus) and shows the iv_geted
            // badge.
            goodsViewHolder.getView(R.id.iv_geted).setVisibility(product.getGoodsStatus() == 3 ? View.VISIBLE : View.GONE);
            // Registers the row for an exposure report with a model built from this product and
            // position.
            exposeItem(goodsViewHolder.itemView, product, position);
        }
    }

    /**
     * 设置商品可领取状态
     *
     * @param product
     * @param position
     * @return
     */
    private XrzxRecommand markGoodsStatus(XrzxRecommand product, int position) {
        // With a selection, the matching product gets status 3 and every other product gets 4,
        // overriding the status from the data. For example, with selectedId "A", product A becomes
        // 3 and product B becomes 4, which disables B's zero-price button. Without a selection
        // nothing changes.
        if (StringUtil.isNotEmpty(selectedId)) {
            if (selectedId.equals(product.getID()))
                product.setGoodsStatus(3);
            else
                product.setGoodsStatus(4);
            // The product is written back into the list only when the position is in range; the
            // same object is returned either way.
            if (position <= getItemCount() - 1)
                items.set(position, product);
        }
        return product;
    }

    private void loadImage(ImageView imageView, String img_url) {
        // Requests a 140dp by 140dp image with a 4dp radius on all four corners and a default
        // placeholder.
        int dp130 = DensityUtil.dp2px(activity, 140);
        float imgBorderRadius = DensityUtil.dp2px(activity, 4);
        GlideUtil.loadRoundedImageWithCorners(activity, img_url, imageView, R.drawable.nav_pb_three_default_bg, dp130, dp130, imgBorderRadius, imgBorderRadius, imgBorderRadius, imgBorderRadius, img_url);
    }

    /**
     * 绑定标题
     *
     * @param textView
     * @param shopName
     * @param iconUrl
     * @param title
     */
    private void bindTitle(TextView textView, String shopName, String iconUrl, String title) {
        try {
            // With both a shop name and an icon url, the text is "[shop]" plus the blank_title
            // string plus the title, and the "[shop]" part is drawn as the icon through
            // NetImageSpan. With a shop name but no icon url, only the title goes into the buffer.
            // Without a shop name, the plain title is set directly.
            if (TextUtil.isNotEmpty(shopName)) {
                StringBuffer stringBuffer = titleBuffer;
                // The first call creates the buffer; later calls clear it for reuse.
                if (stringBuffer == null) {
                    titleBuffer = new StringBuffer();
                } else {
                    stringBuffer.setLength(0);
                }

                String shopNameTag = null;
                if (TextUtil.isNotEmpty(iconUrl)) {
                    stringBuffer = titleBuffer;
                    shopNameTag = "[" + shopName + "]";
                    stringBuffer.append(shopNameTag).append(activity.getString(R.string.blank_title));
                }

                if (TextUtil.isNotEmpty(title))
                    titleBuffer.append(title);
                SpannableString titleSpannable = new SpannableString(titleBuffer.toString());
                // The span's range comes from titleBuffer, whose text matches titleSpannable
                // because the spannable was built from it just above.
                if (TextUtil.isNotEmpty(iconUrl))
                    addTagSpan(iconUrl, (int) resources.getDimension(R.dimen.px2dp_26), textView, titleSpannable, shopNameTag, titleBuffer);
                textView.setText(titleSpannable);
            } else {
                textView.setText(title);
            }

        } catch (Exception e) {
            textView.setText(title);
            ExceptionReporter.reportTryCatchException(ContextHolder.getContext(), e);
        }
    }

    private void bindVolume(XrzxRecommand product, TextView textView) {
        // The text is the volume prefix plus the count. A count from 1 to 9999 is appended as it
        // is, so 250 gives prefix + "250". A count of 10000 or more is divided by 10000 through
        // TextUtil.divide with the pattern "#.0" and given the suffix 万. A count of zero, a
        // negative count or unparsable text hides the view.
        String volume = product.getVolumePre();
        int volumeInt = parseIntSafe(product.getVolume());
        if (volumeInt > 0 && volumeInt <= 9999) {
            volume = volume + volumeInt;
        } else if (volumeInt >= 10000) {
            String wan = String.valueOf(TextUtil.divide(volumeInt, 10000, "#.0"));
            // The text is cut at the first dot only when it ends in ".0", so "2.0" becomes "2"
            // while "1.5" stays as it is.
            if (wan.endsWith(".0")) {
                wan = wan.substring(0, wan.indexOf("."));
            }
            volume = volume + wan + "万";
        } else {
            volume = null;
        }
        if (StringUtil.isNotEmpty(volume)&&volumeInt!=0) {
            textView.setText(volume);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private void addTagSpan(Object obj, int width, @NonNull TextView textView, SpannableString spannableString, String str, StringBuffer stringBuffer) {
        // The span covers the first occurrence of str in the buffer text; an obj that is not a
        // String adds no span.
        int start = stringBuffer.toString().indexOf(str);
        int end = start + str.length();
        if (obj != null && obj instanceof String)
            spannableString.setSpan(new NetImageSpan(ContextHolder.getContext(), (String) obj, textView, R.drawable.tag_placeholder, width, DensityUtil.dp2px(ContextHolder.getContext(), 0), 0)
                    , start
                    , end
                    , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * 设置0元领按钮
     *
     * @param goodsViewHolder
     * @param product
     */
    private void bindZeroGainButton(BaseViewHolder goodsViewHolder, XrzxRecommand product) {
        // Status 1 or 3 gets the enabled background, white text and a fully opaque arrow. Any
        // other status, including 4 from markGoodsStatus, gets the disabled background, the
        // disabled text color and an arrow alpha of 128 out of 255. With no final-price text, the
        // button is hidden.
        if (StringUtil.isNotEmpty(product.getFinallyPriceText())) {
            LinearLayout btn = (LinearLayout) goodsViewHolder.getView(R.id.ll_zero_gain_btn);
            TextView btnText = (TextView) goodsViewHolder.getView(R.id.tv_zero_gain);
            ImageView btnIcon = (ImageView) goodsViewHolder.getView(R.id.iv_zero_gain_arrow);
            int iconAlpha = 255;
            btnText.setText(product.getFinallyPriceText());
            if (product.getGoodsStatus() != 1 && product.getGoodsStatus() != 3) {
                btn.setBackgroundResource(R.drawable.bg_xrzx_zero_gain_btn_disable);
                btnText.setTextColor(ContextCompat.getColor(activity,R.color.xrzx_zero_gain_btn_disable_text_color));
                iconAlpha = 128;
            } else {
                btn.setBackgroundResource(R.drawable.bg_xrzx_zero_gain_btn_enable);
                btnText.setTextColor(ContextCompat.getColor(activity,R.color.white));
            }
            btnIcon.setImageAlpha(iconAlpha);
            btn.setVisibility(View.VISIBLE);
        } else {
            goodsViewHolder.getView(R.id.ll_zero_gain_btn).setVisibility(View.GONE);
        }
    }

    private void exposeItem(View itemView, XrzxRecommand product, int position) {
        HomeGaModel model = buildGaModel(product, position);
        HomeGaViewConfig.Companion.getInstance().exposureNewUserLPageistItem(itemView, activity, model);
    }


    /**
     * The payload overload is empty, so a bind that reaches it leaves the row as it was.
     */
    @Override
    protected void onBindView(RecyclerView.ViewHolder viewHolder, XrzxRecommand xrzxRecommand, int position, Object payload) {

    }

    public XrzxRecommand getItemAt(int position) {
        // Returns null for an out-of-range position instead of throwing.
        if (position >= 0 && position < getItemCount())
            return items.get(position);
        return null;
    }

    @Override
    protected void onItemClick(@NonNull XrzxRecommand product, int viewType, int position) {
        // runtime method hooks: an interceptor may take over the click
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.newuser.adapter.NewUserExclusiveAdapter", this, "onItemClick",
                new Object[]{product, new Integer(viewType), new Integer(position)}, "V")) {
            // When the hook intercepts, the listener is not called and onMethodExit is skipped.
            AnnaReceiver.onIntercept("com.quasalia.ui.newuser.adapter.NewUserExclusiveAdapter", this, "onItemClick",
                    new Object[]{product, new Integer(viewType), new Integer(position)}, "V");
            return;
        }
        if (itemClickListener != null) {
            // The position stored on the product is 1-based, while the listener receives the
            // 0-based position.
            product.setPosition(position + 1);
            itemClickListener.onClickProductClick(product, position);
        }
        AnnaReceiver.onMethodExit("com.quasalia.ui.newuser.adapter.NewUserExclusiveAdapter", this, "onItemClick",
                new Object[]{product, new Integer(viewType), new Integer(position)}, "V");
    }

    @Override
    protected int getItemType(XrzxRecommand item, int position) {
        return 1;
    }


    public void setItemClickListener(OnClickItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * floor is the 1-based position. gaInfo is parsed as a JSON object into extMap only when it is
     * non-empty and yields entries. On a parse error the stack trace is printed and the model is
     * returned with the fields set before the failure.
     */
    private HomeGaModel buildGaModel(XrzxRecommand product, int position) {
        HomeGaModel model = new HomeGaModel();
        try {
            model.setGoods_id(product.getMallProductID());
            model.setPid(product.getPid());
            model.setFloor(String.valueOf(position + 1));
            if (!StringHelper.isEmpty(product.getGaInfo())) {
                Gson gson = new Gson();
                Map extmap = gson.fromJson(product.getGaInfo(), new TypeToken<HashMap<String, Object>>() {
                }.getType());
                if (extmap != null && extmap.size() > 0) {
                    model.setExtMap(extmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Rebinds every row, so markGoodsStatus applies statuses 3 and 4 across the whole list.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        this.notifyDataSetChanged();
    }

    private int parseIntSafe(String str) {
        // Returns 0 for null, empty or non-numeric text, which bindVolume treats as no sales to
        // show.
        int result = 0;
        try {
            if (StringUtil.isNotEmpty(str))
                result = Integer.valueOf(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
