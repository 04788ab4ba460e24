package com.oblatia.framework.summer;

import java.util.HashMap;

/** Sends an event to one statistics backend, chosen by the method. */
@ProtocolShadow("IStat_Key")
public interface IStat {
    void onAppCreateGa();

    void onEventApm(String eventName, HashMap<String, Object> properties);

    void onEventGa(String eventName, HashMap<String, Object> properties);

    void onEventUmeng(String eventName, HashMap<String, Object> properties);

    String getSessionId();
}
