/*
 * Declares the three subscription entry points: checking the entitlement state, opening the
 * purchase popup and buying directly. Each reports back through the callback passed in.
 */
package com.oblatia.framework.ui.subscribe;

import android.content.Context;

import com.oblatia.framework.ui.subscribe.callback.BuyResultCallback;
import com.oblatia.framework.ui.subscribe.callback.SubscribeCallback;
import com.oblatia.framework.ui.subscribe.model.SubscribeDetail;

public interface ISubscribeSDK {
    /**
     * 检测权益状态
     */
    public void checkSubscribe(Context activity, SubscribeCallback callback);

    /**
     * 打开购买弹窗
     */
    public void openSubscribe(Context activity, SubscribeCallback callback);

    /**
     * 直接购买权益
     */
    public void buySubscribe(Context activity, SubscribeDetail data, BuyResultCallback callback);
}
