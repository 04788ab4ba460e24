/*
 * Drives the My tab by loading the logged-in user's profile, showing it in the view, storing it in
 * the Session, and fetching the message count. When the session's cash-out-new-page flag is set,
 * loadUserInfo hands the parsed profile to loadAssetInfo, which makes a second request.
 * applyAssetInfo then merges the available and pending cash before updating the view and saving.
 * If the profile request fails, the view gets the Session's cached user, which may be null. Both
 * public loaders do nothing when the user is not logged in.
 */
package com.quasalia.ui.my.presenter;

import com.quasalia.entity.withdrawal.UserAssetInfoData;
import com.quasalia.entity.withdrawal.UserAssetInfoEntity;
import com.quasalia.ui.account.model.UserInfo;
import com.quasalia.ui.message.entity.MessageInfoEntity;
import com.quasalia.ui.my.callback.MessageCallBack;
import com.quasalia.ui.my.controller.MessageCountController;
import com.quasalia.ui.my.model.IMyModel;
import com.quasalia.ui.my.model.MyModelImpl;
import com.quasalia.ui.my.view.IMyView;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.StringCheckUtil;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.utils.Session;
import com.library.util.JsonUtil;

/**
 * Description: 我的tab Presenter
 */
public class MyPresenter {
    private IMyView view;
    private IMyModel model;

    public MyPresenter(IMyView view) {
        this.view = view;
        model = new MyModelImpl();
    }

    /**
     * 拉取提现页相关的字段
     *
     * @params userInfo 接口1返回的用户信息
     */
    private void loadAssetInfo(final UserInfo userInfo) {
        // An empty body does nothing. A parsing or merging exception falls back to a fresh
        // UserAssetInfoData so applyAssetInfo still runs. On request failure the view is updated
        // but the user is not saved.
        model.loadUserAssetInfo(new RequestCallBack() {
            @Override
            public void onSuccess(String s) {
                try {
                    if (StringCheckUtil.isValidText(s)) {
                        UserAssetInfoData userAssetInfoData = JsonUtil.parseJson(s, UserAssetInfoData.class);
                        applyAssetInfo(userAssetInfoData, userInfo);
                    }
                } catch (Exception e) {
                    applyAssetInfo(new UserAssetInfoData(), userInfo);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                view.updateMyView(userInfo);
            }
        });
    }


    /**
     * 应用提现数据
     * @param data 提现请求结果
     * @param userInfo 用户信息
     */
    private void applyAssetInfo(UserAssetInfoData data, UserInfo userInfo){
        // Only status 200 copies the available and pending cash into userInfo; otherwise the
        // profile is shown as parsed. Both paths then save it to the Session.
        if (data != null && data.getStatus() == 200) {
            UserAssetInfoEntity info = data.getData();
            userInfo.setWithdrawableMoney(info.getCashAvailable());
            userInfo.setUncheckMoney(info.getCashWaiting());
            view.updateMyView(userInfo);
        } else {
            view.updateMyView(userInfo);
        }
        saveUserInfo(userInfo);
    }

    /**
     * 获取Session中用户信息
     * @return 如果不存在或者异常返回null
     */
    private UserInfo getSessionUserInfo(){
        // Returns null for anything that is not a UserInfo, and the failure path passes that null
        // straight to the view.
        Object obj =  Session.getInstance().getUserInfo();
        if(obj != null && obj instanceof UserInfo){
            return (UserInfo)obj;
        }
        return null;
    }

    /**
     * 保存用户信息
     * @param userInfo 用户信息
     */
    private void saveUserInfo(UserInfo userInfo){
        Session.getInstance().setUserInfo(userInfo);
    }

    /**
     * 拉取个人信息
     */
    public void loadUserInfo() {
        if (Session.getInstance().isLogin()) {
            model.loadMyHome(new RequestCallBack() {
                @Override
                public void onSuccess(String s) {
                    // If the body parses to null, that null goes on to the view or to
                    // loadAssetInfo. Exceptions are only printed, leaving the view unchanged.
                    try {
                        if (StringCheckUtil.isValidText(s)) {
                            UserInfo userInfo = JsonUtil.parseJson(s, UserInfo.class);
                            if (Session.getInstance().isCashOutNewPage()) {
                                loadAssetInfo(userInfo);
                            } else {
                                view.updateMyView(userInfo);
                                saveUserInfo(userInfo);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail() {
                    view.updateMyView(getSessionUserInfo());
                }
            });
        }
    }

    /**
     * 读取消息中心的消息
     */
    public void loadMessageTip() {
        if (Session.getInstance().isLogin()) {
            // The message info is broadcast on the event bus under a fixed key and also handed
            // directly to the view. Errors are ignored, so any tip already shown stays as it is.
            MessageCountController.getInstance().fetchMessageCount(new MessageCallBack() {

                @Override
                public void onMessageLoaded(MessageInfoEntity messageInfo) {
                    EventBusHelper2.getInstance().postKeyValue("event_bus_key_my_tab_message_tip", messageInfo);
                    view.showMsgCountInfo(messageInfo);
                }

                @Override
                public void onMessageError(int code, String msg, Throwable e) {

                }
            });
        }
    }
}
