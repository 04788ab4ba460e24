/*
 * Web-view ad detail page with an ad video header and a sliding panel below it. newInstance adds
 * download and finish flags to the caller's bundle, and getIntentData reads the model and report
 * status from it. initUI sizes the panel and drag view from screen metrics, then attaches
 * listeners and starts the video. Sliding the panel crossfades the two back controls and pauses or
 * resumes the video around a 0.6 offset unless playback has completed; when the view is destroyed,
 * the played time and report status are posted over EventBus and the player is unbound from the
 * engine.
 */
package com.quavolix.crsdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quavolix.crsdk.event.ReportStatusEvent;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.AdSytemUtil;
import com.quavolix.crsdk.video.AdCommonVideoView;
import com.quavolix.crsdk.video.event.BackFullScreenEvent;
import com.quavolix.crsdk.video.event.VideoManagerStatus;
import com.quavolix.media.player.client.QuavolixPlayerEngine;
import com.oblatia.framework.ui.video2.BaseVideoView;
import com.oblatia.framework.ui.views.slidinguppanel.SlidingUpPanelLayout;
import com.oblatia.framework.ui.webview.BehaviorWebViewFragment;
import com.oblatia.sdk.core.ScreenUtils;

import de.greenrobot.event.EventBus;

public class AdVideoDetailFragment extends BehaviorWebViewFragment {
    private AdCommonVideoView mAdCommonVideoView;
    int status;
    private int mAdapterPostion;
    private String uniqueVideoListId;
    private boolean mVideoIsComplete;
    private int reportStatus;
    View mBackView;
    private CRModel mCRModel;

    /**
     * The flags are written into the bundle passed in, which then becomes the arguments, so the
     * caller's own bundle is modified too.
     */
    public static AdVideoDetailFragment newInstance(Bundle bundle) {
        AdVideoDetailFragment fragment = new AdVideoDetailFragment();
        bundle.putBoolean("isNotPromptWithAllowDownload", true);
        bundle.putBoolean("isNotFinishWithPromptDialog", true);
        bundle.putBoolean("isShowWaitDownload", true);
        bundle.putBoolean("isShowWaitDownload", true);
        bundle.putBoolean("isFinishUiWhenUrlIsApk", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View root){
        isShowBackarrowAsClose = false;
        super.initView(root);
        getBottomNavigationBar().setVisibility(View.GONE);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getArguments();
        // The model is read under "CRModel" and must be present, because initData dereferences it.
        // A missing reportStatus reads as 0.
        mCRModel = (CRModel) bundle.getSerializable("CRModel");
        reportStatus = bundle.getInt("reportStatus");
    }

    @Override
    protected void initUI(View root) {
        super.initUI(root);
        mAdCommonVideoView = (AdCommonVideoView) root.findViewById(R.id.adCommonVideoView);
        mAdCommonVideoView.setNeedVoice(true);
        if (mLayout != null) {
            // mLayout and mDragView are inherited fields; the panel height and the drag view
            // height both use their no-navigation-bar variants.
            mLayout.setPanelHeight(getSlidingLayoutHeight(false));
        }

        ViewGroup.LayoutParams layoutParams = mDragView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = getDragLayoutHeight(false);
            mDragView.setLayoutParams(layoutParams);
        }

        mLayout.setShadowHeight(0);
        if (mWebView != null) {
            mWebView.scrollableViewHelper = mLayout.getScrollableViewHelper();
        }
        mBackView = root.findViewById(R.id.ivBack);

        // Listeners are attached before initData starts playback, so onStart is seen for the first
        // play.
        setListener();
        initData();
    }

