/*
 * Request with command id 11054 that carries the numeric id of the worksheet to urge, together
 * with a source type string.
 */
package com.qiyukf.unicorn.protocol.attach.request;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;
import com.qiyukf.unicorn.protocol.attach.constant.CmdId;

@CmdId(11054)
public class WorkSheetUrgeAttachment extends YsfAttachmentBase {

    @AttachTag("fromType")
    private String fromType;

    @AttachTag("id")
    private long id;

    public String getFromType() {
        return fromType;
    }

    public long getId() {
        return id;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setId(long id) {
        this.id = id;
    }
}
