/*
 * Overlay drawn over a BaseVideoView once playback finishes or fails. It inflates its own layout,
 * hides the video view's other overlays, and shows one of three things: the replay and share
 * buttons, a play-next countdown circle, or an error prompt with a retry button. The isError flag
 * is set by showError and cleared by showComplete. It decides whether replay and retry call replay
 * or playVideo, and whether show reveals the cover image or the last frame. setVideoView must be
 * called before show, showComplete, showError or any click that reaches mVideoView, because the
 * field starts null.
 */
package com.oblatia.framework.ui.video2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.views.AroundCircleView;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;

public class VideoCompleteLayout extends RelativeLayout {

	private static final String TAG = VideoCompleteLayout.class.getSimpleName();
	private AroundCircleView mPlayNextCv;
	private BaseVideoView mVideoView;
	private ViewGroup mTitleRl;
	private TextView mTitleTv;
	private TextView mShareTv;
	private TextView mErrorRetry;
	private TextView mReplayTv;
	private TextView mCancleTv;
	private TextView mErrorPromptTv;//播放错误的提示文字
	private RelativeLayout mPlayNextRela;
	private LinearLayout mNormalLinear;
	private LinearLayout mErrorRetryLinear;
	private boolean isSetShareListener;//是否设置了分享按钮的点击
	private BaseVideoView.OnClickErrorRetryBtnListener mOnClickRetryBtnListener;
	/**
	 * Only showError sets this to true, and only showComplete sets it back to false.
	 */
	private boolean isError;//是否有错误
	/**
	 * Gates startCircleAnim, cancelCircleAnim and the play-next branch of showComplete; with the
	 * default false, only the normal row is ever shown.
	 */
	private boolean isNeedPlayNext = false;
	private ReplayListener mReplayListener;
	private ShowErrorListener showErrorListener;
	/**
	 * Created on first attach and kept, so the same instance can be removed on detach and on any
	 * later re-attach.
	 */
	private MyOnScreenChangeListener onScreenChangeListener;

	/**
	 * Forwards full-screen changes from VideoScreenManager to handleVideoFullScreen, so icons and
	 * text sizes follow the current screen mode.
	 */
	private class MyOnScreenChangeListener implements VideoOperateLayout.OnScreenChangeListener{
		@Override
		public void onFullScreen() {
			handleVideoFullScreen(true);
		}

		@Override
		public void onNormalScreen() {
			handleVideoFullScreen(false);
		}
	}

	public void setAnimListener(AroundCircleView.AnimListener listener){
		mPlayNextCv.setAnimListener(listener);
	}

	public void setNeedPlayNext(boolean isNeedPlayNext) {
		this.isNeedPlayNext = isNeedPlayNext;
	}

