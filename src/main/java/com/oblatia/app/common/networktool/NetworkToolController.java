/*
 * Checks a list of URLs and reports the failing ones to the server. checkUrls returns early when
 * the list is empty; otherwise it lazily creates a NetworkToolManager and submits a task that
 * requests each URL. For every non-200 reply, that task collects the host, resolved IP, headers
 * and error body into JSON and passes it to the manager's uploadStatus. prepare only makes sure
 * the manager exists.
 */
package com.oblatia.app.common.networktool;

import android.content.Context;
import android.net.Uri;

import com.oblatia.framework.ui.base.VelmefenController;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.LogUtils;

import java.net.InetAddress;

import org.json.JSONObject;

public class NetworkToolController extends VelmefenController {
    private final static String TAG = "NetworkToolController";
    private static NetworkToolController instance;
    private NetworkToolManager manager;
    private String[] urls = new String[]{};
    private String remoteIp = "";
    private Context context;

    /**
     * synchronized, so concurrent first calls still end up with one instance.
     */
    public synchronized static NetworkToolController getInstance() {
        if (instance == null) {
            instance = new NetworkToolController();
        }
        return instance;
    }

    /**
     * 检测url并上报网络数据
     */
    public void checkUrls(Context context) {
        try {
            // With no URLs there is nothing to check, so no manager is created and no task is
            // submitted.
            if (urls == null || urls.length == 0){
                return;
            }
            //上报网络信息
            LogUtils.i(TAG, "-->startCheckQiniuNetwork");
            if (manager == null) {
                manager = new NetworkToolManager(context);
            }
            this.context = context;
            // The loop runs inside the Runnable given to submitLocalTask under the name
            // upload_network_applist, and it reads the urls field when it runs.
            submitLocalTask("upload_network_applist", new Runnable() {
                @Override
                public void run() {
                    // One try covers the whole loop, so an exception for one URL, such as a failed
                    // host lookup, ends checking for all remaining URLs.
                    try {
                        //遍历查询url
                        for (int i = 0; i < urls.length; i++) {
                            String url = urls[i];
                            // Each URL is fetched with method 0 and no params or headers;
                            // afterwards only the status code, entry and error are used.
                            HttpResult httpResult = new HttpHelper().request(url, 0, null, null);
                            int resultCode = httpResult.getStatusCode();
                            LogUtils.i(TAG, "-->请求结果:" + resultCode + "对应url:" + url);

                            JSONObject jsonObject = new JSONObject();
                            String service = Uri.parse(url).getHost();
                            jsonObject.put("service", service);

                            //非200时
                            if (resultCode != 200) {
                                jsonObject.put("code", resultCode);
                                jsonObject.put("url", url);
                                // Resolves the host name to an IP address; a lookup failure throws
                                // and is caught outside the loop.
                                remoteIp = InetAddress.getByName(service).getHostAddress();
                                jsonObject.put("remoteip", remoteIp);
                                jsonObject.put("headers", httpResult.getEntry() != null ? httpResult.getEntry().responseHeaders : "");
                                //错误信息
                                if (httpResult.getVolleyError() != null && httpResult.getVolleyError().getNetworkResponse() != null && httpResult.getVolleyError().getNetworkResponse().data != null) {
                                    // The error body bytes become a string in the platform default
                                    // charset. When the error, its response or its data is null,
                                    // error is set to an empty string instead.
                                    String error = new String(httpResult.getVolleyError().getNetworkResponse().data);
                                    jsonObject.put("error", error);
                                } else {
                                    jsonObject.put("error", "");
                                }

                                boolean needInfos = false;
                                if (url.startsWith("http://sc")) {
                                    needInfos = true;
                                } else {
                                    needInfos = false;
                                }

                                LogUtils.i(TAG, "-->组装数据:" + jsonObject.toString());
                                HttpResult httpResultUpload = manager.uploadStatus(new HttpHelper(), resultCode, jsonObject, needInfos);
                                if (httpResultUpload.isSuccess()) {
                                    LogUtils.i(TAG, "发送成功");
                                } else {
                                    LogUtils.i(TAG, "发送失败");
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void prepare(Context context, DiagnosisInfo info) {
        try {
            if (manager == null) {
                manager = new NetworkToolManager(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
