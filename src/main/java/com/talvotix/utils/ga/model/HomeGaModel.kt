/*
 * Extends the base event map with home-page goods, promotion, navigation and video fields. Each
 * field is written through putAny, so unset fields are left out. These puts run after
 * super.toMap(), so their keys replace extMap entries with the same name.
 */
package com.talvotix.utils.ga.model

import com.google.gson.JsonObject

import java.util.HashMap

/**
 * 首页Model
 */
class HomeGaModel : GaModel() {

    var pid: String? = stringDefualt
    var goods_id: String? = stringDefualt
    /**
     * Kept as an Int, so putAny leaves it out while it holds -1.
     */
    var skip_type: Int = intDefualt
    var index: String? = stringDefualt
    var goods_title: String? = stringDefualt
    var floor: String? = stringDefualt
    var goods_source: String? = stringDefualt
    /**
     * Written whenever it is non-null, even when the JsonObject is empty.
     */
    var goods_info: JsonObject? = null
    /**
     * Reported under the key shop_id.
     */
    var shopid: String? = stringDefualt
    var promotion_id: String? = stringDefualt
    var promotion_source: String? = stringDefualt
    var source: String? = stringDefualt
    var type: String? = stringDefualt
    var url: String? = stringDefualt
    var resources_id: String? = stringDefualt

    var jump_pos: String? = stringDefualt
    var navigation_name: String? = stringDefualt
    //是否要上传yzj_channel_id 打点
    var isPost_yzj_channel_id: Boolean = true
    //素材ID—对应商品的material_id
    var material_id: String? = stringDefualt
    //商品可售卖状态
    var status: String? = stringDefualt
    var public_type: String = stringDefualt
    //类型：public_type类型中文描述
    var public_type_str: String? = stringDefualt
    var platform_type: String? = stringDefualt
    var price: String? = stringDefualt

    //埋点页面名称
    var yzj_page_name: String? = stringDefualt

    //上报视频时长
    var duration: Long = longDefualt
    //进入视频详情页后,播放的真实时长,
    var play_duration: Long = longDefualt

    override fun toMap(): HashMap<String, Any> {
        val map = super.toMap()
        try {
            putAny(map, "pid", pid)
            putAny(map, KEY_GOODS_ID, goods_id)
            putAny(map, "skip_type", skip_type)
            putAny(map, "index", index)
            putAny(map, "goods_title", goods_title)
            putAny(map, "floor", floor)
            putAny(map, "goods_source", goods_source)
            putAny(map, "goods_info", goods_info)
            putAny(map, "source", source)
            putAny(map, "shop_id", shopid)
            putAny(map, "promotion_id", promotion_id)
            putAny(map, "promotion_source", promotion_source)
            putAny(map, "type", type)
            putAny(map, "resources_id", resources_id)
            putAny(map, "jump_pos",jump_pos)
            putAny(map, "navigation_name", navigation_name)
            putAny(map, "material_id", material_id)
            putAny(map, "status", status)
            putAny(map, "price", price)
            putAny(map, "yzj_page_name", yzj_page_name)
            putAny(map, "platform_type", platform_type)
            putAny(map, "duration", duration)
            putAny(map, "play_duration", play_duration)
            putAny(map, "public_type", public_type)
            putAny(map, "public_type", public_type_str)
            putAny(map, "url", url)


            // Runs after every put and after the base map has merged extMap, so setting the flag
            // to false drops yzj_channel_id whatever its value or source.
            if (!isPost_yzj_channel_id) {
                map.remove(KEY_YZJ_CHANNEL_ID)
            }
        } catch (e: Exception) {
            // On a failure the map built so far is returned, so later keys may be missing.
            e.printStackTrace()
        }
        return map
    }

    override fun toString(): String {
        return toMap().toString()
    }
}
