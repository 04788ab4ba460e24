/*
 * Builds a multi-type adapter from delegates that a subclass registers once in initMultiDelegate.
 * Each delegate's type is mapped to its layout during construction. At runtime, holder creation,
 * binding and attachment are routed to the first delegate whose type matches. The delegate list is
 * fixed after construction.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiDelegateQuickAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>{
    private List<AMultiAdapterDelegate> delegates = new ArrayList<>();
    public MultiDelegateQuickAdapter(List<MultiItemEntity> data) {
        super(data);
        // Runs inside the constructor, after super(data) and this class's field initializers, so
        // delegates is non-null. Subclass fields are not yet initialized, so implementations must
        // not read them.
        initMultiDelegate(delegates);
        // Registration order follows the order initMultiDelegate added the delegates.
        for (AMultiAdapterDelegate delegate : delegates) {
            addItemType(delegate.getItemType(), delegate.getLayoutId());
        }
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Forwarding here is what gives each delegate its mContext.
        for (AMultiAdapterDelegate delegate : delegates) {
            delegate.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The first delegate whose type equals the holder's view type wins. If none matches, the
        // item is left unbound.
        for (AMultiAdapterDelegate delegate : delegates) {
            if (delegate.getItemType() == helper.getItemViewType()) {
                delegate.convert(helper, item);
                break;
            }
        }
    }

    protected abstract void initMultiDelegate(List<AMultiAdapterDelegate> delegates);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder is created before the matching delegate sees it, so the delegate can only
        // adjust an existing view.
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        for (AMultiAdapterDelegate delegate : delegates) {
            if(delegate.getItemType() == viewType){
                delegate.onCreateViewHolder(holder,viewType);
                break;
            }
        }
        return holder;
    }
}
