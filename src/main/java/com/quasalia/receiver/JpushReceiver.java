/*
 * Receives broadcasts from the JPush SDK and routes them by action. Registration,
 * opened-notification and unknown actions are only logged, and custom messages are only logged by
 * handleCustomMessage. Received notifications are cleared from the tray and re-posted through
 * NotificationUtil by handleNotification. handleNotification parses the JSON extras to decide
 * which extra the MainActivity intent carries. It also updates the application singleton and marks
 * the shared PushSettings as received but not yet opened or handled.
 */
package com.quasalia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.quasalia.QuasaliaApplication;
import com.quasalia.ui.MainActivity;
import com.quasalia.utils.NotificationUtil;
import com.quasalia.utils.PushSettings;
import com.quasalia.utils.StringUtil;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceiver extends BroadcastReceiver {
	/**
	 * Raw JSON extras of the latest notification handled by this receiver instance; each
	 * notification overwrites it.
	 */
	private String lastExtras;
	private PushSettings pushSettings;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Logger.d("JpushReceiver:" + "JPush用户注册成功", new Object[0]);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			Logger.d("JpushReceiver:" + "接收到推送下来的自定义消息", new Object[0]);
			handleCustomMessage(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			Logger.d("JpushReceiver:" + "接收到推送下来的通知", new Object[0]);
			// The SDK's own notification is removed by its id, and handleNotification then posts a
			// replacement built by the app.
			int notifactionId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			JPushInterface.clearNotificationById(context, notifactionId);
			handleNotification(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			Logger.d("JpushReceiver:" + "用户点击打开了通知", new Object[0]);
		} else {
			Logger.d("JpushReceiver:" + "Unhandled intent - "
					+ intent.getAction(), new Object[0]);
		}
	}

	private void handleNotification(Context context, Bundle bundle) {
		String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
		Logger.d("JpushReceiver: title : " + title, new Object[0]);
		String message = bundle.getString(JPushInterface.EXTRA_ALERT);
		Logger.d("JpushReceiver:message : " + message, new Object[0]);
		// Alerts whose text contains 签到 are handed to the application's recordSignIn with the full
		// alert text.
		if(message.contains("签到")) {
			QuasaliaApplication.getInstance().recordSignIn(message);
		}
		lastExtras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		Logger.d("JpushReceiver:extras : " + lastExtras, new Object[0]);
		String messageType = null;
		String receiveOrder = null;
		String receiveFeedback = null;
		// If the extras are not valid JSON, all three values stay null and control falls through
		// to the push_msg branch. When a key is absent, optString yields an empty string, which
		// the branches below treat the same as absent.
		try {
			JSONObject json = new JSONObject(lastExtras);
			messageType = json.optString("messageType");
			receiveOrder = json.optString("pushMessageOrder");
			receiveFeedback = json.optString("pushMessageFeedBack");
			Logger.d("receiveOrder:"+receiveOrder, new Object[0]);
			if(StringUtil.isNotEmpty(messageType)){
				QuasaliaApplication.getInstance().setMessageType(messageType);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NotificationUtil notify = NotificationUtil.get(context);
		Intent intent = null;
		// The first non-empty value wins: messageType, then pushMessageOrder, then
		// pushMessageFeedBack. For example, {"pushMessageOrder":"5","pushMessageFeedBack":"x"}
		// puts only receive_order "5" on the intent. Every branch uses NEW_TASK because the
		// activity is started from a receiver context, not an activity.
		if (StringUtil.isNotEmpty(messageType)) {
			intent = new Intent(context.getApplicationContext(), MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(JPushInterface.EXTRA_EXTRA, lastExtras);
		} else if (StringUtil.isNotEmpty(receiveOrder)) {
			intent = new Intent(context.getApplicationContext(), MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("receive_order", receiveOrder);
		}else if (StringUtil.isNotEmpty(receiveFeedback)) {
			intent = new Intent(context.getApplicationContext(), MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("receive_feedbook_msg", receiveFeedback);
		}else{
			intent = new Intent(context.getApplicationContext(), MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("push_msg", message);
		}
		// The flags are set before the notification is shown, so MainActivity sees received=true
		// and opened/handled=false for this push.
		pushSettings = PushSettings.getInstance(context);
        pushSettings.setPushOpened(false);
        pushSettings.setPushHandled(false);
        pushSettings.setPushReceived(true);
		// The post-increment of the shared static counter gives each shown notification a new id,
		// so later pushes do not replace earlier ones.
		notify.showPushMsg(message, title, QuasaliaApplication.notificationId ++ , null, intent);
	}


	/**
	 * Only logs the custom message body and extras; nothing is shown to the user.
	 */
	private void handleCustomMessage(Context context, Bundle bundle) {
		String title = bundle.getString(JPushInterface.EXTRA_TITLE);
		if (!StringUtil.isNotEmpty(title)) {
		}
		Logger.d("JpushReceiver:message : " + bundle.getString(JPushInterface.EXTRA_MESSAGE), new Object[0]);
		Logger.d("JpushReceiver:extras : " + bundle.getString(JPushInterface.EXTRA_EXTRA), new Object[0]);
	}
}
