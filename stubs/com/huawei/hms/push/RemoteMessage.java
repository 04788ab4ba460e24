// Stand-in for the Huawei HMS push SDK (not served by a registry): HMS is not available here, a client never
// connects and no token is issued.
package com.huawei.hms.push;

public class RemoteMessage {
    private String data, messageId;

    public String getData() { return data; }
    public String getMessageId() { return messageId; }
}
