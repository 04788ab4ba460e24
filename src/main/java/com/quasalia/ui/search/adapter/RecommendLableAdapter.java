/*
 * Shows a list of labels as tappable text tags in a RecyclerView and reports the tapped label's
 * text to one registered listener. Labels come from the constructor or from setLabels, which
 * refreshes every row; a null list shows no rows. Each row inflates one tag layout, which its
 * holder binds through ButterKnife. Binding sets the row's margins, giving the first tag an extra
 * leading margin.
 */
package com.quasalia.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.entity.SecondLabel;
import com.library.util.EmptyCheckUtil;

import java.util.List;

public class RecommendLableAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<SecondLabel> labels;

    public interface OnClickRecommendLableListener {
        void onClickLabel(String keyword);
    }

    /**
     * Optional; clicks are ignored while it is null.
     */
    private OnClickRecommendLableListener listener;

    public RecommendLableAdapter(Context context, List<SecondLabel> labels) {
        this.context = context;
        this.labels = labels;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The listener is read at click time, so a listener set after binding still receives clicks
     * from rows that are already shown.
     */
    private void onLabelClick(String keyword, View v) {
        if (null != listener) {
            listener.onClickLabel(keyword);
        }
    }

    public void setLabels(List<SecondLabel> labels) {
        this.labels = labels;
        // notifyDataSetChanged rebinds every row, because no finer change information is computed.
        notifyDataSetChanged();
    }

    public void setListener(OnClickRecommendLableListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (null == labels) {
            return 0;
        }
        return labels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LableViewHolder) {
            final int i = position;
            if (null != labels && labels.size() > 0) {
                SecondLabel label = labels.get(i);
                // A null entry gives a null keyword, which hides the tag below.
                final String keyword = null != label ? label.getItem() : null;
                LinearLayout.LayoutParams layoutParams;
                // Both branches set all four margins because holders are recycled, so a former
                // first-row holder loses its left margin. Example: position 0 gets left px2dp_24
                // and right px2dp_20, while later tags get only right px2dp_20.
                if (position == 0) {
                    layoutParams = (LinearLayout.LayoutParams) ((LableViewHolder) holder).tvTag.getLayoutParams();
                    layoutParams.setMargins((int) context.getResources().getDimension(R.dimen.px2dp_24), 0, (int) context.getResources().getDimension(R.dimen.px2dp_20), 0);
                } else {
                    layoutParams = (LinearLayout.LayoutParams) ((LableViewHolder) holder).tvTag.getLayoutParams();
                    layoutParams.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.px2dp_20), 0);
                }
                ((LableViewHolder) holder).tvTag.setLayoutParams(layoutParams);
                // Null or empty keywords hide the tag with GONE, so it takes no space in the row.
                if (EmptyCheckUtil.isNotEmpty(keyword)) {
                    ((LableViewHolder) holder).tvTag.setText(keyword);
                    ((LableViewHolder) holder).tvTag.setVisibility(View.VISIBLE);
                    ((LableViewHolder) holder).tvTag.setOnClickListener(v -> {
                        onLabelClick(keyword, v);
                    });
                } else {
                    ((LableViewHolder) holder).tvTag.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches item views itself;
        // parent still supplies the layout params. Every row uses this layout whatever viewType is
        // passed.
        return new LableViewHolder(inflater.inflate(R.layout.native_search_result_top_recommend_tag, parent, false));
    }

    /**
     * Inner holder whose tvTag is filled by ButterKnife.bind through
     * RecommendLableAdapter$LableViewHolder_ViewBinding.
     */
    class LableViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTag)
        TextView tvTag;

        public LableViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
