/*
 * Shared holder for list-style ad rows. The constructor stores the row view and immediately
 * resolves the close button, tag label and root through findView. initData then shows the close
 * button only when the model's has_shut_action is non-zero, and it writes the model's tag text.
 * Any of the three views may be absent from a layout, so each is null-checked before use.
 */
package com.quavolix.crsdk.business.adapter.common;

import android.view.View;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;

/**
 *  此类为非卡片样式广告ViewHolder，需要创建对应的xml文件（继承AdCommonViewHolder），然后调用
 *  {@link MixtureBaseAdapter#setAdvertData(java.util.List)}方法设置相应的广告内容
 *
 */
public class AdCommonViewHolder extends AdViewHolder {
    public View mVClose;
    public View mRlRoot;
    public TextView mTvTag; // 广告标签

    public AdCommonViewHolder(View convertView) {
        super(convertView);
        // Because initView is called from the constructor, a subclass override runs before that
        // subclass's own field initialisers have executed.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        mVClose = findView(R.id.v_close);
        mTvTag = findView(R.id.tv_tag);
        mRlRoot = findView(R.id.rl_root);
    }

    @Override
    public void initData(CRModel crModel) {
        super.initData(crModel);
        if (crModel == null) return;
        if(mVClose != null){
            // A has_shut_action of 0 hides the close control; any other value shows it.
            if(crModel.has_shut_action == 0){
                mVClose.setVisibility(View.GONE);
            }else{
                mVClose.setVisibility(View.VISIBLE);
            }
        }
        if (mTvTag != null) {
            mTvTag.setText(crModel.getTag());
        }
    }

    /**
     * The config is ignored here; this overload exists so subclasses can override it while still
     * reaching the single-argument binding.
     */
    public void initData(CRModel crModel, CRRequestConfig config) {
        initData(crModel);
    }

    /*
    获取第一张图片，没有则返回空字符串
     */
    public String getMainImageUrl(CRModel crModel) {
        // Returns "" rather than null when there is no model or the image list is empty, so
        // callers can pass the result straight to an image loader.
        if (crModel != null && crModel.images != null && crModel.images.size() > 0) {
            return crModel.images.get(0);
        }
        return "";
    }
}
