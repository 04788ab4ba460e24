/*
 * Enriches analytics parameter maps and sends them through GaController under fixed event paths.
 * The message, tab and myyzj senders first run addPublicParam on the caller's map in place, adding
 * vip mode for the sheep app and then a string copy of the goods id. postEvent and postBiFeedsView
 * send the map as given. Other helpers merge JSON or ids into maps and models, and postGa decides
 * whether to send based on the model's isPost flag.
 */
package com.talvotix.utils.ga.controller

import com.talvotix.protocol.ISyroRaToFhBase
import com.talvotix.utils.ga.model.GaModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.base.FrameworkActivity
import com.oblatia.framework.common.AppPackages
import com.oblatia.framework.meetyouwatcher.PageWatcher
import com.oblatia.framework.statistics.GaController
import com.oblatia.framework.summer.ProtocolInterpreter
import java.lang.reflect.Type

class LingganGaController private constructor() {

    private val gson = Gson()
    private val mapJsonType: Type? = object : TypeToken<HashMap<String, Any>>() {}.type

    companion object {
        const val PATH_MEET_YOU_VIP = "/bi_feeds_view"
        const val PATH_EVENT = "/event"
        @JvmField
        val PATH_BI_MESSAGE = "/bi_message"
        @JvmField
        val PATH_BI_TAB = "/bi_tab"
        @JvmField
        val PATH_YZJ = "/bi_myyzj_bgdj"
        @JvmField
        val KEY_VIPMODEL = "vipmode"

        val instance: LingganGaController by lazy { LingganGaController() }
    }

    /**
     * 统一入口：更新或插入 （淘宝id  ==》goodsid）
     */
    private fun addGoodsIdStr(params: HashMap<String, Any>) {
        // Only Int, Long and String ids are copied, so a Long 123 is also stored as "123"; null or
        // any other type leaves the map unchanged.
        val value = params[GaModel.KEY_GOODS_ID]
        if (value is Int || value is Long || value is String) {
            params[GaModel.KEY_GOODS_ID_STR] = value.toString()
        }
    }

    private fun addParams(params: HashMap<String, Any>) {
        try {
            addGoodsIdStr(params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 向非空Map中添加"商品id"
     * 传入参数:
     *
     * @param goodsId 商品id
     * 注意: 此方法改变Map参数的内容
     */
    fun addGoodsId(params: HashMap<String, Any>?, goodsId: String?) {
        try {
            if (goodsId != null && !goodsId.isBlank() && params != null) {
                // Both the id and its string copy are then written into params, replacing earlier
                // values; null params or a blank id change nothing.
                val result = HashMap<String, Any>()
                result[GaModel.KEY_GOODS_ID] = goodsId
                addGoodsIdStr(result)
                result.entries.forEach { params[it.key] = it.value }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun addPublicParam(params: HashMap<String, Any>) {
        addSheepAppParam(params)
        addParams(params)
    }

    private fun addSheepAppParam(params: HashMap<String, Any>) {
        try {
            // Failures creating or reading the protocol are only printed, and the map is then sent
            // without vip mode.
            if (AppPackages.isSheep()) {
                val syroRaToFhBase = ProtocolInterpreter.getDefault().create(ISyroRaToFhBase::class.java)
                val model = syroRaToFhBase.gaVipModel
                params[KEY_VIPMODEL] = model
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * let runs even on null, so the result is null for a missing tracker, a missing activity, or
     * an activity that is not a FrameworkActivity.
     */
    fun getPageName(): String? = PageWatcher.getInstance().pageTracker?.currentActivity.let {
        (it as? FrameworkActivity)?.pageName
    }

    fun postBiMessage(params: HashMap<String, Any>) {
        addPublicParam(params)
        //用户消息
        GaController.getInstance(AppContextHolder.getContext()).onEvent(PATH_BI_MESSAGE, params)
    }

    fun postEvent(params: HashMap<String, Any>) {
        GaController.getInstance(AppContextHolder.getContext()).onEvent(PATH_EVENT, params)
    }

    fun putGaInfo(gaModel: GaModel?, gaInfo: String?) {
        try {
            if (gaInfo != null && gaInfo.isNotEmpty()) {
                // Malformed JSON is only printed; null keys or values are skipped, and nothing is
                // stored when gaModel or its extMap is null.
                val map = mapJsonType?.let { gson.fromJson<HashMap<String, Any>>(gaInfo, it) }
                if (map != null && !map.isEmpty()) {
                    for ((key, value) in map) {
                        if (key != null && value != null) {
                            gaModel?.extMap?.put(key, value)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun transforNotNullMap(params: HashMap<String, Any>?): HashMap<String, Any> {
        // Always returns a new map; null input gives an empty one, and null keys or values passed
        // from Java are dropped.
        val result = HashMap<String, Any>()
        if (params != null) {
            try {
                for ((key, value) in params) {
                    if (key != null && value != null) {
                        result[key] = value
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return result
    }

    /**
     * 淘宝id介质统一成goods id后 解析：
     * 格式：2-211
     */
    fun taobaoIdSplit(taoBaoId: String?): String? = try {
        // "2-211" yields "211"; input without a dash falls back to the whole input through the
        // elvis, and null yields an empty string.
        taoBaoId?.split("-")?.getOrNull(1)
    } catch (e: Exception) {
        ""
    } ?: (taoBaoId ?: "")

    /**
     * 上传 bi_feeds_view 行为数据
     */
    fun postBiFeedsView(params: HashMap<String, Any>) {
        GaController.getInstance(AppContextHolder.getContext()).onEvent(PATH_MEET_YOU_VIP, params)
    }

    fun postBiMyyzjBgdj(params: HashMap<String, Any>) {
        addPublicParam(params)
        GaController.getInstance(AppContextHolder.getContext()).onEvent(PATH_YZJ, params)
    }

    fun postBiTab(params: HashMap<String, Any>) {
        addPublicParam(params)
        GaController.getInstance(AppContextHolder.getContext()).onEvent(PATH_BI_TAB, params)
    }

    fun postGa(gaModel: GaModel?, process: ((GaModel?) -> Unit)?) {
        // Only an explicit isPost of false stops the send; a null model still runs process with
        // null, and exceptions from process are discarded silently.
        if (gaModel?.isPost == false) {
            return
        }
        try {
            process?.invoke(gaModel)
        } catch (e: Exception) {
        }
    }

}
