/*
 * Registered under the IGa_Key protocol key, it forwards onEventDau and onAppCreate to the
 * same-named methods of the GaSyncManager singleton. It reads the application context once, at
 * construction.
 */
package com.oblatia.framework.protocol.impl;

import android.content.Context;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.GaSyncManager;
import com.oblatia.framework.summer.Protocol;

@Protocol("IGa_Key")
public class IGaImpl {

    Context context;

    public IGaImpl() {
        context = AppContextHolder.getContext();
    }

    public void onEventDau() {
        GaSyncManager.getInstance().onEventDau();
    }

    public void onAppCreate() {
        GaSyncManager.getInstance().onAppCreate();
    }
}
