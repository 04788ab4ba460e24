/*
 * Shows second-level filter labels in a RecyclerView. Each row takes its text, selected styling
 * and tags from the SecondLabel at its position. A click on the row container passes the position
 * stored in its tag, together with the RecyclerView given to the constructor, to the registered
 * listener. Row height is fixed when a holder is created and depends on the first-level name given
 * to the adapter. Clicks that happen before a listener is set do nothing.
 */
package com.quasalia.adapter;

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

import java.util.List;

public class FilterSecondLabelAdapter extends RecyclerView.Adapter {
    private List<SecondLabel> labels;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener listener;
    /**
     * Used for two things: it is stored as a tag on every row, and it picks the row height in
     * LabelViewHolder.
     */
    private String firstName;
    private RecyclerView recyclerView;

    public FilterSecondLabelAdapter(String firstName,List<SecondLabel> labels, Context context,RecyclerView recyclerView) {
        this.labels = labels;
        this.context = context;
        this.firstName = firstName;
        this.recyclerView = recyclerView;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new LabelViewHolder(inflater.inflate(R.layout.label, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LabelViewHolder) {
            bindLabel((LabelViewHolder) holder, position);
        }
    }

    private void bindLabel(LabelViewHolder holder, int position) {
        // An out-of-range position leaves the holder untouched, so a recycled row keeps whatever
        // it showed before.
        if (labels != null && position < labels.size()) {
            SecondLabel label = labels.get(position);
            // Visibility is set back to VISIBLE below, so a row hidden for an empty label shows
            // again when its holder is reused for a valid one.
            if (label != null && StringUtil.isNotEmpty(label.getItem())) {
                holder.rlLable.setVisibility(View.VISIBLE);
                holder.tvLabelName.setVisibility(View.VISIBLE);
                holder.tvLabelName.setText(label.getItem());
                // Both branches set the icon, background and text colour, so a recycled holder
                // never keeps the previous label's selection look.
                if (label.isSelected()) {
                    holder.ivSelectedIcon.setVisibility(View.VISIBLE);
                    holder.rlLable.setBackgroundResource(R.drawable.label_press);
                    holder.tvLabelName.setTextColor(ActivityCompat.getColor(context,R.color.common_main_color));
                } else {
                    holder.ivSelectedIcon.setVisibility(View.GONE);
                    holder.rlLable.setBackgroundResource(R.drawable.label_normal);
                    holder.tvLabelName.setTextColor(ActivityCompat.getColor(context,R.color.share_menu_item_text_color));
                }
                // Three tags are stored on the container, but only the position tag is read back
                // in onLabelClick.
                holder.rlLable.setTag(R.id.filter_first_name,firstName);
                holder.rlLable.setTag(R.id.filter_second_label,label);
                holder.rlLable.setTag(R.id.filter_second_position,position);
                holder.rlLable.setOnClickListener(view -> onLabelClick(view));
            } else {
                holder.rlLable.setVisibility(View.GONE);
            }
        }
    }
    private void onLabelClick(View view){
        if(listener != null){
            try {
                // The position is the one stored at the last bind. Any exception from the Integer
                // cast or from the listener is printed, and that click is dropped.
                listener.onItemClick(recyclerView,view,(Integer) view.getTag(R.id.filter_second_position));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return labels != null ? labels.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
    class LabelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvLabelName)
        TextView tvLabelName;
        @BindView(R.id.ivSelectedIcon)
        ImageView ivSelectedIcon;
        @BindView(R.id.rlLable)
        RelativeLayout rlLable;

        public LabelViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Only the height differs between the two cases. If firstName equals either of the two
            // names, the height is px2dp_62; otherwise it is px2dp_88. The width is px2dp_170 in
            // both cases.
            ViewGroup.LayoutParams layoutParams = null;
            // These two filter groups use a shorter label height
            if ("所在地".equals(firstName) || "宝贝类型".equals(firstName)) {
                layoutParams = new ViewGroup.LayoutParams((int) context.getResources().getDimension(R.dimen.px2dp_170), (int) context.getResources().getDimension(R.dimen.px2dp_62));
            } else {
                layoutParams = new ViewGroup.LayoutParams((int) context.getResources().getDimension(R.dimen.px2dp_170), (int) context.getResources().getDimension(R.dimen.px2dp_88));
            }
            rlLable.setLayoutParams(layoutParams);
        }
    }
}
