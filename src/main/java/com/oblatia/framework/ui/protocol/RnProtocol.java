package com.oblatia.framework.ui.protocol;

import com.oblatia.framework.summer.ProtocolShadow;

/** What the React Native module offers the framework (through the protocol interpreter). */
@ProtocolShadow("RnProtocol")
public interface RnProtocol {
    /** Sets up the RN pages' skin support. */
    void skinInit();
}
