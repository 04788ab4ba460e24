/*
 * Feeds a RecyclerView with new-user welfare products. Each row shows a picture, a title led by a
 * mall icon drawn as an image span, price, volume and rebate texts, and a final-price button
 * styled by the item's status. updateData appends to or replaces one backing list, and
 * updateStatusById rewrites statuses before a full refresh. Each bind also reports an exposure
 * event and wires a throttled click that calls the listener and then reports a click, both built
 * with buildGaModel.
 */
package com.syrora.ui.newuserwelfare.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvotix.interfaces.OnItemClickListener;
import com.talvotix.utils.ga.controller.HomeGaController;
import com.talvotix.utils.ga.model.HomeGaModel;
import com.talvotix.utils.ga.viewconfig.HomeGaViewConfig;
import com.syrora.R;
import com.syrora.entity.NewUserWelfareItem;
import com.syrora.ui.newuserwelfare.viewholder.NewUserWelfareViewHolder;
import com.syrora.view.GlideImageSpan;
import com.google.gson.JsonElement;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.EmptyCheckUtil;
import com.library.util.DensityUtil;
import com.library.util.glide.BaseGlideUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NewUserWelfareAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    /**
     * Never null. addAll copies callers' entries into it, and getData returns this same list.
     */
    private List<NewUserWelfareItem> items = new ArrayList<>();

    /**
     * Read at click time, so a listener set after binding still works. While it is null, clicks do
     * nothing and report nothing.
     */
    private OnItemClickListener itemClickListener;

    public NewUserWelfareAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewUserWelfareViewHolder(LayoutInflater.from(activity).inflate(R.layout.fh_main_new_user_welfare_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NewUserWelfareViewHolder) {
            final NewUserWelfareViewHolder viewHolder = (NewUserWelfareViewHolder) holder;
            // Binding against an empty list, or a null entry below, returns early and leaves the
            // row's views as they were.
            if (!EmptyCheckUtil.isNotEmptyList(items)) {
                return;
            }

            final NewUserWelfareItem item = items.get(position);
            if (item == null) {
                return;
            }
            String picUrl = item.getPicUrl();
            String zkFinalPricePreText = item.getZkFinalPricePreText();
            String zkFinalPriceSymbol = item.getZkFinalPriceSymbol();
            String zkFinalPriceText = item.getZkFinalPriceText();
            String volumeText = item.getVolumeText();
            String payPricePreText = item.getPayPricePreText();
            String payPriceSymbol = item.getPayPriceSymbol();
            String payPriceText = item.getPayPriceText();
            String rebateText = item.getRebateText();
            int status = item.getStatus();

            // Loads with a 4 dp corner radius and a default drawable. With no URL the view becomes
            // INVISIBLE, not GONE, so the row keeps its layout.
            if (EmptyCheckUtil.isNotEmpty(picUrl)) {
                BaseGlideUtil.loadImageTransformed(activity, picUrl, viewHolder.ivPic, R.drawable.fh_main_default_product_bg_radius_5
                        , DensityUtil.dpToPx(AppContextHolder.getContext(), 4.0F));
                viewHolder.ivPic.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivPic.setVisibility(View.INVISIBLE);
            }

            setTitleWithMallIcon(item, viewHolder.tvTitle);
            // Each part shows its string, or collapses to GONE and takes no space when the string
            // is empty.
            setTextOrHide(viewHolder.tvOriginalPricePre, zkFinalPricePreText);
            setTextOrHide(viewHolder.tvOriginalPriceRmbSymbol, zkFinalPriceSymbol);
            setTextOrHide(viewHolder.tvOriginalPrice, zkFinalPriceText);

            setTextOrHide(viewHolder.tvVolume, volumeText);

            setTextOrHide(viewHolder.tvPayPricePre, payPricePreText);
            setTextOrHide(viewHolder.tvPayPriceRmbSymbol, payPriceSymbol);
            setTextOrHide(viewHolder.tvPayPrice, payPriceText);

            setTextOrHide(viewHolder.tvRebateMoney, rebateText);

            setVisibleOrGone(viewHolder.ivStatus, status == 2);
            bindFinalPrice(item, viewHolder);

            // Set on every bind, because a recycled holder can move to or from the first position.
            applyTopMargin(viewHolder, position);

            // 点击事件 500ms 内只响应一次
            RxView.clicks(viewHolder.itemView).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> onItemClicked(viewHolder, item, position, aVoid));

            trackItemExposure(viewHolder.itemView, item, position);
        }
    }

    /**
     * Shared by click and exposure tracking. floor is 1-based, so position 0 is sent as "1".
     */
    private HomeGaModel buildGaModel(NewUserWelfareItem item, int position) {
        HomeGaModel gaModel = new HomeGaModel();
        gaModel.setGoods_id(item.getMallProductId());
        gaModel.setPid(item.getPid());
        gaModel.setFloor(String.valueOf(position + 1));
        gaModel.setSkip_type(item.getSkipType());
        gaModel.setGoods_source(item.getGoodsSource());

        // goods_info is kept only when it is a JSON object, otherwise null. A failure is printed,
        // and the model is still returned with its other fields.
        try {
            JsonElement goods_info = item.getGoods_info();
            gaModel.setGoods_info(goods_info != null && goods_info.isJsonObject() ? goods_info.getAsJsonObject() : null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return gaModel;
    }

    private void trackItemClick(NewUserWelfareItem item, int position) {
        HomeGaModel gaModel = buildGaModel(item, position);
        HomeGaController.Companion.getInstance().clickNewUserLPageistItem(gaModel);
    }

    private void trackItemExposure(View itemView, NewUserWelfareItem item, int position) {
        HomeGaModel gaModel = buildGaModel(item, position);
        HomeGaViewConfig.Companion.getInstance().exposureNewUserLPageistItem(itemView, activity, gaModel);
    }

    private void onItemClicked(NewUserWelfareViewHolder viewHolder, NewUserWelfareItem item, int position, Void aVoid) {
        if (itemClickListener != null) {
            itemClickListener.onClick(viewHolder.itemView, item, position);
            trackItemClick(item, position);
        }
    }

    private void applyTopMargin(NewUserWelfareViewHolder viewHolder, int position) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.contentLayout.getLayoutParams();
        // Only the first row gets a 10 dp top gap; all other rows reset it to 0.
        layoutParams.topMargin = (position == 0 ? ScreenUtil.dpToPx(10.0F) : 0);
    }

    /**
     * When mallIcon is non-empty, the text starts with the placeholder and one space, then the
     * title if any, and an image span loaded from mallIcon covers the placeholder. Example: the
     * 6-character placeholder sits at the start, so start is 0, end is 6 and the title stays plain
     * text. With neither value, the view gets empty text.
     */
    private void setTitleWithMallIcon(NewUserWelfareItem item, TextView textView) {
        StringBuffer txtBuffer = new StringBuffer();
        String placeHolder = null;
        String mallIcon = item.getMallIcon();
        String title = item.getTitle();
        if (EmptyCheckUtil.isNotEmpty(mallIcon)) {
            placeHolder = "[\u5546\u57ce\u56fe\u6807]";
            txtBuffer.append(placeHolder).append(" ");
        }
        if (EmptyCheckUtil.isNotEmpty(title)) {
            txtBuffer.append(title);
        }
        SpannableString span = new SpannableString(txtBuffer.toString());
        if (EmptyCheckUtil.isNotEmpty(placeHolder)) {
            int radius = (int) activity.getResources().getDimension(R.dimen.px2dp_26);
            int start = txtBuffer.toString().indexOf(placeHolder);
            int end = start + placeHolder.length();

            if (EmptyCheckUtil.isNotEmpty(mallIcon)) {
                GlideImageSpan ImageSpan = new GlideImageSpan(textView.getContext(), mallIcon, textView, R.drawable.tag_placeholder, radius);
                span.setSpan(ImageSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        textView.setText(span);
    }

    @Override
    public int getItemCount() {
        return (EmptyCheckUtil.isNotEmptyList(items) ? items.size() : 0);
    }

    /**
     * Null views are ignored. Empty text only hides the view, so its old text stays set until a
     * later bind shows it again.
     */
    private void setTextOrHide(TextView textView, String text) {
        if (textView == null) {
            return;
        }

        if (EmptyCheckUtil.isNotEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Empty text hides the whole button. Status 1 or 2 gets the enabled background, opaque white
     * text and a fully opaque arrow. Any other status gets the disabled background, white text at
     * alpha 0x80 and arrow alpha 128, which is the same half opacity.
     */
    private void bindFinalPrice(NewUserWelfareItem item, NewUserWelfareViewHolder holder) {
        String text = item.getFinalPriceText();
        int status = item.getStatus();
        if (EmptyCheckUtil.isNotEmpty(text)) {
            holder.tvFinalPrice.setText(text);
            int imageAlpha = 255;
            if (status == 1 || status == 2) {
                holder.llFinalPriceLayout.setBackgroundResource(R.drawable.fh_main_bg_xrzx_zero_gain_btn_enable);
                holder.tvFinalPrice.setTextColor(Color.parseColor("#FFFFFFFF"));
            } else {
                holder.llFinalPriceLayout.setBackgroundResource(R.drawable.fh_main_bg_xrzx_zero_gain_btn_disable);
                holder.tvFinalPrice.setTextColor(Color.parseColor("#80FFFFFF"));
                imageAlpha = 128;
            }
            holder.ivArrow.setImageAlpha(imageAlpha);
            holder.llFinalPriceLayout.setVisibility(View.VISIBLE);
        } else {
            holder.llFinalPriceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Touches the view only when its state changes. Hidden always means GONE, never INVISIBLE.
     */
    private void setVisibleOrGone(View view, boolean visibility) {
        if (view == null) {
            return;
        }

        if (visibility) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * itemCount is read after any clear and before the add, so it marks where new rows begin: 10
     * existing rows plus 5 new ones reports rows 10 to 14 as inserted. When it is 0, after a clear
     * or on an empty list, a full refresh runs instead, which also covers removed rows. Null or
     * empty input with rows present reports zero rows inserted.
     */
    public void updateData(List<NewUserWelfareItem> items, boolean isClear) {
        if (isClear) {
            this.items.clear();
        }
        int itemCount = getItemCount();
        int newCount = 0;
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
            newCount = items.size();
        }
        if (itemCount > 0) {
            notifyItemRangeInserted(itemCount, newCount);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null for an empty list or for a position at or past the end.
     */
    public NewUserWelfareItem getItem(int position) {
        if (!EmptyCheckUtil.isNotEmptyList(items)) {
            return null;
        } else if (position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    /**
     * Every non-null item whose id equals id gets status 2, and all others, including items
     * without an id, get status 3. The whole list then redraws. Returns true when any item
     * matched. An empty list or empty id changes nothing and skips the refresh.
     */
    public boolean updateStatusById(String id) {
        if (!EmptyCheckUtil.isNotEmptyList(items) || !EmptyCheckUtil.isNotEmpty(id)) {
            return false;
        }

        boolean result = false;
        for (int i = 0, len = items.size(); i < len; i++) {
            NewUserWelfareItem item = items.get(i);
            if (item == null) {
                continue;
            }

            String itemId = item.getId();

            if (EmptyCheckUtil.isNotEmpty(itemId) && id.equals(itemId)) {
                item.setStatus(2);
                result = true;
            } else {
                item.setStatus(3);
            }
        }

        notifyDataSetChanged();

        return result;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Returns the live backing list, or null rather than an empty list. Edits made through it are
     * not announced to the RecyclerView.
     */
    public List<NewUserWelfareItem> getData() {
        return (EmptyCheckUtil.isNotEmptyList(items) ? items : null);
    }
}
