package com.quasalia.middleware;

import android.app.Activity;

import com.oblatia.ecobase.utils.StatusBarUtils;
import com.oblatia.framework.summer.Protocol;
import com.quasalia.task.newcommon.model.fh.TaskRewardInfo;
import com.quasalia.task.newcommon.presenter.fh.FhTaskRedPointController;
import com.syrora.controller.ProtocolManager;
import com.syrora.utils.convert.ConvertJumpHelper;

/**
 * 供给任务模块 IFhTaskRouter 接口: its links go to the app's protocol router, its red dot to the task tab.
 */
@Protocol("IFhTaskRouterFunction")
public class FhTaskRouterImpl {

    public void protocolJump(Activity context, String url) {
        ProtocolManager.jump(context, url);
    }

    public void commonConvertLinkJump(Activity activity, String service, int businessSubItemType) {
        ConvertJumpHelper.getInstance().openByParam(activity, service, "");
    }

    public void showTaskTabRedPoint(boolean visible) {
        TaskRewardInfo.DataBean dataBean = new TaskRewardInfo.DataBean();
        dataBean.setHaveToReceiveReward(visible);
        FhTaskRedPointController.getInstance().refreshNativeTaskTabRedPoint(dataBean);
    }

    public void setTaskStatusBar(Activity activity, boolean isDarkFont) {
        if (isDarkFont) {
            StatusBarUtils.applyLight(activity);
        } else {
            StatusBarUtils.applyDark(activity);
        }
    }
}
