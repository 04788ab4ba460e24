/*
 * Shows one help row in the leak-style list: a title, a details text and a HELP connector.
 * Expansion state is held by moreDetailsView, and setExpanded keeps the details text visible only
 * while it is open. InstructionClickListener reads that state on each tap and flips it.
 */
package com.oblatia.monitor.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.monitor.R;
import com.oblatia.monitor.adapter.RecyclerViewAdapter;
import com.oblatia.monitor.bean.TextPair;
import com.oblatia.monitor.widget.DisplayLeakConnectorView;
import com.oblatia.monitor.widget.MoreDetailsView;

public class InstructionViewHolder extends BaseViewHolder<TextPair> {

    private DisplayLeakConnectorView connectorView;
    private TextView titleText;
    private TextView detailsText;
    /**
     * Package-private so InstructionClickListener can read isOpened when toggling.
     */
    MoreDetailsView moreDetailsView;

    public InstructionViewHolder(ViewGroup parent, RecyclerViewAdapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.monitor_ref_row, parent, false),
                adapter);
        connectorView = (DisplayLeakConnectorView) itemView.findViewById(R.id.row_connector);
        moreDetailsView = (MoreDetailsView) itemView.findViewById(R.id.row_more);
        titleText = (TextView) itemView.findViewById(R.id.row_title);
        detailsText = (TextView) itemView.findViewById(R.id.row_details);

        itemView.setOnClickListener(new InstructionClickListener(this));
    }

    @Override
    protected void initialData(int position, TextPair text) {
        titleText.setText(text.title);
        detailsText.setText(text.subtitle);
        connectorView.setType(DisplayLeakConnectorView.Type.HELP);
    }


    public void setExpanded(boolean expanded) {
        moreDetailsView.setOpened(expanded);
        // Collapsed rows use GONE, not INVISIBLE, so the hidden details take no space in the row.
        detailsText.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }
}
