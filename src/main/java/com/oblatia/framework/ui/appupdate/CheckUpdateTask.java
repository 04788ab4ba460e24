/*
 * Runs the update request for one checkNewVersion call and routes the response back to the
 * controller. Failure or cancel goes to finishCheck. A manual check saves the returned URL and
 * posts ManualResultTask, or calls finishCheck when there is no URL. An automatic check calls
 * finishCheck for type 1. Otherwise it clears the old APK when no URL came back and posts
 * UpdateResultTask.
 */
package com.oblatia.framework.ui.appupdate;

import android.app.Activity;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.sdk.common.http.mountain.MountainHttpResult;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

class CheckUpdateTask implements Runnable {

    final AppUpdateRequestParams params;

    final Activity activity;

    final AppUpdateController controller;

    final CommomCallBack callback;

    @Override
    public void run() {

        MountainHttpResult mountainHttpResult = controller.getRequestHelper().requestAppUpdate(params.silentCheck);
        // Cancellation is checked only after the request returns, so a cancelled check still waits
        // for the server.
        if (mountainHttpResult == null || !mountainHttpResult.isSuccess() || controller.isCancelled) {
            LogUtils.i("AppUpdateController", "请求接口失败 isCancled:" + controller.isCancelled);
            controller.finishCheck(activity, params, null, callback);
            return;
        }

        LogUtils.i("AppUpdateController", "请求接口成功");
        AppUpdateModel appUpdateModel = new AppUpdateModel(mountainHttpResult.getData());
        if (params != null && !params.silentCheck) {
            // 手动触发请求
            LogUtils.i("AppUpdateController", "此次为手动检查");
            if (!StringUtils.isNull(appUpdateModel.url)) {  //返回了apk
                LogUtils.i("AppUpdateController", "保存下载apk链接：" + appUpdateModel.url);
                controller.saveDownloadUrl(appUpdateModel.url);
                controller.getHandler().post(new ManualResultTask(this, appUpdateModel));
            } else {
                LogUtils.w("AppUpdateController", "apk链接为空：" + appUpdateModel.url);
                controller.finishCheck(activity, params, null, callback);
            }

            return;
        } else {
            // 自动触发请求
            if (appUpdateModel.type == 1) {   //不提醒
                LogUtils.i("AppUpdateController", "返回type==1 不提醒，尝试删除历史文件");
                controller.finishCheck(activity, params, null, callback);
            } else {
                if (StringUtils.isNull(appUpdateModel.url)) {
                    LogUtils.i("AppUpdateController", "返回链接为空，说明没版本更新,尝试清除历史文件");
                    controller.clearHistoryApk();
                } else {
                    LogUtils.i("AppUpdateController", "返回apk链接：" + appUpdateModel.url);
                }

                // With an empty URL, handleResult takes its empty-model path, yet the callback
                // still receives this model rather than null.
                controller.getHandler().post(new UpdateResultTask(this, appUpdateModel));
            }
        }
    }

    CheckUpdateTask(AppUpdateController appUpdateController, AppUpdateRequestParams requestParams,
            Activity activity, CommomCallBack callBack) {
        this.controller = appUpdateController;
        this.params = requestParams;
        this.activity = activity;
        this.callback = callBack;
    }
}
