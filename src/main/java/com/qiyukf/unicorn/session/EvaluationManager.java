package com.qiyukf.unicorn.session;

import android.content.Context;

import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.protocol.attach.model.EvaluationConfig;
import com.qiyukf.unicorn.protocol.attach.request.EvaluationAttachment;
import com.qiyukf.unicorn.ui.evaluate.EvaluationDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Evaluations of the service sessions: each exchange's settings, the dialog on screen, and the user's score,
 * which is written onto the evaluation message and stored.
 */
public class EvaluationManager {
    private final Map<String, EvaluationConfig> configs = new ConcurrentHashMap<>();
    private EvaluationDialog evaluationDialog;

    /** The exchange's settings as the last evaluation message gave them, else the five-score default. */
    public EvaluationConfig getEvaluationConfig(String exchange) {
        EvaluationConfig config = exchange == null ? null : configs.get(exchange);
        return config != null ? config : EvaluationConfig.defaultConfig();
    }

    public void setEvaluationDialog(EvaluationDialog dialog) {
        this.evaluationDialog = dialog;
    }

    public void showEvaluationDialog(Context context, final IMMessage message) {
        final EvaluationAttachment attachment = (EvaluationAttachment) message.getAttachment();
        if (attachment.getEvaluationConfig() != null) {
            configs.put(message.getSessionId(), attachment.getEvaluationConfig());
        }
        if (evaluationDialog != null && evaluationDialog.isShowing()) {
            return;
        }
        final EvaluationDialog dialog = new EvaluationDialog(context, attachment);
        dialog.setOnEvaluationDialogListener(new EvaluationDialog.OnEvaluationDialogListener() {
            @Override
            public void onSubmit(int cmdId, List<String> labels, String remark, String source, int evaluationResolved) {
                dialog.setIsSubmitting(true);
                doEvaluate(message, cmdId, remark, labels, source, evaluationResolved, new RequestCallbackWrapper<String>() {
                    @Override
                    public void onResult(int code, String result, Throwable exception) {
                        dialog.setIsSubmitting(false);
                        if (code == 200) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    /** Records the score on the message's evaluation and stores the message. */
    public void doEvaluate(IMMessage message, int value, String remark, List<String> tags, String name, int resolved,
                           RequestCallbackWrapper<String> callback) {
        EvaluationAttachment attachment = (EvaluationAttachment) message.getAttachment();
        attachment.setEvaluation(value);
        attachment.setRemarks(remark);
        attachment.setTagList(tags);
        attachment.setEvaluation_resolved(resolved);
        attachment.setEvaluated(true);
        attachment.setClickEvaluator(true);
        NIMClient.getService(MsgService.class).updateMessage(message, true);
        if (callback != null) {
            callback.onSuccess(name);
        }
    }
}
