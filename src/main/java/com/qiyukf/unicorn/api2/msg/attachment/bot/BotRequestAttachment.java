package com.qiyukf.unicorn.api2.msg.attachment.bot;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;

/**
 * What the user asks the bot by tapping a template's button: the button's target, parameters, text,
 * type and the template it came from.
 */
public class BotRequestAttachment extends YsfAttachmentBase {
    @AttachTag("target")
    private String target;
    @AttachTag("params")
    private String params;
    @AttachTag("label")
    private String label;
    @AttachTag("type")
    private String type;
    @AttachTag("template")
    private String template;

    public void setTarget(String target) {
        this.target = target;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTemplate(String template) {
        this.template = template;
    }
}
