/*
 * Describes one exposure record: which special area, item, banner, ad or slot was shown, and how
 * often. Static factories build records, and compare matches two records by area id and item id. A
 * record starts with type item; the factories also set a count of one. get fills in the area and
 * item ids, while getDo fills in the type and position. getRecordJson turns a record into an
 * "index=json" string, using the Gson instance that ExposureRecordManager returns.
 */
package com.oblatia.ecobase.entitys;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.statistics.exposure.ExposureRecordManager;

import java.io.Serializable;

public class ExposureRecordDo implements Serializable {
    /**
     * 埋点前缀（自己定义）
     */
    public static final String EXPOSURE_TYPE_CATEGORY = "category";
    /**
     * Values for item_type. Only item, the default, and special, used when no item id is given,
     * are chosen inside this class.
     */
    public static final String EXPOSURE_TYPE_SHOPWINDOW = "shopwindow";
    public static final String EXPOSURE_TYPE_SPECIAL = "special";
    public static final String EXPOSURE_TYPE_SPECIAL_HEADER = "special_header";
    public static final String EXPOSURE_TYPE_SPECIAL_CUOPONS = "special_coupons";
    public static final String EXPOSURE_TYPE_BANNER = "banner";
    public static final String EXPOSURE_TYPE_ITEM = "item";
    public static final String EXPOSURE_TYPE_RECOMMEND_DETAIL = "recommend_detail";
    public static final String EXPOSURE_TYPE_OPEN_AD = "open_ad";//开屏广告
    public static final String EXPOSURE_TYPE_MASK = "mask";//首页弹框
    public static final String EXPOSURE_TYPE_SIGN_RED_ENVELOPE = "sign_red_envelope";//签到领红包
    public static final String EXPOSURE_TYPE_FLASH_SALE_HEADER_IMAGES = "flash_sale_header_images";//秒杀闹钟三张图
    public static ChangeQuickRedirect changeQuickRedirect;

    public String brand_area_id;//专场ID
    public String top_pic_id;//专场头部图片ID
    public String item_id;
    public String banner_id;//banner id
    public String item_type;
    public String item_position;//楼层id/第几个类目
    public String redirectUrl;//图片跳转地址
    public String pictureUrl;//图片地址
    public String rb_item_id;//商品id 理由表态(用理由右边的一个商品ID)
    public String rt_item_id;//商品id 理由表态(用理由下的一个商品ID)
    public String left_item_id;//商品id  用理由左边的一个商品ID
    public String coupons_id;//专场头部图片优惠券ID
    public String functional_category_id; //坑位id
    public String ad_id;//开屏广告、首页弹框id
    /**
     * Stays 0 for a record made with the plain constructor; every factory sets it to 1.
     */
    public int times;//出现的次数

    /**
     * A record built without a factory still has type item.
     */
    public ExposureRecordDo() {
        item_type = ExposureRecordDo.EXPOSURE_TYPE_ITEM;
    }

    public static ExposureRecordDo get(String brand_area_id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{brand_area_id}, null, changeQuickRedirect, true, 8148, new Class[]{String.class}, ExposureRecordDo.class);
        // Delegates with an empty item id. The two-argument factory treats an empty id as absent,
        // so the record gets type special.
        return proxy.isSupported ? (ExposureRecordDo) proxy.result : get(brand_area_id, "");
    }

    public static ExposureRecordDo get(String brand_area_id, String item_id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{brand_area_id, item_id}, null, changeQuickRedirect, true, 8149, new Class[]{String.class, String.class}, ExposureRecordDo.class);
        if (proxy.isSupported) {
            return (ExposureRecordDo) proxy.result;
        }
        ExposureRecordDo e = new ExposureRecordDo();
        e.times = 1;
        // A null or empty id leaves the field null rather than storing an empty string.
        if (!TextUtils.isEmpty(brand_area_id)) {
            e.brand_area_id = brand_area_id;
        }
        if (!TextUtils.isEmpty(item_id)) {
            e.item_id = item_id;
        } else {
            e.item_type = EXPOSURE_TYPE_SPECIAL;
        }
        return e;
    }

    public static ExposureRecordDo getDo(String item_type, String item_position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item_type, item_position}, null, changeQuickRedirect, true, 8150, new Class[]{String.class, String.class}, ExposureRecordDo.class);
        if (proxy.isSupported) {
            return (ExposureRecordDo) proxy.result;
        }
        ExposureRecordDo e = new ExposureRecordDo();
        e.times = 1;
        // A null or empty type keeps the default type item from the constructor.
        if (!TextUtils.isEmpty(item_type)) {
            e.item_type = item_type;
        }
        if (!TextUtils.isEmpty(item_position)) {
            e.item_position = item_position;
        }
        return e;
    }

    /**
     * 拼接曝光记录成json
     */
    public static String getRecordJson(int i, ExposureRecordDo data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i), data}, null, changeQuickRedirect, true, 8151, new Class[]{Integer.TYPE, ExposureRecordDo.class}, String.class);
        // Writes the index, an equals sign, and the record serialised by the shared Gson. For i =
        // 3 the result starts with "3=" followed by the JSON object.
        return proxy.isSupported ? (String) proxy.result : i + "=" + ExposureRecordManager.getGson().toJson(data);
    }

    public boolean compare(ExposureRecordDo compareData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{compareData}, this, changeQuickRedirect, false, 8152, new Class[]{ExposureRecordDo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the two ids are compared; type, position, banner, ad and times are ignored. When
        // this record has an area id, its item id must also be non-empty, and both ids must equal
        // the other record's. Otherwise a non-empty item id alone must match. A record with no
        // item id never matches. compareData is dereferenced only when this item id is non-empty.
        // Example: {area "5", item "9"} matches {area "5", item "9"} but not {area null, item
        // "9"}.
        boolean iif = false;
        if (!TextUtils.isEmpty(this.brand_area_id)) {
            iif = !TextUtils.isEmpty(this.item_id) && this.brand_area_id.equals(compareData.brand_area_id) && this.item_id.equals(compareData.item_id);
        } else if (!TextUtils.isEmpty(this.item_id) && this.item_id.equals(compareData.item_id)) {
            iif = true;
        }
        return iif;
    }
}
