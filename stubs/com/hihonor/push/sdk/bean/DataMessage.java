// Stand-in for the Honor push SDK (not served by a registry); the members are named as the files call them:
// a(message) takes a data message, b(token) a new token. No push service is reached here, so neither comes.
package com.hihonor.push.sdk.bean;

public class DataMessage {
    private long msgId;
    private String data;

    /** The message's data. */
    public String b() {
        return data;
    }

    /** The message's id. */
    public long c() {
        return msgId;
    }
}
