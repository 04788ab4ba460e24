/*
 * Collects report items per ReportType in memory and sends them in batches through
 * ReportType.doReport. An item added by addReportItem goes into mDataCacheMap under its type's
 * data key. checkReport filters the cached items against those being posted and decides whether to
 * send, based on the item count, real-time items, time since the last report, a periodic per-type
 * scheduler, or the app going to background. doReport stores the report time in memory and on
 * disk, records the items as posting, and on success removes them from the cache. Nothing happens
 * until loadAll has built the maps, which needs the new-report switch on and ads enabled.
 */
package com.quavolix.crsdk.manager;

import android.content.Context;
import android.os.Looper;

import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.model.CRPositionModel;
import com.quavolix.crsdk.model.ReportType;
import com.oblatia.framework.storage.ObjectStorage;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.wrapper.task.TaskRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 上报管理类
 */
public enum ReportManager {
	/**
	 * The single enum constant gives one process-wide instance; loadAll creates its maps and
	 * releaseAll discards them.
	 */
	INSTANCE;

	private static String TAG = ReportManager.class.getSimpleName();
	//库存广告新上报开关
	private static boolean sNewStockReport = false;
	//上报时间
	private ConcurrentHashMap<String, Long> mLastReportTimeMap;
	//上报数据缓存
	private ConcurrentHashMap<String, List<Object>> mDataCacheMap;
	//正在上报的数据缓存，上报结束后从该缓存删除
	private ConcurrentHashMap<String, List<Object>> mDataPostingMap;
	//后台标志
	private List<AtomicBoolean> mBackgroundList;
	//定时线程
	private List<ScheduledExecutorService> mScheduledList;

	/**是否使用新的上报机制*/
	public static boolean useNewStockReport() {
		return sNewStockReport;
	}

	/**设置是否使用新的上报机制*/
	public static void setUseNewStockReport(boolean newStockReport) {
		ReportManager.sNewStockReport = newStockReport;
	}

	/**初始化数据*/
	public void loadAll(Context context) {
		// Both gates must pass; otherwise the fields stay as they were, possibly null, and hasInit
		// stays false.
		if(sNewStockReport && !CRController.getInstance().isDisableAD()) {
			// Clearing first means a repeated load shuts down the old schedulers and drops all
			// cached and posting data before fresh maps are built.
			releaseAll();
			int length = ReportType.values().length;
			mLastReportTimeMap = new ConcurrentHashMap<String, Long>(length);
			mDataCacheMap = new ConcurrentHashMap<String, List<Object>>(length);
			mDataPostingMap = new ConcurrentHashMap<String, List<Object>>(length);
			mBackgroundList = Collections.synchronizedList(new ArrayList<AtomicBoolean>(length));
			if(mBackgroundList != null) {
				// The background flags are added in ReportType.values() order, so index i matches
				// the type at position i; mScheduledList and doCheckReport use the same index.
				for(ReportType Reportype : ReportType.values()) {
					mBackgroundList.add(new AtomicBoolean(false));
					// A time read back from disk lets the time trigger survive a restart; if the
					// value is missing or unreadable there is no entry, and isTimeToReport later
					// receives null.
					Long time = getTimeFromDisk(context, Reportype);
					if(time != null) {
						mLastReportTimeMap.put(Reportype.getTimeKey(), time);
					}
				}
				startThreadPool(context);
			}
		}
	}

	/**
	 * 增加上报项
	 * @param context   上下文
	 * @param Reportype 上报类型
	 * @param item      上报数据
	 */
	public synchronized void addReportItem(final Context context, final ReportType Reportype, final Object item) {
		if(CRController.getInstance().isDisableAD()){
			return ;
		}
		//test code
		if(item instanceof CRPositionModel){
			CRPositionModel position = (CRPositionModel) item;
		}

		if(!sNewStockReport || !Reportype.isValidType(item)) {
			return;
		}
		// Both of loadAll's gates have already passed above, so this call builds the maps.
		if(!hasInit()) {
			loadAll(context);
		}
		String dataKey = Reportype.getDataKey();
		List<Object> list = mDataCacheMap.get(dataKey);
		// The first item of a type creates the list and is always added; later items are kept only
		// if isNeedReport accepts them.
		if(list == null) {
			list = new ArrayList<Object>();
			mDataCacheMap.put(dataKey, list);
		} else if(!Reportype.isNeedReport(item)){
			return;
		}
		// The list is the object held in mDataCacheMap, so adding to it changes the cache
		// directly; this method holds the same monitor as doReport and checkReport's filter block.
		list.add(item);

		//test code
		StringBuffer buffer=new StringBuffer("current ");
		for(Object obj:list){
			if(obj instanceof CRPositionModel){
				buffer.append(((CRPositionModel) obj).toString()+", ");
			}
		}

		// With execute and excludeRealTime both false, a send needs the time, count or real-time
		// rule to fire.
		checkReport(context, Reportype, list, false, false);
	}

