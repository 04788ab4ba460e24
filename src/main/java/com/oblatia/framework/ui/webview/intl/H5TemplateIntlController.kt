/*
 * Reads the "web_template" object from the config center, turns each entry into a
 * StaticResourceModel, and hands every prefetch-enabled one to WebModuleUtils to be downloaded and
 * unpacked. Entries with prefetch off go straight into the fail list. Each skipped entry and each
 * callback outcome calls checkSave, which writes the success list to preferences as JSON once
 * successes plus failures equal the total. init does its work only once per process. The
 * InitTemplateParams it stores are what isInnerTemplateFinished later scans for a template whose
 * module directory already holds config.json.
 */
package com.oblatia.framework.ui.webview.intl

import android.content.Context
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.oblatia.framework.storage.PreferenceHelper
import com.oblatia.framework.ui.cache.model.StaticResourceModel
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK
import com.oblatia.framework.ui.webview.module.ICacheHandlerCallback
import com.oblatia.framework.ui.webview.module.WebModuleUtils
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils
import java.io.File

/**
 * 多语言 H5 模板：从配置中心读取模板列表并进行预加载
 */
object H5TemplateIntlController {
    const val TAG = "H5TemplateController"

    /**
     * Entries that were not prefetched or whose handling failed; they count toward completion but
     * are never saved.
     */
    private val downloadFailTemplateList: MutableList<StaticResourceModel> = ArrayList()
    /**
     * Entries whose handling reported success; this is the only list checkSave persists.
     */
    private val downloadSuccessTemplateList: MutableList<StaticResourceModel> = ArrayList()

    /**
     * Set before any work is done, so a second init call returns early even if the first found no
     * templates.
     */
    private var isInited = false
    /**
     * Stays null until init, and isInnerTemplateFinished reads it.
     */
    private var params: InitTemplateParams? = null

    fun getInitTemplateParams(): InitTemplateParams? {
        return params
    }

    /**
     * Saves only when every entry has an outcome: with 3 templates, 1 skipped and 2 succeeded
     * gives 1 + 2 == 3, and the 2 successes are written. Because it runs after every outcome, the
     * last outcome to arrive triggers the write. With an empty template list it is never called,
     * so nothing is saved.
     */
    private fun checkSave(context: Context, allTemplateSize: Int) {
        val downloadFailSize = downloadFailTemplateList.size
        LogUtils.s(
            TAG, "==>checkSave downloadFailSize:$downloadFailSize" +
                    " downloadSuccessSize:${downloadSuccessTemplateList.size}" +
                    " allSize:$allTemplateSize"
        )
        if (downloadFailTemplateList.size + downloadSuccessTemplateList.size == allTemplateSize) {
            LogUtils.m(TAG, "遍历完成，保存H5SourceModule :$downloadSuccessTemplateList")
            PreferenceHelper.setString(
                "H5SourceModule_CenterConfig",
                JSON.toJSONString(downloadSuccessTemplateList),
                context
            )
        }
    }

