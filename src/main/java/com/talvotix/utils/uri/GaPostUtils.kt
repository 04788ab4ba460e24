/*
 * Assembles logging payloads for a route. intoEventExMap merges a JSON-encoded dataEx field into
 * an event map. postDataEx collects optional event fields into a JSON object and hands it to
 * ProtocolUriManager as the dataEx parameter of gaRoute. Both swallow every exception, so failures
 * leave no trace.
 */
package com.talvotix.utils.uri

import com.talvotix.manager.ProtocolUriManager
import com.talvotix.utils.ga.controller.HomeGaController
import com.talvotix.utils.ga.model.HomeGaModel

class GaPostUtils {

    fun intoEventExMap(gaParams: com.alibaba.fastjson.JSONObject?, gaMap: MutableMap<String, Any>?) {
        try {
            val dateExJsonStr = gaParams?.getString("dataEx")
            // Keys from dataEx overwrite same-named entries already in gaMap; a parse error leaves
            // gaMap untouched.
            if (dateExJsonStr != null && dateExJsonStr!!.isNotEmpty()) {
                val dataExParse =  com.alibaba.fastjson.JSON.parseObject(dateExJsonStr)
                gaMap?.putAll(dataExParse.innerMap)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 发送二次日志
     * @param gaRoute ga的发送路由
     * @param event event参数，没有为null
     * @param code code参数，没有为null
     * @param msg msg参数，没有为null
     * @param gamodel 日志模型，没有为null
     */
    @JvmOverloads
    fun postDataEx(gaRoute:String?,event: String?=null,code: String?=null,msg: String?=null,gamodel: HomeGaModel?=null) {
        try {
            // Without a route there is nothing to attach dataEx to, so nothing is sent.
            if(gaRoute == null || gaRoute.isEmpty()){
                return
            }
            val jsonObject = com.alibaba.fastjson.JSONObject()
            //赋值event、code、msg参数
            if(event != null){
                jsonObject.put("event",event)
            }
            if(code != null){
                jsonObject.put("code",code)
            }
            if(msg != null){
                jsonObject.put("msg",msg)
            }
            //赋值本地的日志参数
            val localLog = HomeGaController.getInstance().requestToTbModel.jump_pos
            if(localLog != null && localLog!!.isNotEmpty()){
                jsonObject.put("jump_pos",localLog)
            }

            if(gamodel != null){
                //赋值action
                if (gamodel.action != gamodel.intDefualt) {
                    jsonObject.put("action", gamodel.action)
                }
                if (!gamodel.url.isNullOrEmpty()) {
                    jsonObject.put("url", gamodel.url)
                }
            }
            // Example: event "click" with no jump_pos and no model gives dataEx {"event":"click"}
            // on the rebuilt route URI.
            val uri = ProtocolUriManager.getInstance().buildMofifyUri(gaRoute).begin().put("dataEx",jsonObject.toJSONString()).end()
            ProtocolUriManager.getInstance().parserUri(uri)
        } catch (e: Exception) {
        }
    }


}
