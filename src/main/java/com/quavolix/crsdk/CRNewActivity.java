/*
 * Shows one opening ad, full-screen or half-screen, as an image or a video, taken from a list that
 * a static entry call stores before the activity starts, and reports the outcome to the listener
 * in the request config. enterActivity fills the static list, model and config; onCreate builds
 * the views and initLogic picks the video or image path, while a three-second timeout closes the
 * screen with noAd if nothing has loaded. Once the ad shows, a one-second Timer drives a countdown
 * through the main-thread Handler until onShowComplete and finish. Skip, a jumping click, the home
 * key, video end, pause or error can each close it earlier. The flags mIsBack, isOverTime and
 * mIsDestroy stop the timeout and late load callbacks from both acting.
 */
package com.quavolix.crsdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.event.InmobiPreloadEvent;
import com.quavolix.crsdk.manager.BaseLoadSDKManager;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CRSource;
import com.quavolix.crsdk.model.ImageAdType;
import com.quavolix.crsdk.util.AdLogUtils;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.video.AdOpenScreenVideoView;
import com.quavolix.crsdk.view.TimerTextView;
import com.quavolix.frescopainter.FrescoImageView;
import com.quavolix.media.player.client.QuavolixPlayerEngine;
import com.oblatia.app.common.support.ContextProvider;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.video2.BaseVideoView;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.callback.ImageLoadCallbacks;
import com.oblatia.sdk.core.ScreenUtils;
import com.oblatia.sdk.core.Logger;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * The back key is ignored and swipe-back is turned off, so the screen closes only through its own
 * paths.
 */
public class CRNewActivity extends VelmefenActivity {

    protected final static String TAG = "CRActivity";
    /**
     * The ad shown now. It is static so enterActivity can set it before an instance exists, and
     * onDestroy clears it.
     */
    private static CRModel mCRModel;
    private static List<CRModel> sCRModelList;
    /**
     * Index of the next model to take from sCRModelList, not of the current one. After
     * enterActivity takes the first model it is 1, which startCallback uses to tell the first ad
     * from later ones.
     */
    private static int sNextDataPos = 0;
    private static CRRequestConfig mCRRequestConfig;
    /**
     * True when shown on wake. It makes setIswake store 2 instead of 1 and adds to the awake show
     * count.
     */
    private static boolean bAwake = false;
    private static int sDefaultBg;           // 默认背景图资源id
    private static int sResLogo;             // 启动页底部区域的logo资源id
    private static int sResInfo;             // 启动页底部区域的信息图资源id

    private View llBottomLogo;              // 启动页底部区域的背景图
    private ImageView ivBottomLogo;             // 启动页底部区域的背景图中的logo
    private ImageView ivBottomInfo;             // 启动页底部区域的背景图中的信息图
    private RelativeLayout rlContainer;
    private FrescoImageView ivImage;
    private AdOpenScreenVideoView mAdOpenScreenVideoView;
    private ViewGroup mVGThirdpary;
    // 角标倒计时
    private RelativeLayout rl_count;
    private TimerTextView tv_count;
    private RelativeLayout rl_count_container;
    /**
     * Handler message codes: COUNT carries the remaining seconds from the timer thread, and
     * LOAD_VIDEO_FAIL closes the screen as a load failure.
     */
    private final int COUNT = 250, LOAD_VIDEO_FAIL = 251;
    private Timer mTimer;
    /**
     * Seconds left in the countdown. The Timer's thread decrements it and sends the value to the
     * main thread in COUNT messages.
     */
    private int mTime;

    private LoaderImageView ivLogo;
    private TextView tv_tuiguang;
    private LinearLayout ll_tuiguang;
    private View mViewDefaultBg;


    private Activity mActivity;
    private boolean isHadInit = false;
    private Set<String> mSdkTimeoutID = new HashSet<>();


    /**
     * Set once an ad has loaded or a final failure was handled, so the three-second timeout then
     * does nothing.
     */
    private boolean mIsBack = false;
    /**
     * Set in onDestroy so a timeout still pending then neither reports nor finishes.
     */
    private boolean mIsDestroy = false;
    /**
     * Set when the timeout fired first. Image success, image failure and the video setup all check
     * it and stay inactive afterwards.
     */
    private boolean isOverTime = false;



