/*
 * Opens a push-supplied jump URL on the current activity. Links starting with http go through an
 * optional login step and then open as an H5 page, using a Base64-encoded uri handed to
 * QuavolixDilutions. Any other value goes to TurnChain. One shared instance comes from a lazily
 * loaded holder class.
 */
package com.quasalia.receiver;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.quasalia.ui.account.callback.ILoginResult;
import com.quasalia.ui.login.LoginManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TurnChain;
import com.library.util.EmptyCheckUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.meetyouwatcher.PageWatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送跳转的控制类
 */
public class PushJumpController {

	public static PushJumpController getInstance(){

		return PushJumpController.SingletonHolder.INSTANCE;
	}

	/**
	 * The JVM loads this holder on the first getInstance call, which creates the single instance
	 * without explicit locking.
	 */
	private static class SingletonHolder{
		private static final PushJumpController INSTANCE = new PushJumpController();
	}


	public void goToJumpUrl(String jumpUrl){
		try{
			Activity activity = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
			if(EmptyCheckUtil.isNotEmpty(jumpUrl)&& activity!=null) {
				if(EmptyCheckUtil.isNotEmpty(jumpUrl)){
					// Any value starting with http, https included, takes the H5 route.
					if(jumpUrl.startsWith("http")){
						openJumpUrl(activity,jumpUrl);
					}else {
						TurnChain.goToPage(activity,jumpUrl,null);

					}
				}
			}
		}catch (Exception e){

			e.printStackTrace();
		}

	}

	private void openJumpUrl(Activity activity, String jumpUrl){
		String isNeedLogin = "0";
		// Login is required whenever the lowercased URL contains isneedlogin, whatever its value,
		// so a URL with ?isNeedLogin=0 still matches.
		if(jumpUrl.toLowerCase().contains("isneedlogin"))
			isNeedLogin = "1";

		if("1".equals(isNeedLogin)&&!Session.getInstance().isLogin()){
			// The page opens only after login finishes; a failed login opens nothing.
			ILoginResult loginResult = new ILoginResult() {
				@Override
				public void onFinish(String result) {
					openH5Page(jumpUrl);
				}

				@Override
				public void onFail() {
				}

				@Override
				public void onStart() {
				}
			};
			LoginManager.getInstance().openLoginDelegate(activity ,loginResult, "");

		}else {
			openH5Page(jumpUrl);
		}
	}
	/**
	 * 打开一个h5页面
	 */
	private void openH5Page(String jumpUrl){
		Map<String, Object> jsonMap = new HashMap();
		jsonMap.put("AppPromotionUrl",jumpUrl);
		// The URL is placed in a JSON object under AppPromotionUrl, and that JSON is
		// Base64-encoded into the params query value.
		String uri = "quasalia:///open/h5Page?params="+ StringUtils.getBase64(JSON.toJSONString(jsonMap));
		QuavolixDilutions.getInstance().handleUri(uri);
	}


}
