// Stand-in for the Qiyu (Unicorn) customer-service SDK's evaluation API (not served by a registry): what the
// app's evaluation listener gets to open its own evaluation page (the scores, the last choice, the session).
package com.qiyukf.unicorn.api.evaluation.entry;

import java.util.List;

public class EvaluationOpenEntry {
    private List<EvaluationOptionEntry> evaluationEntryList;
    private String exchange;
    private String lastRemark;
    private int lastSource;
    private long sessionId;
    private String title;
    private int type;
    private int resolvedEnabled;
    private int resolvedRequired;

    public List<EvaluationOptionEntry> getEvaluationEntryList() {
        return evaluationEntryList;
    }

    public void setEvaluationEntryList(List<EvaluationOptionEntry> evaluationEntryList) {
        this.evaluationEntryList = evaluationEntryList;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public String getLastRemark() {
        return lastRemark;
    }

    public void setLastRemark(String lastRemark) {
        this.lastRemark = lastRemark;
    }

    public int getLastSource() {
        return lastSource;
    }

    public void setLastSource(int lastSource) {
        this.lastSource = lastSource;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResolvedEnabled() {
        return resolvedEnabled;
    }

    public void setResolvedEnabled(int resolvedEnabled) {
        this.resolvedEnabled = resolvedEnabled;
    }

    public int getResolvedRequired() {
        return resolvedRequired;
    }

    public void setResolvedRequired(int resolvedRequired) {
        this.resolvedRequired = resolvedRequired;
    }
}
