/*
 * Second stage of a code-push update. It turns the downloaded file into an md5-checked zip at
 * patchOutputPath and unpacks it into unzipDir. For a diff, it merges the old zip with the
 * downloaded patch through PatchUtil, deletes the patch, and checks the merged file. For a full
 * package, it checks the download itself and renames it into place. The check and the unzip start
 * on a background task. The unzip result arrives as a ZipEvent on the main thread through
 * EventBus, where the stored md5 and old paths are updated before the listener is told.
 */
package com.oblatia.framework.ui.codepush;

import com.quavolix.meetyoupatch.PatchUtil;
import com.oblatia.framework.ui.producer.AbstractProducer;
import com.oblatia.framework.ui.zip.ZipEvent;
import com.oblatia.framework.ui.zip.ZipManager;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.DigestFactory;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatchProducer extends AbstractProducer {

    static final private String TAG = "CodePushPlatform";
    protected boolean cancelled = false;

    // 输入文件1，老压缩包
    private String sourcePath;
    // 输出文件，差分合并后的压缩包
    private String targetPath;

    private UpdateInfo updateInfo;

    public PatchProducer(UpdateInfo updateInfo, ProducerListener listener) {
        // Registration happens in the constructor so the ZipEvent posted by unZip is received, and
        // cancel removes it.
        registerEventBus();
        this.updateInfo = updateInfo;
        mProducerListener = listener;
        sourcePath = updateInfo.oldZipPath;
        targetPath = updateInfo.patchOutputPath;
    }

    private boolean verifyMd5(File file, String newMd5) {
        String fileMd5 = DigestFactory.getFileMD5(file);
        return StringUtils.equals(newMd5, fileMd5);
    }

    @Override
    public void cancel() {
        unregisterEventBus();
        cancelled = true;
        mProducerListener = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZipEvent(ZipEvent event) {
        // Events for other unzip targets are ignored, but an event without an out file is still
        // processed.
        if (event.out != null && !StringUtils.equals(event.out.getAbsolutePath(), updateInfo.unzipDir)) {
            return;
        }
        if (event.success) {
            LogUtils.i(TAG, "\u89e3\u538b\u5b8c\u6210:" + updateInfo.unzipDir+",newMd5:"+updateInfo.newMd5);
            CodePushStorage.setStoredMd5(updateInfo.cacheKey, updateInfo.newMd5);
            // These keys are the ones clearOldCache reads, so the paths recorded here can later be
            // deleted.
            CodePushStorage.setOldCachePath(updateInfo.cacheKey, updateInfo.oldCachePath);
            CodePushStorage.setOldZipPath(updateInfo.cacheKey, updateInfo.oldZipPath);
            onProduceFinish(updateInfo.unzipDir);
        } else {
            // After a failed unzip the stored md5 is empty.
            CodePushStorage.setStoredMd5(updateInfo.cacheKey, "");
            onProduceException(new Exception("Zip\u89e3\u538b\u5931\u8d25"));
        }
    }

    @Override
    public void produce(Object data) {
        File downloadFile = (File) data;

        // 差分包更新
        if (!updateInfo.isFullUpdate) {
            File sourcefile = new File(sourcePath);
            // A patch needs both the old zip and the downloaded diff, and if either is missing the
            // producer reports an exception and stops.
            if (!sourcefile.exists() || downloadFile == null || !downloadFile.exists()) {
                LogUtils.i("Zip", "\u6587\u4ef6\u6ca1\u4e0b\u8f7d\u6210\u529f\u6216\u8005\u539f\u6587\u4ef6\u4e22\u5931\u4e86");
                onProduceException(new Exception("\u6587\u4ef6\u6ca1\u4e0b\u8f7d\u6210\u529f\u6216\u8005\u539f\u6587\u4ef6\u4e22\u5931\u4e86"));
                return;
            }

            LogUtils.i(TAG, "\u6b63\u5728\u5408\u5e76\u538b\u7f29\u5305:" + sourcefile.getAbsolutePath() + " + " + downloadFile.getAbsolutePath());
            LogUtils.i(TAG, "\u751f\u6210\u538b\u7f29\u5305==>" + targetPath);
            // The patch runs on the calling thread, before the background task starts.
            PatchUtil.patch(sourcefile.getAbsolutePath(), targetPath, downloadFile.getAbsolutePath());

            // 删除下载的差分包
            CodePushStorage.deleteRecursive(downloadFile.getAbsolutePath());


            TaskManager.getInstance().submitRunnable("opt_zip", new Runnable() {
                @Override
                public void run() {
                    File outFile = new File(targetPath);
                    // newMd5 describes the complete package, so it is compared with the merged
                    // output here and with the download itself in the full-package branch.
                    if (!verifyMd5(outFile, updateInfo.newMd5)) {
                        onProduceException(new Exception("\u5408\u5e76\u5305md5\u6821\u9a8c\u5931\u8d25"));
                    } else {
                        LogUtils.i(TAG, "\u6b63\u5728\u89e3\u538bzip\u5305==>" + targetPath);
                        ZipManager.getInstance().unZip(mSource, outFile, updateInfo.unzipDir);
                    }
                }
            });
        } else {
            // 全量包
            // 解压
            TaskManager.getInstance().submitRunnable("opt_zip", new Runnable() {
                @Override
                public void run() {
                    File outFile = new File(targetPath);
                    if (!verifyMd5(downloadFile, updateInfo.newMd5)) {
                        onProduceException(new Exception("\u5168\u91cf\u5305md5\u6821\u9a8c\u5931\u8d25"));
                    } else {
                        // Moving the verified download to targetPath means both branches unzip
                        // from the same location.
                        downloadFile.renameTo(outFile);
                        LogUtils.i(TAG, "\u6b63\u5728\u89e3\u538bzip\u5305==>" + targetPath);
                        ZipManager.getInstance().unZip(mSource, outFile, updateInfo.unzipDir);
                    }
                }
            });
        }
    }

}
