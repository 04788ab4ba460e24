/*
 * Shows the second-level labels of one filter as selectable chips in a RecyclerView.
 * onCreateViewHolder inflates the label layout into a LabelViewHolder, whose constructor sizes the
 * chip according to filterName. onBindViewHolder hands each LabelViewHolder to bindLabel, which
 * styles the chip by its selected state, stores the filter name, label and position as view tags,
 * and sends clicks to onLabelClick. onLabelClick reads the position tag back and reports it, with
 * parentRecyclerView, to the listener given to setOnItemClickListener. The labels list is kept by
 * reference, so the caller's later changes to it show on the next bind.
 */
package com.quasalia.ui.search.adapter;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.entity.SecondLabel;
import com.quasalia.utils.StringUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class FilterSecondLabelAdapter extends RecyclerView.Adapter {
    /**
     * Each overridden method first passes its arguments to PatchProxy with this field. When the
     * result isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String filterName;
    private List<SecondLabel> labels;
    private Context context;
    private OnLabelClickListener onItemClickListener;
    /**
     * Not used for layout; it is passed unchanged as the parent argument of every click callback.
     */
    private RecyclerView parentRecyclerView;
    private LayoutInflater inflater;

    public FilterSecondLabelAdapter(String filterName, List<SecondLabel> labels, Context context, RecyclerView parentRecyclerView) {
        this.labels = labels;
        this.context = context;
        this.filterName = filterName;
        this.parentRecyclerView = parentRecyclerView;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3997, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }

        // attachToRoot is false because the RecyclerView adds the row itself. parent is still used
        // so the row's layout params are resolved.
        View view = inflater.inflate(R.layout.label, parent, false);
        viewHolder = new LabelViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3998, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only LabelViewHolder rows are bound; a holder of any other type is left as it is.
        if (holder instanceof LabelViewHolder) {
            LabelViewHolder labelViewHolder = (LabelViewHolder) holder;
            bindLabel(labelViewHolder, position);
        }
    }

    private void bindLabel(LabelViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3999, new Class[]{LabelViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null list or an out-of-range position returns without binding instead of throwing. For
        // example, position 5 with a list of 3 items.
        if (labels == null || position >= labels.size()) {
            return;
        }

        SecondLabel label = labels.get(position);
        // A null label, or one with empty item text, hides its container with GONE. Both branches
        // set visibility because recycled rows can still carry the state of an earlier label.
        if (label != null && StringUtil.isNotEmpty(label.getItem())) {
            holder.rlLable.setVisibility(View.VISIBLE);
            holder.tvLabelName.setVisibility(View.VISIBLE);
            holder.tvLabelName.setText(label.getItem());
            // Each branch sets the icon visibility, the background and the text colour. This way a
            // recycled row never keeps the previous label's selected or unselected look.
            if (label.isSelected()) {
                holder.ivSelectedIcon.setVisibility(View.VISIBLE);
                holder.rlLable.setBackgroundResource(R.drawable.label_press);
                holder.tvLabelName.setTextColor(ActivityCompat.getColor(context, R.color.common_main_color));
            } else {
                holder.ivSelectedIcon.setVisibility(View.GONE);
                holder.rlLable.setBackgroundResource(R.drawable.label_normal);
                holder.tvLabelName.setTextColor(ActivityCompat.getColor(context, R.color.share_menu_item_text_color));
            }
            // The filter name, label and position travel with the view as tags; onLabelClick reads
            // back only the position tag.
            holder.rlLable.setTag(R.id.filter_first_name, filterName);
            holder.rlLable.setTag(R.id.filter_second_label, label);
            holder.rlLable.setTag(R.id.filter_second_position, position);
            holder.rlLable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onLabelClick(view);
                }
            });
        } else {
            holder.rlLable.setVisibility(View.GONE);
        }
    }

    /**
     * Without a listener a click does nothing. The position comes from the tag written at the last
     * bind. Any exception from the Integer cast or from the listener is printed and swallowed.
     */
    final void onLabelClick(View view) {
        if (onItemClickListener != null) {
            try {
                onItemClickListener.onItemClick(parentRecyclerView, view, (Integer) view.getTag(R.id.filter_second_position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnItemClickListener(OnLabelClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4000, new Class[0], Integer.TYPE);
        // Returns 0 for a null list, which matches the null guard in bindLabel.
        return result.isSupported ? (Integer) result.result : labels != null ? labels.size() : 0;

    }

    /**
     * An inner, non-static class so that its constructor can read the adapter's filterName and
     * context.
     */
    class LabelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvLabelName)
        TextView tvLabelName;
        @BindView(R.id.ivSelectedIcon)
        ImageView ivSelectedIcon;
        @BindView(R.id.rlLable)
        RelativeLayout rlLable;

        public LabelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            ViewGroup.LayoutParams layoutParams;
            // The two filter names compared here get a chip px2dp_62 high, and every other filter
            // gets px2dp_88; the width is px2dp_170 in both cases. filterName is fixed per
            // adapter, so all rows of one adapter share one height.
            if ("所在地".equals(filterName) || "宝贝类型".equals(filterName)) {
                layoutParams = new ViewGroup.LayoutParams((int) context.getResources().getDimension(R.dimen.px2dp_170), (int) context.getResources().getDimension(R.dimen.px2dp_62));
            } else {
                layoutParams = new ViewGroup.LayoutParams((int) context.getResources().getDimension(R.dimen.px2dp_170), (int) context.getResources().getDimension(R.dimen.px2dp_88));
            }
            rlLable.setLayoutParams(layoutParams);
        }
    }

    /**
     * position is the value of the row's position tag, unboxed from Integer.
     */
    public interface OnLabelClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }
}
