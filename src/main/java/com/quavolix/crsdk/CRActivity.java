/*
 * Shows one opening ad, image or video, picked from a static list that enterActivity stores before
 * the activity starts, and reports what happens to the request config's open-screen listener.
 * onCreate builds the views in initUI and picks a path in initLogic. A successful image load or a
 * video START callback then fills the overlays, starts a one-second countdown Timer whose ticks
 * reach the UI through mHandler, and posts a SHOW statistic. Every exit (countdown end, skip, home
 * key, load failure, 3-second timeout, video end or error) calls finish(), which stops the timer.
 * The flags mIsBack and isOverTime make a late load result be dropped once the timeout has ended
 * the screen.
 */
package com.quavolix.crsdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.quavolix.crsdk.event.InmobiPreloadEvent;
import com.quavolix.crsdk.manager.BaseLoadSDKManager;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CRSource;
import com.quavolix.crsdk.model.ImageAdType;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.video.JCOpenScreenVideoView;
import com.quavolix.crsdk.video.core.JCMediaManager;
import com.quavolix.crsdk.video.core.VideoProgressStatus;
import com.quavolix.crsdk.video.core.ViewListener;
import com.quavolix.crsdk.video.view.VideoPlayStatus;
import com.quavolix.crsdk.video.view.VideoViewInfo;
import com.quavolix.crsdk.video.view.VideoViewSetInfo;
import com.quavolix.crsdk.view.TimerTextView;
import com.quavolix.frescopainter.FrescoImageView;
import com.oblatia.app.common.core.AppContext;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.loader.listener.ImageLoadListener;
import com.oblatia.sdk.core.ScreenUtils;
import com.oblatia.sdk.core.Logger;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class CRActivity extends VelmefenActivity
{

	/**
	 * Set by enterActivity. When true the model gets wake value 2 instead of 1, and
	 * handleADShowComplete also adds to the awake show count.
	 */
	private static boolean bAwake;
	/**
	 * The model on screen. It is static so enterActivity can set it before any instance exists,
	 * and onDestroy clears it to null.
	 */
	private static CRModel mCRModel;
	/**
	 * sCRModelList and sNextDataPos act as a cursor. sNextDataPos is the index of the next model
	 * not yet tried, so right after enterActivity it is 1 and mCRModel is the list's first entry.
	 */
	private static List<CRModel> sCRModelList;
	private static CRRequestConfig mCRRequestConfig;
	private static int sNextDataPos = 0;
	/**
	 * Background resource shown behind the ad while it loads. 0 means none, which leaves the
	 * default background view as the layout sets it.
	 */
	private static int sDefaultBg;
	/**
	 * sResLogo and sResInfo are drawable ids put into the bottom strip, which is shown only for
	 * half-screen ads.
	 */
	private static int sResLogo;
	private static int sResInfo;

	private FrescoImageView ivImage;
	private JCOpenScreenVideoView adVideoView;
	private ViewGroup mVGThirdpary;

	private RelativeLayout rl_count_container;
	private RelativeLayout rl_count;
	private TimerTextView tv_count;
	protected static final String TAG = "CRActivity";

	/**
	 * Message code for a countdown tick. The message's obj carries the remaining seconds.
	 */
	private final int COUNT = 250;// 倒计时
	/**
	 * Message code posted 1000 ms after video setup. Any progress callback removes it, so it fires
	 * only if the player reports nothing within that second.
	 */
	private final int LOAD_VIDEO_FAIL = 251;

	private RelativeLayout rlContainer;
	protected VideoPlayStatus mVideoPlayStatus;
	private LinearLayout ll_tuiguang;
	private ImageView ivBottomLogo;
	private ImageView ivBottomInfo;
	private TextView tv_tuiguang;

	private View llBottomLogo;// 屏幕下方的logo和相关信息（仅半屏幕样式用）
	private LoaderImageView ivLogo;

	private boolean isHadInit = false;// 视频是否播放过
	/**
	 * Becomes true once a load outcome has arrived. The 3-second timeout checks it and does
	 * nothing when it is true.
	 */
	private boolean mIsBack = false;

	/**
	 * Decremented on the Timer thread and read on the main thread by handleCount.
	 */
	private int mTime;// 倒计时
	private Timer mTimer;

	private Set<String> mSdkTimeoutID = new HashSet<>();

	private boolean mIsDestroy = false;
	private View mViewDefaultBg;
	/**
	 * Once true, image success, fail and showADVideo skip their work, so a late result cannot
	 * bring back an ad the timeout already ended.
	 */
	private boolean isOverTime = false;//闪屏到第三秒的标志
	private Activity mActivity;

	/**
	 * All state goes into static fields before the Intent is sent, because the new instance reads
	 * it in onCreate. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen. A null
	 * or empty list leaves mCRModel unchanged.
	 */
	public static void enterActivity(Context context, boolean isAwake, List<CRModel> CRModels, CRRequestConfig config, int DEFAULT_BG, int id_bottom_logo, int id_bottom_logo_information)
	{
		sCRModelList = CRModels;
		sNextDataPos = 0;
		updateCurrentData();
		mCRRequestConfig = config;
		CRActivity.bAwake = isAwake;
		sDefaultBg = DEFAULT_BG;
		sResLogo = id_bottom_logo;
		sResInfo = id_bottom_logo_information;
		Intent intent = new Intent(context, CRActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before content is added, so this runs ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏显示
		bUseCustomAnimation = true;
		super.onCreate(savedInstanceState);

		if (!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT)
		{
			overridePendingTransition(R.anim.activity_animation_alpha_in, R.anim.activity_animation_alpha_out);
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_ad);
		mActivity = this;
		initUI();
		// initUI must run first, because initLogic reads the views it looks up. Passing true arms
		// the single 3-second timeout.
		initLogic(true);
		SwipeBackLayout layout = getSwipeBackLayout();
		if (layout != null)
		{
			layout.setEnableGesture(false);
		}

		// Listens for system-dialog closes to spot the home key. It is unregistered in onDestroy.
		registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	@Override
	public void finish()
	{
		super.finish();
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT)
		{
			overridePendingTransition(R.anim.activity_animation_alpha_in, R.anim.activity_animation_alpha_out);
		}
		// finish() can be reached from several paths for one screen. Pausing only while playing,
		// and stopTimer's null check, keep repeat calls harmless.
		if (adVideoView != null && mVideoPlayStatus != null && mVideoPlayStatus.isPlaying)
		{
			adVideoView.pause(false);
			mVideoPlayStatus.setIsPlaying(false);
		}
		stopTimer();
	}


	private void initUI()
	{
		try
		{
			mViewDefaultBg = findViewById(R.id.defaultBg);
			// With 0 the default background keeps its layout visibility.
			if (sDefaultBg != 0)
			{
				mViewDefaultBg.setBackgroundResource(sDefaultBg);
				mViewDefaultBg.setVisibility(View.VISIBLE);
			}
			titleBarCommon.setVisibility(View.GONE);
			rlContainer = (RelativeLayout) mActivity.findViewById(R.id.rlContainer);
			ivImage = (FrescoImageView) mActivity.findViewById(R.id.ivImage);
			adVideoView = (JCOpenScreenVideoView) mActivity.findViewById(R.id.videoView);
			mVGThirdpary = (ViewGroup) findViewById(R.id.thirdparyContainer);
			rl_count = (RelativeLayout) mActivity.findViewById(R.id.rl_count);
			rl_count_container = (RelativeLayout) mActivity.findViewById(R.id.rl_count_container);
			if (rl_count != null)
			{
				// Forces the countdown badge to a 44 dp square, whatever size the XML gives it.
				LayoutParams params = (LayoutParams) rl_count.getLayoutParams();
				params.width = ScreenUtils.dip2px(mActivity.getApplicationContext(), 44.0F);
				params.height = ScreenUtils.dip2px(mActivity.getApplicationContext(), 44.0F);
				rl_count.requestLayout();
			}
			tv_count = (TimerTextView) mActivity.findViewById(R.id.tv_count);
			llBottomLogo = mActivity.findViewById(R.id.ll_bottom_logo);
			ivBottomLogo = (ImageView) mActivity.findViewById(R.id.iv_bottom_logo);
			ivBottomInfo = (ImageView) mActivity.findViewById(R.id.iv_bottom_info);
			ivLogo = (LoaderImageView) findViewById(R.id.ivLogo);
			tv_tuiguang = (TextView) mActivity.findViewById(R.id.tv_tuiguang);
			ll_tuiguang = (LinearLayout) mActivity.findViewById(R.id.ll_image_tuiguang);
			// Half-screen ads get a solid background, because the image does not fill the
			// container.
			if (mCRModel != null && !mCRModel.is_full_screen)
			{
				rlContainer.setBackgroundColor(getResources().getColor(R.color.white_a));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// This only reports noAd and does not finish. The pending 3-second timeout closes the
			// screen if no load result follows.
			if (mCRRequestConfig != null && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null)
			{
				mCRRequestConfig.getOnOpenScreenListener().noAd("initUI 异常了");
			}
		}
	}

	private void initLogic(boolean checkTimeOut)
	{
		try
		{
			if (mCRModel != null)
			{
				// Video needs both a video-type model and the config's video switch. Anything else
				// falls to the image or exit branches.
				if (mCRModel.isVideoType() && mCRRequestConfig.isEnableVideoAD())
				{
					// 视频
					showADVideo();
				}
				else if (!CRSource.isSDKSource(mCRModel.source) && mCRModel.images != null && mCRModel.images.size() > 0)
				{
					Logger.log(TAG, "开始加载 ");
					// Only the first image URL is used.
					showADImage(mCRModel.images.get(0));
				}
				else
				{// SDK广告 或者 其他默认状态
					Logger.log(TAG, "异常SOURCE ,退出页面");
					// SDK-sourced models, and API models without images, are not rendered here.
					// The screen reports noAd and closes.
					if (mCRRequestConfig != null && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null)
					{
						mCRRequestConfig.getOnOpenScreenListener().noAd("initLogic,异常SOURCE ,退出页面");
					}
					finish();
				}
			}
			else
			{
				Logger.log(TAG, "广告位空 ,退出页面");
				if (mCRRequestConfig != null && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null)
				{
					mCRRequestConfig.getOnOpenScreenListener().noAd("initLogic,mCRModel==null,广告位空 ,退出页面");
				}
				finish();

			}
			// Only the first call passes true, so retries through fail() do not stack extra
			// timeouts. The runnable checks mIsDestroy because it can fire after the activity is
			// gone.
			if (checkTimeOut)
			{
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							if (!mIsBack && !mIsDestroy)
							{
								isOverTime = true;
								Logger.log(TAG, "3秒未返回 ,退出页面");
								if (mCRRequestConfig != null && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null)
								{
									mCRRequestConfig.getOnOpenScreenListener().noAd("3秒未返回 ,退出页面");
								}
								finish();
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}, 3000L);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void showADImage(final String url)
	{
		// Wake value 2 marks an awake launch and 1 a normal one.
		mCRModel.setIswake(bAwake ? 2 : 1);
		adVideoView.setVisibility(View.GONE);
		mVGThirdpary.setVisibility(View.GONE);
		ivImage.setVisibility(View.VISIBLE);
	    // The first load only fetches the bitmap to learn whether the URL works. The view itself
	    // is filled afterwards by displayImage.
	    ImageLoader2.getInstance().loadImage(getApplicationContext(), url, new ImageDisplayOptions(), new ImageLoadListener()
		{
			@Override
			public void onSuccess(ImageView iv, Bitmap bi, String loadedUrl, Object... obj)
			{
				try
				{
					if (!isOverTime)
					{
						// Marks a result as arrived before any branch, so the timeout stays quiet
						// even when the bitmap turns out null.
						mIsBack = true;
						if (bi == null)
						{
							if (mCRRequestConfig != null && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null)
							{
								mCRRequestConfig.getOnOpenScreenListener().noAd("图片的bitmap加载失败");
							}
							finish();
							return;
						}
						startCallback();
						mViewDefaultBg.setVisibility(View.GONE);
						setBottomLogo();
						// FIT_XY stretches the image over the whole view. skipLocal is set for
						// this second load of the same URL.
						ImageDisplayOptions options = new ImageDisplayOptions();
						options.scaleType = ScaleType.FIT_XY;
						options.skipLocal = true;
						ImageLoader2.getInstance().displayImage(context, ivImage, url, options, null);

						fillAD(mCRModel);
						startTimer(mCRModel);
						handleADShowComplete();
					}
				}catch (Exception e){

				}

			}

			@Override
			public void onProgress(int iProgress, int iTotal)
			{
			}

			@Override
			public void onFail(String url, Object... obj)
			{
				fail(false, "图片加载失败");
			}

			@Override
			public void onExtend(Object... obj)
			{
			}
		});
	}

	/**
	 * reportNullToServer runs even after a timeout. With isNormalTaskAvail true and a model left,
	 * the next model is loaded without a new timeout. With false, as the image path passes, it
	 * goes straight to noAd and finish.
	 */
	private void fail(boolean isNormalTaskAvail, String erro)
	{
		try
		{
			BaseLoadSDKManager.reportNullToServer(mCRModel, true);
			if(!isOverTime) {
				// Example with two models: the first failure moves the cursor from 1 to 2 and
				// loads the second model. After that hasNextAD is false, so the next failure ends
				// the screen.
				if (isNormalTaskAvail && hasNextAD())
				{
					stopTimer();
					updateCurrentData();
					initLogic(false);
				}
				else
				{
					mIsBack = true;
					StatisticsAgent.onEvent(AppContext.getInstance().getContext(),"appbg_load_ad_fail");
					if (mCRRequestConfig != null && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null)
					{
						mCRRequestConfig.getOnOpenScreenListener().noAd(erro);
					}
					finish();
				}
			}
		}catch (Exception e){
		}
	}

	private void showADVideo()
	{
		// Unlike the image path, the default background is hidden at once, because the video view
		// covers the screen from the start.
		mViewDefaultBg.setVisibility(View.GONE);
		mCRModel.setIswake(bAwake ? 2 : 1);
		adVideoView.setVisibility(View.VISIBLE);
		ivImage.setVisibility(View.GONE);
		mVGThirdpary.setVisibility(View.GONE);
		if(!isOverTime) {
			startCallback();
			setBottomLogo();
			mVideoPlayStatus = new VideoPlayStatus(getApplicationContext(), mCRRequestConfig.getUniqueVideoId());
			mHandler.sendEmptyMessageDelayed(LOAD_VIDEO_FAIL, 1000);// 视频加载如果1s内前端未收到回调，则报加载失败。因为前端收到回调时，移除了这个消息
			// 视频
			adVideoView.setUpVideoInfo(0, true, false, mVideoPlayStatus, new VideoViewInfo("", mCRModel.video, "", "", "", ""), new VideoViewSetInfo(false, false, !mCRModel.is_mute, true, false, 0, 0),
					mCRRequestConfig, mCRModel, new ViewListener()
					{

						@Override
						public void onSeekTouchUp(boolean isPlaying)
						{
						}

						@Override
						public void onSeekTouchDown(boolean isPlaying)
						{
						}

						@Override
						public void onClickReplayOver()
						{
						}

						@Override
						public void onClickPlayOver()
						{
						}

						@Override
						public void onClickPauseOver()
						{
						}

						@Override
						public void onClickFullScreen()
						{
						}

						@Override
						public void onClickComplte()
						{
						}

						@Override
						public void onClickBack()
						{
						}

						@Override
						public void onClickVideoView()
						{
							// Clicks count only after the video view has valid data.
							if (adVideoView.checkDataNormal())
							{
								handleClick(mCRModel);
							}
						}

						@Override
						public void onProgressStatusCallback(VideoProgressStatus mode)
						{
							// Any callback at all proves the player answered, so the 1-second
							// failure check is cancelled first.
							if (mHandler != null)
							{
								mHandler.removeMessages(LOAD_VIDEO_FAIL);
							}
							if (mode.value() == VideoProgressStatus.START.value())
							{
								mIsBack = true;
								fillAD(mCRModel);

								// Caps the countdown at the video's whole seconds. For example, an
								// 8,500 ms video with stay_seconds 10 gives 8, while stay_seconds
								// 5 stays 5.
								mCRModel.stay_seconds = Math.min((int) (JCMediaManager.getInstance().getMediaPlayer().getTotalDuration() / 1000), mCRModel.stay_seconds);

								startTimer(mCRModel);
								handleADShowComplete();
							}
							else if (mode.value() == VideoProgressStatus.COMPLETE.value())
							{
								// The video finished before the countdown did, so the countdown is
								// stopped and the screen ends with onShowComplete.
								stopTimer();
								rl_count_container.setVisibility(View.GONE);
								if (mCRRequestConfig != null && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null)
								{
									mCRRequestConfig.getOnOpenScreenListener().onShowComplete(getADModel());
								}
								finish();
							}
							else if (mode.value() == VideoProgressStatus.ERROR.value())
							{
								Logger.log(TAG, "onFail ,退出页面");
								mIsBack = true;
								StatisticsAgent.onEvent(AppContext.getInstance().getContext(),"appbg_load_ad_fail");
								if (mCRRequestConfig != null && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null)
								{
									mCRRequestConfig.getOnOpenScreenListener().noAd("视频设置 onFail ,退出页面");
								}

								finish();
							}
							else if (mode.value() == VideoProgressStatus.ONEQUARTER.value())
							{
							}
							else if (mode.value() == VideoProgressStatus.HALF.value())
							{
							}
							else if (mode.value() == VideoProgressStatus.THREEQUARTER.value())
							{
							}
						}
					}, mSurfaceTextureListener);
			adVideoView.initPlayStatues();

		}
	}

	/**
	 * Back presses are ignored, so the screen ends only through the exits that call finish().
	 */
	@Override
	public void onBackPressed()
	{

	}

	@Override
	protected void onDestroy()
	{
		// Stores the splash resolution before super.onDestroy, while the activity can still be
		// measured.
		AdSDK.Instance().setSplashAdResolution(ViewUtil.getSplashAdResolution(this));
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().unregister(this);
		}
		// Releases the shared media player whether or not a video was played.
		JCMediaManager.getInstance().release();
		unregisterReceiver(mHomeKeyEventReceiver);
		try
		{
			// mIsDestroy stops a pending timeout runnable. Clearing the static model and config
			// keeps them from reaching the next launch.
			mIsDestroy = true;
			mCRRequestConfig.setIsDestoryed(true);
			mCRRequestConfig = null;
			mCRModel = null;
			stopTimer();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * True while the cursor still points inside the list, meaning at least one model has not been
	 * tried.
	 */
	private static boolean hasNextAD()
	{
		return sCRModelList != null && sNextDataPos < sCRModelList.size();
	}

	/**
	 * Moves the cursor forward. Past the end, or with no list, mCRModel keeps its current value.
	 */
	private static void updateCurrentData()
	{
		if (sCRModelList != null && sNextDataPos < sCRModelList.size())
		{
			mCRModel = sCRModelList.get(sNextDataPos);
			sNextDataPos++;
		}
	}

	private void handleADShowComplete()
	{
		try
		{
			// Reports a show once the ad is visible, not when loading starts. Image and video both
			// call this right after startTimer.
			StatisticsAgent.onEvent(mActivity.getApplicationContext(), "kpgg");
			CRController.getInstance().postStatics(mCRModel, ACTION.SHOW);
			if (bAwake)
			{
				CRController.getInstance().getOpenScreenManager().addTencentAwakeShowCount(mActivity.getApplicationContext());
			}
			CRController.getInstance().getOpenScreenManager().saveOpenScreenShowTime(getApplicationContext());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void fillAD(CRModel currentCRModel)
	{
		try
		{
			// 填充一些附加信息
			String tuiguang = currentCRModel.getTag();
			tv_tuiguang.setText(tuiguang);
			LayoutParams tuiGuangParam = (LayoutParams) ll_tuiguang.getLayoutParams();
			// An empty tag hides the text. The container's layout params are still written back
			// below.
			if (TextUtils.isEmpty(tuiguang))
			{
				tv_tuiguang.setVisibility(View.GONE);
			}
			else
			{// 根据 tips_position 字段决定显示位置
				// Positions 1 to 4 put the tag in the top-left, top-right, bottom-left and
				// bottom-right corners. Rule value 0 clears an alignment the XML set, and -1 is
				// RelativeLayout.TRUE.
				if (currentCRModel.tips_position == 1)
				{
					tuiGuangParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);// 设置不相交属性，覆盖xml样式
					tuiGuangParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);// 设置不相交属性，覆盖xml样式
					tuiGuangParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
					tuiGuangParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
					tv_tuiguang.setVisibility(View.VISIBLE);
				}
				else if (currentCRModel.tips_position == 2)
				{
					tuiGuangParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);// 设置不相交属性，覆盖xml样式
					tuiGuangParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);// 设置不相交属性，覆盖xml样式
					tuiGuangParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
					tuiGuangParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
					tv_tuiguang.setVisibility(View.VISIBLE);
				}
				else if (currentCRModel.tips_position == 3)
				{
					tuiGuangParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);// 设置不相交属性，覆盖xml样式
					tuiGuangParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);// 设置不相交属性，覆盖xml样式
					tuiGuangParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
					tuiGuangParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
					tv_tuiguang.setVisibility(View.VISIBLE);
				}
				else if (currentCRModel.tips_position == 4)
				{
					tuiGuangParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);// 设置不相交属性，覆盖xml样式
					tuiGuangParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);// 设置不相交属性，覆盖xml样式
					tuiGuangParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
					tuiGuangParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
					tv_tuiguang.setVisibility(View.VISIBLE);
				}
				else
				{// 没有相关字段，则不显示
					tv_tuiguang.setVisibility(View.GONE);
				}
			}
			ll_tuiguang.setLayoutParams(tuiGuangParam);
			if (TextUtils.isEmpty(currentCRModel.logo))
			{
				ivLogo.setVisibility(View.GONE);
			}
			else
			{// 根据 logo_pos 字段决定显示位置
				// The 10 dp margin applies to every shown logo position.
				int padding = getResources().getDimensionPixelSize(R.dimen.dp_10);
				LayoutParams logoParam = (LayoutParams) ivLogo.getLayoutParams();
				// Case 1 sets only margins and keeps the view's top-left placement. Position 2 or
				// any unknown value hides the logo and returns before it is loaded.
				switch (currentCRModel.logo_pos)
				{
				case 1:// top left
					logoParam.leftMargin = padding;
					logoParam.topMargin = padding;
					break;
				case 3:// bottom left
					logoParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					logoParam.leftMargin = padding;
					logoParam.bottomMargin = padding;
					break;
				case 4:// bottom right
					logoParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					logoParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					logoParam.rightMargin = padding;
					logoParam.bottomMargin = padding;
					break;
				default:// 没有相关字段，则不显示
					ivLogo.setVisibility(View.GONE);
					return;
				}
				ivLogo.setLayoutParams(logoParam);
				ivLogo.setVisibility(View.VISIBLE);
			    ImageLoader2.getInstance().displayImage(context,ivLogo, currentCRModel.logo, new ImageDisplayOptions(),null);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void startTimer(final CRModel crModel)
	{
		try
		{
			// One is added because the first tick runs at once and decrements. For stay_seconds 3,
			// the ticks carry 3, 2, 1 and 0, and the 0 tick ends the screen after about 3 seconds.
			mTime = crModel.stay_seconds + 1;
			mTimer = new Timer();
			// TimerTask runs on a background thread, so it only posts the value to mHandler, which
			// updates views on the main thread.
			mTimer.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					try
					{
						mTime--;
						mHandler.sendMessage(mHandler.obtainMessage(COUNT, mTime));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}, 0, 1000);


			// Click handlers are attached only here, after the ad is showing, so taps before that
			// do nothing. A skip tap reports closeAD and onCloseAD, then finishes.
			rl_count_container.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					try
					{
						StatisticsAgent.onEvent(mActivity.getApplicationContext(), "kpgg-pass");
						CRController.getInstance().closeAD(crModel);
						stopTimer();
						if (mCRRequestConfig != null && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null)
						{
							mCRRequestConfig.getOnOpenScreenListener().onCloseAD(getADModel());
						}
						finish();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			// Both the image and the bottom strip route taps to handleClick with the model
			// captured when the timer started.
			ivImage.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					handleClick(crModel);
				}
			});
			llBottomLogo.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					handleClick(crModel);
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	protected TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener()
	{
		@Override
		public void onSurfaceTextureUpdated(SurfaceTexture surface)
		{
		}

		@Override
		public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height)
		{
		}

		@Override
		public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
		{
			// Drops the player's surface while the texture goes away, but only when the view holds
			// valid data.
			if (adVideoView != null && adVideoView.checkDataNormal())
			{
				adVideoView.setSurface(null);
			}
			// Returning false tells TextureView not to release the SurfaceTexture itself.
			return false;
		}

		@Override
		public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
		{
			// The first available surface starts playback from the saved progress and sets
			// isHadInit. Later surfaces, such as after returning to the screen, reattach the
			// display and resume playback if it is paused.
			adVideoView.setSurface(new Surface(surface));
			if (mCRModel != null && mCRModel.isVideoType() && mCRRequestConfig.isEnableVideoAD() && adVideoView != null && adVideoView.checkDataNormal() && mVideoPlayStatus != null)
			{
				if (!isHadInit && !adVideoView.isLockScreen())
				{
					adVideoView.startPlay(mVideoPlayStatus.progress);// 直接播视频
					mVideoPlayStatus.changeVideoPlayStatus(true, true, false, false);
					isHadInit = true;
				}
				else
				{
					adVideoView.setDisplaySurfaceHolder();
					if (!mVideoPlayStatus.isPlaying && !adVideoView.isLockScreen())
					{
						adVideoView.play();
						mVideoPlayStatus.changeVideoPlayStatus(true, true, false, false);
					}
				}
			}
		}
	};

	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver()
	{
		String SYSTEM_REASON = "reason";
		String SYSTEM_HOME_KEY = "homekey";
		String SYSTEM_HOME_KEY_LONG = "recentapps";

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Only the "homekey" reason ends the screen with noAd. The recent-apps reason is
			// deliberately left as a no-op.
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
			{
				String reason = intent.getStringExtra(SYSTEM_REASON);
				if (TextUtils.equals(reason, SYSTEM_HOME_KEY))
				{
					stopTimer();
					if (mCRRequestConfig != null && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null)
					{
						mCRRequestConfig.getOnOpenScreenListener().noAd("按了home键,程序到了后台");
					}
					finish();
				}
				else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG))
				{
					// 长按HOME键弹出Recent Apps

				}
			}
		}
	};

	private void handleClick(CRModel crModel)
	{
		// Taps count while the activity is not finishing, or after finishing when the model allows
		// late clicks.
		if (crModel != null && (crModel.isSplashAdClickableAfterFinish() || !isFinishing()))
		{
			// isClicked lives on the model, so each model reports at most one click.
			if (!crModel.isClicked)
			{
				try
				{
					crModel.isClicked = true;
					StatisticsAgent.onEvent(mActivity.getApplicationContext(), "kpgg-dj");
					CRController.getInstance().postStatics(crModel, ACTION.CLICK);
					// API-source models with a non-zero type close the screen after the click.
					// Type 0 reports the statistic but neither calls onClickAD nor finishes.
					boolean toFinsih = CRSource.isAPISource(crModel) && crModel.type != 0 ? true : false;
					if (toFinsih)
					{
						stopTimer();
					}
					// The intercept flag computed by ViewUtil is passed to the listener together
					// with the click.
					if (mCRRequestConfig != null && crModel.type != 0 && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null)
					{
						boolean intercept;
						if (ViewUtil.isJingqi())
                          intercept = ViewUtil.checkInterceptJump(mActivity, mCRModel);
                        else
                          intercept = ViewUtil.interceptJump(mActivity, mCRModel);

						mCRRequestConfig.getOnOpenScreenListener().onClickAD(getADModel(), intercept);
					}
					if (toFinsih)
					{
						finish();
					}
				}catch (Exception e){

				}
			}
		}
	}

	/**
	 * Created when the activity is constructed, so it runs on the main thread, which lets timer
	 * ticks touch views.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case COUNT:// 渲染倒计时
				handleCount((Integer) msg.obj);
				break;
			case LOAD_VIDEO_FAIL:
				Logger.log(TAG, "onFail ,退出页面");
				mIsBack = true;
				StatisticsAgent.onEvent(AppContext.getInstance().getContext(),"appbg_load_ad_fail");
				if (mCRRequestConfig != null && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null)
				{
					mCRRequestConfig.getOnOpenScreenListener().noAd("handleMessage....LOAD_VIDEO_FAIL");
				}

				finish();
				break;
			}
		}
	};

	private void stopTimer()
	{
		// Cancelling the Timer stops future ticks. Removing both message codes drops any tick or
		// video-failure check already queued.
		if (mTimer != null)
		{
			mTimer.cancel();
			mTimer = null;
		}
		if (mHandler != null)
		{
			mHandler.removeMessages(LOAD_VIDEO_FAIL);
			mHandler.removeMessages(COUNT);
		}
	}

	private CRModel getADModel()
	{
		// Listeners always get a new CRModel built from mCRModel rather than the static instance
		// itself.
		return new CRModel(mCRModel);
	}

	private void handleCount(int statysSeconds)
	{
		try
		{
			// While the value is above zero the badge shows mTime and is made visible. At zero or
			// below, the screen ends as completed.
			if (statysSeconds > 0)
			{
				tv_count.setText("" + mTime);
				tv_count.setmCount("" + mTime);
				if (rl_count_container.getVisibility() == View.GONE)
				{
					rl_count_container.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				// Stops first, so a queued tick cannot run onShowComplete and finish a second
				// time.
				stopTimer();
				if (rl_count_container.getVisibility() == View.VISIBLE)
				{
					rl_count_container.setVisibility(View.GONE);
				}
				if (mCRRequestConfig != null && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null)
				{
					mCRRequestConfig.getOnOpenScreenListener().onShowComplete(getADModel());
				}
				finish();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void setBottomLogo()
	{
		ViewGroup.LayoutParams params = rlContainer.getLayoutParams();
		// Full-screen ads stretch the container to the screen size and hide the bottom strip.
		if (mCRModel.is_full_screen)
		{// 全屏
			params.width = ScreenUtils.getScreenWidth(getApplicationContext());
			params.height = ScreenUtils.getScreenHeight(getApplicationContext());
			rlContainer.setLayoutParams(params);
			llBottomLogo.setVisibility(View.GONE);
		}
		else
		{
			int w, h;
			if (mCRModel.hasHalfScreenSize())
			{
				w = mCRModel.pic_size.w;
				h = mCRModel.pic_size.h;
			}
			else
			{
				w = ImageAdType.OPENSCREENITEM_HALF.getSize().getWidth();
				h = ImageAdType.OPENSCREENITEM_HALF.getSize().getHeight();
			}


			// The picture height is scaled to the screen width, multiplying before dividing. For
			// example, w 1080, h 1500 and width 720 give 1000. w must be non-zero, or the division
			// throws.
			final int scaledHeight = h * ScreenUtils.getScreenWidth(this) / w;
			rlContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					final int height = rlContainer.getHeight();
					// The listener removes itself, so the padding is computed only once, from the
					// first measured height.
					rlContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					// Any space below the scaled picture becomes top padding on the bottom strip.
					// A 1280 px container with a 1000 px picture gives 280 px.
					if (scaledHeight < height) {
						int padding = height - scaledHeight;
						llBottomLogo.setPadding(llBottomLogo.getPaddingLeft(), padding, llBottomLogo.getPaddingRight(), llBottomLogo.getPaddingBottom());
					}
				}
			});
			ivBottomLogo.setImageResource(sResLogo);
			ivBottomInfo.setImageResource(sResInfo);

			llBottomLogo.setVisibility(View.VISIBLE);// 半屏的图片要显示出底部的logo
		}
	}

	public void onEventMainThread(InmobiPreloadEvent event)
	{
		// EventBus delivers this on the main thread. A non-empty landing URL replaces the model's
		// attr_text before the click is handled.
		if (event != null && !TextUtils.isEmpty(event.mLandingPageUrl))
		{
			mCRModel.attr_text = event.mLandingPageUrl;
		}
		handleClick(mCRModel);
	}

	private void startCallback()
	{
		// sNextDataPos is 1 only for the first model, so onStart fires once. A fallback model,
		// where the cursor is 2 or more, does not report a second start.
		if (sNextDataPos <= 1 && mCRRequestConfig != null && mCRRequestConfig.isEnableOpenScreen() && mCRRequestConfig.getOnOpenScreenListener() != null)
		{
			mCRRequestConfig.getOnOpenScreenListener().onStart(getADModel());
		}
	}
}
