/*
 * Contract bound to IGaTcp_Key by ProtocolShadow. It uploads JSON over TCP, reporting the result
 * either through a SendResultCallback or as a boolean, and exposes socket status and update
 * queries.
 */
package com.oblatia.framework.protocol.interfaces;

import com.oblatia.framework.statistics.SendResultCallback;
import com.oblatia.framework.summer.ProtocolShadow;

@ProtocolShadow("IGaTcp_Key")
public interface IGaTcp {

    int getSocketStatus();

    void onUploadGaByTcp(String json, SendResultCallback callback);

    boolean onUploadByTcp(String json);

    boolean isAppUpdate();
}
