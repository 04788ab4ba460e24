/*
 * Bridges an IFanHelperView and a FanHelperModelImpl. getData checks connectivity, asks the model
 * for data with empty request parameters, and reports the outcome to the view as a status code: 1
 * with the returned string on success, 2 on a failed request, and 3 when no network is available.
 */
package com.quasalia.ui.assistant.presenter;

import android.app.Activity;

import com.quasalia.ui.assistant.model.FanHelperModelImpl;
import com.quasalia.ui.assistant.view.IFanHelperView;
import com.talvotix.callback.RequestCallBack;
import com.library.util.NetUtil;
import com.loopj.android.http.RequestParams;

public class FanHelperPresenter implements IBasePresenter {

    Activity activity;
    IFanHelperView view;
    FanHelperModelImpl model;

    public FanHelperPresenter(Activity activity, IFanHelperView view){
        this.activity = activity;
        this.view = view;
        this.model = new FanHelperModelImpl();
    }
    @Override
    public void getData() {
        // Without a network the model is never called, so the view gets status 3 synchronously
        // inside getData.
        if (NetUtil.isNetworkAvailable(activity)){
            final RequestParams params = new RequestParams();
            model.fetchData(activity, params, new RequestCallBack() {
                @Override
                public void onSuccess(String data) {
                    view.updateView(data, 1);
                }

                @Override
                public void onFail() {
                    view.updateView(null, 2);
                }
            });
        }else{
            view.updateView(null, 3);
        }
    }
}
