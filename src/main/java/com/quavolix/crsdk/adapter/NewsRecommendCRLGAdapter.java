/*
 * Mixes news ads into a LinearGrid's rows on top of another GridAdapter. mObjectHashMap maps each
 * ad's mixed position to its CRDataModel; setDatas fills it, and notifyDataSetChanged re-keys it
 * from each ad's ordinal before redrawing. getCount, getRealPosition and getOriginalPosition walk
 * those keys in ascending order to translate between mixed and original positions. getView hands
 * ad positions to NewsRecommendItmeCRManager and the rest to the original adapter. Ads count only
 * while mIsNeedHideAd is false and the view manager has a request config; otherwise the methods
 * treat the list as the original one.
 */
package com.quavolix.crsdk.adapter;

import android.content.Context;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.model.CRPositionModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.view.manager.NewsRecommendItmeCRManager;
import com.quavolix.crsdk.view.model.CRDataModel;
import com.oblatia.framework.ui.views.LinearGrid;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 头条列表广告适配器
 */
public class NewsRecommendCRLGAdapter implements LinearGrid.GridAdapter {

    private static final String TAG = "NewsRecommendCRLGAdapter";
    protected Context mContext;
    private NewsRecommendItmeCRManager mViewManager;
    protected LinearGrid.OnItemClickListener mOnItemClickListener;
    /**
     * Keys are mixed-list positions. The position walks below depend on the TreeMap's ascending
     * order.
     */
    protected TreeMap<Integer, CRDataModel> mObjectHashMap = new TreeMap<>();
    protected LinearGrid.GridAdapter mOrginalAdapter; // 原始数据
    public boolean mIsNeedHideAd = false; // 自己逻辑是否需要隐藏广告
    private LinearGrid linearGrid;
    protected int news_source;
    protected int mPageId;
    protected int mPosId;
    protected int news_id;

    public NewsRecommendCRLGAdapter(Context context, LinearGrid linearGrid, LinearGrid.GridAdapter adapter, List<CRDataModel> mObjectList, CRRequestConfig requestConfig) {
        this.linearGrid = linearGrid;
        this.linearGrid.setLine(1);
        this.mContext = context;
        this.mOrginalAdapter = adapter;
        if (requestConfig != null) {
            mPageId = requestConfig.getCr_id();
            mPosId = requestConfig.getAd_pos().value();
            news_source = requestConfig.getNews_source();
        }
        // Positions past the current end are clamped to it, and the end grows by one per ad. With
        // 5 originals, positions 2 and 10 become 2 and 6. Of this loop, only the updated mPosition
        // values last past construction.
        if (null != mOrginalAdapter) {
            int orginalCount = mOrginalAdapter.getCount();
            for (CRDataModel model : mObjectList) {
                if (model.mPosition > orginalCount)
                    model.mPosition = orginalCount;
                mObjectHashMap.put(model.mPosition, model);
                orginalCount++;
            }
        }
        mViewManager = new NewsRecommendItmeCRManager(context, requestConfig, this);
        mObjectHashMap.clear(); // 构造时填入的广告不保留
    }

    /**
     * 是否需要让广告隐藏
     */
    public void setNeedHideAd(boolean needHideAd) {
        // Only a real change triggers a redraw.
        if (mIsNeedHideAd != needHideAd) {
            mIsNeedHideAd = needHideAd;
            notifyDataSetChanged();
        }
    }

    /**
     * Re-keys the ads before asking the grid to redraw from row 0, so every data change passes
     * through checkObjectMap.
     */
    public void notifyDataSetChanged() {
        checkObjectMap();
        linearGrid.notifyChanged(0);
    }