    /**
     * Must run before the activity starts, since onCreate reads only these statics. The position
     * resets to 0 and the first model is taken at once; if the list is null or empty, mCRModel
     * keeps whatever value it already had. A resource id of 0 for the default background means
     * none. FLAG_ACTIVITY_NEW_TASK lets ctx be a non-Activity context.
     */
    public static void enterActivity(Context ctx, boolean isAwake,
                                     List<CRModel> crModelList, CRRequestConfig configs, int resDefaultID, int resLogo, int resInfo) {
        sCRModelList = crModelList;
        sNextDataPos = 0;
        updateCurrentData();
        mCRRequestConfig = configs;
        bAwake = isAwake;

        sDefaultBg = resDefaultID;
        sResLogo = resLogo;
        sResInfo = resInfo;
        Intent intent = new Intent(ctx, CRNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, as Android rejects features
        // requested after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        bUseCustomAnimation = true;
        super.onCreate(savedInstanceState);
        // Registers for InmobiPreloadEvent, delivered to onEventMainThread. The check avoids
        // registering the same subscriber twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.activity_animation_alpha_in,
                    R.anim.activity_animation_alpha_out);// 淡入淡出

        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ad_new);
        // mActivity must be set before initUI, which looks up most views through it.
        mActivity = this;
        initUI();
        // true posts the three-second timeout. Retries from fail pass false, so the first deadline
        // covers every attempt.
        initLogic(true);

