/*
 * Supplies the waterfall-feed ad holders and binds ad items to them. onCreateDefViewHolder picks a
 * holder class from the view type. convert later finds that holder as the row's associated object,
 * tags the row for area-show reporting and fills it with the model, config and position. Rows
 * without such a holder are left untouched.
 */
package com.quavolix.crsdk.delegate;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quavolix.crsdk.adapter.AdWrapBaseMultiItemQuickAdapter;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.viewholder.AdAbsRecyclerViewHolder;
import com.quavolix.crsdk.viewholder.AdWaterFlowRecyclerCloseViewHolder;
import com.quavolix.crsdk.viewholder.AdWaterFlowRecyclerOtherViewHolder;
import com.quavolix.crsdk.viewholder.AdWaterFlowRecyclerVideoViewHolder;

public class CommnunityHomeQuickAdapterDelegate extends AdQuickAdapterDelegate {

    public CommnunityHomeQuickAdapterDelegate(Context context, AdWrapBaseMultiItemQuickAdapter adapter) {
        super(context,adapter);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MultiItemEntity item) {
        // Binding happens only when an AdAbsRecyclerViewHolder was attached to the row, so plain
        // rows in the same adapter pass through.
        if (baseViewHolder.getAssociatedObject() instanceof AdAbsRecyclerViewHolder) {
            AdAbsRecyclerViewHolder holder = (AdAbsRecyclerViewHolder) baseViewHolder.getAssociatedObject();
            if (holder != null) {
                // Items reaching this delegate must be CRModel instances, or the cast throws
                // ClassCastException.
                CRModel model = (CRModel) item;
                // The row is tagged before fillView, so the reporting data describes the model now
                // being shown.
                ViewUtil.setAreaShowReportTag(baseViewHolder.itemView,model);
                // The position is asked of the adapter at bind time, not cached, so it reflects
                // the row's current index.
                holder.fillView(getCRConfig(), model, baseViewHolder, mQuickAdapter.getAdapterPosition(baseViewHolder));
            }
        }
    }

    @Override
    public AdAbsRecyclerViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        AdAbsRecyclerViewHolder holder;
        // Type 125 gets the video holder and 124 the other-content holder. Any other value, for
        // example 101, falls through to the close holder, which is built without context or
        // config.
        if (viewType == 125) {// 小视频广告
            holder = new AdWaterFlowRecyclerVideoViewHolder(mContext,mQuickAdapter, getCRConfig());
        } else if (viewType == 124) {
            holder = new AdWaterFlowRecyclerOtherViewHolder(mContext,mQuickAdapter, getCRConfig());
        } else {
            holder = new AdWaterFlowRecyclerCloseViewHolder();
        }
        return holder;
    }
}
