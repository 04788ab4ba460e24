/*
 * Uploads a list of pictures to Qiniu cloud storage, after making sure each picture has an upload
 * token. uploadFile hands the work to AsyncTaskRunner. Its onExcute step checks the list with
 * hasToken. If any token is missing, fillPicToken asks the server for all of them in one request
 * and writes them into the list entries in place. onFinish then either starts one
 * UploadManager.put per named entry, whose outcome goes through handleUploadImageResult, or
 * reports onFail for every entry that has a path. Every listener callback carries the entry's file
 * path, so callers match results to files by path.
 */
package com.oblatia.framework.imageuploader.qiniu;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.framework.imageuploader.UploadListener;
import com.oblatia.framework.imageuploader.model.UploadResult;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpConfig;
import com.oblatia.sdk.common.http.exception.HttpException;
import com.oblatia.sdk.common.taskold.AsyncTaskRunner;
import com.oblatia.sdk.common.taskold.AsyncTaskRunner.TaskCallback;
import com.oblatia.sdk.core.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QiniuManager {
    private static final String TAG = "QiniuManager";
    private Context mContext;
    /**
     * Shared by every upload this instance starts; it is created in the constructor and recreated
     * in uploadFileReally only if it is null.
     */
    private UploadManager mUploadManager;
    /**
     * Used only to fetch tokens. When it is null, fillPicToken makes no request and returns false,
     * so the whole batch is reported as failed unless every entry already has a token.
     */
    private HttpBizProtocol protocol;

    public QiniuManager(Context ctx, HttpBizProtocol protocol) {
        this.mContext = ctx;
        this.protocol = protocol;
        mUploadManager = new UploadManager();
    }

    /**
     * Entries are updated in place: tokens fetched here stay in strToken, so a later call with the
     * same list skips the token request.
     */
    public void uploadFile(final List<UnUploadPicModel> listUploadImage, final UploadListener listener) {
        AsyncTaskRunner.execute(mContext, "", new TaskCallback() {

            @Override
            public Object onExcute() {
                Logger.debug(TAG, "\u5f00\u59cb\u83b7\u53d6token");
                // Tokens are requested only when at least one entry lacks one. An empty list
                // counts as complete, so onFinish gets true and reports nothing at all.
                if (!hasToken(listUploadImage)) {
                    if (fillPicToken(listUploadImage)) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }

            }

            @Override
            public void onFinish(Object o) {
                // The cast relies on onExcute always returning a Boolean.
                if ((Boolean) o) {
                    Logger.debug(TAG, "\u83b7\u53d6token\u6210\u529f,\u5f00\u59cb\u4e0a\u4f20\u56fe\u7247");
                    for (int i = 0; i < listUploadImage.size(); i++) {
                        // The token itself is not logged; the log shows only whether it is set, as
                        // three asterisks.
                        Logger.debug(TAG, "\u4e0a\u4f20\u6587\u4ef6\u540d:" + listUploadImage.get(i).strFileName + "-->\u6587\u4ef6\u72b6\u6001:" + listUploadImage.get(i).status + "-->\u6587\u4ef6\u8def\u5f84:" + listUploadImage.get(i).strFilePathName + " ->token\u4e3a\uff1a" + (TextUtils.isEmpty(listUploadImage.get(i).strToken) ? "" : "***"));
                        // Entries without a file name are skipped and get no callback, since the
                        // name is both the storage key and part of the token scope.
                        if (!TextUtils.isEmpty(listUploadImage.get(i).strFileName)) {
                            uploadFileReally(listUploadImage.get(i), listener);
                        }
                    }
                } else {
                    Logger.debug(TAG, "\u83b7\u53d6token\u5931\u8d25");
                    for (int i = 0; i < listUploadImage.size(); i++) {
                        // When the token fetch fails, every entry with a path gets onFail with
                        // error code "0", whether or not it has a file name; entries without a
                        // path are skipped.
                        if (!TextUtils.isEmpty(listUploadImage.get(i).strFilePathName)) {
                            if (listener != null) {
                                UploadResult result = new UploadResult();
                                result.setSuccess(false);
                                result.setFilePath(listUploadImage.get(i).strFilePathName);
                                result.setErrorMessage("\u83b7\u53d6token\u5931\u8d25");
                                result.setErrorCode("0");
                                listener.onFail(result);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 上传七牛文件
     */
    private void uploadFileReally(final UnUploadPicModel unupPicModel, final UploadListener listener) {
        // Any exception while starting the upload is printed and swallowed, so the listener hears
        // nothing for that entry.
        try {
            if (null == mUploadManager) {
                mUploadManager = new UploadManager();
            }
            String strFileName = unupPicModel.strFileName;
            String strToken = unupPicModel.strToken;
            // Uploads the local file at getStrFilePathName() under the key strFileName, using the
            // entry's own token; the completion handler sends the outcome to
            // handleUploadImageResult.
            mUploadManager.put(unupPicModel.getStrFilePathName(), strFileName, strToken,
                    new UpCompletionHandler() {
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            handleUploadImageResult(key, info, res, unupPicModel, listener);
                        }
                    }, new UploadOptions(null, null, false,
                            new UpProgressHandler() {
                                public void progress(String key, double percent) {
                                    // percent is a fraction that gets scaled and truncated, so 0.5
                                    // becomes 50 and 0.999 becomes 99; a zero value is dropped, so
                                    // the listener never sees 0.
                                    if (null != listener && 0 != percent) {
                                        listener.onProcess(unupPicModel.strFilePathName, (int) (percent * 100));
                                    }
                                }
                            }, null));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns one ResponseInfo into exactly one listener callback. Success needs a non-null info
     * whose isOK() is true. Otherwise the error code is the info's status code as text, so 403
     * gives "403", and a null info gives code "0" with an empty message.
     */
    private void handleUploadImageResult(String key, ResponseInfo info, JSONObject res, UnUploadPicModel unupPicModel, UploadListener listener) {
        try {
            Logger.info(TAG, "" + key + ",\r\n " + info + ",\r\n " + res);
            if (null != info && info.isOK()) {
                Logger.debug(TAG, "\u4e0a\u4f20\u56fe\u7247\u6210\u529f\uff1a" + unupPicModel.strFilePathName + "-->statusCode:" + info.statusCode);
                if (listener != null) {
                    UploadResult result = new UploadResult();
                    result.setSuccess(true);
                    result.setFilePath(unupPicModel.strFilePathName);
                    listener.onSuccess(result);
                }
            } else {
                int statusCode = info == null ? 0 : info.statusCode;
                String error = info == null ? "" : info.error;
                if (listener != null) {
                    UploadResult result = new UploadResult();
                    result.setSuccess(false);
                    result.setFilePath(unupPicModel.strFilePathName);
                    result.setErrorMessage(error);
                    result.setErrorCode("" + statusCode);
                    listener.onFail(result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 列表为空或每张图片都已有token时返回true，列表为null时返回false
     */
    private boolean hasToken(List<UnUploadPicModel> list) {
        boolean hasToken = false;
        if (list != null) {
            hasToken = true;
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // One entry with a null or empty token is enough to trigger a fresh request
                    // for the whole list.
                    if (TextUtils.isEmpty(list.get(i).strToken)) {
                        hasToken = false;
                        break;
                    }
                }
            }
        }
        return hasToken;
    }

    /**
     * 填充七牛的token
     */
    private boolean fillPicToken(List<UnUploadPicModel> listUploadImage) {
        // Stays false unless the HTTP call reports success; a null protocol, a request exception
        // or a malformed JSON body all leave it false.
        boolean isSuccess = false;
        try {
            Logger.debug(TAG, "\u586b\u5145token");
            StringBuilder builder = new StringBuilder();
            // Builds the scope from named entries in list order, each followed by a comma, so
            // a.jpg and b.jpg give "a.jpg,b.jpg,". The positional token assignment below relies on
            // this same order.
            for (int index = 0; index < listUploadImage.size(); index++) {
                if (!TextUtils.isEmpty(listUploadImage.get(index).strFileName)) {
                    builder.append((listUploadImage.get(index).strFileName)).append(",");
                }
            }
            if (null != protocol) {
                try {
                    String requestUrl = API.QINIU_TOKEN_GET.getUrl() + "?scope=" + builder;
                    HttpConfig config = new HttpConfig();
                    HttpResult httpResult = config.request(requestUrl, 0, protocol, null);
                    if (httpResult.isSuccess()) {
                        if (httpResult.getResult() != null) {
                            JSONArray arr = new JSONArray(httpResult.getResult().toString());
                            if (arr.length() > 0) {
                                // Tokens are assigned by position: the i-th token goes to the i-th
                                // list entry with a file name. An array longer than those entries
                                // throws, is caught below, and the method returns false.
                                int pos = 0;
                                for (int index = 0; index < arr.length(); index++) {
                                    // Skips entries with no name so that positions line up with
                                    // the order of names in the scope.
                                    while (TextUtils.isEmpty(listUploadImage.get(pos).strFileName)) {
                                        pos++;
                                    }
                                    Logger.debug(TAG, (index) + "" + "\u83b7\u53d6token\u4e3a\uff1a" + (TextUtils.isEmpty(arr.getString(index)) ? "" : "***"));
                                    ((UnUploadPicModel) listUploadImage.get(pos++)).strToken = (arr.getString(index));
                                }
                            }
                        }
                        // A successful response with no body or an empty array still counts as
                        // success and leaves the entries' tokens as they were.
                        isSuccess = true;
                    }

                } catch (HttpException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

}
