package com.syrora.message.presenter;

import android.app.Activity;

import com.library.util.NetUtil;
import com.syrora.ui.message.entity.MessageSwitchGetBean;
import com.syrora.ui.message.entity.MessageSwitchSetBean;
import com.syrora.ui.message.model.IMessageSettingModel;
import com.syrora.ui.message.model.impl.MessageSettingModelImpl;
import com.syrora.ui.message.view.IMessageSettingView;
import com.talvotix.http.ResponseListener;

/**
 * Reads and sets a group's not-disturb switch (status 1 on, 2 off): no network gives state 4, a failed request 3, a
 * reply 2.
 */
public class MessageSettingPresenter {
    private final Activity activity;
    private IMessageSettingView view;
    private final IMessageSettingModel model = new MessageSettingModelImpl();

    public MessageSettingPresenter(Activity activity, IMessageSettingView view) {
        this.activity = activity;
        this.view = view;
    }

    public void loadMessageSwitch(int groupId) {
        if (!NetUtil.isNetworkAvailable(activity)) {
            if (view != null) view.showGetMessageSwitchView(null, 4);
            return;
        }
        model.getMessageSwitch(groupId, new ResponseListener<MessageSwitchGetBean>() {
            @Override
            public void onSuccess(MessageSwitchGetBean bean) {
                if (view != null) view.showGetMessageSwitchView(bean, 2);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (view != null) view.showGetMessageSwitchView(null, 3);
            }
        });
    }

    public void updateMessageSwitch(int groupId, int status) {
        if (!NetUtil.isNetworkAvailable(activity)) {
            if (view != null) view.showSetMessageSwitchView(null, 4);
            return;
        }
        model.setMessageSwitch(groupId, status, new ResponseListener<MessageSwitchSetBean>() {
            @Override
            public void onSuccess(MessageSwitchSetBean bean) {
                if (view != null) view.showSetMessageSwitchView(bean, 2);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (view != null) view.showSetMessageSwitchView(null, 3);
            }
        });
    }

    public void detachView() {
        view = null;
    }
}
