/*
 * Creates a single notification channel, ID 00002, through NotifycationController when init is
 * called; the constructor only stores the application context.
 */
package com.quasalia.init;

import android.content.Context;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.notifycation.NotifycationController;
import com.oblatia.framework.notifycation.NotificationParams;

/**
 * 创建个人通知渠道，没有推送初始化逻辑
 */
public class PushInitController {
    private Context context;
    private String pushTag="PushInit";

    public PushInitController() {
        context = AppContextHolder.getContext();
    }

    //创建个人通知渠道
    private void showNotification(){
        try {
            // Any failure while building or creating the channel is printed and swallowed, so init
            // does not throw.
            NotificationParams params = NotificationParams.newBuilder()
                    .setChannelId("00002")
                    .setChannelName("个人通知")
                    .build();
            NotifycationController.getInstance().createChannel(params);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public void init() {
        showNotification();
    }
}
