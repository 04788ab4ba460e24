package com.oblatia.monitor.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.monitor.adapter.RecyclerViewAdapter;

/** The holder for row types that no factory knows: shows the row's data as text. */
public class DefaultViewHolder extends BaseViewHolder<Object> {
    public DefaultViewHolder(ViewGroup parent, RecyclerViewAdapter adapter) {
        super(new TextView(parent.getContext()), adapter);
    }

    @Override
    protected void initialData(int position, Object data) {
        ((TextView) itemView).setText(data == null ? "" : String.valueOf(data));
    }
}
