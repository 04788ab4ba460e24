/*
 * Declares one void, argument-free call named checkAccountInfo.
 */
package com.talvotix.protocol;

import com.oblatia.framework.summer.ProtocolShadow;

@ProtocolShadow("FhBaseAccountFunction")
public interface IFhBaseAccount {
    void checkAccountInfo();

}
