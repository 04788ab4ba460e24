/*
 * Merges ads into an existing list adapter. Insert ads live in a SparseArray keyed by 0-based
 * display position; each one adds a row, and getOriginPosition subtracts these rows to find the
 * original index. Over ads live in a map keyed by a rule string; compareOverRules turns an
 * original index into a key, and a matching model is drawn inside that original row's "fr_advert"
 * container. setAdvertData fills both stores using getCount for clamping, so the original data
 * should be loaded first. Neither setAdvertData nor the remove methods call notifyDataSetChanged,
 * so callers must refresh the list themselves.
 */
package com.quavolix.crsdk.business.adapter.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.util.ViewUtil;
import com.oblatia.framework.skin.ViewFactory;

import java.util.HashMap;
import java.util.List;

/**
 *抽象类，适用于楼层、列表动态插入等广告
 *使用步骤：新建Adapter继承此类，通过getAdapter()提供原始列表的Adapter，并实现对应方法
 *注： 1.能够获取到原始列表对应的具体的Adapter（常规listview adapter等）
 *    2.能够重载各种尺寸的广告初始化ViewHolder类，并初始化
 *             动态插入 onCreateViewHolder->onBindInsertViewHolder
 *             重载    onCreateViewHolder（添加View） -> onBindOverLayoutViewHolder
 */

public abstract class MixtureBaseAdapter<T extends AdViewHolder> extends BaseAdapter {
    public static final int INSERT = 0; //插入
    public static final int OVER = 1; // 金刚位，飘层
    public static final int ORIGIN = 2; // 原始数据
    /**
     * The keys are display positions, not original positions.
     */
    protected SparseArray<CRModel> insertData = new SparseArray<CRModel>(); // 插入广告数据
    /**
     * Each key is the string produced by makeOverRules, and a duplicate key keeps the last model.
     */
    protected HashMap<String, CRModel> overData = new HashMap<String, CRModel>(); // 重载广告数据
    protected Context mContext;
    CRRequestConfig config;
    public AdOverLayout listener;
    public interface AdOverLayout{
        /**
         * 根据原始列表中的位置返回对应的key，通过key获取重载的广告CRModel
         */
        public String compareOverRules(int originPos);

    }
    public void setOverLayoutListener(AdOverLayout listener) {
        this.listener = listener;
    }
    public MixtureBaseAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setConfig(CRRequestConfig config) {
        this.config = config;
    }

    /**
     * 原始列表的Adapter，例如ListView的Adapter
     */
    public abstract Adapter getAdapter();

    @Override
    public int getCount() {
        // Over ads add no rows because they reuse original rows, so only insert ads increase the
        // count.
        return insertData.size() + getOriginCount();
    }

    /**
     * 获取原始列表的条目数
     */
    public abstract int getOriginCount();

    @Override
    public Object getItem(int position) {
        // Insert rows return their ad. Other rows return the over ad or null; the original
        // adapter's item is never returned.
        CRModel crModel = insertData.get(position);
        if (crModel != null) {
            return crModel;
        }

        // 将position映射出来（减去插入位置的position数）
        return getOverCRModelbyPos(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // 插入位置返回INSERT，有重载广告返回OVER，否则返回ORIGIN
        return insertData.get(position) != null ? INSERT : (getOverCRModelbyPos(position) == null ? ORIGIN : OVER);
    }

    @Override
    public int getViewTypeCount() {
        // INSERT, OVER and ORIGIN
        return 3;
    }

    public int getOverLayout() {
        // Returns 0 unless overridden; getView inflates this id for OVER rows.
        return 0;
    }

    public int getInsertLayout() {
        return 0;
    }

    /**
     * 根据type和position初始化Holder，根据不同类型可以返回不同样式的holder
     * position为显示的position，与映射无关
     */
    public abstract T onCreateViewHolder(View convertView, int type, int position);
    public abstract void onBindInsertViewHolder(T holder, CRModel crModel);

    public void onBindOverLayoutViewHolder(T holder, CRModel crModel) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(config != null){
            // Exposure is reported for every row getView builds, ads and plain rows alike,
            // whenever a config is set.
            ViewUtil.stockReport(config, position);
        }
        int type = getItemViewType(position);
        Adapter adapter = getAdapter();
        T holder = null;

        // Holders are created only for fresh views; recycled views reuse the holder stored in
        // their tag.
        if (convertView == null) {
            switch (type) {
                // 创建并绑定
                case INSERT:
                    convertView = ViewFactory.from(mContext).getLayoutInflater().inflate(getInsertLayout(), null);
                    holder = onCreateViewHolder(convertView, type, position);
                    break;
                case OVER:
                    // The original row must contain a FrameLayout tagged "fr_advert"; the over-ad
                    // layout is added into it.
                    convertView = adapter.getView(getOriginPosition(position), null, parent);
                    FrameLayout container = (FrameLayout) convertView.findViewWithTag("fr_advert");
                    container.addView(ViewFactory.from(mContext).getLayoutInflater().inflate(getOverLayout(), null));
                    holder = onCreateViewHolder(convertView, type, position);
                    break;
            }
            if (convertView != null) {
                convertView.setTag(holder);
            }
        } else {
            Object tag = convertView.getTag();
            // If the recycled tag is not an AdViewHolder, holder stays null and is passed on to
            // the bind methods as null.
            if (tag instanceof AdViewHolder) {
                holder = (T) tag;
            }
        }

        CRModel crModel = (CRModel) getItem(position);

        // 绑定
        switch (type) {
            case INSERT:
                onBindInsertViewHolder(holder, crModel);
                if(config != null){
                    ViewUtil.showReport(crModel);
                }
                break;
            case OVER:
                onBindOverLayoutViewHolder(holder, crModel);
                if(config != null){
                    ViewUtil.showReport(crModel);
                }
                break;
            default:
                // ORIGIN rows are always rebuilt from the original adapter with a null
                // convertView, so the recycled view is discarded.
                convertView = adapter.getView(getOriginPosition(position), null, parent);
                break;
        }

        return convertView;
    }

