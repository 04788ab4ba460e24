/*
 * Listener that applications implement to receive raw push intents, arrival notices, registration
 * ids and alias results, with an int naming the push channel that produced each event.
 */
package com.oblatia.pushsdk.callback;

import android.content.Intent;

import com.oblatia.pushsdk.model.PushMsgModel;

/**
 * 各渠道初始化成功后的回调
 */
public interface IPushCallback {

    public void handleMessageData(int pushClientType, Intent intent);

    public void onPushArrived(int pushClientType, PushMsgModel pushMsgModel);

    public void onRegSuccess(String regId);


    public void onSetAliasSuccess(int pushType, String loginName);
}
