// Stand-in for the Qiyu (Unicorn) customer-service SDK (not served by a registry): its chat service can't be
// reached here, so no chat opens and there are no messages.
package com.qiyukf.unicorn.api.msg.attachment;

import android.content.Context;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);

    String getContent(Context context);
}
