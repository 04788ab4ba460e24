package com.qiyukf.unicorn.protocol.attach.request;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;

/**
 * The user's rating of a bot answer (2 useful, 3 useless), naming the answer's message.
 */
public class RobotEvaluateAttachment extends YsfAttachmentBase {
    @AttachTag("msgidClient")
    private String msgIdClient;
    @AttachTag("evaluation")
    private int evaluation;

    public void setMsgIdClient(String msgIdClient) {
        this.msgIdClient = msgIdClient;
    }

    public void setEvaluation(int evaluation) {
        this.evaluation = evaluation;
    }
}
