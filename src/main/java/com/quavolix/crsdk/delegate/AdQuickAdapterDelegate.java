/*
 * Base for the delegates that build and bind ad rows for an AdWrapBaseMultiItemQuickAdapter. A
 * subclass creates the holder for a view type in onCreateDefViewHolder and fills it in convert.
 * The context and adapter are fixed in the constructor, and the request config is read again from
 * the adapter on each getCRConfig call.
 */
package com.quavolix.crsdk.delegate;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quavolix.crsdk.adapter.AdWrapBaseMultiItemQuickAdapter;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.viewholder.AdAbsRecyclerViewHolder;

public abstract class AdQuickAdapterDelegate {


    protected Context mContext;
    protected AdWrapBaseMultiItemQuickAdapter mQuickAdapter;

    public AdQuickAdapterDelegate(Context context, AdWrapBaseMultiItemQuickAdapter adapter) {
        this.mQuickAdapter = adapter;
        this.mContext = context;
    }

    public abstract void convert(BaseViewHolder baseViewHolder, MultiItemEntity item);

    public abstract AdAbsRecyclerViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType);


    /**
     * A no-op hook, so subclasses only override it when they need work at holder creation.
     */
    public void onCreateViewHolder(BaseViewHolder helper, int viewType) {
    }

    public CRRequestConfig getCRConfig() {
        return mQuickAdapter.getAdConfig();
    }

    protected boolean isAdViewType(int viewType) {
        // The limit is strict: 124 and 125 count as ad types, while 100 itself does not.
        return viewType > 100;
    }

}
