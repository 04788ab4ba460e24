/*
 * Declares one call, getPati, that returns a String.
 */
package com.talvotix.protocol;

import com.oblatia.framework.summer.ProtocolShadow;

@ProtocolShadow("PddSdkSummer")
public interface IFhbasePddSdk {
    String getPati();
}
