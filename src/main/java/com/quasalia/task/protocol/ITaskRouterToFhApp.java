/*
 * Declares, under a ProtocolShadow function name, the calls the task code makes into the app:
 * opening the login and browser screens, starting reward video ads with playback and load
 * listeners, setting user-relation and Tb-binding flags, tying a task-click helper to a fragment
 * or releasing it, and following task-bean links with an optional callback.
 */
package com.quasalia.task.protocol;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.quasalia.task.ui.listener.IRewardVideoAdLoadListener;
import com.quasalia.task.ui.listener.IRewardVideoListener;
import com.talvotix.callback.ProtocolCallBack;
import com.oblatia.framework.summer.ProtocolShadow;

import org.jetbrains.annotations.Nullable;

@ProtocolShadow("ITaskRouterToFhAppFunction")
public interface ITaskRouterToFhApp {
    void switchToLoginActivity(Activity activity, boolean needShowFinish, int activityType, String fromTheme, String toTheme, Object obj, int requestCode);

    void startRewardVideoAd(int appId, String channel, String extString, IRewardVideoListener rewardVideoListener, IRewardVideoAdLoadListener loadListener);

    void setUseFhRelation(boolean hashUserId);

    void setBindTbStatus(boolean isBindTb);

    /**
     * The user id may be null, as may the fragment and each argument of taskBeanGotoCommonJump
     * below.
     */
    void releaseTaskClickUtil(@Nullable String userId);

    void applymapTaskClickUtil(@Nullable Fragment fragment);

    void postEventBusKeySetStatusbartranslucent();

    boolean isShowRewardVideoAd();

    void exchangeRedEnvelopSuccess();

    void switchToBrowerActivity(Context context, String defaultUrl, String defaultTitle);

    void taskBeanGotoCommonJump(@Nullable String link, @Nullable String taskBusinessName, @Nullable ProtocolCallBack protocolCallBack);
}
