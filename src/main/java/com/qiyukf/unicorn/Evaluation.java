package com.qiyukf.unicorn;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

/**
 * Holds the app's listener that takes an evaluation message's tap in place of the SDK's own page.
 */
public class Evaluation {
    private static final Evaluation INSTANCE = new Evaluation();
    private OnEvaluationEventListener onEvaluationEventListener;

    public static Evaluation getInstance() {
        return INSTANCE;
    }

    public OnEvaluationEventListener getOnEvaluationEventListener() {
        return onEvaluationEventListener;
    }

    public void setOnEvaluationEventListener(OnEvaluationEventListener listener) {
        this.onEvaluationEventListener = listener;
    }

    public interface OnEvaluationEventListener {
        void onEvaluationMessageClick(IMMessage message);
    }
}
