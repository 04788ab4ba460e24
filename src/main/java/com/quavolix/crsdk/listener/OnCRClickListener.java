package com.quavolix.crsdk.listener;

import com.quavolix.crsdk.model.CRModel;

/**
 * Told when an ad is clicked.
 */
public interface OnCRClickListener {
    void onClick(CRModel model);
}
