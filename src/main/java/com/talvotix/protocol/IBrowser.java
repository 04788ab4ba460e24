/*
 * Declares one call that returns the web link as a String.
 */
package com.talvotix.protocol;

import com.oblatia.framework.summer.ProtocolShadow;

@ProtocolShadow("BrowserFunction")
public interface IBrowser {
    String getWebLink();
}
