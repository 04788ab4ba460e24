/*
 * Downloads native libraries, copies them into an app-private folder chosen by CPU ABI, and puts
 * that folder at the front of the class loader's native library search path. One shared instance
 * keeps two synchronized structures: the URLs with a download in flight and, for each URL, the
 * callbacks waiting for its result. startDownload queues the caller's callback, marks the URL busy
 * and starts a disk producer. CopyTask later copies the files, clears the busy mark with
 * setDownloading and fires the queued callbacks through notifyCallbacks, which then drops them.
 * init adds the folder to the search path once, and checkSo or verifyWithMd5 test whether the
 * expected files are already present.
 */
package com.oblatia.framework.ui.dynamicso;

import android.content.Context;
import android.os.Build;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.FloatWindowManager;
import com.oblatia.framework.ui.producer.AbstractProducer;
import com.oblatia.framework.util.CpuAbiUtil;
import com.oblatia.sdk.core.DigestFactory;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DynamicSoLoader {
    private static final String SO_DIR_NAME = "dynamicsolibs";
    private static final String LOG_TAG = "DynamicSoLoader";
    private static DynamicSoLoader instance;
    /**
     * Used as a set of in-flight URLs; setDownloading adds or removes each URL at most once.
     */
    private List<String> downloadingUrls = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Callbacks waiting on each URL; addCallback creates the list on first use and notifyCallbacks
     * removes the whole entry after calling it.
     */
    private Map<String, List<CommomCallBack>> callbacksByUrl = Collections.synchronizedMap(new HashMap<String, List<CommomCallBack>>());


    /**
     * Lazily creates the single shared instance; synchronized so that two concurrent first calls
     * cannot each build one.
     */
    public static synchronized DynamicSoLoader getInstance() {
        if (instance == null) {
            instance = new DynamicSoLoader();
        }
        return instance;
    }


    /**
     * Calls every callback registered for url with success, then removes the entry, so a later
     * download of the same URL starts with an empty list. An exception in one callback is printed
     * and the rest still run; an empty or unregistered url does nothing.
     */
    final void notifyCallbacks(String url, boolean success) {
        try {
            if (StringUtils.isNull(url)) {
                return;
            }
            if (!callbacksByUrl.containsKey(url)) {
                return;
            }
            List<CommomCallBack> callbacks = callbacksByUrl.get(url);
            if (callbacks != null) {
                for (CommomCallBack callback : callbacks) {
                    try {
                        LogUtils.s(LOG_TAG, "notifySoDownloadCallBackAndRemove url:" + url);
                        callback.onResult(success);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            callbacksByUrl.remove(url);
            LogUtils.s(LOG_TAG, "notifySoDownloadCallBackAndRemove remove url:" + url + " listMapCallBack size:" + callbacksByUrl.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops all callbacks for url without calling them; empty or unregistered URLs are ignored.
     */
    final void removeCallbacks(String url) {
        try {
            if (StringUtils.isNull(url)) {
                return;
            }
            if (!callbacksByUrl.containsKey(url)) {
                return;
            }
            callbacksByUrl.remove(url);
            LogUtils.s(LOG_TAG, "removeDownloadCallBackAndRemove remove url:" + url + " listMapCallBack size:" + callbacksByUrl.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends callBack to url's list unless an equal one is already there, so a callback passed
     * twice is still notified once per download. An empty URL or a null callback is ignored.
     */
    private void addCallback(String url, CommomCallBack callBack) {
        try {
            if (StringUtils.isNull(url)) {
                return;
            }
            if (callBack == null) {
                return;
            }
            if (callbacksByUrl.containsKey(url)) {
                List<CommomCallBack> callbacks = callbacksByUrl.get(url);
                if (!callbacks.contains(callBack)) {
                    callbacks.add(callBack);
                }
                LogUtils.s(LOG_TAG, "addSoDownLoadCallBack contains, size is:"
                        + callbacks.size() + " url:" + url + " listMapCallBack.size:" + callbacksByUrl.size());
            } else {
                List<CommomCallBack> callbacks = new ArrayList<>();
                callbacks.add(callBack);
                callbacksByUrl.put(url, callbacks);
                LogUtils.s(LOG_TAG, "addSoDownLoadCallBack no contains, size is:"
                        + callbacks.size() + " url:" + url + " listMapCallBack.size:" + callbacksByUrl.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The contains checks keep the list free of duplicates, and clearing a URL that is not marked
     * does nothing.
     */
    final void setDownloading(String url, boolean isDownIng) {
        try {
            LogUtils.m(LOG_TAG, "setSoDownLoading flag :" + isDownIng + " url:" + url);
            if (StringUtils.isNull(url)) {
                return;
            }
            if (isDownIng) {
                if (!downloadingUrls.contains(url)) {
                    downloadingUrls.add(url);
                    LogUtils.m(LOG_TAG, "setSoDownLoading add url:" + url);
                }
            } else {
                if (downloadingUrls.contains(url)) {
                    downloadingUrls.remove(url);
                    LogUtils.m(LOG_TAG, "setSoDownLoading remove url:" + url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false for an empty URL and also when the lookup throws.
     */
    private boolean isDownloading(String url) {
        try {
            if (StringUtils.isNull(url)) {
                return false;
            }
            if (downloadingUrls.contains(url)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * urlIsBackup picks getPath over getUrl, and isEnabled decides whether the copy also goes to
     * the loader path. The outcomes are checked in order: an empty URL reports false at once;
     * files already present in both directories (unless the config ignores cache) report true at
     * once; a URL already downloading only has the callback queued; otherwise the callback is
     * queued, the URL is marked and the producer starts.
     */
    final void startDownload(final Context context, final DynamicSoConfig soConfig, final boolean urlIsBackup, final CommomCallBack callBack) {
        if (context == null) {
            return;
        }
        if (soConfig == null) {
            return;
        }
        try {
            String soName = soConfig.getName();
            final String url = urlIsBackup ? soConfig.getPath() : soConfig.getUrl();
            final boolean isNeedCopyToSoLoader = soConfig.isEnabled();
            if (StringUtils.isNull(url)) {
                LogUtils.m(LOG_TAG, "url为空，useBackupUrl：" + urlIsBackup);
                if (callBack != null) {
                    callBack.onResult(false);
                }
                return;
            }

            // checkSo also requires the files in the loader path, so a copy that reached only the
            // ABI folder still leads to a new download.
            if (!soConfig.isIgnoreCache() && checkSo(context, soName)) {
                LogUtils.s(LOG_TAG, "文件之前已拷贝完毕，无需进行下载和拷贝：" + soName);
                // Clears the busy mark for this URL, so a later call that ignores cache does not
                // just queue behind it.
                setDownloading(url, false);
                if (callBack != null) {
                    callBack.onResult(true);
                }
                return;
            }
            //增加正在下载判断，避免并发情况，多次下载
            if (isDownloading(url)) {
                LogUtils.m(LOG_TAG, "已经在下载中，无需重复执行下载，等待即可");
                // This callback fires when notifyCallbacks runs for the download already in
                // progress.
                addCallback(url, callBack);
                return;
            }
            //加入下载通告，并标记正在下载中
            addCallback(url, callBack);
            setDownloading(url, true);
            // CopyTask later reads soLoader, context, url and copyToSoLoaderDirectory from this
            // listener.
            DownloadListener listener = new DownloadListener(this, url, urlIsBackup, soConfig, context, callBack, isNeedCopyToSoLoader);
            AbstractProducer producer = new DynamicSoDiskProducer(context, url, soName, listener);
            producer.produce(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the name and URL in a fresh config and downloads from the primary URL; other config
     * settings keep their defaults.
     */
    @Deprecated
    public void downloadSo(Context context, String fileName, String fileUrl, CommomCallBack callback) {
        try {
            DynamicSoConfig config = new DynamicSoConfig();
            config.setName(fileName);
            config.setUrl(fileUrl);
            download(context, config, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry point; it always uses the primary URL, because urlIsBackup is false.
     */
    public void download(Context context, DynamicSoConfig dynamicSoConfig, CommomCallBack callback) {
        startDownload(context, dynamicSoConfig, false, callback);
    }


    /**
     * Copies the files of sourcefilepath into destfilepath and creates the destination when it is
     * absent. Throws if the source is missing, is not a directory or is empty, or if the
     * destination is not a directory; an empty subdirectory also throws, which stops the whole
     * copy.
     */
    final void copyDirectory(String sourcefilepath, String destfilepath) throws Exception {
        File dict_old_flie = new File(sourcefilepath);
        String newPath = destfilepath;
        File dict_new_flie = new File(newPath);
        if (!dict_old_flie.exists()) {
            throw new Exception("文件夹不存在");
        }
        if (!dict_old_flie.isDirectory()) {
            throw new Exception("源文件夹不是目录");
        }
        if (!dict_new_flie.exists()) {
            // The mkdirs result is not checked here; the isDirectory test below catches a failed
            // create.
            dict_new_flie.mkdirs();
        }
        if (!dict_new_flie.isDirectory()) {
            throw new Exception("目标文件夹不是目录");
        }
        File[] allFiles = dict_old_flie.listFiles();
        if (allFiles == null || allFiles.length == 0) {
            throw new Exception("文件夹为空");
        }
        for (int i = 0; i < allFiles.length; i++) {
            File src_file = allFiles[i];
            String src_name = src_file.getName();
            // Archives left in the source folder are not copied.
            if (src_name.endsWith(".zip")) {
                LogUtils.m(LOG_TAG, "zip文件不拷贝：" + src_file.getAbsolutePath());
            } else {
                String newName = dict_new_flie + File.separator + src_file.getName();
                // 如果是目录，递归调用
                if (src_file.isDirectory()) {
                    // The recursion keeps the same destination, flattening the tree:
                    // source/sub/x.so lands as dest/x.so.
                    copyDirectory(src_file.getAbsolutePath(), destfilepath);
                } else {
                    File new_file = new File(newName);
                    // An existing target is deleted so the copy replaces it.
                    if (new_file.exists()) {
                        LogUtils.s(LOG_TAG, "文件已存在，删除，重新拷贝：" + newName);
                        new_file.delete();
                    }
                    FileOutputStream fos = null;
                    FileInputStream fis = null;
                    BufferedOutputStream bos = null;
                    BufferedInputStream bis = null;
                    // A read or write error is printed and the loop moves on to the next file, so
                    // the method can return normally after a partial copy.
                    try {
                        fis = new FileInputStream(src_file);// 输入流
                        bis = new BufferedInputStream(fis);// 缓冲流，增强性能
                        fos = new FileOutputStream(newName);// 输出流
                        bos = new BufferedOutputStream(fos);
                        // Each read fills up to 1024 bytes, and only the first len bytes are
                        // written, so a short final read adds no leftover bytes from the previous
                        // chunk.
                        byte[] data = new byte[1024];// 数据容器
                        int len = 0;
                        // 写到本地
                        while ((len = bis.read(data)) != -1) {// 循环输出
                            bos.write(data, 0, len);// 写
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The buffered streams are closed first so that their pending bytes are
                        // flushed before the underlying streams close.
                        try {
                            if (bos != null) {
                                bos.close();
                            }
                            if (bis != null) {
                                bis.close();
                            }
                            if (fos != null) {
                                fos.close();
                            }
                            if (fis != null) {
                                fis.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private String getArmeabiV7aDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/" + SO_DIR_NAME + "/armeabi-v7a";
    }

    private String getArm64V8aDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/" + SO_DIR_NAME + "/arm64-v8a";
    }

    /**
     * Picks <filesDir>/dynamicsolibs/arm64-v8a when isHit64 is true and .../armeabi-v7a otherwise;
     * any exception falls back to the 32-bit folder.
     */
    public String getSoDirectory(Context context) {
        try {
            if (isHit64(context)) {
                return getArm64V8aDir(context);
            } else {
                return getArmeabiV7aDir(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return getArmeabiV7aDir(context);
        }
    }

    /**
     * <dataDir>/lib-main is the second copy target in CopyTask and the folder checked when
     * isCheckLoaderDir is true.
     */
    public String getSoLoaderPath(Context context) {
        String path = context.getApplicationInfo().dataDir + "/lib-main";
        LogUtils.s(LOG_TAG, "getSoLoaderPath:" + path);
        return path;
    }


    /**
     * Set in init's finally block, so init runs its body at most once, even after a failure.
     */
    private boolean initialized = false;

    /**
     * Creates the ABI folder and installs it into the app class loader's native search path.
     * Installation errors are logged and sent as a /dynamicsofail event under the key error; other
     * failures use the key error1.
     */
    public void init(Context context) {
        try {
            if (!initialized) {
                String soLibraryPath = getSoDirectory(context);
                File file = new File(soLibraryPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                try {
                    installNativeLibraryPath(context.getClassLoader(), file);
                } catch (Throwable e) {
                    LogUtils.m(LOG_TAG, e.getMessage());
                    Map<String, String> properties = new HashMap<>();
                    properties.put("error", "" + e.getMessage());
                    FloatWindowManager.getInstance(AppContextHolder.getContext()).onEvent("/dynamicsofail", properties);
                }
                LogUtils.s(LOG_TAG, "DynamicSoLoader 初始化完成");
            }
        } catch (Exception e) {
            e.printStackTrace();
            //统计
            Map<String, String> properties = new HashMap<>();
            properties.put("error1", "" + e.getMessage());
            FloatWindowManager.getInstance(AppContextHolder.getContext()).onEvent("/dynamicsofail", properties);
            LogUtils.m(LOG_TAG, "DynamicSoLoader 初始化失败！！");
        } finally {
            initialized = true;
        }
    }

    /**
     * Read by isHit64: on a device with a 64-bit ABI, true selects arm64-v8a and false selects
     * armeabi-v7a. Changing it after init changes where files are copied, but not the folder init
     * put on the search path.
     */
    private boolean is64BitAdapter = false;

    public boolean isAdapter64() {
        return is64BitAdapter;
    }

    public void setAdapter64(boolean is64BitAdapter) {
        this.is64BitAdapter = is64BitAdapter;
    }

    /**
     * 当前是否要命中64位的so
     *
     * @return
     */
    public boolean isHit64(Context context) {
        // A 64-bit ABI returns isAdapter64(); a 32-bit-only device returns false; an unrecognised
        // ABI or an exception returns true.
        try {
            if (CpuAbiUtil.has64BitAbi()) {
                if (isAdapter64()) {
                    LogUtils.m(LOG_TAG, "isHit64：64设备+isAdapter64=true,return true");
                    return true;
                } else {
                    LogUtils.m(LOG_TAG, "isHit64：64设备+isAdapter64=false,return false");
                    return false;
                }
            } else if (CpuAbiUtil.has32BitAbi()) {
                LogUtils.s(LOG_TAG, "此设备CPU类型是：armeabi-v7a");
                LogUtils.m(LOG_TAG, "isHit64：32设备 return false");
                return false;
            } else {
                LogUtils.m(LOG_TAG, "isHit64：未知设备 return true：" + Build.SUPPORTED_ABIS.toString());
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.m(LOG_TAG, "isHit64：发生异常！！！！" + e.getMessage());
            return true;
        }
    }


    /**
     * 便捷判断所有的so和对应的loader那边的so是否存在
     *
     * @param context
     * @param soNames 如果多项，都好用半角逗号分隔
     * @return
     */
    @Deprecated
    public boolean checkSo(Context context, String soNames) {
        // Same as verifyInstalled with the loader path check turned on; soNames is
        // comma-separated.
        return verifyInstalled(context, soNames, true);
    }

    @Deprecated
    public boolean verifyInstalled(Context context, String soNames, boolean isCheckLoaderDir) {
        // No MD5 is checked here. The loader directory is checked only when the ABI folder passed
        // and isCheckLoaderDir is true; otherwise it counts as present.
        try {
            String soDirPath = getSoDirectory(context);
            String loadDirPath = getSoLoaderPath(context);
            boolean sdirExists = checkFiles(soDirPath, soNames, null);
            boolean ldirExists = true;
            if (isCheckLoaderDir && sdirExists) {
                ldirExists = checkFiles(loadDirPath, soNames, null);
            }
            return sdirExists && ldirExists;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Like verifyInstalled, but also compares each file's MD5 with the matching entry in md5s:
     * names "a.so,b.so" with md5s "h1,h2" check a.so against h1 and b.so against h2.
     */
    public boolean verifyWithMd5(Context context, String soNames, String md5s, boolean isCheckLoaderDir) {
        try {
            String soDirPath = getSoDirectory(context);
            String loadDirPath = getSoLoaderPath(context);
            boolean sdirExists = checkFiles(soDirPath, soNames, md5s);
            boolean ldirExists = true;
            if (isCheckLoaderDir && sdirExists) {
                ldirExists = checkFiles(loadDirPath, soNames, md5s);
            }
            return sdirExists && ldirExists;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns false at the first file that is missing or empty, or whose MD5 differs from the
     * expected one ignoring case; a null md5s checks existence only.
     */
    private boolean checkFiles(String root, String soNames, String md5s) {
        String[] split = soNames.split(",");
        String[] md5Match = null;
        if (md5s != null) {
            md5Match = md5s.split(",");
            // A count mismatch, such as two names and one hash, turns off hashing for every file
            // instead of failing the check.
            if (split.length != md5Match.length) {
                LogUtils.m(LOG_TAG, "md5列表和文件列表数量不匹配");
                md5Match = null;
            }
        }

        // The index starts at -1 and is bumped before use, so it matches each name's position in
        // split.
        int i = -1;
        for (String name : split) {
            String md5Match1 = null;
            i++;
            if (md5Match != null) {
                md5Match1 = md5Match[i];
            }
            //所有文件都判断一下
            File file = new File(root + "/" + name);
            boolean flag1 = file.exists();
            // A zero-length file counts as missing.
            if (!flag1 || (flag1 && file.length() == 0)) {
                LogUtils.m(LOG_TAG, root + "文件夹下不存在此so库：" + name);
                return false;
            }
            if (md5Match1 != null) {
                String fileMd5 = DigestFactory.getFileMd5(file);
                // An empty computed or expected hash also fails the check.
                if (StringUtils.isNull(fileMd5) || StringUtils.isNull(md5Match1) || !fileMd5.equalsIgnoreCase(md5Match1)) {
                    LogUtils.m(LOG_TAG, "md5校验失败：" + name + " fileMd5：" + fileMd5 + " fileMd5Match:" + md5Match1);
                    return false;
                } else {
                    LogUtils.s(LOG_TAG, "md5校验通过：" + name);
                }
            }
        }
        return true;
    }


    /**
     * Chooses a reflection strategy by API level. 25 preview or higher tries V25 and then V23; 23
     * to 25 (non-preview) tries V23 and then V14; 14 to 22 uses V14; anything older uses Legacy. A
     * missing folder returns with no change.
     */
    private void installNativeLibraryPath(ClassLoader classLoader, File folder)
            throws Throwable {
        if (folder == null || !folder.exists()) {
            LogUtils.m(LOG_TAG, "installNativeLibraryPath, folder %s is illegal", folder);
            return;
        }

        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 && Build.VERSION.PREVIEW_SDK_INT != 0) || //25 preview
                Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            try {
                LibPathInstallerV25.install(classLoader, folder);
            } catch (Throwable throwable) {
                LogUtils.m(LOG_TAG, "installNativeLibraryPath, v25 fail, sdk: %d, error: %s, try to fallback to V23",
                        Build.VERSION.SDK_INT, throwable.getMessage());
                LibPathInstallerV23.install(classLoader, folder);
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                LibPathInstallerV23.install(classLoader, folder);
            } catch (Throwable throwable) {
                LogUtils.m(LOG_TAG, "installNativeLibraryPath, v23 fail, sdk: %d, error: %s, try to fallback to V14",
                        Build.VERSION.SDK_INT, throwable.getMessage());
                LibPathInstallerV14.install(classLoader, folder);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            LibPathInstallerV14.install(classLoader, folder);
        } else {
            LibPathInstallerLegacy.install(classLoader, folder);
        }
    }

    /**
     * Moves folder to the front of the loader's nativeLibraryDirectories list, removing an earlier
     * copy. It then rebuilds nativeLibraryPathElements from that list plus
     * systemNativeLibraryDirectories, using the one-argument makePathElements, so the rebuilt
     * elements include folder as well.
     */
    private static final class LibPathInstallerV25 {
        private static void install(ClassLoader classLoader, File folder) throws Throwable {
            final Field pathListField = ReflectionHelper.findField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);

            Field nativeLibraryDirectoriesField = ReflectionHelper.findField(dexPathList, "nativeLibraryDirectories");

            // This field holds a List here, unlike the File[] handled by V14.
            List<File> nativeLibDirList = (List<File>) nativeLibraryDirectoriesField.get(dexPathList);
            if (nativeLibDirList == null) {
                nativeLibDirList = new ArrayList<>(2);
            }

            for (Iterator<File> i = nativeLibDirList.iterator(); i.hasNext(); ) {
                final File dir = i.next();

                // Only the first equal entry is removed; add(0) below then puts folder first.
                if (folder.equals(dir)) {
                    i.remove();
                    break;
                }
            }
            nativeLibDirList.add(0, folder);


            Field systemNativeLibraryDirectoriesField = ReflectionHelper.findField(dexPathList, "systemNativeLibraryDirectories");

            List<File> systemNativeLibDirList = (List<File>) systemNativeLibraryDirectoriesField.get(dexPathList);
            if (systemNativeLibDirList == null) {
                systemNativeLibDirList = new ArrayList<>(2);
            }


            // The capacity is only a sizing hint; the order puts the app directories, now headed
            // by folder, before the system ones.
            List<File> allNativeLibraryDirectories = new ArrayList<>(nativeLibDirList.size() + systemNativeLibDirList.size() + 1);
            allNativeLibraryDirectories.addAll(nativeLibDirList);
            allNativeLibraryDirectories.addAll(systemNativeLibDirList);

            Method makePathElements = ReflectionHelper.findMethod(dexPathList, "makePathElements", List.class);
            Object[] elements =
                    (Object[]) makePathElements.invoke(dexPathList, allNativeLibraryDirectories);
            Field nativeLibraryPathElementsField = ReflectionHelper.findField(dexPathList, "nativeLibraryPathElements");
            nativeLibraryPathElementsField.set(dexPathList, elements);

        }
    }

    /**
     * Same steps as V25, but makePathElements takes (List, File, List) here; it is called with a
     * null File and a fresh list to collect IOExceptions.
     */
    private static final class LibPathInstallerV23 {
        private static void install(ClassLoader classLoader, File folder) throws Throwable {

            final Field pathListField = ReflectionHelper.findField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);

            Field nativeLibraryDirectoriesField = ReflectionHelper.findField(dexPathList, "nativeLibraryDirectories");

            List<File> nativeLibDirList = (List<File>) nativeLibraryDirectoriesField.get(dexPathList);
            if (nativeLibDirList == null) {
                nativeLibDirList = new ArrayList<>(2);
            }

            for (Iterator<File> i = nativeLibDirList.iterator(); i.hasNext(); ) {
                final File dir = i.next();

                if (folder.equals(dir)) {
                    i.remove();
                    break;
                }
            }
            nativeLibDirList.add(0, folder);


            Field systemNativeLibraryDirectoriesField = ReflectionHelper.findField(dexPathList, "systemNativeLibraryDirectories");

            List<File> systemNativeLibDirList = (List<File>) systemNativeLibraryDirectoriesField.get(dexPathList);
            if (systemNativeLibDirList == null) {
                systemNativeLibDirList = new ArrayList<>(2);
            }


            List<File> allNativeLibraryDirectories = new ArrayList<>(nativeLibDirList.size() + systemNativeLibDirList.size() + 1);
            allNativeLibraryDirectories.addAll(nativeLibDirList);
            allNativeLibraryDirectories.addAll(systemNativeLibDirList);

            Method makePathElements = ReflectionHelper.findMethod(dexPathList, "makePathElements", List.class, File.class, List.class);
            Object[] elements =
                    (Object[]) makePathElements.invoke(dexPathList, allNativeLibraryDirectories, null, new ArrayList<IOException>());
            Field nativeLibraryPathElementsField = ReflectionHelper.findField(dexPathList, "nativeLibraryPathElements");
            nativeLibraryPathElementsField.set(dexPathList, elements);
        }
    }

    /**
     * Handles the layout where nativeLibraryDirectories is a File array. It builds a new array
     * with folder first and every other entry equal to folder dropped, so [x, folder, y] becomes
     * [folder, x, y].
     */
    private static final class LibPathInstallerV14 {
        private static void install(ClassLoader classLoader, File folder) throws Throwable {

            final Field pathListField = ReflectionHelper.findField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);

            Field nativeLibDirListField = ReflectionHelper.findField(dexPathList, "nativeLibraryDirectories");

            File[] origNativeLibDirs = (File[]) nativeLibDirListField.get(dexPathList);

            List<File> newNativeLibDirList = new ArrayList<>(origNativeLibDirs.length + 1);
            newNativeLibDirList.add(folder);

            for (File dir : origNativeLibDirs) {
                if (!folder.equals(dir)) {
                    newNativeLibDirList.add(dir);
                }
            }
            nativeLibDirListField.set(dexPathList, newNativeLibDirList.toArray(new File[0]));
        }
    }

    /**
     * Rewrites the colon-separated libPath string with folderPath first and any other copy of it
     * removed, so "a:f:b" with f becomes "f:a:b". It then moves folderPath to the front of
     * libraryPathElements too.
     */
    private static final class LibPathInstallerLegacy {
        private static void install(ClassLoader classLoader, File folder) throws Throwable {

            final String folderPath = folder.getPath();

            final Field libPathField = ReflectionHelper.findField(classLoader, "libPath");

            final String libPath = (String) libPathField.get(classLoader);
            final String[] paths = libPath.split(":");

            // give the local path priority
            final StringBuilder newPaths = new StringBuilder(folderPath);

            // prevent duplicated path appears again and again
            for (final String path : paths) {
                if (path != null && !folderPath.equals(path)) {
                    newPaths.append(':').append(path);
                }
            }
            libPathField.set(classLoader, newPaths.toString());


            Field libraryPathElementsField = ReflectionHelper.findField(classLoader, "libraryPathElements");

            //noinspection unchecked
            final List<String> origLibPaths = (List<String>) libraryPathElementsField.get(classLoader);


            for (final Iterator<String> itv = origLibPaths.iterator(); itv.hasNext(); ) {
                final String path = itv.next();
                if (folderPath.equals(path)) {
                    itv.remove();
                    break;
                }
            }
            origLibPaths.add(0, folderPath);

            libraryPathElementsField.set(classLoader, origLibPaths);
        }
    }
}
