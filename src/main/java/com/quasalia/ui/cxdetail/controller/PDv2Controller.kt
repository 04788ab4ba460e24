/*
 * Builds analytics models from promotion, shop, product and mall data, merges a comment item with
 * its title item into one adapter item, formats the comment count label and opens the comment page
 * through the router. One lazily created instance is shared through the companion, and both
 * companion properties return that same object. The GA builders reuse one Gson and one map type
 * token: they parse a JSON string into a map, copy it into extMap, and on any parse failure still
 * return the partly filled model.
 */
package com.quasalia.ui.cxdetail.controller

import com.quasalia.entity.ProductsDetailEntry
import com.quasalia.entity.ProductsDetailShopEntry
import com.quasalia.ui.cxdetail.adapter.promotion2.BaseAdapterItem
import com.quasalia.ui.cxdetail.adapter.promotion2.PromotionCommentAdapterItem
import com.quasalia.ui.cxdetail.adapter.promotion2.Type12Item
import com.quasalia.ui.cxdetail.entity.PromotionEntity
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentItem
import com.talvotix.utils.ga.model.HomeGaModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.oblatia.dilutions.QuavolixDilutions
import java.lang.reflect.Type
import kotlin.jvm.JvmOverloads

class PDv2Controller {

    companion object {
        val instance : PDv2Controller by lazy { PDv2Controller() }
        val instanceLazy: PDv2Controller get() = instance
    }

    private val gson = Gson()
    /**
     * The TypeToken keeps the generic Map<String, Any> type at runtime, so Gson can produce a map
     * instead of an erased raw type.
     */
    private val mapType: Type = object : TypeToken<Map<String, Any>>() {}.type

    fun buildPromotionGa(entity: PromotionEntity?): HomeGaModel {
        val model = HomeGaModel()
        try {
            val info = entity?.GaInfo
            // A null entity, null GaInfo or blank GaInfo returns an empty model, never null.
            if (info.isNullOrBlank()) return model
            val map: Map<String, Any> = gson.fromJson(info, mapType)
            if (map.isNotEmpty()) model.extMap.putAll(map)
            // This inner try keeps the extMap entries already copied if converting goods_info
            // fails; the as? cast leaves goods_info null when goods does not serialize to a JSON
            // object.
            try {
                val goods = entity?.goods_info
                model.goods_info = gson.toJsonTree(goods) as? JsonObject
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return model
    }

    /**
     * The return type is nullable, but every path returns a model.
     */
    fun buildShopGa(entity: PromotionEntity?): HomeGaModel? {
        val model = HomeGaModel()
        try {
            val info = entity?.shopBean?.gaInfo
            if (info.isNullOrBlank()) return model
            val map: Map<String, Any> = gson.fromJson(info, mapType)
            if (map.isNotEmpty()) model.extMap.putAll(map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return model
    }

    @JvmOverloads
    fun buildProductGa(
        bean: ProductsDetailEntry.ProductsResultBean?,
        gapid: String?,
        shopId: String? = null
    ): HomeGaModel? {
        val model = HomeGaModel()
        // A null bean returns an empty model, so gapid and shopId are then ignored.
        bean ?: return model
        if (shopId != null) model.shopid = shopId
        model.goods_id = gapid
        model.pid = bean.pid
        return model
    }

    fun buildMallGa(entity: PromotionEntity?, openType: Int): HomeGaModel {
        val model = HomeGaModel()
        // An openType of 2 gives the same unposted empty model as a missing entity.
        if (entity == null || openType == 2) {
            model.isPost = false
            return model
        }
        model.goods_id = entity.mallProductID
        model.pid = entity.pid
        return model
    }

    fun buildCommentViewItem(
        item: PromotionCommentItem?,
        title: Type12Item?
    ): PromotionCommentAdapterItem {
        val output = PromotionCommentAdapterItem()
        // If either input is null, the result is a blank adapter item.
        if (item == null || title == null) return output
        output.commentItem = item
        output.promotion = title.promotion
        output.title = title.title
        output.imageUrl = title.imageUrl
        output.paddingLeft = title.paddingLeft
        output.paddingTop = title.paddingTop
        output.paddingRight = title.paddingRight
        output.actionUrl = title.actionUrl
        output.badge = title.badge
        return output
    }

    /**
     * Worked values: 0 gives the bare label, 42 gives it with "(42)", and 150 is capped to
     * "(99+)".
     */
    fun formatCommentCount(count: Int): String {
        if (count == 0) return "评论"
        val str = if (count > 99) "99+" else count.toString()
        return "评论 ($str)"
    }

    /**
     * Each routing key takes the item field named on its own line, and openType is passed through
     * unchanged.
     */
    fun openCommentPage(item: BaseAdapterItem, openType: Int) {
        val args = HashMap<String, Any?>()
        args["id"] = item.title
        args["ccode"] = item.imageUrl
        args["TargetType"] = item.paddingLeft
        args["floor"] = item.paddingTop
        args["commentId"] = item.paddingRight
        args["openType"] = openType
        args["BelongMall"] = item.actionUrl
        args["MallProductID"] = item.badge
        QuavolixDilutions.getInstance().openWithMap("quasalia", "/native/goods/detail/comment", args)
    }
}
