package com.qiyukf.unicorn.protocol.attach.notification;

import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;
import com.qiyukf.unicorn.protocol.attach.request.EvaluationAttachment;

/**
 * An evaluation form shown inline in the chat. No score chosen yet is -1; clickCancel records that the user
 * cleared the form, clickReStart that the service opened a new round on it.
 */
public class EvaluationBubbleAttachment extends EvaluationAttachment {
    @AttachTag("clickCancel")
    private boolean clickCancel;
    @AttachTag("clickReStart")
    private boolean clickReStart;

    public EvaluationBubbleAttachment() {
        setEvaluation(-1);
    }

    public boolean isClickCancel() {
        return clickCancel;
    }

    public void setClickCancel(boolean clickCancel) {
        this.clickCancel = clickCancel;
    }

    public boolean isClickReStart() {
        return clickReStart;
    }
}
