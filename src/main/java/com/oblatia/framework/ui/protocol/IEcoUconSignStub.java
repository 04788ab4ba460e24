package com.oblatia.framework.ui.protocol;

import com.oblatia.framework.summer.Callback;
import com.oblatia.framework.summer.ProtocolShadow;

/** The mall's sign-in state, in the module that keeps it. */
@ProtocolShadow("SignedStub")
public interface IEcoUconSignStub {
    /** Hands the callback whether the user has signed in today, as its first value. */
    void queryTodayCheck(Callback callback);
}
