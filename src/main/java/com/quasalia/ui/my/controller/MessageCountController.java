/*
 * Singleton entry point that fetches the message count in two chained requests and reports one
 * merged result. fetchMessageCount sends the first request. MessageCountCallback then either
 * reports that request's failure or chains the red-envelope count request. MessageCountListener
 * finally calls handleResponse with the saved body and the count, or with null if the count
 * request failed. handleResponse is the only place where the body is parsed.
 */
package com.quasalia.ui.my.controller;

import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.ui.message.entity.MessageInfoEntity;
import com.quasalia.ui.my.callback.MessageCallBack;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.utils.HttpClientUtil;
import com.syrora.red_packet.model.UserNewRedEnvelopCount;
import com.library.util.JsonUtil;

import java.util.HashMap;

/**
 *描述：请求消息页个人中心的消息数的控制器
 */

public class MessageCountController {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile MessageCountController instance;

    private MessageCountController() {
    }

    public static MessageCountController getInstance() {
        if (instance == null) {
            synchronized (MessageCountController.class) {
                if (instance == null) {
                    instance = new MessageCountController();
                }
            }
        }
        return instance;
    }

    /**
     * 请求消息数
     */
    public void fetchMessageCount(final MessageCallBack back) {
        HashMap<String, Object> map = new HashMap<>();
        // The query always sends type fixed at 0.
        map.put("type", 0);
        HttpClientUtil.getInstance().get(
                QuasaliaApiUrls.getInstance().getMessageCountInfo(),
                map,
                new MessageCountCallback(this, back)
        );
    }

    /**
     * Every outcome other than rt == 1 is reported as onMessageLoaded(null): an invalid body, a
     * null parse result, or a thrown exception. The caller never gets onMessageError from this
     * method.
     */
    final void handleResponse(MessageCallBack back, String response, UserNewRedEnvelopCount userNewRedEnvelopCount) {
        try {
            if (!TextFormatUtils.isValidText(response)) {
                if (back != null) {
                    back.onMessageLoaded(null);
                }
                return;
            }
            MessageInfoEntity messageInfo = JsonUtil.fromJson(response, MessageInfoEntity.class);
            if (messageInfo == null) {
                if (back != null) {
                    back.onMessageLoaded(null);
                }
                return;
            }
            messageInfo.setUserNewRedEnvelopCount(userNewRedEnvelopCount);
            if (messageInfo.getRt() == 1) {
                if (back != null) {
                    back.onMessageLoaded(messageInfo);
                }
            } else {
                if(back != null) {
                    back.onMessageLoaded(null);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            if (back != null) {
                back.onMessageLoaded(null);
            }
        }
    }
}
