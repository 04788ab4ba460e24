/*
 * Reads project and group configuration JSON from a lazily created ConfigStore, fills that store
 * through a lazily created ConfigFetcher, and is used as a process-wide singleton. The synchronous
 * getters only read the store. The async getters first try the store; when the value is missing or
 * not positive, they queue a ThreadUtil task whose onExcute calls fetchConfigInternal and whose
 * onFinish reads the store again and hands a ConfigResult to the caller. refresh fetches every key
 * registered through addKey in one batch, tells the onRequestCallBack observers, and then chains
 * refreshAll to fetch the CDN cache URL. The first call that reaches getStorage must pass a
 * non-null Context, because that call builds the store.
 */
package com.oblatia.framework.ui.configcenter

import android.content.Context
import android.text.TextUtils
import com.oblatia.sdk.common.taskold.ThreadUtil
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.Collections

class ConfigCenterSDK : IConfigCenter {
    /**
     * Built once by getStorage and then shared by every read and fetch; it stays null until first
     * use.
     */
    private var storage: ConfigStore? = null
    /**
     * Built once by getRequester; every network fetch goes through this one instance.
     */
    private var requester: ConfigFetcher? = null
    private val TAG = "ConfigCenterSDK"
    //注册的key
    private val keys = mutableListOf<String>()
    //注册回调
    private var callbacks: List<onRequestCallBack> = Collections.synchronizedList(mutableListOf<onRequestCallBack>())

    /**
     * Observer that notifyCallbacks tells after a batch refresh; data is always null, since that
     * refresh is the only caller and passes null.
     */
    interface onRequestCallBack {
        fun onResult(data: Any?)
    }

    /**
     * 拉接口 新增key / key-group
     */
    private fun fetchAndStore(context: Context?, keys: MutableList<String>?, callback: OnConfigCenterCallback?) {
        // With no context or no registered keys, nothing is fetched and the callback is never
        // called, so refresh with an empty key list gives no answer.
        if (context == null || keys.isNullOrEmpty()) return

        ThreadUtil.addTask(context, object : ThreadUtil.ITasker {
            override fun onExcute(): Any? {
                val fetcher = getRequester(context)
                val response = fetcher.fetchBatch(keys)
                // The batch response is written only into the store; onFinish passes no data, so
                // readers must go back to the store.
                getStorage(context).handleProjectsResult(response)
                return null
            }

            override fun onFinish(data: Any?) {
                callback?.apply {
                    // The result is empty: callers learn only that the refresh finished and must
                    // read values through the getters.
                    val result = ConfigResult()
                    onResult(result)
                }
                notifyCallbacks(null)
                // After the batch, a second task fetches the CDN cache URL and hands it to the
                // store.
                refreshAll(context)
            }
        })
    }

    /**
     * 拉全部
     */
    private fun refreshAll(context: Context?) {
        if (context == null) return
        ThreadUtil.addTask(context, object : ThreadUtil.ITasker {
            override fun onExcute(): Any? {
                val response = getRequester(context).fetchCdnCacheUrl()
                getStorage(context).handleCdnUrlResult(response)
                return null
            }

            // Nothing to report here; the result lives only in the store.
            override fun onFinish(data: Any?) {
            }
        })
    }

    /**
     * Synchronized so that two tasks racing on first use cannot build two fetchers; later calls
     * return the cached one.
     */
    @Synchronized
    private fun getRequester(context: Context): ConfigFetcher {

        return requester ?: ConfigFetcher(context).run {

            requester = this

            this
        }
    }

