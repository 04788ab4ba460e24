/*
 * A feed list item that embeds an AdVideoView, sizes it from the ad's main image, and starts or
 * pauses playback as the host list reports scrolling and as the item's visibility changes.
 * initView looks up the child views and links the player back to this item; initData then sizes
 * the views and binds the ad. After that, the scroll and visibility callbacks decide playback from
 * the shared isVisible flag, the full-screen state and the network. Clicks on the video, cover,
 * guide or mark overlay go either to a video detail screen or to the general ad click handling.
 * The empty onVideo... and video... methods are hooks, called from player events and scroll
 * checks, for subclasses to fill in.
 */
package com.quavolix.crsdk.video;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.AdDetailVideoActivity;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.CRSource;
import com.quavolix.crsdk.summer.IAdCommonSend;
import com.quavolix.crsdk.util.AdLogUtils;
import com.quavolix.crsdk.util.AdSytemUtil;
import com.quavolix.crsdk.util.UrlUtil;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.view.base.AdBaseItemView;
import com.quavolix.crsdk.view.base.AdItemReleaseView;
import com.quavolix.crsdk.view.model.AbDataModel;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.video2.BaseVideoView;
import com.oblatia.framework.ui.video2.VideoCompleteLayout;
import com.oblatia.framework.ui.video2.VideoOperateLayout;
import com.oblatia.framework.ui.views.RatioRelativeLayout;
import com.oblatia.sdk.common.image.model.ImageSize;
import com.oblatia.sdk.core.NetworkUtils;

public class AdFeedsVideoView extends AdItemReleaseView {
	protected RatioRelativeLayout mRatioVideoLayout;
	protected AdVideoView mVideoView;
	protected ViewGroup mMarkView;
	protected View mFullScreenView;
	/**
	 * Size given to the video view in initData; onNormalScreen restores the operate and complete
	 * layouts to it, so it stays null until initData has run past its full-screen check.
	 */
	protected ViewGroup.LayoutParams mVideoParams;
	/**
	 * Cleared when a current, unfinished video goes GONE, and set again on any other visibility
	 * change; checkIsScrollOut does nothing while it is false.
	 */
	protected boolean isVisible = true;
	/**
	 * Set through setAutoPlay; only when true can a scroll check start playback, and leaving full
	 * screen then hides the operate layout again.
	 */
	protected boolean autoPlay;
	protected boolean isFullScreenSwitching = false;

	public AdFeedsVideoView(Context context) {
		super(context);
	}

	public AdFeedsVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdFeedsVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void initView(Context context) {
		super.initView(context);
		mRatioVideoLayout = (RatioRelativeLayout) findView(R.id.video_parent);
		mVideoView = (AdVideoView) findView(R.id.v_video_view);
		mMarkView = (ViewGroup) findView(R.id.r_mark_view);
		mFullScreenView = findView(R.id.iv_bottom_fullscreen);

		// Links the player back to this item so it can ask isNeedVoice when prepared and call the
		// videoReset and videoPrePlay hooks.
		mVideoView.setAdFeedsVideoView(this);
		// Must follow the lookups above, since it registers listeners on mFullScreenView and on
		// the player's layouts.
		setListener();
	}

