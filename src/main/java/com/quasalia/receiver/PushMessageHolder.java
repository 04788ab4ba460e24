/*
 * Pairs a push SDK message model with a third-party push message in one holder.
 */
package com.quasalia.receiver;

import com.oblatia.pushsdk.model.PushMsgModel;
import com.xiaomi.mipush.sdk.MiPushMessage;

class PushMessageHolder {
    public PushMsgModel pushMsgModel;
    public MiPushMessage miPushMessage;
}
