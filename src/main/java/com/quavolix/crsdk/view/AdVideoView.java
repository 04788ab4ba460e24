/*
 * Binds one ad model to an embedded video player inside a feed item and routes its clicks and
 * playback events. initData sizes the player from the screen width and the ad's big-image aspect
 * ratio, then reuses or creates the play state stored per list position in the request config's
 * map, so a later bind for the same position finds the same state object. Player callbacks either
 * open the detail video activity, when the model needs video mix, or fall through to the shared
 * handleClick path, which notifies the listener, posts a CLICK statistic and marks the model
 * clicked. Progress callbacks become statistics actions. initView must run before initData,
 * because initData uses the player it finds.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.quavolix.crsdk.AdDetailVideoActivity;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.listener.OnCRClickListener;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CRSource;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.video.JCAdVideoView;
import com.quavolix.crsdk.video.JCFullScreenActivity;
import com.quavolix.crsdk.video.core.VideoProgressStatus;
import com.quavolix.crsdk.video.core.ViewListener;
import com.quavolix.crsdk.video.screen.CRFullScreenController;
import com.quavolix.crsdk.video.view.VideoPlayStatus;
import com.quavolix.crsdk.video.view.VideoViewInfo;
import com.quavolix.crsdk.video.view.VideoViewSetInfo;
import com.quavolix.crsdk.view.base.AdItemReleaseView;
import com.quavolix.crsdk.view.circle.AdCircleBase;
import com.quavolix.crsdk.view.model.AbDataModel;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.common.image.model.ImageSize;
import com.oblatia.sdk.core.ScreenUtils;

public class AdVideoView extends AdItemReleaseView {

    /**
     * Player found in initView from the inflated layout; it is null until initView has run.
     */
    private JCAdVideoView mJCAdVideoView;


    public AdVideoView(Context context) {
        super(context);
    }

    public AdVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        // Inflates into this view, so the player lookup on the next line can find the child by id.
        inflate(context, R.layout.ad_circle_video_content, this);
        mJCAdVideoView = (JCAdVideoView) findView(R.id.v_video);
    }

    /**
     * Leaves 30dp of the screen width unused; for example, a 1080px-wide screen at density 3 gives
     * 1080 - 90 = 990px.
     */
    public static int getImageWidth(Context context){
        return ScreenUtils.getScreenWidth(context.getApplicationContext()) - ScreenUtils.dp2px(context.getApplicationContext(), 30);
    }

    /**
     * Does nothing unless the params are valid and the config already holds a play-status map; the
     * player stays in whatever visibility state it had.
     */
    public void initData(final AdCircleBase.Params params) {
        if(params.isValid()){
            final CRRequestConfig crRequestConfig = params.mConfig;
            if(crRequestConfig.getVideoPlayStatusMaps() != null) {
                int bottomShowWidth = 0;
                int width = 0;
                // The video tab uses the full screen width with a 36dp bottom width; other lists
                // use the narrower image width with 40dp.
                if(crRequestConfig.isVideoTab()) {
                    width =  ScreenUtils.getScreenWidth(AppContextHolder.getAppContext());
                    bottomShowWidth = ScreenUtils.dp2px(AppContextHolder.getAppContext(), 36);
                } else {
                    width = getImageWidth(AppContextHolder.getAppContext());
                    bottomShowWidth = ScreenUtils.dp2px(AppContextHolder.getAppContext(), 40);
                }
                ImageSize imageSize = AbDataModel.getBigImageSize(params.mCRModel);
                ViewGroup.LayoutParams videoLayoutParams = mJCAdVideoView.getLayoutParams();
                videoLayoutParams.width = width;
                // Keeps the big image's aspect ratio with integer division; for example, a width
                // of 990 and a 640x360 image give 990*360/640 = 556.
                videoLayoutParams.height = width * imageSize.getHeight() / imageSize.getWidth();
                mJCAdVideoView.setLayoutParams(videoLayoutParams);
                int startShowTop = ScreenUtils.dp2px(AppContextHolder.getAppContext(), 75);//开始显示角标距顶部高
                int endShowTop = ScreenUtils.getScreenHeight(AppContextHolder.getAppContext()) - ScreenUtils.dp2px(AppContextHolder.getAppContext(), 50);//结束显示角标距顶部高
                this.mCRModel = params.mCRModel;
                // Takes the first image as the cover, so the model must carry at least one image.
                String imageUrl = mCRModel.getImages().get(0);
                final int position = params.mPosition;
                // Play state is keyed by list position in the config's map and created lazily with
                // the config's unique video id, so rebinding a position keeps its progress and
                // report status.
                VideoPlayStatus videoPlayStatus = crRequestConfig.getVideoPlayStatusMaps().get(position);
                if(videoPlayStatus == null) {
                    videoPlayStatus = new VideoPlayStatus(this.getContext(), crRequestConfig.getUniqueVideoId());
                    crRequestConfig.getVideoPlayStatusMaps().put(position, videoPlayStatus);
                }
                VideoViewSetInfo videoViewSetInfo = new VideoViewSetInfo(false, true, false, true, false, videoLayoutParams.width, videoLayoutParams.height);
                final VideoViewInfo videoViewInfo = new VideoViewInfo(imageUrl, mCRModel.video, "", "", mCRModel.video_finish_title, "");
                // Final copy of the state so the anonymous listener below can read progress,
                // report status and list id.
                final VideoPlayStatus playStatus = videoPlayStatus;
                mJCAdVideoView.setUpVideoInfo(position, true, videoViewSetInfo.isNeedFinishContent, videoPlayStatus, videoViewInfo, videoViewSetInfo, crRequestConfig, mCRModel,
                        new ViewListener() {
                            @Override
                            public void onClickFullScreen() {
                                // Aborts the full-screen jump when the player reports its data as
                                // not normal.
                                if(!mJCAdVideoView.checkDataNormal()) {
                                    return;
                                }

                                // Marks the stored state as not playing and stops the inline
                                // player before flagging the jump and handing that same state
                                // object to the full-screen activity, so playback can resume
                                // there.
                                crRequestConfig.getVideoPlayStatusMaps().get(position).setIsPlaying(false);
                                mJCAdVideoView.stopAndRelease(false, false, false);
                                mJCAdVideoView.changeJumpToFull(true);//检测跳转到全屏页
                                JCFullScreenActivity.toJCFullScreenActivity(getContext(), position, crRequestConfig.getVideoPlayStatusMaps().get(position),
                                        new VideoViewInfo(videoViewInfo.imageUrl, mCRModel.video, "", mCRModel.getTitle(), "", ""), new CRFullScreenController(mCRModel, crRequestConfig));
                            }

                            @Override
                            public void onClickVideoView() {
                                // When video mix is needed, opens the detail activity with the
                                // current progress. Otherwise it calls handleClick, whose first
                                // branch requires video mix, so it always takes the generic click
                                // path from here.
                                if (CRSource.isNeedVideoMix(mCRModel)) {
                                    AdDetailVideoActivity.luanchActivity(getContext(), mCRModel,
                                            position, playStatus.progress, playStatus.reportStatus, playStatus.uniqueVideoListId);
                                    return;
                                }
                                handleClick(mJCAdVideoView, crRequestConfig, crRequestConfig.getOnCRClickListener(), mCRModel, position);
                            }

                            @Override
                            public void onClickComplte() {
                                if (CRSource.isNeedVideoMix(mCRModel)) {
                                    AdDetailVideoActivity.luanchActivity(getContext(), mCRModel,
                                            position, playStatus.progress, playStatus.reportStatus, playStatus.uniqueVideoListId);
                                    return;
                                }
                                handleClick(mJCAdVideoView, crRequestConfig, crRequestConfig.getOnCRClickListener(), mCRModel, position);
                            }

                            @Override
                            public void onClickPlayOver() {

                            }

                            @Override
                            public void onClickPauseOver() {

                            }

                            @Override
                            public void onClickReplayOver() {

                            }

                            @Override
                            public void onClickBack() {

                            }

                            @Override
                            public void onSeekTouchDown(boolean alwaysActionDown) {

                            }

                            @Override
                            public void onSeekTouchUp(boolean cancel) {

                            }

                            @Override
                            public void onProgressStatusCallback(VideoProgressStatus videoProgressStatus) {
                                // Maps each progress status to a statistics action. Only START and
                                // COMPLETE also set report flags on the model, and any status not
                                // listed posts nothing.
                                if (videoProgressStatus.value() == VideoProgressStatus.START.value()) {
                                    CRController.getInstance().postStatics(mCRModel, ACTION.VIDEO_PLAY);
                                    mCRModel.reportStartOver = true;
                                } else if (videoProgressStatus.value() == VideoProgressStatus.COMPLETE.value()) {
                                    CRController.getInstance().postStatics(mCRModel, ACTION.VIDEO_COMPLETE);
                                    mCRModel.reportCompleteOver = true;
                                } else if (videoProgressStatus.value() == VideoProgressStatus.ONEQUARTER.value()) {
                                    CRController.getInstance().postStatics(mCRModel, ACTION.VIDEO_ONEQUARTER);
                                } else if (videoProgressStatus.value() == VideoProgressStatus.HALF.value()) {
                                    CRController.getInstance().postStatics(mCRModel, ACTION.VIDEO_HALF);
                                } else if (videoProgressStatus.value() == VideoProgressStatus.THREEQUARTER.value()) {
                                    CRController.getInstance().postStatics(mCRModel, ACTION.VIDEO_THREEQUARTER);
                                } else if (videoProgressStatus.value() == VideoProgressStatus.PAUSE.value()) {
                                    CRController.getInstance().postStatics(mCRModel, ACTION.VIDEO_PAUSE);
                                } else if (videoProgressStatus.value() == VideoProgressStatus.CONTINUE.value()) {
                                    CRController.getInstance().postStatics(mCRModel, ACTION.VIDEO_CONTINUE);
                                }
                            }
                        }, null);
                        // Registers, under this position, the player's scroll listener built from
                        // the config's feed list view.
                        crRequestConfig.setListViewStatusListener(position, mJCAdVideoView.getVideoScrollListener(crRequestConfig.getFeedsListView()));
                        // The network check is ignored only when auto_play is 1 and the list is
                        // not the video tab.
                        mJCAdVideoView.setIgnoreNetwork(mCRModel.auto_play == 1 && !crRequestConfig.isVideoTab());
                        // Passes the widths and show-top bounds computed above on to the player.
                        mJCAdVideoView.initPlayStatues(bottomShowWidth, startShowTop, endShowTop);
                        mJCAdVideoView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Launches the detail activity only when the config and map exist, the model is a video type,
     * video ads are enabled and mix is needed. In that case it stops the player, flags the jump,
     * and starts from the stored progress, or from 0 when this position has no state. If the
     * activity or player is null in that branch, nothing happens. Every other case goes to the
     * generic handler with statistics on.
     */
    public static void handleClick(JCAdVideoView jcAdVideoView, CRRequestConfig requestConfig, OnCRClickListener onCRClickListener, CRModel model, int mPosition) {
        if(requestConfig != null && requestConfig.getVideoPlayStatusMaps() != null && model.isVideoType() && requestConfig.isEnableVideoAD() && CRSource.isNeedVideoMix(model)) {
            VideoPlayStatus videoPlayStatus = (VideoPlayStatus) requestConfig.getVideoPlayStatusMaps().get(mPosition);
            if(requestConfig.getActivity() != null && jcAdVideoView != null) {
                jcAdVideoView.stopAndRelease(false, false, false);
                jcAdVideoView.changeJumpToFull(true);
                if(videoPlayStatus != null) {
                    videoPlayStatus.setIsPlaying(false);
                    AdDetailVideoActivity.luanchActivity(requestConfig.getActivity(), model, mPosition, videoPlayStatus.progress, videoPlayStatus.reportStatus, videoPlayStatus.uniqueVideoListId);
                } else {
                    AdDetailVideoActivity.luanchActivity(requestConfig.getActivity(), model, mPosition, 0);
                }
            }
        } else {
            handleClick(requestConfig, onCRClickListener, true, model);
        }
    }

    /**
     * 点击跳转页面、上报统计
     * @param requestConfig
     */
    public static void handleClick(CRRequestConfig requestConfig, OnCRClickListener onCRClickListener, boolean isPostStatics, CRModel model) {
        // The listener is called only when the jump is not intercepted and the listener is
        // non-null, but the statistic and isClicked run either way. Any exception is swallowed, so
        // a throwing listener skips the steps after it.
        try {
            if (!ViewUtil.interceptJump(requestConfig.getActivity(), model) && onCRClickListener != null) {
                onCRClickListener.onClick(model);
            }
            if (isPostStatics) {
                CRController.getInstance().postStatics(model, ACTION.CLICK);
            }
            model.isClicked = true;
        } catch (Exception e) {
        }
    }

    public JCAdVideoView getJCAdVideoView() {
        return mJCAdVideoView;
    }
}
