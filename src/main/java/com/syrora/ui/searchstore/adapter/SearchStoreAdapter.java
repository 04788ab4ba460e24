/*
 * Binds Mall entries to store rows through BaseQuickAdapter. convert loads the icon, sets the name
 * and colours by app flavour, shows the benefit text only in one flavour, and hides the last row's
 * divider.
 */
package com.syrora.ui.searchstore.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvotix.entity.Mall;
import com.talvotix.utils.AppUtils;
import com.syrora.R;
import com.library.util.DensityUtil;
import com.library.util.glide.BaseGlideUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchStoreAdapter extends BaseQuickAdapter<Mall, BaseViewHolder> {


    public SearchStoreAdapter() {
        // Starts the adapter with an empty, mutable ArrayList, so stores can be added later.
        this(new ArrayList<>());
    }

    public SearchStoreAdapter(List<Mall> data) {
        super(R.layout.fh_main_item_search_store, data);

    }

    @Override
    public void convert(BaseViewHolder helper, Mall item) {
        ImageView iv_store_logo = (ImageView) helper.getView(R.id.iv_store_logo);
        // DensityUtil converts 12 dp to pixels with the application context before the value goes
        // to the image loader.
        BaseGlideUtil.loadNonGifImage(mContext, item.getAppIcon(), iv_store_logo, R.drawable.fh_main_default_product_bg, DensityUtil.dp2px(AppContextHolder.getContext(), 12.0F));
        final String benefit = item.getFh_desc();
        // The divider check compares getAdapterPosition with getData().size() - 1. With three
        // stores, position 2 hides the line and positions 0 and 1 show it. The benefit text is set
        // in every case, but it is visible only when isQuasaliaApp is true.
        helper.setText(R.id.tv_store_name, item.getBusinessName()).setTextColor(R.id.tv_store_name, ContextCompat.getColor(mContext, AppUtils.isSheepOnlineApp() ? R.color.fh_main_FF323232 : R.color.fh_main_333333))
                .setVisible(R.id.tv_quasalia_benefit, AppUtils.isQuasaliaApp()).setText(R.id.tv_quasalia_benefit, benefit)
                // the divider is hidden on the last item
                .setVisible(R.id.view_line, helper.getAdapterPosition() != getData().size() - 1)
                .setBackgroundColor(R.id.view_line, ContextCompat.getColor(mContext, AppUtils.isSheepOnlineApp() ? R.color.fh_main_dddddd : R.color.fh_main_E0E0E0));
    }

}
