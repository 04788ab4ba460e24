package com.quasalia.fh_sm_util.presenter.net

import com.oblatia.sdk.common.http.mountain.Call
import com.oblatia.sdk.common.http.mountain.HttpManager
import com.oblatia.sdk.common.http.mountain.HttpResponse
import com.quasalia.fh_sm_util.model.FhSmHomeRedModel
import com.quasalia.lehuaka.model.*
import com.quasalia.lehuaka.order.model.OrderPageData
import com.syrora.entity.MallGroupListInfo
import com.syrora.entity.MallGroupListInfoWrapper
import com.syrora.entity.MallListInfo
import com.syrora.entity.SearchResultListInfo
import com.talvotix.callback.ResponseCallBack
import com.talvotix.http.BaseRequestManager
import com.talvotix.http.ResponseListener
import com.talvotix.utils.BaseMD5Util
import com.syrora.http.Constants
import com.talvotix.db.MallCacheDTOController
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The requests of the equity (lehuaka) pages, all to API_BASE_URL_SEE_YOU through [FhSmUtilApi].
 * A listener gets onSuccess with the parsed model on HTTP 200, else onFail with the code and body;
 * String listeners get the raw body.
 */
class FhSmUtilRequestManager : BaseRequestManager() {
    companion object {
        @get:JvmName("instanceLazy")
        val instance: FhSmUtilRequestManager by lazy { FhSmUtilRequestManager() }

        @JvmStatic
        fun getInstance(): FhSmUtilRequestManager = instance

        /** A manager of its own, for pages that do not share the instance. */
        @JvmStatic
        fun newInstance(): FhSmUtilRequestManager = FhSmUtilRequestManager()
    }

    private fun api(): FhSmUtilApi = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(FhSmUtilApi::class.java)

    /** Null keys and values are skipped. */
    private fun query(map: Map<String, *>?): HashMap<String, Any> {
        val out = HashMap<String, Any>()
        map?.forEach { (k, v) -> if (k != null && v != null) out[k] = v }
        return out
    }

    private fun body(json: String): RequestBody = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

