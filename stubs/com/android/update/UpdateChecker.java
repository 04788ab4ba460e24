// Stand-in for the app-update checker library (not served by a registry): it shows the update prompt and downloads
// the new package through Android's DownloadManager. Some members are named as the files call them: d(context) sets
// the context, i() shows that a check is running, h() ends that, g(text, url, listener) offers the update.
package com.android.update;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public class UpdateChecker {
    public interface LatestVersionListener {
        void onLatestVersion();
    }

    private Context context;
    private ProgressDialog progress;

    public void init(Context c) {
        context = c;
    }

    public void d(Context c) {
        init(c);
    }

    public void i() {
        if (context == null) return;
        progress = ProgressDialog.show(context, null, "…", true, true);
    }

    public void h() {
        if (progress != null && progress.isShowing()) progress.dismiss();
        progress = null;
    }

    /** With no package to fetch, the listener hears that this is the latest version. */
    public void g(String description, final String downloadUrl, LatestVersionListener listener) {
        h();
        if (TextUtils.isEmpty(downloadUrl)) {
            if (listener != null) listener.onLatestVersion();
            return;
        }
        new AlertDialog.Builder(context).setMessage(description)
                .setPositiveButton(android.R.string.ok, (d, w) -> download("", downloadUrl, null))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Queues the download and runs onQueued once it is queued. */
    public long download(String title, String url, Runnable onQueued) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(TextUtils.isEmpty(title) ? Uri.parse(url).getLastPathSegment() : title)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        long id = dm.enqueue(request);
        if (onQueued != null) onQueued.run();
        return id;
    }
}
