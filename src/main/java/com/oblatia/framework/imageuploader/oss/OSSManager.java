package com.oblatia.framework.imageuploader.oss;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.oblatia.framework.base.FrameworkManager;
import com.oblatia.framework.http.CommonHttpProtocol;
import com.oblatia.framework.http.CommonProtocolHelper;
import com.oblatia.framework.http.LingganDataParser;
import com.oblatia.framework.http.LingganDataWrapper;
import com.oblatia.framework.imageuploader.ImageUploaderOptions;
import com.oblatia.framework.imageuploader.ImageUploadUtils;
import com.oblatia.framework.imageuploader.OSSImageUploader;
import com.oblatia.framework.imageuploader.oblatia.UploadUrls;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.MapParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Object store uploads: asks the server for an STS token, then puts files through the OSS client
 * built with that token. Network failures are retried here, up to MAX_RETRY times, and counted.
 */
public class OSSManager extends FrameworkManager {
    private static final String TOKEN_PATH = "/oss_sts";
    private static final int MAX_RETRY = 2;
    private final Context context;
    private final CommonHttpProtocol protocol;
    private final OssConfig config;
    private String endpoint;
    private volatile int retryCount;

    public OSSManager(Context context, CommonHttpProtocol protocol) {
        this(context, protocol, new OssConfig(context));
    }

    public OSSManager(Context context, CommonHttpProtocol protocol, OssConfig config) {
        this.context = context;
        this.protocol = protocol;
        this.config = config;
        this.endpoint = config.getEndpoint();
    }

    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        return CommonProtocolHelper.applyCommonParams(context, protocol);
    }

    public HttpResult<LingganDataWrapper<OSSTokenResult>> requestOssToken(HttpHelper helper, String fileName, int mediaType,
                                                                         Map<String, String> extraQueryParams) throws Exception {
        Map<String, String> params = new HashMap<>();
        if (extraQueryParams != null) params.putAll(extraQueryParams);
        params.put("name", fileName);
        params.put("media_type", String.valueOf(mediaType));
        return request(helper, UploadUrls.getOssBaseUrl() + TOKEN_PATH, 0, new MapParams(params),
                new LingganDataParser<OSSTokenResult, Object>(OSSTokenResult.class));
    }

    /** An empty endpoint keeps the configured one. */
    public void initClient(String endpoint) {
        if (!TextUtils.isEmpty(endpoint)) this.endpoint = endpoint;
    }

    public int getRetryCount() {
        return retryCount;
    }

    private OSSClient client(OSSFederationToken token) {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setMaxErrorRetry(0);
        return new OSSClient(context, endpoint, new OSSStsTokenCredentialProvider(token), conf);
    }

    private String objectKey(String name) {
        return TextUtils.isEmpty(config.getUploadDirectory()) ? name : config.getUploadDirectory() + "/" + name;
    }

    private static ObjectMetadata metadata(int mediaType) {
        ObjectMetadata metadata = new ObjectMetadata();
        String mime = ImageUploadUtils.getMimeType(mediaType);
        if (mime != null) metadata.setContentType(mime);
        return metadata;
    }

    public OSSAsyncTask uploadFileWithCustomToken(String name, String path, int mediaType, String bucket, OSSFederationToken token,
                                                  String ossCallback, OSSProgressCallback progress, OSSCompletedCallback done) {
        return put(client(token), request(name, path, mediaType, bucket, config.getDataCallbackUrl(), ossCallback, progress), done);
    }

    public OSSAsyncTask uploadAvatarWithCustomToken(String name, String path, ImageUploaderOptions listener, String bucket,
                                                    String avatarCallback, OSSFederationToken token, OSSProgressCallback progress, OSSCompletedCallback done) {
        return put(client(token), request(name, path, OSSImageUploader.getMediaType(listener), bucket,
                config.getAvatarCallbackUrl(), avatarCallback, progress), done);
    }

    public OSSAsyncTask uploadResumableWithCustomToken(String name, String path, int mediaType, String bucket, OSSFederationToken token,
                                                       OSSProgressCallback progress, OSSCompletedCallback done) {
        ResumableUploadRequest request = new ResumableUploadRequest(TextUtils.isEmpty(bucket) ? config.getBucket() : bucket,
                objectKey(name), path, metadata(mediaType), context.getCacheDir().getAbsolutePath());
        request.setProgressCallback(progress);
        return resume(client(token), request, done);
    }

    private PutObjectRequest request(String name, String path, int mediaType, String bucket, String callbackUrl,
                                     String callbackBody, OSSProgressCallback progress) {
        PutObjectRequest request = new PutObjectRequest(TextUtils.isEmpty(bucket) ? config.getBucket() : bucket,
                objectKey(name), path, metadata(mediaType));
        if (!TextUtils.isEmpty(callbackBody) && !TextUtils.isEmpty(callbackUrl)) {
            Map<String, String> callback = new HashMap<>();
            callback.put("callbackUrl", callbackUrl);
            callback.put("callbackBody", callbackBody);
            request.setCallbackParam(callback);
        }
        request.setProgressCallback(progress);
        return request;
    }

    private OSSAsyncTask put(final OSSClient client, final PutObjectRequest request, final OSSCompletedCallback done) {
        return client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest r, PutObjectResult result) {
                done.onSuccess(r, result);
            }

            @Override
            public void onFailure(PutObjectRequest r, ClientException c, ServiceException s) {
                if (c != null && !c.isCanceledException() && retryCount < MAX_RETRY) {
                    retryCount++;
                    put(client, request, done);
                } else done.onFailure(r, c, s);
            }
        });
    }

    private OSSAsyncTask resume(final OSSClient client, final ResumableUploadRequest request, final OSSCompletedCallback done) {
        return client.asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
            @Override
            public void onSuccess(ResumableUploadRequest r, ResumableUploadResult result) {
                done.onSuccess(r, result);
            }

            @Override
            public void onFailure(ResumableUploadRequest r, ClientException c, ServiceException s) {
                if (c != null && !c.isCanceledException() && retryCount < MAX_RETRY) {
                    retryCount++;
                    resume(client, request, done);
                } else done.onFailure(r, c, s);
            }
        });
    }
}
