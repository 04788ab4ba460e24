/*
 * Shows one stack sample per row: the title holds the sample's time text and interval in
 * milliseconds, and the details hold the stack trace, visible only while expanded. The connector
 * type depends on the row's place in the adapter, so the holder reads the adapter's item count on
 * each bind. StackClickListener toggles expansion through moreDetailsView, which is
 * package-private for that reason.
 */
package com.oblatia.monitor.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.monitor.R;
import com.oblatia.monitor.adapter.RecyclerViewAdapter;
import com.oblatia.monitor.services.stack.StackSample;
import com.oblatia.monitor.widget.DisplayLeakConnectorView;
import com.oblatia.monitor.widget.MoreDetailsView;

public class StackViewHolder extends BaseViewHolder<StackSample> {

    private DisplayLeakConnectorView connectorView;
    private TextView titleText;
    private TextView detailsText;
    MoreDetailsView moreDetailsView;

    public StackViewHolder(ViewGroup parent, RecyclerViewAdapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.monitor_ref_row, parent, false),
                adapter);
        connectorView = (DisplayLeakConnectorView) itemView.findViewById(R.id.row_connector);
        moreDetailsView = (MoreDetailsView) itemView.findViewById(R.id.row_more);
        titleText = (TextView) itemView.findViewById(R.id.row_title);
        detailsText = (TextView) itemView.findViewById(R.id.row_details);

        itemView.setOnClickListener(new StackClickListener(this));
    }

    /**
     * The position 2 check comes first, so with 3 items the last row at position 2 gets
     * START_LAST_REACHABLE, not END_FIRST_UNREACHABLE. With 6 items, position 5 gets
     * END_FIRST_UNREACHABLE and positions 3 and 4 get NODE_UNKNOWN.
     */
    private DisplayLeakConnectorView.Type getConnectorType(int position) {
        if (position == 2) {
            return DisplayLeakConnectorView.Type.START_LAST_REACHABLE;
        } else if (position == adapter.getItemCount() - 1) {
            return DisplayLeakConnectorView.Type.END_FIRST_UNREACHABLE;
        } else {
            return DisplayLeakConnectorView.Type.NODE_UNKNOWN;
        }
    }

    @Override
    protected void initialData(int position, StackSample stackSample) {

        // Produces text such as the time text followed by " interval:16ms" when relativeTime is
        // 16.
        titleText.setText(new StringBuilder(stackSample.timeText).append(" interval:").append( stackSample.relativeTime).append("ms"));
        detailsText.setText(stackSample.stackTrace);
        connectorView.setType(getConnectorType(position));
    }


    public void setExpanded(boolean expanded) {
        moreDetailsView.setOpened(expanded);
        // Hiding with GONE removes the stack trace from the layout, so collapsed rows shrink to
        // the title.
        detailsText.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }
}
