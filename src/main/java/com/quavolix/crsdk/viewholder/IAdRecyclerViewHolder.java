/*
 * Contract for ad item binders: which layout to inflate, the view setup on the root, and filling
 * from a model list at a position.
 */
package com.quavolix.crsdk.viewholder;

import android.view.View;

import com.quavolix.crsdk.model.CRRequestConfig;

import java.util.List;

public interface IAdRecyclerViewHolder<T> {
    int getLayoutId();

    void initView(View view);

    void fillView(CRRequestConfig crRequestConfig, List<? extends T> t, int position);
}
