/*
 * Uploads a local file to OSS object storage and falls back to a chunked re-upload when a failure
 * asks for one. Each submission first fetches a short-lived STS token on the token handler,
 * retrying up to four times, then hands the token result to the main handler. From there either a
 * size check or an already-existing-file check can end the flow early; otherwise a fresh
 * OSSManager starts the upload with progress and completion callbacks. Every path reports through
 * a DelegatingResultListener, which sends failures flagged for re-upload to a shared background
 * thread running OblatiaChunkUploader. The UploadTask returned to callers receives its OSS task
 * only after the token arrives.
 */
package com.oblatia.framework.imageuploader;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.oblatia.framework.http.CommonHttpProtocol;
import com.oblatia.framework.http.LingganDataWrapper;
import com.oblatia.framework.imageuploader.oblatia.OblatiaChunkUploader;
import com.oblatia.framework.imageuploader.oblatia.UploadOptions;
import com.oblatia.framework.imageuploader.model.UploadResult;
import com.oblatia.framework.imageuploader.model.UploadTask;
import com.oblatia.framework.imageuploader.oss.OSSManager;
import com.oblatia.framework.imageuploader.oss.OSSTokenResult;
import com.oblatia.framework.imageuploader.oss.OssConfig;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.framework.quicdroid.QUICAndroid;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传实现 oss实现
 * <p>
 */

public class OSSImageUploader extends AbstractImageUploader {
    /**
     * Log tag shared by every LogUtils call in this class, including the inner callbacks.
     */
    private final static String TAG = "OSSImageUploader";

    /**
     * Application context taken in the constructor; it is passed to every OSSManager and OssConfig
     * built here.
     */
    private Context context;
    /**
     * Created lazily by getOssManager and used only to request tokens; each upload builds its own
     * OSSManager instead.
     */
    private OSSManager ossManager;
    /**
     * HTTP settings from the ImageUploaderConfig, passed to every OSSManager and to the chunk
     * uploader used for re-uploads.
     */
    private CommonHttpProtocol httpConfig;

    /**
     * 补传使用的后台线程
     */
    private HandlerThread handlerThread;
    /**
     * Bound to handlerThread's looper by startHandlerThread; stays null until the first re-upload,
     * and is then shared by every DelegatingResultListener of this uploader.
     */
    private Handler handler;

    /**
     * Both arguments are required; a null for either throws at construction rather than failing
     * later during an upload.
     */
    public OSSImageUploader(Context context, ImageUploaderConfig model) {
        if (context == null) {
            throw new RuntimeException("context can not be null");
        }
        if (model == null) {
            throw new RuntimeException("ImageUploaderConfig can not be null");
        }
        // Keeps the application context rather than the caller's, so a long-lived uploader does
        // not hold on to an Activity or Service.
        this.context = context.getApplicationContext();
        httpConfig = model.getHttpConfig();
    }

    /**
     * 封装监听,防止部分监听器为空
     *
     * @param model
     * @param imageUploadListener
     * @param resultListener
     * @return
     */
    private ImageUploaderResultListener wrapListener(final UnUploadPicModel model, final ImageUploaderOptions imageUploadListener, final ImageUploaderResultListener resultListener) {
        // Every upload path wraps the caller's listener this way, so a failure whose result needs
        // re-upload is routed to the chunk uploader instead of straight to the caller.
        return new DelegatingResultListener(model, imageUploadListener, resultListener);
    }

    /**
     * Lazy and unsynchronized; it is only called from the token handler's runnable, so creation
     * happens on that handler's thread.
     */
    private OSSManager getOssManager() {
        if (ossManager == null) {
            ossManager = new OSSManager(context, httpConfig);
        }
        return ossManager;
    }

