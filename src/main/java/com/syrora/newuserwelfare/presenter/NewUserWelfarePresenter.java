package com.syrora.newuserwelfare.presenter;

import android.app.Activity;

import com.talvotix.http.ResponseListener;
import com.syrora.entity.NewUserWelfareEntity;
import com.syrora.entity.NewUserWelfareItem;
import com.syrora.entity.NewUserWelfareValidateEntity;
import com.syrora.ui.newuserwelfare.model.impl.NewUserWelfareModelImpl;
import com.syrora.ui.newuserwelfare.view.INewUserWelfareView;
import com.syrora.utils.ActivityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.NetUtil;
import com.oblatia.dilutions.QuavolixDilutions;

import java.util.List;

/**
 * 新人权益 Presenter
 * 负责：数据拉取、跳转
 *
 */
public class NewUserWelfarePresenter {

    /**
     * 预加载到的商品列表
     */
    private List<NewUserWelfareItem> welfareItems;
    /**
     * 请求时携带的 key，由上次返回结果更新
     */
    private String welfareKey = "";

    private final Activity activity;

    private INewUserWelfareView view;

    private NewUserWelfareModelImpl model;

    public NewUserWelfarePresenter(Activity activity, INewUserWelfareView view) {
        this.activity = activity;
        this.view = view;
        this.model = new NewUserWelfareModelImpl();
    }

    /**
     * 检查 View 是否有效
     */
    private boolean isViewAttached() {
        return ActivityUtil.isActivityAlive(activity) && view != null;
    }

    /**
     * 执行 Scheme 跳转，直接通过 QuavolixDilutions 打开
     */
    private void openScheme(String scheme) {
        if (!EmptyCheckUtil.isNotEmpty(scheme)) {
            return;
        }
        QuavolixDilutions.getInstance().openPath(scheme);
    }

    /**
     * 加载新人权益数据
     *
     * @param type 商品类型
     */
    public void loadWelfareData(int type) {
        //无网络，回调失败
        if (!NetUtil.isNetworkAvailable(activity) && isViewAttached()) {
            view.showNewUserWelfareData(null, 4);
            return;
        }
        model.loadWelfareByType(type, welfareKey, new ResponseListener<NewUserWelfareEntity>() {
            @Override
            public void onSuccess(NewUserWelfareEntity data) {
                if (data == null) {
                    if (isViewAttached()) {
                        view.showNewUserWelfareData(null, 3);
                    }
                    return;
                }
                NewUserWelfareEntity.DataBean dataBean = data.getData();
                if (dataBean == null) {
                    if (isViewAttached()) {
                        view.showNewUserWelfareData(null, 3);
                    }
                    return;
                }
                welfareKey = dataBean.getKey();
                List<NewUserWelfareItem> infoList = dataBean.getProductInfoList();
                int viewState = EmptyCheckUtil.isNotEmptyList(infoList)
                        ? 2
                        : 1;
                if (isViewAttached()) {
                    view.showNewUserWelfareData(data, viewState);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (isViewAttached()) {
                    view.showNewUserWelfareData(null, 3);
                }
            }
        });
    }

    /**
     * 获取当前已加载的权益商品列表
     */
    public List<NewUserWelfareItem> getWelfareItems() {
        return welfareItems;
    }

    /**
     * 打开权益商品页面
     * 先校验权益资格，再跳转对应页面
     *
     *
     * @param item 商品项
     */
    public void openWelfareItem(NewUserWelfareItem item) {
        if (!NetUtil.isNetworkAvailable(activity)) {
            return;
        }

        final String productId = item.getId();
        final String mallProductId = item.getMallProductId();
        final String url = item.getUrl();

        if (!EmptyCheckUtil.isNotEmpty(productId) || !EmptyCheckUtil.isNotEmpty(mallProductId)) {
            return;
        }

        // 调用校验接口
        model.validateWelfare(productId, mallProductId, new ResponseListener<NewUserWelfareValidateEntity>() {
            @Override
            public void onSuccess(NewUserWelfareValidateEntity data) {
                if (data == null) {
                    return;
                }
                NewUserWelfareValidateEntity.DataBean dataBean = data.getData();
                if (dataBean == null) {
                    return;
                }
                boolean isValidate = dataBean.isValidate();
                if (isValidate) {
                    // 有权益，直接跳商品页面
                    openScheme(url);
                } else {
                    // 无权益，跳后端返回的 redirectUrl
                    String redirectUrl = dataBean.getRedirectUrl();
                    openScheme(redirectUrl);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // 校验失败，不跳转
            }
        });
    }

    public void detachView() {
        if (view != null) {
            view = null;
        }
    }

    /**
     * 预加载权益商品数据
     * 接口加载type为3的商品
     */
    public void loadWelfareItems() {
        if (!NetUtil.isNetworkAvailable(activity)) {
            return;
        }

        if (!isViewAttached()) {
            return;
        }

        model.loadWelfare("3", new ResponseListener<NewUserWelfareEntity>() {
            @Override
            public void onSuccess(NewUserWelfareEntity data) {
                if (data != null) {
                    try {
                        NewUserWelfareEntity.DataBean dataBean = data.getData();
                        if (dataBean != null) {
                            List<NewUserWelfareItem> infoList = dataBean.getProductInfoList();
                            welfareItems = infoList;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int i, String s) {
                if (!isViewAttached()) {
                    return;
                }
            }
        });
    }
}
