/*
 * Downloads one APK with the FileDownloader library and mirrors the task's state onto views
 * supplied by the caller. The constructor fixes the save path and URL. startDownload builds a task
 * whose tag is a DownloadProgressUpdater; the task's listener casts that tag back and forwards
 * callbacks such as connected, progress, completed, error and paused to it. The download id
 * returned by start replaces taskId so that pauseDownload can pause that download, and
 * deleteDownloadedFile removes both the finished file and its temporary file.
 */
package com.quasalia.helper;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvotix.utils.ToastUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class ApkDownloader {
    private Activity activity;

    private String savePath = "";
    private String downloadUrl = "";

    private TextView fileNameView;
    private ProgressBar progressBar;
    private TextView progressTextView;
    /**
     * Holds the id passed to the constructor until startDownload overwrites it with the
     * FileDownloader id; pauseDownload uses whichever value is current.
     */
    private int taskId;
    public ApkDownloader(Activity activity, int taskId, TextView nameView, ProgressBar downloadProgressBar, TextView progressTextView) {
        this.activity = activity;
        this.taskId = taskId;
        this.fileNameView = nameView;
        this.progressBar = downloadProgressBar;
        this.progressTextView = progressTextView;

        // This is a file path under the library's default root, not a directory; setPath below is
        // called with false to match.
        savePath = FileDownloadUtils.getDefaultSaveRootPath() + File.separator + "tmpdir1" + File.separator + "examplemall.apk";
        downloadUrl = "https://down.examplemall.example/Apps/ExampleMall_qita.apk";
    }

    private BaseDownloadTask createDownloadTask(int type) {
        final String url;
        final String path;
        final DownloadProgressUpdater updater;
        // Both branches use the same URL and path; they differ only in the label number handed to
        // the updater and in whether it gets the file-name view. The outer progressTextView goes
        // into the updater's speedView slot with null as its progressTextView, so that view shows
        // the speed text and the sofar/total lines are skipped.
        if (type != 1) {
            url = downloadUrl;
            updater = new DownloadProgressUpdater(new WeakReference<>(activity), progressBar, null, progressTextView, 4);
            path = savePath;
        } else {
            url = downloadUrl;
            updater = new DownloadProgressUpdater(new WeakReference<>(activity), progressBar, null, progressTextView, 1);
            path = savePath;
            updater.setFileNameView(fileNameView);
        }
        // At most 300 progress callbacks are delivered, and the speed is updated at intervals of
        // no less than 400 ms, which limits how often the views are redrawn.
        return FileDownloader.getImpl().create(url)
                .setPath(path, false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setTag(updater)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        ((DownloadProgressUpdater) task.getTag()).onCompleted(task);
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                        ((DownloadProgressUpdater) task.getTag()).onConnected(etag, task.getFilename());
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        ((DownloadProgressUpdater) task.getTag()).onProgress(soFarBytes, totalBytes, task.getSpeed());
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        ((DownloadProgressUpdater) task.getTag()).onError(e, task.getSpeed());
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);
                        ((DownloadProgressUpdater) task.getTag()).onWarn();
                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);
                        ((DownloadProgressUpdater) task.getTag()).onPending(task);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                        ((DownloadProgressUpdater) task.getTag()).onPaused(task.getSpeed());
                    }

                });
    }

    /**
     * Deletes the target file and the library's temp file for the same path. The delete results
     * are ignored, and the toast appears even when neither file existed.
     */
    public void deleteDownloadedFile() {
        new File(savePath).delete();
        new File(FileDownloadUtils.getTempPath(savePath)).delete();

        ToastUtil.getInstance().showLong("文件已删除");
    }

    public void pauseDownload() {
        FileDownloader.getImpl().pause(taskId);
    }

    public void startDownload() {
        // Always builds the type 1 variant, so the file name view is updated; the returned id is
        // kept for pauseDownload.
        taskId = createDownloadTask(1).start();
    }

    /**
     * Turns download callbacks into view updates. The taskId here is only a label printed in
     * toasts, not the FileDownloader id. progressBar and speedView are used without null checks,
     * while fileNameView and progressTextView are checked for null before use.
     */
    private static class DownloadProgressUpdater {

        private TextView fileNameView;
        private WeakReference<Activity> activityRef = null;
        private ProgressBar progressBar;
        private TextView progressTextView;
        private int taskId;
        private TextView speedView;

        public DownloadProgressUpdater(WeakReference<Activity> activityRef, ProgressBar progressBar, TextView progressTextView, TextView speedView, int taskId) {
            this.activityRef = activityRef;
            this.progressBar = progressBar;
            this.progressTextView = progressTextView;
            this.taskId = taskId;
            this.speedView = speedView;
        }

        private void showToast(String msg) {
            // Toasts only while the Activity is still reachable through the weak reference, so an
            // Activity that has been collected triggers no messages.
            if (activityRef != null && activityRef.get() != null) {
                ToastUtil.getInstance().showLong(msg);
            }
        }

        private void showSpeed(int speedKbPerSecond) {
            // The value comes from task.getSpeed(), which FileDownloader reports in KB/s; for
            // example 256 is shown as 256KB/s.
            this.speedView.setText(String.format("%dKB/s", Integer.valueOf(speedKbPerSecond)));
        }

        public void setFileNameView(TextView fileNameView) {
            this.fileNameView = fileNameView;
        }

        public void onCompleted(BaseDownloadTask task) {
            showToast(String.format("completed %d %s", this.taskId, task.getTargetFilePath()));
            if (this.progressTextView != null) {
                this.progressTextView.setText(String.format("sofar: %d total: %d",
                        task.getSmallFileSoFarBytes(), task.getSmallFileTotalBytes()));
            }
            showSpeed(task.getSpeed());
            // Sets the bar to the final byte counts, so a bar left indeterminate by an
            // unknown-length progress event ends in a determinate state.
            this.progressBar.setIndeterminate(false);
            this.progressBar.setMax(task.getSmallFileTotalBytes());
            this.progressBar.setProgress(task.getSmallFileSoFarBytes());

        }

        public void onConnected(String etag, String fileName) {
            if (this.fileNameView != null) {
                this.fileNameView.setText(fileName);
            }
        }

        public void onError(Throwable e, int increaseBytesCount) {
            showToast(String.format("error %d %s", this.taskId, e));
            showSpeed(increaseBytesCount);
            this.progressBar.setIndeterminate(false);
            e.printStackTrace();
        }

        public void onPaused(int increaseBytesCount) {
            showToast(String.format("paused %d", this.taskId));
            showSpeed(increaseBytesCount);
            this.progressBar.setIndeterminate(false);
        }

        public void onPending(BaseDownloadTask task) {
            if (this.fileNameView != null) {
                this.fileNameView.setText(task.getFilename());
            }
        }

        public void onProgress(int sofar, int total, int increaseBytesCount) {
            // A total of -1 means the length is unknown, so the bar spins instead of showing a
            // ratio. Otherwise, for sofar 512000 and total 1024000, the bar gets max 1024000 and
            // progress 512000, which is half full.
            if (total == -1) {
                this.progressBar.setIndeterminate(true);
            } else {
                this.progressBar.setMax(total);
                this.progressBar.setProgress(sofar);
            }

            showSpeed(increaseBytesCount);
            if (this.progressTextView != null) {
                this.progressTextView.setText(String.format("sofar: %d total: %d",
                        sofar, total));
            }
        }

        public void onWarn() {
            showToast(String.format("warn %d", this.taskId));
            this.progressBar.setIndeterminate(false);
        }
    }
}
