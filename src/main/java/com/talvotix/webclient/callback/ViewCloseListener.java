/*
 * Single-method callback that reports two elapsed-time values and a URL through close.
 */
package com.talvotix.webclient.callback;

public interface ViewCloseListener {
    public void close(int residence_time, long existence_time, String url);
}
