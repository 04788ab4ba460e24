/*
 * Persists config-center responses in SharedPreferences, one preferences file per project named
 * center_config_data_ plus the project key, holding a JSON string under one key shaped {project:
 * {group: {...}}}. Response handlers parse the data object of a body and route it to
 * saveProjectConfig, which replaces a whole project, or saveGroupConfig, which merges one group.
 * Every read and write goes through loadProjectJson, which keeps the parsed object in
 * projectCache, so saves mutate the cached instance and write it back as a string. A separate
 * preferences file keeps the CDN URL template that buildCdnUrl fills with a project key.
 */
package com.oblatia.framework.ui.configcenter

import android.content.Context
import android.text.TextUtils
import com.oblatia.framework.io.SharedPreferencesUtilEx
import com.oblatia.sdk.common.http.mountain.HttpResponse
import com.oblatia.sdk.core.LogUtils
import org.json.JSONObject
import java.util.Collections

class ConfigStore(private val context: Context) : IConfigStore {
    private val tag = "ConfigStore"

    /**
     * Created lazily by getCdnPrefs and reused afterwards.
     */
    private var cdnPrefs: SharedPreferencesUtilEx? = null
    /**
     * Preferences handles keyed by the full name from prefsNameFor, so each project file is opened
     * once per store.
     */
    private val projectPrefs: MutableMap<String, SharedPreferencesUtilEx?> =
        Collections.synchronizedMap(HashMap<String, SharedPreferencesUtilEx?>())
    /**
     * Parsed project JSON keyed the same way; once present, an entry is the object every later
     * load returns and every save mutates, so it is not reread from disk.
     */
    private val projectCache: MutableMap<String, JSONObject?> =
        Collections.synchronizedMap(HashMap<String, JSONObject?>())

