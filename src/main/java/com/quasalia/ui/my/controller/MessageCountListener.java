/*
 * Receives the red-envelope count requested after the first message response and hands it to the
 * controller, together with that saved response body.
 */
package com.quasalia.ui.my.controller;

import com.talvotix.http.ResponseListener;
import com.syrora.red_packet.model.UserNewRedEnvelopCount;

class MessageCountListener implements ResponseListener<UserNewRedEnvelopCount> {

    final MessageCountCallback callback;
    final String response;

    MessageCountListener(MessageCountCallback callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void onSuccess(UserNewRedEnvelopCount data) {
        callback.controller.handleResponse(callback.back, response, data);
    }

    @Override
    public void onFail(int code, String message) {
        // A failed count request still delivers the message info, just with a null count attached.
        callback.controller.handleResponse(callback.back, response, null);
    }
}
