/*
 * Multi-delegate list adapter that registers a single promotion row delegate and keeps the
 * caller's Context in mContext after super(data), since the data-only parent constructor takes no
 * Context.
 */
package com.syrora.ui.guesslike.adapter;

import android.content.Context;

import com.chad.library.adapter.base.AMultiAdapterDelegate;
import com.chad.library.adapter.base.MultiDelegateQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syrora.ui.guesslike.adapter.delegate.PromotionItemDelegate;

import java.util.List;

public class QyListAdapter extends MultiDelegateQuickAdapter {

    public QyListAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        mContext = context;
    }

    @Override
    protected void initMultiDelegate(List<AMultiAdapterDelegate> delegateList) {
        delegateList.add(new PromotionItemDelegate(this));
    }
}