	/**app退到后台，调用*/
	public void background(Context context) {
		if(sNewStockReport && mBackgroundList != null) {
			for(AtomicBoolean atomicBoolean : mBackgroundList) {
				atomicBoolean.set(true);
			}
			checkAllReport(context);
		}
	}

	/**app退到后台回来，调用*/
	public void forground(Context context) {
		if(sNewStockReport && mBackgroundList != null) {
			for(AtomicBoolean atomicBoolean : mBackgroundList) {
				atomicBoolean.set(false);
			}
			checkStartScheduledThread(context);
		}
	}

	/**释放对象*/
	private void releaseAll() {
		if(sNewStockReport){
			if (mLastReportTimeMap != null) {
				mLastReportTimeMap.clear();
				mLastReportTimeMap = null;
			}
			if (mDataCacheMap != null) {
				mDataCacheMap.clear();
				mDataCacheMap = null;
			}
			if (mDataPostingMap != null) {
				mDataPostingMap.clear();
				mDataPostingMap = null;
			}
			if (mBackgroundList != null) {
				mBackgroundList.clear();
				mBackgroundList = null;
			}
			stopThreadPool();
		}
	}

	/**检测是否需要上报*/
	private void checkReport(final Context context, final ReportType Reportype,
							 List<Object> incomingList, final boolean execute, boolean excludeRealTime) {
		if(incomingList == null || incomingList.isEmpty()) {
			return;
		}
		String dataKey = Reportype.getDataKey();
		final List<Object> list;
		// The posting map is read under the instance lock; only a non-empty result from
		// filterItems can be sent.
		synchronized (this) {
			list = Reportype.filterItems(incomingList, mDataPostingMap.get(dataKey));
		}
		if(list.isEmpty()) {
			return;
		}
		// execute (the background path) forces a send; otherwise the stored last report time for
		// the type decides.
		boolean time2Report = execute || Reportype.isTimeToReport(mLastReportTimeMap.get(Reportype.getTimeKey()));
		boolean excuting =  time2Report;
		// Count and real-time rules apply only to calls from addReportItem, because scheduled and
		// background checks pass excludeRealTime true. For example, with getCountToReport 5, three
		// ordinary items do not send but five do.
		if(!excuting && !excludeRealTime) {
			int listSize = list.size();
			int configSize = Reportype.getCountToReport();
			if(listSize >= configSize) {
				excuting = true;
			} else {
				// Scans from the newest item backwards and stops at the first real-time item.
				for(int i = listSize; i > 0; --i) {
					if(Reportype.isRealTimeReportItem(list.get(i-1))) {
						excuting = true;
						break;
					}
				}
			}
		}
		if(excuting) {
			// On the main thread the send is moved to TaskManager under a time-stamped name in
			// "kucun_ad_group"; scheduler and worker threads call doReport directly.
			if(Looper.myLooper() == Looper.getMainLooper()) {
				TaskManager.getInstance().submit(TaskManager.createTaskName("kucun_ad_" + System.currentTimeMillis()), "kucun_ad_group",
						new TaskRunnable() {
							@Override
							public void run() {
								doReport(context, Reportype, list);
							}
						});
			}else{
				doReport(context, Reportype, list);
			}
		}
	}

	/**上报操作*/
	private synchronized void doReport(final Context context, final ReportType Reportype,
			final List<Object> list){
		// Returning before the time update leaves the items cached, so later checks still see the
		// old time and retry.
		if(! NetworkUtils.isNetworkAvailable(context)) {
			return;
		}
		// The time is recorded before the send, so a failed send still restarts the interval.
		long nowTime = System.currentTimeMillis();
		mLastReportTimeMap.put(Reportype.getTimeKey(), nowTime);
		saveTimeToDisk(context, Reportype, nowTime);//更新上报时间到硬盘
		String dataKey = Reportype.getDataKey();
		// The items count as posting for the whole send and are taken out by removePostingItems
		// whether or not it succeeds.
		addPostingItems(Reportype, list);
		boolean isOk = Reportype.doReport(list);
		if(isOk){//上报成功
			//test code
			StringBuffer buffer=new StringBuffer("post ");
			for(Object obj:list){
				if(obj instanceof CRPositionModel){
					buffer.append(((CRPositionModel) obj).toString()+", ");
				}
			}

			// Only on success are the sent items filtered out, and the result replaces the cache
			// list; failed items stay for a later check.
			List<Object> cache = mDataCacheMap.get(dataKey);
			cache = Reportype.filterItems(cache, list);
			mDataCacheMap.put(dataKey, cache);
		}
		removePostingItems(Reportype, list);
	}

	/**记录正在上报的数据*/
	private void addPostingItems(ReportType Reportype, List<Object> list){
		String dataKey = Reportype.getDataKey();
		List<Object> cache = mDataPostingMap.get(dataKey);
		if(cache == null){
			// The passed list object itself becomes the posting list, so a later addAll appends to
			// that same object.
			mDataPostingMap.put(dataKey, list);
		}else{
			List<Object> left = new ArrayList<Object>();
			if(list!=null){
				for(Object obj : list){
					// exist keeps an item that is already posting from being added a second time.
					if(!Reportype.exist(obj, cache)){
						left.add(obj);
					}
				}
			}
			cache.addAll(left);
		}
	}

