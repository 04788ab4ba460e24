/*
 * Resolves an FhModuleType from request maps, route parameters, activity intents or the live
 * activity stack, all through static companion members. getModuleTypeFactory reuses shared
 * instances for empty, "27", "28" and "29", and the other methods compare results against the
 * shared default instance. Intent lookups cache non-default results keyed by the intent's
 * hashCode. The stack search falls back from intent params to pages implementing FhGetModuleType
 * and then to the enterQuavoLixVipTab flag.
 */
package com.talvotix.controller

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.talvotix.interfaces.FhGetModuleType
import com.talvotix.interfaces.FhModuleType
import com.talvotix.manager.ProtocolUriManager
import com.talvotix.utils.kotlinext.mfContext
import com.oblatia.dilutions.utils.StringUtils2
import com.oblatia.framework.meetyouwatcher.PageWatcher
import java.util.HashMap

class FhGetModuleTypeController {


    companion object {

        /**
         * Keyed by Intent.hashCode(); entries are added by getModuleType and never removed.
         */
        private val intentModuleTypeValueMapCache: MutableMap<Int, FhModuleType> = mutableMapOf()

        private val defaultFhModuleType: FhModuleType = FhModuleType()
        private val wanggouFhModuleType: FhModuleType = FhModuleType("27")
        private val lhkFhModuleType: FhModuleType = FhModuleType("28")
        private val quavolixVipFhModuleType: FhModuleType = FhModuleType("29")

        /**
         * 是否在 quavolix 会员tab 中
         * 页面栈中找不到模块类型时，用于返回会员模块类型
         */
        var enterQuavoLixVipTab: Boolean = false

        /**
         * Returns the value under linggan_module_type_request and removes that key when it is a
         * non-empty string, so later users of the map no longer see it; non-string values give
         * null and stay in the map.
         */
        fun getFhModuleTypeFromRequestParam(map: HashMap<String, Any>?): String? {
            val value = map?.get("linggan_module_type_request")
            val result: String? = value as? String
            if (result?.isNotEmpty() == true) {
                map?.remove("linggan_module_type_request")
            }
            return result
        }

        fun getFhModuleTypeFromUriParam(uri: String): FhModuleType {
            // Parses the route's parameters into JSON and reads linggan_module_type; a missing
            // parameter maps to the default type.
            val paramJson: JSONObject? = ProtocolUriManager.getInstance().buildMofifyUri(uri).begin().getParamJson()
            return getModuleTypeFactory(paramJson?.getString("linggan_module_type"))
        }

        /**
         * 从页面 intent 中读取模块类型，非默认类型按 intent 缓存
         */
        @JvmOverloads
        fun getModuleType(activity: Activity?, useCache: Boolean = false): FhModuleType {
            var moduleTypeFactory: FhModuleType
            try {
                val intent = activity?.intent
                // Cache hits return before the extras are read, so a cached intent keeps its first
                // resolved type.
                if (useCache && intent != null && intentModuleTypeValueMapCache.containsKey(intent.hashCode())) {
                    return intentModuleTypeValueMapCache[intent.hashCode()] ?: defaultFhModuleType
                }
                val extras = intent?.extras
                var moduleType = ""
                // moduleType stays empty when the intent has no extras, which yields the default
                // type.
                if (extras != null && intent != null) {
                    moduleType = StringUtils2.getStringParam("linggan_module_type", intent) ?: ""
                }
                moduleTypeFactory = getModuleTypeFactory(moduleType)
                // Default results are not cached, so a page without a type is rechecked on every
                // call.
                if (intent != null && moduleTypeFactory != defaultFhModuleType) {
                    intentModuleTypeValueMapCache[intent.hashCode()] = moduleTypeFactory
                }
            } catch (e: Exception) {
                // Any failure while reading the intent falls back to the default type.
                moduleTypeFactory = defaultFhModuleType
            }
            return moduleTypeFactory
        }

        fun getModuleTypeFactory(moduleType: String?): FhModuleType {
            return when (moduleType) {
                // Example: "28" returns the shared lhk instance, while "30" builds a new
                // FhModuleType on each call.
                null, "" -> defaultFhModuleType
                "27" -> wanggouFhModuleType
                "28" -> lhkFhModuleType
                "29" -> quavolixVipFhModuleType
                else -> FhModuleType(moduleType)
            }
        }

        /**
         * 从栈顶向下查找模块类型：先查 intent 参数，再查实现了 FhGetModuleType 的页面
         */
        fun getModuleTypeFromActivityStack(): FhModuleType {
            var type: FhModuleType? = null
            try {
                val list = PageWatcher.getInstance()?.getPageTracker()?.getActivityStack()
                if (list != null && list.isNotEmpty()) {
                    // Walks from the newest activity to the oldest and stops at the first intent
                    // that resolves to a non-default type; entries whose get() returns null pass a
                    // null activity and so give the default type.
                    for (index in list.lastIndex downTo 0) {
                        type = getModuleType(list.getOrNull(index)?.get(), true)
                        if (type != defaultFhModuleType) {
                            break
                        }
                    }
                    if (type == defaultFhModuleType || type == null) {
                        for (index in list.lastIndex downTo 0) {
                            val activity = list.getOrNull(index)?.get()
                            val delegateType = (activity as? FhGetModuleType)?.getFhModuleType()
                            // A page counts only when it implements FhGetModuleType and returns a
                            // type whose moduleType is not blank.
                            if (!delegateType?.moduleType.isNullOrBlank()) {
                                type = delegateType
                                break
                            }
                        }
                    }
                    // The vip tab flag is the last resort and is consulted only when the stack is
                    // non-empty.
                    if ((type == defaultFhModuleType || type == null) && enterQuavoLixVipTab) {
                        type = quavolixVipFhModuleType
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // An empty or missing stack gives the default type.
            return type ?: defaultFhModuleType
        }

        /**
         * Formats the string resource with the current module type's name as its argument; if
         * resolving or formatting throws, the unformatted string is returned instead.
         */
        fun stringByModuleType(strId: Int): String {
            return try {
                val name = getModuleTypeFromActivityStack().getName()
                mfContext().getString(strId, name)
            } catch (e: Exception) {
                e.printStackTrace()
                mfContext().getString(strId)
            }
        }

        /**
         * Writes value under the key that getFhModuleTypeFromRequestParam reads and removes; a
         * null or empty value or a null map writes nothing.
         */
        fun wrapFhModuleTypeFromRequestParam(map: HashMap<String, String>?, value: String?) {
            if (value != null && value.isNotEmpty() && map != null) {
                map["linggan_module_type_request"] = value
            }
        }
    }
}
