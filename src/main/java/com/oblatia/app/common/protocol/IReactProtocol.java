package com.oblatia.app.common.protocol;

import com.oblatia.framework.summer.ProtocolShadow;

/** The react pages' side of the door switches, implemented by the app under "QuavolixReactProtocol". */
@ProtocolShadow("QuavolixReactProtocol")
public interface IReactProtocol {
    void handleReactLinks(String links, boolean enable);

    /** Preloads the react bundles that a web page names (data, with its extra). */
    void handleRNPreload(String data, String extra);
}
