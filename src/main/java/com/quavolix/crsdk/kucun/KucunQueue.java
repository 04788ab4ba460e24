/*
 * Queues CRPositionModel items for ReportType.STOCK reporting and sends them from a single
 * background loop. add() inserts a model only when the cache manager allows it and no equal model
 * is already waiting. The loop, started by the private constructor, takes each model and reports
 * it only if the model skips the cache or a matching mark exists in mListKucunCurrentCache.
 * addPageAndPosRefresh fills that mark cache per localKey from the cache manager, and
 * removeMarkADPage trims it after a successful report on the older path. Because the constructor
 * starts the loop, nothing is sent until Instance() has been called once.
 */
package com.quavolix.crsdk.kucun;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quavolix.crsdk.AdSDK;
import com.quavolix.crsdk.http.ApiManager;
import com.quavolix.crsdk.http.NetCallBack;
import com.quavolix.crsdk.http.Response;
import com.quavolix.crsdk.manager.CenterCacheManager;
import com.quavolix.crsdk.manager.ReportManager;
import com.quavolix.crsdk.model.CRPositionModel;
import com.quavolix.crsdk.model.ReportType;
import com.quavolix.crsdk.util.AdLogUtils;
import com.quavolix.crsdk.util.LimitUtil;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.wrapper.task.TaskRunnable;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;

public class KucunQueue {
    /**
     * Created lazily by Instance(); creating it runs start(), so the one instance owns the one
     * consumer loop.
     */
    private static KucunQueue mKucunQueue;
    /**
     * Unbounded blocking queue; the start() loop blocks in take() until add() inserts a model.
     */
    private final PriorityBlockingQueue<CRPositionModel> mWaitSendQueue = new PriorityBlockingQueue<>();
    /**
     * Mark cache keyed by a model's localKey; each list holds models fetched in
     * addPageAndPosRefresh and is read by isExistInMarkCache before a queued model may be
     * reported.
     */
    private ConcurrentHashMap<Integer, List<CRPositionModel>> mListKucunCurrentCache = new ConcurrentHashMap<>();

    private KucunQueue() {
        start();
    }

    /**
     * synchronized so concurrent first calls cannot build two instances and start two loops.
     */
    public static synchronized KucunQueue Instance() {
        if (mKucunQueue == null) {
            mKucunQueue = new KucunQueue();
        }
        return mKucunQueue;
    }

