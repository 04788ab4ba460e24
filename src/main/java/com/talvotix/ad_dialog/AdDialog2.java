/*
 * Shows a full-width, non-cancellable ad dialog whose image is loaded from the ad data; the image
 * and the close button share one click handler. The constructor inflates the layout, sizes the
 * window and binds listeners through init. show records the ad as shown and logs an exposure, but
 * only while the owning Activity is not finishing. A click first asks AnnaReceiver whether to
 * intercept. Otherwise it goes through the AspectJFix around advice, which may run
 * onClick_aroundBody0 to open the ad's redirect or close the dialog, each with its own tracking
 * event.
 */
package com.talvotix.ad_dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quasalia.aspect.AspectJFix;
import com.talvotix.R;
import com.talvotix.ad_dialog.model.AdDialog2Window;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.ga.controller.HomeGaController;
import com.talvotix.utils.ga.controller.LingganGaController;
import com.talvotix.utils.ga.model.HomeGaModel;
import com.talvotix.utils.ga.viewconfig.HomeGaViewConfig;
import com.talvotix.utils.kotlinext.AppExtKtKt;
import com.library.util.glide.BaseGlideUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.util.StringUtils;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.DeviceUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AdDialog2 extends Dialog implements View.OnClickListener {

	/**
	 * This is the static description of the onClick execution join point, filled by ajc$preClinit
	 * in the static initializer before any click can happen.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	
	private AdDialog2Window mAdData;
	private Context mContext;
	
	private ImageView imgDialogAd;
	
	static {
		ajc$preClinit();
	}
	
	public AdDialog2(Context context, AdDialog2Window mAdData) {
		super(context, R.style.talvotix_Theme_Dialog);
		this.mContext = context;
		this.mAdData = mAdData;
		init();
	}
	
	// 切面连接点：onClick 方法执行
	private static void ajc$preClinit() {
		Factory factory = new Factory("AdDialog2.java", AdDialog2.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.talvotix.ad_dialog.AdDialog2", "android.view.View", "v", "", "void"), 94);
	}
	
	@SuppressWarnings("ResourceType")
	private void init() {
		try {
			// Without a context nothing is inflated, so imgDialogAd stays null and no listeners
			// are set.
			if(mContext == null) {
				return;
			}
			
			LayoutInflater inflater = LayoutInflater.from(mContext);
			View layout = inflater.inflate(R.layout.talvotix_ad_dialog_layout, null);
			this.setContentView(layout);
			
			imgDialogAd = (ImageView)layout.findViewById(R.id.img_dialog_ad);
			// Neither the back key nor a touch outside closes the dialog.
			this.setCancelable(false);
			this.setCanceledOnTouchOutside(false);
			
			Window window = getWindow();
			if (null != window) {
				// Removing the padding and using a MATCH_PARENT width let the content span the
				// full screen width, while the height follows the content.
				window.getDecorView().setPadding(0, 0, 0, 0);
				window.setWindowAnimations(R.style.talvotix_dialogAnimation);
				WindowManager.LayoutParams attributes = window.getAttributes();
				attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
				attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
				window.setAttributes(attributes);
			}
			
			setListener(layout);
			initData();
		} catch (Exception e) {
			// Any failure during setup is only printed, and the dialog is still constructed.
			e.printStackTrace();
		}
	}
	
	private void initData() {
		if(mAdData == null) {
			return;
		}
		// An empty image URL is skipped, which leaves the image view blank.
		if(!StringUtils.isEmpty(mAdData.getPict_url())){
			loadImgFixedX(mAdData.getPict_url(), imgDialogAd, DeviceUtils.getDisplayWidth(AppExtKtKt.mfContext()),0);
		}
	}
	
	
	private void setListener(View parentView) {
		parentView.findViewById(R.id.img_dialog_ad).setOnClickListener(this);
		parentView.findViewById(R.id.img_dialog_close).setOnClickListener(this);
	}
	
	/**
	 * 点击广告跳转地址
	 */
	private void clickJump() {
		if(mAdData == null) {
			return;
		}
		// Click tracking runs before the dialog closes, and it reads mAdData, which the check
		// above guarantees is non-null.
		clickBi();
		// The image stays disabled while the redirect is parsed and the dialog dismissed, so a
		// repeated tap in between is not handled.
		imgDialogAd.setEnabled(false);
		ProtocolUriManager.getInstance().parserUri(mAdData.getRedirect_url());
		dismiss();
		imgDialogAd.setEnabled(true);
		
	}
	
	/**
	 * 图片加载工具
	 */
	public void loadImgFixedX(String imgUrl, ImageView imgView, int fixWidth, int fixHeight) {
		BaseGlideUtil.loadFitWidthImageAuto(AppContextHolder.getContext(), imgUrl, imgView, fixWidth, fixHeight);
	}
	
	@Override
	public void dismiss() {
		try {
			// Only a showing dialog is dismissed, and any exception from the window is printed
			// rather than thrown.
			if(isShowing()) {
				super.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private boolean isActive() {
		// The dialog counts as active when a context exists and, as an Activity, is not finishing.
		if (null == mContext || ((Activity) mContext).isFinishing())
			return false;
		else
			return true;
	}
	
	
	
	// 点击逻辑本体，由切面 AspectJFix 环绕执行
	static final void onClick_aroundBody0(AdDialog2 dialog, View view, JoinPoint point) {
		try {
			// Dispatch is by view id: the ad image opens the redirect, and the close button
			// dismisses the dialog and then logs the close event.
			int id = view.getId();
			if(id == R.id.img_dialog_ad) {
				dialog.clickJump();
			} else if(id == R.id.img_dialog_close) {
				dialog.dismiss();
				dialog.closeBi();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onClick(View view) {
		try {
			// When onMethodEnter returns true, the click is handed to onIntercept and none of the
			// click logic runs.
			if (AnnaReceiver.onMethodEnter("com.talvotix.ad_dialog.AdDialog2", this, "onClick", new Object[]{view}, "V")) {
				AnnaReceiver.onIntercept("com.talvotix.ad_dialog.AdDialog2", this, "onClick", new Object[]{view}, "V");
				return;
			}
			// The join point and a closure holding this dialog, the view and the point go to the
			// advice, which decides whether onClick_aroundBody0 runs.
			JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
			AspectJFix aspect = AspectJFix.aspectOf();
			Object[] args = {this, view, point};
			aspect.fixAliBcPrivacyClick(new AdDialog2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
			// onMethodExit is reached only when the advice returns normally.
			AnnaReceiver.onMethodExit("com.talvotix.ad_dialog.AdDialog2", this, "onClick", new Object[]{view}, "V");
		} catch (Throwable undeclared$) {
			// Any Throwable, checked or not, propagates unchanged through rethrow$.
			throw rethrow$(undeclared$);
		}
	}
	
	@Override
	public void show() {
		try {
			// When the context is gone or the Activity is finishing, neither the shown record nor
			// the exposure event is sent.
			if (isActive()) {
				super.show();
				FhAdDataEachUtils.Companion.getInstance().dialogShowed(mAdData);
				exposureBi();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
//	///////////////////////////////ga//////////////////////////////////////////////////////////////////////
	
	/**
	 * 创建ga数据 model
	 */
	private HomeGaModel createHomeGaModel() {
		HomeGaModel homeGaModel = new HomeGaModel();
		try {
			// With no ad data the model comes back empty, so the tracking calls still get a
			// non-null model.
			if(mAdData!=null) {
				homeGaModel.setYzj_homepage_resuorces_id(String.valueOf(mAdData.getId()));
				LingganGaController.Companion.getInstance().putGaInfo(homeGaModel, mAdData.getGa_info());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return homeGaModel;
	}
	
	/**
	 * 曝光ga
	 */
	private void exposureBi() {
		HomeGaModel homeGaModel = createHomeGaModel();
		HomeGaViewConfig.Companion.getInstance().exposureAdDialog(imgDialogAd,AppUtils.getCurActivity(),homeGaModel);
	}
	
	/**
	 * 点击ga
	 */
	private void clickBi() {
		HomeGaModel homeGaModel = createHomeGaModel();
		// Click events also carry the redirect URL.
		homeGaModel.setUrl(mAdData.getRedirect_url());
		HomeGaController.Companion.getInstance().clickAdDialog(homeGaModel);
	}
	
	/**
	 * 点击关闭ga
	 */
	private void closeBi() {
		HomeGaModel homeGaModel = createHomeGaModel();
		HomeGaController.Companion.getInstance().closeAdDialog(homeGaModel);
	}
	
	// 将受检异常原样抛出
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The unchecked cast to T lets a checked Throwable be thrown without being declared, and
		// the method never returns normally.
		throw (T) thrown;
	}
	
}
