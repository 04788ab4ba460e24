/*
 * Initializes the share SDK with the key and secret from AppSettingUtil and then registers the
 * push callback, using the context captured in the constructor; any exception is printed and
 * reported through StatisticsUtil rather than thrown to the caller.
 */
package com.belvonia;

import android.content.Context;

import com.quasalia.receiver.PushManage;
import com.quasalia.utils.StatisticsUtil;
import com.talvotix.utils.AppSettingUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.usopp.annotations.AppApplication;
import com.oblatia.usopp.annotations.Usopp;
import com.mob.MobSDK;

@Usopp("PushInit")
public class AppPushInit {

    private static final String TAG = "PushInit";

    private Context mContext;

    public AppPushInit() {
        mContext = AppContextHolder.getContext();
    }

    @AppApplication
    @Cost
    public void init() {
        try {
            // MobSDK.init runs first, so if it throws, the push callback is never registered.
            MobSDK.init(mContext, AppSettingUtil.getInstance().getShareSDKAppKey(), AppSettingUtil.getInstance().getShareSDKAppSecret());
            PushManage.getInstance(mContext).initPushCallback();// 初始化消息推送
        } catch (Exception e) {
            e.printStackTrace();
            StatisticsUtil.reportTryCatchException(mContext,e);
        }
    }

}
