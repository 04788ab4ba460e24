/*
 * Gives code that calls through ISyroRaToFhBaseSummer access to the cached VIP mode and to a
 * mall-list parser.
 */
package com.syrora.protocol;

import android.support.annotation.Nullable;

import com.quasalia.lehuaka.business.controller.LhkBusinessCache;
import com.talvotix.entity.Mall;
import com.syrora.view.vip.UserVipCacheController;
import com.oblatia.framework.summer.Protocol;

import java.util.ArrayList;

/**
 * Bound under ISyroRaToFhBaseSummer; both methods only delegate.
 */
@Protocol("ISyroRaToFhBaseSummer")
public class ISyroRaToFhBaseImpl {
    public int getGaVipModel() {
        return UserVipCacheController.Companion.getInstance().getVipMode();
    }

    /**
     * Both the input and the result may be null. The string is passed to
     * LhkBusinessCache.parseMallList as is, and its list is returned as is.
     */
    @Nullable
    public ArrayList<Mall> tranceMallEntityToMall(@Nullable String jsonString) {
        return LhkBusinessCache.INSTANCE.parseMallList(jsonString);
    }
}
