package com.valdanor.pinduoduo.oaid.interfaces;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 日志输出
 */
@Keep
public interface ILogger {
    /**
     * 详细日志
     *
     * @param tag 标签
     * @param msg 消息内容
     */
    void v(@NonNull String tag, @NonNull String msg);

    /**
     * 详细日志
     *
     * @param tag 标签
     * @param msg 格式化参数的消息内容
     * @param obj 格式化参数
     */
    void v(@NonNull String tag, @NonNull String msg, @Nullable Object... obj);

    /**
     * 详细日志
     *
     * @param tag     标签
     * @param t       抛出的异常
     */
    void v(@Nullable String tag, @Nullable Throwable t);

    /**
     * 详细日志
     *
     * @param tag     标签
     * @param msg     消息内容
     * @param t       抛出的异常
     */
    void v(@Nullable String tag, @Nullable String msg, @Nullable Throwable t);

    /**
     * 调试日志
     *
     * @param tag 标签
     * @param msg 消息内容
     */
    void d(@NonNull String tag, @NonNull String msg);

    /**
     * 调试日志
     *
     * @param tag 标签
     * @param msg 格式化参数的消息内容
     * @param obj 格式化参数
     */
    void d(@NonNull String tag, @NonNull String msg, @Nullable Object... obj);

    /**
     * 调试日志
     *
     * @param tag     标签
     * @param t       抛出的异常
     */
    void d(@Nullable String tag, @Nullable Throwable t);

    /**
     * 调试日志
     *
     * @param tag     标签
     * @param msg     消息内容
     * @param t       抛出的异常
     */
    void d(@Nullable String tag, @Nullable String msg, @Nullable Throwable t);

    /**
     * 信息日志
     *
     * @param tag 标签
     * @param msg 消息内容
     */
    void i(@NonNull String tag, @NonNull String msg);

    /**
     * 信息日志
     *
     * @param tag 标签
     * @param msg 格式化参数的消息内容
     * @param obj 格式化参数
     */
    void i(@NonNull String tag, @NonNull String msg, @Nullable Object... obj);

    /**
     * 信息日志
     *
     * @param tag     标签
     * @param t       抛出的异常
     */
    void i(@Nullable String tag, @Nullable Throwable t);

    /**
     * 信息日志
     *
     * @param tag     标签
     * @param msg     消息内容
     * @param t       抛出的异常
     */
    void i(@Nullable String tag, @Nullable String msg, @Nullable Throwable t);

    /**
     * 警告日志
     *
     * @param tag 标签
     * @param msg 消息内容
     */
    void w(@NonNull String tag, @NonNull String msg);

    /**
     * 警告日志
     *
     * @param tag 标签
     * @param msg 格式化参数的消息内容
     * @param obj 格式化参数
     */
    void w(@NonNull String tag, @NonNull String msg, @Nullable Object... obj);

    /**
     * 警告日志
     *
     * @param tag     标签
     * @param t       抛出的异常
     */
    void w(@Nullable String tag, @Nullable Throwable t);

    /**
     * 警告日志
     *
     * @param tag     标签
     * @param msg     消息内容
     * @param t       抛出的异常
     */
    void w(@Nullable String tag, @Nullable String msg, @Nullable Throwable t);

    /**
     * 错误日志
     *
     * @param tag 标签
     * @param msg 消息内容
     */
    void e(@NonNull String tag, @NonNull String msg);

    /**
     * 错误日志
     *
     * @param tag 标签
     * @param msg 格式化参数的消息内容
     * @param obj 格式化参数
     */
    void e(@NonNull String tag, @NonNull String msg, @Nullable Object... obj);

    /**
     * 错误日志
     *
     * @param tag     标签
     * @param t       抛出的异常
     */
    void e(@Nullable String tag, @Nullable Throwable t);

    /**
     * 错误日志
     *
     * @param tag     标签
     * @param msg     消息内容
     * @param t       抛出的异常
     */
    void e(@Nullable String tag, @Nullable String msg, @Nullable Throwable t);
}