    public void setDatas(List<CRDataModel> data, CRRequestConfig requestConfig) {
        // Keys set here are provisional, because notifyDataSetChanged re-keys every ad by its
        // ordinal.
        mObjectHashMap.clear();
        if (null != mOrginalAdapter) {
            int orginalCount = mOrginalAdapter.getCount();
            for (CRDataModel model : data) {
                if (model.mPosition > orginalCount) {
                    model.mPosition = orginalCount;
                }
                mObjectHashMap.put(model.mPosition, model);
                orginalCount++;
            }
        }
        resetViewManager(requestConfig);
        notifyDataSetChanged();
    }

    /**
     * 检查数据是否合法， 如果 广告数组 的position 比原列表的 数量大， 这里会把他放在最后位置
     */
    private void checkObjectMap() {
        if (null == mOrginalAdapter) {
            return;
        }
        // Ads that share an ordinal collapse into one entry, the one met last in key order.
        TreeMap<Integer, CRDataModel> objectHashMapTemp = new TreeMap<Integer, CRDataModel>();
        Iterator<Map.Entry<Integer, CRDataModel>> it = mObjectHashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, CRDataModel> entry = it.next();
            objectHashMapTemp.put(entry.getValue().getCRModel().ordinal - 1, entry.getValue());
        }
        if (objectHashMapTemp.isEmpty()) {
            return;
        }
        TreeMap<Integer, CRDataModel> resultMap = new TreeMap<Integer, CRDataModel>();
        Iterator<Map.Entry<Integer, CRDataModel>> temp_i = objectHashMapTemp.entrySet().iterator();
        // Uses the same clamping as setDatas, but a position equal to the running end is kept.
        // With 4 originals and ordinals 3 and 9, slot 2 stays and the end becomes 5. Slot 8 then
        // becomes 5, which places that ad last in a 6-row list.
        int count = mOrginalAdapter.getCount();
        while (temp_i.hasNext()) {
            Map.Entry<Integer, CRDataModel> entry = temp_i.next();
            int position = entry.getKey();
            CRDataModel value = entry.getValue();
            if (position > count) {
                // Each ad's mPosition is kept equal to its new key.
                value.mPosition = count;
                position = count;
            } else {
                value.mPosition = position;
            }
            resultMap.put(position, value);
            count++;
        }
        mObjectHashMap.clear();
        mObjectHashMap.putAll(resultMap);
    }

    /**
     * Maps an original index to its mixed position by stepping past each ad key at or before the
     * running position. With ads at 1 and 3, original item 2 lands at 4.
     */
    public int getRealPosition(int position) {
        if (!mIsNeedHideAd && mViewManager != null && mViewManager.getCRRequestConfig() != null) {
            Iterator<Map.Entry<Integer, CRDataModel>> it = mObjectHashMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, CRDataModel> entry = it.next();
                if (entry.getKey() <= position) {
                    ++position;
                } else {
                    break;
                }
            }
        }
        return position;
    }


    /**
     * 当前 position 往上 找,有没有 未关闭的广告
     */
    public boolean upIsOrginalLastItem(int position) {
        // Scans upward and skips closed ads. It returns false at the first open ad and true if it
        // first reaches the original list's last item.
        if (position < 1) {
            return false;
        }
        for (int i = position - 1; i >= 0; i--) {
            Object object = getObject(i);
            if (object == null) {
                int realPosition = getOriginalPosition(i);
                int count = mOrginalAdapter.getCount();
                if (count == realPosition + 1) {
                    return true;
                }
            } else {
                CRDataModel obj = (CRDataModel) object;
                if (!obj.mIsClose) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 是否是最后一个广告
     */
    public boolean currentIsLast(int position, String planId) {
        if (mIsNeedHideAd || null == mViewManager || mViewManager.getCRRequestConfig() == null) {
            return false;
        }
        // Finds the open ad with the highest position by scanning down from the end. The result is
        // true only when that ad sits on the final row and its planid equals planId. Any
        // exception, such as a null planid, gives false.
        int count = getCount();
        try {
            CRDataModel obj = null;
            int index = count - 1;
            for (int i = index; i >= 0; i--) {
                Object object = getObject(i);
                if (object instanceof CRDataModel) {
                    CRDataModel model = (CRDataModel) object;
                    if (!model.mIsClose) {
                        obj = model;
                        index = i;
                        break;
                    }
                }
            }
            if (obj != null && obj.getCRModel().planid.equals(planId) && index == (count - 1)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 清除所有广告
     */
    public void clearAD() {
        mObjectHashMap.clear();
        notifyDataSetChanged();
    }

    /**
     * 删除某个广告
     */
    public void removeAD(int pos) {
        // pos is a mixed position. The entry stays in the map, so the closed ad keeps its slot in
        // getCount and in the position mapping; only its flags change.
        Object object = mObjectHashMap.get(pos);
        if (object != null) {
            CRDataModel obj = (CRDataModel) object;
            obj.mIsClose = true;
            obj.getCRModel().isClosed = true;
        }
        notifyDataSetChanged();
    }

    public void resetViewManager(CRRequestConfig requestConfig) {
        // Creates the view manager if releaseAll dropped it; otherwise it swaps the manager's
        // config. Page, position and source values are refreshed only from a non-null config.
        if (mViewManager == null) {
            mViewManager = new NewsRecommendItmeCRManager(mContext, requestConfig, this);
            if (requestConfig != null) {
                mPageId = requestConfig.getCr_id();
                mPosId = requestConfig.getAd_pos().value();
                news_source = requestConfig.getNews_source();
            }
        } else {
            mViewManager.setCRRequestConfig(requestConfig);
            if (requestConfig != null) {
                mPageId = requestConfig.getCr_id();
                mPosId = requestConfig.getAd_pos().value();
                news_source = requestConfig.getNews_source();
            }
        }
    }

    public void releaseAll() {
        // Afterwards getCount returns 0, since the original adapter is null and the manager is
        // gone.
        mObjectHashMap.clear();
        if (mViewManager != null) {
            mViewManager.releaseAll();
        }
        mViewManager = null;
        mOrginalAdapter = null;
    }

    public LinearGrid.GridAdapter getOrginalAdapter() {
        return mOrginalAdapter;
    }

    /**
     * 获取最后一个广告位置
     */
    public int getLastADPosition() {
        // Keeps the largest key not above getCount, walking in ascending order; the result is 0
        // when no ad qualifies.
        int lastPos = 0;
        Iterator it = mObjectHashMap.entrySet().iterator();
        int totalCount = getCount();
        while (it.hasNext()) {
            Map.Entry<Integer, Object> entry = (Map.Entry<Integer, Object>) it.next();
            int pos = entry.getKey();
            if (totalCount >= pos) {
                lastPos = pos;
            }
        }
        return lastPos;
    }

    @Override
    public int getCount() {
        if (mOrginalAdapter != null) {
            int count = mOrginalAdapter.getCount();
            if (mIsNeedHideAd || null == mViewManager || mViewManager.getCRRequestConfig() == null) {
                return count;
            }
            // Counts only ads whose key fits within the growing mixed length. With 3 originals and
            // keys 1, 4 and 9: 1 makes the length 4, 4 makes it 5, and 9 is skipped, so 5 rows.
            // With no originals, no ads are shown.
            if (count != 0) {
                Iterator<Map.Entry<Integer, CRDataModel>> it = mObjectHashMap.entrySet().iterator();
                int i = count;
                int removeCount = 0;
                while (it.hasNext()) {
                    Map.Entry<Integer, CRDataModel> entry = it.next();
                    if (entry.getKey() <= i) {
                        ++i;
                    } else {
                        removeCount++;
                    }
                }
                i = count + mObjectHashMap.size() - removeCount;
                return i;
            }
        }
        return 0;
    }

    protected void doCheckAndPostKucun(int index) {
        try {
            // Reports only when the page and position ids from the config are positive. The
            // ordinal sent is one-based.
            if (mPageId > 0 && mPosId > 0 && mViewManager != null && mViewManager.getCRRequestConfig() != null) {
                CRPositionModel lintenModel = CRPositionModel.newBuilder().withPage_id(mPageId).withPos_id(mPosId).withOrdinal("" + (index + 1)).withlocalKey(mViewManager.getCRRequestConfig().getLocalKucunKey()).build();
                CRController.getInstance().handleCheckNeedToPostKucunStatics(lintenModel);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    protected void doCheckAndPostKucunInGetView(int index) {
        // Skips reporting while ads are hidden or have no config.
        if (mIsNeedHideAd || null == mViewManager || mViewManager.getCRRequestConfig() == null) {
            return;
        }
        doCheckAndPostKucun(index);
    }

    @Override
    public View getView(int position, View convertView) {
        doCheckAndPostKucunInGetView(position);
        View convertVidew = null;
        Object object = getObject(position);
        if (object == null) {
            // Mixed positions beyond the original data get an empty View.
            int realPosition = getOriginalPosition(position);
            if (realPosition < mOrginalAdapter.getCount()) {
                try {
                    convertVidew = mOrginalAdapter.getView(realPosition, convertView);
                    // The listener is attached again on every bind and passes the mixed position,
                    // not realPosition.
                    if (getOnItemClickListener() != null) {
                        convertVidew.setOnClickListener(new View.OnClickListener() {

                            @SuppressWarnings("deprecation")
                            @Override
                            public void onClick(View v) {
                                // When AnnaReceiver.onMethodEnter returns true, onIntercept runs
                                // instead of the item listener and onMethodExit is not called.
                                if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.adapter.NewsRecommendCRLGAdapter$1",
                                        this, "onClick", new Object[]{v}, "V")) {
                                    AnnaReceiver.onIntercept("com.quavolix.crsdk.adapter.NewsRecommendCRLGAdapter$1",
                                            this, "onClick", new Object[]{v}, "V");
                                } else {
                                    // Checked again at click time because the listener can be
                                    // replaced or cleared after binding.
                                    if (getOnItemClickListener() != null) {
                                        getOnItemClickListener().onItemClick(v, position);
                                    }
                                    AnnaReceiver.onMethodExit("com.quavolix.crsdk.adapter.NewsRecommendCRLGAdapter$1",
                                            this, "onClick", new Object[]{v}, "V");
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // If the original adapter's getView throws, the trace is printed and null is
                    // returned.
                    ThrowableExtension.printStackTrace(e);
                }
            } else {
                convertVidew = new View(mContext);
            }
        } else {
            CRDataModel obj = (CRDataModel) object;
            // Ad rows are built by the view manager from the mixed position and the ad's model.
            convertVidew = mViewManager.createCRView(position, obj, convertView);
        }
        return convertVidew;
    }

    // 根据当前位置，获取原始数据的位置
    public int getOriginalPosition(int position) {
        // Subtracts the ad keys at or before position; with ads at 1 and 3, mixed row 4 maps to
        // original 2. For an ad row the result is not an original index, which is why
        // getOriginalDataPosition returns -1 there.
        int defaultPositon = position;
        if (!mIsNeedHideAd && mViewManager != null && mViewManager.getCRRequestConfig() != null) {
            int count = 0;
            Iterator<Map.Entry<Integer, CRDataModel>> it = mObjectHashMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, CRDataModel> entry = it.next();
                if (entry.getKey() <= defaultPositon) {
                    count++;
                } else {
                    break;
                }
            }
            defaultPositon = defaultPositon - count;
        }
        return defaultPositon;
    }

    protected Object getObject(int position) {
        // Every position yields null while ads are off, so callers treat all rows as originals.
        if (mIsNeedHideAd || null == mViewManager || mViewManager.getCRRequestConfig() == null) {
            return null;
        }
        Object object = mObjectHashMap.get(position);
        return object;
    }

    public int getOriginalDataPosition(int position) {
        Object object = getObject(position);
        if (object != null) {
            return -1;
        } else {
            return getOriginalPosition(position);
        }
    }

    public LinearGrid.OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(LinearGrid.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
