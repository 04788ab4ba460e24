// Stand-in for the Xiaomi push SDK (not served by a registry): no push service is reached here.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private String messageId, content, alias, topic, title, description;
    private int notifyId, notifyType, passThrough;
    private Map<String, String> extra = new HashMap<>();

    public String getMessageId() { return messageId; }
    public String getContent() { return content; }
    public String getAlias() { return alias; }
    public String getTopic() { return topic; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public int getNotifyId() { return notifyId; }
    public int getNotifyType() { return notifyType; }
    public Map<String, String> getExtra() { return extra; }
    public int getPassThrough() { return passThrough; }
    public void setExtra(Map<String, String> extra) { this.extra = extra; }
    public void setContent(String content) { this.content = content; }
    public void setTitle(String title) { this.title = title; }
    public void setDescription(String description) { this.description = description; }

    @Override
    public String toString() {
        return "messageId={" + messageId + "},content={" + content + "},title={" + title + "}";
    }
}
