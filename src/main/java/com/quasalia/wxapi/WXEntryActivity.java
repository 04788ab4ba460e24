/*
 * Handles requests routed through the WeChat handler base class: a message request opens this
 * app's launch activity, and a show request carrying app-extend data displays its extInfo text as
 * a short toast.
 */
package com.quasalia.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
        Intent igetAppMsg = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(igetAppMsg);
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// A null message or any other media type is ignored.
		if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this,obj.extInfo,Toast.LENGTH_SHORT).show();
        }
	}
}
