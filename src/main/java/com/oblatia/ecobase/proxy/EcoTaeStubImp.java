/*
 * Exposes a single goods exposure and click statistics call under the @Protocol name "EcoTaeStub".
 * The call passes its four arguments unchanged to the StatisticsManager singleton.
 */
package com.oblatia.ecobase.proxy;

import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.framework.summer.Protocol;

@Protocol("EcoTaeStub")
public class EcoTaeStubImp {


    /**
     * 商品曝光、点击统计
     */
    public void StatisticsGoodsStub(String evt_type, String sourceid, String item_id, int jumpType) {
        StatisticsManager.getInstance().statisticsGoods(evt_type, sourceid, item_id, jumpType);
    }
}
