/*
 * Packs a send result into a Message, with the text in obj and the code in arg1, and posts it
 * through UiHandler to a weakly held Handler.Callback.
 */
package com.quasalia.utils.share.callback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quasalia.utils.share.ShareSdkUtils;
import com.quasalia.utils.share.UiHandler;
import com.library.util.EmptyCheckUtil;

import java.lang.ref.WeakReference;

public class SendCallBack implements ShareSdkUtils.ISendCallBack {
    private WeakReference<Handler.Callback> reference;
    public SendCallBack(Handler.Callback callback) {
        reference = new WeakReference<Handler.Callback>(callback);
    }
    @Override
    public void message(String msg, int code, Throwable throwable, String callbackFuncName) {
        Message message = new Message();
        message.obj = msg;
        message.arg1 = code;
        // The bundle is attached only for a non-empty name, so receivers reading
        // js_callback_func_name must cope with its absence.
        if (EmptyCheckUtil.isNotEmpty(callbackFuncName)) {
            Bundle data = new Bundle();
            data.putString("js_callback_func_name", callbackFuncName);
            message.setData(data);
        }
        // If the callback has been collected, the message is silently dropped.
        if (reference != null && reference.get() != null) {
            UiHandler.sendMessage(message, reference.get());
        }
    }
}
