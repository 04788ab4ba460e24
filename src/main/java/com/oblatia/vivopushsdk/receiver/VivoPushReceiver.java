/*
 * Older vivo receiver for notification clicks. It pulls the vivo_data parameter from the clicked
 * message, decodes it, and wraps the decoded and raw text in a click-flagged push message that
 * carries the message id. That message is then broadcast through the push controller. Registration
 * ids delivered here are only logged.
 */
package com.oblatia.vivopushsdk.receiver;

import android.content.Context;

import com.oblatia.framework.util.ByteCodec;
import com.oblatia.pushsdk.controller.PushSdkController;
import com.oblatia.pushsdk.model.BaseBizMsgModel;
import com.oblatia.pushsdk.model.PushMsgModel;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.vivopushsdk.helper.VivoPushAdapterHelper;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.Map;

/** @deprecated */
@Deprecated
public class VivoPushReceiver extends OpenClientPushMessageReceiver {

	private static final String TAG = "MYPUSH-VivoPushReceiver";

	@Override
	public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
		String content = msg.getSkipContent();
		Map<String, String> paramsMap = msg.getParams();
		String contentClick = paramsMap.get("vivo_data");

		LogUtils.s(TAG, "onNotificationMessageClicked通知栏点击： msgId "
				+ msg.getMsgId() + " ;content=" + content + " ;contentClick=" +
				contentClick);

		// A missing vivo_data becomes an empty string so the decoder receives non-null input.
		if(contentClick == null){
		    contentClick = "";
		}
		handleClickMessage("" + msg.getMsgId() , contentClick);
	}

	private void handleClickMessage(String msg_id,String contentClick) {
		// Decoding or model errors are printed and swallowed, so a bad payload produces no
		// broadcast rather than a crash.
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

	@Override
	public void onReceiveRegId(Context context, String s) {
		LogUtils.s(TAG, "onReceiveRegId regId = " + s);
	}

}
