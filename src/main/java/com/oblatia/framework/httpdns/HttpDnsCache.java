/*
 * Parses a file holding a JSON array into HttpDnsModel objects and hands them to the hooks
 * onModelsLoaded and onLoaded, which are empty here, so a subclass supplies what happens next.
 * loadFromFile parses on the calling thread, while the private LoadFileTask repeats the same
 * parsing in doInBackground and calls the hooks from onPostExecute. Besides loading, extractHost
 * pulls the host out of a URL and replaceHost swaps a host for an IP by text replacement, while
 * lookup, matches and transform return fixed or unchanged values.
 */
package com.oblatia.framework.httpdns;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.oblatia.sdk.core.DirectoryUtils;
import com.oblatia.sdk.core.IntUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DNS 缓存管理
 * 从指定文件加载HTTP DNS数据，并回调子类
 *
 * @see HttpBizProtocolProvider
 * @see HttpDnsController
 */
@Deprecated
public class HttpDnsCache {
    private static final String TAG = "HttpDnsCacheManager";
    private static final String KEY = "http-dns-key";
    private static final String FILE_NAME = "httpdns-file";
    /**
     * Wrapped with Collections.synchronizedList so it can be shared between the loading thread and
     * callers.
     */
    private List<HttpDnsModel> cachedModels = Collections.synchronizedList(new ArrayList<HttpDnsModel>());
    private Context context;
    private HashMap<String, String> hostCache = new HashMap<>();

    public HttpDnsCache(Context context) {
        this.context = context;
        init();
    }

    /**
     * Delegates to IntUtil.convert; any exception is printed and turned into 0.
     */
    private int convert(int count) {
        try {
            return IntUtil.convert(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void init() {
        try {
            // Field initializers run before the constructor body calls init, so this branch does
            // not run when init is called from the constructor.
            if (cachedModels == null) {
                cachedModels = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 输入非空url，返回其域名
     */
    public String extractHost(String url) {
        try {
            // Input rejected by StringUtils.isNull gives null, and so does any parse failure.
            if (StringUtils.isNull(url)) {
                return null;
            }
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            return host;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for every host; no resolution is done here.
     */
    public String lookup(String host) {
        return null;
    }

    /**
     * 将requestUrl中对应的域名替换为ip
     *
     * @param requestUrl 请求地址
     * @param host       域名
     * @param ip         ip地址
     */
    public String replaceHost(String requestUrl, String host, String ip) {
        // A null url or host returns null before the try, and a null ip returns null inside it, so
        // callers get null rather than the unchanged URL.
        if (requestUrl == null || host == null) {
            return null;
        }
        try {
            if (ip == null) {
                return null;
            }
            return requestUrl.replace(host, ip);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 断定 host 是否指定ip
     */
    public boolean matches(String host, String ip) {
        // Null arguments give false, and non-null ones reach the final return, which is also
        // false.
        if (ip == null || host == null) {
            return false;
        }

        return false;
    }

    /**
     * Identity mapping: the host comes back unchanged.
     */
    public String transform(String host) {
        return host;
    }

    /**
     * 加载保存有HTTP DNS的模型文件
     */
    public void loadFromFile(File file) {
        try {
            // A null or missing file still calls onModelsLoaded, with null, but skips onLoaded.
            if (file == null || !file.exists()) {
                onModelsLoaded(null);
                return;
            }
            List<HttpDnsModel> models = new ArrayList<>();
            String content = DirectoryUtils.readFile(file);
            LogUtils.i(TAG, "文件内容:" + content);
            // The content must be a JSON array of objects; a parse failure or a non-object element
            // throws into the catch, so neither hook is called.
            JSONArray array = new JSONArray(content);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    HttpDnsModel model = new HttpDnsModel(object);
                    models.add(model);
                }
            }
            // An empty array still reaches both hooks with an empty list; an exception thrown by
            // onModelsLoaded is caught below and skips onLoaded.
            onModelsLoaded(models);
            // Passes the context given to the constructor.
            onLoaded(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载完成后调用子类的实现
     */
    public void onLoaded(Context context) {

    }

    /**
     * 文件转化完成，提供模型之后，回调子类方法中
     */
    public void onModelsLoaded(List<HttpDnsModel> models) {

    }

    /**
     * Repeats loadFromFile's parsing off the main thread; unlike loadFromFile, a failure here
     * returns null from doInBackground and onPostExecute still calls both hooks, with null models.
     */
    private class LoadFileTask extends AsyncTask<Void, Void, List<HttpDnsModel>> {

        private File file;

        public LoadFileTask(File file) {
            this.file = file;
        }

        @Override
        protected List<HttpDnsModel> doInBackground(Void... params) {
            try {
                List<HttpDnsModel> models = new ArrayList<>();
                String content = DirectoryUtils.readFile(file);
                LogUtils.i(TAG, "文件内容:" + content);
                JSONArray array = new JSONArray(content);
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        HttpDnsModel model = new HttpDnsModel(object);
                        models.add(model);
                    }
                }
                return models;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<HttpDnsModel> models) {
            super.onPostExecute(models);
            // onPostExecute runs on the main thread, so hook exceptions are caught and printed
            // here rather than propagating.
            try {
                onModelsLoaded(models);
                onLoaded(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
