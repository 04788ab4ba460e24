package com.oblatia.app.common.share.protocol;

import com.oblatia.framework.summer.ProtocolShadow;

/**
 * Share page functions that the app provides through its "ShareFunc" protocol.
 */
@ProtocolShadow("ShareFunc")
public interface ShareFuncStub {
    void openFeedBackActivity(String typeId, String title);
}
