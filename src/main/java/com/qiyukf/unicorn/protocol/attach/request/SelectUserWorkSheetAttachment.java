/*
 * Request with command id 11050 that carries a session id, a source type, a list of template ids
 * and an account id. Its fields are set through the setters before the request is serialized by
 * the base class.
 */
package com.qiyukf.unicorn.protocol.attach.request;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;
import com.qiyukf.unicorn.protocol.attach.constant.CmdId;

import java.util.List;

@CmdId(11050)
public class SelectUserWorkSheetAttachment extends YsfAttachmentBase {

    @AttachTag("sessionid")
    private long sessionId;

    @AttachTag("fromType")
    private String fromType;

    /**
     * The setter stores the caller's list object directly, so any later change the caller makes to
     * that list shows here.
     */
    @AttachTag("templateIds")
    private List<Long> templateIds;

    @AttachTag("accId")
    private String accId;

    public String getAccId() {
        return accId;
    }

    public String getFromType() {
        return fromType;
    }

    public long getSessionId() {
        return sessionId;
    }

    public List<Long> getTemplateIds() {
        return templateIds;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setTemplateIds(List<Long> templateIds) {
        this.templateIds = templateIds;
    }
}
