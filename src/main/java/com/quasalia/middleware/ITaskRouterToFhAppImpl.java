/*
 * Serves the task engine's calls into the app. Task click helpers follow a register, use and
 * release cycle keyed by a string: applymapTaskClickUtil registers a fragment with
 * NativeTaskClickUtilShadow, taskBeanGotoCommonJump parses a task from JSON and runs the helper
 * found under a key, and releaseTaskClickUtil unregisters it. The other methods forward login and
 * browser routing to RouteUtil, set application flags, post an event bus value, start reward video
 * ads, and combine ad gates into a reward-video switch.
 */
package com.quasalia.middleware;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.quasalia.QuasaliaApplication;
import com.quasalia.entity.task.NativeTaskItem;
import com.quasalia.fhad.config.model.FhAdConfigModel;
import com.quasalia.fhad.controller.FhAdController;
import com.quasalia.fhad.protocol.IFhAdSummerMain;
import com.quasalia.helper.FhVideoAdHelper;
import com.quasalia.manager.NativeTaskClickUtilShadow;
import com.quasalia.task.ui.listener.IRewardVideoAdLoadListener;
import com.quasalia.task.ui.listener.IRewardVideoListener;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.RouteUtil;
import com.quasalia.utils.UserManager;
import com.quasalia.utils.task.NativeTaskClickUtil;
import com.talvotix.callback.ProtocolCallBack;
import com.talvotix.entity.ProtocolResultEntity;
import com.talvotix.utils.OutboundUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.library.util.EmptyCheckUtil;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.framework.summer.ProtocolInterpreter;

import org.jetbrains.annotations.Nullable;

/**
 * 供给任务引擎 ITaskRouterToFhAppInterface 接口
 */
@Protocol("ITaskRouterToFhAppFunction")
public class ITaskRouterToFhAppImpl {

    /**
     * 1. 使用缓存的NativeTaskClickUtil
     *
     * @param fragment
     */
    public void applymapTaskClickUtil(@Nullable Fragment fragment) {
        // Must come before taskBeanGotoCommonJump, which looks the helper up by key and does
        // nothing when no helper is found.
        NativeTaskClickUtilShadow.Companion.getInstance().register(fragment);
    }

