/*
 * Wraps BaseVideoView for ad playback and turns player callbacks into ad statistics posted through
 * CRController for the current CRModel. playVideo binds a model and loads its source, size, cover,
 * duration and title. After that, onStart, onProgress, onPause, onComplete and reset post the
 * play, continue, quarter, half, three-quarter, pause and complete actions. The flags isPause and
 * uploadPlay decide between play and continue, and reportStatus records the highest quarter
 * already reported so each threshold posts once per pass. While attached to a window the view is
 * subscribed to the default EventBus, where a ReportStatusEvent whose code matches adapterPosition
 * overwrites reportStatus.
 */
package com.quavolix.crsdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.event.ReportStatusEvent;
import com.quavolix.crsdk.event.VideoEvent;
import com.quavolix.crsdk.event.VideoTabEvent;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.AdLogUtils;
import com.quavolix.crsdk.util.AdSytemUtil;
import com.oblatia.framework.ui.video2.BaseVideoView;
import com.oblatia.sdk.core.Logger;

import de.greenrobot.event.EventBus;

public class AdCommonVideoView extends BaseVideoView {
    protected static final String TAG = "AdCommonVideoView";
    /**
     * Filled in findViews from AdSytemUtil.
     */
    public int sceenWidth;
    public int sceenHeight;
    protected CRModel mCRModel;
    /**
     * True once VIDEO_PLAY has been posted for the current model; cleared on completion, reset or
     * a model change so the next start posts VIDEO_PLAY again.
     */
    protected boolean uploadPlay;
    /**
     * Set by onPause and cleared at the end of onStart, so the first start after a pause posts
     * VIDEO_CONTINUE instead of VIDEO_PLAY.
     */
    private boolean isPause;
    /**
     * Starts true and is not changed in this class; isUploadEvent returns it and gates most of the
     * posting.
     */
    private boolean uploadEvent = true;
    /**
     * Volumes applied by setNeedVoice when sound is allowed; 1.0 is full volume.
     */
    private float mLeftVolume =1.0f;
    private float mRightVolume =1.0f;
    /**
     * 上报状态
     */
    private int reportStatus;
    /**
     * Compared with ReportStatusEvent.code so that only events for this position change
     * reportStatus.
     */
    private int adapterPosition;

    public AdCommonVideoView(Context context) {
        super(context);
    }

    public AdCommonVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdCommonVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void findViews() {
        // mPlayerName is assigned before super.findViews runs; here getPlayerName returns the
        // field itself, so only a subclass override supplies a different name.
        mPlayerName = getPlayerName();
        super.findViews();
        View viewShareTv = findViewById(R.id.layout_news_video_share_tv);
        if (viewShareTv != null) {
            viewShareTv.setVisibility(View.GONE);
        }
        sceenWidth = AdSytemUtil.getScreenWidth();
        sceenHeight = AdSytemUtil.getScreenHeight();
    }

    public String getPlayerName() {
        return mPlayerName;
    }

