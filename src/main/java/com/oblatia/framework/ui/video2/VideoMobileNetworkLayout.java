/*
 * Overlay shown in place of playback on a mobile network. It inflates its own layout and shows
 * size and duration text, and a tap on the continue view calls playWithMobileNet on the
 * BaseVideoView given through setVideoView. show() makes the overlay visible and hides the
 * competing parts of that video view. While attached to a window it is registered with
 * VideoScreenManager, so fullscreen and normal-screen changes resize its text. setVideoView must
 * run before show() or a continue tap, since both dereference mVideoView.
 */
package com.oblatia.framework.ui.video2;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;

public class VideoMobileNetworkLayout extends LinearLayout {
    /**
     * Of the five text views, only noInWifiTv, collectTv and continueTv are resized when the
     * screen mode changes.
     */
    private TextView noInWifiTv;
    private TextView collectTv;
    private TextView continueTv;
    private TextView videoSizeTv;
    private TextView videoTimeTv;
    private BaseVideoView mVideoView;
    /**
     * Created on the first attach and reused afterwards, so the remove and add calls on later
     * attaches refer to the same object.
     */
    private MyOnScreenChangeListener onScreenChangeListener;

    public VideoMobileNetworkLayout(Context context) {
        this(context, null);
    }

    public VideoMobileNetworkLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoMobileNetworkLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root adds the layout's children directly into this
        // LinearLayout, which is why findViewById on this view finds them below.
        ViewFactory.from(context).getLayoutInflater().inflate(R.layout.base_video_mobile_network_layout, this);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        videoSizeTv = (TextView) findViewById(R.id.video_mobile_network_size_tv);
        videoTimeTv = (TextView) findViewById(R.id.video_mobile_network__time_tv);
        noInWifiTv = (TextView) findViewById(R.id.video_mobile_network_nowifi_tv);
        collectTv = (TextView) findViewById(R.id.video_mobile_network__collect_tv);
        continueTv = (TextView) findViewById(R.id.video_mobile_network_continue_tv);

        initListener();
    }

    private void initListener() {
        continueTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When onMethodEnter returns true, onIntercept runs instead and the click does
                // nothing else; otherwise playback on the mobile network starts and onMethodExit
                // is reported afterwards.
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.video2.VideoMobileNetworkLayout$1", this,
                        "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.video2.VideoMobileNetworkLayout$1", this,
                            "onClick", new Object[]{v}, "V");
                    return;
                }
                mVideoView.playWithMobileNet();
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.video2.VideoMobileNetworkLayout$1", this,
                        "onClick", new Object[]{v}, "V");
            }
        });
    }


    public TextView getCollectTextView() {
        return collectTv;
    }


    public void handleVideoFullScreen(boolean fullScreen) {
        try {
            // getDimension returns pixels already scaled for the screen, so the sizes are set in
            // COMPLEX_UNIT_PX to avoid scaling them twice; for example, fullScreen true applies
            // text_size_16 to all three views.
            int sizeResId = fullScreen ? R.dimen.text_size_16 :
                    R.dimen.text_size_14;
            noInWifiTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension
                    (sizeResId));
            collectTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension
                    (sizeResId));
            continueTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension
                    (sizeResId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (onScreenChangeListener == null) {
            onScreenChangeListener = new MyOnScreenChangeListener();

        }
        // Removing first keeps a single registration even if the view is attached again without a
        // detach in between.
        VideoScreenManager.getInstance().removeVideoScreenChangeListener(onScreenChangeListener);
        VideoScreenManager.getInstance().addVideoScreenChangeListener(onScreenChangeListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering lets the singleton manager drop its reference to this view's listener once
        // the view leaves the window.
        VideoScreenManager.getInstance().removeVideoScreenChangeListener(onScreenChangeListener);
    }

    /**
     * 设置视频大小
     *
     * @param videoSize
     */
    public void setVideoSize(String videoSize) {
        videoSizeTv.setText(getContext().getString(R.string.video_size_format, videoSize));
    }

    /**
     * 设置视频播放时长
     *
     * @param duration
     */
    public void setVideoTime(String duration) {
        videoTimeTv.setText(getContext().getString(R.string.video_time_format, duration));
    }

    public void setVideoView(BaseVideoView mVideoView) {
        this.mVideoView = mVideoView;
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // 视频的时长与size均已经为空，时间那层布局整体隐藏
        if (TextUtils.isEmpty(videoSizeTv.getText())) {
            findViewById(R.id.video_mobile_network__time_size_ll).setVisibility(GONE);
        } else {
            findViewById(R.id.video_mobile_network__time_size_ll).setVisibility(VISIBLE);
        }

        // Shows the cover image and hides the completion, drag, operate, bottom progress and
        // loading views, so that only the cover and this overlay stay visible.
        mVideoView.getVideoCoverImv().setVisibility(VISIBLE);
        mVideoView.getCompleteLayout().setVisibility(GONE);
        mVideoView.getDragLayout().setVisibility(GONE);
        mVideoView.getOperateLayout().setVisibility(GONE);
        mVideoView.getOperateLayout().setMuteIvVisibile(false);
        mVideoView.getVideoBottomProgressBar().setVisibility(GONE);
        mVideoView.getLoadingProgressBar().setVisibility(GONE);
    }

    private class MyOnScreenChangeListener implements VideoOperateLayout.OnScreenChangeListener {
        @Override
        public void onFullScreen() {
            handleVideoFullScreen(true);

        }

        @Override
        public void onNormalScreen() {
            handleVideoFullScreen(false);
        }
    }
}
