/*
 * Exposed under the IStat_Key protocol key, it sends statistics calls to separate back ends. App
 * creation and GA events go to GaController, APM events go to ApmConfigManager, onEventUmeng goes
 * to StatisticsAgent, and the session id comes from SessionCreator.
 */
package com.oblatia.framework.protocol.impl;

import android.content.Context;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.statistics.apm.controller.ApmConfigManager;
import com.oblatia.framework.statistics.apm.controller.SessionCreator;
import com.oblatia.framework.summer.Protocol;

import java.util.HashMap;

@Protocol("IStat_Key")
public class IStatImpl {
    Context context;

    /**
     * The context is read from AppContextHolder once and kept for this object's life, so it must
     * already be set when the object is built. GaController and StatisticsAgent receive it on
     * every call.
     */
    public IStatImpl() {
        context = AppContextHolder.getContext();
    }

    public void onAppCreateGa() {
        GaController.getInstance(context).onAppCreate();
    }


    public void onEventApm(String eventName, HashMap<String, Object> properties) {
        ApmConfigManager.getInstance().onEvent(eventName, properties);
    }

    public void onEventGa(final String eventName, final HashMap<String, Object> properties) {
        GaController.getInstance(context).onEvent(eventName, properties);
    }

    public void onEventUmeng(String eventName, HashMap<String, Object> properties) {
        StatisticsAgent.onEvent(context, eventName, properties);
    }

    public String getSessionId(){
        return SessionCreator.getInstance().getSessionId();
    }
}
