package com.qiyukf.unicorn.ui.viewholder;

import com.qiyukf.unicorn.ui.evaluate.EvaluationBubbleRemarkDialog;

/**
 * Takes the remark typed in the remark dialog into the bubble and onto its evaluation message.
 */
class MsgViewHolderEvaluationBubble$3 implements EvaluationBubbleRemarkDialog.DoneCallback {
    final MsgViewHolderEvaluationBubble bubble;

    MsgViewHolderEvaluationBubble$3(MsgViewHolderEvaluationBubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public void onfillInDone(String input) {
        bubble.etRemark.setText(input);
        bubble.updateMsg(2);
    }
}
