package com.quavolix.crsdk.model;

import java.util.List;
import java.util.Map;

/** One page of the trial (evaluation) feeds: the trial items and the ads mixed into them. */
public class EvaluationCoreModel {
    public List<Map<String, Object>> list;
    public List<CRModel> ad_list;
}
