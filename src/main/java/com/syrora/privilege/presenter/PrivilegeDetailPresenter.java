package com.syrora.privilege.presenter;

import com.talvotix.http.ResponseListener;
import com.syrora.entity.MallInfo;
import com.syrora.ui.privilege.model.IPrivilegeDetailModel;
import com.syrora.ui.privilege.model.impl.PrivilegeDetailModelImpl;
import com.syrora.ui.privilege.view.IPrivilegeDetailView;
import com.library.util.NetUtil;

/**
 * 商城详情Presenter
 */
public class PrivilegeDetailPresenter {

    private IPrivilegeDetailView view;
    private IPrivilegeDetailModel model;

    public PrivilegeDetailPresenter(IPrivilegeDetailView view) {
        this.view = view;
        this.model = new PrivilegeDetailModelImpl();
    }

    private void showDetailError() {
        if (view != null) {
            view.updateDetail(null, 3);
        }
    }

    private void showDetail(MallInfo data) {
        if (view != null) {
            view.updateDetail(data, 2);
        }
    }

    public void loadDetail(final String mallId) {
        if (!NetUtil.isNetworkAvailable(com.oblatia.framework.app.AppContextHolder.getContext())) {
            if(view != null){
                view.updateDetail(null, 4);
                return;
            }
        }
        model.loadMallDetail(mallId, new ResponseListener<MallInfo>() {
            @Override
            public void onSuccess(MallInfo data) {
                showDetail(data);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                showDetailError();
            }
        });
    }

    public void detachView() {
        this.view = null;
    }
}
