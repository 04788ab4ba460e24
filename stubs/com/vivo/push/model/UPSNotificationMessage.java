// Stand-in for the vivo push SDK (not served by a registry): no push service is reached here, so turning push on
// fails and there is no registration id.
package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

public class UPSNotificationMessage {
    private long msgId;
    private String skipContent, title, content;
    private final Map<String, String> params = new HashMap<>();

    public long getMsgId() { return msgId; }
    public String getSkipContent() { return skipContent; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public Map<String, String> getParams() { return params; }
}
