/*
 * Connects an H5 page shown in a CustomWebView to the native photo picker. handleChooseImage
 * builds a PhotoConfig from the values held by the setters, asks PhotoTempManager for previously
 * chosen photos to preselect, and opens PhotoActivity with a listener. When the picker returns
 * compressed paths, the listener does one of two things. It encodes them as base64 on a background
 * task and answers the page through dispatchWait, or it uploads them through ImageUploadManager.
 * callbackInt sets the shape of the upload reply: 0 gives a flat URL array, 1 gives per-file
 * objects with a thumbnail and status, and 2 gives an immediate thumbnail list followed by one
 * "album/selector/event" per file.
 */
package com.oblatia.framework.ui.webview.impl;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Base64;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.imageuploader.ImageUploaderOptions;
import com.oblatia.framework.imageuploader.ImageUploadManager;
import com.oblatia.framework.imageuploader.ImageUploaderListResultListener;
import com.oblatia.framework.imageuploader.ImageupLoaderType;
import com.oblatia.framework.imageuploader.result.ImageUploadListResult;
import com.oblatia.framework.imageuploader.result.UploadResult;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.ui.photo.PhotoActivity;
import com.oblatia.framework.ui.photo.listener.OnSelectPhotoListener;
import com.oblatia.framework.ui.photo.model.PhotoConfig;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.photo.view.camera.PhotoPickConfig;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.util.BitmapUtil;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.DirectoryUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * webview 控制封装，支持H5本地图片选择，
 *
 */
public class PhotoChooseController {
    private static final String TAG = "PhotoHandler";
    /**
     * Bridge address that every dispatchWait reply goes to: base64 results, the callbackInt 2
     * thumbnail list, and upload results for modes 0 and 1.
     */
    private String uri;

    private String mChooseText;//选择文字设置

    private CustomWebView webView;

    private Activity mActivity;

    /**
     * 1 hides the camera and enables cropping, 10001 hides the camera without cropping, and any
     * other value leaves the PhotoConfig defaults.
     */
    private int style;//样式选择

    private String babyInfo;//宝宝数据

    /**
     * Passed as the first PhotoConfig argument on every choose call.
     */
    private int maxCount;

    /**
     * Read only when results arrive (0 and 1 give one reply, 2 gives per-file events); it defaults
     * to 0.
     */
    private int callbackInt;//回调方式选择

    /**
     * JSON array of compressed paths; PhotoTempManager matches it against stored photos to
     * preselect them in the picker.
     */
    private String identifys;//当前已经选中的照片

    private String topTipText;//顶部提示文案

    private String topTipCropText;//裁剪顶部提示文案

    /**
     * Collects uploaded URLs. Each handleUploadImage call starts a new list, and it is the list
     * handed to Callback.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    /**
     * Number of files in the current upload batch; the success branch compares resultList's size
     * to it.
     */
    private int total;//原图片总数
    /**
     * Optional; it receives resultList after a batch completes and is assignable only from within
     * this package.
     */
    Callback callback;
    /**
     * A value above 0 selects OSS uploader options with this upload type; otherwise the uploader
     * gets null options.
     */
    private int uploadType = 0;

    public PhotoChooseController(Activity mActivity, CustomWebView webView, String uri, int maxCount, int uploadType) {
        this.mActivity = mActivity;
        this.webView = webView;
        this.uri = uri;
        this.maxCount = maxCount;
        this.uploadType = uploadType;
    }

    /**
     * Called from the progress dialog's cancel listener. The upload itself keeps running, and only
     * the success branch of onResult checks the flag.
     */
    private void onProgressDialogCancel(DialogInterface di) {
        mIsCancle = true;
    }

    /**
     * Set by cancelling the progress dialog. Only the upload success branch reads it, and
     * handleUploadImage sets it back to false for each batch.
     */
    private boolean mIsCancle = false;

