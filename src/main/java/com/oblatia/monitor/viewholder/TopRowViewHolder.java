/*
 * Displays a plain string as the top row of the monitor list, with no click handling, by setting
 * it on the single text view it finds after inflating the top-row layout.
 */
package com.oblatia.monitor.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.monitor.R;
import com.oblatia.monitor.adapter.RecyclerViewAdapter;

public class TopRowViewHolder extends BaseViewHolder<String> {


    private TextView textView;

    public TopRowViewHolder(ViewGroup parent, RecyclerViewAdapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.monitor_ref_top_row, parent, false),
                adapter);
        textView = (TextView) itemView.findViewById(R.id.text);
    }

    @Override
    protected void initialData(int position, String text) {
        textView.setText(text);
    }

}
