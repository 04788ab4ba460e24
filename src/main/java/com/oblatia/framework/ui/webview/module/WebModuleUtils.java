/*
 * Resolves, downloads and caches the config.json of web templates keyed by a reg string, and can
 * rewrite a template's index page so its online URLs point at files in the local cache. A load
 * goes from loadH5Resource through loadH5ResourceImp, which picks the source from stored template
 * lists plus local overrides, to handleWebModuleDoorData. That method runs a
 * WebModuleDiskProducer, then reads config.json through getConfigData and handleBetterTemplate,
 * where onlyFile modules are sent through replaceHtml. Loaded configs go into mConfigMap, and
 * callbacks waiting on the same reg are queued in mapCallBack and all answered once the load ends.
 * getInstance creates the shared instance on first use, with no locking.
 */
package com.oblatia.framework.ui.webview.module;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.ui.cache.model.StaticResourceModel;
import com.oblatia.framework.ui.producer.AbstractProducer;
import com.oblatia.framework.ui.utils.CacheUtils;
import com.oblatia.framework.ui.utils.StorageUtils;
import com.oblatia.framework.ui.webview.webmodule.WebModuleSetting;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okio.BufferedSource;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

public class WebModuleUtils {
    private final static String TAG = "WebModuleUtils";

    /**
     * Regs already passed to preloadWebModule, held for the whole process; a reg is added before
     * its lookup, so a failed preload is not tried again.
     */
    private static HashSet<String> mEverPreloadWebModule = new HashSet<>();
    /**
     * Loaded config JSON per reg. putConfig keeps the first value, so a stored config stays until
     * clearConfigMap empties the map.
     */
    private Map<String, String> mConfigMap = new ConcurrentHashMap<>();
    /**
     * Callbacks waiting on a load in progress, per reg. The first registered callback starts the
     * load, later ones only join the list, and doCallBackNormal or doCallBackException remove the
     * whole entry when the load ends.
     */
    private Map<String, List<LoadConfigCallback>> mapCallBack = Collections.synchronizedMap(new HashMap<String, List<LoadConfigCallback>>());
    /**
     * Prefix for rewritten copies, so "index.html" is saved beside the original as
     * "wkpath_index.html"; replaceHtml also uses it to spot a copy that already exists.
     */
    public static final String ONLY_FILE_TAG = "wkpath_";

    private static WebModuleUtils mWebModuleUtils;

    private WebModuleUtils() {
    }

    public static WebModuleUtils getInstance() {
        if (mWebModuleUtils == null) mWebModuleUtils = new WebModuleUtils();
        return mWebModuleUtils;
    }

