/*
 * Channel-facing callback through which a push channel reports message arrival and the success or
 * failure of registration and alias setting, tagging each report with its channel type.
 */
package com.oblatia.pushsdk.callback;

import com.oblatia.pushsdk.model.PushMsgModel;

/**
 * 各渠道初始化成功后的回调
 *
 */
public interface PushSdkCallback {

    public void onPushArrived(PushMsgModel pushMsgModel, int pushClientType);

    public void onRegFail(String reason, int pushClientType);

    public void onRegSuccess(String regId, int pushClientType);

    public void onSetAliasFail(String reason, int pushClientType);

    public void onSetAliasSuccess(String loginName, int pushClientType);

}
