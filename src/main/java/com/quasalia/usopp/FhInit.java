/*
 * Initializes two third-party commerce SDKs through TaobaoUtil and KeplerUtil and logs timings.
 * init, marked @ModuleApplication, first checks the Robust PatchProxy and then hands off to
 * initAdSdks. initAdSdks calls TaobaoUtil.initAlibcSdk and then KeplerUtil.init, in that order,
 * logging at error level.
 */
package com.quasalia.usopp;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.quasalia.QuasaliaApplication;
import com.quasalia.utils.KeplerUtil;
import com.talvotix.utils.TaobaoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.usopp.annotations.ModuleApplication;
import com.oblatia.usopp.annotations.Usopp;

@Usopp(value = "FhInit")
public class FhInit {
    public static ChangeQuickRedirect quickRedirect;

    private String logTag = "ADInit";

    /**
     * context
     */
    private Context context = AppContextHolder.getContext();

    @ModuleApplication
    @com.oblatia.meetyoucostplugin.Cost
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initAdSdks();
    }


    private void initAdSdks() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long beginTime = System.currentTimeMillis();
        //阿里百川SDK
        TaobaoUtil.initAlibcSdk();
        // Covers only TaobaoUtil.initAlibcSdk.
        long taeTime = System.currentTimeMillis() - beginTime;
        Log.e(logTag, "taeTime:" + taeTime);
        // 京东SDK
        KeplerUtil.getInstance().init((Application) context);
        beginTime = System.currentTimeMillis();
        long keplerTime = System.currentTimeMillis() - beginTime;
        Log.e(logTag, "keplerTime:" + keplerTime);
        // Measures the total time since QuasaliaApplication.appAttachTime, not the cost of this
        // method alone.
        long ksendTime = System.currentTimeMillis() - QuasaliaApplication.appAttachTime;
        Log.e(logTag, "fhInit end:" + ksendTime);
    }
}
