/*
 * Builds a full-screen open-screen ad overlay and drives it from first display to release. The
 * constructor takes the first model from the supplied list and inflates the layout, and
 * showOpenScreen(true) adds the view to the WindowManager. It then plays the model as a video or
 * loads it as an image and arms a 3-second timeout. Once the material is up, startTimer counts
 * down through mHandler to handleCount, and clicks go to handleClick. Every end path reports to
 * the listener in the request config and then calls releaseAll. The flags mIsBack, isOverTime and
 * mIsDestroy let the timeout, the load callbacks and release skip work that another path has
 * already done.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.event.InmobiPreloadEvent;
import com.quavolix.crsdk.manager.BaseLoadSDKManager;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CRSource;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.video.JCOpenScreenVideoView;
import com.quavolix.crsdk.video.core.JCMediaManager;
import com.quavolix.crsdk.video.core.VideoProgressStatus;
import com.quavolix.crsdk.video.core.ViewListener;
import com.quavolix.crsdk.video.view.VideoPlayStatus;
import com.quavolix.crsdk.video.view.VideoViewInfo;
import com.quavolix.crsdk.video.view.VideoViewSetInfo;
import com.quavolix.frescopainter.FrescoImageView;
import com.oblatia.app.common.context.AppContextHolder;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.callback.ImageCallbacks.ImageLoadListener;
import com.oblatia.sdk.core.ScreenUtils;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 开屏广告布局
 *
 */
public class OpenScreenView extends BaseView {

    protected static final String TAG = "OpenScreenView";
    /**
     * Handler message code for a countdown tick; msg.obj holds the remaining whole seconds as an
     * Integer.
     */
    private final int COUNT = 250;
    /**
     * Handler message code for the video watchdog: sent with a 1000 ms delay by showADVideo and
     * removed by any player status callback or by stopTimer; if it is ever delivered, the ad is
     * abandoned.
     */
    private final int LOAD_VIDEO_FAIL = 251;
    /**
     * 是否第一次初始化完成
     */
    private boolean isHadInit = false;
    /**
     * 已经超时的
     */
    private Set<String> mSdkTimeoutID = new HashSet<>();
    /**
     * 下次要展示的数据所在位置
     */
    private int mNextDataPos = 0;
    /**
     * Candidate ads, used in order; updateCurrentData reads the entry at mNextDataPos and moves
     * the index on.
     */
    private List<CRModel> mCRModelList;
    /**
     * 唤醒请求
     */
    private boolean bAwake = false;
    /**
     * Given to the video view in setUpVideoInfo, so playback starts or resumes when its texture
     * becomes available.
     */
    protected TextureView.SurfaceTextureListener mSurfaceTextureListener;
    private Context mContext;
    private CRModel mCRModel;
    private WindowManager mWindowManager;
    private View mView;
    private RelativeLayout rlContainer;
    private JCOpenScreenVideoView adVideoView;
    private ViewGroup mVGThirdpary;
    private RelativeLayout rl_count;
    private RelativeLayout rl_count_container;
    private TimerTextView tv_count;
    private Timer mTimer;
    /**
     * Countdown base in seconds, set to stay_seconds + 1 by startTimer and reduced once on the
     * first tick.
     */
    private int mTime;
    /**
     * 如果是全屏广告，logo设为gone
     */
    private View llBottomLogo;
    private ImageView ivBottomLogo;
    private ImageView ivBottomInfo;
    private FrescoImageView ivImage;
    private View mViewDefaultBg;
    private LoaderImageView ivLogo;
    private TextView tv_tuiguang;
    private LinearLayout ll_tuiguang;
    /**
     * Set once the material has loaded or has failed; the 3-second timeout runnable does nothing
     * when it is true.
     */
    private boolean mIsBack = false;
    private CRRequestConfig mCRRequestConfig;
    private Handler mHandler;
    private boolean mIsDestroy = false;
    /**
     * Wall-clock time of the first timer tick; later ticks measure elapsed whole seconds from it.
     */
    private long mCtime;
    /**
     * Set only by the timeout runnable; from then on image success and fail() leave the ad alone.
     */
    private boolean isOverTime = false;
    /**
     * True only after handleShow has added mView to the window, so releaseAll removes the view
     * only if it was actually added.
     */
    private boolean isShow = false;
    /**
     * Cleared on the first timer tick so that tick takes the initialising branch; nothing in this
     * class sets it back.
     */
    private boolean isFirst = true;
    /**
     * Playback state for the current video ad, created in showADVideo; it stays null for image
     * ads, and the video branches test for that.
     */
    protected VideoPlayStatus mVideoPlayStatus;

