package com.qiyukf.unicorn.protocol.attach.model;

import com.qiyukf.basesdk.utils.JSONHelper;
import com.qiyukf.unicorn.api.evaluation.entry.EvaluationOptionEntry;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A company's evaluation settings: the scores offered (type 2, 3, 4 or 5 of them, best first), the title,
 * whether "solved / not solved" is asked or required, the minutes an evaluation stays open, whether the best
 * score starts selected, and whether a session may be evaluated more than once. JSON keys are as the getters
 * name them (a judgement call).
 */
public class EvaluationConfig {
    private List<EvaluationOptionEntry> evaluationEntryList;
    private String title;
    private int type = 5;
    private int resolvedEnabled;
    private int resolvedRequired;
    private int evaluationTimeout;
    private int defaultSatisfied;
    private boolean enableEvaluationMuttimes;

    /** The five-score settings used until the service sends the company's own. */
    public static EvaluationConfig defaultConfig() {
        EvaluationConfig config = new EvaluationConfig();
        config.evaluationEntryList = new ArrayList<>();
        String[] names = {"非常满意", "满意", "一般", "不满意", "非常不满意"};
        for (int i = 0; i < names.length; i++) {
            config.evaluationEntryList.add(new EvaluationOptionEntry(names[i], 100 - 20 * i, new ArrayList<String>(), 0, 0));
        }
        return config;
    }

    public static EvaluationConfig fromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        EvaluationConfig config = new EvaluationConfig();
        config.title = JSONHelper.getString(object, "title");
        config.type = object.optInt("type", 5);
        config.resolvedEnabled = JSONHelper.getInt(object, "resolvedEnabled");
        config.resolvedRequired = JSONHelper.getInt(object, "resolvedRequired");
        config.evaluationTimeout = JSONHelper.getInt(object, "evaluationTimeout");
        config.defaultSatisfied = JSONHelper.getInt(object, "defaultSatisfied");
        config.enableEvaluationMuttimes = JSONHelper.getBoolean(object, "enableEvaluationMuttimes");
        JSONArray array = JSONHelper.getJSONArray(object, "evaluationEntryList");
        if (array != null) {
            config.evaluationEntryList = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = JSONHelper.getJSONObject(array, i);
                List<String> tags = new ArrayList<>();
                JSONArray tagArray = JSONHelper.getJSONArray(entry, "tagList");
                for (int j = 0; tagArray != null && j < tagArray.length(); j++) {
                    tags.add(tagArray.optString(j));
                }
                config.evaluationEntryList.add(new EvaluationOptionEntry(JSONHelper.getString(entry, "name"),
                        JSONHelper.getInt(entry, "value"), tags, JSONHelper.getInt(entry, "tagRequired"),
                        JSONHelper.getInt(entry, "commentRequired")));
            }
        }
        return config;
    }

    public List<EvaluationOptionEntry> getEvaluationEntryList() {
        return evaluationEntryList;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getResolvedEnabled() {
        return resolvedEnabled;
    }

    public int getResolvedRequired() {
        return resolvedRequired;
    }

    public int getEvaluationTimeout() {
        return evaluationTimeout;
    }

    public int getDefaultSatisfied() {
        return defaultSatisfied;
    }

    public boolean isEnableEvaluationMuttimes() {
        return enableEvaluationMuttimes;
    }
}
