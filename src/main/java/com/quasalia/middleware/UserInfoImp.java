/*
 * Delegates link handling to TaobaoLinkController and keeps the bound-account flag on the
 * application instance, so all callers share that single flag through QuasaliaApplication.
 */
package com.quasalia.middleware;

import android.app.Activity;

import com.quasalia.QuasaliaApplication;
import com.quasalia.controllers.TaobaoLinkController;
import com.oblatia.framework.summer.Protocol;

@Protocol("UserInfoFunction")
public class UserInfoImp {


	public void switchToFhRelationTransfer(Activity activity,String url){
		TaobaoLinkController.getInstance().openTaobao(activity,url);
	}

	/**
	 * Returns the built URL without opening anything; switchToFhRelationTransfer does the opening.
	 */
	public String dealFhRelationTransferUrl(String baseUrl,String mallCode,String key){
		return TaobaoLinkController.getInstance().buildUrlWithLink(baseUrl,mallCode,key);
	}

	public boolean isBindTb() {
		return QuasaliaApplication.getInstance().isBindTbId();
	}

	public void setBindTb(boolean bindTb) {
		QuasaliaApplication.getInstance().setBindTbId(bindTb);
	}
}
