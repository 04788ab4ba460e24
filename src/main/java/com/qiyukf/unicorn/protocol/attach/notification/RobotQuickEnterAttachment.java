package com.qiyukf.unicorn.protocol.attach.notification;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;

/**
 * The robot's row of quick entries under the chat; only the newest one stays in the message list.
 */
public class RobotQuickEnterAttachment extends YsfAttachmentBase {
}
