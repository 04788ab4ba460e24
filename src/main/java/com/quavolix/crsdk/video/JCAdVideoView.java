/*
 * Ad-specific JCVideoView for feed list items: it binds a CRModel and request config, sets up the
 * player, and can add a guide strip that shows the ad's lead title and button text. Visibility is
 * measured on the feeds ListView through ViewUtil. Autoplay needs the view's top to lie within
 * half its height of rangStart and rangEnd. A click-to-play outside that window posts
 * JumpToFullEvent, stops the inline player and opens JCFullScreenActivity instead. Full-screen
 * start and completion events only set the model's report flags. The final helpers are shared with
 * the RecyclerView subclass.
 */
package com.quavolix.crsdk.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.listener.OnCRClickListener;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CRSource;
import com.quavolix.crsdk.util.AdSytemUtil;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.video.core.ViewListener;
import com.quavolix.crsdk.video.event.JumpToFullEvent;
import com.quavolix.crsdk.video.screen.CRFullScreenController;
import com.quavolix.crsdk.video.view.JCVideoView;
import com.quavolix.crsdk.video.view.VideoPlayStatus;
import com.quavolix.crsdk.video.view.VideoViewInfo;
import com.quavolix.crsdk.video.view.VideoViewSetInfo;
import com.oblatia.sdk.core.ScreenUtils;

import de.greenrobot.event.EventBus;

@Deprecated
public class JCAdVideoView extends JCVideoView implements View.OnClickListener {


    /**
     * 30dp converted to pixels, used as the upper limit for the on-screen x position in
     * handlecheckPageSelectedStated.
     */
    protected final int dip30px;
    protected CRModel mCRModel; //目标对象
    /**
     * Not changed in this class, so isEnableControlBar() returns false unless a subclass overrides
     * it.
     */
    private boolean isEnableControlBar = false; //是否展示播放控制条
    private OnCRClickListener mOnCRClickListener;
    protected CRRequestConfig mCRRequestConfig;

    public JCAdVideoView(Context context) {
        super(context);
        dip30px = ScreenUtils.dp2px(context, 30.0F);
    }

