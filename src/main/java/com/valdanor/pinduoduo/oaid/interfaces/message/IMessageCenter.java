package com.valdanor.pinduoduo.oaid.interfaces.message;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

/**
 * 进程内消息分发
 */
@Keep
public interface IMessageCenter {
    /**
     * 投递消息
     *
     * @param message   消息内容
     * @param immediate 是否立即分发
     */
    void send(@NonNull Message message, boolean immediate);
}
