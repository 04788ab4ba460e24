package com.quavolix.crsdk.listener;

import com.quavolix.crsdk.model.EvaluationCoreModel;

/** Result of a trial (evaluation) feeds request, reported on the main thread. */
public interface FetchEvaluationListener {
    /** isEnd is true when the server has no further page. */
    void onFetch(EvaluationCoreModel model, boolean isEnd);

    void onFailure();
}
