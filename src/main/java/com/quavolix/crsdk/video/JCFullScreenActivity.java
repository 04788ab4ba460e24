package com.quavolix.crsdk.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.video.core.VideoProgressStatus;
import com.quavolix.crsdk.video.core.ViewListener;
import com.quavolix.crsdk.video.event.BackFullScreenEvent;
import com.quavolix.crsdk.video.screen.CRFullScreenController;
import com.quavolix.crsdk.video.view.JCVideoView;
import com.quavolix.crsdk.video.view.VideoPlayStatus;
import com.quavolix.crsdk.video.view.VideoViewInfo;
import com.quavolix.crsdk.video.view.VideoViewSetInfo;

import de.greenrobot.event.EventBus;

/**
 * A list's video in full screen: it goes on from the row's progress with sound, a click opens the ad (through the
 * controller, which also reports the video's steps), and on leaving (back, or at the end) the row hears where it
 * stopped (BackFullScreenEvent).
 */
public class JCFullScreenActivity extends Activity {
    private static int sPosition;
    private static VideoPlayStatus sStatus;
    private static VideoViewInfo sInfo;
    private static CRFullScreenController sController;
    private JCVideoView mVideoView;
    private VideoPlayStatus mStatus;
    private boolean mCompleted;

    public static void toJCFullScreenActivity(Context context, int position, VideoPlayStatus status, VideoViewInfo info,
                                              CRFullScreenController controller) {
        sPosition = position;
        sStatus = status;
        sInfo = info;
        sController = controller;
        Intent intent = new Intent(context, JCFullScreenActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sStatus == null || sInfo == null) {
            finish();
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mStatus = sStatus;
        final CRFullScreenController controller = sController;
        mVideoView = new JCVideoView(this);
        setContentView(mVideoView);
        mVideoView.setUp(sPosition, 0, false, true, mStatus, sInfo, new VideoViewSetInfo(true, false, true, true, false, -1, -1),
                new ViewListener() {
                    @Override
                    public void onClickFullScreen() {
                        finish();
                    }

                    @Override
                    public void onClickVideoView() {
                        if (controller != null) controller.onClickAD(JCFullScreenActivity.this);
                    }

                    @Override
                    public void onProgressStatusCallback(VideoProgressStatus status) {
                        mStatus.reportStatus = Math.max(mStatus.reportStatus, status.value());
                        if (controller == null) return;
                        if (status == VideoProgressStatus.START) controller.report(ACTION.VIDEO_PLAY);
                        else if (status == VideoProgressStatus.ONEQUARTER) controller.report(ACTION.VIDEO_ONEQUARTER);
                        else if (status == VideoProgressStatus.HALF) controller.report(ACTION.VIDEO_HALF);
                        else if (status == VideoProgressStatus.THREEQUARTER) controller.report(ACTION.VIDEO_THREEQUARTER);
                        else if (status == VideoProgressStatus.COMPLETE) {
                            controller.report(ACTION.VIDEO_COMPLETE);
                            mCompleted = true;
                            finish();
                        }
                    }
                }, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) mVideoView.pause(false);
    }

    @Override
    public void finish() {
        if (mStatus != null) {
            if (mVideoView != null && !mCompleted) mVideoView.stopAndRelease(false, false, false);
            EventBus.getDefault().post(new BackFullScreenEvent(mCompleted ? 1 : 0, sPosition, mCompleted ? 0 : mStatus.progress,
                    mStatus.reportStatus, mStatus.uniqueVideoListId, true));
            mStatus = null;
        }
        super.finish();
    }
}
