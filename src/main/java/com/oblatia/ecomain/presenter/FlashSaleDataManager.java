package com.oblatia.ecomain.presenter;

import com.oblatia.ecomain.manager.callback.FlashSaleDataCallback;

/** The flash sale's data manager under the session list's name. */
public class FlashSaleDataManager extends com.oblatia.ecomain.manager.FlashSaleDataManager {
    public FlashSaleDataManager(FlashSaleDataCallback callback) {
        super(callback);
    }
}
