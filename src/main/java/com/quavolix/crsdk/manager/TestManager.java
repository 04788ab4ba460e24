/*
 * Fetches ads like BaseManager, then queues a position model built from the config's cr id, ad
 * position, ordinal "1" and local key through addKucunQueue.
 */
package com.quavolix.crsdk.manager;

import android.content.Context;

import com.quavolix.crsdk.model.CRPositionModel;
import com.quavolix.crsdk.model.CRRequestConfig;

public class TestManager extends BaseManager {

    public TestManager(Context context) {
        super(context);
    }

    @Override
    public void getAd(CRRequestConfig config) {
        super.getAd(config);
        addKucunQueue(CRPositionModel.newBuilder().withPage_id(config.getCr_id()).withPos_id(config.getAd_pos().value())
                .withOrdinal("1").withlocalKey(config.getLocalKucunKey()).build());
    }

}