    private fun <T : Any> send(call: () -> Call<HttpResponse<*>>, cls: Class<T>, listener: ResponseListener<in T>?) {
        try {
            request(call(), object : ResponseCallBack {
                override fun onFailure(statusCode: Int, content: String?, error: Throwable?) {
                    try { listener?.onFail(statusCode, content) } catch (e: Exception) { e.printStackTrace() }
                }

                override fun onSuccess(statusCode: Int, responseString: String?) {
                    try {
                        @Suppress("UNCHECKED_CAST")
                        val model: T? = if (statusCode != 200) null
                        else if (cls == String::class.java) responseString as T?
                        else parseJson(responseString, cls)
                        if (model != null) listener?.onSuccess(model) else listener?.onFail(statusCode, responseString)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The whole mall list; with the version of the cached list, the server can tell that it is current. */
    @JvmOverloads
    fun requestMallList(listener: ResponseListener<in MallListInfo>?, version: String? = null) =
        send({ api().getAllMallList(query(mapOf("version" to version))) }, MallListInfo::class.java, listener)

    /** The store search's whole list; its caller (SearchStorePresenter) passes the cached list's version. */
    fun searchMallList(listener: ResponseListener<in MallListInfo>?, searchKey: String?) =
        send({ api().getAllMallList(query(mapOf("version" to searchKey))) }, MallListInfo::class.java, listener)

    /** The groups of stores ({status, data}, as FhApiRequestManager.getMallGroupList reads them), with the body's MD5. */
    fun requestMallGroupList(listener: ResponseListener<in MallGroupListInfoWrapper>?) =
        send({ api().getMallList(query(mapOf("relevance_type" to Constants.RELEVANCE_TYPE,
            "version" to (MallCacheDTOController.getMcCacheVersion() ?: "")))) }, String::class.java, object : ResponseListener<String> {
            override fun onSuccess(data: String?) {
                listener?.onSuccess(MallGroupListInfoWrapper().apply {
                    mallGroupListInfo = parseJson(data, MallGroupListInfo::class.java)
                    responseMd5Str = BaseMD5Util.getMD5(data)
                })
            }

            override fun onFail(statusCode: Int, msg: String?) {
                listener?.onFail(statusCode, msg)
            }
        })

    fun getLhkRedirect(map: Map<String, Any?>?, listener: ResponseListener<in LhkRedirectModel>?) =
        send({ api().getLhkRedirect(query(map)) }, LhkRedirectModel::class.java, listener)

    fun requestOrderList(orderStatus: Any?, page: Int, listener: ResponseListener<in OrderPageData>?) =
        send({ api().getEquityGoodsOrderList(query(mapOf("order_status" to orderStatus, "page" to page))) }, OrderPageData::class.java, listener)

    fun cancelOrder(equityOrderId: String?, listener: ResponseListener<in String>?) =
        send({ api().cancelEquityOrder(query(mapOf("equity_order_id" to equityOrderId))) }, String::class.java, listener)

    fun cancelLhkOrder(equityOrderId: String?, listener: ResponseListener<in String>?) = cancelOrder(equityOrderId, listener)

    fun createRechargeOrder(params: JSONObject, listener: ResponseListener<in LhkOrderCreatedResult>?) =
        send({ api().createEquityOrder(body(params.toString())) }, LhkOrderCreatedResult::class.java, listener)

    fun createLhkOrder(info: JSONObject, listener: ResponseListener<in LhkOrderCreatedResult>?) = createRechargeOrder(info, listener)

    fun requestRechargeGoodsDetail(params: Map<String, String?>?, listener: ResponseListener<in LhkRechargeGoodsDetailResult>?) =
        send({ api().getEquityRechargeGoodsDetail(body(JSONObject(query(params) as Map<*, *>).toString())) }, LhkRechargeGoodsDetailResult::class.java, listener)

    fun getLhkGoodsDetail(params: Map<String, String?>?, listener: ResponseListener<in LhkGoodsDetailDetailResult>?) =
        send({ api().getEquityCouponGoodsDetail(query(params)) }, LhkGoodsDetailDetailResult::class.java, listener)

    fun requestLhkOrderDetail(params: Map<String, String?>?, listener: ResponseListener<in LhkOrderResult>?) =
        send({ api().getEquityGoodsOrderDetail(query(params)) }, LhkOrderResult::class.java, listener)

    fun requestOrderPay(params: JSONObject, listener: ResponseListener<in LHKOrderPayResult>?) =
        send({ api().payEquityOrder(body(params.toString())) }, LHKOrderPayResult::class.java, listener)

    /** Deleting an equity order hides it from the list. */
    fun requestOrderDelete(params: JSONObject, listener: ResponseListener<in LHKOrderDelResult>?) =
        send({ api().hideEquityOrder(body(params.toString())) }, LHKOrderDelResult::class.java, listener)

    /** The red dot and tip of the order entry. */
    fun requestHomeRed(map: Map<String, String>?, listener: ResponseListener<in FhSmHomeRedModel>?) =
        send({ api().getOrdersStatus(query(map)) }, FhSmHomeRedModel::class.java, listener)

    fun requestRedPacket(map: Map<String, String>?, listener: ResponseListener<in LhkMainRedPacketResult>?) =
        send({ api().receiveRedEnvelop(query(map)) }, LhkMainRedPacketResult::class.java, listener)

    fun requestSearchResult(map: Map<String, String>?, listener: ResponseListener<in SearchResultListInfo>?) =
        send({ api().getRedEnvelopHomepageItemList(query(map)) }, SearchResultListInfo::class.java, listener)

    /** The module type travels as a header, taken out of the map. */
    fun requestMainModel(map: Map<String, String>?, listener: ResponseListener<in LhkMainModel>?) {
        val q = query(map)
        val type = q.remove("linggan_module_type_request") as? String
        send({ api().getEquityHomeInfo(q, type ?: "") }, LhkMainModel::class.java, listener)
    }

    /** A report whose answer nobody reads. */
    @Suppress("UNCHECKED_CAST")
    fun requestWithObjects(map: Map<String, Any>?, listener: ResponseListener<*>?) =
        send({ api().reportOrdersList(body(JSONObject(query(map) as Map<*, *>).toString())) }, Any::class.java, listener as ResponseListener<Any>?)
}
