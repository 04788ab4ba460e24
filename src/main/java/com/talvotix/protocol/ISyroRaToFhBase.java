/*
 * Declares a VIP model getter and a converter from a String to a list of Mall.
 */
package com.talvotix.protocol;

import android.support.annotation.Nullable;

import com.talvotix.entity.Mall;
import com.oblatia.framework.summer.ProtocolShadow;

import java.util.ArrayList;

@ProtocolShadow("ISyroRaToFhBaseSummer")
public interface ISyroRaToFhBase {
    int getGaVipModel();
    /**
     * Both the input and the result are marked Nullable, so callers must handle a null list.
     */
    @Nullable
    ArrayList<Mall> tranceMallEntityToMall(@Nullable String data);
}
