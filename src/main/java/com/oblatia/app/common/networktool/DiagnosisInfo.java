/*
 * Carries network diagnosis data as string key-value params plus a log text;
 * NetworkToolManager.uploadDiagnosis sends the params when any exist and the log only otherwise.
 */
package com.oblatia.app.common.networktool;

import java.util.HashMap;

/**
 * 网络诊断信息
 */
public class DiagnosisInfo {
    public HashMap<String, String> params = new HashMap<>();
    private String diagnosisLog;

    public String getDiagnosisLog() {
        return diagnosisLog;
    }

    public void putParam(String key, String value){
        params.put(key, value);
    }

    public void setDiagnosisLog(String diagnosisLog) {
        this.diagnosisLog = diagnosisLog;
    }
}
