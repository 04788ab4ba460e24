/*
 * Reads typed values out of the config list JSON held by ConfigListFacade, applying a per-type
 * validity window. getConfigObject does the core work: it parses the stored response, looks up
 * data.confList[type], and drops the entry when the current time falls outside
 * validity.start_time..end_time. hasConfig, getValue, getString and getListItems all call it and
 * then read from that entry's list object. Each public method catches its own exceptions and falls
 * back to null, false, the caller's default or an empty list, so a bad or absent config is not
 * thrown to the caller.
 */
package com.oblatia.framework.ui.configlist

import android.content.Context
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.core.LogUtils
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 配置读取的sdk
 */
public class ConfigHelper {

    companion object {
        private val TAG ="ConfigHelper"

        /** The helper's functions, under the name its callers use. */
        @JvmField
        val reader = this

        /**
         * Parses the "yyyy-MM-dd HH:mm:ss" pattern in the default locale and time zone; null, an
         * empty string or any text that fails to parse yields null.
         */
        private fun parseTime(timeStr: String?): Calendar? {
            if(timeStr == null ){
                return null
            }
            try {
                val format = "yyyy-MM-dd HH:mm:ss"
                var formatter = SimpleDateFormat(format);
                var time = formatter.parse(timeStr);
                val calendar = Calendar.getInstance().clone() as Calendar
                calendar.time = time;
                return calendar
            }catch (ex:Exception){
                ex.printStackTrace()
            }

            return null
        }

        /**
         * Parses the whole stored response on every call, then walks data, confList and type. The
         * window is enforced only when both times parse: with start at millis 1000 and end at
         * 2000, a current time of 1500 returns the entry, 2500 returns null, and exactly 1000 or
         * 2000 still count as inside. A missing validity object or time string leaves the entry
         * unrestricted. Any exception, such as from malformed JSON or a missing data object,
         * yields null.
         */
        public fun getConfigObject(context: Context, type: String?):JSONObject?{
            try {
                val data = ConfigListFacade.getConfigData()
                if(data == null){
                    return null
                }
                val json = JSONObject(data)
                var dataObj = json.optJSONObject("data")
                var confList = dataObj.optJSONObject("confList")
                var obj = confList?.optJSONObject(type)
                var validity = obj?.optJSONObject("validity")
                var start_time = validity?.optString("start_time")
                var end_time = validity?.optString("end_time")
                var start = parseTime(start_time)
                var end = parseTime(end_time)
                if(start != null && end!=null){
                    var current = System.currentTimeMillis()
                    if(current<start.timeInMillis || current> end.timeInMillis){
                        LogUtils.s(TAG,"超出时间范围，返回空,type为："+type)
                        return null
                    }
                }
                return obj
            }catch (ex:Exception){
                ex.printStackTrace()
            }
            return null
        }

        /**
         * True exactly when getConfigObject finds the type present and inside its window; the
         * nullable return type is never actually null here.
         */
        public fun hasConfig(context: Context, type: String?): Boolean? {
            try {
                var obj = getConfigObject(context, type)
                if(obj == null){
                    return false
                }
                return true
            }catch (ex:Exception){
                ex.printStackTrace()
            }
            return false
        }

        /**
         * The default decides the expected type: the raw value from list[key] is cast to the
         * default's class, so a default of 0 needs the JSON value to already be an Int, and a
         * mismatch such as a Long or String throws ClassCastException, which is caught and returns
         * the default. A missing entry or key also returns the default, and a default of any other
         * type falls through to the final return of the default.
         */
        public fun <T> getValue(context: Context, type: String, key: String, default: T): Any? {
            try {
                var obj = getConfigObject(context, type)
                var list = obj?.optJSONObject("list")
                var value = list?.opt(key)
                if(value == null){
                    return default
                }
                if(default is Int){
                    return (value as Int)
                }
                if(default is Float){
                    return (value as Float)
                }
                if(default is Double){
                    return (value as Double)
                }
                if(default is Long ){
                    return (value as Long)
                }
                if(default is Short ){
                    return (value as Short)
                }
                if(default is Boolean ){
                    return (value as Boolean)
                }
                if(default is String){
                    return (value as String)
                }
            }catch (ex:Exception){
                ex.printStackTrace()
            }
            return default
        }

        /**
         * A switch: on while its config type is present and inside its time window.
         */
        @JvmStatic
        public fun getBoolean(context: Context, type: String?): Boolean = hasConfig(context, type) == true

        /**
         * Returns null only when the type entry or its list object is missing; once list exists,
         * optString gives an empty string for an absent key and the text form of a non-string
         * value, such as "5" for the number 5.
         */
        public fun getString(context: Context, type: String, key: String): String? {
            try {
                var obj = getConfigObject(context, type)
                var list = obj?.optJSONObject("list")
                var value = list?.optString(key)
                if(value == null){
                    return null
                }
                return value
            }catch (ex:Exception){
                ex.printStackTrace()
            }

            return null
        }

        /**
         * 获取list下面的列表结构，已经将把数组转换为list的形式
         */
        public fun getListItems(type: String): List<String>?{
            // Starts as an empty list, so a missing type, a missing list object or an exception
            // all return an empty list rather than null.
            var result: List<String> = ArrayList<String>()
            try {
                var context = AppContextHolder.getContext()
                var obj = getConfigObject(context, type)
                var list = obj?.optJSONObject("list")?: return result
                // The array sits under a second "list" key inside the entry's list object, that is
                // entry.list.list.
                var listValue = list?.optJSONArray("list")

                if(listValue != null){
                    var count = listValue.length()
                    if(count>0){
                        for (i in 0..(count-1)){
                            // Strings are added as they are, each value of an object element is
                            // added via optString in keys() order, and elements of any other type
                            // are skipped; for example ["a", {"x":"b"}, 3] gives [a, b].
                            var value = listValue.get(i)
                            // 如果是对象，就把value添加到列表中
                            if(value is JSONObject){
                                var keys = value.keys()
                                for (key in keys){
                                    var item = value.optString(key)
                                    result = result + item
                                }
                            }else if (value is String){
                                result = result + value
                            }
                        }
                    }
                }



            }catch (ex:Exception){
                ex.printStackTrace()
            }
            return result
        }
    }

}
