/*
 * Shows a web page as a bottom sheet over the current Activity: a dimming shade plus a content
 * panel holding a WebView, animated in and out. The showPopUp methods read the URL, mall, product
 * type and tracking values from a Recommand or BottomTip, then load the page and play the show
 * animation, which adds the inflated view to the Activity's content on first use. Links tapped
 * inside the page reach PopUpWebViewClient, which passes Taobao voucher detail links to
 * handleUrlClick; that method either opens the Taobao detail or jumps to the product, then hides
 * the sheet. The fields from the last show call are shared state that this click handling later
 * reads, and each method first offers its call to PatchProxy and runs its own body only when the
 * result is not supported.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.statistics.ClickTracker;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.Recommand;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.dalvatia.JsInterface;
import com.dalvatia.ProgressWebChromeClient;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BottomPopUpsUtil implements LoadingView.OnSubmitBtnClickListener {

	/**
	 * Static redirect handed to every PatchProxy.proxy call in this class; while it has no effect
	 * on a call, the method's own body runs.
	 */
	public static ChangeQuickRedirect patchRedirect;
	/**
	 * Animation length in milliseconds, used for clicks and for any negative duration passed to
	 * the show or hide animation.
	 */
	public static final int DEFAULT_DURATION = 400;
	private Activity activity;
	/**
	 * Root of the inflated bottom_pop_ups layout, created once in initView and added to the
	 * Activity only by attachToActivity.
	 */
	private View contentView;

	@BindView(R.id.rlPopContent)
	RelativeLayout rlPopContent;
	@BindView(R.id.rlPopShade)
	RelativeLayout rlPopShade;
	@BindView(R.id.popUpsWebView)
	WebView popUpsWebView;
	@BindView(R.id.progressBar)
	ProgressBar progressBar;
	@BindView(R.id.tvCancle)
	TextView tvCancle;
	@BindView(R.id.tvRefresh)
	TextView tvRefresh;
	@BindView(R.id.lin_loading_tip)
	LinearLayout linLoadingTip;
	@BindView(R.id.loaddingView)
	LoadingView mLoadingView;
	@BindView(R.id.iv_loading)
	ImageView ivLoading;

	private String popUpUrl;
	/**
	 * Item id taken from the last detail link checked by isDetailUrl; handleUrlClick passes it on
	 * when it opens the Taobao detail.
	 */
	String detailId;

	private ProgressWebChromeClient chromeClient;
	private PopUpWebViewClient webViewClient;

	private ObjectAnimator translationAnimator;
	private ObjectAnimator alphaAnimator;
	private ObjectAnimator shadeAnimator;
	private AnimatorSet animatorSet;

	/**
	 * Set on each show with a non-empty URL so that the next history update in PopUpWebViewClient
	 * clears the WebView history once.
	 */
	private boolean clearHistoryPending;
	/**
	 * True until the content view has been added to the Activity, so the view is added at most
	 * once.
	 */
	private boolean viewNotAttached;

	/**
	 * 0 opens the product page and 1 opens the browser when a BottomTip link is handled; other
	 * values open nothing.
	 */
	private int clickType;
	private int moduleType;
	private String productType;
	private String sourceMall;
	private String pid;
	private String sourceTag;
	private Object popUpData;
	/**
	 * Animation length kept for showRunnable, which cannot take arguments.
	 */
	private int duration;

	private Session session;
	/**
	 * Upper clamp for the panel height, taken from the device height in the constructor.
	 */
	private int maxContentHeight;  //最大内容高度
	private int minContentHeight;  //最小内容高度
	/**
	 * Soft input mode captured at construction; showing switches to adjust-resize and hiding
	 * restores this value.
	 */
	private int originalSoftInputMode; //界面原始输入模式

	/**
	 * Posted to the UI thread for BottomTip data so that loading and the animation run there,
	 * using the duration stored just before.
	 */
	private Runnable showRunnable = new Runnable() {

		@Override
		public void run() {
			if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4373, new Class[0], Void.TYPE).isSupported) {
				loadH5Page();
				showWithAnimation(duration);
			}
		}
	};

	/**
	 * The container argument is ignored; the view is always added to the Activity's content view
	 * instead.
	 */
	@Deprecated
	public BottomPopUpsUtil(Activity activity, @NonNull ViewGroup container){
		this(activity);
	}

	public BottomPopUpsUtil(Activity activity){
		this.activity = activity;
		viewNotAttached = true;
		Context context = QuasaliaApplication.getInstance().getApp();
		session = Session.getInstance();
		// On a 1440-wide device the minimum height is fixed at 1248 pixels; on other devices it
		// comes from the dimension resource.
		if (session.getDevWidth() == 1440) {
			minContentHeight = 1248;
		} else {
			minContentHeight = (int) context.getResources()
					.getDimension(R.dimen.bottom_pop_ups_content_h);
		}
		maxContentHeight = session.getDevHeight();  //屏幕高度
		// Read before any show call changes it, so hideWithAnimation can restore the mode the
		// screen started with.
		originalSoftInputMode = this.activity.getWindow().getAttributes().softInputMode;
		initView();
	}

	private void initView() {
		if(!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4344, new Class[0], Void.TYPE).isSupported) {
			// Inflated with no parent so that nothing is attached until the first show; if
			// inflation returns null, the bound views stay null and the null checks elsewhere end
			// those calls early.
			contentView = LayoutInflater.from(activity).inflate(R.layout.bottom_pop_ups, null, false);
			if (contentView == null) {
				return;
			}
			ButterKnife.bind(this, contentView);
			initWebView();
			// Starting hidden matters: showWithAnimation only runs when the shade is GONE.
			setShadeVisibility(View.GONE);
			linLoadingTip.setGravity(Gravity.CENTER);
			mLoadingView.setOnLoadingBtnClickListener(this);
		}
	}

	private void attachToActivity() {
		if(!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4345, new Class[0], Void.TYPE).isSupported) {
			// The flag is checked and cleared under the instance lock so two show calls cannot add
			// the same view twice, which would throw because the view already has a parent.
			synchronized (BottomPopUpsUtil.this) {
				if (viewNotAttached) {
					viewNotAttached = false;
					ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
					decorView.addView(contentView);
				}
			}
		}
	}

	private void initWebView() {
		if(!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4346, new Class[0], Void.TYPE).isSupported) {
			// The WebView is configured, then given a progress-bar chrome client, the pop-up
			// client and a JavaScript bridge exposed to the page as AndroidApi.
			popUpsWebView = WebViewUtil.configWebViewSetting(activity, popUpsWebView, 1);
			chromeClient = new ProgressWebChromeClient(progressBar);
			popUpsWebView.setWebChromeClient(chromeClient);
			webViewClient = new PopUpWebViewClient(activity);
			WebView sureTmp = popUpsWebView;
			PopUpWebViewClient clientTmp = webViewClient;
			// A join point for the coming setWebViewClient call is built from the static part made
			// in initPointcut and sent to JoinPointAspect before the client is set.
			JoinPoint joinPoint = Factory.makeJP(methodCallPointcut, this,
					sureTmp, clientTmp);
			com.oblatia.common.apm.aspect.JoinPointAspect
					.getInstance()
					.beforeMethodCall(joinPoint);
			sureTmp.setWebViewClient(clientTmp);
			JsInterface jsInterface = new JsInterface(activity);
			jsInterface.loadWebView(popUpsWebView);
			popUpsWebView.addJavascriptInterface(jsInterface, "AndroidApi");
		}
	}

	/**
	 * Binding the content panel too makes it clickable, so taps on it fall into the default branch
	 * and do nothing.
	 */
	@OnClick({R.id.rlPopShade, R.id.tvCancle, R.id.tvRefresh, R.id.rlPopContent})
	public void onClickView(View v) {
		if(!PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 4347, new Class[]{View.class}, Void.TYPE).isSupported) {
			switch (v.getId()) {
				case R.id.rlPopShade:
				case R.id.tvCancle:
					hideWithAnimation(DEFAULT_DURATION);
					break;
				case R.id.tvRefresh:
					reloadWebView();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onLoadingSubmitBtnClick() {
		if(!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4348, new Class[0], Void.TYPE).isSupported) {
			reloadWebView();  //网络异常点击“重新加载”按钮
		}
	}
	private void loadH5Page() {
		if(!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4349, new Class[0], Void.TYPE).isSupported) {
			// Nothing loads when no URL was found in the last show call or the WebView has been
			// released.
			if (!StringUtil.isNotEmpty(popUpUrl) || popUpsWebView == null) {
				return;
			}
			TaobaoUtil.getInstance().showH5Page(activity, popUpsWebView, webViewClient, chromeClient, popUpUrl, null, 0, sourceMall);
		}
	}

	private void reloadWebView() {
		if(!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4350, new Class[0], Void.TYPE).isSupported) {
			// Without a network the no-network state is shown and the page is not reloaded.
			if (NetUtil.isNetworkAvailable(activity, true)) {
				if (!StringUtil.isNotEmpty(popUpUrl) || popUpsWebView == null) {
					return;
				}
				// Resetting the loading view first clears any error state left by an earlier
				// failed load.
				resetLoading();
				popUpsWebView.reload();
			} else {
				showLoadError();
			}
		}
	}

	//展示弹窗
	public void showPopUp(Object popUpData, String sourceTag, int clickType) {
		// Same as showPopUpWithDuration with the 400 ms default.
		if(!PatchProxy.proxy(new Object[]{popUpData, sourceTag, new Integer(clickType)}, this, patchRedirect, false, 4351, new Class[]{Object.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
			showPopUpWithDuration(popUpData, sourceTag, clickType, DEFAULT_DURATION);
		}
	}

	public void showPopUpWithDuration(Object popUpData, String sourceTag, int clickType, int duration) {
		if(!PatchProxy.proxy(new Object[]{popUpData, sourceTag, new Integer(clickType), new Integer(duration)}, this, patchRedirect, false, 4352, new Class[]{Object.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			// Tracking mode 1 with an empty source type.
			showPopUpWithSource(popUpData, sourceTag, clickType, duration, 1, "");
		}
	}

	/**
	 * 展示联圈弹窗
	 * @param popUpData  //弹窗数据
	 * @param sourceTag  //页面标识
	 * @param clickType  //点击类型
	 * @param duration  //弹窗出入动画时长
	 * @param collect  //是否统计
	 * @param sourceType  //来源类型
	 */
	public void showPopUpWithSource(Object popUpData, String sourceTag, int clickType, int duration, int collect, String sourceType) {
		if(!PatchProxy.proxy(new Object[]{popUpData, sourceTag, new Integer(clickType), new Integer(duration), new Integer(collect), sourceType}, this, patchRedirect, false, 4353, new Class[]{Object.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
			// Any exception in reading the data, loading or tracking is caught and ignored, so a
			// bad item shows nothing.
			try {
				this.clickType = clickType;
				this.popUpData = popUpData;
				// Cleared first so that data of an unknown type or with no URL leaves nothing to
				// show or load; product type, mall and pid keep the values from the previous call
				// in that case.
				this.popUpUrl = null;
				this.sourceTag = sourceTag;
				this.duration = duration;
				String goodID = null;
				String categoryPosition = "";
				String index = "";
				String productName = "'";
				String lastPrice = null;
				String finallyPosition = null;
				String preferPrice = null;
				String activeType = null;
				if (popUpData != null) {
					if (popUpData instanceof Recommand) {
						Recommand recommand = (Recommand) popUpData;
						this.popUpData = recommand;
						this.popUpUrl = recommand.getPopUpUrl();
						this.productType = recommand.getProductType();
						this.sourceMall = recommand.getSourceMall();
						this.moduleType = recommand.getModuleType();
						this.pid = recommand.getPid();
						goodID = recommand.getID();
						// When the item has no ID, the mall product ID is used as the tracked good
						// ID.
						if (!StringUtil.isNotEmpty(goodID)) {
							goodID = recommand.getMallProductID();
						}
						categoryPosition = String.valueOf(recommand.getCategoryPosition());
						index = String.valueOf(recommand.getPosition());
						productName = recommand.getCategoryName();
						finallyPosition = recommand.getFinallyPrice();
						lastPrice = recommand.getLastPrice();
						preferPrice = recommand.getReturnPrice();
						activeType = recommand.getComeFrom();
					} else if (popUpData instanceof BottomTip) {
						BottomTip bottomTip = (BottomTip) popUpData;
						this.popUpData = bottomTip;
						// New-source tips take the promotion URL and mall identifier; older tips
						// take the link and source mall.
						this.popUpUrl = bottomTip.getNewDataSource() ? bottomTip.getAppPromotionUrl() : bottomTip.getLink();
						this.productType = bottomTip.getProductType();
						this.sourceMall = bottomTip.getNewDataSource() ? bottomTip.getMallIdentifier() : bottomTip.getSourceMall();
						this.moduleType = 5;
						goodID = bottomTip.getID();
						// A BottomTip's own collect value replaces the collect argument, so the
						// caller's choice only applies to Recommand data.
						collect = bottomTip.getCollect();
						index = String.valueOf(bottomTip.getIndex());
						if (!StringUtil.isNotEmpty(goodID)) {
							goodID = bottomTip.getTbid();
						}
						pid = bottomTip.getPid();
						categoryPosition = bottomTip.getPosition();
						productName = bottomTip.getLabel();
						lastPrice = bottomTip.getLastPrice();
						preferPrice = bottomTip.getPreferPrice();
					}
					if (StringUtil.isNotEmpty(this.popUpUrl)) {
						clearHistoryPending = true;
						// BottomTip shows are posted to the UI thread unless the Activity is
						// finishing; in that case, and for Recommand data, loading and animation
						// run on the calling thread.
						if (popUpData instanceof BottomTip && !activity.isFinishing()) {
							activity.runOnUiThread(showRunnable);
						} else {
							loadH5Page();
							showWithAnimation(duration);
						}

						// Mode 1 sends the basic pop-up event; mode 2 sends the source type and a
						// price, using the final price when present or else the last price; any
						// other value sends nothing.
						if (collect == 1) {
							ClickTracker.trackPopUp(popUpUrl, session.getUserId(), goodID, "", categoryPosition, index, productName);
						} else if (collect == 2) {
							ClickTracker.trackPopUpWithSource(popUpUrl, session.getUserId(), sourceType, goodID, goodID, "", index, productType
									, StringUtil.isNotEmpty(finallyPosition) ? finallyPosition : lastPrice, preferPrice,
									activeType);
						}
					}
				}
			} catch (Exception e) {

			}
		}
	}

	private void showWithAnimation(int duration) {
		if(!PatchProxy.proxy(new Object[]{new Integer(duration)}, this, patchRedirect, false, 4354, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			// The view is attached before the visibility check because rlPopShade only lives in
			// the inflated layout.
			attachToActivity();
			// A shade that is not GONE means the sheet is already shown or animating, so a second
			// call returns without restarting anything.
			if (rlPopShade == null || rlPopShade.getVisibility() != View.GONE) {
				return;
			}
			if (originalSoftInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
				activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			}
			// The loading view is reset and the height is set before the views become visible, so
			// the slide-in starts from the final panel height.
			resetLoading();
			adjustContentHeight();  //先调整联圈弹窗的高度
			setContentVisibility(View.VISIBLE);
			setShadeVisibility(View.VISIBLE);

			// The panel slides up from its own height to 0 while the panel and shade fade in from
			// 0 to 1.
			translationAnimator = ObjectAnimator.ofFloat(rlPopContent, "translationY", new float[]{rlPopContent.getHeight(), 0});
			alphaAnimator = ObjectAnimator.ofFloat(rlPopContent, "alpha", new float[]{0f, 1f});
			shadeAnimator = ObjectAnimator.ofFloat(rlPopShade, "alpha", new float[]{0f, 1f});

			animatorSet = new AnimatorSet();
			animatorSet.playTogether(translationAnimator, alphaAnimator, shadeAnimator);
			// A negative duration falls back to 400 ms; 0 is passed through unchanged.
			animatorSet.setDuration(duration < 0 ? DEFAULT_DURATION : duration);
			animatorSet.start();

			animatorSet.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					if(!PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 4374, new Class[]{Animator.class}, Void.TYPE).isSupported) {
						rlPopShade.setBackgroundResource(R.color.bottom_tip_dialog_shade_color);
					}
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					if(!PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 4375, new Class[]{Animator.class}, Void.TYPE).isSupported) {
						rlPopContent.clearAnimation();
						rlPopShade.clearAnimation();
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}
			});
		}
	}

	/**
	 * 计算联圈弹窗内容高度
	 */
	private void adjustContentHeight() {
		if(!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4355, new Class[0], Void.TYPE).isSupported) {
			int contentH;
			// On a 1440-wide device the height is the session value times 1.92, so 500 gives 960,
			// which is then raised to the 1248 minimum; other widths scale the value through
			// DensityUtil.
			if (session.getDevWidth() == 1440) {
				contentH = (int) (session.getLQJPopupHeight() * 1.92);
			} else {
				contentH = DensityUtil.scaleHeight(session.getDevWidth(), session.getLQJPopupHeight());
			}
			// Clamped to the range from minContentHeight to the device height; for example, 1536
			// on a 2560-high screen is kept.
			if (contentH > maxContentHeight) {
				contentH = maxContentHeight;  //高度超过最大高度取最大高度
			} else if (contentH < minContentHeight) {
				contentH = minContentHeight; //高度小于最小高度取最小高度
			}
			rlPopContent.getLayoutParams().height = contentH; //设置内容高度
		}
	}

	public void hideWithAnimation(int duration) {
		if(!PatchProxy.proxy(new Object[]{new Integer(duration)}, this, patchRedirect, false, 4356, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			// Only a visible shade is hidden, so repeated taps or hides while already hidden do
			// nothing.
			if (rlPopShade == null || rlPopShade.getVisibility() != View.VISIBLE) {
				return;
			}
			// The original soft input mode is restored only when it differs from the current one.
			if (activity.getWindow().getAttributes().softInputMode != originalSoftInputMode) {
				activity.getWindow().setSoftInputMode(originalSoftInputMode);
			}
			// Reverse of the show animation: the panel slides down by its height and both views
			// fade to 0.
			translationAnimator = ObjectAnimator.ofFloat(rlPopContent, "translationY", new float[]{0, rlPopContent.getHeight()});
			alphaAnimator = ObjectAnimator.ofFloat(rlPopContent, "alpha", new float[]{1f, 0f});
			shadeAnimator = ObjectAnimator.ofFloat(rlPopShade, "alpha", new float[]{1f, 0f});

			animatorSet = new AnimatorSet();
			animatorSet.playTogether(translationAnimator, alphaAnimator, shadeAnimator);
			animatorSet.setDuration(duration < 0 ? DEFAULT_DURATION : duration);
			animatorSet.start();
			animatorSet.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// After the animation ends, the panel and shade go GONE so the next show
					// passes its check; the WebView stays invisible until PopUpWebViewClient sees
					// the next page finish.
					if(!PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 4376, new Class[]{Animator.class}, Void.TYPE).isSupported) {
						setContentVisibility(View.GONE);
						setShadeVisibility(View.GONE);
						setWebViewVisibility(View.INVISIBLE);
						rlPopContent.clearAnimation();
						rlPopShade.clearAnimation();
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}
			});
			// The keyboard is hidden right away and does not wait for the animation.
			KeyboardUtil.hideSoftInput(activity);
		}
	}

	/**
	 * Chooses between the loading view and the no-network view by the current network state.
	 */
	private void updateLoadingState() {
		if(!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4357, new Class[0], Void.TYPE).isSupported) {
			if (NetUtil.isNetworkAvailable(activity, true)) {
				showLoading();
			} else {
				showLoadError();
			}
		}
	}

	private void showLoadError() {
		if(!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4358, new Class[0], Void.TYPE).isSupported) {
			mLoadingView.showNoNetwork();
			ivLoading.setVisibility(View.GONE);
		}
	}

	private void showLoading() {
		if(!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4359, new Class[0], Void.TYPE).isSupported) {
			mLoadingView.showLoading();
			ivLoading.setVisibility(View.GONE);
		}
	}

	private void resetLoading() {
		if(!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4360, new Class[0], Void.TYPE).isSupported) {
			mLoadingView.resetStatus();
		}
	}

	public boolean isLqjData(Object data) {
		// Returns false whenever the session's A-plan flag is off. When it is on, Recommand and
		// BottomTip data are judged by their product type, while null or any other type gives
		// true.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 4361, new Class[]{Object.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		} else if (session.getOpenLQJPopupAPlan()) {
			if (data != null) {
				if (data instanceof Recommand) {
					Recommand recommand = (Recommand) data;
					if (null != recommand) {
						String productType = recommand.getProductType();
						return TaobaoUtil.getInstance().isLQJProductType(productType);
					}
				} else if (data instanceof BottomTip) {
					BottomTip bottomTip = (BottomTip) data;
					if (null != bottomTip) {
						String productType = bottomTip.getProductType();
						return TaobaoUtil.getInstance().isLQJProductType(productType);
					}
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Called from PopUpWebViewClient for Taobao links; it always ends by hiding the sheet, even
	 * when no pop-up data is set.
	 */
	public void handleUrlClick(String url) {
		if(!PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 4362, new Class[]{String.class}, Void.TYPE).isSupported) {
			LogUtil.log("BottomPopUpsUtil:"+url);
			if (popUpData != null) {
				// shouldOpenTaobao also relies on detailId having been set by isDetailUrl during
				// the same link check.
				if (shouldOpenTaobao(url)) {
					PersonMatchOrderUtil.reportClick(activity, popUpData);
					TaobaoUtil.getInstance().showTaobaoDetail4Url(activity, url, moduleType, pid, detailId, productType);
				} else {
					if (popUpData instanceof Recommand) {
						Recommand recommand = (Recommand) popUpData;
						// The clicked URL replaces both the promotion and pop-up URL on the
						// Recommand before it is reported and opened.
						recommand.setAppPromotionUrl(url);
						recommand.setPopUpUrl(url);
						PersonMatchOrderUtil.reportClick(activity, recommand);
						JumpUtil.jumpToProduct(activity, null, recommand, "come_from_app_cgf_product", url, sourceTag);
					} else if (popUpData instanceof BottomTip) {
						BottomTip bottomTip = (BottomTip) popUpData;
						// The unid parameter of the original pop-up URL is copied into the clicked
						// URL, when present, so the jump keeps it.
						String unid = getUnid(popUpUrl);
						if (StringUtil.isNotEmpty(unid)) {
							url = StringUtils.replaceTokenRegWithChannel(url, "unid", unid);
						}
						// The BottomTip is marked with type 2 before clickType picks between the
						// product page and the browser.
						bottomTip.setLQJType(2);
						switch (clickType) {
							case 0:
								PersonMatchOrderUtil.reportClick(activity, bottomTip);
								JumpUtil.jumpToProduct(activity, bottomTip, null, "come_from_h5", url, sourceTag);
								break;
							case 1:
								PersonMatchOrderUtil.reportClick(activity, bottomTip);
								JumpUtil.openBrowserWithTip(activity, bottomTip, url, sourceTag);
								break;
							default:
								break;
						}
					}
				}
			}
			hideWithAnimation(DEFAULT_DURATION);
		}
	}

	public boolean isShowing() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4363, new Class[0], Boolean.TYPE);
		// Being shown means the shade is visible; a null shade, for example after a failed
		// inflation, counts as not shown.
		return proxyResult.isSupported ? (Boolean) proxyResult.result:rlPopShade != null && rlPopShade.getVisibility() == View.VISIBLE;
	}

	private void setContentVisibility(int visibility) {
		if(!PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, patchRedirect, false, 4364, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			// A null view or an unchanged visibility returns early, so setting the same value
			// twice does nothing.
			if (rlPopContent == null || rlPopContent.getVisibility() == visibility) {
				return;
			}
			rlPopContent.setVisibility(visibility);
		}
	}

	private void setShadeVisibility(int visibility) {
		if(!PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, patchRedirect, false, 4365, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			if (rlPopShade == null || rlPopShade.getVisibility() == visibility) {
				return;
			}
			rlPopShade.setVisibility(visibility);
		}
	}

	private void setWebViewVisibility(int visibility) {
		if(!PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, patchRedirect, false, 4366, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			if (popUpsWebView == null || popUpsWebView.getVisibility() == visibility) {
				return;
			}
			popUpsWebView.setVisibility(visibility);
		}
	}

	/**
	 * Stops the client's JavaScript loading, detaches and destroys the WebView, and nulls both, so
	 * later loads and reloads return early on the null check; any exception is reported and
	 * printed.
	 */
	public void release() {
		if(!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4367, new Class[0], Void.TYPE).isSupported) {
			try {
				if (webViewClient != null) {
					webViewClient.stopJsLoad();
					webViewClient = null;
				}
				if (popUpsWebView != null) {
					ViewGroup conentView = (ViewGroup) popUpsWebView.getParent();
					if (conentView != null) {
						conentView.removeView(popUpsWebView);
					}
					popUpsWebView.removeAllViews();
					popUpsWebView.destroy();
					popUpsWebView = null;
				}
			} catch (Exception e) {
				StatisticsUtil.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
				e.printStackTrace();
			}
		}
	}

	private boolean shouldOpenTaobao(String href) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{href}, this, patchRedirect, false, 4368, new Class[]{String.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// Every path that does not pass all checks returns false, including when an exception is
		// thrown.
		boolean shouldOpen = false;
		try {
			//淘宝相关的跳转，也判断一下淘宝跳转开关的开启状态
			boolean flag = TaobaoUtil.getInstance().checkProductTypeSwitch(productType, "lingquanjian");
			// Taobao must be installed, the product type switch must be on, and the mall must be a
			// Tmall or Taobao one before the voucher check runs.
			if (TaobaoUtil.getInstance().checkIsInstallTb(activity) && flag) {
				if (TaobaoUtil.getInstance().checkIsTmallOrTb(activity, sourceMall)) {    //淘系商户
					if (popUpData instanceof Recommand) {
						Recommand recommand = (Recommand) popUpData;
						int voucherType = recommand.getVoucherType();    //权益优惠券类型
						// A Recommand that has an activity URL never opens in Taobao.
						if (StringUtil.isNotEmpty(recommand.getActivityUrl())) {
							return shouldOpen;
						}
						shouldOpen = isTaobaoVoucherUrl(href, voucherType, pid);
					}
					if (popUpData instanceof BottomTip) {
						BottomTip bottomTip = (BottomTip) popUpData;
						int voucherType = bottomTip.getVoucherType(); //权益优惠券类型
						// For a BottomTip, only an active Taobao tip is checked; otherwise the
						// result stays false.
						if (bottomTip.isActiveTb()) {
							shouldOpen = isTaobaoVoucherUrl(href, voucherType, pid);
						}
					}
				}
			}
			return shouldOpen;
		} catch (Exception e) {

		}
		return shouldOpen;
	}

	private boolean isTaobaoUrl(String href) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{href}, this, patchRedirect, false, 4369, new Class[]{String.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		} else {
			boolean shouldOverrideTaobao = false;
			// Only whitelisted URLs are examined; the same voucher check is then applied, except
			// that a Recommand with an activity URL returns false.
			if (TaobaoUtil.getInstance().checkWhiteList(href)) {  //域名白名单里
				if (popUpData instanceof BottomTip) {
					BottomTip bottomTip = (BottomTip) popUpData;
					int voucherType = bottomTip.getVoucherType(); //权益优惠券类型
					shouldOverrideTaobao = isTaobaoVoucherUrl(href, voucherType, pid);
				}
				if (popUpData instanceof Recommand) {
					Recommand recommand = (Recommand) popUpData;
					int voucherType = recommand.getVoucherType();    //权益优惠券类型
					if (StringUtil.isNotEmpty(recommand.getActivityUrl())) {
						return shouldOverrideTaobao;
					}
					shouldOverrideTaobao = isTaobaoVoucherUrl(href, voucherType, pid);
				}
			}
			return shouldOverrideTaobao;
		}
	}

	//判断是否为淘宝权益领券请求
	private boolean isTaobaoVoucherUrl(String url, int voucherType, String pid) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, new Integer(voucherType), pid}, this, patchRedirect, false, 4370, new Class[]{String.class, Integer.TYPE, String.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		} else {
			// True only for voucher type 2 on a whitelisted detail link; because of the
			// short-circuit, isDetailUrl and its detailId update only run when the first two
			// checks pass.
			return voucherType == 2 && TaobaoUtil.getInstance().checkWhiteList(url) && !(!isDetailUrl(url));
		}
	}

	//判断是否为详情页面链接
	private boolean isDetailUrl(String url) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 4371, new Class[]{String.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		} else {
			if (StringUtil.isNotEmpty(url)) {
				// Either of the two detail path fragments makes the URL count as a detail link,
				// even when it has no id parameter.
				if (url.contains("taobao.com/awp/core/detail")
						|| url.contains("detail.m.tmall.com/item")) {
					// A non-empty id parameter updates detailId; an empty or missing one leaves
					// the previous value in place.
					if (url.contains("id=")) {
						String id = GendanManager.getParaNameValue(url, "id");
						if (StringUtil.isNotEmpty(id)) {
							detailId = id;
						}
					}
					return true;
				}
			}
			return false;
		}
	}

	private String getUnid(String popupUrl) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{popupUrl}, this, patchRedirect, false, 4372, new Class[]{String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		} else {
			// Returns an empty string when the URL is empty or parsing throws.
			String result = "";
			try {
				if (StringUtil.isNotEmpty(popupUrl)) {
					result = GendanManager.getParaNameValue(popupUrl, "unid");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	static private void initPointcut() {
		Factory factory = new Factory("BottomPopUpsUtil.java", BottomPopUpsUtil.class);
		// Describes the setWebViewClient call on WebView with a WebViewClient argument;
		// initWebView joins this static part with the instance and arguments.
		methodCallPointcut = factory.makeSJP("method-call", factory.makeMethodSig("1", "setWebViewClient", "android.webkit.WebView", "android.webkit.WebViewClient", "client", "", "void"), 141);
	}
	static private JoinPoint.StaticPart methodCallPointcut;

	static {
		// Runs at class load, so methodCallPointcut is ready before any constructor calls
		// initWebView.
		initPointcut();
	}
	/**
	 * Inner client that can read and update the outer pop-up's state: it shows the WebView when a
	 * page finishes, sends Taobao links to handleUrlClick, clears history once after each show and
	 * shows the error view on main-frame errors.
	 */
	class PopUpWebViewClient extends BaseWebViewClient {
		public static ChangeQuickRedirect patchRedirect;
		public PopUpWebViewClient(Activity activity) {
			// Built with no loading view, so the outer class manages its own loading and error
			// states.
			super(activity, (LoadingView) null, null);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if(!PatchProxy.proxy(new Object[]{view, url}, this, patchRedirect, false, 4377, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
				super.onPageFinished(view, url);
				// The WebView is made visible only here, after hideWithAnimation set it invisible,
				// so a previous page is not seen while the new one loads.
				setWebViewVisibility(View.VISIBLE);  //页面加载完成后再显示
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, final String href) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, href}, this, patchRedirect, false, 4378, new Class[]{WebView.class, String.class}, Boolean.TYPE);
			if (proxyResult.isSupported) {
				return (Boolean) proxyResult.result;
			} else {
				boolean shouldOverrideUrl = false;
				// Only http links that do not contain the pop-up URL and pass isTaobaoUrl are
				// taken over; those are handled by handleUrlClick and not loaded in the WebView.
				// Every other link is handled by the base client.
				if (StringUtil.isNotEmpty(href) && href.startsWith("http") && !href.contains(popUpUrl) && isTaobaoUrl(href)) {
					handleUrlClick(href);
					shouldOverrideUrl = true;
				} else {
					shouldOverrideUrl = super.shouldOverrideUrlLoading(view, href);
				}
				return shouldOverrideUrl;
			}

		}

		@Override
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			if(!PatchProxy.proxy(new Object[]{view, url, new Byte(isReload ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 4379, new Class[]{WebView.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
				super.doUpdateVisitedHistory(view, url, isReload);
				// Runs once per show: the flag is cleared before clearHistory, so later
				// navigations keep their history.
				if (clearHistoryPending) {
					clearHistoryPending = false;
					popUpsWebView.clearHistory();
				}
			}
		}

		@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			if(!PatchProxy.proxy(new Object[]{view, request, error}, this, patchRedirect, false, 4380, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE).isSupported) {
				super.onReceivedError(view, request, error);
				// Only main-frame errors switch to the error view; failed subresources such as
				// images are ignored.
				if (request != null && request.isForMainFrame()) {
					showLoaddingView();
				}
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			if(!PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, patchRedirect, false, 4381, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The older callback shows the error view whenever a failing URL is given.
				if (failingUrl != null) {
					showLoaddingView();
				}
			}
		}

		@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
			// HTTP error responses are only passed to the base client and change nothing in the
			// pop-up.
			if(!PatchProxy.proxy(new Object[]{view, request, errorResponse}, this, patchRedirect, false, 4382, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, Void.TYPE).isSupported) {
				super.onReceivedHttpError(view, request, errorResponse);
			}
		}
	}
}
