// Stand-in for JD Kepler (a trade SDK; not served by a registry): no JD service is reached here: sign-in is not
// available and a JD page is not opened.
package com.kepler.jd.Listener;

public interface OpenAppAction {
    /** 1: opening; 3: JD is not installed; others: failed. */
    int OpenAppAction_start = 1;
    int OpenAppAction_result_NoJDAPP = 3;

    void onStatus(int status);
}
