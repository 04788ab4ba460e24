package com.qiyukf.unicorn.protocol.attach.bot.notification;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;

/**
 * The bot's offer of a work sheet: the template that the sheet is filled in on.
 */
public class AutoWorkSheetTemplate extends YsfAttachmentBase {
    @AttachTag("templateId")
    private long templateId;

    public long getTemplateId() {
        return templateId;
    }
}
