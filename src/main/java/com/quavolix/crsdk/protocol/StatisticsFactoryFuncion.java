package com.quavolix.crsdk.protocol;

import android.Manifest;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quavolix.crsdk.listener.AdDownLoadListener;
import com.quavolix.crsdk.manager.AdDownLoadReceiver;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.AdLogUtils;
import com.quavolix.crsdk.util.FileUtil;
import com.oblatia.dilutions.scheme.SchemeUtils;
import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.download.DownloadManager;
import com.oblatia.framework.download.DownloadStatus;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.context.UserManager;
import com.oblatia.framework.storage.SharedPreferencesHelper;
import com.oblatia.framework.permission.PermissionCallback;
import com.oblatia.framework.permission.PermissionManager;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.protocol.StatisticsFactory;
import com.oblatia.framework.ui.webview.protocol.model.AdPageLoadStatistics;
import com.oblatia.framework.util.ClientUtils;
import com.oblatia.sdk.core.UniqueIdUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Protocol("IStatisticsFunction")
public class StatisticsFactoryFuncion {

    private final String LOG = "StatisticsFactoryFuncion";

    // 保存统计文件key
    private final String STATIS_FILE_PATH = "staitis_key";
    // 保存统计文件的url
    private final String STATIS_FILE_URL_PATH = "staitis_url_key";
    // 保存的内嵌js的路径
    private final String FILE_PATH = AppContextHolder.getApplication()
            .getFilesDir().getPath();

    // 是否禁用这个功能
    private boolean isUnEneable = false;

    /**
     * 加载资源
     */
    public void onLoadResource(WebView view, AdPageLoadStatistics statistics, int openSechemType) {
        if (isUnEneable) return;
        String jsUrl = null;
        String jsAdId = null;
        if(statistics == null && openSechemType == 1) {
            jsUrl = new SharedPreferencesHelper(AppContextHolder.getApplication(), "statistics").getString(this.STATIS_FILE_URL_PATH, "");
        } else {
            if (statistics == null)
                return;

            jsUrl = statistics.jsEmbedUrl;
            if (TextUtils.isEmpty(jsUrl))
                return;

            jsAdId = statistics.myJsAdid;
        }
        injectScripteFileByFile(view, jsUrl, jsAdId);
    }

    /**
     * 对js的文件进行拦截
     *
     * @param url 当前加载的url
     */
    public WebResourceResponse shouldInterceptRequest(String url, AdPageLoadStatistics statistics, int openSechemType) {

        WebResourceResponse webResourceResponse = null;

        if (TextUtils.isEmpty(url) ||
                url.contains("about:blank"))
            return null;
        if (isUnEneable) return null;
        String jsUrl = "";
        if(statistics == null && openSechemType == 1) {
            jsUrl = new SharedPreferencesHelper(AppContextHolder.getApplication(), "statistics").getString(this.STATIS_FILE_URL_PATH, "");
            if(TextUtils.isEmpty(jsUrl))
                return null;

            jsUrl = jsUrl.replace("//", "");
        }else {
            if (statistics == null)
                return null;

            jsUrl = statistics.jsEmbedUrl;
            if (TextUtils.isEmpty(jsUrl))
                return null;

            jsUrl = jsUrl.replace("//", "");
        }

        if (TextUtils.isEmpty(jsUrl))
            return webResourceResponse;

        if (!url.contains(jsUrl))
            return webResourceResponse;

        try {
            String localPath = new SharedPreferencesHelper(AppContextHolder.getApplication(), "statistics").getString(this.STATIS_FILE_PATH, "");

            if (TextUtils.isEmpty(localPath))
                return webResourceResponse;

            File file = new File(localPath);
            if (file.exists()) {
                FileInputStream fis = null;

                fis = new FileInputStream(localPath);
                webResourceResponse = new WebResourceResponse("application/javascript", "UTF-8", fis);
            }
        } catch (Exception e) {

        }
        return webResourceResponse;
    }

    public void downLoadJs(final String url) {
        if (isUnEneable) return;
        if (TextUtils.isEmpty(url) || url.length() <= 0)
            return;

        String urlTotal = url;
        if (!url.contains("http:"))
            urlTotal = "http:" + url;
        try {
            final SharedPreferencesHelper prefs = new SharedPreferencesHelper(AppContextHolder.getApplication(), "statistics");
            String localPath = prefs.getString(this.STATIS_FILE_PATH, "");
            String fileName = FILE_PATH + "/" + FileUtil.getFileName(urlTotal);


            File file = new File(localPath);
            if (!TextUtils.isEmpty(localPath)) {
                if (localPath.equals(fileName)) {
                    if (file.exists())
                        return;
                }
            }


            AdDownLoadListener downListener = new AdDownLoadListener() {
                @Override
                public void onReceive(DownloadStatus status, DownloadConfig config) {

                    if (status != null && config != null) {
                        if (status.value() == DownloadStatus.DOWNLOAD_COMPLETE.value() && config.object != null && config.object.equals("js_load_tag")) {
                            File downFile = config.file;

                            if (downFile != null && downFile.exists()) {
                                prefs.putString(STATIS_FILE_PATH, downFile.getAbsolutePath());
                                prefs.putString(STATIS_FILE_URL_PATH, url);
                            }
                        }
                    }
                }

                //下载完成后是否需要安装
                @Override
                public void install(String path) {

                }
            };

            AdDownLoadReceiver.getInstance().putMap(urlTotal.hashCode(), downListener);
            final String finalUrl = urlTotal;
            checkPermiossLoadJs(finalUrl);
        } catch (Exception e) {
            AdLogUtils.e(LOG, e.getMessage() + "");
        }
    }

