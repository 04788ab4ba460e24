/*
 * Carries socket traffic from the SDK to registered SocketReceiverListeners over
 * LocalBroadcastManager. The static send methods pack a message, event or login result into an
 * intent with one shared action and a socket_type extra naming the kind; onReceive switches on
 * that extra and fans the payload out to every listener. Messages are first decoded on a
 * ThreadUtil task, then on finish passed to listeners and matched by their sn to a pending
 * SocketResponseCallback.
 */
package com.oblatia.socketsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.util.ByteCodec;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 
 * @ClassName: QuavoLixSocketReceiver
 * @Description: 处理消息回调入口，收发全局行为请求，接口事件回调
 * 
 */
public final class QuavoLixSocketReceiver extends BroadcastReceiver {
	private static final String TAG = "QuavoLixSocketReceiver";
	/**
	 * The only action onReceive accepts; the kind travels in the socket_type extra, whose values
	 * are the ACTION_* strings below.
	 */
	public static final String ACTION_RECEIVE = "com.velmefen.socket.intent.RECEIVE";

	private static final String EXTRA_SOCKET_TYPE = "socket_type";




	private static final String ACTION_MSG = "com.velmefen.socket.intent.MSG";
	private static final String ACTION_EVENT = "com.velmefen.socket.intent.EVENT";
	private static final String ACTION_LOGIN_RESULT = "com.velmefen.socket.intent.LOGIN_RESULT";

	/**
	 * Shared by message broadcasts and login results for their text.
	 */
	private static final String EXTRA_MESSAGE = "messageReceive";
	private static final String EXTRA_LOGIN_STATUS = "login_result_status";

	private static final String EXTRA_EVENT_INT = "event_i";
	private static final String EXTRA_EVENT_STRING = "event_s";
	private static final String EXTRA_EVENT_BYTES = "event_b";

	/**
	 * Every broadcast is built from this, so all kinds share one action and package.
	 */
	private static Intent createBaseIntent() {
		Intent intent = new Intent();
		intent.setPackage(AppPackages.getPackageName());
		intent.setAction(QuavoLixSocketReceiver.ACTION_RECEIVE);
		return intent;
	}

	/**
	 * Decoding and JSON parsing run in onExcute; listener and callback calls run in onFinish.
	 */
	private void dispatchMessage(final String message) {
		ThreadUtil.addTask(AppContextHolder.getContext(), new ThreadUtil.ITasker() {
			@Override
			public Object onExcute() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("message", message);
				try {
					// A decode or parse failure keeps the raw message as de_message with type
					// -404, so listeners still receive every message.
					String de_message = new String(ByteCodec.decode(message));
					JSONObject jsonObject = new JSONObject(de_message);
					// optInt yields 0 when type is absent.
					int type = jsonObject.optInt("type");
					map.put("de_message", de_message);
					map.put("type", type);
				} catch (Exception e) {
					e.printStackTrace();
					map.put("de_message", message);
					map.put("type", -404);
				}
				return map;
			}

			@Override
			public void onFinish(Object result) {
				try {
					HashMap<String, Object> map = (HashMap<String, Object>) result;
					String message = (String) map.get("message");
					String de_message = (String) map.get("de_message");
					// Unboxes the type stored by onExcute, which sets it on both of its paths.
					int type = (Integer) map.get("type");
					// Listeners run before the callback lookup, so they see request replies too.
					for (SocketReceiverListener socketReceiverListener : SocketManager.getInstance().getListeners()) {
						socketReceiverListener.onReceiveMessage(type, message, de_message);
					}
					try {
						if (StringUtils.isNotEmpty(de_message)) {
							JSONObject jsonObject = new JSONObject(de_message);
							String sn = jsonObject.optString("sn");
							// status defaults to -10000404 when the reply has none.
							int status = jsonObject.optInt("status", -10000404);
							// optString gives an empty sn when the reply has none; takeCallback
							// decides what that matches.
							SocketResponseCallback socketResponseCallback = SocketManagerController.getInstance().takeCallback(sn);
							if (socketResponseCallback != null) {
								// The result argument is always 0 here.
								socketResponseCallback.onResult(0, status, type, message, de_message);
							}
						}
					} catch (Exception e) {
						// If de_message is not JSON, as after a failed decode, the parse throws
						// and the error goes to reportCallbackError.
						e.printStackTrace();
						SocketManagerController.getInstance().reportCallbackError(e);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	/** sendBroadcast EVENTS */
	public static void sendEventBroadcast(int event, String detailStr, byte[] detailBytes) {
		// detailBytes may be null; getByteArrayExtra then returns null in onReceive.
		Intent intent = createBaseIntent();
		intent.putExtra(EXTRA_SOCKET_TYPE, ACTION_EVENT);
		intent.putExtra(EXTRA_EVENT_INT, event);
		intent.putExtra(EXTRA_EVENT_STRING, detailStr);
		intent.putExtra(EXTRA_EVENT_BYTES, detailBytes);
		LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
	}

	/** sendBroadcast Login */
	public static void sendLoginResultBroadcast(int result, String desc) {
		Intent intent = createBaseIntent();
		intent.putExtra(EXTRA_SOCKET_TYPE, ACTION_LOGIN_RESULT);
		intent.putExtra(EXTRA_LOGIN_STATUS, result);
		intent.putExtra(EXTRA_MESSAGE, desc);
		LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
	}

	/** The socket's login status and KVS events, broadcast to the receivers as above. */
	public static void dispatchLoginStatus(int status, String message) { sendLoginResultBroadcast(status, message); }

	/**
	 * Thin alias of sendEventBroadcast: key becomes the detail string and data the detail bytes.
	 */
	public static void dispatchKvsEvent(int event, String key, byte[] data) { sendEventBroadcast(event, key, data); }

	/** sendBroadcast Message */
	public static void sendMessageBroadcast(String message) {
		Intent intent = createBaseIntent();
		intent.putExtra(EXTRA_SOCKET_TYPE, ACTION_MSG);
		intent.putExtra(EXTRA_MESSAGE, message);
		LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Intents with other actions are ignored.
		if (intent.getAction().equals(ACTION_RECEIVE)) {
			String socketType = intent.getStringExtra(EXTRA_SOCKET_TYPE);
			LogUtils.debug(TAG, socketType);
			// An unknown socket_type matches no branch and is ignored.
			if (socketType.equals(ACTION_MSG)) {
				dispatchMessage(intent.getStringExtra(EXTRA_MESSAGE));
			} else if (socketType.equals(ACTION_EVENT)) {
				// Missing int extras read as 0.
				int event = intent.getIntExtra(EXTRA_EVENT_INT, 0);
				String detailStr = intent.getStringExtra(EXTRA_EVENT_STRING);
				byte[] detailBytes = intent.getByteArrayExtra(EXTRA_EVENT_BYTES);
				for (SocketReceiverListener socketReceiverListener : SocketManager.getInstance().getListeners()) {
					socketReceiverListener.onEvent(event, detailStr, detailBytes);
				}
			} else if (socketType.equals(ACTION_LOGIN_RESULT)) {
				String message = intent.getStringExtra(EXTRA_MESSAGE);
				int status = intent.getIntExtra(EXTRA_LOGIN_STATUS, 0);
				for (SocketReceiverListener socketReceiverListener : SocketManager.getInstance().getListeners()) {
					socketReceiverListener.onLoginResult(status, message);
				}
			}
		}
	}


}
