package com.valdanor.pinduoduo.oaid.interfaces.message;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

/**
 * 消息接收器
 */
@Keep
public interface MessageReceiver {
    /**
     * 接收到消息事件
     *
     * @param message 消息内容
     */
    void onReceive(@NonNull Message message);
}