	/**
	 * Replaces any click handler on the play-next circle; the countdown is cancelled with
	 * isShowPrompt false before the caller's listener runs.
	 */
	public void setOnPlayNextListener(final OnClickListener listener) {
		mPlayNextCv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When onMethodEnter returns true, the handler reports onIntercept and returns
				// without running its body; otherwise the body runs and onMethodExit is reported
				// after it. Every click handler in this class has this shape.
				if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.video2.VideoCompleteLayout$6", this, "onClick",
						new Object[]{v}, "V")) {
					AnnaReceiver.onIntercept("com.oblatia.framework.ui.video2.VideoCompleteLayout$6", this, "onClick",
							new Object[]{v}, "V");
					return;
				}
				mPlayNextCv.cancelAnim(false);
				listener.onClick(v);
				AnnaReceiver.onMethodExit("com.oblatia.framework.ui.video2.VideoCompleteLayout$6", this, "onClick",
						new Object[]{v}, "V");
			}
		});
	}

	/**
	 * Replaces the handler installed in init. It cancels the countdown with the prompt flag true
	 * and switches from the play-next panel back to the normal row before calling the caller's
	 * listener.
	 */
	public void setOnCancelClickListener(final OnClickListener listener){
		mCancleTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.video2.VideoCompleteLayout$7", this, "onClick",
						new Object[]{view}, "V")) {
					AnnaReceiver.onIntercept("com.oblatia.framework.ui.video2.VideoCompleteLayout$7", this, "onClick",
							new Object[]{view}, "V");
					return;
				}
				mPlayNextCv.cancelAnim(true);
				mNormalLinear.setVisibility(View.VISIBLE);
				mPlayNextRela.setVisibility(View.GONE);
				listener.onClick(view);
				AnnaReceiver.onMethodExit("com.oblatia.framework.ui.video2.VideoCompleteLayout$7", this, "onClick",
						new Object[]{view}, "V");
			}
		});
	}

	public AroundCircleView getmPlayNextCv() {
		return mPlayNextCv;
	}

	public ShowErrorListener getShowErrorListener() {
		return showErrorListener;
	}

	public void setShowErrorListener(ShowErrorListener showErrorListener) {
		this.showErrorListener = showErrorListener;
	}

	public boolean isError() {
		return isError;
	}

	/**
	 * Does nothing unless setNeedPlayNext(true) was called first.
	 */
	public void startCircleAnim() {
		if(isNeedPlayNext){
			mPlayNextCv.startAnim();
		}
	}

	/**
	 * Besides stopping the countdown, this restores the normal replay/share row in place of the
	 * play-next panel; it is a no-op when play-next is off.
	 */
	public void cancelCircleAnim(boolean isShowPrompt) {
		if(isNeedPlayNext){
			mPlayNextCv.cancelAnim(isShowPrompt);
			mNormalLinear.setVisibility(View.VISIBLE);
			mPlayNextRela.setVisibility(View.GONE);
		}
	}

	public boolean isAnimExecuting() {
		return mPlayNextCv.isAnimExecuting;
	}

	public VideoCompleteLayout(Context context) {
		this(context, null);
	}

	public VideoCompleteLayout(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoCompleteLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		// 加载布局
		ViewFactory.from(context).getLayoutInflater().inflate(R.layout.base_video_complete_layout, this);
		// Android's View.setOnClickListener marks the view clickable even for a null listener, so
		// this overlay consumes taps instead of passing them to views beneath it.
		setOnClickListener(null);

		// The back button may be missing from the inflated layout, hence the null check; tapping
		// it asks the operate layout to leave full screen.
		View fullScreenBackView = findViewById(R.id.video_full_screen_back_imv);
		if (fullScreenBackView != null) {
			fullScreenBackView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.video2.VideoCompleteLayout$1", this,
							"onClick", new Object[]{v}, "V")) {
						AnnaReceiver.onIntercept("com.oblatia.framework.ui.video2.VideoCompleteLayout$1", this,
								"onClick", new Object[]{v}, "V");
						return;
					}
					mVideoView.getOperateLayout().normalScreen();
					AnnaReceiver.onMethodExit("com.oblatia.framework.ui.video2.VideoCompleteLayout$1", this, "onClick",
							new Object[]{v}, "V");
				}
			});
		}
		mErrorRetryLinear = (LinearLayout) findViewById(R.id.video_linear_retry);
		mErrorRetry=(TextView)findViewById(R.id.video_error_retry);
		mErrorRetry.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.video2.VideoCompleteLayout$2", this, "onClick",
						new Object[]{v}, "V")) {
					AnnaReceiver.onIntercept("com.oblatia.framework.ui.video2.VideoCompleteLayout$2", this, "onClick",
							new Object[]{v}, "V");
					return;
				}
				// The caller's retry callback runs first, and any exception it throws is printed
				// and swallowed so the reload below still happens.
				if (mOnClickRetryBtnListener != null)
					try {
						mOnClickRetryBtnListener
								.onClickErrorRetry();
					} catch ( Exception e) {
						e.printStackTrace();
					}
				// After a normal completion the clip is replayed; after an error, playVideo is
				// used so the source is loaded again.
				if (!isError)
					mVideoView.replay();
				else
					mVideoView.playVideo();//播放出错时要走重新加载的代码
				AnnaReceiver.onMethodExit("com.oblatia.framework.ui.video2.VideoCompleteLayout$2", this, "onClick",
						new Object[]{v}, "V");
			}
		});
		mNormalLinear = (LinearLayout) findViewById(R.id.video_linear_normal);
		mPlayNextRela = (RelativeLayout) findViewById(R.id.video_linear_play_next);
		mTitleRl = (ViewGroup) findViewById(R.id.video_full_screen_title_rl);
		mTitleTv = (TextView) findViewById(R.id.video_full_screen_title_tv);
		mShareTv = (TextView) findViewById(R.id.video_complete_share_tv);
		mPlayNextCv = (AroundCircleView) findViewById(R.id.video_complete_play_next);
		mCancleTv = (TextView) findViewById(R.id.video_complete_cancle);
		// Runs only the hooks and takes no action of its own until setOnCancelClickListener
		// installs a real handler.
		mCancleTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.video2.VideoCompleteLayout$3", this, "onClick",
						new Object[]{v}, "V")) {
					AnnaReceiver.onIntercept("com.oblatia.framework.ui.video2.VideoCompleteLayout$3", this, "onClick",
							new Object[]{v}, "V");
					return;
				}
				AnnaReceiver.onMethodExit("com.oblatia.framework.ui.video2.VideoCompleteLayout$3", this, "onClick",
						new Object[]{v}, "V");
			}
		});
		mReplayTv = (TextView) findViewById(R.id.video_complete_replay_tv);
		mReplayTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.video2.VideoCompleteLayout$4", this, "onClick",
						new Object[]{view}, "V")) {
					AnnaReceiver.onIntercept("com.oblatia.framework.ui.video2.VideoCompleteLayout$4", this, "onClick",
							new Object[]{view}, "V");
					return;
				}
				// The replay listener learns whether this tap is an error retry before playback
				// restarts through the same replay/playVideo choice as the retry button.
				if(mReplayListener != null){
					mReplayListener.onReplay(isError);
				}
				if (!isError)
					mVideoView.replay();
				else
					mVideoView.playVideo();//播放出错时要走重新加载的代码
				AnnaReceiver.onMethodExit("com.oblatia.framework.ui.video2.VideoCompleteLayout$4", this, "onClick",
						new Object[]{view}, "V");
			}
		});
		mErrorPromptTv = (TextView) findViewById(R.id.video_error_prompt_tv);
	}

	public void setVideoView(BaseVideoView videoView) {
		this.mVideoView = videoView;
	}

	public void setVideoTitle(String title){
		mTitleTv.setText(title);
	}

	public void setShareTvVisible(int visibility) {
		mShareTv.setVisibility(visibility);
	}

	public TextView getReplayTextView() {
		return mReplayTv;
	}

	public TextView getShareTextView() {
		return mShareTv;
	}
	/**
	 * 设置分享监听
	 */
	public void setOnShareClickListener(final OnClickListener listener) {
		// The video view's share event fires before the caller's listener on each tap.
		mShareTv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.video2.VideoCompleteLayout$5", this,
								"onClick", new Object[]{v}, "V")) {
							AnnaReceiver.onIntercept("com.oblatia.framework.ui.video2.VideoCompleteLayout$5", this,
									"onClick", new Object[]{v}, "V");
							return;
						}
						mVideoView.onVideoCompletedShareEvent();
						listener.onClick(v);
						AnnaReceiver.onMethodExit("com.oblatia.framework.ui.video2.VideoCompleteLayout$5", this,
								"onClick", new Object[]{v}, "V");
					}
				});
		// Recorded so that showComplete shows the share button only when a listener was supplied;
		// passing null hides it on the next showComplete.
		isSetShareListener = listener != null;
	}

	/**
	 * 播放出错时是否提示重新加载的点击监听
	 */
	public void setOnClickErrorRetryBtnListener(
			BaseVideoView.OnClickErrorRetryBtnListener listener) {
		this.mOnClickRetryBtnListener = listener;
	}

	public void setReplayListener(ReplayListener listener){
		this.mReplayListener = listener;
	}

	/**
	 * 显示视频播放完毕后的控制视图
	 */
	public void showComplete() {
		LogUtils.m(TAG, "showComplete");
		// Cleared before show() so that show displays the cover image rather than the last frame.
		isError = false;
		setBackgroundResource(R.color.black_40);
		//根据是否设置了分享按钮,决定是否显示分享
		if (isSetShareListener)
			setShareTvVisible(View.VISIBLE);
		else
			setShareTvVisible(View.GONE);
		show();
		// With play-next enabled, the countdown panel replaces the normal row, and the title bar
		// appears only while the video view reports full screen.
		if(isNeedPlayNext){
			mNormalLinear.setVisibility(View.GONE);
			mPlayNextRela.setVisibility(View.VISIBLE);
			if (mVideoView.isFullScreenRightNow())
				mTitleRl.setVisibility(View.VISIBLE);
			else
				mTitleRl.setVisibility(View.GONE);
		}else{
			mNormalLinear.setVisibility(View.VISIBLE);
			mPlayNextRela.setVisibility(View.GONE);
		}
		// Undoes what showError leaves behind: the retry row is hidden, and the replay label and
		// visibility are restored.
		mErrorRetryLinear.setVisibility(View.GONE);
		mReplayTv.setText(R.string.video_replay);
		mReplayTv.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示控制视图
	 */
	public void show() {
		// Makes this layout the only visible overlay by hiding the operate, drag, mobile-network,
		// bottom-progress and loading views of the video view, and mutes the mute icon.
		setVisibility(View.VISIBLE);
		mVideoView.getOperateLayout().setMuteIvVisibile(false);
		mVideoView.getOperateLayout().setVisibility(View.INVISIBLE);
		mVideoView.getDragLayout().setVisibility(View.INVISIBLE);
		mVideoView.getMobileNetworkLayout().setVisibility(View.INVISIBLE);
		mVideoView.getVideoBottomProgressBar().setVisibility(View.INVISIBLE);
		mVideoView.getLoadingProgressBar().setVisibility(View.GONE);
		// A completed clip shows its cover image; a failed one keeps the last decoded frame on
		// screen behind the error prompt.
		if(!isError){
			mVideoView.getVideoCoverImv().setVisibility(View.VISIBLE);
		}else {
			mVideoView.showLastFrameImage(true);
		}
	}

	/**
	 * 显示播放错误的视图
	 */
	public void showError(@StringRes int messageRes) {
		LogUtils.m(TAG, "showError:" + getContext().getText(messageRes) + ",isShowError=" + isShowError());
		// Returns early while an error is already on screen, so repeated failures don't rerun the
		// listener or the prompt update. isShowError turns false once this view or an ancestor is
		// hidden, so a later error is shown again.
		if(isShowError()) return;
		// Must be set before show() so that show draws the last frame instead of the cover.
		isError = true;
		mNormalLinear.setVisibility(View.VISIBLE);
		mPlayNextRela.setVisibility(View.GONE);
		show();
		setBackgroundResource(R.color.black_40);
		mReplayTv.setVisibility(View.GONE);
		mErrorRetryLinear.setVisibility(View.VISIBLE);
		setShareTvVisible(View.GONE);
		// Unlike showComplete, this reads full-screen state from the operate layout's isFullScreen
		// rather than isFullScreenRightNow.
		if (mVideoView.getOperateLayout().isFullScreen())
			mTitleRl.setVisibility(View.VISIBLE);
		else
			mTitleRl.setVisibility(View.GONE);
		// Notified each time an error is newly shown, after the error views are already visible.
		if(this.showErrorListener != null) this.showErrorListener.onShowError(messageRes);
		if(mErrorPromptTv!=null) {
			// Connectivity is checked at the moment of the error: with a network available the
			// text reports a load failure, and otherwise a lost network; both ask the user to tap
			// reload.
			String promptText = NetworkUtils.isNetworkAvailable(getContext()) ? "视频加载失败，请点击重新加载" : "网络不见了，请点击重新加载";
			mErrorPromptTv.setText(promptText);
		}
	}

	/**
	 * 当前是否显示错误
	 */
	public boolean isShowError(){
	    // isShown is true only while this view and every ancestor are visible and attached to a
	    // window, so a stale isError on a hidden overlay does not count.
	    return isError && isShown();
	}

	public interface ReplayListener{
		/**
		 * @param isError 是否播放错误
		 */
		void onReplay(boolean isError);
	}

	public void hideTitleLayout(){
		mTitleRl.setVisibility(View.GONE);
	}

	/**
	 * Switches every icon and text size between the full-screen and normal variants. Each drawable
	 * gets explicit bounds because setCompoundDrawables draws nothing without them. Any exception,
	 * such as a missing resource, is printed and the remaining steps are skipped.
	 */
	public void handleVideoFullScreen(boolean isFullScreen){
		try {
			int replayId = isFullScreen ? R.drawable.ic_video_replay_full: R.drawable.ic_video_replay;
			int playNextId = isFullScreen ? R.drawable.ic_video_play_full: R.drawable.ic_video_play;
			int sharedId = isFullScreen ? R.drawable.ic_video_share_full: R.drawable.ic_video_share;
			Drawable replaoDrawable = getResources().getDrawable(replayId);
			replaoDrawable.setBounds(0, 0, replaoDrawable.getIntrinsicWidth(), replaoDrawable.getIntrinsicHeight());
			mReplayTv.setCompoundDrawables(null, replaoDrawable, null, null);
			mPlayNextCv.setImageDrawable(getResources().getDrawable(playNextId));
			Drawable shareDrawable = getResources().getDrawable(sharedId);
			shareDrawable.setBounds(0, 0, shareDrawable.getIntrinsicWidth(), shareDrawable.getIntrinsicHeight());
			mShareTv.setCompoundDrawables(null, shareDrawable, null, null);
			int replayShareSize = isFullScreen ? R.dimen.text_size_16: R.dimen.text_size_14;
			// getDimension already returns pixels, so COMPLEX_UNIT_PX stops the size from being
			// scaled a second time.
			mReplayTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(replayShareSize));
			mShareTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(replayShareSize));
			int errorPromptTextSize = isFullScreen ? R.dimen.text_size_18: R.dimen.text_size_16;
			mErrorPromptTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(errorPromptTextSize));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(onScreenChangeListener == null){
			onScreenChangeListener = new MyOnScreenChangeListener();
		}
		// Removing before adding keeps the same listener from being registered twice across
		// repeated attaches.
		VideoScreenManager.getInstance().removeVideoScreenChangeListener(onScreenChangeListener);
		VideoScreenManager.getInstance().addVideoScreenChangeListener(onScreenChangeListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregisters on detach so the manager stops calling into a view that is no longer on
		// screen.
		VideoScreenManager.getInstance().removeVideoScreenChangeListener(onScreenChangeListener);
	}

	/**
	 * Receives the message resource passed to showError, once per newly displayed error.
	 */
	public interface ShowErrorListener {

		void onShowError(@StringRes int resId);

	}

}