	@Override
	protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// mVideoView is null until initView has run, and nothing is done while ignoreScrolling
		// reports full screen or a switch to it.
		if(null != mVideoView && !ignoreScrolling()){
			AdLogUtils.d(TAG, "AdFeedsVideoView.onVisibilityChanged...> " + changedView + " is " + visibility);
			// Only a GONE change on the current, unfinished video counts as hidden; a playing
			// video is then paused and the onVideoPause hook is told.
			if(visibility == View.GONE && mVideoView.isCurrentBridge() && !mVideoView.isCompleted()){
				isVisible = false;
				if (isVideoPlaying()) {
					mVideoView.pausePlay();
					onVideoPause(mVideoView);
				}
			}else{
				isVisible = true;
				// Any other change marks the item visible again and passes onScrollChanged(2) to
				// the list helper.
				mListViewHelper.onScrollChanged(2);
			}
		}
	}

	@Override
	public int getLayout() {
		return R.layout.ad_layout_feeds_video;
	}

	@Override
	public void checkIsScrollOut(int firstVisiblePosition, int lastVisiblePosition, int firstVisibleItem, boolean fireMotion, final int oldv) {
		super.checkIsScrollOut(firstVisiblePosition, lastVisiblePosition, firstVisibleItem, fireMotion, oldv);
		// Without a bound ad there is nothing to play, and in full screen, while switching, or
		// while hidden, scroll events are ignored.
		if(null == mCRModel){return;}
		if(fullScreen() || fullScreenSwitching() || !isVisible){
			return;
		}
		// fireMotion with oldv above 50 may start playback, while fireMotion with oldv of 50 or
		// less, or no fireMotion, pauses a playing video. For example, oldv 80 with autoplay on,
		// Wi-Fi, the app in the foreground and an idle video starts playback; oldv 30 pauses it.
		if(fireMotion){
			if(oldv > 50) {
				if(isAutoPlay()){
					// All three must hold: Wi-Fi or the ad allowing autoplay on mobile data, the
					// context's class in the foreground, and checkAutoPlayBefore reporting the
					// video idle.
					if((NetworkUtils.isWifi(AppContextHolder.getContext()) || mVideoView.auto4GPlay()) && AdSytemUtil.isForeground(getContext().getClass().getName()) && checkAutoPlayBefore()){
						mVideoView.playVideo();
					}
				}
			}else if(isVideoPlaying()){
				mVideoView.pausePlay();
				onVideoPause(mVideoView);
			}
		}else if(isVideoPlaying()){
			mVideoView.pausePlay();
			onVideoPause(mVideoView);
		}

		// Runs after any play or pause, so a finished video reaches the onVideoComplete hook on
		// each scroll check that passes the guards above.
		if(mVideoView.isCompleted()){
			onVideoComplete();
		}
	}

	//提供子类判断视频是不是已经播放或在加载中，true即提供播放
	public boolean checkAutoPlayBefore(){
		// Returns false while playing or preparing; while the loading indicator shows it also
		// calls the videoLoading hook instead of allowing a second play.
		boolean canPlay = false;
		if(!isVideoPlaying()){
			if (isVideoShowLoading()){
				videoLoading();
			}else if(!isVideoPrepareing()){
				canPlay = true;
			}
		}
		return canPlay;
	}

	@Override
	public void setListener() {
		super.setListener();
		if(null != mFullScreenView){
			mFullScreenView.setOnClickListener(this);
		}
		final VideoOperateLayout operateLayout = mVideoView.getOperateLayout();
		final VideoCompleteLayout completeLayout = mVideoView.getCompleteLayout();
		if (null != operateLayout) {
			operateLayout.setOnScreenChangeListener(new VideoOperateLayout.OnScreenChangeListener() {
				@Override
				public void onFullScreen() {
					// The switch flag is set before the hook runs; the operate layout is then
					// stretched to fill its parent, and the IAdCommonSend receiver is told last.
					isFullScreenSwitching = true;

					onVideoFullScreen();
					//设置Layout的指定的高度 单位px
					if (null != operateLayout && null != operateLayout.getLayoutParams()) {
						ViewGroup.LayoutParams layoutParams = operateLayout.getLayoutParams();
						layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
						layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
						operateLayout.setLayoutParams(layoutParams);
					}
					ProtocolInterpreter.getDefault().create(IAdCommonSend.class).onVideoFullScreen();
				}

				@Override
				public void onNormalScreen() {
					// Shrinks the operate and complete layouts back to the size initData stored in
					// mVideoParams; with autoplay on, the operate controls are hidden again.
					isFullScreenSwitching = false;
					onVideoNormalScreen();
					//设置Layout的指定的高度 单位px
					if (null != operateLayout && null != operateLayout.getLayoutParams()) {
						ViewGroup.LayoutParams layoutParams = operateLayout.getLayoutParams();
						layoutParams.height = mVideoParams.height;
						layoutParams.width = mVideoParams.width;
						operateLayout.setLayoutParams(layoutParams);
						if(isAutoPlay()){
							operateLayout.setVisibility(View.GONE);
						}
					}
					if (null != completeLayout && null != completeLayout.getLayoutParams()) {
						ViewGroup.LayoutParams layoutParams = completeLayout.getLayoutParams();
						layoutParams.height = mVideoParams.height;
						layoutParams.width = mVideoParams.width;
						completeLayout.setLayoutParams(layoutParams);
					}
					ProtocolInterpreter.getDefault().create(IAdCommonSend.class).onVideoNormalScreen();
				}
			});
		}
		// Forwards player events to the overridable hooks; seek, error and buffering events are
		// ignored.
		mVideoView.addOnVideoListener(new BaseVideoView.OnVideoListener() {
			@Override
			public void onProgress(BaseVideoView baseVideoView, long currentTime, long duration) {
				onVideoProgress(baseVideoView, currentTime, duration);
			}

			@Override
			public void onSeek(BaseVideoView baseVideoView, long seekTime) {

			}

			@Override
			public void onError(BaseVideoView baseVideoView, int errorCode) {
			}

			@Override
			public void onBuffering(BaseVideoView baseVideoView, int percent) {

			}

			@Override
			public void onPrepared(BaseVideoView baseVideoView) {
				// Applies the sound choice from isNeedVoice once the player is prepared.
				setNeedVoice(isNeedVoice());
			}

			@Override
			public void onLoad(BaseVideoView baseVideoView, boolean loading) {
				onVideoLoad(baseVideoView, loading);
			}

			@Override
			public void onStart(BaseVideoView baseVideoView) {
				onVideoStart(baseVideoView);
				// Also tells the list helper that playback has started.
				mListViewHelper.start();
			}

			@Override
			public void onPause(BaseVideoView baseVideoView) {
				onVideoPause(baseVideoView);
			}

			@Override
			public void onComplete(BaseVideoView baseVideoView) {
				onVideoComplete(baseVideoView);
			}

		});
	}

	private void dealVideoTips() {
		// Only updated outside full screen. The guide is hidden when the ad has neither lead_title
		// nor btn_txt; otherwise each text view shows its text or hides when it is empty, and both
		// the guide and its button route clicks to onClick.
		if (!mVideoView.getOperateLayout().isFullScreen()) {
			View guideView = findViewById(R.id.video_guide);
			if (guideView != null && mCRModel != null) {
				if(TextUtils.isEmpty(mCRModel.lead_title) && TextUtils.isEmpty(mCRModel.btn_txt)){
					guideView.setVisibility(View.GONE);
				}else{
					TextView tvInfo = (TextView) guideView.findViewById(R.id.video_guide_info);
					TextView tvTips = (TextView) guideView.findViewById(R.id.video_guide_tips);
					if(!TextUtils.isEmpty(mCRModel.lead_title)){
						tvInfo.setText(mCRModel.lead_title);
						tvInfo.setVisibility(View.VISIBLE);
					}else {
						tvInfo.setVisibility(View.GONE);
					}
					if(!TextUtils.isEmpty(mCRModel.btn_txt)){
						tvTips.setText(mCRModel.btn_txt);
						tvTips.setVisibility(View.VISIBLE);
					}else {
						tvTips.setVisibility(View.GONE);
					}
					guideView.setVisibility(View.VISIBLE);
					tvTips.setOnClickListener(this);
					guideView.setOnClickListener(this);
				}
			}
		}
	}

	@Override
	public void initData(AdBaseItemView.Params params) {
		super.initData(params);
		// The model is stored before the full-screen check, so clicks and scroll checks see the
		// latest ad, while a rebind during full screen leaves size and playback alone.
		mCRModel = params.mCRModel;
		if (ignoreScrolling()) {//视频全屏播放时，直接退出
			return;
		}
		int width = params.imageWidth;
		// Dimensions carried in the main image URL come first, with the model's big-image size as
		// fallback; the width must be nonzero.
		ImageSize wh = UrlUtil.getImageWHByUrl(getMainImageUrl());
		if (wh == null) {
			wh = AbDataModel.getBigImageSize(params.mCRModel);
		}
		mVideoParams = mVideoView.getLayoutParams();
		mVideoParams.width = width;
		// Integer math keeps the image's aspect ratio: a 720 px slot for a 1280x720 image gives
		// 720 * 720 / 1280 = 405 px.
		mVideoParams.height = width * wh.getHeight() / wh.getWidth();
		mVideoView.setLayoutParams(mVideoParams);

		if (null != mRatioVideoLayout) {
			// Width over height as a float, 1280 / 720 ≈ 1.78 in that example, for the
			// ratio-keeping parent.
			float ratio = (float) wh.getWidth() / (float) wh.getHeight();
			mRatioVideoLayout.setRatio(ratio);
		}
		// The mark overlay gets exactly the video's size so it covers the whole video.
		ViewGroup.LayoutParams layoutParams = mMarkView.getLayoutParams();
		layoutParams.width = mVideoParams.width;
		layoutParams.height = mVideoParams.height;
		mMarkView.setLayoutParams(layoutParams);
		mVideoView.playVideo(params.mCRModel);
		dealVideoTips();
		// Only ads for which CRSource.isMyeVideo holds show the clickable mark overlay.
		if (CRSource.isMyeVideo(mCRModel)) {
			mMarkView.setVisibility(VISIBLE);
			mMarkView.setOnClickListener(this);
		} else {
			mMarkView.setVisibility(GONE);
		}
		// Half a second after binding, the list helper gets onScrollChanged(2) again, so the newly
		// bound item receives a scroll check.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				mListViewHelper.onScrollChanged(2);
			}
		}, 500);
	}

	public int reportStatus() {
		return mVideoView.getReportStatus();
	}

	@Override
	public void onClick(View view) {
		// When AnnaReceiver reports the call as intercepted, onIntercept gets the click and none
		// of the handling below runs.
		if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.video.AdFeedsVideoView", this, "onClick", new Object[]{view}, "V")) {
			AnnaReceiver.onIntercept("com.quavolix.crsdk.video.AdFeedsVideoView", this, "onClick", new Object[]{view}, "V");
			return;
		}
		// Clicks on the guide, play area, mark overlay, cover image or texture view always open
		// the ad; the player's mark view does so only for ads needing video mix.
		if (view.getId() == R.id.video_guide_tips
				|| view.getId() == R.id.video_guide
				|| view == mVideoView.getPlayArea()
				|| view == this.mMarkView
				|| view == mVideoView.getVideoCoverImv()
				|| view == mVideoView.getQuavolixPlayerTextureView()) {
			videoClick();
		}
		if (view == mVideoView.getMarkVideo() && CRSource.isNeedVideoMix(mCRModel)) {
			videoClick();
		}
		AnnaReceiver.onMethodExit("com.quavolix.crsdk.video.AdFeedsVideoView", this, "onClick", new Object[]{view}, "V");
	}

	public void go2VideoDetail() {
		AdDetailVideoActivity.luanchActivity(getContext(), mCRModel, -1, reportStatus());
	}

	public void go2Detail() {
		ViewUtil.clickAd(getContext(), mCRModel, true);
	}

	/**
	 * 视频点击时的操作
	 *
	 */
	public void videoClick() {
		// Video-mix ads open the video detail screen, passing the player's report status; all
		// others take the general ad click handling.
		if (CRSource.isNeedVideoMix(mCRModel)) {
			go2VideoDetail();
		} else {
			go2Detail();
		}
	}

	/**
	 * 设置是否需要开启声音
	 *
	 * @param needVoice
	 */
	public void setNeedVoice(boolean needVoice) {
		mVideoView.setNeedVoice(needVoice);
	}

	public void onVideoFullScreen(){}

	public void onVideoNormalScreen(){}

	@Override
	public void onActivityResumed(Activity activity) {
		super.onActivityResumed(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		super.onActivityPaused(activity);
		// Only the hook is told here; this method does not pause the player itself.
		onVideoPause(mVideoView);
	}

	//==============================================视频播放事件Listener==============================================
	public void onVideoPause(BaseVideoView videoView){
	}

	public void onVideoStart(BaseVideoView videoView){}

	public void onVideoComplete(BaseVideoView videoView){}

	public void onVideoLoad(BaseVideoView baseVideoView, boolean loading) {}

	public void onVideoProgress(BaseVideoView baseVideoView, long currentTime, long duration) {}
	//==============================================视频播放事件Listener==============================================

	public AdVideoView getVideoView(){return mVideoView;}

	public boolean isAutoPlay() {
		return autoPlay;
	}

	/**
	 * Defaults to sound on; both AdVideoView.onPrepared and the onPrepared listener here read it.
	 */
	public boolean isNeedVoice() {
		return true;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

    public boolean fullScreen(){
    	return mVideoView.getOperateLayout().isFullScreen();
	}

	public boolean fullScreenSwitching(){
		return mVideoView.getOperateLayout().isFullScreenSwitching();
	}

    public boolean isVideoCompleted(){
		return mVideoView.isCompleted();
	}

	public boolean isVideoPrepareing(){
		return mVideoView.isPreparing();
	}

	public boolean isVideoShowLoading(){
		return mVideoView.isShowLoading();
	}

	public boolean isVideoPlaying(){
		return mVideoView.isPlaying();
	}

	public boolean isCurrentBridge(){return mVideoView.isCurrentBridge();}
	
	/**
	 * 开始准备播放视频，可以在这里封面数据等
	 */
	public void videoPrePlay(){
		
	}

	/**
	 * 视频复位
	 */
	public void videoReset(){

	}

	/**
	 * 视频结束
	 */
	public void onVideoComplete(){

	}

	/**
	 * 视频加载
	 */
	public void videoLoading(){

	}

	@Override public void onAdClose() {
		super.onAdClose();
		// Stops the player once the ad is closed.
		mVideoView.stopPlay();
	}

	@Override
	public boolean ignoreScrolling() {
		//全屏时忽略其他事件
		return mVideoView.getOperateLayout().isFullScreen() || mVideoView.getOperateLayout().isFullScreenSwitching();
	}

	@Override
	public boolean isCurrentBride() {
		return mVideoView.isCurrentBridge();
	}
}