    /**
     * 过滤合法的模板列表
     */
    private fun handleConfigTemplateList(context: Context): MutableList<StaticResourceModel> {
        // Any exception is caught and the list built so far is returned, so a failure partway
        // through still yields the entries added before it.
        var templateList: MutableList<StaticResourceModel> = ArrayList()
        try {
            val configCenterKey = "web_template"
            // A null SDK instance or a missing key both leave projects null, which returns an
            // empty list.
            val projects = ConfigCenterSDK.getInstance()?.getJsonObject(context, configCenterKey)
            // 拿到配置中心对象后
            if (projects != null) {
                val keys: Iterator<*> = projects.keys()
                while (keys.hasNext()) {

                    //获取key
                    val key = keys.next() as String
                    //根据Key获取对象值
                    val value = projects.optJSONObject(key)

                    // Non-object values are skipped and are not counted in the total that
                    // checkSave waits for.
                    if (value == null) {
                        continue
                    }

                    // The opt getters return defaults instead of throwing, so an entry missing
                    // these fields is still added.
                    val reg = value.optString("mywtb_name")
                    // 是否开启预加载
                    val prefetch = value.optBoolean("prefetch")
                    val src = value.optString("zip_url")

                    val model = StaticResourceModel()

                    model.src = src
                    model.version = "template"
                    // Prefixed so that, for example, a name "abc" is stored as "mywtb_name=abc";
                    // every object entry is added without further checks.
                    model.reg = "mywtb_name=$reg"
                    model.prefetch = prefetch

                    templateList.add(model)

                    LogUtils.s(
                        TAG, "==>检查合法，mywtb_name:$reg,current size:${templateList.size}"
                    )
                }
                LogUtils.s(
                    TAG, "==>合法templateList大小为:${templateList.size},开始进行遍历下载和解压"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return templateList
    }

    /**
     * Compares against model.reg, which carries the "mywtb_name=" prefix, so callers must pass the
     * prefixed form. A null or empty name, or a null or empty list, returns false.
     */
    private fun isInList(mywtb_name: String?, templateList: List<StaticResourceModel>?): Boolean {
        if (StringUtils.isNull(mywtb_name) || templateList == null || templateList.size == 0) {
            return false
        }
        for (model in templateList) {
            val regName = model.reg
            if (regName != null && regName == mywtb_name) {
                return true
            }
        }
        return false
    }

    fun init(context: Context, param: InitTemplateParams?) {
        LogUtils.s(TAG, "==>init")
        if (isInited) {
            LogUtils.m(TAG, "==>already inited!!")
            return
        }
        params = param
        isInited = true
        // 主线程初始化时仅给出提示
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            LogUtils.m(TAG, "==>当前是主线程，建议在子线程初始化，否则将会影响冷启动时间")
        }
        //filter,handle newData
        val templateList = handleConfigTemplateList(context)
        // Captured once so that every checkSave call, including later callbacks, compares against
        // the same total.
        val allTemplateSize = templateList.size
        for (templateModel in templateList) {
            LogUtils.m(TAG, "==>download or parse ${templateModel.reg}")
            // Counting these as failures lets the completion total be reached even when some
            // entries are never downloaded.
            if (!templateModel.prefetch) {
                downloadFailTemplateList.add(templateModel)
                LogUtils.m(TAG, "==> ${templateModel.reg} 不进行预加载")
                checkSave(context, allTemplateSize)
                continue
            }
            // Each callback adds the model to exactly one list and then checks for completion, so
            // outcomes can arrive in any order.
            WebModuleUtils.getInstance()
                .handleWebModuleDoorData(
                    templateModel.reg,
                    templateModel.src,
                    context,
                    object : ICacheHandlerCallback {
                        override fun onResult(s: String?, s1: String?) {
                            downloadSuccessTemplateList.add(templateModel)
                            LogUtils.m(
                                TAG,
                                "模板处理完成:$s,path:$s1,current downloadSuccessSize${downloadSuccessTemplateList.size}"
                            )
                            checkSave(context, allTemplateSize)
                        }

                        override fun onFail(s: String?, s1: String?) {
                            downloadFailTemplateList.add(templateModel)
                            LogUtils.m(
                                TAG,
                                "模板处理错误:$s,path:$s1,current downloadFailSize${downloadFailTemplateList.size}"
                            )
                            checkSave(context, allTemplateSize)
                        }
                    }
                )
        }
    }

    /**
     * 判断某个 template 是否在 List 中，如果存在，那么还必须存在 config.json 文件
     */
    @Throws(Exception::class)
    fun isInnerTemplateFinished(
        context: Context, currentTemplateName: String
    ): InitTemplateParamsItem? {
        // Returns null before init. Otherwise it returns the first item whose inner_mywtb_name
        // matches and whose directory has config.json, moving on to later matching items when the
        // file is absent.
        params?.list?.apply {
            for (templateModel in this) {
                val dirName = templateModel?.inner_mywtb_name
                if (dirName == null || dirName != currentTemplateName) {
                    continue
                }
                // Builds the path as the module directory for dirName, then the separator, then
                // "config.json".
                val checkPath = StringUtils.buildString(
                    WebModuleUtils.getInstance().getWebModuleDir(
                        context,
                        dirName
                    ), File.separator, "config.json"
                )
                //本地的路径
                if (File(checkPath).exists()) {
                    return templateModel
                }
            }
        }
        return null
    }
}
