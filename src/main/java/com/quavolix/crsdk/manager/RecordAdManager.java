package com.quavolix.crsdk.manager;

import android.content.Context;

/**
 * The ads of the record page.
 */
public class RecordAdManager extends BaseManager {

    public RecordAdManager(Context context) {
        super(context);
    }
}
