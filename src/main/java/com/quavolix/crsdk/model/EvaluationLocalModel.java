package com.quavolix.crsdk.model;

import com.quavolix.crsdk.listener.FetchEvaluationListener;

/** Carries a try-feeds result (null on failure) and its listener to the main-thread handler. */
public class EvaluationLocalModel {
    public EvaluationModel mModel;
    public FetchEvaluationListener mListener;
}
