/*
 * Runs a three-step multipart upload with blocking HTTP calls: startMultipartUpload posts the file
 * description and returns an upload id and url, uploadPart PUTs each chunk under that id, and
 * requestMergeFile posts the file metadata and returns the final url. Each request starts from the
 * OSS base URL, switches to the QUIC base with a QuicInterceptor when options request QUIC and
 * QUICAndroid is enabled, and lets a non-empty options base URL override both. Last responses and
 * error text live in instance fields, so one manager should drive one upload at a time, while a
 * key-value store records finished parts.
 */
package com.oblatia.framework.imageuploader.oblatia;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkManager;
import com.oblatia.framework.http.CommonHttpProtocol;
import com.oblatia.framework.http.CommonProtocolHelper;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.quicdroid.QUICAndroid;
import com.oblatia.framework.quicdroid.QuicInterceptor;
import com.oblatia.framework.storage.MmkvStore;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.RequestBuilder;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 使用 OkHttp 直接上传文件
 *
 */
public class OblatiaManager extends FrameworkManager {

    private static final String TAG = "OblatiaManager";
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private CommonHttpProtocol bizProtocol;
    /**
     * Last response from requestMergeFile; it is reset to null at the start of each merge, so a
     * merge that throws before executing leaves no value from an earlier file.
     */
    private HttpResponse mergeResponse;
    /**
     * Written only by startMultipartUpload and reset to empty at each start; failures while
     * building the request overwrite it, and failures in the response are appended to it.
     */
    private String errorMessage;
    private HttpResponse uploadResponse;
    /**
     * Holds only the message of an exception thrown while executing the start request; it starts
     * as an empty string rather than null.
     */
    private String exceptionMessage = "";
    /**
     * Created on the first submitTask call and kept for the life of this manager.
     */
    private ExecutorService executor;
    /**
     * Store behind the part completion flags and the persisted strings; every key used by the
     * methods below lives in this one named store.
     */
    private MmkvStore preferences;

    public OblatiaManager(CommonHttpProtocol bizProtocol) {
        this.bizProtocol = bizProtocol;
        preferences = new MmkvStore(AppContextHolder.getContext(), "oblatia_upload_sp");
    }

