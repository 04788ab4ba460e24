/*
 * Shows one video whose URL, thumbnail and size come from the shared Session, with a loading or
 * no-network overlay, a back button and a button that calls TaobaoOpener.openTaobaoHome. onAttach
 * reads the jump type and the Session. initViews then binds the views, copies the video values,
 * configures FhVideoView and schedules autoplay and the overlay change on handlers. The retry
 * button and loadData both end in resetVideo, which rechecks the network and then either starts
 * playback or restarts it. onVideoSizeChanged rescales the picture to the stored width whenever
 * the player reports the source size.
 */
package com.quasalia.ui.assistant.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasalia.R;
import com.quasalia.common.StatsTracker;
import com.quasalia.ui.assistant.presenter.FanHelperPresenter;
import com.quasalia.ui.assistant.view.IFanHelperView;
import com.quasalia.utils.TaobaoOpener;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.ViewUtil2;
import com.quasalia.view.video.FhVideoView;
import com.quasalia.view.video.listener.FhVideoViewEventListener;
import com.talvotix.base.BaseLazyFragment;
import com.talvotix.utils.Session;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.view.LoadingView;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.quavolix.media.player.client.ui.QuavolixPlayerView;
import com.oblatia.framework.ui.video2.BaseVideoView;

/**
 * Description 视频Fragment----》 打开手淘页面
 */

public class FanHelperFragment extends BaseLazyFragment implements IFanHelperView {

    @BindView(R.id.fhVideoView)
    FhVideoView mFhVideoView;
    @BindView(R.id.rl_fan_helper_open_tb)
    RelativeLayout mRlOpenTb;
    @BindView(R.id.loading_view)
    LoadingView mLoadingView;
    @BindView(R.id.iv_fan_help_back)
    ImageView mIvBack;

    /**
     * Shared singleton, set in onAttach; it supplies the video URL, thumbnail and size that
     * initViews copies into the fields below.
     */
    Session mSession;
    String TAG = "FanHelperFragment";
    /**
     * Set only by resetVideo after its first play, so later resetVideo calls take the
     * stop-and-replay path; the autoplay scheduled in initVideoView leaves it false.
     */
    boolean isFirstLoad = false;
    /**
     * Created when the fragment is constructed, so it posts to that thread's Looper; it runs the
     * delayed overlay changes and the retry.
     */
    Handler mHandler = new Handler();
    /**
     * Fallback cover image, built in initViews and used whenever thumbNailUrl is not valid text.
     */
    public Uri imageUri;
    public String videoUrl;
    private String thumbNailUrl;
    public int videoHeight;
    public int videoWidth;
    public String videoPlayerName = "quasalia_fan_hepler";
    private FanHelperPresenter fanHelperPresenter;
    /**
     * Copied from the "jumpType" argument in onAttach, defaulting to 0 when the key is absent.
     */
    private int fromType = 0;//标识是从哪个跳转进来的

    /**
     * Relies on onAttach having already set fromType and mSession.
     */
    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        fanHelperPresenter = new FanHelperPresenter(mActivity,this);
        // Only the default entry value 0 gets a back button; any other source hides it.
        if (fromType == 0) {
            mIvBack.setVisibility(View.VISIBLE);
        } else {
            mIvBack.setVisibility(View.GONE);
        }
        // These must be copied before initVideoView below, which reads them to choose the cover
        // image and the play source.
        videoUrl = mSession.getVideoUrl();
        thumbNailUrl = mSession.getThumbNailUrl();
        videoHeight = mSession.getVideoHeight();
        videoWidth = mSession.getVideoWidth();
        imageUri = Uri.parse("res://" + mActivity.getPackageName() + "/" + R.drawable.fh_icon_video_pic);
        initStatusBar();
        initVideoView();
        // The overlay starts in its loading state. The posts below replace it: after 500 ms with
        // the no-network state when offline, or after 100 ms by hiding it when online.
        mLoadingView.showLoading();
        initListener();
        if (!NetUtil.isNetworkAvailable(mActivity)) {
            mHandler.postDelayed(() -> showNoNetworkState(), 500);
        } else {
            mHandler.postDelayed(() -> hideLoadingView(), 100);
        }

    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    public void loadData() {
        resetVideo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fan_helper;
    }

