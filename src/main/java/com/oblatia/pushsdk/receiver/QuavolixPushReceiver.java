package com.oblatia.pushsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblatia.pushsdk.callback.PushCallbackCacheManager;
import com.oblatia.pushsdk.callback.PushCallbackManager;

/**
 * Gets the push messages that the channels broadcast (action_socket_data, the model under
 * socket_data, the channel under push_type_key) and hands them to the app's push callbacks, or
 * keeps them until one is registered.
 */
public class QuavolixPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int type = intent.getIntExtra("push_type_key", 0);
        PushCallbackManager manager = PushCallbackManager.getInstance();
        if (manager.getIPushCallback() == null && manager.getIPushCallbackList().isEmpty()) {
            PushCallbackCacheManager.getInstance().addCache(type, intent);
        } else {
            manager.handleMessageData(type, intent);
        }
    }
}