    /**
     * 计算本次上传文件总大小，KB单位
     *
     * @param fileNameList
     * @return
     */
    private long biFileTotalSize(List<String> fileNameList) {
        // Sums the sizes of files that exist and skips missing ones; for example, 1500 + 800 bytes
        // = 2300 bytes, which integer division turns into 2 KB, and a total under 1024 bytes gives
        // 0.
        long total = 0;
        for (String fileName : fileNameList) {
            File file = new File(fileName);
            if (file.exists()) {
                total = total + file.length();
            }
        }
        if (total > 0) {
            total = total / 1024;//转换成KB单位
        }
        return total;
    }

    /**
     * 数据返回统一方法
     *
     * @param fileNameList
     * @param successList
     * @param errorList
     */
    private void dispatchUploadResults(List fileNameList, List successList, List errorList, long totalSize, long totalTime) {
        // Modes 0 and 1 send one reply built by getResult, mode 2 sends events, and any other
        // value sends nothing to the page.
        switch (callbackInt) {
            case 0:
            case 1:
                //返回 正常上传成功 结果到回调
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(webView, uri, getResult(fileNameList, successList, errorList).toString());
                break;
            case 2:
                //逐条以事件形式返回结果
                for (Iterator iterator = successList.iterator(); iterator.hasNext(); ) {
                    UploadResult entry = (UploadResult) iterator.next();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", 0);
                        jsonObject.put("identify", "" + entry.getIdentify());
                        jsonObject.put("url", "" + entry.getUrl());
                        jsonObject.put("size", totalSize);//总文件大小
                        jsonObject.put("duration", totalTime);//耗时（ 总运行时间）
                        jsonObject.put("photo_number", successList.size());//上传成功照片数量
                        OblaTiaJSBridgeUtil.getInstance().dispatchEvent(webView, "album/selector/event", jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                for (Iterator iterator = errorList.iterator(); iterator.hasNext(); ) {
                    UploadResult entry = (UploadResult) iterator.next();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        int intCode = StringUtils.getInt(entry.getErrorCode());
                        // An error code that parses to 0 is reported as -2, so a failure never
                        // reaches the page with the success code 0.
                        jsonObject.put("code", (intCode == 0) ? -2 : intCode);
                        jsonObject.put("errormessage", "" + entry.getErrorMessage());
                        jsonObject.put("identify", "" + entry.getIdentify());
                        jsonObject.put("url", "" + entry.getUrl());
                        OblaTiaJSBridgeUtil.getInstance().dispatchEvent(webView, "album/selector/event", jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Returns an object for the first result whose identify equals filePath exactly, and null when
     * none matches or building the object throws.
     */
    private JSONObject getFileResultJson(String filePath, List<UploadResult> imageResultList, int width, int height, boolean isSuccess) {
        try {
            for (UploadResult imageResult : imageResultList) {
                if (imageResult.getIdentify() != null && imageResult.getIdentify().equals(filePath)) {
                    JSONObject jsonObject = new JSONObject();
                    if (isSuccess) {
                        jsonObject.put("code", 0);
                    } else {
                        int intCode = StringUtils.getInt(imageResult.getErrorCode());
                        jsonObject.put("code", (intCode == 0) ? -2 : intCode);
                        jsonObject.put("errormessage", "" + imageResult.getErrorMessage());
                    }
                    // The thumbnail is decoded within width by height and encoded as PNG, which is
                    // lossless, so the quality value 80 has no effect; if decoding fails, the
                    // "thumb" key is omitted.
                    Bitmap bitmap = BitmapUtil.decodeBitmap(AppContextHolder.getContext(), filePath, width, height);
                    if (bitmap != null) {
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
                        jsonObject.put("thumb", "" + Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT));
                    }
                    jsonObject.put("identify", "" + filePath);
                    jsonObject.put("url", "" + imageResult.getUrl());
                    return jsonObject;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Mode 0 lists only successful URLs in upload order. Mode 1 follows fileNameList order, looks
     * each file up in the success list first and then in the error list, and logs and leaves out
     * files found in neither. Any other mode returns an empty object.
     */
    private JSONObject getResult(List<String> fileNameList, List<UploadResult> successList, List<UploadResult> errorList) {
        JSONObject resultJson = new JSONObject();
        try {
            //返回单一数组 url数据接口
            if (callbackInt == 0) {
                ArrayList<String> result = new ArrayList<>();
                for (UploadResult imageResult : successList) {
                    result.add(imageResult.getUrl());
                }
                resultJson.put("photos", new JSONArray(result));
                return resultJson;
            }
            //返回 正常上传成功 结果Map对象
            if (callbackInt == 1) {
                // Thumbnails are bounded to a quarter of the screen, so 1080x1920 gives 270x480.
                int width = DeviceUtils.getDisplayWidth(AppContextHolder.getContext()) / 4;
                int height = DeviceUtils.getDisplayHeight(AppContextHolder.getContext()) / 4;
                JSONArray resultJA = new JSONArray();

                for (String fileName : fileNameList) {
                    JSONObject successJsonObject = getFileResultJson(fileName, successList, width, height, true);
                    if (successJsonObject == null) {
                        successJsonObject = getFileResultJson(fileName, errorList, width, height, false);
                    }
                    if (successJsonObject == null) {
                        LogUtils.error(TAG, "找不到对应的上传结果！！！请重点排查");
                    } else {
                        resultJA.put(successJsonObject);
                    }
                }
                resultJson.put("photos", resultJA);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultJson;
    }

    /**
     * 返回base64，给H5看
     *
     * @param fileNameList
     */
    private void handleGetImage(final List<String> fileNameList) {
        // A null list returns without replying, so the page gets no answer for that request.
        if (fileNameList == null) {
            return;
        }
        try {
            // Decoding and encoding run on a TaskManager task rather than on the listener's
            // thread.
            TaskManager.getInstance().submitRunnable("handleGetImage", new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONArray resultJA = new JSONArray();
                        // Half-screen bounds, so 1080x1920 gives 540x960.
                        int width = DeviceUtils.getDisplayWidth(AppContextHolder.getContext()) / 2;
                        int height = DeviceUtils.getDisplayHeight(AppContextHolder.getContext()) / 2;
                        Bitmap bitmap;
                        for (String fileName : fileNameList) {
                            bitmap = BitmapUtil.decodeBitmap(AppContextHolder.getContext(), fileName, width, height);
                            // Undecodable files are dropped, so the array can be shorter than the
                            // input and its entries carry no path.
                            if (bitmap != null) {
                                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
                                resultJA.put(Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT));
                            }
                        }
                        JSONObject resultJsonObject = new JSONObject();
                        resultJsonObject.put("photos", resultJA);
                        OblaTiaJSBridgeUtil.getInstance().dispatchWait(webView, uri, resultJsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUploadImage(final List<String> fileNameList,final int baby_id,final int category) {
        LogUtils.debug(TAG, "handleUploadImage");
        // Mode 2 shows no progress dialog, because the page has already received thumbnails and
        // learns the outcome through events.
        if (callbackInt != 2) {
            ProgressDialogManager.showProgress(mActivity, "正在上传", dialogInterface -> onProgressDialogCancel(dialogInterface));
        }
        ArrayList<UnUploadPicModel> dataList = new ArrayList<>();
        for (String fileName : fileNameList) {
            UnUploadPicModel unUploadPicModel = new UnUploadPicModel();
            unUploadPicModel.strFilePathName = fileName;
            unUploadPicModel.strFileName = DirectoryUtils.getFileName(fileName);
            dataList.add(unUploadPicModel);
        }
        // Batch state is reset before the upload starts. A fresh list keeps a list already handed
        // to Callback from earlier batches unchanged.
        total=dataList.size();
        mIsCancle = false;
        resultList = new ArrayList<>();
        ImageUploaderOptions imageUploadListener = null;
        if (uploadType > 0) {

            imageUploadListener = ImageUploaderOptions.newBuilder().setLoaderType(ImageupLoaderType.OSS.value()).setUploadType(uploadType)
                    .setUploadTypeEnabled(true).build();
        }
        // Size and start time are taken before uploading, so the reported duration covers the
        // whole upload in milliseconds.
        final long totalSize = biFileTotalSize(fileNameList);
        final long startTime = System.currentTimeMillis();
        ImageUploadManager.getInstance().uploadPicListWithResult(dataList, imageUploadListener, null, new ImageUploaderListResultListener() {
            @Override
            public void onProcess(String identifier, int processedMaterialTotalNum, int totalMaterialTotalNum) {
            }

            @Override
            public void onResult(final ImageUploadListResult imageListResult) {
                // Dismissal mirrors the show condition, so mode 2 never touches the dialog.
                if (callbackInt != 2) {
                    ProgressDialogManager.dismissDialog(mActivity);
                }
                if (imageListResult.isSuccess()) {
                    LogUtils.debug(TAG, "上传成功");
                    // After a cancel, a successful batch produces no reply, no statistics event
                    // and no callback.
                    if (!mIsCancle) {
                        List<UploadResult> uploadedPicList = imageListResult.getSuccessList();
                        for (UploadResult success : uploadedPicList) {
                            String entry = success.getUrl();
                            resultList.add(entry);
                        }
                        // resultList holds this batch's URLs. The page reply,
                        // statistics and callback happen only when its size equals this batch's
                        // total; otherwise only a log line is written.
                        if(resultList.size()==total){
                            onBiEvent(baby_id, category);
                            handleUploadImageCallBack(fileNameList, uploadedPicList, imageListResult.getFailList(), totalSize, System.currentTimeMillis() - startTime);
                            if (callback != null) {
                                callback.onResult(resultList);
                            }
                        }else{
                            LogUtils.error(TAG,"上传成功，但数量不对,请重点排查");
                        }

                    }
                } else {
                    // In the failure branch the toast depends on network availability. Whatever
                    // success and fail lists the uploader returns are still dispatched, even after
                    // a cancel. The callback gets resultList, which this branch never fills.
                    LogUtils.debug(TAG, "上传失败");
                    if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
                        ToastUtils.showToast(mActivity.getApplicationContext(), "网络不见了，请检查网络");
                    } else {
                        ToastUtils.showToast(mActivity.getApplicationContext(), "上传失败");
                    }
                    List<UploadResult> successList = imageListResult.getSuccessList();
                    List<UploadResult> errorList = imageListResult.getFailList();
                    handleUploadImageCallBack(fileNameList, successList, errorList, totalSize, System.currentTimeMillis() - startTime);
                    if (callback != null) {
                        callback.onResult(resultList);
                    }
                }
            }
        });
    }

    /**
     * Dispatch runs on a TaskManager task, so mode 1's thumbnail decoding in getFileResultJson
     * happens off the upload result callback.
     */
    private void handleUploadImageCallBack(final List fileNameList, final List successList, final List errorList, final long totalSize, final long totalTime) {
        try {
            TaskManager.getInstance().submitRunnable("opt", () -> dispatchUploadResults(fileNameList, successList, errorList, totalSize, totalTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传成功提交
     */
    private void onBiEvent(int baby_id,int category) {
        //统计一下 "来源" 上传
        if (category == 4) {
            // Only category 4 sends an event, with fixed values type 1 and is_identify 0; any
            // other category sends nothing.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("baby_id", baby_id);//宝宝ID
            map.put("category", category);
            map.put("type", 1);
            map.put("is_identify", 0);
            GaController.getInstance(AppContextHolder.getContext()).onEvent("/event", map);
        }
    }

    public String getBabyInfo() {
        return babyInfo;
    }

    public int getCallbackInt() {
        return callbackInt;
    }

    public String getChooseText() {
        return mChooseText;
    }

    public String getIdentifys() {
        return identifys;
    }

    public int getStyle() {
        return style;
    }

    public String getTopTipCropText() {
        return topTipCropText;
    }

    public String getTopTipText() {
        return topTipText;
    }

    /**
     * H5接口，打开本地图选择器画廊，/photo/choose/
     *
     * @param tag        回调callback识别码，接口返回号
     * @param base64     是否以base64返回图片，否则上传图片
     * @param compress   是否压缩 - 表示是否还传原图了
     */
    @Deprecated
    public void handleChooseImage(final String tag, final boolean base64, int compress) {
        // Passes babyId and category 0 (so no statistics event) and null article tag and bucket.
        handleChooseImage(tag, base64, compress, 0, 0, null, null);
    }

    public void setBabyInfo(String babyInfo) {
        this.babyInfo = babyInfo;
    }

    /**
     * callbackInt is read when results arrive, not when the picker opens, so a value changed in
     * between applies to the pending batch.
     */
    public void setCallbackInt(int callbackInt) {
        this.callbackInt = callbackInt;
    }

    public void setChooseText(String mChooseText) {
        this.mChooseText = mChooseText;
    }

    public void setIdentifys(String identifys) {
        this.identifys = identifys;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTopTipCropText(String topTipCropText) {
        this.topTipCropText = topTipCropText;
    }

    public void setTopTipText(String topTipText) {
        this.topTipText = topTipText;
    }

    /**
     * H5接口，打开本地图选择器画廊，/photo/choose/
     *
     * @param tag                      回调callback识别码，接口返回号
     * @param base64                   是否以base64返回图片，否则上传图片
     * @param compress                 是否压缩 - 表示是否还传原图了
     * @param oblatia_photo_article_tag 是否拍照多张合成一张图片
     * @param oblatia_photos_bucket     照片展示的目录区域限制
     */
    public void handleChooseImage(final String tag, final boolean base64, int compress, final String oblatia_photo_article_tag, final String oblatia_photos_bucket) {
        // Uses babyId and category 0, so uploads from this entry never send the statistics event.
        handleChooseImage(tag, base64, compress, 0, 0, oblatia_photo_article_tag, oblatia_photos_bucket);
    }

    /**
     * @param tag                      回调callback识别码，接口返回号
     * @param base64                   是否以base64返回图片，否则上传图片
     * @param compress                 是否压缩 - 表示是否还传原图了
     * @param babyId                   宝宝ID
     * @param category                 统计来源
     * @param oblatia_photo_article_tag 是否拍照多张合成一张图片
     * @param oblatia_photos_bucket     照片展示的目录区域限制
     */
    public void handleChooseImage(final String tag, final boolean base64, int compress, int babyId, int category, final String oblatia_photo_article_tag, final String oblatia_photos_bucket) {
        // Passes null tip texts and false, which leaves compression enabled.
        handleChooseImage(tag, base64, compress, babyId, category, oblatia_photo_article_tag, oblatia_photos_bucket, null, null, false);
    }

    /**
     * @param tag                      回调callback识别码，接口返回号
     * @param base64                   是否以base64返回图片，否则上传图片
     * @param compress                 是否压缩 - 表示是否在压缩后还要额外传原图了 -1/0不额外传原图   1额外传递原图
     * @param babyId                   宝宝ID
     * @param category                 统计来源
     * @param oblatia_photo_article_tag 是否拍照多张合成一张图片
     * @param oblatia_photos_bucket     照片展示的目录区域限制
     * @param topTipText
     * @param topTipCropText
     */
    public void handleChooseImage(final String tag, final boolean base64, int compress, int babyId, int category, final String oblatia_photo_article_tag,
                                  final String oblatia_photos_bucket, final String topTipText, final String topTipCropText, final boolean disEnableCompress) {
        // Only compress == 1 turns editing on; both -1 and 0 leave it off.
        final boolean isShowEdit = (compress == 1);
        OnSelectPhotoListener mOnFinishListener = new OnSelectPhotoListener() {

            @Override
            public void onCancel() {
                LogUtils.debug(TAG, "openFileChooser cancle or fail,the cancle flag is:isCancle");
            }

            @Override
            public void onResultSelect(List<PhotoModel> resultList) {
                // Stores the chosen models so the compressed paths that arrive next can be written
                // onto them by position.
                PhotoTempManager.getInstance().setSelectedPhotos(resultList);
            }

            @Override
            public void onResultSelectCompressPath(List<String> resultList) {
                LogUtils.debug(TAG, "onResultSelectCompressPath");
                // A null or empty path list sends nothing to the page.
                if (resultList != null && resultList.size() > 0) {
                    PhotoTempManager.getInstance().fillSelectedPhotosCompressPath(resultList);
                    if (base64) {
                        LogUtils.debug(TAG, "onResultSelectCompressPath base64");
                        handleGetImage(resultList);
                    } else {

                        try {
                            // In mode 2 the page first gets one code-0 entry per file with a
                            // quarter-screen thumbnail and its path; upload outcomes then follow
                            // as events from dispatchUploadResults.
                            if (callbackInt == 2) {
                                LogUtils.debug(TAG, "onResultSelectCompressPath callbackInt==2");
                                int thumbSize = 4;
                                int width = DeviceUtils.getDisplayWidth(AppContextHolder.getContext()) / thumbSize;
                                int height = DeviceUtils.getDisplayHeight(AppContextHolder.getContext()) / thumbSize;
                                JSONObject resultJsonObject = new JSONObject();
                                JSONArray resultJA = new JSONArray();
                                Bitmap bitmap;
                                for (String fileName : resultList) {
                                    JSONObject successJsonObject = new JSONObject();
                                    successJsonObject.put("code", 0);
                                    bitmap = BitmapUtil.decodeBitmap(AppContextHolder.getContext(), fileName, width, height);
                                    if (bitmap != null) {
                                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
                                        successJsonObject.put("thumb", "" + Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT));
                                    }
                                    successJsonObject.put("identify", "" + fileName);
                                    resultJA.put(successJsonObject);
                                }
                                resultJsonObject.put("photos", resultJA);
                                OblaTiaJSBridgeUtil.getInstance().dispatchWait(webView, uri, resultJsonObject.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Every non-base64 selection is uploaded, whatever callbackInt is,
                        // including after the mode 2 thumbnail reply.
                        handleUploadImage(resultList,babyId,category);
                    }
                }
            }
        };
        PhotoConfig config = new PhotoConfig(maxCount, isShowEdit, 0);
        config.setTag(tag);
        config.setChooseText(mChooseText);
        // Only the style values 1 and 10001 change camera and crop settings.
        if (style == 1) {
            config.setShowCamera(false);
            config.setCropEnabled(true);
        } else if (style == 10001) {
            config.setShowCamera(false);
            config.setCropEnabled(false);
        }
        // The flag is inverted: passing true disables compression in the picker.
        config.compressEnabled = !disEnableCompress;
        // Both values are written to the shared PhotoPickConfig instance; each call overwrites
        // them, null included.
        PhotoPickConfig.getInstance().bucketName = oblatia_photos_bucket;
        PhotoPickConfig.getInstance().sourceKey = oblatia_photo_article_tag;
        config.setBabyInfo(babyInfo);
        config.setTopTipText(topTipText);
        config.setTopTipCropText(topTipCropText);
        // Preselection comes from identifys; a null or empty value gives the picker an empty list.
        PhotoActivity.enterActivity(mActivity.getApplicationContext(), PhotoTempManager.getInstance().getListSelectedPhoto(identifys), config, mOnFinishListener);
    }

    /**
     * Receives the uploaded URLs of a batch: the full list after success, or the never-filled list
     * after a failure.
     */
    public interface Callback {
        void onResult(ArrayList<String> resultList);
    }

}