    private void setListener() {

        mAdCommonVideoView.addOnVideoListener(new BaseVideoView.OnVideoListener() {

            @Override
            public void onProgress(BaseVideoView baseVideoView, long current, long total) {

            }

            @Override
            public void onPrepared(BaseVideoView baseVideoView) {

            }

            @Override
            public void onLoad(BaseVideoView baseVideoView, boolean loading) {

            }

            @Override
            public void onStart(BaseVideoView baseVideoView) {
                // mVideoIsComplete records whether the last play ran to the end. onPanelSlide
                // reads it so that sliding neither restarts nor pauses a finished video.
                mVideoIsComplete = false;
            }

            @Override
            public void onComplete(BaseVideoView baseVideoView) {
                mVideoIsComplete = true;
            }

            @Override
            public void onSeek(BaseVideoView baseVideoView, long time) {

            }

            @Override
            public void onError(BaseVideoView baseVideoView, int errorCode) {

            }

            @Override
            public void onPause(BaseVideoView baseVideoView) {

            }

            @Override
            public void onBuffering(BaseVideoView baseVideoView, int i) {

            }
        });
        if (mBackView != null) {
            mBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls this class's empty onBackPressed hook, then finishes the host
                    // activity.
                    onBackPressed();
                    getActivity().finish();
                }
            });
        }
    }

    public void onEventMainThread(VideoManagerStatus videoStatus) {
        if (videoStatus.isPlaying == true) {
            // Keeps the screen on only while the posted status reports playing.
            mAdCommonVideoView.setKeepScreenOn(true);
        } else {
            mAdCommonVideoView.setKeepScreenOn(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the operate layout on pause, but only when it exists and is showing.
        if (mAdCommonVideoView != null && mAdCommonVideoView.getOperateLayout() != null  && mAdCommonVideoView.getOperateLayout().isShowing()) {
            mAdCommonVideoView.getOperateLayout().hide();
        }
    }

    @Override
    public int getHeadViewLayout() {
        return R.layout.ad_layout_video_head;
    }

    public void onBackPressed() {
    }

    private void initData() {
        // The report status is set before the model is handed to the player.
        mAdCommonVideoView.setReportStatus(reportStatus);
        if(!TextUtils.isEmpty(mCRModel.title)){

        }
        // The model is passed first; the title is then disabled and blanked before the
        // argument-less playVideo call.
        mAdCommonVideoView.playVideo(mCRModel);

        mAdCommonVideoView.setShowTitleNotFull(false);
        mAdCommonVideoView.setTitle("");
        mAdCommonVideoView.playVideo();
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        super.onPanelSlide(panel, slideOffset);
        if (mBackView != null) {
            // Crossfade: at offset 0.3 the header back view is 0.7 opaque and web_iv_left is 0.3;
            // at offset 1 only web_iv_left is visible.
            mBackView.setAlpha(1 - slideOffset);
        }
        if (web_iv_left != null) {
            web_iv_left.setAlpha(slideOffset);
        }
        // Above 0.6 the video is paused through onActivityPause; at or below 0.6 playVideo resumes
        // it. For example, 0.7 pauses and 0.5 plays; a completed video is left alone either way.
        if (slideOffset > 0.6) {
            if (!mVideoIsComplete) {
                mAdCommonVideoView.onActivityPause();
            }
        } else {
            if (!mVideoIsComplete) {
                mAdCommonVideoView.playVideo();
            }
        }
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        super.onPanelStateChanged(panel, previousState, newState);
        if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAdCommonVideoView != null) {
            // status, mAdapterPostion and uniqueVideoListId are posted as they stand, together
            // with the played time and report status, which are read from the view before it is
            // unbound.
            BackFullScreenEvent backFullScreenEvent = new BackFullScreenEvent(status, mAdapterPostion, mAdCommonVideoView.getPlayedTime(), mAdCommonVideoView.getReportStatus(), uniqueVideoListId, true);
            EventBus.getDefault().post(backFullScreenEvent);
            EventBus.getDefault().post(new ReportStatusEvent(mAdapterPostion, mAdCommonVideoView.getReportStatus()));

            // Unbinding by player name is skipped when the engine has no context.
            if (QuavolixPlayerEngine.Instance().getContext() != null) {
                QuavolixPlayerEngine.Instance().unbindPlayer(mAdCommonVideoView.getPlayerName());
            }
        }
    }


    /**
     * 获取底部移动flLayout中height
     */
    private int getSlidingLayoutHeight(boolean hasNavigationBar) {
        // Screen height minus the status bar minus the height of a width/1.79 video area. For
        // example, 1920 high, 1080 wide and a 60-pixel status bar give 1920 - 60 - 603.35 =
        // 1256.65, which truncates to 1256 without a notch; on notched devices the notch height is
        // added before truncation.
        float offset = hasNavigationBar ? ScreenUtils.getScreenHeight(getContext()) - getStatusBarHeight() - ScreenUtils.getScreenWidth(getContext()) / 1.79f : ScreenUtils.getScreenHeight(getContext()) - getStatusBarHeight() - ScreenUtils.getScreenWidth(getContext()) / 1.79f;
        return (int) (AdSytemUtil.hasNotch(getActivity()) ? offset + AdSytemUtil.getNotchHeight() : offset);
    }

    /**
     * 获取webview的最大高度 height
     */
    private int getDragLayoutHeight(boolean hasNavigationBar) {
        //44为标准的titleBar高度
        float offset = hasNavigationBar ? ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.dpToPx(getContext(), 44.0f) - ScreenUtils.getStatusBarHeight(getActivity()) + AdSytemUtil.getNavigationBarHeight() : ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.dpToPx(getContext(), 44.0f) - ScreenUtils.getStatusBarHeight(getActivity());
        // Screen height minus 44 dp and the status bar, plus the navigation bar when requested. At
        // density 3 that is 1920 - 132 - 60 = 1728; on notched devices the notch height is then
        // added before truncation to int.
        return (int) (AdSytemUtil.hasNotch(getActivity()) ? offset + AdSytemUtil.getNotchHeight() : offset);
    }

    private int getStatusBarHeight() {
        return ScreenUtils.getStatusBarHeight(getActivity());
    }
}
