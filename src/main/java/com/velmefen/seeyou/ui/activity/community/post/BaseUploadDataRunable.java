/*
 * Runs one post or edit upload as a named task. execute first saves the entity's draft through the
 * protocol layer, then calls the subclass's doUpload once a draft id comes back. Subclasses send
 * pictures with uploadImages and get onImagesUploaded when the whole batch succeeds. Failures go
 * through failWithMessage or doFail, which store a failed draft and pass the task to
 * UploadPostManager.finished. Progress reaches ProgressDispatcher from the image listener or from
 * startFakeProgress, whose loop is steered by the shared stopWhile flag.
 */
package com.velmefen.seeyou.ui.activity.community.post;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.velmefen.seeyou.community.ui.util.CommunityErrorMessages;
import com.velmefen.seeyou.community.ui.util.CommunityErrorReporter;
import com.velmefen.seeyou.ui.activity.community.event.DraftStatusChangeEvent;
import com.velmefen.seeyou.ui.activity.community.publish.TopicDraftModel;
import com.oblatia.framework.imageuploader.ImageUploaderOptions;
import com.oblatia.framework.imageuploader.ImageUploadManager;
import com.oblatia.framework.imageuploader.ImageUploaderResultListener;
import com.oblatia.framework.imageuploader.ImageUploaderTotalListener;
import com.oblatia.framework.imageuploader.result.UploadResult;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.protocol.PeriodBase2SeeyouProtocol;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.melnerix.ifunctions.IConsumer;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 帖子上传基类（发帖和修改可以共用这个基类）
 */
public abstract class BaseUploadDataRunable extends NamedRunnable {
    //是否要跳过下次run的执行
    public boolean skipNextRun = false;
    /**
     * startFakeProgress loops only while this is true, so setStopWhile(true) must come first or
     * the loop exits at once; the loop clears it at 90, and resetStopWhile clears it to stop the
     * ticks early.
     */
    public boolean stopWhile = false;//控制假的进度停不停止的
    public IUploadEntity uploadEntity;

    public BaseUploadDataRunable(IUploadEntity uploadEntity) {
        super("BaseUploadDataRunable");
        this.uploadEntity = uploadEntity;
    }

    /**
     * Leaves uploadEntity null, so execute does nothing until a subclass assigns it.
     */
    public BaseUploadDataRunable(String name) {
        super(name);
    }