    /**
     * Expects a body shaped {project: {group: {...}}} and stores only that one group via
     * saveGroupConfig. A missing project or group object returns without storing, a null body
     * throws at the !! and ends in the catch, and response success is not checked here.
     */
    fun handleCdnCacheResult(httpResult: HttpResponse<*>, project: String?, group: String?) {
        try {
            LogUtils.info(tag, "handleFetchCdnCacheHttpResult")
            val s = httpResult.bodyString()!!

            val obj = JSONObject(s)
            val groupsObj = obj.optJSONObject(project) ?: return

            val groupObj = groupsObj.optJSONObject(group) ?: return
            saveGroupConfig(project, group, groupObj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads data.cdn_url_template from a successful response and stores it only when non-empty, so
     * an earlier template survives an empty value; a missing data object throws and is caught,
     * leaving storage unchanged.
     */
    fun handleCdnUrlResult(result: HttpResponse<*>?) {
        try {
            LogUtils.info(tag, "handleFetchCdnCacheUrlResult")
            if (result == null || !result.isSuccessful()) {
                LogUtils.error(tag, "请求失败")
                return
            }
            val s = result.bodyString()
            val obj = JSONObject(s)
            val data = obj.optJSONObject("data")
            val templateUrl = data.optString("cdn_url_template")
            if (!TextUtils.isEmpty(templateUrl)) {
                getCdnPrefs().putString3(cdnKeyName, templateUrl)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getCdnPrefs(): SharedPreferencesUtilEx {
        if (cdnPrefs == null) {
            cdnPrefs = SharedPreferencesUtilEx(context, cdnPrefsName)
        }
        return cdnPrefs!!
    }

    /**
     * 处理按 project 返回的配置请求结果
     */
    fun handleProjectsResult(result: HttpResponse<*>?) {
        try {
            LogUtils.info(tag, "1handleHttpResult")
            if (result == null || !result.isSuccessful()) {
                LogUtils.error(tag, "请求失败")
                return
            }
            val s = result.bodyString()
            val obj = JSONObject(s)
            val data = obj.optJSONObject("data")
            // project key 遍历
            val projectKeys = data.keys()
            while (projectKeys.hasNext()) {
                val key1 = projectKeys.next()
                val projectData1 = data.optJSONObject(key1) ?: continue
                saveProjectConfig(key1, projectData1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Walks data as project then group, e.g. {"shop": {"ui": {...}}}, and merges each group
     * separately through saveGroupConfig, so groups absent from the response are kept.
     */
    fun handleNestedResult(result: HttpResponse<*>?) {
        try {
            LogUtils.info(tag, "handleHttpResult")
            if (result == null || !result.isSuccessful()) {
                LogUtils.error(tag, "请求失败")
                return
            }
            val s = result.bodyString()
            val obj = JSONObject(s)
            val data = obj.optJSONObject("data")
            // project key 遍历
            val projectKeys = data.keys()
            while (projectKeys.hasNext()) {
                val key1 = projectKeys.next()
                val projectData1 = data.optJSONObject(key1) ?: continue
                val groupKeys = projectData1.keys()
                while (groupKeys.hasNext()) {
                    val key2 = groupKeys.next()
                    val groupData = projectData1.optJSONObject(key2) ?: continue
                    saveGroupConfig(key1, key2, groupData)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Serves from projectCache first; on a miss it reads the stored string and caches the parsed
     * object only when the string is non-empty, so a project with nothing stored is reread on each
     * call. An empty key, unparsable JSON or any other exception yields null.
     */
    private fun loadProjectJson(prjKey: String?): JSONObject? {
        try {
            val prefs = getProjectPrefs(prjKey)
            val name = prefsNameFor(prjKey)
            var obj: JSONObject? = null
            if (projectCache.containsKey(name)) {
                obj = projectCache.get(name)
            } else {
                val str = prefs!!.getString3(dataKeyName, null)
                if (!TextUtils.isEmpty(str)) {
                    obj = JSONObject(str)
                    projectCache.put(name, obj)
                }
            }
            return obj
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns null for an empty key and otherwise opens each prefs file once, handing back the
     * stored handle on later calls; the finally block logs the map size on every call, early
     * returns included.
     */
    private fun getProjectPrefs(prjKey: String?): SharedPreferencesUtilEx? {
        try {
            if (TextUtils.isEmpty(prjKey)) {
                return null
            }
            val name = prefsNameFor(prjKey)
            if (projectPrefs.containsKey(name)) {
                return projectPrefs.get(name)
            }
            val prefs = SharedPreferencesUtilEx(context, name,false)
            projectPrefs.put(name, prefs)
            return prefs
        } catch (e: Exception) {
            e.printStackTrace()
        }finally {
            LogUtils.debug("mapProjectSP size:${projectPrefs.size}")
        }
        return null
    }

    /**
     * For example "shop" gives center_config_data_shop; a null key becomes the text null in the
     * name.
     */
    private fun prefsNameFor(prjKey: String?): String {
        return dataPrefsName + "_" + prjKey
    }

    /**
     * For the callers here, a jsonObject already in the cache is the same instance they loaded and
     * mutated, so it is added only when absent; the whole wrapper is then written as one string,
     * replacing the previous one.
     */
    private fun saveProjectJson(prjKey: String?, jsonObject: JSONObject?) {
        try {
            if (jsonObject == null || TextUtils.isEmpty(prjKey)) {
                return
            }
            val prefs = getProjectPrefs(prjKey)
            val name = prefsNameFor(prjKey)
            if (!projectCache.containsKey(name)) {
                projectCache.put(name,jsonObject)
            }
            prefs!!.putString3(dataKeyName, jsonObject.toString())

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * True once anything has been stored for project, even a wrapper holding no groups.
     */
    override fun contains(project: String?): Boolean {
        val obj = loadProjectJson(project)
        return obj != null
    }

    /**
     * The stored object nests the project again, so the lookup is obj[prjKey][groupKey].
     */
    override fun hasGroup(prjKey: String?, groupKey: String?): Boolean {
        val obj = loadProjectJson(prjKey)
        if (obj != null) {
            val projectObj = obj.optJSONObject(prjKey)
            if (projectObj != null) {
                return projectObj.has(groupKey)
            }
        }
        return false
    }

    /**
     * Three-level lookup obj[project][groupKey][key]; any missing level, or a null project,
     * groupKey or key, gives false.
     */
    override fun hasGroupItem(
        project: String?,
        groupKey: String?,
        key: String?
    ): Boolean {
        val obj = if ((project == null)) null else loadProjectJson(project)
        if (obj != null) {
            val projectObj = obj.optJSONObject(project)
            if (projectObj != null && groupKey != null) {
                val groupObj = projectObj.optJSONObject(groupKey)
                if (groupObj != null && key != null) {
                    return groupObj.has(key)
                }
            }
        }
        return false
    }

    /**
     * Returns the group object, or null when the stored project, its entry or the group is missing
     * or not a JSON object.
     */
    override fun get(project: String?, group: String?): JSONObject? {
        val obj = loadProjectJson(project)
        if (obj != null) {
            val projectObj = obj.optJSONObject(project)
            if (projectObj != null) {
                val groupObj = projectObj.optJSONObject(group)
                return groupObj
            }
        }
        return null
    }

    /**
     * Returns the inner object of groups, not the stored wrapper.
     */
    override fun get(project: String?): JSONObject? {
        val obj = loadProjectJson(project)
        if (obj != null) {
            val projectObj = obj.optJSONObject(project)
            return projectObj
        }
        return null
    }

    /**
     * Loading first makes projectJson the cached instance when one exists, so the in-memory and
     * stored copies stay the same object. The project entry is replaced wholesale: stored {shop:
     * {a, b}} saved with {a} becomes {shop: {a}}. A null object or empty key writes nothing.
     */
    override fun saveProjectConfig(prjKey: String?, jsonObject: JSONObject?) {
        try {
            var projectJson = loadProjectJson(prjKey)
            if (projectJson == null) {
                projectJson = JSONObject()
            }
            if (jsonObject == null || TextUtils.isEmpty(prjKey)) {
                return
            }
            if (projectJson.has(prjKey)) {
                projectJson.remove(prjKey)
            }
            projectJson.put(prjKey, jsonObject)

            saveProjectJson(prjKey, projectJson)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Merges one group into the project: stored {shop: {a}} saved with group b becomes {shop: {a,
     * b}}, while saving a again replaces only a. A project value that is not an object makes
     * getJSONObject throw, so nothing is written.
     */
    override fun saveGroupConfig(prjKey: String?, groupKey: String?, dataObj: JSONObject?) {
        try {
            var projectJson = loadProjectJson(prjKey)
            if (projectJson == null) {
                projectJson = JSONObject()
            }
            if (dataObj == null || TextUtils.isEmpty(prjKey) || TextUtils.isEmpty(groupKey)) {
                return
            }
            if (projectJson.has(prjKey)) {
                val groupsJson = projectJson.getJSONObject(prjKey)
                if (groupsJson.has(groupKey)) {
                    groupsJson.remove(groupKey)
                }
                groupsJson.put(groupKey, dataObj)
                projectJson.remove(prjKey)
                projectJson.put(prjKey, groupsJson)
            } else {
                val groupsJson = JSONObject()
                groupsJson.put(groupKey, dataObj)
                projectJson.put(prjKey, groupsJson)
            }
            saveProjectJson(prjKey, projectJson)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the stored template, or a built-in fallback when none was saved, and replaces every
     * {project_key} ignoring case, e.g. a template ending in {project_key}.json with "shop" ends
     * in shop.json. A template without the placeholder is returned unchanged, and an empty key
     * returns null.
     */
    fun buildCdnUrl(prjKey: String?): String? {
        try {
            if (TextUtils.isEmpty(prjKey)) return null
            var cdnTep = getCdnPrefs().getString3(cdnKeyName, null)
            if (TextUtils.isEmpty(cdnTep)) {
                // 采用降级地址
                cdnTep = "https://static.example/biz_cs/default-config/{project_key}.json";
                LogUtils.error(tag, "采用降级地址：https://static.example/biz_cs/default-config/{project_key}.json")
            }
            if (cdnTep!!.contains("{project_key}")) {
                cdnTep = cdnTep.replace("{project_key}", prjKey!!, true)
            }
            return cdnTep
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Preference file and key names for stored data; changing them leaves data written under the
     * old names unread.
     */
    companion object {
        private const val dataPrefsName = "center_config_data"
        private const val dataKeyName = "center_config_data_key"
        private const val cdnPrefsName = "center_config_cdn_file"
        private const val cdnKeyName = "center_config_cdn_file_key"
    }

}
