package com.qiyukf.unicorn.protocol.attach.request;

import android.content.Context;

import com.qiyukf.basesdk.utils.JSONHelper;
import com.qiyukf.unicorn.api.evaluation.entry.EvaluationOptionEntry;
import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;
import com.qiyukf.unicorn.protocol.attach.model.EvaluationConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A session's evaluation: the service's invitation (its text and settings) and, once the user has scored,
 * the score, tags, remark and "solved" answer. The holder's button state comes from evaluated,
 * evaluationTimes (earlier rounds), openMultiEvaluator and clickEvaluator (already sent from this bubble).
 * JSON keys are as the fields name them (a judgement call).
 */
public class EvaluationAttachment extends YsfAttachmentBase {
    @AttachTag("sessionid")
    private long sessionId;
    @AttachTag("message")
    private String message;
    @AttachTag("evaluation")
    private int evaluation;
    @AttachTag("remarks")
    private String remarks;
    @AttachTag("evaluation_resolved")
    private int evaluation_resolved;
    @AttachTag("evaluationTimes")
    private int evaluationTimes;
    @AttachTag("evaluated")
    private boolean evaluated;
    @AttachTag("openMultiEvaluator")
    private boolean openMultiEvaluator;
    @AttachTag("clickEvaluator")
    private boolean clickEvaluator;
    @AttachTag("tagList")
    private JSONArray tags;
    @AttachTag("evaluationConfig")
    private JSONObject configObject;
    private transient List<String> tagList;
    private transient EvaluationConfig evaluationConfig;

    @Override
    protected void afterParse(JSONObject object) {
        evaluationConfig = EvaluationConfig.fromJson(configObject);
        if (tags != null) {
            tagList = new ArrayList<>(tags.length());
            for (int i = 0; i < tags.length(); i++) {
                tagList.add(tags.optString(i));
            }
        }
    }

    @Override
    protected JSONObject toJsonObject(boolean send) {
        tags = tagList == null ? null : new JSONArray(tagList);
        return super.toJsonObject(send);
    }

    /** The invitation text; once scored, followed by the name of the score given. */
    public CharSequence getDisplayText(Context context) {
        String text = message == null ? "" : message;
        if (evaluated && evaluationConfig != null && evaluationConfig.getEvaluationEntryList() != null) {
            for (EvaluationOptionEntry entry : evaluationConfig.getEvaluationEntryList()) {
                if (entry.getValue() == evaluation) {
                    return text + " " + entry.getName();
                }
            }
        }
        return text;
    }

    @Override
    public String getContent(Context context) {
        return getDisplayText(context).toString();
    }

    public long getSessionId() {
        return sessionId;
    }

    public EvaluationConfig getEvaluationConfig() {
        return evaluationConfig;
    }

    public void setEvaluationConfig(EvaluationConfig evaluationConfig) {
        this.evaluationConfig = evaluationConfig;
    }

    public int getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(int evaluation) {
        this.evaluation = evaluation;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getEvaluation_resolved() {
        return evaluation_resolved;
    }

    public void setEvaluation_resolved(int evaluation_resolved) {
        this.evaluation_resolved = evaluation_resolved;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public int getEvaluationTimes() {
        return evaluationTimes;
    }

    public boolean isEvaluated() {
        return evaluated;
    }

    public void setEvaluated(boolean evaluated) {
        this.evaluated = evaluated;
    }

    public boolean isOpenMultiEvaluator() {
        return openMultiEvaluator;
    }

    public boolean isClickEvaluator() {
        return clickEvaluator;
    }

    public void setClickEvaluator(boolean clickEvaluator) {
        this.clickEvaluator = clickEvaluator;
    }
}