    //队列中没有相同的数据时才加入
    public void add(CRPositionModel adPositionModel) {
        // When the gate is closed the model is dropped without any call on it.
        if (CenterCacheManager.Instance().canAddKucunQueue()) {
            // Runs before the duplicate checks, so it is applied even to a model that is then
            // rejected as a duplicate.
            adPositionModel.handleCheckDataOk();

            // First duplicate test uses equals via contains; the loop below also rejects any
            // waiting model for which isEqual is true.
            if (!mWaitSendQueue.contains(adPositionModel)) {
                try {
                    boolean b = false;
                    for (CRPositionModel old : mWaitSendQueue) {
                        if (old.isEqual(adPositionModel))
                            b = true;
                    }

                    if (!b)
                        mWaitSendQueue.add(adPositionModel);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        }
    }

    /**
     * 缓存中是否存在相同页面/广告位(及ordinal)的标记
     */
    public boolean isExistInMarkCache(CRPositionModel markModel) {
        // A missing list for this localKey means no mark, so the result is false.
        List<CRPositionModel> listKucun = mListKucunCurrentCache.get(markModel.localKey);
        if (listKucun != null) {
            for (CRPositionModel model : listKucun) {
                if (model.getPage_id() == markModel.getPage_id() && model.getPos_id() == markModel.getPos_id()) {
                    // An empty ordinal on the query matches any mark with the same page and pos;
                    // otherwise the mark must contain that ordinal, e.g. query ordinal "2" matches
                    // a mark whose ordinals include "2".
                    if (TextUtils.isEmpty(markModel.getOrdinal()) || model.containsOrdinal(markModel.getOrdinal())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void addPageRefresh(int page_id, int localKey) {
        // pos_id 0 makes removeMarkADPageIfExist drop the whole localKey list before it is
        // refilled from the page alone.
        addPageAndPosRefresh(page_id, 0, localKey);
    }

    public void removeMarkADPage(CRPositionModel adPositionModel1) {
        try {
            List<CRPositionModel> list = mListKucunCurrentCache.get(adPositionModel1.localKey);
            if (list != null) {
                Iterator<CRPositionModel> iterator = list.iterator();
                while (iterator.hasNext()) {
                    CRPositionModel markModel = iterator.next();
                    if (markModel.getPage_id() == adPositionModel1.getPage_id() && adPositionModel1.getPos_id() == markModel.getPos_id()) {
                        // A mark with ordinals keeps its place and loses only the reported
                        // ordinal, even when none are left; a mark without ordinals is removed
                        // entirely.
                        if (!TextUtils.isEmpty(markModel.getOrdinal())) {
                            //需要移除一个ord,
                            List<String> ord = markModel.getOrdinalToList();
                            markModel.setListToOrdinal(removeList(ord, adPositionModel1.getOrdinal()));
                        } else {
                            iterator.remove();
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Removes only the first entry equal to ord and returns the same list instance; if iteration
     * throws, the list is returned as it stands.
     */
    private List removeList(List<String> listOrd, String ord) {
        try {
            Iterator<String> iterator = listOrd.iterator();
            while (iterator.hasNext()) {//是否含有这个替换的ordinal
                String s = iterator.next();
                if (StringUtils.isEqual(s, ord)) {
                    iterator.remove();
                    break;
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return listOrd;
    }

    public void addPageAndPosRefresh(int page_id, int pos_id, int localKey) {
        try {
            //剔出本次切换，错误的缓存，
            removeMarkADPageIfExist(page_id, pos_id, localKey);
            //获取当前所有,待发送的页面阿信息，加入消耗表中
            List<CRPositionModel> listAdCurrent = CenterCacheManager.Instance().isInKucunCache(page_id, pos_id);
            // The first call for a key stores the returned list object itself, not a copy, so
            // later removals here change that list; later calls append without filtering
            // duplicates.
            if (mListKucunCurrentCache.get(localKey) == null) {
                mListKucunCurrentCache.put(localKey, listAdCurrent);
            } else {
                mListKucunCurrentCache.get(localKey).addAll(listAdCurrent);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void removeMarkADPageIfExist(int page_id, int pos_id, int localKey) {

        //切换时如果一级页面缓存中存在 需要剔除
        if (mListKucunCurrentCache.get(localKey) != null) {
            // A non-zero pos_id removes only marks with this page and pos; pos_id 0 drops every
            // mark under localKey.
            if (pos_id != 0) {
                Iterator<CRPositionModel> iterator = mListKucunCurrentCache.get(localKey).iterator();
                while (iterator.hasNext()) {
                    CRPositionModel markADPage = iterator.next();
                    if (page_id == markADPage.getPage_id() && pos_id == markADPage.getPos_id()) {
                        iterator.remove();
                    }
                }
            } else {
                mListKucunCurrentCache.remove(localKey);
            }
        }
    }

    public void start() {
        //循环取出待发送的库存数据并上报
        TaskManager.getInstance().execute("ad_sdk", new TaskRunnable() {
            @Override
            public void run() {
                // Runs for the life of the process; an exception for one item is printed and the
                // loop goes back to take().
                while (true) {
                    try {
                        Logger.d("ad_sdk", "............queue...wait.....");
                        final CRPositionModel adPositionModel = mWaitSendQueue.take();
                        // A skip-cache model bypasses the mark check; any other model needs a
                        // matching mark.
                        if ((adPositionModel.isSkipCache() ? adPositionModel.isSkipCache() : isExistInMarkCache(adPositionModel))) {
                            // Models already over today's limit in LimitUtil are taken off the
                            // queue and not sent.
                            if (adPositionModel != null && !LimitUtil.kucunOverLimitToday(adPositionModel)) {
                                // New path hands the model to ReportManager; the older path posts
                                // it at once as a one-element list.
                                if (ReportManager.useNewStockReport()) {
                                    ReportManager.INSTANCE.addReportItem(AdSDK.getContext(), ReportType.STOCK, adPositionModel);
                                    if (!ReportManager.useNewStockReport()) {
                                        removeMarkADPage(adPositionModel);
                                    }
                                } else {
                                    ApiManager.postKucun(Arrays.asList(adPositionModel), new NetCallBack<String>() {
                                        @Override
                                        public void onSuccess(Response<String> result) {
                                            AdLogUtils.d("ad_sdk", "postKucun........>onSuccess");
                                            // Marks are trimmed only after success; on failure the
                                            // mark stays, so a later equal model can still pass
                                            // the check.
                                            if (!ReportManager.useNewStockReport()) {
                                                //本地计数进行
                                                removeMarkADPage(adPositionModel);
                                            }
                                        }

                                        @Override
                                        public void onFailure(int statusCode, String result) {
                                            AdLogUtils.d("ad_sdk", "postKucun........>onFailure");
                                        }
                                    });

                                }
                            }
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }


            }
        });
    }


}
