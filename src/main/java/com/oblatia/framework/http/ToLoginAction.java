package com.oblatia.framework.http;

import android.content.Context;
import android.content.Intent;

import com.oblatia.framework.common.UIAction;

/** Opens the login page that the app registered with DefaultInterceptor. */
public class ToLoginAction extends UIAction {

    @Override
    public void fire(Context context, Object source) {
        Object intent = DefaultInterceptor.getActionIntents().get(ToLoginAction.class);
        if (intent instanceof Intent) {
            Intent login = new Intent((Intent) intent);
            login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(login);
        }
    }
}
