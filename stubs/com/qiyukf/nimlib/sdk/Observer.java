// Stand-in for the NIM message layer under the Qiyu (Unicorn) customer-service SDK (not served by a registry):
// a listener of events that the service pushes.
package com.qiyukf.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T event);
}
