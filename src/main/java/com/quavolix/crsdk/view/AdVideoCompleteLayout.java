/*
 * Overlay shown on top of a feed video when playback ends, with a replay button and an optional
 * finish title. setVideoView must be called before show, showComplete or any click, because those
 * use mVideoStyleView without a null check. setVideoView also sizes this overlay to match the
 * video view. show makes the overlay visible and hides the player's controls, progress bars and
 * network prompt. It then shows either the cover image or the last frame. Taps on the replay
 * button or the title go back to the AdFeedsVideoStyleView.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.video.AdFeedsVideoStyleView;
import com.quavolix.crsdk.video.AdVideoView;

/**
 * 类描述：新闻流视频播放控制view
 */

public class AdVideoCompleteLayout extends RelativeLayout implements View.OnClickListener {

    protected AdFeedsVideoStyleView mVideoStyleView;

    private View mReplay;
    private TextView mFinishContent;
    private boolean isError;

    public AdVideoCompleteLayout(Context context) {
        super(context);
        initView(context);
    }

    public AdVideoCompleteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdVideoCompleteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout must contain both ids, because the click listeners are attached without null
     * checks.
     */
    private void initView(Context context) {
        inflate(context, R.layout.ad_layout_video_complete, this);

        mFinishContent = (TextView) findViewById(R.id.tv_finish_center_content);
        mReplay = findViewById(R.id.iv_bottom_replay);
        mReplay.setOnClickListener(this);

        mFinishContent.setOnClickListener(this);
    }

    public void setVideoView(AdFeedsVideoStyleView videoStyleView) {
        mVideoStyleView = videoStyleView;
        resetLayoutParams(videoStyleView.getVideoView().getLayoutParams());
    }

    public void setData(CRModel adItemModel) {
        if (adItemModel != null) {
            // An empty or missing finish title hides the text view, and a null model leaves it as
            // it was.
            if (!TextUtils.isEmpty(adItemModel.video_finish_title)) {
                mFinishContent.setVisibility(View.VISIBLE);
                mFinishContent.setText(adItemModel.video_finish_title);
            } else {
                mFinishContent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The replay button follows the overlay's own visibility, so hiding the overlay also hides
        // replay.
        mReplay.setVisibility(visibility);
    }

    private void resetLayoutParams(final ViewGroup.LayoutParams targetLayoutParams) {
        // Only the width and height are copied, and only when this view already has layout params,
        // which it gets from a parent. Before that, the call does nothing.
        if (getLayoutParams() != null && targetLayoutParams != null) {
            ViewGroup.LayoutParams videoCompleteLayoutParams = getLayoutParams();
            videoCompleteLayoutParams.width = targetLayoutParams.width;
            videoCompleteLayoutParams.height = targetLayoutParams.height;
            setLayoutParams(videoCompleteLayoutParams);
        }
    }

    @Override
    public void onClick(View view) {
        if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.AdVideoCompleteLayout", this, "onClick",
                new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quavolix.crsdk.view.AdVideoCompleteLayout", this, "onClick",
                    new Object[]{view}, "V");
        } else {
            // Replay hides the overlay first, so it is gone while the video restarts; tapping the
            // title passes the click to the video view instead.
            if (view == mReplay) {
                setVisibility(View.GONE);
                mVideoStyleView.replay();
            } else if (view == mFinishContent) {
                mVideoStyleView.videoClick();
            }
            AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.AdVideoCompleteLayout", this, "onClick",
                    new Object[]{view}, "V");
        }
    }

    public void showComplete() {
        // Clearing isError makes show() display the cover image rather than the last frame, and
        // the 40% black background is then placed over it.
        isError = false;
        show();
        setBackgroundResource(R.color.black_40);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        AdVideoView adVideoView = mVideoStyleView.getVideoView();
        // The operate, drag and network-prompt layouts are made INVISIBLE, so they keep their
        // space in the layout, while the loading spinner is set to GONE.
        adVideoView.getOperateLayout().setVisibility(View.INVISIBLE);
        adVideoView.getDragLayout().setVisibility(View.INVISIBLE);
        adVideoView.getMobileNetworkLayout().setVisibility(View.INVISIBLE);
        adVideoView.getVideoBottomProgressBar().setVisibility(View.INVISIBLE);
        adVideoView.getLoadingProgressBar().setVisibility(View.GONE);
        if (!isError) {
            adVideoView.getVideoCoverImv().setVisibility(VISIBLE);
        } else {
            adVideoView.showLastFrameImage(true);
        }
    }
}
