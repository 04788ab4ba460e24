package com.quavolix.crsdk.view.live;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.adapter.FeedsRecyclerAdapter;
import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.view.PregnancyBottomView;

/**
 * 孕育首页直播广告: the live item of the pregnancy home's recycler view, over the row's view; its title, tag and close
 * button stand in its bottom bar, and the old and new spaces above it follow the row's place.
 */
public class AdPregnancyLiveItemView extends AdLiveItemView {
    public View iv_top_space, iv_top_space_new, iv_divider_new;
    public PregnancyBottomView mBottomView;

    public AdPregnancyLiveItemView(Context context, int layoutId) {
        super(context, layoutId);
    }

    public AdPregnancyLiveItemView(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        iv_top_space = findView(R.id.iv_top_space);
        iv_top_space_new = findView(R.id.iv_top_space_new);
        iv_divider_new = findView(R.id.iv_divider_new);
        mBottomView = (PregnancyBottomView) findView(R.id.ll_avatar_bottom);
    }

    public TextView getTvTag() {
        return mBottomView.getTvTag();
    }

    public TextView getTvTitle() {
        return mBottomView.getTvTitle();
    }

    public void setTitle(String title) {
        mBottomView.setTitle(title);
    }

    public void setTag(boolean showTag, CRModel crModel) {
        mBottomView.setTag(showTag, crModel);
    }

    public void setTagGravity(int gravity) {
        mBottomView.setTagGravity(gravity);
    }

    public void setClose(CRModel crModel, int position, OnCRRemoveListener listener) {
        mBottomView.setClose(crModel, position, listener);
    }

    @Override
    public void initData(Params params) {
        super.initData(params);
        if (params != null && params.data != null && params.crRequestConfig != null && params.recyclerAdapter instanceof FeedsRecyclerAdapter) {
            params.data.handleLivePregnancyItemView(getContext(), (FeedsRecyclerAdapter) params.recyclerAdapter, params.crRequestConfig, this,
                    params.crRequestConfig.getOnCRClickListener(), params.onCRRemoveListener, 0);
        }
    }
}
