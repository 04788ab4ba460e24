/*
 * No-op base for a TCP send result; TcpSendCallback overrides it to act on failures.
 */
package com.oblatia.framework.statistics;

public class SendResultCallback {
    public SendResultCallback() {
    }

    public void onSendResult(int ret, int status, int type, String etag, String channel) {
    }
}
