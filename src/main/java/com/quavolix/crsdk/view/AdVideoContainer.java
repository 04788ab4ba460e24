/*
 * Overlays a video list item with a sponsored logo and a countdown view, and drives them from
 * player callbacks. onStart asks the controller for an ad when the shared manager says one is
 * needed. The response stores the model under news_id and posts message 0, which renders the
 * image, reports inventory, hides the logo and stops the timer. onProgress then shows the logo
 * once playback passes the start point and starts a Timer that counts displayed seconds until
 * stay_seconds, when every registered container hides. Per-video state lives in the
 * VideoTabLogoMananger singleton keyed by news_id, so initParams must run before callbacks arrive,
 * and setPosition registers the container.
 */
package com.quavolix.crsdk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.OnCrListener;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.listener.VideoLogoListener;
import com.quavolix.crsdk.manager.VideoTabLogoMananger;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRBaseReqInfo;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRPositionModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CR_ID;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.view.tabvideo.AdVideoCountDownView;
import com.oblatia.framework.ui.views.RatioRelativeLayout;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.listener.ImageLoadCallback;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class AdVideoContainer extends RelativeLayout implements VideoLogoListener {
	private View logoView = null;
	private ImageView logoImageView = null;
	private Timer mTimer = null;
	private CRRequestConfig mCRRequestConfig;
	private AdVideoCountDownView adVideoCountDownView;
	private VideoTabLogoMananger mananger = null;
	private Context mContext;
	private int position = -1;
    /**
     * Message codes for mHandler; requestAd posts the literal 0, which is
     * LIST_TAB_VIDEO_LOGO_INIT.
     */
    public final int LIST_TAB_VIDEO_LOGO_INIT = 0;
    public final int LIST_TAB_VIDEO_LOGO_HIDE = 1;
    public final int LIST_TAB_VIDEO_LOGO_HIDE_ANIMATION = 2;
    public final int LIST_TAB_VIDEO_LOGO_SHOW = 3;
    public final int LIST_TAB_VIDEO_LOGO_START_TIME = 4;
    /**
     * new Handler(Callback) binds to the Looper of the thread constructing the view, so the timer
     * thread and ad callbacks post here to touch views. INIT renders, reports, then hides and
     * stops the timer, so a fresh ad starts hidden with no count running.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case LIST_TAB_VIDEO_LOGO_INIT:
                	renderImageView();
                    reportKuCun();
                    hideLogo(false);
                    stopTimer();
                    break;
                case LIST_TAB_VIDEO_LOGO_HIDE:
                    hideLogo(false);
                    break;
                case LIST_TAB_VIDEO_LOGO_HIDE_ANIMATION:
                    hideLogo(true);
                    break;
                case LIST_TAB_VIDEO_LOGO_SHOW:
                    showLogo(true);
                    break;
                case LIST_TAB_VIDEO_LOGO_START_TIME:
                    startTimer();
                    break;
            }
            // Returning true marks every message as handled, including codes no case matches.
            return true;
        }
    });
    
	/**
	 * Lets outside code post the same message codes to this container.
	 */
	public Handler getmHandler() {
		return mHandler;
	}

	public AdVideoContainer(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public AdVideoContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	/**
	 * Builds two full-size children, the logo overlay and the countdown view, both GONE until a
	 * message shows them. The close listener reads mananger only when clicked, after it is set at
	 * the end of init.
	 */
	private void init() {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		logoView = LayoutInflater.from(mContext).inflate(R.layout.ad_video_tab_logo, null);
		logoImageView = (ImageView) logoView.findViewById(R.id.ad_video_close);
		logoImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing marks the video closed in the manager and hides logos in all registered
				// containers. The controller is told to close the ad only when a model is stored
				// for news_id.
				mananger.setVideoClose(news_id, true);
				hidePreAdLogoView();
				CRModel model = mananger.getVideoModel(news_id);
				if (model == null) {
					return;
				}
				CRController.getInstance().closeAD(model);
			}
		});
		addView(logoView, layoutParams);
		logoView.setVisibility(View.GONE);
		adVideoCountDownView = new AdVideoCountDownView(mContext);
		addView(adVideoCountDownView, layoutParams);
		adVideoCountDownView.setVisibility(View.GONE);
		mananger = VideoTabLogoMananger.getInstance();
	}

	/**
	 * Registers this container under its position so hidePreAdLogoView can reach it. It also
	 * re-renders, which picks up a model already stored for news_id.
	 */
	public void setPosition(int position) {
		this.position = position;
		mananger.putLogoViewList(position, this);
		renderImageView();
	}

	/**
	 * Nulling the field after cancel is what lets startTimer create a new Timer, since startTimer
	 * does nothing while one exists.
	 */
	private void stopTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	private void startTimer() {
		if (mTimer == null) {
			mTimer = new Timer();
			// Runs on the Timer's background thread, first at once and then every 1010 ms. For
			// example, with stay_seconds 10 and a counter starting at 0, the tick that reads 10
			// (about 10.1 s in) hides all logos, sets status 2, and stores 11. The hide path calls
			// removeTimerOrHideView, which cancels this timer too.
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
				    CRModel model = mananger.getVideoModel(news_id);
					if (model != null) {
						int showTime = model.stay_seconds;
						int time = (int) mananger.getVideoPlayTime(news_id);
						if (time >= showTime) {
							hidePreAdLogoView();
							mananger.setVideoPlayStatus(news_id, 2);
						}
						time++;
						mananger.setVideoPlayTime(news_id, time);

					}
				}
			}, 0, 1010);
		}
	}

	/**
	 * Registers a page refresh keyed by the context hash, then builds a position model from the
	 * page id, position and the model's ordinal. skipCache is set before the controller decides
	 * whether to post inventory stats. model.ordinal is read directly, so a model must be stored
	 * for news_id.
	 */
	private void reportKuCun() {
		if (mContext != null) {
			CRModel model = mananger.getVideoModel(news_id);
		    CRController.getInstance().addPageRefresh(CR_ID.HOME_VIDEO_TAB_LOGO.value(),mContext.hashCode());
			CRPositionModel positionModel = CRPositionModel.newBuilder().withPage_id(CR_ID.HOME_VIDEO_TAB_LOGO.value()).withPos_id(position).withlocalKey(mContext.hashCode()).withOrdinal("" + model.ordinal).build();
			positionModel.setSkipCache(true);
			CRController.getInstance().handleCheckNeedToPostKucunStatics(positionModel);
		}
	}

	public AdVideoCountDownView getAdVideoCountDownView() {
		return adVideoCountDownView;
	}

    /**
     * 获取listener
     */
    public VideoLogoListener getVideoLogoListener() {
        return this;
    }
    
    /**
     * Set by initParams, with -1 meaning unset. news_id keys all per-video state in the manager,
     * and each callback compares its newsId against it.
     */
    int publish_id = -1;
    int news_source = -1;
    int news_id = -1;
    int from_vs = -1;
    int news_cid = -1;
    
    public void initParams(int publish_id, int news_source, int news_id, int news_cid, int from_vs) {
        this.publish_id = publish_id;
        this.news_source = news_source;
        this.news_id = news_id;
        this.news_cid = news_cid;
        this.from_vs = from_vs;
    }

    public void requestAd(){
        // The config is built once and reused, so later initParams calls do not change what
        // requestAd sends.
        if (null == mCRRequestConfig) {
            mCRRequestConfig = new CRRequestConfig(CRBaseReqInfo.newBuilder()
                    .withCr_id(CR_ID.HOME)
                    .withAd_pos(CR_ID.HOME_VIDEO_TAB_LOGO)
                    .withPublisherId(publish_id)
                    .withNews_id(news_id)
                    .withNews_cid(news_cid)
                    .withFromVS(false)
                    .withSouceType(news_source)
                    .withLocalKucunKey(this.hashCode())
                    .build());
        }
        CRController.getInstance().requestQuavolixAD(mCRRequestConfig, new OnCrListener() {

            @Override
            public void onFail(String message) {
            }

            @Override
            public void onComplete(HashMap<Integer, List<CRModel>> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first model in the tab-logo slot is used. A start of 0 becomes 5
                // seconds and a stay of 0 becomes 10.
                List<CRModel> tablogs = ads.get(CR_ID.HOME_VIDEO_TAB_LOGO.value());
                if (tablogs != null && tablogs.size() != 0) {
                    CRModel adz = tablogs.get(0);
                    if (adz != null) {
                        if (adz.start_point_seconds == 0){
                            adz.start_point_seconds = 5;
                        }
                        if (adz.stay_seconds == 0){
                            adz.stay_seconds = 10;
                        }
                        mananger.setVideoModel(news_id, adz);
                        // Rendering is posted rather than done here because this callback's thread
                        // is not fixed by this code.
                        mHandler.sendEmptyMessage(0);
                    }
                }
            }
        });
    }

	/**
	 * Does nothing without a stored model or with an empty image list. Otherwise it loads
	 * images[0] with FIT_XY scaling and makes the image open the ad on click.
	 */
	private void renderImageView() {
		if (logoView != null) {
			final CRModel model = mananger.getVideoModel(news_id);
			if (model != null) {
				// This local shadows the field of the same name; the field is the close button,
				// and this is the ad image.
				LoaderImageView logoImageView = (LoaderImageView) logoView.findViewById(R.id.ad_video_img);
				ImageDisplayOptions options = new ImageDisplayOptions();
				options.enableScale = true;
				options.scaleType = ImageView.ScaleType.FIT_XY;
				List<String> urls = model.images;
				if (urls != null && urls.size() != 0) {
					String mLink_url = urls.get(0);
					urls.set(0, mLink_url);
					ImageLoader2.getInstance().displayImage(mContext, logoImageView, urls.get(0), options, new ImageLoadCallback.ImageLoadListener() {

						@Override
						public void onProgress(int progress, int max) {

						}

						@Override
						public void onSuccess(ImageView imageView, Bitmap bitmap, String uri, Object... expand) {

						}

						@Override
						public void onFail(String uri, Object... expand) {

						}

						@Override
						public void onExtend(Object... expand) {

						}
					});
					logoImageView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
                            ViewUtil.clickAd(mContext,model,true);
						}
					});
				}
			}
		}
	}

	/**
	 * Acts only when visible. The animated path slides 2000 px left over 350 ms, then resets
	 * translationX before GONE, so the next show starts from the normal position.
	 */
	public void hideLogo(boolean hasAnim) {
		if (logoView != null) {
			logoView.clearAnimation();
			if (logoView.getVisibility() == View.VISIBLE) {
			    if (hasAnim){
                    ObjectAnimator animX = ObjectAnimator.ofFloat(logoView, "translationX", 0, -2000);
                    animX.setDuration(350);
                    animX.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            logoView.setTranslationX(0);
                            logoView.setVisibility(View.GONE);
                        }
                    });
                    animX.start();
                } else {
			        logoView.setVisibility(View.GONE);
                }
                mananger.setVideoShowing(news_id, true);
			}
		}
	}

	/**
	 * Acts only when GONE. The view is made visible before sliding in from -2000 px so the
	 * animation can be seen.
	 */
	public void showLogo(boolean hasAnim) {
		if (logoView != null) {
			if (logoView.getVisibility() == View.GONE) {
				logoView.clearAnimation();
                logoView.setVisibility(View.VISIBLE);
                if (hasAnim){
                    ObjectAnimator animX = ObjectAnimator.ofFloat(logoView, "translationX", -2000, 0);
                    animX.setDuration(350);
                    animX.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            logoView.setTranslationX(0);
                        }
                    });
                    animX.start();
                }
                mananger.setVideoShowing(news_id, true);
			}
		}
	}

    /**
     * Raises the FrameLayout holding this container above its siblings, but only when the
     * grandparent is a RatioRelativeLayout; any other hierarchy is left alone.
     */
    public void pushFront(){
        if (getParent() instanceof FrameLayout){
            FrameLayout parent = (FrameLayout) getParent();
            if (parent != null && parent.getParent() instanceof RatioRelativeLayout){
                RatioRelativeLayout layout = (RatioRelativeLayout) parent.getParent();
                if (layout != null) {
                    layout.bringChildToFront(parent);
                }
            }
        }
    }

	/**
	 * The timer stops at once on the calling thread while the hide goes through the handler.
	 * Removing START_TIME drops a delayed start from onProgress so counting does not restart after
	 * the hide.
	 */
	public void removeTimerOrHideView(boolean hasAnim) {
		stopTimer();
		if (mHandler != null) {
		    if (hasAnim){
                mHandler.sendEmptyMessage(LIST_TAB_VIDEO_LOGO_HIDE_ANIMATION);
            } else {
                mHandler.sendEmptyMessage(LIST_TAB_VIDEO_LOGO_HIDE);
            }
			mHandler.removeMessages(LIST_TAB_VIDEO_LOGO_START_TIME);
		}
	}

	/**
	 * 隐藏所有已登记容器的广告logo
	 */
	private void hidePreAdLogoView() {
		// Walks every registered container, this one included. Each stops its own timer and hides
		// with animation.
		Map<Integer, AdVideoContainer> lists = mananger.getLogoViewList();
		if (lists != null && lists.size() != 0) {
			Set<Entry<Integer, AdVideoContainer>> listSet = lists.entrySet();
			Iterator<Entry<Integer, AdVideoContainer>> iterator = listSet.iterator();
			while (iterator.hasNext()) {
				Entry<Integer, AdVideoContainer> entry = iterator.next();
				AdVideoContainer view = entry.getValue();
				if (view != null) {
					view.removeTimerOrHideView(true);
				}
			}
		}
	}

	@Override
	public void onStart(int newsId) {
		if (news_id == newsId) {
		    mananger.setVideoPlayEvent(news_id,true);
            if (mananger.needRequest(news_id)) {
                requestAd();
            }
		}
	}

	@Override
	public void onPrepared(int newsId) {

	}

	@Override
	public void onPause(int newsId) {
		// Pause hides logos in all containers whatever newsId is given.
		hidePreAdLogoView();
	}

	@Override
	public void onStop(int newsId) {
		// Stop hides logos in all containers whatever newsId is given.
		hidePreAdLogoView();
	}

	@Override
	public void onStartSeek(int newsId) {
	}

	@Override
	public void onStopSeek(int newsId) {

	}

	@Override
	public void onProgress(int newsId, long currentDuration, long totalDuration) {
		if (newsId == news_id && mananger.showAdLogic(news_id)) {
		    int videoStatue = mananger.getVideoStatue(news_id);
		    boolean videoPlayEvent = mananger.getVideoPlayEvent(news_id);
		    boolean videoShowAding = mananger.getVideoShowAding(news_id);
		    CRModel model = mananger.getVideoModel(news_id);
			// Start points of zero or below fall back to 5 seconds.
			int startPoint = model.start_point_seconds <= 0 ? 5 : model.start_point_seconds;
			//第一次的特殊处理
			if (videoStatue == 1 && videoPlayEvent && currentDuration > 0){
                mHandler.sendEmptyMessage(LIST_TAB_VIDEO_LOGO_SHOW);
                mHandler.sendEmptyMessageDelayed(LIST_TAB_VIDEO_LOGO_START_TIME, 700);
                mananger.setVideoPlayEvent(news_id, false);
            }
			if (!videoShowAding && currentDuration > startPoint * 1000) {
                mHandler.sendEmptyMessage(LIST_TAB_VIDEO_LOGO_SHOW);
                mananger.setVideoPlayStatus(news_id, 1);
                startTimer();
				CRController.getInstance().postStatics(model, ACTION.SHOW);
			}
		}
	}

	@Override
	public void onComplete(int newsId) {
		if (newsId == news_id) {
            mananger.setVideoPlayComplete(news_id, true);
            hidePreAdLogoView();
		}
	}

	@Override
	public void setPlaySource(String mSource) {

	}

    @Override
    public void onPlayEvent(){

    }

    /**
     * The owner must call this for the countdown view to run its detach handling; nothing in this
     * class calls it.
     */
    public void onDestroy(){
        adVideoCountDownView.onDetachedFromWindow();
    }
}
