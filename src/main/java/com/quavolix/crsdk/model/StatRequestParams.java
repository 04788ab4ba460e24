package com.quavolix.crsdk.model;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of one statistics event, sent in a batch as a JSON object each.
 */
public class StatRequestParams {
    private final Map<String, ?> params;

    public StatRequestParams(Map<String, ?> params) {
        this.params = params;
    }

    public JSONObject getRequestParams() {
        return params == null ? new JSONObject() : new JSONObject(params);
    }

    /** A click on the evaluation item at the list position (on its tag when isTagClick). */
    public static StatRequestParams getClickStatParams(EvaluationItemModel item, int position, boolean isTagClick) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "click");
        params.put("position", position + 1);
        params.put("is_tag", isTagClick ? 1 : 0);
        if (item != null && item.mEvaluationData != null) {
            params.put("item_id", item.mEvaluationData.item_id);
            params.put("source_type", item.mEvaluationData.source_type);
        }
        return new StatRequestParams(params);
    }
}