    /**
     * Expects the fragment to have arguments, as newInstance sets them; with none, getArguments()
     * is null and this call throws.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        fromType = getArguments().getInt("jumpType", 0);
        mSession = Session.getInstance();
    }

    private void initListener() {
        // The overlay's retry button leads, 500 ms later, to resetVideo.
        mLoadingView.setOnLoadingBtnClickListener(() -> onLoadingRetry());
    }

    private void initStatusBar() {
        StatusBarUtil.setStatusBarTranslucent(mActivity, true);
    }

    private void initVideoView() {
        // 全屏暂时不要这些控件
        mFhVideoView.setShowSoundBtn(false);
        mFhVideoView.setShowTime(false);
        // 控制栏改成黑色阴影
        mFhVideoView.setOptOperationShadow(true);

        // A valid thumbnail URL becomes the cover at the session's width and height; otherwise the
        // bundled drawable URI is used.
        if (TextFormatUtils.isValidText(thumbNailUrl)) {
            mFhVideoView.setVideoPicParams(videoWidth, videoHeight);
            mFhVideoView.setVideoPicUrl(thumbNailUrl, videoWidth, videoHeight);
        } else {
            mFhVideoView.setVideoPicUri(imageUri);
        }
        mFhVideoView.showLastFrameImage(true);
        mFhVideoView.setVideoBackground(mActivity.getResources().getColor(R.color.video_bg));
        mFhVideoView.setPlaySource(videoUrl);
        // Autoplay is scheduled only when online, 500 ms later, on a new Handler bound to the
        // calling thread; offline, nothing here starts playback.
        if (NetUtil.isNetworkAvailable(mActivity)) {
            new android.os.Handler().postDelayed(() -> playVideo(), 500);
        }
        // Reports statistics only: a play-button press with status 0 is tracked as "paused", each
        // play is tracked as "autoplay" or "play", and both events are logged.
        mFhVideoView.setFhVideoViewEventListener(new FhVideoViewEventListener() {
            @Override
            public void clickPlayBtnEvent(int status) {
                if (status == 0) {
                    StatsTracker.trackWithHandle(StatsTracker.clickAction, "", "taobao_tab_video", "", "paused");
                }
                LogUtil.d("==videoReportEvent==" + "clickPlayBtnEvent status:" + status);
            }

            @Override
            public void playEvent(boolean isAutoPlay) {
                StatsTracker.trackWithHandle(StatsTracker.clickAction, "", "taobao_tab_video", "", isAutoPlay ? "autoplay" : "play");
                LogUtil.d("==videoReportEvent==" + "playEvent autoPlay:" + isAutoPlay);

            }
        });
        // Every size report from the player goes to onVideoSizeChanged, which rescales the cover
        // and the texture view.
        mFhVideoView.setOnVideoSizeChangeListener((playerView, sourceWidth, sourceHeight, sarNum, sarDen) -> onVideoSizeChanged(playerView, sourceWidth, sourceHeight, sarNum, sarDen));
    }

    private void onLoadingRetry() {
        if (mHandler != null) {
            mHandler.postDelayed(() -> resetVideoDelayed(), 500);
        }
    }

    private void resetVideoDelayed() {
        resetVideo();
    }

    /**
     * 对外提供入口
     *
     * @param type 跳转来源，存为 "jumpType"
     */
    public static FanHelperFragment newInstance(int type) {
        // The type is read back in onAttach into fromType.
        Bundle args = new Bundle();
        args.putInt("jumpType", type);
        FanHelperFragment startFragment = new FanHelperFragment();
        startFragment.setArguments(args);
        return startFragment;
    }

    public void stopRefresh() {

    }

    /**
     * Stops playback and clears the stored play time; any exception from the player is printed and
     * swallowed so teardown continues.
     */
    public void recycle() {
        try {
            BaseVideoView videoView = mFhVideoView;
            if (videoView != null) {
                videoView.stopPlay();
                mFhVideoView.clearPlayTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Online, a visible loading overlay is hidden and the player is reset. Offline with the
     * overlay visible, the overlay switches to no-network and the method returns without touching
     * the player. Offline with the overlay already hidden, it still goes on to reset the player.
     */
    public void resetVideo() {
        if (NetUtil.isNetworkAvailable(mActivity)) {
            if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
                mLoadingView.setGone();
            }
        } else {
            if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
                mLoadingView.showNoNetwork();
                return;
            }
        }
        // Cover and source are reapplied on each call, so a retry uses the current field values.
        BaseVideoView videoView = mFhVideoView;
        if (videoView != null) {
            if (TextFormatUtils.isValidText(thumbNailUrl)) {
                mFhVideoView.setVideoPicUrl(thumbNailUrl, videoWidth, videoHeight);
            } else {
                mFhVideoView.setVideoPicUri(imageUri);
            }
            mFhVideoView.setPlaySource(videoUrl);
            // The autoplay from initVideoView does not set isFirstLoad, so the first call here
            // plays from 0 the same way playVideo does; each later call stops the player, clears
            // the play time and replays.
            if (!isFirstLoad) {
                mFhVideoView.play(0, true, false);
                isFirstLoad = true;
            } else {
                mFhVideoView.stopQuavolixPlayer();
                mFhVideoView.clearPlayTime();
                mFhVideoView.replay();
            }
        }
    }

    private void playVideo() {
        mFhVideoView.play(0, true, false);
    }

    /**
     * Keeps the width at videoWidth and scales the height by the source aspect ratio using integer
     * division; for example, videoWidth 1080 and a 1920x1080 source give 1080*1080/1920 = 607. The
     * cover and the texture view get the same size, and the texture view also gets the sample
     * aspect ratio.
     */
    private void onVideoSizeChanged(QuavolixPlayerView playerView, int sourceWidth, int sourceHeight, int sarNum, int sarDen) {
        int width = 0;
        int height = 0;
        width = videoWidth;
        height = sourceHeight * width / sourceWidth;
        mFhVideoView.setVideoPicParams(width, height);
        mFhVideoView.getQuavolixPlayerTextureView().setVideoSampleAspectRatio(sarNum, sarDen);
        mFhVideoView.getQuavolixPlayerTextureView().setVideoSize(width, height);
    }

    private void setVideoLayoutParams() {
        int height = videoHeight;
        int width = videoWidth;
        int screenWidth = ViewUtil2.getScreenWidth(mActivity);
        if (width > screenWidth) {
            width = screenWidth;
        }
        height = screenWidth * height / width;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mFhVideoView.setLayoutParams(params);
    }

    /**
     * One handler serves both bound clicks: the open button calls TaobaoOpener.openTaobaoHome, and
     * the back button finishes the host activity.
     */
    @OnClick({R.id.rl_fan_helper_open_tb, R.id.iv_fan_help_back})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_fan_helper_open_tb) {
            TaobaoOpener.openTaobaoHome(mActivity);
        } else if (id == R.id.iv_fan_help_back) {
            mActivity.finish();
        }
    }

    //显示无网络状态
    private void showNoNetworkState() {
        mLoadingView.showNoNetwork();
    }

    //隐藏网络加载中的状态
    private void hideLoadingView() {
        mLoadingView.setGone();
    }

    @Override
    public void updateView(Object result, int requestId) {

    }
}
