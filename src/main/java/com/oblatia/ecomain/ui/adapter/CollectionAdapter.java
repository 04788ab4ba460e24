package com.oblatia.ecomain.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.ecobase.model.ChannelBrandItemDo;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecomain.model.ChannelViewItemModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The collected goods list. Row types: 1 the off-shelf title, 2 the recommend title, 3 a collected
 * goods, 4 a recommended goods (half a row), 5 an off-shelf goods. Out of edit mode a tap opens a
 * goods and a long press on a collected one asks to delete it; in edit mode a tap selects it.
 */
public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnAdapterActionListener {
        void onDataChanged();

        /** The goods at position is to be deleted. */
        void onItemClick(ChannelBrandItemDo item, int position);

        /** After removals: noActive (no collected goods on shelf is left), allOffline (only off-shelf ones are). */
        void onSelectionChanged(boolean noActive, boolean allOffline);

        void onAllSelectionChanged(boolean isAllSelected, boolean isOffline);
    }

    private final Context context;
    private final List<ChannelViewItemModel> items = new ArrayList<>();
    private final Set<ChannelViewItemModel> selected = new HashSet<>();
    private OnAdapterActionListener listener;
    private Fragment fragment;
    private boolean editMode;

    public CollectionAdapter(Context context) {
        this.context = context;
    }

    public void attachFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setOnAdapterActionListener(OnAdapterActionListener listener) {
        this.listener = listener;
    }

    public void setData(List<ChannelViewItemModel> data) {
        items.clear();
        selected.clear();
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    private static boolean isCollected(ChannelViewItemModel model) {
        return model != null && (model.item_type == 3 || model.item_type == 5);
    }

    public void setEditMode(boolean edit, boolean showInCollectTab) {
        editMode = edit;
        if (!edit) selected.clear();
        notifyDataSetChanged();
    }

    public boolean hasEditableItems() {
        for (ChannelViewItemModel model : items) {
            if (model.item_type == 3) return true;
        }
        return false;
    }

    public boolean hasSelectedItems() {
        return !selected.isEmpty();
    }

    public List<ChannelViewItemModel> getSelectedItems() {
        return new ArrayList<>(selected);
    }

    public void selectAll(boolean select) {
        selected.clear();
        if (select) {
            for (ChannelViewItemModel model : items) {
                if (isCollected(model)) selected.add(model);
            }
        }
        notifyDataSetChanged();
        if (listener != null) listener.onDataChanged();
    }

    public void removeItem(int position) {
        if (position < 0 || position >= items.size()) return;
        selected.remove(items.remove(position));
        afterRemoval();
    }

    public void removeItems(List<ChannelViewItemModel> removed) {
        if (removed == null) return;
        items.removeAll(removed);
        selected.removeAll(removed);
        afterRemoval();
    }

    /** Drops a section title left without goods and tells the page what is left. */
    private void afterRemoval() {
        int active = 0, offline = 0;
        for (ChannelViewItemModel model : items) {
            if (model.item_type == 3) active++;
            else if (model.item_type == 5) offline++;
        }
        if (offline == 0) {
            for (int i = items.size() - 1; i >= 0; i--) {
                if (items.get(i).item_type == 1) items.remove(i);
            }
        }
        notifyDataSetChanged();
        if (listener != null) listener.onSelectionChanged(active == 0, active == 0 && offline > 0);
    }

    public void release() {
        listener = null;
        fragment = null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).item_type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(viewType == 5 ? 0xff999999 : 0xff333333);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ChannelViewItemModel model = items.get(position);
        TextView view = (TextView) holder.itemView;
        if (model.item == null) {
            view.setText(model.title);
            view.setOnClickListener(null);
            view.setOnLongClickListener(null);
            return;
        }
        boolean mark = editMode && isCollected(model);
        view.setText((mark ? (selected.contains(model) ? "[x] " : "[ ] ") : "") + model.item.name);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode && isCollected(model)) {
                    if (!selected.remove(model)) selected.add(model);
                    notifyItemChanged(items.indexOf(model));
                    if (listener != null) {
                        int collected = 0, offline = 0;
                        for (ChannelViewItemModel m : items) {
                            if (isCollected(m)) collected++;
                            if (m.item_type == 5) offline++;
                        }
                        listener.onAllSelectionChanged(selected.size() == collected, collected == offline);
                    }
                } else if (!editMode) {
                    EcoRouter.open(fragment != null && fragment.getActivity() != null ? fragment.getActivity() : context, model.item.redirect_url);
                }
            }
        });
        view.setOnLongClickListener(isCollected(model) ? new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (editMode || listener == null) return false;
                listener.onItemClick(model.item, items.indexOf(model));
                return true;
            }
        } : null);
    }
}
