/*
 * Handles the first HTTP response of a message-count fetch. A failure goes straight to the
 * caller's MessageCallBack. A success starts a second request, and that request's listener
 * finishes the work.
 */
package com.quasalia.ui.my.controller;

import com.quasalia.ui.my.callback.MessageCallBack;
import com.talvotix.callback.ResponseCallBack;
import com.syrora.http.SyroRaRequestManager;

class MessageCountCallback implements ResponseCallBack {

    final MessageCallBack back;
    final MessageCountController controller;

    MessageCountCallback(MessageCountController controller, MessageCallBack back) {
        this.controller = controller;
        this.back = back;
    }

    @Override
    public void onFailure(int errorCode, String message, Throwable error) {
        if (back != null) {
            back.onMessageError(errorCode, message, error);
        }
    }

    @Override
    public void onSuccess(int code, String responseDate) {
        // The raw body is not parsed here; it travels inside the listener until the red-envelope
        // count arrives.
        SyroRaRequestManager.Companion.getInstance().requestRedEnvelopCount(null, new MessageCountListener(this, responseDate));
    }
}
