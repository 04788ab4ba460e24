/*
 * Shows an original quick adapter's items in one RecyclerView list with inserted CRModel entries
 * mixed in. setInsertData stores each model in the AdapterHelper under a zero-based slot. refresh
 * then rebuilds mRealData by copying the original adapter's data, splicing those entries in at
 * their slots and recomputing the helper's offsets. Holder creation and binding route by view
 * type: types above AD_VIEW_TYPE_START go to the AdQuickAdapterDelegate, and all others go to the
 * original adapter. After the original data changes, the notify*Wrap methods are used instead of
 * plain notifies, because each one rebuilds mRealData first and turns original positions into
 * merged, header-shifted positions.
 */
package com.quavolix.crsdk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quavolix.crsdk.delegate.AdQuickAdapterDelegate;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.util.ViewUtil;
import com.quavolix.crsdk.viewholder.AdAbsRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdWrapBaseMultiItemQuickAdapter  extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = AdWrapBaseMultiItemQuickAdapter.class.getSimpleName();

    /**
     * Only view types strictly greater than this value count as ad types, so 101 is an ad type and
     * 100 itself is an ordinary one.
     */
    public static final int AD_VIEW_TYPE_START = 100;

    protected BaseQuickAdapter<MultiItemEntity, BaseViewHolder> mOrginalAdapter;

    /**
     * Merged list of original items plus inserted entries; refresh() only clears and refills it
     * and never replaces the object.
     */
    protected List<MultiItemEntity> mRealData = new ArrayList<>();

    protected AdapterHelper mHelper = new AdapterHelper();

    protected AdQuickAdapterDelegate mAdQuickAdapterDelegate;

    protected CRRequestConfig mAdConfig;

    protected Context mContext;

    public AdWrapBaseMultiItemQuickAdapter(Context context, BaseQuickAdapter adapter) {
        super(null);
        mContext = context;
        mOrginalAdapter = adapter;
        // The base adapter is built with null and then given mRealData as its data list, so
        // refilling mRealData changes what getData() and getItemCount() report.
        setNewData(mRealData);
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        if (!isAdViewType(viewType)) {
            holder = mOrginalAdapter.onCreateDefViewHolder(parent, viewType);
        } else {
            // Requires a delegate from setAdQuickAdapterDelegate by the time the first ad row is
            // created, since it is used here without a null check.
            AdAbsRecyclerViewHolder viewHolder = mAdQuickAdapterDelegate.onCreateDefViewHolder(parent, viewType);
            // The delegate's layout id is registered for this view type first, so
            // super.onCreateDefViewHolder inflates the ad's own layout; the ad holder then binds
            // to that view and rides along as the holder's associated object.
            addItemType(viewType, viewHolder.getLayoutId());
            holder = super.onCreateDefViewHolder(parent, viewType);
            viewHolder.initView(holder.itemView);
            holder.setAssociatedObject(viewHolder);
        }
        return holder;
    }

    @Override
    public void convert(final BaseViewHolder helper, MultiItemEntity item) {
        try {
            // Adapter position minus header rows gives the index into mRealData, which after
            // refresh() matches the helper's slot keys.
            int index = getAdapterPosition(helper);
            checkStockReport(index);
            // The show report fires only when the helper holds a CRModel at this index.
            checkShowReport(index);
            if (!isAdViewType(item.getItemType())) {
                mOrginalAdapter.convert(helper, item);
            } else {
                if (mAdQuickAdapterDelegate != null) {
                    mAdQuickAdapterDelegate.convert(helper, item);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The config supplies the RecyclerView for setInsertData's delayed display check and goes to
     * ViewUtil.stockReport on every bind; when it is null, the delayed check is skipped.
     */
    public void setAdConfig(CRRequestConfig config) {
        mAdConfig = config;
    }

    public CRRequestConfig getAdConfig() {
        return mAdConfig;
    }


    private boolean isOrigData(int position) {
        return mHelper.isOrigData(position);
    }

    private int getOrigPos(int position) {
        return mHelper.getOrigPos(position);
    }

    private void checkStockReport(int position) {
        ViewUtil.stockReport(mAdConfig, position);
    }

    private void checkShowReport(int position) {
        mHelper.checkShowReport(position, getItemCount());
    }

    private boolean isAdViewType(int viewType) {
        if (viewType > AD_VIEW_TYPE_START) {
            return true;
        }
        return false;
    }

    /**
     * With an empty original list the inserted entries are not added and mRealData stays empty, so
     * a list made only of ads is never shown.
     */
    public void refresh() {
        try {
            mRealData.clear();
            mRealData.addAll(mOrginalAdapter.getData());
            if (mOrginalAdapter.getData().size() > 0) {
                handleInsertRealData();
                calcOrigPosOffset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyDataSetChangedWrap() {
        refresh();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getDefItemViewType(int position) {
        return super.getDefItemViewType(position);
    }

    public static void notifyDataSetChangedWrap(BaseQuickAdapter adapter) {
        if (adapter instanceof AdWrapBaseMultiItemQuickAdapter) {
            ((AdWrapBaseMultiItemQuickAdapter) adapter).notifyDataSetChangedWrap();
        }
    }

    public static void notifyItemChangedWrap(int position, BaseQuickAdapter adapter) {
        if (adapter instanceof AdWrapBaseMultiItemQuickAdapter) {
            ((AdWrapBaseMultiItemQuickAdapter) adapter).notifyItemChangedWrap(position);
        }
    }

    /**
     * Each single-item notify rebuilds first, maps the original position to its merged position,
     * then clamps it into the header-shifted data range.
     */
    public void notifyItemChangedWrap(int position) {
        refresh();
        int insertPositon;
        insertPositon = mHelper.getRealPosition(position);
        notifyItemChanged(checkStartPosition(insertPositon, this));
    }

    public static void notifyItemInsertedWrap(int position, BaseQuickAdapter adapter) {
        if (adapter instanceof AdWrapBaseMultiItemQuickAdapter) {
            ((AdWrapBaseMultiItemQuickAdapter) adapter).notifyItemInsertedWrap(position);
        }
    }

    public void notifyItemInsertedWrap(int position) {
        refresh();
        int insertPositon;
        insertPositon = mHelper.getRealPosition(position);
        notifyItemInserted(checkStartPosition(insertPositon, this));
    }

    public static void notifyItemRemovedWrap(int position, BaseQuickAdapter adapter) {
        if (adapter instanceof AdWrapBaseMultiItemQuickAdapter) {
            ((AdWrapBaseMultiItemQuickAdapter) adapter).notifyItemRemovedWrap(position);
        }
    }

    public void notifyItemRemovedWrap(int position) {
        refresh();
        int insertPositon;
        insertPositon = mHelper.getRealPosition(position);
        notifyItemRemoved(checkStartPosition(insertPositon, this));
    }

    public static void notifyItemRangeChangedWrap(int positionStart, int itemCount, BaseQuickAdapter adapter) {
        if (adapter instanceof AdWrapBaseMultiItemQuickAdapter) {
            // Non-positive counts, and a wrapper with neither data nor an empty view, send no
            // range notify.
            if (itemCount > 0) {
                if (hasData(adapter)) {
                    ((AdWrapBaseMultiItemQuickAdapter) adapter).notifyItemRangeChangedWrap(positionStart, itemCount);
                }
            }
        }
    }

    private void notifyItemRangeChangedWrap(int positionStart, int itemCount) {
        refresh();
        int insertPositon;
        insertPositon = mHelper.getRealPosition(positionStart);
        notifyItemRangeChanged(checkStartPosition(insertPositon, this), itemCount);
    }

    public static void notifyItemRangeInsertedWrap(int positionStart, int itemCount, BaseQuickAdapter adapter) {
        if (adapter instanceof AdWrapBaseMultiItemQuickAdapter) {
            if (itemCount > 0) {
                ((AdWrapBaseMultiItemQuickAdapter) adapter).refresh();
                if (hasData(adapter)) {
                    ((AdWrapBaseMultiItemQuickAdapter) adapter).notifyItemRangeInsertedWrap(positionStart, itemCount);
                }
            }
        }
    }

    private void notifyItemRangeInsertedWrap(int positionStart, int itemCount) {
        refresh();
        int insertPositon;
        insertPositon = mHelper.getRealPosition(positionStart);
        notifyItemRangeInserted(checkStartPosition(insertPositon, this), itemCount);
    }

    public static void notifyItemRangeRemovedWrap(int positionStart, int itemCount, BaseQuickAdapter adapter) {
        if (adapter instanceof AdWrapBaseMultiItemQuickAdapter) {
            if (itemCount > 0) {
                if (hasData(adapter)) {
                    ((AdWrapBaseMultiItemQuickAdapter) adapter).notifyItemRangeRemovedWrap(positionStart, itemCount);
                }
            }
        }
    }

    private void notifyItemRangeRemovedWrap(int positionStart, int itemCount) {
        refresh();
        int insertPositon;
        insertPositon = mHelper.getRealPosition(positionStart);
        notifyItemRangeRemoved(checkStartPosition(insertPositon, this), itemCount);
    }

    /**
     * Replaces every inserted entry with the given list, then rebuilds and redraws everything; a
     * null list only clears the old entries.
     */
    public void setInsertData(List<CRModel> insertData) {

        mHelper.initInsertData();
        handleInsertData(insertData);
        refresh();
        notifyDataSetChanged();
        if (mAdConfig != null) {
            final RecyclerView rv = mAdConfig.getRecyclerView();
            if (rv != null) {
                // Posted with a delay instead of run inline, because notifyDataSetChanged only
                // schedules the relayout.
                rv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewUtil.checkReportDisplayArea(rv, false);
                    }
                }, ViewUtil.ADD_DELAY_MILLIS);

            }
        }

    }

    /**
     * The TreeMap yields slots in ascending order, so each earlier insert already sits in place
     * when the next is added, and every key ends up as the entry's final index. Example: original
     * [a, b, c] with slots 1 and 3 becomes [a, X, b, c] and then [a, X, b, Y, c]. A slot past the
     * end, such as 10 here, is appended instead.
     */
    protected void handleInsertRealData() {
        if (mHelper.getInsertDataCount() != 0) {
            for (Map.Entry<Integer, Object> entry : mHelper.mInsertDataMap.entrySet()) {
                int position = entry.getKey();
                Object data = mHelper.getInsertData(position);
                if (data instanceof CRModel) {
                    if (mRealData.size() > position) {
                        mRealData.add(position, (MultiItemEntity) data);
                    } else {
                        mRealData.add((MultiItemEntity) data);
                    }
                }
            }
        }
    }

    protected void handleInsertData(List<CRModel> insertData) {
        if (insertData != null) {
            for (CRModel crModel:insertData) {
                // The key is ordinal - 1, so ordinal 3 lands in slot 2; two models with the same
                // ordinal share a key, and the later one replaces the earlier.
                mHelper.putData(crModel.ordinal - 1, crModel);
            }
        }
    }

    private void calcOrigPosOffset() {
        mHelper.calcOrigPosOffset(new AdapterHelper.OnFetchCountListener() {
            @Override
            public int getCount() {
                return getItemCount();
            }
        });
    }

    /**
     * @param delegate 外部自定义的广告实现类
     */
    public void setAdQuickAdapterDelegate(AdQuickAdapterDelegate delegate) {
        mAdQuickAdapterDelegate = delegate;
    }

    /**
     * Example: with one header, a holder at adapter position 3 maps to data index 2.
     */
    public int getAdapterPosition(BaseViewHolder holder) {
        return holder.getAdapterPosition() - getHeaderLayoutCount();
    }

    /**
     * For a quick adapter the data size decides, and the empty-view count is used when the data is
     * empty; other adapters use getItemCount().
     */
    private static boolean hasData(RecyclerView.Adapter adapter) {
        int dataCount = adapter.getItemCount();
        if (adapter instanceof BaseQuickAdapter) {
            dataCount = ((BaseQuickAdapter) adapter).getData().size();
            if (dataCount == 0) {
                dataCount = ((BaseQuickAdapter) adapter).getEmptyViewCount();
            }
        }
        return dataCount > 0;
    }

    /**
     * Shifts a data position past the headers and clamps it into [headerCount, headerCount +
     * dataCount - 1]. Example: with one header and five items, 7 becomes 8 and is clamped to 5,
     * while -2 becomes -1 and is raised to 1. With no headers and no data the result is -1.
     */
    private static int checkStartPosition(int originPosition, RecyclerView.Adapter adapter) {
        int headerCount = 0;
        int finalCount = adapter.getItemCount();
        if (adapter instanceof BaseQuickAdapter) {
            headerCount = ((BaseQuickAdapter) adapter).getHeaderLayoutCount();
            int dataCount = 0;
            if (((BaseQuickAdapter) adapter).getData() != null) {
                dataCount = ((BaseQuickAdapter) adapter).getData().size();
            }
            finalCount = headerCount + dataCount;
        }
        int position = originPosition + headerCount;
        if (position < headerCount) {
            position = headerCount;
        } else if (position >= finalCount) {
            position = finalCount - 1;
        }
        return position;
    }
}
