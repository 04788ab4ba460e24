/*
 * Downloads a batch of share images on a background thread into a size-capped cache directory,
 * turns each cached file into a Uri and hands the list to a callback, and also builds the intent
 * that passes those Uris to an external app's timeline screen. sendShare parses a JSON array of
 * URLs, stores the callback and calls getURIs. getURIs starts a thread that trims the cache,
 * reuses or downloads each file, and converts it with getImageURI. The singleton holds one
 * callback field and one static worker thread, so starting a new batch interrupts the previous
 * one, and recycle does the same without starting another.
 */
package com.quasalia.utils.share;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.quasalia.entity.Share;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.CacheFileUtils;
import com.talvotix.utils.BaseMD5Util;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.cache.FhCacheManager;
import com.google.gson.reflect.TypeToken;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.analytics.CrashReporter;
import com.oblatia.framework.base.FrameworkApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ShareUtil {

    private static String TAG = ShareUtil.class.getSimpleName();
    public static final int SHARE_MORE_IMG = 19;
    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly built instance.
     */
    private volatile static ShareUtil instance;

    /**
     * Points at the thread of the latest batch; the worker compares itself against this field
     * before delivering results.
     */
    public static Thread shareThred;
    /**
     * Overwritten by each sendShare call and read from the worker thread once its downloads
     * finish.
     */
    private ICallBack callBack;

    private String cacheDirPath = FhCacheManager.getDefaultCacheRootPath() + File.separator + "ShareImg";

    private File cache;
    private ShareUtil() {
        createCacheDir();
    }

    /**
     * Reassigns cache and creates the directory if absent; it runs again after a wipe and before
     * each download so writes always have a target.
     */
    private void createCacheDir() {
        cache = new File(cacheDirPath);
        if (!cache.exists()) {
            cache.mkdir();
        }
    }

    public static ShareUtil getInstance() {
        if (instance == null) {
            synchronized (ShareUtil.class) {
                if (instance == null) {
                    instance = new ShareUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Interrupts the running batch and drops the reference, so a worker that still finishes no
     * longer equals shareThred and skips the callback.
     */
    public void recycle() {
        if (shareThred != null) {
            if (shareThred.isAlive()) {
                shareThred.interrupt();
            }
            shareThred = null;
        }
    }

    /**
     * Each URL is handled independently: an invalid entry or a failed download is skipped, so two
     * URLs with one failing deliver a one-element list to the callback.
     */
    private void getURIs(final ArrayList<String> urlList) {
        if (TextFormatUtils.isCollectionNotEmpty(urlList)) {
            if (shareThred != null) {
                if (shareThred.isAlive()) {
                    shareThred.interrupt();
                }
                shareThred = null;
            }
            shareThred = new Thread(){
                @Override
                public void run() {
                    super.run();
                    try {
                        // Trimming happens before any download, so a wipe cannot remove files this
                        // batch has just cached.
                        clearCache();
                        ArrayList<Uri> list = new ArrayList<Uri>();
                        for (int i = 0; i < urlList.size(); i++) {
                            String url = urlList.get(i);
                            if (TextFormatUtils.isValidText(url)) {
                                // Naming by the URL's MD5 maps the same URL to the same file,
                                // which lets a later batch reuse it; the .png suffix is fixed
                                // whatever the real format.
                                String fileName = BaseMD5Util.getMD5(url) + ".png";
                                Uri uri = null;
                                try {
                                    uri = getImageURI(url, cache, fileName);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (uri != null) {
                                    list.add(uri);
                                }
                            }
                        }
                        // Only the most recent batch delivers its URIs; a batch replaced by a later
                        // sendShare drops them.
                        if (callBack != null && shareThred == this) {
                            callBack.getURIs(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            shareThred.start();

        }
    }

    private Uri getImageURI(@NonNull File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getImageContentUri(FrameworkApplication.getContext(), file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * Returns an already cached file at once. Otherwise it downloads only on HTTP 200 and returns
     * null for other codes or a failed rename; network and IO exceptions propagate to the caller.
     */
    private Uri getImageURI(String url, File dir, String fileName) throws Exception {
        File file = new File(dir, fileName);
        if (file.exists()) {
            return getImageURI(file);
        }
        if (TextFormatUtils.isValidText(url)) {
            createCacheDir();
            URL imageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                // Writing to a .tmp file and renaming it afterwards keeps a partial download from
                // sitting under the final name, where the exists() check would reuse it.
                File tmp = new File(dir, fileName + ".tmp");
                FileOutputStream out = new FileOutputStream(tmp);
                byte[] b = new byte[1024];
                int n;
                // Copies in 1 KB chunks until read returns -1 at end of stream.
                while ((n = inputStream.read(b)) != -1) {
                    out.write(b, 0, n);
                }
                inputStream.close();
                out.close();
                if (tmp.renameTo(file)) {
                    return getImageURI(file);
                }
            }
        }
        return null;
    }

    /**
     * Returns null when the JSON is empty, unparsable or an empty array.
     */
    public String getFirstImg(String imgJson) {
        ArrayList<String> list = imgJsonToList(imgJson);
        if (TextFormatUtils.isCollectionNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Expects a JSON array of strings, for example ["a.png","b.png"] gives two entries; a parse
     * exception is caught and yields null.
     */
    private ArrayList<String> imgJsonToList(String json) {
        ArrayList<String> list = null;
        if (TextFormatUtils.isValidText(json)) {
            try {
                list = (ArrayList<String>) JsonUtil.fromJson(json, new TypeToken<ArrayList<String>>(){}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public void clearCache() {
        long size = CacheFileUtils.getDirSize(cache);
        // The limit is 2*1024*1024 = 2,097,152 bytes; a 2.5 MB cache is wiped completely and
        // recreated, while a 1 MB cache is left as it is.
        if (size > 2*1024*1024) {
            CacheFileUtils.deleteRecursively(cacheDirPath, true);
            createCacheDir();
        }
    }

    /**
     * Invoked on the worker thread, not the main thread, so UI work must be posted by the
     * implementer.
     */
    public interface ICallBack {
        void getURIs(ArrayList<Uri> uriList);
    }

    /**
     * A null share or invalid image text leaves both the stored callback and any running batch
     * untouched.
     */
    public void sendShare(Share share, ICallBack callBack) {
        if (share != null && TextFormatUtils.isValidText(share.shareImgList)) {
            this.callBack = callBack;
            getURIs(imgJsonToList(share.shareImgList));
        }
    }

    public Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        Uri uri = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                uri = Uri.withAppendedPath(baseUri, "" + id);
            }
            cursor.close();
        }
        if (uri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            uri = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return uri;
    }

    /**
     * Failures such as a missing target activity are caught, reported through CrashReporter when
     * context is non-null, and never thrown to the caller.
     */
    public void shareImagesWechatMnent(Context context, String doc, ArrayList<Uri> lstImgs) {
        try{
            // Shows a short toast and returns when the package is absent or the image list is
            // empty.
            if (!isInstallWeChart(context)) {
                ToastUtil.getInstance(context).show("您没有安装微信", Toast.LENGTH_SHORT);
                return;
            }
            if (!TextFormatUtils.isCollectionNotEmpty(lstImgs)) {
                ToastUtil.getInstance(context).show("图片不存在", Toast.LENGTH_SHORT);
                return;
            }
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.setType("image/*");
            int versionCode = getWeChartPackageCode(context);
            // Below the threshold all Uris go out with ACTION_SEND_MULTIPLE; at or above it only
            // the first is sent, for example versionCode 1380 sends lstImgs.get(0) alone.
            if (versionCode < VERSION_CODE_FOR_WEI_XIN_VER7) {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putExtra(Intent.EXTRA_STREAM, lstImgs);
            } else {
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, lstImgs.get(0));
            }
            if (TextFormatUtils.isValidText(doc)) {
                // Caption text goes under the extra key Kdescription, and only when doc is valid
                // text.
                intent.putExtra("Kdescription", doc);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // setFlags replaces any flags already on the intent and grants the receiving app
                // access to the content Uris.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            context.startActivity(intent);
        }catch (Exception e) {
            if (context != null) {
                CrashReporter.reportTryCatchException(context, e);
            }
            e.printStackTrace();
        }
    }


    /**
     * 判断用户手机里是否安装了微信
     * @return boolean true:安装了微信  false:未安装微信
     */
    public boolean isInstallWeChart(Context context)
    {
        PackageInfo packageInfo = null;
        try
        {
            // getPackageInfo throws when the package is not installed; the catch leaves
            // packageInfo null, which gives false.
            packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo != null ? true : false;
    }


    /**
     * Compared against the installed package's versionCode in shareImagesWechatMnent.
     */
    private static final int VERSION_CODE_FOR_WEI_XIN_VER7 = 1380;

    /**
     * Returns 0 when the package is not found and logs the code in either case.
     */
    public int getWeChartPackageCode(Context context) {
        PackageManager manager = context.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo("com.tencent.mm", 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LogUtil.debug("==getWeChartPackageCode==code:" + code);
        return code;
    }
}
