/*
 * Frame layout that holds a BaseVideoView filling it, and after every layout request forces one
 * more measure and layout pass at its current bounds. requestLayout posts a runnable that measures
 * with exact sizes equal to the current width and height, then lays out at the current edges. The
 * id given to the layout is also stored as a tag on the held video view.
 */
package com.quavolix.android.react.uimanager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quavolix.android.react.R;
import com.oblatia.framework.ui.video2.BaseVideoView;
import com.oblatia.sdk.core.Logger;

public class AMYRNVideoLayout extends FrameLayout {

    private BaseVideoView videoView;

    public AMYRNVideoLayout(@NonNull Context context) {
        super(context);
    }

    public AMYRNVideoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AMYRNVideoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setQuavolixVideoView(BaseVideoView view) {
        this.videoView = view;
        // Both directions use MATCH_PARENT, so the video view fills the layout.
        addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    public BaseVideoView getQuavolixVideoView() {
        return videoView;
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        Logger.log("test", "requestLayout");
        // post defers the pass to the message queue, so it runs after the current request has been
        // handled.
        post(measureRunnable);
    }

    // Re-measures and lays out at the current bounds after a layout request
    private final Runnable measureRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.log("AMYRNVideoLayout", "requestlayout(), width:" + getWidth() + ",height:" + getHeight() + ",top:" + getTop() + ",left:" + getLeft() + ", right:" + getRight() + ",bottom:" + getBottom());
            // EXACTLY specs with the present size, e.g. a 1080x608 layout measures its video view
            // at 1080x608.
            AMYRNVideoLayout.this.measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY));
            AMYRNVideoLayout.this.layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

    @Override
    public void setId(int id) {
        super.setId(id);
        // setQuavolixVideoView must come first, because the id is mirrored into the video view's
        // tag.
        videoView.setTag(R.id.video_view_id,id);
    }
}
