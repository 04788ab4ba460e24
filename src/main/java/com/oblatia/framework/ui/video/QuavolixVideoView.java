/*
 * Wraps a named player, shared through QuavolixPlayerEngine, in a RelativeLayout that draws its
 * picture on a texture view and drives the overlay controls from the player's callbacks: play and
 * pause buttons, loading and progress bars, title, completion layout and mobile-data mask.
 * play(pop, startTime) resets whichever other bridge holds the player, installs this view's
 * listeners and viewBridge, checks the network and the stored mobile-data flag, then prepares or
 * resumes. Because the player is shared, most callbacks first call ensureBridgeAttached and fall
 * back to the idle layout when another view owns it. In full screen the view moves into the
 * activity's base_layout, where drags preview a seek or change brightness and volume.
 */
package com.oblatia.framework.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavolix.cache.AbstractQuavolixCache;
import com.quavolix.media.player.client.QuavolixPlayerEngine;
import com.quavolix.media.player.client.player.AbstractQuavolixPlayer;
import com.quavolix.media.player.client.player.IPlayerCallback;
import com.quavolix.media.player.client.player.QuavolixPlayer;
import com.quavolix.media.player.client.ui.IQuavolixViewBridge;
import com.quavolix.media.player.client.ui.QuavolixPlayerTextureView;
import com.quavolix.media.player.client.ui.QuavolixPlayerView;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.wrapper.cache.CacheManager;

/**
 * Implements every player callback interface itself so setupPlayerListeners can register this one
 * object for all of them.
 */
