/*
 * Wraps another BaseAdapter and splices ad entries (CRDataModel) into its rows. The ads are kept
 * in two position-keyed TreeMaps: ordinary ads, and follow-page ads that came back with a
 * refresh-bar refresh. getCount, getItem, getItemViewType and getView map each combined row either
 * to an ad or to an original row, by counting the ad keys that fall at or before it. When the
 * config's cr id supports the follow page and a refresh-bar position above zero is recorded,
 * adding or removing rows re-keys both maps around that bar. Scroll callbacks track which rows are
 * visible, so exposure time per position can be reported. Each rendered row also triggers an
 * inventory report, and RN ad views are cached by plan id behind soft references.
 */
package com.quavolix.crsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.react.ReactInstanceManager;
import com.quavolix.android.react.host.ReactViewHost;
import com.quavolix.android.react.view.ReactView;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.adapter.manager.AdapterManager;
import com.quavolix.crsdk.adapter.model.CRShowPositionModel;
import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.listener.OnItemClickListener;
import com.quavolix.crsdk.listener.OnListViewStatusListener;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRPositionModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CRShowPeriodModel;
import com.quavolix.crsdk.model.CR_ID;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.video.core.JCMediaManager;
import com.quavolix.crsdk.video.view.VideoPlayStatus;
import com.quavolix.crsdk.view.AdFeedsRNView;
import com.quavolix.crsdk.view.circle.AdCircleBase;
import com.quavolix.crsdk.view.holder.FeedsViewFactory;
import com.quavolix.crsdk.view.manager.BaseViewManager;
import com.quavolix.crsdk.view.manager.CommunityHomeItemCRManager;
import com.quavolix.crsdk.view.manager.HomeItemCRManager;
import com.quavolix.crsdk.view.manager.PregnancyTodayItemCRManager;
import com.quavolix.crsdk.view.manager.TopicDetailItemCRManager;
import com.quavolix.crsdk.view.manager.TopicItemCRManager;
import com.quavolix.crsdk.view.model.CRDataModel;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

/**
 * The public constructor builds a view manager, but the protected one leaves mViewManager null.
 * With no view manager, every position method treats the list as having no ads until
 * resetViewManager supplies one.
 */
public class FeedsAdapter extends BaseAdapter {
    private static final String TAG = "FeedsAdapter";
    protected Context mContext;
    protected BaseAdapter mOrginalAdapter;
    protected BaseViewManager mViewManager;
    protected int mPageId;
    protected int mPosId;
    protected int mForumId;
    /**
     * Being a TreeMap, it iterates keys in ascending order. getRealPosition and getCount depend on
     * that order to push a running position forward one ad at a time, and getRealPosition stops at
     * the first key past it.
     */
    protected TreeMap<Integer, CRDataModel> mObjectHashMap = new TreeMap<Integer, CRDataModel>(); // 广告数据，key为列表中的位置
    // 关注页刷新带回的广告，key为列表中的位置
    protected TreeMap<Integer, CRDataModel> mFollowObjectHashMap = new TreeMap<Integer, CRDataModel>();
    public boolean mIsNeedHideAd = false;//是否需要隐藏所有广告

    private List<Integer> mShowSuggestAd = new ArrayList<>();
    private int mRNItemType = 31;
    /**
     * Keyed by planid. Soft references let the collector reclaim cached views under memory
     * pressure; getView then builds a fresh one when get() returns null.
     */
    private Map<String, SoftReference<View>> mRNViewMap = new HashMap<String, SoftReference<View>>();

    /**
     * Only getCount reads this flag, so with it set an empty original list yields zero rows even
     * when ads are stored.
     */
    private boolean mOnlyShowAdIfHasData = false;//仅广告非第一位(即:当没有数据时，不显示广告)

    /**
     * The stored range is in data coordinates, with header views already subtracted. -1 on both
     * ends means no range yet, so the first checkRangeChanged has no earlier rows to close.
     */
    private int mFirstVisiblePosition = -1;//第一个item的位置
    private int mLastVisiblePosition = -1;//最后一个item的位置

    /**
     * Timing state per visible row, keyed by the same header-adjusted row index. checkRangeChanged
     * creates entries lazily, and only for rows the controller says need timing.
     */
    protected TreeMap<Integer, CRShowPositionModel> mShowPeriodData = new TreeMap<Integer, CRShowPositionModel>();

    protected OnItemClickListener mOnItemClickListener;

    /**
     * The forum id stays 0 and no view manager is made here, so ads stay off until
     * resetViewManager runs.
     */
    protected FeedsAdapter(Context mContext, BaseAdapter mOrginalAdapter, int mPageId, int mPosId) {
        this.mContext = mContext;
        this.mOrginalAdapter = mOrginalAdapter;
        this.mPageId = mPageId;
        this.mPosId = mPosId;
    }

    /**
     * config must be non-null, because isNeedHideAd is read from it. The view manager is looked up
     * by pageId here, whereas resetViewManager looks it up by the config's cr id.
     */
    public FeedsAdapter(Context context, BaseAdapter adapter, CRRequestConfig config, int pageId, int posId, int forumId) {
        this.mContext = context;
        this.mOrginalAdapter = adapter;
        this.mPageId = pageId;
        this.mPosId = posId;
        this.mForumId = forumId;
        mIsNeedHideAd = config.isNeedHideAd();
        mViewManager = AdapterManager.getViewManagerByCRKey(context, pageId, config, this);
    }

    public void setNeedHideAd(boolean isNeedHide) {
        // An unchanged value returns early, which avoids a full list refresh and its video-state
        // reset.
        if (mIsNeedHideAd == isNeedHide) {
            return;
        }
        // 强行刷新视图
        mIsNeedHideAd = isNeedHide;
        notifyDataSetChanged();
    }

    /**
     * 添加feed广告
     */
    public void addObjectAd(CRDataModel adbean) {
        // The order is: reset video states, merge the ad into the maps, prebuild its RN view so
        // getView can reuse it from the cache, then refresh.
        resetVideoPlayStutas();
        AddAdWithCheck(false, adbean);
        checkCacheRNView(adbean);
        notifyDataSetChanged();
    }

    /**
     * 添加feed广告，关注页的
     */
    public void addFollowAd(CRDataModel adbean) {
        resetVideoPlayStutas();
        AddAdWithCheck(true, adbean);
        checkCacheRNView(adbean);
        notifyDataSetChanged();
    }

