/*
 * Adapts mall-feature calls onto app services: mall caches and their versions go through
 * MallCacheDTOController, navigation through RouteUtil, clicks and traces to reporting utilities,
 * login to LoginManager and account refresh to AccountInfoUtil. It has no fields, so its methods
 * share no state here and need no call order.
 */
package com.quasalia.middleware;

import android.app.Activity;
import android.view.View;

import com.quasalia.QuasaliaApplication;
import com.quasalia.entity.BottomTip;
import com.quasalia.ui.account.callback.ILoginResult;
import com.quasalia.ui.login.LoginManager;
import com.quasalia.utils.AccountInfoUtil;
import com.quasalia.utils.MallJumpUtil;
import com.quasalia.utils.RouteUtil;
import com.quasalia.utils.floatview.FloatViewClickUtil;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.talvotix.callback.ISyroRaLoginListener;
import com.talvotix.db.MallCacheDTOController;
import com.talvotix.entity.Mall;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.oblatia.framework.summer.Protocol;

import java.util.ArrayList;

/**
 * <p>
 * 优惠商城相关
 */
@Protocol("SyroRaPrivilegeMallFunction")
public class PrivilegeMallImp {

	/**
	 *@功能描述
	 * catch异常处理，创建失败时返回null
	 */
	public View getXrefreshLayout(Activity activity) {
		// Exceptions are printed and swallowed, so both a null activity and a failed construction
		// give null, and callers must check for it.
		try {
			if (activity != null) {
				return new XRefreshLayout(activity);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}

	public ArrayList<Mall> getAllMallCache(){
		return MallCacheDTOController.getAllMallCacheData();
	}

	public String getAllMallVersion(){
		return MallCacheDTOController.getAllMallCacheVersion();
	}

	public void setAllMallCache(String version,String errorData){
		MallCacheDTOController.setALlMallCacheData(version,errorData);
	}

	public void switchToBrowerActivity(Activity activity,String url){
		RouteUtil.openBrowser(activity, url, null);
	}

	/**
	 * Unlike the two-argument overload, this one forwards a cookie to the browser route.
	 */
	public void switchToBrowerActivity(Activity activity,String url,String cookie){
		RouteUtil.switchToBrowserWithExtra(activity,url,null,cookie);
	}

	public void switchToMallDetailActivity(Activity activity,String shopUrl){
		// webPageDetailType is set to "0" through replaceParams before the detail page with top
		// bar opens.
		shopUrl = StringUtils.replaceParams(shopUrl,"webPageDetailType", "0");
		RouteUtil.openMallDetailWithTopBar(activity, shopUrl, null, null, false);
	}

	public void submitMallClickEvent(Activity activity, String item) {
		FloatViewClickUtil.getInstance().submitClickEvent(activity, item);
	}

	public String getPrivilegeMainVersion(){
		return MallCacheDTOController.getMcCacheVersion();
	}

	public String getPrivilegeMainCache(){
		return MallCacheDTOController.getMcMallCacheData();
	}

	public void setPrivilegeMainCache(String version,String errorData){
		MallCacheDTOController.setMcMallCacheData(version,errorData);
	}

	public void submitUserTraceMall(String id,String type){
		// reportMallTrace takes a BottomTip, so the id and type are wrapped in a new one, with the
		// type going in as the mall code.
		BottomTip bottomTip = new BottomTip();
		bottomTip.setMallID(id);
		bottomTip.setMallCode(type);
		MallJumpUtil.reportMallTrace(bottomTip);
	}

	public void switchToLoginActivity(Activity activity, ISyroRaLoginListener listener) {
		// onFinish maps to the listener's onSuccess and onFail to onFail, while onStart is
		// ignored; a null listener is tolerated.
		LoginManager.getInstance().login(activity, new ILoginResult() {
			@Override
			public void onFinish(String from) {
				if (listener != null) {
					listener.onSuccess();
				}
			}

			@Override
			public void onFail() {
				if (listener != null) {
					listener.onFail();
				}
			}

			@Override
			public void onStart() {}
		}, PrivilegeMallImp.class.getSimpleName());
	}

	public void checkAccountInfo() {
		// A refresh needs a logged-in session and an accepted policy, plus either the
		// change-policy-key status or the click-know flag; both branches make the same forced
		// refresh call.
		if (Session.getInstance().isLogin()) {
			if (Session.getInstance().isChangePolicyKeyStatus() && QuasaliaApplication.isAcceptPolicy) {
				AccountInfoUtil.refreshAccountInfo(true);
            } else if (Session.getInstance().isClickKnow() &&QuasaliaApplication.isAcceptPolicy ) {
                AccountInfoUtil.refreshAccountInfo(true);
            }
		}
	}
}
