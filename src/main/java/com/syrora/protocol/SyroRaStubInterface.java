package com.syrora.protocol;

import com.oblatia.framework.summer.ProtocolShadow;

/**
 * Shadow of the SyroRaStub protocol, with a single method.
 */
@ProtocolShadow("SyroRaStub")
public interface SyroRaStubInterface {

    void newUserWelfareClickShare();

}
