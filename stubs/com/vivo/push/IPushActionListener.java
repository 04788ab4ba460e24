// Stand-in for the vivo push SDK (not served by a registry): no push service is reached here, so turning push on
// fails and there is no registration id.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
