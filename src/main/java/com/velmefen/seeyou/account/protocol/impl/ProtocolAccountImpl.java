/*
 * Answers web-page bridge requests about binding a WeChat account. The bridge also posts its
 * results back through OblaTiaJSBridgeUtil. handleIsBindWeChat reports the bind and login state at
 * once. handleBindWeChat either reports success at once or starts a third-party login. Before that
 * login starts, the object registers on the default EventBus. The outcome then reaches the page by
 * one of two paths: the login callback's onCancel, or onAccountEvent when an AccountEvent with
 * what == 9 arrives. Both paths unregister the object, so each bind attempt needs a fresh
 * registration.
 */
package com.velmefen.seeyou.account.protocol.impl;

import com.velmefen.seeyou.account.prefs.ConfigPreferences;
import com.velmefen.seeyou.ui.activity.my.binding.BindingController;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginController;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginThirdController;
import com.velmefen.seeyou.ui.activity.user.login.model.Token;
import com.velmefen.seeyou.ui.event.AccountEvent;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.ui.common.Callback;
import com.oblatia.framework.ui.protocol.ProtocolWebBaseImp;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 账户协议
 */
public class ProtocolAccountImpl extends ProtocolWebBaseImp {

    public void handleBindWeChat() {
        try {
            // An existing bound token short-circuits the flow: the page gets isSuccess true and no
            // login or EventBus registration happens.
            if (hasBindWeChat()) {
                JSONObject json = new JSONObject();
                json.put("isSuccess", true);
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "/user/bindwechat", json.toString());
                return;
            }
            EventBus eventBus = EventBus.getDefault();
            // Registration must happen before the login starts; otherwise an AccountEvent posted
            // on completion could arrive with no subscriber.
            eventBus.register(this);

            LoginThirdController controller = new LoginThirdController(getActivity(), false);
            controller.setLoginType(4);
            controller.loginByShareWithCallback(ShareType.WX_FRIENDS, new LoginController.ThirdLoginCallback() {
                @Override
                public void onCancel() {
                    // No AccountEvent will follow a cancel, so the subscriber is removed here.
                    EventBus.getDefault().unregister(ProtocolAccountImpl.this);
                    try {
                        JSONObject json = new JSONObject();
                        json.put("isSuccess", false);
                        OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "/user/bindwechat", json.toString());
                    } catch (Exception e) {
                    }
                }

                // Does nothing on completion; the success result is delivered through
                // onAccountEvent instead.
                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleIsBindWeChat() {
        try {
            boolean isBind = hasBindWeChat();
            // A real user id above zero counts as logged in; zero or a negative id reports isLogin
            // false.
            boolean isLogin = FrameworkDocker.getInstance().getRealUserId() > 0;
            JSONObject json = new JSONObject();
            json.put("isBindWeChat", isBind);
            json.put("isLogin", isLogin);
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "/user/getbindinfo", json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean hasBindWeChat() {
        // The token is read twice; bound means a token exists for type 2 and it holds data.
        return ConfigPreferences.getInstance(getActivity()).getToken(2) != null
                && ConfigPreferences.getInstance(getActivity()).getToken(2).hasData();
    }

    /**
     * Runs on the main thread because the subscription uses ThreadMode.MAIN. Events whose what is
     * not 9 are ignored, and the subscription stays in place for them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(AccountEvent event) {
        switch (event.what) {
            case 9:
                try {
                    // Refreshes binding info in the background; its callback is empty, so the page
                    // result below does not wait for it.
                    BindingController.getInstance(getActivity()).requestBindingInfo(getActivity(), new Callback() {
                        @Override
                        public void call() {

                        }
                    });
                    Token token = (Token) event.data;
                    JSONObject json = new JSONObject();
                    // Success requires a Token in event.data that reports hasData; a null token
                    // gives isSuccess false.
                    json.put("isSuccess", token != null && token.hasData());
                    OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "/user/bindwechat", json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sits outside the try, so the subscriber is removed even when building or
                // dispatching the result throws.
                EventBus.getDefault().unregister(this);
                break;
        }
    }
}