    @Override
    protected void execute() throws InterruptedException {
        try {
            // With skipNextRun set, this pass does nothing and the flag is cleared below, so each
            // setting skips one run.
            if (!skipNextRun && uploadEntity != null) {
                final long startTime = System.currentTimeMillis();
                LogUtils.log(PostConstants.LOG_TAG, "===" + getLogTag() + "==BaseUploadDataRunable===execute()=");
                uploadEntity.setPublishStatus(PostConstants.STATUS_UPLOADING);
                TopicDraftModel draft = uploadEntity.getTopicDraftModel();
                draft.upload_type = PostConstants.STATUS_UPLOADING;
                // The draft save is asynchronous and doUpload is called only from onSuccess, so
                // nothing is uploaded unless a draft id comes back.
                ProtocolInterpreter.getDefault().create(PeriodBase2SeeyouProtocol.class).queryDraftId(draft, new SingleObserver<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Integer draftId) {
                        //通知列表刷新
                        EventBus.getDefault().post(new DraftStatusChangeEvent());
                        // A draft that already has a positive columnId keeps it; only a 0 or
                        // negative value takes the returned draftId.
                        if (draft.columnId <= 0) {
                            draft.columnId = draftId;
                        }
                        uploadEntity.setLocalId(draftId);
                        long disTime = (System.currentTimeMillis() - startTime);
                        LogUtils.log(PostConstants.LOG_TAG, "===" + getLogTag() + "==BaseUploadDataRunable==草稿保存成功 disTime====" + disTime + "===draftId===" + draftId);
                        // Pads the draft step to one second when the entity asks for it: a save
                        // that took 300 ms leads to a 700 ms sleep, while one over 1000 ms gives a
                        // non-positive difference and no wait.
                        long differenceTime = 1000 - disTime;
                        if (differenceTime > 0 && uploadEntity.getIsNeedWaitOneSecond()) {
                            try {
                                LogUtils.log(PostConstants.LOG_TAG, "===" + getLogTag() + "==BaseUploadDataRunable==开始sleep如下时间==" + disTime);
                                // An interrupt only cuts the sleep short; doUpload still runs
                                // afterwards.
                                Thread.sleep(differenceTime);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        LogUtils.log(PostConstants.LOG_TAG, "===" + getLogTag() + "==BaseUploadDataRunable==开始执行doUpload==");
                        doUpload();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.log(PostConstants.LOG_TAG, "===" + getLogTag() + "==BaseUploadDataRunable==保存草稿失败====");
                        //保存草稿失败
                        ProtocolInterpreter.getDefault().
                                create(PeriodBase2SeeyouProtocol.class).
                                updateAndInsertTopicModel(uploadEntity.getTopicDraftModel());
                        failWithMessage("保存草稿失败");
                    }
                });
            }
            if (skipNextRun) {
                skipNextRun = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log(PostConstants.LOG_TAG, "===" + getLogTag() + "==BaseUploadDataRunable==Excetion e==" + e.getMessage());
            failWithMessage("开始上传发生异常");
        }
    }

    /**
     * 开始真正执行上传操作
     */
    public abstract void doUpload();

    /**
     * 带失败信息提示的失败
     */
    public void failWithMessage(String errorMsg) {
        // Passes an empty second message, so errorMsg is the only text recorded.
        doFail(errorMsg, "");
    }

    /**
     * 标记上传失败并更新草稿
     */
    public void doFail(String errorMsg, String messageNew) {
        LogUtils.log(PostConstants.LOG_TAG, "===" + getLogTag() + "==BaseUploadDataRunable===执行到了==doFail==errorMsg==" + errorMsg);
        // Sets progress to 100 and the failed status on the entity and its draft, stores errorMsg
        // as the draft's upload_fail_type, then writes the draft through updateDraft.
        uploadEntity.setProgress(100);
        uploadEntity.setPublishStatus(PostConstants.STATUS_FAILED);
        uploadEntity.setErrorMessage(errorMsg);
        uploadEntity.getTopicDraftModel().upload_type = PostConstants.STATUS_FAILED;
        uploadEntity.getTopicDraftModel().upload_fail_type = errorMsg;
        ProtocolInterpreter.getDefault().create(PeriodBase2SeeyouProtocol.class).updateDraft(uploadEntity.getTopicDraftModel());
        //修改需要把草稿删掉
        if (uploadEntity.isModify()) {
            deleteDraftOnFail();
        } else {
            UploadPostManager.getInstance().finished(this);
        }
    }

    /**
     * Casts the local id to int for deleteDraft; UploadPostManager.finished is called only from
     * the consumer, so the task stays unfinished until that callback runs.
     */
    public void deleteDraftOnFail() {
        LogUtils.log(PostConstants.LOG_TAG, "===" + getLogTag() + "==BaseUploadDataRunable===执行到了==doFail==由于是编辑进来的所以失败也要删除草稿==");
        //由于是编辑进来的所以失败也要删除草稿
        ProtocolInterpreter.getDefault().create(PeriodBase2SeeyouProtocol.class)
                .deleteDraft((int) uploadEntity.getLocalId(), new IConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        LogUtils.log(PostConstants.LOG_TAG, "===" + getLogTag() + "==BaseUploadDataRunable===执行到了==doFail==编辑进来的删除草稿成功==");
                        UploadPostManager.getInstance().finished(BaseUploadDataRunable.this);
                    }
                });
    }

    /**
     * 开始一个后台假的进度
     */
    public void startFakeProgress(final BaseLocalUploadEntity localEntity) {
        // The ticks run on a ThreadPoolManager thread, not the upload thread, and read and write
        // localEntity.progress directly.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                while (stopWhile) {//一直改变进度条
                    int progress = localEntity.progress;
                    int disPro = ++progress;//每次执行progress加1
                    // Each pass adds 1 and stops at 90: from 85, five ticks 70 ms apart give 86 to
                    // 90, and the loop ends after the one that reaches 90.
                    if (disPro >= 90) {//到90跳出循环
                        stopWhile = false;
                    }
                    localEntity.progress = disPro;
                    LogUtils.log(PostConstants.LOG_TAG, "===" + getLogTag() + "=doWhileForProgress===做假的进度=====对应的假的进度是====progress==" + disPro + "=====localId===" + localEntity.localId);
                    ProgressDispatcher.getInstance().notifyProgress(localEntity.localId, localEntity.progress);
                    try {
                        Thread.sleep(70);//70毫秒一跳，
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 图片全部上传成功后执行，由子类实现
     */
    public void onImagesUploaded() {
    }

    ;

    @Override
    protected void finished() {
    }

    ;

    @Override
    protected void interrupted(InterruptedException e) {
    }

    ;

    /**
     * Puts the entity title in each log line, or nothing when uploadEntity is null, so entries can
     * be matched to one post.
     */
    public String getLogTag() {
        return "标题为" + (uploadEntity != null ? uploadEntity.getTitle() : "") + "的正执行到-------";
    }


    public String getPublishStatusText(int publishStatus) {
        return CommunityErrorMessages.getErrorMessage(publishStatus);
    }

    /**
     * preferred不为空时返回preferred，否则返回fallback
     */
    public String pickNonEmpty(String fallback, String preferred) {
        // pickNonEmpty("a", "") returns "a" and pickNonEmpty("a", "b") returns "b"; the preferred
        // value is the second argument.
        return StringUtils.isNotEmpty(preferred) ? preferred : fallback;
    }

    public void resetStopWhile() {
        this.stopWhile = false;
        LogUtils.log(PostConstants.LOG_TAG, "===" + getLogTag() + "===调用了resetIsStopWhile====");
    }

    public void setStopWhile(boolean status) {
        this.stopWhile = status;
    }


    /**
     * 上传图片
     *
     * @param mPendingUploadImages 需要上传的图片列表
     * @param entity               实体类
     */
    public void uploadImages(List<UnUploadPicModel> mPendingUploadImages, final BaseLocalUploadEntity entity) {
        LogUtils.log(PostConstants.LOG_TAG, "===" + getLogTag() + "==BaseUploadDataRunable==调用uploadImage==准备上传图片===");
        //按上传场景准备上传配置
        ImageUploaderOptions.getInstance().withScene(PostConstants.UPLOAD_SCENE_ID).prepare();
        ImageUploadManager.getInstance().uploadPicsResult(mPendingUploadImages, null, new ImageUploaderResultListener() {
            @Override
            public void onSuccess(UploadResult uploadResult) {
                // Records a result only when it has both a local path and a remote url, mapping
                // each local path to its url in hasUploadedPhotos.
                if (uploadResult != null && !TextUtils.isEmpty(uploadResult.getLocalPath()) && !TextUtils.isEmpty(uploadResult.getImageUrl())) {
                    entity.hasUploadedPhotos.put(uploadResult.getLocalPath(), uploadResult.getImageUrl());
                    LogUtils.log(PostConstants.LOG_TAG, "===" + getLogTag() + "==BaseUploadDataRunable==有图片上传成功==生成的图片地址：==" + uploadResult.getImageUrl());
                }
            }

            @Override
            public void onFail(UploadResult uploadResult) {
                LogUtils.log(PostConstants.LOG_TAG, "===" + getLogTag() + "==BaseUploadDataRunable==uploadImage onFail 图片上传失败==");
                // One failed image fails the whole upload and is reported with its result
                // serialized by Gson.
                failWithMessage("上传图片失败");
                onOssUploadFailSingle(uploadResult);
            }

            @Override
            public void onProcess(String localPath, int process) {
            }

        }, new ImageUploaderTotalListener() {
            @Override
            public void onProgress(int i) {
                // Scales the uploader's total progress into 0 to 90: 50 gives ceil(45.0) = 45, 100
                // gives 90, and 101 gives 91, which is capped at 90.
                int progress = (int) Math.ceil(i * 0.9);
                if (progress > 90) {
                    progress = 90;
                }
                entity.progress = progress;
                LogUtils.log(PostConstants.LOG_TAG, "===" + getLogTag() + "==BaseUploadDataRunable==上传图片中==对应的id是==" + entity.localId + "======对应的进度是====" + entity.progress);
                ProgressDispatcher.getInstance().notifyProgress(entity.localId, entity.progress);
            }

            @Override
            public void onSuccess() {
                LogUtils.log(PostConstants.LOG_TAG, "===" + getLogTag() + "==BaseUploadDataRunable==uploadImage 图片上传成功====开始执行 uploadImageAndDoNextStep=");
                // Batch success hands control to the subclass through onImagesUploaded, which does
                // nothing unless overridden.
                onImagesUploaded();
            }

            @Override
            public void onFail(List<String> localPaths, String code, String error) {
                LogUtils.log(PostConstants.LOG_TAG, "===" + getLogTag() + "==BaseUploadDataRunable==uploadImage onFail 图片上传失败2222==");
                failWithMessage("上传图片失败");
                String failInfo = new Gson().toJson(localPaths);
                onOssUploadFailTotal(failInfo, code, error);
            }
        });
    }

    /**
     * Builds a report map and sends it through CommunityErrorReporter; an exception while
     * reporting is caught and printed instead of propagating.
     */
    protected void onOssUploadFailSingle(UploadResult uploadResult) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("type","单张图片上传失败");
            map.put("failInfo", new Gson().toJson(uploadResult));
            CommunityErrorReporter.reportOssUploadError(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same report as the single-image case but for the whole batch, adding the uploader's code and
     * error message and the failed paths as JSON.
     */
    protected void onOssUploadFailTotal(String failInfo, String code, String error) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("type","总共图片上传失败");
            map.put("code",code);
            map.put("errorMsg",error);
            map.put("failInfo",failInfo);
            CommunityErrorReporter.reportOssUploadError(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
