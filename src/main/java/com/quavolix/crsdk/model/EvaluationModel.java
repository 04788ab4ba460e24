package com.quavolix.crsdk.model;

/** The parsed try-feeds answer: the page in data, has_more is 1 while more pages follow. */
public class EvaluationModel {
    public EvaluationCoreModel data;
    public int has_more;

    public EvaluationCoreModel getCoreData() {
        return data;
    }

    public boolean hasMoreData() {
        return has_more == 1;
    }
}
