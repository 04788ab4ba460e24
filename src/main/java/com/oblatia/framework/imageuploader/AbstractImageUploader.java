/*
 * Defines the contract that concrete uploaders implement. Every method takes an UnUploadPicModel
 * or a list of them, an ImageUploaderOptions and an ImageUploaderResultListener. The deprecated
 * methods return nothing, so their results arrive only through the listener. uploadPicsTask,
 * uploadPicAsync and submitPic also return UploadTask handles, a list of them for the batch form,
 * which callers can keep to follow each upload.
 */
package com.oblatia.framework.imageuploader;

import com.oblatia.framework.imageuploader.model.UploadTask;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;

import java.util.List;

/**
 * 上传图片的抽象类
 */
public abstract class AbstractImageUploader {

    @Deprecated
    public abstract void uploadPicLegacy(UnUploadPicModel file, ImageUploaderOptions processListener, ImageUploaderResultListener resultListener);


    @Deprecated
    public abstract void uploadPic(UnUploadPicModel paths, ImageUploaderOptions processListener, ImageUploaderResultListener resultListener);

    /**
     * 同步批量上传
     */
    @Deprecated
    public abstract void uploadPics(List<UnUploadPicModel> paths, ImageUploaderOptions processListener, ImageUploaderResultListener resultListener);


    /**
     * 异步批量上传
     */
    public abstract List<UploadTask> uploadPicsTask(List<UnUploadPicModel> paths, ImageUploaderOptions processListener, ImageUploaderResultListener resultListener);

    /**
     * 启动异步上传
     */
    public abstract UploadTask uploadPicAsync(UnUploadPicModel file, ImageUploaderOptions processListener, ImageUploaderResultListener resultListener);

    /**
     * 提交文件
     */
    public abstract UploadTask submitPic(UnUploadPicModel file, ImageUploaderOptions processListener, ImageUploaderResultListener resultListener);

}
