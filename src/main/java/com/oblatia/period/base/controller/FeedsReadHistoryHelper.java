/*
 * Keeps a local record of which feed items the user has opened and marks incoming lists as read or
 * unread against it. saveHistory upserts a record with the current time on a background task.
 * markReadStatus first purges records older than fifteen days, at most once per calendar day, then
 * matches each item by id and type. The last purge time is stored in a long preference, where 0
 * means no purge has run yet.
 */
package com.oblatia.period.base.controller;

import com.oblatia.framework.util.CalendarUtil;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.period.base.manager.FeedsReadHistoryManager;
import com.oblatia.period.base.model.FeedsReadHistoryDO;
import com.oblatia.period.base.model.IFeedsReadHistory;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.framework.app.AppContextHolder;

import java.util.Calendar;
import java.util.List;

/**
 * Des：客户端缓存用户看过的帖子列表
 * 1、所有列表进入时，都调用markReadStatus()判断这些数据是否查看过，根据判断的结果修改或保持readstatus的值
 * 2、只要访问过资源的列表，就在资源列表进入时删除帖子，一天只删除一次
 */
public class FeedsReadHistoryHelper {

    private FeedsReadHistoryManager historyManager;
    /**
     * Retention window in days; markReadStatusWithinDays also uses it as the threshold at or above
     * which it queries every stored record.
     */
    private final int maxKeepDays = 15;
    private final String timestampKey = "delete_unless_feeds_timestamp";

    public FeedsReadHistoryHelper() {
        historyManager = new FeedsReadHistoryManager(AppContextHolder.getContext());
    }

    private long getLastCleanTime() {
        return PreferenceHelper.getLong(timestampKey, AppContextHolder.getContext(), 0L);
    }
    private static FeedsReadHistoryHelper instance;
    public static FeedsReadHistoryHelper getInstance() {

        if (instance == null) {
            synchronized (FeedsReadHistoryHelper.class){
                if (instance == null) {
                    instance = new FeedsReadHistoryHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Shifts now by the given number of days and keeps the time of day, so callers pass a negative
     * count to go back: -15 gives the instant fifteen days ago.
     */
    private long daysAgoMillis(int days) {
        Calendar calendar = (Calendar) Calendar.getInstance().clone();
        calendar.add(Calendar.DATE,days);
        return calendar.getTimeInMillis();
    }

    private boolean needsCleanup() {
        long lastCleanTime = getLastCleanTime();
        if (lastCleanTime == 0) {//从来没删除过
            return true;
        }

        Calendar localCal = Calendar.getInstance();
        Calendar lastCleanCal = (Calendar) localCal.clone();
        lastCleanCal.setTimeInMillis(lastCleanTime);

        // Compares calendar days, not elapsed time, so a purge at 23:59 and another at 00:01 the
        // next day both run.
        return !CalendarUtil.isSameDay(localCal,lastCleanCal);
    }

    private void saveCleanTime() {
        PreferenceHelper.putLong(timestampKey, AppContextHolder.getContext(), System.currentTimeMillis());
    }

    public <T extends IFeedsReadHistory> void markReadStatus(List<T> originList) {
        markReadStatusWithinDays(originList,maxKeepDays);
    }

    /**
     * The purge always uses the full fifteen-day window, whatever number of days the caller asks
     * about.
     */
    public <T extends IFeedsReadHistory> void markReadStatusWithinDays(List<T> originList, int days) {
        if (originList == null || originList.size() == 0) return;
        if (needsCleanup()) {
            cleanOldHistory(maxKeepDays);
        }

        List<FeedsReadHistoryDO> historyDOList;
        // A days value of 0 or less, or 15 and above, reads every record; 3 reads only records
        // saved after now minus three days.
        if (days >= maxKeepDays || days <= 0) {
            historyDOList = historyManager.queryAll();
        } else {
            historyDOList = historyManager.queryAfter(daysAgoMillis(-days));
        }

        // With no history, the items keep whatever read status they came in with.
        if (historyDOList == null || historyDOList.size() == 0) return;
        for (T tempDO : originList){
            // Items of type 0 are skipped and keep their read status.
            if (tempDO.getFeedsType() == 0){
                continue;
            }
            for (FeedsReadHistoryDO historyDO : historyDOList){
                // The inner loop writes false for each non-matching record and true on the first
                // match, so an item ends up read only if some record shares both its id and its
                // type. The cost grows with list size times history size.
                if (tempDO.getFeedsId()==historyDO.getId()&&tempDO.getFeedsType()==historyDO.getType()){
                    tempDO.setReadStatus(true);
                    break;
                }
                tempDO.setReadStatus(false);
            }
        }
    }
    public void deleteAllHistory() {
        try {
            List<FeedsReadHistoryDO> historyDOList = historyManager.queryAll();
            // A null or empty result deletes nothing; exceptions from the query or the delete are
            // discarded.
            if (historyDOList == null || historyDOList.size() <= 0) {

            } else {
                historyManager.delete(historyDOList);
            }
        } catch (Exception e) {

        }

    }
    /**
     * 删除days天前的浏览记录，并记录本次清理的时间戳
     */
    public void cleanOldHistory(int days) {
        // The timestamp is saved before the delete, so today counts as purged even if the delete
        // fails.
        saveCleanTime();
        historyManager.deleteBefore(daysAgoMillis(-days));
    }

    public void saveHistory(final IFeedsReadHistory history) {
        TaskManager.getInstance().submitRunnable("insertOrUpadateHistory", new Runnable() {
            @Override
            public void run() {
                // Looking up by id and type first means a repeat read updates that record's
                // timestamp instead of adding a duplicate.
                FeedsReadHistoryDO historyDO = historyManager.query(history.getFeedsId(),history.getFeedsType());
                if (historyDO == null){
                    historyDO = new FeedsReadHistoryDO(history.getFeedsId(),history.getFeedsType(),System.currentTimeMillis());
                }else {
                    historyDO.updateInfo(history.getFeedsId(),history.getFeedsType(),System.currentTimeMillis());
                }
                historyManager.insertOrUpdate(historyDO);
            }
        });

    }

}