    /**
     * Rewrites each onlyFile module in a parsed config to point at a local copy of its index page,
     * returning the input unchanged when nothing applies or anything throws. It is synchronized,
     * so only one rewrite touches the module directory at a time. If any module has onlyFile set,
     * the re-serialized JSON is returned even when no copy could be made.
     */
    private synchronized String handleBetterTemplate(String config,String reg){
        try {
            // The rewrite reads and writes files, so on the main thread it is skipped and the
            // config is returned as given. This is why handleWebModuleDoorData moves config
            // reading to a worker when the producer finishes on the main thread.
            if (Thread.currentThread() == Looper.getMainLooper().getThread())
            {
                LogUtils.m(TAG,"当前在主线程，不进行操作");
                return config;
            }
            // Every top-level value must be a JSON object; any other value fails the cast, and the
            // catch returns the original config.
            com.alibaba.fastjson.JSONObject configJson = JSON.parseObject(config);
            String filePath = null;
            String index = null;

            boolean isReplace = false;
            Iterator<Map.Entry<String, Object>> entries = configJson.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, Object> entry = entries.next();
                com.alibaba.fastjson.JSONObject moduleJson = (com.alibaba.fastjson.JSONObject) entry.getValue();
                if (moduleJson != null) {
                    String indexName = moduleJson.getString("index");
                    // For a module like {"index":"index.html","onlyFile":true}, "index" becomes
                    // the rewritten file's name, such as "wkpath_index.html", and "onlyFilePath"
                    // becomes its absolute path.
                    if (moduleJson.getBoolean("onlyFile")) {
                        isReplace = true;
                        File f = replaceHtml(reg, indexName);
                        if (f != null && f.exists()) {
                            filePath = f.getAbsolutePath();
                            index = f.getName();
                            moduleJson.put("onlyFilePath", filePath);
                            moduleJson.remove("index");
                            moduleJson.put("index", index);
                        }
                    }
                }
            }
            // 兼容用index + onlyFilePath的方式来当做实际的路径
            if (!StringUtils.isNull(filePath) && !StringUtils.isNull(index)) {
                // filePath and index come from the last module whose copy was made, and they are
                // copied to the top level so callers reading the outer object see the rewritten
                // page too.
                configJson.remove("index");
                configJson.put("index", index);
                configJson.put("onlyFilePath", filePath);
                configJson.put("onlyFile", true);
                LogUtils.s("WebModuleUtils", "给外层configdata加入index和onlyFilePath，兼容业务，不需要修改代码：" + config);
            }
            // isReplace is set by the onlyFile flag alone, so a failed rewrite still leads to
            // returning the re-serialized JSON.
            if (!isReplace) {
                LogUtils.s("WebModuleUtils", "不使用onlyFile模式：" + config);
                return config;
            }
            LogUtils.s("WebModuleUtils", "最终使用onlyFile模式！：" + configJson.toString());
            return configJson.toString();
        }catch (Exception e){
            e.printStackTrace();
            return config;
        }

    }

    /**
     * 获取模板配置文件
     *
     * @param configFile
     * @return
     */
    private String getConfigData(String configFile,String reg) throws IOException {
        // Reads the whole file as UTF-8, then passes it through the onlyFile rewrite. A missing
        // file throws, and callers treat that as no config.
        BufferedSource bufferedSource = Okio.buffer(Okio.source(new File(configFile)));
        String configData = bufferedSource.readUtf8();
        bufferedSource.close();
        return handleBetterTemplate(configData, reg);
    }

    public void clearConfigMap() {
        if (mConfigMap != null) mConfigMap.clear();
    }

    /**
     * Only the first value stored for a key is kept. ConcurrentHashMap rejects null keys and
     * values, so a null config throws here, is caught, and is not cached.
     */
    public void putConfig(String key, String value) {
        try {
            if (!mConfigMap.containsKey(key))
                mConfigMap.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns only what is cached; it never starts a load. A null reg throws inside the map and
     * yields null.
     */
    public String getConfig(String reg) {
        try {
            return (mConfigMap.containsKey(reg) ? mConfigMap.get(reg) : null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup as getConfig(String); the Context is not read.
     */
    public String getConfigWithoutDownload(Context context, String key) {
        try {
            return mConfigMap.get(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 是否是Zip release版本模板
     *
     * @param context
     * @param reg
     * @return
     */
    @Deprecated
    public boolean isReleasedTemplateZip(Context context, String reg) {
        try {
            // The key "web_module_" plus the encoded reg holds the src recorded after the last
            // finished load of this reg, so a non-empty value means a template was loaded at least
            // once.
            String purl = "web_module_" + CacheUtils.encode(reg);
            String preSrc = PreferenceHelper.getString(purl, context);
            return !StringUtils.isNull(preSrc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否有配置文件
     *
     * @param context
     * @param reg
     * @return
     */
    public boolean isReleasedTemplateConfigZip(Context context, String reg) {
        try {

            // Builds the path from AppContextHolder's context, not the one passed in, and
            // getWebModuleDir creates the directory as a side effect of the check.
            String dir = getInstance().getWebModuleDir(AppContextHolder.getContext(), reg);

            File f = new File(dir + "/config.json");
            if (f.exists()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Builds parent_dir/module_name/encode(reg), or parent_dir/encode(reg) when module_name is
     * empty, creating any missing directories. For example, parent "/data/files" and module
     * "_web_module_cache" give "/data/files/_web_module_cache/" plus the encoded reg.
     */
    public String getRootDir(String module_name, String parent_dir, String reg) throws Exception {
        String webModuleFolderName;
        if (!StringUtils.isEmpty(module_name)) {
            webModuleFolderName = StringUtils.buildString(parent_dir, File.separator, module_name);
            File webModuleFolder = new File(webModuleFolderName);
            if (!webModuleFolder.exists())
                webModuleFolder.mkdirs();
        } else
            webModuleFolderName = parent_dir;

        // CacheUtils.encode turns the reg into the leaf folder name, so each reg gets its own
        // directory under the module folder.
        String encode = CacheUtils.encode(reg);

        String moduleFolderName = StringUtils.buildString(webModuleFolderName, File.separator, encode);

        File moduleFolder = new File(moduleFolderName);
        if (!moduleFolder.exists())
            moduleFolder.mkdirs();

        return moduleFolder.getAbsolutePath();
    }

    /**
     * Cache directory where downloaded templates are kept and where config.json is read, under the
     * "_web_module_cache" folder of app-internal storage.
     */
    public String getWebModuleDir(Context context, String reg) throws Exception {
        String internalDir = StorageUtils.getAppInternalDir(context);
        return getRootDir("_web_module_cache", internalDir, reg);
    }

    /**
     * Same layout as getWebModuleDir, with a caller-chosen folder in place of "_web_module_cache".
     */
    public String getModuleDir(Context context, String module_name, String reg) throws Exception {
        String internalDir = StorageUtils.getAppInternalDir(context);
        return getRootDir(module_name, internalDir, reg);
    }

    /**
     * 是否包含该url
     *
     * @param context
     * @param name
     * @param uri
     * @return
     */
    public String getPathFromModule(Context context, String name, Uri uri) {
        return hasContainURL(context, name, uri);
    }

    /**
     * 是否包含该url 建议先调用getPathFromModule方法
     *
     * @param context
     * @param name    name路径
     * @param uri     原uri路径
     * @return 如果没有就返回null
     */
    @Deprecated
    public String hasContainURL(Context context, String name, Uri uri) {
        // Maps a request URI onto a file in the cached template of the page named by name, or
        // returns null.
        try {
            int size;
            Uri config_uri = Uri.parse(name);
            // The template is named by the "mywtb_name" query value of name, and the reg key is
            // rebuilt as "mywtb_name=<value>", the same form used in mConfigMap.
            String reg = config_uri.getQueryParameter("mywtb_name");
            if (!StringUtils.isEmpty(reg)) {
                reg = StringUtils.buildString("mywtb_name=", reg);
                // Files are looked up only for a template whose config is already cached; nothing
                // is downloaded here.
                if (!StringUtils.isEmpty(getConfigWithoutDownload(context, reg))) {
                    String pre_url = getWebModuleDir(context, reg);
                    List<String> paths = uri.getPathSegments();
                    size = paths.size();
                    String temp_url = null;
                    // Tries longer and longer tails of the URI path under the template directory
                    // and returns the first that exists. For the path /a/b/app.js it tries
                    // dir/app.js, then dir/b/app.js, then dir/a/b/app.js.
                    for (int i = 0; i < size; i++) {
                        if (temp_url == null) {
                            temp_url = paths.get(size - i - 1);
                        } else {
                            temp_url = paths.get(size - i - 1) + File.separator + temp_url;
                        }
                        String test = pre_url + File.separator + temp_url;
                        File file = new File(test);
                        if (file.exists()) {
                            return test;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the cached config, or else reads config.json from the template's cache directory and
     * caches it; any failure, including a missing file, gives null.
     */
    public String getTemplateConfigJson(Context context, String reg) {
        try {
            String configJson = null;
            if (mConfigMap.containsKey(reg)) configJson = mConfigMap.get(reg);
            if (StringUtils.isNull(configJson)) {
                String cacheDir = getInstance().getWebModuleDir(context, reg);
                String configPath = StringUtils.buildString(cacheDir, File.separator, "config.json");
                // Read through getConfigData, so the onlyFile rewrite applies here too, unless
                // this runs on the main thread.
                configJson = getConfigData(configPath,reg);
                putConfig(reg, configJson);
            }
            return configJson;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Starts or joins a load with no callback. putCallBack returns false for a null callback, so
     * this always starts a fresh producer.
     */
    public void handleWebModuleDoorData(String reg, String src, Context context) {
        handleWebModuleDoorData(reg, src, context, (LoadConfigCallback) null);
    }

    /**
     * Each callback runs in its own try, so one failing callback does not stop the rest. The entry
     * is removed first so the next request for this reg starts a new load.
     */
    private void doCallBackNormal(String reg, String result) {
        try {
            List<LoadConfigCallback> list;
            synchronized (mapCallBack) {
                list = mapCallBack.remove(reg);
            }
            if (list == null || list.size() == 0) {
                LogUtils.s(TAG,"当前reg:"+reg+"doCallBackNormal callback size 为0 ，不执行");
                return;
            }
            for (LoadConfigCallback temp : list) {
                try {
                    LogUtils.s(TAG,"当前reg:"+reg+"doCallBackNormal");
                    temp.onCallback(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogUtils.s(TAG,"当前reg:"+reg+"doCallBackNormal end and remove reg");
            // The entry was removed before the callbacks ran, so a list here belongs to a request
            // that registered during them and started its own load.
            List<LoadConfigCallback> remaining = mapCallBack.get(reg);
            if (remaining==null||remaining.size()==0){
                LogUtils.s(TAG,"reg:"+reg+"callback清除完毕");
            }else {
                LogUtils.m(TAG,"reg:"+reg+"callback未清除完毕");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doCallBackException(String reg) {
        try {
            List<LoadConfigCallback> list;
            synchronized (mapCallBack) {
                list = mapCallBack.remove(reg);
            }
            if (list == null || list.size() == 0){
                LogUtils.s(TAG,"当前reg:"+reg+"doCallBackException callback size 为0 ，不执行");
                return;
            }
            for (LoadConfigCallback temp : list) {
                try {
                    LogUtils.s(TAG,"当前reg:"+reg+"doCallBackException");
                    temp.onCallback(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogUtils.s(TAG,"当前reg:"+reg+"doCallBackException end and remove reg");
            List<LoadConfigCallback> remaining = mapCallBack.get(reg);
            if (remaining==null||remaining.size()==0){
                LogUtils.s(TAG,"reg:"+reg+"callback清除完毕");
            }else {
                LogUtils.m(TAG,"reg:"+reg+"callback未清除完毕");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a load for reg is already pending and the callback was queued behind
     * it. False means the caller must start the load: either this is the first callback for reg,
     * or the callback is null and nothing was registered.
     */
    private boolean putCallBack(String reg, LoadConfigCallback callback) {
        try {
            if (callback != null) {
                synchronized (mapCallBack) {
                // The check and the add run under one lock on the map, so two concurrent first
                // requests for a reg cannot both see it absent and both start loads.
                if (mapCallBack.containsKey(reg)) {
                    List<LoadConfigCallback> list = mapCallBack.get(reg);
                    list.add(callback);
                    LogUtils.s(TAG,"当前reg:"+reg+"already add callback,size:"+list.size());
                    return true;
                } else {
                    {
                        // The list is synchronized because the reg's callbacks are later run from
                        // the producer's completion path.
                        List<LoadConfigCallback> list = Collections.synchronizedList(new ArrayList<LoadConfigCallback>());
                        list.add(callback);
                        mapCallBack.put(reg, list);
                        LogUtils.s(TAG,"当前reg:"+reg+"add callback,size:1");
                    }
                }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** As below, reporting the loaded config to onResult(reg, config), or onFail(reg, null) when none loaded. */
    public void handleWebModuleDoorData(final String reg, String src, Context context, final ICacheHandlerCallback callback) {
        handleWebModuleDoorData(reg, src, context, new LoadConfigCallback() {
            @Override
            public void onCallback(String o) {
                // The config string counts as success; a null result, from any failed step, is
                // reported as onFail.
                if (o != null) {
                    callback.onResult(reg, o);
                } else {
                    callback.onFail(reg, null);
                }
            }
        });
    }

    /**
     * Registers the callback and, for the first request on a reg, runs a WebModuleDiskProducer for
     * src. When it finishes, the config file is read, cached and sent to every queued callback; on
     * a producer exception they all get null.
     */
    public void handleWebModuleDoorData(String reg, String src, Context context, final LoadConfigCallback callback) {
        try {
            //如果已经添加了，就不添加了
            if (putCallBack(reg, callback)) return;
            // The preference key "web_module_" plus the encoded reg stores the src of the last
            // finished load, which is compared with the requested src below.
            String encode = CacheUtils.encode(reg);
            final String purl = "web_module_" + encode;
            final String preSrc = PreferenceHelper.getString(purl, context);
            boolean ignoreCache = false;
            // A src different from the stored one, including the first load when nothing is
            // stored, turns on ignoreCache so the producer does not check its existing cache.
            if (!StringUtils.equals(preSrc, src)) {
                ignoreCache = true;
                LogUtils.s(TAG,"handleWebModuleDoorData src包不一样，下载新的模板 old source:" + preSrc + " ==>now source:" + src);
            }
            final String finalSrc = src;
            final String finalReg = reg;
            // The producer's onFinish receives the path of the template's config file, which
            // getConfigData then reads.
            WebModuleDiskProducer producer = new WebModuleDiskProducer(context, reg, src, new AbstractProducer.ProducerListener() {
                @Override
                public void onFinish(final String cache) {
                    // The new src is stored only after a finished load, so a failed download
                    // leaves the old src in place and the next request still sees a change.
                    if (!StringUtils.equals(preSrc, finalSrc)) {
                        PreferenceHelper.putString(purl, finalSrc, AppContextHolder.getContext());
                    }
                    // On the main thread, reading and rewriting move into a ThreadUtil task;
                    // handleBetterTemplate would otherwise skip the onlyFile rewrite there.
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        ThreadUtil.addTask(AppContextHolder.getContext(), new ThreadUtil.ITasker() {
                            @Override
                            public Object onExcute() {
                                try {
                                    return WebModuleUtils.this.getConfigData(cache,finalReg);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }

                            @Override
                            public void onFinish(Object o) {
                                String ret_meal = null;

                                try {
                                    ret_meal = (String) o;
                                    WebModuleUtils.this.putConfig(finalReg, ret_meal);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // Kept in finally so waiting callbacks always run, receiving
                                    // null when reading or parsing failed.
                                    WebModuleUtils.this.doCallBackNormal(finalReg, ret_meal);
                                }
                            }
                        });
                    } else {
                        String ret_meal = null;
                        try {
                            // Same steps as the task above, run directly because this is already
                            // off the main thread.
                            ret_meal = WebModuleUtils.this.getConfigData(cache,finalReg);
                            WebModuleUtils.this.putConfig(finalReg, ret_meal);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            WebModuleUtils.this.doCallBackNormal(finalReg, ret_meal);
                        }
                    }
                }

                @Override
                public void onException(String msg, Exception e) {
                    // Answers every queued callback for this reg with null and clears the entry,
                    // so the next request starts a new load.
                    WebModuleUtils.this.doCallBackException(finalReg);
                }

            });

            // Must be set before produce, which starts the load.
            producer.setIgnoreCheckCache(ignoreCache);
            producer.produce(null);
        } catch (Exception e) {

            e.printStackTrace();
            // A failure before or while starting the producer is reported only to this caller's
            // callback, directly.
            if (callback != null) callback.onCallback(null);
        }

    }

    /**
     * @param reg
     * @param cb
     */
    public void getConfig(Context context, String reg, LoadConfigCallback cb) {
        // A cached config answers at once; otherwise loadH5Resource finds the template and the
        // callback answers later, or with null when none matches.
        String data = mConfigMap.get(reg);
        if (data == null) {
            loadH5Resource(context, reg, cb);//拉到最新的
        } else {
            if (cb != null) cb.onCallback(data);
        }
    }

    /**
     * @param context
     * @param reg
     * @return
     */
    @Deprecated
    public String getConfig(Context context, String reg) {
        // Starts a load with no callback and returns whatever mConfigMap holds once loadH5Resource
        // returns; nothing waits for a load that completes after that.
        try {
            loadH5Resource(context, reg);
            return mConfigMap.get(reg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加载配置文件的回调处理
     */
    public interface LoadConfigCallback {
        void onCallback(String o);
    }


    /**
     * Builds a small JSON object, for example {"isCache":true,"errorCode":0}, returning "" if the
     * JSON library throws.
     */
    public static String gernateWebInfoData(boolean useCache, int errorCode) {
        JSONObject webModuleInfo = new JSONObject();
        try {
            webModuleInfo.put("isCache", useCache);
            webModuleInfo.put("errorCode", errorCode);
            return webModuleInfo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 预加载指定模板，每个reg只预加载一次
     *
     * @param reg
     */
    public void preloadWebModule(final String reg) {
        // Loads one template ahead of use, chosen from the "H5SourceModule" list. Any exception is
        // swallowed without logging.
        try {
            if (StringUtils.isNull(reg)) return;
            // The set is keyed by the reg exactly as given, so "a" and "mywtb_name=a" count as two
            // separate preloads.
            if (mEverPreloadWebModule.contains(reg)) return;
            mEverPreloadWebModule.add(reg);
            String tempReg;
            // Entries in the template list hold regs in the "mywtb_name=<name>" form, so a bare
            // name gets that prefix before matching.
            if (!reg.contains("mywtb_name=")) tempReg = "mywtb_name=" + reg;
            else tempReg = reg;

            String config = PreferenceHelper.getString("H5SourceModule",
                    AppContextHolder.getContext());
            List<StaticResourceModel> list = JSON.parseArray(config, StaticResourceModel.class);
            for (StaticResourceModel u : list) {
                String src = u.src;
                String version = u.version;
                String itemReg = u.reg;
                // The first entry whose version contains "template" and whose reg matches,
                // ignoring case, is loaded, and the search stops there.
                if (StringUtils.contains(version, "template")
                        && u.reg.equalsIgnoreCase(tempReg)) {
                    LogUtils.i(TAG, "找到预加载模板 : [reg : " + itemReg + " , src : " + src + "]");
                    WebModuleUtils.getInstance().handleWebModuleDoorData(itemReg, src, AppContextHolder.getContext());
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * @param context
     * @param reg
     */
    public synchronized void loadH5Resource(Context context, String reg) {
        // Same as the three-argument form, with nobody notified of the result.
        loadH5Resource(context, reg, null);
    }

    /**
     * @param context
     * @param reg
     * @param callback
     */
    public synchronized void loadH5Resource(Context context, String reg, LoadConfigCallback callback) {
        /** 兼容配置中心模板*/
        try {
            // The config-center list is tried first, so an entry there wins over one for the same
            // reg in "H5SourceModule". isCheckTmpl is false, so a miss does not call the callback
            // yet.
            String configCtrModules = PreferenceHelper.getString("H5SourceModule_CenterConfig", context);
            if (loadH5ResourceImp(context, reg, callback, configCtrModules, false)) {
                LogUtils.s(TAG, "命中配置中心模板");
                return;
            }
            String modules = PreferenceHelper.getString("H5SourceModule", context);
            if (loadH5ResourceImp(context, reg, callback, modules, false)) {
                LogUtils.s(TAG, "命中非配置中心模板");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when neither list has the template, or on an exception, so the caller still gets
        // exactly one null answer for a miss.
        if (callback != null) {
            callback.onCallback(null);
        }

    }

    /**
     * 在模板列表和本地模板设置中查找与reg匹配的模板并加载
     *
     * @param reg
     * @param configCtrModules
     */
    public boolean loadH5ResourceImp(final Context context, final String reg, final LoadConfigCallback callback, String configCtrModules, boolean isCheckTmpl) {
        // Returns true when at least one load was started for reg. With isCheckTmpl set, a miss or
        // an exception also calls the callback with null; otherwise the caller handles the miss.
        boolean isHasTmpl = false;
        try {
            // An empty or null list returns false at once, before any local override is looked at.
            if (StringUtils.isNull(configCtrModules)) {
                isHasTmpl = false;
                return isHasTmpl;
            }
            List<StaticResourceModel> notTmpls = new ArrayList<>();
            // Only text that looks like a JSON array is parsed; anything else leaves the list
            // empty, but local overrides are still checked below.
            if (configCtrModules != null && configCtrModules.startsWith("[")) {
                notTmpls = JSON.parseArray(configCtrModules, StaticResourceModel.class);
            }
            /** 加载配置过滤功能*/
            final List<WebModuleSetting.WebModuleLocalSettingData> datas = WebModuleSetting.getWebModuleLocalSettingData(context);
            Map<String, StaticResourceModel> replaceTmpMap = new HashMap<>();
            // Local settings become template entries keyed by exact reg, each carrying its own src
            // and codepush (taken from appKey), to override or extend the list.
            for (WebModuleSetting.WebModuleLocalSettingData data : datas) {
                String tempReg = data.reg;
                String tempVersion = "template";
                StaticResourceModel u = new StaticResourceModel();
                u.version = tempVersion;
                u.reg = data.reg;
                u.src = data.src;
                u.codepush = data.appKey;
                replaceTmpMap.put(tempReg, u);
            }

            if (notTmpls != null) {
                for (StaticResourceModel u : notTmpls) {
                    String src = u.src;
                    String version = u.version;
                    String itemReg = u.reg;
                    // An override replaces only src and codepush and keeps the list entry's
                    // version. For example, list entry {reg:"mywtb_name=a", version:"template_2",
                    // src:"s1"} with a local setting for "mywtb_name=a" and src "s2" loads s2.
                    // Used overrides are removed so they are not loaded again below.
                    if (!TextUtils.isEmpty(itemReg) && replaceTmpMap.containsKey(itemReg)) {
                        StaticResourceModel replaceModel = replaceTmpMap.get(itemReg);
                        u.src = replaceModel.src;
                        src = replaceModel.src;
                        u.codepush = replaceModel.codepush;
                        replaceTmpMap.remove(itemReg);
                    }
                    // The version only has to contain "template", and reg matches ignoring case,
                    // while override lookup above uses the exact reg.
                    if (StringUtils.contains(version, "template")
                            && u.reg.equalsIgnoreCase(reg)) {
                        isHasTmpl = true;
                        handleWebModuleDoorData(itemReg, src, context, callback);
                    }
                }
            }
            // Overrides left over are regs the list does not contain; any of them matching reg is
            // loaded from its local src.
            Set<String> notUsedKeys = replaceTmpMap.keySet();
            Iterator<String> keyIterator = notUsedKeys.iterator();
            while (keyIterator.hasNext()) {
                StaticResourceModel u = replaceTmpMap.get(keyIterator.next());
                String src = u.src;
                String version = u.version;
                String itemReg = u.reg;
                if (StringUtils.contains(version, "template")
                        && u.reg.equalsIgnoreCase(reg)) {
                    isHasTmpl = true;
                    getInstance().handleWebModuleDoorData(itemReg, src, context, callback);
                }

            }
            // Clears WebModuleSetting's change flag after every scan that got past the empty-list
            // check, whether or not a template matched.
            WebModuleSetting.setHasChange(false);
            // With isCheckTmpl false, the caller is expected to handle a miss, as loadH5Resource
            // does.
            if (!isHasTmpl && callback != null && isCheckTmpl) {
                callback.onCallback(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (isCheckTmpl && callback != null) {
                callback.onCallback(null);
            }
        }
        return isHasTmpl;
    }

    /**
     * 在目录中查找与url最后一段同名的文件
     *
     * @return 相对路径，找不到返回null
     */
    private String getReplaceString(String dir, String url, String relDir) {
        try {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            if (StringUtils.isNull(path)) return null;
            // 获取最后一层/目录
            String[] arr = path.split("/");
            // split drops trailing empty strings, so "/x/app.js" and "/x/app/" give "app.js" and
            // "app" as the name to find.
            if (arr != null && arr.length > 0) {
                path = arr[arr.length - 1];
            }
            // 防止多一个 前置 /
            if (path.startsWith("/")) {
                path = path.substring(1, path.length());
            }
            File root = new File(dir);
            if (!root.exists()) return null;
            // 逐个子目录递归查找
            File[] rootFiles = root.listFiles();
            if (rootFiles == null) return null;
            // Files and subdirectories are visited in listFiles order, and the first match wins,
            // so a name present in two folders resolves to whichever is listed first.
            for (File f : rootFiles) {
                if (f.isFile() && f.getName().equals(path)) {
                    String ret;
                    if (StringUtils.isNull(relDir)) {
                        ret = "./" + f.getName();
                    } else {
                        ret = relDir + "/" + f.getName();
                    }
                    return ret;
                }
                if (f.isDirectory()) {
                    String nextRelDir;
                    if (StringUtils.isNull(relDir)) {
                        nextRelDir = "./" + f.getName();
                    } else {
                        nextRelDir = relDir + "/" + f.getName();
                    }
                    // relDir carries the path already walked, so the nested result reads
                    // "./css/img/a.png" rather than just the file name.
                    String ret = getReplaceString(f.getAbsolutePath(), url, nextRelDir);
                    if (ret != null) return ret;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * 替换html中的js载入方式，变成相对路径，同时link，img需要变更
     *
     * @param filePath
     * @param replaces
     */
    private String replaceFileStingAndSave(String filePath, final Map<String, String> replaces) {
        // Replaces every http or https URL in a file that has a same-named file under the file's
        // own folder with that relative path. The result is saved as "wkpath_" plus the name
        // beside the original, and its path is returned; null means nothing matched, the file is
        // missing, or the write failed.
        try {

            File f = new File(filePath);
            if (!f.exists()) {
                LogUtils.s(TAG, "不使用onlyFile模式,filePath文件不存在：" + filePath);
                return null;
            }
            String str = FileUtils.readFileToString(f);
            // Matches a scheme followed by URL characters, ending on a character that cannot be
            // trailing punctuation, so a closing quote or a sentence-ending period is left out.
            Pattern p = Pattern.compile("(https:|http:)//[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]");
            Matcher m = p.matcher(str);
            String newStr = "";
            Map<String, String> realReplaces = replaces;
            if (realReplaces == null)
                realReplaces = Collections.synchronizedMap(new HashMap<String, String>());
            int replaceCount = 0;
            String filePathT = f.getParent();
            LogUtils.s(TAG, "遍历：" + f.getAbsolutePath() + " 扫描目录为：" + filePathT);
            // Each URL found is added to the replaces map as URL to relative path. replaceHtml
            // reads this map to find which local files the page refers to.
            while (m.find()) {
                String imgUrl = m.group();
                String path;
                if (realReplaces.containsKey(imgUrl)) {
                    path = realReplaces.get(imgUrl);
                } else {
                    // 遍历路径，已达到替换路径的目的
                    path = getReplaceString(filePathT, imgUrl, null);
                    // A path beginning with "http" would not be local, so it is dropped and the
                    // URL stays as it was.
                    if (path != null && path.startsWith("http")) {
                        path = null;
                    }
                }
                if (!StringUtils.isNull(path)) {
                    realReplaces.put(imgUrl, path);
                    LogUtils.s(TAG, "=>找到url:" + imgUrl + " 替换为：" + path);
                    // The first replacement starts from the original text and later ones build on
                    // newStr. String.replace changes every copy of that URL, so a repeated URL is
                    // handled on its first match.
                    if (replaceCount > 0) {
                        newStr = newStr.replace(imgUrl, path);
                    } else {
                        newStr = str.replace(imgUrl, path);
                    }
                    replaceCount++;
                }
            }
            if (replaceCount == 0) {
                LogUtils.s(TAG, "=>文件中无匹配正则，跳过");
                return null;
            }
            // The rewritten copy gets the "wkpath_" prefix, so the original file is left unchanged
            // and later scans can recognise the copy.
            String fileName = ONLY_FILE_TAG + f.getName();
            String filePathDir = new StringBuilder(f.getParent()).append(File.separator).append(fileName).toString();
            boolean isOk =
                    FileUtils.writeStringToFile(filePathDir, newStr, "utf-8");
            if (isOk) {
                LogUtils.s(TAG, "遍历并替换后，保存为新的文件：" + filePathDir);
                return filePathDir;
            } else {
                LogUtils.m(TAG, "遍历并替换后，保存为新的文件失败！！");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将模板的index文件及其引用的css等文件中的线上地址替换为本地相对路径，返回替换后的index文件
     *
     * @param webModule_reg
     * @param index
     */
    private File replaceHtml(String webModule_reg, String index) {
        // Makes a local-only copy of a template's index page, then of the css and other non-js
        // files it refers to, and points the copy at those rewritten files; returns the index
        // copy, or null if none could be made.
        try {
            String wobModuleDir = WebModuleUtils.getInstance().getWebModuleDir(AppContextHolder.getContext(), webModule_reg);
            // index 文件地址
            String indexFile = wobModuleDir + File.separator + index;
            LogUtils.s(TAG, "index路径为：" + index);
            final File oldIndexFile = new File(indexFile);

            // 同目录下存在 前缀的index 再直接返回
            String otherIndexName = wobModuleDir + File.separator + ONLY_FILE_TAG + oldIndexFile.getName();
            File otherIndexFile = new File(otherIndexName);
            LogUtils.s(TAG, "检测路径是否已经存在：" + otherIndexName + " ->" + otherIndexFile.exists());
            // A non-empty copy from an earlier run is reused as is, so the files are not scanned
            // again.
            if (otherIndexFile.exists() && otherIndexFile.length() > 0) {
                LogUtils.s(TAG, "之前已经装换过onlyFile模式，直接用");
                return otherIndexFile;
            }

            // Filled by replaceFileStingAndSave with each replaced URL and its relative path,
            // which names the local files to process next.
            Map<String, String> replaces = Collections.synchronizedMap(new HashMap<String, String>());
            String filePath = replaceFileStingAndSave(indexFile, replaces);
            if (StringUtils.isNull(filePath)) return null;
            File cacheF = new File(filePath);
            if (!cacheF.exists()) {
                LogUtils.m(TAG, "替换后文件不存在，不执行onlyFile模式:" + filePath);
                return null;
            }

            // map中除去 html，其次js，css，img
            Map<String, String> jsReplaces = Collections.synchronizedMap(new HashMap<String, String>());
            for (Map.Entry<String, String> mapping : replaces.entrySet()) {
                // Values naming js files are skipped unless they also contain ".css"; css, images
                // and other files are rewritten in turn.
                String nValue = mapping.getValue();
                // 相对路径 js css 中可能仍然存在http请求
                if (!nValue.contains(".css") && nValue.contains(".js")) {
                    continue;
                }

                // Only paths starting with "./" are treated as relative, and dropping the leading
                // "." turns "./css/a.css" into the module directory plus "/css/a.css".
                if (!nValue.startsWith("./")) {
                    continue;
                }
                // 得到实际路径
                nValue = wobModuleDir + nValue.substring(1, nValue.length());
                File newF = new File(nValue);
                if (!newF.exists()) {
                    continue;
                }

                // Each referenced file is scanned against its own folder, with a fresh map, so its
                // URLs resolve relative to where that file sits.
                String onlyFilePathJS = replaceFileStingAndSave(newF.getAbsolutePath(), null);
                if (StringUtils.isNull(onlyFilePathJS)) continue;
                if (onlyFilePathJS.equals(newF.getAbsolutePath())) continue;
                if (!onlyFilePathJS.contains(ONLY_FILE_TAG)) continue;
                File onlyFileJS = new File(onlyFilePathJS);
                if (onlyFileJS.exists()) {
                    // Maps the plain file name to the copy's name, such as "a.css" to
                    // "wkpath_a.css". The later replace works on plain text, so every place that
                    // name appears in the index copy changes.
                    jsReplaces.put(newF.getName(), onlyFileJS.getName());
                }
            }

            // The index copy is rewritten once, after all referenced files are done; if that write
            // fails, the copy is still returned with its first-pass paths.
            if (jsReplaces.size() > 0) {
                LogUtils.s(TAG, "重新替换HTML中 JS CSS的路径");
                String indexStr = FileUtils.readFileToString(cacheF);
                for (Map.Entry<String, String> mapping : jsReplaces.entrySet()) {
                    String key = mapping.getKey();
                    String value = mapping.getValue();
                    LogUtils.s(TAG, "key:" + key + "<=> value:" + value);
                    indexStr = indexStr.replace(key, value);
                }

                boolean isOk =
                        FileUtils.writeStringToFile(cacheF.getAbsolutePath(), indexStr, "utf-8");

                if (isOk) {
                    LogUtils.s(TAG, "重新替换HTML中 JS CSS 成功：" + cacheF + "内容为：" + indexStr);
                } else {
                    LogUtils.m(TAG, "重新替换HTML中 JS CSS 失败！！");
                }
            }

            // Returned whether or not the second pass succeeded; handleBetterTemplate uses its
            // name and absolute path as the module's new index.
            return cacheF;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
