/*
 * Wraps an existing list adapter and places icon-ad groups among its rows. setData sorts each
 * group by sub_ordinal, orders the groups by their first model's ordinal, and rebuilds mMixdata,
 * where each row is either an original item or a List of CRDataModel. refresh runs the same build
 * again with the stored config and ad lists. getCount, getItem, getItemViewType and getView all
 * read mMixdata. originalAmendPos turns a mixed position back into the wrapped adapter's index by
 * discounting the List rows above it, and every getView also reports the shown slot through
 * doCheckAndPostKucun.
 */
package com.quavolix.crsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.listener.OnCRClickListener;
import com.quavolix.crsdk.listener.TabVisible;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRPositionModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CR_ID;
import com.quavolix.crsdk.view.IconAdContainer;
import com.quavolix.crsdk.view.model.CRDataModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IconsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * 列表的原始适配数据
     */
    private BaseAdapter mOriginalAdapter;
    /**
     * 混排后的数据
     */
    private List<Object> mMixdata = new ArrayList<>();

    /**
     * 广告数据
     */
    private List<List<CRModel>> mAdList;
    private CRRequestConfig mAdConfig;
    /**
     * Local key sent with each position report. setData overwrites it from the config whenever the
     * config is non-null, so a value passed to refresh only lasts while the stored config is null.
     */
    private int mLocalKucunKey;
    /**
     * Optional and handed to every IconAdContainer; it is null when the two-argument constructor
     * is used.
     */
    private TabVisible mTabVisible;

    public IconsAdapter(Context context, BaseAdapter originalAdapter) {
        this(context, originalAdapter, null);
    }

    public IconsAdapter(Context context, BaseAdapter originalAdapter, TabVisible tabVisible) {
        this.mContext = context;
        this.mOriginalAdapter = originalAdapter;
        this.mTabVisible = tabVisible;
    }


    /**
     * Rebuilds the mixed rows against the wrapped adapter's current count using the stored config
     * and lists. Before any setData call the ad list is null, so only originals are listed.
     */
    public void refresh(int localKucunKey) {
        mLocalKucunKey = localKucunKey;
        setData(mAdConfig, mAdList);
    }

    /**
     * 设置广告数据
     */
    public void setData(CRRequestConfig adConfig, List<List<CRModel>> adList) {
        // Both arguments are kept for refresh. Each group in adList is sorted in place, so the
        // caller's lists are reordered.
        mAdConfig = adConfig;
        mAdList = adList;
        if (mAdConfig != null) {
            mLocalKucunKey = mAdConfig.getLocalKucunKey();
        }
        List<List<CRDataModel>> list = new ArrayList<>();
        if (adList != null) {
            for (List<CRModel> models : adList) {
                // Ascending by sub_ordinal; each group keeps this order when it reaches
                // IconAdContainer.
                Collections.sort(models, new Comparator<CRModel>() {
                    //升序
                    public int compare(CRModel first, CRModel second) {
                        //当first小于second时返回-1，当first大于second返回1
                        if (first.sub_ordinal == second.sub_ordinal) {
                            return 0;
                        } else {
                            return first.sub_ordinal > second.sub_ordinal ? 1 : -1;
                        }
                    }
                });

                List<CRDataModel> children = new ArrayList<>();
                for (CRModel model : models) {
                    // The one-based ordinal is stored in zero-based form, e.g. ordinal 3 becomes
                    // 2.
                    children.add(new CRDataModel(model, model.ordinal - 1));
                }
                list.add(children);
            }
            // Groups are ordered by their first model's ordinal so they line up with the sorted
            // slots; empty groups go last.
            Collections.sort(list, new Comparator<List<CRDataModel>>() {
                public int compare(List<CRDataModel> first, List<CRDataModel> second) {
                    int firstOrdinal = first.isEmpty() ? Integer.MAX_VALUE : first.get(0).getCRModel().ordinal;
                    int secondOrdinal = second.isEmpty() ? Integer.MAX_VALUE : second.get(0).getCRModel().ordinal;
                    return firstOrdinal == secondOrdinal ? 0 : (firstOrdinal > secondOrdinal ? 1 : -1);
                }
            });
        }
        // Slots that should hold a group: one zero-based index per distinct ordinal among
        // non-empty groups.
        Set<Integer> adSet = new HashSet<>(getAdIndex(list));
        if (mMixdata == null) {
            mMixdata = new ArrayList<>();
        } else {
            mMixdata.clear();
        }
        // The loop below ends with exactly oNum + adNum rows, because every original and every
        // group is placed once.
        int oNum = mOriginalAdapter.getCount();
        int adNum = list.size();
        int sumNum = oNum + adNum;
        int adCount = 0;
        int oCount = 0;
        int sumCount = 0;
        // Each slot in adSet takes the next unused group in ordinal order; every other slot takes the
        // next original item. With 3 originals and one group at ordinal 2, the result is item0,
        // group, item1, item2.
        while (mMixdata.size() < sumNum) {
            if (adSet.contains(sumCount)) {
                if (adCount < adNum) {
                    mMixdata.add(list.get(adCount));
                    adCount++;
                    sumCount++;
                }
            } else {
                if (oCount < oNum) {
                    mMixdata.add(mOriginalAdapter.getItem(oCount));
                    oCount++;
                    sumCount++;
                } else {
                    // Once the originals run out, all remaining groups are appended together. For
                    // example, a group at ordinal 10 over 3 originals ends up fourth. Empty groups
                    // and groups that share an ordinal also land here, and this fills the size
                    // target so the loop exits.
                    for (int i = adCount; i < adNum; i++) {
                        mMixdata.add(list.get(i));
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMixdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mMixdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One extra type is kept for ad groups, numbered just after all of the wrapped adapter's
        // types.
        return mOriginalAdapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof List) {
            return mOriginalAdapter.getViewTypeCount();
        }
        return mOriginalAdapter.getItemViewType(originalAmendPos(position));
    }

    /**
     * convertView is reused only when it is already an IconAdContainer. An empty group still
     * returns the container but skips setData.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convertVidew;
        doCheckAndPostKucun(position);
        Object object = getItem(position);
        if (object instanceof List) {
            IconAdContainer adContainer;
            if (convertView instanceof IconAdContainer) {
                convertVidew = adContainer = (IconAdContainer) convertView;
            } else {
                convertVidew = adContainer = new IconAdContainer(mContext);
            }
            List models = (List) object;
            if(!models.isEmpty()){
                // Without a config, the container gets a null click listener and the new-home flag
                // false.
                OnCRClickListener onCRClickListener = mAdConfig == null ? null : mAdConfig.getOnCRClickListener();
                boolean is_ybb_home_new = mAdConfig == null ? false : mAdConfig.isYbb4HomeNew();
                adContainer.setData(IconAdContainer.TitleStyle.TOOLS, models, onCRClickListener, mTabVisible, is_ybb_home_new, null);
            }
        } else {
            convertVidew = mOriginalAdapter.getView(originalAmendPos(position), convertView, parent);
        }
        return convertVidew;
    }

    /**
     * 获取原始数据索引
     */
    private int originalAmendPos(int position) {
        // Counts the group rows at or before position and subtracts them. In item0, group, item1,
        // position 2 maps to 1. The result is only meaningful for rows that hold original items.
        int index = 0;
        int adCount = 0;
        while (index <= position) {
            if (mMixdata.get(index++) instanceof List) {
                adCount++;
            }
        }
        return position - adCount;
    }

    /**
     * 获取混排数据广告索引
     */
    private List<Integer> getAdIndex(List<List<CRDataModel>> adList) {
        List<Integer> index = new ArrayList<>();
        if (adList != null) {
            for (List<CRDataModel> models : adList) {
                if (models != null && !models.isEmpty()) {
                    // Only the first model's ordinal picks the slot, and repeated slots are
                    // dropped, so two groups with the same ordinal claim one slot.
                    int i = models.get(0).getCRModel().ordinal - 1;
                    if (!index.contains(i)) {
                        index.add(i);
                    }
                }
            }
        }
        Collections.sort(index);
        return index;
    }

    /**
     * Reports index + 1, a one-based ordinal, under the tool tab page and item ids with the
     * current local key. Any exception is swallowed.
     */
    public void doCheckAndPostKucun(int index) {
        try {
            CRPositionModel lintenModel = CRPositionModel.newBuilder()
                    .withPage_id(CR_ID.TOOL_P_TAB.value())
                    .withPos_id(CR_ID.TOOL_P_TAB_ITEM.value())
                    .withOrdinal(String.valueOf(index + 1))
                    .withlocalKey(mLocalKucunKey)
                    .build();
            CRController.getInstance().handleCheckNeedToPostKucunStatics(lintenModel);
        } catch (Exception e) {
        }
    }
}
