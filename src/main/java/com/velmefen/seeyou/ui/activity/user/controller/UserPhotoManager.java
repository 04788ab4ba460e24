package com.velmefen.seeyou.ui.activity.user.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.oblatia.framework.imageuploader.ImageUploadListener;
import com.oblatia.framework.imageuploader.ImageUploadManager;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.sdk.common.http.HttpResult;
import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.prefs.AccountPreferences;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The signed-in user's avatar: its URL (kept in AccountPreferences as "my head pic"), showing it,
 * downloading a third-party avatar and uploading a new one (image server, then the account's
 * "avatar" field).
 */
public class UserPhotoManager {
    private static final UserPhotoManager INSTANCE = new UserPhotoManager();
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onSuccess(File file);
    }

    public interface OnUserPhotoListener {
        void onResult(boolean isSuccess, String result);
    }

    public static UserPhotoManager getInstance() {
        return INSTANCE;
    }

    /** The avatar URL, or "" when the user has none. */
    public String getPhotoUrl(Context context) {
        return AccountPreferences.getInstance(context).getMyHeadPic();
    }

    public String getAvatarUrl(Context context) {
        return getPhotoUrl(context);
    }

    public String getUserAvatar(Context context) {
        return getPhotoUrl(context);
    }

    /** Local copy of the avatar, written by downloadPhoto(..., true, ...). */
    public File getMyPhotoFile(Context context) {
        return new File(context.getFilesDir(), "my_photo.jpg");
    }

    public void showMyPhoto(Context context, ImageView view, int defaultRes, RequestListener<android.graphics.drawable.Drawable> listener) {
        showMyPhoto(context, view, defaultRes, listener, true);
    }

    /** Shows the avatar in view, defaultRes while loading, on error or when there is none. */
    public void showMyPhoto(Context context, ImageView view, int defaultRes, RequestListener<android.graphics.drawable.Drawable> listener, boolean useCache) {
        if (view == null) return;
        String url = getPhotoUrl(context);
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(defaultRes);
            return;
        }
        RequestOptions options = new RequestOptions().placeholder(defaultRes).error(defaultRes);
        if (!useCache) options = options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(context).load(url).apply(options);
        if (listener != null) request = request.listener(listener);
        request.into(view);
    }

    /**
     * Downloads url in the background; with saveAsMine the file is copied to getMyPhotoFile.
     * callback.onSuccess runs on the main thread and only when the download worked.
     */
    public void downloadPhoto(final Context context, final String url, final boolean saveAsMine, final Callback callback) {
        if (TextUtils.isEmpty(url)) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = Glide.with(context.getApplicationContext()).downloadOnly().load(url).submit().get();
                    if (saveAsMine) file = copy(file, getMyPhotoFile(context));
                    final File result = file;
                    if (callback != null) main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "UserPhotoDownload").start();
    }

    /**
     * Uploads the image at path, then sets it as the account's avatar. listener gets (true, url) or
     * (false, message) on the main thread.
     */
    public void uploadPhoto(final Context context, String path, final OnUserPhotoListener listener) {
        UnUploadPicModel model = new UnUploadPicModel();
        model.strFilePathName = path;
        model.strFileName = new File(path).getName();
        ImageUploadManager.getInstance().uploadPic(model, null, new ImageUploadListener() {
            @Override
            public void onProcess(String p, int progress) {
            }

            @Override
            public void onSuccess(final String url) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean ok = false;
                        String msg = "头像设置失败";
                        try {
                            HttpResult result = AccountManager.getInstance().updateMe(context, new JSONObject().put("avatar", url));
                            ok = AccountHttpManager.isSuccessResult(result);
                            msg = ok ? url : AccountHttpManager.getErrorOrDefaultMessage(result);
                            if (ok) AccountPreferences.getInstance(context).setMyHeadPic(url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        deliver(listener, ok, msg);
                    }
                }, "UserPhotoUpload").start();
            }

            @Override
            public void onFail(String p, String errorCode, String errorMsg) {
                deliver(listener, false, TextUtils.isEmpty(errorMsg) ? "头像上传失败" : errorMsg);
            }
        });
    }

    private void deliver(final OnUserPhotoListener listener, final boolean ok, final String msg) {
        if (listener != null) main.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(ok, msg);
            }
        });
    }

    private static File copy(File from, File to) throws Exception {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return to;
    }
}
