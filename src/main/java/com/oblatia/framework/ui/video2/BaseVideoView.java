/*
 * A RelativeLayout that shows one video: it inflates a surface, cover image, pause frame, loading
 * indicators and overlay layouts, and drives a player fetched by name from QuavolixPlayerEngine. A
 * play request passes through checkBeforePlay, which checks the source, installs this view's
 * callbacks and bridge on the player, and checks the network. It then reaches playUI and finally a
 * seek and prepare or resume. The player then calls back into the IPlayerCallback methods here,
 * which update the overlays and forward each event to the registered listeners. Ownership of the
 * shared player is tracked by comparing the player's bridge and source with this view's, and most
 * state queries and UI changes are gated on that test. Positions are kept in a static map keyed by
 * URL, so a later play resumes where a stop, pause or detach left off; window attach and detach
 * and the Activity lifecycle callbacks drive pausing, saving and resetting.
 */
package com.oblatia.framework.ui.video2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.danikula.videocache.q;
import com.quavolix.media.player.client.QuavolixPlayerEngine;
import com.quavolix.media.player.client.player.AbstractQuavolixPlayer;
import com.quavolix.media.player.client.player.IPlayerCallback;
import com.quavolix.media.player.client.player.QuavolixPlayer;
import com.quavolix.media.player.client.ui.QuavolixPlayerTextureView;
import com.quavolix.media.player.client.ui.QuavolixPlayerView;
import com.oblatia.app.common.door.DoorData;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.configlist.ConfigHelper;
import com.oblatia.framework.ui.event.IntHolder;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.utils.VideoUtils;
import com.oblatia.framework.ui.video.QuavolixVideoImageView;
import com.oblatia.framework.ui.video.QuavolixVideoUIManager;
import com.oblatia.framework.ui.video2.helper.PreloadVideoHelper;
import com.oblatia.framework.ui.video2.helper.VideoInListViewScrollHelper;
import com.oblatia.framework.ui.video2.helper.VideoInViewPagerChangeHelper;
import com.oblatia.framework.ui.views.AroundCircleView;
import com.oblatia.framework.ui.views.VideoHorizontalProgressView;
import com.oblatia.framework.util.BitmapUtil;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the player callbacks itself; initPlayerInThisView points each of the player's
 * listeners at this object. It also serves as the UI manager's event listener and as the bottom
 * progress bar's visibility listener.
 */
