/*
 * Declares one setter that records a boolean bind status.
 */
package com.talvotix.protocol;

import com.oblatia.framework.summer.ProtocolShadow;

@ProtocolShadow("FhApplicationSetting")
public interface IFhApplicationSetting {
    void setBindTbStatus(boolean isBind);
}