	/**移除已上报的数据*/
	private void removePostingItems(ReportType Reportype, List<Object> finishedList){
		String dataKey = Reportype.getDataKey();
		List<Object> cache = mDataPostingMap.get(dataKey);
		if(cache == null){
			return;
		}
		List<Object> left = Reportype.filterItems(cache, finishedList);
		mDataPostingMap.put(dataKey, left);
	}

	/**时间写入硬盘*/
	private void saveTimeToDisk(Context context, ReportType Reportype, Long time) {
		// Persistence errors are swallowed; the in-memory time still governs this run.
		try {
			ObjectStorage.saveObject(context, time, Reportype.getTimeKey());
		} catch (Exception e) {}
	}

	/**从硬盘读取时间*/
	private Long getTimeFromDisk(Context context, ReportType Reportype) {
		Long time = null;
		try {
			time = ObjectStorage.getObject(context, Reportype.getTimeKey(), Long.class);
		} catch (Exception e) {
		}
		return time;
	}

	/**启动线程池*/
	private void startThreadPool(final Context context) {
		final int length = ReportType.values().length;
		// One single-thread scheduler per type, stored at the type's index.
		mScheduledList = Collections.synchronizedList(new ArrayList<ScheduledExecutorService>(length));
		for(int i = 0; i < length; ++i) {
			newAndAddScheduledThread(context, i);
		}
	}

	/**停止线程池*/
	private void stopThreadPool() {
		if(mScheduledList != null) {
			final int length = mScheduledList.size();
			for(int i = 0; i < length; ++i) {
				ScheduledExecutorService thread = mScheduledList.get(i);
				if(thread != null) {
					// shutdownNow interrupts any check that is running.
					thread.shutdownNow();
				}
			}
			mScheduledList.clear();
			mScheduledList = null;
		}
	}

	/**检测并启动定时线程*/
	private void checkStartScheduledThread(final Context context) {
		// If the pool was released, all schedulers are rebuilt; otherwise only the slots nulled by
		// stopScheduledThreadByPosition are refilled.
		if(mScheduledList == null) {
			startThreadPool(context);
		} else {
			final int length = mScheduledList.size();
			for(int i = 0; i < length; ++i) {
				ScheduledExecutorService thread = mScheduledList.get(i);
				if(thread == null) {
					newAndAddScheduledThread(context, i);
				}
			}
		}
	}

	/**新建定时线程，添加到线程池*/
	private void newAndAddScheduledThread(final Context context, final int position) {
		ReportType[] list = ReportType.values();
		if(position < 0 || position >= list.length) {
			return;
		}
		final ReportType Reportype = list[position];
		ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
		// An initial delay of 0 runs the first check at once; after that each run waits
		// getTimeInMillisToReport milliseconds after the previous one ends.
		scheduler.scheduleWithFixedDelay(new java.lang.Runnable() {
			@Override
			public void run() {
				doCheckReport(context, Reportype, position, false);
			}
		}, 0, Reportype.getTimeInMillisToReport(), TimeUnit.MILLISECONDS);
		// startThreadPool passes ascending positions, so each scheduler lands at its type's index.
		mScheduledList.add(position, scheduler);
	}

	/**app退到后台，检测所有上报*/
	private void checkAllReport(Context context) {
		ReportType[] list = ReportType.values();
		int length = list.length;
		for( int i = 0; i < length; ++i) {
			// execute true sends every type's cached items regardless of elapsed time.
			doCheckReport(context, list[i], i, true);
		}
	}

	/**执行检测上报*/
	private void doCheckReport(Context context, ReportType Reportype, int position, boolean execute) {
		checkReport(context, Reportype, mDataCacheMap.get(Reportype.getDataKey()), execute, true);
		// Once the type is flagged as background, its scheduler stops itself after this check;
		// forground recreates it.
		if(mBackgroundList != null && position < mBackgroundList.size()
				&& mBackgroundList.get(position).get()) {
			stopScheduledThreadByPosition(position);
		}
	}

	/**停止定时线程，从线程池移除*/
	private void stopScheduledThreadByPosition(int position) {
		if(mScheduledList != null && position >= 0 && position < mScheduledList.size()) {
			ScheduledExecutorService thread = mScheduledList.get(position);
			if(thread != null) {
				thread.shutdownNow();
				// The slot is set to null rather than removed, so indices stay aligned and
				// checkStartScheduledThread can find it.
				mScheduledList.set(position, null);
			}
		}
	}

	/**检测是否初始化*/
	private boolean hasInit() {
		return (mLastReportTimeMap != null && mDataCacheMap != null
				&& mDataPostingMap != null
				&& mBackgroundList != null);
	}
}
