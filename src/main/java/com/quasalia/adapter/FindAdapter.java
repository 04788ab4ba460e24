package com.quasalia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.entity.FindDetail;
import com.quasalia.entity.FindItem;
import com.quasalia.utils.ImageLoader;
import com.quasalia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The find page's rows, group after group with a gap between groups: icon, name, the activity copy (or the
 * default one), its picture and a red dot until the row is read. A tapped row counts as read.
 */
public class FindAdapter extends RecyclerView.Adapter<FindAdapter.Holder> {

    public interface OnFindItemClickListener {
        void onItemClick(View itemView, FindItem findItem, int groups, int child);

        void onItemLongClick(View itemView, FindItem findItem, int groups, int child);
    }

    private final Context context;
    private FindDetail findDetail;
    /** Each row's group and place in it. */
    private final List<int[]> rows = new ArrayList<>();
    private OnFindItemClickListener listener;

    public FindAdapter(Context context, FindDetail findDetail) {
        this.context = context;
        setFindDetail(findDetail);
    }

    public FindDetail getFindDetail() {
        return findDetail;
    }

    public void setFindDetail(FindDetail findDetail) {
        this.findDetail = findDetail;
        rows.clear();
        List<List<FindItem>> groups = findDetail == null ? null : findDetail.getFindingDetail();
        for (int g = 0; groups != null && g < groups.size(); g++) {
            for (int c = 0; groups.get(g) != null && c < groups.get(g).size(); c++) {
                rows.add(new int[]{g, c});
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnFindItemClickListener listener) {
        this.listener = listener;
    }

    private FindItem item(int[] row) {
        return findDetail.getFindingDetail().get(row[0]).get(row[1]);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_find, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final int[] row = rows.get(position);
        final FindItem item = item(row);
        holder.gap.setVisibility(row[1] == 0 && position > 0 ? View.VISIBLE : View.GONE);
        holder.name.setText(item.getName());
        holder.copy.setText(StringUtil.isNotEmpty(item.getActivityCopy()) ? item.getActivityCopy() : item.getDefaultCopy());
        ImageLoader.displayImage(item.getIconUrl(), holder.icon, 0);
        holder.img.setVisibility(StringUtil.isNotEmpty(item.getImgUrl()) && item.getIsRead() != 1 ? View.VISIBLE : View.GONE);
        if (holder.img.getVisibility() == View.VISIBLE) {
            ImageLoader.displayImage(item.getImgUrl(), holder.img, 0);
        }
        holder.dot.setVisibility(item.getRedDot() == 1 && item.getIsRead() != 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setIsRead(1);
                item.setRedDot(0);
                notifyItemChanged(holder.getAdapterPosition());
                if (listener != null) {
                    listener.onItemClick(v, item, row[0], row[1]);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(v, item, row[0], row[1]);
                }
                return listener != null;
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final View gap, dot;
        final ImageView icon, img;
        final TextView name, copy;

        Holder(View v) {
            super(v);
            gap = v.findViewById(R.id.view_line);
            dot = v.findViewById(R.id.iv_red_dot);
            icon = (ImageView) v.findViewById(R.id.iv_icon);
            img = (ImageView) v.findViewById(R.id.iv_image);
            name = (TextView) v.findViewById(R.id.tv_name);
            copy = (TextView) v.findViewById(R.id.tv_copy);
        }
    }
}
