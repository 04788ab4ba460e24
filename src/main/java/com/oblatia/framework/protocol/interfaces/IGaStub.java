package com.oblatia.framework.protocol.interfaces;

import com.oblatia.framework.summer.ProtocolShadow;

import java.util.HashMap;

/**
 * Looked up by the protocol key "IGaStub"; the app puts the location fields of the /gps_amap event
 * into the map that GpsAmapController hands it.
 */
@ProtocolShadow("IGaStub")
public interface IGaStub {
    void onGps(HashMap<String, Object> params);
}
