/*
 * Describes an ad rendered with React Native and manages its bundle on disk. The archive named by
 * rn_download is downloaded into a cache directory, renamed after the unpack directory and
 * unpacked there. A non-empty index.android.bundle in that directory marks the bundle as ready.
 * downloadRNBundle drives these steps, and the path helpers create missing directories as a side
 * effect, so even the existence checks can write to storage.
 */
package com.quavolix.crsdk.model;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.quavolix.android.react.util.ReactBundleUnzipper;
import com.quavolix.crsdk.listener.OnRNBundleReady;
import com.oblatia.sdk.common.download.callback.DownloadCallback;
import com.oblatia.sdk.common.download.manager.DownloadManager;
import com.oblatia.sdk.core.GoToTopTask;

import java.io.File;
import java.io.Serializable;

/**
 * 广告
 */
public class RNModel implements Serializable {
    private static final long serialVersionUID = -1836042807864534540L;
    // 模块名
    public String module_name;
    // 宽度
    public int width;
    // 高度
    public int height;
    // 工程数据
    public String rn_info;
    // 下载路径 压缩包
    public String rn_download;

    // 返回bundle的文件名,不带路径
    private String getBundleFileName()
    {
        // Returns the text after the last '/', so "a/b/pack.zip" gives "pack.zip". Without a slash
        // the result is "".
        String fileName = "";
        if (!TextUtils.isEmpty(rn_download))
        {
            int index = rn_download.lastIndexOf('/');
            if (index != -1)
            {
                fileName = rn_download.substring(index + 1);
            }
        }
        return fileName;
    }

    public static File getBundleCacheDir(Context context)
    {
        File dir = null;
        // Uses "adrn" under the external cache when external storage is mounted, otherwise the
        // app's internal cache root. The directory is created if missing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            dir = new File(context.getExternalCacheDir(), "adrn");
        }
        else
        {
            dir = context.getCacheDir();
        }
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        return dir;
    }

    // 返回压缩包的路径
    private File getCompressRNBundle(Context context)
    {
        String bundleFileName = getBundleFileName();
        File decompressBundleFile = null;
        // Returns null when rn_download has no file-name part. Only the parent directories are
        // made; the archive file itself is not created.
        if (!TextUtils.isEmpty(bundleFileName))
        {
            File dir = getBundleCacheDir(context);
            decompressBundleFile = new File(dir, bundleFileName);
            if (!decompressBundleFile.exists())
            {
                decompressBundleFile.getParentFile().mkdirs();
            }
        }
        return decompressBundleFile;
    }

    // 压缩包是否存在
    public boolean isCompressRNBundleExist(Context context)
    {
        File compressBundleFile = getCompressRNBundle(context);
        return compressBundleFile == null ? false : compressBundleFile.exists();
    }

    // 解压后ReactNative bundle存放的目录
    public File getDecompressDir(Context context)
    {
        File decompressDir = null;
        if (!TextUtils.isEmpty(rn_download))
        {
            // The directory name comes from GoToTopTask.getDirectoryName. Null is returned when
            // rn_download or that name is empty, and an existing directory is reused.
            String dirName = GoToTopTask.getDirectoryName(rn_download);
            if (!TextUtils.isEmpty(dirName))
            {
                File dir = getBundleCacheDir(context);
                decompressDir = new File(dir, dirName);
                if (!decompressDir.exists())
                {
                    decompressDir.mkdirs();
                }
            }
        }
        return decompressDir;
    }

    // 解压后ReactNative bundle文件
    public File getDecompressRNBundle(Context context)
    {
        File decompressDir = getDecompressDir(context);
        return decompressDir == null ? null : new File(decompressDir, "index.android.bundle");
    }

    /**
     * 解压后的文件是否存在
     */
    public boolean isDecompressRNBundleExist(Context context)
    {
        boolean isExist = false;
        File decompressBundle = getDecompressRNBundle(context);
        if (decompressBundle != null && decompressBundle.exists())
        {
            // A directory or a zero-length file at the bundle path does not count, so a
            // half-written unpack is not taken as ready.
            if (decompressBundle.isFile() && decompressBundle.length() > 0)
            {
                isExist = true;
            }
        }
        return isExist;
    }


    /**
     * 下载react-native需要用到bundle
     */
    public void downloadRNBundle(final Context context, final OnRNBundleReady listener)
    {
        if (!TextUtils.isEmpty(rn_download))
        {
            // If the bundle is already unpacked, the listener is called at once on the calling
            // thread and nothing is downloaded. An empty rn_download does nothing and never calls
            // the listener.
            if (isDecompressRNBundleExist(context))
            {
                // 存在解压后的，直接进入
                if (listener != null)
                    listener.onReady();
            }
            else
            {
                final File decompressDir = getDecompressDir(context);
                // getDecompressDir has just created this directory, so it exists here. File.delete
                // only removes it when it is empty.
                if (decompressDir.exists())
                {
                    // 文件夹存在，但是里面没有，删除文件夹，重新下载
                    decompressDir.delete();
                }
                String path = getBundleCacheDir(context).getAbsolutePath();
                DownloadManager downloadManager = DownloadManager.getInstance(context);
                // The archive is saved into the cache root, not into the unpack directory.
                downloadManager.download(rn_download, "", path, true, new DownloadCallback()
                {
                    @Override
                    public void onFinish(File file)
                    {
                        super.onFinish(file);
                        if (file != null)
                        {
                            // The archive is renamed to the unpack directory's name plus the
                            // downloaded extension, so directory d1 and file pack.zip give d1.zip
                            // in the same folder. A name without a dot gets no extension. The
                            // unpack directory is then recreated, because it may have been deleted
                            // above.
                            String fileName = file.getName();
                            String suffixName = "";
                            int index = fileName.lastIndexOf('.');
                            if (index != - 1)
                            {
                                suffixName = fileName.substring(index);
                            }
                            // 重定义文件名
                            fileName = decompressDir.getName() + suffixName;
                            File f = new File(file.getParentFile(), fileName);
                            file.renameTo(f);

                            // 创建解压目录
                            decompressDir.mkdirs();
                            //解压需要耗时
                            new ReactBundleUnzipper().decompress(rn_download, f, decompressDir.getAbsolutePath());
                            // 等文件解压完成
                            if (listener != null)
                            {
                                // Polls every 100 ms up to 30 times, about 3 seconds, for the
                                // unpacked bundle. The wait only happens when a listener exists,
                                // and interruptions are ignored so it carries on.
                                int i = 30;
                                while (i-- > 0 && !isDecompressRNBundleExist(context))
                                {
                                    try
                                    {
                                        Thread.sleep(100);
                                    }
                                    catch (InterruptedException e)
                                    {
                                    }
                                }
                            }
                            // The listener runs on the main thread, and only if the bundle is
                            // present; otherwise no callback follows.
                            if (isDecompressRNBundleExist(context))
                            new Handler(context.getMainLooper()).post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if(listener != null){
                                        listener.onReady();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(String msg)
                    {
                        // Errors are only passed to the base callback, and the listener is not
                        // told.
                        super.onError(msg);
                    }
                });
            }
        }
    }
}
