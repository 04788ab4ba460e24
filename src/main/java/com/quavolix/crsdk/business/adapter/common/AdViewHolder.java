/*
 * Base holder that keeps a reference to an inflated row view and looks up its children. initView
 * and initData are empty hooks for subclasses, and findView returns null when the holder was built
 * without a view.
 */
package com.quavolix.crsdk.business.adapter.common;

import android.support.annotation.IdRes;
import android.view.View;

import com.quavolix.crsdk.model.CRModel;

public class AdViewHolder {
    protected View view;

    public AdViewHolder() {
    }

    public AdViewHolder(View convertView) {
        this.view = convertView;
    }

    /**
     * 初始化资源文件
     */
    public void initView() {
    }

    /**
     * 初始化广告数据
     */
    public void initData(CRModel crModel){

    }

    /**
     * 获取View
     */
    public <T extends View> T findView(@IdRes int id){
        // The cast is unchecked, so a wrong view type only fails with ClassCastException where the
        // result is assigned.
        return view != null ? (T)view.findViewById(id) : null;
    }
}
