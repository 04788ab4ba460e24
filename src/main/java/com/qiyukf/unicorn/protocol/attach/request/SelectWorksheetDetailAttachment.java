/*
 * Request with command id 11052 that names one worksheet by its numeric id, together with a source
 * type string.
 */
package com.qiyukf.unicorn.protocol.attach.request;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;
import com.qiyukf.unicorn.protocol.attach.constant.CmdId;

@CmdId(11052)
public class SelectWorksheetDetailAttachment extends YsfAttachmentBase {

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
