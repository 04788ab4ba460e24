package com.quavolix.crsdk;

import com.quavolix.crsdk.model.CRModel;

/**
 * Told when an insert (screen) ad is closed or clicked.
 */
public interface OnInsertCRListener {
    void onClose(CRModel ad);

    default void onClick(CRModel ad) {
    }

    /** The user dismissed the ad's confirm dialog. */
    default void onCancle(CRModel ad) {
    }
}
