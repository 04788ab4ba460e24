/*
 * Process-wide singleton that keeps the registered channel adapter listeners, reports alias
 * failures as an analytics event, and delivers push message models to in-app receivers through a
 * local broadcast. Listeners arrive from PushSdkContentProvider subclasses when the platform
 * creates them, and readers get the list itself.
 */
package com.oblatia.pushsdk.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.pushsdk.IPushAdapterListener;
import com.oblatia.pushsdk.model.BaseBizMsgModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于各个渠道接收通知的一些控制
 */
public class PushSdkController {

    private static class Holder {
        public static PushSdkController instance = new PushSdkController();
    }

    public static PushSdkController getInstance() {
        return Holder.instance;
    }

    private PushSdkController() {
    }

    private ArrayList<IPushAdapterListener> iPushAdapterListenerArrayList = new ArrayList<>();

    public void addIPushAdapterListener(IPushAdapterListener iPushAdapterListener) {
        if (iPushAdapterListener != null) {
            // A null listener is ignored, and contains stops a duplicate, so registering the same
            // listener again has no effect.
            if (!iPushAdapterListenerArrayList.contains(iPushAdapterListener)) {
                iPushAdapterListenerArrayList.add(iPushAdapterListener);
            }
        }
    }

    public ArrayList<IPushAdapterListener> getIPushAdapterListenerArrayList() {
        return iPushAdapterListenerArrayList;
    }

    /**
     * 把异常信息上传到GA
     */
    public void postErrorToGa(int errorType) {
        Map<String, Object> hashMap = new HashMap<>();
        // The event carries only the int under pushClientType, and the event name is fixed
        // whatever the caller passes.
        hashMap.put("pushClientType", errorType);
        GaController.getInstance(AppContextHolder.getContext()).onEvent("/set_alias_fails", hashMap);
    }


    private void sendBroadcast(Intent intent) {
        //noinspection deprecation
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
    }

    public void sendPushMsgBroadcast(BaseBizMsgModel baseBizMsgModel, int pushType) {
        Intent intent = new Intent();
        intent.setPackage(AppContextHolder.getContext().getPackageName());
        intent.setAction("action_socket_data");
        // Receivers read the channel type from push_type_key and the model from socket_data;
        // putSerializable requires BaseBizMsgModel to be Serializable.
        intent.putExtra("push_type_key", pushType);
        Bundle bundle = new Bundle();
        bundle.putSerializable("socket_data", baseBizMsgModel);
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }
}