    /**
     * Supplies the isBGTask query flag; if the tracker lookup throws, it answers true, so a failed
     * lookup is reported as a background task.
     */
    private boolean isBackgroundTask() {
        try {
            return PageWatcher.getInstance().getTimeTracker().isInBackground();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Sends one chunk as a blocking PUT and returns 0 when the HTTP call succeeds and the JSON
     * code is 0, -2 when HTTP succeeds but the code is non-zero, and -1 for any exception,
     * non-success status or null response. The calling thread waits for the server's reply.
     */
    public int uploadPart(UploadOptions options, UploadPart uploadPart) {
        try {
            OkHttpClient uploadClient = null;
            // A new client is built for every part, so whether the QUIC interceptor is added is
            // decided again on each call.
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            String baseUrl = UploadUrls.getOssBaseUrl();
            if (options != null && options.isUseQuic() && QUICAndroid.getInstance().isEnabled()) {
                clientBuilder.addInterceptor(new QuicInterceptor());
                baseUrl = UploadUrls.getQuicBaseUrl();
            }
            // A non-empty base URL in options wins over both defaults, even when QUIC is on; the
            // QUIC interceptor stays added in that case.
            if (options != null && !StringUtils.isNull(options.getBaseUrl()))
                baseUrl = options.getBaseUrl();
            uploadClient = clientBuilder.build();
            // The body is the part's whole byte array; getLength is sent separately as the
            // Content-Length header below.
            RequestBody requestBody = RequestBody.create(MediaType.parse(uploadPart.getContentType()), uploadPart.getData());
            // getHttpBizProtocol applies the common params to the stored protocol, and generate()
            // runs before its headers are read below.
            CommonHttpProtocol commonHttpProtocol = (CommonHttpProtocol) getHttpBizProtocol();
            commonHttpProtocol.generate();
            Request.Builder requestBuilder = new Request.Builder()
                    .url(baseUrl + UploadUrls.getUploadPath() + "?upload_id=" + uploadPart.getUploadId() + "&part_index=" + uploadPart.getPartIndex() + "&isBGTask=" + (isBackgroundTask() ? "1" : "0"))
                    .put(requestBody);
            Map<String, String> headers = commonHttpProtocol.getHeaders();
            Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                // Only headers whose lowercased names contain authorization or myclient are
                // copied; all other common headers are left off part uploads.
                if (key.toLowerCase().contains("Authorization".toLowerCase()) || key.toLowerCase().contains("myclient"))
                    requestBuilder.addHeader(key, value);
            }
            // With QUIC requested and enabled, the host header comes from getDefaultHost, which
            // returns null, so none is added; in every other case the prefixed host is added when
            // a host config exists.
            if (options != null && options.isUseQuic()) {
                if (QUICAndroid.getInstance().isEnabled()) {
                    String defaultHost = UploadUrls.getDefaultHost();
                    //添加quic host
                    if (!StringUtils.isNull(defaultHost))
                        requestBuilder.addHeader("host", defaultHost);
                } else {
                    String prefixedHost = UploadUrls.getPrefixedHost();
                    if (!StringUtils.isNull(prefixedHost))
                        requestBuilder.addHeader("host", prefixedHost);
                }
            } else {
                String prefixedHost = UploadUrls.getPrefixedHost();
                if (!StringUtils.isNull(prefixedHost))
                    requestBuilder.addHeader("host", prefixedHost);
            }
            // Content-Length, Content-MD5 and Content-Type are taken from the part's own fields,
            // not computed from the body bytes.
            requestBuilder.addHeader("Content-Length", "" + uploadPart.getLength());
            requestBuilder.addHeader("Content-MD5", uploadPart.getMd5());
            requestBuilder.addHeader("Content-Type", uploadPart.getContentType());

            //明确表示不支持
            requestBuilder.removeHeader("Accept-Encoding");

            Request request = requestBuilder.build();
            final Call call = uploadClient.newCall(request);
            Response response = call.execute();
            //4、解析返回
            if (response != null) {
                if (response.isSuccessful()) {
                    // A body that is not JSON throws here and ends in the catch below, giving -1.
                    String resp = response.body().string();
                    JSONObject jsonObject = new JSONObject(resp);
                    // optInt yields 0 when code is missing, so a successful body without a code
                    // field counts as uploaded.
                    int code = jsonObject.optInt("code");
                    if (code == 0)
                        return 0;
                    else {
                        return -2;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return -1;
    }

    /**
     * Response of the last start request; null before any start, or after a start whose request
     * could not be built.
     */
    public HttpResponse getUploadResponse() {
        return uploadResponse;
    }

    /**
     * Posts the file metadata as JSON to the merge path and returns data.url from the reply, or
     * null on any exception, failed response, empty content or missing data; if data has no url,
     * optString gives an empty string rather than null.
     */
    public String requestMergeFile(UploadOptions options, FileMetadata fileMetadata) {
        try {
            // Cleared first, so getMergeResponse never shows an earlier file's reply if this call
            // throws before executing.
            mergeResponse = null;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("upload_id", fileMetadata.getUploadId());
            jsonObject.put("upload_type", fileMetadata.getUploadType());
            jsonObject.put("name", fileMetadata.getName());
            jsonObject.put("file_size", fileMetadata.getFileSize());
            jsonObject.put("file_type", fileMetadata.getFileType());
            jsonObject.put("file_md5", fileMetadata.getFileMd5());
            List<Interceptor> interceptors = new ArrayList<>();
            RequestBuilder requestBuilder = null;
            String baseUrl = UploadUrls.getOssBaseUrl();
            // Same base URL choice as uploadPart; the interceptor list is non-empty only in the
            // QUIC case, and below it selects both the client and which host header to use.
            if (options != null && options.isUseQuic() && QUICAndroid.getInstance().isEnabled()) {
                interceptors.add(new QuicInterceptor());
                baseUrl = UploadUrls.getQuicBaseUrl();
            }
            if (options != null && !StringUtils.isNull(options.getBaseUrl()))
                baseUrl = options.getBaseUrl();
            if (interceptors.size() > 0) {
                requestBuilder = HttpManager.createWithOptions(baseUrl, null, true, true, interceptors)
                        .newRequestBuilder()
                        .setPath(UploadUrls.getMergePath())
                        .setJsonBody(jsonObject.toString())
                        .addQueryParam("isBGTask", isBackgroundTask() ? 1 : 0)
                        .setMethod("POST");
                String defaultHost = UploadUrls.getDefaultHost();
                if (!StringUtils.isNull(defaultHost))
                    requestBuilder.addHeader("host", defaultHost);
            } else {
                requestBuilder = HttpManager.createSimple(baseUrl, null).newRequestBuilder().setPath(UploadUrls.getMergePath()).setJsonBody(jsonObject.toString()).addQueryParam("isBGTask", isBackgroundTask() ? 1 : 0)
                        .setMethod("POST");
                String prefixedHost = UploadUrls.getPrefixedHost();
                if (!StringUtils.isNull(prefixedHost))
                    requestBuilder.addHeader("host", prefixedHost);
            }
            mergeResponse = requestBuilder.build().execute();
            // Only data.url is read; an HTTP success without data still returns null, with the raw
            // reply left in getMergeResponse.
            if (mergeResponse != null && mergeResponse.isSuccess()) {
                String content = mergeResponse.getContent();
                if (!StringUtils.isNull(content)) {
                    JSONObject response = new JSONObject(content);
                    JSONObject jsonData = response.optJSONObject("data");
                    if (jsonData != null) {
                        return jsonData.optString("url");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public HttpResponse getMergeResponse() {
        return mergeResponse;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        // uploadPart casts this result to CommonHttpProtocol, so the protocol passed to the
        // constructor must stay that type.
        return CommonProtocolHelper.applyCommonParams(AppContextHolder.getContext(), bizProtocol);
    }

    /**
     * Keys are name + "_part_" + index, so name photo and index 2 read photo_part_2; a key never
     * written reads as false.
     */
    public boolean isPartUploaded(String name, int partIndex) {
        return preferences.getBoolean2(name + "_part_" + partIndex, false);
    }

    /**
     * The name must match the one used in isPartUploaded and removeUploadRecords for the flag to
     * be found and cleared.
     */
    public void markPartUploaded(String name, int partIndex) {
        preferences.putBoolean3(name + "_part_" + partIndex, true);
    }

    /**
     * Returns an empty string, not null, when the key is absent.
     */
    public String getPersistedValue(String key) {
        return preferences.getString3(key, "");
    }

    public void savePersistedValue(String key, String value) {
        preferences.putString3(key, value);
    }

    /**
     * Removes every stored key that contains the given text anywhere, not only as a prefix, so
     * passing photo also removes photo2_part_0; errors are printed and ignored.
     */
    public void removeUploadRecords(String key) {
        String[] keys = null;
        try {
            keys = preferences.allKeys();
            if (keys == null) return;
            for (String s : keys) {
                if (s.contains(key))
                    preferences.remove2(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    /**
     * Asks the server to open an upload session and returns its upload id and url, or null with
     * the cause in errorMessage and, for execution exceptions, in exceptionMessage. Its id must be
     * in hand before uploadPart and requestMergeFile can run.
     */
    public UploadResult startMultipartUpload(UploadOptions options, UploadSessionInfo param) {
        errorMessage = "";
        exceptionMessage = "";
        uploadResponse = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", param.getName());
            jsonObject.put("upload_type", param.getUploadType());
            jsonObject.put("part_size", param.getPartSize());
            jsonObject.put("part_count", param.getPartCount());
            jsonObject.put("file_size", param.getFileSize());
            jsonObject.put("file_type", param.getFileType());
            jsonObject.put("file_md5", param.getFileMd5());
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = "一、调用接口获取文件UploadId信息失败。1、getUploadInfo JSON error，" + e.getMessage();
        }
        List<Interceptor> interceptors = new ArrayList<>();
        RequestBuilder requestBuilder = null;
        try {
            // Unlike the other two requests, the base URL is chosen inside each branch: the QUIC
            // base when the interceptor is added, the OSS base otherwise, and options.getBaseUrl
            // overrides either.
            if (options != null && options.isUseQuic() && QUICAndroid.getInstance().isEnabled())
                interceptors.add(new QuicInterceptor());
            if (interceptors.size() > 0) {
                String baseUrl = UploadUrls.getQuicBaseUrl();
                if (options != null && !StringUtils.isNull(options.getBaseUrl()))
                    baseUrl = options.getBaseUrl();
                requestBuilder = HttpManager.createWithOptions(baseUrl, null, true, true, interceptors)
                        .newRequestBuilder()
                        .setPath(UploadUrls.getStartPath())
                        .setJsonBody(jsonObject.toString())
                        .addQueryParam("isBGTask", isBackgroundTask() ? 1 : 0)
                        .setMethod("POST");
                String defaultHost = UploadUrls.getDefaultHost();
                if (!StringUtils.isNull(defaultHost))
                    requestBuilder.addHeader("host", defaultHost);
            } else {
                String baseUrl = UploadUrls.getOssBaseUrl();
                if (options != null && !StringUtils.isNull(options.getBaseUrl()))
                    baseUrl = options.getBaseUrl();
                requestBuilder = HttpManager.createSimple(baseUrl, null).newRequestBuilder().setPath(UploadUrls.getStartPath()).setJsonBody(jsonObject.toString()).addQueryParam("isBGTask", isBackgroundTask() ? 1 : 0)
                        .setMethod("POST");
                String prefixedHost = UploadUrls.getPrefixedHost();
                if (!StringUtils.isNull(prefixedHost))
                    requestBuilder.addHeader("host", prefixedHost);
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = "一、调用接口获取文件UploadId信息失败。2、getUploadInfo RequestBuilder error，" + e.getMessage();
        }
        // If building failed above, requestBuilder is null and build() throws here, so
        // errorMessage is replaced by the step-3 text.
        try {
            //3、发送请求，同步请求
            uploadResponse = requestBuilder.build().execute();
            // Each failure branch appends its own numbered text; since errorMessage was reset to
            // empty, an HTTP failure yields text that begins with ", " followed by the step-4
            // message.
            if (uploadResponse != null && uploadResponse.isSuccess()) {
                String content = uploadResponse.getContent();
                if (!StringUtils.isNull(content)) {
                    JSONObject bean = new JSONObject(content);
                    JSONObject jsonData = bean.optJSONObject("data");
                    if (jsonData != null) {
                        UploadResult result = new UploadResult();
                        result.setUrl(jsonData.optString("url"));
                        result.setUploadId(jsonData.optString("upload_id"));
                        return result;
                    } else {
                        errorMessage += ", 获取文件上传信息失败。6、getUploadInfo executeRequest jsonData，" + (uploadResponse != null ? uploadResponse.getErrorMessage() : "httpResult null");
                    }
                } else {
                    errorMessage += ", 获取文件上传信息失败。5、getUploadInfo executeRequest content，" + (uploadResponse != null ? uploadResponse.getErrorMessage() : "httpResult null");
                }
            } else {
                //4、解析返回
                errorMessage += ", 获取文件上传信息失败。4、getUploadInfo executeRequest httpResult，" + (uploadResponse != null ? uploadResponse.getErrorMessage() : "httpResult null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            exceptionMessage = e.getMessage();
            errorMessage = "一、调用接口获取文件UploadId信息失败。3、getUploadInfo executeRequest error，" + e.getMessage();
        }
        return null;
    }

    /**
     * Lazily creates a pool of exactly five threads with an unbounded queue, so extra tasks wait
     * instead of being rejected; the 60-second keep-alive does not apply because core and maximum
     * sizes are equal.
     */
    public void submitTask(Runnable task) {
        if (executor == null)
            executor = new ThreadPoolExecutor(5, 5, 60 * 1000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        executor.submit(task);
    }
}