    @Override
    public void onProgress(long duration, long total) {
        super.onProgress(duration, total);
        if (isUploadEvent()) {
            // Percentage played, with a total of 0 replaced by 1 to avoid dividing by zero; for
            // example, 30000 of 120000 ms gives 25.
            int percent = (int) (duration * 100 / (total == 0 ? 1 : total));

            // The else-if chain posts at most one threshold per callback, each only while
            // reportStatus is below it. If the first callback already reads 80%, it posts only the
            // quarter, and the half and three-quarter follow on the next two callbacks.
            if (percent >= 25 && reportStatus < 1) {
                reportStatus = 1;
                AdLogUtils.d(TAG, "...onProgress..1.>" + percent + ".......>" + reportStatus + "...>" + duration + "....>" + total);

                CRController.getInstance().postStatics(mCRModel, ACTION.VIDEO_ONEQUARTER);
            } else if (percent >= 50 && reportStatus < 2) {
                reportStatus = 2;
                AdLogUtils.d(TAG, "...onProgress..2.>" + percent + ".......>" + reportStatus + "...>" + duration + "....>" + total);

                CRController.getInstance().postStatics(mCRModel, ACTION.VIDEO_HALF);
            } else if (percent >= 75 && reportStatus < 3) {
                reportStatus = 3;
                AdLogUtils.d(TAG, "...onProgress..3.>" + percent + ".......>" + reportStatus + "...>" + duration + "....>" + total);

                CRController.getInstance().postStatics(mCRModel, ACTION.VIDEO_THREEQUARTER);
            }
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        Logger.log(TAG, "onPrepared");
        // Posted to the default bus for other subscribers each time the player is prepared.
        EventBus.getDefault().post(new VideoEvent(0, 0));
        EventBus.getDefault().post(new VideoTabEvent(2, 0));
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Clearing reportStatus lets a replay report the quarters again; the model's complete flag
        // is set even when uploading is off.
        reportStatus = 0;
        if (mCRModel != null) {
            mCRModel.reportCompleteOver = true;
        }
        Logger.log(TAG, "onComplete");
        if (isUploadEvent()) {
            // Clearing uploadPlay lets a replay post VIDEO_PLAY again.
            uploadPlay = false;
            CRController.getInstance().postStatics(mCRModel, ACTION.VIDEO_COMPLETE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log(TAG, "onPause");
        isPause = true;
        if (isUploadEvent()) {
            CRController.getInstance().postStatics(mCRModel, ACTION.VIDEO_PAUSE);
        }
    }

    @Override
    public void onError(int what) {
        super.onError(what);
    }

    @Override
    public void onPauseEvent() {
        super.onPauseEvent();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mCRModel != null) {
            mCRModel.reportStartOver = true;
        }
        Logger.log(TAG, "onStart");
        if (isUploadEvent()) {
            // A start after onPause posts VIDEO_CONTINUE; otherwise VIDEO_PLAY is posted only the
            // first time for this model. isPause is cleared afterwards whatever the upload flag
            // is.
            if (isPause) {
                CRController.getInstance().postStatics(mCRModel, ACTION.VIDEO_CONTINUE);
            } else if (!uploadPlay) {
                uploadPlay = true;
                CRController.getInstance().postStatics(mCRModel, ACTION.VIDEO_PLAY);
            }
        }
        isPause = false;
    }

    public void playVideo(CRModel model) {
        // Null models are ignored, and nothing changes while the player is full screen or its
        // operate layout is switching.
        if (model == null) {
            return;
        }
        // 全屏的时候禁止播放
        if (isFullScreenRightNow() || getOperateLayout().isSwitching()) {
            return;
        }
        // Moving to a different model pauses the old one if it is playing and clears the pause and
        // play flags, so the new ad reports VIDEO_PLAY; reportStatus is left as it is.
        if (mCRModel != null && mCRModel != model) {
            if (isPlaying()) {
                pausePlay();
            }
            isPause = false;
            uploadPlay = false;

        }
        mCRModel = model;

        setPlaySource(mCRModel.video);
        setVideoSize(mCRModel.file_size);
        // The first image, if any, becomes the cover; images itself must not be null.
        if (mCRModel.images.size() > 0) {
            setVideoPic(mCRModel.images.get(0));
        }
        setVideoTime(mCRModel.video_duration);
        setTitle(mCRModel.title);
    }

    @Override
    public void reset() {
        super.reset();

        // A reset while not paused posts VIDEO_PAUSE, whether or not isUploadEvent is true, and
        // then clears both flags.
        if (!isPause) {
            CRController.getInstance().postStatics(mCRModel, ACTION.VIDEO_PAUSE);
        }
        isPause = false;
        uploadPlay = false;

    }

    @Override
    public void setVideoSize(String fileSize) {
        super.setVideoSize(fileSize);
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public void onEventMainThread(ReportStatusEvent event) {
        // Called by EventBus on the main thread; only an event with non-null data and a code equal
        // to adapterPosition overwrites reportStatus.
        if (event.data != null && event.code == adapterPosition) {
            reportStatus = event.data;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check keeps the same subscriber from being registered twice when the
        // view is attached again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }

    public int getReportStatus() {
        return reportStatus;
    }

    public boolean isUploadEvent() {
        return uploadEvent;
    }

    public void setNeedVoice(boolean needVoice) {
        // Mutes only in normal screen; in full screen, or when voice is wanted, the stored left
        // and right volumes are applied.
        if (!needVoice && !getOperateLayout().isFullScreen()) {
            getQuavolixPlayer().setVolume(0f, 0f);
        } else {
            getQuavolixPlayer().setVolume(mLeftVolume, mRightVolume);
        }
    }

    public float getLeftVolume() {
        return mLeftVolume;
    }

    public void setLeftVolume(float mLeftVolume) {
        this.mLeftVolume = mLeftVolume;
    }

    public float getRightVolume() {
        return mRightVolume;
    }

    public void setRightVolume(float mRightVolume) {
        this.mRightVolume = mRightVolume;
    }

    public void replayVideo() {
        // Restarts playback from position 0 through the base play method.
        super.play(0l);
    }
}
