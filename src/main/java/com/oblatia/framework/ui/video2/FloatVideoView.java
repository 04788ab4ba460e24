package com.oblatia.framework.ui.video2;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A player floating over a web page: a video view filling the frame, with a close button in its
 * top right corner.
 */
public class FloatVideoView extends FrameLayout {
    private final BaseVideoView videoView;
    private final ImageView closeIv;

    public FloatVideoView(Context context) {
        super(context);
        videoView = new BaseVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        closeIv = new ImageView(context);
        closeIv.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) (28 * context.getResources().getDisplayMetrics().density);
        addView(closeIv, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }

    public BaseVideoView getVideoView() {
        return videoView;
    }

    public ImageView getCloseIv() {
        return closeIv;
    }
}
