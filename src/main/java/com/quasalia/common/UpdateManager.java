/*
 * Checks a server for a newer build of the app, asks the user whether to install it, downloads the
 * package on a background thread and hands the file to the system installer. requestUpdateInfo
 * fills latestVersionCode, versionName and downloadUrl from the JSON reply, and when rt is 1 it
 * calls checkUpdate, which shows either an update dialog or a toast. Choosing update opens a
 * progress dialog that starts DownloadThread. The thread writes the file into downloadDir,
 * publishes a percentage through downloadProgress, and posts messages to progressHandler, which
 * moves the bar and then starts installation. The cancel button stops the thread through the
 * cancelled flag.
 */
package com.quasalia.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.oblatia.framework.util.FileIntentUtil;
import com.quasalia.R;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.adapter.android11.FhAdapterAndroid11Controller;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quavolix.anna.client.impl.AnnaReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManager {
    /**
     * Filled by requestUpdateInfo from the server reply; versionName is also used as the file name
     * of the downloaded package inside downloadDir.
     */
    String downloadUrl;
    String versionName;
    /**
     * Defaults to 0 when the reply lacks VersionCode, and 0 never exceeds the installed code, so a
     * missing value reports no update.
     */
    int latestVersionCode;
    private static final int MSG_PROGRESS = 1;
    private static final int MSG_INSTALL = 2;
    private Context context;
    /**
     * Written by the download thread and read on the handler's thread when MSG_PROGRESS arrives;
     * meant as a percentage from 0 to 100.
     */
    private int downloadProgress;
    /**
     * Set only by DownloadThread, so getApkFile and installApk can resolve the package only after
     * a download has begun.
     */
    private String downloadDir;
    private Dialog progressDialog;
    private ProgressBar progressBar;
    /**
     * Stays true once set, because nothing in this class clears it.
     */
    private boolean cancelled = false;
    HashMap<String, String> extras;
    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs
     * UpdateManager, so bar updates and installation run there rather than on the download thread.
     */
    private Handler progressHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    // progressBar is assigned in showProgressDialog before startDownload runs, so
                    // it exists by the time any progress message is handled.
                    progressBar.setProgress(downloadProgress);
                    break;
                case MSG_INSTALL:
                    // 安装最新版本的方法／执行安装
                    installApk();
                    break;
            }
        };
    };

    public UpdateManager(Context context) {
        this.context = context;
    }

    private void startDownload() {
        DownloadThread downloadThread = new DownloadThread();
        downloadThread.start();
    }

    /**
     * Looks up the fixed package name "com.quasalia", not the context's own package. It returns 0
     * when that package is not found, so any positive server code then counts as newer.
     */
    private int getInstalledVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.quasalia", 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Places versionName inside downloadDir and rejects any name whose canonical parent is a
     * different directory. For example, "app.apk" passes, while "../app.apk" or "sub/app.apk"
     * throws.
     */
    private File getApkFile() throws IOException {
        File apkFile = new File(downloadDir, versionName);
        File dir = new File(downloadDir).getCanonicalFile();
        if (!dir.equals(apkFile.getCanonicalFile().getParentFile())) {
            throw new IOException("Invalid file name: " + versionName);
        }
        return apkFile;
    }

    /**
     * Runs after MSG_INSTALL. It returns without a message if the name check fails or the file is
     * absent, and otherwise opens an ACTION_VIEW intent typed as an Android package archive.
     */
    private void installApk() {
        File apkFile;
        try {
            apkFile = getApkFile();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (!apkFile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        FileIntentUtil.setIntentDataAndType(context, i, "application/vnd.android.package-archive", apkFile, false);
        context.startActivity(i);
    }

    /**
     * 判断是否有新版本
     */
    private boolean hasNewVersion() {
        // Only a strictly greater server code counts as new, so server 42 against installed 42
        // reports no update.
        boolean isNew = false;

        int installedVersionCode = getInstalledVersionCode(context);
        if (latestVersionCode > installedVersionCode) {
            isNew = true;
        }

        return isNew;
    }

    /**
     * 显示'正在下载'进度条Dialog
     */
    private void showProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.soft_updating);
        final LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.softupdate_progress, null);
        progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
        builder.setView(v);
        builder.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When onMethodEnter returns true, onIntercept is called and the button's own
                // action is skipped; otherwise the normal body runs and onMethodExit follows. The
                // other two buttons use the same pattern.
                if (AnnaReceiver.onMethodEnter("com.quasalia.common.UpdateManager$4", this, "onClick",
                        new Object[]{dialog, which}, "V")) {
                    AnnaReceiver.onIntercept("com.quasalia.common.UpdateManager$4", this, "onClick",
                            new Object[]{dialog, which}, "V");
                    return;
                }
                // Dismisses the dialog before raising the flag. The thread notices the flag only
                // after its current write, so part of the file stays on disk and no install
                // message is sent.
                dialog.dismiss();
                cancelled = true;
                AnnaReceiver.onMethodExit("com.quasalia.common.UpdateManager$4", this, "onClick",
                        new Object[]{dialog, which}, "V");
            }
        });
        progressDialog = builder.create();
        progressDialog.show();
        // The download starts only after the dialog is shown, so the bar is in place before the
        // first progress message.
        startDownload();
    }

    /**
     * 显示'更新'对话框，供用户选择是否更新新版本
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.soft_update_title);
        builder.setMessage(R.string.soft_update_info);
        builder.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (AnnaReceiver.onMethodEnter("com.quasalia.common.UpdateManager$2", this, "onClick",
                        new Object[]{dialog, which}, "V")) {
                    AnnaReceiver.onIntercept("com.quasalia.common.UpdateManager$2", this, "onClick",
                            new Object[]{dialog, which}, "V");
                    return;
                }
                dialog.dismiss();
                // Choosing update leads straight into the progress dialog and the download.
                showProgressDialog();
                AnnaReceiver.onMethodExit("com.quasalia.common.UpdateManager$2", this, "onClick",
                        new Object[]{dialog, which}, "V");
            }
        });
        builder.setNegativeButton(R.string.soft_update_later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (AnnaReceiver.onMethodEnter("com.quasalia.common.UpdateManager$3", this, "onClick",
                        new Object[]{dialog, which}, "V")) {
                    AnnaReceiver.onIntercept("com.quasalia.common.UpdateManager$3", this, "onClick",
                            new Object[]{dialog, which}, "V");
                    return;
                }
                // Choosing later closes the dialog and leaves the stored server fields in place.
                dialog.dismiss();
                AnnaReceiver.onMethodExit("com.quasalia.common.UpdateManager$3", this, "onClick",
                        new Object[]{dialog, which}, "V");
            }
        });
        Dialog updateDialog = builder.create();
        updateDialog.show();
    }

    /**
     * 检测软件更新
     */
    public void checkUpdate() {
        // Depends on fields set by requestUpdateInfo. If it is called before any reply,
        // latestVersionCode is still 0 and the no-update toast appears.
        if (hasNewVersion()) {
            showUpdateDialog();
        } else {
            ToastUtil.getInstance(context).show(R.string.soft_update_no, Toast.LENGTH_LONG);
        }
    }

    public void requestUpdateInfo(){
        // 获取服务器上最新版本
        HttpClientUtil.getInstance().get(context, "https://gw.app.example/home/getupdate", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // An empty or missing body is ignored without notifying the user.
                if (TextFormatUtils.isBytesNotEmpty(responseBody)){
                    String strResult = new String(responseBody);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(strResult);
                        int rt = jsonObject.optInt("rt");
                        String msg = jsonObject.optString("msg");
                        JSONObject result = jsonObject.optJSONObject("result");
                        // These fields are stored whatever rt is, but the update check runs only
                        // when rt equals 1.
                        latestVersionCode = result.optInt("VersionCode", 0);
                        versionName = result.optString("VersionName");
                        downloadUrl = result.optString("Url");
                        if (rt == 1){
                            checkUpdate();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Network failures produce no dialog or toast.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    private class DownloadThread extends Thread {
        @Override
        public void run() {
            try {
                // The download runs only when the storage controller reports that the card is
                // available; otherwise the thread just dismisses the dialog.
                if (FhAdapterAndroid11Controller.Companion.getInstance().isExitSdcard()) {
                    String sdpath = FhAdapterAndroid11Controller.Companion.getInstance().getCacheRootPath() + "/";
                    // For example, a cache root of "/data/cache" gives "/data/cache/download".
                    downloadDir = sdpath + "download";
                    URL url = new URL(downloadUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.connect();
                    int length = connection.getContentLength();
                    InputStream is = connection.getInputStream();
                    File file = new File(downloadDir);
                    if (!file.exists()) {
                        // mkdir creates only the last directory level, so the cache root must
                        // already exist.
                        file.mkdir();
                    }
                    // A rejected file name throws here; the catch below swallows it, so nothing is
                    // written and the dialog is still dismissed.
                    File apkFile = getApkFile();
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count = 0;
                    byte[] buffer = new byte[2048];
                    while (true) {
                        int numread = is.read(buffer);
                        count += numread;
                        // 计算进度条位置
                        downloadProgress = (int) (((float) count / length) * 100);
                        //更新进度
                        progressHandler.sendEmptyMessage(MSG_PROGRESS);
                        // read returns -1 at the end of the stream. On that pass the install
                        // message is queued and the loop ends without writing.
                        if (numread <= 0) {
                            //下载完成通知安装
                            progressHandler.sendEmptyMessage(MSG_INSTALL);
                            break;
                        }
                        fos.write(buffer, 0, numread);
                        // Cancellation is checked after each 2048-byte write, so the partial file
                        // remains and installation is not triggered.
                        if (cancelled) {
                            break;
                        }
                    }
                    fos.close();
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after a completed, cancelled or failed download alike.
            progressDialog.dismiss();
        }

    }
}
