/*
 * Lazily creates and hands out three Android Handlers: one on the main looper, and two on their
 * own HandlerThreads, one for OSS token requests and one for other OSS work. The instance comes
 * from the synchronized getInstance. Once created, each handler is cached in its field and
 * returned on every later call.
 */
package com.oblatia.framework.imageuploader;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 线程Handler
 * 主线程
 * 子线程
 *
 */
public class ImageUploadHandlers {
    public static ImageUploadHandlers instance;
    /**
     * 主线程Handler
     */
    private Handler mainHandler;
    /**
     * oss异步请求处理Handler
     */
    private Handler ossThreadHandler;
    /**
     * token异步请求Handler
     */
    private Handler ossTokenHandler;

    public static synchronized ImageUploadHandlers getInstance() {
        if (instance == null) {
            instance = new ImageUploadHandlers();
        }
        return instance;
    }

    /**
     * 返回主线程Handler，这里没有同步
     */
    public Handler getMainHandler() {
        if (mainHandler == null) {
            // Bound to the main looper, so work posted here runs on the UI thread.
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * 开启一个异步的线程，名字为 ossTokenThreadHandler-thread，
     * 这里没有同步
     */
    public Handler getOssTokenHandler() {
        if (ossTokenHandler == null) {
            HandlerThread ossTokenThreadHandler = new HandlerThread("ossTokenThreadHandler-thread");
            // The thread is started before getLooper, which blocks until the thread's looper is
            // ready.
            ossTokenThreadHandler.start();
            ossTokenHandler = new Handler(ossTokenThreadHandler.getLooper());
        }
        return ossTokenHandler;
    }

    /**
     * 开启一个异步的线程，名字为 ossThreadHandler-thread，
     * 这里没有同步
     */
    public Handler getOssThreadHandler() {
        if (ossThreadHandler == null) {
            // The local variable shadows the field, so the Handler is stored through
            // this.ossThreadHandler.
            HandlerThread ossThreadHandler = new HandlerThread("ossThreadHandler-thread");
            ossThreadHandler.start();
            this.ossThreadHandler = new Handler(ossThreadHandler.getLooper());
        }
        return ossThreadHandler;
    }

}
