/*
 * Backs a RecyclerView with a list of ListItem rows and notifies it of each change. A row's
 * viewType goes to an optional IViewholderCreateFactory, with DefaultViewHolder used when there is
 * no factory or it returns null. On bind, the holder's generic type argument decides whether the
 * row's data is passed on or replaced by null. Mutators return the adapter for chaining.
 */
package com.oblatia.monitor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.oblatia.monitor.bean.ListItem;
import com.oblatia.monitor.utils.CollectionUtils;
import com.oblatia.monitor.viewholder.BaseViewHolder;
import com.oblatia.monitor.viewholder.DefaultViewHolder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @Package com.oblatia.monitor.adapter
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<ListItem> items = new ArrayList<>();
    private IViewholderCreateFactory viewHolderFactory;

    public RecyclerViewAdapter() {
    }

    /**
     * Inserts at the current end, so it shares insertItems' empty check and range notification.
     */
    public RecyclerViewAdapter addItems(List<ListItem> items) {
        return insertItems(items, this.items.size());
    }

    public void clearItems() {
        // A new list is assigned instead of clearing, so a list handed in through setItems is left
        // unchanged.
        this.items = new ArrayList<>();
        notifyDataSetChanged();
    }

    public RecyclerViewAdapter insertItems(final List<ListItem> items, int position) {
        if (CollectionUtils.isEmpty(items)) {
            return this;
        }
        // Out-of-range positions are silently ignored; with 3 items, position 3 appends and
        // position 4 does nothing.
        if (position >= 0 && position <= this.items.size()) {
            // 将items插入到指定位置，并刷新
            this.items.addAll(position, items);
            notifyItemRangeInserted(position, items.size());
        }
        return this;
    }

    /**
     * 动态绑定
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // 获取该holder的带泛型的父类
        Type type = holder.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            // Only the first type argument is read, and it must be a Class or this cast throws.
            Class clazz = (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
            // 获取当前位置的数据
            ListItem item = items.get(position);
            // Data of the wrong type reaches bind as null, e.g. a holder typed for String given an
            // Integer receives null.
            holder.bind(position, clazz.isInstance(item.data) ? (Object) item.data : null);
        } else {
            throw new RuntimeException("ViewHolder must be generic class");
        }
    }

    /**
     * 动态创建Viewholder
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewHolderFactory == null)
            return new DefaultViewHolder(parent, this);
        BaseViewHolder baseViewHolder = viewHolderFactory.createViewHolder(parent, viewType, this);
        if (baseViewHolder == null)
            baseViewHolder = new DefaultViewHolder(parent, this);
        return baseViewHolder;
    }

    public RecyclerViewAdapter setItems(List<ListItem> items) {
        this.items = items;
        // A null list becomes empty so getItemCount and notifications never hit null.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
        return this;
    }

    public RecyclerViewAdapter setViewHolderFactory(IViewholderCreateFactory viewHolderFactory) {
        this.viewHolderFactory = viewHolderFactory;
        return this;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored viewType is what onCreateViewHolder passes to the factory.
        return items.get(position).viewType;
    }

}
