/*
 * Base for ad list item binders. initView keeps the root view and looks up the close view and tag
 * label under it, and findView searches children of that root. getMainImageUrl picks an ad's first
 * image, and both fillView overloads are empty here.
 */
package com.quavolix.crsdk.viewholder;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;

import java.util.List;

public abstract class AdAbsRecyclerViewHolder<V extends RecyclerView.ViewHolder> implements IAdRecyclerViewHolder<CRModel> {
    protected View mRootView;
    protected TextView mTvTag;
    protected View mVClose;
    protected Context mContext;

    @Override
    public void initView(View view) {
        mRootView = view;
        mVClose = findView(R.id.v_close);
        mTvTag = findView(R.id.tv_tag);
    }

    @Override
    public void fillView(CRRequestConfig crRequestConfig, List<? extends CRModel> crModel, int position) {

    }

    public void fillView(CRRequestConfig crRequestConfig, CRModel crModel, V holder, int position) {

    }

    /**
     * Returns null until initView has stored a root, and the result is cast to whatever view type
     * the caller assigns.
     */
    public <VV extends View> VV findView(@IdRes int id) {
        if (mRootView != null) {
            return mRootView.findViewById(id);
        }
        return null;
    }

    /**
     * Returns an empty string rather than null when the model or its image list is null or the
     * list is empty.
     */
    public String getMainImageUrl(CRModel model) {
        String url = "";
        if (model != null && model.images != null && model.images.size() != 0) {
            url = model.images.get(0);
        }
        return url;
    }

}