    /**
     * 请求OSS token
     *
     * @param imageUploadListener
     * @param resultListener
     */
    private void requestToken(final ImageUploaderOptions imageUploadListener,
                              final UnUploadPicModel model,
                              final ThreadUtil.ITasker tasker,
                              final ImageUploaderResultListener resultListener) {
        // The blocking token request, with its sleeps, runs on the token handler; the outcome is
        // then posted to the main handler, so tasker and listener callbacks below run there.
        ImageUploadHandlers.getInstance().getOssTokenHandler().post(new Runnable() {
            @Override
            public void run() {
                LogUtils.s(TAG, "getTokenResult请求接口 :" + model.getStrFileName());
                HttpResult<LingganDataWrapper<OSSTokenResult>> getTokenResult = null;
                // Counts retries only, not the first attempt: success on the first call leaves it
                // 0, success on the third call leaves it 2, and four failed retries leave it 4.
                int retry_count = 0;
                try {
                    // First attempt; the retry loop below runs only if this returns null or an
                    // unsuccessful result.
                    getTokenResult = getOssManager().requestOssToken(new HttpHelper(), model.getStrFileName(), getMediaType(imageUploadListener), model.getExtraQueryParams());
                    // Up to four more attempts, each after a 100 ms pause, so a token that never
                    // arrives costs five requests and about 400 ms of sleeping.
                    if (getTokenResult == null || !getTokenResult.isSuccess()) {
                        for (int i = 0; i < 4; i++) {
                            retry_count = retry_count + 1;
                            LogUtils.s(TAG, "oss_sts重试次数：" + retry_count);
                            try {
                                Thread.sleep(100);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            getTokenResult = getOssManager().requestOssToken(new HttpHelper(), model.getStrFileName(), getMediaType(imageUploadListener), model.getExtraQueryParams());
                            if (getTokenResult != null && getTokenResult.isSuccess()) {
                                break;
                            }
                        }
                    }
                    // An empty HttpResult stands in for a null response so the retry count can
                    // still be recorded on it.
                    if (null == getTokenResult) {
                        getTokenResult = new HttpResult<>();
                    }
                    // The retry count is carried in the result's error code; onFinish in both
                    // upload paths reads it back with getErrorCode as tokenRetryCount. With no
                    // retries the error code is left as returned.
                    if (retry_count > 0) {
                        getTokenResult.setErrorCode(retry_count);
                    }
                } catch (Exception e) {
                    // If a request throws, getTokenResult keeps whatever value it last held,
                    // possibly null, and the retry count is not written; the main-thread check
                    // below then treats it as a failure.
                    e.printStackTrace();
                }

                // A final copy is needed for the anonymous Runnable to capture the value.
                final HttpResult finalGetTokenResult = getTokenResult;
                ImageUploadHandlers.getInstance().getMainHandler().post(new Runnable() {
                                                                             @Override
                                                                             public void run() {
                                                                                 // First branch: no response, an unsuccessful one, no
                                                                                 // wrapper, or a wrapper without data. It reports
                                                                                 // failure with error code "0" and does not set the
                                                                                 // needReUpload flag itself.
                                                                                 if (finalGetTokenResult == null || !finalGetTokenResult.isSuccess() || null == finalGetTokenResult.getResult()
                                                                                         || ((LingganDataWrapper<OSSTokenResult>) finalGetTokenResult.getResult()).data == null) {
                                                                                     UploadResult result = new UploadResult();
                                                                                     result.setSuccess(false);
                                                                                     // Builds a diagnostic string from whatever parts are
                                                                                     // present; a parse failure here is swallowed so
                                                                                     // onFail is still called.
                                                                                     StringBuilder message = new StringBuilder();
                                                                                     try {
                                                                                         if (null != finalGetTokenResult) {
                                                                                             if (null != finalGetTokenResult.getResult()) {
                                                                                                 message.append("statuscode:").append(finalGetTokenResult.getStatusCode()).append("\n")
                                                                                                         .append("resultCode:").append(((LingganDataWrapper<OSSTokenResult>) finalGetTokenResult.getResult()).getCode()).append("\n")
                                                                                                         .append("resultMessage:").append(((LingganDataWrapper<OSSTokenResult>) finalGetTokenResult.getResult()).getMessage()).append("\n")
                                                                                                         .append("errorcode:").append(finalGetTokenResult.getErrorCode()).append("\n")
                                                                                                         .append("errormessage:").append(finalGetTokenResult.getErrorMsg());
                                                                                             } else {
                                                                                                 message.append("statuscode:").append(finalGetTokenResult.getStatusCode()).append("\n")
                                                                                                         .append("code:").append(finalGetTokenResult.getCode()).append("\n")
                                                                                                         .append("message:").append(finalGetTokenResult.getErrorMessage()).append("\n")
                                                                                                         .append("errorcode:").append(finalGetTokenResult.getErrorCode()).append("\n")
                                                                                                         .append("errormessage:").append(finalGetTokenResult.getErrorMsg());
                                                                                             }
                                                                                         }
                                                                                     } catch (Exception e) {
                                                                                         e.printStackTrace();
                                                                                     }
                                                                                     // With a wrapper present the message reads
                                                                                     // "getTokenFail:statuscode:…" followed by the result
                                                                                     // code, result message, error code (the retry count)
                                                                                     // and error text, one per line.
                                                                                     result.setErrorMessage("getTokenFail:" + message.toString());
                                                                                     if (finalGetTokenResult != null && finalGetTokenResult.getResult() != null)
                                                                                         result.setServerMessage(((LingganDataWrapper<OSSTokenResult>) finalGetTokenResult.getResult()).getMessage());
                                                                                     result.setErrorCode("0");
                                                                                     // The token retry count comes back out of the error
                                                                                     // code, where the background runnable stored it.
                                                                                     result.setTokenRetryCount(finalGetTokenResult != null ? finalGetTokenResult.getErrorCode() : 0);
                                                                                     result.setFilePath(model != null ? model.getStrFilePathName() : "");
                                                                                     if (resultListener != null) {
                                                                                         resultListener.onFail(result);
                                                                                     }
                                                                                     LogUtils.m(TAG, "请求token失败:" + (model != null ? model.getStrFileName() : ""));
                                                                                 } else if (finalGetTokenResult == null || finalGetTokenResult.getResult() == null || !finalGetTokenResult.isSuccess() || ((LingganDataWrapper<OSSTokenResult>) finalGetTokenResult.getResult()).code == 0) {
                                                                                     LogUtils.m(TAG, "请求token成功:" + (model != null ? model.getStrFileName() : ""));
                                                                                     if (tasker != null) {
                                                                                         // Hands the whole HttpResult to the caller's tasker;
                                                                                         // its onFinish casts it back and runs the upload on
                                                                                         // the main thread.
                                                                                         tasker.onFinish(finalGetTokenResult);
                                                                                     }
                                                                                 } else {
                                                                                     // Third branch: a successful response with data but
                                                                                     // a non-zero business code. The failure carries that
                                                                                     // code as its error code.
                                                                                     UploadResult result = new UploadResult();
                                                                                     result.setSuccess(false);
                                                                                     StringBuilder message = new StringBuilder();
                                                                                     try {
                                                                                         if (null != finalGetTokenResult && null != finalGetTokenResult.getResult()) {
                                                                                             message.append("statuscode:").append(finalGetTokenResult.getStatusCode()).append("\n")
                                                                                                     .append("resultCode:").append(((LingganDataWrapper<OSSTokenResult>) finalGetTokenResult.getResult()).code).append("\n")
                                                                                                     .append("resultMessage:").append(((LingganDataWrapper<OSSTokenResult>) finalGetTokenResult.getResult()).message).append("\n")
                                                                                                     .append("errorMessage:").append(finalGetTokenResult.getErrorCode());
                                                                                         }
                                                                                     } catch (Exception e) {
                                                                                         e.printStackTrace();
                                                                                     }
                                                                                     // The message starts with
                                                                                     // "getTokenSuccessButCodeFail:" so it can be told
                                                                                     // apart from the transport failure above.
                                                                                     result.setErrorMessage("getTokenSuccessButCodeFail:" + message.toString());
                                                                                     if (finalGetTokenResult != null && finalGetTokenResult.getResult() != null)
                                                                                         result.setServerMessage(((LingganDataWrapper<OSSTokenResult>) finalGetTokenResult.getResult()).getMessage());
                                                                                     result.setTokenRetryCount(finalGetTokenResult != null ? finalGetTokenResult.getErrorCode() : 0);
                                                                                     result.setErrorCode("" + ((LingganDataWrapper<OSSTokenResult>) finalGetTokenResult.getResult()).code);
                                                                                     result.setFilePath(model != null ? model.getStrFilePathName() : "");
                                                                                     // Explicitly disables re-upload, so the
                                                                                     // DelegatingResultListener passes this failure
                                                                                     // straight to the caller instead of trying the chunk
                                                                                     // uploader.
                                                                                     result.setNeedReUpload(false);
                                                                                     if (resultListener != null) {
                                                                                         resultListener.onFail(result);
                                                                                     }
                                                                                     LogUtils.m(TAG, "请求token失败2:" + (model != null ? model.getStrFileName() : ""));
                                                                                 }
                                                                             }
                                                                         }
                );

            }
        });
    }

    /**
     * Picks the media type in priority order: the enum on the options, then a non-zero raw value,
     * then IMAGE. Null options also give IMAGE.
     */
    public static int getMediaType(ImageUploaderOptions imageUploadListener) {
        if (imageUploadListener == null) {
            return ImageUploaderMediaType.IMAGE.value();
        }
        int mediaType = ImageUploaderMediaType.IMAGE.value();
        // An enum set on the options wins even when a non-zero raw value is also set.
        if (imageUploadListener.getMediaType() != null) {
            mediaType = imageUploadListener.getMediaType().value();
        } else if (imageUploadListener.getMediaTypeValue() != 0) {
            mediaType = imageUploadListener.getMediaTypeValue();
        }
        return mediaType;
    }

    /**
     * 响应中是否包含文件已存在，返回true则不再尝试上传
     *
     * @param result
     * @param model
     * @param resultListener
     * @param tokenRetryCount
     * @return
     */
    private boolean notifyIfFileExists(OSSTokenResult result, UnUploadPicModel model, ImageUploaderResultListener resultListener, int tokenRetryCount) {
        try {
            // Does nothing unless the token result lists existing files and the model has a file
            // name; any exception inside makes it return false, so the upload simply proceeds.
            if (null != result && null != result.getExistedFiles() && null != model && null != model.getStrFileName()) {
                String[] existedFiles = result.getExistedFiles();
                for (String existedFile : existedFiles) {
                    // Matching is an exact, case-sensitive comparison with the model's file name.
                    if (existedFile.equals(model.getStrFileName())) {
                        if (null != resultListener) {
                            //回调监听
                            resultListener.onProcess(model.getStrFilePathName(), 100);
                            // Builds a success result from the token data as if the upload had
                            // just finished, after first reporting 100 percent progress.
                            UploadResult uploadResult = new UploadResult();
                            uploadResult.setSuccess(true);
                            uploadResult.setDomain(result.getDomain());
                            uploadResult.setBucketName(result.getBucketName());
                            uploadResult.setEndpoint(result.getEndpoint());
                            uploadResult.setAvatarCallback(result.getAvatarCallback());
                            uploadResult.setOssCallback(result.getOssCallback());
                            uploadResult.setTokenRetryCount(tokenRetryCount);
                            uploadResult.setFilePath(model.getStrFilePathName());
                            // Domain is preferred over endpoint; if both are null, the resulting
                            // exception is caught below and the method returns false.
                            String netUrl = result.getDomain() != null ? result.getDomain() : result.getEndpoint();
                            // Adds a slash only when needed: a base "d/" or "d" with file name
                            // "a.jpg" both give "d/a.jpg".
                            netUrl = netUrl.endsWith("/") ? netUrl + model.getStrFileName() : netUrl + "/" + model.getStrFileName();
                            uploadResult.setUrl(netUrl);
                            resultListener.onSuccess(uploadResult);
                        }
                        // Returns true even when there is no listener, so the caller still skips
                        // the upload.
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 处理上传失败
     *
     * @param imageUploadListener2
     * @param resultListener
     * @param model
     * @param request
     * @param clientException
     * @param serviceException
     * @param tokenRetryCount
     * @param fileUploadRetryCount
     */
    private void notifyFailure(ImageUploaderOptions imageUploadListener2, ImageUploaderResultListener resultListener,
                               UnUploadPicModel model,
                               OSSRequest request, ClientException clientException, ServiceException serviceException,
                               int tokenRetryCount, int fileUploadRetryCount) {
        // Without a listener, nothing is reported and nothing else happens.
        if (resultListener != null) {
            try {
                UploadResult result = new UploadResult();
                result.setSuccess(false);
                result.setTokenRetryCount(tokenRetryCount);
                result.setUploadRetryCount(fileUploadRetryCount);
                result.setFilePath(model.getStrFilePathName());
                // The message joins the client message and then ":" plus the service message. With
                // only a service exception whose message is "denied", the text is ":denied"; with
                // neither exception it becomes "unknown error".
                String errorMsg = "";
                if (clientException != null) {
                    errorMsg += clientException.getMessage();
                }
                if (serviceException != null) {
                    // The service error code and request id are combined as "code:requestId", for
                    // example "AccessDenied:5F2A".
                    result.setErrorCode(serviceException.getErrorCode() + ":" + serviceException.getRequestId());
                    errorMsg += ":" + serviceException.getMessage();
                    LogUtils.m(TAG, "ErrorCode:" + serviceException.getErrorCode());
                    LogUtils.m(TAG, "RequestId:" + serviceException.getRequestId());
                    LogUtils.m(TAG, "HostId:" + serviceException.getHostId());
                    LogUtils.m(TAG, "RawMessage:" + serviceException.getRawMessage());
                    serviceException.printStackTrace();
                } else {
                    // Client-only or missing exceptions get error code "0", the same value used by
                    // the token and parameter failures.
                    result.setErrorCode("0");
                }
                result.setErrorMessage(StringUtils.isNull(errorMsg) ? "unknown error" : errorMsg);
                // A cancelled request turns off re-upload and replaces the message, so the
                // DelegatingResultListener reports it to the caller and never starts a fallback.
                if (isCancelledError(clientException)) {
                    //取消上传，不再补传
                    result.setNeedReUpload(false);
                    result.setErrorMessage("取消上传");
                }
                resultListener.onFail(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized so that two failures arriving together create only one thread and one handler;
     * later calls find handlerThread set and do nothing.
     */
    private synchronized void startHandlerThread() {
        try {
            if (handlerThread == null) {
                handlerThread = new HandlerThread("acmeimageuploader-thread");
                handlerThread.start();
                // The handler is bound only after start(), because getLooper() needs the thread to
                // be running.
                handler = new Handler(handlerThread.getLooper());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null exception is treated as not cancelled.
     */
    private boolean isCancelledError(ClientException clientException) {
        return null != clientException && clientException.isCanceledException();
    }


    /**
     * Single-file upload goes through submitPic, which does the size check and the avatar
     * handling; the returned task is discarded.
     */
    @Override
    public void uploadPic(UnUploadPicModel model, ImageUploaderOptions imageUploadListener, ImageUploaderResultListener resultListener) {
        submitPic(model, imageUploadListener, resultListener);
    }

    /**
     * Same as uploadPicsTask but drops the list of tasks, so the uploads cannot be cancelled
     * through it.
     */
    @Override
    public void uploadPics(List<UnUploadPicModel> modes, ImageUploaderOptions imageUploadListener, ImageUploaderResultListener resultListener) {
        uploadPicsTask(modes,imageUploadListener,resultListener);
    }

    /**
     * Submits each model independently through submitPic with the same options and listener; each
     * file gets its own token request and its own wrapped listener.
     */
    @Override
    public List<UploadTask> uploadPicsTask(List<UnUploadPicModel> modes, ImageUploaderOptions imageUploadListener, ImageUploaderResultListener resultListener) {
        List<UploadTask> uploadTasks = new ArrayList<>();
        // A null list logs and returns an empty list without calling the listener.
        if (modes == null) {
            LogUtils.m(TAG, "uploadFileList params can not be null");
            return uploadTasks;
        }
        // A null element is not skipped here; submitPic reports it to the listener as a parameter
        // failure.
        for (UnUploadPicModel model:modes){
            UploadTask uploadTask = submitPic(model,imageUploadListener,resultListener);
            if (uploadTask!=null){
                uploadTasks.add(uploadTask);
            }
        }
        return uploadTasks;
    }

    /**
     * Routes to uploadPicAsync, the resumable-upload path, without the size check or avatar branch
     * of submitPic.
     */
    @Override
    public void uploadPicLegacy(UnUploadPicModel model, ImageUploaderOptions imageUploadListener, ImageUploaderResultListener resultListener) {
        uploadPicAsync(model,imageUploadListener,resultListener);
    }

    /**
     * Resumable upload path: it validates the inputs, requests a token, then starts a resumable
     * upload with the token's credentials. It returns immediately, before the token request has
     * finished.
     */
    @Override
    public UploadTask uploadPicAsync(final UnUploadPicModel model, final ImageUploaderOptions imageUploadListener, final ImageUploaderResultListener resultListener) {
        // The task is returned to the caller now and receives its OSS task later, in onFinish,
        // once an upload has been started.
        final UploadTask newUploadTask = new UploadTask();
        final ImageUploaderResultListener resultListenerWrap = wrapListener(model, imageUploadListener, resultListener);
        // A parameter failure goes to the raw listener, not the wrapper, so it never triggers a
        // re-upload.
        if (model == null || StringUtils.isNull(model.getStrFileName()) || StringUtils.isNull(model.getStrFilePathName())) {
            LogUtils.m(TAG, "uploadFile params can not be null");
            if (resultListener != null) {
                UploadResult result = new UploadResult();
                result.setSuccess(false);
                result.setErrorMessage("uploadFile params can not be null");
                result.setErrorCode("0");
                resultListener.onFail(result);
            }
            return newUploadTask;
        }

        // Fills in IMAGE when neither the enum nor the raw value is set, which changes the
        // caller's options object.
        if (null == imageUploadListener.getMediaType() && imageUploadListener.getMediaTypeValue() == 0) {
            imageUploadListener.setMediaType(ImageUploaderMediaType.IMAGE);
        }

        // The tasker's onFinish runs on the main handler and only when the token result's code is
        // 0; onExcute is never called by requestToken.
        requestToken(imageUploadListener, model, new ThreadUtil.ITasker() {

            @Override
            public void onFinish(Object response) {
                int tokenRetryCount = 0;
                try {
                    // tokenRetryCount is read from the error code, where requestToken stored it.
                    HttpResult<LingganDataWrapper<OSSTokenResult>> getTokenResult = (HttpResult<LingganDataWrapper<OSSTokenResult>>) response;
                    tokenRetryCount = getTokenResult.getErrorCode();
                    LingganDataWrapper<OSSTokenResult> ossTokenResultLingganDataWrapper = getTokenResult.getResult();
                    String accessKeyId = ossTokenResultLingganDataWrapper.data.getAccessKeyId();
                    String accessKeySecret = ossTokenResultLingganDataWrapper.data.getAccessKeySecret();
                    String securityToken = ossTokenResultLingganDataWrapper.data.getSecurityToken();
                    String expiration = ossTokenResultLingganDataWrapper.data.getExpiration();
                    // A file the server already has is reported as a success and no upload starts.
                    if (notifyIfFileExists(ossTokenResultLingganDataWrapper.data, model, resultListenerWrap, tokenRetryCount)) {
                        return;
                    }
                    // A fresh manager per upload, so the retry count read by
                    // UploadCompletionCallback belongs to this upload only.
                    OSSManager ossManager = new OSSManager(context, httpConfig);
                    OSSTokenResult ossTokenResult = ossTokenResultLingganDataWrapper.data;
                    String endPoint = ossTokenResult.getEndpoint();
                    ossManager.initClient(endPoint);

                    // Wraps the STS credentials from the token response for the SDK's custom-token
                    // upload.
                    OSSFederationToken ossFederationToken = new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);

                    // A non-empty bucket name on the options overrides the bucket from the token
                    // response.
                    OSSAsyncTask ossAsyncTask = ossManager.uploadResumableWithCustomToken(model.getStrFileName(), model.getStrFilePathName(),
                            getMediaType(imageUploadListener), !StringUtils.isEmpty(imageUploadListener.getBucketName()) ? imageUploadListener.getBucketName() : ossTokenResultLingganDataWrapper.data.getBucketName(),
                            ossFederationToken, new UploadProgressCallback(model, resultListenerWrap), new UploadCompletionCallback(imageUploadListener, ossManager, model, resultListenerWrap, ossTokenResultLingganDataWrapper.data, tokenRetryCount));
                    // Only a started upload is attached to the task; if none is returned, the task
                    // stays without one.
                    if (null != ossAsyncTask) {
                        UploadTask uploadTask = newUploadTask;
                        if (null != uploadTask) {
                            uploadTask.setOssTask(ossAsyncTask);
                        }
                    }

                } catch (Exception e) {
                    // Any failure while reading the token or starting the upload is reported as
                    // "oss_ssts部分异常" with error code "0"; because it goes through the wrapper, it
                    // may trigger a re-upload depending on UploadResult's default flag.
                    e.printStackTrace();
                    if (resultListenerWrap != null) {
                        UploadResult result = new UploadResult();
                        result.setSuccess(false);
                        result.setFilePath(model.getStrFilePathName());
                        result.setTokenRetryCount(tokenRetryCount);
                        result.setErrorMessage("oss_ssts部分异常：" + (null != e ? e.getMessage() : ""));
                        result.setErrorCode("0");
                        resultListenerWrap.onFail(result);
                    }

                }
            }

            // Never invoked by requestToken, so returning null has no effect.
            @Override
            public Object onExcute() {
                return null;
            }
        }, resultListenerWrap);
        return newUploadTask;
    }

    /**
     * Main upload path: like uploadPicAsync, but it also requires options, enforces the server's
     * maximum file size, configures bucket and endpoint through OssConfig, and uses a separate
     * avatar upload when the options ask for it.
     */
    @Override
    public UploadTask submitPic(final UnUploadPicModel model, final ImageUploaderOptions imageUploadListener, final ImageUploaderResultListener resultListener) {
        final UploadTask newUploadTask = new UploadTask();
        final ImageUploaderResultListener resultListenerWrap = wrapListener(model, imageUploadListener, resultListener);
        // Unlike uploadPicAsync, null options are rejected here before anything dereferences them.
        if (model == null || StringUtils.isNull(model.getStrFileName()) || StringUtils.isNull(model.getStrFilePathName()) || imageUploadListener == null) {
            LogUtils.m(TAG, "uploadFile params can not be null");
            if (resultListener != null) {
                UploadResult result = new UploadResult();
                result.setSuccess(false);
                result.setErrorMessage("uploadFile params can not be null");
                result.setErrorCode("0");
                resultListener.onFail(result);
            }
            return newUploadTask;
        }

        if (null == imageUploadListener.getMediaType() && imageUploadListener.getMediaTypeValue() == 0) {
            imageUploadListener.setMediaType(ImageUploaderMediaType.IMAGE);
        }

        // The upload starts from onFinish, on the main handler, only after a token with business
        // code 0 arrives.
        requestToken(imageUploadListener, model, new ThreadUtil.ITasker() {

            @Override
            public void onFinish(Object response) {
                try {
                    HttpResult<LingganDataWrapper<OSSTokenResult>> getTokenResult = (HttpResult<LingganDataWrapper<OSSTokenResult>>) response;
                    // Declared final because the inner callbacks built below capture it.
                    final int tokenRetryCount = getTokenResult.getErrorCode();
                    LogUtils.s(TAG, "tokenRetry Count: " + tokenRetryCount);
                    LingganDataWrapper<OSSTokenResult> ossTokenResultLingganDataWrapper = getTokenResult.getResult();
                    OSSTokenResult ossTokenResult = ossTokenResultLingganDataWrapper.data;
                    //限制本地图片大小
                    if (ossTokenResult != null && ossTokenResult.getMax_file_size() > 0 && !StringUtils.isNull(model.getStrFilePathName())) {
                        // The size check only runs for a file that exists; a missing file is left
                        // for the SDK to report.
                        File file = new File(model.getStrFilePathName());
                        if (file.exists()) {
                            // A file exactly at the limit is rejected too, because the comparison
                            // uses >=.
                            if (file.length() >= ossTokenResult.getMax_file_size()) {
                                if (resultListenerWrap != null) {
                                    UploadResult newResult = new UploadResult();
                                    newResult.setSuccess(false);
                                    newResult.setFilePath(model.getStrFilePathName());
                                    // The limit is cast to int and then divided with integer
                                    // division: 5242880 bytes gives 5, shown as "…5M", while
                                    // 700000 bytes gives 0 and falls back to the generic message.
                                    int lenInt = (int) ossTokenResult.getMax_file_size() / (1024 * 1024);
                                    String strTips = "图片大小须不超过" + lenInt + "M";
                                    if (lenInt <= 0) {
                                        strTips = "图片大小超过限制";
                                    }
                                    LogUtils.m(TAG, strTips);
                                    newResult.setErrorMessage(strTips);
                                    newResult.setErrorCode("0");
                                    // Neither retryable nor flagged for re-upload, so the wrapper
                                    // forwards this straight to the caller and the chunk fallback
                                    // never sees an oversized file.
                                    newResult.setRetryable(false);
                                    newResult.setNeedReUpload(false);
                                    resultListenerWrap.onFail(newResult);
                                }
                                return;
                            }
                        }
                    }

                    // These reads happen after the size check; a null token payload that skipped
                    // that check throws here and is reported by the catch below.
                    String accessKeyId = ossTokenResult.getAccessKeyId();
                    String accessKeySecret = ossTokenResult.getAccessKeySecret();
                    String securityToken = ossTokenResult.getSecurityToken();
                    String expiration = ossTokenResult.getExpiration();
                    // Runs after the size check, so an oversized file is rejected even if the
                    // server already has it.
                    if (notifyIfFileExists(ossTokenResult, model, resultListenerWrap, tokenRetryCount)) {
                        LogUtils.m(TAG, "文件已存在：" + (null != model ? model.getStrFileName() : ""));
                        return;
                    }
                    // The bucket and endpoint are set only when non-empty, so OssConfig's own
                    // values remain otherwise.
                    OssConfig ossConfig = new OssConfig(context);
                    String bucketName = ossTokenResult.getBucketName();
                    //单独设置后再用于上传
                    String BucketName = !StringUtils.isEmpty(imageUploadListener.getBucketName()) ? imageUploadListener.getBucketName() : bucketName;
                    // The same resolved bucket name is passed to the upload call below and
                    // reported again by UploadCompletionCallback.
                    if (!TextUtils.isEmpty(BucketName)) {
                        ossConfig.setBucket(BucketName);
                    }
                    String endpoint = ossTokenResult.getEndpoint();
                    if (!TextUtils.isEmpty(endpoint)) {
                        ossConfig.setEndpoint(endpoint);
                    }
                    // A new manager per upload, built with this config; the completion callback
                    // reads its retry count.
                    OSSManager ossManager = new OSSManager(context, httpConfig, ossConfig);
                    ossManager.initClient(endpoint);
                    OSSFederationToken ossFederationToken = new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
                    // Avatar uploads pass the whole options object and the token's avatar
                    // callback; other uploads pass the media type and the token's OSS callback.
                    if (imageUploadListener.isAvatar()) {
                        OSSAsyncTask ossAsyncTask = ossManager.uploadAvatarWithCustomToken(model.getStrFileName(), model.getStrFilePathName(),
                                imageUploadListener, BucketName, ossTokenResult.getAvatarCallback(),
                                ossFederationToken, new UploadProgressCallback(model, resultListenerWrap), new UploadCompletionCallback(imageUploadListener, ossManager, model, resultListenerWrap, ossTokenResultLingganDataWrapper.data, tokenRetryCount));
                        if (null != ossAsyncTask) {
                            UploadTask uploadTask = newUploadTask;
                            if (null != uploadTask) {
                                uploadTask.setOssTask(ossAsyncTask);
                            }
                        }
                    } else {
                        LogUtils.s(TAG, "开始OSS上传：" + (null != model ? model.getStrFileName() : ""));
                        OSSAsyncTask ossAsyncTask = ossManager.uploadFileWithCustomToken(model.getStrFileName(), model.getStrFilePathName(),
                                getMediaType(imageUploadListener), BucketName,
                                ossFederationToken, ossTokenResult.getOssCallback(), new UploadProgressCallback(model, resultListenerWrap), new UploadCompletionCallback(imageUploadListener, ossManager, model, resultListenerWrap, ossTokenResultLingganDataWrapper.data, tokenRetryCount));
                        if (null != ossAsyncTask) {
                            UploadTask uploadTask = newUploadTask;
                            if (null != uploadTask) {
                                uploadTask.setOssTask(ossAsyncTask);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Covers missing token data and failures while starting the upload; the
                    // message has the same "oss_ssts部分异常" prefix as the resumable path.
                    e.printStackTrace();
                    if (resultListenerWrap != null) {
                        UploadResult result = new UploadResult();
                        result.setSuccess(false);
                        result.setFilePath(model.getStrFilePathName());
                        result.setErrorMessage("oss_ssts部分异常:" + (null != e ? e.getMessage() : ""));
                        result.setErrorCode("0");
                        resultListenerWrap.onFail(result);
                    }

                }
            }

            @Override
            public Object onExcute() {
                return null;
            }
        }, resultListenerWrap);
        // Returned before the token arrives, so setOssTask may happen later or not at all, for
        // example when the file already exists or is too large.
        return newUploadTask;
    }

    /**
     * 执行进度监听
     */
    private class UploadProgressCallback implements OSSProgressCallback {

        /**
         * The wrapped listener that receives progress; it may be null, in which case progress is
         * dropped.
         */
        private ImageUploaderResultListener resultListener;
        private UnUploadPicModel model;

        /**
         * One instance per upload, bound to the model whose file path is reported with each
         * progress value.
         */
        public UploadProgressCallback(UnUploadPicModel model, ImageUploaderResultListener resultListener) {
            this.resultListener = resultListener;
            this.model = model;
        }

        @Override
        public void onProgress(Object request, long currentSize, long totalSize) {
            if (resultListener != null) {
                // Percent is computed in float, then truncated: 512 of 2048 bytes gives 25, and
                // 2047 of 2048 gives 99, so 100 appears only when the sizes are equal.
                resultListener.onProcess(model.getStrFilePathName(), (int) (((float) currentSize / (float) (totalSize * 1.0f)) * 100));
            }
        }
    }

    /**
     * 执行完成监听
     */
    private class UploadCompletionCallback implements OSSCompletedCallback {

        /**
         * Holds everything needed to build the final result, because the SDK only passes back the
         * request and its result.
         */
        private ImageUploaderResultListener resultListener;
        private UnUploadPicModel model;
        private OSSTokenResult ossTokenResult;
        /**
         * Retries spent fetching the token, copied into both the success and the failure result.
         */
        private int tokenRetryCount = 0;
        private OSSManager ossManager;
        private ImageUploaderOptions imageUploadListener2;

        /**
         * The OSSManager passed in is the one running this upload, so getRetryCount reflects this
         * upload's retries.
         */
        public UploadCompletionCallback(ImageUploaderOptions imageUploadListener2, OSSManager ossManager, UnUploadPicModel model,
                                        ImageUploaderResultListener resultListener, OSSTokenResult ossTokenResult, int tokenRetryCount) {
            this.resultListener = resultListener;
            this.model = model;
            this.ossTokenResult = ossTokenResult;
            this.tokenRetryCount = tokenRetryCount;
            this.ossManager = ossManager;
            this.imageUploadListener2 = imageUploadListener2;
        }

        @Override
        public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
            // Upload retries are read from the manager at the time of failure, so they include
            // every retry made up to that point.
            notifyFailure(imageUploadListener2, resultListener, model, request, clientException, serviceException, tokenRetryCount, ossManager.getRetryCount());
        }

        @Override
        public void onSuccess(OSSRequest request, OSSResult result) {
            // Without a listener the success is silently dropped.
            if (resultListener != null) {
                UploadResult uploadResult = new UploadResult();
                uploadResult.setSuccess(true);
                uploadResult.setDomain(ossTokenResult.getDomain());
                // Same bucket choice as at upload time: the options' bucket, if non-empty, wins
                // over the token's bucket.
                String bucketNameHttp = !StringUtils.isEmpty(imageUploadListener2.getBucketName()) ? imageUploadListener2.getBucketName() : ossTokenResult.getBucketName();
                uploadResult.setBucketName(bucketNameHttp);
                uploadResult.setEndpoint(ossTokenResult.getEndpoint());
                uploadResult.setAvatarCallback(ossTokenResult.getAvatarCallback());
                uploadResult.setOssCallback(ossTokenResult.getOssCallback());
                uploadResult.setTokenRetryCount(tokenRetryCount);
                uploadResult.setUploadRetryCount(ossManager.getRetryCount());
                uploadResult.setFilePath(model.getStrFilePathName());
                // Domain first, endpoint as a fallback, with a slash inserted only when missing,
                // as in notifyIfFileExists.
                String netUrl = ossTokenResult.getDomain() != null ? ossTokenResult.getDomain() : ossTokenResult.getEndpoint();
                netUrl = netUrl.endsWith("/") ? netUrl + model.getStrFileName() : netUrl + "/" + model.getStrFileName();
                uploadResult.setUrl(netUrl);
                resultListener.onSuccess(uploadResult);
            }
        }
    }

    /**
     * 监听封装处理,失败且需要补传时改走分块上传
     */
    private class DelegatingResultListener implements ImageUploaderResultListener {
        /**
         * The caller's listener; it may be null, and every forward checks for that.
         */
        private ImageUploaderResultListener listener;
        private UnUploadPicModel model;
        private ImageUploaderOptions options;

        /**
         * Keeps the model and options so a later re-upload can rebuild the upload request from
         * them.
         */
        public DelegatingResultListener(UnUploadPicModel model, ImageUploaderOptions options, ImageUploaderResultListener listener) {
            this.model = model;
            this.options = options;
            this.listener = listener;
        }

        /**
         * Progress and success pass through unchanged; only failures are intercepted.
         */
        @Override
        public void onProcess(String filePath, int percent) {
            if (listener != null) {
                listener.onProcess(filePath, percent);
            }
        }

        @Override
        public void onSuccess(UploadResult result) {
            if (listener != null) {
                listener.onSuccess(result);
            }
        }

        /**
         * Receives every failure from token requests, the size check, upload exceptions and the
         * SDK completion callback.
         */
        @Override
        public void onFail(final UploadResult result) {
            // A null result, or one not flagged for re-upload, goes straight to the caller; a
            // flagged one is retried by chunk upload and the caller sees only the retry's outcome.
            if (result != null && result.isNeedReUpload()) {
                // Starts the shared thread the first time it is needed; later re-uploads reuse it.
                startHandlerThread();
                // If thread creation failed, handler stays null and this failure is neither
                // retried nor reported.
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            uploadViaChunkUploader(result);
                        }
                    });
                }

            } else {
                // Null results are forwarded as they are.
                if (listener != null) {
                    listener.onFail(result);
                }
            }
        }

        /**
         * 补传：改用分块上传，结果回到主线程通知
         */
        private synchronized void uploadViaChunkUploader(final UploadResult result) {
            // Runs on the background handler thread; uploadFile is a blocking call here, since its
            // URL is used right away.
            final OblatiaChunkUploader chunkUploader = new OblatiaChunkUploader(httpConfig);
            // Builds the chunk upload options from the stored model and options; the use of QUIC
            // follows QUICAndroid's global setting.
            final UploadOptions uploadOptions = new UploadOptions();
            uploadOptions.setName(model.getStrFileName());
            uploadOptions.setHost(model.getStrFilePathName());
            uploadOptions.setRetryCount(getMediaType(options));
            uploadOptions.setUseQuic(QUICAndroid.getInstance().isEnabled());
            // A blank or null URL counts as failure below; there is no other success signal.
            final String uploadedUrl = chunkUploader.uploadFile(uploadOptions);
            // The outcome is posted to the main looper, so the caller gets callbacks on the main
            // thread just as on the OSS path.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // On success the original failed result object is reused: its error fields
                        // are cleared and it is marked successful.
                        if (StringUtils.isNotBlank(uploadedUrl)) {
                            result.setSuccess(true);
                            // The error code and message are reset to null rather than "0", so a
                            // retried success carries no error text.
                            result.setErrorMessage(null);
                            result.setErrorCode(null);
                            result.setFilePath(model.getStrFilePathName());
                            result.setUrl(uploadedUrl);
                            result.setUploadChannel(1);
                            // The token and upload retry counts are kept as they were, and the
                            // chunk uploader's own retries go into the fallback count.
                            result.setTokenRetryCount(result.getTokenRetryCount());
                            result.setUploadRetryCount(result.getUploadRetryCount());
                            result.setFallbackRetryCount(chunkUploader.getRetryCount());
                            if (listener != null) {
                                listener.onSuccess(result);
                            }
                        } else {
                            // The chunk error is appended only when the result asks for merging:
                            // "timeout" and "bad chunk" become "timeout-bad chunk". Otherwise the
                            // original message stays as it is.
                            if (chunkUploader != null && !StringUtils.isNull(chunkUploader.getErrorMessage())) {
                                // Without merging, the caller sees the first failure's message
                                // even though the fallback also failed.
                                if (result.isMergeErrorMessage()) {
                                    result.setErrorMessage(result.getErrorMessage() + "-" + chunkUploader.getErrorMessage());
                                }
                            }
                            // Channel 1 marks results from the chunk fallback, whether it
                            // succeeded or failed.
                            result.setUploadChannel(1);
                            result.setTokenRetryCount(result.getTokenRetryCount());
                            result.setUploadRetryCount(result.getUploadRetryCount());
                            result.setFallbackRetryCount(chunkUploader.getRetryCount());
                            if (listener != null) {
                                listener.onFail(result);
                            }
                        }
                    } catch (Exception e) {
                        // An exception while building either result is swallowed, and then neither
                        // onSuccess nor onFail reaches the caller.
                        e.printStackTrace();
                    }
                }
            });
        }

    }
}
