/*
 * Builds one dropped-frames list row: the constructor inflates the layout, caches its two text
 * views and attaches a DropFramesClickListener that keeps a reference back to this holder.
 * initialData then fills the row from the bound record's frame data and the time it happened.
 */
package com.oblatia.monitor.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.monitor.R;
import com.oblatia.monitor.adapter.RecyclerViewAdapter;
import com.oblatia.monitor.bean.DropFramesStackBean;
import com.oblatia.monitor.utils.FrameFormatter;
import com.oblatia.monitor.utils.TimeFormatUtils;

public class DisplayDropFramesViewHolder extends BaseViewHolder<DropFramesStackBean> {
    private TextView contentText;
    private TextView dateText;

    public DisplayDropFramesViewHolder(ViewGroup parent, RecyclerViewAdapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.monitor_display_drop_frames_row,
                parent, false), adapter);
        contentText = (TextView) itemView.findViewById(R.id.content);
        dateText = (TextView) itemView.findViewById(R.id.date);
        itemView.setOnClickListener(new DropFramesClickListener(this));
    }

    @Override
    protected void initialData(int position, DropFramesStackBean dropFramesStackBean) {
        // Integer division counts the whole frame periods in frameCostTime, and one is subtracted
        // for the frame that was due anyway. For example, 50000000 ns gives 3 - 1 = 2 dropped
        // frames, and any cost under 16666666 ns shows -1.
        StringBuilder stringBuilder = new StringBuilder();
        // 16666666ns is one frame at 60fps
        stringBuilder.append(FrameFormatter.format(dropFramesStackBean.dropFrames, false)).append(" drop ")
                .append(dropFramesStackBean.dropFrames.frameCostTime / 16666666L - 1).append(" frames");
        contentText.setText(stringBuilder);
        dateText.setText(TimeFormatUtils.formatDateTime(dropFramesStackBean.dropFrames.happensTime));
    }
}
