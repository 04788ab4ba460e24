/*
 * Builds the market home page model from a JSON string. Each list section (banners, categories,
 * shop windows) is pulled out as a string with EcoStringUtils and handed to Gson for its element
 * type. Each reader catches its own exceptions, so a broken section leaves only its own field null
 * while the others still fill. The picture, text and h5_data fields are not set by the JSON
 * constructor.
 */
package com.oblatia.ecobase.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.ecobase.utils.EcoStringUtils;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SaleMarketDo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String slogan_picture;//电商首页slogan图片
    public String banner_mask_picture; //banner 占位背景图
    public SaleCustomPageDo.SaleCusotmPageJson h5_data;
    public String index_top_text;
    public String special_top_text; //常驻品牌文案
    public List<SaleBannerDo> banner_data;
    public List<SaleCategoryDO> category_data;
    public LinkedList<ShopWindowModel> shopwindow_data;

    public SaleMarketDo(String jsonStr) {
        try {
            // A null jsonStr skips parsing and leaves every field null, the same as the no-arg
            // constructor.
            if (jsonStr != null) {
                Gson gson = new Gson();
                // Only a malformed top-level string reaches the JSONException catch below; errors
                // inside a section are handled in its reader.
                JSONObject h5UrlJsonObj = new JSONObject(jsonStr);
                readBannerDate(gson, h5UrlJsonObj);
                readCategoryDate(gson, h5UrlJsonObj);
                readShopWindowDate(gson, h5UrlJsonObj);
                readBannerDate(gson, h5UrlJsonObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public SaleMarketDo() {
    }

    /**
     * 读取广告轮播模块
     */
    private void readBannerDate(Gson gson, JSONObject h5UrlJsonObj) {
        if (PatchProxy.proxy(new Object[]{gson, h5UrlJsonObj}, this, changeQuickRedirect, false, 8435, new Class[]{Gson.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            // When this string comes back null or empty, the Gson call is skipped and banner_data
            // keeps its current value.
            String banner_dataStr = EcoStringUtils.getString(h5UrlJsonObj, "banner_data");
            if (!TextUtils.isEmpty(banner_dataStr)) {
                // The TypeToken subclass captures the generic List<SaleBannerDo> type, which a
                // plain class literal cannot express, so Gson builds SaleBannerDo elements instead
                // of generic maps.
                banner_data = gson.fromJson(banner_dataStr, new TypeToken<List<SaleBannerDo>>() {
                }.getType());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取图标分类模块
     */
    private void readCategoryDate(Gson gson, JSONObject h5UrlJsonObj) {
        if (PatchProxy.proxy(new Object[]{gson, h5UrlJsonObj}, this, changeQuickRedirect, false, 8436, new Class[]{Gson.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            // The category_data value is read into this local and, when non-empty, parsed as a
            // List of SaleCategoryDO.
            String enter_treasure_shelf_itemslistStr = EcoStringUtils.getString(h5UrlJsonObj, "category_data");
            if (!TextUtils.isEmpty(enter_treasure_shelf_itemslistStr)) {
                category_data = gson.fromJson(enter_treasure_shelf_itemslistStr, new TypeToken<List<SaleCategoryDO>>() {
                }.getType());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 精选橱窗
     */
    private void readShopWindowDate(Gson gson, JSONObject h5UrlJsonObj) {
        if (PatchProxy.proxy(new Object[]{gson, h5UrlJsonObj}, this, changeQuickRedirect, false, 8437, new Class[]{Gson.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            // Same string-then-Gson path as the other readers; Gson builds each ShopWindowModel
            // itself and does not go through ShopWindowModel's JSONObject constructor.
            String shopwindow_dataStr = EcoStringUtils.getString(h5UrlJsonObj, "shopwindow_data");
            if (!TextUtils.isEmpty(shopwindow_dataStr)) {
                // the field is a LinkedList, so Gson must build a LinkedList rather than its default ArrayList
                shopwindow_data = gson.fromJson(shopwindow_dataStr, new TypeToken<LinkedList<ShopWindowModel>>() {
                }.getType());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
