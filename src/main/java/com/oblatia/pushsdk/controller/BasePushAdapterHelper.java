/*
 * Base for per-channel helpers that expose a channel to the SDK through the iPushAdapterListener
 * field, whose methods forward to this helper's abstract and overridable methods. Subclasses must
 * supply initAdapter, getPushAdapter and getPushChangeType. unsetAlias and reportMessageClicked do
 * nothing unless a subclass overrides them, and the PushSdkCallback is only stored here with a
 * getter and setter.
 */
package com.oblatia.pushsdk.controller;

import android.content.Context;

import com.oblatia.pushsdk.IPushAdapterListener;
import com.oblatia.pushsdk.PushAdapter;
import com.oblatia.pushsdk.callback.PushSdkCallback;

/**
 * 为 <code>PushAdapter</code> 提供其他支持<br/>
 * 继承此类的类需要根据不同渠道处理
 *
 */
public abstract class BasePushAdapterHelper {


    private PushSdkCallback mPushSdkCallback;

    public PushSdkCallback getPushSdkCallback() {
        return mPushSdkCallback;
    }

    public void setPushSdkCallback(PushSdkCallback pushSdkCallback) {
        this.mPushSdkCallback = pushSdkCallback;
    }

    /**
     * 初始化渠道的adapter
     */
    public abstract void initAdapter();

    /**
     * 获取adapter
     */
    public abstract PushAdapter getPushAdapter();

    /**
     * 获取PushAdapter内部切换渠道的值
     */
    public abstract int getPushChangeType();

    /**
     * 取消渠道绑定的别名
     */
    public void unsetAlias(Context context, String alias, String alias_type) {

    }

    /**
     * 向渠道汇报消息已点击
     */
    public void reportMessageClicked(Context context, String pushMsg) {

    }

    /**
     * An anonymous inner class, so each call reaches the concrete subclass's overrides through
     * BasePushAdapterHelper.this.
     */
    public IPushAdapterListener iPushAdapterListener = new IPushAdapterListener() {
        @Override
        public int getChangeType() {
            return getPushChangeType();
        }

        @Override
        public PushAdapter getAdapter() {
            // initAdapter runs on every getAdapter call, not once, before getPushAdapter is
            // returned.
            initAdapter();
            return getPushAdapter();
        }

        @Override
        public void unsetAlias(Context context, String alias, String alias_type) {
            BasePushAdapterHelper.this.unsetAlias(context, alias, alias_type);
        }

        @Override
        public void reportMessageClicked(Context context, String jsonData) {
            BasePushAdapterHelper.this.reportMessageClicked(context, jsonData);
        }

    };
}
