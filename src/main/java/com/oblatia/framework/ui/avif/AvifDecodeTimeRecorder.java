/*
 * Collects decode times per image URL in memory and writes each URL's average to a text file in
 * the cache directory. recordDecodeTime appends samples to a list keyed by URL. exportToFile walks
 * that map on an IO task, averages each list and passes the written path, or an empty string, to
 * the callback. The running flag stops a second export from starting while one is in progress, and
 * clear empties the samples between measurement rounds.
 */
package com.oblatia.framework.ui.avif;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.util.FloatWindowManager;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class AvifDecodeTimeRecorder {

    /**
     * Raw map from URL string to an ArrayList<Long> of samples, so every read casts the value back
     * to that list type.
     */
    private HashMap decodeTimes = new HashMap();

    /**
     * Set when an export starts and reset on each exit of the task, including empty output and
     * exceptions.
     */
    private boolean running = false;

    private AvifDecodeTimeRecorder() {}

    private static AvifDecodeTimeRecorder instance;

    /**
     * Integer average that truncates: samples 10 and 15 give 25 / 2 = 12. A null or empty list
     * yields -1, which then appears in the export as the time.
     */
    private long averageOf(ArrayList<Long> times) {
        if (times == null || times.size() <= 0) {
            return -1;
        }
        int size = times.size();
        long total = 0;
        for (Long i : times) {
            total = total + i;
        }
        return total / size;
    }

    public static AvifDecodeTimeRecorder getInstance() {
        if (instance == null) {
            instance = new AvifDecodeTimeRecorder();
        }
        return instance;
    }

    public void clear() {
        decodeTimes.clear();
    }

    /**
     * 把每个图片地址的平均解码耗时写入缓存目录下的文件，完成后回调文件路径
     */
    public void exportToFile(final CommomCallBack resultCallback) {
        // A call made while an export runs returns at once without invoking its callback, and the
        // same holds when no samples exist.
        if (running) {
            return;
        }
        running = true;
        boolean hasData = decodeTimes != null && decodeTimes.size() > 0;
        if (!hasData) {
            running = false;
            return;
        }
        ThreadUtil.addIoTask(AppContextHolder.getContext(), "", new ThreadUtil.ITasker() {

            @Override
            public Object onExcute() {
                try {
                    String exportData = "";
                    Set keySet = decodeTimes.keySet();
                    if (keySet != null && keySet.size() > 0) {
                        Iterator<String> iterator = keySet.iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            ArrayList<Long> times = (ArrayList<Long>) decodeTimes.get(key);
                            exportData += "AVIF格式的图片地址是：" + key + ", 它对应的解码的时间是" + averageOf(times) + "毫秒" + "\n";
                        }
                    }
                    String filePath = "";
                    if (StringUtils.isNotEmpty(exportData)) {
                        // The file name follows the manager's current AVIF flag, so AVIF and WebP
                        // rounds land in separate files, and a new export replaces the earlier one
                        // of the same mode.
                        String filename = AvifInterceptorManager.getInstance().isAvifEnabledFlag()
                                ? "community_avif_decode_time.txt"
                                : "community_webp_decode_time.txt";
                        File file = new File(FloatWindowManager.getCacheDir(AppContextHolder.getContext()), filename);
                        if (file.isFile()) {
                            file.delete();
                        }
                        file.createNewFile();
                        filePath = file.getAbsolutePath();
                        FileWriter fileWriter = new FileWriter(file);
                        fileWriter.write(exportData);
                        fileWriter.flush();
                        fileWriter.close();
                    }
                    running = false;
                    return filePath;
                } catch (Exception e) {
                    running = false;
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public void onFinish(Object reslut) {
                resultCallback.onResult(reslut);
            }
        });
    }

    /**
     * Repeated URLs add to the same list, so the exported figure is the mean over every recorded
     * decode of that URL.
     */
    public void recordDecodeTime(String url, long time) {
        ArrayList<Long> times = null;

        if (decodeTimes.containsKey(url)) {
            times = (ArrayList<Long>) decodeTimes.get(url);
        }
        if (times == null) {
            times = new ArrayList<Long>();
        }
        times.add(time);

        decodeTimes.put(url, times);
    }
}
