package com.qiyukf.unicorn.protocol.attach.request;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;

/**
 * The reason the user gives for rating a bot answer useless, naming the answer's message.
 */
public class RobotEvaluateContentAttachment extends YsfAttachmentBase {
    @AttachTag("msgidClient")
    private String msgIdClient;
    @AttachTag("evaluation_content")
    private String evaluationContent;

    public void setMsgIdClient(String msgIdClient) {
        this.msgIdClient = msgIdClient;
    }

    public void setEvaluationContent(String evaluationContent) {
        this.evaluationContent = evaluationContent;
    }
}