    public JCAdVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dip30px = ScreenUtils.dp2px(context, 30.0F);
    }


    public void setUpVideoInfo(int position, boolean isFront, boolean needDestroy,
                               VideoPlayStatus videoPlayStatus, VideoViewInfo videoViewInfo,
                               VideoViewSetInfo videoViewSetInfo, CRRequestConfig recycleConfig,
                               CRModel crModel, ViewListener lockScreenListener,
                               TextureView.SurfaceTextureListener surfaceCallback) {
        // Config and model are stored before setUp and dealVideoTips, which read them; an isFront
        // of true becomes front type 0, and false becomes 1.
        mCRRequestConfig = recycleConfig;
        mCRModel = crModel;
        boolean isMyeVideo = CRSource.isNeedVideoMix(crModel);
        setMyeVideo(isMyeVideo);
        setUp(position, isFront ? 0 : 1, needDestroy, isEnableControlBar(), videoPlayStatus, videoViewInfo, videoViewSetInfo, lockScreenListener, surfaceCallback);

        dealVideoTips();
    }

    private void dealVideoTips() {
        // Only inline views whose model has a lead title or button text get the guide strip, and
        // each call adds 40dp to the layout height; for example, a height of 200 becomes 200 plus
        // 40dp in pixels.
        if (!mVideoViewSetInfo.isFullScreen) {
            if (mCRModel != null && (!TextUtils.isEmpty(mCRModel.lead_title) || !TextUtils.isEmpty(mCRModel.btn_txt))) {
                //处理高度
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams != null) {
                    int height = AdSytemUtil.dp2pix(40);
                    layoutParams.height += height;
                    setLayoutParams(layoutParams);
                }
                //展示视频引导
                View layout = findViewById(R.id.video_guide);
                TextView mTvTips = (TextView) layout.findViewById(R.id.video_guide_info);
                TextView mTvGuide = (TextView) layout.findViewById(R.id.video_guide_tips);
                // Each text view is shown only for a non-empty field, so one of the two can stay
                // hidden while the strip is visible.
                if (!TextUtils.isEmpty(mCRModel.lead_title)) {
                    mTvTips.setText(mCRModel.lead_title);
                    mTvTips.setVisibility(View.VISIBLE);
                } else {
                    mTvTips.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mCRModel.btn_txt)) {
                    mTvGuide.setText(mCRModel.btn_txt);
                    mTvGuide.setVisibility(View.VISIBLE);
                } else {
                    mTvGuide.setVisibility(View.GONE);
                }
                layout.setVisibility(View.VISIBLE);
                // Both the button text and the whole strip send clicks to onClick.
                mTvGuide.setOnClickListener(this);
                layout.setOnClickListener(this);
            }
        }

    }

    @Override
    protected void resetSetupInfo() {
        // Replays setUp with the stored state, re-reading isEnableControlBar() each time.
        setUp(mPosition, mIvFrontType, mIsNeedFinishContent, isEnableControlBar(), mVideoPlayStatus, mVideoViewInfo, mVideoViewSetInfo, mViewListener, mSurfaceCallback);
    }

    public boolean isEnableControlBar() {
        return isEnableControlBar;
    }


    @Override
    protected int getVideoType() {
        return VIDEO_TYPE_AD;
    }

    @Override
    protected void handleCompleteFormFullScreenEvent() {
        // A completion seen in full screen sets the start flag as well as the complete flag.
        mCRModel.reportCompleteOver = true;
        mCRModel.reportStartOver = true;
    }

    @Override
    protected void handleStartFormFullScreenEvent() {
        this.mCRModel.reportStartOver = true;
    }

    @Override
    protected void checkInitAutoPlay() {
        if (checkDataNormal() && mVideoViewSetInfo.isNeedAutoPlay && !mVideoPlayStatus.isScrolled && mSurface != null
                && !mVideoPlayStatus.isScrolling && !isLockScreen()) {
            // Passes 0 as the range start to the list helper, then applies the half-height window
            // against rangStart and rangEnd.
            int[] rectList = ViewUtil.getListViewVisiableRect(mCRRequestConfig.getFeedsListView(),
                    this, mPosition, mVideoViewSetInfo.viewHeight, 0, bottomMargin);
            int rectBottom = rectList[0];
            int rectTop = rectList[1];
            int height = getHeight();
            // For example, with height 400, rangStart 100 and rangEnd 1000, a top from -100 to 800
            // autoplays, provided the bottom is not 0.
            if (rectBottom != 0 && rectTop >= rangStart - (height / 2) && rectTop + (height / 2) <= rangEnd) { //至少显示二分之一

                setHadShow50Percent(true);
                doAutoPlay(true);
            }
        }
    }

    @Override
    protected boolean needCheckClickPlayVisiable(boolean isClick) {
        return checkClickPlayVisiable(isClick, ViewUtil.getListViewVisiableRect(mCRRequestConfig.getFeedsListView(),
                this, mPosition, getHeight(), rangStart, bottomMargin));
    }

    /**
     * Returns false for a null rect. Outside the half-visible window (bottom 0, or top past either
     * half-height limit), it jumps to full screen and returns true, unless this is a click while
     * already full screen.
     */
    protected final boolean checkClickPlayVisiable(boolean isClick, int[] rectList) {
        boolean jump = false;
        if (!isClick || !mVideoViewSetInfo.isFullScreen) {
            if (rectList == null) {
                return false;
            }
            int rectBottom = rectList[0];
            int rectTop = rectList[1];
            int height = getHeight();
            if (rectBottom == 0 || rectTop < rangStart - (height / 2) || rectTop + (height / 2) > rangEnd) { // 超过顶部和低部的临界点
                // The inline player is stopped and released before JCFullScreenActivity starts,
                // with a new VideoViewInfo built from the cover URL and the model's video and
                // title.
                EventBus.getDefault().post(new JumpToFullEvent(mPosition, mVideoPlayStatus.uniqueVideoListId));
                mVideoPlayStatus.changeVideoPlayStatus(false, true, false, false);
                stopAndRelease(false, false, false);
                changeJumpToFull(true);
                CRFullScreenController lockIconInfo = new CRFullScreenController(mCRModel, mCRRequestConfig);
                JCFullScreenActivity.toJCFullScreenActivity(getContext(), mPosition,
                        mVideoPlayStatus, new VideoViewInfo(mVideoViewInfo.imageUrl,
                                mCRModel.video, "", mCRModel.getTitle(), "", ""), lockIconInfo);
                jump = true;
            }
        }
        return jump;
    }

    @Override
    protected void checkPageSelectedStated() {
        boolean tempPlay = ViewUtil.isListViewVideoVisiable(mCRRequestConfig.getFeedsListView(), mPosition);
        handlecheckPageSelectedStated(tempPlay);
    }

    /**
     * Uses screen coordinates: x must be from 0 to dip30px, and y within the half-height window.
     * Only a visible item updates the shown flag, and autoplay also needs isNeedAutoPlay.
     */
    protected final void handlecheckPageSelectedStated(boolean tempPlay) {
        if (tempPlay) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            if (location[0] >= 0 && location[0] <= dip30px && location[1] >= rangStart - (getHeight() / 2) && location[1] + (getHeight() / 2) <= rangEnd) {
                setHadShow50Percent(true);
                if (mVideoViewSetInfo.isNeedAutoPlay) {
                    doAutoPlay(true);
                }
            } else {
                setHadShow50Percent(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only calls AnnaReceiver: onIntercept when onMethodEnter returns true, otherwise
        // onMethodExit; this class does no other click handling.
        if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.video.JCAdVideoView", this, "onClick", new Object[]{v},
                "V")) {
            AnnaReceiver.onIntercept("com.quavolix.crsdk.video.JCAdVideoView", this, "onClick", new Object[]{v}, "V");
        } else {
            AnnaReceiver.onMethodExit("com.quavolix.crsdk.video.JCAdVideoView", this, "onClick", new Object[]{v}, "V");
        }
    }

    public void setOnCRClickListener(OnCRClickListener mOnCRClickListener) {
        this.mOnCRClickListener = mOnCRClickListener;
    }
}
