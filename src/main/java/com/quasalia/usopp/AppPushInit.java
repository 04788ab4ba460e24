/*
 * Initializes MobSDK and then the push callback during app startup, logging timings through
 * Android's Log. init first lets the Robust PatchProxy replace its whole body. Otherwise it starts
 * MobSDK with the share key and secret from AppSettingUtil, then asks PushManage to register its
 * push callback. Any Exception from either step is caught, printed and reported through
 * StatisticsUtil, so it does not reach the caller.
 */
package com.quasalia.usopp;

import android.content.Context;
import android.util.Log;

import com.quasalia.QuasaliaApplication;
import com.quasalia.receiver.PushManage;
import com.quasalia.utils.StatisticsUtil;
import com.talvotix.utils.AppSettingUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.usopp.annotations.AppApplication;
import com.oblatia.usopp.annotations.Usopp;
import com.mob.MobSDK;

@Usopp(value = "PushInit")
public class AppPushInit {
    /**
     * Read by the PatchProxy check in init to decide whether a Robust patch replaces the method
     * body.
     */
    public static ChangeQuickRedirect quickRedirect;

    private final static String logTag = "PushInit";

    /**
     * context
     */
    private Context context = AppContextHolder.getContext();

    @AppApplication
    @Cost
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4173, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            long beginTime = System.currentTimeMillis();
            MobSDK.init(context, AppSettingUtil.getInstance().getShareSDKAppKey(), AppSettingUtil.getInstance().getShareSDKAppSecret());
            // beginTime was read before MobSDK.init, so this logs the time from appAttachTime up
            // to the start of that call.
            Log.e(logTag, "PushInit MobSDK time:" + (beginTime - QuasaliaApplication.appAttachTime));
            // Reset so the next log covers only the push callback setup.
            beginTime = System.currentTimeMillis();
            //小米推送
            PushManage.getInstance(context).initPushCallback();
            Log.e(logTag, "PushInit MiPush time:" + (System.currentTimeMillis() - beginTime));
            Log.e(logTag, "PushInit end time:" + (System.currentTimeMillis() - QuasaliaApplication.appAttachTime));
        } catch (Exception e) {
            e.printStackTrace();
            StatisticsUtil.reportTryCatchException(context, e);
        }

    }

}
