package com.qiyukf.unicorn.protocol.attach.bot;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;

/**
 * Asks the bot for a template's next page: the action's target and parameters and the template's id; the
 * page comes back as a NotifyNotificationAttachment.
 */
public class RequestNotificationAttachment extends YsfAttachmentBase {
    @AttachTag("target")
    private String target;
    @AttachTag("params")
    private String params;
    @AttachTag("template_id")
    private String templateId;

    public void setTarget(String target) {
        this.target = target;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
