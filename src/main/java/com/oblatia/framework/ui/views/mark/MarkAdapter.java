/*
 * Shows one page of BlockMarkModel items in a grid: each row is inflated from item_mark once, and
 * its name TextView is cached in a ViewHolder on the view's tag. On every bind the row shows the
 * model's name and copies the model's isSelect flag onto the view's selected state.
 */
package com.oblatia.framework.ui.views.mark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;

import java.util.List;

/**
 * 工具栏Adapter
 */
public class MarkAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Set from the list size in the constructor and never updated, so getCount keeps the original
     * size even if the list later changes, while getItem and getView read the live list.
     */
    private int itemCount = 0;
    private List<BlockMarkModel> items;
    private Context context;

    public MarkAdapter(Context context, List<BlockMarkModel> items) {
        this.inflater = ViewFactory.from(context).getLayoutInflater();
        this.items = items;
        itemCount = items.size();
        this.context = context;
    }

    public int getCount() {
        return itemCount;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        BlockMarkModel vo = items.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_mark, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        holder.nameView.setText(vo.name);

        // Both branches are needed because a recycled row may still carry the selected state of
        // the item it showed before.
        if (vo.isSelect) {
            holder.nameView.setSelected(true);
        } else {
            holder.nameView.setSelected(false);
        }

        return convertView;
    }

    class ViewHolder {
        public TextView nameView;
    }
}
