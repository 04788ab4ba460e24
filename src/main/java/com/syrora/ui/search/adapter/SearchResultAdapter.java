/*
 * List adapter for search results that leaves row binding to the one delegate it registers and
 * relays the expanded flag to it. initMultiDelegate creates that delegate, so a setExpanded call
 * made before then only updates this adapter's own field.
 */
package com.syrora.ui.search.adapter;

import android.content.Context;

import com.chad.library.adapter.base.AMultiAdapterDelegate;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultiDelegateQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syrora.R;
import com.syrora.ui.search.adapter.delegate.SearchResultItemDelegate;

import java.util.List;

/**
 * @Description 搜索结果Adapter
 */
public class SearchResultAdapter extends MultiDelegateQuickAdapter {

    private SearchResultItemDelegate itemDelegate;
    private boolean expanded;

    public SearchResultAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        mContext = context;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (itemDelegate != null) {
            itemDelegate.setExpanded(expanded);
        }
    }

    @Override
    protected void initMultiDelegate(List<AMultiAdapterDelegate> adapterDelegates) {
        itemDelegate = new SearchResultItemDelegate(this);
        adapterDelegates.add(itemDelegate);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        try {
            super.convert(helper, item);
            // Stores the bound position on the row view under a resource-id key so it can be read
            // back from the view. Binding errors are printed and swallowed, which leaves the row
            // partly bound instead of failing the list.
            helper.itemView.setTag(R.id.fh_main_search_result_list_item_pos, helper.getAdapterPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
