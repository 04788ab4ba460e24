package com.quasalia.ui;

import android.view.View;

import com.quasalia.R;
import com.talvotix.utils.ToastUtil;
import com.library.util.NetUtil;

class DetailClickListener implements View.OnClickListener {
    final NativeProductsDetailActivity activity;

    DetailClickListener(NativeProductsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //判断是刷新控件的View 进行刷新操作
        boolean flag = v.getId() == R.id.imgBtnRefresh;
        if (flag) {
            if (NetUtil.isNetworkAvailable(activity)) {
                activity.getDetailV2(activity.mProductId, activity.mCCode);
                activity.mLoadingView.showLoading();
                if (activity.mBottomMenuDialog != null) {
                    activity.mBottomMenuDialog.dismiss();
                }

            } else {
                ToastUtil.getInstance().showShort(activity.getResources().getString(R.string.no_network));
            }
        }
    }
}
