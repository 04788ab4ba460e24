/*
 * Declares the config lookups that ConfigCenterSDK implements, each addressed by project, group
 * and key. The plain methods return a typed value read from local data, while the Async forms
 * report through an OnConfigCenterCallback that wraps a ConfigResult.
 */
package com.oblatia.framework.ui.configcenter

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

interface IConfigCenter {

     fun getFloat(context: Context?,project: String?,group: String?, key: String?): Float

     fun getJsonObject(context: Context?,project: String?,group: String?, key: String?): JSONObject?

     fun getJsonArray(context: Context?,project: String?,group: String?, key: String?): JSONArray?

     fun isCached(context: Context?,project: String?,group: String?, sdkKey: String?): Boolean

     fun getDouble(context: Context?,project: String?,group: String?, key: String?): Double

     fun getBoolean(context: Context?,project: String?,group: String?, key: String?): Boolean

     fun getString(context: Context?,project: String?,group: String?, key: String?): String?

     fun getInt(context: Context?,project: String?,group: String?, key: String?): Int

     /**
      * Tells whether any data is held for the project; containsKey checks a group, and isCached
      * checks a single key.
      */
     fun contains3(context: Context?,project: String?): Boolean

     fun containsKey(context: Context?,project: String?,group: String?): Boolean

     /**
      * Cache-first string load; the implementation returns a cached non-empty value without
      * fetching.
      */
     fun loadConfigAsync(context: Context?,project: String?,group: String?,key: String?,callback: OnConfigCenterCallback?)

     fun getObjectAsync(context: Context?,project: String?,group: String?,callback: OnConfigCenterCallback?)

     /**
      * Unlike the other Async methods this takes no key, and in ConfigCenterSDK its callback
      * carries an empty result.
      */
     fun getStringAsync(context: Context?,project: String?,group: String?,callback: OnConfigCenterCallback?)

     fun getIntAsync(context: Context?,project: String?,group: String?,key: String?,callback: OnConfigCenterCallback?)

     fun getJsonObjectAsync(context: Context?,project: String?,group: String?,key: String?,callback: OnConfigCenterCallback?)

     fun getJsonArrayAsync(context: Context?,project: String?,group: String?,key: String?,callback: OnConfigCenterCallback?)

     fun getFloatAsync(context: Context?,project: String?,group: String?,key: String?,callback: OnConfigCenterCallback?)

     fun getDoubleAsync(context: Context?,project: String?,group: String?,key: String?,callback: OnConfigCenterCallback?)
}