    /**
     * 删除真实位置position
     */
    public void removeRealData(int position) {
        // position is an index into the original data. Walking ascending ad keys converts it to a
        // combined row. Example: with ads at 2 and 5, data index 3 becomes row 4.
        int pos = getRealPosition(position);
        //先reset视频播放状态
        resetVideoPlayStutas();

        // This local copy of the refresh-bar position is moved down by one for each ad key at or
        // before it, giving the bar's row in combined coordinates. Example: bar 4 with ads at 1
        // and 6 gives 5, since 6 is past the shifted bar.
        int lastRefreshPosition = mViewManager.getCRRequestConfig().getLastRecordViewPosition();
        // 大于这个位置的，都需要移动
        TreeMap<Integer, CRDataModel> newObjectHashMap = new TreeMap<Integer, CRDataModel>();
        for (Entry<Integer, CRDataModel> entry : mObjectHashMap.entrySet()) {
            int key = entry.getKey();
            lastRefreshPosition = key <= lastRefreshPosition ? lastRefreshPosition + 1 : lastRefreshPosition;
            // Ads at or before the deleted row keep their key. Later ads move up one key, and
            // their ordinal, oldOrdinal and mPosition drop by one to match. Example: deleting row
            // 4 moves an ad at 6 to 5.
            if (key <= pos) {
                newObjectHashMap.put(key, entry.getValue());
            } else {
                CRDataModel model = entry.getValue();
                model.getCRModel().oldOrdinal--;
                model.getCRModel().ordinal--;
                model.mPosition--;
                newObjectHashMap.put(key - 1, model);
            }
        }
        // The map is rebuilt in a separate TreeMap first, because keys cannot be changed while
        // iterating the live map.
        mObjectHashMap.clear();
        mObjectHashMap.putAll(newObjectHashMap);

        if (supportFollowPage() && hasRefreshBar()) {
            // 删除关注列表中的item
            if (pos < lastRefreshPosition) {
                // 如果删除的是刷新条目前的，那么刷新条的位置也往前移一位
                mViewManager.getCRRequestConfig().setLastRecordViewPosition(mViewManager.getCRRequestConfig().getLastRecordViewPosition() - 1);
            }

            TreeMap<Integer, CRDataModel> newFollowObjectHashMap = new TreeMap<Integer, CRDataModel>();
            for (Entry<Integer, CRDataModel> entry : mFollowObjectHashMap.entrySet()) {
                CRDataModel model = entry.getValue();
                // Follow keys are rebuilt from oldOrdinal plus the shifted bar row, not taken from
                // the old key. Example: oldOrdinal 2 with bar at 5 gives key 7. Deleting row 3
                // moves it to key 6 and lowers ordinal and mPosition; oldOrdinal changes only when
                // the deleted row lies after the bar.
                int key = model.getCRModel().oldOrdinal + lastRefreshPosition;
                if (key > pos) {
                    if (pos > lastRefreshPosition) {
                        model.getCRModel().oldOrdinal--;
                    }
                    model.getCRModel().ordinal--;
                    model.mPosition--;
                    key--;
                }
                newFollowObjectHashMap.put(key, model);
            }
            mFollowObjectHashMap.clear();
            mFollowObjectHashMap.putAll(newFollowObjectHashMap);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加广告并校验位置
     *
     * @param isFostItem 是否为关注页广告
     * @param adbean
     */
    protected void AddAdWithCheck(boolean isFostItem, CRDataModel adbean) {
        // With a refresh bar, both maps are re-laid out. The new ad is passed to exactly one of
        // the two passes, and the other gets null. The bar row returned by the first pass, shifted
        // by the ordinary ads above it, is the base for the follow ads.
        if (supportFollowPage() && hasRefreshBar()) {
            int offset = checkObjectMap(isFostItem ? null : adbean);
            checkFollowObjectMap(offset, !isFostItem ? null : adbean);
        } else if (isFostItem) {
            // A follow ad without a refresh bar simply overwrites whatever sits at its position.
            mFollowObjectHashMap.put(adbean.mPosition, adbean);
        } else {
            CRDataModel old = mObjectHashMap.get(adbean.mPosition);
            if (old == null) {
                mObjectHashMap.put(adbean.mPosition, adbean);
            } else {
                // 有冲突的旧广告，比较planid
                long oldPlanId = 0;
                // A planid that does not parse counts as 0, and the new ad replaces the old one
                // only if its id is strictly greater. Example: old "120" against an unparsable new
                // id gives 0 > 120, which is false, so the old ad stays.
                try {
                    oldPlanId = Long.parseLong(old.getCRModel().planid);
                } catch (NumberFormatException e) {
                }
                long newPlanId = 0;
                try {
                    newPlanId = Long.parseLong(adbean.getCRModel().planid);
                } catch (NumberFormatException e) {
                }
                if (newPlanId > oldPlanId) {
                    // 新id > 旧id ，新广告先干掉旧广告
                    mObjectHashMap.put(adbean.mPosition, adbean);
                }
            }
        }
    }

    /**
     * 检查普通刷新产生的广告
     *
     * @param adbean
     * @return 刷新条位置的偏移量
     */
    private int checkObjectMap(CRDataModel adbean) {
        // getTempAdMap re-keys the ads by mOldPosition, with the new ad merged in. Ads at or
        // before the bar keep their key and each pushes the bar one row down. Ads after the bar
        // get ordinal = oldOrdinal + 1, and mPosition = ordinal - 1 becomes their key. With an
        // empty map, the recorded bar position is returned unchanged.
        TreeMap<Integer, CRDataModel> temp = getTempAdMap(mObjectHashMap, adbean);
        int lastRefreshPosition = mViewManager.getCRRequestConfig().getLastRecordViewPosition();
        if (!temp.isEmpty()) {
            // key等于排序位置-1，也就是说map下标是从0开始的
            TreeMap<Integer, CRDataModel> newObjectHashMap = new TreeMap<Integer, CRDataModel>();
            for (Entry<Integer, CRDataModel> entry : temp.entrySet()) {
                int key = entry.getKey();
                CRDataModel model = entry.getValue();
                if (key <= lastRefreshPosition) {
                    newObjectHashMap.put(key, model);// 旧广告不用变
                    lastRefreshPosition++;
                } else {
                    model.getCRModel().ordinal = model.getCRModel().oldOrdinal + 1;
                    model.mPosition = model.getCRModel().ordinal - 1;// 从0开始
                    newObjectHashMap.put(model.mPosition, model);
                }
            }
            mObjectHashMap.clear();
            mObjectHashMap.putAll(newObjectHashMap);
        }
        return lastRefreshPosition;
    }

    /**
     * 检查关注刷新带回来的广告
     *
     * @param offset  原始数据和广告集合修改数据时候的偏移量
     * @param adbean
     */
    private void checkFollowObjectMap(int offset, CRDataModel adbean) {
        // 检查关注广告位，带偏移值的
        TreeMap<Integer, CRDataModel> temp = getTempAdMap(mFollowObjectHashMap, adbean);
        if (!temp.isEmpty()) {
            // key等于排序位置-1，也就是说map下标是从0开始的
            TreeMap<Integer, CRDataModel> newObjectHashMap = new TreeMap<Integer, CRDataModel>();
            for (Entry<Integer, CRDataModel> entry : temp.entrySet()) {
                CRDataModel model = entry.getValue();
                model.getCRModel().ordinal = model.getCRModel().oldOrdinal + offset + 1;
                model.mPosition = model.getCRModel().ordinal - 1;// 从0开始
                newObjectHashMap.put(model.mPosition, model);
            }
            mFollowObjectHashMap.clear();
            mFollowObjectHashMap.putAll(newObjectHashMap);
        }
    }

    /**
     * 得到广告集合修改数据的临时map
     *
     * @param oldMap
     * @param newAdBean
     * @return
     */
    private TreeMap<Integer, CRDataModel> getTempAdMap(TreeMap<Integer, CRDataModel> oldMap, CRDataModel newAdBean) {
        // 以广告原始位置为key
        TreeMap<Integer, CRDataModel> newObjectHashMap = new TreeMap<Integer, CRDataModel>();
        // Entries are keyed by mOldPosition, so two ads sharing one mOldPosition collapse to the
        // one iterated last.
        for (Entry<Integer, CRDataModel> entry : oldMap.entrySet()) {
            CRDataModel model = entry.getValue();
            newObjectHashMap.put(model.mOldPosition, model);
        }

        // The conflict check reads oldMap by the new ad's current position, but the result is
        // written into the map keyed by old positions. The planid rule is the same as in
        // AddAdWithCheck: an unparsable id counts as 0, and a tie keeps the existing ad.
        if (newAdBean != null) {
            int key = newAdBean.mPosition;
            CRDataModel old = oldMap.get(key);
            if (old == null) {
                newObjectHashMap.put(key, newAdBean);
            } else {
                // 有冲突的旧广告，比较planid
                long oldPlanId = 0;
                try {
                    oldPlanId = Long.parseLong(old.getCRModel().planid);
                } catch (NumberFormatException e) {
                }
                long newPlanId = 0;
                try {
                    newPlanId = Long.parseLong(newAdBean.getCRModel().planid);
                } catch (NumberFormatException e) {
                }
                if (newPlanId > oldPlanId) {
                    // 新id > 旧id ，新广告先干掉旧广告
                    newObjectHashMap.put(key, newAdBean);
                }
            }
        }
        return newObjectHashMap;
    }

    @Override
    public void notifyDataSetChanged() {
        // The wrapped adapter is notified before this wrapper, so its count is current when
        // observers of the wrapper query again. Its exceptions are printed and swallowed, so the
        // wrapper's own notification still goes out.
        try {
            resetVideoPlayStutas();
            if (mOrginalAdapter != null) {
                mOrginalAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.notifyDataSetChanged();
    }

    protected void resetVideoPlayStutas() {
        // Nothing is done for video-topic configs or when no play statuses are tracked. Otherwise
        // the media manager is reset for the config's unique video id and every tracked status is
        // cleared back to not initialised.
        if (mViewManager == null || mViewManager.getCRRequestConfig() == null
                || mViewManager.getCRRequestConfig().getVideoPlayStatusMaps() == null
                || mViewManager.getCRRequestConfig().isVideoTopic()
                || mViewManager.getCRRequestConfig().getVideoPlayStatusMaps().isEmpty()) {
            return;
        }
        JCMediaManager.resetMediaManagerStatus(mViewManager.getCRRequestConfig().getUniqueVideoId(), true);
        for (Map.Entry<Integer, VideoPlayStatus> entry : mViewManager.getCRRequestConfig().getVideoPlayStatusMaps().entrySet()) {
            VideoPlayStatus status = entry.getValue();
            status.isCompleted = false;
            status.isPlaying = false;
            status.isPaused = false;
            status.isInited = false;
            status.isScrolled = false;
        }
    }

    public int getRealPosition(int position) {
        // With ads hidden or no config, rows map one to one. The follow loop does not break early,
        // and it skips keys already taken by an ordinary ad.
        if (mIsNeedHideAd || mViewManager == null || mViewManager.getCRRequestConfig() == null) return position;
        int pos = position;
        for (Entry<Integer, CRDataModel> entry : mObjectHashMap.entrySet()) {
            int key = entry.getKey();
            if (key <= pos) {
                pos++;
            } else {
                break;
            }
        }
        if (supportFollowPage() && hasRefreshBar()) {
            // 关注列表特殊处理
            for (Entry<Integer, CRDataModel> entry : mFollowObjectHashMap.entrySet()) {
                int key = entry.getKey();
                if (key <= pos && mObjectHashMap.get(key) == null) {
                    pos++;
                }
            }
        }
        return pos;
    }

    /**
     * 判断上一个item是否原始数据的最后一个
     *
     * @param position
     * @return
     */
    public boolean upIsOrginalLastItem(int position) {
        // The walk goes upward from the row above. On non-suggestion pages a closed ad is skipped
        // and an open ad returns false. An original row returns true only if it is the wrapped
        // adapter's last item; otherwise the walk keeps going up.
        boolean result = false;
        if (position < 1) return false;
        for (int i = position - 1; i >= 0; i--) {
            Object object = getObject(i);
            if (object == null) {
                // 原始数据
                int realPosition = getOriginalPosition(i);
                if (mOrginalAdapter != null && mOrginalAdapter.getCount() == realPosition + 1) {
                    return true;
                }
            } else if (mPosId == CR_ID.PREGNANCY_HOME_TODAY_SUGGESTION.value()) {
                // 今日建议页面特殊处理
                if (position >= getCount() - 1) {
                    return true;
                }
                // Past the original count, only the ad rows above are counted; getItem also
                // returns original items, which the instanceof check filters out. The result is
                // true once those ads are at least as many as the original rows.
                if (position >= mOrginalAdapter.getCount()) {
                    // 统计前面的广告个数，判定是否不少于原始数据的个数
                    int realCount = 0;
                    for (int j = 0; j < position; j++) {
                        Object temp = getItem(j);
                        if (temp == null || !(temp instanceof CRDataModel)) continue;
                        realCount++;
                    }
                    return realCount >= mOrginalAdapter.getCount();
                }
                if (!((CRDataModel) object).mIsClose) {
                    return false;
                }
            } else {
                if (((CRDataModel) object).mIsClose) {
                    continue;
                } else {
                    return false;
                }
            }
        }
        return result;
    }

    /**
     * 是否是查看更多后，最后一个广告位
     *
     * @param position
     * @return
     */
    public boolean currentIsLast(int position) {
        // lastAd is the largest open ad key not beyond getCount(), and hideCount counts the closed
        // ads in that range. A row is last when it is lastAd and also equals count - hideCount -
        // 1. Example: count 10 with one open ad at 9 and none closed gives true only for row 9.
        if (mIsNeedHideAd || mViewManager == null || mViewManager.getCRRequestConfig() == null) return false;
        // 获取最后一个未关闭且未超过数据size的广告位，并统计已关闭的广告个数
        int lastAd = 0;
        int hideCount = 0;
        int count = getCount();
        for (Entry<Integer, CRDataModel> entry : mObjectHashMap.entrySet()) {
            CRDataModel bean = entry.getValue();
            int key = entry.getKey();
            if (count >= key && !bean.mIsClose) {
                lastAd = key;
            } else if (count >= key) {
                hideCount++;
            }
        }
        if (supportFollowPage() && hasRefreshBar()) {
            // 关注列表特殊处理
            for (Entry<Integer, CRDataModel> entry : mFollowObjectHashMap.entrySet()) {
                CRDataModel bean = entry.getValue();
                int key = entry.getKey();
                // Follow ads can only raise lastAd, but closed follow ads are not added to
                // hideCount.
                if (count >= key && !bean.mIsClose && key > lastAd) {
                    lastAd = key;
                }
            }
        }
        boolean isLast = position == lastAd ? position == count - hideCount - 1 ? true : false : false;
        // On the today-suggestion page the last row always counts as last. Rows past the original
        // count count as last once the ads above them reach that count.
        if (mPosId == CR_ID.PREGNANCY_HOME_TODAY_SUGGESTION.value()) {
            // 今日建议需要特殊处理
            if (position >= getCount() - 1) {
                return true;
            }
            if (position >= mOrginalAdapter.getCount()) {
                // 统计前面的广告个数，判定是否不少于原始数据的个数
                int realCount = 0;
                for (int j = 0; j < position; j++) {
                    Object temp = getItem(j);
                    if (temp == null || !(temp instanceof CRDataModel)) continue;
                    realCount++;
                }
                return realCount >= mOrginalAdapter.getCount();
            } else {
                // 存在原始数据，单独处理
                return position == lastAd && position == count - hideCount - 1;
            }
        }
        return isLast;
    }

    /**
     * Unlike releaseAll, this keeps the view manager, the original adapter and the timing data, so
     * ads can be added again right away.
     */
    public void clearAD() {
        cleanRNView();
        mObjectHashMap.clear();
        mFollowObjectHashMap.clear();
        notifyDataSetChanged();
    }

    /**
     * 删除广告
     *
     * @param adPosition
     */
    public void removeAD(int adPosition) {
        // The entry is not removed; it is only marked closed on both the wrapper model and its
        // CRModel. The row count is unchanged: getItemViewType gives the closed type, and getView
        // returns an empty View for a closed RN ad.
        Object object = mObjectHashMap.get(adPosition);
        if (object != null) {
            ((CRDataModel) object).mIsClose = true;
            ((CRDataModel) object).getCRModel().isClosed = true;
        }
        if (supportFollowPage() && hasRefreshBar()) {// 关注列表同时变更
            Object object2 = mFollowObjectHashMap.get(adPosition);
            if (object2 != null) {
                ((CRDataModel) object2).mIsClose = true;
                ((CRDataModel) object2).getCRModel().isClosed = true;
            }
        }
        notifyDataSetChanged();
    }

    public void resetViewManager(CRRequestConfig crRequestConfig) {
        // Either path flushes any running exposure periods through resetShowPeriod. The scroll
        // listener is registered under key -10008, and only onScrolling does work, driving
        // checkRangeChanged. Registration is skipped if no manager could be created.
        if (mViewManager == null) {
            mViewManager = AdapterManager.getViewManagerByCRKey(mContext, crRequestConfig.getCr_id(), crRequestConfig, this);
            resetShowPeriod();
        } else {
            mViewManager.setCRRequestConfig(crRequestConfig);
            resetShowPeriod();
        }
        if (mViewManager != null) {
            mViewManager.getCRRequestConfig().setListViewStatusListener(-10008, new OnListViewStatusListener() {
                @Override
                public void onScrollStart() {
                }

                @Override
                public void onScrollFinish() {
                }

                @Override
                public void onScrolling() {
                    // 检查范围变化
                    checkRangeChanged();
                }
            });
        }
    }

    public void releaseAll() {
        // After this there is no original adapter and no view manager, so getCount returns 0. The
        // show-period data is cleared only when a view manager existed.
        cleanRNView();
        mObjectHashMap.clear();
        mFollowObjectHashMap.clear();
        if (mViewManager != null) {
            mViewManager.releaseAll();
            mShowPeriodData.clear();
        }
        mViewManager = null;
        mOrginalAdapter = null;
    }

    public BaseAdapter getOrginalAdapter() {
        // Only one VideoTabAdapter layer is unwrapped.
        if (mOrginalAdapter instanceof VideoTabAdapter) {
            return ((VideoTabAdapter) mOrginalAdapter).getOriginBaseAdapter();
        }
        return mOrginalAdapter;
    }

    /**
     * 获取最后一个广告位的位置
     *
     * @return
     */
    public int getLastADPosition() {
        // 去掉超过数据size的广告位
        int lastAd = 0;
        int count = getCount();
        // Closed ads are included in this count. The follow loop runs in ascending order and
        // overwrites lastAd for every key within range, so any eligible follow key takes
        // precedence over the ordinary result.
        for (Entry<Integer, CRDataModel> entry : mObjectHashMap.entrySet()) {
            int key = entry.getKey();
            if (count >= key) {
                lastAd = key;
            }
        }
        if (supportFollowPage() && hasRefreshBar()) {
            // 关注列表特殊处理
            for (Entry<Integer, CRDataModel> entry : mFollowObjectHashMap.entrySet()) {
                int key = entry.getKey();
                if (count >= key) {
                    lastAd = key;
                }
            }
        }
        return lastAd;
    }

    /**
     * 获取position之前的广告数量
     *
     * @param position
     * @return
     */
    public int getFixADCount(int position) {
        // Counts the ad keys in [0, position). Example: ads at 1 and 4 with position 4 gives 1. A
        // follow key counts only if no ordinary ad holds it.
        int count = 0;
        for (Entry<Integer, CRDataModel> entry : mObjectHashMap.entrySet()) {
            int key = entry.getKey();
            if (key >= 0 && key < position) {
                count++;
            }
        }
        if (supportFollowPage() && hasRefreshBar()) {
            // 关注列表特殊处理
            for (Entry<Integer, CRDataModel> entry : mFollowObjectHashMap.entrySet()) {
                int key = entry.getKey();
                if (key >= 0 && key < position && mObjectHashMap.get(key) == null) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 仅广告非第一位(即:当没有数据时，不显示广告)
     */
    public void onlyShowAdIfHasData() {
        // No method here turns the flag back off.
        this.mOnlyShowAdIfHasData = true;
    }

    @Override
    public int getCount() {
        // Example: 5 original rows with ads at 2, 6 and 9. Key 2 moves the end to 6, key 6 moves
        // it to 7, and 9 lies past 7, so it is hidden. The count is 5 + 3 - 1 = 7.
        if (mOrginalAdapter == null) return 0;
        int oSize = mOrginalAdapter.getCount();
        if (mOnlyShowAdIfHasData && oSize < 1) return oSize;
        if (mIsNeedHideAd || mViewManager == null || mViewManager.getCRRequestConfig() == null) return oSize;

        // 统计超出列表范围的广告数量
        int pos = oSize;
        int hideCount = 0;
        for (Entry<Integer, CRDataModel> entry : mObjectHashMap.entrySet()) {
            int key = entry.getKey();
            if (key <= pos) {
                pos++;
            } else {
                hideCount++;
            }
        }

        if (supportFollowPage() && hasRefreshBar()) {
            for (Entry<Integer, CRDataModel> entry : mFollowObjectHashMap.entrySet()) {
                int key = entry.getKey();
                // A follow key that duplicates an ordinary key is counted as hidden, which cancels
                // its share of the map size below.
                if (key <= pos && mObjectHashMap.get(key) == null) {
                    pos++;
                } else {
                    hideCount++;
                }
            }
            oSize = oSize + mObjectHashMap.size() + mFollowObjectHashMap.size() - hideCount;
        } else {
            oSize = oSize + mObjectHashMap.size() - hideCount;
        }
        return oSize;
    }

    @Override
    public Object getItem(int position) {
        Object object = getObject(position);
        // Ad rows return their CRDataModel; every other row is looked up in the wrapped adapter
        // after subtracting the ads before it.
        return object == null ? mOrginalAdapter.getItem(getOriginalPosition(position)) : object;
    }

    @Override
    public long getItemId(int position) {
        Object object = getObject(position);
        // In two's complement ~h + 1 equals -h, so an ad's id is its model's negated identity
        // hash. It stays stable while the same model object sits in a map.
        return object != null ? ~System.identityHashCode(object) + 1 : mOrginalAdapter.getItemId(getOriginalPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Ad types are counted down from the top of the combined range. Example: 3 original types
        // plus 10 ad types gives 13 in total: closed 12, RN 11, hot zone 10, video 9, image_style
        // 0 gives 8, and unlisted styles give 3. Ad types overlap the original types 0 to 2 only
        // if getCRViewTypeCount is below 10.
        Object object = getObject(position);
        int type = 0;
        if (object != null) {
            CRDataModel crDataModel = (CRDataModel) object;
            CRModel model = crDataModel.getCRModel();
            if (crDataModel.mIsClose) {
                type = getViewTypeCount() - 1;// 已关闭的广告
            } else if (model.isRNAd()) {
                type = getViewTypeCount() - 2;// RN广告
            } else if (model.isHotZoneType()) {
                type = getViewTypeCount() - 3;
            } else if (model.isVideoType()) {
                type = getViewTypeCount() - 4;
            } else {
                if (model.image_style == 0) {
                    type = getViewTypeCount() - 5;
                } else if (model.image_style == 5) {
                    type = getViewTypeCount() - 6;
                } else if (model.image_style == 11) {
                    type = getViewTypeCount() - 7;
                } else if (model.image_style == 12) {
                    type = getViewTypeCount() - 8;
                } else if (model.image_style == 13) {
                    type = getViewTypeCount() - 9;
                } else {
                    type = getViewTypeCount() - 10;
                }
            }
        } else {
            type = mOrginalAdapter.getItemViewType(getOriginalPosition(position));
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // A view manager widens the range by its own ad type count on top of the wrapped adapter's
        // types.
        if (mViewManager == null) {
            return mOrginalAdapter.getViewTypeCount();
        } else {
            return mOrginalAdapter.getViewTypeCount() + mViewManager.getCRViewTypeCount();
        }
    }

    protected void resetShowPeriod() {
        // Any period still running is measured up to now and posted. Every entry, shown or not,
        // then restarts with show_count 0 and a fresh start time.
        for (Entry<Integer, CRShowPositionModel> entry : mShowPeriodData.entrySet()) {
            CRShowPositionModel model = entry.getValue();
            if (model.isShowing && !model.isPause) {
                model.show_period = System.currentTimeMillis() - model.start_time;
                doPostShowPeriod(model);
            }
            model.show_count = 0;
            model.start_time = System.currentTimeMillis();
        }
    }

    /**
     * 页面消失，listview隐藏，当前是否可见
     *
     * @param isVisiable
     */
    public void changeListViewVisiable(boolean isVisiable) {
        // Hiding pauses each showing entry and posts its elapsed time, with the start time moved
        // to now. Showing again resumes only entries that are both showing and paused, timing them
        // from now.
        if (!isVisiable) {
            for (Entry<Integer, CRShowPositionModel> entry : mShowPeriodData.entrySet()) {
                CRShowPositionModel model = entry.getValue();
                if (model.isShowing && !model.isPause) {
                    model.isPause = true;
                    long time = System.currentTimeMillis();
                    model.show_period = time - model.start_time;
                    model.start_time = time;
                    doPostShowPeriod(model);
                }
            }
        } else {
            for (Entry<Integer, CRShowPositionModel> entry : mShowPeriodData.entrySet()) {
                CRShowPositionModel model = entry.getValue();
                if (model.isShowing && model.isPause) {
                    model.isPause = false;
                    model.start_time = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * 检查范围变化
     */
    protected void checkRangeChanged() {
        // An exposure_time of 0 turns timing off. Timing is also skipped when ads are hidden on
        // topic detail, or when a news ordinal is set.
        if (CRController.getInstance().getCRCacheManager().getADConfig() == null
                || CRController.getInstance().getCRCacheManager().getADConfig().getExposure_time() == 0 || mViewManager == null
                || mViewManager.getCRRequestConfig() == null) {
            return;
        }

        // 帖子详情隐藏广告时，不记录停留时长
        if (mIsNeedHideAd
                && mViewManager.getCRRequestConfig().getCr_id() == CR_ID.TOPIC_DETAIL.value()) {
            return;
        }
        if (mViewManager.getCRRequestConfig().getNewsOrdinal() > 0) {// 不做广告停留
            return;
        }
        int count = getCount();
        int headerSize = mViewManager.getCRRequestConfig().getFeedsListView().getHeaderViewsCount();
        int footerSize = mViewManager.getCRRequestConfig().getFeedsListView().getFooterViewsCount();
        int firstVisiblePosition = mViewManager.getCRRequestConfig().getFeedsListView().getFirstVisiblePosition();
        int lastVisiblePosition = mViewManager.getCRRequestConfig().getFeedsListView().getLastVisiblePosition();

        // 计算当前显示的最大范围
        firstVisiblePosition = firstVisiblePosition - headerSize;
        lastVisiblePosition = lastVisiblePosition - headerSize;
        if (firstVisiblePosition > lastVisiblePosition) {
            return;
        }
        if (mFirstVisiblePosition == firstVisiblePosition && mLastVisiblePosition == lastVisiblePosition) {
            return;
        }
        // 隐藏的item索引信息
        for (int i = mFirstVisiblePosition; i <= mLastVisiblePosition; i++) {
            if (i < firstVisiblePosition || i > lastVisiblePosition) {
                // 已经不显示，需要置空数值
                CRShowPositionModel model = mShowPeriodData.get(i);
                if (model != null && model.isShowing) {
                    model.isShowing = false;
                    if (!model.isPause) {
                        model.show_period = System.currentTimeMillis() - model.start_time;
                        doPostShowPeriod(model);
                    }
                }
            }
        }
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            // Only rows new to the range start a timer, and rows outside 0..count-1 are skipped.
            if (i < 0 || count <= 0 || i >= count) {
                // 校验，非法数据
                continue;
            }
            if (i >= mFirstVisiblePosition && i <= mLastVisiblePosition) {
                continue;// 之前已经显示，且当前还在显示
            } else {// 之前未显示，现在开始计时
                CRShowPositionModel model = mShowPeriodData.get(i);
                if (model == null) {
                    model = new CRShowPositionModel();
                    model.position = i;
                    // The controller is asked with the 1-based ordinal i + 1. A row it declines
                    // gets no entry, so the same check runs again the next time that row comes
                    // into view.
                    if (!CRController.getInstance().handleCheckNeedToPostShowPeriodStatics(mViewManager.getCRRequestConfig().getCr_id(), mViewManager.getCRRequestConfig().getAd_pos().value(), "" + (model.position + 1))) {
                        continue;// 此广告位不需要计算时长信息
                    }
                    mShowPeriodData.put(i, model);
                }
                // An existing entry keeps its show_count, so the posted sequence numbers go on
                // across views.
                model.isShowing = true;
                model.isPause = false;
                model.start_time = System.currentTimeMillis();
                model.show_period = 0;
            }
        }
        // The range is stored only after both passes, so the next call compares against it.
        mFirstVisiblePosition = firstVisiblePosition;
        mLastVisiblePosition = lastVisiblePosition;
    }

    /**
     * 提交广告停留时长信息
     *
     * @param model
     */
    private void doPostShowPeriod(CRShowPositionModel model) {
        // Periods under 500 ms are dropped before show_count is incremented, so sequence numbers
        // count only periods that were posted.
        if (CRController.getInstance().getCRCacheManager().getADConfig().getExposure_time() == 0 || mViewManager == null || mViewManager.getCRRequestConfig() == null) {
            return;// 未开启停留时长
        }
        // 如果时间不足0.5秒直接舍去
        if (model.show_period < 500) {
            return;
        }
        CRShowPeriodModel periodModel = new CRShowPeriodModel();
        periodModel.position = mViewManager.getCRRequestConfig().getAd_pos().value();
        // ordinal is the 1-based row as text, while position holds the ad position id rather than
        // the row.
        periodModel.ordinal = "" + (model.position + 1);
        periodModel.time = model.show_period;
        periodModel.sequence = ++model.show_count;
        periodModel.plan_id = model.plan_id;
        periodModel.forum_id = mForumId;
        CRController.getInstance().postADShowPeriod(periodModel);
    }

    private int getFollowPosID() {
        // Only the HOME cr id has a follow slot; every other id returns -1.
        if (mViewManager == null || mViewManager.getCRRequestConfig() == null
                || mViewManager.getCRRequestConfig().getCr_id() != CR_ID.HOME.value()) {
            return -1;
        }
        return CR_ID.HOME_ITEM_FOLLOW.value();
    }

    /**
     * 执行库存检查
     *
     * @param position 坑位，也就是当前listview中第几个item
     * @param object
     */
    protected void doCheckAndPostKucun(int position, Object object) {
        // Inventory ordinals are 1-based, hence position + 1. On HOME with a refresh bar, the row
        // is reported again against the follow position id, measured from the bar.
        int thisPosId = mPosId;// 编号从1开始，需要+1
        kucun(thisPosId, position + 1);
        int followPosId = getFollowPosID();
        if (followPosId != -1 && hasRefreshBar()) {
            kucun(followPosId, followPosition(position));
        }
    }

    private void kucun(int pos, int ordinal) {
        try {
            // Nothing is reported unless the page id and the position id are both positive.
            // Exceptions are swallowed, so a reporting failure cannot break getView.
            if (mPageId > 0 && pos > 0 && mViewManager != null && mViewManager.getCRRequestConfig() != null) {
                CRPositionModel model = CRPositionModel.newBuilder().withPage_id(mPageId)
                        .withPos_id(pos).withForum_id(mForumId).withOrdinal(String.valueOf(ordinal))
                        .withlocalKey(mViewManager.getCRRequestConfig().getLocalKucunKey()).build();
                // 首页新广告，需要统计请求来的数据
                if (mViewManager.getCRRequestConfig().getCr_id() == CR_ID.HOME.value() ||
						mViewManager.getCRRequestConfig().getCr_id() == CR_ID.HOME_P_NEWS.value() ||
						mViewManager.getCRRequestConfig().getCr_id() == CR_ID.COMUNITY_HOME.value()) {
                    model.styleType = mViewManager.getCRRequestConfig().getStyleType();
                    model.news_cid = mViewManager.getCRRequestConfig().getNewsCid();
                    model.news_ordinal = mViewManager.getCRRequestConfig().getNewsOrdinal();
                }
                CRController.getInstance().handleCheckNeedToPostKucunStatics(model);
            }
        } catch (Exception e) {
            // 统计异常，吞咽处理
        }

    }


    /**
     * 从getView中调用执行库存工作
     *
     * @param position
     * @param object
     */
    protected void doCheckAndPostKucunInGetView(int position, Object object) {
        // Reporting is skipped only when ads are hidden on the topic detail page, or when there is
        // no view manager.
        if (mViewManager != null && (!mIsNeedHideAd || mViewManager.getCRRequestConfig() == null
                || mViewManager.getCRRequestConfig().getCr_id() != CR_ID.TOPIC_DETAIL.value())) {
            doCheckAndPostKucun(position, object);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 检查范围变动
        checkRangeChanged();
        Object object = getObject(position);
        doCheckAndPostKucunInGetView(position, object);
        View result = null;
        int viewType = getItemViewType(position);
        if (object != null && ((CRDataModel) object).getCRModel().isRNAd()) {
            final CRDataModel crDataModel = (CRDataModel) object;
            if (crDataModel.mIsClose) {
                return new View(mContext);
            }
            // reactNative广告
            CRModel crModel = crDataModel.getCRModel();
            boolean isCreate = false;
            View cacheView = convertView;
            // convertView is reused only if it is an AdFeedsRNView tagged with this ad's planid.
            // Otherwise the soft cache is tried, and a new view is generated only if that is empty
            // as well.
            if (cacheView instanceof AdFeedsRNView && cacheView.getTag() instanceof String && ((String) cacheView.getTag()).equals(crModel.planid)) {
            } else {
                isCreate = true;
            }
            if (isCreate) {
                // rn的view需要与广告对应，优先取缓存的视图
                SoftReference<View> softReference = mRNViewMap.get(crModel.planid);
                cacheView = null;
                if (softReference != null) {
                    cacheView = softReference.get();
                }
                if (cacheView == null) {
                    cacheView = generateRNView(crDataModel);
                }
                cacheView.setTag(crModel.planid);
            }
            ViewUtil.showReport(crModel);
            if (cacheView instanceof AdFeedsRNView) {
                AdFeedsRNView feedsRNView = (AdFeedsRNView) cacheView;
                crDataModel.setDivider(getLayoutID(crDataModel), this, feedsRNView.getNarrowTopDivider(), feedsRNView.getWideTopDivider(), feedsRNView.getNarrowBottomDivider(), feedsRNView.getWideBottomDivider());
            }
            ViewUtil.setAreaShowReportTag(cacheView, crModel);
            result = cacheView;
        } else {
            View feedsView = null;
            if (object == null) {
                // 原始数据
                final int realPosition = getOriginalPosition(position);
                // When the wrapped adapter throws, the exception is swallowed and feedsView stays
                // null, so a blank View is shown instead.
                if (realPosition < mOrginalAdapter.getCount()) {
                    try {
                        feedsView = mOrginalAdapter.getView(realPosition, convertView, parent);
                        // 此处需要转化一下，实现点击事件
                        if (getOnItemClickListener() != null) {
                            // The click handler captures the original-data index, so listeners
                            // receive positions in the wrapped adapter rather than combined rows.
                            feedsView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (getOnItemClickListener() != null) {
                                        getOnItemClickListener().onItemClick(realPosition);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                }
            } else {
                final CRDataModel crModel = (CRDataModel) object;
                feedsView = mViewManager.createCustomCRView(position, crModel, convertView);
                ViewUtil.setAreaShowReportTag(feedsView, crModel.getCRModel());
            }
            result = feedsView != null ? feedsView : new View(mContext);
        }
        return result;
    }

    public int getOriginalPosition(int position) {
        // Subtracts the ads at or before the row. Example: ads at 2 and 5 with row 4 gives 3. For
        // data rows this reverses getRealPosition.
        if (mIsNeedHideAd || mViewManager == null || mViewManager.getCRRequestConfig() == null) return position;
        int pos = position;
        // 统计pos之前（含）的广告数量
        int hideCount = 0;
        for (Entry<Integer, CRDataModel> entry : mObjectHashMap.entrySet()) {
            int key = entry.getKey();
            if (key <= pos) {
                hideCount++;
            }
        }

        if (supportFollowPage() && hasRefreshBar()) {
            // 关注列表特殊处理
            for (Entry<Integer, CRDataModel> entry : mFollowObjectHashMap.entrySet()) {
                int key = entry.getKey();
                if (key <= pos && mObjectHashMap.get(key) == null) {
                    hideCount++;
                }
            }
        }
        return position - hideCount;
    }

    public Object getObject(int position) {
        // A null result means the row belongs to the wrapped adapter.
        if (mIsNeedHideAd || mViewManager == null || mViewManager.getCRRequestConfig() == null) return null;
        CRDataModel object;
        if (mPosId == CR_ID.PREGNANCY_HOME_TODAY_SUGGESTION.value()) {// 今日建议广告单独计算位置
            object = getSuggestionObject(position);
        } else {
            object = mObjectHashMap.get(position);
        }
        if (supportFollowPage() && hasRefreshBar()) {
            // 关注列表特殊处理
            CRDataModel followObject = mFollowObjectHashMap.get(position);
            if (followObject != null) {
                if (object == null) return followObject;
                // 默认广告优先级高
                try {
                    long fObjId = Long.parseLong(followObject.getCRModel().planid);
                    long objId = Long.parseLong(object.getCRModel().planid);
                    if (fObjId > objId) {
                        return followObject;
                    }
                } catch (Exception e) {
                }
            }
        }
        return object;
    }

    private int followPosition(int position) {
        // checkObjectMap(null) gives the bar row shifted by the ads above it. The call also
        // re-lays out mObjectHashMap as a side effect.
        return position - checkObjectMap(null);
    }

    /**
     * 如果是今日建议，需要单独处理广告位置
     *
     * @param position
     * @return
     */
    private CRDataModel getSuggestionObject(int position) {
        // The list is rebuilt on each call. It starts with one null per original row, then each ad
        // is inserted by ordinal at ordinal - 1, clamped to the end. Example: 3 rows with ordinals
        // 2 and 10 give [null, A, null, null, B].
        int count = mOrginalAdapter.getCount();
        int adCount = mObjectHashMap.size();
        List<CRDataModel> ads = new ArrayList<CRDataModel>(mObjectHashMap.values());
        Collections.sort(ads, new Comparator<CRDataModel>() {
            @Override
            public int compare(CRDataModel o1, CRDataModel o2) {
                int index1 = o1.getCRModel().ordinal;
                int index2 = o2.getCRModel().ordinal;
                return (index1 == index2 ? 0 : (index1 > index2 ? 1 : -1));
            }
        });
        List<CRDataModel> contactList = new LinkedList<CRDataModel>();
        for (int k = 0; k < count; k++) {
            contactList.add(null);
        }
        for (int i = 0; i < adCount; i++) {
            CRDataModel ad = ads.get(i);
            int offset = ad.getCRModel().ordinal - 1;
            if (offset > contactList.size()) {
                offset = contactList.size();
            }
            contactList.add(offset, ad);
        }
        return position >= contactList.size() ? null : contactList.get(position);
    }

    /**
     * 获取原始数据所在下标
     *
     * @param position
     * @return 广告位返回-1
     */
    public int getOriginalDataPosition(int position) {
        // Returns -1 for ad rows, so callers can tell them apart from data indexes, which start at
        // 0.
        return getObject(position) != null ? -1 : getOriginalPosition(position);
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    private boolean supportFollowPage() {
        // Four cr ids support the follow-page layout; with no config the answer is false.
        boolean isSupport = false;
        if (mViewManager != null) {
            CRRequestConfig config = mViewManager.getCRRequestConfig();
            if (config != null) {
                int key = config.getCr_id();
                if (key == CR_ID.FEEDS_SEE_TO_SEE.value() || key == CR_ID.HOME.value()||key == CR_ID.HOME_P_NEWS.value() ||
						key == CR_ID.COMUNITY_HOME.value()) {
                    return true;
                }
            }
        }
        return isSupport;
    }

    private int getLastRefreshPosition() {
        // Reads 0 when there is no manager or config, which hasRefreshBar treats as no bar.
        int lastRecordViewPosition = 0;
        if (mViewManager != null) {
            CRRequestConfig config = mViewManager.getCRRequestConfig();
            if (config != null) {
                lastRecordViewPosition = config.getLastRecordViewPosition();
            }
        }
        return lastRecordViewPosition;
    }

    /**
     * 有无刷新条
     *
     * @return
     */
    private boolean hasRefreshBar() {
        return getLastRefreshPosition() > 0 ? true : false;
    }

    /**
     * 根据CRDataModel生成一个RNView
     *
     * @param crDataModel
     * @return
     */
    private View generateRNView(final CRDataModel crDataModel) {
        // Views are built with the config's Activity when one is set, falling back to the
        // adapter's context. The new-circle style builds a circle view whose remove callback
        // closes the ad through removeAD; otherwise the model builds its own RN view.
        boolean isNewCircle = false;
        if (mViewManager != null) {
            CRRequestConfig config = mViewManager.getCRRequestConfig();
            if (config != null) isNewCircle = config.isNewCircle();
        }
        Context context = mContext;
        CRRequestConfig config = null;
        if (mViewManager != null) {// 优先使用配置中的Activity
            config = mViewManager.getCRRequestConfig();
            if (config != null && config.getActivity() != null) {
                context = config.getActivity();
            }
        }
        // 新圈子样式使用圈子视图，否则使用RN视图
        if (isNewCircle) {
            AdCircleBase.Params params = new AdCircleBase.Params();
            params.mCRModel = crDataModel.getCRModel();
            params.mFeedsAdapter = this;
            params.mPosition = crDataModel.mPosition;
            params.mRemoveListener = new OnCRRemoveListener() {
                @Override
                public void onRemoveAD(int position) {
                    removeAD(position);
                }
            };
            params.mConfig = config;
            return AdCircleBase.getAdCircleView(context, null, params);
        } else {
            return crDataModel.getRNView(context, config, this);
        }
    }

    /**
     * 获取layoutID
     *
     * @param crDataModel
     * @return
     */
    private int getLayoutID(CRDataModel crDataModel) {
        CRRequestConfig config;
        int layoutId = -1;
        // The manager's type is checked in this order and the first match picks the layout. Any
        // other manager yields -1.
        if (mViewManager != null) {
            config = mViewManager.getCRRequestConfig();
            if (mViewManager instanceof CommunityHomeItemCRManager) {
                layoutId = FeedsViewFactory.getCommunityHomeFeedsLayoutId(crDataModel, config);
            } else if (mViewManager instanceof HomeItemCRManager) {
                layoutId = FeedsViewFactory.getHomeFeedsLayoutId(crDataModel, config);
            } else if (mViewManager instanceof PregnancyTodayItemCRManager) {
                layoutId = FeedsViewFactory.getTodaySuggestItemFeedsLayoutId(crDataModel, config);
            } else if (mViewManager instanceof TopicDetailItemCRManager) {
                layoutId = FeedsViewFactory.getTopicDetailItemFeedsLayoutId(crDataModel, config);
            } else if (mViewManager instanceof TopicItemCRManager) {
                layoutId = FeedsViewFactory.getTopicItemFeedsLayoutId(crDataModel, config);
            }
        }
        return layoutId;
    }


    /**
     * 缓存RN广告的视图
     *
     * @param crDataModel
     */
    private void checkCacheRNView(CRDataModel crDataModel) {
        // The view is built as soon as the ad is added, and any cached view with the same planid
        // is replaced.
        if (crDataModel.getCRModel().isRNAd()) {
            View rnView = generateRNView(crDataModel);
            mRNViewMap.put(crDataModel.getCRModel().planid, new SoftReference<View>(rnView));
        }
    }

    private void cleanRNView() {
    }

    private void releaseRNView(ReactView reactView) {
        // 根据hashCode找到对应的ReactView，移除并销毁其ReactInstanceManager
        Context context = reactView.getContext();
        if (context instanceof ReactViewHost) {
            ReactViewHost rnFragment = (ReactViewHost) context;
            List<ReactInstanceManager> managerList = rnFragment.getReactInstanceManagers();
            List<ReactView> viewList = rnFragment.getReactViews();

            if (managerList == null || viewList == null) {
                return;
            }
            int size = viewList.size();
            for (int i = 0; i < size; i++) {
                ReactView react = viewList.get(i);
                // Views are matched by hashCode. The manager at the same index in the host's
                // manager list is removed and destroyed, which treats the two lists as parallel by
                // index.
                if (reactView.hashCode() == react.hashCode()) {
                    viewList.remove(i);
                    if (managerList.size() > i) {
                        ReactInstanceManager managerView = managerList.remove(i);
                        if (managerView != null) {
                            managerView.destroy();
                        }
                    }
                }
            }
        }
    }
}
