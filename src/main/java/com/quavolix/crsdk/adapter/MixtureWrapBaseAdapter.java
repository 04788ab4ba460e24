/*
 * Base for list adapters that inflate custom layouts for inserted ad rows. getInsertView reads the
 * insert at a position from mHelper and inflates getInsertLayout's resource once per recycled
 * view. It caches the holder from onCreateViewHolder under R.id.ad_item_tag, then binds it with
 * onBindInsertViewHolder on every call.
 */
package com.quavolix.crsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.business.adapter.common.AdCommonViewHolder;
import com.quavolix.crsdk.model.CRModel;

// 自定义插入混排广告样式
public abstract class MixtureWrapBaseAdapter extends AdListBaseAdapter {

    public MixtureWrapBaseAdapter(Context context, AbsListView absListView, BaseAdapter originalAdapter) {
        super(context, absListView, originalAdapter);
    }

    @Override
    protected View getInsertView(int position, View convertView, ViewGroup parent) {
        View convertVidew;
        AdCommonViewHolder insertViewHolder = null;
        Object object = mHelper.getInsertData(position);
        CRModel item = null;
        if (object instanceof CRModel) {
            item = (CRModel) object;
        }
        // A convertView without the tag, such as an original row's view, is never reused for an ad
        // row. An insert that is not a CRModel passes a null item to both getInsertLayout and the
        // binder.
        if (convertView == null || convertView.getTag(R.id.ad_item_tag) == null) {
            convertVidew = LayoutInflater.from(mContext).inflate(getInsertLayout(item), parent, false);
            insertViewHolder = onCreateViewHolder(convertVidew, 0, position);
            convertVidew.setTag(R.id.ad_item_tag, insertViewHolder);
        } else {
            if (convertView.getTag(R.id.ad_item_tag) instanceof AdCommonViewHolder) {
                insertViewHolder = (AdCommonViewHolder) convertView.getTag(R.id.ad_item_tag);
            }
            convertVidew = convertView;
        }
        onBindInsertViewHolder(insertViewHolder, item);
        return convertVidew;
    }

    /**
     * Returns 0 here; subclasses override it to pick the layout per model.
     */
    public int getInsertLayout(CRModel model) {
        return 0;
    }

    public abstract AdCommonViewHolder onCreateViewHolder(View convertVidew, int viewType, int position);

    public abstract void onBindInsertViewHolder(AdCommonViewHolder holder, CRModel model);

    /**
     * 用于删除广告对应的 item
     */
    public void removDataSource(int position) {
        mHelper.removeData(position);
    }

    /**
     * 自定义 插入广告位规则
     */
    public int makeInsertRules(CRModel model) {
        // Zero-based slot from the one-based ordinal, e.g. ordinal 4 maps to 3.
        return model.ordinal - 1;
    }
}
