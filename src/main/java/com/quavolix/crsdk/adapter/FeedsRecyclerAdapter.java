package com.quavolix.crsdk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.adapter.manager.AdapterRecyclerManager;
import com.quavolix.crsdk.model.CRPositionModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.view.manager.BaseRecyclerViewManager;
import com.quavolix.crsdk.view.model.CRDataModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Puts the ads of a recycler view page between the rows of the page's own adapter, as FeedsAdapter does for list
 * views. The view manager's first getHeaderCount() rows stay the page's; after them each ad stands at its real
 * position (topic ads past the getNotTopicFixNum() fixed rows), the ads of one position share a row, and an ad past
 * the end of the list waits until the list grows. A closed ad keeps its row, drawn empty.
 */
public class FeedsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_AD = Integer.MAX_VALUE - 1;
    protected Context mContext;
    protected RecyclerView.Adapter mOrginalAdapter;
    protected BaseRecyclerViewManager mViewManager;
    protected int mPageId;
    protected int mForumId;
    private final List<CRDataModel> mAds = new ArrayList<>();

    public FeedsRecyclerAdapter(Context context, CRRequestConfig config, int pageId, int forumId, RecyclerView.Adapter adapter) {
        mContext = context;
        mOrginalAdapter = adapter;
        mPageId = pageId;
        mForumId = forumId;
        mViewManager = AdapterRecyclerManager.getViewManagerByCRKey(context, pageId, config, this);
        // The page's own changes move the ads' rows too.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getOrginalAdapter() {
        return mOrginalAdapter;
    }

    public void resetViewManager(CRRequestConfig config) {
        if (mViewManager == null) {
            mViewManager = AdapterRecyclerManager.getViewManagerByCRKey(mContext, config.getCr_id(), config, this);
        } else {
            mViewManager.setCRRequestConfig(config);
        }
    }

    /** Adds an ad at its position (CRDataModel.mPosition). */
    public void addObjectAd(CRDataModel model) {
        mAds.add(model);
        notifyDataSetChanged();
    }

    /** Closes the ads that stand at the position (after the headers). */
    public void removeAD(int adPosition) {
        if (mViewManager == null) return;
        int limit = getNotTopicFixNum();
        for (CRDataModel model : mAds) {
            if (mViewManager.checkIsCurrentItem(model, adPosition, limit)) {
                model.mIsClose = true;
                model.getCRModel().isClosed = true;
            }
        }
        notifyDataSetChanged();
    }

    /** Drops the ads of the position id (such as the topic items when only the topics refresh). */
    public void clearADByPosId(int posId) {
        for (Iterator<CRDataModel> it = mAds.iterator(); it.hasNext(); ) {
            if (it.next().getCRModel().position == posId) it.remove();
        }
        notifyDataSetChanged();
    }

    public void clearAD() {
        mAds.clear();
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        return mViewManager == null ? 0 : Math.min(mViewManager.getHeaderCount(), mOrginalAdapter.getItemCount());
    }

    /** The rows after the headers that are not topic ads: the page's rows and the ads among them. */
    public int getNotTopicFixNum() {
        int rows = mOrginalAdapter.getItemCount() - getHeaderCount();
        TreeSet<Integer> positions = new TreeSet<>();
        for (CRDataModel model : mAds) {
            if (model.mPosition >= 0) positions.add(model.mPosition);
        }
        for (int position : positions) {
            if (position <= rows) rows++;
        }
        return rows;
    }

    /** The ads that show, by their position after the headers. */
    private TreeMap<Integer, List<CRDataModel>> getAdMap() {
        TreeMap<Integer, List<CRDataModel>> all = new TreeMap<>();
        if (mViewManager == null || mViewManager.getCRRequestConfig() == null) return all;
        int limit = getNotTopicFixNum();
        for (CRDataModel model : mAds) {
            int key = mViewManager.getRealPosition(model, model.mPosition, limit);
            if (!all.containsKey(key)) all.put(key, new ArrayList<CRDataModel>());
            all.get(key).add(model);
        }
        TreeMap<Integer, List<CRDataModel>> shown = new TreeMap<>();
        int rows = mOrginalAdapter.getItemCount() - getHeaderCount();
        for (Map.Entry<Integer, List<CRDataModel>> entry : all.entrySet()) {
            if (entry.getKey() >= 0 && entry.getKey() <= rows) {
                shown.put(entry.getKey(), entry.getValue());
                rows++;
            }
        }
        return shown;
    }

    /** The ads of the adapter row, or null for a row of the page. */
    public List<CRDataModel> getObject(int position) {
        int index = position - getHeaderCount();
        return index < 0 ? null : getAdMap().get(index);
    }

    /** The page's row for the adapter row (for an ad row, the page's next row). */
    public int getOriginalPosition(int position) {
        int index = position - getHeaderCount();
        if (index < 0) return position;
        int before = 0;
        for (int key : getAdMap().keySet()) {
            if (key <= index) before++;
        }
        return position - before;
    }

    private boolean isClosed(List<CRDataModel> models) {
        for (CRDataModel model : models) {
            if (!model.mIsClose) return false;
        }
        return true;
    }

    /** Whether the row above the position (after the headers) is the page's last row, closed ads passed over. */
    public boolean upIsOrginalLastItem(int position) {
        for (int row = position - 1 + getHeaderCount(); row >= 0; row--) {
            List<CRDataModel> models = getObject(row);
            if (models == null) return getOriginalPosition(row) == mOrginalAdapter.getItemCount() - 1;
            if (!isClosed(models)) return false;
        }
        return false;
    }

    /** Whether nothing but closed ads follows the position (after the headers). */
    public boolean currentIsLast(int position) {
        for (int row = position + 1 + getHeaderCount(); row < getItemCount(); row++) {
            List<CRDataModel> models = getObject(row);
            if (models == null || !isClosed(models)) return false;
        }
        return true;
    }

    /** Whether no open ad stands before the position (after the headers): the ad there is the list's first. */
    public boolean checkCurrentIsfirstAd(int position) {
        for (Map.Entry<Integer, List<CRDataModel>> entry : getAdMap().entrySet()) {
            if (entry.getKey() >= position) break;
            if (!isClosed(entry.getValue())) return false;
        }
        return true;
    }

    /** Whether the row after the position (after the headers) is the first of the page's own rows. */
    public boolean nextIsFirstBusinessData(int position) {
        int row = position + 1 + getHeaderCount();
        return row < getItemCount() && getObject(row) == null && getOriginalPosition(row) == getHeaderCount();
    }

    @Override
    public int getItemCount() {
        return mOrginalAdapter.getItemCount() + getAdMap().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getObject(position) != null ? TYPE_AD : mOrginalAdapter.getItemViewType(getOriginalPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_AD ? mViewManager.createCRViewHolder(parent) : mOrginalAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List<CRDataModel> models = getObject(position);
        postKucun(position - getHeaderCount());
        if (models == null) {
            mOrginalAdapter.onBindViewHolder(holder, getOriginalPosition(position));
        } else {
            mViewManager.doCustomBindCRViewHolder(holder, models, position);
            ViewUtil.setAreaShowReportTag(holder.itemView, models.get(0).getCRModel());
        }
    }

    /** The stock (kucun) statistic of a row: the place was there, whether an ad filled it or not. */
    private void postKucun(int index) {
        try {
            if (index < 0 || mViewManager == null || mViewManager.getCRRequestConfig() == null) return;
            int limit = getNotTopicFixNum();
            int pageId = mViewManager.getCr_PageId(index, limit);
            int posId = mViewManager.getCr_PosId(index, limit);
            if (pageId > 0 && posId > 0) {
                CRController.getInstance().handleCheckNeedToPostKucunStatics(CRPositionModel.newBuilder().withPage_id(pageId)
                        .withPos_id(posId).withForum_id(mForumId).withOrdinal(String.valueOf(mViewManager.getPostKucunPosition(index, limit) + 1))
                        .withlocalKey(mViewManager.getCRRequestConfig().getLocalKucunKey()).build());
            }
        } catch (Exception e) {
            // 统计异常，吞咽处理
        }
    }
}
