package com.oblatia.period.base.protocol;

import com.oblatia.framework.summer.ProtocolShadow;

/** What the period-base modules ask of the account module. */
@ProtocolShadow("AccountToPeriodBase")
public interface AccountToPeriodBaseProtocol {
    /** Sends the local user config (identity mode, cycle, ...) to the server. */
    void syncUserConfig2Server();
}
