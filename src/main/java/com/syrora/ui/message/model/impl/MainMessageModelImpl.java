/*
 * Model for the main message screen. It holds no state and fetches group info by handing the
 * listener straight to the shared API request manager.
 */
package com.syrora.ui.message.model.impl;

import com.talvotix.http.ResponseListener;
import com.syrora.http.FhApiRequestManager;
import com.syrora.ui.message.entity.MessageGroupInfoEntity;
import com.syrora.ui.message.model.IMainMessageModel;

public class MainMessageModelImpl implements IMainMessageModel {

    @Override
    public void getGroupInfo(ResponseListener<MessageGroupInfoEntity> listener) {
        FhApiRequestManager.getSharedInstance().getMessageGroupInfo(listener);
    }
}
