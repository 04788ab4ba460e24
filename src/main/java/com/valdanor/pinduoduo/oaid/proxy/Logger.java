package com.valdanor.pinduoduo.oaid.proxy;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valdanor.pinduoduo.oaid.ImplLoader;
import com.valdanor.pinduoduo.oaid.interfaces.ILogger;

/**
 * Static facade over ILogger. Every method goes through impl(), so the first log call of any level
 * loads the implementation.
 */
@Keep
public class Logger {
    @Nullable
    private static volatile ILogger impl;

    private Logger() {
        super();
    }

    /**
     * 获取实现类
     *
     * @return 实现类
     */
    @NonNull
    private static ILogger impl() {
        // No lock is taken, so concurrent first log calls may each run ImplLoader.load. Volatile
        // makes the stored value visible to all threads.
        if (impl == null) {
            impl = ImplLoader.load(ILogger.class);
        }
        return impl;
    }

    /**
     * 详细日志
     *
     * @param tag 标签
     * @param msg 消息内容
     */
    public static void v(@NonNull String tag, @NonNull String msg) {
        impl().v(tag, msg);
    }

    /**
     * 详细日志
     *
     * @param tag 标签
     * @param msg 格式化参数的消息内容
     * @param obj 格式化参数
     */
    public static void v(@NonNull String tag, @NonNull String msg, @Nullable Object... obj) {
        // Overload rules hold for every level. Calling v(tag, msg, t) with a static Throwable
        // selects the three-argument overload, not this varargs one, so t is logged as an
        // exception and not as a format argument. Calling v(tag, null) does not compile, because
        // the String and Throwable two-argument overloads are both applicable.
        impl().v(tag, msg, obj);
    }

    /**
     * 详细日志
     *
     * @param tag 标签
     * @param t   抛出的异常
     */
    public static void v(@Nullable String tag, @Nullable Throwable t) {
        // Chosen over the varargs overload whenever the second argument's static type is
        // Throwable. Tag may be null here, unlike the message overloads.
        impl().v(tag, t);
    }

    /**
     * 详细日志
     *
     * @param tag 标签
     * @param msg 消息内容
     * @param t   抛出的异常
     */
    public static void v(@Nullable String tag, @Nullable String msg, @Nullable Throwable t) {
        // Tag, msg and t may all be null.
        impl().v(tag, msg, t);
    }

    /**
     * 调试日志
     *
     * @param tag 标签
     * @param msg 消息内容
     */
    public static void d(@NonNull String tag, @NonNull String msg) {
        impl().d(tag, msg);
    }

    /**
     * 调试日志
     *
     * @param tag 标签
     * @param msg 格式化参数的消息内容
     * @param obj 格式化参数
     */
    public static void d(@NonNull String tag, @NonNull String msg, @Nullable Object... obj) {
        impl().d(tag, msg, obj);
    }

    /**
     * 调试日志
     *
     * @param tag 标签
     * @param t   抛出的异常
     */
    public static void d(@Nullable String tag, @Nullable Throwable t) {
        impl().d(tag, t);
    }

    /**
     * 调试日志
     *
     * @param tag 标签
     * @param msg 消息内容
     * @param t   抛出的异常
     */
    public static void d(@Nullable String tag, @Nullable String msg, @Nullable Throwable t) {
        impl().d(tag, msg, t);
    }

    /**
     * 信息日志
     *
     * @param tag 标签
     * @param msg 消息内容
     */
    public static void i(@NonNull String tag, @NonNull String msg) {
        impl().i(tag, msg);
    }

    /**
     * 信息日志
     *
     * @param tag 标签
     * @param msg 格式化参数的消息内容
     * @param obj 格式化参数
     */
    public static void i(@NonNull String tag, @NonNull String msg, @Nullable Object... obj) {
        impl().i(tag, msg, obj);
    }

    /**
     * 信息日志
     *
     * @param tag 标签
     * @param t   抛出的异常
     */
    public static void i(@Nullable String tag, @Nullable Throwable t) {
        impl().i(tag, t);
    }

    /**
     * 信息日志
     *
     * @param tag 标签
     * @param msg 消息内容
     * @param t   抛出的异常
     */
    public static void i(@Nullable String tag, @Nullable String msg, @Nullable Throwable t) {
        impl().i(tag, msg, t);
    }

    /**
     * 警告日志
     *
     * @param tag 标签
     * @param msg 消息内容
     */
    public static void w(@NonNull String tag, @NonNull String msg) {
        impl().w(tag, msg);
    }

    /**
     * 警告日志
     *
     * @param tag 标签
     * @param msg 格式化参数的消息内容
     * @param obj 格式化参数
     */
    public static void w(@NonNull String tag, @NonNull String msg, @Nullable Object... obj) {
        impl().w(tag, msg, obj);
    }

    /**
     * 警告日志
     *
     * @param tag 标签
     * @param t   抛出的异常
     */
    public static void w(@Nullable String tag, @Nullable Throwable t) {
        impl().w(tag, t);
    }

    /**
     * 警告日志
     *
     * @param tag 标签
     * @param msg 消息内容
     * @param t   抛出的异常
     */
    public static void w(@Nullable String tag, @Nullable String msg, @Nullable Throwable t) {
        impl().w(tag, msg, t);
    }

    /**
     * 错误日志
     *
     * @param tag 标签
     * @param msg 消息内容
     */
    public static void e(@NonNull String tag, @NonNull String msg) {
        impl().e(tag, msg);
    }

    /**
     * 错误日志
     *
     * @param tag 标签
     * @param msg 格式化参数的消息内容
     * @param obj 格式化参数
     */
    public static void e(@NonNull String tag, @NonNull String msg, @Nullable Object... obj) {
        impl().e(tag, msg, obj);
    }

    /**
     * 错误日志
     *
     * @param tag 标签
     * @param t   抛出的异常
     */
    public static void e(@Nullable String tag, @Nullable Throwable t) {
        impl().e(tag, t);
    }

    /**
     * 错误日志
     *
     * @param tag 标签
     * @param msg 消息内容
     * @param t   抛出的异常
     */
    public static void e(@Nullable String tag, @Nullable String msg, @Nullable Throwable t) {
        impl().e(tag, msg, t);
    }
}
