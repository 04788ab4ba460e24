package com.qiyukf.unicorn.protocol.attach.request;

import android.content.Context;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;

/**
 * A suggested question the user tapped, sent to the person serving, with the bot answer it came from.
 */
public class RobotQuestionAttachment extends YsfAttachmentBase {
    @AttachTag("id")
    private long questionId;
    @AttachTag("question")
    private String question;
    @AttachTag("msgidClient")
    private String questionMsgidClient;

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionMsgidClient(String questionMsgidClient) {
        this.questionMsgidClient = questionMsgidClient;
    }

    @Override
    public String getContent(Context context) {
        return question == null ? "" : question;
    }
}
