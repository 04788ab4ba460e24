/*
 * Manages the image files kept under the directory returned by CacheDirUtils. Every path is
 * resolved afresh from a context rather than stored: static helpers locate, delete and size the
 * directory, and a double-checked singleton keeps the context needed by its instance methods.
 * Images are stored under the decimal String.hashCode of an id, or under a raw name. They are
 * decoded in two passes: the bounds are read first, then a sample size chosen from the dimensions
 * or from the file size.
 */
package com.oblatia.framework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.oblatia.framework.permission.PermissionManager;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * comment: 功能：管理图片的缓存
 * {@link CacheDirUtils}
 */
@Deprecated
public class ImageDiskCache {

    /**
     * 200 KB threshold and divisor used by calculateSampleSize.
     */
    private static final int DEFAULT_SIZE_KB = 200;// default photo size(KB)

    public final long kilobyte = 1024;
    /**
     * 1024 × 1024 = 1,048,576 bytes.
     */
    public final long megabyte = kilobyte * kilobyte;

    private static String cachePath;

    private Context context;
    private static volatile ImageDiskCache instance;

    private ImageDiskCache(Context context) {
        this.context = context;
        try {
            getCacheDir(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean clearCache(Context context) {
        return deleteCacheDir(context, null);
    }

    /**
     * A null or empty name (per StringUtils.isNull) targets the cache root, and any other name
     * targets that subfolder of it. Only direct children are deleted. The result is true whenever
     * no exception is thrown, even if some deletes failed.
     */
    public static boolean deleteCacheDir(Context context, String cacheDirName) {
        try {
            String cacheDir;
            if (StringUtils.isNull(cacheDirName)) {
                cacheDir = getCacheDir(context);
            } else {
                cacheDir = getSubCacheDir(context, cacheDirName);
            }
            File localFile = new File(cacheDir);
            if (localFile.isDirectory()) {
                File[] arrayOfFile = localFile.listFiles();
                if ((arrayOfFile != null) && (arrayOfFile.length > 0)) {
                    int len = arrayOfFile.length;
                    for (int i = 0; i < len; i++) {
                        arrayOfFile[i].delete();
                    }
                }
            }

            // This runs even when the path is not a directory, so a plain file at that path is
            // removed too.
            localFile.delete();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除所有缓存
     */
    @Deprecated
    public void clearAllCache() {
        // Same steps as deleteCacheDir on the root, but without its try/catch, so exceptions reach
        // the caller.
        File localFile = new File(getCacheDir(context));
        if (localFile.isDirectory()) {
            File[] arrayOfFile = localFile.listFiles();
            if ((arrayOfFile != null) && (arrayOfFile.length > 0)) {
                int len = arrayOfFile.length;
                for (int i = 0; i < len; i++) {
                    arrayOfFile[i].delete();
                }
            }
        }
        localFile.delete();
    }

    /**
     * 删除所有tmp 文件/半截图片文件
     */
    @Deprecated
    public void clearTmpFiles() {
        File localFile = new File(getCacheDir(context));
        if (localFile.isDirectory()) {
            File[] arrayOfFile = localFile.listFiles();
            if ((arrayOfFile != null) && (arrayOfFile.length > 0)) {
                int len = arrayOfFile.length;
                for (int i = 0; i < len; i++) {
                    if (arrayOfFile[i].getName().endsWith("tmp")) {
                        arrayOfFile[i].delete();
                    }
                }
            }
        }
    }

    /**
     * 从文件中加载图片
     */
    @Deprecated
    public Bitmap decodeFile(File file, boolean computeSize) {
        // Uses a fixed 320×480 bound with the file-size fallback switched on.
        return decodeSampledBitmap(file.getAbsolutePath(), 320, 480, true);
    }

    @Deprecated
    private Bitmap decodeSampledBitmap(String pathName, float reqwidth, float reqheight, boolean isFilesize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, which the sample size needs before the
        // real decode.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, opts);// 此时返回bt为空
        opts.inJustDecodeBounds = false;

        int w = opts.outWidth;
        int h = opts.outHeight;
        int scale = 1;
        // Landscape images are compared with reqwidth and portrait with reqheight, truncating the
        // ratio. For example, 1280×720 against 320 gives 4, and 720×1280 against 480 gives 2.
        // Square images match neither branch, so scale stays 1.
        if (w > h && w > reqwidth) {
            scale = (int) (w / reqwidth);
        } else if (w < h && h > reqheight) {
            scale = (int) (h / reqheight);
        }
        // When the dimensions give no reduction, the file length decides instead. For example, a
        // 600 KB file gives 3.
        if (scale <= 1 && isFilesize) {
            long fileSize = new File(pathName).length();
            scale = calculateSampleSize(fileSize);
        }
        opts.inSampleSize = scale;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, opts);
        return bitmap;
    }

    /**
     * A non-empty folderName is appended under the default directory, and a null or empty one
     * gives the default directory itself. The result depends only on folderName.
     */
    private static String resolveCacheDir(Context context, String folderName, boolean isCreateIfAbsent) {
        String cacheDir2 = CacheDirUtils.getDefaultCacheDir(context);
        if (!StringUtils.isNull(folderName)) {
            cacheDir2 = new File(cacheDir2, folderName).getPath();
        }
        return cacheDir2;
    }

    /**
     * 返回缓存目录
     */
    public static String getCacheDir(Context context) {
        return resolveCacheDir(context, null, false);
    }

    public static String getSubCacheDir(Context context, String cacheDirName) {
        return resolveCacheDir(context, cacheDirName, false);
    }

    /**
     * Passes the same null folder as getCacheDir, so it returns the same path.
     */
    public static String getCacheDirPath(Context context) {
        return resolveCacheDir(context, null, true);
    }

    public static String getStorageDir(Context context) {
        return CacheDirUtils.getLegacyCacheDir(context);
    }

    private static boolean hasStoragePermission(Context context) {
        // Below API 23 (M) this is true with no check. From M up it is true only when the
        // permission is granted. An exception gives false.
        try {
            if ((PermissionManager.getInstance().hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE"))
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return true;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Double-checked locking on the volatile field. Only the first call's context is stored.
     */
    public static ImageDiskCache getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageDiskCache.class) {
                if (instance == null)
                    instance = new ImageDiskCache(context);
            }
        }
        return instance;
    }

    @Deprecated
    public Bitmap decodeScreenSized(String filename) {
        // Takes an image id, because getFilePath hashes it. The bounds are the screen's pixel
        // size, and the file-size fallback is off.
        return decodeSampledBitmap(getFilePath(filename), context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels, false);
    }

    @Deprecated
    public Bitmap getBitmap(String imageid, boolean isFilesize) {
        // The file name is the decimal hashCode of the id. A negative hash gives a name starting
        // with '-'.
        return decodeFile(getFile("" + imageid.hashCode()), isFilesize);
    }

    @Deprecated
    public Bitmap getBitmapByName(String cacheFileName) {
        // Uses the name as given, with no hashing, unlike getBitmap.
        return decodeFile(getFile(cacheFileName), false);
    }

    public File getHashedFile(String imageid) {
        // Same hashed naming as getBitmap, getFilePath and removeCacheFile, so these agree on
        // where an id lives.
        return getFile("" + imageid.hashCode());
    }

    public File getFile(String cacheFileName) {
        return new File(getCacheDir(context), cacheFileName);
    }

    /**
     * 返回缓存目录
     */
    @Deprecated
    public String getCachePath() {
        return cachePath;
    }

    public String getFilePath(String imageid) {
        return getHashedFile(imageid).getAbsolutePath();
    }

    /**
     * 返回cache目录大小
     */
    public long getCacheSize() {
        // Sums File.length over direct children only. Nested folders are not walked. A missing
        // directory gives 0.
        long size = 0l;
        File localFile = new File(getCacheDir(context));
        if (localFile.isDirectory()) {
            File[] arrayOfFile = localFile.listFiles();
            if ((arrayOfFile != null) && (arrayOfFile.length > 0)) {
                int len = arrayOfFile.length;
                for (int i = 0; i < len; i++) {
                    size += arrayOfFile[i].length();
                }
            }
        }
        return size;
    }

    /**
     * 计算图片缩放比例
     */
    @Deprecated
    public int calculateSampleSize(long paramLong) {
        // 200 × 1024 is computed as a long because kilobyte is a long. Below 204,800 bytes the
        // result is 1. Below 1,048,576 it is whole KB / 200: 700,000 bytes is 683 KB, which gives
        // 3. From 1 MB up it is always 10.
        if (paramLong < DEFAULT_SIZE_KB * kilobyte)
            return 1;
        if (paramLong < megabyte) {
            long internalPhotoSize = (paramLong / kilobyte);
            int calculateSize = (int) (internalPhotoSize / DEFAULT_SIZE_KB);
            // Files of 200 to 399 KB give 1, the same as the small-file case.
            if (calculateSize > 1)
                return calculateSize;
            else
                return 1;
        }
        return 10;
    }

    /**
     * 生成cache目录
     */
    @Deprecated
    public void ensureCacheDir() {
        File localFile = new File(getCacheDir(context));
        if (!localFile.exists())
            localFile.mkdirs();
    }

    /**
     * 删除缓存图片
     */
    @Deprecated
    public void removeCacheFile(String cacheFileName) {
        // Hashes the name, so it removes files stored by id (getBitmap/getHashedFile), not ones
        // fetched by raw name through getBitmapByName.
        File file = getFile("" + cacheFileName.hashCode());
        if (file.exists())
            file.delete();
    }

    @Deprecated
    public void saveBitmap(Bitmap bm) {
        // Always the same fixed file name, so each call replaces the previously saved bitmap.
        File f = new File(getCacheDir(context), "-1668973216" + "");
        try {
            if (f.exists())
                f.delete();
            // Creates the cache directory first, because createNewFile fails if the parent is
            // missing.
            f.getParentFile().mkdirs();
            f.createNewFile();
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
