/*
 * Entry points for two account screens: a login page opened through the router's path string, and
 * a web page for the user agreement URL. One shared instance is reached through a holder class,
 * which creates it the first time getInstance is called.
 */
package com.velmefen.seeyou.account.controller;

import android.content.Context;

import com.velmefen.seeyou.account.util.UserAgreement;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewParams;

public class AccountController {
	
	private static class InstanceHolder {
		public final static AccountController INSTANCE = new AccountController();
	}

	public static AccountController getInstance() {
		return InstanceHolder.INSTANCE;
	}
	
	/**
	 * 打开登录页
	 */
	public void openLogin(Context activity,boolean isBack) {
		QuavolixDilutions.getInstance().openPath("oblatia:///login");
	}
	
	/**
	 * 打开webview
	 */
	public void openWebPage(){
		    	String url = UserAgreement.getAgreementUrl();
				// The title is left empty and web titles are enabled, so the title bar shows
				// whatever the loaded page supplies.
				WebViewParams params = WebViewParams.newBuilder().withUrl(url).withTitle("").withUseWebTitle(true).withIgnoreNight(false).withRefresh(false).build();
				WebViewActivity.enterActivity(AppContextHolder.getContext(), params);
	}
}
