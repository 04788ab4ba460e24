package com.quasalia.ui.cxdetail.activity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The product that a jump to the promotion detail (v2) names; the detail's requests send it along.
 */
public class PromotionDetailV2ProtocalParam implements Serializable {
    private static final long serialVersionUID = 1L;
    private String inc_product_id;
    private String mall_product_id;
    private String platform_type;
    private String c_code;
    private String biz_scene_id;
    private String expire_time;

    /**
     * The fields by their names; with isOpenUmengJumpParam also the platform and the mall's
     * product id under the names BelongMall and MallProductID.
     */
    public HashMap<String, Object> getMap(boolean isOpenUmengJumpParam) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("inc_product_id", inc_product_id);
        map.put("mall_product_id", mall_product_id);
        map.put("platform_type", platform_type);
        map.put("c_code", c_code);
        map.put("biz_scene_id", biz_scene_id);
        map.put("expire_time", expire_time);
        if (isOpenUmengJumpParam) {
            map.put("BelongMall", platform_type);
            map.put("MallProductID", mall_product_id);
        }
        return map;
    }

    public String getInc_product_id() {
        return inc_product_id;
    }

    public void setInc_product_id(String inc_product_id) {
        this.inc_product_id = inc_product_id;
    }

    public String getMall_product_id() {
        return mall_product_id;
    }

    public void setMall_product_id(String mall_product_id) {
        this.mall_product_id = mall_product_id;
    }

    public String getPlatform_type() {
        return platform_type;
    }

    public void setPlatform_type(String platform_type) {
        this.platform_type = platform_type;
    }

    public String getC_code() {
        return c_code;
    }

    public void setC_code(String c_code) {
        this.c_code = c_code;
    }

    public void setBiz_scene_id(String biz_scene_id) {
        this.biz_scene_id = biz_scene_id;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }
}
