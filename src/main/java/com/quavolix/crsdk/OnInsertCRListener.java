package com.quavolix.crsdk;

import com.quavolix.crsdk.model.CRModel;

/**
 * Told when an insert (screen) ad is closed.
 */
public interface OnInsertCRListener {
    void onClose(CRModel ad);
}