    /**
     * 校验我们的统计链接
     */
    public static void checkStatisticsUrl(List<CRModel> models) {
        if (models != null) {
            for (CRModel crModel : models) {
                AdPageLoadStatistics statistics = getAdPageLoadStatistics(crModel);
                if (statistics != null && !TextUtils.isEmpty(statistics.jsEmbedUrl)) {
                    ProtocolInterpreter.getDefault().create(StatisticsFactory.class).downLoadJs(statistics.jsEmbedUrl);
                    return;
                }
            }
        }
    }

    public static AdPageLoadStatistics getAdPageLoadStatistics(CRModel crModel) {
        if (crModel == null || TextUtils.isEmpty(crModel.scheme_uri)) return null;
        AdPageLoadStatistics pageLoadStatistics = null;
        String uri = crModel.scheme_uri;
        if (SchemeUtils.isInvalid(uri))
            return pageLoadStatistics;
        String scheme = null;
        int i = uri.indexOf("=") + 1;

        try {
            scheme = URLDecoder.decode(uri.substring(i, uri.length()), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        }

        String jsonString = SchemeUtils.parse(scheme);
        if (TextUtils.isEmpty(jsonString)) return pageLoadStatistics;
        pageLoadStatistics = new AdPageLoadStatistics();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("newStatistics")) {
                JSONObject statistics = jsonObject.getJSONObject("newStatistics");
                if (statistics != null) {
                    if (statistics.has("jsEmbedUrl"))
                        pageLoadStatistics.jsEmbedUrl = statistics.getString("jsEmbedUrl");

                    if (statistics.has("openBridge"))
                        pageLoadStatistics.openBridge = statistics.getInt("openBridge");

                    if (statistics.has("myJsAdid"))
                        pageLoadStatistics.myJsAdid = statistics.getString("myJsAdid");
                }
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return pageLoadStatistics;
    }

    public void checkPermiossLoadJs(final String url) {
        if (!PermissionManager.getInstance().hasPermissions(AppContextHolder.getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            Looper.prepare();
            PermissionManager.getInstance().requestPermissions(AppContextHolder.getApplication(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            finalDownLoadJs(url);
                        }

                        @Override
                        public void onDenied(String s) {

                        }
                    });
            Looper.loop();
            return;
        }
        finalDownLoadJs(url);
    }

    public void finalDownLoadJs(final String url) {
        // 下载插件
        try {
            String fileName = FileUtil.getFileName(url);
            if (!TextUtils.isEmpty(fileName)) {
                String filePath = FILE_PATH + "/" + fileName;
                File localFile = new File(filePath);
                if (localFile.exists()) {
                    localFile.delete();
                }

                DownloadConfig config = new DownloadConfig();
                config.isShowNotificationProgress = false;
                config.isBrocastProgress = true;
                config.url = url;
                config.object = "js_load_tag";
                config.dirPath = FILE_PATH;

                DownloadManager.getInstance().startDownload(AppContextHolder.getApplication(), config);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 向页面注入统计js
     *
     * @param view
     */
    private void injectScripteFileByFile(WebView view, String jsUrl,String jsAdId) {
        String nativeJsonData = "";
        Map<String, Object> nativeDataMap = new HashMap<String, Object>();
        try {
            nativeDataMap.put("myclient", ClientUtils.getClientInfo(AppContextHolder.getContext()));
            nativeDataMap.put("-uid", String.valueOf(UserManager.getInstance().getUserId()));
            nativeDataMap.put("-imei", UniqueIdUtils.getDeviceInfo(AppContextHolder.getContext(), UniqueIdUtils.DEVICES_INFO.IMEI));
            nativeDataMap.put("-mac", UniqueIdUtils.getDeviceInfo(AppContextHolder.getContext(), UniqueIdUtils.DEVICES_INFO.MAC));
            nativeDataMap.put("my_js_adid", jsAdId);
            nativeJsonData = JSON.toJSONString(nativeDataMap);
        } catch (Exception e) {
        }

        String url = getHost(view.getUrl());


        String jsCodeFormat = "(function () {\n" +
                "  window.stat_activity_id = 6;\n" +
                "  window.nativeJsonData =" + nativeJsonData + ";\n" +
                "  var id = 'native_stat_script';\n" +
                "  var script = document.createElement('script');\n" +
                "  var headItems = document.querySelectorAll('head style, head script, head link');\n" +
                "  var inserted = document.querySelector('#' + id);\n" +
                "\n" +
                "  if (inserted) {\n" +
                "    return;\n" +
                "  }\n" +
                "\n" +
                "  script.src=\"" + (TextUtils.isEmpty(url) ? jsUrl : jsUrl.replace("//", "//" + url + "/")) + "\";\n" +
                "  script.id = id;\n" +
                "  script.type = 'text/javascript';\n" +
                "  if (headItems.length) {\n" +
                "    document.head.insertBefore(script, headItems[0]);\n" +
                "  } else {\n" +
                "    document.head.appendChild(script);\n" +
                "  }\n" +
                "})()\n";

        view.loadUrl("javascript:" + jsCodeFormat);
    }


    /**
     * 取得host
     *
     * @param url
     * @return
     */
    public String getHost(String url) {
        if (!TextUtils.isEmpty(url)) {
            String[] items = url.split("/");
            if (items.length > 2) return items[2];
        }
        return "";
    }
}
