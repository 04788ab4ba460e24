// Stand-in for the Qiyu (Unicorn) customer-service SDK (not served by a registry): its chat service can't be
// reached here, so no chat opens and there are no messages.
package com.qiyukf.unicorn.api;

import java.io.Serializable;

public class ConsultSource implements Serializable {
    public final String uri, title, custom;
    public long staffId, robotId, groupId;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
