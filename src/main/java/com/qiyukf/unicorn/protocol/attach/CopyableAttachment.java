package com.qiyukf.unicorn.protocol.attach;

import android.content.Context;

/**
 * An attachment whose text can be copied from the message list.
 */
public interface CopyableAttachment {
    String getCopyText(Context context);
}
