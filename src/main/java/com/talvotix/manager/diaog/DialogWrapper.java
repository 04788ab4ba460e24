package com.talvotix.manager.diaog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.Keep;

import java.lang.ref.WeakReference;

@Keep
public class DialogWrapper {
    public WeakReference<Activity> activityRef; //对 dialog 所有者activity 标识
    public Object data; //相关联的数据 如果 dialog 为null 则用来重新创建 dialog
    public Dialog dialog; //当前的弹窗
    /**
     * Lower values show first; DialogTask.add ignores 0.
     */
    public int lever; //当前的弹窗优先级
}
