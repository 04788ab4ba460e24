/*
 * Request payload for submitting one reminder: title, text, a type code, a long timestamp and a
 * unique identifier. It extends EncryptRequestData and publishes a KEY constant. The
 * unique_identify name matches the key in the report reply, and MessageXYReminderConvertInfo holds
 * the same five values under camelCase names.
 */
package com.velromex.entity.xy.encode;

import com.talvotix.entity.EncryptRequestData;

public class MessageXYRemindMessageEncodeBean extends EncryptRequestData {

    public static final String KEY = "RDM4NTYwMUJBQTMwRDU5MjNBNjMyRTQ1RDZDMTFDNTM=";

    /**
     * These fields have package-private access, so other classes in this package can read and
     * write them without going through the setters.
     */
    String message_title;
    String message_txt;
    long remind_ts;
    int remind_type;
    String unique_identify;

    public String getMessage_title() {
        return message_title;
    }

    public String getMessage_txt() {
        return message_txt;
    }

    public long getRemind_ts() {
        return remind_ts;
    }

    public int getRemind_type() {
        return remind_type;
    }

    public String getUnique_identify() {
        return unique_identify;
    }

    public void setMessage_title(String message_title) {
        this.message_title = message_title;
    }

    public void setMessage_txt(String message_txt) {
        this.message_txt = message_txt;
    }

    public void setRemind_ts(long remind_ts) {
        this.remind_ts = remind_ts;
    }

    public void setRemind_type(int remind_type) {
        this.remind_type = remind_type;
    }

    public void setUnique_identify(String unique_identify) {
        this.unique_identify = unique_identify;
    }

}
