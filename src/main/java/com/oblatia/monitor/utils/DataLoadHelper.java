/*
 * Loads dropped-frame records from the log directory on a background executor, parses each file
 * into a DropFramesStackBean, and hands the newly parsed records to a callback on the main thread.
 * Parsed records are cached by file name in a map shared by the loader thread and callers, and
 * every access to it holds the instance monitor. Files already cached are skipped on later loads,
 * while clearCache or removeRecord let them be parsed again.
 */
package com.oblatia.monitor.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oblatia.monitor.bean.DropFramesBean;
import com.oblatia.monitor.bean.DropFramesStackBean;
import com.oblatia.monitor.common.CacheFileManager;
import com.oblatia.monitor.services.stack.StackSample;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataLoadHelper {

	public interface Callback {

		/**
		 * 加载触发回调
		 */
		void onStart();

		/**
		 * 加载完成回调
		 */
		void onLoaded(List<DropFramesStackBean> records);
	}

	/**
	 * Eagerly created singleton, so the cache is shared by every caller.
	 */
	private static final DataLoadHelper INSTANCE = new DataLoadHelper();


	/**
	 * Keyed by log file name; an entry means the file has already been parsed and will be filtered
	 * out of later scans.
	 */
	private HashMap<String,DropFramesStackBean> recordCache;


	/**
	 * Bound to the main looper, so onLoaded runs on the UI thread whichever thread started the
	 * load.
	 */
	private Handler mainHandler;

	public static DataLoadHelper getInstance() {
		return INSTANCE;
	}

	private DataLoadHelper() {
		recordCache = new HashMap<>();
		mainHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * 加载记录数据
	 */
	private List<DropFramesStackBean> loadRecordFiles() {
		//过滤出字典未缓存的记录文件
		File[] files = CacheFileManager.getInstance().getLogDir().listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File file, String name) {
				// DataLoadHelper.this is required because plain this here is the filter object;
				// the lock matches the synchronized public methods, since the filter runs on the
				// loader thread.
				synchronized (DataLoadHelper.this) { return recordCache.get(name)==null; }
			}
		});
		List<DropFramesStackBean> dropFramesList = new ArrayList<>();
		//无记录文件,返回空数据
		if (files == null) return dropFramesList;
		//加载每一条新增的记录
		for (File file : files) {
			BufferedReader br = null;
			//生成掉帧记录
			DropFramesStackBean dropFramesBean = null;
			//当前段落标记
			boolean isBaseRow = false;
			boolean isTimeRow = false;
			boolean isStackRow = false;
			StackSample stackSample = null;
			try {
				br = new BufferedReader (
						new InputStreamReader (new FileInputStream (file)));

				String textLine;
				dropFramesBean = new DropFramesStackBean();
				// A file reads as: the Base Message header, whose next non-empty line becomes the
				// DropFramesBean; the stack header, which starts the sample list; then samples of
				// #timestart, one time line, #stackstart, stack lines, #stackend. The MainThread
				// Message header ends reading.
				while ((textLine = br.readLine()) != null) {
					if (TextUtils.isEmpty(textLine)){
						continue;
					}else if (textLine.equals("--------Base Message--------")) {
						isBaseRow = true;
						continue;
					}else if (textLine.equals("--------MainThread Stack Before JANK--------")) {
						dropFramesBean.stackFrames = new ArrayList<StackSample>();
						continue;
					}else if (isBaseRow) {
						dropFramesBean.dropFrames = DropFramesBean.parse(textLine);
						isBaseRow = false;
						continue;
					}else if (textLine.equals("#timestart")) {
						stackSample = new StackSample();
						isTimeRow = true;
						continue;
					}else if (textLine.equals("#stackstart")) {
						stackSample.stackTrace = new StringBuilder();
						isStackRow = true;
						continue;
					}else if (textLine.equals("#stackend")) {
						dropFramesBean.stackFrames.add(stackSample);
						isStackRow = false;
						continue;
					}

					if (isTimeRow){
						try {
							long timeMillis = Long.parseLong(textLine);
							stackSample.timeMillis = timeMillis;
							stackSample.timeText = TimeFormatUtils.formatDateTime(timeMillis);
							// Example: happensTime 10500 and sample time 10200 give relativeTime
							// 300, so a positive value means the sample was taken before the drop.
							stackSample.relativeTime = dropFramesBean.dropFrames.happensTime - timeMillis;
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Only the single line after #timestart is read as the time; a bad number
						// is printed and the sample keeps its default time fields.
						isTimeRow = false;
						continue;
					}

					if (isStackRow){
						// Each stack line is kept with a CRLF terminator.
						stackSample.stackTrace.append(textLine).append("\r\n");
						continue;
					}

					//出现mainThread 则为记录尾部
					if (textLine.equals("--------MainThread Message--------")){
						break;
					}
				}
				// The file name is also the cache key, so callers can pass threadName to getRecord
				// or removeRecord.
				dropFramesBean.threadName = file.getName();
				// A file that throws while being read is never cached, so the next load tries it
				// again.
				synchronized (this) { recordCache.put(file.getName(),dropFramesBean); }
				dropFramesList.add(dropFramesBean);
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				IoUtils.closeQuietly(br);
			}
		}
		// Returns only the files new since the last load, not the whole cache; getAllRecords gives
		// everything.
		return dropFramesList;
	}

	/**
	 * 清除所有缓存记录
	 */
	public synchronized void clearCache(){
		recordCache.clear();
	}

	/**
	 * 移除记录
	 */
	public synchronized void removeRecord(String recordKey){
		recordCache.remove(recordKey);
	}

	/**
	 * 获取指定记录数据
	 * @param recordKey 记录key 值
	 */
	public synchronized DropFramesStackBean getRecord(String recordKey){
		return recordCache.get(recordKey);
	}

	/**
	 * 获取所有生效的记录
	 */
	public synchronized List<DropFramesStackBean> getAllRecords(){
		// Returns a copy, so callers can iterate while a load adds entries.
		return new ArrayList<>(recordCache.values());
	}


	/**
	 * 异步加载记录文件
	 */
	public void loadRecordsAsync(final DataLoadHelper.Callback listener){
		if (listener!=null){
			// onStart runs synchronously on the caller's thread, before the work is queued.
			listener.onStart();
		}
		AsyncTaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				final List<DropFramesStackBean> stackBeans = loadRecordFiles();

				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (listener!=null){
							listener.onLoaded(stackBeans);
						}
					}
				});
			}
		});
	}


}
