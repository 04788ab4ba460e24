/*
 * Runs two phone-binding network requests as ThreadUtil background tasks and passes the results to
 * CallBack objects. One request loads binding details as a BindingPhoneDetailModel, and the other
 * performs a binding action and reports its success as a Boolean. A single lazily created instance
 * owns the BindingPhoneDetailManager that sends both requests and also keeps a temporary token
 * string that callers set and read. An exception in a background step becomes null, which the
 * finish step turns into a null model or false.
 */
package com.velmefen.seeyou.ui.binding.phone;

import com.velmefen.seeyou.common.CallBack;
import com.velmefen.seeyou.ui.activity.my.binding.manager.BindingPhoneDetailManager;
import com.velmefen.seeyou.ui.activity.my.binding.model.BindingPhoneDetailModel;
import com.velmefen.seeyou.ui.event.BindingDetailEvent;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.period.base.controller.SeeyouController;
import com.oblatia.period.base.event.BaseResultEvent;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.StringUtils;

public class BindingPhoneDetailController extends SeeyouController {
    private BindingPhoneDetailManager manager;
    private String tempToken;

    /**
     * The holder class defers creating the single instance until getInstance first touches it, and
     * JVM class initialization runs that creation once.
     */
    private static class InstanceHolder {
        static BindingPhoneDetailController instance = new BindingPhoneDetailController();
    }

    public static BindingPhoneDetailController getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * A token that StringUtils.isEmpty reports as empty is stored as "" before it is returned, so
     * the getter normalizes it.
     */
    public String getTempToken() {
        if (StringUtils.isEmpty(this.tempToken)) {
            this.tempToken = "";
        }
        return this.tempToken;
    }

    public void setTempToken(String str) {
        this.tempToken = str;
    }

    /**
     * Private, so getInstance is the only way to get a controller and its manager.
     */
    private BindingPhoneDetailController() {
        this.manager = new BindingPhoneDetailManager();
    }

    public void loadBindingPhoneDetail(final int bindType, final CallBack<BindingPhoneDetailModel> callBack) {
        ThreadUtil.addTask(AppContextHolder.getContext(), new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                HttpResult result;
                try {
                    // Type 0 asks for the general bind info; any other type is first mapped to a
                    // platform code and queried for that platform.
                    if (bindType == 0) {
                        result = BindingPhoneDetailController.this.manager.requestBindInfo();
                    } else {
                        int platform = BindingPhoneDetailController.this.mapBindType(bindType);
                        result = BindingPhoneDetailController.this.manager.requestBindPlatform(platform);
                    }
                    // Only the model that BindingDetailEvent builds from the response is handed
                    // on; any exception yields null instead.
                    return new BindingDetailEvent(result, bindType, 0L).model;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public void onFinish(Object obj) {
                CallBack resultCallBack = callBack;
                if (resultCallBack != null) {
                    // Anything other than a model, including the null from a failed request,
                    // reaches the callback as null.
                    if (obj instanceof BindingPhoneDetailModel) {
                        resultCallBack.call((BindingPhoneDetailModel) obj);
                    } else {
                        resultCallBack.call(null);
                    }
                }
            }
        });
    }

    // 1 -> 2, 2 -> 5, anything else -> 1
    private int mapBindType(int i) {
        // Trace: i = 1 returns the initial 2, i = 2 changes it to 5, and i = 3 fails the inner
        // check and returns 1.
        int mapped = 2;
        if (i != 1) {
            mapped = 5;
            if (i != 2) {
                return 1;
            }
        }
        return mapped;
    }

    public void requestPhoneBindingAction(final int type, final CallBack<Boolean> callBack) {
        ThreadUtil.addTask(AppContextHolder.getContext(), new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                try {
                    // Type 0 sends the request with empty parameters; any other type sends it with
                    // the account token.
                    HttpResult result = type == 0 ? BindingPhoneDetailController.this.manager.requestWithEmptyParams() : BindingPhoneDetailController.this.manager.requestWithAccountToken();
                    BaseResultEvent baseResultEvent = new BaseResultEvent(result, 0L);
                    // Shows the server message as a toast only when the request failed and the
                    // message is non-empty; a failure with no message stays silent.
                    if (!baseResultEvent.success && StringUtils.isNotEmpty(baseResultEvent.message)) {
                        ToastUtils.showToast(AppContextHolder.getContext(), baseResultEvent.message);
                    }
                    return baseResultEvent.success;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public void onFinish(Object obj) {
                CallBack resultCallBack = callBack;
                if (resultCallBack != null) {
                    // The null from an exception becomes Boolean.FALSE, so a non-null callback
                    // always gets a non-null Boolean.
                    if (obj instanceof Boolean) {
                        resultCallBack.call((Boolean) obj);
                    } else {
                        resultCallBack.call(Boolean.FALSE);
                    }
                }
            }
        });
    }
}
