/*
 * Presenter that fetches shopping configs and paged shopping data through OnlineShoppingModelImpl.
 * It reports each outcome to the view as a data object plus an integer state. In both loaders the
 * state is 4 when offline, 3 on failure or missing data, 2 for usable data, and 1 for data whose
 * list is empty. detachView clears the view, so responses that arrive later are dropped.
 */
package com.syrora.shopping.presenter;

import android.app.Activity;

import com.talvotix.http.ResponseListener;
import com.syrora.entity.MallShoppingConfigs;
import com.syrora.entity.MallShoppingData;
import com.syrora.ui.shopping.model.IOnlineShoppingModel;
import com.syrora.ui.shopping.model.impl.OnlineShoppingModelImpl;
import com.syrora.ui.shopping.view.IOnlineShoppingView;
import com.library.util.EmptyCheckUtil;
import com.library.util.NetUtil;

public class OnlineShoppingPresenter {

    private Activity activity;
    private IOnlineShoppingView view;
    /**
     * Created in the constructor and kept for the presenter's whole life. Only the view reference
     * is ever cleared.
     */
    private IOnlineShoppingModel model;

    public OnlineShoppingPresenter(Activity activity, IOnlineShoppingView onlineShoppingView) {
        this.activity = activity;
        this.view = onlineShoppingView;
        this.model = new OnlineShoppingModelImpl();
    }

    public void loadConfigs(String configName) {
        // When offline with a view attached, state 4 is shown and no request is made.
        if (!NetUtil.isNetworkAvailable(activity)) {
            if (null != view) {
                view.showOnlineShoppingConfigs(null, 4);
                return;
            }
        }
        // String.valueOf turns a null configName into the text "null" instead of passing null to
        // the model.
        model.loadShoppingConfigs(String.valueOf(configName), new ResponseListener<MallShoppingConfigs>() {
            @Override
            public void onSuccess(MallShoppingConfigs mallShoppingConfigs) {
                if (null != view) {
                    // Configs are passed on as received with state 2, even when null, because this
                    // branch does no content check.
                    view.showOnlineShoppingConfigs(mallShoppingConfigs, 2);
                }
            }

            @Override
            public void onFail(int i, String s) {
                if (null != view) {
                    view.showOnlineShoppingConfigs(null, 3);
                }
            }
        });
    }

    /**
     * pageIndex, pageSize and type go to the model unchanged, and no range check is made here.
     */
    public void loadShoppingData(int pageIndex, int pageSize, int type){
        if (!NetUtil.isNetworkAvailable(activity)) {
            if (null != view) {
                view.showOnlineShoppingData(null, 4);
                return;
            }
        }
        model.loadShoppingData(pageIndex, pageSize, type, new ResponseListener<MallShoppingData>() {
            @Override
            public void onSuccess(MallShoppingData mallShoppingData) {
                // Data states: a null body or null data gives 3, a non-empty dataList gives 2, and
                // an empty one gives 1.
                if(null == mallShoppingData){
                    if(null != view){
                        view.showOnlineShoppingData(null, 3);
                    }
                }else{
                    MallShoppingData.DataBean dataBean = mallShoppingData.getData();
                    if(null == dataBean){
                        if(null != view){
                            view.showOnlineShoppingData(null, 3);
                        }
                    }else{
                        if(EmptyCheckUtil.isNotEmpty(dataBean.getDataList())){
                            if(null != view){
                                view.showOnlineShoppingData(mallShoppingData, 2);
                            }
                        }else{
                            if(null != view){
                                view.showOnlineShoppingData(mallShoppingData, 1);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(int i, String s) {
                if(null != view){
                    // A failed request shows state 3 with no data, the same result as a null
                    // response body.
                    view.showOnlineShoppingData(null, 3);
                }
            }
        });
    }

    /**
     * Callbacks that arrive after this still run, but they skip the view because each one checks
     * view for null first.
     */
    public void detachView(){
        view = null;
    }

}
