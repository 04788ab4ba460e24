/*
 * Receives Xiaomi push callbacks and passes them to PushManage. Each incoming message is wrapped
 * in a PushMessageHolder and posted to PushManage's handler. A successful register result is
 * forwarded there as a command message. Command results update the remembered account, alias,
 * topic, accept-time window and registration id, and the outcome text is written to the debug log.
 */
package com.quasalia.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.quasalia.R;
import com.library.util.LogUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiMessageReceiver extends PushMessageReceiver {

	private String mAccount;
	private String mAlias;
	private String mTopic;
	private String mStartTime;
	private String mEndTime;
	private String mRegId;

	@Override
	public void onReceivePassThroughMessage(Context context,
			MiPushMessage message) {
		// Topic takes priority over alias: the alias is remembered only when the message carries
		// no topic.
		if(!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if(!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}

		PushMessageHolder holder =  getMessage(message);
		// The number tells PushManage's handler which callback produced the holder: 1 for
		// pass-through, 2 for clicked and 3 for arrived.
		PushManage.getInstance(context).sendMessageByHandler(1,holder);
	}

	@Override
	public void onNotificationMessageClicked(Context context,
			MiPushMessage message) {
		if(!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if(!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}

		PushMessageHolder holder =  getMessage(message);
		PushManage.getInstance(context).sendMessageByHandler(2,holder);
	}

	@Override
	public void onNotificationMessageArrived(Context context,
			MiPushMessage message) {
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}
		PushMessageHolder holder =  getMessage(message);
		PushManage.getInstance(context).sendMessageByHandler(3,holder);
	}


	/**
	 * 获取PushMessageHolder
	 */
	private PushMessageHolder getMessage(MiPushMessage message){
		// The holder only gets the raw MiPushMessage; no fields are copied out of it.
		PushMessageHolder holder = new PushMessageHolder();
		holder.miPushMessage = message;
		return holder;
	}

	@Override
	public void onReceiveRegisterResult(Context context,
			MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// The first command argument is taken as the registration id, or null when the argument
		// list is null or empty.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String log = "";
		if ("register".equals(command)) {
			// Result code 0 means success, and only then is the register message forwarded to
			// PushManage.
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
				PushManage.getInstance(context).sendCommandMessageByHandler(message);
				log = context.getString(R.string.register_success);
			} else {
				log = context.getString(R.string.register_fail);
			}
		} else {
			log = message.getReason();
		}
	}

	/**
	 * 小米命令回调
	 */
	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// Arguments are read by position: accept-time uses both, start then end, while the other
		// commands use only the first.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		String log = "";
		if ("register".equals(command)) {
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
				log = context.getString(R.string.register_success);
			} else {
				log = context.getString(R.string.register_fail);
			}
		}
		else if ("set-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
				log = context.getString(R.string.set_alias_success, cmdArg1);
			} else {
				log = context.getString(R.string.set_alias_fail, message.getReason());
			}
		}
		else if ("unset-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				// A successful unset still stores the returned argument in mAlias, just as
				// unset-account does for mAccount.
				mAlias = cmdArg1;
				log = context.getString(R.string.unset_alias_success, cmdArg1);
			} else {
				log = context.getString(R.string.unset_alias_fail, message.getReason());
			}
		}
		else if ("set-account".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAccount = cmdArg1;
				log = context.getString(R.string.set_account_success, cmdArg1);
			} else {
				log = context.getString(R.string.set_account_fail, message.getReason());
			}
		}
		else if ("unset-account".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAccount = cmdArg1;
				log = context.getString(R.string.unset_account_success, cmdArg1);
			} else {
				log = context.getString(R.string.unset_account_fail, message.getReason());
			}
		}
		else if ("subscribe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
				log = context.getString(R.string.subscribe_topic_success, cmdArg1);
			} else {
				log = context.getString(R.string.subscribe_topic_fail, message.getReason());
			}
		}
		else if ("unsubscibe-topic".equals(command)) {
			// On success this logs the remembered mTopic rather than the command argument, and it
			// leaves mTopic unchanged.
			if (message.getResultCode() == 0L) {
				log = context.getString(R.string.unsubscribe_topic_success, mTopic);
			} else {
				log = context.getString(R.string.unsubscribe_topic_fail, message.getReason());
			}
		}
		else if ("accept-time".equals(command)) {
			if (message.getResultCode() == 0L) {
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
				log = context.getString(R.string.set_accept_time_success, cmdArg1, cmdArg2);
			} else {
				log = context.getString(R.string.set_accept_time_fail, message.getReason());
			}
		}
		else {
			// Commands not matched above log the reason text carried by the message.
			log = message.getReason();
		}
		// Of the two command callbacks, only this one writes its outcome to the debug log.
		LogUtil.d("小米推送开启"+"==>"+"log:"+log);
	}

}