    /**
     * Only prepares the view tree and picks the first ad; nothing is shown until
     * showOpenScreen(true) is called.
     */
    public OpenScreenView(Context context, CRRequestConfig requestConfig, List<CRModel> list, boolean isAwake, int placeholderId, int logoId, int infoId) {
        // When the texture becomes available, the surface is attached. The first time, playback
        // starts from the saved progress; after that, it resumes only if the video is paused and
        // the screen is not locked.
        this.mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                adVideoView.setSurface(new Surface(surface));
                if (mCRModel != null && mCRModel.isVideoType() && mCRRequestConfig.isEnableVideoAD() && adVideoView != null && adVideoView.checkDataNormal() && mVideoPlayStatus != null) {
                    // isHadInit separates a first start from a surface that is re-created later,
                    // for example after the view is detached and attached again.
                    if (isHadInit || adVideoView.isLockScreen()) {
                        adVideoView.setDisplaySurfaceHolder();
                        if (!mVideoPlayStatus.isPlaying && !adVideoView.isLockScreen()) {
                            adVideoView.play();
                            mVideoPlayStatus.changeVideoPlayStatus(true, true, false, false);
                        }
                    } else {
                        adVideoView.startPlay(mVideoPlayStatus.progress);
                        mVideoPlayStatus.changeVideoPlayStatus(true, true, false, false);
                        isHadInit = true;
                    }
                }
            }

            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            // Detaches the surface from the player. Returning false tells TextureView not to
            // release the SurfaceTexture automatically.
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (adVideoView != null && adVideoView.checkDataNormal()) {
                    adVideoView.setSurface((Surface) null);
                }
                return false;
            }

            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        };
        // A Handler created without a Looper binds to the calling thread's looper, so the view
        // must be built on a looper thread; COUNT messages from the Timer thread are then handled
        // on that thread.
        this.mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case LOAD_VIDEO_FAIL:
                        // 视频设置失败
                        mIsBack = true;
                        StatisticsAgent.onEvent(AppContextHolder.getInstance().getContext(), "appbg_load_ad_fail");
                        if (mCRRequestConfig != null && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null) {
                            mCRRequestConfig.getOnOpenScreenListener().noAd("handleMessage....LOAD_VIDEO_FAIL");
                        }
                        releaseAll();
                        break;
                    case COUNT:
                        int count = ((Integer) msg.obj).intValue();
                        handleCount(count);
                }
            }
        };
        this.mContext = context;
        this.mCRModelList = list;
        this.mNextDataPos = 0;
        // With list [A, B], mCRModel becomes A and mNextDataPos becomes 1. With a null or empty
        // list, mCRModel stays null, which showOpenScreen treats as having no ad.
        updateCurrentData();
        this.mCRRequestConfig = requestConfig;
        this.bAwake = isAwake;
        // Registers so that onEventMainThread receives preload events; releaseAll unregisters.
        EventBus.getDefault().register(this);
        // Inflates with the config's inflater when one is supplied, and otherwise with a plain
        // inflater from the context.
        if (requestConfig.getLayoutInflater() == null) {
            ViewFactory.from(this.mContext).getLayoutInflater(this.mContext);
            this.mView = LayoutInflater.from(this.mContext).inflate(R.layout.activity_ad, null);
        } else {
            this.mView = requestConfig.getLayoutInflater().inflate(R.layout.activity_ad, null);
        }
        this.mViewDefaultBg = this.mView.findViewById(R.id.defaultBg);
        // A zero id leaves the default background view as the layout defines it.
        if (placeholderId != 0) {
            this.mViewDefaultBg.setBackgroundResource(placeholderId);
            this.mViewDefaultBg.setVisibility(View.VISIBLE);
        }
        this.rlContainer = (RelativeLayout) this.mView.findViewById(R.id.rlContainer);
        this.ivImage = (FrescoImageView) this.mView.findViewById(R.id.ivImage);
        this.adVideoView = (JCOpenScreenVideoView) this.mView.findViewById(R.id.videoView);
        this.mVGThirdpary = (ViewGroup) this.mView.findViewById(R.id.thirdparyContainer);
        this.rl_count = (RelativeLayout) this.mView.findViewById(R.id.rl_count);
        this.rl_count_container = (RelativeLayout) this.mView.findViewById(R.id.rl_count_container);
        // The skip button is forced to 44 x 44 dp in code, whatever size the layout gives it.
        if (rl_count != null) {
            android.widget.RelativeLayout.LayoutParams linearparams = (android.widget.RelativeLayout.LayoutParams) rl_count.getLayoutParams();
            linearparams.width = ScreenUtils.dp2px(mContext.getApplicationContext(), 44.0f);// 设置宽度
            linearparams.height = ScreenUtils.dp2px(mContext.getApplicationContext(), 44.0f);// 设置高度
            rl_count.requestLayout();
        }

        this.tv_count = (TimerTextView) this.mView.findViewById(R.id.tv_count);
        // BOTTOM LOGO
        llBottomLogo = this.mView.findViewById(R.id.ll_bottom_logo);
        ivBottomLogo = mView.findViewById(R.id.iv_bottom_logo);
        ivBottomInfo = mView.findViewById(R.id.iv_bottom_info);
        ivBottomLogo.setImageResource(logoId);
        ivBottomInfo.setImageResource(infoId);
        // END LOGO
        this.ivLogo = (LoaderImageView) this.mView.findViewById(R.id.ivLogo);
        this.tv_tuiguang = (TextView) this.mView.findViewById(R.id.tv_tuiguang);
        this.ll_tuiguang = (LinearLayout) this.mView.findViewById(R.id.ll_image_tuiguang);
        // Only non-full-screen ads get the white container background; full-screen ads keep the
        // layout's.
        if (mCRModel != null) {
            boolean isFullScreen = this.mCRModel.is_full_screen;
            if (!isFullScreen) {
                this.rlContainer.setBackgroundColor(context.getResources().getColor(R.color.white_a));
            }
        }
    }

    /**
     * Root of the overlay; it becomes null once releaseAll has run.
     */
    public View getView() {
        return this.mView;
    }
    //##################################取出广告素材开始###############################################################################

    /**
     * 开始展示广告
     *
     * @param isFirst 是否第一次显示
     */
    public void showOpenScreen(boolean isFirst) {
        // Picks video, then image, then nothing. A video-type model with video ads disabled falls
        // through to the image check, which needs a non-SDK source and at least one image URL.
        try {
            if (this.mCRModel != null) {
                boolean isVideo = this.mCRModel.isVideoType();
                if (isVideo && this.mCRRequestConfig.isEnableVideoAD()) {
                    this.showADVideo();
                } else {
                    boolean isSDKSource = CRSource.isSDKSource(this.mCRModel.source);
                    if (!isSDKSource && this.mCRModel.images != null && this.mCRModel.images.size() > 0) {
                        // Only the first image URL is shown.
                        String imageUrl = (String) this.mCRModel.images.get(0);
                        this.showADImage(imageUrl);
                    } else {
                        if (this.mCRRequestConfig != null && this.mCRRequestConfig.isEnableOpenScreen() && this.mCRRequestConfig.getOnOpenScreenListener() != null) {
                            this.mCRRequestConfig.getOnOpenScreenListener().noAd("");
                        }
                        this.releaseAll();
                        return;
                    }
                }

                // Only the external first call adds the window and arms the timeout. The retry
                // from fail() passes false, so the window is not added twice and no second timer
                // is started.
                if (isFirst) {
                    this.handleShow();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                // Example: the image arrives at 1.2 s and sets mIsBack, so at 3 s
                                // nothing happens. If nothing has arrived by 3000 ms, isOverTime
                                // is set, noAd is reported, and later load callbacks are ignored.
                                if (!OpenScreenView.this.mIsBack && !OpenScreenView.this.mIsDestroy) {
                                    OpenScreenView.this.isOverTime = true;
                                    if (OpenScreenView.this.mCRRequestConfig != null && OpenScreenView.this.mCRRequestConfig.isEnableOpenScreen() && OpenScreenView.this.mCRRequestConfig.getOnOpenScreenListener() != null) {
                                        OpenScreenView.this.mCRRequestConfig.getOnOpenScreenListener().noAd("展示超时");
                                    }

                                    OpenScreenView.this.releaseAll();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 3000L);
                }
            } else {
                // With no current model the listener gets the same reason text as the timeout
                // path.
                if (this.mCRRequestConfig != null && this.mCRRequestConfig.isEnableOpenScreen() && this.mCRRequestConfig.getOnOpenScreenListener() != null) {
                    this.mCRRequestConfig.getOnOpenScreenListener().noAd("展示超时");
                }

                this.releaseAll();
            }
        } catch (Exception e){
            // Any exception in choosing or starting the material ends the ad with a noAd report,
            // so the overlay is not left up.
            if (this.mCRRequestConfig != null && this.mCRRequestConfig.isEnableOpenScreen() && this.mCRRequestConfig.getOnOpenScreenListener() != null) {
                this.mCRRequestConfig.getOnOpenScreenListener().noAd("展示异常");
            }

            this.releaseAll();
            e.printStackTrace();
        }

    }

    /**
     * 处理展示广告
     */
    private void handleShow(){
        // Adds mView as a full-screen window through the application context's WindowManager,
        // using the params exactly as set below.
        this.mWindowManager = (WindowManager) this.mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.flags = android.R.attr.languageTag;
        params.format = -3;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        // isShow is set only after addView has returned, so releaseAll never removes a view that
        // was not added.
        this.mWindowManager.addView(this.mView, params);
        this.isShow = true;
        // Fires onStart, but only while the current ad is the first one from the list.
        this.startCallback();
    }

    /**
     * 销毁所有变量，关闭定时器等
     */
    public void releaseAll() {
        // Tears down in order: stop playback, stop the timer and pending messages, remove the
        // window if it was shown, then drop references. mIsDestroy makes a pending timeout
        // runnable do nothing.
        EventBus.getDefault().unregister(this);
        if (adVideoView != null && mVideoPlayStatus != null && mVideoPlayStatus.isPlaying) {
            adVideoView.pause(false);
            mVideoPlayStatus.setIsPlaying(false);
        }
        try {
            this.stopTimer();
            if (this.isShow && this.mView != null && this.mWindowManager != null) {
                this.mWindowManager.removeView(this.mView);
            }

            this.isShow = false;
            this.mIsDestroy = true;
            this.mWindowManager = null;
            this.mView = null;
            // Marks the config destroyed before the reference is dropped, so its owner can tell
            // this view has finished with it.
            this.mCRRequestConfig.setIsDestoryed(true);
            this.mCRRequestConfig = null;
            this.mCRModel = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ////普通图片类型广告
    private void showADImage(final String pImgUrl) {
        // The wake value is 2 for an awake request and 1 otherwise.
        this.mCRModel.setIswake(this.bAwake ? 2 : 1);
        this.adVideoView.setVisibility(View.GONE);
        this.mVGThirdpary.setVisibility(View.GONE);
        this.ivImage.setVisibility(View.VISIBLE);
        ImageDisplayOptions imageDisplayOptions = new ImageDisplayOptions();
        // The bitmap from this loader is not drawn here; on success the image is shown by a Fresco
        // controller built from the same URL, with animated images playing automatically.
        ImageLoader2.getInstance().loadImage(this.mContext.getApplicationContext(), pImgUrl, imageDisplayOptions, new ImageLoadListener() {
            public void onExtend(Object... params) {
            }

            public void onProgress(int current, int total) {
            }

            public void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... params) {
                try {
                    // Results that arrive after the 3-second timeout are dropped, because the
                    // overlay has already been released.
                    if (!isOverTime) {
                        mIsBack = true;
                        if (bitmap == null && mCRRequestConfig != null && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null) {
                            mCRRequestConfig.getOnOpenScreenListener().noAd("图片的bitmap加载失败");
                        }

                        mViewDefaultBg.setVisibility(View.GONE);

                        setBottomLogo();

                        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(pImgUrl)).setAutoPlayAnimations(true).build();
                        ivImage.setController(controller);

                        // Fills the tag and logo first, then starts the countdown and skip and
                        // click handling, and only then records the show.
                        fillAD(mCRModel);
                        startTimer(mCRModel);
                        handleADShowComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            public void onFail(String url, Object... params) {
                // Passes false, so an image failure ends the ad rather than moving on to the next
                // model.
                fail(false, "图片设置失败");
            }
        });
    }

    /**
     * Reports the empty result, then, unless the timeout has already fired, either moves on to the
     * next model or ends. Its only caller in this class passes false, so here it always ends.
     */
    private void fail(boolean isLoadNextADSDK, String pMsg) {
        try {
            BaseLoadSDKManager.reportNullToServer(this.mCRModel, true);
            if (!this.isOverTime) {
                if (isLoadNextADSDK && this.hasNextAD()) {
                    this.stopTimer();
                    // Stops the countdown, moves to the next model and shows it with isFirst
                    // false, reusing the window that is already added.
                    this.updateCurrentData();
                    this.showOpenScreen(false);
                } else {
                    this.mIsBack = true;
                    StatisticsAgent.onEvent(AppContextHolder.getInstance().getContext(), "appbg_load_ad_fail");
                    if (this.mCRRequestConfig != null && this.mCRRequestConfig.isEnableOpenScreen() && this.mCRRequestConfig.getOnOpenScreenListener() != null) {
                        this.mCRRequestConfig.getOnOpenScreenListener().noAd(pMsg);
                    }
                    this.releaseAll();
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Shows the video view and hides the image and third-party containers before starting
     * playback; nothing starts once the timeout has fired.
     */
    private void showADVideo() {
        this.mViewDefaultBg.setVisibility(View.GONE);
        this.mCRModel.setIswake(this.bAwake ? 2 : 1);
        this.adVideoView.setVisibility(View.VISIBLE);
        this.ivImage.setVisibility(View.GONE);
        this.mVGThirdpary.setVisibility(View.GONE);
        if (!this.isOverTime) {
            this.setBottomLogo();
            // A new play status, keyed by the config's unique video id, for each video show.
            this.mVideoPlayStatus = new VideoPlayStatus(this.mContext.getApplicationContext(), this.mCRRequestConfig.getUniqueVideoId());
            // Watchdog: if the player reports no status within 1000 ms, LOAD_VIDEO_FAIL ends the
            // ad.
            this.mHandler.sendEmptyMessageDelayed(LOAD_VIDEO_FAIL, 1000L);
            this.adVideoView.setUpVideoInfo(0, true, false, this.mVideoPlayStatus, new VideoViewInfo("", this.mCRModel.video,
                            "", "", "", ""), new VideoViewSetInfo(false, false, !this.mCRModel.is_mute,
                            true, false, 0, 0), this.mCRRequestConfig,
                    this.mCRModel, new ViewListener() {
                        public void onClickFullScreen() {
                        }

                        public void onClickPlayOver() {
                        }

                        public void onClickPauseOver() {
                        }

                        // Any status report proves the player is alive, so the watchdog is
                        // cancelled first.
                        public void onProgressStatusCallback(VideoProgressStatus pStatus) {
                            if (mHandler != null) {
                                mHandler.removeMessages(LOAD_VIDEO_FAIL);
                            }
                            // On START the stay time is capped by the video length in whole
                            // seconds. Example: a 4500 ms video with stay_seconds 5 gives min(4,
                            // 5) = 4.
                            if (pStatus.value() == VideoProgressStatus.START.value()) {
                                mIsBack = true;
                                fillAD(mCRModel);
                                mCRModel.stay_seconds =
                                        Math.min((int) (JCMediaManager.getInstance().getMediaPlayer().getTotalDuration() / 1000), mCRModel.stay_seconds);
                                startTimer(mCRModel);
                                handleADShowComplete();
                            } else if (pStatus.value() == VideoProgressStatus.COMPLETE.value()) {
                                // The video ended before the countdown did: the skip button is
                                // hidden and completion is reported.
                                stopTimer();
                                rl_count_container.setVisibility(View.GONE);
                                if (mCRRequestConfig != null && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null) {
                                    mCRRequestConfig.getOnOpenScreenListener().onShowComplete(getADModel());
                                }
                                releaseAll();
                            } else if (pStatus.value() == VideoProgressStatus.ERROR.value()) {
                                // A playback error ends the ad the same way as the watchdog does.
                                mIsBack = true;
                                StatisticsAgent.onEvent(AppContextHolder.getInstance().getContext(), "appbg_load_ad_fail");
                                if (mCRRequestConfig != null && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null) {
                                    mCRRequestConfig.getOnOpenScreenListener().noAd("视频设置失败");
                                }
                                releaseAll();
                            } else if (pStatus.value() == VideoProgressStatus.ONEQUARTER.value()) {
                            } else if (pStatus.value() == VideoProgressStatus.HALF.value()) {
                            } else if (pStatus.value() == VideoProgressStatus.THREEQUARTER.value()) {
                            }
                        }

                        public void onClickReplayOver() {
                        }

                        // Clicks count only once the player's data is valid.
                        public void onClickVideoView() {
                            if (adVideoView.checkDataNormal()) {
                                handleClick(mCRModel);
                            }
                        }

                        public void onClickComplte() {
                        }

                        public void onSeekTouchDown(boolean touched) {
                        }

                        public void onSeekTouchUp(boolean touched) {
                        }

                        public void onClickBack() {
                        }
                    },
                    this.mSurfaceTextureListener);
            // Runs after setUpVideoInfo so the play state is set up for the video just configured.
            this.adVideoView.initPlayStatues();
        }
    }

    /**
     * 广告展示完成以后操作
     */
    private void handleADShowComplete() {
        // Statistics and the saved show time are recorded here. Exceptions are swallowed so a
        // reporting failure cannot end an ad that is already showing.
        try {
            StatisticsAgent.onEvent(this.mContext.getApplicationContext(), "kpgg");
            CRController.getInstance().postStatics(this.mCRModel, ACTION.SHOW);
            //广点唤醒
            if (bAwake) {
                CRController.getInstance().getOpenScreenManager().addTencentAwakeShowCount(this.mContext.getApplicationContext());
            }
            //保存广告展示成功标记
            CRController.getInstance().getOpenScreenManager().saveOpenScreenShowTime(this.mContext.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //##################################取出广告素材结束###############################################################################

    /**
     * 填充广告素材
     *
     * @param pModel
     */
    private void fillAD(CRModel pModel) {
        try {
            // tips_position 1 to 4 put the tag at top-left, top-right, bottom-left or
            // bottom-right. Any other value only hides the text. A rule value of 0 removes that
            // rule, which clears the corner left by earlier use of the same params.
            this.tv_tuiguang.setText(pModel.getTag());
            RelativeLayout.LayoutParams ll_layoutparams = (RelativeLayout.LayoutParams) this.ll_tuiguang.getLayoutParams();
            if (pModel.tips_position == 1) {
                ll_layoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                ll_layoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                ll_layoutparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                ll_layoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                this.tv_tuiguang.setVisibility(android.view.View.VISIBLE);
            } else if (pModel.tips_position == 2) {
                ll_layoutparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                ll_layoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                ll_layoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                ll_layoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                this.tv_tuiguang.setVisibility(android.view.View.VISIBLE);
            } else if (pModel.tips_position == 3) {
                ll_layoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                ll_layoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                ll_layoutparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                ll_layoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                this.tv_tuiguang.setVisibility(android.view.View.VISIBLE);
            } else if (pModel.tips_position == 4) {
                ll_layoutparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                ll_layoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                ll_layoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                ll_layoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                this.tv_tuiguang.setVisibility(android.view.View.VISIBLE);
            } else {
                this.tv_tuiguang.setVisibility(android.view.View.GONE);
            }

            this.ll_tuiguang.setLayoutParams(ll_layoutparams);

            //logo展示处理
            if (TextUtils.isEmpty(pModel.logo)) {
                ivLogo.setVisibility(View.GONE);
            } else {
                int margin = this.mContext.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
                RelativeLayout.LayoutParams ll_logo_layoutparams = (RelativeLayout.LayoutParams) this.ivLogo.getLayoutParams();
                switch (pModel.logo_pos) {
                    case 1://左上角
                        ll_logo_layoutparams.leftMargin = margin;
                        ll_logo_layoutparams.topMargin = margin;
                        break;
                    case 3: // 左下角
                        ll_logo_layoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        ll_logo_layoutparams.leftMargin = margin;
                        ll_logo_layoutparams.bottomMargin = margin;
                        break;
                    case 4: //右下角
                        ll_logo_layoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        ll_logo_layoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        ll_logo_layoutparams.rightMargin = margin;
                        ll_logo_layoutparams.bottomMargin = margin;
                        break;
                    default://隐藏
                        ivLogo.setVisibility(View.GONE);
                        return;//直接返回，不执行展示
                }
                ivLogo.setLayoutParams(ll_logo_layoutparams);
                ivLogo.setVisibility(View.VISIBLE);
                ImageDisplayOptions options = new ImageDisplayOptions();
                ImageLoader2.getInstance().displayImage(mContext.getApplicationContext(), ivLogo, pModel.logo, options, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启广告计时器和按钮点击的点击监听
     *
     * @param pModel
     */
    private void startTimer(final CRModel pModel) {
        try {
            // The extra second is taken off on the first tick. Example: stay_seconds 5 gives mTime
            // 6, so the first tick shows 5. Later ticks show 5 minus the elapsed whole seconds,
            // and at 0 the COUNT message ends the ad.
            this.mTime = pModel.stay_seconds + 1;
            this.mTimer = new Timer();
            // The timer polls every 50 ms on its own thread, but a value is sent only when the
            // displayed second changes. Text updates go through post() and COUNT goes through
            // mHandler.
            mTimer.schedule(new TimerTask() {
                int lastCount;

                public void run() {
                    try {
                        if (isFirst) {
                            isFirst = false;
                            mCtime = System.currentTimeMillis();
                            --mTime;
                            tv_count.post(new Runnable() {
                                public void run() {
                                    tv_count.setText(""+mTime);
                                }
                            });

                            tv_count.setmCount("" + mTime);
                            OpenScreenView.this.mHandler.sendMessage(OpenScreenView.this.mHandler.obtainMessage(COUNT, Integer.valueOf(OpenScreenView.this.mTime)));
                        } else {
                            int cut = (int) ((System.currentTimeMillis() - mCtime) / 1000);
                            int itime = mTime - cut;
                            // Negative values are never sent; once 0 has been sent, handleCount
                            // stops the timer.
                            if (itime >= 0 && lastCount != itime) {
                                lastCount = itime;
                                tv_count.post(new Runnable() {
                                    public void run() {
                                        tv_count.setText(""+itime);
                                    }
                                });

                                tv_count.setmCount("" + itime);
                                OpenScreenView.this.mHandler.sendMessage(OpenScreenView.this.mHandler.obtainMessage(COUNT, Integer.valueOf(itime)));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 0L, 50L);//50ms一次
            // Skip: records the event, closes the ad, stops the countdown, reports onCloseAD with
            // the model, and releases.
            this.rl_count_container.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        StatisticsAgent.onEvent(mContext.getApplicationContext(), "kpgg-pass");
                        CRController.getInstance().closeAD(pModel);
                        OpenScreenView.this.stopTimer();
                        if (OpenScreenView.this.mCRRequestConfig != null && OpenScreenView.this.mCRRequestConfig.isEnableOpenScreen() && OpenScreenView.this.mCRRequestConfig.getOnOpenScreenListener() != null) {
                            OpenScreenView.this.mCRRequestConfig.getOnOpenScreenListener().onCloseAD(OpenScreenView.this.getADModel());
                        }

                        OpenScreenView.this.releaseAll();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Image and bottom-logo clicks are wired only here, so they do nothing until the
            // material has been shown.
            this.ivImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    handleClick(pModel);
                }
            });

            this.llBottomLogo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    handleClick(pModel);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The isClicked flag makes each model handle at most one click. For API-source models with a
     * nonzero type, the countdown stops, the insert ad is skipped and the overlay is released
     * after the listener call. Type 0 records statistics only.
     */
    private void handleClick(final CRModel pModel) {
        if (pModel == null || pModel.isClicked) {
            return;
        }
        try {
            pModel.isClicked = true;
            StatisticsAgent.onEvent(mContext.getApplicationContext(), "kpgg-dj");
            CRController.getInstance().postStatics(pModel, ACTION.CLICK);
            boolean isFinished = CRSource.isAPISource(pModel) && pModel.type != 0;
            if (isFinished) {
                stopTimer();
                CRController.getInstance().getInsertCRManager().setSkipInsertAD(true);
            }
            if (mCRRequestConfig != null && pModel.type != 0 && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null) {
                // The result of interceptJump is passed to the listener as whether the click took
                // effect.
                boolean isEffectiveClick = ViewUtil.interceptJump(mContext, mCRModel);
                mCRRequestConfig.getOnOpenScreenListener().onClickAD(getADModel(), isEffectiveClick);
            }

            if (isFinished) {
                releaseAll();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Can be called more than once. It removes queued COUNT and LOAD_VIDEO_FAIL messages so that a
     * tick already in the queue cannot reach handleCount after the stop.
     */
    private void stopTimer() {
        if (this.mTimer != null) {
            this.mTimer.cancel();
            this.mTimer = null;
        }
        if (mHandler != null) {
            mHandler.removeMessages(LOAD_VIDEO_FAIL);
            mHandler.removeMessages(COUNT);
        }
    }

    /**
     * 获取当前广告展示模型数据
     *
     * @return
     */
    private CRModel getADModel() {
        // Listeners get a new CRModel built from the current one. Every caller here invokes it
        // before releaseAll clears mCRModel.
        return new CRModel(mCRModel);
    }

    /**
     * 处理广告展示剩余时间
     *
     * @param count
     */
    private void handleCount(int count) {
        // A positive count makes sure the skip container is visible. Zero or less ends the ad:
        // stop, hide, report onShowComplete, release.
        try {
            if (count > 0) {
                if (rl_count_container.getVisibility() == View.GONE) {
                    rl_count_container.setVisibility(View.VISIBLE);
                }
            } else {
                stopTimer();
                if (rl_count_container.getVisibility() == View.VISIBLE) {
                    rl_count_container.setVisibility(View.GONE);
                }
                if (mCRRequestConfig != null && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null) {
                    mCRRequestConfig.getOnOpenScreenListener().onShowComplete(getADModel());
                }

                releaseAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 平铺图片展示处理
     */
    private void setBottomLogo() {
        //全屏处理
        ViewGroup.LayoutParams layoutParams = this.rlContainer.getLayoutParams();
        // Full-screen ads stretch the container to the screen size and hide the bottom logo bar;
        // other ads show the bar. Requires mCRModel to be non-null.
        if (mCRModel.is_full_screen) {
            layoutParams.width = ScreenUtils.getScreenWidth(mContext.getApplicationContext());
            layoutParams.height = ScreenUtils.getScreenHeight(mContext.getApplicationContext());
            this.rlContainer.setLayoutParams(layoutParams);
            this.llBottomLogo.setVisibility(View.GONE);
        } else {
            this.llBottomLogo.setVisibility(android.view.View.VISIBLE);
        }
    }

    /**
     * EventBus delivers this on the main thread. A non-empty landing page URL from the event
     * replaces attr_text. The click is then handled even when the event is null, and handleClick
     * ignores a null or already-clicked model.
     */
    public void onEventMainThread(InmobiPreloadEvent event) {
        if (event != null) {
            if (!TextUtils.isEmpty(event.mLandingPageUrl)) {
                // 预加载成功后以预加载的landingPageUrl为准
                mCRModel.attr_text = event.mLandingPageUrl;
            }
        }
        handleClick(mCRModel);
    }

    /**
     * Past the end of the list, mCRModel keeps its last value and the index stays where it is.
     */
    private void updateCurrentData() {
        if (mCRModelList != null && mNextDataPos < mCRModelList.size()) {
            mCRModel = mCRModelList.get(mNextDataPos++);
        }
    }

    /**
     * True while list entries remain after the current one.
     */
    private boolean hasNextAD() {
        return mCRModelList != null && mNextDataPos < mCRModelList.size();
    }

    private void startCallback() {
        // mNextDataPos is 1 while the first list entry is current, or 0 if the list was null or
        // empty, so onStart fires only for the first ad and not for fallbacks.
        if (this.mNextDataPos <= 1 && this.mCRRequestConfig != null && this.mCRRequestConfig.isEnableOpenScreen() && this.mCRRequestConfig.getOnOpenScreenListener() != null) {
            this.mCRRequestConfig.getOnOpenScreenListener().onStart(this.getADModel());
        }
    }

}
