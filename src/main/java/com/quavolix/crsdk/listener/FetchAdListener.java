package com.quavolix.crsdk.listener;

import com.quavolix.crsdk.model.CRModel;

import java.util.List;

/**
 * Gets the ads fetched for a place (an empty list when there are none).
 */
public interface FetchAdListener {
    void onFetch(List<CRModel> ads);
}
