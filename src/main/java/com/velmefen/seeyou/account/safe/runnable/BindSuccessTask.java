/*
 * Finishes a successful binding when run: shows a toast, posts an AccountEvent with code 9
 * carrying the stored token, then asks BindingController to refresh binding info; the dnaInfo
 * string is not read.
 */
package com.velmefen.seeyou.account.safe.runnable;

import android.content.Context;

import com.velmefen.seeyou.ui.activity.my.binding.BindingController;
import com.velmefen.seeyou.ui.activity.user.login.model.Token;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定成功
 *
 */
public class BindSuccessTask extends DnaLoginSuccessTask {

    /**
     * Held from construction until run and only forwarded in the posted event.
     */
    private Token token;

    public BindSuccessTask(Token token){
        this.token = token;
    }

    @Override
    public void onLoginSuccess(String dnaInfo) {
        Context context = AppContextHolder.getContext();
        ToastUtils.showToast(context, "绑定成功");
        com.velmefen.seeyou.ui.event.AccountEvent event = new com.velmefen.seeyou.ui.event.AccountEvent(9, token);
        EventBus.getDefault().post(event);
        BindingController.getInstance(context).requestBindingInfo(context, null);

    }
}