        SwipeBackLayout swipeBackLayout = getSwipeBackLayout();
        if (null != swipeBackLayout) {
            swipeBackLayout.setEnableGesture(false);
        }
        // Listens for the home key; the receiver is unregistered in onDestroy.
        registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    public void finish() {
        super.finish();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.activity_animation_alpha_in,
                    R.anim.activity_animation_alpha_out);// 淡入淡出
        }
        // Stopping the countdown on each finish keeps a queued COUNT from firing onShowComplete or
        // finish again.
        stopTimer();
    }

    private void initUI() {
        try {
            mViewDefaultBg = findViewById(R.id.defaultBg);
            // 0 means no default background was given, so the view keeps its layout state.
            if (sDefaultBg != 0){
                mViewDefaultBg.setBackgroundResource(sDefaultBg);
                mViewDefaultBg.setVisibility(View.VISIBLE);
            }
            titleBarCommon.setVisibility(View.GONE);

            rlContainer = (RelativeLayout) mActivity.findViewById(R.id.rlContainer);
            ivImage = (FrescoImageView) mActivity.findViewById(R.id.ivImage);
            mAdOpenScreenVideoView = (AdOpenScreenVideoView) mActivity.findViewById(R.id.videoView);
            mVGThirdpary = (ViewGroup) findViewById(R.id.thirdparyContainer);

            rl_count = (RelativeLayout) mActivity.findViewById(R.id.rl_count);
            rl_count_container = (RelativeLayout) mActivity.findViewById(R.id.rl_count_container);
            // The skip area is forced to a 44dp square.
            if (null != rl_count) {
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) rl_count.getLayoutParams();
                rl.width = ScreenUtils.dip2px(mActivity.getApplicationContext(), 44f);
                rl.height = ScreenUtils.dip2px(mActivity.getApplicationContext(), 44f);
                rl_count.requestLayout();
            }
            tv_count = (TimerTextView) mActivity.findViewById(R.id.tv_count);

            llBottomLogo = (View) mActivity.findViewById(R.id.ll_bottom_logo);
            ivBottomLogo = (ImageView) mActivity.findViewById(R.id.iv_bottom_logo);
            ivBottomInfo = (ImageView) mActivity.findViewById(R.id.iv_bottom_info);

            ivLogo = (LoaderImageView) findViewById(R.id.ivLogo);
            tv_tuiguang = (TextView) mActivity.findViewById(R.id.tv_tuiguang);
            ll_tuiguang = (LinearLayout) mActivity.findViewById(R.id.ll_image_tuiguang);

            // Half-screen ads get a white container background.
            if (mCRModel != null && !mCRModel.is_full_screen) {
                rlContainer.setBackgroundColor(getResources().getColor(R.color.white_a));
            }
        } catch (Exception e) {
            // A failure here reports noAd but does not finish; initLogic still runs next.
            ThrowableExtension.printStackTrace(e);
            if (null != mCRRequestConfig && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null) {
                mCRRequestConfig.getOnOpenScreenListener().noAd("initUI 异常了");
            }
        }
    }

    /**
     * Chooses how to show mCRModel. It uses video when the model is a video and the config allows
     * video; otherwise it shows the first image of a non-SDK source. Anything else, or no model at
     * all, reports noAd and finishes.
     */
    private void initLogic(boolean isSetTimeOut) {
        try {
            if (null != mCRModel) {
                if (mCRModel.isVideoType() && mCRRequestConfig.isEnableVideoAD()) {
                    showADVideo();
                } else if (!CRSource.isSDKSource(mCRModel.source)  && null != mCRModel.images && mCRModel.images.size() > 0) {
                    Logger.log("CRActivity", "开始加载 ");
                    showADImage(mCRModel.images.get(0));
                } else {
                    Logger.log("CRActivity", "异常SOURCE ,退出页面");
                    if (null != mCRRequestConfig && mCRRequestConfig.isEnableOpenScreen() &&
                            mCRRequestConfig.getOnOpenScreenListener() != null) {
                        mCRRequestConfig.getOnOpenScreenListener().noAd("initLogic,异常SOURCE ,退出页面");
                    }
                    finish();
                }
            } else {
                Logger.log("CRActivity", "广告位空 ,退出页面");
                if (null != mCRRequestConfig && mCRRequestConfig.isEnableOpenScreen() &&
                        mCRRequestConfig.getOnOpenScreenListener() != null) {
                    mCRRequestConfig.getOnOpenScreenListener().noAd("initLogic,mCRModel==null,广告位空 ,退出页面");
                }
                finish();
            }

            // The timeout fires after 3000 ms on the main thread. If no ad has reported back and
            // the activity is not destroyed, it sets isOverTime so late callbacks are ignored,
            // reports noAd and finishes.
            if (isSetTimeOut) {
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!mIsBack && !mIsDestroy){
                                isOverTime = true;
                                Logger.log("CRActivity", "3秒未返回 ,退出页面");
                                if (null != mCRRequestConfig && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null) {
                                    mCRRequestConfig.getOnOpenScreenListener().noAd("3秒未返回 ,退出页面");
                                }
                                finish();
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                }, 3 * 1000);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Fetches the bitmap first and shows the image only on success, so a load error closes the
     * screen. After success the order is: the onStart callback, hide the default background, lay
     * out the bottom logo, display into ivImage, place the corner tag and logo, start the
     * countdown, then send the SHOW report.
     */
    private void showADImage(final String url) {
        // 2 marks a wake-up show and 1 a normal one.
        mCRModel.setIswake(bAwake ? 2 : 1);
        mAdOpenScreenVideoView.setVisibility(View.GONE);
        mVGThirdpary.setVisibility(View.GONE);
        ivImage.setVisibility(View.VISIBLE);

        ImageLoader2.getInstance().loadImage(getApplicationContext(), url, new ImageDisplayOptions(), new ImageLoadCallbacks.OnImageLoadListener() {
            @Override
            public void onProgress(int current, int total) {

            }

            @Override
            public void onSuccess(ImageView imageView, Bitmap bitmap, String loadedUrl, Object... extra) {
                try {
                    // A load that returns after the timeout is dropped.
                    if (!isOverTime) {
                        mIsBack = true;
                        // A null bitmap counts as a failure and does not move to the next model.
                        if (bitmap == null) {
                            if (null != mCRRequestConfig && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null) {
                                mCRRequestConfig.getOnOpenScreenListener().noAd("图片的bitmap加载失败");
                            }
                            finish();
                            return;
                        }
                        startCallback();

                        mViewDefaultBg.setVisibility(View.GONE);
                        setBottomLogo();
                        ImageDisplayOptions options = new ImageDisplayOptions();
                        options.scaleType = ImageView.ScaleType.FIT_XY;
                        options.forceScale = true;
                        // Displays the same url into ivImage, stretched with FIT_XY and forced
                        // scaling.
                        ImageLoader2.getInstance().displayImage(context, ivImage, url, options, null);
                        fillAD(mCRModel);
                        startTimer(mCRModel);
                        handleADShowComplete();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(String failureMsg, Object... extra) {
                // false: an image error gives up at once rather than trying the next model.
                fail(false, "图片加载失败");
            }

            @Override
            public void onExtend(Object... extra) {

            }
        });
    }
    /**
     * Reports the empty fill to the server. Unless the timeout already fired, it then either moves
     * to the next model and reruns initLogic without a new timeout, or sets mIsBack, logs the
     * failure and reports noAd with recason before finishing. Example: with three models and
     * isTryNext true, a failure on the first takes the second (sNextDataPos goes from 1 to 2).
     * Once the position reaches the list size, the noAd branch runs.
     */
    private void fail(boolean isTryNext, String recason) {
        try {
            BaseLoadSDKManager.reportNullToServer(mCRModel,true);
            if (!isOverTime) {
                if (isTryNext && hasNextAD()) {
                    stopTimer();
                    updateCurrentData();
                    initLogic(false);
                } else {
                    mIsBack = true;
                    StatisticsAgent.onEvent(ContextProvider.getInstance().getContext(), "appbg_load_ad_fail");
                    if ( null != mCRRequestConfig && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null) {
                        mCRRequestConfig.getOnOpenScreenListener().noAd(recason);
                    }
                    finish();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Unlike the image path, onStart and the bottom logo run before the video is known to play.
     * mIsBack, the corner tag, the countdown and the SHOW report wait for onPrepared.
     */
    private void showADVideo() {
        mViewDefaultBg.setVisibility(View.GONE);
        mCRModel.setIswake(bAwake ? 2 : 1);
        mAdOpenScreenVideoView.setVisibility(View.VISIBLE);
        ivImage.setVisibility(View.GONE);
        mVGThirdpary.setVisibility(View.GONE);
        if (!isOverTime) {
            startCallback();
            setBottomLogo();
            // Sound is on unless the model is muted.
            mAdOpenScreenVideoView.setNeedVoice((mCRModel.is_mute ? false : true));
            mAdOpenScreenVideoView.setAdVideoListener(new BaseVideoView.VideoListener() {
                @Override
                public void onProgress(BaseVideoView view, long progress, long videoTotalDuration) {
                }

                @Override
                public void onPrepared(BaseVideoView view) {
                    // Ignored once the activity is finishing or after onDestroy cleared the
                    // statics.
                    if (!isFinishing() && null != mCRRequestConfig && null != mCRModel) {
                        mIsBack = true;
                        fillAD(mCRModel);
                        long totalDuration = view.getQuavolixPlayer().getTotalDuration();
                        // The countdown is capped at the video length in whole seconds: a 5200 ms
                        // video with stay_seconds 8 gives 5.
                        mCRModel.stay_seconds = Math.min((int) (totalDuration / 1000), mCRModel.stay_seconds);
                        startTimer(mCRModel);
                        handleADShowComplete();
                    }
                }

                @Override
                public void onLoad(BaseVideoView view, boolean loaded) {
                }

                @Override
                public void onStart(BaseVideoView view) {
                }

                // The end of the video closes the screen like a finished countdown: it hides the
                // skip area and reports onShowComplete.
                @Override
                public void onComplete(BaseVideoView view) {
                    stopTimer();
                    rl_count_container.setVisibility(View.GONE);
                    if (null != mCRRequestConfig && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null) {
                        mCRRequestConfig.getOnOpenScreenListener().onShowComplete(getADModel());
                    }
                    finish();
                }

                @Override
                public void onSeek(BaseVideoView view, long mils) {
                }

                @Override
                public void onError(BaseVideoView v, int what) {
                    AdLogUtils.d(TAG, "onFail ,退出页面");
                    mIsBack = true;
                    StatisticsAgent.onEvent(ContextProvider.getInstance().getContext(), "appbg_load_ad_fail");

                    if ( null != mCRRequestConfig && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null) {
                        mCRRequestConfig.getOnOpenScreenListener().noAd("视频错误，onFail ,退出页面");
                    }
                    finish();
                }

                @Override
                public void onPause(BaseVideoView view) {
                    // Pausing the video finishes the screen without notifying the listener.
                    finish();
                }

                @Override
                public void onBuffering(BaseVideoView view, int percent) {
                }
            });
            // The model goes to the view first, then the no-argument playVideo call runs.
            mAdOpenScreenVideoView.playVideo(mCRModel);
            mAdOpenScreenVideoView.playVideo();

            // The texture view, the play area and the video view itself all send taps to
            // handleClick; isClicked makes sure the click is counted only once.
            mAdOpenScreenVideoView.getQuavolixPlayerTextureView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When onMethodEnter returns true, onIntercept runs and the normal tap
                    // handling is skipped; otherwise handleClick runs, followed by onMethodExit.
                    if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.CRNewActivity$5", this, "onClick", new Object[]{view}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.crsdk.CRNewActivity$5", this, "onClick", new Object[]{view}, "V");
                        return;
                    }
                    handleClick(mCRModel);
                    AnnaReceiver.onMethodExit("com.quavolix.crsdk.CRNewActivity$5", this, "onClick", new Object[]{view}, "V");
                }
            });
            mAdOpenScreenVideoView.getPlayArea().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.CRNewActivity$6", this, "onClick", new Object[]{view}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.crsdk.CRNewActivity$6", this, "onClick", new Object[]{view}, "V");
                        return;
                    }
                    handleClick(mCRModel);
                    AnnaReceiver.onMethodExit("com.quavolix.crsdk.CRNewActivity$6", this, "onClick", new Object[]{view}, "V");
                }
            });
            mAdOpenScreenVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.CRNewActivity$7", this, "onClick", new Object[]{view}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.crsdk.CRNewActivity$7", this, "onClick", new Object[]{view}, "V");
                        return;
                    }
                    handleClick(mCRModel);
                    AnnaReceiver.onMethodExit("com.quavolix.crsdk.CRNewActivity$7", this, "onClick", new Object[]{view}, "V");
                }
            });
        }
    }

    /**
     * ACTION_CLOSE_SYSTEM_DIALOGS carries a reason extra. Only the home key value closes the
     * screen with noAd; the recent-apps reason is left alone.
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";//home key
        String SYSTEM_HOME_KEY_LONG = "recentapps";//long home key

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    stopTimer();
                    if (null != mCRRequestConfig && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null) {
                        mCRRequestConfig.getOnOpenScreenListener().noAd("按home键,程序到了后台");
                    }
                    finish();
                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                }
            }
        }
    };

    /**
     * 屏蔽 返回键
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Tears down in this order: saves the splash resolution, posts CRNewActivityDestroyEvent on
     * the org.greenrobot bus (a different bus from the de.greenrobot one this activity registers
     * with), unregisters from that bus, clears the video cache and unregisters the home receiver.
     * It then marks the activity destroyed and clears the statics.
     */
    @Override
    protected void onDestroy() {
        AdSDK.Instance().setSplashAdResolution(ViewUtil.getSplashAdResolution(this));
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.velmefen.seeyou.ui.event.CRNewActivityDestroyEvent());

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mCRModel != null && mAdOpenScreenVideoView != null && mCRModel.isVideoType()) {
            mAdOpenScreenVideoView.removeCache();
        }

        unregisterReceiver(mHomeKeyEventReceiver);

        try {
            // The pending timeout sees this flag and does nothing.
            mIsDestroy = true;
            if (null != mCRRequestConfig) {
                mCRRequestConfig.setIsDestoryed(true);
            }
            // With the statics cleared, a late video onPrepared or InmobiPreloadEvent does no
            // work; enterActivity sets them again for the next show.
            mCRRequestConfig = null;
            mCRModel = null;

            if (QuavolixPlayerEngine.Instance().getContext() != null) {
                // Releases the player bound under this name, and only when the engine has a
                // context.
                QuavolixPlayerEngine.Instance().unbindPlayer("meetyouplayer_default_main_ad_open");
            }
            stopTimer();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Counts one impression: the kpgg event, a SHOW post to CRController, the awake count when
     * bAwake, and the show time saved by the open-screen manager.
     */
    private void handleADShowComplete() {
        try {
            StatisticsAgent.onEvent(mActivity.getApplicationContext(), "kpgg");
            CRController.getInstance().postStatics(mCRModel, ACTION.SHOW);
            if (bAwake) {
                CRController.getInstance().getOpenScreenManager().addTencentAwakeShowCount(mActivity.getApplicationContext());
            }
            CRController.getInstance().getOpenScreenManager().saveOpenScreenShowTime(getApplicationContext());

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    //角标填充
    private void fillAD(CRModel model) {
        // Places the tag by tips_position: 1 is top-left, 2 top-right, 3 bottom-left and 4
        // bottom-right; an empty tag or any other value hides it. Each case first clears the
        // opposite rules with 0, since the params may carry rules set earlier.
        try {
            String originText = model.getTag();
            tv_tuiguang.setText(originText);
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) ll_tuiguang.getLayoutParams();
            if (TextUtils.isEmpty(originText)) {
                tv_tuiguang.setVisibility(View.GONE);
            } else {
                if (model.tips_position == 1) {
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    tv_tuiguang.setVisibility(View.VISIBLE);
                } else if (model.tips_position == 2) {
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    tv_tuiguang.setVisibility(View.VISIBLE);
                } else if (model.tips_position == 3) {
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    tv_tuiguang.setVisibility(View.VISIBLE);
                } else if (model.tips_position == 4) {
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    tv_tuiguang.setVisibility(View.VISIBLE);
                } else {
                    tv_tuiguang.setVisibility(View.GONE);
                }
            }
            ll_tuiguang.setLayoutParams(lp1);

            // Places the logo by logo_pos: 1 is top-left, 3 bottom-left and 4 bottom-right, each
            // with the dp_10 margin. Any other value, 2 included, hides the logo and returns
            // before loading it.
            if (TextUtils.isEmpty(model.logo)) {
                ivLogo.setVisibility(View.GONE);
            } else {

                int margin = getResources().getDimensionPixelSize(R.dimen.dp_10);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivLogo.getLayoutParams();
                switch (model.logo_pos) {
                    case 1:
                        lp.leftMargin = margin;
                        lp.topMargin = margin;
                        break;
                    case 3:
                        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        lp.leftMargin = margin;
                        lp.bottomMargin = margin;
                        break;
                    case 4:
                        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        lp.rightMargin = margin;
                        lp.bottomMargin = margin;
                        break;
                    default:
                        ivLogo.setVisibility(View.GONE);
                        return;
                }
                ivLogo.setLayoutParams(lp);
                ivLogo.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(context, ivLogo, model.logo, new ImageDisplayOptions(), null);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    //广告倒计时
    private void startTimer(final CRModel model) {
        // The countdown starts one above stay_seconds because the first tick runs at once and
        // decrements. stay_seconds 3 gives mTime 4; the ticks then send 3, 2 and 1 a second apart,
        // and 0 after three seconds, which ends the show. The skip and tap listeners are set here
        // too, so they work only once the countdown has started.
        try {
            mTime = model.stay_seconds + 1;
            mTimer = new Timer();
            // Runs on the Timer's own thread, so it only posts the value to mHandler; the views
            // change on the main thread.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        --mTime;
                        mHandler.sendMessage(mHandler.obtainMessage(COUNT, mTime));
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }, 0, 1000);

            // Skip: logs kpgg-pass, lets CRController close the ad, stops the countdown and
            // reports onCloseAD with a copy of the model before finishing.
            rl_count_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.CRNewActivity$9", this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.crsdk.CRNewActivity$9", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    try {
                        StatisticsAgent.onEvent(mActivity.getApplicationContext(), "kpgg-pass");
                        CRController.getInstance().closeAD(model);
                        stopTimer();
                        if (null != mCRRequestConfig && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null) {
                            mCRRequestConfig.getOnOpenScreenListener().onCloseAD(getADModel());
                        }
                        finish();
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    AnnaReceiver.onMethodExit("com.quavolix.crsdk.CRNewActivity$9", this, "onClick", new Object[]{v}, "V");
                }
            });

            // Taps on the image or on the bottom logo area use the model captured here.
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.CRNewActivity$10", this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.crsdk.CRNewActivity$10", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    handleClick(model);
                    AnnaReceiver.onMethodExit("com.quavolix.crsdk.CRNewActivity$10", this, "onClick", new Object[]{v}, "V");
                }
            });
            llBottomLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.CRNewActivity$11", this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.crsdk.CRNewActivity$11", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    handleClick(model);
                    AnnaReceiver.onMethodExit("com.quavolix.crsdk.CRNewActivity$11", this, "onClick", new Object[]{v}, "V");
                }
            });

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Handles a tap at most once per model. A tap on a finishing screen is ignored unless the
     * model allows clicks after finish. It logs kpgg-dj and a CLICK post. For a model with a
     * nonzero type, the listener gets onClickAD and whether ViewUtil intercepts the jump, using
     * checkInterceptJump when isJingqi and interceptJump otherwise. Only an API-source model with
     * a nonzero type stops the countdown and finishes.
     */
    private void handleClick(CRModel model) {
        if (model != null && !model.isSplashAdClickableAfterFinish() && isFinishing()) {
            return;
        }
        if (model == null) {
            return;
        }
        if (model.isClicked) {
            return;
        }
        try {
            // Set before any reporting, so a second tap or a later InmobiPreloadEvent returns
            // early.
            model.isClicked = true;
            StatisticsAgent.onEvent(mActivity.getApplicationContext(), "kpgg-dj");
            CRController.getInstance().postStatics(model, ACTION.CLICK);
            boolean isJump = CRSource.isAPISource(model) && model.type != 0;
            if (isJump) {
                stopTimer();
            }
            if (null != mCRRequestConfig && model.type != 0 && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null) {
                boolean isIntercept = false;
                if (ViewUtil.isJingqi()) {
                    isIntercept = ViewUtil.checkInterceptJump(mActivity, mCRModel);
                } else {
                    isIntercept = ViewUtil.interceptJump(mActivity, mCRModel);
                }
                mCRRequestConfig.getOnOpenScreenListener().onClickAD(getADModel(), isIntercept);
            }
            if (isJump) {
                finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Can run any number of times: the null check skips a Timer that is already cancelled.
     * Removing queued COUNT and LOAD_VIDEO_FAIL messages keeps a tick that was already posted from
     * acting after the stop.
     */
    private void stopTimer() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mHandler != null) {
            mHandler.removeMessages(LOAD_VIDEO_FAIL);
            mHandler.removeMessages(COUNT);
        }
    }


    /**
     * The listener gets a new CRModel built from mCRModel, not the live instance.
     */
    private CRModel getADModel() {
        CRModel model = new CRModel(mCRModel);
        return model;
    }

    /**
     * Created with the activity on the main thread, so messages from the Timer thread are handled
     * there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COUNT:
                    handleCount((int) msg.obj);
                    break;
                // Reports a load failure with noAd and finishes, like the video onError path.
                case LOAD_VIDEO_FAIL:
                    Logger.log(TAG, "onFail ,退出页面");
                    mIsBack = true;
                    StatisticsAgent.onEvent(ContextProvider.getInstance().getContext(), "appbg_load_ad_fail");
                    if (null != mCRRequestConfig && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null) {
                        mCRRequestConfig.getOnOpenScreenListener().noAd("handleMessage....LOAD_VIDEO_FAIL");
                    }
                    finish();
                    break;
            }
        }
    };

    /**
     * The parameter is the value sent with the message and shadows the field. A value above 0
     * updates the label and shows the skip area. 0 or less stops the countdown, hides the skip
     * area, reports onShowComplete and finishes.
     */
    private void handleCount(int mTime) {
        try {
            if (mTime > 0) {
                tv_count.setText("" + this.mTime);
                tv_count.setmCount("" + this.mTime);
                if (rl_count_container.getVisibility() == View.GONE) {
                    rl_count_container.setVisibility(View.VISIBLE);
                }
            } else {
                stopTimer();
                if (rl_count_container.getVisibility() == View.VISIBLE) {
                    rl_count_container.setVisibility(View.GONE);
                }
                if (null != mCRRequestConfig && mCRRequestConfig.isEnableOpenScreen() &&mCRRequestConfig.getOnOpenScreenListener() != null) {
                    mCRRequestConfig.getOnOpenScreenListener().onShowComplete(getADModel());
                }
                finish();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Full-screen ads stretch the container to the screen size and hide the bottom area.
     * Half-screen ads scale the image height to the screen width, and after layout push the bottom
     * logo area down by the space left in the container.
     */
    private void setBottomLogo() {
        ViewGroup.LayoutParams lp = rlContainer.getLayoutParams();
        if (mCRModel.is_full_screen) {
            lp.width = (int) ScreenUtils.getScreenWidth(getApplicationContext());
            lp.height = (int) ScreenUtils.getScreenHeight(getApplicationContext());
            rlContainer.setLayoutParams(lp);

            llBottomLogo.setVisibility(View.GONE);
        } else {
            int pic_w, pic_h;
            // Sizes from the model are used when present; otherwise the default half-screen size
            // from ImageAdType.
            if (mCRModel.hasHalfScreenSize()) {
                pic_w = mCRModel.pic_size.w;
                pic_h = mCRModel.pic_size.h;
            } else {
                pic_w = ImageAdType.OPENSCREENITEM_HALF.getSize().getWidth();
                pic_h = ImageAdType.OPENSCREENITEM_HALF.getSize().getHeight();
            }
            // 根据图片宽高计算图片的实际高度
            final int scaledHeight = (int) (pic_h * ScreenUtils.getScreenWidth(CRNewActivity.this) / pic_w);

            ViewTreeObserver vto = rlContainer.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Runs after layout has measured the container and removes itself, so it acts
                    // once. With a container 1800 high and a scaled height of 1440, the bottom
                    // area gets 360 of top padding. When the image is at least as tall as the
                    // container, the padding stays as it is.
                    int actualTop = rlContainer.getHeight();
                    rlContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    if(scaledHeight < actualTop){
                        int extraPadding = actualTop - scaledHeight;
                        llBottomLogo.setPadding(llBottomLogo.getPaddingLeft(), extraPadding, llBottomLogo.getPaddingRight(), llBottomLogo.getPaddingBottom());
                    }
                }
            });

            ivBottomLogo.setImageResource(sResLogo);
            ivBottomInfo.setImageResource(sResInfo);
            llBottomLogo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called on the main thread by the de.greenrobot EventBus. A non-empty landing page URL
     * replaces attr_text, then the event is treated as a tap through handleClick.
     */
    public void onEventMainThread(InmobiPreloadEvent event) {
        if (null != event && null != mCRModel && !TextUtils.isEmpty(event.mLandingPageUrl)){
            mCRModel.attr_text = event.mLandingPageUrl;
        }
        handleClick(mCRModel);
    }

    /**
     * Takes the model at sNextDataPos and advances the position; past the end it leaves mCRModel
     * as it was.
     */
    private static void updateCurrentData() {
        if (sCRModelList != null && sNextDataPos < sCRModelList.size()) {
            mCRModel = sCRModelList.get(sNextDataPos++);
        }
    }

    /**
     * 是否有下一条广告数据
     */
    private static boolean hasNextAD(){
        // True while the position is below the list size, for example position 2 in a list of 3.
        return sCRModelList != null && sNextDataPos < sCRModelList.size();
    }

    /**
     * Fires onStart only for the first model taken. sNextDataPos is 1 then, and any later model
     * raises it to 2 or more, so a fallback ad does not report a second start.
     */
    private void startCallback(){
        if(sNextDataPos <= 1){
            if (null != mCRRequestConfig && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null) {
                mCRRequestConfig.getOnOpenScreenListener().onStart(getADModel());
            }
        }
    }
}