@Deprecated
public class QuavolixVideoView extends RelativeLayout implements IPlayerCallback.OnPreparedListener, IPlayerCallback.OnLoadListener, IPlayerCallback.OnStartListener, IPlayerCallback.OnCompleteListener, IPlayerCallback.OnSeekListener, IPlayerCallback.OnPauseListener,
        QuavolixVideoUIManager.OnEventListener, GestureDetector.OnGestureListener, IPlayerCallback.OnErrorListener {

    //----- 基础控件 ----
    private ViewGroup parentView;
    /**
     * Cast from the context in initialize; used for orientation changes, window brightness,
     * locating base_layout and touch interception.
     */
    private VelmefenActivity activity;
    private GestureDetector gestureDetector;
    /**
     * Index in the original parent recorded by fullScreen, so normalScreen can reinsert the view
     * at the same position.
     */
    private int parentIndex;
    private AudioManager audioManager;

    //----- 滑动的信息 ------
    /**
     * 移动的最小距离，超过这个距离才会去触发滑动行为
     */
    private float touchSlop;
    /**
     * Flipped by onShowPress and cleared by hideControlsRunnable; the value passed to toggle.
     */
    private boolean controlsVisible = false;
    /**
     * Drag direction, locked once per gesture in onScroll; both flags are cleared on ACTION_UP in
     * the texture view's touch listener.
     */
    private boolean verticalScrolling = false;
    private boolean horizontalScrolling = false;

    // 修改播放播放进度
    private View modifyProgressLayout;
    private ImageView progressImage;
    private TextView progressText;
    private ProgressBar modifyProgressBar;

    // 全屏播放
    private boolean fullScreenFlag = false;
    /**
     * Set by showBack; while true, setBackVisible shows the back button whatever value it is
     * given, and normalScreen keeps it visible.
     */
    private boolean backVisibleFlag = false;
    /**
     * Captured in initialize before any full-screen change, then restored by normalScreen.
     */
    private int savedSystemUiVisibility;
    /**
     * Recorded only on the first fullScreen call that finds a parent, and reused by every later
     * normalScreen.
     */
    private ViewGroup.LayoutParams savedLayoutParams;

    private RelativeLayout completeLayout;
    /**
     * Set by setVideoSize and shown in the toast that play gives on non-Wi-Fi playback.
     */
    private String videoSizeText = "0M";
    private Handler handler = new Handler();
    /**
     * Posted with a 5000 delay by toggle(true); when it runs, it clears the flag and calls
     * toggle(false) to hide the controls.
     */
    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            controlsVisible = false;
            toggle(controlsVisible);
        }
    };

    // --------- info play -----------
    // 视频播放
    private String playSource;
    /**
     * Key passed to the engine on every getQuavolixPlayer call, so a change made through setPlayer
     * affects all later player lookups.
     */
    private String playerName = "meetyouplayer_default_main";
    /**
     * 音量
     */
    private int currentVolume;
    private int maxVolume;
    /**
     * Volume on a 0..100 scale, seeded from the music stream in play and changed by adjustVolume.
     */
    private int volumePercent;
    /**
     * 亮度
     */
    private int brightnessPercent;
    /**
     * Seek bar progress when the gesture began, set in onDown; ACTION_UP seeks only if
     * seekProgress has moved away from it.
     */
    private int downProgress;
    /**
     * Pending seek position, treated as thousandths of the total duration by adjustSeekProgress
     * and seekToProgress.
     */
    private int seekProgress;
    // ------- 是否循环播放 -----------
    private boolean looping;

    // ui manager
    private QuavolixVideoUIManager uiManager;

    // ------------- main view -------------------
    private QuavolixPlayerTextureView textureView;   // play view
    private RelativeLayout playArea;    // play area
    private ProgressBar loadingBar; // loading
    private LoaderImageView videoPicView;   // video picture
    private TextView replayText;    // replay text
    private TextView shareText; // share button
    private QuavolixVideoOnClickListener shareClickListener; // share click event
    private QuavolixVideoImageView markImage;    // pause sign

    // ---------------- bottom controller -----------------
    private LinearLayout netMaskLayout; // net layout
    private LinearLayout bottomLayout;  // bottom layout
    private TextView currentTimeText;   // current time text
    private SeekBar seekBar;    // seekbar
    private TextView leftTimeText;    // total time text
    private ProgressBar playProgressBar;    // progressbar
    private LinearLayout fullscreenBar; // open full screen controller
    private LinearLayout reduceScreenBar;   // close full screen
    private RelativeLayout titleBar;    // video title bar
    private TextView titleText; // video title text
    private ImageView backButton;   // top back button

    //--------------- net msg layout -------------
    private TextView netContinueText;   // continue play button
    private TextView netSizeText;   // current size
    private TextView netTimeText;   // video time
    private TextView totalTimeHintText; // video time
    private LinearLayout netHintMsgLayout;
    private ImageView playButton;   // start play button
    private ImageView pauseButton;  // pause play button
    /**
     * Only SCALETYPE_FIT makes the size-change callback pass video and sample sizes on to the
     * texture view.
     */
    private int scaleType = SCALETYPE_FIT;


    //----------------------------- video listener start --------------------//

    // media cache
    private boolean fetcherEnabled = true;
    private boolean hardwareEnabled = false;


    public void setOnVideoListener(OnVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    private OnVideoListener videoListener;

    //----------------------------- video listener end --------------------//

    public QuavolixVideoView(Context context) {
        this(context, null);
    }

    public QuavolixVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuavolixVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Reads a boolean from the player preference cache that defaults to true; while true,
     * non-Wi-Fi playback stops at the network mask until the continue button stores false.
     */
    private boolean is3GPlayEnabled() {
        return CacheManager.getInstance().getCache("meetyouplayer_perf").getBoolean("3G_play", true);
    }

    /**
     * 播放器当前绑定的不是本视图时重置界面，并拦截本视图上的手势
     *
     * @return 是否仍绑定本视图
     */
    private boolean ensureBridgeAttached() {
        // Identity check: the player's current bridge must be this view's own viewBridge instance.
        if (getQuavolixPlayer().getQuavolixBridge() == viewBridge) {
            return true;
        }
        // Another view owns the player, so this view returns to its idle layout before reporting
        // false.
        initView();
        return false;
    }

    /**
     * Clears the buttons and loading bar and shows the play area, then sends the step to
     * brightness, volume or seek by the direction locked in onScroll.
     */
    private void handleScrollGesture(float x, float deltaX, float deltaY) {
        setPlayButtonVisible(View.GONE);
        setPauseButtonVisible(View.GONE);
        setLoadingVisible(View.GONE);
        setVideoAreaVisible(View.VISIBLE);
        if (verticalScrolling) {
            handleVerticalScroll(x, deltaY);
        } else if (horizontalScrolling) {
            adjustSeekProgress(deltaX);
        }
    }

    private void handleVerticalScroll(float x, float deltaY) {
        // Left half of the view changes brightness and right half changes volume; an upward drag
        // gives a positive distanceY from GestureDetector and so raises the value.
        if (x <= getWidth() / 2) {
            adjustBrightness(deltaY);
        } else {
            adjustVolume(deltaY);
        }
    }

    /**
     * findViews must run before initUIManager and initView, because both use the views it finds.
     * The context must be a VelmefenActivity or the cast at the end throws. The system UI flags are
     * captured here, before any full-screen change.
     */
    private void initialize() {
        // Inflates player_view into this layout at match_parent; findViews below depends on its
        // ids.
        addView(ViewFactory.from(getContext()).getLayoutInflater().inflate(R.layout.player_view, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        findViews();
        initUIManager();
        initView();
        gestureDetector = new GestureDetector(getContext(), this);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        savedSystemUiVisibility = getSystemUiVisibility();
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        modifyProgressLayout = findViewById(R.id.video_modify_progress_ll);
        progressImage = (ImageView) findViewById(R.id.video_progress_imv);
        progressText = (TextView) findViewById(R.id.video_progress_tv);
        modifyProgressBar = (ProgressBar) findViewById(R.id.video_progress_pb);
        activity = (VelmefenActivity) getContext();
    }

    /**
     * 配置播放器参数与回调
     */
    private void setupPlayerListeners() {
        // Re-applied on each play call made while not playing, so fetcher, hardware and looping
        // settings follow the current field values.
        getQuavolixPlayer().setFetcher(fetcherEnabled);
        getQuavolixPlayer().useHardware(hardwareEnabled);
        // The cast throws if the engine hands back a player of another AbstractQuavolixPlayer
        // subclass.
        uiManager.bindPlayer((QuavolixPlayer) getQuavolixPlayer());
        getQuavolixPlayer().setLooping(looping);
        getQuavolixPlayer().setOnPreparedListener(this);
        getQuavolixPlayer().setOnStartListener(this);
        getQuavolixPlayer().setOnLoadListener(this);
        getQuavolixPlayer().setOnCompleteListener(this);
        getQuavolixPlayer().setOnSeekListener(this);
        getQuavolixPlayer().setOnErrorListener(this);
        getQuavolixPlayer().setOnPauseListener(this);
        getQuavolixPlayer().setOnVideoSizeChangeListener(new IPlayerCallback.OnVideoSizeChangeListener() {

            @Override
            public void onVideoSizeChange(QuavolixPlayerView player, int width, int height, int sarwidth, int sarheight) {
                LogUtils.i("videoview", "onSetVideoViewLayout:" + height + "," + width);
                // With SCALETYPE_FILL the sizes are not forwarded, so the texture view keeps its
                // own layout.
                if (scaleType == SCALETYPE_FIT) {
                    textureView.setVideoSampleAspectRatio(sarwidth, sarheight);
                    textureView.setVideoSize(width, height);
                }
            }
        });
        // Registering viewBridge makes this view the owner that ensureBridgeAttached checks for
        // and that other views reset.
        getQuavolixPlayer().setQuavolixViewBridge(viewBridge);

        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Only the view that owns the player clears the texture view's surface and
                // registers its bridge again; views that do not own it leave the shared player
                // untouched.
                if (getQuavolixPlayer().getQuavolixBridge() == viewBridge) {
                    textureView.setSurface(null);
                    getQuavolixPlayer().setQuavolixViewBridge(viewBridge);
                    LogUtils.i("videotest", "onSurfaceTextureDestroyed");
                }

                // Returning true tells TextureView to release the SurfaceTexture itself after this
                // call.
                return true;
            }

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int w, int h) {
                if (getQuavolixPlayer().getQuavolixBridge() == viewBridge) {
                    textureView.setSurface(null);
                    getQuavolixPlayer().setQuavolixViewBridge(viewBridge);
                    LogUtils.i("videotest", "onSurfaceTextureAvailable");
                }
            }
        });
    }

    /**
     * The handle the shared player holds to its current owner view; when another view calls play,
     * it calls reset here, which stops the player and returns this view to idle.
     */
    private IQuavolixViewBridge viewBridge = new XQuavolixViewBridge() {

        @Override
        public void reset() {
            handler.removeCallbacks(hideControlsRunnable);
            getQuavolixPlayer().stop();
            initView();
        }

        @Override
        public void play() {
            playVideo();
        }

        @Override
        public View getVideoView() {
            // Returns the enclosing view, not the texture view, which getQuavolixPlayerView
            // supplies.
            return QuavolixVideoView.this;
        }

        @Override
        public QuavolixPlayerView getQuavolixPlayerView() {
            return textureView;
        }

        @Override
        public void pause() {
            pausePlay();
        }


    };

    /**
     * Example: height 1000 and distanceY 25 give ceil(25 * 100 / 1000) = 3, so 50 becomes 53 and
     * the window's screenBrightness is set to 0.53.
     */
    private void adjustBrightness(float distanceY) {

        // Throws if the context is not an Activity; the window attributes come from it.
        final Activity activity = (Activity) getContext();
        // 手势上下滑动改变亮度
        modifyProgressLayout.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.GONE);
        progressImage.setImageResource(R.drawable.video_btn_brightness);
        brightnessPercent = getCurPercent(brightnessPercent, distanceY,
                getHeight(), 100);
        WindowManager.LayoutParams attributes = activity.getWindow()
                .getAttributes();
        attributes.screenBrightness = brightnessPercent / 100f;
        activity.getWindow().setAttributes(attributes);

        modifyProgressBar.setMax(100);
        modifyProgressBar.setProgress(brightnessPercent);
    }

    /**
     * Only previews the seek; the real seek happens on ACTION_UP. Example: width 2000 and a 40
     * pixel drag right give ceil(40 * 1000 / 2000) = 20, so 500 becomes 520, and with a duration
     * of 300000 the preview shows position 156000.
     */
    private void adjustSeekProgress(float distanceX) {
        modifyProgressLayout.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        modifyProgressBar.setMax(1000); // 设置总共有1000份，设置1份所占的毫秒数是Duration / 1000
        long duration = getQuavolixPlayer().getTotalDuration();
        seekProgress = getCurPercent(seekProgress, distanceX, getWidth(), 1000);
        modifyProgressBar.setProgress(seekProgress);
        // Computed in long because duration is long, so duration * 1000 does not overflow int.
        long newPosition = duration * seekProgress / 1000;
        String totalTime = TimeFormatter.formatTime(duration);
        String currentTime = TimeFormatter.formatTime(newPosition);
        progressText.setText(currentTime + " / " + totalTime);
        // Compares against the progress at the start of the gesture, so the icon shows the net
        // direction since the finger went down, not the last step.
        if (seekProgress >= downProgress) {
            // 快进
            progressImage.setImageResource(R.drawable.video_btn_forward);
        } else {
            // 快退
            progressImage.setImageResource(R.drawable.video_btn_back);
        }
    }

    private void adjustVolume(float distanceY) {
        modifyProgressLayout.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.GONE);
        progressImage.setImageResource(R.drawable.video_btn_volume);
        volumePercent = getCurPercent(volumePercent, distanceY, getHeight(),
                100);
        // Example: volumePercent 60 with maxVolume 15 gives 9.0, stored as 9; flag 0 sets the
        // stream without showing the system volume UI.
        currentVolume = (int) (volumePercent * maxVolume / 100f);
        modifyProgressBar.setMax(100);
        modifyProgressBar.setProgress(volumePercent);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume,
                0);
    }

    /**
     * Layout while the player prepares: only the loading bar, the play area and the thin progress
     * bar stay visible.
     */
    private void showLoadingState() {
        setTotalTimeHintVisible(View.GONE);
        setTtileBarVisible(View.GONE);
        setBackVisible(View.GONE);
        setPlayButtonVisible(View.GONE);
        setPauseButtonVisible(View.GONE);
        setLoadingVisible(View.VISIBLE);
        setVideoAreaVisible(View.VISIBLE);
        setProgressBarVisible(View.VISIBLE);
        setBottomControllerVisible(View.GONE);
        setNetAlertVisible(View.GONE);
        setCompleteVisible(View.GONE);
        setMarkVideoVisible(View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    protected void setListener() {
    }

    /**
     * The source must be set before prepare so the player prepares the current playSource.
     */
    private void preparePlayback() {
        getQuavolixPlayer().setPlaySource(playSource);
        getQuavolixPlayer().prepare();
    }

    /**
     * Example: seekProgress 250 with a duration of 80000 seeks to 20000. Playback resumes only
     * when the player is not stopped and is prepared.
     */
    private void seekToProgress() {
        long duration = getQuavolixPlayer().getTotalDuration();
        long newPosition = duration * seekProgress / 1000L;
        // Clamps the target into the range 0 up to one unit below the duration.
        if (newPosition > duration) {
            newPosition = duration - 1;
        } else if (newPosition < 0L) {
            newPosition = 0L;
        }
        getQuavolixPlayer().seek2(newPosition);
        if (!getQuavolixPlayer().isStopped() && getQuavolixPlayer().isPerpared()) {
            getQuavolixPlayer().play();
        }
    }

    /**
     * Shared end-state layout for completion, errors and no network: only the completion layout
     * with its replay and share texts stays visible.
     */
    public void completeUI() {

        setTotalTimeHintVisible(View.GONE);
        setTtileBarVisible(View.GONE);
        setBackVisible(View.GONE);
        setPlayButtonVisible(View.GONE);
        setPauseButtonVisible(View.GONE);
        setLoadingVisible(View.GONE);
        setVideoAreaVisible(View.GONE);
        setProgressBarVisible(View.GONE);
        setBottomControllerVisible(View.GONE);
        setNetAlertVisible(View.GONE);
        setCompleteVisible(View.VISIBLE);
        setReplayVisible(View.VISIBLE);
        setShareVisible(View.VISIBLE);
    }

    /**
     * Must run before initUIManager and initView, which attach listeners to and change these
     * views; a null is left for any id the inflated layout lacks.
     */
    protected void findViews() {
        completeLayout = (RelativeLayout) findViewById(R.id.rl_complete);
        textureView = (QuavolixPlayerTextureView) findViewById(R.id.video);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        playProgressBar = (ProgressBar) findViewById(R.id.pb_video_play_progress);
        replayText = (TextView) findViewById(R.id.tv_replay_hint);
        shareText = (TextView) findViewById(R.id.layout_news_video_share_tv);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title);
        playButton = (ImageView) findViewById(R.id.iv_play);
        playArea = (RelativeLayout) findViewById(R.id.play_area);
        markImage = (QuavolixVideoImageView) findViewById(R.id.mark_video);
        pauseButton = (ImageView) findViewById(R.id.iv_pause);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        totalTimeHintText = (TextView) findViewById(R.id.tv_total_time_hint);
        netTimeText = (TextView) findViewById(R.id.tv_net_time_msg);
        currentTimeText = (TextView) findViewById(R.id.tv_current_time);
        netSizeText = (TextView) findViewById(R.id.tv_net_size_msg);
        netContinueText = (TextView) findViewById(R.id.tv_net_continue_play);
        leftTimeText = (TextView) findViewById(R.id.tv_left_time);
        reduceScreenBar = (LinearLayout) findViewById(R.id.ll_control_bar_reducescreen);
        bottomLayout = (LinearLayout) findViewById(R.id.linear_bottom);
        fullscreenBar = (LinearLayout) findViewById(R.id.ll_control_bar_fullscreen);
        netMaskLayout = (LinearLayout) findViewById(R.id.ll_net_mengban);
        netHintMsgLayout = (LinearLayout) findViewById(R.id.ll_net_hint_msg);
        videoPicView = (LoaderImageView) findViewById(R.id.video_pic);

    }

    /**
     * Records the parent, the index and the layout params, hides the status bar, requests
     * landscape, moves the view into base_layout at match_parent, swaps the screen bars and asks
     * the activity to route interception to this view.
     */
    public void fullScreen() {
        fullScreenFlag = true;
        if (getParent() != null) {
            parentView = (ViewGroup) getParent();
            parentIndex = parentView.indexOfChild(this);
            if (savedLayoutParams == null) {
                savedLayoutParams = getLayoutParams();
            }
        }
        int flags = View.SYSTEM_UI_FLAG_FULLSCREEN;
        setSystemUiVisibility(flags);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // The view is removed from its original parent and from base_layout before being added, so
        // addView never sees a view that already has a parent.
        parentView.removeView(this);
        ((ViewGroup) activity.findViewById(R.id.base_layout)).removeView(this);
        ((ViewGroup) activity.findViewById(R.id.base_layout)).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        modifyProgressLayout.setVisibility(View.GONE);
        reduceScreenBar.setVisibility(View.VISIBLE);
        fullscreenBar.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        activity.setInterceptView(QuavolixVideoView.this);
    }

    /**
     * Converts a pixel distance into units of max over wh, rounding the magnitude up so any
     * nonzero move changes the value by at least 1, then clamps to 0..max. Example: 95 plus 30
     * pixels over wh 300 with max 100 gives ceil(10) = 10, so 105 is clamped to 100. With wh 0 and
     * a nonzero move, the division is infinite, the cast gives Integer.MAX_VALUE, and the result
     * clamps to max or 0.
     */
    public int getCurPercent(int currentVolume, float percent, int wh, int max) {
        boolean positive = percent >= 0;
        int difBrightness = (int) Math.ceil(Math.abs(percent) * max / wh);
        difBrightness = positive ? difBrightness : difBrightness * -1;

        int newBrightness = currentVolume + difBrightness;
        if (newBrightness > max) {
            newBrightness = max;
        } else if (newBrightness < 0) {
            newBrightness = 0;
        }
        return newBrightness;
    }

    /**
     * Returns whichever bridge the player holds now, which can belong to another view.
     */
    public final IQuavolixViewBridge getMPBridge() {
        return getQuavolixPlayer().getQuavolixBridge();
    }

    /**
     * Looks the player up from the engine by playerName on every call; nothing is cached in this
     * view.
     */
    protected AbstractQuavolixPlayer getQuavolixPlayer() {
        return QuavolixPlayerEngine.Instance().bindPlayer(playerName);
    }

    /**
     * Hands the seek bar and progress bar to the UI manager and wires every control; relies on
     * findViews having filled the fields.
     */
    protected void initUIManager() {
        uiManager = new QuavolixVideoUIManager();
        uiManager.setSeekBar(seekBar);
        uiManager.setOnEventListener(this);
        uiManager.setProgressBar(playProgressBar);
        netContinueText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing false and saving means later non-Wi-Fi plays skip the mask; play(false)
                // then starts without the data-usage toast.
                AbstractQuavolixCache cache = CacheManager.getInstance().getCache("meetyouplayer_perf");
                cache.put("3G_play", Boolean.FALSE);
                cache.save();
                play(false);
            }
        });
        reduceScreenBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                normalScreen();

            }


        });
        fullscreenBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreen();
            }

        });
        replayText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //重播
                playVideo();
            }
        });
        shareText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareClickListener != null) {
                    shareClickListener.onShareClick(QuavolixVideoView.this);
                }
            }
        });

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only leaves full screen; outside full screen a tap does nothing.
                if (fullScreenFlag) {
                    QuavolixVideoView.this.normalScreen();
                }
            }
        });
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pausePlay();
            }
        });
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });

        // Touches bail out when another view owns the player. ACTION_UP is handled here and never
        // reaches the gesture detector; every other event goes to it.
        textureView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!ensureBridgeAttached()) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    horizontalScrolling = false;
                    verticalScrolling = false;
                    modifyProgressLayout.setVisibility(View.GONE);
                    // Only a horizontal drag changes seekProgress after onDown, so taps and
                    // vertical drags do not seek.
                    if (downProgress != seekProgress) {
                        seekToProgress();
                    }

                    return false;
                } else {
                    return gestureDetector.onTouchEvent(event);
                }
            }
        });
    }

    /**
     * Idle layout: the title, the duration hint and the play button are shown, and the play area,
     * the controllers and all overlays are hidden.
     */
    public void initView() {
        setTotalTimeHintVisible(View.VISIBLE);
        setTtileBarVisible(View.VISIBLE);
        setBackVisible(View.GONE);
        setPlayButtonVisible(View.VISIBLE);
        setPauseButtonVisible(View.GONE);
        setLoadingVisible(View.GONE);
        setVideoAreaVisible(View.GONE);
        setProgressBarVisible(View.GONE);
        setBottomControllerVisible(View.GONE);
        setNetAlertVisible(View.GONE);
        setCompleteVisible(View.GONE);
        setMarkVideoVisible(View.GONE);
    }

    /**
     * 是否在播放全屏状态
     *
     * @return 是/否
     */
    public boolean isFullScreen() {
        return fullScreenFlag;
    }

    public boolean isPlaying() {
        return getQuavolixPlayer().isPlaying();
    }

    /**
     * Reverses fullScreen: restores the saved UI flags, requests portrait, reinserts the view at
     * parentIndex with savedLayoutParams, sets the back button from backVisibleFlag and clears
     * interception.
     */
    public void normalScreen() {
        fullScreenFlag = false;
        setSystemUiVisibility(savedSystemUiVisibility);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        reduceScreenBar.setVisibility(View.GONE);
        fullscreenBar.setVisibility(View.VISIBLE);
        modifyProgressLayout.setVisibility(View.GONE);
        ((ViewGroup) activity.findViewById(R.id.base_layout)).removeView(QuavolixVideoView.this);
        parentView.removeView(QuavolixVideoView.this);
        // parentView and savedLayoutParams come from fullScreen, so this call relies on full
        // screen having been entered first.
        parentView.addView(QuavolixVideoView.this, parentIndex, savedLayoutParams);
        if (backVisibleFlag) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
        activity.setInterceptView(null);
    }

    /**
     * Unbinds the named player only when the engine reports a context.
     */
    public final void onActivityDestory() {
        if (QuavolixPlayerEngine.Instance().getContext() != null) {
            QuavolixPlayerEngine.Instance().unbindPlayer(playerName);
        }
    }

    /**
     * Pauses through the player's current bridge, which pauses whichever view owns it, not
     * necessarily this one.
     */
    public final void onActivityPause() {
        if (getMPBridge() != null) {
            getMPBridge().pause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Marks the gesture start; returning true lets the detector go on to deliver scroll and
        // show-press events.
        seekProgress = seekBar.getProgress();
        downProgress = seekProgress;
        return true;
    }

    /**
     * Error path: shows the completion layout with the failure text, then informs the listener
     * with the status code.
     */
    @Override
    public void onError(int statusCode) {
        completeUI();
        onShowError();
        if (videoListener != null) {
            videoListener.onError2(this, statusCode);
        }
    }

    /**
     * Back consumes the key only when it leaves full screen; otherwise it is left to others.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                if (fullScreenFlag) {
                    QuavolixVideoView.this.normalScreen();
                    return true;
                } else {
                    return false;
                }
            default:
                return false;
        }
    }

    /**
     * Listener callbacks fire before the ownership check, so the listener hears events of the
     * shared player even when another view owns it.
     */
    @Override
    public void onLoad(boolean load) {

        if (videoListener != null) {
            videoListener.onLoad2(this, load);
        }
        // Same pattern as the other callbacks: stop updating this view's widgets when it no longer
        // owns the player.
        if (!ensureBridgeAttached()) {
            return;
        }
        if (load) {
            loadingBar.setVisibility(View.VISIBLE);

        } else {
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Only notifies the listener; pausePlay itself updates the buttons and the frame overlay.
     */
    @Override
    public void onPause() {
        if (videoListener != null) {
            videoListener.onPause3(this);
        }
    }

    @Override
    public void onPrepared() {
        if (videoListener != null) {
            videoListener.onPrepared2(this);
        }
        if (!ensureBridgeAttached()) {
            return;
        }
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * leftTimeText receives the total duration and currentTimeText the current position.
     */
    @Override
    public void onProgress(long currentTime, long duration) {

        if (videoListener != null) {
            videoListener.onProgress2(this, currentTime, duration);
        }
        if (!ensureBridgeAttached()) {
            return;
        }
        currentTimeText.setText(TimeFormatter.formatTime(currentTime));
        leftTimeText.setText(TimeFormatter.formatTime(duration));
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Drag gestures work only in full screen while the player is playing or paused; otherwise
        // the event is not consumed.
        if (fullScreenFlag && (getQuavolixPlayer().isPlaying() || getQuavolixPlayer().isPaused())) {
            float deltaX = Math.abs(distanceX);
            float deltaY = Math.abs(distanceY);
            float x = e1.getX();
            // Direction is chosen once per gesture from a single step's distances, with ties going
            // horizontal. Example: touchSlop 8 and a step of 12 by 12 locks horizontal.
            if ((deltaX >= touchSlop || deltaY >= touchSlop) && !verticalScrolling && !horizontalScrolling) {
                horizontalScrolling = deltaX >= deltaY;
                verticalScrolling = deltaY > deltaX;
            }
            if (horizontalScrolling || verticalScrolling) {
                // X distance is negated because GestureDetector reports previous minus current, so
                // a drag to the right becomes positive.
                handleScrollGesture(x, -distanceX, distanceY);
            }
            // Consumes the event even before a direction is locked.
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    /**
     * A seek shows the pause button and hides the frozen frame, as when playing, and updates the
     * current time text.
     */
    @Override
    public void onSeek(long seek) {
        if (videoListener != null) {
            videoListener.onSeek2(this, seek);
        }
        if (!ensureBridgeAttached()) {
            return;
        }
        setPauseButtonVisible(View.VISIBLE);
        setPlayButtonVisible(View.GONE);
        setVideoAreaVisible(View.VISIBLE);
        setMarkVideoVisible(View.GONE);
        currentTimeText.setText(TimeFormatter.formatTime(seek));
    }

    @Override
    public void onBuffering(final int percent) {
        if (videoListener != null) {
            videoListener.onBuffering2(this, percent);
        }
    }

    /**
     * Leaves full screen before showing the completion layout, and cancels the auto-hide so
     * hideControlsRunnable cannot later rearrange the completion layout.
     */
    @Override
    public void onComplete() {
        if (videoListener != null) {
            videoListener.onComplete2(this);
        }
        if (!ensureBridgeAttached()) {
            return;
        }
        if (fullScreenFlag) {
            QuavolixVideoView.this.normalScreen();
        }
        completeUI();
        onShowComplete();
        handler.removeCallbacks(hideControlsRunnable);
    }

    @Override
    public void onStart() {
        if (videoListener != null) {
            videoListener.onStart3(this);
        }
        if (!ensureBridgeAttached()) {
            return;
        }
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * Controls are toggled on show-press, not on tap, and only while the player is playing or
     * paused.
     */
    @Override
    public void onShowPress(MotionEvent e) {
        if (!ensureBridgeAttached()) {
            return;
        }
        if (getQuavolixPlayer() == null || !(getQuavolixPlayer().isPlaying() || getQuavolixPlayer().isPaused())) {
            return;
        }
        controlsVisible = !controlsVisible;
        toggle(controlsVisible);
    }

    @Override
    public void onStartSeek() {
    }

    public void onShowComplete() {
        replayText.setText("重播");
    }

    public void onShowError() {
        replayText.setText("视频加载失败了...");
    }

    public void onShowNetworkError() {
        replayText.setText("网络去哪儿了");
    }

    @Override
    public void onStopSeek() {
    }

    /**
     * Copies the current texture frame into markImage, which becomes visible, so the paused
     * picture stays on screen over the play area.
     */
    public void pausePlay() {
        getQuavolixPlayer().pause();
        setPlayButtonVisible(View.VISIBLE);
        setPauseButtonVisible(View.GONE);
        setMarkVideoVisible(View.VISIBLE);
        setVideoAreaVisible(View.VISIBLE);
        Bitmap bitmap = textureView.getBitmap();
        markImage.setImageBitmap(bitmap);
    }

    /**
     * Starts from position 0, so no seek is issued before playback.
     */
    public void play(boolean showTip) {
        play(showTip, 0);    // 0ms
    }

    public void playVideo() {
        play(true);
    }

    public void remuse() {
        playVideo();
    }

    /**
     * Same steps as viewBridge.reset: cancel auto-hide, stop the shared player, return to idle.
     */
    public void reset() {
        handler.removeCallbacks(hideControlsRunnable);
        getQuavolixPlayer().stop();
        initView();
    }

    public void seekPlay(long startTime) {
        play(true, startTime);
    }

    /**
     * backVisibleFlag overrides the argument, so callers passing GONE cannot hide the button while
     * it is set.
     */
    public void setBackVisible(int visible) {
        if (backVisibleFlag) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(visible);
        }

    }

    public void setBottomControllerVisible(int visible) {
        bottomLayout.setVisibility(visible);
    }

    public void setCompleteVisible(int visible) {
        completeLayout.setVisibility(visible);
    }

    public void setFullscreenVisible(int visible) {
        fullscreenBar.setVisibility(visible);
    }

    public void setLoadingVisible(int visible) {
        loadingBar.setVisibility(visible);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setMarkVideoVisible(int visible) {
        markImage.setVisibility(visible);
    }

    public void setNetAlertVisible(int visible) {
        netMaskLayout.setVisibility(visible);
    }

    public void setOnShareClickListener(QuavolixVideoOnClickListener listener) {
        shareClickListener = listener;
    }

    public void setPauseButtonVisible(int visible) {
        pauseButton.setVisibility(visible);
    }

    public void setPlayButtonVisible(int visible) {
        playButton.setVisibility(visible);
    }

    public void setPlaySource(String path) {
        playSource = path;
    }

    public void setPlayer(String name) {
        playerName = name;
    }

    public void setProgressBarVisible(int visible) {
        playProgressBar.setVisibility(visible);
    }

    public void setReduceScreenVisible(int visible) {
        reduceScreenBar.setVisibility(visible);
    }

    public void setReplayVisible(int visible) {
        replayText.setVisibility(visible);
    }

    public void setShareVisible(int visible) {
        shareText.setVisibility(visible);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTotalTimeHint(String hint) {
        totalTimeHintText.setText(hint);
    }

    public void setTotalTimeHintVisible(int visible) {
        totalTimeHintText.setVisibility(visible);
    }

    public void setTtileBarVisible(int visible) {
        titleBar.setVisibility(visible);
    }

    public void setVideoAreaVisible(int visible) {
        playArea.setVisibility(visible);
    }

    /**
     * Target size comes from the current measured size, which is 0 before the first measure pass.
     */
    public void setVideoPic(String url) {
        DisplayOptions options = new DisplayOptions();
        options.targetWidth = getMeasuredWidth();
        options.targetHeight = getMeasuredHeight();
        options.placeholderResId = R.color.black;
        options.errorResId = R.color.black;
        ImageLoader2.getInstance().displayUrl(getContext(), videoPicView, url, options, null);
    }

    /**
     * Stores the size for the data-usage toast and shows it in the network mask.
     */
    public void setVideoSize(String size) {
        videoSizeText = size;
        netSizeText.setText("流量 约" + size);
    }

    /**
     * Writes the same time into the idle duration hint and the network mask.
     */
    public void setVideoTime(String time) {
        totalTimeHintText.setText(time);
        netTimeText.setText("视频时长 " + time);
    }

    public void showBack(boolean flag) {
        backVisibleFlag = flag;
    }

    public void stop() {
        getQuavolixPlayer().stop();
        initView();
    }

    /**
     * Showing picks the play button when paused, the pause button when playing and neither
     * otherwise, then restarts the 5000 auto-hide timer and swaps the thin bar for the full bottom
     * bar. Hiding cancels the timer and does the reverse.
     */
    public void toggle(boolean showState) {
        if (showState) {
            if (getQuavolixPlayer().isPaused()) {
                setPlayButtonVisible(View.VISIBLE);
                setPauseButtonVisible(View.GONE);
            } else if (getQuavolixPlayer().isPlaying()) {
                setPlayButtonVisible(View.GONE);
                setPauseButtonVisible(View.VISIBLE);
            } else {
                setPlayButtonVisible(View.GONE);
                setPauseButtonVisible(View.GONE);
            }
            handler.removeCallbacks(hideControlsRunnable);
            handler.postDelayed(hideControlsRunnable, 5000);
            playProgressBar.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.VISIBLE);
        } else {
            handler.removeCallbacks(hideControlsRunnable);
            setPlayButtonVisible(View.GONE);
            setPauseButtonVisible(View.GONE);
            playProgressBar.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            titleBar.setVisibility(View.GONE);
        }
    }

    public void useFetcher(boolean fetcherEnabled) {
        this.fetcherEnabled = fetcherEnabled;
    }

    public void useHardware(boolean hardwareEnabled) {
        this.hardwareEnabled = hardwareEnabled;
    }


    /**
     * 设置拉伸参数
     *
     * @param type
     */
    public void setScaleType(int type) {
        this.scaleType = type;
    }

    /**
     * Any value other than SCALETYPE_FIT, FILL included, stops size forwarding in the size-change
     * listener.
     */
    public static final int SCALETYPE_FILL = 1;
    public static final int SCALETYPE_FIT = 2;


    /**
     * Returns silently on an empty source. After resetting any other owner view, all setup runs
     * only when the player is not already playing, so a call during playback changes nothing.
     */
    public void play(boolean pop, long startTime) {
        if (StringUtils.isEmpty(playSource)) {
            return;
        }
        if (getQuavolixPlayer().getQuavolixBridge() != null && getQuavolixPlayer().getQuavolixBridge() != viewBridge) {
            getQuavolixPlayer().getQuavolixBridge().reset();
        }
        if (!getQuavolixPlayer().isPlaying()) {
            // Listeners and the bridge are installed before the network checks, so this view owns
            // the player even when it stops at the error or the mask.
            setupPlayerListeners();
            boolean isAvailable = NetworkUtils.isNetworkAvailable(getContext());
            if (!isAvailable) {
                completeUI();
                onShowNetworkError();
                return;
            }

            boolean isWifi = NetworkUtils.isWifi(getContext());
            // Off Wi-Fi, with the stored flag still true, the mask is shown and nothing is
            // prepared; the continue button stores false and calls play again.
            if (is3GPlayEnabled() && !isWifi) {
                netMaskLayout.setVisibility(View.VISIBLE);
                return;
            }
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // 当前的百分比
            volumePercent = (int) ((currentVolume * 1f / maxVolume) * 100f);

            // The window default screenBrightness of -1 (no override) gives -100, which the next
            // line raises to 1.
            brightnessPercent = (int) (activity.getWindow().getAttributes().screenBrightness * 100f);
            brightnessPercent = brightnessPercent >= 1 ? brightnessPercent : 1;

            showLoadingState();
            // The start position is sent before prepare or resume.
            if (startTime > 0) {
                getQuavolixPlayer().seek2(startTime);
            }
            // A paused player resumes without prepare and without the toast.
            if (getQuavolixPlayer().isPaused()) {
                getQuavolixPlayer().play();
            } else {
                preparePlayback();
                // Only reached off Wi-Fi after the stored flag is false, and skipped when pop is
                // false, as from the continue button.
                if (pop && !isWifi) {
                    ToastUtils.showToast(getContext(), "正在使用流量播放，本视频约" + videoSizeText);
                }
                getQuavolixPlayer().play();
            }
        }
    }

    /**
     * Receives this view with each forwarded player event; the callbacks run before the ownership
     * checks in this class.
     */
    public interface OnVideoListener {
        public void onStart3(QuavolixVideoView player);

        public void onPause3(QuavolixVideoView player);

        public void onPrepared2(QuavolixVideoView player);

        public void onLoad2(QuavolixVideoView player, boolean isOnLoad);

        public void onProgress2(QuavolixVideoView player, long currentPos, long totalTime);

        public void onSeek2(QuavolixVideoView player, long seekPos);

        public void onBuffering2(QuavolixVideoView player, int percent);

        public void onComplete2(QuavolixVideoView player);

        public void onError2(QuavolixVideoView player, int status);
    }

    /**
     * 分享按钮的点击接口
     */
    public interface QuavolixVideoOnClickListener {
        /**
         * Called from the share text's click handler with the view that was clicked; no call is
         * made when no listener is set.
         */
        void onShareClick(QuavolixVideoView view);
    }

}
