/*
 * Deprecated ANR helper. reportAnr builds an apm_anr record with device model, OS version, user
 * id, current page and the given call stack, and passes it to ApmController's onEvent.
 * startAnrDetection runs a background task that reads the ANR switch from ApmConfig and logs only
 * when that switch is on.
 */
package com.oblatia.common.new_apm.anr;

import android.content.Context;

import com.oblatia.common.new_apm.ApmController;
import com.oblatia.common.new_apm.config.LogTag;
import com.oblatia.common.new_apm.db.ApmBean;
import com.oblatia.common.new_apm.config2.ApmConfig;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import org.json.JSONObject;

/**
 * ANR 检测（已废弃）
 */
@Deprecated
public class AnrDetector {

    private void reportAnr(String callStack) {
        try {
            // A null or empty call stack produces no record.
            if (StringUtils.isEmpty(callStack)) {
                return;
            }
            ApmBean apmBean = new ApmBean();
            apmBean.tableName = "apm_anr";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", DeviceUtils.getDeviceModel() + "");
            jsonObject.put("os", DeviceUtils.getOsVersion() + "");
            jsonObject.put("user_id", FrameworkDocker.getInstance().getUserId());
            // Wrapped on its own, so a failing page lookup still leaves a record without "page".
            try {
                jsonObject.put("page",
                        PageWatcher.getInstance()
                                .getPageTracker().getPageName()
                                + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The stack text is stored unchanged, without the errorType/errorMessage labels that
            // reportError adds.
            jsonObject.put("callstack", callStack);
            apmBean.content = jsonObject.toString();
            ApmController.getInstance().onEvent(apmBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The task runs with AppContextHolder's context, but the switch is read with the caller's
     * context. onExcute returns null when ANR is disabled, and onFinish logs only for a non-null
     * result.
     */
    public void startAnrDetection(final Context context) {
        try {
            ThreadUtil.addTask(AppContextHolder.getContext(), new ThreadUtil.ITasker() {
                @Override
                public Object onExcute() {
                    if (!ApmConfig.getInstance().isAnrEnabled(context)){
                        return null;
                    }
                    return "success";
                }

                @Override
                public void onFinish(Object o) {
                    if (o != null){
                        LogUtils.debug(LogTag.TAG, "启用ANR检测");
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns its argument unchanged.
     */
    private String identity(String fingerPrint) {
        return fingerPrint;
    }
}
