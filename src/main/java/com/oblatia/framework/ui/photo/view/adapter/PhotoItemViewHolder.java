/*
 * A public-field holder for one grid cell in the photo picker. initViews looks up the cell's
 * image, checkable frame, text, selection layer, GIF marker, cover and video-duration text, then
 * makes the checkable frame a square sized to one column.
 */
package com.oblatia.framework.ui.photo.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.views.CheckableView;
import com.oblatia.sdk.core.DeviceUtils;

public class PhotoItemViewHolder {
    public ImageView imageView;
    public CheckableView checkable;
    public TextView textView;
    public View selectLayout;
    public View gifView;

    public View coverView;
    public TextView durationText;

    // 每行 4 列，列间距 2dp
    private int itemSize = (DeviceUtils.getDisplayWidth(AppContextHolder.getContext()) - DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 2.0F) * 3) /
            4;

    /**
     * Must be called with an inflated cell before any field is read; until then every view field
     * is null.
     */
    public void initViews(View view) {
        imageView = (ImageView) view.findViewById(R.id.iv);
        checkable = (CheckableView) view.findViewById(R.id.chk);
        textView = (TextView) view.findViewById(R.id.tv);
        selectLayout = view.findViewById(R.id.fl_select);
        gifView = view.findViewById(R.id.tv_gif);
        coverView = view.findViewById(R.id.cover);
        durationText = (TextView) view.findViewById(R.id.tv_video_duration);

        // Both sides are set to itemSize, which is the screen width minus three gaps, divided by
        // four. On a 1080 px screen where 2dp is 6 px, that is (1080 - 18) / 4 = 265 px after
        // integer division.
        ViewGroup.LayoutParams lp = checkable.getLayoutParams();
        lp.height = lp.width = itemSize;
        checkable.requestLayout();
    }
}
