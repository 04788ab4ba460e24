package com.syrora.message.presenter;

import android.app.Activity;

import com.library.util.NetUtil;
import com.syrora.ui.message.entity.MessageGroupInfoEntity;
import com.syrora.ui.message.model.IMainMessageModel;
import com.syrora.ui.message.model.impl.MainMessageModelImpl;
import com.syrora.ui.message.view.IMainMessageView;
import com.talvotix.http.ResponseListener;

/**
 * Loads the message groups for the groups page: no network gives state 4, a failed request 3, a reply without groups
 * 1, and groups 2.
 */
public class MainMessagePresenter {
    private final Activity activity;
    private IMainMessageView view;
    private final IMainMessageModel model = new MainMessageModelImpl();

    public MainMessagePresenter(Activity activity, IMainMessageView view) {
        this.activity = activity;
        this.view = view;
    }

    public void loadMessageGroup() {
        if (!NetUtil.isNetworkAvailable(activity)) {
            show(null, 4);
            return;
        }
        model.getGroupInfo(new ResponseListener<MessageGroupInfoEntity>() {
            @Override
            public void onSuccess(MessageGroupInfoEntity entity) {
                boolean hasGroups = entity != null && entity.getData() != null && entity.getData().getGroupInfoList() != null
                        && !entity.getData().getGroupInfoList().isEmpty();
                show(entity, hasGroups ? 2 : 1);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                show(null, 3);
            }
        });
    }

    private void show(MessageGroupInfoEntity entity, int status) {
        if (view != null) {
            view.showMessageGroup(entity, status);
        }
    }

    public void detachView() {
        view = null;
    }
}