    /**
     * 2. 使用缓存的NativeTaskClickUtil，并执行跳转方法
     *
     * @param key
     * @param baseTaskBeanJSON
     * @param callBack
     */
    public void taskBeanGotoCommonJump(@Nullable final String key, @Nullable String baseTaskBeanJSON, @Nullable ProtocolCallBack callBack) {
        try {
            // A new Gson is created per call. JSON that does not match NativeTaskItem throws
            // JsonSyntaxException, which is caught and logged, so no jump happens.
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<NativeTaskItem>() {
            }.getType();
            final NativeTaskItem taskItem = gson.fromJson(baseTaskBeanJSON, type);
            // The lookup uses the same key as the registration; when nothing matches, the call is
            // dropped and callBack is never invoked.
            NativeTaskClickUtil util = NativeTaskClickUtilShadow.Companion.getInstance().findUtil(key);
            if (util != null) {
                // The outbound report is installed only when the caller gives no callback; a
                // caller-supplied callback replaces it, and then no outbound info is posted.
                if (callBack == null) {
                    callBack = new ProtocolCallBack() {
                        @Override
                        public void onResult(ProtocolResultEntity resultEntity) {
                            //外链相关
                            postOutboundInfo(taskItem, resultEntity);
                        }
                    };
                }
                // Exceptions other than JsonSyntaxException raised by the jump are not caught here
                // and reach the caller.
                util.gotoCommonJump(taskItem, callBack);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 3. 释放缓存的NativeTaskClickUtil
     *
     * @param key
     */
    public void releaseTaskClickUtil(@Nullable String key) {
        // Ends the cycle that applymapTaskClickUtil began for this key.
        NativeTaskClickUtilShadow.Companion.getInstance().unregister(key);
    }

    public void switchToLoginActivity(Activity context, boolean isLogin, int requestCode, final String key, String fromType, Object taskData, int protocolRequestCode) {
        // All arguments pass straight through to RouteUtil; this method adds no login check of its
        // own.
        RouteUtil.openDataForResult(context, isLogin, requestCode, key, fromType, taskData, protocolRequestCode);
    }

    public void switchToBrowerActivity(Context context, String goUrl, String extraData) {
        RouteUtil.openBrowser(context, goUrl, extraData);
    }

    /**
     * 上报外链信息
     *
     * @param taskItem
     * @param resultEntity
     */
    private void postOutboundInfo(NativeTaskItem taskItem, ProtocolResultEntity resultEntity) {
        // Posting needs every condition to hold: a non-null result and task, a non-empty redirect
        // url containing "/openApp/thirdparty", rt equal to 1, and data that is a String. With rt
        // 0, or with data of another type, nothing is posted.
        if (resultEntity != null && taskItem != null) {
            String url = taskItem.getRedirectUrl();
            if (EmptyCheckUtil.isNotEmpty(url)&&url.contains("/openApp/thirdparty") && resultEntity.getRt() == 1) {
                Object data = resultEntity.getData();
                if (data != null && data instanceof String) {
                    OutboundUtil util = new OutboundUtil();
                    util.postInfo((String) data);
                }
            }
        }
    }

    public void exchangeRedEnvelopSuccess() {
        // Exceptions from reloading the message tips are only logged, so the caller's success
        // handling is not interrupted.
        try {
            UserManager.getInstance().loadMessageTips();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBindTbStatus(boolean isBindTb) {
        QuasaliaApplication.getInstance().setBindTbId(isBindTb);
    }

    public void postEventBusKeySetStatusbartranslucent() {
        // Always posts the fixed value false under this key.
        EventBusHelper2.getInstance().postKeyValue("setStatusBarTranslucent", false);
    }

    /**
     * 发起激励广告加载与播放
     *
     * @param adType
     * @param adCode
     * @param rewardCallParams
     * @param rewardVideoListener
     * @param rewardVideoAdLoadListener
     */
    public void startRewardVideoAd(int adType, String adCode, String rewardCallParams, IRewardVideoListener rewardVideoListener,
                                   IRewardVideoAdLoadListener rewardVideoAdLoadListener) {
        // The arguments go unchanged to the lazily obtained FhVideoAdHelper, and both listeners
        // are passed along for it to call.
        FhVideoAdHelper.Companion.getInstanceLazy().loadRewardVideo(adType,adCode, rewardCallParams, rewardVideoListener,rewardVideoAdLoadListener);
    }

    /**
     * 判断是否支持视频激励
     *
     * @return
     */
    public boolean isShowRewardVideoAd() {
        // Resolves the ad gate through ProtocolInterpreter rather than calling IFhAdSummerMainImpl
        // directly, so the answer comes from whatever implementation is registered for
        // IFhAdSummerMain. Both gates must hold: ad initialisation must be allowed and the
        // config's reward switch must be on. A missing config or missing data leaves the switch
        // false.
        IFhAdSummerMain mMain = ProtocolInterpreter.getDefault().create(IFhAdSummerMain.class);
        boolean mInitAd = mMain.isAllowInitAd();
        boolean isShowRewardVideoAd = false;
        FhAdConfigModel configModel = FhAdController.Companion.getInstance().getConfigModel();
        if (configModel != null && configModel.getData() != null) {
            isShowRewardVideoAd = configModel.getData().isRewardedVideoAdSwitch();
        }
        return mInitAd && isShowRewardVideoAd;
    }

    public void setUseFhRelation(boolean isUseFhRelation) {
        QuasaliaApplication.getInstance().setUseFhRelation(isUseFhRelation);
    }

}
