package com.quavolix.crsdk;

import com.quavolix.crsdk.model.CRModel;

import java.util.HashMap;
import java.util.List;

/**
 * The answer to an ad request: the ads by position, or the failure.
 */
public interface OnCrListener {
    void onComplete(HashMap<Integer, List<CRModel>> data);

    default void onFail(String msg) {
    }
}