public class BaseVideoView extends RelativeLayout implements
        IPlayerCallback.OnPreparedListener,
        IPlayerCallback.OnLoadListener,
        IPlayerCallback.OnStartListener,
        IPlayerCallback.OnRendingStartListener,
        IPlayerCallback.OnCompleteListener,
        IPlayerCallback.OnSeekListener,
        QuavolixVideoUIManager.OnEventListener, IPlayerCallback.OnPauseListener, IPlayerCallback.OnErrorListener, IPlayerCallback.OnStopListener, CustomProgressBar.OnVisibilityListener {
    /**
     * Shared by every instance: maps getUrlUniqueKey() to the last saved position, in milliseconds
     * as play's parameter name gives. savePlayedTime writes it, onComplete and replay remove the
     * entry, playVideo reads it to resume, and clearPlayTime empties it for all views.
     */
    protected static final ArrayMap<String, Long> URL_TIME_MAP = new ArrayMap<String, Long>();
    /**
     * Only SCALETYPE_FIT changes anything: the size-change callback then passes the video size and
     * sample aspect ratio to the texture view. With SCALETYPE_FILL the texture view is left as it
     * is.
     */
    public static final int SCALETYPE_FILL = 1;
    public static final int SCALETYPE_FIT = 2;
    private static final String TAG = BaseVideoView.class.getSimpleName();
    /**
     * Last source that isToastWhenNotWifi evaluated, shared across views. It is set on every
     * evaluation whether or not the toast fires, so two calls in a row for the same URL give at
     * most one traffic toast.
     */
    private static String TOASTED_URL = null;
    /**
     * Shared approval for playing on mobile data. This class only ever sets it to true, in
     * playWithMobileNet. After that, no view here shows the mobile prompt in checkBeforePlay or
     * checkIsNotWifi, and none pauses the fetcher on a network change.
     */
    public static boolean IS_PLAY_WITH_MOBILE_NET = false;
    /**
     * Static parameters sent with most of the statistics events here; init puts the same key and
     * value again for each new view.
     */
    protected static final HashMap<String, String> EVENT_PARAMS = new HashMap<String, String>();
    /**
     * When false, the mobile-network checks in checkBeforePlay, checkIsNotWifi and
     * onNetChangeEvent are all skipped; playWithMobileNet sets it back to true.
     */
    private boolean mNeedCheckWifi = true;
    /**
     * Name that getQuavolixPlayer passes to the engine on every call; views given the same name
     * reach the player through the same key and tell ownership apart by their bridges.
     */
    protected String mPlayerName = "meetyouplayer_default_main";
    protected String mPlaySource;
    protected ViewGroup mPlayArea;
    protected LoaderImageView videoCoverImv;
    protected QuavolixVideoImageView mark_video;
    private boolean isToastWhenNotWifi = true;
    /**
     * Size text such as "12.5M". isToastWhenNotWifi removes every M and parses the rest as a
     * float, so text that fails to parse makes that method return false.
     */
    private String mVideoSize = "0M";
    protected QuavolixPlayerTextureView quavolixPlayerTextureView;
    private IPlayerCallback.OnVideoSizeChangeListener changeListener;
    /**
     * Last position seen while playing. onProgress updates it, initView, onComplete and replay set
     * it to 0, and savePlayedTime stores it only when it is not 0.
     */
    protected long playedTime = 0;
    /**
     * Mirrors the loading flag from the last onLoad that got through; the offline-cache branches
     * read it to decide whether cache playback may go on.
     */
    protected boolean isNoCacheLoading = false;
    private boolean mAllowCompleteNormalScreen = true;
    /**
     * When true, playVideo on a paused player restarts from the saved position instead of simply
     * resuming.
     */
    private boolean playWithLastTimeIfPause = false;
    protected VideoInListViewScrollHelper mListScrollHelper = new VideoInListViewScrollHelper(this);
    protected VideoInViewPagerChangeHelper mViewPagerChangeHelper = new VideoInViewPagerChangeHelper(this);
    /**
     * Identity token that this view installs on the player; comparing the player's bridge with it
     * tells whether this view currently owns the player.
     */
    private VideoViewBridge mBridge = new VideoViewBridge(this);
    private int mScaleType = SCALETYPE_FIT;
    /**
     * Set by the player's size-change callback and 0 until then; while either is 0,
     * handleShowVideoCover leaves the cover's size alone.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * These lists are created on the first add; each callback checks for null before iterating, so
     * a list that was never created means nobody to notify.
     */
    private List<IPlayerCallback.OnRendingStartListener> mOnRendingStartListener;
    private List<IPlayerCallback.OnStartListener> mOnStartListeners;
    private List<IPlayerCallback.OnStopListener> mOnStopListeners;
    private List<OnVideoListener> mOnVideoListenerList;
    /**
     * Set through isHideAllOperateView. When true, the bottom progress bar is made GONE rather
     * than INVISIBLE while loading, and isShortNeedProgress depends on isShowBottomProgress alone.
     */
    private boolean isHideAllView;
    /**
     * Lets checkBeforePlay pass with no network so a cached copy can play, as long as
     * isNoCacheLoading is false.
     */
    private boolean isNeedCachePlayWithoutNet;
    protected QuavolixVideoUIManager mUIManager;
    protected CustomProgressBar mVideoBottomProgressBar;
    protected ProgressBar mLoadingPb;
    protected VideoHorizontalProgressView mHorizontalProgressView;
    protected VideoMobileNetworkLayout mMobileNetworkLayout;
    protected VideoCompleteLayout mCompleteLayout;
    protected VideoOperateLayout mOperateLayout;
    protected VideoDragLayout mDragLayout;
    private OnSeekListener mOnSeekListener;
    /**
     * Display width read in init; the texture-view measure override uses it as the fixed edge.
     */
    private int mScrrenWidth = 0;
    private boolean mUseFetcher = true;
    private boolean mUseHardware = false;
    private boolean isCheckNetwork = true;
    private boolean isKeepScreenOnWhilePlaying = true;
    private boolean isFullScreenWhenComplete = false;
    /**
     * True after initView and false once playUI runs; read through isShowInit().
     */
    private boolean isShowInit = false;
    private boolean isSeeked = false;
    private boolean isPausePicAutoRotato = false;
    private boolean isHideSeekBarAndTime = false;
    private boolean isOnlyHideBottomProgress = false;
    private boolean isShowBottomProgress = false;
    protected View mFullScreenEmptyView;
    /**
     * 是否优化封面显示，设置高清封面的宽高和图片
     */
    private boolean isOptCoverImage = false;
    /**
     * 播放完成时是否进行优化封面显示，设置高清封面的宽高和图片
     */
    private boolean isOptCoverImageWhenComplete = false;
    /**
     * Comes from the XML attribute or from the setter; while loading, it picks the horizontal bar
     * over the spinner.
     */
    private boolean isShowHorizontalProgressStyle = false;
    protected boolean isScrollExitFullScreen = false;
    /**
     * Config for the pause-frame capture; null falls back to ARGB_8888 in getPausedBitmap.
     */
    private Bitmap.Config mBitmapConfig;
    /**
     * When false, the Activity pause callback leaves playback running.
     */
    private boolean isPausePlayWhenOnPause = true;
    /**
     * Current pause frame. showLastFrameImage recycles the previous one before capturing the next,
     * so at most one captured frame is held.
     */
    private Bitmap mPauseBitmap;
    private boolean isNoNetShowToast = true;
    protected boolean isShowErrorView = true;
    /**
     * Both colour strings are stored so that each colour setter can rebuild the progress drawable
     * with the other layer included.
     */
    private String mProgressBarColor = null;
    private String mProgressBarSecondColor = null;
    private ImageView mVioceMuteImv;
    /**
     * Registered with the Application in onAttachedToWindow and unregistered after
     * onActivityDestroy. It turns global Activity events into this view's onActivity* hooks.
     */
    private Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Each event except destroy is matched by identity with getContext(). Those fire only
            // when the view was inflated with the Activity itself as its context, not with a
            // wrapper around it. Destroy also matches the Activity behind a wrapper.
            if (activity == getContext()) {
                onActivityCreate(savedInstanceState);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == findActivity()) {
                onActivityDestroy();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Pausing is also gated by isPausePlayWhenOnPause, so a view can keep playing while
            // its Activity is paused.
            if (activity == getContext() && isPausePlayWhenOnPause) {
                onActivityPause();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity == getContext()) {
                onActivityResume();
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (activity == getContext()) {
                onActivityStart();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity == getContext()) {
                onActivityStopp();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }
    };
    /**
     * Turns on the measure override set up in findViews, which sizes the texture view from the
     * screen width.
     */
    private boolean enableTextureViewOpt = false;
    private boolean isOnErrorShowToast = true;

    /**
     * Unwraps ContextWrapper layers until an Activity appears. It returns null when the chain
     * reaches a base that is neither, such as the Application's own base context.
     */
    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init() runs before the attribute is read, so the children are built while the flag still has
     * its default false value. The XML value matters only to later loading calls, which read it.
     */
    public BaseVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseVideoView);
        isShowHorizontalProgressStyle = a.getBoolean(R.styleable.BaseVideoView_showHorizontalProgressStyle, false);
        a.recycle();
    }

    /**
     * Builds the child hierarchy in a fixed order. findViews needs the inflated layout,
     * initUIManager needs mOperateLayout from findViews, and initView needs every child found. The
     * layout goes through the skin ViewFactory's inflater and is added at full size.
     */
    private void init() {
        mScrrenWidth = DeviceUtils.getDisplayWidth(AppContextHolder.getContext());
        ViewFactory factory = ViewFactory.from(getContext());
        LayoutInflater inflater = factory.getLayoutInflater();
        View contentView = inflater.inflate(R.layout.base_video_view, null);
        addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        findViews();
        initUIManager();
        initView();
        EVENT_PARAMS.put("类型", "原生");
    }

    /**
     * Links the seek bar and this view's event callbacks to a new UI manager. The bottom bar is
     * linked only if isShortNeedProgress holds at this moment, so flags changed later do not
     * re-link it until resetAndInit rebuilds everything.
     */
    protected void initUIManager() {
        mUIManager = new QuavolixVideoUIManager();
        mUIManager.setSeekBar(mOperateLayout.getSeekBar());
        mUIManager.setOnEventListener(this);
        if (isShortNeedProgress()) {
            mUIManager.setBottomProgressBar(mVideoBottomProgressBar);
        }
    }

    /**
     * True unless all operate views are hidden and no bottom progress was asked for; for example,
     * isHideAllView true with isShowBottomProgress false gives false.
     */
    private boolean isShortNeedProgress() {
        return !isHideAllView || isShowBottomProgress;
    }

    /**
     * Stops the player, removes all children and builds them again. Field flags set earlier are
     * kept, but anything passed to the old child layouts, such as titles or click listeners, stays
     * with the removed views.
     */
    public void resetAndInit()
    {
        stopQuavolixPlayer();
        removeAllViews();
        init();
    }
    private boolean disableMemoryLeakOpt() {
        return false;
    }

    /**
     * Key for URL_TIME_MAP; subclasses may override it to key saved positions by something other
     * than the source string.
     */
    protected String getUrlUniqueKey() {
        return mPlaySource;
    }

    /**
     * Looks up the inflated children and wires the overlay layouts back to this view; init calls
     * it after each inflation.
     */
    protected void findViews() {
        mPlayArea = (ViewGroup) findViewById(R.id.video_play_area_rl);

        quavolixPlayerTextureView = (QuavolixPlayerTextureView) findViewById(R.id.video_texture_view);
        quavolixPlayerTextureView.setOnMeasuerInterceptor(new QuavolixPlayerTextureView.onMeasureInterceptor() {
            @Override
            public int[] onMeasure(int width, int height) {
                float rotation = quavolixPlayerTextureView.getRotation();
                LogUtils.d(TAG, "quavolixPlayerTextureView onMesure Result width:"+width+" height:"+height+" rotation:"+rotation);
                // With the option on, the screen width fixes one edge and the other keeps the
                // measured ratio. Unrotated 1920x1080 on a 1080-wide screen gives 1080x607, with
                // integer division dropping the .5. When rotated by 90 or 270, the screen width
                // becomes the height and the width scales: 1080*1920/1080 = 1920.
                if (enableTextureViewOpt) {
                    if (rotation != 90 && rotation != 270) {
                        int heightNew = mScrrenWidth * height/width;
                        LogUtils.i(TAG, "2优化后 quavolixPlayerTextureView width:"+mScrrenWidth+" height:"+heightNew+" rotation:"+rotation);
                        return new int[]{mScrrenWidth,heightNew};

                    } else if (rotation == 90 || rotation == 270) {
                        int widthNew = mScrrenWidth * width/height;
                        LogUtils.i(TAG, "1优化后 quavolixPlayerTextureView width:"+widthNew+" height:"+mScrrenWidth+" rotation:"+rotation);
                        return new int[]{widthNew,mScrrenWidth};
                    }
                }
                return new int[0];
            }

        });
        mFullScreenEmptyView = findViewById(R.id.fullscreen_empty_view);
        mVideoBottomProgressBar = (CustomProgressBar) findViewById(R.id.video_play_progress);
        mark_video = (QuavolixVideoImageView) findViewById(R.id.video_pause_imv);
        videoCoverImv = (LoaderImageView) findViewById(R.id.video_cover_imv);

        mLoadingPb = (ProgressBar) findViewById(R.id.video_operate_loading_pb);
        mHorizontalProgressView = (VideoHorizontalProgressView) findViewById(R.id.video_loading_horizontal_view);
        mMobileNetworkLayout = (VideoMobileNetworkLayout) findViewById(R.id.quavolix_video_mobile_network_layout);
        mCompleteLayout = (VideoCompleteLayout) findViewById(R.id.quavolix_video_complete_layout);
        mOperateLayout = (VideoOperateLayout) findViewById(R.id.quavolix_video_operate_layout);
        mDragLayout = (VideoDragLayout) findViewById(R.id.quavolix_video_drag_layout);
        mVioceMuteImv = (ImageView) findViewById(R.id.video_voice_mute_imv);
        //设置相关
        mCompleteLayout.setVideoView(this);
        mOperateLayout.setVideoView(this);
        mOperateLayout.setMuteIv(mVioceMuteImv);
        mMobileNetworkLayout.setVideoView(this);
        mDragLayout.setVideoView(this);
        // The bottom bar reports its visibility changes to onVisible, which keeps it hidden once
        // playback has completed.
        mVideoBottomProgressBar.setOnVisibilityListener(this);


    }

    /**
     * Returns the view to its pre-play look. The position is saved first, while playedTime still
     * holds it, and then cleared. Resetting isShowLoading lets the next
     * showLoadingProgressBar(true) get past its same-state check. The surface is made INVISIBLE,
     * not GONE, so it keeps its layout.
     */
    public void initView() {
        LogUtils.i(TAG, mBridge + ",initView");
        savePlayedTime();
        playedTime = 0;
        mOperateLayout.showInit();
        handleShowVideoCover();
        mLoadingPb.setVisibility(View.GONE);
        isShowLoading = false;
        showLastFrameImage(false);
        quavolixPlayerTextureView.setVisibility(View.INVISIBLE);
        mVideoBottomProgressBar.setVisibility(GONE);

        isShowInit = true;
    }

    /**
     * Shows the cover. Only with isOptCoverImageWhenComplete set and a known video size is the
     * cover then resized to the video's proportions. Any exception is printed and swallowed,
     * leaving the cover visible at its previous size.
     */
    public void handleShowVideoCover() {
        try {
            if (videoCoverImv != null) {
                videoCoverImv.setVisibility(VISIBLE);
                LogUtils.d(TAG,"handleShowVideoCover 显示了封面 "+videoCoverImv.hashCode());
                optVideoCoverVisibleChange(videoCoverImv,VISIBLE,isRendingStart);
            }
            if (!isOptCoverImageWhenComplete) {
                LogUtils.d(TAG,"handleShowVideoCover 无优化");
                return;
            }
            if (mOperateLayout == null) {
                LogUtils.d(TAG,"handleShowVideoCover mOperateLayout is null");
                return;
            }
            if (mVideoWidth == 0 || mVideoHeight == 0) {
                LogUtils.d(TAG,"handleShowVideoCover mVideoHeight mVideoWidth is 0");
                return;
            }
            // Landscape full screen: the cover fills the height and its width scales from it. A
            // 1280x720 video on a display 1080 high gives 1280*1080/720 = 1920 wide.
            if (mOperateLayout.isAllowLandscapeWhenFullScreen()) {
                if (mOperateLayout != null && mOperateLayout.isFullScreen()) {
                    RelativeLayout.LayoutParams layoutParams = (LayoutParams) videoCoverImv.getLayoutParams();
                    layoutParams.width = mVideoWidth * DeviceUtils.getDisplayHeight(AppContextHolder.getContext()) / mVideoHeight;
                    layoutParams.height = LayoutParams.MATCH_PARENT;;
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
                    videoCoverImv.setLayoutParams(layoutParams);
                    LogUtils.d(TAG,"handleShowVideoCover 全屏时设置封面宽高： "+layoutParams.width+"-》"+layoutParams.height);
                } else {
                    //非全屏，封面设置为原视频宽高
                    RelativeLayout.LayoutParams layoutParams = (LayoutParams) videoCoverImv.getLayoutParams();
                    // Outside full screen, the cover takes the video's pixel size as its layout
                    // size, centred.
                    layoutParams.width = mVideoWidth;
                    layoutParams.height = mVideoHeight;
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
                    videoCoverImv.setLayoutParams(layoutParams);
                    LogUtils.d(TAG,"handleShowVideoCover 非全屏时设置封面宽高： "+layoutParams.width+"-》"+layoutParams.height);
                }
            } else {
                if (mOperateLayout != null && mOperateLayout.isFullScreen()) {
                    //全屏，封面宽度设置为屏幕宽度，高度按视频比例
                    RelativeLayout.LayoutParams layoutParams = (LayoutParams) videoCoverImv.getLayoutParams();
                    int videoWidth = mVideoWidth;
                    int videoHeight = mVideoHeight;
                    int screenWidth = DeviceUtils.getDisplayWidth(AppContextHolder.getContext());
                    // Portrait full screen: the width is the screen width and the height scales.
                    // 1280x720 on a 1080-wide screen gives 720*1080/1280 = 607, by integer
                    // division.
                    int height = videoHeight * screenWidth / videoWidth;
                    layoutParams.width = screenWidth;
                    layoutParams.height = height;
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
                    videoCoverImv.setLayoutParams(layoutParams);
                    LogUtils.d(TAG,"handleShowVideoCover isAllowLandscapeWhenFullScreen false 全屏时设置封面宽高： "+layoutParams.width+"-》"+layoutParams.height);
                } else {
                    //非全屏，封面设置为原视频宽高
                    RelativeLayout.LayoutParams layoutParams = (LayoutParams) videoCoverImv.getLayoutParams();
                    layoutParams.width = mVideoWidth;
                    layoutParams.height = mVideoHeight;
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
                    videoCoverImv.setLayoutParams(layoutParams);
                    LogUtils.d(TAG,"handleShowVideoCover isAllowLandscapeWhenFullScreen false 非全屏时设置封面宽高： "+layoutParams.width+"-》"+layoutParams.height);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Final cleanup for the owning Activity: it unbinds this view's player name, unregisters the
     * lifecycle callbacks, then runs onDetached. Each stage has its own try block, so a failure in
     * the first still lets onDetached run.
     */
    public final void onActivityDestroy() {
        try {
            if (QuavolixPlayerEngine.Instance().getContext() != null) {
                QuavolixPlayerEngine.Instance().unbindPlayer(mPlayerName);
            }
            // The unregister is posted to the main looper, so it runs after the current lifecycle
            // dispatch has returned rather than inside it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Application application = (Application) getContext().getApplicationContext();
                        application.unregisterActivityLifecycleCallbacks(callbacks);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            onDetached();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while attached and owning the player. A player still preparing is stopped rather
     * than paused, while a playing one is paused with its frame captured; both cases bring up the
     * operate controls. Saving afterwards stores the position for playVideo to resume from.
     */
    public void onActivityPause() {
        try {
            if (!isAttachedToWindow()) return;
            if (!isCurrentBridge()) return;
            if (getQuavolixPlayer().isPreparing()) {
                stopQuavolixPlayer();
                mOperateLayout.showOperationView();
            } else if (isPlaying()) {
                pausePlay();
                pausePlayByUser(false);
                mOperateLayout.showOperationView();
            }
            savePlayedTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hooks called by the lifecycle callbacks for this view's Activity; subclasses override
     * the ones they need.
     */
    public void onActivityResume() {

    }

    public void onActivityStart() {

    }

    public void onActivityStopp() {

    }

    public void onActivityCreate(Bundle savedInstanceState) {

    }

    /**
     * Forwards buffering percentages to the OnVideoListener list only; no overlay changes here,
     * and ownership is not checked.
     */
    @Override
    public void onBuffering(final int percent) {
        LogUtils.d(TAG, "onBuffering:" + percent);

        if (mOnVideoListenerList != null) {
            for (OnVideoListener item : mOnVideoListenerList) {
                item.onBuffering(BaseVideoView.this, percent);
            }
        }
    }

    /**
     * Clears keep-screen-on in every case. The owner also drops its saved position, so the next
     * playVideo starts at 0. It then shows the completion layout, leaves full screen when allowed,
     * and shows the cover again. Listeners are told whether or not this view owns the player.
     */
    @Override
    public void onComplete() {
        LogUtils.i(TAG, "onComplete");
        setKeepScreenOn(false);

        // checkView also resets the operate layout to its initial state when another view has
        // taken the player.
        if (checkView()) {
            playedTime = 0;
            URL_TIME_MAP.remove(getUrlUniqueKey());
            mCompleteLayout.showComplete();
            if (isHideSeekBarAndTime) {
                mVideoBottomProgressBar.setVisibility(GONE);
            } else {
                // INVISIBLE keeps the bar's space in the layout; GONE is used when all operate
                // views are hidden or the seek bar and time are hidden.
                mVideoBottomProgressBar.setVisibility(isHideAllView ? GONE : View.INVISIBLE);
            }
            // Recorded before normalScreen runs, so isFullScreenWhenComplete() reports the state
            // at completion rather than after leaving full screen.
            isFullScreenWhenComplete = mOperateLayout.isFullScreen();
            if (isFullScreenWhenComplete && mAllowCompleteNormalScreen) {
                mOperateLayout.normalScreen();
            }
            handleShowVideoCover();
        }

        if (mOnVideoListenerList != null) {
            for (OnVideoListener item : mOnVideoListenerList) {
                item.onComplete(BaseVideoView.this);
            }
        }

    }

    /**
     * Called both by window detach and by Activity destroy, so it may run twice for one view; the
     * isRegistered check keeps the second EventBus unregister from happening.
     */
    protected void onDetached()
    {
        try{
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            mListScrollHelper.onDetachedFromWindow();
            mViewPagerChangeHelper.onDetachedFromWindow();
            LogUtils.i(TAG, "onDetachedFromWindow isCurrentBridge()="+ isCurrentBridge()+",mOperateLayout.isFullScreenSwitching()="+mOperateLayout.isFullScreenSwitching());
            // A detach while the operate layout reports a full-screen switch leaves playback
            // alone. Otherwise the owner saves its position and resets, which stops the player and
            // restores the cover.
            if ((isCurrentBridge()) && (!mOperateLayout.isFullScreenSwitching()))
            {
                savePlayedTime();
                reset();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.d(TAG, "BaseVideo-window onDetachedFromWindow:" + hashCode());
        onDetached();
    }

    /**
     * Registers for network-change events and for the Activity lifecycle, and lets the list and
     * pager helpers hook in.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.d(TAG, "BaseVideo-window onAttachedToWindow:" + hashCode());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Application application = (Application) getContext().getApplicationContext();
        // Unregistering first keeps a view that is attached, detached and attached again from
        // holding two registrations, which would deliver each lifecycle event twice; onDetached
        // does not unregister them.
        if (this.callbacks != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
            application.registerActivityLifecycleCallbacks(callbacks);
        }
        mListScrollHelper.onAttachedToWindow();
        mViewPagerChangeHelper.onAttachedToWindow();
        if (mOperateLayout != null) {
            mOperateLayout.disableScrollViewInterceptSeekBarTouchEvent();
        }
    }


    /**
     * Ownership test with a side effect: a view that has lost the player puts its operate layout
     * back to the initial state before returning false.
     */
    private boolean checkView() {
        if (!isCurrentBridge()) {
            mOperateLayout.showInit();
            return false;
        }
        return true;
    }

    /**
     * Decides whether the traffic toast fires, using the remote VideoNetFlowNoticeThreshold
     * option. It needs the switch on, a size at or above the threshold, a source that differs from
     * the last one evaluated, and no cache path. For example, "12.5M" against a threshold of 10
     * with an empty path gives true once, then false on the next call for the same source.
     */
    protected boolean isToastWhenNotWifi(String path) {
        try {
            Object value = DoorData.getOpt(getContext(), "VideoNetFlowNoticeThreshold",
                    "value");
            // A missing or non-integer value returns false without touching TOASTED_URL.
            if (value instanceof Integer) {
                int thresholdSize = (Integer) value;
                boolean opened = DoorData.getStatus(getContext(), "VideoNetFlowNoticeThreshold");
                LogUtils.i(TAG, "isToastWhenNotWifi:value=" + thresholdSize + ",status=" + opened + ",size=" + mVideoSize);
                float videoSize = Float.parseFloat(mVideoSize.replaceAll("M", ""));
                LogUtils.i(TAG, "isToastWhenNotWifi:mPlaySource=" + mPlaySource);
                LogUtils.i(TAG, "isToastWhenNotWifi:TOASTED_URL=" + TOASTED_URL);
                LogUtils.i(TAG, "isToastWhenNotWifi:cachePath=" + path);
                boolean needToast = opened && (videoSize >= thresholdSize) && !mPlaySource.equals(TOASTED_URL) && TextUtils.isEmpty(path);
                TOASTED_URL = mPlaySource;
                return needToast;
            }
            return false;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Every code except 800 saves the position, stops the player, may show the error layout and a
     * no-network toast, and notifies listeners; 800 leaves everything as it is. Code 500 also
     * records a statistics event after that handling.
     */
    @Override
    public void onError(int errorCode) {
        LogUtils.i(TAG, "onError:" + errorCode);
        if (errorCode != 800) {
            savePlayedTime();
            stopQuavolixPlayer();
            if (isShowErrorView) {
                mCompleteLayout.showError(getVideoLoadErrorRes());
                quavolixPlayerTextureView.setVisibility(View.INVISIBLE);
                // The toast needs both toast flags on and no network at all; an error on a live
                // connection only shows the layout.
                if (isOnErrorShowToast && isNoNetShowToast && !NetworkUtils.hasNetwork(getContext())) {
                    ToastUtils.showToastResSafely(getContext(), R.string.no_internet_for_loading);
                }
            }
            if (mOnVideoListenerList != null) {
                for (OnVideoListener item : mOnVideoListenerList) {
                    item.onError(BaseVideoView.this, errorCode);
                }
            }

        }
        if (errorCode == 500) {
            StatisticsAgent.onEvent(getContext(), "bfsb_fdlsx");
        }
    }

    protected int getVideoLoadErrorRes() {
        return R.string.video_load_error;
    }

    /**
     * Records the event and swaps the loading spinner to the full-screen drawable; onNormalScreen
     * swaps it back.
     */
    public void onFullScreenEvent() {
        LogUtils.i(TAG, "AnalysisClickAgent....onFullScreenEvent");
        StatisticsAgent.onEvent(getContext(), "spqp", EVENT_PARAMS);
        if (mLoadingPb != null) {
            mLoadingPb.setIndeterminateDrawable(getResources().getDrawable(R.drawable.video_loading_full));
        }
    }

    /**
     * Handles the start and end of loading. The horizontal bar follows the flag even when another
     * view owns the player; everything else needs ownership.
     */
    @Override
    public void onLoad(boolean loading) {
        if (isShowHorizontalProgressStyle) {
            mHorizontalProgressView.setVisibility(loading ? VISIBLE : GONE);
        }
        if (isCurrentBridge()) {
            //如果has not cache loading 说明无网呀
            if (isNeedCachePlayWithoutNet) {
                // In cache mode, events are dropped while isNoCacheLoading is false, which is its
                // initial value. The assignment below is then skipped, so in that mode this method
                // does not change the flag itself.
                if (isNoCacheLoading == false) {
                    return;
                }
            }
            this.isNoCacheLoading = loading;
            LogUtils.i(TAG, "onLoad....loading = " + loading + ",curPos=" + getQuavolixPlayer().getCurrentPos());
            // A loading end at position 0 leaves the spinner as it is; onProgress hides it once
            // the position moves past a non-zero playedTime.
            if (loading || getQuavolixPlayer().getCurrentPos() > 0) {
                showLoadingProgressBar(loading);
            }
            // Each loading start checks the network again, which can stop playback and show the
            // error layout or the mobile prompt.
            if (loading) {
                checkIsNotWifi();
            }
            if (mOnVideoListenerList != null) {
                for (OnVideoListener item : mOnVideoListenerList) {
                    item.onLoad(BaseVideoView.this, loading);
                }
            }
        }
    }

    public void onModifyBrightEvent() {
        LogUtils.i(TAG, "AnalysisClickAgent....onModifyBrightEvent");
        StatisticsAgent.onEvent(getContext(), "spld", EVENT_PARAMS);
    }

    public void onModifyVolumeEvent() {
        LogUtils.i(TAG, "AnalysisClickAgent....onModifyVolumeEvent");
        StatisticsAgent.onEvent(getContext(), "spyl", EVENT_PARAMS);
    }

    /**
     * EventBus subscriber delivered on the main thread while the view is attached. Only the owner
     * reacts, and only for a network type other than 4. Unless mobile play was approved or the
     * check is off, the player's fetcher is paused, and a view that is loading or showing the
     * spinner runs the full network check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetChangeEvent(IntHolder event) {
        LogUtils.i(TAG, "event=" + event.getValue());
        if (isCurrentBridge()) {
            int networkType = NetworkUtils.getNetworkType(getContext());
            if (networkType != 4) {
                LogUtils.i(TAG, "no wifi" + "isLoading=" + isNoCacheLoading + ",IS_PLAY_WITH_MOBILE_NET=" + IS_PLAY_WITH_MOBILE_NET);
                if (!IS_PLAY_WITH_MOBILE_NET && mNeedCheckWifi) {
                    getQuavolixPlayer().pauseFetcher();
                }
                if(isNoCacheLoading || mLoadingPb.isShown()) {
                    checkIsNotWifi();
                }

            }

        }

    }

    public void onNormalScreen() {
        LogUtils.i(TAG, "AnalysisClickAgent....onNormalScreen");
        if (mLoadingPb != null) {
            mLoadingPb.setIndeterminateDrawable(getResources().getDrawable(R.drawable.video_loading));
        }
    }

    public void onNotWiFiClickEvent() {
        LogUtils.i(TAG, "AnalysisClickAgent....onNotWiFiClickEvent");
        StatisticsAgent.onEvent(getContext(), "spts", EVENT_PARAMS);
    }

    public void onNotWiFiToastEvent() {
        LogUtils.i(TAG, "AnalysisClickAgent....onNotWiFiToastEvent");
        StatisticsAgent.onEvent(getContext(), "sptscx", EVENT_PARAMS);
    }

    /**
     * Clears isRendingStart, so the delayed cover-hide runnables keep the cover until rendering is
     * reported again; the screen may sleep while paused.
     */
    @Override
    public void onPause() {
        LogUtils.i(TAG, "onPause");
        isRendingStart = false;
        setKeepScreenOn(false);
        if (mOnVideoListenerList != null) {
            for (OnVideoListener item : mOnVideoListenerList) {
                item.onPause(BaseVideoView.this);
            }
        }
    }

    public void onPauseEvent() {
        LogUtils.i(TAG, "AnalysisClickAgent....onPauseEvent");
        StatisticsAgent.onEvent(getContext(), "ztsp", EVENT_PARAMS);
    }

    public void onPlayEvent() {
        LogUtils.i(TAG, "AnalysisClickAgent....onPlayEvent");
        StatisticsAgent.onEvent(getContext(), "bfsp", EVENT_PARAMS);
    }

    /**
     * A position of 0 means a fresh start, so the toast names the video size; later positions get
     * the warning that continuing uses mobile data.
     */
    protected void onPlayWithoutWifiToast() {
        if (getQuavolixPlayer().getCurrentPos() == 0) {
            ToastUtils.showToast(getContext(), "正在使用流量播放，本视频约" + mVideoSize);

        } else {
            ToastUtils.showToast(getContext(), "继续播放将消耗流量");
        }
        onNotWiFiToastEvent();
    }

    /**
     * Value passed to bindPlayer on every getQuavolixPlayer call; subclasses may override it.
     */
    protected boolean isRequestAudioFocus() {
        return true;
    }

    /**
     * 是否使用通用的VideoInViewPagerChangeHelper
     */
    public boolean isUseVideoInViewPagerChangeHelper() {
        return true;
    }

    /**
     * Lets the operate layout react to a prepared player, then notifies the listeners.
     */
    @Override
    public void onPrepared() {
        LogUtils.i(TAG, "onPrepared");
        if (mOperateLayout != null) {
            mOperateLayout.onPrepared();
        }
        if (mOnVideoListenerList != null) {
            for (OnVideoListener item : mOnVideoListenerList) {
                item.onPrepared(BaseVideoView.this);
            }
        }
    }

    /**
     * While playing, a position past a non-zero playedTime proves frames are flowing, so the
     * spinner is hidden; for example, playedTime 3000 with current 3500. The operate layout is
     * updated only while visible. playedTime then takes the new position, which savePlayedTime
     * later stores.
     */
    @Override
    public void onProgress(long current, long total) {
        if (isPlaying()) {
            if (playedTime < current && playedTime > 0) {
                showLoadingProgressBar(false);
            }
            if (mOperateLayout != null && mOperateLayout.getVisibility() == VISIBLE) {
                mOperateLayout.onProgress(current, total);
            }
            playedTime = current;
        }
        if (mOnVideoListenerList != null) {
            for (OnVideoListener item : mOnVideoListenerList) {
                item.onProgress(BaseVideoView.this, current, total);
            }
        }
    }

    /**
     * A replay counts as a play event and also records its own completion-replay event.
     */
    public void onReplayEvent() {
        LogUtils.i(TAG, "AnalysisClickAgent....onReplayEvent");
        StatisticsAgent.onEvent(getContext(), "bfsp", EVENT_PARAMS);
        StatisticsAgent.onEvent(getContext(), "spjs-cb", EVENT_PARAMS);
    }

    /**
     * Passes the seek position to the operate layout only while this view owns the player;
     * listeners get it either way.
     */
    @Override
    public void onSeek(long time) {
        LogUtils.d(TAG, "onSeek :" + time);
        if (checkView()) {
            mOperateLayout.onSeek(time);
        }
        if (mOnVideoListenerList != null) {
            for (OnVideoListener item : mOnVideoListenerList) {
                item.onSeek(BaseVideoView.this, time);
            }
        }
    }

    public void onSeekEvent() {
        LogUtils.i(TAG, "AnalysisClickAgent....onSeekEvent");
        StatisticsAgent.onEvent(getContext(), "tdsp", EVENT_PARAMS);
    }

    @Override
    public void onStart() {
        // Keep-screen-on is cleared again on pause, stop and complete.
        if (isKeepScreenOnWhilePlaying) {
            setKeepScreenOn(true);
        }
        if (mOnVideoListenerList != null) {
            for (OnVideoListener item : mOnVideoListenerList) {
                item.onStart(BaseVideoView.this);
            }
        }
        if (mOnStartListeners != null) {
            for (IPlayerCallback.OnStartListener item : mOnStartListeners) {
                item.onStart();
            }
        }
    }

    /**
     * A drag on the seek bar has begun: the pending auto-hide of the controls is cancelled so they
     * stay up during the drag, and onStopSeek schedules it again.
     */
    @Override
    public void onStartSeek() {
        if (mOnSeekListener != null) {
            mOnSeekListener.onStartSeek();
        }
        if (mOperateLayout != null) {
            mOperateLayout.removeHideOperateTimeMsg();
        }
    }

    /**
     * Clears the rendering flag and keep-screen-on before telling the stop listeners.
     */
    @Override
    public void onStop() {
        isRendingStart = false;
        setKeepScreenOn(false);
        LogUtils.i(TAG, "onStop");
        if (mOnStopListeners != null) {
            for (IPlayerCallback.OnStopListener item : mOnStopListeners) {
                item.onStop();
            }
        }
    }

    /**
     * When paused, the frozen frame is captured again from the texture view, so it reflects the
     * seek.
     */
    @Override
    public void onStopSeek() {
        onSeekEvent();
        isSeeked = true;
        if (getQuavolixPlayer().isPaused()) {
            showLastFrameImage(true);
        }
        if (mOnSeekListener != null) {
            mOnSeekListener.onStopSeek();
        }
        if (mOperateLayout != null) {
            mOperateLayout.reSendHideOperateTimeMsg();
        }
    }

    public void onVideoCompletedShareEvent() {
        LogUtils.i(TAG, "AnalysisClickAgent....onVideoCompletedShareEvent");
        StatisticsAgent.onEvent(getContext(), "spjs-fx", EVENT_PARAMS);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // Only GONE on this view or an ancestor pauses and resets; INVISIBLE leaves playback
        // running.
        super.onVisibilityChanged(changedView, visibility);
        // 自身或父布局被隐藏时，暂停并回到初始状态
        if (visibility == GONE && isCurrentBridge()) {
            LogUtils.w(TAG, "BaseVideoView or its ancestor " + changedView + " is GONE");
            pausePlay();
            pausePlayByUser(false);
            initView();
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlay() {
        if (mOperateLayout != null) {
            mOperateLayout.pause();
        }
        // The operate layout is told to pause even when the player is already paused or completed;
        // the player and the pause frame are touched only when it is neither.
        boolean isPaused = isPaused();
        boolean isComplete = isCompleted();
        LogUtils.i(TAG, "pausePlay" + mPlaySource + ",isPaused=" + isPaused + ",isComplete=" + isComplete);
        if (!isPaused && !isComplete) {
            getQuavolixPlayer().pause();
            showLastFrameImage(true);
        }
    }
    /**
     * Same pause without telling the operate layout; the argument decides whether the pause frame
     * is shown.
     */
    public void pausePlay(boolean isPaused) {
        boolean isPaused1 = isPaused();
        boolean isComplete = isCompleted();
        LogUtils.i(TAG, "pausePlay" + mPlaySource + ",isPaused=" + isPaused1 + ",isComplete=" + isComplete);
        if (!isPaused1 && !isComplete) {
            getQuavolixPlayer().pause();
            showLastFrameImage(isPaused);
        }
    }
    /**
     * 暂停后的回调，供子类重写
     *
     * @param isCallback
     */
    public void pausePlayByUser(boolean isCallback) {

    }

    /**
     * Both play overloads end in play(long, boolean, boolean): the loading state shown and no
     * first-rendering seek.
     */
    public void play(final long seekTime) {
        play(seekTime, true);
    }

    public void play(long seekTime, boolean isShowLoading) {
        play(seekTime, isShowLoading, false);
    }

    /**
     * playVideo() and playVideo(boolean) end in playVideo(boolean, boolean) with isFirstRending
     * false.
     */
    public void playVideo() {
        playVideo(true, false);
    }

    public void playVideo(boolean isShowLoading) {
        playVideo(isShowLoading, false);
    }

    /**
     * 暂停中则直接继续播放，否则从保存的播放时间开始播放
     */
    public void playVideo(boolean isShowLoading, boolean isFirstRending) {
        // A paused owner resumes where it stopped: play(0, ...) skips the seek because the time is
        // 0, then calls play() on the paused player. This branch passes no isFirstRending, so
        // replay on a paused player resumes rather than seeking to 0.
        if (isCurrentBridge() && getQuavolixPlayer().isPaused() && !playWithLastTimeIfPause) {
            play(0, isShowLoading);
        } else {
            // Otherwise the saved position for this URL key is used, or 0 when none was stored; a
            // stored 42000 makes play seek to 42000 before starting.
            String urlKey = getUrlUniqueKey();
            if (URL_TIME_MAP.containsKey(urlKey)) {
                playedTime = URL_TIME_MAP.get(urlKey);
                LogUtils.w(TAG, "已保存了该链接的视频的播放时间：" + playedTime);
            } else {
                playedTime = 0;
                LogUtils.w(TAG, "未保存该链接的视频的播放时间");
            }
            play(playedTime, isShowLoading, isFirstRending);
        }
    }

    /**
     * 使用移动网络继续播放
     */
    public void playWithMobileNet() {
        // The user accepted mobile data: hides the prompt, sets the shared approval for all views,
        // and plays from the saved position.
        if (getMobileNetworkLayout() != null && getMobileNetworkLayout().getVisibility() == VISIBLE) {
            getMobileNetworkLayout().setVisibility(INVISIBLE);
        }
        IS_PLAY_WITH_MOBILE_NET = true;
        mNeedCheckWifi = true;
        playVideo();
        onNotWiFiClickEvent();

    }

    /**
     * Remove calls on a list that was never created do nothing.
     */
    public void removeOnRendingStartListener(IPlayerCallback.OnRendingStartListener onRendingStartListener) {
        if (mOnRendingStartListener == null) return;
        mOnRendingStartListener.remove(onRendingStartListener);
    }

    public void removeOnStartListener(IPlayerCallback.OnStartListener onStartListener) {
        if (mOnStartListeners == null) return;
        mOnStartListeners.remove(onStartListener);
    }

    public void removeOnStopListener(IPlayerCallback.OnStopListener onStopListener) {
        if (mOnStopListeners == null) return;
        mOnStopListeners.remove(onStopListener);
    }

    /**
     * 移除视频相关监听
     *
     * @param l
     */
    public void removeOnVideoListener(OnVideoListener l) {
        // ArrayList.remove drops only the first match, so a listener added twice stays registered
        // once after one removal.
        if (l == null || mOnVideoListenerList == null || !mOnVideoListenerList.contains(l))
            return;
        mOnVideoListenerList.remove(l);
    }

    /**
     * 继续播放
     */
    public void remuse() {
        // Same as playVideo(): resumes a paused owner or starts from the saved position.
        playVideo();
    }

    /**
     * Restarts from the beginning: forgets the saved position, zeroes playedTime and the progress
     * bars, the bottom one only when it is in use, then plays with isFirstRending so play seeks to
     * 0.
     */
    public void replay() {
        String urlKey = getUrlUniqueKey();
        LogUtils.i(TAG, "replay..." + mPlaySource + ",current:" + urlKey);
        URL_TIME_MAP.remove(urlKey);
        playedTime = 0;
        mOperateLayout.getSeekBar().setProgress(0);
        if (isShortNeedProgress()) {
            mVideoBottomProgressBar.setProgress(0);
        }
        replayVideo();
        onReplayEvent();
    }

    public void replayVideo() {
        playVideo(true, true);
    }

    /**
     * Stops the player, then restores the initial look through initView, which also tries to save
     * the position.
     */
    public void reset() {
        LogUtils.i(TAG, mBridge + ",reset:" + getQuavolixPlayer().getPlaySource());
        stopQuavolixPlayer();
        initView();
    }

    /**
     * Plays from the given position with the loading state shown.
     */
    public void seekPlay(long seekTime) {
        play(seekTime);
    }

    public void setAnimListener(AroundCircleView.AnimListener animListener) {
        mCompleteLayout.setAnimListener(animListener);
    }

    public void setBottomPlayButtonVisibility(int visibility) {
        if (mOperateLayout != null) {
            mOperateLayout.setBottomPlayButtonVisibility(visibility);
        }
    }

    public void setCheckNetwork(boolean isCheckNetwork) {
        this.isCheckNetwork = isCheckNetwork;
    }

    public void setEnableTextureViewOpt(boolean enableOpt) {
        enableTextureViewOpt = enableOpt;
    }

    /** 是否隐藏底部栏和时间 */
    public void setHideSeekBarAndTime(boolean isHideSeekBarAndTime) {
        this.isHideSeekBarAndTime = isHideSeekBarAndTime;
    }

    public void setIsUsedMuteIv(boolean isUsed) {
        if (mOperateLayout != null) {
            mOperateLayout.setIsUsedMuteIv(isUsed);
        }
    }

    @Deprecated
    public void seOptCoverImageWhenComplete(boolean isHighLightWhenComplete) {
        this.isOptCoverImageWhenComplete = isHighLightWhenComplete;
    }

    public void setKeepScreenOnWhilePlaying(boolean keep) {
        this.isKeepScreenOnWhilePlaying = keep;
    }

    public void setNeedCachePlayWithoutNet(boolean isNeedCachePlayWithoutNet) {
        this.isNeedCachePlayWithoutNet = isNeedCachePlayWithoutNet;
    }

    public void setNeedPlayNext(boolean isNeedFinishBtn) {
        mCompleteLayout.setNeedPlayNext(isNeedFinishBtn);
    }

    /**
     * 无网络的时候，是否进行toast提示
     *
     */
    public void setNoNetShowToast(boolean isShow) {
        isNoNetShowToast = isShow;
    }

    public void setOnCancelClickListener(View.OnClickListener onCancelClickListener) {
        mCompleteLayout.setOnCancelClickListener(onCancelClickListener);
    }

    public void setOnClickErrorRetryBtnListener(OnClickErrorRetryBtnListener listener) {
        if (mCompleteLayout != null) {
            mCompleteLayout.setOnClickErrorRetryBtnListener(listener);
        }
    }

    public void setOnErrorShowToast(boolean onErrorShowToast) {
        this.isOnErrorShowToast = onErrorShowToast;
    }

    public void setOnPlayNextClickListener(View.OnClickListener onPlayNextClickListener) {
        mCompleteLayout.setOnPlayNextListener(onPlayNextClickListener);
    }

    public void setSeekListener(OnSeekListener onSeekListener) {
        this.mOnSeekListener = onSeekListener;
    }

    public void setOnShareClickListener(View.OnClickListener onShareClickListener) {
        mCompleteLayout.setOnShareClickListener(onShareClickListener);
    }

    public void setOnVideoSizeChangeListener(IPlayerCallback.OnVideoSizeChangeListener onVideoSizeChangeListener) {
        this.changeListener = onVideoSizeChangeListener;
    }

    public void setOnlyHideBottomProgress(boolean isOnlyHideBottomProgress) {
        this.isOnlyHideBottomProgress = isOnlyHideBottomProgress;
    }

    public void setOptCoverImage(boolean isOptCoverImage) {
        this.isOptCoverImage = isOptCoverImage;
    }

    public void setOptCoverImageWhenComplete(boolean isOptCoverImageWhenComplete) {
        this.isOptCoverImageWhenComplete = isOptCoverImageWhenComplete;
    }


    public void setPausePicAutoRotato(boolean auto) {
        this.isPausePicAutoRotato = auto;
    }

    public void setPausePlayWhenOnPause(boolean isPausePlayWhenOnPause) {
        this.isPausePlayWhenOnPause = isPausePlayWhenOnPause;
    }

    /**
     * 说明：图片的参数设置，请选择合适的图片格式，减少内存消耗，例如.png 32位， .jpg 24位
     *
     * @param bitmapConfig
     */
    public void setPausedBitmapConfig(Bitmap.Config bitmapConfig) {
        this.mBitmapConfig = bitmapConfig;
    }

    /**
     * A null URL resets. If this view owns the player and the URL differs from the player's
     * source, playback stops and the view resets; the same URL leaves playback running. If another
     * view owns the player, only this view's look is reset. The source is stored last, so the save
     * inside reset and initView still uses the old key.
     */
    public void setPlaySource(String url) {
        LogUtils.i(TAG, "setPlaySource..." + url);
        if (url == null) {
            LogUtils.i(TAG, "setPlaySource...播放地址被设置为null，马上重置");
            reset();
            return;
        }
        if (getQuavolixPlayer().getQuavolixBridge() == mBridge) {
            if (!url.equals(getQuavolixPlayer().getPlaySource())) {
                LogUtils.i(TAG, "setPlaySource...reset now...the bridge is player's bridge,but source is not player's source");
                reset();
            }
        } else {
            LogUtils.i(TAG, "setPlaySource...just initView...the bridge is not player's bridge!");
            initView();
        }
        mPlaySource = url;
    }

    /**
     * 设置播放地址，但不停止原先的播放
     *
     * @param url
     */
    public void setPlaySourceNoReset(String url) {
        // Only replaces the stored source; since isCurrentBridge compares sources, a different URL
        // makes this view stop counting as the owner.
        mPlaySource = url;
    }

    public void setPlayWithLastTimeIfPause(boolean usePlayedTime) {
        this.playWithLastTimeIfPause = usePlayedTime;
    }

    /**
     * Changes which named player getQuavolixPlayer binds; the listeners and bridge are installed
     * on it at the next play.
     */
    public void setPlayer(String playerName) {
        this.mPlayerName = playerName;
    }

    /**
     * Builds the progress drawable from plain colours clipped from the left. When a secondary
     * colour was stored earlier, both layers are rebuilt with the progress and secondaryProgress
     * ids so ProgressBar can find them. An unparsable colour is caught and leaves the drawable as
     * it was, though the string has already been stored.
     */
    public void setProgressBarColor(String colorStr) {
        try {
            mProgressBarColor = colorStr;
            ProgressBar progressBar = getVideoBottomProgressBar();
            int defultColor = Color.parseColor(colorStr);
            ClipDrawable progress = new ClipDrawable(new ColorDrawable(defultColor), Gravity.LEFT, ClipDrawable.HORIZONTAL);
            ClipDrawable secondProgress = null;
            if(!StringUtils.isNull(mProgressBarSecondColor)) {
                 defultColor = Color.parseColor(mProgressBarSecondColor);
                secondProgress = new ClipDrawable(new ColorDrawable(defultColor), Gravity.LEFT, ClipDrawable.HORIZONTAL);
            }
            if(secondProgress != null){
                Drawable[] drawables = new Drawable[2];
                drawables[0] = progress;
                drawables[1] = secondProgress;
                LayerDrawable layerDrawable = new LayerDrawable(drawables);
                layerDrawable.setId(1, android.R.id.secondaryProgress);
                layerDrawable.setId(0, android.R.id.progress);
                progressBar.setProgressDrawable(layerDrawable);
            }else{
                Drawable[] drawables = new Drawable[1];
                drawables[0] = progress;
                LayerDrawable layerDrawable = new LayerDrawable(drawables);
                layerDrawable.setId(0, android.R.id.progress);
                progressBar.setProgressDrawable(layerDrawable);
            }


        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of setProgressBarColor: the layer it builds goes second, and a stored primary colour
     * is rebuilt as the first layer. Without one, the drawable holds only the secondary layer.
     */
    public void setSecondaryProgressBarColor(String colorStr) {
        try {
            mProgressBarSecondColor = colorStr;
            ProgressBar progressBar = getVideoBottomProgressBar();

            int defultColor = Color.parseColor(colorStr);
            ClipDrawable secondProgress = new ClipDrawable(new ColorDrawable(defultColor), Gravity.LEFT, ClipDrawable.HORIZONTAL);
            ClipDrawable progress = null;
            if(!StringUtils.isNull(mProgressBarColor)) {
                defultColor = Color.parseColor(mProgressBarColor);
                progress = new ClipDrawable(new ColorDrawable(defultColor), Gravity.LEFT, ClipDrawable.HORIZONTAL);
            }
            if(progress != null){
                Drawable[] drawables = new Drawable[2];
                drawables[0] = progress;
                drawables[1] = secondProgress;
                LayerDrawable layerDrawable = new LayerDrawable(drawables);
                layerDrawable.setId(1, android.R.id.secondaryProgress);
                layerDrawable.setId(0, android.R.id.progress);
                progressBar.setProgressDrawable(layerDrawable);
            }else{
                Drawable[] drawables = new Drawable[1];
                drawables[0] = secondProgress;
                LayerDrawable layerDrawable = new LayerDrawable(drawables);
                layerDrawable.setId(0, android.R.id.secondaryProgress);
                progressBar.setProgressDrawable(layerDrawable);
            }


        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Takes effect at the next size-change callback; the current texture view size is not touched.
     */
    public void setScaleType(int scaleType) {
        this.mScaleType = scaleType;
    }

    public void setScrollExitFullScreen(boolean isScrollExitFullScreen) {
        this.isScrollExitFullScreen = isScrollExitFullScreen;
        mOperateLayout.setScrollExitFullScreen(isScrollExitFullScreen);
    }

    public void setShowBottomProgress(boolean isShowBottomProgress) {
        this.isShowBottomProgress = isShowBottomProgress;
        mOperateLayout.setShowBottomProgress(isShowBottomProgress);
    }

    public void setShowHorizontalProgressStyle(boolean isShowHorizontalProgressStyle) {
        this.isShowHorizontalProgressStyle = isShowHorizontalProgressStyle;
    }

    /**
     * 设置非全屏时是否显示标题
     *
     * @param isShow
     */
    public void setShowTitleNotFull(boolean isShow) {
        mOperateLayout.setShowTitleNotFull(isShow);
    }

    public void setTitle(String title) {
        mOperateLayout.setVideoTitle(title);
        mCompleteLayout.setVideoTitle(title);
    }

    public void setToastWhenNotWifi(boolean isToastWhenNotWifi) {
        this.isToastWhenNotWifi = isToastWhenNotWifi;
    }

    /**
     * 切换静音状态
     */
    public void setVideoIsMute()
    {
        // Toggle: both channels at exactly 0 count as muted and switch to volume 1; any other
        // volume switches to 0.
        AbstractQuavolixPlayer player =getQuavolixPlayer();
        float leftVolume = player.getLeftVolume();
        float rightVolume = player.getRightVolume();

        if (leftVolume == 0 && rightVolume == 0) {
            setVideoIsMute(false);
        } else {
            setVideoIsMute(true);
        }
    }
    /**
     * 设置视频音量是否开启或关闭
     * @param mute
     */
    public void setVideoIsMute(boolean mute)
    {
        float volume = mute?0:1;
        getQuavolixPlayer().setVolume(volume, volume);
        // The operate layout's mute icon is refreshed after the volume changes.
        if(mOperateLayout != null) {
            mOperateLayout.refreshVoiceIvState();
        }
    }
    /**
     * 设置视频封面
     *
     * @param url url均可（http、file、assets...）
     */
    @Deprecated
    public void setVideoPic(final String url) {
        // Uses the measured size as the load target, which is 0 before the first measure pass.
        setVideoPic(url, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * 设置视频封面
     *
     * @param url    url均可（http、file、assets...）
     * @param width  封面加载目标宽，用于优化加载的像素
     * @param height 封面加载目标高，用于优化加载的像素
     */
    public void setVideoPic(final String url, final int width, final int height) {
        setVideoPic(url, width, height, false);
    }

    /**
     * The animated flag only applies to URLs containing ".gif"; the placeholder and the error
     * image use the same colour resource.
     */
    public void setVideoPic(final String url, final int width, final int height, boolean animated) {
        DisplayOptions displayOptions = new DisplayOptions();
        displayOptions.targetWidth = width;
        displayOptions.targetHeight = height;
        if (url != null && url.contains(".gif")) {
            displayOptions.animated = animated;
        }
        displayOptions.placeholderResId = displayOptions.errorResId = R.color.black_f;
        setVideoPic(url, displayOptions);
    }

    /**
     * Picks how the cover loads. The image loader is used when the package flag asks for it, for
     * null, http or non-.mp4 paths, or when the config flag disables the frame step. Otherwise a
     * frame is taken from the local .mp4 on this thread, falling back to the loader when none
     * comes back.
     */
    public void setVideoPic(final String url, final DisplayOptions displayOptions) {
        if (AppPackages.useImageLoaderForCover()) {
            ImageLoader2.getInstance().displayUrl(getContext(), videoCoverImv, url, displayOptions, null);
        } else {
            if (url == null || url.startsWith("http") || !url.contains(".mp4")) {
                ImageLoader2.getInstance().displayUrl(getContext(), videoCoverImv, url, displayOptions, null);
            } else {
                if(ConfigHelper.reader.getBoolean(AppContextHolder.getContext(), "disableVideoCoverOpt")) {
                    ImageLoader2.getInstance().displayUrl(getContext(), videoCoverImv, url, displayOptions, null);
                } else {
                    int[] size = VideoUtils.getVideoSize(url);
                    LogUtils.d(TAG, "本地视频宽高为 width：" + size[0] + " height:" + size[1] + " path:" + url);
                    Bitmap bitmap = VideoUtils.getVideoFrame(url);
                    if (bitmap != null) {
                        LogUtils.d(TAG, "封面Bitmap宽高为 width：" + bitmap.getWidth() + " height:" + bitmap.getHeight());
                        videoCoverImv.setImageBitmap(bitmap);
                    } else {
                        LogUtils.i(TAG, "获取不到本地视频封面,改为ImageLoader加载");
                        ImageLoader2.getInstance().displayUrl(getContext(), videoCoverImv, url, displayOptions, null);
                    }
                }
            }
        }
    }

    /**
     * Kept for isToastWhenNotWifi and the size toast, and shown on the mobile-network layout.
     */
    public void setVideoSize(String size)
    {
        mVideoSize = size;
        mMobileNetworkLayout.setVideoSize(size);
    }
    public void setVideoTime(String time)
    {
        mOperateLayout.setVideoTime(time);
        mMobileNetworkLayout.setVideoTime(time);
    }
    /**
     * 显示暂停画面
     *
     * @param isShow 是否显示
     */
    public void showLastFrameImage(boolean isShow) {
        try {
            LogUtils.d(TAG, "showLastFrameImage...." + "isShow=" + isShow);
            if (isShow) {
                mark_video.setVisibility(View.VISIBLE);
                // The image is cleared before the old bitmap is recycled, so the view does not
                // hold a recycled bitmap while the new frame is captured.
                mark_video.setImageBitmap(null);
                recyclerPauseBitmap();
                mPauseBitmap = getPausedBitmap();
                if(mPauseBitmap != null) {
                    LogUtils.d(TAG, "showLastFrameImage...." + "mPauseBitmap width" + mPauseBitmap.getWidth() + " height:" + mPauseBitmap.getHeight());
                }
                //说明:如果播放的视频自带方向参数，那么暂停的时候，截取的画面也要进行角度偏移，保证播放的视频和暂停显示的图片方向一致
                int rotate = quavolixPlayerTextureView.getMeasureHelper().getVideoRotationDegree();
                if (isPausePicAutoRotato && rotate > 0 && mPauseBitmap != null) {
                    mPauseBitmap = BitmapUtil.rotateBitmap(mPauseBitmap, rotate);
                }
                mark_video.setImageBitmap(mPauseBitmap);
            } else {
                mark_video.setVisibility(View.GONE);
            }
        } catch (OutOfMemoryError outOfMemoryError) {
            // 内存不足时不显示暂停画面
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last state requested from showLoadingProgressBar; a repeated request for the same state
     * returns at once, and initView sets it back to false.
     */
    private boolean isShowLoading = false;
    /**
     * Built on the looper of the thread that constructs the view. It carries the 200 ms delayed
     * cover-hide runnables, and removeCallbacksAndMessages(null) cancels every pending one before
     * a new one is posted.
     */
    private Handler mHandler = new Handler();
    public void showLoadingProgressBar(boolean isShow) {
        if(isShowLoading == isShow)
        {
            return;
        }
        isShowLoading = isShow;
        LogUtils.i(TAG, "showLoadingProgressBar:isShow=" + isShow + ",mLoadingPb.isShown()=" + mLoadingPb.isShown());
        if (isShow) {
            // Fast path for a fresh start of a fully preloaded source. No spinner or bar is shown
            // and rendering is treated as started. The cover is hidden at once, or with
            // isOptCoverImage after 200 ms, provided rendering is still flagged then.
            if (mPlaySource!=null && playedTime ==0 && PreloadVideoHelper.getInstance().isPreloadCompleted(mPlaySource)) {
                mLoadingPb.setVisibility(View.GONE);
                mHorizontalProgressView.setVisibility(GONE);
                isRendingStart = true;
                if (!isOptCoverImage){
                    if (videoCoverImv.getVisibility() == VISIBLE) {
                        videoCoverImv.setVisibility(View.GONE);
                        LogUtils.d(TAG, "x隐藏了封面");
                    }
                }else{
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            optVideoCoverVisibleChange(videoCoverImv,View.GONE,isRendingStart);
                            if (videoCoverImv.getVisibility() == VISIBLE&&isRendingStart) {
                                videoCoverImv.setVisibility(View.GONE);
                                LogUtils.d(TAG, "2x隐藏了封面");
                            }
                        }
                    },200);
                }

            } else {
                // The spinner shows only for a source that is not preloaded and only with the
                // horizontal style off; a preloaded source resuming from a non-zero position gets
                // at most the horizontal bar.
                if (!PreloadVideoHelper.getInstance().isPreloadCompleted(mPlaySource)) {
                    mLoadingPb.setVisibility(isShowHorizontalProgressStyle ? View.GONE : View.VISIBLE);
                }
                mHorizontalProgressView.setVisibility((isShowHorizontalProgressStyle) ? View.VISIBLE:View.GONE);
            }
            // On either path the completion layout is then hidden and the play icon made invisible
            // while loading.
            mVideoBottomProgressBar.setVisibility(isHideAllView ? GONE : View.INVISIBLE);
            mCompleteLayout.setVisibility(View.INVISIBLE);
            mOperateLayout.getPlayImv().setVisibility(View.INVISIBLE);
            // 用来判断是否显示暂停
            mOperateLayout.showPlayIvState(true);
        } else {
            // Loading has ended: the loader and cover go, and the pause frame follows the player's
            // paused state. The bottom bar appears when in use, and the completion, drag and
            // mobile overlays are hidden so only the video and controls remain.
            mLoadingPb.setVisibility(View.GONE);
            if (!isOptCoverImage) {
                if (videoCoverImv.getVisibility() == VISIBLE) {
                    videoCoverImv.setVisibility(View.GONE);
                    LogUtils.d(TAG, "1隐藏了封面");
                }
            }else{

                // In opt mode the cover is hidden only after 200 ms and only if isRendingStart is
                // true by then; otherwise it waits for the rendering-start listener.
                if (videoCoverImv.getVisibility() == VISIBLE) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            optVideoCoverVisibleChange(videoCoverImv,View.GONE,isRendingStart);
                            if (videoCoverImv.getVisibility() == VISIBLE&&isRendingStart) {
                                videoCoverImv.setVisibility(View.GONE);
                                LogUtils.d(TAG, "2隐藏了封面");
                            }
                        }
                    },200);
                }
            }
            mHorizontalProgressView.setVisibility(View.GONE);
            // true captures a fresh pause frame when loading ended on a paused player; false
            // removes the frame.
            showLastFrameImage(getQuavolixPlayer().isPaused());
            if (isShortNeedProgress()) {
                if (isHideSeekBarAndTime) {
                    mVideoBottomProgressBar.setVisibility(GONE);
                } else {
                    mVideoBottomProgressBar.setVisibility(View.VISIBLE);
                }
            }
            mOperateLayout.getPlayImv().setVisibility(View.INVISIBLE);
            mOperateLayout.setInitTotalTimeTvVisible(GONE);
            // 用来判断是否显示暂停
            mOperateLayout.showPlayIvState(true);
            mOperateLayout.hideDelay();
            mCompleteLayout.setVisibility(View.INVISIBLE);
            mDragLayout.setVisibility(View.INVISIBLE);
            mMobileNetworkLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void showMoblieNetLayout() {
            mMobileNetworkLayout.show();
    }

    public void startCircleAnim() {
        mCompleteLayout.startCircleAnim();
    }

    public void stopPlay() {
        LogUtils.i(TAG, "stopPlay");
        stopQuavolixPlayer();
        initView();
    }

    /**
     * Both decode options are applied to the player in initPlayerInThisView, so they take effect
     * at the next play.
     */
    public void useFetcher(boolean useFetcher) {
        this.mUseFetcher = useFetcher;
    }

    public void useHardware(boolean useHardware) {
        this.mUseHardware = useHardware;
    }

    public boolean isAnimExecuting() {
        return mCompleteLayout.isAnimExecuting();
    }

    /**
     * This and the other state queries report the player's state only for the owning view; any
     * other view gets false.
     */
    public boolean isCompleted() {
        return isCurrentBridge() && getQuavolixPlayer().isCompleted();
    }

    /**
     * 是否是当前播放的地址
     * 如果该VIew 播放的及其音频和当前的播放的一致，则返回true，否则返回false
     */
    public boolean isCurrentBridge() {
        // Ownership needs both the bridge and the source to match, because setPlaySourceNoReset
        // can change mPlaySource while the bridge stays installed. An exception from the player
        // counts as not owning.
        try {
            return getQuavolixPlayer().getQuavolixBridge() == mBridge && !TextUtils.isEmpty(mPlaySource) && mPlaySource.equals(getQuavolixPlayer().getPlaySource());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * 是否正在全屏播放
     */
    public boolean isFullScreenRightNow() {
        return mOperateLayout.isFullScreen();
    }

    /**
     * 播放完成时是否处于全屏状态
     */
    public boolean isFullScreenWhenComplete() {
        return isFullScreenWhenComplete;
    }

    /**
     * Also forwarded to the operate layout. initUIManager has already run, so this alone does not
     * link or unlink the bottom bar from the UI manager.
     */
    public void isHideAllOperateView(boolean isHide) {
        isHideAllView = isHide;
        mOperateLayout.setHideAllView(isHide);
    }

    public boolean isHideSeekBarAndTime() {
        return isHideSeekBarAndTime;
    }

    /**
     * 是否静音
     *
     */
    public boolean isMute() {
        // Muted means both channel volumes are exactly 0.
        float leftVolume = getQuavolixPlayer().getLeftVolume();
        float rightVolume = getQuavolixPlayer().getRightVolume();
        if (leftVolume == 0 && rightVolume == 0) {
            return true;
        }
        return false;
    }

    public boolean isNoCacheLoading() {
        return isNoCacheLoading;
    }
    public boolean isOnlyHideBottomProgress() {
        return isOnlyHideBottomProgress;
    }

    public boolean isPaused() {
        return isCurrentBridge() && getQuavolixPlayer().isPaused();
    }

    public boolean isPlayWithLastTimeIfPause() {
        return playWithLastTimeIfPause;
    }

    public boolean isPlaying() {
        return isCurrentBridge() && getQuavolixPlayer().isPlaying();
    }

    public boolean isShowInit() {
        return isShowInit;
    }

    /**
     * Reports whether the spinner is actually on screen, which can differ from the isShowLoading
     * field when the horizontal style or the preload path keeps the spinner hidden.
     */
    public boolean isShowLoading() {
        return mLoadingPb.isShown();
    }

    public boolean isStopped() {
        return isCurrentBridge() && getQuavolixPlayer().isStopped();
    }

    /**
     * Sets the flag read by the mobile-network checks in checkBeforePlay, checkIsNotWifi and
     * onNetChangeEvent.
     */
    public void needCheckWifi(boolean isNeedPrintDialog) {
        this.mNeedCheckWifi = isNeedPrintDialog;
    }

    public void notifySavePlayedTime() {
        savePlayedTime();
    }

    public void onSingleTap() {
    }

    public void onDoubleTap() {
    }

    /**
     * Called by the bottom bar when its visibility changes; once playback has completed, a bar
     * that turns VISIBLE is hidden again.
     */
    @Override
    public void onVisible(int visibility) {
            if (isCompleted()) {
                if(visibility == View.VISIBLE) {
                    mVideoBottomProgressBar.setVisibility(GONE);
                }
            }
    }
    /**
     * Set when rendering is reported in opt mode, on a first-rendering play, and on the preload
     * fast path; cleared on pause and stop. The delayed cover-hide runnables read it when they
     * run, not when they are posted.
     */
    protected  boolean isRendingStart = false;;
    @Override
    public void onRendingStart() {
        if (mOnRendingStartListener != null) {
            for (IPlayerCallback.OnRendingStartListener item : mOnRendingStartListener) {
                item.onRendingStart();
            }
        }
    }

    public LoaderImageView getVideoCoverImv() {
        return videoCoverImv;
    }

    /**
     * Duplicates are kept, so adding the same listener twice notifies it twice.
     */
    public void addOnRendingStartListener(IPlayerCallback.OnRendingStartListener onRendingStartListener) {
        if (mOnRendingStartListener == null) {
            mOnRendingStartListener = new ArrayList<>();
        }
        mOnRendingStartListener .add(onRendingStartListener);
    }

    public void addOnStartListener(IPlayerCallback.OnStartListener onStartListener) {
        if (mOnStartListeners == null) {
            mOnStartListeners = new ArrayList<>();
        }
        mOnStartListeners.add(onStartListener);
    }

    public void addOnStopListener(IPlayerCallback.OnStopListener onStopListener) {
        if (mOnStopListeners == null) {
            mOnStopListeners = new ArrayList<>();
        }
        mOnStopListeners.add(onStopListener);
    }

    /**
     * 添加视频相关监听，例如：准备完成、完成、出错、加载中
     *
     * @param l
     */
    public void addOnVideoListener(OnVideoListener l) {
        if (mOnVideoListenerList == null)
            mOnVideoListenerList = new ArrayList<>();
        mOnVideoListenerList.add(l);
    }

    /**
     * 是否允许播放完成后退出全屏：<br/>
     * true：播放完成时若为全屏，则切换为非全屏<br/>
     * false：播放完成后保持当前状态<br/>
     *
     * @param allow
     */
    public void allowCompleteNormalScreen(boolean allow) {
        // Stored for onComplete and passed to the operate layout.
        mAllowCompleteNormalScreen = allow;
        if (mOperateLayout != null)
            mOperateLayout.allowCompleteNormalScreen(allow);
    }

    public void cancelCircleAnim(boolean isCancel) {
        mCompleteLayout.cancelCircleAnim(isCancel);
    }

    /**
     * Clears the static map, forgetting the saved positions of every view, not just this one.
     */
    public void clearPlayTime() {
        URL_TIME_MAP.clear();
    }

    public VideoCompleteLayout getCompleteLayout() {
        return mCompleteLayout;
    }

    public VideoDragLayout getDragLayout() {
        return mDragLayout;
    }

    public ProgressBar getLoadingProgressBar() {
        return mLoadingPb;
    }

    /**
     * Asks the engine to bind the player under mPlayerName on every call. All player access in
     * this class goes through here rather than through a stored reference, so a changed player
     * name takes effect at the next call.
     */
    public AbstractQuavolixPlayer getQuavolixPlayer() {
        return QuavolixPlayerEngine.Instance().bindPlayer(mPlayerName, isRequestAudioFocus());
    }

    public QuavolixPlayerTextureView getQuavolixPlayerTextureView() {
        return quavolixPlayerTextureView;
    }

    public VideoMobileNetworkLayout getMobileNetworkLayout() {
        return mMobileNetworkLayout;
    }

    public VideoOperateLayout getOperateLayout() {
        return mOperateLayout;
    }

    public ViewGroup getPlayArea() {
        return mPlayArea;
    }

    public long getPlayedTime() {
        return playedTime;
    }

    public boolean getScrollExitFullScreen() {
        return isScrollExitFullScreen;
    }

    public boolean getShowHorizontalProgressStyle() {
        return isShowHorizontalProgressStyle;
    }

    public Activity getTopActivity() {
        return PageWatcher.getInstance().getPageTracker().getTopActivity();
    }

    public ProgressBar getVideoBottomProgressBar() {
        return mVideoBottomProgressBar;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public View getmFullScreenEmptyView() {
        return mFullScreenEmptyView;
    }



    /**
     * Passed to the completion layout through setOnClickErrorRetryBtnListener.
     */
    public interface OnClickErrorRetryBtnListener {
        public void onClickErrorRetry();
    }

    /**
     * Told when the user starts and stops dragging the seek bar, by onStartSeek and onStopSeek.
     */
    public interface OnSeekListener {
        public void onStartSeek();

        public void onStopSeek();
    }

    /** OnVideoListener under the name that the opening ad's video uses. */
    public interface VideoListener extends OnVideoListener {
    }

    /**
     * onLoad reaches these listeners only while this view owns the player, and onError only for
     * codes other than 800. The other events are forwarded without an ownership check.
     */
    public interface OnVideoListener {
        public void onBuffering(BaseVideoView videoView, int percent);

        /**
         * 播放完成
         */
        public void onComplete(BaseVideoView videoView);

        /**
         * 错误
         */
        public void onError(BaseVideoView videoView, int errorCode);

        /**
         * 缓冲
         */
        public void onLoad(BaseVideoView videoView, boolean loading);

        /**
         * 暂停
         */
        public void onPause(BaseVideoView videoView);

        /**
         * 准备完成
         */
        public void onPrepared(BaseVideoView videoView);

        /**
         * 播放时间
         *
         * @param current 当前进度
         * @param total   总进度
         */
        public void onProgress(BaseVideoView videoView, long current, long total);

        /**
         * seek
         *
         * @param time 时间（单位：毫秒）
         */
        public void onSeek(BaseVideoView videoView, long time);

        /**
         * 开始播放
         */
        public void onStart(BaseVideoView videoView);
    }

    /**
     * 优化封面变化的可视性
     * @param videoCoverImvNew
     * @param visibility
     * @param isRendingStart
     */
    protected void optVideoCoverVisibleChange(LoaderImageView videoCoverImvNew, int visibility,boolean isRendingStart) {

    }

    /**
     * 内部使用 最终要执行的方法
     * @param playedTimeMillis 播放的位置
     * @param isShowLoading 是否显示加载
     *
     */
    public void play(long playedTimeMillis, boolean isShowLoading, boolean isFirstRending) {
        // Final step of every play path: checks, stopping a preparing player, overlays, seek, then
        // either resume or prepare-and-start. The traffic toast is considered only for a player
        // that was not paused.
        LogUtils.i(TAG, mBridge + ",play:" + mPlaySource + " ,time=" + playedTimeMillis);
        if (!checkBeforePlay()) {
            return;
        }
        boolean isWifi = NetworkUtils.isWifi(getContext());
        if (getQuavolixPlayer().isPreparing()) {
            LogUtils.i(TAG, mBridge + ",current bridge is preparing,so  reset!");
            stopQuavolixPlayer();
        }
        // Set before playUI, so a cover-hide runnable that showLoadingProgressBar posts already
        // sees it.
        if (isFirstRending) {
            this.isRendingStart = true;
        }
        playUI(isShowLoading);
        // A first rendering seeks to 0 regardless of the time passed; otherwise only a positive
        // time seeks, so 0 keeps the player's current position.
        if (isFirstRending) {
            getQuavolixPlayer().seek2(0);
        }else if (playedTimeMillis > 0) {
            getQuavolixPlayer().seek2(playedTimeMillis);
        }
        if (getQuavolixPlayer().isPaused()) {
            getQuavolixPlayer().play(); // 被暂停了，继续播放即可
        } else {
            // prepare() hands over the source and prepares only when the player is not prepared;
            // play() follows either way.
            if (!getQuavolixPlayer().isPerpared()) {
                prepare();
            }
            getQuavolixPlayer().play();
            String cachePath = QuavolixPlayerEngine.Instance().getCachePathBySource(mPlaySource);
            // The toast check needs the flag, a connected network that is not wifi, and
            // isToastWhenNotWifi agreeing, given the cache path for this source.
            if (isToastWhenNotWifi && !isWifi && NetworkUtils.isConnected(getContext())) {
                if (isToastWhenNotWifi(cachePath)) {
                    onPlayWithoutWifiToast();
                }
            }
        }
    }

    /**
     * Gatekeeper for play, with side effects in order. An empty source stops it at once. Otherwise
     * a foreign bridge on the player is reset and this view's listeners and bridge are installed,
     * even if a later check fails. After that, no network shows the error unless cache play is
     * allowed, unapproved mobile data shows the prompt, and an already playing player gives false.
     */
    private boolean checkBeforePlay() {
        boolean isWifi = NetworkUtils.isWifi(getContext());
        if (StringUtils.isEmpty(mPlaySource)) {
            LogUtils.i(TAG, "checkBeforePlay...play source is empty");
            return false;
        } else {
            if(getQuavolixPlayer().getQuavolixBridge() != mBridge && getQuavolixPlayer().getQuavolixBridge() != null)
            getQuavolixPlayer().getQuavolixBridge().reset();
            initPlayerInThisView();
            // With isCheckNetwork false, the no-network check is skipped entirely.
            if (isCheckNetwork && !NetworkUtils.hasNetwork(getContext())) {
                if (isNeedCachePlayWithoutNet && !isNoCacheLoading) {
                    // 播放本地缓存
                    LogUtils.w(TAG, "play video by cache without net");
                    return true;
                } else {
                    LogUtils.i(TAG, mBridge + ",无网络，显示网络错误");
                    if (isNoNetShowToast) {
                        ToastUtils.showToast(AppContextHolder.getContext(),
                                "咦？网络不见了，请检查网络连接");
                    }
                    mCompleteLayout.showError(getVideoLoadErrorRes());
                    LogUtils.i(TAG, "checkBeforePlay...no net work");
                    return false;
                }
            }
        }
        if (!IS_PLAY_WITH_MOBILE_NET && !isWifi && mNeedCheckWifi) {
            showMoblieNetLayout();
            LogUtils.i(TAG, "checkBeforePlay...not wifi");
            return false;
        }
        // A play request while the player is already playing does nothing further.
        if (getQuavolixPlayer().isPlaying()) {
            LogUtils.i(TAG, "checkBeforePlay...is playing");
            return false;
        }
        LogUtils.i(TAG, "checkBeforePlay...OK!!!");
        return true;
    }

    /**
     * Configures the player for this view before each play attempt: decode options, the UI
     * manager, every callback pointing at this view, size handling, the bridge and the surface
     * listener.
     */
    private void initPlayerInThisView() {
        getQuavolixPlayer().setFetcher(this.mUseFetcher);
        // The flag from useHardware is applied first; the block below can then switch hardware
        // decoding on regardless.
        getQuavolixPlayer().useHardware(mUseHardware);
        //8k视频 如果是Android11以上，开启硬件解码
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && q.c() && !ConfigHelper.reader.getBoolean(AppContextHolder.getContext(), "disable8kVideo")) {
            getQuavolixPlayer().useHardware(true);
            getQuavolixPlayer().set265HardwareReally(true);
        }
        // The cast requires the bound player to be a QuavolixPlayer. Any other
        // AbstractQuavolixPlayer throws here, before any listener is installed.
        mUIManager.setPlayer((QuavolixPlayer) getQuavolixPlayer());
        getQuavolixPlayer().setOnPreparedListener(this);
        getQuavolixPlayer().setOnStartListener(this);
        getQuavolixPlayer().setOnPauseListener(this);
        getQuavolixPlayer().setOnLoadListener(this);
        getQuavolixPlayer().setOnRendingStartListener(this);
        getQuavolixPlayer().setOnCompleteListener(this);
        getQuavolixPlayer().setOnSeekListener(this);
        getQuavolixPlayer().setOnErrorListener(this);
        getQuavolixPlayer().setOnStopListener(this);
        // Stores the video size for the cover logic. Only SCALETYPE_FIT passes size and sample
        // aspect ratio on to the texture view; the outside listener is told in either case.
        getQuavolixPlayer().setOnVideoSizeChangeListener(new IPlayerCallback.OnVideoSizeChangeListener() {
            @Override
            public void onVideoSizeChange(QuavolixPlayerView surface, int width, int height, int sar_num, int sar_den) {
                LogUtils.w(TAG, "onSetVideoViewLayout:" + height + "," + width);
                mVideoWidth = width;
                mVideoHeight = height;
                if (mScaleType == SCALETYPE_FIT) {
                    quavolixPlayerTextureView.setVideoSampleAspectRatio(sar_num, sar_den);
                    quavolixPlayerTextureView.setVideoSize(width, height);
                }
                if (changeListener != null) {
                    changeListener.onVideoSizeChange(surface, width, height, sar_num, sar_den);
                }

            }
        });
        // With isOptCoverImage, a second rendering-start listener is registered after this view's
        // own; it sets isRendingStart and hides the cover directly.
        if (isOptCoverImage){
            getQuavolixPlayer().setOnRendingStartListener(new IPlayerCallback.OnRendingStartListener() {
                @Override
                public void onRendingStart() {
                    isRendingStart = true;
                    optVideoCoverVisibleChange(videoCoverImv,View.GONE,isRendingStart);
                    if (videoCoverImv != null && videoCoverImv.getVisibility() == VISIBLE) {
                        videoCoverImv.setVisibility(View.GONE);
                        LogUtils.d(TAG, "0隐藏了封面");
                    }
                    if (videoCoverImv != null) {
                        LogUtils.d(TAG, "==>onRendingStart " + videoCoverImv.getVisibility() + " " + videoCoverImv.hashCode());
                    } else {
                        LogUtils.d(TAG, "==>onRendingStart ");
                    }
                }
            });
        }
        // The bridge is installed after every listener; isCurrentBridge and the other ownership
        // checks compare against it.
        getQuavolixPlayer().setQuavolixViewBridge(mBridge);
        quavolixPlayerTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // A surface event counts only while this view still owns the player. The texture
                // view's surface is then cleared and the bridge installed again, on availability
                // and on destruction alike.
                if (getQuavolixPlayer().getQuavolixBridge() == mBridge) {
                    LogUtils.w(TAG, "onSurfaceTextureAvailable..." + mPlaySource);
                    quavolixPlayerTextureView.setSurface(null);
                    getQuavolixPlayer().setQuavolixViewBridge(mBridge);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (getQuavolixPlayer().getQuavolixBridge() == mBridge) {
                    LogUtils.w(TAG, "onSurfaceTextureDestroyed..." + mPlaySource);
                    quavolixPlayerTextureView.setSurface(null);
                    getQuavolixPlayer().setQuavolixViewBridge(mBridge);
                }

                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });

    }

    /**
     * Network check made while loading. Without a connection, cache mode with isNoCacheLoading
     * false keeps going; otherwise the position is saved, the player stopped and the error shown.
     * On a connection of any type other than 0 or 4, unless mobile play was approved or the check
     * is off, playback stops and the mobile prompt appears.
     */
    private void checkIsNotWifi() {
        int networkType = NetworkUtils.getNetworkType(getContext());
        if (!NetworkUtils.isConnected(getContext())) {
            //isNeedCachePlayWithoutNet 需要播放本地缓存
            //isNoCacheLoading 说明是无本地缓存
            if (isNeedCachePlayWithoutNet && !isNoCacheLoading) {
                // 播放本地缓存
                LogUtils.w(TAG, "skip wifi check before play video by cache without net");
            } else {
                LogUtils.i(TAG, "checkIsNotWifi....loading is true and no network");
                savePlayedTime();
                stopQuavolixPlayer();
                mCompleteLayout.showError(getVideoLoadErrorRes());
                quavolixPlayerTextureView.setVisibility(View.INVISIBLE);
                if (isNoNetShowToast) {
                    ToastUtils.showToastResSafely(getContext(), R.string.no_internet_for_loading);
                }
            }
        } else {
            if (networkType != 0 &&
                    networkType != 4 && !IS_PLAY_WITH_MOBILE_NET && mNeedCheckWifi) {
                LogUtils.i(TAG, "checkIsNotWifi....loading is true and mobile network");
                savePlayedTime();
                stopQuavolixPlayer();
                showMoblieNetLayout();
            }
        }
    }


    /**
     * Captures the texture view's current frame at two thirds of its size, rounded down by integer
     * division: a 1080x607 view gives 720x404. It returns null when the surface is not available
     * or the view is under 3 pixels on a side.
     */
    private Bitmap getPausedBitmap() {
        //TextureView
        int width = quavolixPlayerTextureView.getWidth();
        int height = quavolixPlayerTextureView.getHeight();

        int bitmapWidth = 2*(width/3);
        int bitmapHeight = 2*(height/3);
        if(quavolixPlayerTextureView.isAvailable() && bitmapWidth > 0 && bitmapHeight > 0 )
        {
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            if (null != mBitmapConfig) {
                config = mBitmapConfig;
            }
            Bitmap bitmap = Bitmap.createBitmap(getResources().getDisplayMetrics(), bitmapWidth, bitmapHeight, config);
            bitmap = quavolixPlayerTextureView.getBitmap(bitmap);
            return bitmap;
        }
        return null;
    }

    /**
     * Leaves the initial state: the surface becomes visible and the loading state is requested.
     */
    private void playUI(boolean isShowLoading) {
        isShowInit = false;
        quavolixPlayerTextureView.setVisibility(View.VISIBLE);
        showLoadingProgressBar(isShowLoading);
    }

    /**
     * Hands this view's current source to the player before preparing it.
     */
    private void prepare() {
        LogUtils.i(TAG, "prepare");
        getQuavolixPlayer().setPlaySource(mPlaySource);
        getQuavolixPlayer().prepare();
    }

    /***
     * 回收暂停画面图片
     *
     */
    private void recyclerPauseBitmap() {
        // The field is set to null after recycling, so a later call does not touch the recycled
        // bitmap again.
        if (mPauseBitmap != null && !mPauseBitmap.isRecycled()) {
            LogUtils.i(TAG, "showLastFrameImage....mPauseBitmap.recycle()");
            mPauseBitmap.recycle();
            mPauseBitmap = null;
        }
    }

    /**
     * Stores the position only for the owner and only when it is not 0, so a view that has just
     * been reset leaves any stored entry as it is. Exceptions from the player are printed and
     * ignored.
     */
    private void savePlayedTime() {
        try {
            if (isCurrentBridge() && playedTime != 0) {
                URL_TIME_MAP.put(getUrlUniqueKey(), playedTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止MeetyouPlayer，不考虑把bridge对应的view清空等操作
     */
    private void stopQuavolixPlayer() {
        // getQuavolixPlayer binds by name on each call; the null check covers a bind that returns
        // null.
        if (getQuavolixPlayer() != null) {
            getQuavolixPlayer().stop();
        }
    }

}
