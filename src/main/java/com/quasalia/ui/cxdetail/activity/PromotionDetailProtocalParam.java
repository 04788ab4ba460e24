package com.quasalia.ui.cxdetail.activity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The mall and the mall's product id that a jump to the promotion detail carries; the detail's
 * requests send them along.
 */
public class PromotionDetailProtocalParam implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String belongMall;
    private final String mallProductID;

    public PromotionDetailProtocalParam(String belongMall, String mallProductID) {
        this.belongMall = belongMall;
        this.mallProductID = mallProductID;
    }

    public HashMap<String, Object> getMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("BelongMall", belongMall);
        map.put("MallProductID", mallProductID);
        return map;
    }
}