    /**
     * Called from task bodies: it asks for the whole group and stores it on success. On failure it
     * falls back to the CDN copy only when the store has no entry for this project, group and key,
     * so an existing local entry is not replaced by CDN data.
     */
    private fun fetchConfigInternal(context: Context, project: String?, group: String?, key: String?) {
        val fetcher = getRequester(context)
        val response = fetcher.fetchByKeyString(project!!, group)
        // A null response counts as failure, because the safe call yields null rather than true.
        if (response?.isSuccess() == true) {
            getStorage(context).handleNestedResult(response)
        } else {
            //如果本地没缓存，直接去拿cdn的缓存
            if (!getStorage(context).hasGroupItem(project, group, key)) {
                // An empty or null URL means there is no fallback: the failure is only logged and
                // the store is left unchanged.
                val cdnUrl = getStorage(context).buildCdnUrl(project)
                if (!TextUtils.isEmpty(cdnUrl)) {
                    LogUtils.d(TAG, "失败，且本地无缓存，从cdn拿，地址：$cdnUrl")
                    val cdnResponse = getRequester(context).fetchCdnConfig(cdnUrl!!)
                    // A null CDN response stores nothing.
                    if (cdnResponse != null) {
                        getStorage(context).handleCdnCacheResult(cdnResponse, project, group)
                    }
                } else {
                    LogUtils.d(TAG, "失败，且本地无缓存，从cdn拿,但地址为空")
                }
            }
        }
    }


    /**
     * Synchronized lazy creation; the store is built from the first context seen, and later
     * contexts are not used for it.
     */
    @Synchronized
    private fun getStorage(context: Context?): ConfigStore {

        return storage ?: ConfigStore(context!!).run {

            storage = this

            this
        }
    }

    /**
     * 取整个分组的json
     */
    private fun loadJsonObject(context: Context?, project: String?, group: String?): JSONObject? {
        // A null context or an empty project gives null, which every typed getter maps to its
        // default value.
        if (context == null || TextUtils.isEmpty(project)) return null
        // A group that StringUtils.isNull reports as null selects the whole project object instead
        // of one group.
        return if (StringUtils.isNull(group)) {
            getStorage(context).get(project)
        } else {
            getStorage(context).get(project, group)
        }
    }

