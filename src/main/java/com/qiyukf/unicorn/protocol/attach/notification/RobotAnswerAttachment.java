package com.qiyukf.unicorn.protocol.attach.notification;

import android.content.Context;
import android.text.TextUtils;

import com.qiyukf.basesdk.utils.JSONHelper;
import com.qiyukf.unicorn.model.RobotQuestion;
import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The bot's answer: its label (plain or HTML), the questions it suggests, a hint to reach a person, and its
 * rating (0 none asked, 1 asked, 2 useful, 3 useless) with the reason given and the guide shown for it.
 * JSON keys are as the fields name them (a judgement call).
 */
public class RobotAnswerAttachment extends YsfAttachmentBase {
    @AttachTag("sessionid")
    private long sessionId;
    @AttachTag("answer_label")
    private String answerLabel;
    @AttachTag("answer_rich")
    private boolean answerRichText;
    @AttachTag("operator_hint")
    private String operatorHint;
    @AttachTag("hint_rich")
    private boolean hintRichText;
    @AttachTag("evaluation")
    private int evaluation;
    @AttachTag("evaluation_content")
    private String evaluationContent;
    @AttachTag("evaluation_reason")
    private boolean inputEvaluateReason;
    @AttachTag("evaluation_guide")
    private String evaluationGuide;
    @AttachTag("question_list")
    private JSONArray questions;
    private List<RobotQuestion> questionList;

    @Override
    protected void afterParse(JSONObject object) {
        if (questions == null) {
            return;
        }
        questionList = new ArrayList<>(questions.length());
        for (int i = 0; i < questions.length(); i++) {
            JSONObject item = JSONHelper.getJSONObject(questions, i);
            RobotQuestion question = new RobotQuestion();
            question.id = JSONHelper.getLong(item, "id");
            question.question = JSONHelper.getString(item, "question");
            question.answer = JSONHelper.getString(item, "answer");
            questionList.add(question);
        }
    }

    @Override
    public String getContent(Context context) {
        return answerLabel == null ? "" : answerLabel;
    }

    public long getSessionId() {
        return sessionId;
    }

    public String getAnswerLabel() {
        return answerLabel;
    }

    public boolean isAnswerRichText() {
        return answerRichText;
    }

    public String getOperatorHint() {
        return operatorHint;
    }

    public boolean isHintRichText() {
        return hintRichText;
    }

    public List<RobotQuestion> getQuestionList() {
        return questionList;
    }

    public int getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(int evaluation) {
        this.evaluation = evaluation;
    }

    public String getEvaluationContent() {
        return evaluationContent;
    }

    public void setEvaluationContent(String evaluationContent) {
        this.evaluationContent = evaluationContent;
    }

    public boolean canInputEvaluateReason() {
        return inputEvaluateReason;
    }

    /** The hint of the reason field: the service's guide, else a plain request for a reason. */
    public String getEvaluation_guide(Context context) {
        return TextUtils.isEmpty(evaluationGuide) ? "请告诉我们答案哪里没帮到您" : evaluationGuide;
    }
}
