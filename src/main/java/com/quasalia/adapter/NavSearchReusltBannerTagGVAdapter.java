/*
 * Supplies label tags to an AdapterView from a list of SecondLabel entries. Each cell reuses its
 * inflated view and TagViewHolder through the view's tag. The cell shows the label text and keeps
 * the label object on its container for later lookup.
 */
package com.quasalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.entity.SecondLabel;
import com.quasalia.utils.TextFormatUtils;

import java.util.List;

public class NavSearchReusltBannerTagGVAdapter extends BaseAdapter {
    private Context context;

    private List<SecondLabel> labels;

    public NavSearchReusltBannerTagGVAdapter(Context context, List<SecondLabel> labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no cells are requested.
        if (labels != null) {
            return labels.size();
        }
        return 0;
    }

    @Override
    public SecondLabel getItem(int position) {
        // Reads straight from the list with no null or range check, so it relies on positions
        // below getCount.
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new view is inflated only when no recycled one is offered; the holder travels with the
     * view through setTag and getTag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        TagViewHolder tagViewHolder = null;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.native_search_result_banner_tag, null, false);
            tagViewHolder = new TagViewHolder(view);
            view.setTag(tagViewHolder);
        } else {
            view = convertView;
            tagViewHolder = (TagViewHolder)convertView.getTag();
        }

        if (labels != null && labels.size() > 0) {
            SecondLabel secondLabel = null;
            // Positions at or past the list size leave the recycled cell as it was.
            if (position < labels.size()) {
                secondLabel = labels.get(position);
                if (secondLabel != null && TextFormatUtils.isValidText(secondLabel.getItem())) {
                    tagViewHolder.tvTag.setText(secondLabel.getItem());
                    tagViewHolder.tvTag.setVisibility(View.VISIBLE);
                    // Stores the label on the container under a fixed key so code holding the view
                    // can get back the SecondLabel.
                    tagViewHolder.linTag.setTag(R.id.search_result_list_label, secondLabel);
                } else {
                    // A null label or invalid text hides only the text; the container keeps any
                    // label tag from an earlier binding.
                    tagViewHolder.tvTag.setVisibility(View.GONE);
                }
            }
        }

        return view;
    }

    class TagViewHolder {

        @BindView(R.id.tvTag)
        TextView tvTag;
        @BindView(R.id.linTag)
        LinearLayout linTag;

        public TagViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
