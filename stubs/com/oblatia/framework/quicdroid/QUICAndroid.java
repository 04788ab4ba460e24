// Stand-in for the QUIC transport library, which no registry serves: QUIC is not available here,
// so uploads keep to plain HTTPS.
package com.oblatia.framework.quicdroid;

public class QUICAndroid {
    private static final QUICAndroid INSTANCE = new QUICAndroid();

    public static QUICAndroid getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return false;
    }
}
