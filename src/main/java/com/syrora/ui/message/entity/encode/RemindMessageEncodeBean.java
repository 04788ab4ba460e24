package com.syrora.ui.message.entity.encode;

import com.syrora.entity.EncryptRequestData;

/**
 * The fields are package-private, so classes in this package can set them without the setters.
 */
public class RemindMessageEncodeBean extends EncryptRequestData {

    public static final String KEY = "RDM4NTYwMUJBQTMwRDU5MjNBNjMyRTQ1RDZDMTFDNTM=";

    String message_title;
    String message_txt;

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

    /**
     * This is a long, unlike new_mes_read_ts in MessageRecordEncodeBean, so a millisecond
     * timestamp fits here.
     */
    long remind_ts;
    int remind_type;
    String unique_identify;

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
