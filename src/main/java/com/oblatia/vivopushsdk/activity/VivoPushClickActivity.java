/*
 * Started when a vivo notification is tapped: it reads the message id and the encoded payload from
 * the launching intent, decodes the payload, wraps both in a click-flagged push message and
 * broadcasts it through the push controller, then closes itself. The helper singleton supplies the
 * channel type sent with the broadcast.
 */
package com.oblatia.vivopushsdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.util.ByteCodec;
import com.oblatia.pushsdk.controller.PushSdkController;
import com.oblatia.pushsdk.model.BaseBizMsgModel;
import com.oblatia.pushsdk.model.PushMsgModel;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.vivopushsdk.helper.VivoPushAdapterHelper;

/**
 * 通知栏点击后唤起：取出点击消息并广播，随后立即关闭
 * */
public class VivoPushClickActivity extends VelmefenActivity {

	private static final String TAG = "VivoPushClickActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested ahead of super.onCreate, because Android only accepts window features before
		// any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		try {
			LogUtils.s("VivoPushClickActivity","vivo push点击跳转到了VivoPushClickActivity");

			if (getTitleBar() != null) {
				getTitleBar().setCustomTitleBar(-1);
			}
			Intent intent  = getIntent();
			if (intent != null) {
				// A missing id becomes 0 and a missing payload becomes an empty string, so the
				// decoder never receives null.
				long msgId = intent.getLongExtra("vivo_push_messageId", 0);
				String contentClick = intent.getStringExtra("vivo_data");
				if(contentClick == null){
					contentClick = "";
				}

				LogUtils.s("VivoPushClickActivity","onNotificationMessageClicked通知栏点击： msgId "
						+ msgId + " ;contentClick=" + contentClick);

				handleClickMessage(msgId + "",contentClick);

				LogUtils.s("VivoPushClickActivity","intent整体数据："+ intent.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached whether or not handling failed, so this activity never stays on screen.
		finish();
	}


	private void handleClickMessage(String msg_id,String contentClick) {
		try {
			String decodecontentclick = new String(ByteCodec.decode(contentClick));
			BaseBizMsgModel msgModel = new PushMsgModel(decodecontentclick, contentClick);
			msgModel.msg_id = msg_id;
			msgModel.setClick(true);
			sendClickModel(msgModel);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void sendClickModel(BaseBizMsgModel msgModel) {
		PushSdkController.getInstance().sendPushMsgBroadcast(msgModel,VivoPushAdapterHelper.getInstance().getPushChangeType());
	}

}
