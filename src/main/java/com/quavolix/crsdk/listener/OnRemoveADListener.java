package com.quavolix.crsdk.listener;

import com.quavolix.crsdk.model.CRModel;

import java.util.List;

/**
 * Told of the message ads fetched, and of an ad (by plan id) that the user removed.
 */
public interface OnRemoveADListener {
    default void onFetch(List<CRModel> ads) {
    }

    void onRemove(String planId);
}