    /**
     * 给所有观察者发
     */
    private fun notifyCallbacks(data: Any?) {
        // The inner catch keeps one failing observer from stopping the rest; the outer catch
        // covers failures while iterating the list itself.
        try {
            callbacks.forEach {
                try {
                    it.onResult(data)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Unlike the other getters this uses get, which throws for a missing key; the catch turns that
     * into 0f. A stored 1.5 or "1.5" becomes the text "1.5" and parses to 1.5f, while "abc" also
     * ends as 0f.
     */
    override fun getFloat(context: Context?, project: String?, group: String?, key: String?): Float {

        val json = loadJsonObject(context, project, group)

        json?.run {

            try {
                return json.get(key).toString().toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
                return 0f;
            }
        }
        return 0f
    }

    /**
     * 加载配置
     */
    fun loadConfig(context: Context?, project: String?, group: String?, key: String?, forceRefresh: Boolean, callback: OnConfigCenterCallback?) {
        // Invalid input returns at once without calling the callback, so the caller gets no answer
        // at all in that case.
        if (callback == null || (context == null) || TextUtils.isEmpty(project) || TextUtils.isEmpty(group) || TextUtils.isEmpty(key)) {
            return
        }

        if (!forceRefresh) {
            //本地有，先返回
            val s = getString(context, project, group, key)

            // optString gives an empty string for a missing key, so a missing value falls through
            // to the fetch instead of being returned as empty.
            if (!TextUtils.isEmpty(s)) {
                callback.onResult(ConfigResult(s))
                return
            }
        }

        // After the fetch the value is read from the store again; the callback can still receive
        // an empty string or null if neither the network nor the CDN supplied it.
        ThreadUtil.addTask(context, object : ThreadUtil.ITasker {
            override fun onExcute(): Any? {
                fetchConfigInternal(context, project, group, key)
                return null
            }

            override fun onFinish(data: Any?) {
                val s = getString(context, project, group, key)
                val result = ConfigResult(s)
                callback.onResult(result)
            }
        })
    }

    /**
     * These three read key from the fixed project apptech and group AndroidDev.
     */
    fun getAndroidDevBoolean(context: Context?, key: String?): Boolean {
        return getBoolean(context, "apptech", "AndroidDev", key)
    }

    fun getAndroidDevInt(context: Context?, key: String?): Int {
        return getInt(context, "apptech", "AndroidDev", key)
    }

    fun getAndroidDevString(context: Context?, key: String?): String? {
        return getString(context, "apptech", "AndroidDev", key)
    }


    /**
     * @deprecated 仅供单元测试使用
     */
    @Deprecated("仅供单元测试使用")
    fun getConfigStorage(context: Context?): ConfigStore {
        return getStorage(context)
    }

    /**
     * 获取整个工程的json数据
     */
    fun getJsonObject(context: Context?, project: String?): JSONObject? {
        return loadJsonObject(context, project, null)
    }

    fun getJsonObject(context: Context?, project: String?, group: String?): JSONObject? {
        return loadJsonObject(context, project, group)
    }



    /**
     * 用设置的key去拉一次新数据
     */
    fun refresh(context: Context?) {
        // Uses the keys registered through addKey and addKeys.
        fetchAndStore(context, keys, null)
    }

    /**
     * 用设置的key去拉一次新数据
     */
    fun refresh(context: Context?, callback: OnConfigCenterCallback?) {
        fetchAndStore(context, keys, callback)
    }

    /**
     * 新增key
     */
    fun addKey(key: String?) {
        if (TextUtils.isEmpty(key)) {
            return
        }
        // Duplicates are dropped, so a key appears once in each batch no matter how often it is
        // added.
        if (!keys.contains(key!!)) {
            keys.add(key)
        }
    }

    /**
     * 新增key列表
     */
    fun addKeys(list: MutableList<String>?) {
        if (list == null) {
            return
        }
        // Each element goes through addKey, so empty entries are skipped as well.
        list.forEach {
            addKey(it)
        }
    }

    fun removeCallback(callback: onRequestCallBack) {
        try {
            if (callbacks.contains(callback)) {

                // Assigns a new list without the callback instead of removing it in place, so a
                // notifyCallbacks loop already iterating the old list is not changed under it.
                callbacks = (callbacks - callback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun contains3(context: Context?, project: String?): Boolean {

        return getStorage(context).contains(project)
    }

    override fun getObjectAsync(context: Context?, project: String?, group: String?, callback: OnConfigCenterCallback?) {
        if (callback == null || (context == null) || TextUtils.isEmpty(project) || TextUtils.isEmpty(group)) {
            return
        }
        // Here the whole group object is the value; only a missing group triggers a fetch, and
        // that fetch passes no key to fetchConfigInternal.
        val json = loadJsonObject(context, project, group)
        json?.apply {
            val result = ConfigResult(json)
            callback.onResult(result)
        } ?: run {
            ThreadUtil.addTask(context, object : ThreadUtil.ITasker {
                override fun onExcute(): Any? {
                    fetchConfigInternal(context, project, group, null)
                    return null
                }

                override fun onFinish(data: Any?) {
                    val json = getJsonObject(context, project, group)
                    val result = ConfigResult(json)
                    callback.onResult(result)
                }
            })
        }

    }

    override fun getIntAsync(context: Context?, project: String?, group: String?, key: String?, callback: OnConfigCenterCallback?) {
        if (callback == null || (context == null) || TextUtils.isEmpty(project) || TextUtils.isEmpty(group) || TextUtils.isEmpty(key)) {
            return
        }

        // A cached value of zero or below counts as missing. optInt returns 0 for an absent key,
        // so a stored 0 cannot be told apart from absence and always triggers a fetch, while a
        // stored 5 is returned at once.
        val value = getInt(context, project, group, key)
        if (value > 0) {
            val result = ConfigResult(value)
            callback.onResult(result)
        } else {
            ThreadUtil.addTask(context, object : ThreadUtil.ITasker {
                override fun onExcute(): Any? {
                    fetchConfigInternal(context, project, group, key)
                    return null
                }

                override fun onFinish(data: Any?) {
                    val value = getInt(context, project, group, key)

                    val result = ConfigResult(value)
                    callback.onResult(result)
                }
            })
        }
    }

    override fun getJsonObject(context: Context?, project: String?, group: String?, key: String?): JSONObject? {
        val json = loadJsonObject(context, project, group)
        // optJSONObject gives null when the key is absent or holds something other than an object,
        // so the async variant fetches in both cases.
        return if (key == null || json == null) null else json.optJSONObject(key)
    }

    override fun getJsonObjectAsync(context: Context?, project: String?, group: String?, key: String?, callback: OnConfigCenterCallback?) {
        if (callback == null || (context == null) || TextUtils.isEmpty(project) || TextUtils.isEmpty(group) || TextUtils.isEmpty(key)) {
            return
        }

        val json = getJsonObject(context, project, group, key)
        json?.apply {
            val result = ConfigResult(json)
            callback.onResult(result)
        } ?: run {
            ThreadUtil.addTask(context, object : ThreadUtil.ITasker {
                override fun onExcute(): Any? {
                    fetchConfigInternal(context, project, group, key)
                    return null
                }

                override fun onFinish(data: Any?) {
                    val json = getJsonObject(context, project, group, key)
                    val result = ConfigResult(json)
                    callback.onResult(result)
                }
            })
        }

    }

    override fun getDoubleAsync(context: Context?, project: String?, group: String?, key: String?, callback: OnConfigCenterCallback?) {
        if (callback == null || (context == null) || TextUtils.isEmpty(project) || TextUtils.isEmpty(group) || TextUtils.isEmpty(key)) {
            return
        }

        // optDouble returns NaN for an absent key, and NaN > 0.0 is false, so absent, zero and
        // negative values all lead to a fetch.
        val value = getDouble(context, project, group, key)
        if (value > 0.0) {
            val result = ConfigResult(value)
            callback.onResult(result)
        } else {
            ThreadUtil.addTask(context, object : ThreadUtil.ITasker {
                override fun onExcute(): Any? {
                    fetchConfigInternal(context, project, group, key)
                    return null
                }

                override fun onFinish(data: Any?) {
                    val value = getDouble(context, project, group, key)
                    val result = ConfigResult(value)
                    callback.onResult(result)
                }
            })
        }

    }

    override fun containsKey(context: Context?, project: String?, group: String?): Boolean {

        return getStorage(context).hasGroup(project, group)
    }

    /**
     * Only an empty project stops this. The fetched group is stored, but the callback receives an
     * empty ConfigResult, so the string must be read afterwards with getString.
     */
    override fun getStringAsync(context: Context?, project: String?, group: String?, callback: OnConfigCenterCallback?) {
        if (TextUtils.isEmpty(project)) {
            return
        }
        ThreadUtil.addTask(context, object : ThreadUtil.ITasker {
            override fun onExcute(): Any? {
                val fetcher = getRequester(context!!)
                val response = fetcher.fetchByKeyString(project!!, group)
                getStorage(context).handleNestedResult(response)
                return null
            }

            override fun onFinish(data: Any?) {
                callback?.apply {
                    val result = ConfigResult()
                    onResult(result)
                }
                // As with the batch refresh, a CDN URL fetch is chained after this fetch.
                refreshAll(context)
            }
        })

    }

    override fun getJsonArrayAsync(context: Context?, project: String?, group: String?, key: String?, callback: OnConfigCenterCallback?) {
        if (callback == null || (context == null) || TextUtils.isEmpty(project) || TextUtils.isEmpty(group) || TextUtils.isEmpty(key)) {
            return
        }
        val json = getJsonArray(context, project, group, key)
        json?.apply {
            val result = ConfigResult(json)
            callback.onResult(result)
        } ?: run {
            ThreadUtil.addTask(context, object : ThreadUtil.ITasker {
                override fun onExcute(): Any? {
                    fetchConfigInternal(context, project, group, key)
                    return null
                }

                override fun onFinish(data: Any?) {
                    val json = getJsonArray(context, project, group, key)
                    val result = ConfigResult(json)
                    callback.onResult(result)
                }
            })
        }

    }

    override fun getFloatAsync(context: Context?, project: String?, group: String?, key: String?, callback: OnConfigCenterCallback?) {
        if (callback == null || (context == null) || TextUtils.isEmpty(project) || TextUtils.isEmpty(group) || TextUtils.isEmpty(key)) {
            return
        }

        val value = getFloat(context, project, group, key)
        // Same rule as the int and double variants: 0f, whether from a missing key or a parse
        // failure, or any negative value, triggers a fetch.
        if (value > 0.0f) {
            val result = ConfigResult(value)
            callback.onResult(result)
        } else {
            ThreadUtil.addTask(context, object : ThreadUtil.ITasker {
                override fun onExcute(): Any? {
                    fetchConfigInternal(context, project, group, key)
                    return null
                }

                override fun onFinish(data: Any?) {
                    val value = getFloat(context, project, group, key)

                    val result = ConfigResult(value)
                    callback.onResult(result)
                }
            })
        }
    }

    override fun getJsonArray(context: Context?, project: String?, group: String?, key: String?): JSONArray? {
        val json = loadJsonObject(context, project, group)
        // optJSONArray yields null for a missing key or for a value that is not an array.
        return if (json == null) null else json.optJSONArray(key)
    }

    override fun isCached(context: Context?, project: String?, group: String?, key: String?): Boolean {
        return getStorage(context).hasGroupItem(project, group, key)
    }

    override fun getDouble(context: Context?, project: String?, group: String?, key: String?): Double {
        val json = loadJsonObject(context, project, group)
        return if (json == null) 0.0 else json.optDouble(key)
    }

    override fun getBoolean(context: Context?, project: String?, group: String?, key: String?): Boolean {
        val json = loadJsonObject(context, project, group)
        return if (json == null) false else json.optBoolean(key)
    }

    /**
     * optString returns an empty string, not null, for an absent key; null here means no project
     * or group object was found.
     */
    override fun getString(context: Context?, project: String?, group: String?, key: String?): String? {
        val json = loadJsonObject(context, project, group)
        return if (json == null) null else json.optString(key)
    }

    override fun getInt(context: Context?, project: String?, group: String?, key: String?): Int {
        val json = loadJsonObject(context, project, group)
        // optInt coerces a numeric string, so "7" reads as 7, and an absent key reads as 0.
        return if (json == null) 0 else json.optInt(key)
    }

    /**
     * Same as loadConfig without a forced refresh, so a non-empty cached string is returned
     * without any network call.
     */
    override fun loadConfigAsync(context: Context?, project: String?, group: String?, key: String?, callback: OnConfigCenterCallback?) {
        loadConfig(context, project, group, key, false, callback)
    }

    /**
     * 添加观察者
     */
    fun addCallback(callback: onRequestCallBack) {
        try {
            if (!callbacks.contains(callback)) {
                // A new list with the callback appended replaces the old one; the contains check
                // keeps each observer registered only once.
                callbacks = (callbacks + callback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private @Volatile var instance: ConfigCenterSDK? = null

        @JvmStatic
        fun getInstance(): ConfigCenterSDK? {
            // Double-checked locking: the volatile field lets the unlocked first check see a fully
            // built instance, and the second check inside the lock stops two threads from both
            // creating one.
            if (instance == null) {
                synchronized(ConfigCenterSDK::class.java) {
                    if (instance == null) {
                        instance = ConfigCenterSDK()
                    }
                }
            }
            return instance
        }

        @JvmStatic
        fun init() {
        }

    }
}
