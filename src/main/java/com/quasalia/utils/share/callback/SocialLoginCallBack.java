/*
 * Adapts social-login results into Messages posted through UiHandler to a weakly held
 * Handler.Callback. Both outcomes go through one sendMessage helper, so a screen whose callback
 * has been collected receives nothing.
 */
package com.quasalia.utils.share.callback;

import android.os.Handler;
import android.os.Message;

import com.quasalia.ui.account.model.PlatFormInfo;
import com.quasalia.utils.share.ShareSdkUtils;
import com.quasalia.utils.share.UiHandler;

import java.lang.ref.WeakReference;

/**
 * Sends what=1 with the PlatFormInfo on success and what=2 with the message text on failure. The
 * throwable and status are ignored.
 */
public class SocialLoginCallBack implements ShareSdkUtils.ISocialLoginCallBack {
    /**
     * Held weakly so this listener does not keep the receiving screen alive after it closes.
     */
    private WeakReference<Handler.Callback> reference;
    public SocialLoginCallBack(Handler.Callback callback) {
       reference = new WeakReference<Handler.Callback>(callback);
    }

    /**
     * Drops the message when the reference is null or has been cleared.
     */
    private void sendMessage(Message msg) {
        if (reference != null && reference.get() != null) {
            UiHandler.sendMessage(msg, reference.get());
        }
    }
    @Override
    public void onFail(String msg, Throwable throwable, int status) {
        Message message = new Message();
        message.obj = msg;
        // Receivers tell failure from success by what, since obj holds a String here and a
        // PlatFormInfo in onSucceed.
        message.what = 2;
        sendMessage(message);
    }

    @Override
    public void onSucceed(PlatFormInfo platFormInfo) {
        Message message = new Message();
        message.obj = platFormInfo;
        message.what = 1;
        sendMessage(message);
    }
}