    /**
     * 广告插入的位置(根据规则决定position)
     * source.ordinal表示插入的位置（从1开始），-1表示不插入，
     * 如果比当前数量大则添加到尾部
     */
    public int makeInsertRules(CRModel source) {
        // ordinal is 1-based, and -1 means the ad is skipped.
        return source.ordinal;
    }

    /**
     * 重载广告的key，为空则不添加
     */
    public String makeOverRules(CRModel source){
        // The default empty key means over ads are dropped unless a subclass overrides this.
        return "";
    };

    /**
     * 根据position来确定是否有resource可以使用，如果有则为重载广告，返回CRModel
     */
    public CRModel getOverCRModelbyPos(int originPos) {
        // Example: with an insert at display position 1, display position 3 maps to original index
        // 2, and that index is what the key is looked up with.
        String position = compareOverRules(getOriginPosition(originPos));
        if(TextUtils.isEmpty(position)){
            return null;
        }
        return overData.get(position);
    }

    /**
     * 根据原始列表中的位置返回重载广告的key，没有则返回空
     */
    public abstract String compareOverRules(int originPos);

    private int getOriginPosition(int pos) {
        // Example: with inserts at 1 and 4, display position 5 has both keys at or before it, so
        // it maps to 5 - 2 = 3.
        int position = pos;
        for (int i = 0; i < insertData.size(); i++) {
            int curPos = insertData.keyAt(i);
            if (curPos <= pos) {
                position--;
            }
        }
        return position;
    }

    public boolean isOverLayout(CRModel source) {
        // The default false routes every ad to the insert path.
        return false;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * 设置广告信息，如有相应解析可在此处复写（例如规则不一致等）
     */
    public void setAdvertData(List<CRModel> crModels) {
        // A null list keeps the current ads; a non-null list replaces both stores.
        if (crModels != null) {
            this.insertData.clear();
            overData.clear();
            for (int i = 0; i < crModels.size(); i++) {
                CRModel crModel = crModels.get(i);
                if (crModel != null) {
                    if (isOverLayout(crModel)) {
                        String attachRules = makeOverRules(crModel);
                        if(!TextUtils.isEmpty(attachRules)){
                            overData.put(attachRules, crModel);
                        }
                    } else {
                        int ordinal = makeInsertRules(crModel);
                        if (ordinal != -1) {
                            // getCount includes inserts already added in this loop. Example: with
                            // 5 original rows, a first ad with ordinal 10 is clamped to key 5; a
                            // second with ordinal 10 sees size 6 and goes to key 6. An equal key
                            // overwrites an earlier ad.
                            int size = getCount();
                            if (ordinal - 1 > size) {
                                // 如果指定插入位置比当前list的大，则直接添加到尾部
                                this.insertData.put(size, crModel);
                            } else {
                                this.insertData.put(ordinal - 1, crModel);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 删除重载广告位的数据源
     */
    public void removeUpataSource(String attachRules) {
        // An empty key is ignored, so nothing is removed.
        if (!TextUtils.isEmpty(attachRules)) {
            overData.remove(attachRules);
        }
    }

    /**
     * 将data源中的数据移除，并将之后的数据往前移一个位置
     */
    public void removDataSource(int position){
        if (insertData == null) {
            return;
        }
        // Example: with inserts at 2 and 5, removing 2 leaves a single insert at 4, keeping it
        // next to the same original row.
        insertData.remove(position);
        movePositionData(insertData, position);
    }

    private void movePositionData(SparseArray<CRModel> data, int position){
       // Keys are rebuilt in a separate array because changing keys in place would reorder the
       // SparseArray during iteration. The removed key is already gone, so a shifted key cannot
       // collide with a remaining one.
       SparseArray<CRModel> array = new SparseArray<>();
       for(int i = 0;i<data.size();i++){
           int removePosition = data.keyAt(i);
           if(removePosition > position){
               array.put(removePosition -1, data.get(removePosition));
           }else{
               array.put(removePosition, data.get(removePosition));
           }
       }
       data.clear();
       for(int i = 0;i<array.size();i++){
           int key = array.keyAt(i);
           data.put(key, array.get(key));
       }
    }
}
