package com.oblatia.ecobase.manager;

import android.content.Context;
import android.content.Intent;

import com.oblatia.ecobase.constants.EcoConstants;
import com.oblatia.ecobase.proxy.EcoProxyUtil;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.framework.app.AppContextHolder;

/**
 * Hands mall notifications on to their pages: the given activity when there is one, else the
 * page of the code (1: a sale reminder, the mall home; 1000: a flash sale, the snap-up page).
 */
public class EcoManager {
    public static final int CODE_SALE_NOTIFY = 1, CODE_FLASH_SALE = 1000;
    private static final EcoManager instance = new EcoManager();

    public static EcoManager getInstance() {
        return instance;
    }

    public void dispatch(int code, Class<?> target) {
        Context context = AppContextHolder.getContext();
        if (context == null) return;
        if (target != null) {
            context.startActivity(new Intent(context, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (code == CODE_FLASH_SALE) {
            EcoRouter.open(context, "oblatia://" + EcoProxyUtil.PROXY_UI_ECO_SALE_SNAPUP);
        } else if (code == CODE_SALE_NOTIFY) {
            EcoRouter.open(context, EcoConstants.ROUTE_HOME);
        }
    }
}
